/*
 * Holds one process-wide string in a public static field that setValue overwrites and getValue
 * returns.
 */
package com.bririlix.ap5.login.common;

public class StringHolder {

    public static String value = "";

    public static String getValue() {
        return value;
    }

    public static void setValue(String value) {
        StringHolder.value = value;
    }
}
