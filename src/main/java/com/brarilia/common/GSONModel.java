package com.brarilia.common;

/**
 * Marks the classes that are Gson models.
 */
public interface GSONModel {
}
