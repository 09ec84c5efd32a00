/*
 * Checked exception that carries only a message; callers must catch or declare it.
 */
package com.calbedor.ums.exception;

/**
 * Thrown when the shared id file (autoshare data) cannot be created or written.
 */
public class AutoShareCreateException extends Exception {

    public AutoShareCreateException(String message) {
        super(message);
    }
}
