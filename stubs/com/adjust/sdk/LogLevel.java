package com.adjust.sdk;

/**
 * Stand-in for Adjust's log level (the Adjust attribution service is not rebuilt).
 */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
