package com.welvatro.yjnh.bean;

/**
 * Codes are plain ints and are not declared in order: UPDATE_INFO (5) comes after NEW_CUSTOM_BLOG
 * (6), and 10 to 15 are not used. Check every existing value before adding a code, since an int
 * constant carries nothing beyond its number.
 */
public class EventBusConfig {
	public static final int USER = 1; // 用户登录获取个个信息
	public static final int PUSH_CID = 2; // 绑定推送的cid
	public static final int CLIENT_FREEZE = 3; // 账户被冻结
	public static final int NEW_MSG = 4; // 新消息通知
	public static final int NEW_CUSTOM_BLOG = 6; // 新定制微博
	public static final int UPDATE_INFO = 5; // 个人信息改变
	public static final int NEW_GOODS = 7; // 新商品
	public static final int UPDATE_ORDER = 8; // 订单数据改变
	public static final int UPDATE_FARMER_ADDRESS = 9; // 收货位置改变
	public static final int UPDATE_BLOG = 16; // 微反改变
	public static final int UPDATE_REPLY_ADD = 17; // 回复添加
	public static final int UPDATE_REPLY_REMOVE = 18; // 回复删除 
	public static final int UPDATE_CART = 19;// 购物车更改
	public static final int AUTH_INFO = 19;// 认证消息
	public static final int UPDATE_PRODUCTION = 20;//修改产品预收
	public static final int ACTIVE_INFO = 22;//活动选中
	public static final int UPDATE_SUBSCRIPTION = 23;//订购页面返回
	public static final int UPDATE_FLOW = 24;//刷新农满流水
	public static final int USER_UPDATE = 25;//刷新用户信息
	public static final int NEIGHBOR_GOOD = 32;//邻居信息
	public static final int CANCEL_SUBSCRIPTION = 33;//取消订购
	public static final int NEW_ARTICAL = 34;//新文章
	public static final int EDIT = 35;//编辑更改
	public static final int UPDATE_SUBSCRIPTION_ADD = 36;//订购新增
	public static final int USER_CERTIFICATION_HAND = 37;//手动认证
	public static final int CREDIT_REPAYWAY_SET = 38;//还款方式修改
	public static final int CREDIT_REPAY = 39;//还款
}
