/*
 * Produces lowercase hex MD5 digests. md5Sign hashes the user id, AppGlobals.userPhone and a time
 * value joined into one string, and md5Hex hashes any string. Both encode the string with the
 * platform default charset and yield 32 hex characters for the 16-byte digest. md5Sign builds the
 * hex itself and returns null if hashing fails, while md5Hex uses bytesToHex and lets the
 * exception propagate.
 */
package com.sellero.shop.util2;

import com.sellero.shop.AppGlobals;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * md5生成加签.
     */

    public static String md5Sign(String userId, int time) {

        // This is plain concatenation, so a null userPhone becomes the text "null". User 12 with
        // phone 345 at time 6 hashes "123456", the same as user 123 with phone 45.
        String in = userId + AppGlobals.userPhone + time;
        char hex[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        String sign = null;
        try {
            byte[] btInput = in.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            char hexDigits[] = new char[md.length * 2];
            int i, j = 0;
            for (i = 0; i < md.length; i++) {
                byte byt = md[i];
                // The byte is widened to int with its sign, so >>> 4 & 0xf is needed to get the
                // high nibble. 0xAB (-85) becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to
                // 0xA.
                hexDigits[j++] = hex[byt >>> 4 & 0xf];
                hexDigits[j++] = hex[byt & 0xf];
            }
            // The table here is upper-case, so lowercasing makes the output match the form md5Hex
            // returns.
            sign = new String(hexDigits).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }


    private static char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String bytesToHex(byte[] bytes) {
        return bytesToHexRange(bytes, 0, bytes.length);
    }

    /**
     * Converts the range of bytes into a hex string.
     */
    private static String bytesToHexRange(byte[] bytes, int offset, int length) {
        StringBuffer sb = new StringBuffer(2 * length);
        for (int i = offset, end = offset + length; i < end; i++) {
            appendHexByte(bytes[i], sb);
        }
        return sb.toString();
    }

    /**
     * Appends a two digit hex string for the specified byte to an existing
     * StringBuffer.
     * <p>
     * The most significant number is printed first
     */
    private static void appendHexByte(byte b, StringBuffer sb) {
        char chars[] = HEX_CHARS;
        // Masking with 0xF0 before shifting keeps the int non-negative, so b1 is always 0 to 15, a
        // valid index into HEX_CHARS.
        byte b1 = (byte) ((b & 0xF0) >> 4);
        byte b2 = (byte) (b & 0x0F);
        sb.append(chars[b1]);
        sb.append(chars[b2]);
    }

    /**
     * md5加密写法
     */
    public static String md5Hex(String password) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(password.getBytes());
        return bytesToHex(digest.digest());
    }

}
