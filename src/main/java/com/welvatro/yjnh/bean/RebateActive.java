/*
 * Builds a rebate-activity record from a JSON object, copying the server fields and then deriving
 * the term length and the start and end dates from the join data. When the user has joined and a
 * join time is present, startdate becomes the join date and enddate becomes the join time moved
 * forward by the years of the first matching join window. Otherwise a fixed three-year span
 * replaces whatever dates the server sent. A JSON failure is rethrown as DataParseException, and a
 * null object leaves every field at its default.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class RebateActive extends XtomObject implements Serializable {
    private String id;
    private String enddate;
    private String return_score;
    private String return_time;
    private String recharge;
    private String joincount;
    private String startdate;
    private String joinflag;
    private String visitcount;
    private String total_score;
    /**
     * Default term of three years; it remains when no join window matches or the object is null,
     * and there is no setter for it.
     */
    private String year ="3";
    /**
     * Not read from JSON; only setCheck changes it.
     */
    private boolean isCheck=false;
    private String jointime;
    private String score;


    public RebateActive(JSONObject jsonObject) throws DataParseException {
        if (jsonObject != null) {
            try {
                id = get(jsonObject, "id");
                enddate = get(jsonObject, "enddate");
                return_score = get(jsonObject, "return_score");
                recharge = get(jsonObject, "recharge");
                joincount = get(jsonObject, "joincount");
                startdate = get(jsonObject, "startdate");
                joinflag = get(jsonObject, "joinflag");
                visitcount = get(jsonObject, "visitcount");
                total_score = get(jsonObject, "total_score");
                return_time = get(jsonObject, "return_time");
                jointime = get(jsonObject, "jointime");

                // When recharge is empty, the value under the score key is stored into recharge
                // instead.
                if(isNull(recharge)){
                    recharge = get(jsonObject, "score");
                }

                // the rebate term (in years) depends on the period in which the user joined
                if("1".equals(joinflag)&&!isNull(jointime)) {
                    // Overwrites the server's startdate with the join date in yyyy-MM-dd form; the
                    // comparisons below append " 00:00:00" to this string before passing it to
                    // compareDate.
                    startdate = com.welvatro.yjnh.BaseUtil.transString(com.welvatro.yjnh.BaseUtil.formatDate(jointime),new SimpleDateFormat("yyyy-MM-dd"));
                    // The calendar starts from the full join time, not the truncated date, so the
                    // end date keeps the join day: a join at 2017-10-01 12:00 that takes the first
                    // branch gives enddate 2020-10-01.
                    Calendar c = Calendar.getInstance();
                    c.setTime(com.welvatro.yjnh.BaseUtil.formatDate(jointime));
                    // A branch is taken when compareDate returns 0 for the start date against that
                    // branch's pair of bounds; branches are tried in order and only the first
                    // match applies. If none matches, year stays "3" and enddate keeps the server
                    // value while startdate already holds the join date.
                    if(com.welvatro.yjnh.BaseUtil.compareDate("2017-08-07 00:00:00","2018-08-07 00:00:00",startdate+" 00:00:00")==0){
                        year = "3";
                        c.add(Calendar.YEAR,3);
                        enddate = com.welvatro.yjnh.BaseUtil.transString(c.getTime(),new SimpleDateFormat("yyyy-MM-dd"));
                    }else if(com.welvatro.yjnh.BaseUtil.compareDate("2018-08-08 00:00:00","2019-08-08 00:00:00",startdate+" 00:00:00")==0){
                        year = "2";
                        c.add(Calendar.YEAR,2);
                        enddate = com.welvatro.yjnh.BaseUtil.transString(c.getTime(),new SimpleDateFormat("yyyy-MM-dd"));
                    }else if(com.welvatro.yjnh.BaseUtil.compareDate("2019-08-09 00:00:00","2020-08-09 00:00:00",startdate+" 00:00:00")==0){
                        year = "1";
                        c.add(Calendar.YEAR,1);
                        enddate = com.welvatro.yjnh.BaseUtil.transString(c.getTime(),new SimpleDateFormat("yyyy-MM-dd"));
                    }

                }else{
                    // Users who have not joined, or whose join time is empty, get this fixed span
                    // regardless of the dates the server sent.
                    year = "3";
                    startdate = "2017-08-07";
                    enddate = "2020-08-07";
                }

                // Logged only after every derived field is final, so the log shows the adjusted
                // dates.
                log_i(toString());
            } catch (JSONException e) {
                // Wraps the JSON error so callers handle a single parse exception type.
                throw new DataParseException(e);
            }
        }
    }

    /**
     * Read-only: the value is derived once, during construction.
     */
    public String getYear() {
        return year;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getReturn_score() {
        return return_score;
    }

    public void setReturn_score(String return_score) {
        this.return_score = return_score;
    }

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getJoincount() {
        return joincount;
    }

    public void setJoincount(String joincount) {
        this.joincount = joincount;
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

    public String getJoinflag() {
        return joinflag;
    }

    public void setJoinflag(String joinflag) {
        this.joinflag = joinflag;
    }

    public String getVisitcount() {
        return visitcount;
    }

    public void setVisitcount(String visitcount) {
        this.visitcount = visitcount;
    }

    public String getTotal_score() {
        return total_score;
    }

    public String getReturn_time() {
        return return_time;
    }

    public String getScore() {
        return score;
    }
}
