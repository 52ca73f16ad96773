/*
 * Shows a list of clients with avatar, nickname and sex, plus an agent badge when farmer_agent is
 * "1". An empty or null list yields one row from getEmptyView. Real rows reuse a ViewHolder stored
 * under TAG_VIEWHOLDER, and each bind stores the row's Client under TAG. The adapter itself
 * handles clicks and long clicks for every row and reads the Client back from that tag. A click
 * opens ChatPrivateActivity for that client, and a long click hands the client to the
 * OnClientRemoveListener set through setListener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.chat.ChatPrivateActivity;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class FarmerClientAdapter extends BaseAdapter implements View.OnClickListener,View.OnLongClickListener {
	
	private Context mContext;
	private ArrayList<Client> clients;

	public FarmerClientAdapter(Context mContext, ArrayList<Client> clients) {
		super(mContext);
		this.mContext = mContext;
		this.clients = clients;
	}

	@Override
	public int getCount() {
		int size = clients == null ? 0 : clients.size();
		// A null or empty list still counts one row for the placeholder: null gives 1, and 4
		// clients give 4.
		return size == 0 ? 1 : clients.size();
	}

	@Override
	public boolean isEmpty() {
		int size = clients == null ? 0 : clients.size();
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
		// The placeholder is returned without using convertView, so a recycled client row is not
		// reused while the list is empty.
		if (isEmpty())
			return getEmptyView(parent);
		ViewHolder holder;
		// Only a newly inflated row gets its holder and listeners, and recycled rows take the
		// holder back from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_client, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setOnClickListener(this);
			convertView.setOnLongClickListener(this);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Client client = clients.get(position);
		// The last row hides its divider. The visibility is set on every bind because recycled
		// rows may carry the previous state, and INVISIBLE keeps the divider's space.
		if (position == clients.size() - 1) {
			holder.line.setVisibility(View.INVISIBLE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		// The current client is tagged on each bind so the shared click handlers act on the client
		// this recycled view now shows.
		convertView.setTag(R.id.TAG, client);
		setData(position, holder, client);
		return convertView;
	}

	private void setData(final int position, final ViewHolder holder,
						 Client client) {
		holder.nickname.setText(client.getNickname());
		holder.sex.setText(client.getSex());
		ImageUtils.loadAvatarWithDefault(mContext, client.getAvatar(), holder.avatar, R.drawable.default_rabbit_grey);
		String farmer_agent = client.getFarmer_agent();
		// Using "1".equals keeps a null farmer_agent on the hidden branch.
		if("1".equals(farmer_agent)){
			holder.chat.setVisibility(View.VISIBLE);
			holder.chat.setText("经纪人");
		}else{
			holder.chat.setVisibility(View.INVISIBLE);
		}
	}

	private void findView(View view, ViewHolder holder) {
		holder.nickname = (TextView) view.findViewById(R.id.nickname);
		holder.chat = (TextView) view.findViewById(R.id.chat);
		holder.sex = (TextView)view.findViewById(R.id.sex);
		holder.avatar = (ImageView) view.findViewById(R.id.avatar);
		holder.line = view.findViewById(R.id.line);
	}

	@Override
	public void onClick(View v) {
		Client client = (Client) v.getTag(R.id.TAG);
		// A view without a Client tag is ignored.
		if(client != null){
			Intent i = new Intent(mContext,ChatPrivateActivity.class);
			i.putExtra("to_client_id", client.getCustomer_id());
			i.putExtra("to_nickname", client.getNickname());
			i.putExtra("to_avatar", client.getAvatar());
			mContext.startActivity(i);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		Client client = (Client) v.getTag(R.id.TAG);
		// Returning true consumes the long press even when no client is tagged. With no listener
		// set, it returns false, leaving the long press unhandled.
		if(client == null)
			return true;
		if(listener != null){
			listener.remove(client);
			return true;
		}
		return false;
	}

	private static class ViewHolder {
		TextView nickname,sex,chat;
		ImageView avatar;
		View line;
	}

	/**
	 * The field stays null until setListener is called, so long presses remove nothing before
	 * then.
	 */
	private OnClientRemoveListener listener;

	public void setListener(OnClientRemoveListener listener) {
		this.listener = listener;
	}

	public interface OnClientRemoveListener{
		void remove(Client client);
	}
}
