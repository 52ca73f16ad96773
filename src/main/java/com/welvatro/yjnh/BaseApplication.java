/*
 * Application singleton that holds startup info and the logged-in user. The user is cached in
 * memory and read back from UserDBHelper when the cache is empty.
 */
package com.welvatro.yjnh;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welvatro.yjnh.bean.SysInitInfo;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.UserDBHelper;

/**
 * 应用: 保存系统初始化信息和当前登录用户(登录用户保存在本地数据库, 重启后读回)
 */
public class BaseApplication extends EjnhApplication {
	private static BaseApplication application;

	private SysInitInfo sysInitInfo;// 系统初始化信息
	private User user;// 当前登录用户

	public static BaseApplication getInstance() {
		return application;
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate, so getInstance works for any code run during the parent's
		// startup.
		application = this;
		super.onCreate();
		// 图片加载(ImageUtils 使用)
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * @return 系统初始化信息(启动页 INIT 接口获取)
	 */
	public SysInitInfo getSysInitInfo() {
		return sysInitInfo;
	}

	public void setSysInitInfo(SysInitInfo sysInitInfo) {
		this.sysInitInfo = sysInitInfo;
	}

	/**
	 * @return 当前登录用户, 未登录时为 null
	 */
	public User getUser_2() {
		// Loaded lazily on the first call. If the database has no user, it is queried again on
		// each later call.
		if (user == null) {
			UserDBHelper helper = new UserDBHelper(this);
			user = helper.select();
			helper.close();
		}
		return user;
	}

	/**
	 * 设置当前登录用户并保存到本地; 退出登录时传 null(本地数据由调用者清空)
	 */
	public void setUser(User user) {
		this.user = user;
		// Passing null clears only the cached copy. The next getUser_2 re-reads the database, so
		// the stored row must be removed for the user to stay logged out.
		if (user != null) {
			UserDBHelper helper = new UserDBHelper(this);
			helper.insertOrUpdate(user);
			helper.close();
		}
	}
}
