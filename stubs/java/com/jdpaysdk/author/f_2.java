/*
 * Stand-in for the JD Pay author SDK (com.jdpaysdk.author): its initialisation entry. The SDK ships
 * obfuscated and no real name is known for it, so it keeps the name the app's code uses.
 * Initialisation only remembers the application; nothing is contacted.
 */
package com.jdpaysdk.author;

import android.app.Application;

public class f_2 {

    private static Application application;

    /** Initialises the SDK for the given application. */
    public static void a(Application app) {
        application = app;
    }
}
