/*
 * Callback that passes a response message together with its numeric response code.
 */
package com.evtelin.sdk.listener;

public interface ResultListener {
	public void onResult(String responseMsg, int responseCode);
}
