// Stand-in for MVCHelper (com.shizhefei.mvc, not served by any registry): receives the result of
// a load (null = the load failed).
package com.shizhefei.mvc;

public interface ResponseSender<DATA> {
    void sendData(DATA data);
}
