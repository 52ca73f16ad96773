/*
 * Builds and sends every server request the app makes outside its screens' own code: each public
 * method copies its arguments into a fresh String map under fixed field names, picks a
 * BaseHttpInformation endpoint and a task class matching the reply it expects, and hands exactly
 * one task to the inherited executeTask, directly or through an overload. Small helpers keep
 * shared rules in one place: newParams gives each call its own map, pwd hashes every password-type
 * field, version supplies the app version for init and login-style calls, and payParams and
 * bbsParams build maps reused by several endpoints. Apart from the device-type constant, the
 * worker holds no state of its own; the context lives in the parent.
 */
package com.welvatro.yjnh;

import android.content.Context;

import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.nettask.AdImageListTask;
import com.welvatro.yjnh.nettask.AddressListTask;
import com.welvatro.yjnh.nettask.AfterSaleGetTask;
import com.welvatro.yjnh.nettask.AfterSaleListTask;
import com.welvatro.yjnh.nettask.AlipayTradeGetTask;
import com.welvatro.yjnh.nettask.BankListTask;
import com.welvatro.yjnh.nettask.BlogDetailBySpecGetTask;
import com.welvatro.yjnh.nettask.BlogDetailGetTask;
import com.welvatro.yjnh.nettask.BlogGetTask;
import com.welvatro.yjnh.nettask.BlogListTask;
import com.welvatro.yjnh.nettask.BlogSpecNameGetTask;
import com.welvatro.yjnh.nettask.BlogTypeGetTask;
import com.welvatro.yjnh.nettask.CartGetTask;
import com.welvatro.yjnh.nettask.ChargeOrCashBeanListTask;
import com.welvatro.yjnh.nettask.ClientDetailsGetTask;
import com.welvatro.yjnh.nettask.ClientInforGetTask;
import com.welvatro.yjnh.nettask.ClientListTask;
import com.welvatro.yjnh.nettask.CouponRecordListTask;
import com.welvatro.yjnh.nettask.CreditInfoBeanGetTask;
import com.welvatro.yjnh.nettask.CustomBlogDetailGetTask;
import com.welvatro.yjnh.nettask.CustomBlogListTask;
import com.welvatro.yjnh.nettask.CustomCountGetTask;
import com.welvatro.yjnh.nettask.DistrictListTask;
import com.welvatro.yjnh.nettask.DynamicListTask;
import com.welvatro.yjnh.nettask.EjnhIdBeanGetTask;
import com.welvatro.yjnh.nettask.FamilyListTask;
import com.welvatro.yjnh.nettask.FarmerCustomOrderListTask;
import com.welvatro.yjnh.nettask.FarmerOrderListTask;
import com.welvatro.yjnh.nettask.FarmerReturnOrderListTask;
import com.welvatro.yjnh.nettask.FirstBlogListTask;
import com.welvatro.yjnh.nettask.FirstGetTask;
import com.welvatro.yjnh.nettask.FollowCollectListTask;
import com.welvatro.yjnh.nettask.FoodStampInfoBeanGetTask;
import com.welvatro.yjnh.nettask.FootprintListTask;
import com.welvatro.yjnh.nettask.GuideListTask;
import com.welvatro.yjnh.nettask.HotDistrictListTask;
import com.welvatro.yjnh.nettask.LandInfoGetTask;
import com.welvatro.yjnh.nettask.LimitTimeGoodsBeanListTask;
import com.welvatro.yjnh.nettask.MerchantModelGetTask;
import com.welvatro.yjnh.nettask.MerchantModelListTask;
import com.welvatro.yjnh.nettask.NationListTask;
import com.welvatro.yjnh.nettask.NeighborBeanGetTask;
import com.welvatro.yjnh.nettask.NeighborBeanListTask;
import com.welvatro.yjnh.nettask.NoResultTask;
import com.welvatro.yjnh.nettask.NoticeListTask;
import com.welvatro.yjnh.nettask.OrderDetailGetTask;
import com.welvatro.yjnh.nettask.OrderGetTask;
import com.welvatro.yjnh.nettask.OrderListTask;
import com.welvatro.yjnh.nettask.OrderLogisticsGetTask;
import com.welvatro.yjnh.nettask.ProvinceCityDistrictListTask;
import com.welvatro.yjnh.nettask.RebateActiveGetTask;
import com.welvatro.yjnh.nettask.RebateListTask;
import com.welvatro.yjnh.nettask.RebateProgressGetTask;
import com.welvatro.yjnh.nettask.RepayInfoBeanGetTask;
import com.welvatro.yjnh.nettask.RepayRecordBeanListTask;
import com.welvatro.yjnh.nettask.RepaymentWayGetTask;
import com.welvatro.yjnh.nettask.ReplyListTask;
import com.welvatro.yjnh.nettask.ReturnTypeListTask;
import com.welvatro.yjnh.nettask.ScoreCostBeanGetTask;
import com.welvatro.yjnh.nettask.ScoreExchangeInfoGetTask;
import com.welvatro.yjnh.nettask.ServiceBaseListListTask;
import com.welvatro.yjnh.nettask.ServiceStationGetGetTask;
import com.welvatro.yjnh.nettask.SingleValueBeanGetTask;
import com.welvatro.yjnh.nettask.StampNoticeGetTask;
import com.welvatro.yjnh.nettask.StringGetTask;
import com.welvatro.yjnh.nettask.SubOrderGetTask;
import com.welvatro.yjnh.nettask.SysInitInfoGetTask;
import com.welvatro.yjnh.nettask.TimeInfoGetTask;
import com.welvatro.yjnh.nettask.TradeRecordListTask;
import com.welvatro.yjnh.nettask.UnionTradeGetTask;
import com.welvatro.yjnh.nettask.UserGetTask;
import com.welvatro.yjnh.nettask.WeixinTradeGetTask;
import com.welvatro.yjnh.nettask.ZouzouDateListTask;
import com.welvatro.yjnh.nettask.ZouzouDistrictListTask;

import java.util.HashMap;

import xtom.frame.XtomConfig;
import xtom.frame.util.Md5Util;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 网络请求工具类
 * 每个接口一个方法：组织参数，执行相应的BaseNetTask
 * 所有密码类参数（登录密码、支付密码）以 md5(DATAKEY + md5(明文)) 的形式上传
 */
public class BaseNetWorker extends HemaNetWorker {

	/** 设备类型：2 安卓 */
	private static final String DEVICETYPE = "2";

	/**
	 * The context is stored by the parent and is what version() and the shared-preference reads in
	 * clientLogin and thirdSave rely on.
	 */
	public BaseNetWorker(Context context) {
		super(context);
	}

	/**
	 * Each request gets its own map, so two calls made back to back cannot share or overwrite each
	 * other's entries.
	 */
	private HashMap<String, String> newParams() {
		return new HashMap<String, String>();
	}

	/** 加密后的密码 */
	private String pwd(String password) {
		// Null and empty are returned unchanged, so an optional password field is sent as given
		// rather than as the digest of an empty string; for example pwd("") gives "" and pwd(null)
		// gives null.
		if (password == null || password.length() == 0)
			return password;
		// Double hash: the plain text is hashed, DATAKEY is prefixed to that digest, and the whole
		// is hashed again, so only the outer digest goes into params.
		return Md5Util.getMd5(XtomConfig.DATAKEY + Md5Util.getMd5(password));
	}

	private String version() {
		// Looked up on every call rather than cached, so the value sent is whatever the framework
		// utility reports for this context at request time.
		return HemaUtil.getAppVersionForSever(mContext);
	}

	// --------------------基本接口-----------------------

	/** 系统初始化 */
	public void init() {
		// Sends only the app version and device type and no token, so this can run before anyone
		// has logged in.
		HashMap<String, String> params = newParams();
		params.put("lastloginversion", version());
		params.put("devicetype", DEVICETYPE);
		executeTask(new SysInitInfoGetTask(BaseHttpInformation.INIT, params));
	}

	/** 申请随机验证码 */
	public void codeGet(String username) {
		// First step of the code flow; codeVerify later sends the same username together with the
		// code the user received.
		HashMap<String, String> params = newParams();
		params.put("username", username);
		executeTask(new NoResultTask(BaseHttpInformation.CODE_GET, params));
	}

	/** 验证随机码，返回临时令牌 temp_token */
	public void codeVerify(String username, String code) {
		HashMap<String, String> params = newParams();
		params.put("username", username);
		params.put("code", code);
		// The "temp_token" key given to StringGetTask names the value that clientAdd,
		// passwordReset and activeCreditScore later take as their temp_token argument.
		executeTask(new StringGetTask(BaseHttpInformation.CODE_VERIFY, params, "temp_token"));
	}

	/** 验证用户名是否合法（可注册） */
	public void clientVerify(String username) {
		HashMap<String, String> params = newParams();
		params.put("username", username);
		// No token is sent, because this check is made before an account exists.
		executeTask(new NoResultTask(BaseHttpInformation.CLIENT_VERIFY, params));
	}

	// --------------------用户-----------------------

