// Stand-in for MVCHelper (com.shizhefei.mvc, not served by any registry): a running load that
// can be cancelled.
package com.shizhefei.mvc;

public interface RequestHandle {
    void cancle();

    boolean isRunning();
}
