/*
 * Holds one score or payment record built from a JSON object. Unlike the sibling beans, it reads
 * every key with optString, so a missing key yields an empty string instead of an exception, and
 * the constructor declares no checked exception. Fields are set only in the constructor and
 * exposed through getters, with no setters, so an instance is fixed once built. It extends
 * XtomObject but, unlike most sibling beans, does not implement Serializable.
 */
package com.welvatro.yjnh.bean;

import org.json.JSONObject;

import xtom.frame.XtomObject;

public class ScoreCostBean extends XtomObject{
    private String id;
    private String client_id;
    private String to_client_id;
    private String name;
    private String keytype;
    private String keyid;
    private String score;
    private String regdate;
    private String nickname;
    private String nicknames;

    private String type;
    private String bill_sn_on;
    private String bill_sn;
    private String trade_no;

    private String blogname;
    private String client_id_nickname;
    private String to_client_id_nickname;
    private String tradefee;
    private String username;
    private String otherpay_type;

    public String getTradefee() {
        return tradefee;
    }

    public String getUsername() {
        return username;
    }

    public String getOtherpay_type() {
        return otherpay_type;
    }

    public String getClient_id_nickname() {
        return client_id_nickname;
    }

    public String getTo_client_id_nickname() {
        return to_client_id_nickname;
    }

    public String getBlogname() {
        return blogname;
    }

    public String getNicknames() {
        return nicknames;
    }

    public String getBill_sn() {
        return bill_sn;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getId() {
        return id;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getKeytype() {
        return keytype;
    }

    public String getKeyid() {
        return keyid;
    }

    public String getTo_client_id() {
        return to_client_id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getRegdate() {
        return regdate;
    }

    public String getType() {
        return type;
    }

    public String getBill_sn_on() {
        return bill_sn_on;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * A null object leaves every field null, whereas a non-null object missing a key gives an
     * empty string for that field, so callers may see either value.
     */
    public ScoreCostBean(JSONObject jsonObject) {
        if (null != jsonObject) {
            id = jsonObject.optString("id");
            client_id = jsonObject.optString("client_id");
            to_client_id = jsonObject.optString("to_client_id");
            name = jsonObject.optString("name");
            keytype = jsonObject.optString("keytype");
            keyid = jsonObject.optString("keyid");
            score = jsonObject.optString("score");
            regdate = jsonObject.optString("regdate");
            nickname = jsonObject.optString("nickname");
            nicknames = jsonObject.optString("nicknames");

            type = jsonObject.optString("type");
            bill_sn_on = jsonObject.optString("bill_sn_on");
            bill_sn = jsonObject.optString("bill_sn");
            trade_no = jsonObject.optString("trade_no");

            blogname = jsonObject.optString("blogname");
            client_id_nickname = jsonObject.optString("client_id_nickname");
            to_client_id_nickname = jsonObject.optString("to_client_id_nickname");
            tradefee = jsonObject.optString("tradefee");
            username = jsonObject.optString("username");
            otherpay_type = jsonObject.optString("otherpay_type");

            // Logs this object's toString through the inherited log_d once every field is filled.
            // toString is not overridden here, so the text comes from the inherited
            // implementation.
            log_d(toString());
        }
    }

}
