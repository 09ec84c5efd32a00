/*
 * Process-wide singleton that keeps in-memory tallies. It holds per-key counts for no-network
 * events, crashes and matches, a comma-joined list of timed-out method names, and a plain event
 * counter. Each count method starts a key at 1 and adds 1 on each later call. The HashMaps and
 * counters are not synchronized.
 */
package com.calbedor.ums.payload;

import android.content.Context;

import java.util.HashMap;

public class StatCounter {
	public static final String NO_NETWORK = "nonetwork";
	public static final String CRASH = "crash";
	public static final String TIMEOUT = "timeout";
	public static final String MATCH_NUM = "matchnum";
	public static final String MATCH_TIMER = "matchtimer";
	
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private static StatCounter instance = new StatCounter();
	
	/**
	 * 计数键值
	 */
	private HashMap<String, Integer> noNetworkCounter = new HashMap<String, Integer>();
	private HashMap<String, Integer> crashCounter = new HashMap<String, Integer>();
	private HashMap<String, String> timeoutLog = new HashMap<String, String>();
	private HashMap<String, Integer> matchCounter = new HashMap<String, Integer>();
	private int eventCount = 0;
	private int[] eventCountHolder = new int[]{0};
	
	
	private StatCounter() {
	}
	
	public static StatCounter getInstance() {
		return instance;
	}
	
	public void init(Context context) {
		
	}
	
	/**
	 * For example, three calls with "a" leave 3 stored under "a".
	 */
	public void countNoNetwork(String eventKey) {
		if (noNetworkCounter.containsKey(eventKey)) {
			int prev = noNetworkCounter.get(eventKey);
			noNetworkCounter.put(eventKey, prev + 1);
		} else {
			noNetworkCounter.put(eventKey, 1);
		}
	}
	
	public void countCrash(String methodName) {
		if (crashCounter.containsKey(methodName)) {
			int prev = crashCounter.get(methodName);
			crashCounter.put(methodName, prev + 1);
		} else {
			crashCounter.put(methodName, 1);
		}
	}
	
	/**
	 * All names go under the single key TIMEOUT, each followed by a comma; calls with "f" and then
	 * "g" give "f,g,".
	 */
	public void appendTimeout(String methodName) {
		String key = TIMEOUT;
		
		// 以逗号拼接记录
		if (!timeoutLog.containsKey(key)) {
			timeoutLog.put(key, "");
		}
		String str = timeoutLog.get(key);
		str += methodName + ",";
		timeoutLog.put(key, str);
		
	}
	
	public void incrementEventCount() {
		eventCount++;
	}
	
	public void countMatch(String key) {
		if (matchCounter.containsKey(key)) {
			int prev = matchCounter.get(key);
			matchCounter.put(key, prev + 1);
		} else {
			matchCounter.put(key, 1);
		}
	}
	
}
