/*
 * Turns one JSON object into a product-detail record: dozens of string fields plus seven lists of
 * nested items, all filled in the constructor and then read or changed through getters and
 * setters. Plain values are read with the inherited get helper. price, oldprice, score and
 * expressfee are first passed through uuUtils.formatAfterDot2. Nested arrays arrive as strings and
 * are parsed again with JSONArray. Three lists are mapped with Gson, and the other four are built
 * through each item type's JSONObject constructor. Any JSONException raised along the way reaches
 * the caller as DataParseException.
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

/**
 * Java serialization of an instance also needs every item type held in its lists to be
 * serializable, or writing it fails with NotSerializableException.
 */
public class BlogDetail extends XtomObject implements Serializable {
    /**
     * These list initializers run before the constructor body, so the parse loops can add to them
     * directly. If a key is absent or the JSON object is null, the list stays empty rather than
     * null.
     */
    private List<AttributeItems> attributeItems = new ArrayList<>();
    private List<ImgItemsBean> imgItems = new ArrayList<>();
    private List<ImgItemsBean> img2Items = new ArrayList<>();
    private ArrayList<Type> tagItems = new ArrayList<Type>();//标签
    private ArrayList<ShippingServiceItem> shippingerviceItems = new ArrayList<>();
    private ArrayList<MerchantModel> merchantItems = new ArrayList<MerchantModel>();
    /**
     * min_num is never read from JSON, so it stays "10" unless setMin_num changes it.
     */
    private String min_num = "10";
    private ArrayList<BlogActivity> activity_data = new ArrayList<BlogActivity>();

    public String getGood_unit() {
        return good_unit;
    }
    public String getMin_sendcount() {
        return min_sendcount;
    }

    /**
     * Not filled by the constructor, so this returns the "10" default unless setMin_num was
     * called.
     */
    public String getMin_num() {
        return min_num;
    }

    public void setMin_num(String min_num) {
        this.min_num = min_num;
    }

    public String getLimitcount() {
        return limitcount;
    }

    public String getGift_score() {
        return gift_score;
    }

    public String getFront_price() {
        return front_price;
    }

