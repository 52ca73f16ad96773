/*
 * Holds one return or exchange line for a farmer's order as string fields, with one getter and
 * setter per field and no parsing or checks between them. Only four setters change their input:
 * the addition fee, price, express fee and shipping fee setters pass it through
 * uuUtils.formatAfterDot2; all the others store the argument as given. Unlike FarmerOrder, the
 * class does not implement Serializable, so instances cannot go through Java serialization.
 */
package com.welvatro.yjnh.bean;

import com.android.uu.utils.uuUtils;

/**
 * 农人退货单
 */
public class FarmerReturnOrder  {
    /**
     * id identifies this return line itself; bill_id and bill_sn both point to the parent order
     * and are set separately, so nothing keeps them consistent with each other.
     */
    private String id;
    private String bill_id; //   订单ID
    private String bill_sn; //   订单号
    private String client_id; //   用户ID
    private String blog_id; // 商品ID
    private String specid; // 规格ID，
    private String addition_ids; //  规格加料ID
    private String addition_fee; //  规格加料费用
    private String reply_id; //   评价ID
    private String name; //  商品名称，以此传递，历史信息
    private String price; //    商品单价
    /**
     * score and score_percent go in and out unchanged, so their text is not normalized the way the
     * fee fields below are.
     */
    private String score; //   赠送积分
    private String score_percent; //  从属表-积分折算百分比
    private String buycount; // 购买数量
    private String expressfee; // 商品运费
    private String shipping_fee; // 运输表-费用
    /**
     * The type, confirmation, service and reply codes are Strings, so tests must compare text such
     * as "1".equals(getServicetype()); a field that was never set is null and matches no code.
     */
    private String itemtype; // 商品类型：0＝实物 1＝虚拟 2＝拍卖
    private String confirmtype; // 确认收货：0＝未确认，1＝系统自动确认，2＝消费者确认，
    private String servicetype; // 服务类型：0＝什么都不做，1＝退货，2＝换货
    private String replytype; // 评价状态：0未评价、1已保存、2已评价
    private String regdate; // 下单日期 ,时间
    private String applydate; // 申请日期，时间
    private String reason; //  申请原因
    private String description; //   说明
    private String handledate; // 处理时间
    /**
     * imgItems holds its own string and is never parsed here. It has no link to the
     * imgurl0..imgurl3 fields, which are filled only through their own setters.
     */
    private String imgItems;
    /**
     * Each numbered picture slot has a plain and a "big" URL set on its own, so either one of a
     * pair may be null.
     */
    private String imgurl0;
    private String imgurl0big;
    private String imgurl1;
    private String imgurl1big;
    private String imgurl2;
    private String imgurl2big;
    private String imgurl3;
    private String imgurl3big;
    private String memo; //   成功后，商家留言
    private String shipping_name; // 配送方式名称
    private String shipping_num; // 配送单号
    private String one_spec; //  规格参数1型
    private String two_spec; // 规格参数2型
    private String one_specname; //  规格参数1型
    private String two_specname; // 规格参数2型
    private String imgurl;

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
        // Stores the formatted value rather than the argument; the same pattern holds for
        // setPrice, setExpressfee and setShipping_fee.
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
        // The unit price is formatted on its own and no line total is derived from it, so price
        // times buycount must be computed by the caller, after parsing both strings.
        this.price = uuUtils.formatAfterDot2(price);
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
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
        this.expressfee = uuUtils.formatAfterDot2(expressfee);
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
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
        // The shipping name and number here are stored as given, without the null handling that
        // FarmerOrder applies to its order-level shipping fields.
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

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgItems() {
        return imgItems;
    }

    /**
     * Replaces imgItems as a whole; the numbered image fields stay as they were.
     */
    public void setImgItems(String imgItems) {
        this.imgItems = imgItems;
    }
}
