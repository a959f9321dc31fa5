/*
 * Holds the input for publishing a construction site as fourteen String fields, each with a getter
 * and setter that store and return the value unchanged. No constructor is declared, so the default
 * one leaves every field null until its setter runs. Nothing here checks format, range or required
 * fields. Dates, budget, area size and the province, city and district ids are all kept as text,
 * so parsing and validation fall to the code that fills or reads the object. Field and accessor
 * names use snake_case, so any mapping that binds by name needs them kept exactly as written.
 */
package com.zf.comlib.entity;

/**
 * 工地参数
 */
public class PublishSiteParam {

  private String uid;            //用户id
  private String username;       //用户名称 (备用)
  /**
   * Has no note beside it and is reached only through getYz_uid and setYz_uid, named exactly as
   * the field is.
   */
  private String yz_uid;
  private String address;        //工地地址
  /**
   * Kept as a String, while TaskClassifyResult.TaskClassify.start_time is a long, so moving a
   * value between the two types needs an explicit conversion.
   */
  private String start_time;     //开始时间
  private String end_time;       //结束时间
  private String cons_style;     //装修类型
  private String cons_cash;      //装修预算
  private String house_layout;   //户型
  private String area_size;      //面积
  private String online_title;   //发布标题
  private String province;       //省id
  /**
   * The province, city and district ids are three independent Strings; nothing checks that the
   * district belongs to the city or the city to the province.
   */
  private String cons_city;      //市id
  private String cons_area;      //区id

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public String getYz_uid() {
    return yz_uid;
  }

  public void setYz_uid(String yz_uid) {
    this.yz_uid = yz_uid;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getOnline_title() {
    return online_title;
  }

  public void setOnline_title(String online_title) {
    this.online_title = online_title;
  }

  public String getProvince() {
    return province;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public String getCons_city() {
    return cons_city;
  }

  public void setCons_city(String cons_city) {
    this.cons_city = cons_city;
  }

  public String getCons_area() {
    return cons_area;
  }

  public void setCons_area(String cons_area) {
    this.cons_area = cons_area;
  }

  public String getCons_cash() {
    return cons_cash;
  }

  public void setCons_cash(String cons_cash) {
    this.cons_cash = cons_cash;
  }

  public String getCons_style() {
    return cons_style;
  }

  public void setCons_style(String cons_style) {
    this.cons_style = cons_style;
  }

  public String getStart_time() {
    return start_time;
  }

  public void setStart_time(String start_time) {
    this.start_time = start_time;
  }

  public String getEnd_time() {
    return end_time;
  }

  public void setEnd_time(String end_time) {
    this.end_time = end_time;
  }

  public String getHouse_layout() {
    return house_layout;
  }

  public void setHouse_layout(String house_layout) {
    this.house_layout = house_layout;
  }

  public String getArea_size() {
    return area_size;
  }

  public void setArea_size(String area_size) {
    this.area_size = area_size;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }
}
