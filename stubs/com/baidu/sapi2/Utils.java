/*
 * Stand-in for the account SDK's input checks (com.baidu.sapi2.Utils).
 */
package com.baidu.sapi2;

import java.util.regex.Pattern;

public final class Utils {

    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern USERNAME = Pattern.compile("[\\w\\u4e00-\\u9fa5]{1,14}");

    private Utils() {
    }

    public static boolean isValid(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 14;
    }

    public static boolean isValidEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isValidPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    public static boolean isValidUsername(String s) {
        return s != null && USERNAME.matcher(s).matches();
    }
}
