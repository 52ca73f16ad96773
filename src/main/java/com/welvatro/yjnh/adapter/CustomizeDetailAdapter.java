/*
 * Feeds a list with one of four row kinds, picked by type: a single web view of all detail images
 * (1), additions (2), replies (3) or journal posts (4). getCount and isEmpty read the list that
 * matches type. getView returns the base class's empty view when that list is empty; otherwise it
 * reuses or inflates that type's layout and passes the position to the matching holder's setDatas.
 * The holders read the adapter's lists, context, isOwner flag and two listeners, and report clicks
 * with the position they last bound. Tapping an image in any grid opens ShowLargeImageActivity
 * with the full-size URLs.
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

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ShowLargeImageActivity;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.CustomAddition;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.listener.OnJournalClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ImageGridView;

import java.util.ArrayList;

public class CustomizeDetailAdapter extends BaseAdapter{

	private Context mContext;
	private ArrayList<ImgItemsBean> images;
	private ArrayList<CustomAddition> additions;
	private ArrayList<Reply> replies;
	private ArrayList<Blog> journals;
	private OnItemClickListener itemClickListener;
	private OnJournalClickListener onJournalClickListener;
	/**
	 * Selects the row kind: 1 detail images, 2 additions, 3 replies, 4 journals; any other value
	 * yields zero rows from getCount.
	 */
	private int type = 1;
	/**
	 * Read only by reply rows: the reply button shows when this is true and the reply's seller
	 * flag is 0.
	 */
	private boolean isOwner = false;
	/**
	 * The lists are stored as given. getCount calls size() on the list for the current type, so
	 * that list must be non-null whenever the adapter is counted.
	 */
	public CustomizeDetailAdapter(Context mContext,
								  ArrayList<ImgItemsBean> images,
								  ArrayList<CustomAddition> additions,
								  ArrayList<Reply> replies,
								  ArrayList<Blog> journals, int type) {
		super(mContext);
		this.mContext = mContext;
		this.images = images;
		this.additions = additions;
		this.replies = replies;
		this.journals = journals;
		this.type = type;
	}
	public void setOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}
	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setOnJournalClickListener(OnJournalClickListener onJournalClickListener) {
		this.onJournalClickListener = onJournalClickListener;
	}

	public OnJournalClickListener getOnJournalClickListener() {
		return onJournalClickListener;
	}

	/**
	 * These setters only replace references and make no notify call, so shown rows change only
	 * when the list asks for views again.
	 */
	public void setImages(ArrayList<ImgItemsBean> images) {
		this.images = images;
	}

	public void setAdditions(ArrayList<CustomAddition> additions) {
		this.additions = additions;
	}

	public void setReplies(ArrayList<Reply> replies) {
		this.replies = replies;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		// Type 1 always has one row, the web view that holds every image. For the other types an
		// empty list still yields one row, so the empty view has a place: 0 additions give 1 row,
		// 3 additions give 3.
		if(type == 1){
			return 1;
		}else if(type == 2){
			return additions.size() == 0 ? 1: additions.size();
		}else if(type == 3){
			return replies.size() == 0 ? 1 : replies.size();
		}else if(type == 4){
			return journals.size() == 0 ? 1 : journals.size();
		}
		return 0;
	}

	public void setJournals(ArrayList<Blog> journals) {
		this.journals = journals;
	}

	@Override
	public boolean isEmpty() {
		// Unlike getCount, this tolerates null lists and checks images for type 1. An unknown type
		// leaves size at 0 and counts as empty.
		int size = 0;
		if(type == 1) size = images == null ? 0 : images.size();
		else if(type == 2) size = additions == null ? 0 : additions.size();
		else if(type == 3) size = replies == null ? 0 : replies.size();
		else if(type == 4) size = journals == null ? 0 : journals.size();
		return size == 0;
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
		// This check runs first, so with an empty list the single row from getCount becomes the
		// base class's empty view and no holder is built.
		if(isEmpty())return getEmptyView(parent);
		if(type == 1) {
			ViewHolder1 holder;
			if (convertView!=null){
				// Each type stores its holder under its own tag id. A recycled view from another
				// row kind, or the empty view, lacks this tag and is replaced by a fresh layout
				// instead of being cast to the wrong holder.
				if(convertView.getTag(R.id.TAG_DETAIL)!=null){
					holder = (ViewHolder1) convertView.getTag(R.id.TAG_DETAIL);
				}else{
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_custom_detail_image, parent, false);
					holder = new ViewHolder1(convertView);
					convertView.setTag(R.id.TAG_DETAIL,holder);
				}
			}else{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_custom_detail_image, parent, false);
				holder = new ViewHolder1(convertView);
				convertView.setTag(R.id.TAG_DETAIL,holder);
			}
			holder.setDatas(position);
		}else if (type == 2){
			ViewHolder2 holder;
			if (convertView!=null){
				// Same reuse rule under TAG_ADDITION: after setType changes from 3 to 2, a
				// recycled reply row is inflated again as an addition row.
				if(convertView.getTag(R.id.TAG_ADDITION)!=null){
					holder = (ViewHolder2) convertView.getTag(R.id.TAG_ADDITION);
				}else{
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_custom_detail_addition, parent, false);
					holder = new ViewHolder2(convertView);
					convertView.setTag(R.id.TAG_ADDITION,holder);
				}
			}else{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_custom_detail_addition, parent, false);
				holder = new ViewHolder2(convertView);
				convertView.setTag(R.id.TAG_ADDITION,holder);
			}
			holder.setDatas(position);
		}else if(type == 3){
			ViewHolder3 holder;
			if (convertView!=null){
				if(convertView.getTag(R.id.TAG_REPLY)!=null){
					holder = (ViewHolder3) convertView.getTag(R.id.TAG_REPLY);
				}else{
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_production_reply, parent, false);
					holder = new ViewHolder3(convertView);
					convertView.setTag(R.id.TAG_REPLY,holder);
				}
			}else{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_production_reply, parent, false);
				holder = new ViewHolder3(convertView);
				convertView.setTag(R.id.TAG_REPLY,holder);
			}
			holder.setDatas(position);
		}else if(type == 4){
			ViewHolder4 holder;
			if (convertView!=null){
				if(convertView.getTag(R.id.TAG_JOURNAL)!=null){
					holder = (ViewHolder4) convertView.getTag(R.id.TAG_JOURNAL);
				}else{
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_journal, parent, false);
					holder = new ViewHolder4(convertView);
					convertView.setTag(R.id.TAG_JOURNAL,holder);
				}
			}else{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_journal, parent, false);
				holder = new ViewHolder4(convertView);
				convertView.setTag(R.id.TAG_JOURNAL,holder);
			}
			holder.setDatas(position);
		}
		return convertView;
	}

	/**
	 * Renders every image of the detail in one web view row; the holder is created once per
	 * inflated layout.
	 */
	class ViewHolder1{

		@Bind(R.id.webview)
		WebView webview;

		int position;

		ViewHolder1(View v){
			ButterKnife.bind(this, v);
			// Web view settings are applied once per layout here, not on every bind.
			BaseUtil.initWebview(webview);
		}

		private void setDatas(int position){
			this.position = position;
			// Builds a minimal HTML page with one full-width img tag per image, each followed by a
			// line break; two images give two img tags stacked vertically.
			StringBuilder sb = new StringBuilder();
			sb.append("<html>\n" +
					"\t<head>\n" +
					"\t\t<meta charset=\"utf-8\" />\n" +
					"\t\t<title></title>\n" +
					"\t</head>\n" +
					"\t<body>\n");
			for(ImgItemsBean image : images){
				sb.append("<img src=\"");
				// htmlEncode escapes quotes and ampersands, so a URL cannot close the src
				// attribute early; String.valueOf turns a null URL into the text "null".
				sb.append(TextUtils.htmlEncode(String.valueOf(image.getImgurlbig())));
				sb.append("\" width=\"100%\"/>\n" +
						"\t\t<br />");
			}
			sb.append("\t</body>\n" +
					"</html>");
			// The whole page is rebuilt and reloaded on every bind, with no base URL and UTF-8
			// text.
			webview.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
		}
	}

	/**
	 * Shows one addition: price, content, cover image, checked icon and a grid of its images. The
	 * whole row is clickable.
	 */
	class ViewHolder2{
		@Bind(R.id.tv_price) TextView tvPrice;
		@Bind(R.id.tv_content) TextView tvContent;
		@Bind(R.id.iv_bkg) ImageView iv_bkg;
		@Bind(R.id.tv_select) ImageView tv_select;
		@Bind(R.id.image_grid) ImageGridView imageGridView;
		/**
		 * Stays -1 until the first setDatas, so a click before any bind is ignored.
		 */
		int position = -1;
		AddImageAdapter imageAdapter;
		/**
		 * Refilled in place on each bind; the grid adapter and the preview click handler both read
		 * this same list.
		 */
		ArrayList<ImgItemsBean> additonImg = new ArrayList<>();
		ViewHolder2(View v){
			ButterKnife.bind(this, v);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at click time, so a recycled holder reports the row it
					// currently shows.
					if(itemClickListener!=null&&position!=-1){
						itemClickListener.onClickListener(position);
					}
				}
			});
		}

		private void setDatas(int position){
			this.position = position;
			// The price gets the ¥ sign as a prefix; the row reads additions again by position for
			// each field.
			tvPrice.setText("¥"+ uuUtils.formatAfterDot2(additions.get(position).getPrice()));
			tvContent.setText(additions.get(position).getContent());
			additonImg.clear();
			additonImg.addAll(additions.get(position).getImgItems());
			// The first image's thumbnail URL becomes the cover image; an addition with no images
			// passes an empty path instead.
			String firstPath = "";
			if(additonImg.size()>0){
				firstPath = additonImg.get(0).getImgurl();
			}
			ImageUtils.loadSmalImage(mContext,firstPath,iv_bkg);
			refreshImages();
			if (additions.get(position).isChecked()){
				tv_select.setImageResource(R.mipmap.icon_choice_selected);
			}else{
				tv_select.setImageResource(R.mipmap.icon_choice_default);
			}
		}

		/**
		 * The grid adapter is created on the first bind with delete and add hidden. Later binds
		 * only notify it after the list was refilled, so the grid keeps a single adapter per
		 * holder.
		 */
		private void refreshImages() {
			if(imageAdapter==null){
				imageAdapter = new AddImageAdapter(mContext, additonImg);
				imageGridView.setAdapter(imageAdapter);
				imageAdapter.setShowDelete(false);
				imageAdapter.setShowAdd(false);
				imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
					@Override
					public void onImageClickListener(int clickPosition) {
						// The preview list holds the full-size URL of every image in this row, not
						// just the tapped one.
						ArrayList<Img> imgs = new ArrayList<Img>();
						for (int i = 0; i <additonImg.size(); ++i) {
							ImgItemsBean item = additonImg.get(i);
							String imgurl_detail = item.getImgurlbig();
							Img img = new Img(imgurl_detail);
							imgs.add(img);
						}
						Intent intent = new Intent();
						intent.setClass(mContext, ShowLargeImageActivity.class);
						intent.putExtra("imgs", imgs);
						// The start index is sent one-based: tapping the first image (index 0)
						// sends 1.
						intent.putExtra("position", clickPosition + 1);
						mContext.startActivity(intent);
					}

					@Override
					public void onDeleteClickListener(int deletePosition, ImgItemsBean imageItem) {

					}
				});
			}else{
				imageAdapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Shows one reply with avatar, name, time, text and images, plus the seller's answer when
	 * there is one. Only the reply button forwards clicks, not the whole row.
	 */
	class ViewHolder3{
		@Bind(R.id.iv_avatar) ImageView ivAvatar;
		@Bind(R.id.iv_reply) ImageView ivReply;
		@Bind(R.id.tv_name) TextView tvName;
		@Bind(R.id.tv_date) TextView tvDate;
		@Bind(R.id.tv_reply) TextView tvReply;
		@Bind(R.id.image_grid)
		ImageGridView imageGrid;
		@Bind(R.id.line_merchant_reply)
		View lineMerchantReply;
		@Bind(R.id.layout_merchant_reply)
		LinearLayout layoutMerchantReply;
		@Bind(R.id.tv_merchant_date)
		TextView tvMerchantDate;
		@Bind(R.id.tv_merchant_reply)
		TextView tvMerchantReply;

		int position = -1;
		AddImageAdapter imageAdapter;
		ArrayList<ImgItemsBean> replyImgs = new ArrayList<>();

		ViewHolder3(View view){
			ButterKnife.bind(this,view);
			ivReply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(itemClickListener!=null&&position!=-1){
						itemClickListener.onClickListener(position);
					}
				}
			});
		}

		private void setDatas(int position){
			this.position = position;
			Reply reply = replies.get(position);
			ImageUtils.loadAvatar(mContext, reply.getAvatar(), ivAvatar);
			tvName.setText(reply.getNickname());
			tvDate.setText(HemaUtil.transTimeChat(reply.getRegdate()));
			tvReply.setText(reply.getContent());
			// The reply's images are copied into the holder's list before refreshImages, which
			// reads that list.
			replyImgs.clear();
			replyImgs.addAll(reply.getItems());
			refreshImages();

			String sellerflag = reply.getSellerflag();
			// Seller flag "1" shows the merchant block, filled from the first child reply's time
			// and text; any other value hides the block.
			if (sellerflag.equals("1")) {
				layoutMerchantReply.setVisibility(View.VISIBLE);
				Reply.ReplyChild child = reply.getChilds().get(0);
				tvMerchantDate.setText(HemaUtil.transTimeChat(child.getRegdate()));
				tvMerchantReply.setText(child.getContent());
			} else {
				layoutMerchantReply.setVisibility(View.GONE);
			}

			// The reply button appears only for the owner on replies whose seller flag is "0".
			// Flag "1", or a viewer who is not the owner, hides it.
			if (isOwner && sellerflag.equals("0")) {
				ivReply.setVisibility(View.VISIBLE);
			} else {
				ivReply.setVisibility(View.GONE);
			}
		}

		private void refreshImages() {
			if(imageAdapter==null){
				imageAdapter = new AddImageAdapter(mContext, replyImgs);
				imageGrid.setAdapter(imageAdapter);
				imageAdapter.setShowDelete(false);
				imageAdapter.setShowAdd(false);
				imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
					@Override
					public void onImageClickListener(int clickPosition) {
						ArrayList<Img> imgs = new ArrayList<Img>();
						// Same preview flow as the addition rows, built from this reply's images.
						for (int i = 0; i <replyImgs.size(); ++i) {
							ImgItemsBean item = replyImgs.get(i);
							String imgurl_detail = item.getImgurlbig();
							Img img = new Img(imgurl_detail);
							imgs.add(img);
						}
						Intent intent = new Intent();
						intent.setClass(mContext, ShowLargeImageActivity.class);
						intent.putExtra("imgs", imgs);
						intent.putExtra("position", clickPosition + 1);
						mContext.startActivity(intent);
					}

					@Override
					public void onDeleteClickListener(int deletePosition, ImgItemsBean imageItem) {

					}
				});
			}else{
				imageAdapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Shows one journal post with three click targets: the row, the comment count and the like
	 * count. Each one forwards the bound position to onJournalClickListener.
	 */
	class ViewHolder4{
		@Bind(R.id.tv_release_date) TextView tvReleaseDate;
		@Bind(R.id.tv_content) TextView tvContent;
		@Bind(R.id.tv_zan_count) TextView tvZanCount;
		@Bind(R.id.tv_comment_count) TextView tvCommentCount;
		@Bind(R.id.layout_zan) LinearLayout layoutZan;
		@Bind(R.id.layout_comment) LinearLayout layoutComment;
		@Bind(R.id.image_grid) ImageGridView imageGrid;

		int position = -1;
		AddImageAdapter imageAdapter;
		ArrayList<ImgItemsBean> additonImg = new ArrayList<>();

		ViewHolder4(View v) {
			ButterKnife.bind(this, v);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onJournalClickListener != null && position != -1){
						onJournalClickListener.OnItemClickListener(position);
					}
				}
			});
			// The count views get their own listeners, so a tap on them reaches
			// OnCommentClickListener or OnZanClickListener and not the row's handler.
			tvCommentCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onJournalClickListener != null && position != -1){
						onJournalClickListener.OnCommentClickListener(position);
					}
				}
			});
			tvZanCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onJournalClickListener != null && position != -1){
						onJournalClickListener.OnZanClickListener(position);
					}
				}
			});
		}

		private void setDatas(int position){
			this.position = position;
			Blog blog = journals.get(position);
			// The release text is the formatted time, then four spaces, then 发布.
			tvReleaseDate.setText(HemaUtil.transTimeChat(blog.getRegdate()) + "    发布");
			tvContent.setText(blog.getContent());
			tvZanCount.setText(blog.getGoodcount());
			// Goodflag "1" puts the orange thumbs-up to the left of the like count; any other
			// value puts the grey one there.
			if (blog.getGoodflag().equals("1")){
				tvZanCount.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.thumbs_up_orange),null,null,null);
			}else{
				tvZanCount.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.thumbs_up_grey),null,null,null);
			}
			tvCommentCount.setText(journals.get(position).getReplycount());
			// Images are refilled in place before refreshImages, which relies on this list for
			// both the grid and the preview.
			additonImg.clear();
			additonImg.addAll(journals.get(position).getImgItems());
			refreshImages();
		}

		private void refreshImages() {
			if(imageAdapter==null){
				imageAdapter = new AddImageAdapter(mContext, additonImg);
				imageGrid.setAdapter(imageAdapter);
				imageAdapter.setShowDelete(false);
				imageAdapter.setShowAdd(false);
				imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
					@Override
					public void onImageClickListener(int clickPosition) {
						// Same preview flow as the other rows, built from this post's full-size
						// image URLs.
						ArrayList<Img> imgs = new ArrayList<Img>();
						for (int i = 0; i <additonImg.size(); ++i) {
							ImgItemsBean item = additonImg.get(i);
							String imgurl_detail = item.getImgurlbig();
							Img img = new Img(imgurl_detail);
							imgs.add(img);
						}
						Intent intent = new Intent();
						intent.setClass(mContext, ShowLargeImageActivity.class);
						intent.putExtra("imgs", imgs);
						intent.putExtra("position", clickPosition + 1);
						mContext.startActivity(intent);
					}

					@Override
					public void onDeleteClickListener(int deletePosition, ImgItemsBean imageItem) {

					}
				});
			}else{
				imageAdapter.notifyDataSetChanged();
			}
		}
	}
}
