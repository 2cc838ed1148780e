// Stand-in for Adjust's LogLevel (attribution service), in the SDK's spelling.
package com.adjust.sdk;

public enum LogLevel {
    SUPRESS
}
