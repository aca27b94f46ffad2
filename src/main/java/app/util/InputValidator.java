/*
 * Checks a mobile number against a fixed pattern and a password by its length alone; null fails
 * both checks.
 */
package app.util;

import java.util.regex.Pattern;

public class InputValidator {

    // 大陆手机号: 1 开头, 第二位 3-9, 共 11 位
    public static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    // 密码长度 8-20 位
    public static boolean isValidPassword(String password) {
        // Counts UTF-16 chars and allows any characters, so "abcdefgh" passes and "abcdefg" fails.
        return password != null && password.length() >= 8 && password.length() <= 20;
    }
}
