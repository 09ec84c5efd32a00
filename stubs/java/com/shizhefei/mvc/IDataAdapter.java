// Stand-in for MVCHelper (com.shizhefei.mvc, not served by any registry): the list adapter that
// takes each loaded page.
package com.shizhefei.mvc;

public interface IDataAdapter<DATA> {
    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();

    boolean isEmpty();
}
