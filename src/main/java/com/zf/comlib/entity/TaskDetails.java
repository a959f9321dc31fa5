/*
 * Holds a task's detail response on top of the Result base class. The payload is a list of
 * DataBean rather than a single object, so callers pick an element and must handle a null or empty
 * list. DataBean gathers the task's own fields and nests lists of supplements, industries,
 * attachments, bid items and the viewer's bid works. ItemBean in turn nests its own file and
 * work-picture lists. Every class here only stores values through getters and setters that keep
 * the given reference, so lists are shared with whoever set them. Several field names recur from
 * TaskClassifyResult.TaskClassify with different Java types, as noted at each field.
 */
package com.zf.comlib.entity;

import java.util.List;

public class TaskDetails extends Result {


    /**
     * A List even though it holds one task's details. Calling get(0) fails on a null list with a
     * NullPointerException and on an empty list with an IndexOutOfBoundsException, so check both
     * cases first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One task's detail record. Every field starts as null or 0 until it is set, and no setter
     * validates or copies its argument.
     */
    public static class DataBean {

        private String task_id;    //招标id
        private String uid;        //发单人id
        /**
         * Kept as a String, so a check against the codes named in the trailing note must compare
         * text or parse the value first.
         */
        private String model_id;   //招标类型 13借工 4转包等  from com.zf.comlib.util.Constant
        private String task_title;       //标题
        private String task_desc;        //招标详情
        private String trust_time;        //托管时间
        private String indus_pid;
        private String add_id;
        private String user_pic;          //用户头像
        private String username;      //用户名称
        private String is_auth_email;     //邮箱认证状态
        /**
         * is_favorite is an int, while is_bid, is_bid_status and favorite_num are Strings, so flag
         * checks differ: the first compares numbers, the others compare text.
         */
        private int is_favorite;          //是否收藏
        private String is_bid;           //是否应标
        private String is_bid_status;     //是否应标阶段
        private String is_work_id;        //我的应标id
        private String favorite_num;      //收藏量
        private String address;           //招标地区
        /**
         * Null when it was never set. Each TaskPic pairs a picture value with its description,
         * both as Strings.
         */
        private List<TaskPic> task_pic;        //招标附件
        /**
         * A String here but an int in TaskClassify, so a value such as "1" must be parsed before
         * it is compared with that class's status codes.
         */
        private String task_status;
        /**
         * An int here but a String in TaskClassify. Because it defaults to 0, a missing count
         * reads as zero works.
         */
        private int work_num;
        /**
         * task_cash and task_cash_coverage are Strings, so price arithmetic needs parsing first,
         * and nothing checks one against the other.
         */
        private String task_cash;
        private String task_cash_coverage;
        /**
         * start_time and end_time are Strings here, while TaskClassify.start_time is a long, so
         * the same name needs a conversion between the two classes.
         */
        private String start_time;
        private String end_time;
        /**
         * A String here but an int in TaskClassify, so "1" and 1 are the same flag only after
         * parsing.
         */
        private String hire;
        private List<IndustryBean> industry;
        /**
         * Each Supplement carries its own numeric pub_time, so entries can be ordered by that
         * number. The list itself keeps whatever order the setter was given.
         */
        private List<Supplement> task_supplement; //补充需求列表
        /**
         * Holds the bid entries as ItemBean objects, each of which may carry its own file and
         * work-picture lists.
         */
        private List<ItemBean> item;
        private String task_cash_mark;
        /**
         * An int that defaults to 0 when unset, while its neighbours beforehand_cash and
         * refund_type are Strings.
         */
        private int beforehand_type;
        private String beforehand_cash;
        private String refund_type;
        private String lc_time;
        private List<TaskWork> task_work; //我的应标作品


        /**
         * Returns the stored list itself, so any edits made through it change this DataBean.
         */
        public List<TaskWork> getTask_work() {
            return task_work;
        }

        public void setTask_work(List<TaskWork> task_work) {
            this.task_work = task_work;
        }

     /*************************补充需求*********************************/

        public static class Supplement {

            /**
             * Supplement holds one added requirement. pub_time is a long, unlike DataBean's String
             * start_time and end_time, so the two need converting before they are compared.
             */
            private String supp_task_id;      //需求id
            private String supp_task_desc;    //补充内容
            private long pub_time;     //发布时间

            public String getSupp_task_id() {
                return supp_task_id;
            }

            public void setSupp_task_id(String supp_task_id) {
                this.supp_task_id = supp_task_id;
            }

            public String getSupp_task_desc() {
                return supp_task_desc;
            }

            public void setSupp_task_desc(String supp_task_desc) {
                this.supp_task_desc = supp_task_desc;
            }

            public long getPub_time() {
                return pub_time;
            }

            public void setPub_time(long pub_time) {
                this.pub_time = pub_time;
            }
        }


        /*************************工种*********************************/

        public static class IndustryBean {

            /**
             * Both the id and the name are Strings. Because DataBean.industry is a list, one task
             * can carry several IndustryBean entries.
             */
            private String indus_id;
            private String indus_name;

