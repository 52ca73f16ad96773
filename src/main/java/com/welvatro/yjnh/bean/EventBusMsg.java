package com.welvatro.yjnh.bean;

/**
 * EventBus 消息<br>
 * type 见 {@link EventBusConfig}: 1 登录状态改变(user 为登录用户, 退出时为 null), 2 绑定推送 cid, 3 账户被冻结,
 * 4 新消息, 5 个人信息改变, 6 新定制微博, 7 新商品, 8 订单改变, 9 收货位置改变, 16 微博改变,
 * 17/18 回复添加/删除, 19 购物车/认证, 20 修改产品, 22 活动选中/身份标识, 23 订购页面返回(blogType),
 * 24 刷新(new_blog_id), 25 刷新用户信息(user 带新的昵称、地区、主营), 32 邻居信息(neighborBean),
 * 33 取消订购, 34 新文章, 35 编辑更改, 36 订购新增(blogType), 37 手动认证, 38 还款方式修改, 39 还款
 */
public class EventBusMsg {
	/**
	 * Which of the other fields carries data depends on type. Fields the sender does not set stay
	 * null, so check type before reading them.
	 */
	private int type;// 消息类型
	private User user;// 用户信息
	private BlogType blogType;// 订购的类型
	private NeighborBean neighborBean;// 邻居信息
	private String new_blog_id;// 新的商品id

	/**
	 * Nothing is validated here. type defaults to 0, which none of the listed message types use.
	 */
	public EventBusMsg() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public BlogType getBlogType() {
		return blogType;
	}

	public void setBlogType(BlogType blogType) {
		this.blogType = blogType;
	}

	public NeighborBean getNeighborBean() {
		return neighborBean;
	}

	public void setNeighborBean(NeighborBean neighborBean) {
		this.neighborBean = neighborBean;
	}

	public String getNew_blog_id() {
		return new_blog_id;
	}

	public void setNew_blog_id(String new_blog_id) {
		this.new_blog_id = new_blog_id;
	}
}
