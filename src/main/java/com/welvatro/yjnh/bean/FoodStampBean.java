/*
 * Holds one voucher entry with id, activity_id, score and gift_score, read leniently from JSON
 * with optString. It also carries a local isCheck flag that JSON never sets.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONObject;

import xtom.frame.XtomObject;

/**
 * 代金券封装对象
 */
public class FoodStampBean extends XtomObject implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class shape,
     * and it changes whenever the fields change.
     */
    private String id;
    private String activity_id;
    private String score;
    private String gift_score;
    private boolean isCheck = false;

    public FoodStampBean(JSONObject jsonObject) {
        // A null object leaves all four strings null. Otherwise optString never throws, and a
        // missing key becomes an empty string instead of an error.
        if (jsonObject != null) {
            id = jsonObject.optString("id");
            activity_id = jsonObject.optString("activity_id");
            score = jsonObject.optString("score");
            gift_score = jsonObject.optString("gift_score");
            log_i(toString());
        }
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getId() {
        return id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getScore() {
        return score;
    }

    public String getGift_score() {
        return gift_score;
    }

    @Override
    public String toString() {
        return "FoodStampBean{" +
                "id='" + id + '\'' +
                ", activity_id='" + activity_id + '\'' +
                ", score='" + score + '\'' +
                ", gift_score='" + gift_score + '\'' +
                '}';
    }
}
