/*
 * Mutable trade record with a getter and a setter for every field and no JSON constructor, so it
 * is filled through its setters. pay_client_id is typed Object, so it holds whatever value type is
 * assigned. imgItems stays raw text rather than a parsed list, unlike the image list that Reply
 * builds.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import xtom.frame.XtomObject;

public class TradeRecord extends XtomObject implements Serializable {

    private String id;
    private String client_id;
    private String tradefee;
    private String regdate;
    private String keytype;
    private String keyid;
    private String bill_sn;
    /**
     * Declared as Object, so callers must check the runtime type before casting the value returned
     * by getPay_client_id.
     */
    private Object pay_client_id;
    private String bill_client_id;
    /**
     * Held as a plain string; this class never parses it into image items.
     */
    private String imgItems;
    private String username;
    private String otherpay_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getTradefee() {
        return tradefee;
    }

    public void setTradefee(String tradefee) {
        this.tradefee = tradefee;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getKeytype() {
        return keytype;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getBill_sn() {
        return bill_sn;
    }

    public void setBill_sn(String bill_sn) {
        this.bill_sn = bill_sn;
    }

    public Object getPay_client_id() {
        return pay_client_id;
    }

    public void setPay_client_id(Object pay_client_id) {
        this.pay_client_id = pay_client_id;
    }

    public String getBill_client_id() {
        return bill_client_id;
    }

    public void setBill_client_id(String bill_client_id) {
        this.bill_client_id = bill_client_id;
    }

    public String getImgItems() {
        return imgItems;
    }

    public void setImgItems(String imgItems) {
        this.imgItems = imgItems;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOtherpay_type() {
        return otherpay_type;
    }

    public void setOtherpay_type(String otherpay_type) {
        this.otherpay_type = otherpay_type;
    }

}
