/*
 * Stand-in for the JD Pay author SDK (com.jdpaysdk.author): the entry class the app's AccountOpener
 * extends. The SDK ships obfuscated and no real name is known for it, so it keeps the name the
 * app's code uses. It only holds the caller's package (b) and the requested action (c).
 */
package com.jdpaysdk.author;

public class b_2 {

    /** Package name of the app that opens the JD Pay page. */
    protected String b;

    /** Action the JD Pay page is asked to perform, such as "openAccount". */
    protected String c;
}
