package com.sytara.mfysbfq.utils;

import java.security.MessageDigest;

public class UtilBox {

    /**
     * Lower-case hex MD5 of text followed by salt.
     */
    public static String StringToMD5(String text, String salt) throws Exception {
        return MD5(text + salt, "UTF-8");
    }

    /**
     * Lower-case hex MD5 of the text's bytes in the given charset.
     */
    public static String MD5(String text, String charsetName) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charsetName));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
