/*
 * Carries a list of DataBean records as the data payload of a Result. Unlike the String-only
 * records elsewhere, DataBean mixes int fields, Strings and one untyped Object.
 */
package com.zf.comlib.entity;

import java.util.List;

public class LiveFnResult extends Result {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * cons_id, cons_cash and area_size are ints, so an unset value reads as 0 and cannot be
         * told apart from a real 0; a value above Integer.MAX_VALUE does not fit.
         */
        private int cons_id;
        private String online_title;
        private int cons_cash;
        /**
         * Typed as Object, so it can hold any value or null; check its runtime type before
         * casting, or a ClassCastException follows.
         */
        private Object cons_mode;
        private int area_size;
        private String pic;
        private String goodat_type;

        public int getCons_id() {
            return cons_id;
        }

        public void setCons_id(int cons_id) {
            this.cons_id = cons_id;
        }

        public String getOnline_title() {
            return online_title;
        }

        public void setOnline_title(String online_title) {
            this.online_title = online_title;
        }

        public int getCons_cash() {
            return cons_cash;
        }

        public void setCons_cash(int cons_cash) {
            this.cons_cash = cons_cash;
        }

        public Object getCons_mode() {
            return cons_mode;
        }

        public void setCons_mode(Object cons_mode) {
            this.cons_mode = cons_mode;
        }

        public int getArea_size() {
            return area_size;
        }

        public void setArea_size(int area_size) {
            this.area_size = area_size;
        }

        public String getGoodat_type() {
            return goodat_type;
        }

        public void setGoodat_type(String goodat_type) {
            this.goodat_type = goodat_type;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
