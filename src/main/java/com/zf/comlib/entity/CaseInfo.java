/*
 * Holds one case record: scalar String properties plus a list of CasePicInfo pictures, each with
 * plain getters and setters. Unlike BuildingSite it does not implement Serializable, so Java
 * serialization cannot write it as it stands.
 */
package com.zf.comlib.entity;

import java.util.List;

public class CaseInfo {
    private String case_id;
    private String case_name;
    private String case_desc;
    private String case_type;
    private String on_time;
    private String meaning;
    /**
     * area_size and design_price are Strings, so any numeric use needs parsing, and a malformed
     * value makes that parsing fail.
     */
    private String area_size;
    private String design_price;
    private String house_type;
    private String goodat_type;
    /**
     * bill_list is a single String, not a list; splitting it into items is left to the caller.
     */
    private String bill_list;
    /**
     * comment_count, fabulous_count and is_fabulous are also Strings; reading a count or a flag
     * out of them is up to the caller.
     */
    private String comment_count;
    private String fabulous_count;
    private String is_fabulous;
    private String f_id;

    /**
     * Null until setCase_pic is called; both accessors pass the same list reference without
     * copying, so edits made through either side are shared.
     */
    private List<CasePicInfo> case_pic;

    public String getCase_id() {
        return case_id;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public String getCase_name() {
        return case_name;
    }

    public void setCase_name(String case_name) {
        this.case_name = case_name;
    }

    public String getCase_desc() {
        return case_desc;
    }

    public void setCase_desc(String case_desc) {
        this.case_desc = case_desc;
    }

    public String getCase_type() {
        return case_type;
    }

    public void setCase_type(String case_type) {
        this.case_type = case_type;
    }

    public List<CasePicInfo> getCase_pic() {
        return case_pic;
    }

    public void setCase_pic(List<CasePicInfo> case_pic) {
        this.case_pic = case_pic;
    }

    public String getOn_time() {
        return on_time;
    }

    public void setOn_time(String on_time) {
        this.on_time = on_time;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getArea_size() {
        return area_size;
    }

    public void setArea_size(String area_size) {
        this.area_size = area_size;
    }

    public String getDesign_price() {
        return design_price;
    }

    public void setDesign_price(String design_price) {
        this.design_price = design_price;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getGoodat_type() {
        return goodat_type;
    }

    public void setGoodat_type(String goodat_type) {
        this.goodat_type = goodat_type;
    }

    public String getBill_list() {
        return bill_list;
    }

    public void setBill_list(String bill_list) {
        this.bill_list = bill_list;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getFabulous_count() {
        return fabulous_count;
    }

    public void setFabulous_count(String fabulous_count) {
        this.fabulous_count = fabulous_count;
    }

    public String getIs_fabulous() {
        return is_fabulous;
    }

    public void setIs_fabulous(String is_fabulous) {
        this.is_fabulous = is_fabulous;
    }

    public String getF_id() {
        return f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }
}
