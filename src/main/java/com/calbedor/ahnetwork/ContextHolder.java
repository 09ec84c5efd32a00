/*
 * Wraps the Context passed at construction and returns it unchanged; nothing can replace it.
 */
package com.calbedor.ahnetwork;

import android.content.Context;

public class ContextHolder {
    private  Context context;

    public ContextHolder(Context context){
        this.context=context;
    }

    public Context getContext() {
        return context;
    }

}
