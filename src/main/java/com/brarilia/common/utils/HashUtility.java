/*
 * Hashes UTF-8 strings with SHA-1 or with salted SHA-256 and renders the digest as lower-case hex,
 * two characters per byte.
 */
package com.brarilia.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex digests of strings.
 */
public class HashUtility {

    /**
     * A null value throws a NullPointerException when getBytes is called on it.
     */
    public static String sha1(String value) {
        return hex(digest("SHA-1").digest(value.getBytes(StandardCharsets.UTF_8)));
    }

    /** SHA-256 of the salt followed by the value. */
    public static String sha256(String value, String salt) {
        MessageDigest md = digest("SHA-256");
        md.update(salt.getBytes(StandardCharsets.UTF_8));
        return hex(md.digest(value.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * An unavailable algorithm becomes an unchecked IllegalStateException, so callers need no try
     * block.
     */
    private static MessageDigest digest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x pads to two digits and prints a negative byte as its unsigned value; for
            // example, -1 becomes "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
