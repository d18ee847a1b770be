package com.calratro.iot.user.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要工具
 * <p>
 * A password travels as its SHA-256 digest (64 lower-case hex digits): the server keeps that
 * digest, and logging in sends SHA-256 of the digest followed by the random value, so the
 * password itself never goes over the network.
 */
public class CryptoUtil {

    /**
     * A fixed UTF-8 encoding gives the same digest on every device, whatever its default charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** The account password last handed over (as the preferences keep it). */
    private static String password;

    /**
     * 密码摘要（服务器保存的形式）
     *
     * @return the digest, or null when the password is null or no SHA-256 is available
     */
    public static String encryptPassword(String password) {
        return sha256(password);
    }

    /**
     * 加盐后的摘要：登录时对“密码摘要 + 随机数”再做一次摘要
     */
    public static String hashPassword(String saltedHash) {
        // The caller joins the digest and the random value; this only hashes the joined text.
        return sha256(saltedHash);
    }

    /**
     * A password that a request carries (reset, door and switch passwords), in the form the
     * server keeps it.
     */
    public static String encrypt(String password) {
        // The same digest as encryptPassword, so the server compares it with its stored form.
        return encryptPassword(password);
    }

    /**
     * The preferences keep the account password as typed (LoginManager saves it so), so a value
     * read from there needs no decoding and comes back unchanged.
     */
    public static String decrypt(String stored) {
        return stored;
    }

    /**
     * Keeps the account password for the pages opened next.
     */
    public static void setPassword(String accountPassword) {
        password = accountPassword;
    }

    private static String sha256(String text) {
        if (text == null) {
            return null;
        }
        try {
            // A digest is 32 bytes, which becomes 64 hex digits.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask prints a negative byte as two digits: -1 becomes "ff" and not
                // "ffffffff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide SHA-256, so this branch is not expected to run.
            e.printStackTrace();
            return null;
        }
    }
}
