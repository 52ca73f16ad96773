/*
 * Holds one product record parsed from a server JSON object, keeping nearly every value as the
 * String returned by the base class's get. The JSON constructor copies scalar keys into fields and
 * runs score, price, oldprice and expressfee through uuUtils.formatAfterDot2. It then expands four
 * keys that hold JSON array text into lists of AttributeItems, ImageItem, ImgItemsBean and
 * BlogActivity. Getters expose the values and the live lists, and a few setters let callers change
 * some state after parsing. A JSONException anywhere in parsing surfaces as DataParseException, so
 * the caller never receives a half-parsed object.
 */
package com.welvatro.yjnh.bean;

import com.android.uu.utils.uuUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Blog extends XtomObject implements Serializable {
    private String good_unit;
    private String send_address;
    private String tags;
    private String salecontent;
    private String id;
    private String gift_score;
    private String blog_id;
    private String client_id;
    private String nickname;
    private String avatar;
    private String address;
    private String mobile;
    //限购数量
    private String limitcount;
    private String min_sendcount;//最小卖出分量
    private String qq;
    private String farmer_starscore; // 店铺星级
    private String farmer_replycount;// 店铺评论总数
    private String type;

    private String name;
    private String typename;
    private String unit;
    private String cheapflag;
    private String distance;
    private String score;
    private String score_percent;//(常规折扣百分比)
    private String sn;
    private String weight;
    private String ALevel;
    private String organicflag;
    private String islamflag;
    private String leftcount;
    /**
     * 购买人数
     */
    private String buyercount;
    private String topkeytype;
    private String saleflag;
    private String topflag;
    private String returnflag;
    private String price;
    private String oldprice;
    private String expressfee;
    private String district_name;

    private String replycount;
    private String goodcount;
    private String sellcount;// 已售

    private String collectflag;
    private String collectcount;// 收藏量
    private String starscore;
    private String goodflag;

    private String content;
    private String buycontent;

    private String imgurlbig;
    private String imgurl;
    private String imgcount;

    private String regdate;
    private String lat;// 纬度
    private String lng;// 经度
    /**
     * Raw JSON array text for the attributes. It is kept after parsing, but its parsed form lives
     * in attributes, and that list is what getAttributeItems returns.
     */
    private String attributeItems;
    // 选择规格属性
    private String one_spec;// 属性1: 重量
    private String two_spec;// 属性2: 等级
    private String front_price;
    private String fenhong_percent;
    private String costprice;
    /**
     * Not read from JSON. It starts false and changes only through setCheck.
     */
    private boolean isCheck;

    /**
     * Filled in the same loop as imgItems from the same imgItems array, so index i in both lists
     * comes from the same JSON element.
     */
    private ArrayList<ImageItem> items = new ArrayList<>();

    private ArrayList<AttributeItems> attributes = new ArrayList<>();// 商品属性们

    private List<ImgItemsBean> imgItems = new ArrayList<>();// 规格图片

    private List<ImgItemsBean> img2Items = new ArrayList<>();// 详情图片

    /**
     * Starts empty and is replaced by a fresh list when activity_data is present, so
     * getActivity_data returns a non-null list after either constructor.
     */
    private ArrayList<BlogActivity> activity_data = new ArrayList<>();

    public String getFenhong_percent() {
        return fenhong_percent;
    }

    public String getMin_sendcount() {
        return min_sendcount;
    }

    public ArrayList<BlogActivity> getActivity_data() {
        return activity_data;
    }

    public String getLimitcount() {
        return limitcount;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getGift_score() {
        return gift_score;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public String getBuyercount() {
        return buyercount;
    }

    public String getFront_price() {
        return front_price;
    }

    public String getGood_unit() {
        return good_unit;
    }

    public String getSend_address() {
        return send_address;
    }

    public String getTags() {
        return tags;
    }

    public String getSalecontent() {
        return salecontent;
    }

    public String getOne_spec() {
        return one_spec;
    }

    public String getTwo_spec() {
        return two_spec;
    }

    public String getId() {
        return id;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQq() {
        return qq;
    }

    public String getFarmer_starscore() {
        return farmer_starscore;
    }

    public String getFarmer_replycount() {
        return farmer_replycount;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTypename() {
        return typename;
    }

    public String getSn() {
        return sn;
    }

    public String getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }

    public String getALevel() {
        return ALevel;
    }

    public String getOrganicflag() {
        return organicflag;
    }

    public String getIslamflag() {
        return islamflag;
    }

    public String getLeftcount() {
        return leftcount;
    }

    public String getTopkeytype() {
        return topkeytype;
    }

    public String getSaleflag() {
        return saleflag;
    }

    public String getTopflag() {
        return topflag;
    }

    public String getCheapflag() {
        return cheapflag;
    }

    public String getReturnflag() {
        return returnflag;
    }

    public String getDistance() {
        return distance;
    }

    public String getPrice() {
        return price;
    }

    public String getOldprice() {
        return oldprice;
    }

    public String getScore() {
        return score;
    }

    public String getScore_percent() {
        return score_percent;
    }

    public String getExpressfee() {
        return expressfee;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getReplycount() {
        return replycount;
    }

    public String getGoodcount() {
        return goodcount;
    }

    public String getSellcount() {
        return sellcount;
    }

    public String getCollectflag() {
        return collectflag;
    }

    public String getCollectcount() {
        return collectcount;
    }

    public String getStarscore() {
        return starscore;
    }

    public String getGoodflag() {
        return goodflag;
    }

    public String getContent() {
        return content;
    }

    public String getBuycontent() {
        return buycontent;
    }

    public String getImgurlbig() {
        return imgurlbig;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgcount() {
        return imgcount;
    }

    public String getRegdate() {
        return regdate;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Only goodflag, collectflag, replycount and goodcount among the parsed values have setters.
     * Every other parsed string is fixed once the object is constructed.
     */
    public void setGoodflag(String goodflag) {
        this.goodflag = goodflag;
    }

    public void setCollectflag(String collectflag) {
        this.collectflag = collectflag;
    }

    public void setReplycount(String replycount) {
        this.replycount = replycount;
    }

    public void setGoodcount(String goodcount) {
        this.goodcount = goodcount;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Returns the parsed attributes list, not the raw string field of the similar name. The field
     * itself is returned, so callers that add or remove elements change this Blog.
     */
    public ArrayList<AttributeItems> getAttributeItems() {
        return attributes;
    }

    public ArrayList<ImageItem> getItems() {
        return items;
    }

    public List<ImgItemsBean> getImgItems() {
        return imgItems;
    }

    public List<ImgItemsBean> getImg2Items() {
        return img2Items;
    }

    public String getCostprice() {
        return costprice;
    }


    /**
     * Leaves every string null and every list empty, the same state as the JSON constructor given
     * null.
     */
    public Blog() {

    }

    /**
     * 构造方法
     *
     * @param jsonObject 由服务器返回的数据data节点下获得的json对象
     * @throws DataParseException 数据解析失败时抛出此异常
     */
    public Blog(JSONObject jsonObject) throws DataParseException {
        // A null object is not an error: the fields stay null, the lists stay empty and nothing is
        // thrown.
        if (jsonObject != null) {
            try {

                good_unit = get(jsonObject, "good_unit");
                send_address = get(jsonObject, "send_address");
                tags = get(jsonObject, "tags");
                salecontent = get(jsonObject, "salecontent");

                id = get(jsonObject, "id");
                gift_score = get(jsonObject, "gift_score");
                blog_id = get(jsonObject, "blog_id");
                client_id = get(jsonObject, "client_id");
                nickname = get(jsonObject, "nickname");
                avatar = get(jsonObject, "avatar");
                address = get(jsonObject, "address");
                mobile = get(jsonObject, "mobile");
                limitcount = get(jsonObject, "limitcount");
                min_sendcount = get(jsonObject, "min_sendcount");
                qq = get(jsonObject, "qq");
                farmer_starscore = get(jsonObject, "farmer_starscore");
                farmer_replycount = get(jsonObject, "farmer_replycount");
                type = get(jsonObject, "type");
                name = get(jsonObject, "name");
                typename = get(jsonObject, "typename");
                unit = get(jsonObject, "unit");
                cheapflag = get(jsonObject, "cheapflag");
                distance = get(jsonObject, "distance");
                // Only score, price, oldprice and expressfee pass through formatAfterDot2. Similar
                // values such as front_price and costprice are stored exactly as returned.
                score = uuUtils.formatAfterDot2(get(jsonObject, "score"));
                score_percent = get(jsonObject, "score_percent");
                sn = get(jsonObject, "sn");
                weight = get(jsonObject, "weight");
                ALevel = get(jsonObject, "ALevel");
                organicflag = get(jsonObject, "organicflag");
                islamflag = get(jsonObject, "islamflag");
                leftcount = get(jsonObject, "leftcount");
                buyercount = get(jsonObject, "buyercount");
                topkeytype = get(jsonObject, "topkeytype");
                saleflag = get(jsonObject, "saleflag");
                topflag = get(jsonObject, "topflag");
                returnflag = get(jsonObject, "returnflag");
                price = uuUtils.formatAfterDot2(get(jsonObject, "price"));
                oldprice = uuUtils.formatAfterDot2(get(jsonObject, "oldprice"));
                expressfee = uuUtils.formatAfterDot2(get(jsonObject, "expressfee"));
                district_name = get(jsonObject, "district_name");
                replycount = get(jsonObject, "replycount");
                goodcount = get(jsonObject, "goodcount");

                sellcount = get(jsonObject, "sellcount");
                collectflag = get(jsonObject, "collectflag");
                collectcount = get(jsonObject, "collectcount");
                starscore = get(jsonObject, "starscore");
                goodflag = get(jsonObject, "goodflag");
                content = get(jsonObject, "content");
                buycontent = get(jsonObject, "buycontent");

                imgurlbig = get(jsonObject, "imgurlbig");

                imgurl = get(jsonObject, "imgurl");
                imgcount = get(jsonObject, "imgcount");
                regdate = get(jsonObject, "regdate");
                lat = get(jsonObject, "lat");
                lng = get(jsonObject, "lng");
                attributeItems = get(jsonObject, "attributeItems");

                one_spec = get(jsonObject, "one_spec");
                two_spec = get(jsonObject, "two_spec");
                front_price = get(jsonObject, "front_price");

                fenhong_percent = get(jsonObject, "fenhong_percent");
                costprice = get(jsonObject, "costprice");

                // These three keys are read as strings holding JSON array text and parsed below.
                // They are not kept as fields.
                String images1 = get(jsonObject, "imgItems");

                String images2 = get(jsonObject, "img2Items");

                String activityDataStr = get(jsonObject, "activity_data");

                // This key is tested with a null and empty check while the others use the base
                // class's isNull. A non-empty value must be a valid JSON array, or the
                // JSONException aborts the whole constructor.
                if (attributeItems != null && !attributeItems.isEmpty()) {
                    JSONArray jsons = new JSONArray(attributeItems);
                    for (int i = 0; i < jsons.length(); i++) {
                        // getJSONObject throws if an element is not an object, and the
                        // DataParseException that follows discards every list built so far.
                        JSONObject child = jsons.getJSONObject(i);
                        AttributeItems attr = new AttributeItems(child);
                        attributes.add(attr);
                    }
                }
                if (!isNull(images1)) {
                    JSONArray jsons = new JSONArray(images1);
                    for (int i = 0; i < jsons.length(); i++) {
                        JSONObject child = jsons.getJSONObject(i);
                        // Each element is parsed twice, into an ImageItem and, through Gson, into
                        // an ImgItemsBean. For example, an array of three objects gives items and
                        // imgItems three entries each, with index 1 in both built from the second
                        // object.
                        ImageItem item = new ImageItem(child);
                        items.add(item);

                        // Gson receives the element's JSON text, so ImgItemsBean fields are
                        // matched by Gson's naming rules. A new Gson instance is created per
                        // element.
                        imgItems.add(new Gson().fromJson(child.toString(), ImgItemsBean.class));

                    }

                }
                if (!isNull(images2)) {
                    JSONArray jsons = new JSONArray(images2);
                    for (int i = 0; i < jsons.length(); i++) {
                        JSONObject child = jsons.getJSONObject(i);
                        // The detail images get only the Gson form; no ImageItem list is built for
                        // them.
                        img2Items.add(new Gson().fromJson(child.toString(), ImgItemsBean.class));
                    }

                }

                if (!isNull(activityDataStr)) {
                    // BlogActivity catches its own JSONException, so a malformed activity object
                    // gives a partly filled entry instead of failing this Blog.
                    activity_data = new ArrayList<>();
                    JSONArray jsons = new JSONArray(activityDataStr);
                    for (int i = 0; i < jsons.length(); i++) {
                        JSONObject child = jsons.getJSONObject(i);
                        activity_data.add(new BlogActivity(child));
                    }
                }

                // Logging runs through the base class only after every list has been built, so the
                // logged text reflects the full parse.
                log_i(toString());
            } catch (JSONException e) {
                // Because the constructor throws here, a caller never holds a partly filled Blog.
                throw new DataParseException(e);
            }
        }
    }

    /**
     * Java serialization of a Blog also writes its lists, so ImageItem, AttributeItems,
     * ImgItemsBean and BlogActivity must themselves be serializable.
     */
    private static final long serialVersionUID = 1L;
}
