/*
 * Carries one page of wallet transactions as the data payload of a Result. Every field is a
 * String; fina_time is in seconds and fina_cash and user_balance are decimal numbers.
 */
package com.zf.comlib.entity;

import java.util.List;

public class TransactionResult extends Result {
    private List<TransactionEntity> data;

    public List<TransactionEntity> getData() {
        return data;
    }

    public static class TransactionEntity {
        private String obj_type;
        private String fina_time;
        private String fina_cash;
        private String user_balance;

        public String getObj_type() {
            return obj_type;
        }

        public String getFina_time() {
            return fina_time;
        }

        public String getFina_cash() {
            return fina_cash;
        }

        public String getUser_balance() {
            return user_balance;
        }
    }
}
