/*
 * The QQ user profile (get_user_info), parsed by fastjson; figureurl_qq_2 is the 100x100 avatar.
 */
package com.zf.craftsman.entity;

/**
 * A plain data holder. Each getter returns the field exactly as its setter last stored it, and a
 * field that was never set stays null.
 */
public class QQUser {
    private String nickname;
    private String gender;
    private String province;
    private String city;
    /**
     * Both the field and its accessors keep the reply's spelling. The getter and setter names
     * carry the property name, so renaming them would change which key fills the field.
     */
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }
}
