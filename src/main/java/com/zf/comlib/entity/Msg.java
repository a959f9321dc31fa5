/*
 * Carries one page of the user's messages as the data payload of a Result. DataBean is also
 * passed between screens as Gson JSON; on_time is in seconds and view_status 0 means unread.
 */
package com.zf.comlib.entity;

import java.util.List;

public class Msg extends Result {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int msg_id;
        private String to_uid;
        private String title;
        private String content;
        private long on_time;
        private int view_status;

        public int getMsg_id() {
            return msg_id;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getOn_time() {
            return on_time;
        }

        public int getView_status() {
            return view_status;
        }
    }
}
