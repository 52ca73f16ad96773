package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragment;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.activity.AddressActivity;
import com.welvatro.yjnh.activity.AfterSalesListActivity;
import com.welvatro.yjnh.activity.ApplyFarmerActivity0;
import com.welvatro.yjnh.activity.AttentionActivity;
import com.welvatro.yjnh.activity.BookOrderListActivity;
import com.welvatro.yjnh.activity.CollectionActivity;
import com.welvatro.yjnh.activity.FarmerProgressActivity;
import com.welvatro.yjnh.activity.FoodStampActivity;
import com.welvatro.yjnh.activity.FootprintActivity;
import com.welvatro.yjnh.activity.GuideActivity;
import com.welvatro.yjnh.activity.MyFarmerActivity;
import com.welvatro.yjnh.activity.MyNeighborActivity;
import com.welvatro.yjnh.activity.MyWalletActivity;
import com.welvatro.yjnh.activity.NoticeListActivity;
import com.welvatro.yjnh.activity.OrderListActivity;
import com.welvatro.yjnh.activity.QRCordActivity;
import com.welvatro.yjnh.activity.Register2Activity;
import com.welvatro.yjnh.activity.SettingActivity;
import com.welvatro.yjnh.activity.WebviewActivity;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import xtom.frame.util.XtomToastUtil;

