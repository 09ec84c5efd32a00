/*
 * Log categories passed to Logger.log, which raises DEVELOPER_ERRORS to WARN level.
 */
package com.quanora.kepler.log;

/**
 * Kinds of SDK log output.
 */
public enum LoggingBehavior {
    DEVELOPER_ERRORS
}
