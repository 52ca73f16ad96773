/*
 * Holds one district entry with two image pairs, an order value and a registration date, all read
 * from JSON through the inherited get helper in the constructor. A JSONException on any read
 * becomes DataParseException. Only getters exist, so no field can change after construction.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 模型对象:热门地区
 */
public class HotDistrict extends XtomObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;//id
    private String district_name;//地区名称，北京1，天津
    private String imgurl2;//图片地址
    private String imgurl2big;//(大)
    private String orderby;//序号
    private String imgurlbig;
    private String imgurl;
    private String regdate;//注册时间

    /**
     * 实例化
     */
    public HotDistrict(JSONObject jsonObject) throws DataParseException {
        // A null object leaves all eight fields null and skips the log line.
        if (jsonObject != null) {
            try {
                id = get(jsonObject, "id");
                district_name = get(jsonObject, "district_name");
                imgurl2 = get(jsonObject, "imgurl2");
                imgurl2big = get(jsonObject, "imgurl2big");
                orderby = get(jsonObject, "orderby");
                imgurlbig = get(jsonObject, "imgurlbig");
                imgurl = get(jsonObject, "imgurl");
                regdate = get(jsonObject, "regdate");
                log_i(toString());
            } catch (JSONException e) {
                throw new DataParseException(e);
            }
        }
    }

    @Override
    public String toString() {
        // Field labels are joined with no separator after each value. For example, id 5 with
        // district_name A prints as Blog [id=5district_name=A, so the text cannot be split on
        // commas.
        return "Blog [id=" + id + "district_name=" + district_name
                + "imgurl2=" + imgurl2
                + "imgurl2big=" + imgurl2big
                + "orderby=" + orderby
                + "imgurlbig=" + imgurlbig
                + "imgurl=" + imgurl
                + "regdate=" + regdate
                + "]";
    }

    public String getId() {
        return id;
    }

    /**
     * These getter names keep the lowercase JSON key form, unlike getId, so callers must use them
     * exactly as written.
     */
    public String getdistrict_name() {
        return district_name;
    }

    public String getimgurl2() {
        return imgurl2;
    }

    public String getimgurl2big() {
        return imgurl2big;
    }

    public String getorderby() {
        return orderby;
    }

    public String getimgurlbig() {
        return imgurlbig;
    }

    public String getimgurl() {
        return imgurl;
    }

    public String getregdate() {
        return regdate;
    }

}
