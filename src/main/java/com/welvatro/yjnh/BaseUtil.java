/*
 * Static helpers used by the app's screens, grouped by the section comments: login checks, mapping
 * type and role codes to detail screens and shop keytypes, one-time flags kept in shared
 * preferences, sizing, number and text formatting, date parsing and comparison, icons and spans
 * inside text, and input filters that drop emoji. Most string helpers treat null, blank and the
 * literal "null" alike through isNull. Date helpers go through formatDate, which tries the
 * date-time pattern before the date-only one; the comparison helpers use its result directly, so
 * they expect text in one of those two forms.
 */
package com.welvatro.yjnh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.yjnh.activity.ActivityMerchantServiceInfo;
import com.welvatro.yjnh.activity.ActivityVirtualService;
import com.welvatro.yjnh.activity.BookProductionDetailActivity;
import com.welvatro.yjnh.activity.CmnBookMerchantDetailActivity;
import com.welvatro.yjnh.activity.CmnMerchantDetailActivity;
import com.welvatro.yjnh.activity.CmnProductionDetailActivity;
import com.welvatro.yjnh.activity.CustomizeProductionDetailActivity;
import com.welvatro.yjnh.activity.FarmerCropDetailActivity;
import com.welvatro.yjnh.activity.FarmerDetailsActivity;
import com.welvatro.yjnh.activity.LoginActivity;
import com.welvatro.yjnh.activity.SanNongYhDetailActivity;
import com.welvatro.yjnh.activity.ServiceBaseDetailActivity;
import com.welvatro.yjnh.activity.SolidMerchantDetailActivity;
import com.welvatro.yjnh.activity.ZouzouCampsiteMerchantDetailActivity;
import com.welvatro.yjnh.bean.TimeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 项目中用到的工具方法
 */
public class BaseUtil {
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE = "yyyy-MM-dd";

	// ------------------------------ 登录 ------------------------------

	/**
	 * @return 是否已登录
	 */
	public static boolean isLogin() {
		// Login state is only whether the application currently holds a user object from
		// getUser_2.
		return BaseApplication.getInstance().getUser_2() != null;
	}

	/**
	 * 未登录时打开登录页面
	 */
	public static void checkLogin(Context context) {
		if (isLogin())
			return;
		Intent it = new Intent(context, LoginActivity.class);
		// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start the login screen.
		if (!(context instanceof Activity))
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}

	// ------------------------------ 页面跳转 ------------------------------

	/**
	 * 按商品类型获取商品详情页面(调用者再放入 blog_id)<br>
	 * -1：定制；1：农圈(农户)商品；9、71~76：预约(乐乐、走走)商品；13、14：同城/乡村的虚拟服务；24：三农优惠(大宗)商品；其它：实物商品
	 */
	public static Intent createBlogIntent(Context context, String type) {
		// Comparisons put the literal first, so a null type matches nothing and falls through to
		// CmnProductionDetailActivity; e.g. "73" picks BookProductionDetailActivity.
		Class<?> cls;
		if ("-1".equals(type)) {
			cls = CustomizeProductionDetailActivity.class;
		} else if ("1".equals(type)) {
			cls = FarmerCropDetailActivity.class;
		} else if ("9".equals(type) || "71".equals(type) || "72".equals(type)
				|| "73".equals(type) || "74".equals(type) || "75".equals(type)
				|| "76".equals(type)) {
			cls = BookProductionDetailActivity.class;
		} else if ("13".equals(type) || "14".equals(type)) {
			cls = ActivityVirtualService.class;
		} else if ("24".equals(type)) {
			cls = SanNongYhDetailActivity.class;
		} else {
			cls = CmnProductionDetailActivity.class;
		}
		return new Intent(context, cls);
	}

