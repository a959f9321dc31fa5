/*
 * Bank names and the well-known card BIN prefixes of the main Chinese banks, used to name the bank
 * of a card number while it is typed and to offer the bank list.
 */
package com.zf.craftsman.utils;

public class BankInfo {

    /**
     * One row per bank: its name, then its BIN prefixes.
     */
    private static final String[][] BANKS = {
            {"中国工商银行", "622202", "622208", "621226"},
            {"中国农业银行", "622848", "622845"},
            {"中国银行", "601382", "621661"},
            {"中国建设银行", "621700", "622700", "436742"},
            {"交通银行", "622260", "622262"},
            {"招商银行", "622588", "621485"},
            {"中国邮政储蓄银行", "621799", "622188"},
            {"中信银行", "622690", "622691"},
            {"中国光大银行", "622660", "622662"},
            {"中国民生银行", "622622", "622615"},
            {"兴业银行", "622908", "622909"},
            {"浦发银行", "622521", "622522"},
            {"华夏银行", "622630", "622632"},
            {"平安银行", "622155", "622156"},
    };

    /**
     * The bank names, in table order.
     */
    public static String[] bankName = new String[BANKS.length];

    static {
        for (int i = 0; i < BANKS.length; i++) {
            bankName[i] = BANKS[i][0];
        }
    }

    /**
     * Names the bank whose BIN prefix starts the digits bin[offset..]; "" when none matches.
     */
    public static String getNameOfBank(char[] bin, int offset) {
        String digits = new String(bin, offset, bin.length - offset);
        for (String[] bank : BANKS) {
            for (int i = 1; i < bank.length; i++) {
                if (digits.startsWith(bank[i])) return bank[0];
            }
        }
        return "";
    }
}
