// Stand-in for UnionPay's payment control (com.unionpay, not served by any registry): the SDK's payment screen,
// which callers name to UPPayAssistEx.startPayByJAR. The stand-in never shows it (see UPPayAssistEx).
package com.unionpay.uppay;

import android.app.Activity;

public class PayActivity extends Activity {
}
