/*
 * Unchecked SDK error. PAS wraps non-200 replies and any caught exception in it, keeping the
 * original exception as the cause.
 */
package com.quanora.kepler.exception;

/**
 * Error raised inside the kepler SDK (failed download, failed config request...).
 */
public class KeplerException extends RuntimeException {

    public KeplerException(String message) {
        super(message);
    }

    public KeplerException(String message, Throwable cause) {
        super(message, cause);
    }
}
