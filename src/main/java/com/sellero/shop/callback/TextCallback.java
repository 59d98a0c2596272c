/*
 * Single-method listener that receives one string of text.
 */
package com.sellero.shop.callback;

public interface TextCallback {
    void onText(String text);
}
