// Stand-in for Adjust's LogLevel (attribution service), with the SDK's own spelling.
package com.adjust.sdk;

public enum LogLevel {
    SUPRESS
}
