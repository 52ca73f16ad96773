/*
 * Reads repayment summary values from a JSON object into strings and exposes them through getters,
 * with setters for every field except pre_month_returned. Unlike the sibling parsers, it catches
 * JSONException itself: the stack trace is printed, fields read before the failing key keep their
 * values, the rest stay null, and the caller receives an object either way.
 */
package com.welvatro.yjnh.bean;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;

public class RepayInfoBean extends XtomObject{

    private String repay_date;
    private String repay_total_fee;
    private String repay_total_score;
    private String repayflag;
    private String pre_month_returned;


    public RepayInfoBean(JSONObject jsonObject) {

        if (jsonObject != null) {
            try {


                repay_date = get(jsonObject, "repay_date");
                repay_total_fee = get(jsonObject, "repay_total_fee");
                repay_total_score = get(jsonObject, "repay_total_score");
                repayflag = get(jsonObject, "repayflag");
                pre_month_returned = get(jsonObject, "pre_month_returned");

                // Logs through the toString override defined below.
                log_d(toString());
            } catch (JSONException e) {
                // No exception reaches the caller, so a partly filled bean can only be told from a
                // complete one by its null fields.
                e.printStackTrace();
            }

        }
    }

    public String getPre_month_returned() {
        return pre_month_returned;
    }

    public String getRepay_date() {
        return repay_date;
    }

    public void setRepay_date(String repay_date) {
        this.repay_date = repay_date;
    }

    public String getRepay_total_fee() {
        return repay_total_fee;
    }

    public void setRepay_total_fee(String repay_total_fee) {
        this.repay_total_fee = repay_total_fee;
    }

    public String getRepay_total_score() {
        return repay_total_score;
    }

    public void setRepay_total_score(String repay_total_score) {
        this.repay_total_score = repay_total_score;
    }

    public String getRepayflag() {
        return repayflag;
    }

    public void setRepayflag(String repayflag) {
        this.repayflag = repayflag;
    }

    @Override
    public String toString() {
        // The summary leaves out pre_month_returned, so logs do not show that value.
        return "RepayInfoBean{" +
                "repay_date='" + repay_date + '\'' +
                ", repay_total_fee='" + repay_total_fee + '\'' +
                ", repay_total_score='" + repay_total_score + '\'' +
                ", repayflag='" + repayflag + '\'' +
                '}';
    }
}
