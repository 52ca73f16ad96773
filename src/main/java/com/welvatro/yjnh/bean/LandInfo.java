/*
 * Holds a plot's id and three image pairs, each made of a plain address and a big variant. Values
 * are read from JSON or replaced through setters. The constructor reads each key with the
 * inherited get helper and logs the result. Any exception is printed and swallowed, so the object
 * is still created with whatever fields were read before the failure.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 地块详情
 */
public class LandInfo extends XtomObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;//id
    private String farmimgurl;//农田图片地址
    private String farmimgurlbig;
    private String farmimgurl2;//农田图片地址
    private String farmimgurlbig2;
    private String farmimgurl3;//农田图片地址
    private String farmimgurlbig3;

    public LandInfo(JSONObject jsonObject) throws DataParseException {
        // With a null object all seven fields stay null.
        if (jsonObject != null) {
            try {
                id = get(jsonObject, "id");
                farmimgurl = get(jsonObject, "farmimgurl");
                farmimgurlbig = get(jsonObject, "farmimgurlbig");
                farmimgurl2 = get(jsonObject, "farmimgurl2");
                farmimgurlbig2 = get(jsonObject, "farmimgurlbig2");
                farmimgurl3 = get(jsonObject, "farmimgurl3");
                farmimgurlbig3 = get(jsonObject, "farmimgurlbig3");
                log_d(toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getFarmimgurl() {
        return farmimgurl;
    }

    public String getFarmimgurlbig() {
        return farmimgurlbig;
    }

    public String getFarmimgurl2() {
        return farmimgurl2;
    }

    public String getFarmimgurlbig2() {
        return farmimgurlbig2;
    }

    public String getFarmimgurl3() {
        return farmimgurl3;
    }

    public String getFarmimgurlbig3() {
        return farmimgurlbig3;
    }

    /**
     * Every field here has a public setter, so all parsed values, including id, can be overwritten
     * after construction.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setFarmimgurl(String farmimgurl) {
        this.farmimgurl = farmimgurl;
    }

    public void setFarmimgurlbig(String farmimgurlbig) {
        this.farmimgurlbig = farmimgurlbig;
    }

    public void setFarmimgurl2(String farmimgurl2) {
        this.farmimgurl2 = farmimgurl2;
    }

    public void setFarmimgurlbig2(String farmimgurlbig2) {
        this.farmimgurlbig2 = farmimgurlbig2;
    }

    public void setFarmimgurl3(String farmimgurl3) {
        this.farmimgurl3 = farmimgurl3;
    }

    public void setFarmimgurlbig3(String farmimgurlbig3) {
        this.farmimgurlbig3 = farmimgurlbig3;
    }
}
