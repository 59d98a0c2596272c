package com.sellero.shop;

/**
 * The query suffix that the server models' addresses name as {@code {ConstantConfig.BASE_QUERY}}.
 */
public class ConstantConfig {

    /**
     * Appended to every request after "&appver=3.5.06&devicetype=android&platform=android": the
     * version code as the server expects it.
     */
    public static final String BASE_QUERY = "&iversion=" + "3.5.06".replace(".", "");
}
