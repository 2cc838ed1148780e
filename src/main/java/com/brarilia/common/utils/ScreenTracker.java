package com.brarilia.common.utils;

/**
 * Holds the class name of the screen in the foreground ("" when none).
 */
public class ScreenTracker {

    /**
     * Starts as "" so readers get a string before the first set.
     */
    private static String currentScreen = "";

    public static void setCurrentScreen(String screen) {
        currentScreen = screen;
    }

    public static String getCurrentScreen() {
        return currentScreen;
    }
}