	/**
	 * 按商家角色(或服务站商品的类型 15~18)获取商家页面(调用者再放入 client_id、blog_id 等)<br>
	 * 1：农户；10、14：同城/乡村商家；15~18：服务站；3、6、12、13：预约商家；11：露营商家；21~24：普通商家；其它：商家店铺
	 */
	public static Intent createMerchantIntent(Context context, String role) {
		// As in createBlogIntent, a null or unlisted role falls to SolidMerchantDetailActivity;
		// e.g. "16" opens ServiceBaseDetailActivity.
		Class<?> cls;
		if ("1".equals(role)) {
			cls = FarmerDetailsActivity.class;
		} else if ("10".equals(role) || "14".equals(role)) {
			cls = ActivityMerchantServiceInfo.class;
		} else if ("15".equals(role) || "16".equals(role)
				|| "17".equals(role) || "18".equals(role)) {
			cls = ServiceBaseDetailActivity.class;
		} else if ("3".equals(role) || "6".equals(role) || "12".equals(role)
				|| "13".equals(role)) {
			cls = CmnBookMerchantDetailActivity.class;
		} else if ("11".equals(role)) {
			cls = ZouzouCampsiteMerchantDetailActivity.class;
		} else if ("21".equals(role) || "22".equals(role)
				|| "23".equals(role) || "24".equals(role)) {
			cls = CmnMerchantDetailActivity.class;
		} else {
			cls = SolidMerchantDetailActivity.class;
		}
		return new Intent(context, cls);
	}

	/**
	 * 商品列表接口的默认 keyid(按 keytype)
	 */
	public static String getKeyId(String keytype) {
		// e.g. keytype "6" yields "0,0", "10" yields "0", and anything else, null included, yields
		// the text "无".
		if ("1".equals(keytype) || "8".equals(keytype) || "10".equals(keytype)
				|| "16".equals(keytype) || "18".equals(keytype)
				|| "23".equals(keytype))
			return "0";
		if ("6".equals(keytype))
			return "0,0";
		return "无";
	}

	/**
	 * 商家角色对应的商家店铺 keytype(2地标 7特产 8粮库 9大宗 15农需，其它为全部)
	 */
	public static String getKeytypeByRole(String role) {
		// Unlisted roles, null included, map to "18"; e.g. role "9" yields keytype "24".
		if ("2".equals(role))
			return "4";
		if ("7".equals(role))
			return "11";
		if ("8".equals(role))
			return "8";
		if ("9".equals(role))
			return "24";
		if ("15".equals(role))
			return "17";
		return "18";
	}

	/**
	 * 商品类型对应的商家店铺 keytype
	 */
	public static String getKeytypeByBlogType(String type) {
		// Five types are their own keytype and pass through unchanged; e.g. "11" returns "11",
		// while "1" returns "18".
		if ("4".equals(type) || "8".equals(type) || "11".equals(type)
				|| "17".equals(type) || "24".equals(type))
			return type;
		return "18";
	}

	/**
	 * 我的关注中的类型对应的商家店铺 keytype(11地标 14特产 15粮库 28大宗 26城市服务中心 27乡村服务站)
	 */
	public static String getMerchantKeytype(String keytype) {
		// e.g. followed type "26" yields "16"; unlisted or null types yield "18".
		if ("11".equals(keytype))
			return "4";
		if ("14".equals(keytype))
			return "11";
		if ("15".equals(keytype))
			return "8";
		if ("28".equals(keytype))
			return "24";
		if ("26".equals(keytype))
			return "16";
		if ("27".equals(keytype))
			return "17";
		return "18";
	}

	/**
	 * 身份标识图片：农户(种田大王)、经纪人，都不是时返回 0
	 */
	public static int getRoleTag(String farmer_role, String farmer_agent) {
		// farmer_role wins when both flags are "1"; callers must treat the 0 result as no tag
		// rather than a resource id.
		if ("1".equals(farmer_role))
			return R.mipmap.homepage_tag_nong;
		if ("1".equals(farmer_agent))
			return R.mipmap.homepage_tag_dai;
		return 0;
	}

	/**
	 * 是否有能处理该 intent 的页面
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		// MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
		// ones an implicit startActivity can reach.
		return context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
				.size() > 0;
	}

	/**
	 * 是否正在私聊页面(此时不再弹出私信通知)
	 */
	public static boolean isChatRunning(Context context) {
		// The check is a fully qualified class name compared as text against the last activity
		// XtomActivityManager reports, so the string must stay in step with the chat activity's
		// package and name.
		Activity last = XtomActivityManager.getLastActivity();
		return last != null
				&& "com.welvatro.yjnh.chat.ChatPrivateActivity".equals(last.getClass().getName());
	}

