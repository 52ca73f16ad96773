// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; AMap's route server
// can't be had): the result codes a search reports to its listener.
package com.amap.api.services.core;

public class AMapException extends Exception {
	/** 成功 */
	public static final int CODE_AMAP_SUCCESS = 1000;
	/** 没有找到路线（路径规划失败） */
	public static final int CODE_AMAP_ROUTE_FAIL = 3001;

	public AMapException(String message) {
		super(message);
	}
}
