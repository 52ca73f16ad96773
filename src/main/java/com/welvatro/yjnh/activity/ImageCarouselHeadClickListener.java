/*
 * Handles taps on a banner of ads. Each tap is first reported through ADRecord with the ad id, the
 * ad type given to the constructor, and the user's token, or an empty string when no user is
 * stored. It then opens a screen chosen by the ad's keytype and, for profile ads, by its role; the
 * ad type also picks the web page type for keytype 3 ads. After navigation, startTrack logs a
 * Home_Banner event when a user is stored.
 */
package com.welvatro.yjnh.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseNetWorker;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import java.util.ArrayList;

public class ImageCarouselHeadClickListener implements ImageCarouselBanner.ImageCarouselListener {
    private ArrayList<AdImage> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * 广告类型
     */
    private String AdType = "0";
    /**
     * Holds the pending action while a keytype -1 tap waits for login; it is set back to null
     * after it runs.
     */
    private LoginUtil.LoginCallBack loginCallBack;

    public ImageCarouselHeadClickListener(Context context, ArrayList<AdImage> datas, String AdType) {
        this.mContext = context;
        this.mDatas = datas;
        this.AdType = AdType;
    }

    @Override
    public void onItemClickListener(int index) {
        AdImage add = mDatas.get(index);
        String keyid = add.getKeyid();
        User user = BaseApplication.getInstance().getUser_2();
        String token;
        if (user == null) {
            token = "";
        } else {
            token = user.getToken();
        }
        // Recorded before any check, so every tap is counted, even one that later returns without
        // opening a screen.
        new BaseNetWorker(mContext).ADRecord(token, AdType, add.getId());
        // keytype must be a decimal integer string; anything else makes parseInt throw
        // NumberFormatException before any navigation. Values with no case open nothing but still
        // reach startTrack.
        switch (Integer.parseInt(add.getKeytype())) {
            case -1:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(mContext, ActivityRebateActive.class);
                        mContext.startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case 1:
                String type = add.getType();
                // An empty post type ends the handler here, which also skips startTrack.
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                Intent intent = BaseUtil.createBlogIntent(mContext, type);
                intent.putExtra("blog_id", keyid);
                mContext.startActivity(intent);
                break;
            case 2:
                String role = add.getRole();
                if (role == null || role.length() == 0)
                    return;
                Intent itClient = new Intent();
                // Role 1 opens the farmer page, or the user's own page when the stored user's id
                // equals keyid. Roles 10/14, 16/17 and 15 each pick a fixed screen, and any other
                // role opens SolidMerchantDetailActivity with a keytype derived from the role.
                // client_id is set for every role.
                if (role.equals("1")) {
                    itClient.setClass(mContext, FarmerDetailsActivity.class);
                    if (user != null) {
                        String id = user.getId();
                        if (id.equals(keyid)) {
                            itClient.setClass(mContext, MyFarmerActivity.class);
                        }
                    }
                } else if (role.equals("10") || role.equals("14")) {
                    itClient.setClass(mContext, ActivityMerchantServiceInfo.class);
                    itClient.putExtra("blog_id", add.getKeyid());
                    itClient.putExtra("role", role);
                } else if (role.equals("16") || role.equals("17")) {
                    itClient.setClass(mContext, ServiceBaseDetailActivity.class);
                    itClient.putExtra("blog_id", add.getKeyid());
                    itClient.putExtra("role", add.getRole());
                } else if ("15".equals(role)) {
                    itClient.setClass(mContext, AgriculturalDemandActivity.class);
                } else {
                    itClient.setClass(mContext,
                            SolidMerchantDetailActivity.class);
                    itClient.putExtra("keytype",
                            BaseUtil.getKeytypeByRole(role));
                    itClient.putExtra("role_id", keyid);
                    itClient.putExtra("id", keyid);
                }
                itClient.putExtra("client_id", keyid);
                mContext.startActivity(itClient);
                break;
            case 3:
                // For web ads the parameter is the ad id, not keyid. AdType 1, 2, 3 and 5 map to
                // web page types 7, 8, 9 and 16; any other ad type starts WebviewActivity without
                // those extras.
                keyid = add.getId();
                Intent intent3 = new Intent(mContext, WebviewActivity.class);
                if (AdType.equals("1")) {
                    intent3.putExtra("parm", keyid);
                    intent3.putExtra("type", 7);
                } else if (AdType.equals("2")) {
                    intent3.putExtra("parm", add.getId());
                    intent3.putExtra("type", 8);
                } else if (AdType.equals("3")) {
                    intent3.putExtra("parm", keyid);
                    intent3.putExtra("type", 9);
                } else if (AdType.equals("5")) {
                    intent3.putExtra("parm", keyid);
                    intent3.putExtra("type", 16);
                }
                mContext.startActivity(intent3);
                break;
            default:
                break;
        }
        startTrack();
    }

    /**
     * Logs only when a user is stored; the event carries that user's address, age and sex.
     */
    public void startTrack() {
        User user = BaseApplication.getInstance().getUser_2();
        if (user != null) {
            StatisticsTrack.getInstance()
                    .track(mContext, "Home_Banner", "点击Banner",
                            user.getAddress(), user.getAge(),
                            user.getSex());
        }
    }

}
