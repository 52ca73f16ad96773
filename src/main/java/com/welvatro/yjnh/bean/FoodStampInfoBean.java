/*
 * Groups vouchers under one id and name. The constructor reads both values with optString, then
 * builds one FoodStampBean for each element of the childItems array, and finally logs itself along
 * with its children.
 */
package com.welvatro.yjnh.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import xtom.frame.XtomObject;

/**
 * 满减，代金券封装对象
 */
public class FoodStampInfoBean extends XtomObject {
    private String id;
    private String name;
    /**
     * The list is created non-null, so getChildItems returns an empty list rather than null when
     * the JSON has no childItems array. The getter hands out this live list, not a copy.
     */
    private ArrayList<FoodStampBean> childItems = new ArrayList<>();

    public FoodStampInfoBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            JSONArray array = jsonObject.optJSONArray("childItems");
            if (array != null) {
                childItems.clear();
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject yields null for an element that is not an object, and
                    // FoodStampBean turns that null into an entry with null fields. The list
                    // therefore gets one entry per array element, so an array of three elements
                    // gives three beans.
                    childItems.add(new FoodStampBean(array.optJSONObject(i)));
                }
            }
            log_d(toString());
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<FoodStampBean> getChildItems() {
        return childItems;
    }

    @Override
    public String toString() {
        return "FoodStampInfoBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", childItems=" + childItems +
                '}';
    }
}
