package com.galvafen.sdk.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18 位居民身份证号校验
 */
public final class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private IdCardUtils() {
    }

    /**
     * True for 17 digits (the first not 0) plus a check character, whose digits 7 to 14 are a real
     * date between 1900-01-01 and today, and whose last character equals the weighted sum of the
     * first 17 digits mod 11 looked up in "10X98765432" (a lowercase x is accepted).
     */
    public static boolean validateCard(String idCard) {
        if (idCard == null || !idCard.matches("[1-9]\\d{16}[0-9Xx]")) {
            return false;
        }
        if (!validBirthday(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    private static boolean validBirthday(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birthday = format.parse(text);
            return birthday.compareTo(format.parse("19000101")) >= 0 && birthday.compareTo(new Date()) <= 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
