/*
 * Holds preference key constants; UserCache passes EMPTY_KEY_A and EMPTY_KEY_B to getString to
 * look up the current account.
 */
package com.calratro.iot.user.util.chart;

/**
 * 关键key
 */
public class PrefKeys {
    public static final String EMPTY_KEY_A = "";
    public static final String EMPTY_KEY_B = "";
    public static final String EMPTY_KEY_C = "";
    public static final String EMPTY_KEY_D = "";
    public static final String EMPTY_KEY_E = "";
    public static final String EMPTY_KEY_F = "";
    public static final String EMPTY_KEY_G = "";
    public static final String EMPTY_KEY_H = "";
    public static final String EMPTY_KEY_I = "";
    public static final String EMPTY_KEY_J = "";
    public static final String EMPTY_KEY_L = "";
    public static final String EMPTY_KEY_M = "";
    public static final String EMPTY_KEY_N = "";

    /**
     * One-element array holding EMPTY_KEY_C; the array reference is final, but its entry can still
     * be replaced.
     */
    public static final String[] EMPTY_KEY_LIST = {(EMPTY_KEY_C)};
}