	// ------------------------------ 版本、首次使用 ------------------------------

	/**
	 * 该标识下记录的版本与当前版本不同(首次安装或升级后)时返回 true, 并记下当前版本
	 */
	public static boolean checkVersionChange(Context context, String key) {
		// The version is stored as text under the caller's key, so each key tracks changes
		// separately; the first call after install or an upgrade returns true and later calls
		// return false until the version changes again.
		String version = String.valueOf(HemaUtil.getAppVersionForSever(context));
		String saved = XtomSharedPreferencesUtil.get(context, key);
		if (version.equals(saved))
			return false;
		XtomSharedPreferencesUtil.save(context, key, version);
		return true;
	}

	/**
	 * 是否首次使用(只返回一次 true)
	 */
	public static boolean checkVirgin(Context context) {
		// Any stored value other than "no", including none at all, counts as first use; the flag
		// is written before returning, so only one call ever sees true.
		if ("no".equals(XtomSharedPreferencesUtil.get(context, "virgin")))
			return false;
		XtomSharedPreferencesUtil.save(context, "virgin", "no");
		return true;
	}

	/**
	 * 检查相机权限, 没有时申请(页面中)
	 */
	public static boolean checkCameraPermission(Context context) {
		String camera = android.Manifest.permission.CAMERA;
		// Request code 1 is what the activity's onRequestPermissionsResult receives; from a
		// non-Activity context nothing is requested and false is returned.
		if (context.checkSelfPermission(camera) == PackageManager.PERMISSION_GRANTED)
			return true;
		if (context instanceof Activity)
			((Activity) context).requestPermissions(new String[]{camera}, 1);
		return false;
	}

	/**
	 * 分享用的应用图标的本地路径
	 */
	public static String getLogoImagePath(Context context) {
		// The logo is rendered to a PNG in the cache directory once and reused afterwards; the
		// path is returned whether or not the write succeeded.
		File file = new File(context.getCacheDir(), "logo.png");
		if (!file.exists()) {
			Drawable drawable = context.getResources().getDrawable(R.mipmap.logo_app);
			// Drawables without an intrinsic size report -1, so a 144 px square is used in that
			// case.
			int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 144;
			int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 144;
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
			try {
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.getAbsolutePath();
	}

	// ------------------------------ 尺寸 ------------------------------

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; e.g. 10 dp at density 2.75
		// gives 27.5 + 0.5 = 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 按所有子项的高度设置 ListView 的高度(嵌套在 ScrollView 中时)
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		setListViewHeight(listView, 0);
	}

	/**
	 * 按所有子项的高度设置 ListView 的高度, 另加 extraDp 的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView,
			int extraDp, Context context) {
		setListViewHeight(listView, dip2px(context, extraDp));
	}

	/**
	 * Measures every item at the list's current width (unbounded before layout) and unbounded
	 * height, sums the heights, adds one divider between each pair plus the extra pixels, and
	 * fixes the list's layout height so it shows all rows inside a scrolling parent.
	 */
	private static void setListViewHeight(ListView listView, int extra) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		int widthSpec = listView.getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(
				listView.getWidth(), View.MeasureSpec.AT_MOST)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// e.g. three items of 100 px with 1 px dividers and extra 0 give 300 + 1 × 2 = 302 px.
		params.height = totalHeight + listView.getDividerHeight()
				* (adapter.getCount() - 1) + extra;
		listView.setLayoutParams(params);
	}

	/**
	 * 网格排列的 RecyclerView
	 */
	public static void initGridRecycle(Context context, RecyclerView recyclerView, int spanCount) {
		recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
		// Nested scrolling is switched off so the grid moves with an enclosing scroll view instead
		// of scrolling on its own.
		recyclerView.setNestedScrollingEnabled(false);
	}

	/**
	 * 网页中显示商品详情等
	 */
	public static void initWebview(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultTextEncodingName("UTF-8");
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing URLs
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
	}

	// ------------------------------ 文字 ------------------------------

