/*
 * Each outgoing message goes through issend states. newMessage stores and shows it as "2". File
 * messages then pass through upload and the FILE_UPLOAD callbacks, which replace the local path in
 * stanza with the uploaded address before send hands the message to HemaChat. Upload failures set
 * "0", and SendListener writes back whatever state the chat layer leaves. The in-memory messages
 * list is a window of ChatDBClient rows, oldest first, which chatFresh re-reads and loadEarlier
 * extends upward. Picked or captured media are prepared off the UI thread by PrepareFileTask, and
 * RecordHandler shows recording seconds and stops at the limit.
 */
package com.welvatro.yjnh.chat;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaImageWay;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.chat.ChatConfig;
import com.welvatro.hm_FrameWork.chat.ChatDBClient;
import com.welvatro.hm_FrameWork.chat.ChatFresh;
import com.welvatro.hm_FrameWork.chat.ChatMessage;
import com.welvatro.hm_FrameWork.chat.ChatSendListener;
import com.welvatro.hm_FrameWork.chat.FirPagDBClient;
import com.welvatro.hm_FrameWork.chat.HemaChat;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.emoji.ParseEmojiMsgUtil;
import com.welvatro.hm_FrameWork.emoji.SelectFaceHelper;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.ChatLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTask;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.User;
import com.zallevia.audiorecorder.Mp3Recorder;
import com.zallevia.audiorecorder.TimeThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;
import xtom.frame.util.XtomBaseUtil;
import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 私聊：与一个客户（to_client_id、to_nickname、to_avatar）收发文本（含表情）、图片、语音、视频消息
 * <p>
 * 聊天记录存在本地（ChatDBClient），打开时显示最近的一页，下拉加载更早的；收到新消息时（ChatFresh）刷新。
 * 图片、语音、视频先上传（file_upload），再把网址作为消息内容发出。
 */
public class ChatPrivateActivity extends BaseActivity implements ChatFresh.ChatFreshListener {
	/**
	 * Request codes for onActivityResult. The album and camera codes are also handed to
	 * HemaImageWay, whose album() and camera() results come back under them.
	 */
	private static final int REQUEST_ALBUM = 1;
	private static final int REQUEST_CAMERA = 2;
	private static final int REQUEST_VIDEO = 3;
	private static final int REQUEST_RECORD_VIDEO = 4;
	/** 每页消息条数 */
	private static final int PAGE_SIZE = 20;
	/** 语音最长时长（秒） */
	private static final int VOICE_MAX = 60;
	/** 录像最长时长（秒） */
	private static final int VIDEO_MAX = 15;
	/** 上传聊天文件的keytype */
	private static final String KEYTYPE_CHAT = "3";

