/*
 * Hosts the app's main screen: a bottom bar of four tabs that swaps fragments in one container,
 * plus the services that follow the logged-in user. onCreate shows the home fragment and registers
 * on EventBus. When a user is stored, it also binds push and opens the chat connection. Later
 * login changes arrive as EventBusMsg events, which repeat or undo that setup. A sign-in from
 * another device, a server-confirmed logout or a frozen account each clear stored credentials and
 * the user database. They then finish all activities and start this one afresh, while the base
 * class's network callbacks handle the logout and device-registration requests.
 */
package com.welvatro.yjnh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.chat.ChatConfig;
import com.welvatro.hm_FrameWork.chat.ChatConnectionListener;
import com.welvatro.hm_FrameWork.chat.ChatReceiver;
import com.welvatro.hm_FrameWork.chat.HemaChat;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUpGrade;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.SysInitInfo;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.UserDBHelper;
import com.welvatro.yjnh.fragment.HomePage2Fragment;
import com.welvatro.yjnh.fragment.NeighborFragment;
import com.welvatro.yjnh.fragment.PersonalFragment;
import com.welvatro.yjnh.fragment.ShoppingCartFragment;
import com.welvatro.yjnh.push.NoticeIntentService;
import com.welvatro.yjnh.push.NoticePushService;
import com.welvatro.yjnh.push.PushUtils;
import com.welvatro.yjnh.view.BaseButtonDialog;
import com.iflytek.cloud.SpeechUtility;
import com.zhuge.analysis.stat.ZhugeSDK;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.jivesoftware.smack.packet.Message;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

public class Main2Activity extends BaseFragmentActivity {
    private FrameLayout layout_fragment;
    private LinearLayout bottom;

    private LinearLayout layout_firstpage;
    private ImageView image_fristpage;
    private ImageView image_fristpage2;
    private TextView text_fristpage;

    private LinearLayout layout_shequ;
    private ImageView image_shequ;
    private ImageView image_shequ2;
    private TextView text_shequ;

    private LinearLayout layout_shopcart;
    private ImageView image_shopcart;
    private ImageView image_shopcart2;
    private TextView text_shopcart;

    private LinearLayout layout_personal;
    private ImageView image_personal;
    private ImageView image_personal2;
    private TextView text_personal;

    /**
     * Logged-in user, null when signed out. It is read in onCreate and replaced by type-1 events,
     * and it gates push, chat, tracking and device saving.
     */
    private User user;

    private boolean hasMeasured = false;
    private int bottomHeight = 0;

