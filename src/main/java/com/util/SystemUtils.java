/*
 * Reads Android system properties through reflection. Any failure, including a run where the class
 * is absent, returns null.
 */
package com.util;

public class SystemUtils {

    /** An Android system property such as ro.serialno; null when it can't be read. */
    public static String getSystemProperties(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
