/*
 * Holds one record read from a JSON object through a wide set of optional string fields covering
 * farmer, seller, blog and plot details, plus a list of attached images parsed into the inner
 * FarmerImgItems class. The constructor reads each key with the inherited get helper and formats
 * price, oldprice and score with uuUtils.formatAfterDot2. It then fills the image list and logs,
 * and any JSONException becomes DataParseException. Four fields, reward_score, goodflag,
 * followflag and isChecked, can be changed afterwards through setters; the rest are fixed once
 * parsed.
 */
package com.welvatro.yjnh.bean;

import com.android.uu.utils.uuUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Footprint extends XtomObject implements Serializable {

    private static final long serialVersionUID = 1L;
    private String farmer_id;//种田能手ID（int））

    public String getFrom() {
        return from;
    }

    private String seller_id;//卖家ID（int）

    /**
     * Replaces the parsed reward value; the new value is stored as given, without formatting.
     */
    public void setReward_score(String reward_score) {
        this.reward_score = reward_score;
    }

    private String nickname;
    private String starscore;
    private String avatar;
    private String price;//当前价格（decimal）
    private String mu_num;//拥有地亩数（int）
    private String land_id;//拥有地块ID（int）
    private String good_names;//种植的产品
    private String blog_id;
    private String blog_name;
    private String oldprice;
    private String sellcount;

    public String getUnit() {
        return unit;
    }

    private String from;
    private String unit;
    private String imgurl;
    private String imgurlbig;
    private String type;
    private String distance;//距离,数值，单位km，最后显示的距离（如果大于1公里，显示公里数，否则显示米数）则在视图层实现吧
    private String videourl;//视频URL地址
    private String visitcount;//地块查看数
    private String goodcount;//地块点赞数
    private String replycount;//地块评论数
    private String reward_score;//悬赏农能币
    private String content;//心内容
    private String client_id;//发布者的用户ID
    private String regdate;//记录添加日期
    private String score;
    private String name;
    private String goodflag;
    private String followflag;
    /**
     * Starts empty and only the constructor appends to it. A record without farmerImgItems
     * therefore yields an empty list rather than null, and the getter returns this list itself.
     */
    private ArrayList<FarmerImgItems> farmerImgItemses = new ArrayList<FarmerImgItems>();

    /**
     * goodflag and followflag arrive from JSON but can be overwritten here, so the stored value
     * may differ from the one that was parsed.
     */
    public void setGoodflag(String goodflag) {
        this.goodflag = goodflag;
    }

    public void setFollowflag(String followflag) {
        this.followflag = followflag;
    }

    public String getGoodflag() {
        return goodflag;
    }

    public String getFollowflag() {
        return followflag;
    }

    public String getName() {
        return name;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getVisitcount() {
        return visitcount;
    }

    public String getGoodcount() {
        return goodcount;
    }

    public String getReplycount() {
        return replycount;
    }

    public String getReward_score() {
        return reward_score;
    }

    public String getContent() {
        return content;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getRegdate() {
        return regdate;
    }

    public String getScore() {
        return score;
    }

    public String getFarmer_id() {
        return farmer_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStarscore() {
        return starscore;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPrice() {
        return price;
    }

    public String getMu_num() {
        return mu_num;
    }

    public String getLand_id() {
        return land_id;
    }

    public String getGood_names() {
        return good_names;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public String getBlog_name() {
        return blog_name;
    }

    public String getOldprice() {
        return oldprice;
    }

    public String getSellcount() {
        return sellcount;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgurlbig() {
        return imgurlbig;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Unlike the other fields, this one is never read from JSON. It is a String rather than a
     * boolean, and it stays null until setIsChecked is called.
     */
    private String isChecked;//是否被选中

    public Footprint(JSONObject jsonObject) throws DataParseException {
        // A null object leaves every string field null and the image list empty.
        if (jsonObject != null) {
            try {
                farmer_id = get(jsonObject, "farmer_id");
                seller_id = get(jsonObject, "seller_id");
                nickname = get(jsonObject, "nickname");
                starscore = get(jsonObject, "starscore");
                avatar = get(jsonObject, "avatar");
                from = get(jsonObject,"from");
                unit = get(jsonObject,"unit");
                // Only price, oldprice and score pass through uuUtils.formatAfterDot2. Other
                // numeric-looking values, such as distance, sellcount and mu_num, are kept as
                // read.
                price = uuUtils.formatAfterDot2(get(jsonObject, "price"));
                oldprice = uuUtils.formatAfterDot2(get(jsonObject, "oldprice"));
                mu_num = get(jsonObject, "mu_num");
                land_id = get(jsonObject, "land_id");
                good_names = get(jsonObject, "good_names");
                blog_id = get(jsonObject, "blog_id");
                blog_name = get(jsonObject, "blog_name");
                sellcount = get(jsonObject, "sellcount");
                distance = get(jsonObject, "distance");
                imgurlbig = get(jsonObject, "imgurlbig");
                imgurl = get(jsonObject, "imgurl");
                type = get(jsonObject, "type");
                videourl = get(jsonObject, "videourl");
                visitcount = get(jsonObject, "visitcount");
                goodcount = get(jsonObject, "goodcount");
                replycount = get(jsonObject, "replycount");
                reward_score = get(jsonObject, "reward_score");
                content = get(jsonObject, "content");
                client_id = get(jsonObject, "client_id");
                regdate = get(jsonObject, "regdate");
                name = get(jsonObject, "name");
                goodflag = get(jsonObject, "goodflag");
                followflag = get(jsonObject, "followflag");
                score = uuUtils.formatAfterDot2(get(jsonObject, "score"));
                // The image list is parsed only when the key exists, is not JSON null, and the
                // inherited isNull helper does not flag its string form. Otherwise the list stays
                // empty.
                if (!jsonObject.isNull("farmerImgItems")&&!isNull(jsonObject.getString("farmerImgItems"))) {
                    // getJSONArray throws JSONException when the value is not an array. The catch
                    // below turns that into DataParseException, and the whole record is abandoned.
                    JSONArray gObj = jsonObject.getJSONArray("farmerImgItems");
                    for (int i = 0; i < gObj.length(); i++) {
                        // Each element must be a JSON object for the cast to succeed. Each
                        // FarmerImgItems is created as an inner instance bound to this Footprint.
                        farmerImgItemses.add(new FarmerImgItems((JSONObject) gObj.get(i)));
                    }
                }
                // Logging waits until the image list is filled, so it runs only for a fully parsed
                // record.
                log_i(toString());
            } catch (JSONException e) {
                throw new DataParseException(e);
            }
        }
    }

    public String getType() {
        return type;
    }

    public String getDistance() {
        return distance;
    }

    public ArrayList<FarmerImgItems> getFarmerImgItemses() {
        return farmerImgItemses;
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to the Footprint that
     * created it. Serializing an item therefore also serializes that Footprint.
     */
    public class FarmerImgItems extends XtomObject implements Serializable {
        private String id;
        private String client_id;
        private String content;
        private String imgurl;
        private String imgurlbig;
        private String orderby;

        public FarmerImgItems(JSONObject jsonObject) throws DataParseException {
            // A null object leaves all six fields null. A JSONException on any read is rethrown as
            // DataParseException.
            if (jsonObject != null) {
                try {
                    id = get(jsonObject, "id");
                    client_id = get(jsonObject, "client_id");
                    content = get(jsonObject, "content");
                    imgurl = get(jsonObject, "imgurl");
                    imgurlbig = get(jsonObject, "imgurlbig");
                    // orderby is formatted with uuUtils.formatAfterDot2 like the prices, so
                    // getOrderby returns the formatted text rather than the raw value.
                    orderby = uuUtils.formatAfterDot2(get(jsonObject, "orderby"));
                } catch (JSONException e) {
                    throw new DataParseException(e);
                }
            }
        }

        public String getId() {
            return id;
        }

        public String getClient_id() {
            return client_id;
        }


        public String getContent() {
            return content;
        }


        public String getImgurl() {
            return imgurl;
        }

        public String getImgurlbig() {
            return imgurlbig;
        }

        public String getOrderby() {
            return orderby;
        }
    }
}
