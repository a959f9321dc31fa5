/*
 * Input checks of the forms: mobile number, bank card number (Luhn), resident ID number and
 * Chinese names.
 */
package com.zf.craftsman.utils;

public class Validator {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";
    private static final String BIRTH_MMDD = "(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])";

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean checkPhone(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 15 to 19 digits whose Luhn sum (every second digit from the right doubled) ends in 0.
     */
    public static boolean checkBankCard(String cardNum) {
        if (!cardNum.matches("\\d{15,19}")) return false;
        int sum = 0;
        for (int i = cardNum.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = cardNum.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /**
     * The first-generation 15-digit number (YYMMDD birth date), or the 18-digit number (YYYYMMDD
     * birth date) whose last character is the ISO 7064 MOD 11-2 check code of the first 17 digits.
     */
    public static boolean isIDCard(String idCard) {
        if (idCard.matches("[1-9]\\d{7}" + BIRTH_MMDD + "\\d{3}")) return true;
        if (!idCard.matches("[1-9]\\d{5}(18|19|20)\\d{2}" + BIRTH_MMDD + "\\d{3}[0-9Xx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * Only Chinese characters (CJK unified ideographs).
     */
    public static boolean isChinese(String str) {
        return str.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * A card holder's name: Chinese characters, parts of a transliterated name may be joined by
     * the middle dot, as in "买买提·艾力".
     */
    public static boolean isChinese1(String str) {
        return str.matches("[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*");
    }
}