    /**
     * Fills every field from jsonObject in one pass: scalars first, then the nested arrays. Only
     * JSONException is converted to DataParseException. Other runtime exceptions from Gson or the
     * item constructors leave here unchanged.
     */
    public BlogDetail(JSONObject jsonObject) throws DataParseException {
        // On null input the constructor returns before any parsing or logging. Every string field
        // stays null, the lists stay empty and min_num keeps "10".
        if (null == jsonObject) {
            return;
        }
        // One try covers the whole parse, so a failure in any nested array aborts the object.
        // Lists filled before the failure are lost with the object.
        try {
            qq = get(jsonObject, "qq");
            nickname = get(jsonObject, "nickname");
            avatar = get(jsonObject, "avatar");
            address = get(jsonObject, "address");
            mobile = get(jsonObject, "mobile");
            farmer_starscore = get(jsonObject, "farmer_starscore");
            farmer_replycount = get(jsonObject, "farmer_replycount");
            id = get(jsonObject, "id");
            role_id = get(jsonObject, "role_id");
            client_id = get(jsonObject, "client_id");
            keyid = get(jsonObject, "keyid");
            type = get(jsonObject, "type");
            name = get(jsonObject, "name");
            parent_typename = get(jsonObject, "parent_typename");
            typename = get(jsonObject, "typename");
            brand = get(jsonObject, "brand");
            limitcount = get(jsonObject, "limitcount");
            product = get(jsonObject, "product");
            material = get(jsonObject, "material");
            sn = get(jsonObject, "sn");
            weight = get(jsonObject, "weight");
            unit = get(jsonObject, "unit");
            good_unit = get(jsonObject, "good_unit");
            ALevel = get(jsonObject, "ALevel");
            organicflag = get(jsonObject, "organicflag");
            islamflag = get(jsonObject, "islamflag");
            days = get(jsonObject, "days");
            leftcount = get(jsonObject, "leftcount");
            topkeytype = get(jsonObject, "topkeytype");
            saleflag = get(jsonObject, "saleflag");
            removeflag = get(jsonObject, "removeflag");
            returnflag = get(jsonObject, "returnflag");
            topflag = get(jsonObject, "topflag");
            cheapflag = get(jsonObject, "cheapflag");
            gift_score = get(jsonObject, "gift_score");
            min_sendcount = get(jsonObject, "min_sendcount");
            // The four money and score values are stored formatted; score_percent below is stored
            // as read.
            price = uuUtils.formatAfterDot2(get(jsonObject, "price"));
            oldprice = uuUtils.formatAfterDot2(get(jsonObject, "oldprice"));
            score = uuUtils.formatAfterDot2(get(jsonObject, "score"));
            score_percent = get(jsonObject, "score_percent");
            expressfee = uuUtils.formatAfterDot2(get(jsonObject, "expressfee"));
            modid = get(jsonObject, "modid");
            district_name = get(jsonObject, "district_name");
            replycount = get(jsonObject, "replycount");
            goodcount = get(jsonObject, "goodcount");
            sellcount = get(jsonObject, "sellcount");
            collectcount = get(jsonObject, "collectcount");
            starscore = get(jsonObject, "starscore");
            starcount = get(jsonObject, "starcount");
            imgurlbig = get(jsonObject, "imgurlbig");
            imgurl = get(jsonObject, "imgurl");
            picurl = get(jsonObject, "picurl");
            picurlbig = get(jsonObject, "picurlbig");
            imgcount = get(jsonObject, "imgcount");
            img2count = get(jsonObject, "img2count");
            content = get(jsonObject, "content");
            buycontent = get(jsonObject, "buycontent");
            orderby = get(jsonObject, "orderby");
            regdate = get(jsonObject, "regdate");
            one_spec = get(jsonObject, "one_spec");
            two_spec = get(jsonObject, "two_spec");
            spec = get(jsonObject, "spec");
            enddate = get(jsonObject, "enddate");
            volume = get(jsonObject, "volume");
            collectflag = get(jsonObject, "collectflag");
            goodflag = get(jsonObject, "goodflag");
            orderflag = get(jsonObject, "orderflag");
            front_price = get(jsonObject, "front_price");

            // Nested arrays are fetched as strings through the same get helper and turned into
            // JSONArray only when needed below.
            String attri = get(jsonObject, "attributeItems");
            String images1 = get(jsonObject, "imgItems");
            String images2 = get(jsonObject, "img2Items");
            String shippingerviceItemsStr = get(jsonObject, "shippingerviceItems");
            String merchantItemsStr = get(jsonObject, "merchantItems");
            String tagItemsStr = get(jsonObject, "tagItems");
            String activityDataStr = get(jsonObject, "activity_data");
            // A list is parsed only when isNull does not flag its string. A non-flagged string
            // that is not a JSON array throws JSONException here, which ends up as
            // DataParseException.
            if (!isNull(attri)) {
                JSONArray jsons = new JSONArray(attri);
                for (int i = 0; i < jsons.length(); i++) {
                    // Each element must be a JSON object; getJSONObject throws JSONException for a
                    // number, string or nested array.
                    JSONObject child = jsons.getJSONObject(i);
                    // The child is turned back into text and mapped by Gson onto AttributeItems by
                    // field name, with a new Gson per element. For example, "[{...},{...}]" yields
                    // two entries in the same order.
                    attributeItems.add(new Gson().fromJson(child.toString(), AttributeItems.class));
                }
            }

            if (!isNull(images1)) {
                JSONArray jsons = new JSONArray(images1);
                for (int i = 0; i < jsons.length(); i++) {
                    JSONObject child = jsons.getJSONObject(i);
                    // Same Gson mapping as attributeItems, here onto ImgItemsBean.
                    imgItems.add(new Gson().fromJson(child.toString(), ImgItemsBean.class));
                }
            }
            if (!isNull(images2)) {
                JSONArray jsons = new JSONArray(images2);
                for (int i = 0; i < jsons.length(); i++) {
                    JSONObject child = jsons.getJSONObject(i);
                    // img2Items uses the same bean type as imgItems but is read from its own key.
                    img2Items.add(new Gson().fromJson(child.toString(), ImgItemsBean.class));
                }
            }

            if (!isNull(shippingerviceItemsStr)) {
                JSONArray jsons = new JSONArray(shippingerviceItemsStr);
                for (int i = 0; i < jsons.length(); i++) {
                    JSONObject child = jsons.getJSONObject(i);
                    // Unlike the Gson lists, these items are built by ShippingServiceItem's own
                    // JSONObject constructor.
                    shippingerviceItems.add(new ShippingServiceItem(child));
                }
            }

            if (!isNull(merchantItemsStr)) {
                JSONArray jsons = new JSONArray(merchantItemsStr);
                for (int i = 0; i < jsons.length(); i++) {
                    JSONObject child = jsons.getJSONObject(i);
                    // MerchantModel is likewise built from the JSONObject directly.
                    merchantItems.add(new MerchantModel(child));
                }
            }

            if (!isNull(tagItemsStr)) {
                // The list is replaced with a new one before filling. During construction this is
                // still empty, like the initial list.
                tagItems = new ArrayList<>();
                JSONArray jsons = new JSONArray(tagItemsStr);
                for (int i = 0; i < jsons.length(); i++) {
                    JSONObject child = jsons.getJSONObject(i);
                    tagItems.add(new Type(child));
                }
            }

            if (!isNull(activityDataStr)) {
                // activity_data is replaced and filled the same way as tagItems, through
                // BlogActivity's constructor.
                activity_data = new ArrayList<>();
                JSONArray jsons = new JSONArray(activityDataStr);
                for (int i = 0; i < jsons.length(); i++) {
                    JSONObject child = jsons.getJSONObject(i);
                    activity_data.add(new BlogActivity(child));
                }
            }
            // Logs only after every field and list is filled, so the logged text reflects the
            // finished object.
            log_i(toString());
        } catch (JSONException e) {
            throw new DataParseException(e);
        }
    }

