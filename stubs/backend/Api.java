// Stand-in for the app's PHP backend (the endpoints): every answer is computed from the request and the
// in-memory store. Back-office records (goods, merchants, districts, ads, categories, banks, activities, guides,
// hot words, service stations ...) come from seed.json; users, tokens, carts, orders, trades, notices, replies,
// collections and uploads are made by the requests. Answer form: {"success","msg","error_code","infor"}.
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

@SuppressWarnings("unchecked")
public class Api {
	static final String ROOT = "http://backend.example/";
	static final int PAGESIZE = 10;
	static final int ERR_TOKEN = 102;

	/** 业务失败：success=false */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	Map<String, Object> sys;
	Map<String, List<Map<String, Object>>> t;
	final Map<String, String> codes = new HashMap<>();// 手机号 -> 验证码
	Map<String, String> tempTokens;// temp_token -> 手机号
	Map<String, String> tokens;// token -> client id
	Map<String, byte[]> files;// /uploads/.. -> 内容
	Random random;
	int seq;

	// 当前请求
	private Map<String, String> q;
	private Map<String, byte[]> qFiles;
	private Map<String, String> qFileNames;

	Api(String seed) {
		load(seed);
	}

	void load(String seed) {
		Map<String, Object> root = (Map<String, Object>) Json.parse(seed);
		t = new HashMap<>();
		sys = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : root.entrySet()) {
			if ("sys".equals(e.getKey())) {
				sys = (Map<String, Object>) norm(e.getValue());
			} else if (e.getValue() instanceof List) {
				List<Map<String, Object>> rows = new ArrayList<>();
				for (Object o : (List<Object>) e.getValue())
					rows.add((Map<String, Object>) norm(o));
				t.put(e.getKey(), rows);
			}
		}
		codes.clear();
		tempTokens = new HashMap<>();
		tokens = new HashMap<>();
		files = new HashMap<>();
		random = new Random(20160101);
		seq = 0;
	}

	/** 种子里的数字转成字符串（与后台输出一致） */
	private static Object norm(Object v) {
		if (v instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
				m.put(e.getKey(), norm(e.getValue()));
			return m;
		}
		if (v instanceof List) {
			List<Object> l = new ArrayList<>();
			for (Object o : (List<Object>) v)
				l.add(norm(o));
			return l;
		}
		if (v instanceof Number || v instanceof Boolean)
			return Json.write(v);
		return v;
	}

	// ------------------------------------------------------------------ 基础工具

	List<Map<String, Object>> tb(String name) {
		List<Map<String, Object>> l = t.get(name);
		if (l == null) {
			l = new ArrayList<>();
			t.put(name, l);
		}
		return l;
	}

	Map<String, Object> byId(String table, String id) {
		if (id == null)
			return null;
		for (Map<String, Object> r : tb(table))
			if (id.equals(r.get("id")))
				return r;
		return null;
	}

	List<Map<String, Object>> where(String table, String... kv) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : tb(table)) {
			boolean ok = true;
			for (int i = 0; i < kv.length; i += 2)
				if (!kv[i + 1].equals(s(r, kv[i]))) {
					ok = false;
					break;
				}
			if (ok)
				out.add(r);
		}
		return out;
	}

	String nextId(String table) {
		long max = 0;
		for (Map<String, Object> r : tb(table)) {
			try {
				max = Math.max(max, Long.parseLong(s(r, "id")));
			} catch (NumberFormatException e) {
				// 非数字id
			}
		}
		return String.valueOf(max + 1);
	}

	Map<String, Object> insert(String table, Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", nextId(table));
		for (int i = 0; i < kv.length; i += 2)
			r.put((String) kv[i], kv[i + 1]);
		if (!r.containsKey("regdate"))
			r.put("regdate", now());
		tb(table).add(r);
		return r;
	}

	static String s(Map<String, Object> r, String k) {
		if (r == null)
			return "";
		Object v = r.get(k);
		return v == null ? "" : v.toString();
	}

	static double d(String v) {
		try {
			return v == null || v.isEmpty() ? 0 : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static int n(String v) {
		return (int) d(v);
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	static String num(double v) {
		if (v == Math.rint(v))
			return String.valueOf((long) v);
		return money(v);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 参数值；null、""、"无" 均视为未给 */
	String p(String k) {
		String v = q.get(k);
		if (v == null || "无".equals(v) || "null".equals(v))
			return "";
		return v.trim();
	}

	String must(String k, String msg) {
		String v = p(k);
		if (v.isEmpty())
			throw new Fail(1, msg);
		return v;
	}

	/** 当前登录用户（token 无效时失败 102） */
	Map<String, Object> me() {
		String token = p("token");
		String id = token.isEmpty() ? null : tokens.get(token);
		Map<String, Object> c = id == null ? null : byId("client", id);
		if (c == null)
			throw new Fail(ERR_TOKEN, "登录失效，请重新登录");
		return c;
	}

	/** 可选登录用户（未给 token 时为 null；给了无效 token 同样失败 102） */
	Map<String, Object> meOpt() {
		if (p("token").isEmpty())
			return null;
		return me();
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	static List<Object> one(Object o) {
		List<Object> l = new ArrayList<>();
		l.add(o);
		return l;
	}

	/** 分页（page 从0开始） */
	Map<String, Object> page(List<?> all) {
		int page = Math.max(0, n(p("page")));
		List<Object> items = new ArrayList<>();
		for (int i = page * PAGESIZE; i < all.size() && i < (page + 1) * PAGESIZE; i++)
			items.add(all.get(i));
		return m("totalCount", all.size(), "listItems", items);
	}

	Map<String, Object> all(List<?> all) {
		return m("totalCount", all.size(), "listItems", new ArrayList<Object>(all));
	}

	static Map<String, Object> answer(boolean success, String msg, int code, Object infor) {
		Map<String, Object> r = m("success", success, "msg", msg, "error_code", code);
		if (infor != null)
			r.put("infor", infor);
		return r;
	}

	static boolean has(String list, String v) {
		for (String x : list.split(","))
			if (x.trim().equals(v))
				return true;
		return false;
	}

	String token() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
	}

	String sn() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
	}

	/** 排序：orderby 给出字段，ordertype 1 降序 2 升序 */
	static void sort(List<Map<String, Object>> l, String field, boolean desc, boolean numeric) {
		Comparator<Map<String, Object>> c = numeric ? Comparator.comparingDouble(r -> d(s(r, field)))
				: Comparator.comparing(r -> s(r, field));
		l.sort(desc ? c.reversed() : c);
	}

	// ------------------------------------------------------------------ 入口

	Object call(String name, Map<String, String> params, Map<String, byte[]> fs, Map<String, String> fnames) {
		q = params;
		qFiles = fs;
		qFileNames = fnames;
		try {
			Object infor = dispatch(name);
			if (infor instanceof Done)
				return answer(true, ((Done) infor).msg, 0, null);
			return answer(true, "操作成功", 0, infor);
		} catch (Fail f) {
			return answer(false, f.getMessage(), f.code, null);
		}
	}

	/** 无 infor 的成功 */
	static class Done {
		final String msg;

		Done(String msg) {
			this.msg = msg;
		}
	}

	static final Done OK = new Done("操作成功");

	Object dispatch(String name) {
		if (name.endsWith("index/init"))
			return init();
		if (name.startsWith("plugins/"))
			name = name.substring("plugins/".length());
		switch (name) {
		// 基础
		case "code_get": return codeGet();
		case "code_verify": return codeVerify();
		case "client_login": return clientLogin();
		case "third_save": return thirdSave();
		case "client_loginout": tokens.remove(p("token")); return OK;
		case "client_add": return clientAdd();
		case "client_verify":
			if (findUser(must("username", "请输入手机号")) != null)
				throw new Fail(1, "该手机号已被注册");
			return OK;
		case "client_save": return clientSave();
		case "client_get":
		case "farmer_get": return clientGet();
		case "account_get": return accountGet();
		case "client_list": return clientList();
		case "password_save": return passwordSave();
		case "password_reset": return passwordReset();
		case "nickname_get": return nicknameGet();
		case "device_save": return deviceSave();
		case "position_save": return positionSave();
		case "advice_add": me(); insert("advice", "client_id", s(me(), "id"), "content", must("content", "请输入内容")); return OK;
		case "file_upload": return fileUpload();
		case "img_deloperate": return imgDel();
		case "auth_save": return authSave("3".equals(p("farmer_role")) ? "agent" : "farmer");// farmer_role 3：经纪人申请
		case "realname_auth": return authSave("realname");
		case "cash_auth_save": return authSave("cash");
		case "financial_auth": return authSave("financial");
		case "land_authsave": return authSave("land");
		case "farmerland_authsave": return authSave("farmland");
		case "farmer_landinfor_get": return landInfoGet();
		// 通知
		case "notice_list": return noticeList();
		case "notice_saveoperate": return noticeOperate();
		case "new_notice_count": return newNoticeCount();
		// 地区 广告 分类
		case "district_list": return districtList();
		case "district_all_get": return all(tb("district"));
		case "hotdistrict_list": return page(filter("hotdistrict"));
		case "travel_address_list": me(); return all(where("travel_address", "client_id", p("keyid")));
		case "travel_date_list": me(); return page(where("travel_date", "blog_id", p("id")));
		case "indexad_list": return all(where("ad", "place", "index"));
		case "modelad_list": { // keytype：广告所在的模块(model)
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> r : where("ad", "place", "model"))
				if (p("keytype").equals(s(r, "model")))
					l.add(r);
			return all(l);
		}
		case "blogtypead_list": return adList("blogtype", "typeid");
		case "city_country_ad_list": return adList("city", "typeid", "district_name");
		case "advisit_record": return adVisit();
		case "about_index_list": return aboutIndex();
		case "guide_list": return page(tb("guide"));
		case "hotword_list": return new ArrayList<Object>(tb("hotword"));
		case "blogtype_list": return blogtypeList();
		case "special_type_list": return new ArrayList<Object>(filter("special_type", "keytype"));
		case "yjqg_type_list": return new ArrayList<Object>(tb("yjqg_type"));
		case "nation_list": return page(tb("nation"));
		// 商品
		case "blog_list": return page(blogList(null));
		case "mingyou_guess_list": return page(blogList("mingyou"));
		case "giftscore_blog_list": return page(blogList("giftscore"));
		case "sannongsupply_list": return page(blogList("sannong"));
		case "fx_blog_list": return page(blogList("fx"));
		case "fx_blog_add": return fxBlogAdd();
		case "xsqg_blog_list": return page(spikeList());
		case "spike_hours_get": return spikeHours();
		case "blog_add": return blogAdd();
		case "blog_get": return blogGet();
		case "blog_specname_get": return specNames();
		case "blog_get_bysepc": return specGet();
		case "blog_saveoperate": return blogOperate();
		case "custom_blog_list": return page(customList());
		case "custom_blog_count": return customCount();
		case "custom_blog_get": return blogGet();
		case "custom_goods_add": return blogAdd();
		case "custom_addition_add": return customAddition();
		// 评论 收藏 足迹
		case "reply_list": return replyList();
		case "reply_add": return replyAdd(false);
		case "goods_reply_add": return replyAdd(true);
		case "reply_remove": return replyRemove();
		case "follow_collect_operator": return collectOperate();
		case "follow_collect_list": return collectList();
		case "access_history_list": return historyList();
		case "access_history_clear": return historyClear();
		// 购物车 订单
		case "cart_add": return cartAdd();
		case "cart_list": return cartList();
		case "cart_saveoperate": return cartOperate();
		case "cart_blogcount_get": return one(m("blogcount", String.valueOf(where("cart", "client_id", s(me(), "id")).size())));
		case "bill_expressfee_get": return expressFee();
		case "bill_save": return billSave();
		case "bill_list": return page(billList("buyer"));
		case "farmer_order_list": return page(billList("seller"));
		case "fenxiao_order_list": return page(billList("fenxiao"));
		case "farmer_custombill_list": return page(billList("custom"));
		case "bill_get": return one(billView(myBill(p("id"))));
		case "bill_saveoperate": return billOperate();
		case "kuai_query_get": return kuaiQuery();
		case "bill_bills_save": return invoiceSave();
		case "bills_content_list": me(); return all(tb("bills_content"));
		case "returntype_list": me(); return all(tb("returntype"));
		case "afterservice_bill_list":
		case "farmer_afterservice_list":
		case "fenxiao_afterservice_list": return page(afterList(name));
		case "afterservice_bill_get":
		case "farmer_afterservice_get":
		case "fenxiao_afterservice_get": return afterGet();
		case "farmer_orderland_list": return page(new ArrayList<Object>());
		// 地址
		case "address_list": return addressList();
		case "address_save": return addressSave();
		case "default_address_save": return addressDefault();
		case "address_remove": return addressRemove();
		// 支付 钱包 粮票
		case "OnlinePay/Alipay/alipaysign_get.php": return payTrade("alipay");
		case "OnlinePay/Unionpay/unionpay_get.php": return payTrade("unionpay");
		case "OnlinePay/Weixinpay/weixinpay_get.php": return payTrade("weixinpay");
		case "feeaccount_remove": return feeaccountRemove();
		case "score_remove": return scoreRemove();
		case "feeaccount_2_score": return feeaccountToScore();
		case "alipay_save": me().put("alipay", must("alipay", "请输入支付宝账号")); return OK;
		case "bank_save": return bankSave();
		case "bank_list": me(); return page(tb("bank"));
		case "cash_add": return cashAdd();
		case "cash_list": return page(cashList());
		case "pay_list": return page(mine("charge"));
		case "trade_list": return page(tradeList());
		case "trade_list_details":
		case "score_cost_list_details":
		case "score_gain_list_details": return detailGet(name);
		case "score_cost_list": return scoreList("cost");
		case "score_gain_list": return scoreList("gain");
		case "score_saveoperator": return scoreTransfer();
		case "gift_score_remove": return giftScore();
		case "score_code_get": return scoreCodeGet();
		case "score_exchange": return scoreExchange();
		case "returnscore_activity_list": return activityList();
		case "returnscore_queue_list":
		case "rebat_list": return page(mine("rebate"));
		case "cash_list_details": return cashDetail();
		case "returnscore_gain": return OK;
		case "common_charge_score": return new ArrayList<Object>(tb("common_charge"));
		case "new_score_activity_get": return new ArrayList<Object>(where("activity", "newflag", "1"));
		case "scorerebat_client_list": return scoreRebatClients();
		// 授信 还款
		case "max_credit_score": me(); return one(m("max_credit_score", s(sys, "max_credit_score")));
		case "active_credit_score": return activeCredit();
		case "credit_info_get": return creditGet();
		case "credit_info_save": return creditSave();
		case "credit_otherinfo_save": return creditOtherSave();
		case "repayway_list": return new ArrayList<Object>(mine("repayway"));
		case "credits_repayway_save": return repaywaySave();
		case "repay_info": return repayInfo();
		case "repay_record_list": return page(mine("repay"));
		case "month_repay_months": me(); return one(m("months", String.valueOf(months())));
		case "permonth_repay_score": me(); return one(m("permonth_return_score", money(d(p("score")) / months())));
		case "perday_repay_score": me(); return one(m("perday_return_score", money(d(p("score")) * d(p("return_percent")))));
		case "repay_credit_score": return repay(false);
		case "repay_all_score": return repay(true);
		// 社区 朋友
		case "bbs_blog_list": return page(bbsList());
		case "bbs_blog_get": return bbsGet();
		case "bbs_blog_remove": return bbsRemove();
		case "rss_list": return rssList();
		case "rss_saveoperator": return rssOperate();
		case "dynamic_blog_list": return page(dynamicList());
		case "family_list": return page(familyList());
		case "farmer_customer_list": return page(customerList());
		case "farmer_customer_remove": return customerRemove();
		// 商家 服务站
		case "city_country_merchant_list": return page(merchantList(true));
		case "merchant_list": return page(merchantList(false));
		case "city_country_merchant_get": return one(merchantView(client(p("id")), true));
		case "serivce_station_list": return page(stationList());
		case "service_station_get": return one(stationView(client(p("id")), true));
		default:
			throw new Fail(1, "后台替身未提供该接口：" + name);
		}
	}

	// ------------------------------------------------------------------ 系统

	Object init() {
		Map<String, Object> r = new LinkedHashMap<>(sys);
		r.put("sys_web_service", ROOT);
		r.put("sys_plugins", ROOT + "plugins/");
		r.put("sys_chat_ip", Xmpp.HOST);
		r.put("sys_chat_port", String.valueOf(Xmpp.PORT));
		r.put("sys_pagesize", PAGESIZE);
		return one(r);
	}

	Object codeGet() {
		String phone = must("username", "请输入手机号");
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone, code);
		System.out.println("backend stand-in: code for " + phone + " = " + code);
		return new Done("验证码已发送：" + code);
	}

	Object codeVerify() {
		String phone = must("username", "请输入手机号");
		String code = p("code");
		if (!code.equals(codes.get(phone)))
			throw new Fail(1, "验证码错误");
		String tt = token();
		tempTokens.put(tt, phone);
		return one(m("temp_token", tt));
	}

	// ------------------------------------------------------------------ 用户

	Map<String, Object> client(String id) {
		Map<String, Object> c = byId("client", id);
		if (c == null)
			throw new Fail(1, "用户不存在");
		return c;
	}

	Map<String, Object> findUser(String username) {
		for (Map<String, Object> c : tb("client"))
			if (username.equals(s(c, "username")))
				return c;
		for (Map<String, Object> c : tb("client"))
			if (username.equals(s(c, "mobile")))
				return c;
		return null;
	}

	Map<String, Object> newClient(String username, String password) {
		Map<String, Object> c = insert("client", "username", username, "password", password, "paypassword", "",
				"nickname", username, "mobile", username, "email", "", "sex", "男", "age", "0",
				"avatar", ROOT + "img/avatar_default.png", "avatarbig", ROOT + "img/avatar_default.png",
				"district_name", "", "lng", "0", "lat", "0", "score", "0", "role", "0", "farmer_role", "0",
				"farmer_agent", "0", "authflag", "0", "feeaccount", "0.00", "credits_score", "0",
				"left_credits_score", "0", "creditsflag", "0", "address", "", "selfsign", "", "salecontent", "",
				"buycontent", "", "content", "", "level_score", "0", "land_id", "0", "charindex", "",
				"alipay", "", "bankuser", "", "bankname", "", "bankcard", "", "bankaddress", "", "invite_phone", "",
				"realname", "", "personid", "", "degree", "", "familycount", "0", "qq", "");
		c.put("charindex", username.isEmpty() ? "" : username.substring(0, 1).toUpperCase());
		return c;
	}

	Map<String, Object> userView(Map<String, Object> c, String token) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (String k : new String[] { "id", "username", "email", "nickname", "mobile", "password", "charindex",
				"sex", "age", "avatar", "avatarbig", "district_name", "lng", "lat", "regdate", "score", "role",
				"authflag", "land_id", "feeaccount", "bankuser", "bankname", "bankcard", "bankaddress", "alipay",
				"level_score", "farmer_agent", "address", "salecontent" })
			r.put(k, s(c, k));
		r.put("token", token);
		r.put("android_must_update", s(sys, "android_must_update"));
		r.put("android_last_version", s(sys, "android_last_version"));
		r.put("android_update_url", s(sys, "android_update_url"));
		r.put("codeurl", ROOT + "img/code_" + s(c, "id") + ".png");
		r.put("noticecount", String.valueOf(unread(s(c, "id"), null)));
		return r;
	}

	Object clientLogin() {
		String username = must("username", "请输入用户名");
		Map<String, Object> c = findUser(username);
		if (c == null || !s(c, "password").equals(p("password")))
			throw new Fail(1, "用户名或密码错误");
		Xmpp.ensure(s(c, "id"), s(c, "password"));
		String token = token();
		tokens.put(token, s(c, "id"));
		c.put("lastloginversion", p("lastloginversion"));
		return one(userView(c, token));
	}

	Object thirdSave() {
		String type = must("thirdtype", "第三方类型为空"), uid = must("thirduid", "第三方账号为空");
		Map<String, Object> c = null;
		for (Map<String, Object> x : tb("client"))
			if (type.equals(s(x, "thirdtype")) && uid.equals(s(x, "thirduid")))
				c = x;
		if (c == null) {
			c = newClient("third_" + type + "_" + uid, "");
			c.put("thirdtype", type);
			c.put("thirduid", uid);
			c.put("mobile", "");
			if (!p("nickname").isEmpty())
				c.put("nickname", p("nickname"));
			if (!p("avatar").isEmpty()) {
				c.put("avatar", p("avatar"));
				c.put("avatarbig", p("avatar"));
			}
			if (!p("sex").isEmpty())
				c.put("sex", p("sex"));
			if (!p("age").isEmpty())
				c.put("age", p("age"));
		}
		String token = token();
		tokens.put(token, s(c, "id"));
		return one(userView(c, token));
	}

	Object clientAdd() {
		String tt = p("temp_token");
		String phone = tempTokens.get(tt);
		if (phone == null)
			throw new Fail(1, "验证信息已失效，请重新获取验证码");
		String username = p("username").isEmpty() ? phone : p("username");
		if (findUser(username) != null)
			throw new Fail(1, "该用户名已被注册");
		String password = must("password", "请输入密码");
		Map<String, Object> c = newClient(username, password);
		c.put("mobile", p("mobile").isEmpty() ? phone : p("mobile"));
		c.put("address", p("address"));
		c.put("district_name", p("city"));
		c.put("invite_phone", p("invite_phone"));
		tempTokens.remove(tt);
		Map<String, Object> inviter = p("invite_phone").isEmpty() ? null : findUser(p("invite_phone"));
		if (inviter != null)
			c.put("inviter_id", s(inviter, "id"));
		Xmpp.register(s(c, "id"), password);
		String token = token();
		tokens.put(token, s(c, "id"));
		return one(m("token", token));
	}

	Object clientSave() {
		Map<String, Object> c = me();
		for (String k : new String[] { "nickname", "sex", "mobile", "address", "selfsign", "age", "familycount",
				"salecontent" })
			if (!p(k).isEmpty())
				c.put(k, p(k));
		return OK;
	}

	// 关注收藏记录 collect: keytype 1 关注用户/商家 2 收藏商品 3 收藏帖子 6 评论点赞
	int followers(String id) {
		return where("collect", "keytype", "1", "keyid", id).size();
	}

	boolean follows(Map<String, Object> me, String keytype, String keyid) {
		if (me == null)
			return false;
		return !where("collect", "client_id", s(me, "id"), "keytype", keytype == null ? "1" : keytype, "keyid", keyid)
				.isEmpty();
	}

	Map<String, Object> detailsView(Map<String, Object> c, Map<String, Object> viewer) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (String k : new String[] { "id", "nickname", "avatar", "avatarbig", "sex", "age", "mobile", "qq",
				"address", "lng", "lat", "role", "farmer_role", "farmer_agent", "authflag", "personid", "degree",
				"familycount", "selfsign", "salecontent", "buycontent", "content", "credits_score",
				"left_credits_score", "creditsflag", "alipay", "bankname", "bankcard", "bankaddress" })
			r.put(k, s(c, k));
		String id = s(c, "id");
		r.put("farmer_agent_authflag", authState(id, "agent"));
		r.put("realnameflag", "1".equals(authState(id, "realname")) ? "1" : "0");
		r.put("real_authflag", authState(id, "realname"));
		r.put("realname_authret", authState(id, "realname"));
		r.put("cash_authret", authState(id, "cash"));
		r.put("credit_authret", s(creditOf(id), "authret").isEmpty() ? "-1" : s(creditOf(id), "authret"));
		r.put("farmland_authret", authState(id, "farmland"));
		r.put("backimg", s(c, "backimg").isEmpty() ? ROOT + "img/back_" + id + ".png" : s(c, "backimg"));
		List<Map<String, Object>> imgs = where("img", "keytype", "1", "keyid", id);
		r.put("imgurl0", imgs.isEmpty() ? s(c, "avatar") : s(imgs.get(0), "imgurl"));
		r.put("imgbigurl0", imgs.isEmpty() ? s(c, "avatarbig") : s(imgs.get(0), "imgurlbig"));
		List<Map<String, Object>> replies = sellerReplies(id);
		r.put("replycount", String.valueOf(replies.size()));
		r.put("starscore", starscore(replies));
		r.put("followflag", follows(viewer, null, id) ? "1" : "0");
		r.put("visitor_count", String.valueOf(where("history", "target_client", id).size()));
		r.put("customer_count", String.valueOf(customers(id).size()));
		int todayCount = 0;
		double todayFee = 0;
		String today = now().substring(0, 10);
		for (Map<String, Object> b : where("bill", "seller_id", id))
			if (!s(b, "buydate").isEmpty() && s(b, "buydate").startsWith(today)) {
				todayCount++;
				todayFee += d(s(b, "total_fee"));
			}
		r.put("today_bill_count", String.valueOf(todayCount));
		r.put("today_bill_fee", money(todayFee));
		r.put("reg_year", s(c, "regdate").length() >= 4 ? s(c, "regdate").substring(0, 4) : "");
		r.put("scorecodeurl", ROOT + "img/scorecode_" + id + ".png");
		return r;
	}

	/** 认证结果：-1 未申请，0 审核中，1 通过，2 失败 */
	String authState(String clientId, String kind) {
		String st = "-1";
		for (Map<String, Object> a : where("auth", "client_id", clientId, "kind", kind))
			st = s(a, "authret");
		return st;
	}

	Object clientGet() {
		Map<String, Object> viewer = meOpt();
		String id = p("id");
		if (id.isEmpty()) {
			if (viewer == null)
				throw new Fail(ERR_TOKEN, "登录失效，请重新登录");
			id = s(viewer, "id");
		}
		return one(detailsView(client(id), viewer));
	}

	Object accountGet() {
		Map<String, Object> c = me();
		String id = s(c, "id");
		double totalRebat = 0, yesterday = 0;
		String yday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		for (Map<String, Object> r : mine("rebate")) {
			totalRebat += d(s(r, "score"));
			if (s(r, "regdate").startsWith(yday))
				yesterday += d(s(r, "score"));
		}
		int members = 0;
		for (Map<String, Object> x : tb("client"))
			if (id.equals(s(x, "inviter_id")))
				members++;
		int billcount = where("bill", "client_id", id).size();
		double cashed = 0;
		for (Map<String, Object> x : mine("cash"))
			cashed += d(s(x, "applyfee"));
		return one(m("score", s(c, "score"), "feeaccount", s(c, "feeaccount"), "member_count",
				String.valueOf(members), "rebat_rate", s(sys, "rebat_rate"), "total_rebat", num(totalRebat),
				"yestoday_rebat", num(yesterday), "cost_billcount", String.valueOf(billcount), "tixian_rate",
				s(sys, "tixian_rate"), "tixian_freefee", s(sys, "tixian_freefee"), "tixian_totoalfee", money(cashed),
				"bankinfor_authret", authState(id, "financial")));
	}

	/** 卖家（role 1 田家农户，或后台开通的商家） */
	static boolean seller(Map<String, Object> c) {
		return "1".equals(s(c, "role")) || !s(c, "merchant_type").isEmpty();
	}

	Map<String, Object> clientItem(Map<String, Object> c, Map<String, Object> viewer) {
		String id = s(c, "id");
		List<Map<String, Object>> goods = where("blog", "client_id", id, "saleflag", "1");
		StringBuilder names = new StringBuilder();
		List<Object> goodsData = new ArrayList<>();
		for (Map<String, Object> b : goods) {
			if (names.length() > 0)
				names.append(",");
			names.append(s(b, "name"));
			goodsData.add(m("id", s(b, "id"), "name", s(b, "name"), "price", s(b, "price"), "imgurl", s(b, "imgurl")));
		}
		List<Object> imgs = new ArrayList<>();
		for (Map<String, Object> b : goods)
			imgs.add(m("id", s(b, "id"), "imgurl", s(b, "imgurl"), "imgurlbig", s(b, "imgurlbig")));
		List<Map<String, Object>> replies = sellerReplies(id);
		return m("id", id, "client_id", id, "customer_id", id, "nickname", s(c, "nickname"), "avatar",
				s(c, "avatar"), "sex", s(c, "sex"), "farmer_role", s(c, "farmer_role"), "farmer_agent",
				s(c, "farmer_agent"), "realnameflag", "1".equals(authState(id, "realname")) ? "1" : "0", "salecontent", s(c, "salecontent"),
				"starscore", starscore(replies), "lng", s(c, "lng"), "lat", s(c, "lat"), "distance",
				distance(c), "followflag", follows(viewer, null, id) ? "1" : "0", "good_names", names.toString(),
				"goods_data", goodsData, "imgItems", imgs, "mu_num", s(c, "mu_num").isEmpty() ? "0" : s(c, "mu_num"),
				"price", goods.isEmpty() ? "0" : s(goods.get(0), "price"), "per_cost", s(c, "per_cost").isEmpty() ? "0"
						: s(c, "per_cost"),
				"max_score_percent", s(c, "max_score_percent").isEmpty() ? "0" : s(c, "max_score_percent"));
	}

	String distance(Map<String, Object> r) {
		double lat = d(p("lat")), lng = d(p("lng"));
		if (lat == 0 && lng == 0 || d(s(r, "lat")) == 0)
			return "0";
		double dx = (lng - d(s(r, "lng"))) * 111.0 * Math.cos(Math.toRadians(lat));
		double dy = (lat - d(s(r, "lat"))) * 111.0;
		return money(Math.sqrt(dx * dx + dy * dy));
	}

	Object clientList() {
		Map<String, Object> viewer = meOpt();
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> c : tb("client")) {
			if (!"1".equals(s(c, "role")))
				continue;
			if (!p("role").isEmpty() && !"0".equals(p("role")) && !p("role").equals(s(c, "farmer_role")))
				continue;
			if (!p("typeid").isEmpty() && !"0".equals(p("typeid")) && !has(s(c, "typeids"), p("typeid")))
				continue;
			l.add(c);
		}
		if ("2".equals(p("orderby")))
			sort(l, "regdate", !"2".equals(p("ordertype")), false);
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> c : l)
			out.add(clientItem(c, viewer));
		return page(out);
	}

	Object passwordSave() {
		Map<String, Object> c = me();
		String field = "2".equals(p("keytype")) ? "paypassword" : "password";
		String old = s(c, field);
		if (!old.isEmpty() && !old.equals(p("old_password")))
			throw new Fail(1, "原密码不正确");
		String np = must("new_password", "请输入新密码");
		c.put(field, np);
		if ("password".equals(field))
			Xmpp.changePassword(s(c, "id"), old, np);
		return OK;
	}

	Object passwordReset() {
		String phone = tempTokens.get(p("temp_token"));
		if (phone == null)
			throw new Fail(1, "验证信息已失效，请重新获取验证码");
		Map<String, Object> c = findUser(phone);
		if (c == null)
			throw new Fail(1, "该手机号未注册");
		String field = "2".equals(p("keytype")) ? "paypassword" : "password";
		String old = s(c, field);
		String np = must("new_password", "请输入新密码");
		c.put(field, np);
		tempTokens.remove(p("temp_token"));
		if ("password".equals(field))
			Xmpp.changePassword(s(c, "id"), old, np);
		return OK;
	}

	Object nicknameGet() {
		Map<String, Object> c = findUser(must("username", "请输入账号"));
		if (c == null)
			throw new Fail(1, "该用户不存在");
		return one(m("nickname", s(c, "nickname"), "bill_ids", ""));
	}

	Object deviceSave() {
		Map<String, Object> c = me();
		c.put("deviceid", p("deviceid"));
		c.put("channelid", p("channelid"));
		c.put("devicetype", p("devicetype"));
		return OK;
	}

	Object positionSave() {
		Map<String, Object> c = me();
		c.put("lng", p("lng"));
		c.put("lat", p("lat"));
		return OK;
	}

	// ------------------------------------------------------------------ 文件

	Object fileUpload() {
		Map<String, Object> c = me();
		byte[] data = qFiles.get("temp_file");
		if (data == null)
			throw new Fail(1, "请选择文件");
		String fname = qFileNames.getOrDefault("temp_file", "file");
		String ext = fname.contains(".") ? fname.substring(fname.lastIndexOf('.')) : ".jpg";
		String path = "/uploads/" + sn() + ext;
		files.put(path, data);
		String url = ROOT + path.substring(1);
		String keytype = p("keytype"), keyid = p("keyid");
		if ("1".equals(keytype)) {
			c.put("avatar", url);
			c.put("avatarbig", url);
		}
		Map<String, Object> img = insert("img", "client_id", s(c, "id"), "keytype", keytype, "keyid", keyid,
				"imgurl", url, "imgurlbig", url, "duration", p("duration"), "orderby", p("orderby"), "content",
				p("content"));
		Map<String, Object> blog = ("2".equals(keytype) || "19".equals(keytype)) ? byId("blog", keyid) : null;
		if (blog != null) {
			String list = "2".equals(keytype) ? "imgItems" : "img2Items";
			List<Object> items = blog.get(list) instanceof List ? (List<Object>) blog.get(list) : new ArrayList<>();
			items.add(m("id", s(img, "id"), "imgurl", url, "imgurlbig", url, "orderby", p("orderby")));
			blog.put(list, items);
			if ("2".equals(keytype) && items.size() == 1) {
				blog.put("imgurl", url);
				blog.put("imgurlbig", url);
			}
		}
		Map<String, Object> post = "6".equals(keytype) ? byId("bbs", keyid) : null;
		if (post != null) {
			List<Object> items = post.get("imgItems") instanceof List ? (List<Object>) post.get("imgItems") : new ArrayList<>();
			items.add(m("id", s(img, "id"), "imgurl", url, "imgurlbig", url));
			post.put("imgItems", items);
			if (s(post, "imgurl").isEmpty())
				post.put("imgurl", url);
		}
		Map<String, Object> reply = "16".equals(keytype) ? byId("reply", keyid) : null;
		if (reply != null)
			for (int i = 0; i < 4; i++)
				if (s(reply, "imgurl" + i).isEmpty()) {
					reply.put("imgurl" + i, url);
					reply.put("imgurl" + i + "big", url);
					break;
				}
		Map<String, Object> credit = keyid.isEmpty() ? null : byId("credit", keyid);
		// 授信资料图片：31 身份证 32/33 家庭照 34/35 担保人身份证 36 担保协议 37/38 结婚证
		String[][] creditImgs = { { "31", "idimgurl" }, { "32", "familyimgurl" }, { "33", "familyimgurl2" },
				{ "34", "guarantor_idimgurl" }, { "35", "guarantor_idimgurl2" }, { "36", "guarantor_protocol_imgurl" },
				{ "37", "marry_imgurl" }, { "38", "marry_imgurl2" } };
		if (credit != null)
			for (String[] kv : creditImgs)
				if (kv[0].equals(keytype)) {
					credit.put(kv[1], url);
					credit.put(kv[1].replace("imgurl", "imgurlbig"), url);
				}
		Map<String, Object> other = ("41".equals(keytype) || "42".equals(keytype)) ? byId("credit_other", keyid) : null;
		if (other != null) {
			String f = "41".equals(keytype) ? "imgurl" : "imgurl2";
			other.put(f, url);
			other.put(f.replace("imgurl", "imgurlbig"), url);
		}
		return one(m("id", s(img, "id"), "imgurl", url, "imgurlbig", url));
	}

	Object imgDel() {
		Map<String, Object> c = me();
		String id = must("id", "请选择图片");
		Map<String, Object> img = byId("img", id);
		if (img == null || !s(img, "client_id").equals(s(c, "id")))
			throw new Fail(1, "图片不存在");
		tb("img").remove(img);
		for (Map<String, Object> b : tb("blog"))
			for (String list : new String[] { "imgItems", "img2Items" })
				if (b.get(list) instanceof List)
					((List<Object>) b.get(list)).removeIf(o -> id.equals(s((Map<String, Object>) o, "id")));
		return OK;
	}

	byte[] file(String path) {
		byte[] b = files.get(path);
		if (b != null)
			return b;
		if (path.startsWith("/img/"))
			return png(path);
		if (path.startsWith("/video/"))
			return MP4;
		return null;
	}

	String fileType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png"))
			return "image/png";
		if (p.endsWith(".jpg") || p.endsWith(".jpeg"))
			return "image/jpeg";
		if (p.endsWith(".mp3"))
			return "audio/mpeg";
		if (p.endsWith(".mp4"))
			return "video/mp4";
		byte[] b = files.get(path);
		if (b != null && b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P')
			return "image/png";
		return b != null ? "image/jpeg" : "image/png";
	}

	/** 后台视频库（种子里 /video/ 下的视频）：只有文件头的空白 MP4 */
	static final byte[] MP4 = { 0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm' };

	/** 后台图库（种子里 /img/ 下的图片）：按名字着色的 64x64 PNG */
	static byte[] png(String name) {
		int w = 64, h = 64;
		int rgb = name.hashCode() & 0xffffff;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0; y < h; y++) {
			int o = y * (1 + w * 3);
			for (int x = 0; x < w; x++) {
				raw[o + 1 + x * 3] = (byte) (rgb >> 16);
				raw[o + 2 + x * 3] = (byte) (rgb >> 8);
				raw[o + 3 + x * 3] = (byte) rgb;
			}
		}
		Deflater def = new Deflater();
		def.setInput(raw);
		def.finish();
		byte[] buf = new byte[raw.length + 64];
		int zlen = def.deflate(buf);
		def.end();
		byte[] z = new byte[zlen];
		System.arraycopy(buf, 0, z, 0, zlen);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 }, 0, 8);
		byte[] ihdr = { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 };
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", z);
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		int len = data.length;
		out.write(new byte[] { (byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len }, 0, 4);
		out.write(t, 0, 4);
		out.write(data, 0, len);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c }, 0, 4);
	}

	// ------------------------------------------------------------------ 认证

	Object authSave(String kind) {
		Map<String, Object> c = me();
		Map<String, Object> a = insert("auth", "client_id", s(c, "id"), "kind", kind, "authret", "1");
		for (Map.Entry<String, String> e : q.entrySet())
			if (!"token".equals(e.getKey()))
				a.put(e.getKey(), p(e.getKey()));
		switch (kind) {
		case "farmer":
			// 申请成为农户（审核中）
			c.put("authflag", "1");
			c.put("apply_farmer_role", p("farmer_role"));
			break;
		case "agent":
			// 经纪人申请：已付经纪人等级费用的即成为经纪人，否则审核中
			if (s(c, "agent_grade").isEmpty())
				a.put("authret", "0");
			else
				c.put("farmer_agent", "1");
			break;
		case "realname":
			c.put("realname", p("realname"));
			c.put("personid", p("personid"));
			c.put("degree", p("degree"));
			if (!p("age").isEmpty())
				c.put("age", p("age"));
			return OK;
		case "financial":
			for (String k : new String[] { "bankuser", "bankname", "bankcard", "bankaddress", "alipay" })
				if (!p(k).isEmpty())
					c.put(k, p(k));
			return OK;
		default:
			break;
		}
		return one(m("authid", s(a, "id")));
	}

	Object landInfoGet() {
		Map<String, Object> c = me();
		Map<String, Object> r = m("id", s(c, "land_id"));
		List<Map<String, Object>> imgs = where("img", "client_id", s(c, "id"), "keytype", "land");
		String[] keys = { "farmimgurl", "farmimgurl2", "farmimgurl3" };
		for (int i = 0; i < 3; i++) {
			String url = i < imgs.size() ? s(imgs.get(i), "imgurl") : "";
			r.put(keys[i], url);
			r.put(keys[i].replace("imgurl", "imgurlbig"), url);
		}
		return one(r);
	}

	// ------------------------------------------------------------------ 通知

	void notice(String clientId, String keytype, String keyid, Map<String, Object> from, String content) {
		insert("notice", "client_id", clientId, "keytype", keytype, "keyid", keyid, "looktype", "0", "avatar",
				from == null ? ROOT + "img/sys_avatar.png" : s(from, "avatar"), "nickname",
				from == null ? "系统通知" : s(from, "nickname"), "content", content, "from_id",
				from == null ? "0" : s(from, "id"));
	}

	int unread(String clientId, String keytype) {
		int n = 0;
		for (Map<String, Object> r : where("notice", "client_id", clientId, "looktype", "0"))
			if (keytype == null || keytype.equals(s(r, "keytype")))
				n++;
		return n;
	}

	/** keytype 0（或空）：全部类型的通知 */
	Object noticeList() {
		Map<String, Object> c = me();
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : where("notice", "client_id", s(c, "id")))
			if (p("keytype").isEmpty() || "0".equals(p("keytype")) || p("keytype").equals(s(r, "keytype")))
				l.add(0, r);
		return page(l);
	}

	/** operatetype: 1 标为已读 2 全部已读 3 删除 4 全部清空 */
	Object noticeOperate() {
		Map<String, Object> c = me();
		String op = p("operatetype");
		List<Map<String, Object>> targets = new ArrayList<>();
		for (Map<String, Object> r : where("notice", "client_id", s(c, "id"))) {
			boolean one = "1".equals(op) || "3".equals(op);
			if (one ? s(r, "id").equals(p("id"))
					: (p("keytype").isEmpty() || "0".equals(p("keytype")) || p("keytype").equals(s(r, "keytype"))))
				targets.add(r);
		}
		for (Map<String, Object> r : targets) {
			if ("3".equals(op) || "4".equals(op))
				tb("notice").remove(r);
			else
				r.put("looktype", "1");
		}
		return OK;
	}

	Object newNoticeCount() {
		String id = s(me(), "id");
		return one(m("sys_new_count", String.valueOf(unread(id, "1")), "reply_new_count",
				String.valueOf(unread(id, "2")), "chat_new_count", String.valueOf(unread(id, "3"))));
	}

	// ------------------------------------------------------------------ 地区 广告 分类

	/** parentid -2：全部地区（客户端存入本地库） */
	Object districtList() {
		String parent = p("parentid").isEmpty() ? "0" : p("parentid");
		if ("-2".equals(parent))
			return all(tb("district"));
		return all(where("district", "parentid", parent));
	}

	String namepath(String... ids) {
		StringBuilder b = new StringBuilder();
		for (String id : ids) {
			Map<String, Object> d = byId("district", id);
			if (d != null)
				b.append(b.length() > 0 ? "," : "").append(s(d, "name"));// 逗号分隔，编辑地址时按逗号拆开
		}
		return b.toString();
	}

	/** 按参数过滤（参数给出且不为 0 时要求字段相等） */
	List<Map<String, Object>> filter(String table, String... keys) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : tb(table)) {
			boolean ok = true;
			for (String k : keys) {
				String v = p(k);
				if (!v.isEmpty() && !"0".equals(v) && !v.equals(s(r, k)))
					ok = false;
			}
			if (ok)
				l.add(r);
		}
		return l;
	}

	Object adList(String place, String... keys) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : filter("ad", keys))
			if (place.equals(s(r, "place")))
				l.add(r);
		return all(l);
	}

	Object adVisit() {
		Map<String, Object> c = meOpt();
		insert("advisit", "client_id", s(c, "id"), "keytype", p("keytype"), "keyid", p("keyid"));
		return OK;
	}

	Map<String, Object> firstBlog(Map<String, Object> r) {
		Map<String, Object> author = byId("client", s(r, "client_id"));
		return m("id", s(r, "id"), "name", s(r, "name"), "nickname", s(author, "nickname"), "imgurl",
				s(r, "imgurl"), "content", s(r, "content"), "district_name", s(r, "district_name"), "avatar",
				s(author, "avatar"), "tags", s(r, "tags"), "salecontent", s(author, "salecontent"));
	}

	Object aboutIndex() {
		List<Object> news = new ArrayList<>(), classes = new ArrayList<>(), recom = new ArrayList<>(),
				supply = new ArrayList<>();
		for (Map<String, Object> r : tb("bbs")) {
			if ("易家快讯".equals(s(r, "typename")) || "三农动态".equals(s(r, "typename")))
				news.add(firstBlog(r));
			else if ("1".equals(s(r, "topflag")))
				recom.add(firstBlog(r));
		}
		for (Map<String, Object> r : tb("activity"))
			classes.add(m("id", s(r, "id"), "name", s(r, "name"), "imgurl", s(r, "imgurl"), "content",
					s(r, "content"), "nickname", "", "avatar", "", "district_name", "", "tags", "", "salecontent", ""));
		for (Map<String, Object> b : tb("blog"))
			if ("sannong".equals(s(b, "blogtype")) && "1".equals(s(b, "saleflag")))
				supply.add(firstBlog(b));
		return one(m("sanNongBlogItems", news, "lpczClassItems", classes, "commuRecomItems", recom,
				"sanNongSupplyItems", supply));
	}

	Object blogtypeList() {
		String parent = p("parentid").isEmpty() ? "0" : p("parentid");
		List<Object> out = new ArrayList<>();
		if ("12".equals(p("keytype"))) {// 12 社区栏目（供订阅）
			for (Map<String, Object> r : tb("bbstype")) {
				Map<String, Object> v = new LinkedHashMap<>(r);
				v.put("typename", s(r, "name"));
				v.put("keyid", s(r, "id"));
				v.put("childItems", new ArrayList<>());
				out.add(v);
			}
			return out;
		}
		for (Map<String, Object> r : tb("blogtype")) {
			if (!p("keytype").isEmpty() && !p("keytype").equals(s(r, "keytype")))
				continue;
			if (!parent.equals(s(r, "parentid")))
				continue;
			if ("1".equals(p("topflag")) && !"1".equals(s(r, "topflag")))
				continue;
			if (!p("role_id").isEmpty() && !"0".equals(p("role_id")) && !s(r, "role_id").isEmpty()
					&& !p("role_id").equals(s(r, "role_id")))
				continue;
			Map<String, Object> v = new LinkedHashMap<>(r);
			v.put("typename", s(r, "name"));
			List<Object> children = new ArrayList<>();
			for (Map<String, Object> ch : where("blogtype", "parentid", s(r, "id"))) {
				Map<String, Object> cv = new LinkedHashMap<>(ch);
				cv.put("typename", s(ch, "name"));
				children.add(cv);
			}
			v.put("childItems", children);
			out.add(v);
		}
		return out;
	}

	// ------------------------------------------------------------------ 商品

	List<Map<String, Object>> replyOf(String keytype, String keyid) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : where("reply", "keyid", keyid))
			if (keytype == null || keytype.equals(s(r, "keytype")))
				l.add(r);
		return l;
	}

	List<Map<String, Object>> sellerReplies(String sellerId) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : tb("reply"))
			if (sellerId.equals(s(r, "seller_id")))
				l.add(r);
		return l;
	}

	static String starscore(List<Map<String, Object>> replies) {
		double sum = 0;
		int n = 0;
		for (Map<String, Object> r : replies)
			if (d(s(r, "starcount")) > 0) {
				sum += d(s(r, "starcount"));
				n++;
			}
		return n == 0 ? "5" : String.format("%.1f", sum / n);
	}

	Map<String, Object> blogView(Map<String, Object> b, Map<String, Object> viewer) {
		Map<String, Object> r = new LinkedHashMap<>(b);
		String id = s(b, "id");
		Map<String, Object> seller = byId("client", s(b, "client_id"));
		r.put("blog_id", id);
		r.put("nickname", s(seller, "nickname"));
		r.put("avatar", s(seller, "avatar"));
		r.put("mobile", s(seller, "mobile"));
		r.put("qq", s(seller, "qq"));
		if (s(r, "address").isEmpty())
			r.put("address", s(seller, "address"));
		List<Map<String, Object>> sr = sellerReplies(s(b, "client_id"));
		r.put("farmer_starscore", starscore(sr));
		r.put("farmer_replycount", String.valueOf(sr.size()));
		List<Map<String, Object>> replies = replyOf(null, id);
		r.put("replycount", String.valueOf(replies.size()));
		r.put("starscore", starscore(replies));
		r.put("starcount", String.valueOf(replies.size()));
		r.put("collectcount", String.valueOf(where("collect", "keytype", "2", "keyid", id).size()));
		r.put("collectflag", follows(viewer, "2", id) ? "1" : "0");
		r.put("goodflag", "0");
		if ("6".equals(s(b, "keytype"))) {// 老克驿站的帖子：点赞（收藏帖子 keytype 3）
			r.put("goodcount", String.valueOf(where("collect", "keytype", "3", "keyid", id).size()));
			r.put("goodflag", follows(viewer, "3", id) ? "1" : "0");
		}
		r.put("distance", distance(b));
		r.put("imgcount", String.valueOf(b.get("imgItems") instanceof List ? ((List<?>) b.get("imgItems")).size() : 0));
		r.put("img2count", String.valueOf(b.get("img2Items") instanceof List ? ((List<?>) b.get("img2Items")).size() : 0));
		for (String k : new String[] { "imgItems", "img2Items", "attributeItems", "tagItems", "shippingerviceItems",
				"activity_data", "addItems" })
			if (!(r.get(k) instanceof List))
				r.put(k, new ArrayList<Object>());
		List<Object> merchants = new ArrayList<>();
		if (seller != null)
			merchants.add(merchantView(seller, false));
		r.put("merchantItems", merchants);
		r.remove("specs");
		// 后台商品表的其余字段
		for (String k : new String[] { "days", "volume", "orderby", "removeflag", "orderflag", "modid", "role_id",
				"keyid", "costprice", "fenhong_percent", "limitcount", "min_sendcount", "front_price", "gift_score",
				"score", "score_percent", "organicflag", "islamflag", "ALevel", "cheapflag", "topflag", "weight" })
			r.putIfAbsent(k, "0");
		for (String k : new String[] { "brand", "product", "material", "spec", "enddate", "sn", "tags",
				"parent_typename", "good_unit", "send_address", "one_spec", "two_spec", "salecontent", "buycontent" })
			r.putIfAbsent(k, "");
		r.putIfAbsent("picurl", s(b, "imgurl"));
		r.putIfAbsent("picurlbig", s(b, "imgurlbig"));
		return r;
	}

	/**
	 * 商品列表。keytype 是查询方式：1/10/18 全部；2 有机；3 某卖家（keyid=卖家id）；6 老客（keyid="类型,分类名"）；
	 * 7 相关商品（keyid=商品id）；其它（4 地标 8/16 粮库 9 乐乐 11 特产 17 农需 23 粮票活动 ...）按商品所属栏目
	 * keytype，keyid 为 0/空 时不限，否则匹配分类名、分类id、地区或民族。
	 */
	List<Object> blogList(String kind) {
		Map<String, Object> viewer = meOpt();
		String sellerId = p("seller_id");
		String mode = p("keytype"), keyid = p("keyid");
		Map<String, Object> related = "7".equals(mode) ? byId("blog", keyid) : null;
		List<Map<String, Object>> l = new ArrayList<>();
		if (kind == null && "3".equals(mode) && sellerId.isEmpty())
			sellerId = keyid;
		// 分销商品是经纪人选购的他人商品：seller_id 为经纪人（其主页的分销栏），选购分销里为我
		String agentId = !"fx".equals(kind) ? "" : sellerId.isEmpty() ? s(me(), "id") : sellerId;
		if ("fx".equals(kind))
			sellerId = "";
		for (Map<String, Object> b : tb("blog")) {
			boolean own = !sellerId.isEmpty() && !"0".equals(sellerId);
			if (own && !sellerId.equals(s(b, "client_id")))
				continue;
			boolean mine = own && viewer != null && sellerId.equals(s(viewer, "id"));
			if (!mine && !"1".equals(s(b, "saleflag")))
				continue;
			if ("custom".equals(s(b, "blogtype")))
				continue;
			if ("6".equals(s(b, "keytype")) && !(kind == null && "6".equals(mode)))// 老克驿站的帖子只在老克驿站列出
				continue;
			if (kind == null) {
				boolean any = keyid.isEmpty() || "0".equals(keyid) || "0,0".equals(keyid);
				switch (mode) {
				case "":
				case "0":
				case "1":
				case "10":
				case "18":
				case "3":
					break;
				case "2":
					if (!"1".equals(s(b, "organicflag")))
						continue;
					break;
				case "6": {
					String[] kv = keyid.split(",", 2);
					if (!"6".equals(s(b, "keytype")))
						continue;
					if (kv.length > 0 && !kv[0].isEmpty() && !"0".equals(kv[0]) && !kv[0].equals(s(b, "type")))
						continue;
					if (kv.length > 1 && !kv[1].isEmpty() && !"0".equals(kv[1]) && !kv[1].equals(s(b, "typename")))
						continue;
					break;
				}
				case "7":
					if (related == null || s(b, "id").equals(s(related, "id"))
							|| !(s(b, "client_id").equals(s(related, "client_id"))
									|| s(b, "typeid").equals(s(related, "typeid"))))
						continue;
					break;
				default:
					if (!mode.equals(s(b, "keytype")))
						continue;
					if (!any && !keyid.equals(s(b, "typename")) && !keyid.equals(s(b, "typeid"))
							&& !keyid.equals(s(b, "parent_typename")) && !keyid.equals(s(b, "nation"))
							&& !s(b, "district_name").contains(keyid))
						continue;
				}
				if (!p("saleflag").isEmpty() && !"0".equals(p("saleflag")) && !p("saleflag").equals(s(b, "saleflag")))
					continue;
				if ("1".equals(p("singleflag")) && !"1".equals(s(b, "singleflag")))
					continue;
				if (!p("blogtype").isEmpty() && !p("blogtype").equals(s(b, "blogtype")))
					continue;
			} else if ("giftscore".equals(kind)) {
				if (d(s(b, "gift_score")) <= 0)
					continue;
			} else if ("sannong".equals(kind)) {
				if (!"sannong".equals(s(b, "blogtype")))
					continue;
			} else if ("fx".equals(kind)) {
				// keytype 1 商品区（未选购）2 仓储区（已选购未上架）3 销售区（已上架）
				List<Map<String, Object>> fx = where("fx", "client_id", agentId, "blog_id", s(b, "id"));
				if (!p("keytype").equals(fx.isEmpty() ? "1" : "1".equals(s(fx.get(0), "saleflag")) ? "3" : "2"))
					continue;
			}
			if (!p("typeid").isEmpty() && !"0".equals(p("typeid")) && !p("typeid").equals(s(b, "typeid"))
					&& !p("typeid").equals(s(b, "parent_typeid")))
				continue;
			if (!p("keyword").isEmpty() && !s(b, "name").contains(p("keyword")) && !s(b, "typename").contains(p("keyword")))
				continue;
			if ("1".equals(p("topflag")) && !"1".equals(s(b, "topflag")))
				continue;
			if ("1".equals(p("cheapflag")) && !"1".equals(s(b, "cheapflag")))
				continue;
			if (!p("score_percent").isEmpty() && !"0".equals(p("score_percent"))
					&& d(s(b, "score_percent")) < d(p("score_percent")))
				continue;
			if (!p("district_name").isEmpty() && !s(b, "district_name").contains(p("district_name")))
				continue;
			if (!p("special_typename").isEmpty() && !has(s(b, "special_typename"), p("special_typename")))
				continue;
			l.add(b);
		}
		boolean desc = !"2".equals(p("ordertype"));
		switch (p("orderby")) {
		case "2": sort(l, "sellcount", desc, true); break;
		case "3": sort(l, "price", desc, true); break;
		case "4": sort(l, "starscore", desc, true); break;
		default: sort(l, "id", true, true);
		}
		if ("mingyou".equals(kind)) {
			// 猜你喜欢：浏览过的分类优先
			Map<String, Object> me = meOpt();
			List<String> types = new ArrayList<>();
			if (me != null)
				for (Map<String, Object> h : where("history", "client_id", s(me, "id")))
					types.add(s(byId("blog", s(h, "keyid")), "typeid"));
			l.sort(Comparator.comparingInt(b -> types.contains(s(b, "typeid")) ? 0 : 1));
		}
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> b : l)
			out.add(blogView(b, viewer));
		return out;
	}

	Object fxBlogAdd() {
		Map<String, Object> c = me();
		for (String id : must("ids", "请选择商品").split(","))
			if (byId("blog", id) != null && where("fx", "client_id", s(c, "id"), "blog_id", id).isEmpty())
				insert("fx", "client_id", s(c, "id"), "blog_id", id, "saleflag", "0");
		return OK;
	}

	/** 分销订单的经纪人：买家由该经纪人邀请，所买商品在他的销售区 */
	String fenxiaoOf(Map<String, Object> buyer, Map<String, Object> b) {
		Map<String, Object> agent = byId("client", s(buyer, "inviter_id"));
		if (agent == null || !"1".equals(s(agent, "farmer_agent"))
				|| where("fx", "client_id", s(agent, "id"), "blog_id", s(b, "id"), "saleflag", "1").isEmpty())
			return "";
		return s(agent, "id");
	}

	Object spikeHours() {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> r : tb("spike")) {
			Map<String, Object> v = new LinkedHashMap<>(r);
			// 时段的开始、结束时间给今天的完整时间 yyyy-MM-dd HH:mm:ss
			String today = now().substring(0, 11);
			v.put("start_time", today + s(r, "start_time") + ":00");
			v.put("end_time", today + s(r, "end_time") + ":00");
			v.put("nowtime", now());
			out.add(v);
		}
		return out;
	}

	List<Object> spikeList() {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> b : tb("blog")) {
			if (!(b.get("activity_data") instanceof List) || !"1".equals(s(b, "saleflag")))
				continue;
			for (Object o : (List<Object>) b.get("activity_data")) {
				Map<String, Object> a = (Map<String, Object>) o;
				if (!p("starthour").isEmpty() && !p("starthour").equals(s(a, "starthour")))
					continue;
				if (!p("keyword").isEmpty() && !s(b, "name").contains(p("keyword")))
					continue;
				out.add(m("id", s(a, "id"), "blog_id", s(b, "id"), "name", s(b, "name"), "nickname",
						s(byId("client", s(b, "client_id")), "nickname"), "imgurl", s(b, "imgurl"), "oldprice",
						s(b, "price"), "score", s(b, "score"), "spike_price", s(a, "spike_price"), "spike_score",
						s(a, "spike_score"), "gift_score", s(a, "gift_score"), "leftcount", s(a, "leftcount"),
						"limitcount", s(a, "limitcount"), "sellcount", s(a, "sellcount"), "buyercount",
						s(a, "buyercount"), "unit", s(b, "unit"), "type", s(b, "type"), "orderflag", "0"));
			}
		}
		return out;
	}

	/** keytype 1 商品；2 帖子（老克驿站的帖子）3 游记 4 社区文章（存为社区文章） */
	Object blogAdd() {
		Map<String, Object> c = me();
		String kt = p("keytype");
		if ("2".equals(kt))
			return laokeAdd(c);
		if (!kt.isEmpty() && !"1".equals(kt) && !q.containsKey("front_price"))
			return bbsAdd(c, kt);
		if (!seller(c))
			throw new Fail(1, "您还不是卖家");
		String id = p("blog_id").isEmpty() ? p("id") : p("blog_id");
		Map<String, Object> b = id.isEmpty() || "0".equals(id) ? null : byId("blog", id);
		if (b != null && !s(b, "client_id").equals(s(c, "id")))
			throw new Fail(1, "无权修改该商品");
		if (b == null) {
			b = insert("blog", "client_id", s(c, "id"), "keytype", p("keytype"), "saleflag", "1", "sellcount", "0",
					"buyercount", "0", "goodcount", "0", "topflag", "0", "cheapflag", "0", "district_name",
					s(c, "district_name"), "imgurl", ROOT + "img/blog_default.png", "imgurlbig",
					ROOT + "img/blog_default.png", "imgItems", new ArrayList<Object>(), "img2Items",
					new ArrayList<Object>(), "lng", s(c, "lng"), "lat", s(c, "lat"), "gift_score", "0",
					"score_percent", "0", "leftcount", "0", "expressfee", "0", "oldprice", "0", "score", "0",
					"returnflag", "0", "unit", "", "limitcount", "0", "min_sendcount", "1");
			if (s(b, "keytype").isEmpty())
				b.put("keytype", "22");
			if (q.containsKey("front_price"))
				b.put("blogtype", "custom");
		}
		for (String k : new String[] { "name", "price", "oldprice", "score", "spec", "leftcount", "expressfee",
				"typename", "content", "returnflag", "saleflag", "unit", "front_price", "memo" })
			if (!p(k).isEmpty())
				b.put(k, p(k));
		// 定制商品：产量范围、交货日期、发货地、包装
		String[][] custom = { { "range", "yield_range" }, { "date", "send_date" }, { "address", "send_address" },
				{ "packet", "package_style" } };
		for (String[] kv : custom)
			if (!p(kv[0]).isEmpty())
				b.put(kv[1], p(kv[0]));
		// 商品的规格：商品管理的列表和编辑页都从 unit 读它
		if (!q.containsKey("front_price") && !p("spec").isEmpty())
			b.put("unit", p("spec"));
		if (!p("unit").isEmpty())
			b.put("good_unit", p("unit"));
		if (!p("keyid").isEmpty())
			b.put("typeid", p("keyid"));
		return one(m("blog_id", s(b, "id")));
	}

	/** 老克驿站的帖子：存为 keytype 6 的帖子，标签（求助等）为其分类名 */
	Object laokeAdd(Map<String, Object> c) {
		Map<String, Object> b = insert("blog", "client_id", s(c, "id"), "keytype", "6", "name", p("name"), "content",
				p("content"), "typename", p("typename"), "saleflag", "1", "topflag", "0", "topkeytype", "0",
				"goodcount", "0", "district_name", s(c, "district_name"), "imgurl", "", "imgItems",
				new ArrayList<Object>());
		return one(m("blog_id", s(b, "id")));
	}

	Object bbsAdd(Map<String, Object> c, String kt) {
		// 农事日志（keytype 3）的 blog_id 是它所属的定制产品，不是要修改的文章
		String id = p("blog_id").isEmpty() || "3".equals(kt) ? p("id") : p("blog_id");
		Map<String, Object> r = id.isEmpty() || "0".equals(id) ? null : byId("bbs", id);
		if (r != null && !s(r, "client_id").equals(s(c, "id")))
			throw new Fail(1, "无权修改该文章");
		if (r == null) {
			String typename = p("typename");
			Map<String, Object> type = null;
			for (Map<String, Object> t : tb("bbstype"))
				if (typename.equals(s(t, "name")))
					type = t;
			r = insert("bbs", "client_id", s(c, "id"), "keytype", "4".equals(kt) ? "1" : kt, "typename", typename,
					"typeid", s(type, "id"), "role_id", "0", "imgurl", "", "videourl", "", "topflag", "0", "hotflag",
					"0", "goodcount", "0", "visitcount", "0", "reward_score", "0", "from", s(c, "nickname"),
					"district_name", s(c, "district_name"), "tags", typename, "imgItems", new ArrayList<Object>());
		}
		if (!p("name").isEmpty())
			r.put("name", p("name"));
		if (!p("content").isEmpty())
			r.put("content", p("content"));
		if (!p("typename").isEmpty())
			r.put("typename", p("typename"));
		return one(m("blog_id", s(r, "id")));
	}

	void visit(Map<String, Object> viewer, String keytype, String keyid, String targetClient) {
		if (viewer == null)
			return;
		tb("history").removeIf(h -> s(viewer, "id").equals(s(h, "client_id")) && keyid.equals(s(h, "keyid"))
				&& keytype.equals(s(h, "keytype")));
		insert("history", "client_id", s(viewer, "id"), "keytype", keytype, "keyid", keyid, "target_client",
				targetClient);
	}

	Object blogGet() {
		Map<String, Object> viewer = meOpt();
		Map<String, Object> b = byId("blog", must("id", "商品id为空"));
		if (b == null)
			throw new Fail(1, "该商品不存在");
		visit(viewer, "4", s(b, "id"), s(b, "client_id"));
		return one(blogView(b, viewer));
	}

	List<Map<String, Object>> specs(Map<String, Object> b) {
		List<Map<String, Object>> l = new ArrayList<>();
		if (b != null && b.get("specs") instanceof List)
			for (Object o : (List<Object>) b.get("specs"))
				l.add((Map<String, Object>) o);
		return l;
	}

	Object specNames() {
		Map<String, Object> b = byId("blog", p("blog_id"));
		if (b == null)
			throw new Fail(1, "该商品不存在");
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> sp : specs(b))
			if (p("spec_name").isEmpty() || p("spec_name").equals(s(sp, "one_specname")))
				out.add(m("one_specname", s(sp, "one_specname"), "two_specname", s(sp, "two_specname")));
		return out;
	}

	Object specGet() {
		Map<String, Object> b = byId("blog", p("blog_id"));
		if (b == null)
			throw new Fail(1, "该商品不存在");
		for (Map<String, Object> sp : specs(b))
			if (p("one_spec").equals(s(sp, "one_specname"))
					&& (p("two_spec").isEmpty() || p("two_spec").equals(s(sp, "two_specname"))))
				return one(specView(b, sp));
		throw new Fail(1, "该规格不存在");
	}

	Map<String, Object> specView(Map<String, Object> b, Map<String, Object> sp) {
		return m("id", s(sp, "id"), "blog_id", s(b, "id"), "imgurl", s(sp, "imgurl").isEmpty() ? s(b, "imgurl")
				: s(sp, "imgurl"), "leftcount", s(sp, "leftcount"), "one_specname", s(sp, "one_specname"),
				"two_specname", s(sp, "two_specname"), "price", s(sp, "price"), "score", s(sp, "score"));
	}

	/** keytype: 1 删除 2 下架 3 上架（商品）；4 删除 5 下架 6 上架（定制）；7 删除定制附加信息 */
	Object blogOperate() {
		Map<String, Object> c = me();
		if ("7".equals(p("keytype"))) {// 删除定制的附加信息（ids为附加信息id）
			for (Map<String, Object> b : where("blog", "client_id", s(c, "id")))
				if (b.get("addItems") instanceof List)
					((List<Object>) b.get("addItems")).removeIf(a -> has(p("ids"), s((Map<String, Object>) a, "id")));
			return OK;
		}
		for (String id : must("ids", "请选择商品").split(",")) {
			Map<String, Object> b = byId("blog", id.trim());
			List<Map<String, Object>> fx = where("fx", "client_id", s(c, "id"), "blog_id", id.trim());
			if (b != null && !fx.isEmpty() && !s(b, "client_id").equals(s(c, "id"))) {// 经纪人分销商品：移除、下架、上架
				if ("1".equals(p("keytype")))
					tb("fx").remove(fx.get(0));
				else
					fx.get(0).put("saleflag", "3".equals(p("keytype")) ? "1" : "0");
				continue;
			}
			if (b == null || !s(b, "client_id").equals(s(c, "id")))
				continue;
			switch (p("keytype")) {// 1/4 删除（商品/定制），2/5 下架，3/6 上架
			case "1": case "4": tb("blog").remove(b); break;
			case "2": case "5": b.put("saleflag", "0"); break;
			case "3": case "6": b.put("saleflag", "1"); break;
			default: throw new Fail(1, "操作类型错误");
			}
		}
		return OK;
	}

	List<Object> customList() {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> b : tb("blog")) {
			if (!"custom".equals(s(b, "blogtype")))
				continue;
			if (!p("client_id").isEmpty() && !"0".equals(p("client_id")) && !p("client_id").equals(s(b, "client_id")))
				continue;
			if (!p("typename").isEmpty() && !p("typename").equals(s(b, "typename")))
				continue;
			if ("1".equals(p("topflag")) && !"1".equals(s(b, "topflag")))
				continue;
			if (p("client_id").isEmpty() && !"1".equals(s(b, "saleflag")))
				continue;
			out.add(blogView(b, meOpt()));
		}
		return out;
	}

	Object customCount() {
		Map<String, Object> c = me();
		int onsale = 0, left = 0;
		for (Map<String, Object> b : where("blog", "client_id", s(c, "id"), "blogtype", "custom")) {
			if ("1".equals(s(b, "saleflag")))
				onsale++;
			left += n(s(b, "leftcount"));
		}
		return one(m("onsale_count", String.valueOf(onsale), "leftcount", String.valueOf(left)));
	}

	Object customAddition() {
		Map<String, Object> c = me();
		Map<String, Object> b = byId("blog", p("blog_id"));
		if (b == null || !s(b, "client_id").equals(s(c, "id")))
			throw new Fail(1, "该商品不存在");
		List<Object> adds = b.get("addItems") instanceof List ? (List<Object>) b.get("addItems") : new ArrayList<>();
		Map<String, Object> a = m("id", String.valueOf(adds.size() + 1), "price", p("price"), "content",
				p("content"), "imgItems", new ArrayList<Object>());
		adds.add(a);
		b.put("addItems", adds);
		return one(m("addition_id", s(a, "id")));
	}

	// ------------------------------------------------------------------ 评论 收藏 足迹

	Object replyList() {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> r : replyOf(p("keytype").isEmpty() ? null : p("keytype"), p("keyid"))) {
			Map<String, Object> v = new LinkedHashMap<>(r);
			Map<String, Object> author = byId("client", s(r, "client_id"));
			v.put("nickname", s(author, "nickname"));
			v.put("avatar", s(author, "avatar"));
			v.put("starsore", s(r, "starcount"));
			for (int i = 0; i < 4; i++) {
				v.putIfAbsent("imgurl" + i, "");
				v.putIfAbsent("imgurl" + i + "big", "");
			}
			v.put("reply_from_data", "");
			out.add(0, v);
		}
		return page(out);
	}

	Object replyAdd(boolean goods) {
		Map<String, Object> c = me();
		String content = must("content", "请输入评论内容");
		String keyid = must("keyid", "评论对象为空");
		String seller = "";
		if (goods) {
			// keyid 为订单商品（子订单）id
			Map<String, Object> item = byId("billitem", keyid);
			if (item == null || !s(item, "client_id").equals(s(c, "id")))
				throw new Fail(1, "订单商品不存在");
			if ("1".equals(s(item, "replytype")))
				throw new Fail(1, "已评价过");
			Map<String, Object> r = insert("reply", "client_id", s(c, "id"), "keytype", p("keytype"), "keyid",
					s(item, "blog_id"), "content", content, "starcount", p("starcount").isEmpty() ? "5" : p("starcount"),
					"seller_id", s(item, "seller_id"), "district_name", s(c, "district_name"), "goodcount", "0",
					"goodflag", "0", "sellerflag", "0", "parentid", "0");
			item.put("replytype", "1");
			item.put("reply_id", s(r, "id"));
			Map<String, Object> bill = byId("bill", s(item, "bill_id"));
			boolean allDone = true;
			for (Map<String, Object> it : where("billitem", "bill_id", s(bill, "id")))
				if (!"1".equals(s(it, "replytype")))
					allDone = false;
			if (allDone && "3".equals(s(bill, "tradetype")))
				bill.put("tradetype", "4");
			return one(m("reply_id", s(r, "id")));
		}
		Map<String, Object> target = null;
		if ("1".equals(p("keytype")))
			target = byId("blog", keyid);
		else
			target = byId("bbs", keyid);
		if (target != null)
			seller = s(target, "client_id");
		Map<String, Object> r = insert("reply", "client_id", s(c, "id"), "keytype", p("keytype"), "keyid", keyid,
				"content", content, "starcount", "0", "seller_id", "1".equals(p("keytype")) ? seller : "",
				"district_name", s(c, "district_name"), "goodcount", "0", "goodflag", "0", "sellerflag",
				seller.equals(s(c, "id")) ? "1" : "0", "parentid", p("parentid").isEmpty() ? "0" : p("parentid"));
		if (!seller.isEmpty() && !seller.equals(s(c, "id")))
			notice(seller, "2", keyid, c, s(c, "nickname") + "评论了您：" + content);
		return one(m("reply_id", s(r, "id")));
	}

	Object replyRemove() {
		Map<String, Object> c = me();
		Map<String, Object> r = byId("reply", p("id"));
		if (r == null || !s(r, "client_id").equals(s(c, "id")))
			throw new Fail(1, "评论不存在");
		tb("reply").remove(r);
		return OK;
	}

	/** keytype 1 关注用户 2 收藏商品 3 收藏帖子 6 评论点赞；oper 1 添加 2 取消；keyid 可为逗号分隔的多个 */
	Object collectOperate() {
		Map<String, Object> c = me();
		String keytype = p("keytype");
		for (String keyid : must("keyid", "对象为空").split(",")) {
			keyid = keyid.trim();
			List<Map<String, Object>> old = where("collect", "client_id", s(c, "id"), "keytype", keytype, "keyid", keyid);
			if ("1".equals(p("oper"))) {
				if (old.isEmpty()) {
					insert("collect", "client_id", s(c, "id"), "flag", p("flag"), "keytype", keytype, "keyid", keyid);
					if ("6".equals(keytype) && byId("reply", keyid) != null)
						byId("reply", keyid).put("goodcount", String.valueOf(n(s(byId("reply", keyid), "goodcount")) + 1));
				}
			} else {
				tb("collect").removeAll(old);
				if ("6".equals(keytype) && !old.isEmpty() && byId("reply", keyid) != null)
					byId("reply", keyid).put("goodcount", String.valueOf(Math.max(0, n(s(byId("reply", keyid), "goodcount")) - 1)));
			}
		}
		return OK;
	}

	/** 收藏列表分栏（商品）：1 地标 2 有机 5 粮库 9 特产 22 农货 23 定制 其它 商家商品；关注分栏（用户）：3 田家 其它 商家 */
	boolean inTab(String tab, Map<String, Object> blog, Map<String, Object> client) {
		if (tab.isEmpty() || "0".equals(tab))
			return true;
		if (blog != null) {
			String kt = s(blog, "keytype");
			switch (tab) {
			case "1": return "4".equals(kt);
			case "2": return "1".equals(s(blog, "organicflag"));
			case "5": return "8".equals(kt) || "16".equals(kt);
			case "9": return "11".equals(kt);
			case "22": return "1".equals(s(client, "role")) && !"custom".equals(s(blog, "blogtype"));
			case "23": return "custom".equals(s(blog, "blogtype"));
			default: return !s(client, "merchant_type").isEmpty();
			}
		}
		if ("3".equals(tab))
			return "1".equals(s(client, "role"));
		return !s(client, "merchant_type").isEmpty() || "1".equals(s(client, "stationflag"));
	}

	static final List<String> BLOG_TABS = java.util.Arrays.asList("1", "2", "5", "9", "22", "23", "29", "30", "31",
			"32", "33");

	Object collectList() {
		Map<String, Object> c = me();
		String who = p("client_id").isEmpty() || "0".equals(p("client_id")) ? s(c, "id") : p("client_id");
		String tab = p("keytype");
		boolean blogs = BLOG_TABS.contains(tab);
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> r : where("collect", "client_id", who, "keytype", blogs ? "2" : "1")) {
			Map<String, Object> b = blogs ? byId("blog", s(r, "keyid")) : null;
			if (blogs && b == null)
				continue;
			Map<String, Object> target = b != null ? byId("client", s(b, "client_id")) : byId("client", s(r, "keyid"));
			if (target == null || !inTab(tab, b, target))
				continue;
			Map<String, Object> v = m("id", s(r, "id"), "type", tab, "client_id", s(target, "id"), "nickname",
					s(target, "nickname"), "avatar", s(target, "avatar"), "role", s(target, "role"), "starscore",
					starscore(sellerReplies(s(target, "id"))), "distance", distance(target), "good_names", "",
					"mu_num", s(target, "mu_num").isEmpty() ? "0" : s(target, "mu_num"));
			if (b != null) {
				v.put("blog_id", s(b, "id"));
				v.put("seller_id", s(b, "client_id"));
				v.put("name", s(b, "name"));
				v.put("imgurl", s(b, "imgurl"));
				v.put("imgurlbig", s(b, "imgurlbig"));
				v.put("price", s(b, "price"));
				v.put("oldprice", s(b, "oldprice"));
				v.put("score", s(b, "score"));
				v.put("sellcount", s(b, "sellcount"));
			} else {
				v.put("good_names", s(clientItem(target, c), "good_names"));
				v.put("blog_id", "0");
				v.put("seller_id", s(target, "id"));
			}
			out.add(0, v);
		}
		return page(out);
	}

	Object historyList() {
		Map<String, Object> c = me();
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> h : where("history", "client_id", s(c, "id"))) {
			if (!p("keytype").isEmpty() && !p("keytype").equals(s(h, "keytype")))
				continue;
			boolean post = "7".equals(s(h, "keytype"));
			Map<String, Object> b = post ? null : byId("blog", s(h, "keyid"));
			Map<String, Object> seller = byId("client", s(h, "target_client"));
			Map<String, Object> v = m("id", s(h, "id"), "type", s(h, "keytype"), "regdate", s(h, "regdate"),
					"client_id", s(seller, "id"), "seller_id", s(seller, "id"), "farmer_id", s(seller, "id"),
					"nickname", s(seller, "nickname"), "avatar", s(seller, "avatar"), "starscore",
					starscore(sellerReplies(s(seller, "id"))), "distance", distance(seller), "followflag",
					follows(c, null, s(seller, "id")) ? "1" : "0");
			if (b != null) {
				v.put("blog_id", s(b, "id"));
				v.put("blog_name", s(b, "name"));
				v.put("name", s(b, "name"));
				v.put("imgurl", s(b, "imgurl"));
				v.put("imgurlbig", s(b, "imgurlbig"));
				v.put("price", s(b, "price"));
				v.put("oldprice", s(b, "oldprice"));
				v.put("score", s(b, "score"));
				v.put("unit", s(b, "unit"));
				v.put("sellcount", s(b, "sellcount"));
			}
			Map<String, Object> bbs = post ? byId("bbs", s(h, "keyid")) : null;
			if (bbs != null) {
				Map<String, Object> pv = bbsView(bbs, c);
				for (String k : new String[] { "name", "content", "imgurl", "videourl", "visitcount", "reward_score",
						"goodcount", "goodflag", "replycount", "from" })
					v.put(k, s(pv, k));
				v.put("blog_id", s(bbs, "id"));
			}
			out.add(0, v);
		}
		return page(out);
	}

	Object historyClear() {
		Map<String, Object> c = me();
		tb("history").removeIf(h -> s(c, "id").equals(s(h, "client_id"))
				&& (p("keytype").isEmpty() || p("keytype").equals(s(h, "keytype"))));
		return OK;
	}

	// ------------------------------------------------------------------ 购物车

	Object cartAdd() {
		Map<String, Object> c = me();
		Map<String, Object> b = byId("blog", must("blog_id", "商品id为空"));
		if (b == null || !"1".equals(s(b, "saleflag")))
			throw new Fail(1, "该商品已下架");
		int count = Math.max(1, n(p("buycount")));
		String spec = p("spec_id").isEmpty() ? "0" : p("spec_id");
		int left = n(s(b, "leftcount"));
		for (Map<String, Object> sp : specs(b))
			if (spec.equals(s(sp, "id")))
				left = n(s(sp, "leftcount"));
		List<Map<String, Object>> old = where("cart", "client_id", s(c, "id"), "keyid", s(b, "id"), "specid", spec);
		int total = count + (old.isEmpty() ? 0 : n(s(old.get(0), "buycount")));
		if (total > left)
			throw new Fail(1, "库存不足");
		if (old.isEmpty())
			insert("cart", "client_id", s(c, "id"), "keyid", s(b, "id"), "specid", spec, "buycount",
					String.valueOf(count));
		else
			old.get(0).put("buycount", String.valueOf(total));
		return OK;
	}

	Map<String, Object> specOf(Map<String, Object> b, String specId) {
		for (Map<String, Object> sp : specs(b))
			if (specId.equals(s(sp, "id")))
				return sp;
		return null;
	}

	double unitPrice(Map<String, Object> b, Map<String, Object> sp) {
		return d(sp != null ? s(sp, "price") : s(b, "price"));
	}

	Object cartList() {
		Map<String, Object> c = me();
		Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
		for (Map<String, Object> r : where("cart", "client_id", s(c, "id"))) {
			Map<String, Object> b = byId("blog", s(r, "keyid"));
			if (b == null)
				continue;
			Map<String, Object> sp = specOf(b, s(r, "specid"));
			String sid = s(b, "client_id");
			Map<String, Object> g = groups.get(sid);
			if (g == null) {
				g = m("seller_id", sid, "seller_name", s(byId("client", sid), "nickname"), "total_fee", "0",
						"childItems", new ArrayList<Object>());
				groups.put(sid, g);
			}
			double price = unitPrice(b, sp);
			int count = n(s(r, "buycount"));
			((List<Object>) g.get("childItems")).add(m("id", s(r, "id"), "client_id", s(c, "id"), "keyid",
					s(b, "id"), "name", s(b, "name"), "imgurl", s(b, "imgurl"), "imgurlbig", s(b, "imgurlbig"),
					"price", money(price), "old_price", s(b, "oldprice"), "unit", s(b, "unit"), "buycount",
					String.valueOf(count), "subtotal", money(price * count), "regdate", s(r, "regdate"),
					"expressfee", s(b, "expressfee"), "enddate", "", "score", s(b, "score"), "specid",
					s(r, "specid"), "one_spec", s(sp, "one_specname"), "two_spec", s(sp, "two_specname"),
					"one_specname", s(sp, "one_specname"), "two_specname", s(sp, "two_specname")));
			g.put("total_fee", money(d(s(g, "total_fee")) + price * count));
		}
		return new ArrayList<Object>(groups.values());
	}

	/** keytype: 1 删除 2 清空 3 修改数量 */
	Object cartOperate() {
		Map<String, Object> c = me();
		String kt = p("keytype");
		if ("2".equals(kt)) {
			tb("cart").removeIf(r -> s(c, "id").equals(s(r, "client_id")));
			return OK;
		}
		for (String id : must("id", "请选择商品").split(",")) {
			Map<String, Object> r = byId("cart", id.trim());
			if (r == null || !s(r, "client_id").equals(s(c, "id")))
				continue;
			if ("1".equals(kt)) {
				tb("cart").remove(r);
			} else if ("3".equals(kt)) {
				int count = n(p("buycount"));
				if (count <= 0)
					throw new Fail(1, "数量错误");
				r.put("buycount", String.valueOf(count));
			}
		}
		return OK;
	}

	Object expressFee() {
		me();
		double fee = 0;
		List<String> seen = new ArrayList<>();
		for (String id : p("blog_ids").split(",")) {
			Map<String, Object> b = byId("blog", id.trim());
			if (b != null && !seen.contains(id.trim())) {
				seen.add(id.trim());
				fee += d(s(b, "expressfee"));
			}
		}
		return one(m("expressfee", money(fee)));
	}

	// ------------------------------------------------------------------ 订单
	// tradetype: 0 待付款 1 待发货 2 待收货 3 待评价 4 交易成功；statetype: 1 正常 2 已关闭

	Object billSave() {
		Map<String, Object> c = me();
		String keytype = p("keytype");
		List<Object[]> lines = new ArrayList<>();// {blog, spec, count, cartRow}
		if ("1".equals(keytype)) {
			for (String id : must("keyid", "请选择商品").split(",")) {
				Map<String, Object> r = byId("cart", id.trim());
				if (r == null || !s(r, "client_id").equals(s(c, "id")))
					throw new Fail(1, "购物车商品不存在");
				Map<String, Object> b = byId("blog", s(r, "keyid"));
				lines.add(new Object[] { b, specOf(b, s(r, "specid")), n(s(r, "buycount")), r });
			}
		} else {
			Map<String, Object> b = byId("blog", must("keyid", "请选择商品"));
			if (b == null)
				throw new Fail(1, "该商品不存在");
			lines.add(new Object[] { b, specOf(b, p("spec_id")), Math.max(1, n(p("buycount"))), null });
		}
		Map<String, Object> addr = null;
		// 只有买商品(1 购物车、2 立即购买)要收货地址；预约类订单只带联系人
		if (!"1".equals(p("selfget")) && ("1".equals(keytype) || "2".equals(keytype))) {
			addr = byId("address", p("address_id"));
			if (addr == null || !s(addr, "client_id").equals(s(c, "id")))
				throw new Fail(1, "请选择收货地址");
		}
		// 库存
		for (Object[] l : lines) {
			Map<String, Object> b = (Map<String, Object>) l[0];
			Map<String, Object> sp = (Map<String, Object>) l[1];
			int left = n(sp != null ? s(sp, "leftcount") : s(b, "leftcount"));
			if (b == null || !"1".equals(s(b, "saleflag")))
				throw new Fail(1, "商品已下架");
			if ((Integer) l[2] > left)
				throw new Fail(1, s(b, "name") + " 库存不足");
		}
		Map<String, Map<String, Object>> bills = new LinkedHashMap<>();
		for (Object[] l : lines) {
			Map<String, Object> b = (Map<String, Object>) l[0];
			Map<String, Object> sp = (Map<String, Object>) l[1];
			int count = (Integer) l[2];
			String sid = s(b, "client_id");
			Map<String, Object> bill = bills.get(sid);
			if (bill == null) {
				bill = insert("bill", "bill_sn", sn(), "client_id", s(c, "id"), "pay_client_id", s(c, "id"),
						"seller_id", sid, "keytype", "2".equals(keytype) || "1".equals(keytype) ? "1" : keytype,
						"billtype", "custom".equals(s(b, "blogtype")) ? "2" : "4".equals(keytype) ? "3" : "1",// 3 预约
						"confirmtype", "0", "payflag",
						"0", "other_payflag", "0", "tradetype", "0", "sendflag", "0", "statetype", "1",
						"returnflag", "0", "consignee", addr == null ? p("contact_name") : s(addr, "name"), "phone",
						addr == null ? p("contact_tel") : s(addr, "tel"), "address",
						addr == null ? "" : s(addr, "namepath").replace(",", "") + s(addr, "address"), "personal_id", "", "zipcode",
						s(addr, "zipcode"), "goods_fee", "0", "addition_fee", "0", "shipping_fee", "0",
						"total_fee", "0", "score_fee", "0", "costcode", String.format("%08d", random.nextInt(100000000)),
						"memo", p("buyer_memo").isEmpty() ? p("memo") : p("buyer_memo"), "selfget",
						p("selfget").isEmpty() ? "0" : p("selfget"), "startdate", p("startdate").replace('.', '-'),
						"shipping_name", "", "shipping_num", "", "buydate", "", "senddate", "", "recvdate", "",
						"expect_senddate", "",
						"activity_id", p("activity_id"), "return_enable", "1", "invoice_type", "0");
				bills.put(sid, bill);
			}
			if (!fenxiaoOf(c, b).isEmpty())
				bill.put("fenxiao_id", fenxiaoOf(c, b));
			double price = unitPrice(b, sp);
			if ("custom".equals(s(b, "blogtype")) && d(s(b, "front_price")) > 0)
				price = d(s(b, "front_price"));// 定制先付定金
			insert("billitem", "bill_id", s(bill, "id"), "bill_sn", s(bill, "bill_sn"), "client_id", s(c, "id"),
					"seller_id", sid, "blog_id", s(b, "id"), "specid", sp == null ? "0" : s(sp, "id"), "name",
					s(b, "name"), "price", money(price), "front_price", s(b, "front_price").isEmpty() ? "0"
							: s(b, "front_price"),
					"score", s(b, "score"), "score_percent", s(b, "score_percent"), "buycount",
					String.valueOf(count), "imgurl", s(b, "imgurl"), "imgurlbig", s(b, "imgurlbig"),
					"blog_returnflag", s(b, "returnflag"), "days", s(b, "days"), "expressfee", s(b, "expressfee"),
					"shipping_fee", s(b, "expressfee"), "itemtype", "0", "servicetype", "0", "replytype", "0",
					"reply_id", "0", "applydate", "", "reason", "", "description", "", "handledate", "", "memo", "",
					"type", s(b, "keytype"), "one_spec", s(sp, "one_specname"), "one_specname", s(sp, "one_specname"),
					"two_spec", s(sp, "two_specname"), "two_specname", s(sp, "two_specname"), "addition_ids",
					p("addition_ids"), "addition_fee", "0", "confirmtype", "0", "shipping_name", "", "shipping_num",
					"");
			bill.put("goods_fee", money(d(s(bill, "goods_fee")) + price * count));
			if (d(s(b, "expressfee")) > d(s(bill, "shipping_fee")) && !"1".equals(s(bill, "selfget")))
				bill.put("shipping_fee", money(d(s(b, "expressfee"))));
			bill.put("total_fee", money(d(s(bill, "goods_fee")) + d(s(bill, "shipping_fee"))));
			if (l[3] != null)
				tb("cart").remove(l[3]);
		}
		StringBuilder ids = new StringBuilder();
		for (Map<String, Object> bill : bills.values()) {
			if (ids.length() > 0)
				ids.append(",");
			ids.append(s(bill, "id"));
		}
		return one(m("bill_ids", ids.toString(), "nickname", s(c, "nickname")));
	}

	Map<String, Object> itemView(Map<String, Object> it) {
		Map<String, Object> v = new LinkedHashMap<>(it);
		for (int i = 0; i < 4; i++) {
			v.putIfAbsent("imgurl" + i, "");
			v.putIfAbsent("imgurl" + i + "big", "");
		}
		v.put("imgItems", "[]");// 图片列表的 JSON 文本（Gson 实体以字符串接收）
		v.put("good_unit", s(byId("blog", s(it, "blog_id")), "unit"));
		return v;
	}

	Map<String, Object> billView(Map<String, Object> bill) {
		Map<String, Object> v = new LinkedHashMap<>(bill);
		Map<String, Object> payer = byId("client", s(bill, "pay_client_id"));
		v.put("pay_client_nickname", s(payer, "nickname"));
		v.put("pay_client_username", s(payer, "username"));
		v.put("farmer_id", s(bill, "seller_id"));
		v.put("alipay", "");
		v.put("additionItems", "[]");
		List<Object> children = new ArrayList<>();
		List<Map<String, Object>> items = where("billitem", "bill_id", s(bill, "id"));
		for (Map<String, Object> it : items)
			children.add(itemView(it));
		v.put("childItems", children);
		v.put("childStr", Json.write(children));
		v.put("additionStr", "[]");
		if (!items.isEmpty()) {
			// 单商品订单的扁平字段
			Map<String, Object> f = items.get(0);
			for (String k : new String[] { "blog_id", "name", "price", "front_price", "score", "buycount", "imgurl",
					"imgurlbig", "blog_returnflag", "days", "expressfee", "one_spec", "one_specname", "two_spec",
					"two_specname", "reply_id", "itemtype", "servicetype", "replytype", "type" })
				v.put(k, s(f, k));
			v.put("bill_id", s(bill, "id"));
		}
		for (int i = 0; i < 4; i++) {
			v.putIfAbsent("imgurl" + i, "");
			v.putIfAbsent("imgurl" + i + "big", "");
		}
		return v;
	}

	Map<String, Object> myBill(String id) {
		Map<String, Object> c = me();
		Map<String, Object> bill = byId("bill", id);
		if (bill == null || !(s(c, "id").equals(s(bill, "client_id")) || s(c, "id").equals(s(bill, "seller_id"))
				|| s(c, "id").equals(s(bill, "pay_client_id")) || s(c, "id").equals(s(bill, "fenxiao_id"))))
			throw new Fail(1, "订单不存在");
		return bill;
	}

	/** 买家 keytype: 1 全部 2 待付款 3 待发货 4 待收货 5 待评价 6 代付；卖家 keytype: 4 待付款 2 待发货 5 待收货 7 待评价 6 已完成 */
	List<Object> billList(String side) {
		Map<String, Object> c = me();
		String id = s(c, "id");
		String kt = p("keytype");
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> b : tb("bill")) {
			String tt = s(b, "tradetype");
			boolean closed = "2".equals(s(b, "statetype"))
					|| "3".equals(s(b, "billtype")) && "1".equals(s(b, "returnflag"));// 取消的预约也已关闭
			if ("seller".equals(side) || "custom".equals(side) || "fenxiao".equals(side)) {
				if (!id.equals(s(b, "fenxiao".equals(side) ? "fenxiao_id" : "seller_id")))
					continue;
				if ("custom".equals(side) != "2".equals(s(b, "billtype")))
					continue;
				String want = null;
				switch (kt) {
				case "4": want = "0"; break;
				case "2": want = "1"; break;
				case "5": want = "2"; break;
				case "7": want = "3"; break;
				case "6": want = "4"; break;
				case "1": want = "2"; break;
				default: break;
				}
				if ("custom".equals(side) && "2".equals(kt))
					want = "1";
				if (want != null && (!want.equals(tt) || closed))
					continue;
			} else {
				if ("6".equals(kt)) {
					if (!id.equals(s(b, "pay_client_id")) || id.equals(s(b, "client_id")))
						continue;
				} else if (!id.equals(s(b, "client_id")))
					continue;
				if (!p("billtype").isEmpty() && !"0".equals(p("billtype")) && !p("billtype").equals(s(b, "billtype")))
					continue;
				String want = null;
				switch (kt) {
				case "2": want = "0"; break;
				case "3": want = "1"; break;
				case "4": want = "2"; break;
				case "5": want = "3"; break;
				default: break;
				}
				if (want != null && (!want.equals(tt) || closed))
					continue;
			}
			out.add(0, billView(b));
		}
		return out;
	}

	void payBill(Map<String, Object> bill, Map<String, Object> payer, double scoreUsed) {
		bill.put("payflag", "1");
		bill.put("tradetype", "3".equals(s(bill, "billtype")) ? "2" : "1");// 预约付款后即待消费
		bill.put("buydate", now());
		bill.put("pay_client_id", s(payer, "id"));
		bill.put("score_fee", money(scoreUsed));
		if (!s(bill, "client_id").equals(s(payer, "id")))
			bill.put("other_payflag", "2");
		for (Map<String, Object> it : where("billitem", "bill_id", s(bill, "id"))) {
			Map<String, Object> b = byId("blog", s(it, "blog_id"));
			if (b == null)
				continue;
			int count = n(s(it, "buycount"));
			Map<String, Object> sp = specOf(b, s(it, "specid"));
			if (sp != null)
				sp.put("leftcount", String.valueOf(n(s(sp, "leftcount")) - count));
			b.put("leftcount", String.valueOf(Math.max(0, n(s(b, "leftcount")) - count)));
			b.put("sellcount", String.valueOf(n(s(b, "sellcount")) + count));
			b.put("buyercount", String.valueOf(n(s(b, "buyercount")) + 1));
			// 购物送粮票
			double gift = d(s(b, "gift_score")) * count;
			if (gift > 0) {
				Map<String, Object> buyer = byId("client", s(bill, "client_id"));
				addScore(buyer, gift, "gain", "购物赠送粮票", "5", s(bill, "id"));
			}
		}
		notice(s(bill, "seller_id"), "1", s(bill, "id"), null, "您有新订单" + s(bill, "bill_sn") + "，请及时发货");
	}

	List<Map<String, Object>> billsOf(String ids, Map<String, Object> payer) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (String id : ids.split(",")) {
			Map<String, Object> b = byId("bill", id.trim());
			if (b == null)
				throw new Fail(1, "订单不存在");
			if (!s(payer, "id").equals(s(b, "client_id")) && !s(payer, "id").equals(s(b, "pay_client_id")))
				throw new Fail(1, "订单不存在");
			if (!"0".equals(s(b, "tradetype")) || "2".equals(s(b, "statetype")))
				throw new Fail(1, "订单状态已改变");
			l.add(b);
		}
		return l;
	}

	Object billOperate() {
		Map<String, Object> c = me();
		String kt = p("keytype");
		String id = must("id", "订单id为空");
		switch (kt) {
		case "7": {// 找好友代付：id = "bill_ids,手机号"
			int i = id.lastIndexOf(',');
			String phone = id.substring(i + 1);
			Map<String, Object> friend = findUser(phone);
			if (friend == null)
				throw new Fail(1, "该好友未注册");
			for (Map<String, Object> b : billsOf(id.substring(0, Math.max(0, i)), c)) {
				b.put("pay_client_id", s(friend, "id"));
				b.put("other_payflag", "1");
			}
			notice(s(friend, "id"), "7", id.substring(0, Math.max(0, i)), c, s(c, "nickname") + "请您代付订单");
			return OK;
		}
		case "3":
		case "9": {// 申请售后 / 修改售后申请（子订单）
			Map<String, Object> it = byId("billitem", id);
			if (it == null || !s(c, "id").equals(s(it, "client_id")))
				throw new Fail(1, "订单商品不存在");
			it.put("itemtype", "1");
			it.put("servicetype", "1");
			it.put("applydate", now());
			it.put("reason", p("reason"));
			it.put("description", p("content"));
			Map<String, Object> bill = byId("bill", s(it, "bill_id"));
			bill.put("returnflag", "1");
			notice(s(it, "seller_id"), "1", s(bill, "id"), c, "订单" + s(bill, "bill_sn") + "申请售后");
			return OK;
		}
		case "10":
		case "11": {// 卖家同意 / 拒绝售后
			Map<String, Object> it = byId("billitem", id);
			if (it == null || !s(c, "id").equals(s(it, "seller_id")))
				throw new Fail(1, "订单商品不存在");
			if (!"1".equals(s(it, "servicetype")))
				throw new Fail(1, "售后状态已改变");
			it.put("handledate", now());
			if ("10".equals(kt)) {
				it.put("servicetype", "2");
				Map<String, Object> bill = byId("bill", s(it, "bill_id"));
				Map<String, Object> payer = byId("client", s(bill, "pay_client_id"));
				double refund = d(s(it, "price")) * n(s(it, "buycount"));
				payer.put("feeaccount", money(d(s(payer, "feeaccount")) + refund));
				insert("trade", "client_id", s(payer, "id"), "tradefee", money(refund), "keytype", "4", "keyid",
						s(bill, "id"), "bill_sn", s(bill, "bill_sn"), "pay_client_id", s(payer, "id"),
						"bill_client_id", s(bill, "client_id"), "username", s(payer, "username"), "otherpay_type", "0");
				notice(s(it, "client_id"), "1", s(bill, "id"), null, "您的售后申请已同意，退款" + money(refund) + "元已退回余额");
			} else {
				it.put("servicetype", "3");
				notice(s(it, "client_id"), "1", s(it, "bill_id"), null, "您的售后申请被拒绝");
			}
			return OK;
		}
		default:
			break;
		}
		Map<String, Object> bill = myBill(id);
		String tt = s(bill, "tradetype");
		switch (kt) {
		case "1":// 取消订单
			if (!"0".equals(tt) || !s(c, "id").equals(s(bill, "client_id")))
				throw new Fail(1, "该订单不能取消");
			bill.put("statetype", "2");
			break;
		case "2":// 确认收货
			if (!"2".equals(tt) || !s(c, "id").equals(s(bill, "client_id")))
				throw new Fail(1, "该订单不能确认收货");
			bill.put("tradetype", "3");
			bill.put("recvdate", now());
			Map<String, Object> seller = byId("client", s(bill, "seller_id"));
			double fee = d(s(bill, "total_fee")) - d(s(bill, "score_fee"));
			seller.put("feeaccount", money(d(s(seller, "feeaccount")) + fee));
			insert("trade", "client_id", s(seller, "id"), "tradefee", money(fee), "keytype", "2", "keyid",
					s(bill, "id"), "bill_sn", s(bill, "bill_sn"), "pay_client_id", s(bill, "pay_client_id"),
					"bill_client_id", s(bill, "client_id"), "username", s(seller, "username"), "otherpay_type", "0");
			break;
		case "4":// 发货
			if (!"1".equals(tt) || !s(c, "id").equals(s(bill, "seller_id")))
				throw new Fail(1, "该订单不能发货");
			bill.put("tradetype", "2");
			bill.put("sendflag", "1");
			bill.put("senddate", now());
			bill.put("shipping_name", p("shipping_name"));
			bill.put("shipping_num", p("shipping_num"));
			for (Map<String, Object> it : where("billitem", "bill_id", s(bill, "id"))) {
				it.put("shipping_name", p("shipping_name"));
				it.put("shipping_num", p("shipping_num"));
			}
			notice(s(bill, "client_id"), "1", s(bill, "id"), null, "您的订单" + s(bill, "bill_sn") + "已发货");
			break;
		case "14":// 代付完成，通知下单人
			notice(s(bill, "client_id"), "1", s(bill, "id"), c, s(c, "nickname") + "已为您代付订单" + s(bill, "bill_sn"));
			break;
		case "15":// 拒绝代付
			if (!s(c, "id").equals(s(bill, "pay_client_id")))
				throw new Fail(1, "该订单不需要您代付");
			bill.put("other_payflag", "3");// 拒绝的好友仍可查看该订单（代付已拒绝），下单人可自己付款
			notice(s(bill, "client_id"), "1", s(bill, "id"), c, s(c, "nickname") + "拒绝为您代付订单");
			break;
		default:
			throw new Fail(1, "操作类型错误");
		}
		return OK;
	}

	Object kuaiQuery() {
		String num = must("shipping_num", "快递单号为空");
		for (Map<String, Object> b : tb("bill"))
			if (num.equals(s(b, "shipping_num"))) {
				List<Object> traces = new ArrayList<>();
				traces.add(m("AcceptTime", s(b, "senddate"), "AcceptStation", s(b, "shipping_name") + " 已揽收"));
				if (!s(b, "recvdate").isEmpty())
					traces.add(m("AcceptTime", s(b, "recvdate"), "AcceptStation", "已签收"));
				return one(m("State", s(b, "recvdate").isEmpty() ? "2" : "3", "Traces", traces));
			}
		throw new Fail(1, "暂无物流信息");
	}

	Object invoiceSave() {
		me();
		for (String id : must("bill_ids", "订单为空").split(",")) {
			Map<String, Object> b = myBill(id.trim());
			for (String k : new String[] { "invoice_type", "invoice_head", "invoice_fee", "invoice_email",
					"invoice_content" })
				b.put(k, p(k));
		}
		return OK;
	}

	List<Object> afterList(String name) {
		Map<String, Object> c = me();
		boolean seller = !name.startsWith("afterservice");
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> it : tb("billitem")) {
			if (!"1".equals(s(it, "itemtype")))
				continue;
			if (!s(c, "id").equals(name.startsWith("fenxiao") ? s(byId("bill", s(it, "bill_id")), "fenxiao_id")
					: s(it, seller ? "seller_id" : "client_id")))
				continue;
			String st = s(it, "servicetype");// 1 待处理 2 已同意 3 已拒绝
			if (!p("keytype").isEmpty() && !"0".equals(p("keytype")) && !p("keytype").equals(st))
				continue;
			out.add(0, itemView(it));
		}
		return out;
	}

	Object afterGet() {
		Map<String, Object> c = me();
		Map<String, Object> it = byId("billitem", p("id"));
		if (it == null || !(s(c, "id").equals(s(it, "client_id")) || s(c, "id").equals(s(it, "seller_id"))
				|| s(c, "id").equals(s(byId("bill", s(it, "bill_id")), "fenxiao_id"))))
			throw new Fail(1, "售后不存在");
		Map<String, Object> v = itemView(it);
		v.put("sendflag", s(byId("bill", s(it, "bill_id")), "sendflag"));
		return one(v);
	}

	// ------------------------------------------------------------------ 地址

	Object addressList() {
		List<Map<String, Object>> l = where("address", "client_id", s(me(), "id"));
		sort(l, "defaultflag", true, false);// 默认地址在前（确认订单取第一个）
		return page(l);
	}

	Object addressSave() {
		Map<String, Object> c = me();
		String id = p("id");
		Map<String, Object> a = id.isEmpty() || "0".equals(id) ? null : byId("address", id);
		if (a != null && !s(a, "client_id").equals(s(c, "id")))
			throw new Fail(1, "地址不存在");
		if (a == null) {
			a = insert("address", "client_id", s(c, "id"), "defaultflag",
					where("address", "client_id", s(c, "id")).isEmpty() ? "1" : "0", "position", "");
		}
		for (String k : new String[] { "name", "tel", "province_id", "city_id", "district_id", "address", "zipcode" })
			a.put(k, p(k));
		a.put("namepath", namepath(p("province_id"), p("city_id"), p("district_id")));
		return OK;
	}

	Object addressDefault() {
		Map<String, Object> c = me();
		Map<String, Object> a = byId("address", p("id"));
		if (a == null || !s(a, "client_id").equals(s(c, "id")))
			throw new Fail(1, "地址不存在");
		for (Map<String, Object> x : where("address", "client_id", s(c, "id")))
			x.put("defaultflag", x == a ? "1" : "0");
		return OK;
	}

	Object addressRemove() {
		Map<String, Object> c = me();
		Map<String, Object> a = byId("address", p("id"));
		if (a == null || !s(a, "client_id").equals(s(c, "id")))
			throw new Fail(1, "地址不存在");
		tb("address").remove(a);
		return OK;
	}

	// ------------------------------------------------------------------ 支付 钱包 粮票

	void checkPay(Map<String, Object> c) {
		String pp = s(c, "paypassword");
		if (pp.isEmpty())
			throw new Fail(1, "请先设置支付密码");
		if (!pp.equals(p("paypassword")))
			throw new Fail(1, "支付密码错误");
	}

	void addScore(Map<String, Object> c, double score, String kind, String content, String keytype, String keyid) {
		if (c == null || score == 0)
			return;
		double now = d(s(c, "score")) + ("gain".equals(kind) ? score : -score);
		if (now < 0)
			throw new Fail(1, "粮票不足");
		c.put("score", num(now));
		insert("scorelog", "client_id", s(c, "id"), "kind", kind, "score", num(score), "content", content,
				"keytype", keytype, "keyid", keyid);
	}

	/** 余额变动并记一笔交易；keytype（交易记录的类型，与TradeAdapter一致）：1 消费 2 赚取所得 4 退款 6 充值 7 提现 46 充值粮票 */
	void addFee(Map<String, Object> c, double fee, String keytype, String keyid, String billSn) {
		double now = d(s(c, "feeaccount")) + fee;
		if (now < -0.001)
			throw new Fail(1, "余额不足");
		c.put("feeaccount", money(now));
		insert("trade", "client_id", s(c, "id"), "tradefee", money(Math.abs(fee)), "keytype", keytype, "keyid", keyid,
				"bill_sn", billSn, "pay_client_id", s(c, "id"), "bill_client_id", s(c, "id"), "username",
				s(c, "username"), "otherpay_type", "0");
	}

	/** 第三方支付签名：登记一笔待付交易，交易号交给收费替身 */
	Object payTrade(String way) {
		Map<String, Object> c = me();
		double fee = d(p("total_fee")), score = d(p("score"));
		if (score > 0) {
			checkPay(c);
			if (score > d(s(c, "score")))
				throw new Fail(1, "粮票不足");
		}
		if ("2".equals(p("keytype")))
			billsOf(must("keyid", "订单为空"), c);
		String no = sn();
		insert("charge", "client_id", s(c, "id"), "out_trade_no", no, "trade_no", "", "paytype", p("paytype"),
				"keytype", p("keytype"), "keyid", p("keyid"), "total_fee", money(fee), "score", num(score),
				"pay_total_fee", money(fee), "pay_total_score", num(score), "payflag", "0", "type", p("paytype"), "content",
				payContent(p("keytype")), "nickname", s(c, "nickname"), "activity_id", p("activity_id"));
		switch (way) {
		case "alipay":
			String subject = payContent(p("keytype"));
			return one(m("alipaysign", "partner=\"stand-in\"&out_trade_no=\"" + no + "\"&subject=\"" + subject
					+ "\"&total_fee=\"" + money(fee) + "\"&notify_url=\"" + ROOT + "plugins/notify\"&sign=\""
					+ Integer.toHexString((no + fee).hashCode()) + "\""));
		case "unionpay":
			return one(m("tn", no));
		default:
			return one(m("appid", "wx_stand_in", "partnerid", "stand-in", "prepayid", no, "package",
					"Sign=WXPay", "noncestr", token(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
					"sign", Integer.toHexString((no + fee).hashCode())));
		}
	}

	static String payContent(String keytype) {
		switch (keytype) {
		case "1": return "余额充值";
		case "2": return "订单支付";
		case "3": return "粮票充值";
		case "4": return "授信还款";
		case "5": return "授信一次性还款";
		case "6": return "粮票充值活动";
		default: return "支付";
		}
	}

	/** 支付平台通知：交易已付 */
	boolean tradePaid(String no) {
		for (Map<String, Object> ch : tb("charge")) {
			if (!no.equals(s(ch, "out_trade_no")))
				continue;
			if ("1".equals(s(ch, "payflag")))
				return true;
			Map<String, Object> c = byId("client", s(ch, "client_id"));
			double fee = d(s(ch, "total_fee")), score = d(s(ch, "score"));
			ch.put("payflag", "1");
			ch.put("trade_no", "T" + no);
			switch (s(ch, "keytype")) {
			case "1":
				addFee(c, fee, "6", s(ch, "id"), "");
				break;
			case "2":
				List<Map<String, Object>> bills = new ArrayList<>();
				for (String id : s(ch, "keyid").split(","))
					if (byId("bill", id.trim()) != null)
						bills.add(byId("bill", id.trim()));
				addScore(c, score, "cost", "订单支付", "1", s(ch, "keyid"));
				for (Map<String, Object> b : bills)
					payBill(b, c, score / Math.max(1, bills.size()));
				break;
			case "3":
			case "6":
				// 活动充值：活动id随keyid传来（ChargeMoneyActivity type 3）
				scoreRecharge(c, fee, s(ch, "activity_id").isEmpty() ? s(ch, "keyid") : s(ch, "activity_id"));
				break;
			case "4":
			case "5":
				repayApply(c, fee + score, fee);
				break;
			default:
				break;
			}
			return true;
		}
		return false;
	}

	void scoreRecharge(Map<String, Object> c, double fee, String activityId) {
		double rate = d(s(sys, "score_rate"));
		addScore(c, fee * (rate == 0 ? 1 : rate), "gain", "粮票充值", "1", "0");
		Map<String, Object> act = byId("activity", activityId);
		if (act != null && d(s(act, "return_score")) > 0) {
			insert("rebate", "client_id", s(c, "id"), "activity_id", s(act, "id"), "score", s(act, "return_score"),
					"content", s(act, "name"), "gainflag", "0");
			addScore(c, d(s(act, "return_score")), "gain", "充值返利：" + s(act, "name"), "2", s(act, "id"));
		}
	}

	Object feeaccountRemove() {
		Map<String, Object> c = me();
		checkPay(c);
		double fee = d(p("total_fee")), score = d(p("score"));
		if (fee > d(s(c, "feeaccount")) + 0.001)
			throw new Fail(1, "余额不足");
		if (score > d(s(c, "score")))
			throw new Fail(1, "粮票不足");
		List<Map<String, Object>> bills = billsOf(must("keyid", "订单为空"), c);
		double due = 0;
		for (Map<String, Object> b : bills)
			due += d(s(b, "total_fee"));
		double rate = d(s(sys, "score_rate"));
		if (fee + score / (rate == 0 ? 1 : rate) + 0.001 < due)
			throw new Fail(1, "支付金额不足");
		addFee(c, -fee, "1", p("keyid"), s(bills.get(0), "bill_sn"));
		addScore(c, score, "cost", "订单支付", "1", p("keyid"));
		for (Map<String, Object> b : bills)
			payBill(b, c, score / bills.size());
		return OK;
	}

	Object scoreRemove() {
		Map<String, Object> c = me();
		checkPay(c);
		double score = d(p("score"));
		if (score > d(s(c, "score")))
			throw new Fail(1, "粮票不足");
		List<Map<String, Object>> bills = billsOf(must("keyid", "订单为空"), c);
		double due = 0;
		for (Map<String, Object> b : bills)
			due += d(s(b, "total_fee"));
		double rate = d(s(sys, "score_rate"));
		if (score / (rate == 0 ? 1 : rate) + 0.001 < due)
			throw new Fail(1, "粮票不足以支付该订单");
		addScore(c, score, "cost", "订单支付", "1", p("keyid"));
		for (Map<String, Object> b : bills)
			payBill(b, c, score / bills.size());
		return OK;
	}

	Object feeaccountToScore() {
		Map<String, Object> c = me();
		checkPay(c);
		double fee = d(p("total_fee"));
		if (fee <= 0)
			throw new Fail(1, "金额错误");
		if ("2".equals(p("keytype"))) {// 经纪人等级费用（keyid 所选等级），paytype 1 粮票 2 余额
			Map<String, Object> grade = byId("activity", p("keyid"));
			if (grade == null || fee + 0.001 < d(s(grade, "recharge")))
				throw new Fail(1, "金额错误");
			if ("1".equals(p("paytype")))
				addScore(c, fee, "cost", "经纪人费用", "1", p("keyid"));
			else
				addFee(c, -fee, "1", p("keyid"), "");
			c.put("agent_grade", p("keyid"));
			return OK;
		}
		addFee(c, -fee, "46", "0", "");
		scoreRecharge(c, fee, p("activity_id"));
		return OK;
	}

	Object bankSave() {
		Map<String, Object> c = me();
		for (String k : new String[] { "bankuser", "bankname", "bankcard", "bankaddress" })
			c.put(k, p(k));
		return OK;
	}

	List<Map<String, Object>> mine(String table) {
		String id = s(me(), "id");
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : where(table, "client_id", id))
			l.add(0, r);
		return l;
	}

	/** keytype 1 提现到银行卡 2 提现到支付宝 */
	Object cashAdd() {
		Map<String, Object> c = me();
		checkPay(c);
		double fee = d(p("applyfee"));
		if (fee <= 0)
			throw new Fail(1, "请输入提现金额");
		if (fee > d(s(c, "feeaccount")) + 0.001)
			throw new Fail(1, "余额不足");
		if ("2".equals(p("keytype")) ? s(c, "alipay").isEmpty() : s(c, "bankcard").isEmpty())
			throw new Fail(1, "请先完善提现账户信息");
		Map<String, Object> r = insert("cash", "client_id", s(c, "id"), "out_trade_no", sn(), "keytype", p("keytype"),
				"applyfee", money(fee), "total_fee", money(fee), "paytype", p("keytype"), "type", p("keytype"),
				"payflag", "0", "nickname", s(c, "nickname"), "alipay", s(c, "alipay"), "bankname", s(c, "bankname"),
				"bankcard", s(c, "bankcard"), "content", "提现申请");
		addFee(c, -fee, "7", s(r, "id"), "");
		return OK;
	}

	/** 提现记录，新的在前（充值记录由 pay_list 列出） */
	List<Map<String, Object>> cashList() {
		return mine("cash");
	}

	List<Map<String, Object>> tradeList() {
		List<Map<String, Object>> l = new ArrayList<>();
		// keytype：应用（TradeListActivity）固定传1，即全部余额交易，不按交易类型筛选
		for (Map<String, Object> r : mine("trade")) {
			Map<String, Object> v = new LinkedHashMap<>(r);
			v.put("imgItems", "[]");
			l.add(v);
		}
		return l;
	}

	Object detailGet(String name) {
		Map<String, Object> c = me();
		String table = name.startsWith("trade") ? "trade" : "scorelog";
		Map<String, Object> r = byId(table, p("id"));
		if (r == null || !s(r, "client_id").equals(s(c, "id")))
			throw new Fail(1, "记录不存在");
		Map<String, Object> bill = byId("bill", s(r, "keyid"));
		return one(m("id", s(r, "id"), "client_id", s(r, "client_id"), "to_client_id", s(r, "to_client_id"),
				"name", s(r, "content"), "keytype", s(r, "keytype"), "keyid", s(r, "keyid"), "score",
				s(r, "score"), "regdate", s(r, "regdate"), "nickname", s(c, "nickname"), "nicknames",
				s(r, "to_nickname"), "type", s(r, "kind"), "bill_sn", s(bill, "bill_sn"), "bill_sn_on",
				s(bill, "bill_sn"), "trade_no", s(r, "trade_no"), "blogname", s(r, "content"),
				"client_id_nickname", s(c, "nickname"), "to_client_id_nickname", s(r, "to_nickname"), "tradefee",
				s(r, "tradefee"), "username", s(c, "username"), "otherpay_type", "0"));
	}

	/** 提现（keytype 1）或充值（keytype 2）记录详情 */
	Object cashDetail() {
		Map<String, Object> c = me();
		Map<String, Object> r = byId("2".equals(p("keytype")) ? "charge" : "cash", p("id"));
		if (r == null || !s(r, "client_id").equals(s(c, "id")))
			throw new Fail(1, "记录不存在");
		return one(m("id", s(r, "id"), "client_id", s(c, "id"), "name", s(r, "content"), "keytype", s(r, "keytype"),
				"keyid", s(r, "keyid"), "score", s(r, "score"), "regdate", s(r, "regdate"), "nickname",
				s(c, "nickname"), "type", s(r, "type"), "trade_no", s(r, "trade_no"), "tradefee",
				s(r, "total_fee"), "username", s(c, "username"), "otherpay_type", "0", "bill_sn", "", "bill_sn_on",
				s(r, "out_trade_no")));
	}

	Object scoreList(String kind) {
		Map<String, Object> c = me();
		List<Map<String, Object>> l = new ArrayList<>();
		double total = 0;
		for (Map<String, Object> r : where("scorelog", "client_id", s(c, "id"), "kind", kind)) {
			l.add(0, r);
			total += d(s(r, "score"));
		}
		Map<String, Object> pg = page(l);
		pg.put("cost".equals(kind) ? "totalCost" : "totalGain", num(total));
		return pg;
	}

	Object scoreTransfer() {
		Map<String, Object> c = me();
		checkPay(c);
		Map<String, Object> to = findUser(must("username", "请输入对方账号"));
		if (to == null)
			throw new Fail(1, "对方账号不存在");
		if (to == c)
			throw new Fail(1, "不能转赠给自己");
		double score = d(p("score"));
		if (score <= 0)
			throw new Fail(1, "请输入粮票数量");
		addScore(c, score, "cost", "转赠给" + s(to, "nickname"), "3", s(to, "id"));
		tb("scorelog").get(tb("scorelog").size() - 1).put("to_client_id", s(to, "id"));
		addScore(to, score, "gain", s(c, "nickname") + "转赠", "3", s(c, "id"));
		notice(s(to, "id"), "1", s(c, "id"), c, s(c, "nickname") + "转赠给您" + num(score) + "粮票");
		return OK;
	}

	Object giftScore() {
		Map<String, Object> c = me();
		checkPay(c);
		Map<String, Object> post = byId("bbs", p("blog_id"));
		if (post == null)
			throw new Fail(1, "文章不存在");
		double score = d(p("score"));
		if (score <= 0)
			throw new Fail(1, "请输入粮票数量");
		Map<String, Object> author = byId("client", s(post, "client_id"));
		addScore(c, score, "cost", "打赏：" + s(post, "name"), "4", s(post, "id"));
		addScore(author, score, "gain", s(c, "nickname") + "打赏", "4", s(post, "id"));
		post.put("reward_score", num(d(s(post, "reward_score")) + score));
		return OK;
	}

	Map<String, Object> scoreCode(String code) {
		for (Map<String, Object> r : tb("scorecode"))
			if (code.equals(s(r, "code")))
				return r;
		throw new Fail(1, "兑换码不存在");
	}

	Object scoreCodeGet() {
		me();
		Map<String, Object> r = scoreCode(must("code", "请输入兑换码"));
		return one(m("keytype", s(r, "keytype"), "newflag", s(r, "newflag"), "nowdate", now().substring(0, 10),
				"score", s(r, "score"), "useflag", s(r, "useflag"), "validdate", s(r, "validdate")));
	}

	Object scoreExchange() {
		Map<String, Object> c = me();
		Map<String, Object> r = scoreCode(must("code", "请输入兑换码"));
		if ("1".equals(s(r, "useflag")))
			throw new Fail(1, "该兑换码已使用");
		if (s(r, "validdate").compareTo(now().substring(0, 10)) < 0)
			throw new Fail(1, "该兑换码已过期");
		r.put("useflag", "1");
		r.put("client_id", s(c, "id"));
		addScore(c, d(s(r, "score")), "gain", "兑换码兑换", "6", s(r, "id"));
		return OK;
	}

	Object activityList() {
		Map<String, Object> c = meOpt();
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> a : tb("activity")) {
			Map<String, Object> v = new LinkedHashMap<>(a);
			int joins = where("rebate", "activity_id", s(a, "id")).size();
			v.put("joincount", String.valueOf(joins));
			boolean joined = c != null && !where("rebate", "activity_id", s(a, "id"), "client_id", s(c, "id")).isEmpty();
			v.put("joinflag", joined ? "1" : "0");
			out.add(v);
		}
		return out;
	}

	Object scoreRebatClients() {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> r : tb("rebate")) {
			Map<String, Object> c = byId("client", s(r, "client_id"));
			out.add(0, m("username", s(c, "nickname"), "return_score", s(r, "score"), "gaindate", s(r, "regdate")));
		}
		return out;
	}

	// ------------------------------------------------------------------ 授信

	Map<String, Object> creditOf(String clientId) {
		List<Map<String, Object>> l = where("credit", "client_id", clientId);
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	Object activeCredit() {
		Map<String, Object> c = me();
		String phone = tempTokens.get(p("temp_token"));
		if (phone == null)
			throw new Fail(1, "验证信息已失效，请重新获取验证码");
		double score = d(p("score"));
		double max = d(s(sys, "max_credit_score"));
		double activated = d(s(c, "credits_score"));
		if (score <= 0 || activated + score > max)
			throw new Fail(1, "授信额度错误");
		Map<String, Object> credit = creditOf(s(c, "id"));
		if (credit == null)
			throw new Fail(1, "请先提交授信资料");
		c.put("credits_score", num(activated + score));// 新激活的额度加在已激活、未还的上
		c.put("left_credits_score", num(d(s(c, "left_credits_score")) + score));
		c.put("creditsflag", "1");
		addScore(c, score, "gain", "粮票授信", "7", s(credit, "id"));
		tempTokens.remove(p("temp_token"));
		return OK;
	}

	Map<String, Object> creditView(Map<String, Object> cr) {
		Map<String, Object> v = new LinkedHashMap<>(cr);
		v.put("other_credit_id", s(cr, "other_credit_id"));
		return v;
	}

	Object creditGet() {
		Map<String, Object> c = me();
		Map<String, Object> cr = creditOf(s(c, "id"));
		if (cr == null)
			throw new Fail(1, "暂无授信资料");// 应用据此进入首次申请
		return one(creditView(cr));
	}

	Object creditSave() {
		Map<String, Object> c = me();
		Map<String, Object> cr = creditOf(s(c, "id"));
		if (cr == null || "1".equals(p("isFirst"))) {
			cr = insert("credit", "client_id", s(c, "id"), "authret", "1", "other_credit_id", "");
			c.put("creditsflag", "1");// 后台审核通过（替身即时通过），授信开通
		}
		for (String k : new String[] { "realname", "sex", "fm_count", "mobile", "range", "address", "ismarried",
				"guarantor" })
			cr.put(k, p(k));
		cr.put("business_scope", p("range"));
		return one(m("authid", s(cr, "id"), "credit_id", s(cr, "id")));
	}

	Object creditOtherSave() {
		Map<String, Object> c = me();
		Map<String, Object> cr = byId("credit", p("credit_id"));
		if (cr == null || !s(cr, "client_id").equals(s(c, "id")))
			throw new Fail(1, "请先提交授信资料");
		Map<String, Object> other = insert("credit_other", "credit_id", s(cr, "id"), "name", p("name"), "keytype",
				p("keytype"), "authret", "1");
		cr.put("other_credit_id", s(other, "id"));
		return one(creditView(cr));
	}

	/** 还款方式：每个用户一条（date_type 1 按日 2 按月，fee_type 1 现金 2 粮票，return_percent 每日归还的比例，如0.01） */
	Object repaywaySave() {
		Map<String, Object> c = me();
		List<Map<String, Object>> ways = mine("repayway");
		Map<String, Object> way = ways.isEmpty() ? insert("repayway", "client_id", s(c, "id")) : ways.get(0);
		way.put("date_type", p("date_type"));
		way.put("fee_type", p("fee_type"));
		way.put("return_percent", p("return_percent"));
		return OK;
	}

	int months() {
		String ft = p("fee_type");
		int mo = n(ft);
		return mo <= 0 ? 12 : mo;
	}

	/** 已还现金、已还粮票、最近还款日期；pre_month_returned 1 本月已还过（上月账单已归还） */
	Object repayInfo() {
		Map<String, Object> c = me();
		double debt = d(s(c, "left_credits_score"));
		double returned = 0, cash = 0, score = 0;
		String month = now().substring(0, 7), date = "";
		for (Map<String, Object> r : mine("repay")) {
			if (s(r, "regdate").startsWith(month))
				returned += d(s(r, "fee"));
			cash += d(s(r, "cash"));
			score += d(s(r, "fee")) - d(s(r, "cash"));
			if (date.isEmpty())
				date = s(r, "regdate").substring(0, 10);
		}
		return one(m("repay_total_score", money(score), "repay_total_fee", money(cash), "pre_month_returned",
				returned > 0 ? "1" : "0", "repay_date", date, "repayflag", debt > 0 ? "0" : "1"));
	}

	/** 还款：归还授信（left_credits_score 为未还的授信粮票），cash 为其中以现金付的部分 */
	void repayApply(Map<String, Object> c, double amount, double cash) {
		double debt = d(s(c, "left_credits_score"));
		double pay = Math.min(amount, debt);
		c.put("left_credits_score", num(debt - pay));
		insert("repay", "client_id", s(c, "id"), "fee", money(pay), "cash", money(Math.min(cash, pay)), "paytype",
				"0", "content", "授信还款");
	}

	/** 按期还款用粮票；一次性还清 keytype：1 全用余额 2 全用粮票 3 粮票全用上、其余用余额（还款页如此算） */
	Object repay(boolean all) {
		Map<String, Object> c = me();
		checkPay(c);
		double debt = d(s(c, "left_credits_score"));
		if (debt <= 0)
			throw new Fail(1, "暂无需还款");
		double amount = all ? debt : Math.min(d(p("score")), debt);
		if (amount <= 0)
			throw new Fail(1, "还款数额错误");
		String kt = all ? p("keytype") : "2";
		double cash = "1".equals(kt) ? amount : "3".equals(kt) ? Math.max(0, amount - d(s(c, "score"))) : 0;
		if (cash > 0)
			addFee(c, -cash, "20", "0", "");
		addScore(c, amount - cash, "cost", "授信还款", "7", "0");
		repayApply(c, amount, cash);
		return OK;
	}

	// ------------------------------------------------------------------ 社区 朋友

	Map<String, Object> bbsView(Map<String, Object> r, Map<String, Object> viewer) {
		Map<String, Object> v = new LinkedHashMap<>(r);
		Map<String, Object> author = byId("client", s(r, "client_id"));
		v.put("nickname", s(author, "nickname"));
		v.put("avatar", s(author, "avatar"));
		v.put("role", s(author, "role"));
		v.put("salecontent", s(author, "salecontent"));
		v.put("replycount", String.valueOf(replyOf("2", s(r, "id")).size()));
		v.put("followflag", follows(viewer, null, s(author, "id")) ? "1" : "0");
		v.put("collectflag", follows(viewer, "3", s(r, "id")) ? "1" : "0");
		v.putIfAbsent("goodflag", "0");
		if (!(v.get("imgItems") instanceof List))
			v.put("imgItems", new ArrayList<Object>());
		return v;
	}

	List<Object> bbsList() {
		Map<String, Object> viewer = meOpt();
		List<Map<String, Object>> l = new ArrayList<>();
		String kt = p("keytype");
		// 6/7 未给client_id时为登录用户自己的
		String who = ("6".equals(kt) || "7".equals(kt)) && (p("client_id").isEmpty() || "0".equals(p("client_id")))
				&& viewer != null ? s(viewer, "id") : p("client_id");
		List<String> visited = new ArrayList<>();
		if ("7".equals(kt))
			for (Map<String, Object> h : where("history", "client_id", who, "keytype", "7"))
				visited.add(s(h, "keyid"));
		for (Map<String, Object> r : tb("bbs")) {
			// keytype 2 热文，4 全部（搜索、按栏目名keyid），5 社区推荐（置顶的），6 某人发布的（client_id），7 某人看过的，其它按文章类型
			if ("7".equals(kt)) {
				if (!visited.contains(s(r, "id")))
					continue;
			} else if ("2".equals(kt)) {
				if (!"1".equals(s(r, "hotflag")))
					continue;
			} else if ("5".equals(kt)) {
				if (!"1".equals(s(r, "topflag")))
					continue;
			} else if (!kt.isEmpty() && !"0".equals(kt) && !"4".equals(kt) && !"6".equals(kt) && !kt.equals(s(r, "keytype")))
				continue;
			if (!p("keyid").isEmpty() && !"0".equals(p("keyid")) && !p("keyid").equals(s(r, "typename"))
					&& !p("keyid").equals(s(r, "typeid")))
				continue;
			if (!"7".equals(kt) && !who.isEmpty() && !"0".equals(who) && !who.equals(s(r, "client_id")))
				continue;
			if (!p("keyword").isEmpty() && !s(r, "name").contains(p("keyword")) && !s(r, "content").contains(p("keyword")))
				continue;
			l.add(r);
		}
		boolean desc = !"2".equals(p("ordertype"));
		if ("2".equals(p("orderby")))
			sort(l, "visitcount", desc, true);
		else
			sort(l, "id", true, true);
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> r : l)
			out.add(bbsView(r, viewer));
		return out;
	}

	Object bbsGet() {
		Map<String, Object> viewer = meOpt();
		Map<String, Object> r = byId("bbs", p("id"));
		if (r == null)
			throw new Fail(1, "文章不存在");
		r.put("visitcount", String.valueOf(n(s(r, "visitcount")) + 1));
		visit(viewer, "7", s(r, "id"), s(r, "client_id"));
		return one(bbsView(r, viewer));
	}

	Object bbsRemove() {
		Map<String, Object> c = me();
		for (String id : must("ids", "请选择文章").split(",")) {
			Map<String, Object> r = byId("bbs", id.trim());
			if (r != null && s(r, "client_id").equals(s(c, "id")))
				tb("bbs").remove(r);
		}
		return OK;
	}

	Object rssList() {
		Map<String, Object> c = me();
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> r : where("rss", "client_id", s(c, "id"))) {
			Map<String, Object> type = byId("bbstype", s(r, "keyid"));
			if (type != null) {
				Map<String, Object> v = new LinkedHashMap<>(type);
				v.put("typename", s(type, "name"));
				v.put("keyid", s(type, "id"));
				out.add(v);
			}
		}
		return out;
	}

	/** oper 1 订阅 2 取消 */
	Object rssOperate() {
		Map<String, Object> c = me();
		String keyid = must("keyid", "请选择栏目");
		List<Map<String, Object>> old = where("rss", "client_id", s(c, "id"), "keyid", keyid);
		if ("1".equals(p("oper"))) {
			if (old.isEmpty())
				insert("rss", "client_id", s(c, "id"), "keyid", keyid);
		} else {
			tb("rss").removeAll(old);
		}
		return OK;
	}

	List<Object> dynamicList() {
		List<Object> out = new ArrayList<>();
		String who = p("keyid");
		for (Map<String, Object> r : tb("bbs"))
			if (who.isEmpty() || who.equals(s(r, "client_id")))
				// 农事日志（keytype 3）没有标题，动态显示它的正文
				out.add(0, m("id", s(r, "id"), "client_id", s(r, "client_id"), "content",
						"3".equals(s(r, "keytype")) ? s(r, "content") : s(r, "name"), "regdate", s(r, "regdate")));
		for (Map<String, Object> b : tb("blog"))
			if (!who.isEmpty() && who.equals(s(b, "client_id")))
				out.add(0, m("id", s(b, "id"), "client_id", who, "content", "发布了商品：" + s(b, "name"), "regdate",
						s(b, "regdate")));
		return out;
	}

	List<Object> familyList() {
		Map<String, Object> c = me();
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> x : tb("client"))
			if (s(c, "id").equals(s(x, "inviter_id")))
				out.add(m("id", s(x, "id"), "nickname", s(x, "nickname"), "avatar", s(x, "avatar"), "score",
						s(x, "score")));
		return out;
	}

	List<String> customers(String sellerId) {
		List<String> ids = new ArrayList<>();
		for (Map<String, Object> b : where("bill", "seller_id", sellerId))
			if ("1".equals(s(b, "payflag")) && !ids.contains(s(b, "client_id"))
					&& where("customer_removed", "seller_id", sellerId, "client_id", s(b, "client_id")).isEmpty())
				ids.add(s(b, "client_id"));
		return ids;
	}

	List<Object> customerList() {
		Map<String, Object> c = me();
		List<Object> out = new ArrayList<>();
		for (String id : customers(s(c, "id")))
			out.add(clientItem(client(id), c));
		return out;
	}

	Object customerRemove() {
		Map<String, Object> c = me();
		insert("customer_removed", "seller_id", s(c, "id"), "client_id", must("client_id", "请选择客户"));
		return OK;
	}

	// ------------------------------------------------------------------ 商家 服务站

	Map<String, Object> merchantView(Map<String, Object> c, boolean withGoods) {
		Map<String, Object> viewer = meOpt();
		String id = s(c, "id");
		List<Map<String, Object>> sr = sellerReplies(id);
		Map<String, Object> v = m("id", id, "client_id", id, "nickname", s(c, "nickname"), "avatar", s(c, "avatar"),
				"backimg", s(c, "backimg").isEmpty() ? ROOT + "img/back_" + id + ".png" : s(c, "backimg"),
				"salecontent", s(c, "salecontent"), "buycontent", s(c, "buycontent"), "starscore", starscore(sr),
				"starcount", String.valueOf(sr.size()), "distance", distance(c), "lng", s(c, "lng"), "lat",
				s(c, "lat"), "per_cost", s(c, "per_cost").isEmpty() ? "0" : s(c, "per_cost"), "max_score_percent",
				s(c, "max_score_percent").isEmpty() ? "0" : s(c, "max_score_percent"), "address", s(c, "address"),
				"mobile", s(c, "mobile"), "followflag", follows(viewer, null, id) ? "1" : "0", "type",
				s(c, "merchant_type"), "farmer_agent", s(c, "farmer_agent"), "role", s(c, "role"));
		List<Object> blogs = new ArrayList<>(), combos = new ArrayList<>(), singles = new ArrayList<>();
		if (withGoods)
			for (Map<String, Object> b : where("blog", "client_id", id, "saleflag", "1")) {
				Map<String, Object> item = m("id", s(b, "id"), "name", s(b, "name"), "avatar", s(b, "imgurl"),
						"price", s(b, "price"), "oldprice", s(b, "oldprice"), "score", s(b, "score"), "unit",
						s(b, "unit"), "sellcount", s(b, "sellcount"), "tagItems", new ArrayList<Object>());
				blogs.add(item);
				("1".equals(s(b, "singleflag")) ? singles : combos).add(item);
			}
		v.put("blogItems", blogs);
		v.put("comboItems", combos);
		v.put("singleItems", singles);
		return v;
	}

	List<Object> merchantList(boolean cityCountry) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> c : tb("client")) {
			if (s(c, "merchant_type").isEmpty())
				continue;
			if (cityCountry) {
				if (!p("keytype").isEmpty() && !"0".equals(p("keytype")) && !p("keytype").equals(s(c, "merchant_type")))
					continue;
				if (!p("typename").isEmpty() && !has(s(c, "typenames"), p("typename")))
					continue;
				if ("1".equals(p("hotflag")) && !"1".equals(s(c, "hotflag")))
					continue;
				if ("1".equals(p("topflag")) && !"1".equals(s(c, "topflag")))
					continue;
			}
			if (!p("keyword").isEmpty() && !s(c, "nickname").contains(p("keyword")))
				continue;
			l.add(c);
		}
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> c : l)
			out.add(merchantView(c, true));
		return out;
	}

	Map<String, Object> stationView(Map<String, Object> c, boolean detail) {
		Map<String, Object> viewer = meOpt();
		String id = s(c, "id");
		List<Map<String, Object>> sr = sellerReplies(id);
		Map<String, Object> v = m("id", id, "client_id", id, "nickname", s(c, "nickname"), "avatar", s(c, "avatar"),
				"salecontent", s(c, "salecontent"), "starscore", starscore(sr), "distance", distance(c), "lng",
				s(c, "lng"), "lat", s(c, "lat"), "tags", s(c, "tags"));
		if (detail) {
			v.put("address", s(c, "address"));
			v.put("mobile", s(c, "mobile"));
			v.put("qq", s(c, "qq"));
			v.put("role", s(c, "role"));
			v.put("backimg", s(c, "backimg").isEmpty() ? ROOT + "img/back_" + id + ".png" : s(c, "backimg"));
			v.put("starcount", String.valueOf(sr.size()));
			v.put("followcount", String.valueOf(followers(id)));
			v.put("followflag", follows(viewer, null, id) ? "1" : "0");
			v.put("goodpercent", "100");
			for (String k : new String[] { "avg_service_stars", "avg_shipping_stars", "avg_starscore",
					"service_stars", "shipping_stars" })
				v.put(k, starscore(sr));
		}
		return v;
	}

	List<Object> stationList() {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> c : tb("client")) {
			if (!"1".equals(s(c, "stationflag")))
				continue;
			if (!p("keyid").isEmpty() && !"0".equals(p("keyid")) && !s(c, "district_name").contains(p("keyid")))
				continue;
			out.add(stationView(c, false));
		}
		return out;
	}
}
