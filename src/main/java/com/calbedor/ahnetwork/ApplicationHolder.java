/*
 * Process-wide static holder for the Application, a weak reference to its application context, and
 * one shared Callback. Every accessor reads and writes the same static fields, so setApplication
 * must run before getContext can return anything other than null.
 */
package com.calbedor.ahnetwork;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 说明：上下文
 */

public class ApplicationHolder {
	private static WeakReference<Context> contextRef;
	private static Application application;
	
	
	public static void setApplication(Application application1){
		application = application1;
		application1.getApplicationContext();
		return;
	}
	
	
	public static Application getApplication(){
		return application;
	}
	
	
	public static Context getContext() {
		// The weak reference is built only once. While no application is set it stays null and
		// later calls try again.
		if(contextRef == null){
			if(application == null){
				return null;
			}else{
				contextRef = new WeakReference<Context>(application.getApplicationContext());
			}
		}
		return contextRef.get();
	}


	private static ApplicationHolder.Callback callback;

	public interface Callback {
		public void onMessage(String msg);
		public String convert(String msg);
	}

	public static Callback getCallback() {
		return callback;
	}

	public static void setCallback(Callback callback) {
		ApplicationHolder.callback = callback;
	}

}
