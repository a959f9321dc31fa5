/*
 * Describes one building site record and its stages: a BuildingSite owns a list of Stage entries,
 * and each Stage owns a list of StagePic entries. All three classes are Serializable, so a whole
 * site can be written as one object graph together with its stages and pictures. Apart from the
 * two lists, every property is a String with a plain getter and setter.
 */
package com.zf.comlib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and older serialized forms will no longer load.
 */
public class BuildingSite implements Serializable {
    private String online_title;
    /**
     * Stored as a String like every scalar here; any arithmetic needs parsing first, and a value
     * that is not a number makes that parsing fail.
     */
    private String cons_cash;
    private String city;
    private String area;
    private String area_size;
    /**
     * start_time and end_time are plain Strings; nothing here checks their format or that one
     * comes before the other.
     */
    private String start_time;
    private String end_time;
    private String cons_mode;
    private String goodat_type;
    private String site_pic;
    private String category_id;
    private String address;
    private String username;
    private String user_pic;
    /**
     * cons_id also appears on each Stage, and nothing here keeps the two in step.
     */
    private String cons_id;
    private String uid;
    /**
     * At run time this must be a Serializable List implementation such as ArrayList, or
     * serializing the site fails.
     */
    private List<Stage> stage;
    private String house_layout;    //户型

    public String getCons_id() {
        return cons_id;
    }

    public void setCons_id(String cons_id) {
        this.cons_id = cons_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOnline_title() {
        return online_title;
    }

    public void setOnline_title(String online_title) {
        this.online_title = online_title;
    }

    public String getCons_cash() {
        return cons_cash;
    }

    public void setCons_cash(String cons_cash) {
        this.cons_cash = cons_cash;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_size() {
        return area_size;
    }

    public void setArea_size(String area_size) {
        this.area_size = area_size;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCons_mode() {
        return cons_mode;
    }

    public void setCons_mode(String cons_mode) {
        this.cons_mode = cons_mode;
    }

    public String getGoodat_type() {
        return goodat_type;
    }

    public void setGoodat_type(String goodat_type) {
        this.goodat_type = goodat_type;
    }

    public String getSite_pic() {
        return site_pic;
    }

    public void setSite_pic(String site_pic) {
        this.site_pic = site_pic;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this site; it is
     * null until set.
     */
    public List<Stage> getStage() {
        return stage;
    }

    /**
     * Keeps the caller's list, so later changes the caller makes to it show up here.
     */
    public void setStage(List<Stage> stage) {
        this.stage = stage;
    }

    public String getHouse_layout() {
        return house_layout;
    }

    public void setHouse_layout(String house_layout) {
        this.house_layout = house_layout;
    }

    /**
     * Static nested and Serializable, so it is written along with its BuildingSite, and a Stage
     * can also be built or serialized on its own.
     */
    public static class Stage implements Serializable {
        private String cons_id;
        private String start_time;
        private String end_time;
        private String model_name;
        private String online_desc;
        /**
         * comment_count, fabulous_count and is_fabulous are Strings; turning them into numbers or
         * a flag is left to the caller.
         */
        private String comment_count;
        private String fabulous_count;
        private String is_fabulous;
        /**
         * Follows the same rules as stage: it needs a Serializable List implementation, is passed
         * by reference without copying, and is null until set.
         */
        private List<StagePic> cons_pic;

        public String getCons_id() {
            return cons_id;
        }

        public void setCons_id(String cons_id) {
            this.cons_id = cons_id;
        }

        public List<StagePic> getCons_pic() {
            return cons_pic;
        }

        public void setCons_pic(List<StagePic> cons_pic) {
            this.cons_pic = cons_pic;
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

        public String getModel_name() {
            return model_name;
        }

        public void setModel_name(String model_name) {
            this.model_name = model_name;
        }

        public String getOnline_desc() {
            return online_desc;
        }

        public void setOnline_desc(String online_desc) {
            this.online_desc = online_desc;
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
    }

    /**
     * Has the same two fields as CasePicInfo but is a separate type, and unlike CasePicInfo it is
     * Serializable, so it can sit inside a serialized Stage.
     */
    public static class StagePic implements Serializable {
        private String pic;
        private String pic_desc;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic_desc() {
            return pic_desc;
        }

        public void setPic_desc(String pic_desc) {
            this.pic_desc = pic_desc;
        }
    }

}
