/*
 * Holds one record read from a JSON object that mixes product-style fields, such as price,
 * oldprice and sellcount, with user-style fields, such as avatar, nickname and role. The
 * constructor fills each field from the key of the same name. It passes price, oldprice and score
 * through uuUtils.formatAfterDot2 before storing them, then logs. Any JSONException becomes
 * DataParseException. Apart from the isCheck flag, which starts false and changes only through
 * setCheck, the object is read-only after construction.
 */
package com.welvatro.yjnh.bean;

import com.android.uu.utils.uuUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class FollowCollect extends XtomObject implements Serializable {

    private static final long serialVersionUID = 1L;
    private String blog_id;
    private String imgurl;
    private String imgurlbig;
    private String name;
    private String price;
    private String oldprice;
    private String sellcount;
    private String client_id;
    private String avatar;
    private String nickname;
    private String mu_num;
    private String good_names;
    private String distance;
    private String type;
    private String seller_id;
    private String starscore;
    private String role;
    private String score;
    /**
     * JSON never sets this flag. It is a local selection marker that stays false until setCheck is
     * called. Being a non-transient field, it is written along with the rest when the object is
     * serialized.
     */
    private boolean isCheck = false;

    public FollowCollect(JSONObject jsonObject) throws DataParseException {
        // With a null object every string field stays null and isCheck stays false.
        if (jsonObject != null) {
            try {
                blog_id = get(jsonObject, "blog_id");
                imgurl = get(jsonObject, "imgurl");
                imgurlbig = get(jsonObject, "imgurlbig");
                name = get(jsonObject, "name");
                // Only price, oldprice and score are stored after formatting by
                // uuUtils.formatAfterDot2. Their getters therefore return that formatted text,
                // while distance, sellcount and starscore keep the raw value read.
                price = uuUtils.formatAfterDot2(get(jsonObject, "price"));
                oldprice = uuUtils.formatAfterDot2(get(jsonObject, "oldprice"));
                sellcount = get(jsonObject, "sellcount");
                client_id = get(jsonObject, "client_id");
                avatar = get(jsonObject, "avatar");
                nickname = get(jsonObject, "nickname");
                mu_num = get(jsonObject, "mu_num");
                good_names = get(jsonObject, "good_names");
                distance = get(jsonObject, "distance");
                type = get(jsonObject, "type");
                seller_id = get(jsonObject, "seller_id");
                starscore = get(jsonObject, "starscore");
                role = get(jsonObject, "role");
                score = uuUtils.formatAfterDot2(get(jsonObject, "score"));
                // No toString is declared in this class, so the logged text comes from whatever
                // toString the superclass chain provides.
                log_i(toString());
            } catch (JSONException e) {
                throw new DataParseException(e);
            }
        }
    }

    public String getBlog_id() {
        return blog_id;
    }

    public String getRole() {
        return role;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgurlbig() {
        return imgurlbig;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOldprice() {
        return oldprice;
    }

    public String getSellcount() {
        return sellcount;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMu_num() {
        return mu_num;
    }

    public String getGood_names() {
        return good_names;
    }

    public String getType() {
        return type;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getStarscore() {
        return starscore;
    }

    public String getDistance() {
        return distance;
    }


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getScore() {
        return score;
    }
}
