/*
 * Integer constants 700 to 707 naming connection states from idle through cancelled; nothing here
 * links them to transitions or validates them.
 */
package com.calbedor.ahnetwork;

/**
 * 说明:  状态码
 */

public class StateCode {

	public static final int STATE_IDLE = 700;
	public static final int STATE_CONNECTING = 701;
	public static final int STATE_CONNECTED = 702;
	public static final int STATE_DISCONNECTED = 703;
	public static final int STATE_FAILED = 704;
	public static final int STATE_TIMEOUT = 705;
	public static final int STATE_RETRY = 706;
	public static final int STATE_CANCELLED = 707;
}
