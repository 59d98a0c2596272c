/*
 * Strips every period from a string; a null argument throws NullPointerException.
 */
package com.sellero.shop.util;

public class StringUtils {
    /**
     * 去除字符串中所有的.
     */
    public static String removeDots(String param) {
        return param.replace(".", "");
    }
}
