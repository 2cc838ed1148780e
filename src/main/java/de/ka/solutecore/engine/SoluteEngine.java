package de.ka.solutecore.engine;

/**
 * The part of the engine the overlay talks to.
 */
public class SoluteEngine {
    /**
     * Kept in memory only: back to 0 when the process restarts.
     */
    private static int clickouts;

    /** The user left the overlay (opened an offer or closed it); the engine counts it. */
    public static synchronized void onClickout() {
        clickouts++;
    }

    public static synchronized int getClickoutCount() {
        return clickouts;
    }
}
