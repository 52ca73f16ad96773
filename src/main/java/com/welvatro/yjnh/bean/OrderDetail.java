/*
 * Holds one order and its line items as plain string properties, with the items kept as a list of
 * the nested item type on the order. Every value is stored as a String, including amounts, counts,
 * flags and dates, so callers parse anything numeric or date-like themselves. Setters for fee
 * fields pass their input through uuUtils.formatAfterDot2 before storing it, while every other
 * setter stores its argument unchanged. Getters never transform anything, so a fee field holds the
 * formatted form only when it was written through its setter.
 */
package com.welvatro.yjnh.bean;

import com.android.uu.utils.uuUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Declared Serializable with no explicit serialVersionUID, so the runtime derives one from the
 * class shape and adding, removing or retyping a member changes it.
 */
public class OrderDetail implements Serializable {

    /**
     * Order identifier kept as a string; this class applies no conversion or validation to it or
     * to any other field.
     */
    private String id;
    private String bill_sn;
    private String client_id;
    private String pay_client_id;
    /**
     * keytype through returnflag are coded state values kept as raw strings; nothing here attaches
     * meaning to them or checks their contents, so any comparison must use the exact string the
     * source supplies.
     */
    private String keytype;
    private String confirmtype;
    private String payflag;
    private String other_payflag;
    private String tradetype;
    private String sendflag;
    private String statetype;
    private String returnflag;
    /**
     * Recipient contact fields are stored exactly as supplied, with no trimming and no format
     * check on phone, address, personal_id or zipcode.
     */
    private String consignee;
    private String phone;
    private String address;
    private String personal_id;
    private String zipcode;
    /**
     * The five fee fields from here to score_fee are the only order-level fields whose setters
     * reformat their input before storing it.
     */
    private String goods_fee;
    private String addition_fee;
    private String shipping_fee;
    private String total_fee;
    private String score_fee;
    private String costcode;
    private String memo;
    private String shipping_name;
    private String shipping_num;
    /**
     * All date fields are plain strings in whatever format the source provides; no parsing happens
     * here and no order between them is enforced, so senddate is not checked against buydate, nor
     * recvdate against senddate.
     */
    private String startdate;
    private String regdate;
    private String buydate;
    private String senddate;
    private String recvdate;
    private String expect_senddate;
    private String alipay;
    /**
     * additionItems is a single string rather than a list, unlike childItems below.
     */
    private String additionItems;
    private String return_enable;
    /**
     * Line items of this order; null until setChildItems is called, and held by reference rather
     * than copied.
     */
    private List<ChildItemsBean> childItems;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBill_sn() {
        return bill_sn;
    }

