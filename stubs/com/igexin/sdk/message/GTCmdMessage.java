// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): the answer to a command the app
// gave the push service; the app reads nothing of it.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
	private static final long serialVersionUID = 1L;
}
