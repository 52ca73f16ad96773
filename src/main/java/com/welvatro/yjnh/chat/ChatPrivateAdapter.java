/*
 * Shows a chat conversation as list rows and handles taps and long presses on them. Each message
 * gets a row type from who sent it (compared with ChatConfig.LOGIN_CID) and its pack type (text,
 * image, voice or video). A matching layout is inflated once and cached with a view holder, and
 * recycled rows are filled again by setData. Avatar and image loads are queued on the
 * XtomListView. Clicks open a video, play a voice clip through one shared XtomVoicePlayer, show a
 * large image or resend a failed message, and a long press opens a copy/delete menu. Before each
 * refresh, every message's time-visible flag is recalculated.
 */
package com.welvatro.yjnh.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.chat.ChatConfig;
import com.welvatro.hm_FrameWork.chat.ChatDBClient;
import com.welvatro.hm_FrameWork.chat.ChatMessage;
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.hm_FrameWork.view.ShowLargeImageView;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.VideoPlayActivity;
import com.welvatro.yjnh.nettask.ImageAvatarTask;
import com.welvatro.yjnh.view.SoundProgressBar;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import xtom.frame.fileload.XtomFileDownLoader;
import xtom.frame.image.load.XtomImageTask;
import xtom.frame.media.XtomVoicePlayer;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;

/**
 * The adapter is also the click and long-click listener for every row it binds. Each bound view
 * carries its ChatMessage under R.id.TAG, so the handlers find the message without looking up a
 * position.
 */
