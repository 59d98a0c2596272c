package com.sellero.shop.live;

/**
 * Process-wide switches of the live rooms. The animators play their sounds unless muted; the
 * activities mark the anchor screen active and the player screen resumed; the test switches
 * (debug, g_sMasterTestMessageEnable, msgLoop) send test chat messages while set.
 */
public class LiveConfig {

    /** When set, the gift animators play no sound. */
    public static boolean muted = false;

    /** Test message loop, flipped by the player screen's test button. */
    public static boolean msgLoop = false;

    /** Set while the anchor screen is resumed. */
    public static boolean isAnchorActive = false;

    /** Cleared when the player screen resumes. */
    public static boolean paused = false;

    /** When set, the anchor screen sends a test chat message on each tick. */
    public static boolean g_sMasterTestMessageEnable = false;

    /** When set, the player screen sends a test chat message on each tick. */
    public static boolean debug = false;
}