            public String getIndus_id() {
                return indus_id;
            }

            public void setIndus_id(String indus_id) {
                this.indus_id = indus_id;
            }

            public String getIndus_name() {
                return indus_name;
            }

            public void setIndus_name(String indus_name) {
                this.indus_name = indus_name;
            }
        }


        /*************************附件*********************************/

        public static class TaskPic {

            /**
             * TaskPic has the same two String fields as FileidsBean and WorkPic, but the three are
             * separate types, so moving data between them needs a field-by-field copy.
             */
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

        /*************************投标信息*********************************/

        public static class ItemBean {

            /**
             * {'uid' : '', 'username' : '', 'truename' : '', 'is_joined' : '', 'is_quality' : '','phone' : '','bid_status' : '','quote' : '','cycle' : '','cycle_type' : '','area' : '','message' : '','bid_time' : '','file_ids' : '', 'user_pic':'','wk_level':'','indentity':'', 'reputation':'','workhide':'','work_pic':''}
             */

            private String bid_id;        //投标信息id
            /**
             * ItemBean describes one bid entry. The sample in the comment above lists keys
             * matching most of its fields, but bid_id, isEmpty, work_desc, real_name,
             * is_auth_email and area_str do not appear in that sample.
             */
            private String truename;      //雇主昵称
            private String is_quality;    //是否优质雇主
            private String bid_status;    //投标状态
            private String cycle;         //工期
            /**
             * For example, cycle "3" with cycle_type "1" reads as three months, and with
             * cycle_type "2" it reads as three days. Both are Strings, and neither is checked.
             */
            private String cycle_type;    //工期类型 1月 2天
            private String uid;
            private String username;
            /**
             * Not among the sample keys. It is read through isEmpty() and written through
             * setEmpty(), so Java Beans tools name this property "empty" while field-based mapping
             * sees "isEmpty".
             */
            private boolean isEmpty;
            private String is_joined;
            private String phone;
            private String quote;
            private String area;
            private String message;
            /**
             * A long, so when unset it reads as 0 rather than null.
             */
            private long bid_time;
            /**
             * Holds FileidsBean entries; work_pic holds WorkPic entries, so the two picture lists
             * are typed separately even though their elements have the same shape.
             */
            private List<FileidsBean> file_ids;

            private String user_pic;
            private String wk_level;
            private String indentity;
            private String reputation;
            private List<WorkPic> work_pic;
            private String work_desc;
            /**
             * An int that defaults to 0, so a bid whose flag was never set looks the same as one
             * explicitly set to 0.
             */
            private int workhide;  //作品是否隐藏

            private String real_name;
            private String is_auth_email;  //#认证状态
            private String area_str;


            public boolean isEmpty() {
                return isEmpty;
            }

            public void setEmpty(boolean empty) {
                isEmpty = empty;
            }

            public String getBid_id() {
                return bid_id;
            }

