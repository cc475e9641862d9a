/*
 * Two null-safe regex checks; null or non-matching input gives false.
 */
package dino.model.utils;

import java.util.regex.Pattern;

/**
 * Form checks: a mainland mobile number and an email address.
 */
public class CheckUtils {

    /**
     * Eleven digits, starting with 1 and then 3 to 9; "13812345678" passes.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The domain needs at least one dot, so "a@b" fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean checkPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
