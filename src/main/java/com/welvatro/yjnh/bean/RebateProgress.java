/*
 * Copies one rebate progress record from a JSON object field by field, with no derivation and no
 * defaults. A JSONException is rethrown as DataParseException, and a null object leaves every
 * field null.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class RebateProgress extends XtomObject implements Serializable{
    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable as long as the field
     * set stays compatible.
     */
    private static final long serialVersionUID = 8023039558331705755L;

    private String returnflag;
    /**
     * gaindate is typed Object although the constructor fills it with the same get call as the
     * string fields, so callers must cast it or call toString before use.
     */
    private Object gaindate;
    private String return_score;
    private String returndate;
    private String activity_id;
    private String startdate;
    private String id;
    private String enddate;
    private String client_id;
    private String gainflag;

    public RebateProgress(JSONObject jsonObject) throws DataParseException {
        if (jsonObject != null) {
            try {
                returnflag = get(jsonObject, "returnflag");
                gaindate = get(jsonObject, "gaindate");
                return_score = get(jsonObject, "return_score");
                returndate = get(jsonObject, "returndate");
                activity_id = get(jsonObject, "activity_id");
                startdate = get(jsonObject, "startdate");
                id = get(jsonObject, "id");
                enddate = get(jsonObject, "enddate");
                client_id = get(jsonObject, "client_id");
                gainflag = get(jsonObject, "gainflag");
                // Logs the record only after every field is assigned.
                log_i(toString());
            } catch (JSONException e) {
                // Wraps the JSON error so callers see the same exception type as the other
                // parsers.
                throw new DataParseException(e);
            }
        }
    }

    /**
     * gainflag, like enddate below, has a getter but no setter, so only the constructor sets it.
     */
    public String getGainflag() {
        return gainflag;
    }



    public String getReturnflag() {
        return returnflag;
    }

    public void setReturnflag(String returnflag) {
        this.returnflag = returnflag;
    }

    public Object getGaindate() {
        return gaindate;
    }

    /**
     * Accepts any object, so a value set here is not limited to the type the constructor stores.
     */
    public void setGaindate(Object gaindate) {
        this.gaindate = gaindate;
    }

    public String getReturn_score() {
        return return_score;
    }

    public void setReturn_score(String return_score) {
        this.return_score = return_score;
    }

    public String getReturndate() {
        return returndate;
    }

    public void setReturndate(String returndate) {
        this.returndate = returndate;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getEnddate() {
        return enddate;
    }
}