    /**
     * The scalar fields have no initializers. They are only set by the constructor or by setters,
     * so after a null JSON object they are all null.
     */
    private String qq;
    private String nickname;
    private String avatar;
    private String address;
    private String mobile;
    private String farmer_starscore;
    private String farmer_replycount;
    private String id;
    private String role_id;
    private String client_id;
    private String keyid;
    private String type;

    private String name;
    private String parent_typename;
    private String typename;
    private String brand;
    private String limitcount;

    private String product;
    private String material;
    private String sn;
    private String weight;
    private String unit;
    private String good_unit;

    private String ALevel;
    private String organicflag;
    private String islamflag;
    private String days;
    private String leftcount;

    private String topkeytype;
    private String saleflag;
    private String removeflag;
    private String returnflag;
    private String topflag;
    private String cheapflag;
    /**
     * gift_score has a getter but no setter, so only the constructor sets it.
     */
    private String gift_score;
    /*商品最小起售数量*/
    private String min_sendcount;


    private String price;   // 现价
    private String oldprice;  // 原价
    private String score;       // 积分
    /**
     * Not formatted by the constructor, unlike score.
     */
    private String score_percent; // 积分抵扣百分比
    private String expressfee;  // 运费
    private String modid;
    private String district_name;
    private String replycount;
    private String goodcount;
    private String sellcount;
    private String collectcount;
    private String starscore;
    private String starcount;

    private String imgurlbig;
    private String imgurl;
    private String picurl;
    private String picurlbig;
    private String imgcount;
    private String img2count;
    private String content;  // 商品内容详情
    private String buycontent;
    private String orderby;
    private String regdate;

    private String one_spec;
    private String two_spec;
    private String spec;
    private String enddate;
    private String volume;
    private String collectflag;
    private String goodflag;
    private String orderflag;

    private String front_price;


    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFarmer_starscore() {
        return farmer_starscore;
    }

    public void setFarmer_starscore(String farmer_starscore) {
        this.farmer_starscore = farmer_starscore;
    }

    public String getFarmer_replycount() {
        return farmer_replycount;
    }

    public void setFarmer_replycount(String farmer_replycount) {
        this.farmer_replycount = farmer_replycount;
    }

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

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_typename() {
        return parent_typename;
    }

