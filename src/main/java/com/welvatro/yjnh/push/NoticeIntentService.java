/*
 * Receives push messages from the Getui push SDK and turns them into system notifications.
 * onReceiveMessageData first sends a feedback report, then reads the JSON payload and passes its
 * text, nickname, key type and key id to showNotification. showNotification picks a target
 * activity from the key type and posts the notification under a fixed id. onReceiveClientId stores
 * the client id and announces it on EventBus. The notificationManager field is fetched once and
 * then reused.
 */
package com.welvatro.yjnh.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.BuyerCustomOrderDetailActivity;
import com.welvatro.yjnh.activity.BuyerOrderDetailActivity;
import com.welvatro.yjnh.activity.FarmerOrderDetailActivity;
import com.welvatro.yjnh.activity.FriendPayDetailActivity;
import com.welvatro.yjnh.activity.LaokeDetailActivity;
import com.welvatro.yjnh.activity.Main2Activity;
import com.welvatro.yjnh.activity.MyFarmerActivity;
import com.welvatro.yjnh.activity.NoticeListActivity;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.util.XtomSharedPreferencesUtil;

public class NoticeIntentService extends GTIntentService {
    /**
     * Looked up lazily on the first showNotification call and kept for later calls.
     */
    private NotificationManager notificationManager = null;

    /**
     * No-op: the service pid, online state and command results are ignored by this service.
     */
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    /**
     * Handles a pass-through message: a payload that is missing or does not parse yields no
     * notification.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.d("GTIntentService", "onReceiveMessageData -> msg = " + msg);
        msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        msg.getPkgName();
        msg.getClientId();
        // Reports feedback code 90001 for this task and message to the push service before the
        // payload is examined, so the report is sent even when parsing later fails.
        PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
        if (payload != null) {
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);

            String msg_keytype;
            String msg_keyid;
            String msg_content;
            String msg_nickname;

            try {
                // getString throws JSONException when any of the five keys is absent, including
                // avatar, whose value is read but discarded. Malformed JSON is caught the same way
                // and the method returns silently.
                JSONObject msgJson = new JSONObject(data);
                msg_keytype = msgJson.getString("keyType");
                msg_keyid = msgJson.getString("keyId");
                msg_content = msgJson.getString("msg");
                msg_nickname = msgJson.getString("nickname");
                msgJson.getString("avatar");

            } catch (JSONException e) {
                return;
            }

            // An empty nickname falls back to a fixed default title so the notification never has
            // a blank title.
            if (msg_nickname == null || TextUtils.isEmpty(msg_nickname)) {
                msg_nickname = "易家农户";
            }
            showNotification(context, msg_content, msg_nickname, msg_keytype, msg_keyid);

        }
    }

    /**
     * Saves the new client id under "clientid" and also through PushUtils as both user id and
     * channel id. It then posts an EventBusMsg of type 2 so subscribers can act on the new id.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
        XtomSharedPreferencesUtil.save(context, "clientid", clientid);
        PushUtils.saveUserId(context, clientid);
        PushUtils.saveChannelId(context, clientid);
        EventBusMsg msg = new EventBusMsg();
        msg.setType(2);
        EventBus.getDefault().post(msg);

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    /**
     * Returns without notifying when the key type is "0" while chat is running, or "10" with no
     * logged-in user or a role other than "1". A null or unknown key type falls through to
     * Main2Activity.
     */
    public void showNotification(Context context, String msg_content, String msg_nickname, String keytype, String keyId) {
        Intent intent = null;
        if ("1".equals(keytype)) {// 系统消息
            intent = new Intent(context, NoticeListActivity.class);
            intent.putExtra("start", 2);
        } else if ("2".equals(keytype)) {// 老客探访
            intent = new Intent(context, LaokeDetailActivity.class);
            intent.putExtra("blog_id", keyId);
        } else if ("0".equals(keytype)) {// 私信
            // A private message is not notified while the chat screen is active.
            if (BaseUtil.isChatRunning(context)) {
                return;
            }
            intent = new Intent(context, NoticeListActivity.class);
        } else if ("6".equals(keytype)) {// 顾客代付
            intent = new Intent(context, FarmerOrderDetailActivity.class);
            intent.putExtra("order_id", keyId);
        } else if ("7".equals(keytype)) {// 好友代付
            intent = new Intent(context, FriendPayDetailActivity.class);
            intent.putExtra("order_id", keyId);
        } else if ("8".equals(keytype)) {//  购买商品消息推送
            intent = new Intent(context, BuyerOrderDetailActivity.class);
            intent.putExtra("order_id", keyId);
        } else if ("9".equals(keytype)) {//  易家定制商品消息推送
            intent = new Intent(context, BuyerCustomOrderDetailActivity.class);
            intent.putExtra("order_id", keyId);
        } else if ("10".equals(keytype)) {//  身份审核推送
            //需要跳转到我的农户
            User user = BaseApplication.getInstance().getUser_2();
            if (user == null) {
                return;
            }
            String role = user.getRole();
            // Only role "1" is sent to the farmer page; any other role gets no notification.
            if (!role.equals("1")) return;
            intent = new Intent(context, MyFarmerActivity.class);
            intent.putExtra("start_page", 2);
        } else {// 聊天
            intent = new Intent(context, Main2Activity.class);
        }

        // Every target activity receives msgshow=true, whatever the key type.
        intent.putExtra("msgshow", true);

        // 每次调用都会覆盖前一次设置的标志
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is always 0 and extras do not count when matching PendingIntents.
        // Notifications aimed at the same activity therefore share one PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras with the latest order_id or blog_id.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(NOTIFICATION_SERVICE);
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        //设置状态栏中的小图片，尺寸一般建议在24×24，这个图片同样也是在下拉状态栏中所显示
        builder.setSmallIcon(R.drawable.ic_launcher);
        //设置在下拉状态栏中的大图
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        //设置状态栏的显示的信息
        builder.setTicker(msg_content);
        //设置显示的标题
        builder.setContentTitle(msg_nickname);
        //消息的详细内容
        builder.setContentText(msg_content);
        //设置消息结果的响应方式
        builder.setContentIntent(contentIntent);
        //消息的弹出的时间
        builder.setWhen(System.currentTimeMillis());
        //消息被点击后是否会自己自动消失
        builder.setAutoCancel(true);
        //设置消息的提醒方式：声音/呼吸灯闪烁
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

        // Because the id is always 0, each new notification replaces the previous one, so only the
        // latest message stays in the shade.
        int notificationId = 0;
        //通知栏中显示一个消息（绑定通知id）
        notificationManager.notify(notificationId, builder.build());
    }

}