	/**
	 * 金额、粮票保留两位小数, 空时为 0.00
	 */
	public static String transData(String data) {
		// e.g. "3.456" becomes "3.46" and "2" becomes "2.00"; blank or "null" becomes "0.00".
		if (isNull(data))
			return "0.00";
		try {
			// BigDecimal parses the decimal text exactly, so ROUND_HALF_UP turns "1.005" into
			// "1.01" with no binary rounding error.
			return new BigDecimal(data.trim()).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString();
		} catch (NumberFormatException e) {// 如 0/0 得到的 NaN
			return "0.00";
		}
	}

	/**
	 * 粮票数额(保留两位小数)
	 */
	public static String getScore(String score) {
		return transData(score);
	}

	/**
	 * null 转为 ""
	 */
	public static String transNull(String str) {
		return isNull(str) ? "" : str;
	}

	/**
	 * 过滤掉 null, 显示为 ""
	 */
	public static String filterNull(String str) {
		// Unlike transNull, blank text and "null" with surrounding spaces are returned as they
		// are.
		if (str == null || "null".equals(str))
			return "";
		return str;
	}

	/**
	 * 商品单位, 没有时为"件"
	 */
	public static String getUnit(String unit) {
		return isNull(unit) ? "件" : unit;
	}

	/**
	 * 价格后面的单位：/斤
	 */
	public static void getUnit(String unit, TextView textView) {
		textView.setText("/" + getUnit(unit));
	}

	/**
	 * 隐藏昵称(手机号)的中间部分
	 */
	public static String hideNickname(String nickname) {
		if (isNull(nickname))
			return "";
		// e.g. "13812345678" becomes "138****5678"; shorter names keep only their first character,
		// so "abc" becomes "a**".
		if (nickname.length() >= 7)
			return nickname.substring(0, 3) + "****"
					+ nickname.substring(nickname.length() - 4);
		return nickname.substring(0, 1) + "**";
	}