    private BaseUpGrade upGrade;// 版本更新类
    /**
     * Read from the "start" intent extra by getExras.
     */
    private int startTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main2);
        super.onCreate(savedInstanceState);
        user = getApplicationContext().getUser_2();
        toogleFragment(HomePage2Fragment.class);
        EventBus.getDefault().register(this);
        upGrade = new BaseUpGrade(this);
        // Push and chat start only for a stored user; a later login does the same through the
        // type-1 event.
        if (user != null) {
            startPush();
            initChat();
        }
        //讯飞语音
        SpeechUtility.createUtility(mContext, "appid=YOUR_IFLYTEK_APP_ID");
        //百度统计
        StatService.start(this);
        //诸葛
        ZhugeSDK.getInstance().init(getApplicationContext());
        //腾讯
        com.tencent.stat.StatService.startStatService(this, "YOUR_MTA_APP_KEY", "1.6.2");
        startTrack();
    }

    /**
     * Records the home-page visit with the user's address, age and sex; nothing is sent when no
     * one is logged in.
     */
    public void startTrack() {
        if (user != null) {
            StatisticsTrack.getInstance().track(mContext, "Home", "进入首页",
                    user.getAddress(), user.getAge(), user.getSex());
        }
    }

    /**
     * 聊天初始化
     */
    private void initChat() {
        // All ChatConfig values below are static fields, and every one is written before
        // hemaChat.init is called at the end.
        SysInitInfo initInfo = getApplicationContext().getSysInitInfo();
        ChatConfig.SERVER_IP = initInfo.getSys_chat_ip();
        String sys_chat_port = initInfo.getSys_chat_port();
        // A port string that is not a decimal integer makes parseInt throw NumberFormatException,
        // which nothing here catches.
        int port = Integer.parseInt(sys_chat_port);
        ChatConfig.SERVER_PORT = port;
        // The chat login id is the user id, so user must be non-null here; onCreate and the type-1
        // event check it before calling.
        ChatConfig.LOGIN_CID = user.getId();
        String password = XtomSharedPreferencesUtil.get(mContext, "password");
        if (HemaUtil.isThirdSave(mContext)) {
            password = "123456";
        }
        ChatConfig.LOGIN_PWD = password;
        ChatConfig.noticeringid = R.raw.noticering;

        ChatConnectionListener
                .setOnOtherLoginListener(new OtherLoginListener());

        ChatReceiver.setOnNewMessageListener(new NewMessageListener());
        ChatReceiver.setMediaNoticeEnable(false);// 不需要声音或者震动提示
        ChatConnectionListener.setShowOtherLoginDialog(true);
        // Calling release before init drops any existing connection, so running initChat again
        // after a relogin or a new login reconnects with the new settings instead of keeping the
        // old session.
        HemaChat hemaChat = HemaChat.getInstance(mContext);
        hemaChat.release();
        hemaChat.init();
    }

    /**
     * 挤掉线监听
     */
    private class OtherLoginListener implements
            ChatConnectionListener.OnOtherLoginListener {

        @Override
        public void onCancel() {
            // Runs when the user dismisses the notice that the account signed in elsewhere. It
            // wipes the saved login and booking fields, the user table, the in-memory user, chat
            // and both push channels, then restarts the activity stack.
            XtomSharedPreferencesUtil
                    .save(mContext, "username", "");
            XtomSharedPreferencesUtil
                    .save(mContext, "password", "");
            XtomSharedPreferencesUtil
                    .save(mContext, "bespeak_name", "");
            XtomSharedPreferencesUtil
                    .save(mContext, "bespeak_mobile", "");
            UserDBHelper dbHelper = new UserDBHelper(mContext);
            dbHelper.clear();
            BaseApplication.getInstance().setUser(null);
            HemaChat.getInstance(mContext).release();
            PushUtils.saveUserId(mContext, "");
            PushUtils.saveChannelId(mContext, "");
            PushUtils.setBind(mContext, false);
            PushManager.stopWork(mContext);
            com.igexin.sdk.PushManager.getInstance().stopService(mContext);
            // finishAll closes this activity too, so the new instance started next is the only
            // screen left.
            XtomActivityManager.finishAll();
            Intent it = new Intent(mContext, Main2Activity.class);
            startActivity(it);
        }

        @Override
        public void onRelogin() {
            // Reconnects by rerunning initChat with the current user, which must still be set.
            initChat();
        }

    }

    /**
     * 新消息监听
     */
    private class NewMessageListener implements
            ChatReceiver.OnNewMessageListener {

        @Override
        public void notice(Message message) {
            // Each incoming chat message is only shown as a short toast of its body.
            XtomToastUtil.showShortToast(mContext, message.getBody());
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering events to, and keeping a reference to, this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Sends any analytics events still queued before the activity goes away.
        ZhugeSDK.getInstance().flush(getApplicationContext());
    }

    @Override
    public void onResume() {
        // The upgrade check runs on every resume, not only at startup.
        if (upGrade != null) {
            upGrade.check();
        }
        super.onResume();

    }

    /**
     * Puts the bar into its home-selected state, with the same visibility settings as the home
     * branch of the tab listener, without switching fragments.
     */
    private void resetTab() {
        layout_firstpage.setVisibility(View.INVISIBLE);
        image_fristpage2.setVisibility(View.VISIBLE);

        layout_shequ.setVisibility(View.VISIBLE);
        image_shequ2.setVisibility(View.GONE);

        layout_shopcart.setVisibility(View.VISIBLE);
        image_shopcart2.setVisibility(View.GONE);

        layout_personal.setVisibility(View.VISIBLE);
        image_personal2.setVisibility(View.GONE);

    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always fall outside the 2000 ms window.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second press within 2000 ms exits. Example: a press at 10000 ms with exitTime 0
            // gives 10000 > 2000, so it toasts and stores 10000. A press at 11500 gives 1500, so
            // the app exits. A press at 12500 instead gives 2500, which toasts again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit ends the whole process, so no other activity or in-process work
                // outlives the exit.
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only the district list request shows a progress dialog; every other request starts
        // silently.
        switch (information) {
            case DISTRICT_LIST:
                showProgressDialog("请稍后");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            // The server confirmed the logout. The same local cleanup as a forced sign-out
            // follows, and then a fresh Main2Activity replaces every open screen.
            case CLIENT_LOGINOUT:
                XtomSharedPreferencesUtil.save(mContext, "username", "");
                XtomSharedPreferencesUtil.save(mContext, "password", "");
                XtomSharedPreferencesUtil.save(mContext, "bespeak_name", "");
                XtomSharedPreferencesUtil.save(mContext, "bespeak_mobile", "");
                UserDBHelper dbHelper = new UserDBHelper(mContext);
                dbHelper.clear();
                BaseApplication.getInstance().setUser(null);
                HemaChat.getInstance(mContext).release();
                PushUtils.saveUserId(mContext, "");
                PushUtils.saveChannelId(mContext, "");
                PushUtils.setBind(mContext, false);
                PushManager.stopWork(this);
                com.igexin.sdk.PushManager.getInstance().stopService(this);
                XtomActivityManager.finishAll();
                Intent it = new Intent(mContext, Main2Activity.class);
                startActivity(it);
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // A failed device save is only logged. A logout the server rejects still ends the process,
        // the same way as the double back press.
        switch (information) {
            case DEVICE_SAVE:
                log_i("硬件注册保存失败");
                break;
            case CLIENT_LOGINOUT:
                finish();
                System.exit(0);
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        // Same outcomes as above when the request fails before any server answer, such as on a
        // network error; failedType is not used.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case DEVICE_SAVE:
                log_i("硬件注册保存失败");
                break;
            case CLIENT_LOGINOUT:
                finish();
                System.exit(0);
                break;
        }
    }

    /**
     * Each fragment class is kept as a single instance tagged with its class name. Example: going
     * from home to cart finds no cart fragment, creates and adds it, hides home and shows cart.
     * Going back to home finds home by its tag and shows that same instance again.
     */
    public void toogleFragment(Class<? extends Fragment> c) {
        FragmentManager manager = getSupportFragmentManager();
        String tag = c.getName();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                // newInstance requires a public no-argument constructor on the fragment class.
                fragment = c.newInstance();
                transaction.add(R.id.fragment_contentview, fragment, tag);
            } catch (Exception e) {
            }
        }
        // getFragments can return null when nothing has been added yet, hence the check. Other
        // fragments are hidden, not removed, so each tab keeps its view and state.
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment fm : fragments) {
                if (!fm.equals(fragment)) {
                    transaction.hide(fm);
                }
            }
        }
        transaction.show(fragment);
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // at the cost that the change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        layout_fragment = (FrameLayout) findViewById(R.id.fragment_contentview);
        bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        layout_firstpage = (LinearLayout) findViewById(R.id.layout_homepage);
        image_fristpage = (ImageView) findViewById(R.id.iv_homepage);
        image_fristpage2 = (ImageView) findViewById(R.id.iv_homepage2);
        text_fristpage = (TextView) findViewById(R.id.tv_homepage);

        layout_shequ = (LinearLayout) findViewById(R.id.layout_shequ);
        image_shequ = (ImageView) findViewById(R.id.iv_shequ);
        image_shequ2 = (ImageView) findViewById(R.id.iv_shequ2);
        text_shequ = (TextView) findViewById(R.id.tv_shequ);

        layout_shopcart = (LinearLayout) findViewById(R.id.layout_cart);
        image_shopcart = (ImageView) findViewById(R.id.iv_cart);
        image_shopcart2 = (ImageView) findViewById(R.id.iv_cart2);
        text_shopcart = (TextView) findViewById(R.id.tv_cart);

        layout_personal = (LinearLayout) findViewById(R.id.layout_personal);
        image_personal = (ImageView) findViewById(R.id.iv_personal);
        image_personal2 = (ImageView) findViewById(R.id.iv_personal2);
        text_personal = (TextView) findViewById(R.id.tv_personal);

    }

    @Override
    protected void getExras() {
        // startTab defaults to 0 when the intent carries no "start" extra.
        startTab = mIntent.getIntExtra("start", 0);
    }

    @Override
    protected void setListener() {
        // All four tab areas share one listener, which dispatches on the clicked view's id.
        layout_firstpage.setOnClickListener(tabClickListener);
        layout_shequ.setOnClickListener(tabClickListener);
        layout_shopcart.setOnClickListener(tabClickListener);
        layout_personal.setOnClickListener(tabClickListener);
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clicked tab's layout turns INVISIBLE and its second image VISIBLE. The other
            // three get their layout VISIBLE and their second image GONE. INVISIBLE keeps the
            // layout's space, so the bar's slots do not shift. Example: tapping the cart hides
            // layout_cart, shows iv_cart2 and restores the other three before showing
            // ShoppingCartFragment.
            switch (v.getId()) {
                case R.id.layout_homepage: // 首页
                    layout_firstpage.setVisibility(View.INVISIBLE);
                    image_fristpage2.setVisibility(View.VISIBLE);

                    layout_shequ.setVisibility(View.VISIBLE);
                    image_shequ2.setVisibility(View.GONE);

                    layout_shopcart.setVisibility(View.VISIBLE);
                    image_shopcart2.setVisibility(View.GONE);

                    layout_personal.setVisibility(View.VISIBLE);
                    image_personal2.setVisibility(View.GONE);
                    toogleFragment(HomePage2Fragment.class);
                    break;

                case R.id.layout_shequ:// 社区
                    layout_firstpage.setVisibility(View.VISIBLE);
                    image_fristpage2.setVisibility(View.GONE);

                    layout_shequ.setVisibility(View.INVISIBLE);
                    image_shequ2.setVisibility(View.VISIBLE);

                    layout_shopcart.setVisibility(View.VISIBLE);
                    image_shopcart2.setVisibility(View.GONE);

                    layout_personal.setVisibility(View.VISIBLE);
                    image_personal2.setVisibility(View.GONE);
                    toogleFragment(NeighborFragment.class);
                    break;
                case R.id.layout_cart:// 购物车
                    layout_firstpage.setVisibility(View.VISIBLE);
                    image_fristpage2.setVisibility(View.GONE);

                    layout_shequ.setVisibility(View.VISIBLE);
                    image_shequ2.setVisibility(View.GONE);

                    layout_shopcart.setVisibility(View.INVISIBLE);
                    image_shopcart2.setVisibility(View.VISIBLE);

                    layout_personal.setVisibility(View.VISIBLE);
                    image_personal2.setVisibility(View.GONE);
                    toogleFragment(ShoppingCartFragment.class);
                    break;

                case R.id.layout_personal:// 个人
                    layout_firstpage.setVisibility(View.VISIBLE);
                    image_fristpage2.setVisibility(View.GONE);

                    layout_shequ.setVisibility(View.VISIBLE);
                    image_shequ2.setVisibility(View.GONE);

                    layout_shopcart.setVisibility(View.VISIBLE);
                    image_shopcart2.setVisibility(View.GONE);

                    layout_personal.setVisibility(View.INVISIBLE);
                    image_personal2.setVisibility(View.VISIBLE);
                    toogleFragment(PersonalFragment.class);
                    break;
            }

        }
    };

    private void startPush() {
        // The push service is initialised only when PushUtils reports no binding yet, so repeated
        // logins do not register the service classes again.
        if (!PushUtils.hasBind(getApplicationContext())) {
            // 第一个参数为Context,第二个为你想要启动的Service
            com.igexin.sdk.PushManager.getInstance().initialize(getApplicationContext(),
                    NoticePushService.class);
            com.igexin.sdk.PushManager.getInstance().registerPushIntentService(getApplicationContext(),
                    NoticeIntentService.class);
        }
    }

    /**
     * Runs on the main thread, as the annotation requests, so it can reach chat and dialogs
     * directly. Type 1 is a login change, 2 asks to save push device info, 3 reports a frozen
     * account, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventBusMsg msg) {
        if (msg.getType() == 1) {// 用户登录状态变化
            // A non-null user restarts push, chat and tracking. Null tears down chat and both push
            // channels but leaves stored credentials and the user table alone.
            user = msg.getUser();
            if (user != null) {
                startPush();
                initChat();
                startTrack();
            } else {
                HemaChat.getInstance(mContext).release();
                PushUtils.saveUserId(mContext, "");
                PushUtils.saveChannelId(mContext, "");
                PushUtils.setBind(mContext, false);
                PushManager.stopWork(this);
                com.igexin.sdk.PushManager.getInstance().stopService(this);
            }
        } else if (msg.getType() == 2) {// 保存推送设备信息
            // Sends the user's token with the push user and channel ids stored by PushUtils. A
            // failure is only logged by the callbacks above.
            if (user != null) {
                getNetWorker().deviceSave(user.getToken(),
                        PushUtils.getUserId(mContext),
                        PushUtils.getChannelId(mContext));
            }
        } else if (msg.getType() == 3) {// 账户被冻结
            // Stored credentials and the user record are cleared at once. The restart waits until
            // the user confirms the dialog.
            SysInitInfo info = getApplicationContext().getSysInitInfo();
            XtomSharedPreferencesUtil.save(mContext, "username",
                    "");
            XtomSharedPreferencesUtil.save(mContext, "password",
                    "");
            XtomSharedPreferencesUtil.save(mContext,
                    "bespeak_name", "");
            XtomSharedPreferencesUtil.save(mContext,
                    "bespeak_mobile", "");
            UserDBHelper dbHelper = new UserDBHelper(mContext);
            dbHelper.clear();
            BaseApplication.getInstance().setUser(null);
            // The dialog attaches to the last activity tracked by XtomActivityManager, so it
            // appears over whichever screen is in front, not necessarily this one.
            Activity activity = XtomActivityManager.getLastActivity();
            BaseButtonDialog dialog = new BaseButtonDialog(activity);
            // The customer service phone number from the system settings goes on its own line
            // under the message.
            dialog.setText("您的账户被冻结，请联系客服\n"
                    + info.getSys_service_phone());
            dialog.setRightButtonText("确定");
            dialog.setButtonListener(new BaseButtonDialog.OnButtonListener() {

                @Override
                public void onRightButtonClick(BaseButtonDialog dialog) {
                    // Confirming closes every activity and restarts this one, the same restart
                    // used by the other sign-out paths.
                    dialog.cancel();
                    XtomActivityManager.finishAll();
                    Intent it = new Intent(mContext, Main2Activity.class);
                    startActivity(it);
                }

                @Override
                public void onLeftButtonClick(BaseButtonDialog dialog) {
                }
            });
        }
    }
}
