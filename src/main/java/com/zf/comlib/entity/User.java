/*
 * Holds one user's account, profile and wx_ fields as Strings, plus a separately declared
 * rongToken. Three constructors fill it: the no-argument one leaves every field null, the
 * two-argument one sets only username and password, and the 24-argument one sets every field
 * declared above it but not rongToken. rongToken is assigned only by setRongToken. All accessors
 * store and return values unchanged, without checks.
 */
package com.zf.comlib.entity;

public class User {

    private String uid;
    private String username;
    private String password;
    private String rand_code;
    private String truename;
    private String email;
    /**
     * balance, score and total_price are Strings, so arithmetic on them needs parsing first; for
     * example, "10.5" must become a number before it can be added.
     */
    private String balance;
    private String score;
    private String wk_level;
    private String phone;
    private String indentity;
    private String reputation;
    private String total_price;
    private String sec_code;
    private String is_quality;
    private String is_joined;
    /**
     * Named exactly as written; its accessors are getIs_jois_authined and setIs_jois_authined.
     */
    private String is_jois_authined;
    private String user_pic;    //头像
    private String is_auth;     //认证状态
    private String wk_level_str;     //认证等级
    /**
     * The four wx_ fields are filled only by the full constructor or by their own setters; the
     * two-argument constructor leaves them null.
     */
    private String wx_url;
    private String wx_img;
    private String wx_text;
    private String wx_about;

    public String getWx_about() {
        return wx_about;
    }

    public void setWx_about(String wx_about) {
        this.wx_about = wx_about;
    }

    public String getWx_url() {
        return wx_url;
    }

    public void setWx_url(String wx_url) {
        this.wx_url = wx_url;
    }

    public String getWx_img() {
        return wx_img;
    }

    public void setWx_img(String wx_img) {
        this.wx_img = wx_img;
    }

    public String getWx_text() {
        return wx_text;
    }

    public void setWx_text(String wx_text) {
        this.wx_text = wx_text;
    }

    /**
     * Leaves 23 fields null: the 22 other fields declared above plus rongToken.
     */
    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public User() {
    }
    /**
     * Every parameter is a String taken by position, so swapping two arguments still compiles but
     * silently stores values in the wrong fields. The order follows the field declarations, and a
     * newly added field is not filled here unless it is also added to this list.
     */
    public User(String uid, String username, String password, String rand_code, String truename, String email, String balance, String score, String wk_level, String phone, String indentity, String reputation, String total_price, String sec_code, String is_quality, String is_joined, String is_jois_authined, String user_pic, String is_auth, String wk_level_str, String wx_url, String wx_img, String wx_text, String wx_about) {
        this.uid = uid;
        this.username = username;
        this.password = password;
        this.rand_code = rand_code;
        this.truename = truename;
        this.email = email;
        this.balance = balance;
        this.score = score;
        this.wk_level = wk_level;
        this.phone = phone;
        this.indentity = indentity;
        this.reputation = reputation;
        this.total_price = total_price;
        this.sec_code = sec_code;
        this.is_quality = is_quality;
        this.is_joined = is_joined;
        this.is_jois_authined = is_jois_authined;
        this.user_pic = user_pic;
        this.is_auth = is_auth;
        this.wk_level_str = wk_level_str;
        this.wx_url = wx_url;
        this.wx_img = wx_img;
        this.wx_text = wx_text;
        this.wx_about = wx_about;
    }

    /**
     * Declared after the constructors and set by none of them, so it stays null until setRongToken
     * is called.
     */
    private String rongToken;


    /**
     * 融云 token
     */
    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public String getWk_level_str() {
        return wk_level_str;
    }

    public void setWk_level_str(String wk_level_str) {
        this.wk_level_str = wk_level_str;
    }

    /**
     * Returns the stored text; wk_level, wk_level_str and is_auth are separate Strings, and
     * nothing here keeps them consistent with one another.
     */
    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRand_code() {
        return rand_code;
    }

    public void setRand_code(String rand_code) {
        this.rand_code = rand_code;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getWk_level() {
        return wk_level;
    }

    public void setWk_level(String wk_level) {
        this.wk_level = wk_level;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIndentity() {
        return indentity;
    }

    public void setIndentity(String indentity) {
        this.indentity = indentity;
    }

    public String getReputation() {
        return reputation;
    }

    public void setReputation(String reputation) {
        this.reputation = reputation;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getSec_code() {
        return sec_code;
    }

    public void setSec_code(String sec_code) {
        this.sec_code = sec_code;
    }

    public String getIs_quality() {
        return is_quality;
    }

    public void setIs_quality(String is_quality) {
        this.is_quality = is_quality;
    }

    public String getIs_joined() {
        return is_joined;
    }

    public void setIs_joined(String is_joined) {
        this.is_joined = is_joined;
    }

    public String getIs_jois_authined() {
        return is_jois_authined;
    }

    public void setIs_jois_authined(String is_jois_authined) {
        this.is_jois_authined = is_jois_authined;
    }

    /**
     * Returns the stored value as given; the no-argument and two-argument constructors leave it
     * null.
     */
    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }
}
