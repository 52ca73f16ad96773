/*
 * Holds one plot product with a price and an expected send date, either read from JSON in the
 * constructor or built empty and filled through setters. Parsing formats price with
 * uuUtils.formatAfterDot2, logs the result, and turns any JSONException into DataParseException.
 * Two local flags, isFirst and isChecked, start false and are never read from JSON.
 */
package com.welvatro.yjnh.bean;

import com.android.uu.utils.uuUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 模型对象:地块绑定的产品
 */
public class LandGoodsInfo extends XtomObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String land_id;
    private String good_name;
    private String price;
    private String expect_senddate;
    private String regdate;
    private boolean isFirst = false;
    private boolean isChecked = false;

    /**
     * 实例化
     */
    public LandGoodsInfo(JSONObject jsonObject) throws DataParseException {
        if (jsonObject != null) {
            try {
                id = get(jsonObject, "id");
                land_id = get(jsonObject, "land_id");
                good_name = get(jsonObject, "good_name");
                // Only the parsed price is formatted. Values later given to setPrice or setprice
                // are stored as passed, so the two paths can hold differently shaped text.
                price = uuUtils.formatAfterDot2(get(jsonObject, "price"));
                expect_senddate = get(jsonObject, "expect_senddate");
                regdate = get(jsonObject, "regdate");
                log_i(toString());
            } catch (JSONException e) {
                throw new DataParseException(e);
            }
        }
    }

    /**
     * Leaves every string field null. good_name, price and expect_senddate can be filled through
     * setters, but id, land_id and regdate have no setter and stay null.
     */
    public LandGoodsInfo() {
    }

    @Override
    public String toString() {
        return "Order [id=" + id
                + ", land_id=" + land_id
                + ", good_name=" + good_name
                + ", price=" + price
                + ", expect_senddate=" + expect_senddate
                + ", regdate=" + regdate
                + "]";
    }

    public String getId() {
        return id;
    }

    public String getland_id() {
        return land_id;
    }

    public String getgood_name() {
        return good_name;
    }

    /**
     * Writes the same good_name field as setgood_name, so either setter changes what getgood_name
     * returns.
     */
    public void setCropName(String name) {
        this.good_name = name;
    }

    public String getprice() {
        return price;
    }

    /**
     * Has the same effect as setprice below; both write the single price field.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getexpect_senddate() {
        return expect_senddate;
    }

    /**
     * Has the same effect as setexpect_senddate; both write the single expect_senddate field.
     */
    public void setSenddate(String date) {
        this.expect_senddate = date;
    }

    public String getregdate() {
        return regdate;
    }

    public void setgood_name(String good_name) {
        this.good_name = good_name;
    }

    public void setprice(String price) {
        this.price = price;
    }

    public void setexpect_senddate(String expect_senddate) {
        this.expect_senddate = expect_senddate;
    }

    /**
     * isFirst is never set by parsing, so it stays false unless this method is called.
     */
    public void setFirst(boolean first) {
        this.isFirst = first;
    }

    public boolean getIsFirst() {
        return isFirst;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean check) {
        this.isChecked = check;
    }
}
