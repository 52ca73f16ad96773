// Stand-in for the UMeng share SDK (com.umeng.socialize, not served by any registry): the share platforms the app
// names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE
}
