/*
 * Holds a province, city and district name read from JSON, plus the full names of the district's
 * sub-areas from the townItems array, and a checked flag the UI sets for selection. The
 * no-argument constructor leaves every name null, so an instance can be built by hand through
 * setProvince_name.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 走走区域信息
 */
public class ZouzouDistrict extends XtomObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private String province_name;//省名称
    private String city_name;//市名称
    private String town_name;//区名称
    /**
     * Stays null when townItems is absent or null. Otherwise it has one entry per array element,
     * in array order.
     */
    private String[] towns;//区下属区全称
    /**
     * Not read from JSON; it holds selection state only.
     */
    private boolean isChecked = false;

    public ZouzouDistrict() {
    }

    public ZouzouDistrict(JSONObject object) throws DataParseException {
        if (object != null) {
            try {
                this.province_name = get(object, "province_name");
                this.city_name = get(object, "city_name");
                this.town_name = get(object, "town_name");

                // Both checks must pass before getJSONArray is called, so a missing or JSON-null
                // townItems skips the block instead of throwing.
                if (!object.isNull("townItems") && !isNull(object.getString("townItems"))) {
                    JSONArray townItems = object.getJSONArray("townItems");
                    JSONObject obj;
                    towns = new String[townItems.length()];
                    for (int i = 0; i < townItems.length(); i++) {
                        // Each array element must be an object with a town_name key. A missing key
                        // makes getString throw JSONException, which is rethrown below as
                        // DataParseException.
                        obj = (JSONObject) townItems.get(i);
                        this.towns[i] = obj.getString("town_name");
                    }
                }
                log_i(toString());
            } catch (JSONException e) {
                throw new DataParseException(e);
            }
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getprovince_name() {
        return province_name;
    }

    public String getcity_name() {
        return city_name;
    }

    public String gettown_name() {
        return town_name;
    }

    public String[] gettowns() {
        return towns;
    }
}
