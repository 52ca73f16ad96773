/*
 * Holds one recommendation record read from a JSON object. The constructor copies eleven string
 * fields through the inherited get helper and logs the result, and the getters expose them.
 * Parsing failures surface as DataParseException. There are no setters, so a record stays as
 * parsed.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class YijiaRecommend extends XtomObject implements Serializable {
    /**
     * A fixed serial version keeps serialized records readable as long as the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String keytype;
    private String keyid;
    private String type;
    private String role;
    private String imgurl;
    private String imgurl_detail;
    private String website_url;
    private String regdate;
    private String orderby;


    /**
     * A null object skips parsing and leaves every field null. Otherwise each field is read from
     * the JSON key with its own name, e.g. imgurl_detail from "imgurl_detail".
     */
    public YijiaRecommend(JSONObject object) throws DataParseException {
        if (object != null) {
            try {
                this.id = get(object, "id");
                this.name = get(object, "name");
                this.keytype = get(object, "keytype");
                this.keyid = get(object, "keyid");
                this.type = get(object, "type");
                this.role = get(object, "role");
                this.imgurl = get(object, "imgurl");
                this.imgurl_detail = get(object, "imgurl_detail");
                this.website_url = get(object, "website_url");
                this.regdate = get(object, "regdate");
                this.orderby = get(object, "orderby");

                // Logs the full record through toString once all fields are set.
                log_i(toString());
            } catch (JSONException e) {
                // Wraps the JSONException so callers handle a single parse exception type.
                throw new DataParseException(e);
            }
        }
    }

    @Override
    public String toString() {
        // Used for the log line in the constructor; fields print in declaration order.
        return "YijiaRecommend [id = " + id + "name=" + name + ", keytype=" + keytype +
                ", keyid=" + keyid + ", type=" + type + ", role=" + role + ", imgurl="
                + imgurl + ", imgurl_detail=" +imgurl_detail + ", website_url=" + website_url + ", regdate="
                + regdate + ", orderby=" + orderby + "]";
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    public String getKeytype() {
        return keytype;
    }

    public String getKeyid() {
        return keyid;
    }

    public String getType() {
        return type;
    }

    public String getRole() {
        return role;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgurl_detail() {
        return imgurl_detail;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public String getRegdate() {
        return regdate;
    }
    public String getOrderby() {
        return orderby;
    }
}
