// Stand-in for the xtom.frame library (not served by any registry): the library's settings, set by the application.
package xtom.frame;

/**
 * xtom框架配置
 */
public class XtomConfig {
	/** http连接超时时间（毫秒） */
	public static int TIMEOUT_CONNECT_HTTP = 10 * 1000;
	/** http读取超时时间（毫秒） */
	public static int TIMEOUT_READ_HTTP = 30 * 1000;
	/** http请求失败时的尝试次数 */
	public static int TRYTIMES_HTTP = 3;
	/** 是否仅在wifi下加载图片 */
	public static boolean IMAGELOAD_ONLYWIFI = false;
	/** 数据加密密钥（密码以 md5(DATAKEY + md5(密码)) 上传） */
	public static String DATAKEY = "yjnh_2016";
}
