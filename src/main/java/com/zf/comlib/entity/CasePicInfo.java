/*
 * Holds one picture entry for a case: a pic value and its description, both Strings.
 */
package com.zf.comlib.entity;

public class CasePicInfo {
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
