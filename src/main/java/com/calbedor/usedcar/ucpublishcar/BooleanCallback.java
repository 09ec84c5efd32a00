/*
 * Callback interface that delivers a single boolean state change to a listener.
 */
package com.calbedor.usedcar.ucpublishcar;

public interface BooleanCallback {

    void onStateChanged(boolean state);
}
