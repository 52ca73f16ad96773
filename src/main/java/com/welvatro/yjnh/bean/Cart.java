/*
 * Parses one seller's block of a shopping-cart JSON response into a Cart that holds the seller's
 * name, id, total fee and a list of ChildItem goods. The Cart constructor reads its own fields
 * first. It then builds a ChildItem for each element of "childItems" and copies the seller id and
 * name onto it, because the child constructor does not read those keys. Both classes carry check
 * flags that start false and change only through setters, never from JSON. A JSONException raised
 * anywhere in parsing is rethrown as DataParseException.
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

public class Cart extends XtomObject implements Serializable {

    private static final long serialVersionUID = 1L;
    private String seller_name;
    private String seller_id;
    private String total_fee;
    /**
     * Selection state kept next to the parsed data; it is not read from JSON, so every newly
     * parsed Cart starts unchecked.
     */
    private boolean isCheck = false;
    /**
     * Created eagerly, so getChildItems returns an empty list rather than null when the JSON is
     * null or has no "childItems".
     */
    private ArrayList<ChildItem> childs = new ArrayList<ChildItem>();

    /**
     * A null argument leaves every string field null and the child list empty, without throwing.
     */
    public Cart(JSONObject jsonObject) throws DataParseException {
        if (jsonObject != null) {
            try {
                seller_name = get(jsonObject, "seller_name");
                seller_id =get(jsonObject,"seller_id");
                total_fee =get(jsonObject,"total_fee");
                // org.json's isNull is true both for a missing key and for an explicit JSON null.
                // The second test passes the string form through the inherited isNull before
                // getJSONArray is called, and getJSONArray throws JSONException if the value is
                // present but is not an array.
                if (!jsonObject.isNull("childItems") && !isNull(jsonObject.getString("childItems"))) {
                    JSONArray jsons = jsonObject.getJSONArray("childItems");
                    for (int i = 0; i < jsons.length(); i++) {
                        JSONObject child = jsons.getJSONObject(i);
                        ChildItem item = new ChildItem(child);
                        // seller_id and seller_name are assigned above, so this order must stay;
                        // running the loop before those assignments would copy nulls into every
                        // item.
                        item.setSeller_id(seller_id);
                        item.setSeller_name(seller_name);
                        childs.add(item);
                    }
                }
                log_i(toString());
            } catch (JSONException e) {
                throw new DataParseException(e);
            }
        }

    }

    public String getseller_id() {
        return seller_id;
    }

    public String getseller_name() {
        return seller_name;
    }

    public String gettotal_fee() {
        return total_fee;
    }

    public boolean getChecked() {
        return this.isCheck;
    }

    public void setChecked(boolean value) {
        this.isCheck = value;
    }

    /**
     * Returns the live list, so adding, removing or reordering items through it changes this Cart.
     */
    public ArrayList<ChildItem> getChildItems() {
        return childs;
    }

    /**
     * As a non-static inner class, each ChildItem holds a reference to the Cart that created it.
     * It must therefore be built from inside Cart or as cart.new ChildItem(json), and serializing
     * an item also serializes that Cart.
     */
    public class ChildItem extends XtomObject implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;// 商品ID
        private String client_id;// 卖家id
        private String keyid;//购物车id
        private String name;// 商品名称
        private String imgurl;// 商品列表图路径
        private String imgurlbig;// 商品大图路径
        private String price;// 商品单价
        private String old_price;//商品老单价
        private String unit;// 商品单位
        private String buycount;// 购买数量
        private String subtotal;//	string	价格小计
        private String regdate;//	string	加入购物车时间
        private String expressfee;//快递费
        private String enddate;// 商品过期时间
        /**
         * isChecked and isSellerChecked are view state only; the constructor sets neither, so both
         * start false.
         */
        private boolean isChecked = false;
        private boolean isSellerChecked = false;
        private String score;//积分
        private String specid;//加入购物车的商品规格
        private String one_spec;//加入购物车的商品第一个规格
        private String two_spec;//加入购物车的商品第二个规格
        private String one_specname;//第一个规格名
        private String two_specname;//第二个规格名
        private String seller_id;

        public String getOld_price() {
            return old_price;
        }

        public String getSpecid() {
            return specid;
        }

        public String getOne_spec() {
            return one_spec;
        }

        public String getTwo_spec() {
            return two_spec;
        }

        public String getOne_specname() {
            return one_specname;
        }

        public String getTwo_specname() {
            return two_specname;
        }

        private String seller_name;

        public void setSellerChecked(boolean isSellerChecked) {
            this.isSellerChecked = isSellerChecked;
        }

        public boolean isSellerChecked() {
            return this.isSellerChecked;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        /**
         * price, old_price, subtotal and score pass through uuUtils.formatAfterDot2 while parsing;
         * every other field is stored as get returns it. seller_id and seller_name are left for
         * the enclosing Cart to fill in after construction.
         */
        public ChildItem(JSONObject jsonObject) throws DataParseException {
            if (jsonObject != null) {
                try {
                    id = get(jsonObject, "id");
                    client_id = get(jsonObject, "client_id");
                    keyid = get(jsonObject, "keyid");
                    name = get(jsonObject, "name");
                    imgurl = get(jsonObject, "imgurl");
                    imgurlbig = get(jsonObject, "imgurlbig");
                    price = uuUtils.formatAfterDot2(get(jsonObject, "price"));
                    old_price = uuUtils.formatAfterDot2(get(jsonObject, "old_price"));
                    unit = get(jsonObject, "unit");
                    buycount = get(jsonObject, "buycount");
                    subtotal = uuUtils.formatAfterDot2(get(jsonObject, "subtotal"));
                    regdate = get(jsonObject, "regdate");
                    expressfee = get(jsonObject, "expressfee");
                    enddate = get(jsonObject, "enddate");
                    score = uuUtils.formatAfterDot2(get(jsonObject, "score"));
                    specid = get(jsonObject, "specid");
                    one_spec = get(jsonObject, "one_spec");
                    two_spec = get(jsonObject, "two_spec");
                    one_specname = get(jsonObject, "one_specname");
                    two_specname = get(jsonObject, "two_specname");
                    log_i(toString());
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

        public String getKeyid() {
            return keyid;
        }

        public String getName() {
            return name;
        }

        public String getExpressfee() {
            return expressfee;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getImgurlbig() {
            return imgurlbig;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getBuycount() {
            return buycount;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public String getRegdate() {
            return regdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getScore() {
            return score;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Changes only the stored count; subtotal here and total_fee on the Cart keep the values
         * parsed from JSON.
         */
        public void setBuycount(String buycount) {
            this.buycount = buycount;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

    }

}
