/*
 * Mutable holder pairing a boolean flag with a message string, with a toString that prints both.
 */
package com.calbedor.ums.payload;

public class MyMessage {
	private boolean flag;
	 private String msg;

	public boolean getFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "MyMessage [flag=" + flag + ", msg=" + msg + "]";
	}
	
	

}
