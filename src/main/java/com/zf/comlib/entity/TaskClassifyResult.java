/*
 * Carries one page of task listings on top of the Result base class: a page count, the current
 * page number and a list of TaskClassify rows. The outer class only stores these three values, and
 * each TaskClassify row is a flat holder for one task's title, prices, status, hire flag, start
 * time and counters. The paging numbers are Strings, so a caller must parse both before comparing
 * them. Compared as text, "10" sorts before "9", which would wrongly suggest page 10 comes before
 * page 9.
 */
package com.zf.comlib.entity;

import java.util.List;

/**
 *  @Description:  借工 在招 在建分类
 */
public class TaskClassifyResult extends Result{

    private String page_count;
    private String page_current;
    /**
     * The setter stores this reference and the getter returns the same reference, so the list is
     * shared with whoever set it. It stays null until it is set, so check it before iterating.
     */
    private List<TaskClassify> data;

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public String getPage_current() {
        return page_current;
    }

    public void setPage_current(String page_current) {
        this.page_current = page_current;
    }

    public List<TaskClassify> getData() {
        return data;
    }

    public void setData(List<TaskClassify> data) {
        this.data = data;
    }

    public static class TaskClassify {

        private String task_id;          //招标id
        private String task_title;       //标题
        private String task_cash;        //原价
        private String task_cash_coverage;    //覆盖价
        /**
         * An int field defaults to 0, and 0 is the first code in the trailing note, so a row whose
         * status was never set cannot be told apart from one explicitly in that state.
         */
        private int task_status;         //招标状态0未发布1在招 2已完结 3待处理
        /**
         * Has the same default-0 issue as task_status: an unset value reads as the first code in
         * the trailing note.
         */
        private int hire;                //是否允许0禁止 1允许
        /**
         * A long here, while PublishSiteParam and TaskDetails.DataBean keep start_time as a
         * String. Nothing in this class fixes its unit.
         */
        private long start_time;         //开始时间
        private String view_num;         //浏览量
        private String work_num;         //作品数量
        private String task_cash_mark;   //押金 （50元）/ 面议
        /**
         * task_bid_conut is an int while view_num and work_num are Strings, so the three counters
         * need different handling when they are summed, compared or formatted.
         */
        private int task_bid_conut;//投标数

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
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

        public int getTask_status() {
            return task_status;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public int getHire() {
            return hire;
        }

        public void setHire(int hire) {
            this.hire = hire;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public String getView_num() {
            return view_num;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }

        public String getWork_num() {
            return work_num;
        }

        public void setWork_num(String work_num) {
            this.work_num = work_num;
        }

        public String getTask_cash_mark() {
            return task_cash_mark;
        }

        public void setTask_cash_mark(String task_cash_mark) {
            this.task_cash_mark = task_cash_mark;
        }

        public int getTask_bid_conut() {
            return task_bid_conut;
        }

        public void setTask_bid_conut(int task_bid_conut) {
            this.task_bid_conut = task_bid_conut;
        }
    }
}
