/*
 * Parses one coupon from JSON into nine string fields and adds a check flag that starts false and
 * changes only through setChecked. A JSONException raised while reading is rethrown as
 * DataParseException.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Coupon extends XtomObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String client_id;
    private String name;
    private String code;
    private String fee;      //面值
    private String minfee;      //使用最低金额标准
    private String useflag;     //0可用1不可用2已失效
    private String startdate;   //开始时间
    private String enddate;     //结束时间

    /**
     * Selection state, not part of the JSON; every parsed coupon starts unchecked.
     */
    private boolean isChecked = false;

    /**
     * A null argument leaves every field null. Values are stored as get returns them, so fee and
     * minfee are not formatted, unlike Cart's prices.
     */
    public Coupon(JSONObject jsonObject) throws DataParseException {
        if (jsonObject != null) {
            try {
                id = get(jsonObject, "id");

                client_id = get(jsonObject, "client_id");

                name = get(jsonObject, "name");

                code = get(jsonObject, "code");

                fee = get(jsonObject, "fee");

                minfee = get(jsonObject, "minfee");

                useflag = get(jsonObject, "useflag");

                startdate = get(jsonObject, "startdate");

                enddate = get(jsonObject, "enddate");

                log_i(toString());
            } catch (JSONException e) {
                throw new DataParseException(e);
            }
        }

    }

    @Override
    public String toString() {
        // Builds the string logged by the constructor, under the label "Blog". No separator is
        // placed between one value and the next name: with id "5" and client_id "9", the output
        // begins "Blog [id=5client_id=9".
        return "Blog [id=" + id +
                "client_id=" + client_id +
                "name=" + name +
                "code=" + code +
                "fee=" + fee +
                "minfee=" + minfee +
                "useflag=" + useflag +
                "startdate=" + startdate +
                "enddate=" + enddate +
                "]";
    }

    public String getId() {
        return id;
    }

    public String getclient_id() {
        return client_id;
    }

    public String getname() {
        return name;
    }

    public String getcode() {
        return code;
    }

    public String getfee() {
        return fee;
    }

    public String getminfee() {
        return minfee;
    }

    public String getuseflag() {
        return useflag;
    }

    public String getstartdate() {
        return startdate;
    }

    public String getenddate() {
        return enddate;
    }

    public boolean getChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean value) {
        this.isChecked = value;
    }

}