    public void setParent_typename(String parent_typename) {
        this.parent_typename = parent_typename;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getALevel() {
        return ALevel;
    }

    public void setALevel(String ALevel) {
        this.ALevel = ALevel;
    }

    public String getOrganicflag() {
        return organicflag;
    }

    public void setOrganicflag(String organicflag) {
        this.organicflag = organicflag;
    }

    public String getIslamflag() {
        return islamflag;
    }

    public void setIslamflag(String islamflag) {
        this.islamflag = islamflag;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getLeftcount() {
        return leftcount;
    }

    public void setLeftcount(String leftcount) {
        this.leftcount = leftcount;
    }

    public String getTopkeytype() {
        return topkeytype;
    }

    public void setTopkeytype(String topkeytype) {
        this.topkeytype = topkeytype;
    }

    public String getSaleflag() {
        return saleflag;
    }

    public void setSaleflag(String saleflag) {
        this.saleflag = saleflag;
    }

    public String getRemoveflag() {
        return removeflag;
    }

    public void setRemoveflag(String removeflag) {
        this.removeflag = removeflag;
    }

    public String getReturnflag() {
        return returnflag;
    }

    public void setReturnflag(String returnflag) {
        this.returnflag = returnflag;
    }

    public String getTopflag() {
        return topflag;
    }

    public void setTopflag(String topflag) {
        this.topflag = topflag;
    }

    public String getCheapflag() {
        return cheapflag;
    }

    public void setCheapflag(String cheapflag) {
        this.cheapflag = cheapflag;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stores the value as given. Only the constructor applies formatAfterDot2 to price.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldprice() {
        return oldprice;
    }

    /**
     * Stored unformatted, unlike the constructor path.
     */
    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public String getScore() {
        return score;
    }

    /**
     * Applies the same formatAfterDot2 step as the constructor, so scores set here match scores
     * read from JSON.
     */
    public void setScore(String score) {
        this.score = uuUtils.formatAfterDot2(score);
    }

    public String getScore_percent() {
        return score_percent;
    }

    public void setScore_percent(String score_percent) {
        this.score_percent = score_percent;
    }

    public String getExpressfee() {
        return expressfee;
    }

    /**
     * Stored as given, without the formatting the constructor applies to expressfee.
     */
    public void setExpressfee(String expressfee) {
        this.expressfee = expressfee;
    }

    public String getModid() {
        return modid;
    }

    public void setModid(String modid) {
        this.modid = modid;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getReplycount() {
        return replycount;
    }

    public void setReplycount(String replycount) {
        this.replycount = replycount;
    }

    public String getGoodcount() {
        return goodcount;
    }

    public void setGoodcount(String goodcount) {
        this.goodcount = goodcount;
    }

    public String getSellcount() {
        return sellcount;
    }

    public void setSellcount(String sellcount) {
        this.sellcount = sellcount;
    }

    public String getCollectcount() {
        return collectcount;
    }

    public void setCollectcount(String collectcount) {
        this.collectcount = collectcount;
    }

    public String getStarscore() {
        return starscore;
    }

    public void setStarscore(String starscore) {
        this.starscore = starscore;
    }

    public String getStarcount() {
        return starcount;
    }

    public void setStarcount(String starcount) {
        this.starcount = starcount;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurlbig() {
        return imgurlbig;
    }

    public void setImgurlbig(String imgurlbig) {
        this.imgurlbig = imgurlbig;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPicurlbig() {
        return picurlbig;
    }

    public void setPicurlbig(String picurlbig) {
        this.picurlbig = picurlbig;
    }

    public String getImgcount() {
        return imgcount;
    }

    public void setImgcount(String imgcount) {
        this.imgcount = imgcount;
    }

    /**
     * img2count has no setter, so only the constructor sets it.
     */
    public String getImg2count() {
        return img2count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBuycontent() {
        return buycontent;
    }

    public void setBuycontent(String buycontent) {
        this.buycontent = buycontent;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getOne_spec() {
        return one_spec;
    }

    public void setOne_spec(String one_spec) {
        this.one_spec = one_spec;
    }

    public String getTwo_spec() {
        return two_spec;
    }

    public void setTwo_spec(String two_spec) {
        this.two_spec = two_spec;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }


    /**
     * Returns the live list, not a copy; callers that add or remove items change this object.
     */
    public List<AttributeItems> getAttributeItems() {
        return attributeItems;
    }

    /**
     * Replaces the reference. Passing null makes the getter return null instead of an empty list.
     */
    public void setAttributeItems(List<AttributeItems> attributeItems) {
        this.attributeItems = attributeItems;
    }

    public List<ImgItemsBean> getImg2Items() {
        return img2Items;
    }

    /**
     * The string argument is not read. The call only replaces img2Items with a new empty list.
     */
    public void setImg2Items(String img2Items) {
        this.img2Items = new ArrayList<>();
    }

    /**
     * The argument must be an ArrayList or null; any other List implementation throws
     * ClassCastException at this cast.
     */
    public void setImg2Items(List<ImgItemsBean> img2Items) {
        this.img2Items = (ArrayList<ImgItemsBean>) img2Items;
    }

    public String getCollectflag() {
        return collectflag;
    }

    public void setCollectflag(String collectflag) {
        this.collectflag = collectflag;
    }

    public String getGoodflag() {
        return goodflag;
    }

    public void setGoodflag(String goodflag) {
        this.goodflag = goodflag;
    }


    public List<ImgItemsBean> getImgItems() {
        return imgItems;
    }

    /**
     * Stores the given list itself, so later changes by the caller show through getImgItems.
     */
    public void setImgItems(ArrayList<ImgItemsBean> imgItems) {
        this.imgItems = imgItems;
    }

    /**
     * Returns the live list, as do the tag, merchant and activity getters below.
     */
    public ArrayList<ShippingServiceItem> getShippingerviceItems() {
        return shippingerviceItems;
    }


    public String getRole_id() {
        return role_id;
    }

    public String getOrderflag() {
        return orderflag;
    }

    /**
     * Holds the list built in the constructor, or an empty one if tagItems was absent.
     */
    public ArrayList<Type> getTagItems() {
        return tagItems;
    }
    public ArrayList<MerchantModel> getMerchantItems() {
        return merchantItems;
    }

    public ArrayList<BlogActivity> getActivity_data() {
        return activity_data;
    }
}