    public void setBill_sn(String bill_sn) {
        this.bill_sn = bill_sn;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getPay_client_id() {
        return pay_client_id;
    }

    public void setPay_client_id(String pay_client_id) {
        this.pay_client_id = pay_client_id;
    }

    public String getKeytype() {
        return keytype;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public String getConfirmtype() {
        return confirmtype;
    }

    public void setConfirmtype(String confirmtype) {
        this.confirmtype = confirmtype;
    }

    public String getPayflag() {
        return payflag;
    }

    public void setPayflag(String payflag) {
        this.payflag = payflag;
    }

    public String getOther_payflag() {
        return other_payflag;
    }

    public void setOther_payflag(String other_payflag) {
        this.other_payflag = other_payflag;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getSendflag() {
        return sendflag;
    }

    public void setSendflag(String sendflag) {
        this.sendflag = sendflag;
    }

    public String getStatetype() {
        return statetype;
    }

    public void setStatetype(String statetype) {
        this.statetype = statetype;
    }

    public String getReturnflag() {
        return returnflag;
    }

    public void setReturnflag(String returnflag) {
        this.returnflag = returnflag;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPersonal_id() {
        return personal_id;
    }

    public void setPersonal_id(String personal_id) {
        this.personal_id = personal_id;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getGoods_fee() {
        return goods_fee;
    }

    public void setGoods_fee(String goods_fee) {
        // Stores the result of uuUtils.formatAfterDot2, not the argument itself; whatever that
        // call returns for null or non-numeric input is what getGoods_fee later yields.
        this.goods_fee = uuUtils.formatAfterDot2(goods_fee);
    }

    public String getAddition_fee() {
        return addition_fee;
    }

    public void setAddition_fee(String addition_fee) {
        // Same formatting as goods_fee, so reading addition_fee back returns the formatted value,
        // not the raw input.
        this.addition_fee = uuUtils.formatAfterDot2(addition_fee);
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        // shipping_fee is formatted in the same way; no other field is touched by this setter.
        this.shipping_fee = uuUtils.formatAfterDot2(shipping_fee);
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        // total_fee is formatted on its own and is never recomputed from goods_fee, addition_fee
        // and shipping_fee, so nothing here guarantees the parts add up to it.
        this.total_fee = uuUtils.formatAfterDot2(total_fee);
    }

    public String getScore_fee() {
        return score_fee;
    }

    public void setScore_fee(String score_fee) {
        // score_fee passes through the same formatting call as the money fees.
        this.score_fee = uuUtils.formatAfterDot2(score_fee);
    }

    public String getCostcode() {
        return costcode;
    }

    public void setCostcode(String costcode) {
        this.costcode = costcode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_num() {
        return shipping_num;
    }

    public void setShipping_num(String shipping_num) {
        this.shipping_num = shipping_num;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getBuydate() {
        return buydate;
    }

    public void setBuydate(String buydate) {
        this.buydate = buydate;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getRecvdate() {
        return recvdate;
    }

    public void setRecvdate(String recvdate) {
        this.recvdate = recvdate;
    }

    public String getExpect_senddate() {
        return expect_senddate;
    }

    public void setExpect_senddate(String expect_senddate) {
        this.expect_senddate = expect_senddate;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getAdditionItems() {
        return additionItems;
    }

    public void setAdditionItems(String additionItems) {
        this.additionItems = additionItems;
    }

    public String getReturn_enable() {
        return return_enable;
    }

    public void setReturn_enable(String return_enable) {
        this.return_enable = return_enable;
    }

    public List<ChildItemsBean> getChildItems() {
        // Returns the stored list itself, so changes a caller makes to it are visible through this
        // order.
        return childItems;
    }

    public void setChildItems(List<ChildItemsBean> childItems) {
        // Keeps the caller's list without copying; a later change to that list changes this
        // order's items as well.
        this.childItems = childItems;
    }

    /**
     * Static nested type, so an item holds no hidden reference to an OrderDetail instance and can
     * be created and kept on its own.
     */
    public static class ChildItemsBean {

        private String id;
        /**
         * bill_id, client_id and seller_id are plain strings; nothing here checks them against the
         * enclosing order's id or client_id.
         */
        private String bill_id;
        private String client_id;
        private String blog_id;
        private String specid;
        private String addition_ids;
        /**
         * Per-item money fields: addition_fee, expressfee and shipping_fee are formatted in their
         * setters, while price and score are stored unchanged.
         */
        private String addition_fee;
        private String reply_id;
        private String name;
        private String price;
        private String score;
        private String score_percent;
        /**
         * buycount is a string, so any quantity arithmetic needs parsing by the caller, and an
         * empty or non-numeric value is not rejected here.
         */
        private String buycount;
        private String expressfee;
        private String shipping_fee;
        private String itemtype;
        private String confirmtype;
        private String servicetype;
        private String replytype;
        private String regdate;
        private String applydate;
        private String handledate;
        private String memo;
        private String shipping_name;
        private String shipping_num;
        /**
         * Four numbered image slots, each with a matching big variant, plus the unnumbered imgurl
         * and imgurlbig pair further down; every slot is independent and any of them may be null.
         */
        private String imgurl0;
        private String imgurl0big;
        private String imgurl1;
        private String imgurl1big;
        private String imgurl2;
        private String imgurl2big;
        private String imgurl3;
        private String imgurl3big;
        /**
         * Up to two specification values, each paired with a name: one_spec goes with one_specname
         * and two_spec with two_specname.
         */
        private String one_spec;
        private String two_spec;
        private String one_specname;
        private String two_specname;
        private String type;
        private String imgurlbig;
        private String imgurl;
        private String seller_id;
        private String returnflag;
        private String days;

        /**
         * reason and description are free text stored as given, with no link to the other item
         * fields.
         */
        private String reason;
        private String description;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBill_id() {
            return bill_id;
        }

        public void setBill_id(String bill_id) {
            this.bill_id = bill_id;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public String getBlog_id() {
            return blog_id;
        }

        public void setBlog_id(String blog_id) {
            this.blog_id = blog_id;
        }

        public String getSpecid() {
            return specid;
        }

        public void setSpecid(String specid) {
            this.specid = specid;
        }

        public String getAddition_ids() {
            return addition_ids;
        }

        public void setAddition_ids(String addition_ids) {
            this.addition_ids = addition_ids;
        }

        public String getAddition_fee() {
            return addition_fee;
        }

        public void setAddition_fee(String addition_fee) {
            // Per-item addition fee, separate from the order-level one, but it passes through the
            // same uuUtils.formatAfterDot2 call before being stored.
            this.addition_fee = uuUtils.formatAfterDot2(addition_fee);
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            // price is stored as given, without the formatting the fee setters apply, so its
            // string form may differ from that of the fee values shown beside it.
            this.price = price;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            // score is stored unchanged, unlike the order-level score_fee.
            this.score = score;
        }

        public String getScore_percent() {
            return score_percent;
        }

        public void setScore_percent(String score_percent) {
            this.score_percent = score_percent;
        }

        public String getBuycount() {
            return buycount;
        }

        public void setBuycount(String buycount) {
            this.buycount = buycount;
        }

        public String getExpressfee() {
            return expressfee;
        }

        public void setExpressfee(String expressfee) {
            // expressfee is formatted before storing, like the other item fees.
            this.expressfee = uuUtils.formatAfterDot2(expressfee);
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            // Item shipping_fee is formatted on its own; it is not summed into the order-level
            // shipping_fee here.
            this.shipping_fee = uuUtils.formatAfterDot2(shipping_fee);
        }

        public String getItemtype() {
            return itemtype;
        }

        public void setItemtype(String itemtype) {
            this.itemtype = itemtype;
        }

        public String getConfirmtype() {
            return confirmtype;
        }

        public void setConfirmtype(String confirmtype) {
            this.confirmtype = confirmtype;
        }

        public String getServicetype() {
            return servicetype;
        }

        public void setServicetype(String servicetype) {
            this.servicetype = servicetype;
        }

        public String getReplytype() {
            return replytype;
        }

        public void setReplytype(String replytype) {
            this.replytype = replytype;
        }

        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public String getApplydate() {
            return applydate;
        }

        public void setApplydate(String applydate) {
            this.applydate = applydate;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getHandledate() {
            return handledate;
        }

        public void setHandledate(String handledate) {
            this.handledate = handledate;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public String getShipping_num() {
            return shipping_num;
        }

        public void setShipping_num(String shipping_num) {
            this.shipping_num = shipping_num;
        }

        public String getImgurl0() {
            return imgurl0;
        }

        public void setImgurl0(String imgurl0) {
            this.imgurl0 = imgurl0;
        }

        public String getImgurl0big() {
            return imgurl0big;
        }

        public void setImgurl0big(String imgurl0big) {
            this.imgurl0big = imgurl0big;
        }

        public String getImgurl1() {
            return imgurl1;
        }

        public void setImgurl1(String imgurl1) {
            this.imgurl1 = imgurl1;
        }

        public String getImgurl1big() {
            return imgurl1big;
        }

        public void setImgurl1big(String imgurl1big) {
            this.imgurl1big = imgurl1big;
        }

        public String getImgurl2() {
            return imgurl2;
        }

        public void setImgurl2(String imgurl2) {
            this.imgurl2 = imgurl2;
        }

        public String getImgurl2big() {
            return imgurl2big;
        }

        public void setImgurl2big(String imgurl2big) {
            this.imgurl2big = imgurl2big;
        }

        public String getImgurl3() {
            return imgurl3;
        }

        public void setImgurl3(String imgurl3) {
            this.imgurl3 = imgurl3;
        }

        public String getImgurl3big() {
            return imgurl3big;
        }

        public void setImgurl3big(String imgurl3big) {
            this.imgurl3big = imgurl3big;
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

        public String getOne_specname() {
            return one_specname;
        }

        public void setOne_specname(String one_specname) {
            this.one_specname = one_specname;
        }

        public String getTwo_specname() {
            return two_specname;
        }

        public void setTwo_specname(String two_specname) {
            this.two_specname = two_specname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public String getReturnflag() {
            return returnflag;
        }

        public void setReturnflag(String returnflag) {
            this.returnflag = returnflag;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }
    }
}