/**
 * 个人中心
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

	@Bind(R.id.imageView1)
	ImageView imageView1;
	@Bind(R.id.imageView2)
	ImageView imageView2;
	@Bind(R.id.imageView3)
	ImageView imageView3;
	@Bind(R.id.imageView4)
	ImageView imageView4;
	@Bind(R.id.iv_avatar)
	ImageView ivAvatar; // 普通用户／农民头像
	@Bind(R.id.tv_name)
	TextView tvName; // 普通用户／农民用户名
	@Bind(R.id.tv_mobile)
	TextView tvMobile; // 普通用户／农民用户手机号

	@Bind(R.id.iv_bottom)
	ImageView mIvBottom;

	@Bind(R.id.iv_red_point)
	ImageView ivRedPoint; // 未读消息标识
	@Bind(R.id.layout_level)
	LinearLayout layoutLevel;
	@Bind(R.id.tv_my_farmer)
	TextView tvMyFarmer; // 农民信息

	private User user;

	private LoginUtil.LoginCallBack loginCallBack;

	private void setGrade() {
		imageView1.setVisibility(View.GONE);
		imageView2.setVisibility(View.GONE);
		imageView3.setVisibility(View.GONE);
		imageView4.setVisibility(View.GONE);

		String level_score = user.getLevel_score();

		double score = 0;
		try {
			score = Double.parseDouble(level_score);
		} catch (Exception e) {
			XtomToastUtil.showShortToast(getActivity(), "获取等级失败");
			return;
		}

		if (score < 50) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_1);
		} else if (score < 100) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_1);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_1);
		} else if (score < 200) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_1);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_1);
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setImageResource(R.drawable.rabbit_1);
		} else if (score < 400) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_1);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_1);
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setImageResource(R.drawable.rabbit_1);
			imageView4.setVisibility(View.VISIBLE);
			imageView4.setImageResource(R.drawable.rabbit_1);
		} else if (score < 800) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_2);
		} else if (score < 1600) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_2);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_2);
		} else if (score < 3200) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_2);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_2);
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setImageResource(R.drawable.rabbit_2);
		} else if (score < 6400) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_2);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_2);
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setImageResource(R.drawable.rabbit_2);
			imageView4.setVisibility(View.VISIBLE);
			imageView4.setImageResource(R.drawable.rabbit_2);
		} else if (score < 12800) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_3);
		} else if (score < 25600) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_3);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_3);
		} else if (score < 51200) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_3);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_3);
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setImageResource(R.drawable.rabbit_3);
		} else if (score < 102400) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_3);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_3);
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setImageResource(R.drawable.rabbit_3);
			imageView4.setVisibility(View.VISIBLE);
			imageView4.setImageResource(R.drawable.rabbit_3);
		} else if (score < 204800) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_4);
		} else if (score < 409600) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_4);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_4);
		} else if (score < 819200) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_4);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_4);
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setImageResource(R.drawable.rabbit_4);
		} else if (score < 1638400) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_4);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_4);
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setImageResource(R.drawable.rabbit_4);
			imageView4.setVisibility(View.VISIBLE);
			imageView4.setImageResource(R.drawable.rabbit_4);
		} else if (score < 3276800) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_5);
		} else if (score < 6553600) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_5);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_5);
		} else if (score < 13107200) {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_5);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_5);
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setImageResource(R.drawable.rabbit_5);
		} else {
			imageView1.setVisibility(View.VISIBLE);
			imageView1.setImageResource(R.drawable.rabbit_5);
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setImageResource(R.drawable.rabbit_5);
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setImageResource(R.drawable.rabbit_5);
			imageView4.setVisibility(View.VISIBLE);
			imageView4.setImageResource(R.drawable.rabbit_5);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_personal);
		this.user = BaseApplication.getInstance().getUser_2();
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	/**
	 * 进入我的界面
	 */
	public void startTrack() {
		if (user != null) {
			StatisticsTrack.getInstance().track(getContext(), "Me","进入个人中心",
					user.getAddress(), user.getAge(),user.getSex());
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			loginCallBack = null;
		} else {
			getNetWorker().clientLogin();
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			HemaArrayResult<User> result = (HemaArrayResult<User>) baseResult;
			User user = result.getObjects().get(0);
			BaseApplication.getInstance().setUser(user);
			this.user = user;
			checkUnreadMsg();
			// 数据跟踪
			startTrack();
			break;

		case CLIENT_GET:
			HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
			ClientDetails details = uResult.getObjects().get(0);
			int res = BaseUtil.getRoleTag(details.getFarmer_role(),
					details.getFarmer_agent());
			if (res == 0) {
				mIvBottom.setVisibility(View.INVISIBLE);
				tvMyFarmer.setVisibility(View.GONE);
			} else {
				mIvBottom.setVisibility(View.INVISIBLE);
				mIvBottom.setImageResource(res);
				tvMyFarmer.setVisibility(View.VISIBLE);
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			checkUnreadMsg();
			break;
		case CLIENT_GET:
			XtomToastUtil.showShortToast(getActivity(), baseResult.getMsg());
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			checkUnreadMsg();
			break;
		case CLIENT_GET:
			XtomToastUtil.showShortToast(getActivity(), "获取用户信息失败!");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@OnClick({ R.id.iv_avatar, R.id.tv_name, R.id.tv_address, R.id.tv_bespeak,
			R.id.tv_collection, R.id.tv_order, R.id.tv_shopping_cart,
			R.id.tv_attention, R.id.tv_foot, R.id.tv_custom_made,
			R.id.tv_after_sales, R.id.tv_neighbor, R.id.tv_wallet,
			R.id.tv_coupon, R.id.layout_qr, R.id.layout_notification,
			R.id.tv_help, R.id.tv_settting, R.id.tv_my_farmer,
			R.id.layout_level })
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_avatar:
		case R.id.tv_name: // 点击头像和用户名均跳转到个人信息修改界面
			if (user != null) {
				intent = new Intent(getActivity(), Register2Activity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
			} else {
				BaseUtil.checkLogin(getActivity());
			}
			break;
		case R.id.tv_address: // 收货地址
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent intent = new Intent(getActivity(),
							AddressActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.tv_bespeak: // 当面预订
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent itMessage = new Intent(getActivity(),
							BookOrderListActivity.class);
					startActivity(itMessage);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.tv_collection: // 我的收藏
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent intent = new Intent(getActivity(),
							CollectionActivity.class);
					startActivity(intent);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.tv_order: // 购买商品
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent itOrder = new Intent(getActivity(),
							OrderListActivity.class);
					itOrder.putExtra("billtype", "1");
					startActivity(itOrder);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;

		case R.id.layout_level:
			intent = new Intent(getActivity(), WebviewActivity.class);
			intent.putExtra("parm", "rabbit_level");
			intent.putExtra("type", 11);
			startActivity(intent);
			break;

		case R.id.tv_my_farmer: // 我的农民
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent itFarmer = new Intent();
					if ("1".equals(user.getRole())
							|| "1".equals(user.getFarmer_agent())) {
						itFarmer.setClass(getActivity(),
								MyFarmerActivity.class);
					} else {
						if ("1".equals(user.getAuthflag())) {
							itFarmer.setClass(getActivity(),
									FarmerProgressActivity.class);
						} else {
							itFarmer.setClass(getActivity(),
									ApplyFarmerActivity0.class);
						}
					}

					startActivity(itFarmer);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;

		case R.id.tv_shopping_cart: // 购物车
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent intent = new Intent(getActivity(),
							WebviewActivity.class);
					intent.putExtra("type", 5);
					startActivity(intent);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.tv_attention: // 我的关注
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent itMessage = new Intent(getActivity(),
							AttentionActivity.class);
					startActivity(itMessage);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.tv_foot: // 我的足迹
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent itMessage = new Intent(getActivity(),
							FootprintActivity.class);
					startActivity(itMessage);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.tv_custom_made: // 订制需求
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent itOrder = new Intent(getActivity(),
							OrderListActivity.class);
					itOrder.putExtra("billtype", "2");
					startActivity(itOrder);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.tv_after_sales: // 售后列表
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent itMessage = new Intent(getActivity(),
							AfterSalesListActivity.class);
					startActivity(itMessage);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.tv_neighbor: // 我的邻居
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent itMessage = new Intent(getActivity(),
							MyNeighborActivity.class);
					startActivity(itMessage);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.tv_wallet: // 我的钱包
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent itMessage = new Intent(getActivity(),
							MyWalletActivity.class);
					startActivity(itMessage);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.tv_coupon: // 粮票
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent itMessage = new Intent(getActivity(),
							FoodStampActivity.class);
					startActivity(itMessage);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.layout_qr: // 二维码
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent itMessage = new Intent(getActivity(),
							QRCordActivity.class);
					startActivity(itMessage);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.layout_notification: // 通知消息
			loginCallBack = new LoginUtil.LoginCallBack() {

				@Override
				public void onLogin() {
					Intent intent = new Intent(getActivity(),
							NoticeListActivity.class);
					startActivity(intent);
					loginCallBack = null;
				}
			};
			LoginUtil.getInstance(getActivity(), loginCallBack);
			break;
		case R.id.tv_help: // 帮助中心
			Intent itGuide = new Intent(getActivity(), GuideActivity.class);
			startActivity(itGuide);
			break;
		case R.id.tv_settting: // 设置
			Intent itSet = new Intent(getActivity(), SettingActivity.class);
			startActivity(itSet);
			break;
		default:
			break;
		}
	}

	private void initViews() {
		// 加载数据
		if (user == null) {
			ivRedPoint.setVisibility(View.INVISIBLE);
			ivAvatar.setImageResource(R.drawable.default_rabbit_grey);
			tvName.setText("请登录");
			tvMobile.setVisibility(View.GONE);
			layoutLevel.setVisibility(View.GONE);
			mIvBottom.setVisibility(View.INVISIBLE);
			tvMyFarmer.setVisibility(View.GONE);
		} else {
			setGrade();
			ImageUtils.loadAvatar(getActivity(), user.getAvatar(), ivAvatar);
			tvName.setText(user.getNickname());
			tvMobile.setVisibility(View.VISIBLE);
			tvMobile.setText("(" + user.getUsername() + ")");
			layoutLevel.setVisibility(View.VISIBLE);
			checkUnreadMsg();
			initTag();
		}
	}

	/**
	 * 检查未读消息
	 */
	private void checkUnreadMsg() {
		if (user == null || isNull(user.getNoticecount())
				|| user.getNoticecount().equals("0")) {
			ivRedPoint.setVisibility(View.INVISIBLE);
		} else {
			ivRedPoint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取用户详情，刷新身份标识
	 */
	public void initTag() {

		getNetWorker().clientGet(user.getToken(), user.getId());
	}

	/**
	 * 接收event，更新user信息
	 *
	 * @param msg
	 *            1:登录 4:显示未读标识 25:更新昵称 22:刷新身份标识
	 */
	@Subscribe
	public void onEventMainThread(EventBusMsg msg) {
		if (msg.getType() == 1) {
			user = msg.getUser();
			initViews();
			if (!user.isIndex() && loginCallBack != null) {
				loginCallBack.onLogin();
			}
		} else if (msg.getType() == 4) {
			ivRedPoint.setVisibility(View.VISIBLE);
		} else if (msg.getType() == 25) {
			tvName.setText(msg.getUser().getNickname());
		} else if (msg.getType() == 22) {
			user = BaseApplication.getInstance().getUser_2();
			initTag();
		}
	}
}
