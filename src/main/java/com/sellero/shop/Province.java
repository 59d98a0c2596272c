package com.sellero.shop;

import java.nio.charset.Charset;

/**
 * Helpers of the address and service chat screens.
 */
public class Province {

    /**
     * Turns free text into a name that is safe in a chat channel name.
     */
    public static class AddressValidator {

        private static final char[] HEX = "0123456789ABCDEF".toCharArray();

        /**
         * The UTF-8 bytes of {@code text} as hexadecimal digits; "42/7" gives "34322F37".
         */
        public static String encode(String text) {
            byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                out[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
                out[2 * i + 1] = HEX[bytes[i] & 0x0F];
            }
            return new String(out);
        }
    }

    /**
     * The provinces the server lists for addresses.
     */
    public static class AddressRepository {

        /**
         * One province of the list, read from the server's JSON.
         */
        public static class ProvinceItem implements java.io.Serializable {
        }
    }
}