	/** 自动登录：使用本地保存的用户名和密码（密码已加密） */
	public void clientLogin() {
		// The saved password is passed to login without pwd, because the stored value is already
		// the digest; hashing it again would send a different string and the login would not
		// match.
		String username = XtomSharedPreferencesUtil.get(mContext, "username");
		String password = XtomSharedPreferencesUtil.get(mContext, "password");
		login(username, password);
	}

	/** 登录 */
	public void clientLogin(String username, String password) {
		// Only this overload hashes, so both login paths reach login with the password in the same
		// hashed form.
		login(username, pwd(password));
	}

	/**
	 * Shared body of both clientLogin overloads: it expects the password already hashed and adds
	 * device type and app version next to the credentials.
	 */
	private void login(String username, String password) {
		HashMap<String, String> params = newParams();
		params.put("username", username);
		params.put("password", password);
		params.put("devicetype", DEVICETYPE);
		params.put("lastloginversion", version());
		executeTask(new UserGetTask(BaseHttpInformation.CLIENT_LOGIN, params));
	}

	/** 第三方登录：使用本地保存的第三方账号信息 */
	public void thirdSave() {
		HashMap<String, String> params = newParams();
		// Every profile field is read from shared preferences, so the third-party account data
		// must have been saved there before this runs; nothing is passed in by the caller.
		params.put("thirdtype", XtomSharedPreferencesUtil.get(mContext, "thirdtype"));
		params.put("thirduid", XtomSharedPreferencesUtil.get(mContext, "thirduid"));
		params.put("avatar", XtomSharedPreferencesUtil.get(mContext, "avatar"));
		params.put("nickname", XtomSharedPreferencesUtil.get(mContext, "nickname"));
		params.put("sex", XtomSharedPreferencesUtil.get(mContext, "sex"));
		params.put("age", XtomSharedPreferencesUtil.get(mContext, "age"));
		params.put("devicetype", DEVICETYPE);
		params.put("lastloginversion", version());
		// Uses UserGetTask like login, so a third-party login reply goes through the same task
		// type as a password login.
		executeTask(new UserGetTask(BaseHttpInformation.THIRD_SAVE, params));
	}

	/** 退出登录 */
	public void clientLoginout(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		// Only the token is sent; this method clears no local login data itself.
		executeTask(new NoResultTask(BaseHttpInformation.CLIENT_LOGINOUT, params));
	}

	/** 用户注册，返回 token */
	public void clientAdd(String temp_token, String mobile, String address, String username,
			String password, String invite_phone, String city) {
		HashMap<String, String> params = newParams();
		params.put("temp_token", temp_token);
		params.put("mobile", mobile);
		params.put("address", address);
		params.put("username", username);
		// The password is hashed here, so callers pass plain text; temp_token is the one requested
		// by codeVerify.
		params.put("password", pwd(password));
		params.put("invite_phone", invite_phone);
		params.put("city", city);
		params.put("devicetype", DEVICETYPE);
		params.put("lastloginversion", version());
		executeTask(new StringGetTask(BaseHttpInformation.CLIENT_ADD, params, "token"));
	}

	/** 保存用户资料 */
	public void clientSave(String token, String nickname, String sex, String mobile,
			String address, String selfsign, String age) {
		// No password or username travels here; arguments left null are still put, since HashMap
		// accepts null values, so every key is present in the map.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("nickname", nickname);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("address", address);
		params.put("selfsign", selfsign);
		params.put("age", age);
		executeTask(new NoResultTask(BaseHttpInformation.CLIENT_SAVE, params));
	}

	/** 保存农户资料（保存用户资料接口） */
	public void farmerSave(String token, String nickname, String sex, String mobile,
			String address, String age, String familycount, String salecontent) {
		// Shares the CLIENT_SAVE endpoint with clientSave but sends familycount and salecontent in
		// place of selfsign, so the two differ only in which fields they put.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("nickname", nickname);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("address", address);
		params.put("age", age);
		params.put("familycount", familycount);
		params.put("salecontent", salecontent);
		executeTask(new NoResultTask(BaseHttpInformation.CLIENT_SAVE, params));
	}

	/** 用户详情 */
	public void clientGet(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// The reply goes to ClientDetailsGetTask, the same task farmerGet uses against FARMER_GET.
		executeTask(new ClientDetailsGetTask(BaseHttpInformation.CLIENT_GET, params));
	}

	/** 账户信息 */
	public void clientInfor(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		// Sent to ACCOUNT_GET with the token as the only field, so the token alone decides whose
		// account is returned.
		executeTask(new ClientInforGetTask(BaseHttpInformation.ACCOUNT_GET, params));
	}

	/** 用户列表 */
	public void clientList(String token, String typeid, String keytype, String keyid, String orderby,
			String ordertype, String role, String page, String lat, String lng, String typeid_type) {
		// Eleven filters go through unchanged and none is defaulted; all are Strings in a fixed
		// order, so a swapped pair at a call site still compiles.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("typeid", typeid);
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("orderby", orderby);
		params.put("ordertype", ordertype);
		params.put("role", role);
		params.put("page", page);
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("typeid_type", typeid_type);
		executeTask(new ClientListTask(BaseHttpInformation.CLIENT_LIST, params));
	}