	/**
	 * 按身份证号计算周岁
	 */
	public static int IdNOToAge(String idNO) {
		int year, month, day;
		// A 15-digit number carries a two-digit birth year at index 6 taken as 19xx; otherwise the
		// 18-digit layout is read, with a four-digit year at 6–9, month at 10–11 and day at 12–13.
		if (idNO.length() == 15) {
			year = 1900 + Integer.parseInt(idNO.substring(6, 8));
			month = Integer.parseInt(idNO.substring(8, 10));
			day = Integer.parseInt(idNO.substring(10, 12));
		} else {
			year = Integer.parseInt(idNO.substring(6, 10));
			month = Integer.parseInt(idNO.substring(10, 12));
			day = Integer.parseInt(idNO.substring(12, 14));
		}
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - year;
		int nowMonth = now.get(Calendar.MONTH) + 1;
		// The year difference drops by one until this year's birthday is reached; e.g. birth month
		// 6 day 15 checked on month 6 day 14 subtracts one.
		if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day))
			age--;
		return age;
	}

	/**
	 * 两个经纬度之间的距离(公里, 两位小数)
	 */
	public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		// Haversine formula on a sphere of radius 6378.137 km; scaling by 100 before Math.round
		// keeps two decimals, so 12.3456 km becomes 12.35.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * 6378.137;
		return Math.round(s * 100) / 100.0;
	}

	/**
	 * 距离(米)的显示：不足1公里为"xx米"，否则为"x.x公里"
	 */
	public static String transDistance(float distance) {
		// Metres are truncated, so 850.7 gives "850米"; 1250 gives 1.25, rounded half up to
		// "1.3公里".
		if (distance < 1000)
			return (int) distance + "米";
		return new BigDecimal(distance / 1000).setScale(1, BigDecimal.ROUND_HALF_UP)
				.toPlainString() + "公里";
	}

	// ------------------------------ 日期 ------------------------------

	/**
	 * "yyyy-MM-dd HH:mm:ss"(或"yyyy-MM-dd")转为日期, 格式不对时为 null
	 */
	public static Date formatDate(String date) {
		if (isNull(date))
			return null;
		try {
			// A new formatter is built on each call because SimpleDateFormat is not thread-safe;
			// date-only text fails the first pattern and parses with the second as midnight.
			return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(date);
		} catch (ParseException e) {
			try {
				return new SimpleDateFormat(DATE, Locale.CHINA).parse(date);
			} catch (ParseException e1) {
				return null;
			}
		}
	}

	public static String transString(Date date, SimpleDateFormat format) {
		return format.format(date);
	}

	/**
	 * @return 0：在活动期之中；-1：活动未开始；1：活动结束
	 */
	public static int compareDate(String start, String end, String now) {
		// The boundaries count as inside: now equal to start or to end returns 0.
		long nowTime = formatDate(now).getTime();
		if (nowTime < formatDate(start).getTime())
			return -1;
		if (nowTime > formatDate(end).getTime())
			return 1;
		return 0;
	}

	/**
	 * 比较日期(年月日)
	 * 
	 * @return 0：未过期(validdate 不早于 nowdate)；1：已过期
	 */
	public static int compareDateYMD(String validdate, String nowdate) {
		Date valid = formatDate(validdate);
		Date now = formatDate(nowdate);
		// Both dates are cut to yyyy-MM-dd text, whose fixed-width fields make string order match
		// date order and ignore the time of day; the same day counts as not expired.
		String v = transString(valid, new SimpleDateFormat(DATE, Locale.CHINA));
		String n = transString(now, new SimpleDateFormat(DATE, Locale.CHINA));
		return v.compareTo(n) >= 0 ? 0 : 1;
	}

	/**
	 * 开始时间距服务器当前时间的毫秒数
	 */
	public static long getTimeStamp(String start_time, String nowtime) {
		// Positive while the start lies ahead of the given current time, negative once it has
		// passed.
		return formatDate(start_time).getTime() - formatDate(nowtime).getTime();
	}

	/**
	 * 时间段按开始时间排序
	 */
	public static HashMap<Integer, TimeInfo> bubble_sort(HashMap<Integer, TimeInfo> unsorted) {
		// Values are copied into a list, sorted by parsed start_time ascending, then re-keyed 0 to
		// n−1, so key i holds the i-th earliest slot; the original keys are discarded.
		ArrayList<TimeInfo> list = new ArrayList<TimeInfo>(unsorted.values());
		Collections.sort(list, new Comparator<TimeInfo>() {
			@Override
			public int compare(TimeInfo lhs, TimeInfo rhs) {
				long l = formatDate(lhs.getStart_time()).getTime();
				long r = formatDate(rhs.getStart_time()).getTime();
				// Comparing explicitly avoids casting a long difference to int, which could
				// overflow and flip the order.
				return l < r ? -1 : (l == r ? 0 : 1);
			}
		});
		HashMap<Integer, TimeInfo> sorted = new HashMap<Integer, TimeInfo>();
		for (int i = 0; i < list.size(); i++) {
			sorted.put(i, list.get(i));
		}
		return sorted;
	}

	/**
	 * 日期显示为"yyyy年MM月dd日"
	 */
	public static String transDateChinese(String date) {
		Date d = formatDate(date);
		// Text that does not parse is shown as given, with blank or "null" becoming empty, instead
		// of failing.
		if (d == null)
			return transNull(date);
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(d);
	}

	/**
	 * 聊天、动态中的时间显示(刚刚、几分钟前、今天、昨天...)
	 */
	public static String transTimeChat(String time) {
		return HemaUtil.transTimeChat(time);
	}

	/**
	 * 整点："10"
	 */
	public static String transDate2h(String date) {
		// e.g. a value with time 09:30:00 gives "09"; transDate2hs would give "09:30".
		return new SimpleDateFormat("HH", Locale.CHINA).format(formatDate(date));
	}

	/**
	 * 时分："10:00"
	 */
	public static String transDate2hs(String date) {
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(formatDate(date));
	}

	// ------------------------------ 文字样式 ------------------------------

	/**
	 * 在文字后面加上粮票图标
	 */
	public static void addStampSign(Context context, TextView textView, int resId) {
		SpannableString span = new SpannableString(" ");
		// A single space is the placeholder the ImageSpan draws over, so the icon is appended
		// after the current text.
		span.setSpan(new ImageSpan(getTextDrawable(context, textView, resId)), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.append(span);
	}

	/**
	 * 左边带图标的文字
	 */
	public static void showLeftDrawable(Context context, TextView textView, int resId, String text) {
		textView.setCompoundDrawables(getTextDrawable(context, textView, resId), null, null, null);
		textView.setText(text);
	}

	/**
	 * 上边带图标的文字
	 */
	public static void showTopDrawable(Context context, TextView textView, int resId, String text) {
		Drawable drawable = context.getResources().getDrawable(resId);
		// Falls back to a 24 dp square when there is no intrinsic size; unlike getTextDrawable the
		// icon keeps its own size instead of matching the text.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : dip2px(context, 24);
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : dip2px(context, 24);
		drawable.setBounds(0, 0, w, h);
		textView.setCompoundDrawables(null, drawable, null, null);
		textView.setText(text);
	}

	/**
	 * 把文字中的 flag 换成图标
	 */
	public static void getTextViewImageSpan(String text, String flag, TextView textView,
			Context context, int resId) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// Every occurrence gets its own span, searching on from the end of the last match so spans
		// never overlap; e.g. flag "[s]" in "a[s]b[s]" is spanned at 1–4 and 5–8.
		int index = text.indexOf(flag);
		while (index >= 0) {
			builder.setSpan(new ImageSpan(getTextDrawable(context, textView, resId)), index,
					index + flag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			index = text.indexOf(flag, index + flag.length());
		}
		textView.setText(builder);
	}

	// 与文字一样高的图标
	private static Drawable getTextDrawable(Context context, TextView textView, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		// Height equals the text size in pixels and width keeps the icon's aspect ratio; e.g. 42
		// px text and a 60×30 icon give bounds 84×42, and without an intrinsic size a square is
		// used.
		int size = (int) textView.getTextSize();
		int w = drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
				? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size;
		drawable.setBounds(0, 0, w, size);
		return drawable;
	}

	/**
	 * 带下划线的文字
	 */
	public static void setUnderlineSpan(TextView textView, String text) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	/**
	 * 带删除线的文字(原价)
	 */
	public static void setThroughSpan(TextView textView, String text) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	/**
	 * 文字中 start~end 的部分显示为红色
	 */
	public static void setForegroundColorSpan(TextView textView, String text, int start, int end) {
		SpannableString span = new SpannableString(text);
		// start and end are character offsets into text and must lie within it; the red comes from
		// R.color.text_red.
		span.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.text_red)),
				start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	/**
	 * 文字中 start~end 的部分显示为 color(如"#FAC02C")
	 */
	public static void setForegroundColorSpan(TextView textView, String text, int start, int end,
			String color) {
		SpannableString span = new SpannableString(text);
		// Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
		// for other text.
		span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	/**
	 * 文字中 start~end 的部分显示为 color 并加下划线
	 */
	public static void setForegroundColorAndUnderLineSpan(TextView textView, String text,
			int start, int end, String color) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}

	// ------------------------------ 输入 ------------------------------

	/**
	 * 禁止输入表情(保留原有的长度限制等)
	 */
	public static void setEmojiFilter(EditText editText) {
		// The existing filters are copied and EmojiFilter is appended, so a length limit set
		// earlier, for example in XML, still applies.
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new EmojiFilter();
		editText.setFilters(filters);
	}

	/**
	 * 禁止输入表情, 并限制长度
	 */
	public static void setEmojiFilterWithLength(EditText editText, int maxLength) {
		// Replaces every existing filter with just these two.
		editText.setFilters(new InputFilter[]{new EmojiFilter(),
				new InputFilter.LengthFilter(maxLength)});
	}

	/**
	 * 禁止输入表情(不限长度)
	 */
	public static void setEmojiFilterWithOutLength(EditText editText) {
		editText.setFilters(new InputFilter[]{new EmojiFilter()});
	}

	// 去掉表情符号
	private static class EmojiFilter implements InputFilter {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
				int dstart, int dend) {
			StringBuilder builder = new StringBuilder();
			boolean changed = false;
			// Drops each UTF-16 surrogate, which removes every character outside the Basic
			// Multilingual Plane where most emoji sit, plus in-plane characters of type
			// OTHER_SYMBOL; returning null when nothing was removed tells the EditText to keep the
			// input unchanged.
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
					changed = true;
				} else {
					builder.append(c);
				}
			}
			return changed ? builder.toString() : null;
		}
	}

	private static boolean isNull(String str) {
		// The literal "null" after trimming counts as empty as well as null and whitespace-only
		// text.
		return str == null || str.trim().length() == 0 || "null".equals(str.trim());
	}
}
