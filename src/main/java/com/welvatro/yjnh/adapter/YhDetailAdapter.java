/*
 * Feeds one list section of the goods detail screen, with type choosing what the rows show: 1
 * loads goodsPath in a web view, 3 loads path_zl, 4 loads path, and 2 lists replies with avatar,
 * text, images and an optional merchant answer. getCount and isEmpty both switch on type. Whenever
 * isEmpty is true, getView returns the base class's empty view before it picks a holder. Holders
 * read the adapter's fields directly, so values from the setters take effect on the next getView.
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

/**
 * 义货详情界面
 */

public class YhDetailAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Selects the section: 1, 2, 3 or 4; any other value gives a count of zero.
	 */
	private int type = 1;
	private String goodsPath;
	private String path_zl;
	private String path;
	private ArrayList<Reply> replies;
	/**
	 * The reply button is shown only when this is true and a reply's seller flag is "0".
	 */
	private boolean isOwner = false;
	private OnJournalClickListener itemClickListener;

	public YhDetailAdapter(Context context, String goodsPath, String path_zl,
			ArrayList<Reply> replies, String path,int type) {
		super(context);
		this.mContext = context;
		this.goodsPath = goodsPath;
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


	public void setReplies(ArrayList<Reply> replies) {
		this.replies = replies;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Web sections always report one row. The reply section reports one row even with no replies,
	 * which gives the empty view a slot. For example, 3 replies give 3 and 0 replies give 1.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if(type==1||type==3){
			count = 1;
		}else if(type==2){
			count = replies.size()==0?1:replies.size();
		}else if(type==4){
			count = 1;
		}
		return count;
	}

	/**
	 * Decides emptiness from the data behind each type rather than from getCount. Type 1 is never
	 * empty, and types 3 and 4 are empty when their URL is null or empty. Type 2 is empty when
	 * replies is null or has no items.
	 */
	@Override
	public boolean isEmpty() {
		int count = 0;
		if(type==1){
			count = 1;
		}else if(type==3){
			count = TextUtils.isEmpty(path_zl)?0:1;
		}else if(type==2){
			count = replies==null?0:replies.size();
		}else if(type==4){
			count = TextUtils.isEmpty(path)?0:1;
		}
		return count==0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if(isEmpty()){
			return getEmptyView(viewGroup);
		}
		if(type==1){
			// Reuses the row only if it carries this type's tag. A row built for another type
			// lacks that key and is inflated afresh.
			if (convertView == null || convertView.getTag(R.id.TAG_DETAIL) == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_webview, viewGroup,false);
				ViewHolder1 holder = new ViewHolder1(convertView);
				convertView.setTag(R.id.TAG_DETAIL, holder);
			}
			ViewHolder1 holder = (ViewHolder1) convertView.getTag(R.id.TAG_DETAIL);
			holder.setDatas(i);
		}else if(type==3){
			if (convertView == null || convertView.getTag(R.id.TAG_ZL) == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_webview, null);
				ViewHolder3 holder = new ViewHolder3(convertView);
				convertView.setTag(R.id.TAG_ZL, holder);
			}
			ViewHolder3 holder = (ViewHolder3) convertView.getTag(R.id.TAG_ZL);
			holder.setDatas(i);
		}else if(type==2){
			if (convertView == null || convertView.getTag(R.id.TAG_REPLY) == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_production_reply, viewGroup,false);
				ViewHolder2 holder = new ViewHolder2(convertView);
				convertView.setTag(R.id.TAG_REPLY,holder);
			}
			ViewHolder2 holder = (ViewHolder2) convertView.getTag(R.id.TAG_REPLY);
			holder.setDatas(i);
		}else if(type == 4){
			if (convertView == null || convertView.getTag(R.id.TAG_PARAMS) == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_params, null);
				ViewHolder4 holder = new ViewHolder4(convertView);
				convertView.setTag(R.id.TAG_PARAMS, holder);
			}
			ViewHolder4 holder = (ViewHolder4) convertView.getTag(R.id.TAG_PARAMS);
			holder.setDatas(i);
		}
		return convertView;
	}

	class ViewHolder1{
		@Bind(R.id.webview)
		WebView webView;

		public ViewHolder1(View view){
			ButterKnife.bind(this,view);
			BaseUtil.initWebview(webView);
		}

		private void setDatas(int position) {
			webView.loadUrl(goodsPath);
		}
	}

	class ViewHolder2{
		@Bind(R.id.iv_avatar)ImageView ivAvatar;
		@Bind(R.id.tv_name)TextView tvName;
		@Bind(R.id.tv_date)TextView tvDate;
		@Bind(R.id.iv_reply)ImageView ivReply;
		@Bind(R.id.tv_reply)TextView tvReply;
		@Bind(R.id.image_grid)ImageGridView imageGrid;
		@Bind(R.id.tv_merchant_date)TextView tvMerchantDate;
		@Bind(R.id.tv_merchant_reply)TextView tvMerchantReply;
		@Bind(R.id.layout_merchant_reply)LinearLayout layoutMerchantReply;
		@Bind(R.id.line_merchant_reply)View lineMerchantReply;
		/**
		 * Stays -1 until setDatas runs, so clicks on a row that has not yet been bound are
		 * ignored.
		 */
		int position = -1;
		AddImageAdapter imageAdapter;
		ArrayList<ImgItemsBean> replyImgs = new ArrayList<>();

		ViewHolder2(View view){
			ButterKnife.bind(this,view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(itemClickListener!=null&&position!=-1){
						itemClickListener.OnItemClickListener(position);
					}
				}
			});
			ivReply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(itemClickListener!=null&&position!=-1){
						itemClickListener.OnCommentClickListener(position);
					}
				}
			});
		}
		/**
		 * Records the index for the click listeners, then fills the row from replies at that
		 * index.
		 */
		private void setDatas(int i) {
			this.position = i;
			Reply reply = replies.get(i);
			ImageUtils.loadAvatar(mContext,reply.getAvatar(),ivAvatar);
			tvName.setText(reply.getNickname());
			tvDate.setText(HemaUtil.transTimeChat(reply.getRegdate()));
			tvReply.setText(reply.getContent());
			// Refills the same list instead of replacing it, because the image adapter created in
			// refreshImages keeps a reference to this list.
			replyImgs.clear();
			replyImgs.addAll(reply.getItems());
			refreshImages();

			String flag = reply.getSellerflag();
			// Expects the seller flag to be non-null. When it is "1", the first child reply must
			// exist, and it is shown as the merchant's answer.
			if(flag.equals("1")){
				layoutMerchantReply.setVisibility(View.VISIBLE);
				Reply.ReplyChild childReply = reply.getChilds().get(0);
				tvMerchantDate.setText(HemaUtil.transTimeChat(childReply.getRegdate()));
				tvMerchantReply.setText(childReply.getContent());
			}else{
				layoutMerchantReply.setVisibility(View.GONE);
			}

			// The reply button appears only to the owner, and only for replies flagged "0", which
			// are the ones not showing a merchant answer.
			if(isOwner&&flag.equals("0")){
				ivReply.setVisibility(View.VISIBLE);
			}else{
				ivReply.setVisibility(View.GONE);
			}
		}


		/**
		 * Builds the grid adapter once per holder, with the delete and add buttons off. Later
		 * calls only notify it, since replyImgs already holds the new reply's images.
		 */
		private void refreshImages() {
			if(imageAdapter ==null){
				imageAdapter = new AddImageAdapter(mContext,replyImgs);
				imageGrid.setAdapter(imageAdapter);
				imageAdapter.setShowDelete(false);
				imageAdapter.setShowAdd(false);
				imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
					@Override
					public void onImageClickListener(int position) {
						// Rebuilds the full image list on every tap, so the large-image screen
						// gets all of this reply's images and not just the tapped one.
						ArrayList<Img> imgs=new ArrayList<>();
						Img img;
						for(int i=0;i<replyImgs.size();i++){
							ImgItemsBean item=replyImgs.get(i);
							String path_detail=item.getImgurl();
							img=new Img(path_detail);
							imgs.add(img);
						}
						Intent intent=new Intent();
						intent.setClass(mContext, ShowLargeImageActivity.class);
						intent.putExtra("imgs",imgs);
						// Sends the tapped index plus one, so tapping the first image sends 1.
						intent.putExtra("position",position + 1);
						mContext.startActivity(intent);
					}

					@Override
					public void onDeleteClickListener(int postion, ImgItemsBean imageItem) {

					}
				});
			}else{
				imageAdapter.notifyDataSetChanged();
			}
		}
	}
	class ViewHolder3{
		@Bind(R.id.webview)
		WebView webView;

		public ViewHolder3(View view){
			ButterKnife.bind(this,view);
			BaseUtil.initWebview(webView);
		}

		private void setDatas(int position) {
			webView.loadUrl(path_zl);
		}
	}
	class ViewHolder4{
		@Bind(R.id.webview)
		WebView webview;

		public ViewHolder4(View view){
			ButterKnife.bind(this,view);
			BaseUtil.initWebview(webview);
		}

		private void setDatas(int position) {
			webview.loadUrl(path);
		}
	}
}
