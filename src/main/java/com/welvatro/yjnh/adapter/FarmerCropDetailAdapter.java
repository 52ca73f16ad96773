/*
 * Feeds a detail-page list whose rows depend on the int type: type 1 stacks all images in one HTML
 * page inside a WebView, type 2 shows one row per reply with avatar, text, image grid and an
 * optional merchant answer, and types 3 and 4 load the URLs path_zl and path into a WebView.
 * getView first asks isEmpty, which measures the data behind the current type, and returns the
 * base adapter's empty view when nothing is there. Otherwise it reuses convertView only when that
 * view carries a holder under the current type's own tag key, and inflates a new row when it does
 * not. The setters replace data or type without redrawing, so the list has to be refreshed after
 * calling them.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ShowLargeImageActivity;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.listener.OnJournalClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ImageGridView;

import java.util.ArrayList;

public class FarmerCropDetailAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ImgItemsBean> images;
	/**
	 * path_zl is the page loaded for type 3, and path is the page loaded for type 4.
	 */
	private String path_zl;
	private String path;
	private ArrayList<Reply> replies;
	private OnJournalClickListener itemClickListener;
	/**
	 * Type 1 is the image page, 2 the replies, 3 and 4 web pages; any other value gives zero rows.
	 */
	private int type = 1;
	/**
	 * Together with a reply's sellerflag of "0", this decides whether the reply icon is shown.
	 */
	private boolean isOwner = false;

	public FarmerCropDetailAdapter(Context mContext,
			ArrayList<ImgItemsBean> images, String path_zl,
			ArrayList<Reply> replies, String path, int type) {
		super(mContext);
		this.mContext = mContext;
		this.images = images;
		this.path_zl = path_zl;
		this.replies = replies;
		this.path = path;
		this.type = type;
	}

	public void setOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}

	public void setItemClickListener(OnJournalClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setImages(ArrayList<ImgItemsBean> images) {
		this.images = images;
	}

	public void setReplies(ArrayList<Reply> replies) {
		this.replies = replies;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Types 1, 3 and 4 give one row, holding either the content or the empty view. Type 2 gives
	 * one row per reply, or one row for the empty view when there are none, so replies must not be
	 * null for type 2.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (type == 1 || type == 3) {
			count = 1;
		} else if (type == 2) {
			if (replies.size() == 0) {
				// one row for the empty view
				count = 1;
			} else {
				count = replies.size();
			}
		} else if (type == 4) {
			count = 1;
		}
		return count;
	}

	/**
	 * Counts the data for the current type: the images for 1, the replies for 2, and 1 or 0 for a
	 * present or blank URL for 3 and 4. For example, type 3 with a null path_zl gives length 0 and
	 * so reports empty; an unknown type also reports empty.
	 */
	@Override
	public boolean isEmpty() {
		boolean empty = true;
		int length = 0;
		if (type == 1) {
			length = images == null ? 0 : images.size();
		} else if (type == 3) {
			length = TextUtils.isEmpty(path_zl) ? 0 : 1;
		} else if (type == 2) {
			length = replies == null ? 0 : replies.size();
		} else if (type == 4) {
			length = TextUtils.isEmpty(path) ? 0 : 1;
		}
		empty = length == 0;
		return empty;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// When the source is empty, every row becomes the empty view, so type 2 with no replies
		// shows it in the single row that getCount reports.
		if (isEmpty()) {
			convertView = getEmptyView(parent);
		} else {

			// Each type stores its holder under a different tag key, so a recycled row of another
			// type returns null from getTag and is replaced by a fresh inflation.
			if (type == 1) {
				// 图片详情
				ViewHolder1 holder = null;
				if (convertView == null
						|| (holder = (ViewHolder1) convertView
								.getTag(R.id.TAG_DETAIL)) == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_custom_detail_image, parent, false);
					holder = new ViewHolder1(convertView);
					convertView.setTag(R.id.TAG_DETAIL, holder);
				}
				holder.setDatas(position);
			} else if (type == 3) {
				// 种类简介
				ViewHolder3 holder = null;
				if (convertView == null
						|| (holder = (ViewHolder3) convertView
								.getTag(R.id.TAG_ZL)) == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_webview, null);
					holder = new ViewHolder3(convertView);
					convertView.setTag(R.id.TAG_ZL, holder);
				}
				holder.setDatas(position);
			} else if (type == 2) {
				// 生产信息
				ViewHolder2 holder = null;
				if (convertView == null
						|| (holder = (ViewHolder2) convertView
								.getTag(R.id.TAG_REPLY)) == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_production_reply, parent, false);
					holder = new ViewHolder2(convertView);
					convertView.setTag(R.id.TAG_REPLY, holder);
				}
				holder.setDatas(position);
			} else if (type == 4){
				ViewHolder4 holder = null;
				if (convertView == null
						|| (holder = (ViewHolder4) convertView
								.getTag(R.id.TAG_PARAMS)) == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_params, null);
					holder = new ViewHolder4(convertView);
					convertView.setTag(R.id.TAG_PARAMS, holder);
				}
				holder.setDatas(position);
			}
		}
		return convertView;
	}

	/**
	 * Shows every entry of images in list order inside one WebView, whatever the row position.
	 */
	class ViewHolder1 {
		@Bind(R.id.webview)
		WebView webview;

		public ViewHolder1(View view) {
			ButterKnife.bind(this, view);

			BaseUtil.initWebview(webview);
		}

		int position;

		private void setDatas(int position) {
			this.position = position;

			// By this point isEmpty has already ruled out a null or empty images list. The page
			// gets one full-width img tag per image, using its big URL, each followed by a line
			// break, so three images give three stacked tags.
			StringBuilder sb = new StringBuilder();
			sb.append("<html>\n" + "	<head>\n"
					+ "		<meta charset=\"utf-8\" />\n" + "		<title></title>\n"
					+ "	</head>\n" + "	<body>\n");
			for (ImgItemsBean image : images) {
				sb.append("<img src=\"");
				sb.append(image.getImgurlbig());
				sb.append("\" width=\"100%\"/>\n" + "		<br />");
			}
			sb.append("	</body>\n" + "</html>");

			webview.loadDataWithBaseURL(null, sb.toString(), "text/html",
					"utf-8", null);
		}
	}

	/**
	 * Holds one reply row; position starts at -1, so clicks that arrive before setDatas are
	 * ignored.
	 */
	class ViewHolder2 {
		@Bind(R.id.iv_avatar)
		ImageView ivAvatar;
		@Bind(R.id.tv_name)
		TextView tvName;
		@Bind(R.id.tv_date)
		TextView tvDate;
		@Bind(R.id.iv_reply)
		ImageView ivReply;
		@Bind(R.id.tv_reply)
		TextView tvReply;
		@Bind(R.id.image_grid)
		ImageGridView imageGrid;
		@Bind(R.id.tv_merchant_date)
		TextView tvMerchantDate;
		@Bind(R.id.tv_merchant_reply)
		TextView tvMerchantReply;
		@Bind(R.id.layout_merchant_reply)
		LinearLayout layoutMerchantReply;
		@Bind(R.id.line_merchant_reply)
		View lineMerchantReply;

		public ViewHolder2(View view) {
			ButterKnife.bind(this, view);
			// A tap on the whole row reports its position as an item click, while a tap on the
			// reply icon reports it as a comment click.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (itemClickListener != null && position != -1) {
						itemClickListener.OnItemClickListener(position);
					}
				}
			});

			ivReply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (itemClickListener != null && position != -1) {
						itemClickListener.OnCommentClickListener(position);
					}
				}
			});
		}

		private AddImageAdapter imageAdapter;
		private ArrayList<ImgItemsBean> replyImgs = new ArrayList<ImgItemsBean>();
		int position = -1;

		private void setDatas(int position) {
			this.position = position;
			Reply reply = replies.get(position);
			ImageUtils.loadAvatar(mContext, reply.getAvatar(), ivAvatar);
			tvName.setText(reply.getNickname());
			tvDate.setText(HemaUtil.transTimeChat(reply.getRegdate()));
			tvReply.setText(reply.getContent());

			// The list is cleared and refilled instead of reassigned, and refreshImages then
			// updates the grid adapter that already exists.
			replyImgs.clear();
			replyImgs.addAll(reply.getItems());
			refreshImages();
			// A sellerflag of "1" fills the merchant block from the first child reply, so such a
			// reply must carry at least one child; any other value hides the block. sellerflag
			// itself must not be null.
			String sellerflag = reply.getSellerflag();
			if (sellerflag.equals("1")) {
				// 显示商家回复
				layoutMerchantReply.setVisibility(View.VISIBLE);
				Reply.ReplyChild child = reply.getChilds().get(0);
				tvMerchantDate.setText(HemaUtil.transTimeChat(child.getRegdate()));
				tvMerchantReply.setText(child.getContent());

			} else {
				layoutMerchantReply.setVisibility(View.GONE);
			}
			
			// The reply icon appears only when the viewer owns the record and the reply has
			// sellerflag "0".
			if(isOwner&&sellerflag.equals("0")){
				//当前为种养信息查看者本人
				ivReply.setVisibility(View.VISIBLE);
			}else{
				ivReply.setVisibility(View.GONE);
			}

		}

		/**
		 * The first call creates the grid adapter in read-only mode, with no add or delete
		 * controls; later calls, after the row is reused for another reply, only notify it of the
		 * refilled list.
		 */
		private void refreshImages() {
			if (imageAdapter == null) {
				imageAdapter = new AddImageAdapter(mContext, replyImgs);
				imageGrid.setAdapter(imageAdapter);
				imageAdapter.setShowDelete(false);
				imageAdapter.setShowAdd(false);
				imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {

					@Override
					public void onImageClickListener(int position) {
						// Opens the large-image viewer with all of this reply's images, built from
						// each item's normal URL, and a position one above the tapped index, so a
						// tap on index 0 sends 1.
						ArrayList<Img> imgs = new ArrayList<Img>();
						for (int i = 0; i < replyImgs.size(); i++) {
							ImgItemsBean item = replyImgs.get(i);
							String imgurl_detail = item.getImgurl();
							Img img = new Img(imgurl_detail);
							imgs.add(img);
						}
						Intent intent = new Intent();
						intent.setClass(mContext, ShowLargeImageActivity.class);
						intent.putExtra("imgs", imgs);
						intent.putExtra("position", position + 1);
						mContext.startActivity(intent);
					}

					@Override
					public void onDeleteClickListener(int position,
							ImgItemsBean imageItem) {

					}

				});
			} else {
				imageAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Loads path_zl into its WebView; the position is not used.
	 */
	class ViewHolder3 {
		@Bind(R.id.webview)
		WebView webView;

		public ViewHolder3(View view) {
			ButterKnife.bind(this, view);
			BaseUtil.initWebview(webView);
		}

		private void setDatas(int position) {
			webView.loadUrl(path_zl);
		}
	}

	/**
	 * Loads path into its WebView; the position is not used.
	 */
	class ViewHolder4 {
		@Bind(R.id.webview)
		WebView webview;

		public ViewHolder4(View view) {
			ButterKnife.bind(this, view);
			BaseUtil.initWebview(webview);
		}

		private void setDatas(int position) {
			webview.loadUrl(path);
		}
	}
}