	@Bind(R.id.title_right_btn)
	Button titleRightBtn;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.listview)
	XtomListView listview;
	@Bind(R.id.layout_refresh)
	ChatLoadmoreLayout layoutRefresh;
	@Bind(R.id.editor)
	EditText editor;
	@Bind(R.id.layout_add)
	LinearLayout layoutAdd;
	@Bind(R.id.face_viewpager)
	ViewPager faceViewpager;
	@Bind(R.id.msg_face_index_view)
	LinearLayout msgFaceIndexView;
	@Bind(R.id.tv_audio_during)
	TextView tvAudioDuring;
	@Bind(R.id.iv_audio)
	ImageView ivAudio;
	@Bind(R.id.iv_delete)
	ImageView ivDelete;
	@Bind(R.id.rootView)
	View rootView;
	@Bind(R.id.layout_audio)
	LinearLayout layoutAudio;
	@Bind(R.id.layout_face)
	LinearLayout layoutFace;
	@Bind(R.id.btn_send)
	Button btnSend;

	/**
	 * Read from the application at creation. Its token goes into each upload, and its nickname and
	 * avatar go into each outgoing message.
	 */
	private User user;
	private String to_client_id;// 聊天对象
	private String to_nickname;
	private String to_avatar;

	/**
	 * The adapter is given this same list, so each change here is followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	private ChatPrivateAdapter adapter;
	private ChatDBClient chatDBClient;
	private FirPagDBClient firPagDBClient;
	private HemaImageWay imageWay;
	private SelectFaceHelper mFaceHelper;
	private Mp3Recorder mRecorder;
	private String videoPathByCamera;// 录像的保存路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_chat_private);
		ButterKnife.bind(this);
		user = getApplicationContext().getUser_2();
		// The login and chat-target check comes after super.onCreate, and to_client_id is assigned
		// only in getExras.
		super.onCreate(savedInstanceState);
		// Without a user or a target the screen closes before any database client, recorder or
		// adapter exists. onResume and the cleanup methods check for null for that reason.
		if (user == null || isNull(to_client_id)) {
			XtomToastUtil.showShortToast(mContext, "请先登录");
			finish();
			return;
		}
		chatDBClient = ChatDBClient.get(mContext);
		firPagDBClient = FirPagDBClient.get(mContext);
		imageWay = new HemaImageWay(this, REQUEST_ALBUM, REQUEST_CAMERA);
		mRecorder = new Mp3Recorder(mContext, new RecordHandler(this));
		// First page, up to PAGE_SIZE messages; scrollToBottom then shows the newest one.
		messages.addAll(chatDBClient.select(to_client_id, null, PAGE_SIZE));
		adapter = new ChatPrivateAdapter(this, rootView, messages, listview);
		listview.setAdapter(adapter);
		scrollToBottom();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (chatDBClient == null) {
			return;
		}
		// Registered only while visible. chatFresh is also called directly so that messages that
		// arrived while paused appear on return.
		ChatFresh.addChatFreshListener(this);
		chatFresh();
	}

	@Override
	protected void onPause() {
		ChatFresh.removeChatFreshListener(this);
		// Any voice clip the adapter is playing is stopped when the screen leaves the foreground.
		if (adapter != null && adapter.getVoicePlayer() != null) {
			adapter.getVoicePlayer().stop();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ChatFresh.removeChatFreshListener(this);
		// Discards an unfinished recording and deletes its file instead of sending it.
		cancelRecord();
		if (adapter != null && adapter.getVoicePlayer() != null) {
			adapter.getVoicePlayer().release();
		}
		super.onDestroy();
	}

	@Override
	protected void getExras() {
		to_client_id = mIntent.getStringExtra("to_client_id");
		to_nickname = mIntent.getStringExtra("to_nickname");
		to_avatar = mIntent.getStringExtra("to_avatar");
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void setListener() {
		titleText.setText(isNull(to_nickname) ? "聊天" : to_nickname);
		titleRightBtn.setText("清空");
		// Only pull-down is used, and it loads older messages; load-more at the bottom is switched
		// off.
		layoutRefresh.setLoadmoreable(false);
		layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// The database read in loadEarlier is synchronous, so the refresh is marked done
				// right after it.
				loadEarlier();
				v.refreshSuccess();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				v.loadmoreSuccess();
			}
		});
		ivAudio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same button starts a recording and, when pressed again, stops it and sends
				// it.
				if (mRecorder.isRecording()) {
					stopRecord();
				} else {
					startRecord();
				}
			}
		});
	}

	@Override
	protected boolean onKeyBack() {
		// Back first closes an open panel instead of leaving the screen.
		if (layoutFace.getVisibility() == View.VISIBLE || layoutAdd.getVisibility() == View.VISIBLE
				|| layoutAudio.getVisibility() == View.VISIBLE) {
			hidePanels();
			return true;
		}
		return super.onKeyBack();
	}

	/**
	 * 收到新消息（或有消息被退回）时，重新读取本页及之后的消息
	 */
	@Override
	public void chatFresh() {
		firPagDBClient.updateCount0(to_client_id);
		int oldSize = messages.size();
		ArrayList<ChatMessage> list;
		if (oldSize == 0) {
			list = chatDBClient.select(to_client_id, null, PAGE_SIZE);
		} else {
			// Ids must be numeric strings, or Long.parseLong throws. The bound is one below the
			// oldest loaded id, for example 101 gives "100", so the re-read covers the whole
			// loaded window rather than only the latest page.
			long firstId = Long.parseLong(messages.get(0).getId());
			list = chatDBClient.selectAfter(to_client_id, String.valueOf(firstId - 1));
		}
		for (int i = 0; i < list.size(); i++) {
			ChatMessage message = list.get(i);
			// Linear search for each row, so the merge costs loaded size times result size.
			for (ChatMessage old : messages) {
				if (old.getId().equals(message.getId())) {
					if ("2".equals(old.getIssend())) {// 正在上传或发送的以内存中的为准
						// The in-memory object is kept because the pending upload task holds that
						// same object, and its later updates must reach the row on screen.
						list.set(i, old);
					} else {// 保留语音的播放状态
						message.setVoicePlaying(old.isVoicePlaying());
					}
					break;
				}
			}
		}
		messages.clear();
		messages.addAll(list);
		adapter.notifyDataSetChanged();
		// Scrolls only when rows were added, so a refresh that only changes a status keeps the
		// reading position.
		if (messages.size() > oldSize) {
			scrollToBottom();
		}
	}

	/**
	 * 加载更早的一页
	 */
	private void loadEarlier() {
		// The oldest loaded id is the anchor. With nothing loaded, null gives the newest page.
		String firstId = messages.size() == 0 ? null : messages.get(0).getId();
		ArrayList<ChatMessage> list = chatDBClient.select(to_client_id, firstId, PAGE_SIZE);
		if (list.size() == 0) {
			XtomToastUtil.showShortToast(mContext, "没有更早的消息了");
			return;
		}
		messages.addAll(0, list);
		adapter.notifyDataSetChanged();
		// Example: after 20 rows are prepended, the old first row sits at index 20, and selecting
		// it keeps the view where the user was.
		listview.setSelection(list.size());
	}

	private void scrollToBottom() {
		if (messages.size() > 0) {
			listview.setSelection(messages.size() - 1);
		}
	}

	@OnClick({ R.id.title_left_btn, R.id.title_right_btn, R.id.editor, R.id.iv_delete,
			R.id.btn_send, R.id.btn_add, R.id.btn_emoji, R.id.btn_camera, R.id.btn_album,
			R.id.btn_audio, R.id.btn_video, R.id.btn_record_video })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			clearDialog();
			break;
		// Tapping the editor closes the panels; the voice panel stays open during a recording.
		case R.id.editor:
			hidePanels();
			break;
		case R.id.btn_send:
			sendText();
			break;
		case R.id.btn_emoji:
			if (mFaceHelper == null) {
				mFaceHelper = new SelectFaceHelper(this, layoutFace);
				mFaceHelper.setFaceOpreateListener(new FaceOprateListener());
			}
			togglePanel(layoutFace);
			break;
		case R.id.btn_add:
			togglePanel(layoutAdd);
			break;
		case R.id.btn_audio:
			togglePanel(layoutAudio);
			break;
		case R.id.iv_delete:
			cancelRecord();
			break;
		case R.id.btn_camera:
			hidePanels();
			imageWay.camera();
			break;
		case R.id.btn_album:
			hidePanels();
			imageWay.album();
			break;
		case R.id.btn_video:
			hidePanels();
			// Picks a video from external media; the result comes back under REQUEST_VIDEO.
			Intent itVideo = new Intent(Intent.ACTION_PICK);
			itVideo.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
			startActivityForResult(itVideo, REQUEST_VIDEO);
			break;
		case R.id.btn_record_video:
			hidePanels();
			// Reserves a temp .mp4 path for the camera to write into. It is kept in
			// videoPathByCamera because the result intent is not read for this request.
			File file = new File(XtomFileUtil.getTempFileDir(mContext), XtomBaseUtil.getFileName()
					+ ".mp4");
			videoPathByCamera = file.getPath();
			Intent itRecord = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			itRecord.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			// The limit is VIDEO_MAX seconds, the unit EXTRA_DURATION_LIMIT takes.
			itRecord.putExtra(MediaStore.EXTRA_DURATION_LIMIT, VIDEO_MAX);
			startActivityForResult(itRecord, REQUEST_RECORD_VIDEO);
			break;
		}
	}

	/**
	 * 显示或隐藏一个底部面板（表情、更多、语音），其余的隐藏
	 */
	private void togglePanel(View panel) {
		// Visibility is read before hidePanels, so tapping the button of an open panel closes it,
		// while any other panel is swapped in.
		boolean show = panel.getVisibility() != View.VISIBLE;
		hidePanels();
		if (show) {
			// The keyboard is hidden only when a panel is about to be shown.
			mInputMethodManager.hideSoftInputFromWindow(editor.getWindowToken(), 0);
			panel.setVisibility(View.VISIBLE);
		}
	}

	private void hidePanels() {
		layoutFace.setVisibility(View.GONE);
		layoutAdd.setVisibility(View.GONE);
		// The voice panel stays visible while recording, so the timer and the delete button remain
		// reachable.
		if (!mRecorder.isRecording()) {
			layoutAudio.setVisibility(View.GONE);
		}
	}

	private void clearDialog() {
		HemaButtonDialog dialog = new HemaButtonDialog(mContext);
		dialog.setText("确定要清空聊天记录？");
		dialog.setLeftButtonText("取消");
		dialog.setRightButtonText("确定");
		dialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

			@Override
			public void onLeftButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
			}

			@Override
			public void onRightButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
				// Deletes this partner's stored history, then empties the list shown on screen.
				chatDBClient.delete(to_client_id);
				messages.clear();
				adapter.notifyDataSetChanged();
			}
		});
		dialog.show();
	}

	// --------------------发送-----------------------

	private String now() {
		// Local time as a formatted string. It becomes the message's time and is also passed to
		// the conversation list.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	/**
	 * 新建一条我发出的消息（发送中），存入聊天记录和对话列表并显示
	 */
	private ChatMessage newMessage(String packtype, String stanza, String detail) {
		// Uses an empty string instead of null, so the message always carries a nickname.
		String nickname = isNull(user.getNickname()) ? "" : user.getNickname();
		// Status "2" is the sending state. chatFresh keeps such objects in memory, and sendAgain
		// sets it again before retrying.
		ChatMessage message = new ChatMessage(null, null, ChatConfig.LOGIN_CID, to_client_id,
				stanza, packtype, detail, nickname, user.getAvatar(), now(), "2");
		// Stored first, then shown. Later status changes go through chatDBClient.update on this
		// same object.
		chatDBClient.insert(message);
		firPagDBClient.insertOrUpdate(to_client_id, to_nickname, to_avatar, packtype, stanza,
				message.getRegdatedatetime(), false);
		messages.add(message);
		adapter.notifyDataSetChanged();
		scrollToBottom();
		return message;
	}

	private void sendText() {
		// The converted text is trimmed. An empty result is refused, and the editor keeps what was
		// typed.
		String content = ParseEmojiMsgUtil.convertToMsg(editor.getText(), mContext).trim();
		if (isNull(content)) {
			XtomToastUtil.showShortToast(mContext, "请输入内容");
			return;
		}
		editor.setText("");
		// Text messages are packtype "1" with an empty detail and go straight to the chat layer
		// without an upload.
		send(newMessage("1", content, ""));
	}

	/**
	 * 发出消息（文件已上传）
	 */
	private void send(ChatMessage message) {
		HemaChat.getInstance(mContext).sendMessage(message, new SendListener());
	}

	/**
	 * 重发发送失败的消息
	 */
	public void sendAgain(ChatMessage message) {
		message.setIssend("2");
		chatDBClient.update(message);
		adapter.notifyDataSetChanged();
		if ("1".equals(message.getdxpacktype()) || isUrl(message.getStanza())) {
			send(message);
		} else {// 文件还没上传
			upload(message);
		}
	}

	private boolean isUrl(String s) {
		return s != null && (s.startsWith("http://") || s.startsWith("https://"));
	}

	/**
	 * 发送文件消息：先显示（内容为本地文件），再上传
	 */
	private void sendFile(String packtype, String path, String detail) {
		upload(newMessage(packtype, path, detail));
	}

	private void upload(ChatMessage message) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", user.getToken());
		params.put("keytype", KEYTYPE_CHAT);
		params.put("keyid", to_client_id);
		// Images (packtype "2") send duration 0, while voice and video send their seconds from
		// detail.
		params.put("duration", "2".equals(message.getdxpacktype()) ? "0" : message.getdxdetail());
		params.put("orderby", "0");
		params.put("content", "无");
		HashMap<String, String> files = new HashMap<String, String>();
		// At this point stanza still holds the local file path.
		files.put("temp_file", message.getStanza());
		// The task carries the message so the callbacks know which message to update.
		getNetWorker().executeTask(new FileUploadTask(params, files, message));
	}

	private void sendFailed(ChatMessage message) {
		// "0" is the failed state, which sendAgain later resets to "2".
		message.setIssend("0");
		chatDBClient.update(message);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
			ChatMessage message = ((FileUploadTask) netTask).message;
			@SuppressWarnings("unchecked")
			HemaArrayResult<String[]> result = (HemaArrayResult<String[]>) baseResult;
			// An empty list or an empty first address counts as a failed upload.
			if (result.getObjects().size() == 0 || isNull(result.getObjects().get(0)[0])) {
				sendFailed(message);
				break;
			}
			String[] urls = result.getObjects().get(0);
			// From here on stanza is the remote address, which makes sendAgain skip the upload
			// next time.
			message.setStanza(urls[0]);
			if ("2".equals(message.getdxpacktype())) {// 图片：大图网址
				// Images keep the large-image address in detail and fall back to the normal one
				// when the server gives none. Voice and video keep their duration there.
				message.setdxdetail(isNull(urls[1]) ? urls[0] : urls[1]);
			}
			// Saved before sending, so the stored copy has the address even if sending then fails.
			chatDBClient.update(message);
			send(message);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
			sendFailed(((FileUploadTask) netTask).message);
			XtomToastUtil.showShortToast(mContext, "文件上传失败，" + baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case FILE_UPLOAD:
			sendFailed(((FileUploadTask) netTask).message);
			XtomToastUtil.showShortToast(mContext, "文件上传失败，请稍后再试");
			break;
		default:
			break;
		}
	}

	/**
	 * 消息发送结果
	 */
	private class SendListener implements ChatSendListener {

		/**
		 * Every outcome writes the message back to the database with whatever status the chat
		 * layer left on it, then redraws the list.
		 */
		@Override
		public void noStart(ChatMessage chatMessage) {
			chatDBClient.update(chatMessage);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void failed(ChatMessage chatMessage) {
			chatDBClient.update(chatMessage);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void sucess(ChatMessage chatMessage) {
			chatDBClient.update(chatMessage);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void noConnect(ChatMessage chatMessage) {
			chatDBClient.update(chatMessage);
			adapter.notifyDataSetChanged();
			XtomToastUtil.showShortToast(mContext, "聊天服务器未连接，请稍后重发");
		}
	}

	/**
	 * 上传聊天文件（file_upload），返回 {"infor":[{"id": .., "imgurl": 文件网址, "imgurlbig": 大图网址}]}
	 */
	private static class FileUploadTask extends BaseNetTask {
		/**
		 * The same object that sits in messages, so updating it changes the visible row.
		 */
		private ChatMessage message;

		FileUploadTask(HashMap<String, String> params, HashMap<String, String> files,
				ChatMessage message) {
			super(BaseHttpInformation.FILE_UPLOAD, params, files);
			this.message = message;
		}

		@Override
		public Object parse(JSONObject jsonObject) throws DataParseException {
			return new HemaArrayResult<String[]>(jsonObject) {

				@Override
				public String[] parse(JSONObject jsonObject) throws DataParseException {
					try {
						// Each entry becomes {imgurl, imgurlbig}; the success callback reads only
						// the first entry.
						return new String[] { get(jsonObject, "imgurl"), get(jsonObject, "imgurlbig") };
					} catch (JSONException e) {
						throw new DataParseException(e);
					}
				}
			};
		}
	}

	// --------------------图片、视频-----------------------

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and captures send nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Camera photos and recorded video pass a file path. Album picks and picked videos pass a
		// content Uri that the task copies first.
		case REQUEST_CAMERA:
			new PrepareFileTask("2", null).execute(imageWay.getCameraImage());
			break;
		case REQUEST_ALBUM:
			if (data != null && data.getData() != null) {
				new PrepareFileTask("2", data.getData()).execute((String) null);
			}
			break;
		case REQUEST_RECORD_VIDEO:
			new PrepareFileTask("4", null).execute(videoPathByCamera);
			break;
		case REQUEST_VIDEO:
			if (data != null && data.getData() != null) {
				new PrepareFileTask("4", data.getData()).execute((String) null);
			}
			break;
		}
	}

	/**
	 * 准备要发送的图片（压缩）或视频（取时长），相册中的先复制到缓存目录
	 */
	private class PrepareFileTask extends AsyncTask<String, Void, String> {
		private String packtype;
		private Uri uri;
		/**
		 * Set on the background thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground has finished.
		 */
		private String duration = "0";

		PrepareFileTask(String packtype, Uri uri) {
			this.packtype = packtype;
			this.uri = uri;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("请稍候");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String path = params[0];
				String savedir = XtomFileUtil.getTempFileDir(mContext);
				if (uri != null) {
					// Picker content is copied to a real file in the temp directory, because
					// upload takes a path.
					path = copy(uri, savedir, "2".equals(packtype) ? ".jpg" : ".mp4");
				}
				// A missing path or a missing file, including a copy that found no stream, ends as
				// a null result.
				if (path == null || !new File(path).exists()) {
					return null;
				}
				if ("2".equals(packtype)) {
					// Images are compressed into savedir, and the returned path is the compressed
					// file.
					return XtomImageUtil.compressPictureWithSaveDir(path, 3000, 640, 100, savedir,
							mContext);
				}
				// Video only: the seconds are stored for the message detail and for the upload's
				// duration field.
				duration = String.valueOf(getDuration(path));
				return path;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String path) {
			cancelProgressDialog();
			if (path == null) {
				XtomToastUtil.showShortToast(mContext, "2".equals(packtype) ? "获取图片失败"
						: "获取视频失败");
				return;
			}
			sendFile(packtype, path, "2".equals(packtype) ? "" : duration);
		}
	}

	private String copy(Uri uri, String savedir, String suffix) throws IOException {
		File file = new File(savedir, XtomBaseUtil.getFileName() + suffix);
		InputStream in = getContentResolver().openInputStream(uri);
		// openInputStream can return null. The caller then treats the null path as a failure.
		if (in == null) {
			return null;
		}
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		return file.getPath();
	}

	/**
	 * 视频时长（秒）
	 */
	private int getDuration(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// The metadata gives milliseconds, rounded to the nearest second: 14600 gives 15 and
			// 14400 gives 14. Missing or unreadable metadata gives 0.
			return ms == null ? 0 : (int) Math.round(Long.parseLong(ms) / 1000.0);
		} catch (Exception e) {
			return 0;
		} finally {
			// Errors from release are ignored, so the duration computed above is still returned.
			try {
				retriever.release();
			} catch (Exception e) {
				// 忽略
			}
		}
	}

	// --------------------语音-----------------------

	private void startRecord() {
		try {
			mRecorder.startRecording();
		} catch (IOException e) {
			// Any IOException from the recorder is reported as a permission problem, and the label
			// is left unchanged.
			XtomToastUtil.showShortToast(mContext, "录音失败，请检查录音权限");
			return;
		}
		// From here the seconds label advances through RecordHandler.
		tvAudioDuring.setText("0''");
		ivDelete.setVisibility(View.VISIBLE);
	}

	/**
	 * 录音结束，发送
	 */
	private void stopRecord() {
		// Time is read before stopping and divided with truncation: 1900 gives 1.
		int second = mRecorder.getTime() / 1000;
		try {
			mRecorder.stopRecording();
		} catch (IOException e) {
			resetRecordView();
			XtomToastUtil.showShortToast(mContext, "录音时间太短");
			return;
		}
		String path = mRecorder.getFilePath();
		resetRecordView();
		// A recording under one second is discarded together with its file.
		if (second < 1) {
			XtomFileUtil.deleteFile(path);
			XtomToastUtil.showShortToast(mContext, "录音时间太短");
			return;
		}
		// Voice is packtype "3", with its length in seconds as detail.
		sendFile("3", path, String.valueOf(second));
	}

	/**
	 * 取消录音
	 */
	private void cancelRecord() {
		// The null check covers onDestroy after onCreate returned before creating the recorder.
		if (mRecorder != null && mRecorder.isRecording()) {
			try {
				mRecorder.stopRecording();
			} catch (IOException e) {
				// 录音太短，文件已删
			}
			XtomFileUtil.deleteFile(mRecorder.getFilePath());
		}
		if (tvAudioDuring != null) {
			resetRecordView();
		}
	}

	private void resetRecordView() {
		tvAudioDuring.setText("点击录音");
		ivDelete.setVisibility(View.INVISIBLE);
	}

	private static class RecordHandler extends Handler {
		private ChatPrivateActivity activity;

		RecordHandler(ChatPrivateActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Ticks act only while recording, so a tick that arrives after stopping changes
			// nothing.
			if (msg.what == TimeThread.ING && activity.mRecorder.isRecording()) {
				int second = msg.arg1 / 1000;
				// At VOICE_MAX seconds the recording is stopped and sent, exactly as a second
				// button press would do.
				if (second >= VOICE_MAX) {
					activity.stopRecord();
				} else {
					activity.tvAudioDuring.setText(second + "''");
				}
			}
		}
	}

	// --------------------表情-----------------------

	private class FaceOprateListener implements SelectFaceHelper.OnFaceOprateListener {

		@Override
		public void onFaceSelected(SpannableString spanEmojiStr) {
			if (null != spanEmojiStr) {
				// Inserts at the cursor rather than at the end.
				editor.getText().insert(editor.getSelectionStart(), spanEmojiStr);
			}
		}

		@Override
		public void onFaceDeleted() {
			int selection = editor.getSelectionStart();
			String text = editor.getText().toString();
			// When the character before the cursor is ']' and a '[' precedes it, the whole
			// bracketed run is deleted; otherwise one character is. Example: for "hi[ab]" with the
			// cursor at 6, start is 2, and deleting 2 to 6 leaves "hi".
			if (selection > 0) {
				String text2 = text.substring(selection - 1, selection);
				int start = text.lastIndexOf("[", selection - 1);
				if ("]".equals(text2) && start >= 0) {
					editor.getText().delete(start, selection);
				} else {
					editor.getText().delete(selection - 1, selection);
				}
			}
		}
	}
}