	/** 修改密码 keytype 1 登录密码 2 支付密码 */
	public void passwordSave(String token, String keytype, String old_password, String new_password) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		// Old and new passwords are hashed the same way; an empty old password stays empty rather
		// than becoming a digest.
		params.put("old_password", pwd(old_password));
		params.put("new_password", pwd(new_password));
		executeTask(new NoResultTask(BaseHttpInformation.PASSWORD_SAVE, params));
	}

	/** 重设密码 keytype 1 登录密码 2 支付密码 */
	public void passwordReset(String temp_token, String new_password, String keytype) {
		HashMap<String, String> params = newParams();
		params.put("temp_token", temp_token);
		// Argument order is temp_token, new_password, keytype, unlike passwordSave; no old
		// password is needed, only the temp_token obtained through codeVerify.
		params.put("new_password", pwd(new_password));
		params.put("keytype", keytype);
		executeTask(new NoResultTask(BaseHttpInformation.PASSWORD_RESET, params));
	}

	/** 通过账号获取昵称 */
	public void nickname_get(String username, String keytype) {
		HashMap<String, String> params = newParams();
		params.put("username", username);
		params.put("keytype", keytype);
		// No token is sent, so this lookup does not need a logged-in user.
		executeTask(new SubOrderGetTask(BaseHttpInformation.NICKNAME_GET, params));
	}

	/** 硬件注册保存 */
	public void deviceSave(String token, String deviceid, String channelid) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("deviceid", deviceid);
		// Device type comes from the class constant; only deviceid and channelid vary with the
		// caller.
		params.put("devicetype", DEVICETYPE);
		params.put("channelid", channelid);
		executeTask(new NoResultTask(BaseHttpInformation.DEVICE_SAVE, params));
	}

	/** 意见反馈 */
	public void adviceAdd(String token, String content) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("content", content);
		// Token and content are the only fields; the reply is handled by NoResultTask like most
		// write calls here.
		executeTask(new NoResultTask(BaseHttpInformation.ADVICE_ADD, params));
	}

	/**
	 * 上传文件
	 * 
	 * @param keytype 文件用途（1 头像 2 商品图片 ...）
	 * @param keyid 所属对象id
	 * @param duration 音视频时长
	 * @param orderby 排序
	 * @param content 描述
	 * @param temp_file 本地文件路径
	 */
	public void fileUpload(String token, String keytype, String keyid, String duration,
			String orderby, String content, String temp_file) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("duration", duration);
		params.put("orderby", orderby);
		params.put("content", content);
		// Files travel in their own map keyed "temp_file" and reach the three-argument task
		// constructor; the value put is the local path string.
		HashMap<String, String> files = new HashMap<String, String>();
		files.put("temp_file", temp_file);
		// The only call in this class that passes a files map; every other request uses the
		// two-argument task form.
		executeTask(new NoResultTask(BaseHttpInformation.FILE_UPLOAD, params, files));
	}

	/** 删除图片 */
	public void imgDel(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// Deletes by id with the token, through the IMG_DELOPERATE endpoint.
		executeTask(new NoResultTask(BaseHttpInformation.IMG_DELOPERATE, params));
	}

	// --------------------认证-----------------------

	/** 田家认证，返回 authid */
	public void applyFarmer(String token, String name, String sex, String address, String tel,
			String personid, String farmer_role, String lat, String lng) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("name", name);
		params.put("sex", sex);
		params.put("address", address);
		params.put("tel", tel);
		params.put("personid", personid);
		params.put("farmer_role", farmer_role);
		params.put("lat", lat);
		params.put("lng", lng);
		// Coordinates are passed as strings with no parsing or range check here, and the reply is
		// requested under "authid".
		executeTask(new StringGetTask(BaseHttpInformation.AUTH_SAVE, params, "authid"));
	}

	/** 农户详情 */
	public void farmerGet(String id, String token) {
		HashMap<String, String> params = newParams();
		params.put("id", id);
		params.put("token", token);
		// Parameter order is id then token, the reverse of clientGet, so swapping them at a call
		// site would still compile.
		executeTask(new ClientDetailsGetTask(BaseHttpInformation.FARMER_GET, params));
	}

	/** 农户土地信息 */
	public void farmer_landinfor_get(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		// The token is the only field, so it alone selects whose land data comes back.
		executeTask(new LandInfoGetTask(BaseHttpInformation.FARMER_LANDINFOR_GET, params));
	}

	/** 土地信息变更申请，返回 authid */
	public void farmerland_authsave(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		// Sends only the token; no land details travel with this request.
		executeTask(new StringGetTask(BaseHttpInformation.FARMERLAND_AUTHSAVE, params, "authid"));
	}

	/** 土地证书认证，返回 authid */
	public void land_authsave(String token, String name, String farmer_role) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("name", name);
		params.put("farmer_role", farmer_role);
		// Sends the name and farmer_role with the token and requests "authid" like the other
		// certification calls.
		executeTask(new StringGetTask(BaseHttpInformation.LAND_AUTHSAVE, params, "authid"));
	}

	/** 实名认证 */
	public void realname_auth(String token, String realname, String personid, String age, String degree) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("realname", realname);
		params.put("personid", personid);
		params.put("age", age);
		params.put("degree", degree);
		// Unlike the other certification calls this asks for no authid and uses NoResultTask.
		executeTask(new NoResultTask(BaseHttpInformation.REALNAME_AUTH, params));
	}

	/** 提现身份认证，返回 authid */
	public void cash_auth_save(String token, String realname, String username, String personid) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("realname", realname);
		params.put("username", username);
		params.put("personid", personid);
		// Sends username besides realname and personid, and requests "authid" as applyFarmer does.
		executeTask(new StringGetTask(BaseHttpInformation.CASH_AUTH_SAVE, params, "authid"));
	}

	/** 财务信息变更 keytype 1 银行卡 2 支付宝 */
	public void financial_auth(String token, String keytype, String bankuser, String bankname,
			String bankcard, String bankaddress, String alipay) {
		// The bank fields and alipay are all put whichever keytype is chosen; each is sent exactly
		// as the caller passed it.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("bankuser", bankuser);
		params.put("bankname", bankname);
		params.put("bankcard", bankcard);
		params.put("bankaddress", bankaddress);
		params.put("alipay", alipay);
		executeTask(new NoResultTask(BaseHttpInformation.FINANCIAL_AUTH, params));
	}

	// --------------------通知-----------------------

	/** 通知列表 */
	public void noticeList(String token, String keytype, String page) {
		// Paged by the caller-supplied page string; keytype is passed through unchanged.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("page", page);
		executeTask(new NoticeListTask(BaseHttpInformation.NOTICE_LIST, params));
	}

	/**
	 * 通知操作
	 * 
	 * @param operatetype 1 置为已读 2 全部已读 3 删除 4 清空
	 */
	public void noticeOperate(String token, String id, String keytype, String operateflag, String operatetype) {
		// All five fields are sent for every operatetype, including the ones that act on all
		// notices, so callers pass placeholders for fields an operation ignores.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		params.put("keytype", keytype);
		params.put("operateflag", operateflag);
		params.put("operatetype", operatetype);
		executeTask(new NoResultTask(BaseHttpInformation.NOTICE_SAVEOPERATE, params));
	}

	// --------------------地区、广告-----------------------

	/** 地区列表（城区选择，parentid -2 为全部省市区） */
	public void getDistrictList(String parentid) {
		HashMap<String, String> params = newParams();
		params.put("parentid", parentid);
		// Same DISTRICT_LIST endpoint as districtList; only the task class differs, so the same
		// request yields a different result type.
		executeTask(new ProvinceCityDistrictListTask(BaseHttpInformation.DISTRICT_LIST, params));
	}

	/** 地区列表（某一省份下的城市） */
	public void districtList(String parentid) {
		HashMap<String, String> params = newParams();
		params.put("parentid", parentid);
		// Same request shape as getDistrictList, read through DistrictListTask instead.
		executeTask(new DistrictListTask(BaseHttpInformation.DISTRICT_LIST, params));
	}

	/** 热门区域列表 */
	public void hotDistrictList(String keytype, String keyid, String page) {
		HashMap<String, String> params = newParams();
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("page", page);
		// Sent without a token; keytype, keyid and page pass through unchanged.
		executeTask(new HotDistrictListTask(BaseHttpInformation.HOTDISTRICT_LIST, params));
	}

	/** 走走商家地区列表 keytype 1 省份 2 城市 */
	public void zouzouDistrictList(String token, String keytype, String keyid) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		// Sent to TRAVEL_ADDRESS_LIST with the token; keyid is passed next to keytype without
		// checks.
		executeTask(new ZouzouDistrictListTask(BaseHttpInformation.TRAVEL_ADDRESS_LIST, params));
	}

	/** 走走不可用日期列表 */
	public void zouzouDateList(String token, String id, String month, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		params.put("month", month);
		params.put("page", page);
		// month is passed through as a string in whatever format the caller builds.
		executeTask(new ZouzouDateListTask(BaseHttpInformation.TRAVEL_DATE_LIST, params));
	}

	/** 首页广告位列表 */
	public void indexadList() {
		HashMap<String, String> params = newParams();
		// An empty map is still passed, because the task constructor takes one.
		executeTask(new AdImageListTask(BaseHttpInformation.INDEXAD_LIST, params));
	}

	/** 模块广告位列表 */
	public void ModelADList(String keytype, String keyid) {
		HashMap<String, String> params = newParams();
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		// Shares AdImageListTask with the other three ad lists in this section; the endpoint alone
		// tells them apart.
		executeTask(new AdImageListTask(BaseHttpInformation.MODELAD_LIST, params));
	}

	/** 粮库分类下广告位列表 */
	public void getLiangkuADList(String typeid) {
		HashMap<String, String> params = newParams();
		params.put("typeid", typeid);
		// Only the category id is sent; no token.
		executeTask(new AdImageListTask(BaseHttpInformation.BLOG_TYPE_AD_LIST, params));
	}

	/** 城市乡村热门套餐广告列表 */
	public void getCitySortAdList(String typeid, String district_name) {
		HashMap<String, String> params = newParams();
		params.put("typeid", typeid);
		params.put("district_name", district_name);
		// Both typeid and district_name are sent; district_name is the name string, not an id.
		executeTask(new AdImageListTask(BaseHttpInformation.CITY_COUNTRY_AD_LIST, params));
	}

	/** 广告点击记录 */
	public void ADRecord(String token, String keytype, String keyid) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		// The token goes with the click so it can be tied to a user; nothing else is done locally.
		executeTask(new NoResultTask(BaseHttpInformation.ADVISIT_RECORD, params));
	}

	/** 首页相关内容 */
	public void aboutindexList() {
		HashMap<String, String> params = newParams();
		// No parameters at all; the map stays empty.
		executeTask(new FirstGetTask(BaseHttpInformation.ABOUT_INDEX_LIST, params));
	}

	/** 新手指南列表 */
	public void getGuideList(String page) {
		HashMap<String, String> params = newParams();
		params.put("page", page);
		// Only the page is sent.
		executeTask(new GuideListTask(BaseHttpInformation.GUIDE_LIST, params));
	}

	/** 热门搜索列表 */
	public void getHotHistory() {
		HashMap<String, String> params = newParams();
		// Hot words are read by BlogTypeGetTask, the same task used for category lists.
		executeTask(new BlogTypeGetTask(BaseHttpInformation.HOTWORD_LIST, params));
	}

	// --------------------商品-----------------------

	/** 商品分类列表 */
	public void getBlogTypeList(String keytype, String parentid) {
		// Delegates with topflag and role_id as empty strings; for example ("1", "0") becomes
		// getBlogTypeList4("1", "0", "", ""), so the request still carries all four keys.
		getBlogTypeList4(keytype, parentid, "", "");
	}

	/** 商品分类列表 */
	public void getBlogTypeList2(String keytype, String parentid, String topflag) {
		// Like the two-argument form but keeps topflag; role_id is still the empty string.
		getBlogTypeList4(keytype, parentid, topflag, "");
	}

	/** 商品分类列表（某一商家的） */
	public void getBlogTypeList4(String keytype, String parentid, String topflag, String role_id) {
		// The only category overload that executes; all four keys are put, empty strings included.
		HashMap<String, String> params = newParams();
		params.put("keytype", keytype);
		params.put("parentid", parentid);
		params.put("topflag", topflag);
		params.put("role_id", role_id);
		executeTask(new BlogTypeGetTask(BaseHttpInformation.BLOGTYPE_LIST, params));
	}

	/** 特殊分类列表 */
	public void special_type_list(String keytype) {
		// Only keytype is sent, to SPECIAL_TYPE_LIST, read through BlogTypeGetTask.
		HashMap<String, String> params = newParams();
		params.put("keytype", keytype);
		executeTask(new BlogTypeGetTask(BaseHttpInformation.SPECIAL_TYPE_LIST, params));
	}

	/** 特产民族列表 */
	public void getNationList() {
		HashMap<String, String> params = newParams();
		// Page is fixed at "0", so this method exposes no way to ask for later pages.
		params.put("page", "0");
		executeTask(new NationListTask(BaseHttpInformation.NATION_LIST, params));
	}

	/** 商品列表 */
	public void blogList(String keytype, String keyid, String orderby, String ordertype,
			String keyword, String saleflag, String topflag, String cheapflag, String score_percent,
			String seller_id, String lng, String lat, String district_name, String special_typename,
			String page) {
		// Fills typeid, singleflag and blogtype with empty strings; typeid sits third, between
		// keyid and orderby, so the long overload's positional order must be kept when either
		// signature changes.
		blogList(keytype, keyid, "", orderby, ordertype, keyword, saleflag, topflag, cheapflag,
				score_percent, seller_id, lng, lat, district_name, special_typename, page, "", "");
	}

	/** 商品列表 */
	public void blogList(String keytype, String keyid, String typeid, String orderby,
			String ordertype, String keyword, String saleflag, String topflag, String cheapflag,
			String score_percent, String seller_id, String lng, String lat, String district_name,
			String special_typename, String page, String singleflag, String blogtype) {
		// Eighteen positional String arguments: the compiler cannot catch a swapped pair, so
		// callers and the short overload must match this order exactly.
		HashMap<String, String> params = newParams();
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("typeid", typeid);
		params.put("orderby", orderby);
		params.put("ordertype", ordertype);
		params.put("keyword", keyword);
		params.put("saleflag", saleflag);
		params.put("topflag", topflag);
		params.put("cheapflag", cheapflag);
		params.put("score_percent", score_percent);
		params.put("seller_id", seller_id);
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("district_name", district_name);
		params.put("special_typename", special_typename);
		params.put("page", page);
		params.put("singleflag", singleflag);
		params.put("blogtype", blogtype);
		executeTask(new BlogListTask(BaseHttpInformation.BLOG_LIST, params));
	}

	/**
	 * 添加（编辑）商品、帖子
	 * 
	 * @param id 编辑时为原id
	 * @param keytype 1 商品 2 帖子 3 日志 4 社区文章
	 * @param blog_id 所属商品id（日志）或编辑的商品id
	 */
	public void blogAdd(String id, String token, String keytype, String name, String price,
			String oldprice, String score, String keyid, String spec, String leftcount,
			String expressfee, String typename, String content, String blog_id, String returnflag,
			String saleflag, String unit) {
		// Every key is put even when its argument is null or empty, so id is present for a new
		// item as well as an edit; the reply is requested under "blog_id".
		HashMap<String, String> params = newParams();
		params.put("id", id);
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("name", name);
		params.put("price", price);
		params.put("oldprice", oldprice);
		params.put("score", score);
		params.put("keyid", keyid);
		params.put("spec", spec);
		params.put("leftcount", leftcount);
		params.put("expressfee", expressfee);
		params.put("typename", typename);
		params.put("content", content);
		params.put("blog_id", blog_id);
		params.put("returnflag", returnflag);
		params.put("saleflag", saleflag);
		params.put("unit", unit);
		executeTask(new StringGetTask(BaseHttpInformation.BLOG_ADD, params, "blog_id"));
	}

	/** 帖子详情 */
	public void blogGet(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// BLOG_GET is shared with getBlogDetail; BlogGetTask and BlogDetailGetTask turn the same
		// request into different result types.
		executeTask(new BlogGetTask(BaseHttpInformation.BLOG_GET, params));
	}

	/** 商品详情 */
	public void getBlogDetail(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// Same endpoint and fields as blogGet, read through BlogDetailGetTask.
		executeTask(new BlogDetailGetTask(BaseHttpInformation.BLOG_GET, params));
	}

	/** 实物商品规格详情 */
	public void getBlogSpecName(String blog_id, String spec_name) {
		HashMap<String, String> params = newParams();
		params.put("blog_id", blog_id);
		params.put("spec_name", spec_name);
		// Sent without a token; blog_id and spec_name go through unchanged.
		executeTask(new BlogSpecNameGetTask(BaseHttpInformation.BLOG_SPECNAME_GET, params));
	}

	/** 通过规格获取商品详情 */
	public void getBlogBySpec(String blog_id, String one_spec, String two_spec) {
		HashMap<String, String> params = newParams();
		params.put("blog_id", blog_id);
		params.put("one_spec", one_spec);
		params.put("two_spec", two_spec);
		// Sent without a token; both spec levels are put as given.
		executeTask(new BlogDetailBySpecGetTask(BaseHttpInformation.BLOG_GET_BY_SPEC, params));
	}

	/**
	 * 商品操作
	 * 
	 * @param keytype 1 删除 2 上架 3 下架 ...
	 */
	public void blogSaveoperate(String token, String keytype, String ids) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("ids", ids);
		// ids carries one or more ids as a single string; this method does not split or check it.
		executeTask(new NoResultTask(BaseHttpInformation.BLOG_SAVEOPERATE, params));
	}

	/** 名优猜你喜欢 */
	public void mingyouGuessList(String token, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("page", page);
		// Shares BlogListTask with blogList, so its items come back in the same type.
		executeTask(new BlogListTask(BaseHttpInformation.MINGYOU_GUESS_LIST, params));
	}

	/** 购物送粮票商品列表 */
	public void giftscore_blog_list(String keyid, String orderby, String ordertype, String keyword,
			String page) {
		HashMap<String, String> params = newParams();
		params.put("keyid", keyid);
		params.put("orderby", orderby);
		params.put("ordertype", ordertype);
		params.put("keyword", keyword);
		params.put("page", page);
		// Same filter fields as xsqg_blog_list except starthour, on a different endpoint and task.
		executeTask(new BlogListTask(BaseHttpInformation.GIFTSCORE_BLOG_LIST, params));
	}

	/** 限时抢购商品列表 */
	public void xsqg_blog_list(String keyid, String orderby, String ordertype, String keyword,
			String starthour, String page) {
		HashMap<String, String> params = newParams();
		params.put("keyid", keyid);
		params.put("orderby", orderby);
		params.put("ordertype", ordertype);
		params.put("keyword", keyword);
		params.put("starthour", starthour);
		params.put("page", page);
		// Only the flash-sale list uses LimitTimeGoodsBeanListTask; starthour is the field that
		// sets it apart from giftscore_blog_list.
		executeTask(new LimitTimeGoodsBeanListTask(BaseHttpInformation.XSQG_BLOG_LIST, params));
	}

	/** 限时抢购时刻表 */
	public void spike_hours_get() {
		HashMap<String, String> params = newParams();
		// No parameters and no token; the map is empty.
		executeTask(new TimeInfoGetTask(BaseHttpInformation.SPIKE_HOURS_GET, params));
	}

	/** 三农供应列表 */
	public void sannong_supply_list(String keyid, String orderby, String ordertype, String page) {
		HashMap<String, String> params = newParams();
		params.put("keyid", keyid);
		params.put("orderby", orderby);
		params.put("ordertype", ordertype);
		params.put("page", page);
		// Sent without a token; four fields pass through unchanged.
		executeTask(new BlogListTask(BaseHttpInformation.SANNONG_SUPPLY_LIST, params));
	}

	/** 分销商品列表 */
	public void fxBlogList(String token, String keytype, String seller_id, String page, String typeid) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("seller_id", seller_id);
		params.put("page", page);
		params.put("typeid", typeid);
		// seller_id and typeid go through unchanged with the token; reuses BlogListTask.
		executeTask(new BlogListTask(BaseHttpInformation.FX_BLOG_LIST, params));
	}

	/** 添加选购区商品到仓储区 */
	public void fxBlogAdd(String token, String ids) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("ids", ids);
		// ids is one string holding the whole selection.
		executeTask(new NoResultTask(BaseHttpInformation.FX_BLOG_ADD, params));
	}

	// --------------------定制-----------------------

	/** 定制商品列表 */
	public void getCustomBlogList(String client_id, String keytype, String typename, String topflag,
			String orderby, String ordertype, String page, String lat, String lng) {
		// Location filter uses lat and lng; getCustomBlogList2 sends district_name instead, on the
		// same endpoint and task.
		HashMap<String, String> params = newParams();
		params.put("client_id", client_id);
		params.put("keytype", keytype);
		params.put("typename", typename);
		params.put("topflag", topflag);
		params.put("orderby", orderby);
		params.put("ordertype", ordertype);
		params.put("page", page);
		params.put("lat", lat);
		params.put("lng", lng);
		executeTask(new CustomBlogListTask(BaseHttpInformation.CUSTOM_BLOG_LIST, params));
	}

	/** 定制商品列表（按地区） */
	public void getCustomBlogList2(String client_id, String keytype, String typename, String topflag,
			String orderby, String ordertype, String page, String district_name) {
		// Same endpoint and task as getCustomBlogList, with district_name in place of the
		// coordinates.
		HashMap<String, String> params = newParams();
		params.put("client_id", client_id);
		params.put("keytype", keytype);
		params.put("typename", typename);
		params.put("topflag", topflag);
		params.put("orderby", orderby);
		params.put("ordertype", ordertype);
		params.put("page", page);
		params.put("district_name", district_name);
		executeTask(new CustomBlogListTask(BaseHttpInformation.CUSTOM_BLOG_LIST, params));
	}

	/** 定制商品数量 */
	public void getCustomCount(String token, String keytype) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		// Token and keytype only, read through CustomCountGetTask.
		executeTask(new CustomCountGetTask(BaseHttpInformation.CUSTOM_BLOG_COUNT, params));
	}

	/** 定制商品详情 */
	public void getCustomBlog(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// Token and id only, read through CustomBlogDetailGetTask.
		executeTask(new CustomBlogDetailGetTask(BaseHttpInformation.CUSTOM_BLOG_GET, params));
	}

	/** 添加定制，返回 blog_id */
	public void addCustomGoods(String token, String front_price, String name, String price,
			String oldprice, String score, String unit, String range, String date, String address,
			String packet, String spec, String typename, String content, String blog_id,
			String saleflag, String memo) {
		// Seventeen positional strings; blog_id is sent as an input too and the reply is requested
		// under the same key "blog_id".
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("front_price", front_price);
		params.put("name", name);
		params.put("price", price);
		params.put("oldprice", oldprice);
		params.put("score", score);
		params.put("unit", unit);
		params.put("range", range);
		params.put("date", date);
		params.put("address", address);
		params.put("packet", packet);
		params.put("spec", spec);
		params.put("typename", typename);
		params.put("content", content);
		params.put("blog_id", blog_id);
		params.put("saleflag", saleflag);
		params.put("memo", memo);
		executeTask(new StringGetTask(BaseHttpInformation.CUSTOM_GOODS_ADD, params, "blog_id"));
	}

	/** 添加定制附加服务，返回 addition_id */
	public void addCustomAddition(String token, String blog_id, String price, String content, String id) {
		// id is the last argument here, after content, unlike most methods in this class.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("blog_id", blog_id);
		params.put("price", price);
		params.put("content", content);
		params.put("id", id);
		executeTask(new StringGetTask(BaseHttpInformation.CUSTOM_ADDITION_ADD, params, "addition_id"));
	}

	// --------------------评论-----------------------

	/** 评论列表 */
	public void replyList(String keytype, String keyid, String page) {
		// Sent without a token; paged by the caller.
		HashMap<String, String> params = newParams();
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("page", page);
		executeTask(new ReplyListTask(BaseHttpInformation.REPLY_LIST, params));
	}

	/** 评论添加，返回 reply_id */
	public void replyAdd(String token, String keytype, String keyid, String content, String parentid) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("content", content);
		params.put("parentid", parentid);
		// parentid is put even for a top-level comment, with whatever value the caller passes.
		executeTask(new StringGetTask(BaseHttpInformation.REPLY_ADD, params, "reply_id"));
	}

	/** 评论删除 */
	public void delOneReply(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// Deletes by id with the token through REPLY_REMOVE.
		executeTask(new NoResultTask(BaseHttpInformation.REPLY_REMOVE, params));
	}

	/** 添加订单商品评论，返回 reply_id */
	public void goodsReplyAdd(String token, String keytype, String keyid, String content, String starcount) {
		// Differs from replyAdd by starcount in place of parentid and by its own endpoint.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("content", content);
		params.put("starcount", starcount);
		executeTask(new StringGetTask(BaseHttpInformation.GOODS_REPLY_ADD, params, "reply_id"));
	}

	// --------------------关注收藏-----------------------

	/**
	 * 关注收藏操作
	 * 
	 * @param keytype 1 关注用户 2 收藏商品 3 点赞 ...
	 * @param oper 1 添加 2 取消
	 * @param keyid 对象id（多个以逗号分隔）
	 */
	public void FolColOperate(String token, String flag, String keytype, String oper, String keyid) {
		// flag, keytype and oper are all passed through without checking; keyid is sent as one
		// string.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("flag", flag);
		params.put("keytype", keytype);
		params.put("oper", oper);
		params.put("keyid", keyid);
		executeTask(new NoResultTask(BaseHttpInformation.FOLLOW_COLLECT_SAVEOPERATE, params));
	}

	/** 关注收藏列表 */
	public void followCollectList(String token, String keytype, String client_id, String lng,
			String lat, String page) {
		// Coordinates are sent as lng then lat in the argument list; all fields go through
		// unchanged.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("client_id", client_id);
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("page", page);
		executeTask(new FollowCollectListTask(BaseHttpInformation.FOLLOW_COLLECT_LIST, params));
	}

	/** 用户访问记录列表 */
	public void historyList(String token, String keytype, String lng, String lat, String page) {
		// lng comes before lat in the arguments, matching followCollectList.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("page", page);
		executeTask(new FootprintListTask(BaseHttpInformation.ACCESS_HISTORY_LIST, params));
	}

	/** 清空用户访问记录 */
	public void historyClear(String token, String keytype) {
		// Token and keytype only.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		executeTask(new NoResultTask(BaseHttpInformation.ACCESS_HISTORY_CLEAR, params));
	}

	// --------------------购物车、订单-----------------------

	/** 添加购物车 */
	public void cartAdd(String token, String blog_id, String buycount, String spec_id) {
		// buycount and spec_id go through as strings; no quantity check is made here.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("blog_id", blog_id);
		params.put("buycount", buycount);
		params.put("spec_id", spec_id);
		executeTask(new NoResultTask(BaseHttpInformation.CART_ADD, params));
	}

	/** 购物车列表 */
	public void cartList(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		// Page is fixed at "0"; no page parameter is exposed to callers.
		params.put("page", "0");
		executeTask(new CartGetTask(BaseHttpInformation.CART_LIST, params));
	}

	/**
	 * 购物车操作
	 * 
	 * @param keytype 1 删除 2 清空 3 修改数量
	 */
	public void cartSaveoperate(String token, String id, String keytype, String buycount) {
		// buycount is put for every keytype, so delete and clear calls still send whatever
		// buycount the caller passes.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		params.put("keytype", keytype);
		params.put("buycount", buycount);
		executeTask(new NoResultTask(BaseHttpInformation.CART_SAVEOPERATE, params));
	}

	/** 购物车商品数量，返回 blogcount */
	public void getCartCount(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		// Token only, with the reply requested under "blogcount".
		executeTask(new StringGetTask(BaseHttpInformation.CART_COUNT, params, "blogcount"));
	}

	/** 获取订单运费总和，返回 expressfee */
	public void billExpressGet(String token, String blog_ids, String spec_ids, String buycounts,
			String address_id) {
		// The id and count lists are passed through as single strings; keeping them in step item
		// by item is left to the caller.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("blog_ids", blog_ids);
		params.put("spec_ids", spec_ids);
		params.put("buycounts", buycounts);
		params.put("address_id", address_id);
		executeTask(new StringGetTask(BaseHttpInformation.BILL_EXPRESSFEE_GET, params, "expressfee"));
	}

	/** 添加订单 */
	public void orderAdd(String token, String keytype, String keyid, String spec_id,
			String addition_ids, String address_id, String buycount, String contact_name,
			String contact_tel, String memo, String startdate, String enddate, String activity_id,
			String selfget, String shipping_service_ids, String buyer_memo) {
		// Sixteen positional String fields, all put even when empty, so the server receives every
		// key on each order.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("spec_id", spec_id);
		params.put("addition_ids", addition_ids);
		params.put("address_id", address_id);
		params.put("buycount", buycount);
		params.put("contact_name", contact_name);
		params.put("contact_tel", contact_tel);
		params.put("memo", memo);
		params.put("startdate", startdate);
		params.put("enddate", enddate);
		params.put("activity_id", activity_id);
		params.put("selfget", selfget);
		params.put("shipping_service_ids", shipping_service_ids);
		params.put("buyer_memo", buyer_memo);
		executeTask(new SubOrderGetTask(BaseHttpInformation.ORDER_ADD, params));
	}

	/** 订单列表 */
	public void orderList(String token, String billtype, String keytype, String page) {
		// billtype and keytype go through unchanged; paged by the caller.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("billtype", billtype);
		params.put("keytype", keytype);
		params.put("page", page);
		executeTask(new OrderListTask(BaseHttpInformation.ORDER_LIST, params));
	}

	/** 订单详情 */
	public void orderGet(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// ORDER_GET is shared with getOrderDetail; the two methods differ only in the task class
		// that reads the reply.
		executeTask(new OrderGetTask(BaseHttpInformation.ORDER_GET, params));
	}

	/** 订单详情（卖家） */
	public void getOrderDetail(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		executeTask(new OrderDetailGetTask(BaseHttpInformation.ORDER_GET, params));
	}

	/**
	 * 订单操作
	 * 
	 * @param id 订单id（好友代付时为 订单ids,好友手机号）
	 * @param keytype 操作类型
	 */
	public void orderSaveoperate(String token, String id, String keytype, String reason,
			String content, String shipping_name, String shipping_num) {
		// reason, content and the shipping fields are put whichever keytype is chosen.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		params.put("keytype", keytype);
		params.put("reason", reason);
		params.put("content", content);
		params.put("shipping_name", shipping_name);
		params.put("shipping_num", shipping_num);
		executeTask(new NoResultTask(BaseHttpInformation.ORDER_SAVEOPERATE, params));
	}

	/** 快递查询 */
	public void getOrderLogistics(String shipping_name, String shipping_num) {
		HashMap<String, String> params = newParams();
		params.put("shipping_name", shipping_name);
		params.put("shipping_num", shipping_num);
		// No token; the lookup goes by shipping name and number alone.
		executeTask(new OrderLogisticsGetTask(BaseHttpInformation.KUAI_QUERY_GET, params));
	}

	/** 保存发票 */
	public void saveInvoice(String token, String keytype, String bill_ids, String invoice_type,
			String invoice_head, String invoice_fee, String invoice_email, String invoice_content) {
		// bill_ids is sent as one string; the invoice fields pass through unchanged.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("bill_ids", bill_ids);
		params.put("invoice_type", invoice_type);
		params.put("invoice_head", invoice_head);
		params.put("invoice_fee", invoice_fee);
		params.put("invoice_email", invoice_email);
		params.put("invoice_content", invoice_content);
		executeTask(new NoResultTask(BaseHttpInformation.INVOICE_SAVE, params));
	}

	/** 发票内容列表 */
	public void invoiceContentList(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		// Reuses ReturnTypeListTask, so invoice content options come back in the same type as
		// return reasons.
		executeTask(new ReturnTypeListTask(BaseHttpInformation.BILLS_CONTENT_LIST, params));
	}

	/** 退货原因类别 */
	public void returnTypeList(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		// Token only, read through ReturnTypeListTask.
		executeTask(new ReturnTypeListTask(BaseHttpInformation.RETURNTYPE_LIST, params));
	}

	/** 田家农货订单列表 */
	public void farmerOrderList(String token, String keytype, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("page", page);
		// FarmerOrderListTask also serves fenxiaoOrderList; the endpoint selects which orders are
		// listed.
		executeTask(new FarmerOrderListTask(BaseHttpInformation.FARMER_ORDER_LIST, params));
	}

	/** 田家定制订单列表 */
	public void getFarmerCustomOrderList(String token, String keytype, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("page", page);
		// Same fields as farmerOrderList, read through FarmerCustomOrderListTask.
		executeTask(new FarmerCustomOrderListTask(BaseHttpInformation.FARMER_CUSTOM_ORDER_LIST, params));
	}

	/** 分销订单列表 */
	public void fenxiaoOrderList(String token, String keytype, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("page", page);
		// Same fields and task as farmerOrderList, sent to FENXIAO_ORDER_LIST.
		executeTask(new FarmerOrderListTask(BaseHttpInformation.FENXIAO_ORDER_LIST, params));
	}

	/** 分销问题订单列表 */
	public void fenxiaoAfterServiceList(String token, String keytype, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("page", page);
		// FarmerReturnOrderListTask is shared with farmerAfterServiceList.
		executeTask(new FarmerReturnOrderListTask(BaseHttpInformation.FENXIAO_AFTERSERVICE_LIST, params));
	}

	/** 分销商品售后详情 */
	public void getFenXiaoAfterService(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// AfterSaleGetTask reads all three after-sale detail calls: this one, afterSaleGet and
		// farmerAfterServiceGet.
		executeTask(new AfterSaleGetTask(BaseHttpInformation.FENXIAO_AFTERSERVICE_GET, params));
	}

	/** 售后列表（买家） */
	public void afterSaleList(String token, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("page", page);
		// The buyer-side list takes no keytype, unlike the farmer and distribution lists.
		executeTask(new AfterSaleListTask(BaseHttpInformation.SALE_SUPPORT_LIST, params));
	}

	/** 售后详情（买家） */
	public void afterSaleGet(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// Token and id, read through AfterSaleGetTask.
		executeTask(new AfterSaleGetTask(BaseHttpInformation.SALE_SUPPORT_GET, params));
	}

	/** 田家农货问题订单列表 */
	public void farmerAfterServiceList(String token, String keytype, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("page", page);
		// Same fields and task as fenxiaoAfterServiceList, on the farmer endpoint.
		executeTask(new FarmerReturnOrderListTask(BaseHttpInformation.FARMER_AFTERSERVICE_LIST, params));
	}

	/** 田家农货售后详情 */
	public void farmerAfterServiceGet(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// Token and id, on FARMER_AFTERSERVICE_GET.
		executeTask(new AfterSaleGetTask(BaseHttpInformation.FARMER_AFTERSERVICE_GET, params));
	}

	// --------------------收货地址-----------------------

	/** 收货地址列表 */
	public void addressList(String token, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("page", page);
		// Token and page only.
		executeTask(new AddressListTask(BaseHttpInformation.ADDRESS_LIST, params));
	}

	/** 添加（修改）收货地址 */
	public void addressSave(String token, String id, String name, String tel, String province_id,
			String city_id, String district_id, String address, String zipcode) {
		// The same method adds or edits; id is put either way, and the region ids go through as
		// strings.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		params.put("name", name);
		params.put("tel", tel);
		params.put("province_id", province_id);
		params.put("city_id", city_id);
		params.put("district_id", district_id);
		params.put("address", address);
		params.put("zipcode", zipcode);
		executeTask(new NoResultTask(BaseHttpInformation.ADDRESS_SAVE, params));
	}

	/** 设置默认收货地址 */
	public void defaultAddressSave(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// Token and id only.
		executeTask(new NoResultTask(BaseHttpInformation.DEFAULT_ADDRESS_SAVE, params));
	}

	/** 删除收货地址 */
	public void address_remove(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// Token and id only.
		executeTask(new NoResultTask(BaseHttpInformation.ADDRESS_REMOVE, params));
	}

	// --------------------支付-----------------------

	/**
	 * 支付宝交易签名
	 * 
	 * @param paytype 1 支付宝 2 银联 3 微信
	 * @param keytype 2 订单 ...
	 * @param keyid 订单ids
	 * @param total_fee 现金
	 * @param score 粮票
	 */
	public void alipay(String token, String paytype, String keytype, String keyid,
			String total_fee, String score, String paypassword) {
		// Shares payParams with unionpay and weixinpay, so the three send identical fields and
		// differ only in endpoint and reply task.
		HashMap<String, String> params = payParams(token, paytype, keytype, keyid, total_fee, score, paypassword);
		executeTask(new AlipayTradeGetTask(BaseHttpInformation.ALIPAY, params));
	}

	/** 银联交易流水号 */
	public void unionpay(String token, String paytype, String keytype, String keyid,
			String total_fee, String score, String paypassword) {
		// Same map as alipay, sent to UNIONPAY and read through UnionTradeGetTask.
		HashMap<String, String> params = payParams(token, paytype, keytype, keyid, total_fee, score, paypassword);
		executeTask(new UnionTradeGetTask(BaseHttpInformation.UNIONPAY, params));
	}

	/** 微信预支付交易会话标识 */
	public void weixinpay(String token, String paytype, String keytype, String keyid,
			String total_fee, String score, String paypassword) {
		// Same map as alipay, sent to WEIXINPAY and read through WeixinTradeGetTask.
		HashMap<String, String> params = payParams(token, paytype, keytype, keyid, total_fee, score, paypassword);
		executeTask(new WeixinTradeGetTask(BaseHttpInformation.WEIXINPAY, params));
	}

	/**
	 * paypassword is hashed here; an empty one stays empty, so a payment made without a password
	 * sends paypassword as "" rather than a digest.
	 */
	private HashMap<String, String> payParams(String token, String paytype, String keytype,
			String keyid, String total_fee, String score, String paypassword) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("paytype", paytype);
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("total_fee", total_fee);
		params.put("score", score);
		params.put("paypassword", pwd(paypassword));
		return params;
	}

	/** 余额购买 */
	public void feeaccountRemove(String token, String keytype, String keyid, String paypassword,
			String total_fee, String score) {
		// Argument order is keytype, keyid, paypassword, total_fee, score, unlike payParams where
		// the password comes last; callers must follow each method's own order.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("paypassword", pwd(paypassword));
		params.put("total_fee", total_fee);
		params.put("score", score);
		executeTask(new NoResultTask(BaseHttpInformation.FEEACCOUNT_REMOVE, params));
	}

	/** 粮票购买 */
	public void scoreRemove(String token, String keytype, String keyid, String score, String paypassword) {
		// Sends no total_fee: only score and the hashed pay password as value fields.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("score", score);
		params.put("paypassword", pwd(paypassword));
		executeTask(new NoResultTask(BaseHttpInformation.SCORE_REMOVE, params));
	}

	/** 余额参与粮票分红 */
	public void feeaccountScore(String token, String keytype, String paytype, String keyid,
			String paypassword, String total_fee, String activity_id) {
		// paytype and activity_id are sent as given; the pay password is hashed like all others.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("paytype", paytype);
		params.put("keyid", keyid);
		params.put("paypassword", pwd(paypassword));
		params.put("total_fee", total_fee);
		params.put("activity_id", activity_id);
		executeTask(new NoResultTask(BaseHttpInformation.FEEACCOUNT_2_SCORE, params));
	}

	// --------------------钱包、粮票-----------------------

	/** 支付宝账号保存 */
	public void aliSave(String token, String alipay) {
		// Token and alipay only.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("alipay", alipay);
		executeTask(new NoResultTask(BaseHttpInformation.ALI_SAVE, params));
	}

	/** 保存提现银行卡信息 */
	public void bankSave(String token, String bankuser, String bankname, String bankcard, String bankaddress) {
		// Same bank fields as financial_auth but on a separate endpoint and with no keytype.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("bankuser", bankuser);
		params.put("bankname", bankname);
		params.put("bankcard", bankcard);
		params.put("bankaddress", bankaddress);
		executeTask(new NoResultTask(BaseHttpInformation.BANK_SAVE, params));
	}

	/** 银行列表 */
	public void bankList(String token, String page) {
		// Token and page only.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("page", page);
		executeTask(new BankListTask(BaseHttpInformation.BANK_LIST, params));
	}

	/** 提现申请 keytype 1 银行卡 2 支付宝 */
	public void cashAdd(String token, String keytype, String applyfee, String paypassword) {
		// applyfee goes as a string; the pay password is hashed before sending.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("applyfee", applyfee);
		params.put("paypassword", pwd(paypassword));
		executeTask(new NoResultTask(BaseHttpInformation.CASH_ADD, params));
	}

	/** 提现列表 */
	public void cashList(String token, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("page", page);
		// ChargeOrCashBeanListTask also reads payList, so withdrawals and top-ups share one result
		// type.
		executeTask(new ChargeOrCashBeanListTask(BaseHttpInformation.CASH_LIST, params));
	}

	/** 充值记录列表 */
	public void payList(String token, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("page", page);
		// Same fields and task as cashList, sent to PAY_LIST.
		executeTask(new ChargeOrCashBeanListTask(BaseHttpInformation.PAY_LIST, params));
	}

	/** 返利(收益)明细列表 */
	public void rebatList(String token, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("page", page);
		// Token and page only.
		executeTask(new RebateListTask(BaseHttpInformation.REBAT_LIST, params));
	}

	/**
	 * 提现和充值记录详情
	 * 
	 * @param keytype 1 提现 2 充值
	 */
	public void cashListDetails(String token, String id, String keytype) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		params.put("keytype", keytype);
		// ScoreCostBeanGetTask handles this and the trade and score detail calls; all four send
		// token, id and keytype.
		executeTask(new ScoreCostBeanGetTask(BaseHttpInformation.CASH_LIST_DETAILS, params));
	}

	/** 金钱交易记录列表 */
	public void getTradeList(String token, String keytype, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("page", page);
		// keytype and page go through unchanged.
		executeTask(new TradeRecordListTask(BaseHttpInformation.TRADE_LIST, params));
	}

	/** 金钱交易记录详情 */
	public void getTradeListDetails(String token, String id, String keytype) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		params.put("keytype", keytype);
		// Same three fields and task as cashListDetails.
		executeTask(new ScoreCostBeanGetTask(BaseHttpInformation.TRADE_LIST_DETAILS, params));
	}

	/** 粮票消费记录 */
	public void foodStampCostList(String token, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("page", page);
		// Cost and gain lists share CouponRecordListTask; only the endpoint differs.
		executeTask(new CouponRecordListTask(BaseHttpInformation.SCORE_COST_LIST, params));
	}

	/** 粮票获取记录 */
	public void foodStampGainList(String token, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("page", page);
		// Same fields and task as foodStampCostList.
		executeTask(new CouponRecordListTask(BaseHttpInformation.SCORE_GAIN_LIST, params));
	}

	/** 粮票消费记录详情 */
	public void getScoreCostDetails(String token, String id, String keytype) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		params.put("keytype", keytype);
		// Same three fields and task as cashListDetails.
		executeTask(new ScoreCostBeanGetTask(BaseHttpInformation.SCORE_COST_LIST_DETAILS, params));
	}

	/** 粮票获取记录详情 */
	public void getScoreGainDetails(String token, String id, String keytype) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		params.put("keytype", keytype);
		// Same three fields and task as cashListDetails.
		executeTask(new ScoreCostBeanGetTask(BaseHttpInformation.SCORE_GAIN_LIST_DETAILS, params));
	}

	/**
	 * 粮票转赠
	 * 
	 * @param username 对方账号
	 * @param nickname 对方昵称
	 */
	public void couponConvert(String token, String paypassword, String username, String nickname,
			String score, String keytype) {
		// Both username and nickname of the receiver are sent, together with score and the hashed
		// pay password.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("paypassword", pwd(paypassword));
		params.put("username", username);
		params.put("nickname", nickname);
		params.put("score", score);
		params.put("keytype", keytype);
		executeTask(new NoResultTask(BaseHttpInformation.SCORE_SAVEOPERATOR, params));
	}

	/** 粮票打赏 */
	public void gift_score_remove(String token, String blog_id, String score, String paypassword) {
		// score and the hashed pay password are the only value fields; blog_id names the target.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("blog_id", blog_id);
		params.put("score", score);
		params.put("paypassword", pwd(paypassword));
		executeTask(new NoResultTask(BaseHttpInformation.GIFT_SCORE_REMOVE, params));
	}

	/** 粮票兑换码详情 */
	public void scoreCodeGet(String token, String code) {
		// Sends the same two fields as scoreExchange but to SCORE_CODE_GET, with a detail task
		// instead of NoResultTask.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("code", code);
		executeTask(new ScoreExchangeInfoGetTask(BaseHttpInformation.SCORE_CODE_GET, params));
	}

	/** 兑换粮票 */
	public void scoreExchange(String token, String code) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("code", code);
		// Token and code only.
		executeTask(new NoResultTask(BaseHttpInformation.SCORE_EXCHANGE, params));
	}

	/** 返利活动列表 */
	public void returnscore_activity_list(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		// Token only.
		executeTask(new RebateActiveGetTask(BaseHttpInformation.RETURNSCORE_ACTIVITY_LIST, params));
	}

	/** 粮票充值返利列表（某一返利活动的各次分红） */
	public void returnscore_queue_list(String token, String activity_id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("activity_id", activity_id);
		// activity_id goes through unchanged with the token.
		executeTask(new RebateProgressGetTask(BaseHttpInformation.RETURNSCORE_QUEUE_LIST, params));
	}

	/** 获取粮票充值返利（领取一次分红） */
	public void returnscore_gain(String token, String id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		// Token and id only.
		executeTask(new NoResultTask(BaseHttpInformation.RETURNSCORE_GAIN, params));
	}

	/** 常用充值粮票数 */
	public void getCommonChargeScore() {
		HashMap<String, String> params = newParams();
		// No token; reuses RebateActiveGetTask from returnscore_activity_list.
		executeTask(new RebateActiveGetTask(BaseHttpInformation.COMMON_CHARGE_SCORE, params));
	}

	/** 新粮票充值活动信息 */
	public void getNewScoreActivity() {
		HashMap<String, String> params = newParams();
		// No parameters.
		executeTask(new FoodStampInfoBeanGetTask(BaseHttpInformation.NEW_SCORE_ACTIVITY_GET, params));
	}

	/** 获得粮票分红用户列表 */
	public void getScoreRebatClientList() {
		HashMap<String, String> params = newParams();
		// No parameters and no token.
		executeTask(new StampNoticeGetTask(BaseHttpInformation.SCOREREBAT_CLIENT_LIST, params));
	}

	// --------------------授信还款-----------------------

	/** 粮票授信最大额度 */
	public void getMaxCreditScore(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		// SingleValueBeanGetTask also reads the month count and both repayment amount calls.
		executeTask(new SingleValueBeanGetTask(BaseHttpInformation.MAX_CREDIT_SCORE, params));
	}

	/** 激活额度 */
	public void activeCreditScore(String temp_token, String token, String score, String code) {
		// Needs both the logged-in token and a temp_token, together with code and the score to
		// activate.
		HashMap<String, String> params = newParams();
		params.put("temp_token", temp_token);
		params.put("token", token);
		params.put("score", score);
		params.put("code", code);
		executeTask(new NoResultTask(BaseHttpInformation.ACTIVE_CREDIT_SCORE, params));
	}

	/** 粮票授信资料详情 */
	public void getCreditInfo(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		executeTask(new CreditInfoBeanGetTask(BaseHttpInformation.CREDIT_INFO_GET, params));
	}

	/** 粮票授信激活资料保存 */
	public void creditInfoSave(String token, String realname, String sex, String fm_count,
			String mobile, String range, String address, String ismarried, String guarantor,
			String isFirst) {
		// isFirst is sent with a capital F, unlike the lower-case keys elsewhere; the key string
		// must stay as written.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("realname", realname);
		params.put("sex", sex);
		params.put("fm_count", fm_count);
		params.put("mobile", mobile);
		params.put("range", range);
		params.put("address", address);
		params.put("ismarried", ismarried);
		params.put("guarantor", guarantor);
		params.put("isFirst", isFirst);
		executeTask(new EjnhIdBeanGetTask(BaseHttpInformation.CREDIT_INFO_SAVE, params));
	}

	/** 粮票授信激活其他资料保存 */
	public void creditOtherInfoSave(String keytype, String token, String credit_id, String name) {
		// keytype comes before token in the argument list, the reverse of most methods here.
		HashMap<String, String> params = newParams();
		params.put("keytype", keytype);
		params.put("token", token);
		params.put("credit_id", credit_id);
		params.put("name", name);
		executeTask(new CreditInfoBeanGetTask(BaseHttpInformation.CREDIT_OTHERINFO_SAVE, params));
	}

	/** 还款方式列表 */
	public void getRepayWayList(String token, String isExist) {
		// isExist is another mixed-case key; it is passed through unchanged.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("isExist", isExist);
		executeTask(new RepaymentWayGetTask(BaseHttpInformation.REPAYWAY_LIST, params));
	}

	/** 还款方式保存 */
	public void creditsRepaywaySave(String token, String date_type, String fee_type, String return_percent) {
		// Three repayment settings go through as strings.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("date_type", date_type);
		params.put("fee_type", fee_type);
		params.put("return_percent", return_percent);
		executeTask(new NoResultTask(BaseHttpInformation.CREDITS_REPAYWAY_SAVE, params));
	}

	/** 还款相关信息 */
	public void getRepayInfo(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		// Token only.
		executeTask(new RepayInfoBeanGetTask(BaseHttpInformation.REPAY_INFO, params));
	}

	/** 还款记录 */
	public void getRepayRecordList(String token, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("page", page);
		// Token and page only.
		executeTask(new RepayRecordBeanListTask(BaseHttpInformation.REPAY_RECORD_LIST, params));
	}

	/** 按月还的期数 */
	public void getRepayMonths(String token, String fee_type, String score) {
		// Same fields as getPermonthRepayScore; only the endpoint changes.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("fee_type", fee_type);
		params.put("score", score);
		executeTask(new SingleValueBeanGetTask(BaseHttpInformation.MONTH_REPAY_MONTHS, params));
	}

	/** 每月还款额 */
	public void getPermonthRepayScore(String token, String fee_type, String score) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("fee_type", fee_type);
		params.put("score", score);
		executeTask(new SingleValueBeanGetTask(BaseHttpInformation.PERMONTH_REPAY_SCORE, params));
	}

	/** 每日还款额 */
	public void getPerdayRepayScore(String token, String return_percent, String score) {
		// Takes return_percent where the monthly calls take fee_type.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("return_percent", return_percent);
		params.put("score", score);
		executeTask(new SingleValueBeanGetTask(BaseHttpInformation.PERDAY_REPAY_SCORE, params));
	}

	/** 按月还款 */
	public void repayCreditScore(String token, String score, String paypassword) {
		// score and the hashed pay password are sent with the token.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("score", score);
		params.put("paypassword", pwd(paypassword));
		executeTask(new NoResultTask(BaseHttpInformation.REPAY_CREDIT_SCORE, params));
	}

	/** 一次性还款 */
	public void repayAllScore(String token, String keytype, String paypassword) {
		// No amount is sent, only keytype and the hashed pay password.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keytype", keytype);
		params.put("paypassword", pwd(paypassword));
		executeTask(new NoResultTask(BaseHttpInformation.REPAY_ALL_SCORE, params));
	}

	// --------------------社区-----------------------

	/** 社区文章列表 */
	public void bbs_blog_list(String keytype, String keyid, String client_id, String orderby,
			String ordertype, String keyword, String page) {
		// Built by bbsParams, which may add the logged-in token; callers pass no token here.
		HashMap<String, String> params = bbsParams(keytype, keyid, client_id, orderby, ordertype, keyword, page);
		executeTask(new NeighborBeanListTask(BaseHttpInformation.BBS_BLOG_LIST, params));
	}

	/** 社区文章列表（易家快讯） */
	public void bbs_blog_list_same(String keytype, String keyid, String client_id, String orderby,
			String ordertype, String keyword, String page) {
		// Same map as bbs_blog_list; only the endpoint and FirstBlogListTask differ.
		HashMap<String, String> params = bbsParams(keytype, keyid, client_id, orderby, ordertype, keyword, page);
		executeTask(new FirstBlogListTask(BaseHttpInformation.BBS_BLOG_LIST_SAME, params));
	}

	/**
	 * Shared by both community list calls: puts the seven caller fields, then adds the token from
	 * the application's current user when there is one.
	 */
	private HashMap<String, String> bbsParams(String keytype, String keyid, String client_id,
			String orderby, String ordertype, String keyword, String page) {
		HashMap<String, String> params = newParams();
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("client_id", client_id);
		params.put("orderby", orderby);
		params.put("ordertype", ordertype);
		params.put("keyword", keyword);
		params.put("page", page);
		// 登录用户的令牌（"我的"帖子、点赞状态）
		User user = BaseApplication.getInstance().getUser_2();
		// When getUser_2 returns null the token key is left out entirely rather than put as null,
		// so guest requests carry no token field.
		if (user != null)
			params.put("token", user.getToken());
		return params;
	}

	/** 社区文章详情 */
	public void bbs_blog_get(String token, String id) {
		// Unlike the list calls, the token here comes from the caller, not from the application.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		executeTask(new NeighborBeanGetTask(BaseHttpInformation.BBS_BLOG_GET, params));
	}

	/** 社区文章删除 */
	public void bbs_blog_remove(String token, String ids) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("ids", ids);
		// ids is one string; token and ids are the only fields.
		executeTask(new NoResultTask(BaseHttpInformation.BBS_BLOG_REMOVE, params));
	}

	/** 我的社区订阅列表 */
	public void getRssList(String token) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		// Subscriptions reuse BlogTypeGetTask, the category-list task.
		executeTask(new BlogTypeGetTask(BaseHttpInformation.RSS_LIST, params));
	}

	/** 社区订阅操作 oper 1 订阅 2 取消 */
	public void rss_saveoperator(String token, String keyid, String oper) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("keyid", keyid);
		params.put("oper", oper);
		// keyid and oper pass through unchanged with the token.
		executeTask(new NoResultTask(BaseHttpInformation.RSS_SAVEOPERATOR, params));
	}

	/** 动态列表 */
	public void dynamic_blog_list(String keytype, String keyid, String page) {
		HashMap<String, String> params = newParams();
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("page", page);
		// No token; keytype, keyid and page only.
		executeTask(new DynamicListTask(BaseHttpInformation.DYNAMIC_BLOG_LIST, params));
	}

	/** 家族列表 */
	public void familyList(String token, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("page", page);
		// Token and page only.
		executeTask(new FamilyListTask(BaseHttpInformation.FAMILY_LIST, params));
	}

	/** 农户的客户列表 */
	public void farmer_customer_list(String token, String page) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("page", page);
		// Reuses ClientListTask from clientList, so customers come back as the same user-list
		// type.
		executeTask(new ClientListTask(BaseHttpInformation.FARMER_CUSTOMER_LIST, params));
	}

	/** 农户的客户删除 */
	public void farmer_customer_remove(String token, String client_id) {
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("client_id", client_id);
		// Token and client_id only.
		executeTask(new NoResultTask(BaseHttpInformation.FARMER_CUSTOMER_REMOVE, params));
	}

	// --------------------商家、服务站-----------------------

	/**
	 * 乡村和城市商家列表
	 * 
	 * @param methodType 调用方用来区分请求（服务器不使用）
	 */
	public void city_merchant_list(String methodType, String keytype, String typename, String keyid,
			String orderby, String ordertype, String hotflag, String topflag, String keyword,
			String page, String lat, String lng) {
		// methodType is put into params like any other field, so it travels with the request.
		HashMap<String, String> params = newParams();
		params.put("methodType", methodType);
		params.put("keytype", keytype);
		params.put("typename", typename);
		params.put("keyid", keyid);
		params.put("orderby", orderby);
		params.put("ordertype", ordertype);
		params.put("hotflag", hotflag);
		params.put("topflag", topflag);
		params.put("keyword", keyword);
		params.put("page", page);
		params.put("lat", lat);
		params.put("lng", lng);
		executeTask(new MerchantModelListTask(BaseHttpInformation.CITY_MERCHANT_LIST, params));
	}

	/** 乡村和城市商家详情 */
	public void city_merchant_get(String id, String role) {
		HashMap<String, String> params = newParams();
		params.put("id", id);
		params.put("role", role);
		// No token; id and role are the only fields.
		executeTask(new MerchantModelGetTask(BaseHttpInformation.CITY_COUNTRY_MERCHANT_GET, params));
	}

	/** 商家列表 */
	public void getMerchantList(String page, String keyword) {
		HashMap<String, String> params = newParams();
		params.put("page", page);
		params.put("keyword", keyword);
		// MerchantModelListTask is shared with city_merchant_list on a different endpoint.
		executeTask(new MerchantModelListTask(BaseHttpInformation.MERCHANT_LIST, params));
	}

	/** 服务站列表 */
	public void serivce_station_list(String keytype, String keyid, String orderby, String ordertype,
			String page, String lat, String lng) {
		// Sent without a token; location and sort fields pass through unchanged, with lat before
		// lng.
		HashMap<String, String> params = newParams();
		params.put("keytype", keytype);
		params.put("keyid", keyid);
		params.put("orderby", orderby);
		params.put("ordertype", ordertype);
		params.put("page", page);
		params.put("lat", lat);
		params.put("lng", lng);
		executeTask(new ServiceBaseListListTask(BaseHttpInformation.SERVICE_STATION_LIST, params));
	}

	/** 服务站商家详情 */
	public void service_station_get(String token, String id, String lng, String lat) {
		// Note lng before lat in the arguments, the reverse of serivce_station_list, so call sites
		// must follow each signature.
		HashMap<String, String> params = newParams();
		params.put("token", token);
		params.put("id", id);
		params.put("lng", lng);
		params.put("lat", lat);
		executeTask(new ServiceStationGetGetTask(BaseHttpInformation.SERVICE_STATION_GET, params));
	}
}
