/*
 * Holds one product bound to a plot: an id and a good_name read from JSON, plus a checked flag
 * that JSON never sets and only setChecked changes.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 地块绑定的产品
 */
public class LandGoods extends XtomObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String good_name;//产品名称
    private boolean checked = false;

    /**
     * 实例化
     */
    public LandGoods(JSONObject jsonObject) throws DataParseException {
        // Any exception during reading is printed and swallowed, so the declared
        // DataParseException is never thrown from this body. Fields read before a failure keep
        // their values, and the rest stay null.
        if (jsonObject != null) {
            try {
                id = get(jsonObject, "id");
                good_name = get(jsonObject, "good_name");
                log_d(toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives an entry with null id and good_name and checked set to false.
     */
    public LandGoods() {
    }

    @Override
    public String toString() {
        return "Address [id=" + id + ", good_name=" + good_name + "]";
    }

    public String getId() {
        return id;
    }

    public String getgood_name() {
        return good_name;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean check) {
        this.checked = check;
    }

}
