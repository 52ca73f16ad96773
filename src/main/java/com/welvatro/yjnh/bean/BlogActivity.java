/*
 * Holds one activity entry from a Blog's activity_data array, stored as Strings read from a JSON
 * object. Unlike Blog, it catches JSONException itself and only prints the trace, so construction
 * never throws. Keys read before a failing key keep their values, and the rest stay null. preTime
 * records the local clock at creation.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;

public class BlogActivity extends XtomObject implements Serializable {
    /**
     * Not read from JSON. It is set to the device's current milliseconds whenever the object is
     * built, even when jsonObject is null. This lets later code measure how long ago the entry was
     * created.
     */
    private long preTime = System.currentTimeMillis();
    private String id;
    private String blog_id;
    private String keytype;
    private String startdate;
    private String enddate;
    private String starthour;
    private String endhour;
    private String leftcount;
    private String limitcount;
    private String regdate;
    private String spike_price;
    private String spike_score;
    private String gift_score;
    private String gift_typeid;
    private String buyercount;
    private String sellcount;
    private String starttime;
    private String endtime;
    private String nowtime;

    public BlogActivity(JSONObject jsonObject) {
        // A null object leaves every string field null without any error, though preTime is still
        // set.
        if (jsonObject != null) {
            // The keys are read in this order. If one fails, later fields stay null while earlier
            // ones are kept, so a caller cannot tell from a null whether the key was absent or
            // parsing stopped.
            try {
                id = get(jsonObject, "id");
                blog_id = get(jsonObject, "blog_id");
                keytype = get(jsonObject, "keytype");
                startdate = get(jsonObject, "startdate");
                enddate = get(jsonObject, "enddate");
                starthour = get(jsonObject, "starthour");
                endhour = get(jsonObject, "endhour");
                leftcount = get(jsonObject, "leftcount");
                limitcount = get(jsonObject, "limitcount");
                regdate = get(jsonObject, "regdate");
                spike_price = get(jsonObject, "spike_price");
                spike_score = get(jsonObject, "spike_score");
                gift_score = get(jsonObject, "gift_score");
                gift_typeid = get(jsonObject, "gift_typeid");
                buyercount = get(jsonObject, "buyercount");
                sellcount = get(jsonObject, "sellcount");
                starttime = get(jsonObject, "starttime");
                endtime = get(jsonObject, "endtime");
                nowtime = get(jsonObject, "nowtime");
            } catch (JSONException e) {
                // The exception is only printed, and the half-filled object is still returned to
                // the Blog that built it.
                e.printStackTrace();
            }
        }
    }

    public long getPreTime() {
        return preTime;
    }

    public String getId() {
        return id;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public String getKeytype() {
        return keytype;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getStarthour() {
        return starthour;
    }

    public String getEndhour() {
        return endhour;
    }

    public String getLeftcount() {
        return leftcount;
    }

    public String getLimitcount() {
        return limitcount;
    }

    public String getRegdate() {
        return regdate;
    }

    public String getSpike_price() {
        return spike_price;
    }

    public String getSpike_score() {
        return spike_score;
    }

    public String getGift_score() {
        return gift_score;
    }

    public String getGift_typeid() {
        return gift_typeid;
    }

    public String getBuyercount() {
        return buyercount;
    }

    public String getSellcount() {
        return sellcount;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getNowtime() {
        return nowtime;
    }
}
