/*
 * Carries the user's bank cards as the data payload of a Result. BankEntity is Serializable so a
 * chosen card can travel in an Intent.
 */
package com.zf.comlib.entity;

import java.io.Serializable;
import java.util.List;

public class BankResult extends Result {
    private List<BankEntity> data;

    public List<BankEntity> getData() {
        return data;
    }

    public static class BankEntity implements Serializable {
        private String real_name;
        private String card_id;
        private String bank_name;
        private String card_num;
        private String bank_phone;

        public String getReal_name() {
            return real_name;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getBank_phone() {
            return bank_phone;
        }
    }
}
