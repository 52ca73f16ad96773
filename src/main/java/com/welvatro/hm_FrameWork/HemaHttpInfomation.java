package com.welvatro.hm_FrameWork;

/**
 * Http协议信息（每个接口一个）
 */
public interface HemaHttpInfomation {
	/** 协议序号 */
	int getId();

	/** 接口地址 */
	String getUrlPath();

	/** 协议作用说明 */
	String getDescription();

	/** 是否为根路径 */
	boolean isRootPath();
}