            public void setBid_id(String bid_id) {
                this.bid_id = bid_id;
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

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getIs_joined() {
                return is_joined;
            }

            public void setIs_joined(String is_joined) {
                this.is_joined = is_joined;
            }

            public String getIs_quality() {
                return is_quality;
            }

            public void setIs_quality(String is_quality) {
                this.is_quality = is_quality;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getBid_status() {
                return bid_status;
            }

            public void setBid_status(String bid_status) {
                this.bid_status = bid_status;
            }

            public String getQuote() {
                return quote;
            }

            public void setQuote(String quote) {
                this.quote = quote;
            }

            public String getCycle() {
                return cycle;
            }

            public void setCycle(String cycle) {
                this.cycle = cycle;
            }

            public String getCycle_type() {
                return cycle_type;
            }

            public void setCycle_type(String cycle_type) {
                this.cycle_type = cycle_type;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public long getBid_time() {
                return bid_time;
            }

            public void setBid_time(long bid_time) {
                this.bid_time = bid_time;
            }

            public List<FileidsBean> getFile_ids() {
                return file_ids;
            }

            public void setFile_ids(List<FileidsBean> file_ids) {
                this.file_ids = file_ids;
            }

            public String getUser_pic() {
                return user_pic;
            }

            public void setUser_pic(String user_pic) {
                this.user_pic = user_pic;
            }

            public String getWk_level() {
                return wk_level;
            }

            public void setWk_level(String wk_level) {
                this.wk_level = wk_level;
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

            public List<WorkPic> getWork_pic() {
                return work_pic;
            }

            public void setWork_pic(List<WorkPic> work_pic) {
                this.work_pic = work_pic;
            }

            public String getWork_desc() {
                return work_desc;
            }

            public void setWork_desc(String work_desc) {
                this.work_desc = work_desc;
            }

            /**
             * {'pic' : '', 'pic_desc' : ''}
             */

            public static class FileidsBean {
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

            /**
             * WorkPic is shaped like FileidsBean, but the two are distinct types and cannot be
             * assigned to each other.
             */
            public static class WorkPic {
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

            /**
             * Returns the raw int; a value that was never set comes back as 0.
             */
            public int getWorkhide() {
                return workhide;
            }

            public void setWorkhide(int workhide) {
                this.workhide = workhide;
            }

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public String getIs_auth_email() {
                return is_auth_email;
            }

            public void setIs_auth_email(String is_auth_email) {
                this.is_auth_email = is_auth_email;
            }

            public String getArea_str() {
                return area_str;
            }

            public void setArea_str(String area_str) {
                this.area_str = area_str;
            }
        }

        //投标的作品
        public static class TaskWork {

            /**
             * TaskWork holds only three Strings. DataBean.task_work lists these objects, while
             * DataBean.is_work_id is a separate String that nothing here ties to them.
             */
            private String work_id;
            private String work_title;
            private String work_desc;

            public String getWork_id() {
                return work_id;
            }

            public void setWork_id(String work_id) {
                this.work_id = work_id;
            }

            public String getWork_title() {
                return work_title;
            }

            public String getWork_desc() {
                return work_desc;
            }

            public void setWork_title(String work_title) {
                this.work_title = work_title;
            }

            public void setWork_desc(String work_desc) {
                this.work_desc = work_desc;
            }
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getModel_id() {
            return model_id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public String getTask_desc() {
            return task_desc;
        }

        public void setTask_desc(String task_desc) {
            this.task_desc = task_desc;
        }

        public List<TaskPic> getTask_pic() {
            return task_pic;
        }

        public void setTask_pic(List<TaskPic> task_pic) {
            this.task_pic = task_pic;
        }

        public String getTask_status() {
            return task_status;
        }

        public void setTask_status(String task_status) {
            this.task_status = task_status;
        }

        /**
         * Returns an int, unlike TaskClassify.getWork_num, which returns a String.
         */
        public int getWork_num() {
            return work_num;
        }

        public void setWork_num(int work_num) {
            this.work_num = work_num;
        }

        public String getTask_cash() {
            return task_cash;
        }

        public void setTask_cash(String task_cash) {
            this.task_cash = task_cash;
        }

        public String getTask_cash_coverage() {
            return task_cash_coverage;
        }

        public void setTask_cash_coverage(String task_cash_coverage) {
            this.task_cash_coverage = task_cash_coverage;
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

        public String getHire() {
            return hire;
        }

        public void setHire(String hire) {
            this.hire = hire;
        }

        /**
         * Returns 0 when the value was never set, since the field is a primitive int.
         */
        public int getBeforehand_type() {
            return beforehand_type;
        }

        public void setBeforehand_type(int beforehand_type) {
            this.beforehand_type = beforehand_type;
        }

        public String getTask_cash_mark() {
            return task_cash_mark;
        }

        public void setTask_cash_mark(String task_cash_mark) {
            this.task_cash_mark = task_cash_mark;
        }

        public String getBeforehand_cash() {
            return beforehand_cash;
        }

        public void setBeforehand_cash(String beforehand_cash) {
            this.beforehand_cash = beforehand_cash;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(String refund_type) {
            this.refund_type = refund_type;
        }

        public String getLc_time() {
            return lc_time;
        }

        public void setLc_time(String lc_time) {
            this.lc_time = lc_time;
        }

        public String getTrust_time() {
            return trust_time;
        }

        public void setTrust_time(String trust_time) {
            this.trust_time = trust_time;
        }

        public String getIndus_pid() {
            return indus_pid;
        }

        public void setIndus_pid(String indus_pid) {
            this.indus_pid = indus_pid;
        }

        public String getAdd_id() {
            return add_id;
        }

        public void setAdd_id(String add_id) {
            this.add_id = add_id;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public void setUser_pic(String user_pic) {
            this.user_pic = user_pic;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getIs_auth_email() {
            return is_auth_email;
        }

        public void setIs_auth_email(String is_auth_email) {
            this.is_auth_email = is_auth_email;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public String getFavorite_num() {
            return favorite_num;
        }

        public void setFavorite_num(String favorite_num) {
            this.favorite_num = favorite_num;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * The accessors for is_bid, is_bid_status and is_work_id are interleaved out of field
         * order, but each one reads or writes only its own field.
         */
        public String getIs_bid() {
            return is_bid;
        }

        public String getIs_bid_status() {
            return is_bid_status;
        }

        public void setIs_bid(String is_bid) {
            this.is_bid = is_bid;
        }

        public void setIs_work_id(String is_work_id) {
            this.is_work_id = is_work_id;
        }

        public String getIs_work_id() {
            return is_work_id;
        }

        public void setIs_bid_status(String is_bid_status) {
            this.is_bid_status = is_bid_status;
        }

        /**
         * Returns the stored list reference, which is null when it was never set.
         */
        public List<IndustryBean> getIndustry() {
            return industry;
        }

        public void setIndustry(List<IndustryBean> industry) {
            this.industry = industry;
        }

        public List<Supplement> getTask_supplement() {
            return task_supplement;
        }

        public void setTask_supplement(List<Supplement> task_supplement) {
            this.task_supplement = task_supplement;
        }

        /**
         * Returns the stored bid list itself; it is null when never set, so check it before
         * iterating.
         */
        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }
    }
}