public class ChatPrivateAdapter extends HemaAdapter implements
		View.OnClickListener, View.OnLongClickListener {
	/**
	 * The constructor stores the caller's list itself, not a copy. Deleting from the long-press
	 * menu removes from this same list.
	 */
	private ArrayList<ChatMessage> messages;
	/**
	 * Set by onLongClick and read by showLongDialog and DialogClickListener, so it holds the most
	 * recently long-pressed message.
	 */
	private ChatMessage longMessage;
	private Activity activity;
	private View rootView;
	private XtomListView listView;
	/**
	 * Only one player exists at a time. It stays null until the first voice tap, and voicePlay
	 * replaces it when a different clip is played.
	 */
	private XtomVoicePlayer voicePlayer;
	/**
	 * Odd values are the current user's messages and even values are the other party's. EMPTY is
	 * 0, so all types fit in the range 0 to 8 that getViewTypeCount allows.
	 */
	private static final int VIEWTYPE_TEXT = 2;
	private static final int VIEWTYPE_IMAGE = 4;
	private static final int VIEWTYPE_VOICE = 6;
	private static final int VIEWTYPE_VIDEO = 8;
	private static final int VIEWTYPE_TEXT_MY = 1;
	private static final int VIEWTYPE_IMAGE_MY = 3;
	private static final int VIEWTYPE_VOICE_MY = 5;
	private static final int VIEWTYPE_VIDEO_MY = 7;
	private static final int EMPTY = 0;
	
	public ChatPrivateAdapter(Activity context,View rootView, ArrayList<ChatMessage> messages,
			XtomListView listView) {
		super(context);
		this.activity = context;
		this.rootView = rootView;
		this.messages = messages;
		this.listView = listView;
		// The flags are computed before the list first draws, because the first display does not
		// go through notifyDataSetChanged.
		isTimeVisiable();
	}

	@Override
	public void notifyDataSetChanged() {
		// The flags are recalculated before the base class tells the list to redraw, so added or
		// deleted messages change which rows are marked.
		isTimeVisiable();

		super.notifyDataSetChanged();
	}

	/**
	 * Walks the messages in list order. The first message is marked, and each later one is marked
	 * only if it is more than five minutes after the last marked message, not the previous one.
	 * Example: 10:00:00 is marked, 10:03:00 is not (3 min), 10:06:00 is marked (6 min from 10:00),
	 * and 10:09:00 is not (3 min from 10:06).
	 */
	private void isTimeVisiable() {
		if (messages != null) {
			String time = null;

			for (ChatMessage message : messages) {
				if (time == null) {
					time = message.getRegdatedatetime();
					message.setTimeVisiable(true);
				} else {
					// 1000 * 60 * 5 = 300000 ms. The test is strictly greater than, so a gap of
					// exactly five minutes leaves the message unmarked.
					if (doCha(message.getRegdatedatetime(), time) > (1000 * 60 * 5)) {
						time = message.getRegdatedatetime();
						message.setTimeVisiable(true);
					} else {
						message.setTimeVisiable(false);
					}
				}
			}
		}
	}

	/**
	 * Parses both timestamps with the pattern "yyyy-MM-dd HH:mm:ss" and returns time1 minus time2
	 * in milliseconds. The result is negative when time1 is earlier.
	 */
	private long doCha(String time1, String time2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = sdf.parse(time1);
			d2 = sdf.parse(time2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d1.getTime() - d2.getTime();
	}

	@Override
	public int getCount() {
		// When there are no messages this returns 1, so the list still asks for one row, which
		// getView fills with the empty view.
		int count = getListSize();
		return count == 0 ? 1 : count;
	}
	
	private int getListSize(){
		return messages == null ? 0 : messages.size();
	}
	
	@Override
	public boolean isEmpty(){
		// Reports the real size, unlike getCount. getItemViewType and getView use this to spot the
		// single placeholder row.
		return getListSize() == 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		if(isEmpty()){
			return EMPTY;
		}
		// Only reached when the list is non-empty, so position indexes a real message.
		ChatMessage message = messages.get(position);
		String fromuser = message.getFromjid();
		String packtype = message.getdxpacktype();

		// Own messages are recognised by comparing the sender id with ChatConfig.LOGIN_CID. Pack
		// types "4", "3" and "2" mean video, voice and image, and any other value, including null,
		// is shown as text. Example: a message from the logged-in user with pack type "3" gets
		// VIEWTYPE_VOICE_MY (5).
		if (fromuser.equals(ChatConfig.LOGIN_CID)) {
			if ("4".equals(packtype)) {
				return VIEWTYPE_VIDEO_MY;
			} else if ("3".equals(packtype)) {
				return VIEWTYPE_VOICE_MY;
			} else if ("2".equals(packtype)) {
				return VIEWTYPE_IMAGE_MY;
			} else {// 文本消息
				return VIEWTYPE_TEXT_MY;
			}
		} else {
			if ("4".equals(packtype)) {
				return VIEWTYPE_VIDEO;
			} else if ("3".equals(packtype)) {
				return VIEWTYPE_VOICE;
			} else if ("2".equals(packtype)) {
				return VIEWTYPE_IMAGE;
			} else {// 文本消息
				return VIEWTYPE_TEXT;
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must be larger than the highest type value (8), or the list would reject types when
		// recycling rows.
		return 9;
	}
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// The placeholder row comes from getEmptyView and skips the holder path, since it has no
		// message behind it.
		if(type == EMPTY){
			return getEmptyView(parent);
		}
		// A recycled convertView already has the right layout and holder, because the list only
		// hands back views of the same item view type. Only a new row needs inflating.
		if (convertView == null) {
			convertView = getView(type);
		} 
		setData(position, type, convertView);
		return convertView;
	}

	/**
	 * Inflates the layout for the given type, creates the matching holder subclass, fills its
	 * fields and stores it under R.id.TAG_VIEWHOLDER. setData later casts that tag back to the
	 * same subclass. For EMPTY or any unlisted type it returns null.
	 */
	private View getView(int type) {
		View view = null;
		ViewHolderNormal holder = null;
		switch (type) {
		case VIEWTYPE_TEXT_MY:// 我的文本消息
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_chat_text_my, null);
			holder = new ViewHolderTextMy();
			findViewTextMy(view, (ViewHolderTextMy) holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
			break;
		case VIEWTYPE_TEXT:// 对方的文本消息
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_chat_text, null);
			holder = new ViewHolderText();
			findViewText(view, (ViewHolderText) holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
			break;
		case VIEWTYPE_IMAGE_MY:// 我的图片消息
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_chat_image_my, null);
			holder = new ViewHolderImageMy();
			findViewImageMy(view, (ViewHolderImageMy) holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
			break;
		case VIEWTYPE_IMAGE:// 对方的图片消息
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_chat_image, null);
			holder = new ViewHolderImage();
			findViewImage(view, (ViewHolderImage) holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
			break;
		case VIEWTYPE_VOICE_MY:// 我的声音消息
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_chat_voice_my, null);
			holder = new ViewHolderVoiceMy();
			findViewVoiceMy(view, (ViewHolderVoiceMy) holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
			break;
		case VIEWTYPE_VOICE:// 对方的声音消息
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_chat_voice, null);
			holder = new ViewHolderVoice();
			findViewVoice(view, (ViewHolderVoice) holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
			break;
		case VIEWTYPE_VIDEO_MY:// 我的视频消息
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_chat_video_my, null);
			holder = new ViewHolderVideoMy();
			findViewVideoMy(view, (ViewHolderVideoMy) holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
			break;
		case VIEWTYPE_VIDEO:// 对方的视频消息
			view = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_chat_video, null);
			holder = new ViewHolderVideo();
			findViewVideo(view, (ViewHolderVideo) holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
			break;
		}
		return view;
	}

	private void findViewVideoMy(View view, ViewHolderVideoMy holder) {
		findViewNormalMy(view, holder);
		holder.content = view.findViewById(R.id.videocontent);
		holder.duration = (TextView) view.findViewById(R.id.duration);
	}

	private void findViewVideo(View view, ViewHolderVideo holder) {
		findViewNormal(view, holder);
		holder.content = view.findViewById(R.id.videocontent);
		holder.duration = (TextView) view.findViewById(R.id.duration);
	}

	private void findViewVoiceMy(View view, ViewHolderVoiceMy holder) {
		findViewNormalMy(view, holder);
		holder.content = view.findViewById(R.id.voicecontent);
		holder.soundbar = (SoundProgressBar) view.findViewById(R.id.soundbar);
		holder.duration = (TextView) view.findViewById(R.id.duration);
	}

	private void findViewVoice(View view, ViewHolderVoice holder) {
		findViewNormal(view, holder);
		holder.content = view.findViewById(R.id.voicecontent);
		holder.soundbar = (SoundProgressBar) view.findViewById(R.id.soundbar);
		holder.duration = (TextView) view.findViewById(R.id.duration);
	}

	private void findViewImageMy(View view, ViewHolderImageMy holder) {
		findViewNormalMy(view, holder);
		holder.content = view.findViewById(R.id.imagecontent);
		holder.imageview = (ImageView) view.findViewById(R.id.imageview);
	}

	private void findViewImage(View view, ViewHolderImage holder) {
		findViewNormal(view, holder);
		holder.content = view.findViewById(R.id.imagecontent);
		holder.imageview = (ImageView) view.findViewById(R.id.imageview);
	}

	private void findViewTextMy(View view, ViewHolderTextMy holder) {
		findViewNormalMy(view, holder);
		holder.content = (TextView) view.findViewById(R.id.content);
	}

	private void findViewText(View view, ViewHolderText holder) {
		findViewNormal(view, holder);
		holder.content = (TextView) view.findViewById(R.id.content);
	}

	/**
	 * Own-message rows add a sending spinner and a failed-send button on top of the common time
	 * and avatar views.
	 */
	private void findViewNormalMy(View view, ViewHolderNormalMy holder) {
		findViewNormal(view, holder);
		holder.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		holder.failed = (ImageButton) view.findViewById(R.id.failed);
	}

	private void findViewNormal(View view, ViewHolderNormal holder) {
		holder.time = (TextView) view.findViewById(R.id.time);
		holder.avatar = (RoundedImageView) view.findViewById(R.id.avatar);
		// The corner radius is far larger than the avatar view, so the avatar is drawn with fully
		// rounded corners.
		holder.avatar.setCornerRadius(1000f);
	}

	/**
	 * Casts the cached holder to the subclass that getView(int) created for this type and hands
	 * off to the matching fill method. The type must therefore be the same one used when the view
	 * was inflated.
	 */
	private void setData(int position, int type, View convertView) {
		ViewHolderNormal holder;
		switch (type) {
		case VIEWTYPE_TEXT_MY:
			holder = (ViewHolderTextMy) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
			setDataTextMy(position, (ViewHolderTextMy) holder);
			break;
		case VIEWTYPE_TEXT:
			holder = (ViewHolderText) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
			setDataText(position, (ViewHolderText) holder);
			break;
		case VIEWTYPE_IMAGE_MY:
			holder = (ViewHolderImageMy) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
			setDataImageMy(position, (ViewHolderImageMy) holder);
			break;
		case VIEWTYPE_IMAGE:
			holder = (ViewHolderImage) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
			setDataImage(position, (ViewHolderImage) holder);
			break;
		case VIEWTYPE_VOICE_MY:
			holder = (ViewHolderVoiceMy) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
			setDataVoiceMy(position, (ViewHolderVoiceMy) holder);
			break;
		case VIEWTYPE_VOICE:
			holder = (ViewHolderVoice) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
			setDataVoice(position, (ViewHolderVoice) holder);
			break;
		case VIEWTYPE_VIDEO_MY:
			holder = (ViewHolderVideoMy) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
			setDataVideoMy(position, (ViewHolderVideoMy) holder);
			break;
		case VIEWTYPE_VIDEO:
			holder = (ViewHolderVideo) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
			setDataVideo(position, (ViewHolderVideo) holder);
			break;
		}
	}
	private void setDataVideoMy(int position, ViewHolderVideoMy holder) {
		ChatMessage message = messages.get(position);
		setDataNormalMy(position, message, holder);
		// The message goes under R.id.TAG so onClick and onLongClick can read it back from the
		// view that was tapped.
		holder.content.setTag(R.id.TAG, message);
		holder.content.setOnLongClickListener(this);
		holder.content.setOnClickListener(this);
		// The duration is taken from the message detail with two apostrophes added, so a detail of
		// "12" shows as 12''.
		holder.duration.setText(message.getdxdetail() + "''");
	}

	private void setDataVideo(int position, ViewHolderVideo holder) {
		ChatMessage message = messages.get(position);
		setDataNormal(position, message, holder);
		holder.content.setTag(R.id.TAG, message);
		holder.content.setOnLongClickListener(this);
		holder.content.setOnClickListener(this);
		holder.duration.setText(message.getdxdetail() + "''");
	}

	private void setDataVoiceMy(int position, ViewHolderVoiceMy holder) {
		ChatMessage message = messages.get(position);
		setDataNormalMy(position, message, holder);
		holder.content.setTag(R.id.TAG, message);
		// Voice rows carry two tags: the message under R.id.TAG and the row's SoundProgressBar as
		// the plain tag. voicePlay reads both.
		holder.content.setTag(holder.soundbar);
		holder.content.setOnLongClickListener(this);
		holder.content.setOnClickListener(this);
		holder.duration.setText(message.getdxdetail() + "''");
		// The animation state comes from the message flag rather than the view, so a recycled row
		// stops any animation left over from the message it showed before.
		if (message.isVoicePlaying()) {
			holder.soundbar.start();
		} else {
			holder.soundbar.stop();
		}
	}

	private void setDataVoice(int position, ViewHolderVoice holder) {
		ChatMessage message = messages.get(position);
		setDataNormal(position, message, holder);
		holder.content.setTag(R.id.TAG, message);
		holder.content.setTag(holder.soundbar);
		holder.content.setOnLongClickListener(this);
		holder.content.setOnClickListener(this);
		holder.duration.setText(message.getdxdetail() + "''");
		if (message.isVoicePlaying()) {
			holder.soundbar.start();
		} else {
			holder.soundbar.stop();
		}
	}

	private void setDataImageMy(int position, ViewHolderImageMy holder) {
		ChatMessage message = messages.get(position);
		setDataNormalMy(position, message, holder);
		holder.content.setTag(R.id.TAG, message);
		holder.content.setOnLongClickListener(this);
		holder.content.setOnClickListener(this);
		// The stanza is used as the thumbnail URL, loaded into slot 1 for this position, while the
		// avatar uses slot 0. If the URL is malformed the bitmap is cleared, so a recycled row
		// does not keep another message's image.
		try {
			String path = message.getStanza();
			URL url = new URL(path);
			XtomImageTask task = new XtomImageTask(holder.imageview, url,
					mContext);
			listView.addTask(position, 1, task);
		} catch (MalformedURLException e) {
			holder.imageview.setImageBitmap(null);
		}
	}

	private void setDataImage(int position, ViewHolderImage holder) {
		ChatMessage message = messages.get(position);
		setDataNormal(position, message, holder);
		holder.content.setTag(R.id.TAG, message);
		holder.content.setOnLongClickListener(this);
		holder.content.setOnClickListener(this);
		try {
			String path = message.getStanza();
			URL url = new URL(path);
			XtomImageTask task = new XtomImageTask(holder.imageview, url,
					mContext);
			listView.addTask(position, 1, task);
		} catch (MalformedURLException e) {
			holder.imageview.setImageBitmap(null);
		}
	}

	private void setDataTextMy(int position, ViewHolderTextMy holder) {
		ChatMessage message = messages.get(position);
		setDataNormalMy(position, message, holder);
		holder.content.setTag(R.id.TAG, message);
		holder.content.setOnLongClickListener(this);
		holder.content.setOnClickListener(this);
		// Text content is drawn by HemaUtil.SetMessageTextView from the stanza, not set directly
		// on the TextView.
		HemaUtil.SetMessageTextView(mContext, holder.content,
				message.getStanza());
	}

	private void setDataText(int position, ViewHolderText holder) {
		ChatMessage message = messages.get(position);
		setDataNormal(position, message, holder);
		holder.content.setTag(R.id.TAG, message);
		holder.content.setOnLongClickListener(this);
		holder.content.setOnClickListener(this);
		HemaUtil.SetMessageTextView(mContext, holder.content,
				message.getStanza());
	}

	/**
	 * Send status "1" hides both indicators and "2" shows the spinner. Any other value, including
	 * null, shows the failed button and tags it with the message as its plain tag, which the
	 * failed branch in onClick reads.
	 */
	private void setDataNormalMy(int position, ChatMessage message,
			ViewHolderNormalMy holder) {
		setDataNormal(position, message, holder);
		String issend = message.getIssend();
		if ("1".equals(issend)) {
			holder.progressBar.setVisibility(View.GONE);
			holder.failed.setVisibility(View.GONE);
		} else if ("2".equals(issend)) {
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.failed.setVisibility(View.GONE);
		} else {
			holder.progressBar.setVisibility(View.GONE);
			holder.failed.setVisibility(View.VISIBLE);
			holder.failed.setTag(message);
			holder.failed.setOnClickListener(this);
		}
	}

	/**
	 * Shared by all row types. It hides the time label, queues the avatar load in slot 0, and tags
	 * the avatar with its message and click listener.
	 */
	private void setDataNormal(int position, ChatMessage message,
			ViewHolderNormal holder) {
		holder.time.setVisibility(View.GONE);
		try {
			String add = message.getdxavatar();
			URL url = new URL(add);
			ImageAvatarTask task = new ImageAvatarTask(holder.avatar, url,
					mContext, listView, null);
			listView.addTask(position, 0, task);
		} catch (MalformedURLException e) {
			// If the avatar address is not a valid URL, the row shows the bundled default image
			// instead, which also replaces a recycled avatar.
			holder.avatar.setImageResource(R.drawable.default_rabbit_grey);
		}
		holder.avatar.setTag(R.id.TAG, message);
		holder.avatar.setOnClickListener(this);
		String nickname = message.getdxnickname();
		if (nickname.length() > 4) {
			nickname = nickname.substring(0, 3) + "...";
		}
	}

	/**
	 * The holder hierarchy mirrors the layouts. Every row has time and avatar, own rows add
	 * progressBar and failed, and each message type adds its own content fields.
	 */
	private static class ViewHolderNormal {
		TextView time;
		RoundedImageView avatar;
	}

	private static class ViewHolderNormalMy extends ViewHolderNormal {
		ProgressBar progressBar;
		ImageButton failed;
	}

	private static class ViewHolderText extends ViewHolderNormal {
		TextView content;
	}

	private static class ViewHolderTextMy extends ViewHolderNormalMy {
		TextView content;
	}

	private static class ViewHolderImage extends ViewHolderNormal {
		View content;
		ImageView imageview;
	}

	private static class ViewHolderImageMy extends ViewHolderNormalMy {
		View content;
		ImageView imageview;
	}

	private static class ViewHolderVoice extends ViewHolderNormal {
		View content;
		SoundProgressBar soundbar;
		TextView duration;
	}

	private static class ViewHolderVoiceMy extends ViewHolderNormalMy {
		View content;
		SoundProgressBar soundbar;
		TextView duration;
	}

	private static class ViewHolderVideo extends ViewHolderNormal {
		View content;
		TextView duration;
	}

	private static class ViewHolderVideoMy extends ViewHolderNormalMy {
		View content;
		TextView duration;
	}

	/**
	 * Handlers are chosen by the id of the clicked view, so the ids in the layouts must match
	 * these cases. The avatar is tagged and given this listener, but it has no case of its own and
	 * falls into default.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.videocontent:
			ChatMessage videoMessage = (ChatMessage) v.getTag(R.id.TAG);
			Intent itPlay = new Intent(mContext, VideoPlayActivity.class);
			// The video message's stanza is passed to VideoPlayActivity as the "url" extra.
			itPlay.putExtra("url", videoMessage.getStanza());
			mContext.startActivity(itPlay);
			break;
		case R.id.voicecontent:
			voicePlay(v);
			break;
		case R.id.imagecontent:
			ChatMessage lMessage = (ChatMessage) v.getTag(R.id.TAG);
			// The large image comes from the message detail, while the thumbnail in the row was
			// loaded from the stanza.
			String imgurlbig = lMessage.getdxdetail();

			ShowLargeImageView mView = new ShowLargeImageView(activity,
					rootView);
			mView.show();
			mView.setImageURL(imgurlbig);
			break;
		case R.id.failed:
			// The message is read from the plain tag, not R.id.TAG, matching how setDataNormalMy
			// tags the failed button. The cast requires mContext to be a ChatPrivateActivity.
			ChatMessage failedMessage = (ChatMessage) v.getTag();
			((ChatPrivateActivity) mContext).sendAgain(failedMessage);
			break;
		default:
			break;
		}

	}

	/**
	 * Tapping the clip that is already loaded (same path) toggles between stop and start. A
	 * different clip releases the old player and creates a new one whose listener is bound to the
	 * tapped row's soundbar and message. When isNull(path) is true the tap does nothing.
	 */
	private void voicePlay(View v) {
		ChatMessage voiceMessage = (ChatMessage) v.getTag(R.id.TAG);
		SoundProgressBar soundbar = (SoundProgressBar) v.getTag();
		String path = voiceMessage.getStanza();
		if (!isNull(path)) {
			if (voicePlayer != null) {
				String oldPath = voicePlayer.getPath();
				if (path.equals(oldPath)) {
					if (voicePlayer.isPlaying()) {
						voicePlayer.stop();
					} else {
						voicePlayer.start();
					}
				} else {
					voicePlayer.release();
					voicePlayer = new XtomVoicePlayer(activity, path);
					voicePlayer
							.setXtomVoicePlayListener(new VoicePlayerListener(
									soundbar, voiceMessage));
					voicePlayer.start();
				}
			} else {
				voicePlayer = new XtomVoicePlayer(activity, path);
				voicePlayer.setXtomVoicePlayListener(new VoicePlayerListener(
						soundbar, voiceMessage));
				voicePlayer.start();
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so the same touch does not also trigger the
		// click handler.
		longMessage = (ChatMessage) v.getTag(R.id.TAG);
		showLongDialog();
		return true;
	}

	/**
	 * Only pack type "1" gets the three-entry menu with copy. Every other type gets two entries.
	 * DialogClickListener relies on these positions to choose the action.
	 */
	public void showLongDialog() {
		String title = longMessage.getdxnickname();
		String packtype = longMessage.getdxpacktype();
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		if ("1".equals(packtype)) {// 文本
			String[] items = {"复制", "删除", "取消"};
			builder.setItems(items, new DialogClickListener(packtype));
		} else {
			String[] items = {"删除", "取消"};
			builder.setItems(items, new DialogClickListener(packtype));
		}
		builder.setTitle(title);
		builder.show();
	}

	/**
	 * Keeps the pack type so that the same menu index can mean different actions depending on
	 * which menu was shown.
	 */
	private class DialogClickListener implements DialogInterface.OnClickListener {
		private String packtype;

		public DialogClickListener(String packtype) {
			this.packtype = packtype;
		}

		/**
		 * Deletes from the chat database and from the shared list, then refreshes, which also
		 * recalculates which rows show a time.
		 */
		private void delete() {
			ChatDBClient client = ChatDBClient.get(mContext);
			client.delete(longMessage);
			messages.remove(longMessage);
			notifyDataSetChanged();
		}

		private void copy() {
			ClipboardManager cbm = (ClipboardManager) mContext
					.getSystemService(mContext.CLIPBOARD_SERVICE);
			// The text message's stanza is copied to the clipboard.
			cbm.setText(longMessage.getStanza());
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// For pack type "1", index 0 copies, 1 deletes and 2 cancels. For other types, index 0
			// deletes and 1 cancels, so index 1 does nothing.
			switch (which) {
			case 0:// 复制/删除
				if ("1".equals(packtype)) {
					copy();
				} else {
					delete();
				}
				break;
			case 1:// 删除/取消
				if ("1".equals(packtype)) {
					delete();
				}
				break;
			case 2:// 取消
				break;
			}
		}

	}

	/**
	 * Gives callers the current player, which is null until the first voice tap.
	 */
	public XtomVoicePlayer getVoicePlayer() {
		return voicePlayer;
	}

	/**
	 * Each listener is tied to the soundbar and message captured at creation. The message's
	 * playing flag outlives view recycling, and setDataVoice uses it to restore the animation.
	 */
	private class VoicePlayerListener implements XtomVoicePlayer.XtomVoicePlayListener {
		SoundProgressBar soundbar;
		ChatMessage message;

		public VoicePlayerListener(SoundProgressBar soundbar,
				ChatMessage message) {
			this.soundbar = soundbar;
			this.message = message;
		}

		@Override
		public void loadStart(XtomVoicePlayer player,
				XtomFileDownLoader downLoader) {
			((ChatPrivateActivity) mContext).showProgressDialog("请稍候");
		}

		@Override
		public void loading(XtomVoicePlayer player, XtomFileDownLoader downLoader) {

		}

		@Override
		public void loadSuccess(XtomVoicePlayer player,
				XtomFileDownLoader downLoader) {
			((ChatPrivateActivity) mContext).cancelProgressDialog();
			// Playback starts here once the clip has downloaded. loadStart showed a progress
			// dialog, which is dismissed first.
			player.start();
		}

		@Override
		public void loadFailed(XtomVoicePlayer player,
				XtomFileDownLoader downLoader) {
			((ChatPrivateActivity) mContext).cancelProgressDialog();
			// A failed download only dismisses the progress dialog and shows a toast; the playing
			// flag is not changed.
			XtomToastUtil.showLongToast(mContext, "语音文件缓冲失败");
		}

		@Override
		public void onStart(XtomVoicePlayer player) {
			// Setting the flag lets a redrawn row keep animating while the clip plays.
			message.setVoicePlaying(true);
			soundbar.start();
		}

		@Override
		public void onPause(XtomVoicePlayer player) {

		}

		@Override
		public void onPlaying(XtomVoicePlayer player) {

		}

		@Override
		public void onStop(XtomVoicePlayer player) {
			// Stop, completion and error all clear the flag and stop the animation, so the row
			// returns to idle.
			message.setVoicePlaying(false);
			soundbar.stop();
		}

		@Override
		public void onComplete(XtomVoicePlayer player) {
			message.setVoicePlaying(false);
			soundbar.stop();
		}

		@Override
		public void onError(XtomVoicePlayer player) {
			message.setVoicePlaying(false);
			soundbar.stop();
			// Besides resetting the row, a playback error shows a long toast.
			XtomToastUtil.showLongToast(mContext, "语音文件播放失败");
		}

	}
}
