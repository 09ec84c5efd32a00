/*
 * Lazily created singleton that reports whether the production environment is in use.
 */
package com.quanora.kepler.manager;

/**
 * Environment of the kepler config service (production unless switched to staging).
 */
public class KeplerConfigMgr {

    private static volatile KeplerConfigMgr instance;

    /**
     * Starts true, and nothing in this class changes it.
     */
    private boolean prdEnv = true;

    /**
     * Double-checked locking: the volatile field ensures other threads see the instance only once
     * it is fully built.
     */
    public static KeplerConfigMgr getInstance() {
        if (instance == null) {
            synchronized (KeplerConfigMgr.class) {
                if (instance == null) {
                    instance = new KeplerConfigMgr();
                }
            }
        }
        return instance;
    }

    public boolean isPrdEnv() {
        return prdEnv;
    }
}
