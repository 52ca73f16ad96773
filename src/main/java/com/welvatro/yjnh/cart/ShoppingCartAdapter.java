/*
 * Shows a flat list of cart items in a RecyclerView. It draws a shop header wherever the seller
 * changes from the previous item, and a single placeholder row when the list is empty. Each row
 * forwards item checks, shop-header taps, quantity changes, swipe deletes and item taps to the
 * listener set through setListener. The adapter never changes the items itself, so the owner must
 * update the list, pass it in with setCartChildren and notify the adapter. Open swipe rows are
 * tracked in mOpenedSil, so opening one closes any other.
 */
package com.welvatro.yjnh.cart;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.EmptyViewHolder;
import com.welvatro.yjnh.bean.Cart;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.NumberSelectorLayout;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private Context mContext;
	private ArrayList<Cart.ChildItem> cartChildren;
	
	/**
	 * May be null; every callback checks it first, so events are dropped until a listener is set.
	 */
	private com.welvatro.yjnh.listener.CartListener listener;
	public void setListener(com.welvatro.yjnh.listener.CartListener listener) {
		this.listener = listener;
	}
	
	public ShoppingCartAdapter(Context context, ArrayList<Cart.ChildItem> cartChildren){
		this.mContext = context;
		this.cartChildren = cartChildren;
	}

	/**
	 * Only swaps the reference; nothing is redrawn until the caller notifies the adapter.
	 */
	public void setCartChildren(ArrayList<Cart.ChildItem> cartChildren) {
		this.cartChildren = cartChildren;
	}

	@Override
	public int getItemViewType(int position) {
		// -1 marks the placeholder row, and real items use the default type.
		return cartChildren.size() == 0 ? -1 : super.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == -1) {
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
			holder = new EmptyViewHolder(itemView);
		}else {
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart, parent, false);
			holder = new ViewHolder(itemView);
		}
		
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holderView, final int position) {
		//先判断是空布局
		if (cartChildren.size() == 0) {
			if (holderView instanceof EmptyViewHolder) {
				EmptyViewHolder emptyViewHolder = (EmptyViewHolder)holderView;
				emptyViewHolder.tvEmtpy.setText("您还没有往购物车里添加商品");
			}
		}else {
			if (holderView instanceof ViewHolder) {
				ViewHolder vh = (ViewHolder)holderView;
				vh.setDatas(position);
			}
		}
	}

	/**
	 * Swipe layouts that are currently open; the delegate in ViewHolder keeps this to at most one
	 * entry.
	 */
	private List<SwipeItemLayout> mOpenedSil = new ArrayList<>();
	/**
	 * 关闭已经打开的SwipeItemLayout
	 */
	public void closeOpenedSwipeItemLayoutWithAnim() {
		// Close animations start here, and the list is cleared right after without waiting for the
		// close callbacks.
		for (SwipeItemLayout sil : mOpenedSil) {
			sil.closeWithAnim();
		}
		mOpenedSil.clear();
	}
	
	@Override
	public int getItemCount() {
		// An empty list still reports one row so that the placeholder gets drawn.
		return cartChildren.size() == 0 ? 1:cartChildren.size();
	}
	
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@Bind(R.id.layout_shop)
		LinearLayout layoutShop;
		@Bind(R.id.ckbx_shop_name)
		CheckBox ckbxShopName;
		@Bind(R.id.tv_shop_name)
		TextView mTvShopName;
		@Bind(R.id.iv_select)
		ImageView ivSelect;
		@Bind(R.id.iv_goods)
		ImageView ivGoods;
		@Bind(R.id.tv_goods_name)
		TextView tvGoodsName;
		@Bind(R.id.tv_goods_price)
		TextView tvGoodsPrice;
		@Bind(R.id.tv_old_goods_price)
		TextView tvOldGoodsPrice;
		@Bind(R.id.tv_goods_spec)
		TextView tvGoodsSpec;
		@Bind(R.id.tv_goods_stamps)
		TextView mTvGoodsStamps;
		@Bind(R.id.layout_number_selector)
		NumberSelectorLayout numberSelector;
		@Bind(R.id.layout_front)
		LinearLayout layoutFront;
		@Bind(R.id.tv_cart_item_delte)
		TextView tvCartItemDelte;
		@Bind(R.id.item_contact_swipe_root)
		SwipeItemLayout swipeRoot;
		@Bind(R.id.line)
		View mLine;
		
		/**
		 * The item bound by the last setDatas call. It is null until the first bind, which is why
		 * every callback checks it.
		 */
		Cart.ChildItem childItem;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			layoutFront.setOnClickListener(this);
			tvCartItemDelte.setOnClickListener(this);
			ivSelect.setOnClickListener(this);
			ckbxShopName.setOnClickListener(this);
			
			//设置选择器的监听
			numberSelector.setMinValue(1);
			numberSelector.setNumberSelectorListener(new NumberSelectorLayout.NumberSelectorListener() {
				@Override
				public void onNumberChanged(int curValue) {
					if (listener != null && childItem != null) {
						listener.modifyGoodsCount(childItem, curValue + "");
					}
				}
			});
			
			//设置滑动删除操作
			swipeRoot.setSwipeAble(true);
			swipeRoot.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
				@Override
				public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
					// Closes any other open row first, so after opening, this row is the only
					// entry.
					closeOpenedSwipeItemLayoutWithAnim();
					mOpenedSil.add(swipeItemLayout);
				}

				@Override
				public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
					mOpenedSil.remove(swipeItemLayout);
				}

				@Override
				public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {
					closeOpenedSwipeItemLayoutWithAnim();
				}
			});
		}
		
		public void setDatas(int position) {
			//设置分隔线
			Cart.ChildItem item = cartChildren.get(position);
			childItem = item;
			if (position == 0) {
				mLine.setVisibility(View.GONE);
				layoutShop.setVisibility(View.VISIBLE);
			} else {
				String shop1 = cartChildren.get(position - 1).getSeller_id();
				String shop2 = cartChildren.get(position).getSeller_id();
				// The previous item's seller id must be non-null, since equals is called on it.
				if (shop1.equals(shop2)) {
					layoutShop.setVisibility(View.GONE);
					mLine.setVisibility(View.GONE);
				}else {
					layoutShop.setVisibility(View.VISIBLE);
					mLine.setVisibility(View.VISIBLE);
				}
			}
			//店铺字段
			mTvShopName.setText(item.getSeller_name());
			if (item.isSellerChecked()) {
				ckbxShopName.setChecked(true);
			} else {
				ckbxShopName.setChecked(false);
			}
			//设置选择
			if (item.isChecked()) {
				ivSelect.setImageResource(R.drawable.select_y_orange);
			}else {
				ivSelect.setImageResource(R.drawable.select_n);
			}

			// 设置图片
			ImageUtils.loadSmalImage(mContext ,item.getImgurl(), ivGoods);
			tvGoodsName.setText(item.getName());
			//设置价格
			tvGoodsPrice.setText("¥"+item.getPrice());

			tvOldGoodsPrice.setText("¥"+item.getOld_price());
			tvOldGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			//设置规格
			if (!TextUtils.isEmpty(item.getOne_specname())) {
				// Shows "spec:name" for the first spec and appends the second pair, after spaces,
				// only when its name is set. With no first spec name, the line is hidden.
				tvGoodsSpec.setVisibility(View.VISIBLE);
				StringBuffer spec = new StringBuffer(item.getOne_spec());
				spec.append(":").append(item.getOne_specname());
				if (!TextUtils.isEmpty(item.getTwo_specname())) {
					spec.append("    ").append(item.getTwo_spec()).append(":")
							.append(item.getTwo_specname());
				}

				tvGoodsSpec.setText(spec.toString());
			} else {
				tvGoodsSpec.setVisibility(View.GONE);
			}
			//设置数量
			numberSelector.setMaxValue(9999999);
			int buyCount = 1;
			try {
				buyCount = Integer.parseInt(item.getBuycount());
			}catch (Exception e) {
				e.printStackTrace();
			}
			numberSelector.setNumber(buyCount);
			//设置戳戳
			double price = 0, score = 0;
			// If the score fails to parse, price is reset to 0 as well, so the cash part shows 0.
			try {
				price = Double.parseDouble(item.getPrice());
				score = Double.parseDouble(item.getScore());
			}catch (Exception e) {
				price = 0;
			}

			// Shows the score, its unit text, then ¥ and the price left after subtracting the
			// score, never below 0. With price 30 and score 10, the cash part is 20 before
			// BaseUtil.transData formats it.
			mTvGoodsStamps.setText(BaseUtil.transData(item.getScore()) + "粮票+¥"+BaseUtil.transData(String.valueOf( (price - score) <= 0 ? 0:(price - score)) ));
			
			
			
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_select:
				if (listener != null && childItem != null) {
					// Passes the opposite of the item's current state; only the listener changes
					// the item itself.
					listener.onItemCheckChangedListener(childItem, !childItem.isChecked());
				}
				break;
			case R.id.ckbx_shop_name:
				if (listener != null && childItem != null) {
					// Reports the shop by its seller id rather than the tapped item.
					listener.onHeaderClickListener(childItem.getSeller_id());
				}
				break;
				case R.id.tv_cart_item_delte:
				if (listener != null && childItem != null) {
					listener.deleteCartItem(childItem);
				}
				break;
				case R.id.layout_front:
				if (listener != null && childItem != null) {
					listener.onItemClickListener(childItem);
				}
				break;
			default:
				break;
			}
		}
	}

}
