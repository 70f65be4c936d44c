/*
 * Membership screen that, once a token and user id are stored, syncs the user's profile on a
 * ThrdRefreshUserInfo thread, loads product packages and sells one through Alipay or WeChat. Sync
 * progress reaches ResultHandler as messages 10, 11 and 12, and the first success after onCreate
 * loads the products. A buy button opens the pay type dialog and then CreateOrderTask, whose
 * answer goes to parseWxOrder for type 2 and to parseAliOrder otherwise. Alipay answers as handler
 * message 1 and WeChat as a broadcast to PayResultReceiver; a success in either resyncs the
 * profile. The current user and the sync and auto refresh flags are static and shared by every
 * instance.
 */
package com.lanvezo.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.token.ThrdRefreshUserInfo;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.bean.UserInfo;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.dialog.PayTypeDialog;
import com.jalletia.movi.widget.RoundImageView;
import com.lanvezo.app.pay.alipay.AlipayOrder;
import com.lanvezo.app.pay.alipay.AlipayResult;
import app.util.ImageLoader;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.view.PullScrollView;
import com.fasterxml.jackson.databind.JsonNode;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import com.lanvezo.app.request.BaseRequest;
import com.lanvezo.app.request.PathRequest;
import com.alipay.sdk.app.PayTask;

public class VipActivity extends BaseActivity implements PullScrollView.OnTurnListener {
	/**
	 * Request code for the card exchange screen; when that screen returns RESULT_OK under this
	 * code, onActivityResult resyncs the profile.
	 */
	private final int requestCode = 1;
	/**
	 * Set to this activity in onCreate; the static handler and the listeners use it as the context
	 * for toasts, dialogs and inflation.
	 */
	static Context activity;
	// 是否正在同步用户信息
	private static boolean syncingUserInfo = false;
	// 当前用户
	private static UserInfo currentUser = null;
	// 自动刷新标志符
	private static boolean autoRefresh = true;

	private RoundImageView avatar;// 用户头像
	private TextView agreementText;// 会员协议
	private TextView descText;// 会员特权描述
	private TextView nameText;// 用户名称
	private TextView expirationText;// 会员有效期
	private ImageView tipImage;// 提示图片（匹配功能描述）
	LinearLayout productLayout;// 产品包列表
	TextView refreshText;// 重新刷新
	private PullScrollView scrollView;
	private ImageView backgroundImage;// 背景图片
	private ImageView exchangeButton;

	IWXAPI wxApi;
	/**
	 * Holds only the product load task, so onDestroy can cancel only product loading; an order
	 * task is started without being stored.
	 */
	AsyncTask<String, Void, String> orderTask = null;
	/**
	 * The tasks' setRunning sets these two flags, and requestProducts and showPayTypeDialog refuse
	 * a second request while one is running.
	 */
	boolean productLoading = false;
	boolean orderCreating = false;

	private PayResultReceiver payResultReceiver;
	private ThrdRefreshUserInfo userInfoThread;

	/**
	 * Keeps only a weak reference to the activity, so a queued message does not keep a destroyed
	 * screen in memory.
	 */
	final Handler handler = new ResultHandler(this);

	/**
	 * Copied from the running task each time either task changes its running state.
	 */
	TaskResult taskResult = null;

	/**
	 * Touch start, latest position and velocity tracker for the right swipe that closes the screen
	 * in dispatchTouchEvent.
	 */
	private float downX;
	private float moveX;
	private float downY;
	private float moveY;
	private VelocityTracker velocityTracker;

	/**
	 * 用户信息同步及支付宝支付结果处理
	 *
	 */
	private static final class ResultHandler extends Handler {
		private final WeakReference<VipActivity> activityRef;

		public ResultHandler(VipActivity activity) {
			this.activityRef = new WeakReference<VipActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			// Messages for an activity that has been collected are dropped; the toasts below use
			// the static activity context.
			if (activityRef.get() == null) {
				return;
			}

			switch (msg.what) {
			case 10: {
				// The flag is set here rather than in syncUserInfo, so it turns true only once
				// this message is handled.
				syncingUserInfo = true;
				ToastUtil.show(activity, "开始获取用户信息");
				LoadingDialogUtil.show(activity, false);
			}
				break;
			case 11: {
				syncingUserInfo = false;
				ToastUtil.show(activity, "获取用户信息成功");
				// The profile is stored in a static field and outlives this instance;
				// updateUserView reads it from there.
				currentUser = (UserInfo) msg.obj;

				VipActivity myActivity = activityRef.get();
				myActivity.updateUserView();

				LoadingDialogUtil.dismiss();
				// 如果是自动刷新的，获取到用户信息后就刷新产品
				if (autoRefresh) {
					myActivity.requestProducts();
					autoRefresh = false;
				}
			}
				break;
			case 12: {
				syncingUserInfo = false;
				Logger.log(String.valueOf(msg.obj));
				ToastUtil.show(activity, "获取用户信息失败");
				LoadingDialogUtil.dismiss();

				// 如果是自动刷新的。则直接返回
				if (autoRefresh) {
					if (activityRef.get() != null) {
						activityRef.get().finish();
					}
				}
			}
				break;
			case 1: {
				// The answer string from AlipayPayRunnable is parsed into a status and info; any
				// status not listed below counts as failure, such as the 4000 built when pay
				// throws.
				AlipayResult payResult = new AlipayResult((String) msg.obj);
				String resultInfo = payResult.getResultInfo();

				String resultStatus = payResult.getResultStatus();

				Logger.debug("VipActivity", "resultStatus:" + resultStatus
						+ " resultInfo:" + resultInfo);

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtil.show(activity, "支付成功");
					// After a payment the profile is synced again, and its success message redraws
					// the membership state.
					activityRef.get().syncUserInfo();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// 判断resultStatus 为“8000”则代表支付结果确认中
					ToastUtil.show(activity, "支付结果确认中");
				} else if (TextUtils.equals(resultStatus, "6001")) {
					ToastUtil.show(activity, "支付取消");
				} else if (TextUtils.equals(resultStatus, "6002")) {
					ToastUtil.show(activity, "网络连接出错");
				} else { // 其他值就可以判断为支付失败
					ToastUtil.show(activity, "支付失败");
				}
			}
				break;
			default:
				break;
			}
		}
	}

	// 根据当前用户信息刷新头像、名称和会员状态
	private void updateUserView() {
		// Needs currentUser to be non-null; it is only called after message 11 has stored one.
		String avatarUrl = currentUser.getAvatar();
		if (!StringUtil.isEmpty(avatarUrl)) {
			ImageLoader.displayImage(avatarUrl, avatar);
		}

		// The phone number is shown when the nickname is empty.
		if (StringUtil.isEmpty(currentUser.getNickname())) {
			nameText.setText(currentUser.getCellphone());
		} else {
			nameText.setText(currentUser.getNickname());
		}

		if (currentUser.isVip()) {
			tipImage.setImageResource(R.drawable.vip_tip);
			descText.setText("会员享受更多特权");
			descText.setTextColor(Color.parseColor("#ff9933"));
			expirationText.setText("会员到期时间："
					+ currentUser.getVipEndTimeDesc());
			expirationText.setTextColor(Color.parseColor("#999999"));
		} else {
			tipImage.setImageResource(R.drawable.vip_tip2);
			// Equal begin and end times are read as never having been a member; different times as
			// a membership that has expired.
			if (currentUser.getVipBeginTime().equals(
					currentUser.getVipEndTime())) {
				descText.setText("您还不是BesTV会员");
			} else {
				descText.setText("您的会员已过期。有效期至："
						+ currentUser.getVipEndTimeDesc());
			}
			descText.setTextColor(Color.parseColor("#999999"));
			expirationText.setText("成为会员享受更多特权");
			expirationText.setTextColor(Color.parseColor("#be0000"));
		}
	}

	private void requestProducts() {
		// A click while a load is running only shows a toast; the running load is not restarted.
		if (productLoading) {
			ToastUtil.show(activity, "正在请求产品包，请稍后");
		} else {
			orderTask = new ProductLoadTask(this);
			orderTask.execute();
		}
	}

	// 用返回的产品包列表填充购买项
	private void showProducts(JsonNode node) {
		// A null answer is ignored without a toast. Each element needs product_name, price,
		// init_price and product_id; if one is missing, findValue returns null, asText throws, and
		// the catch shows a load failure while the cells already added stay.
		if (node != null) {
			JsonNode data = node.findValue("data");
			if (data != null && data.isArray() && data.size() > 0) {
				try {
					// Old cells are removed first so that a repeated load does not duplicate the
					// list.
					productLayout.removeAllViews();
					for (int i = 0; i < data.size(); i++) {
						RelativeLayout cell = (RelativeLayout) LayoutInflater.from(activity)
								.inflate(R.layout.cell_vip_product, null);
						// Each cell is 60 dp high, converted to pixels, e.g. 120 px at a density
						// of 2.0.
						int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
								60.0F, activity.getResources().getDisplayMetrics());
						cell.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, height));
						ImageView buyButton = (ImageView) cell.findViewById(R.id.buy_btn);
						TextView productName = (TextView) cell.findViewById(R.id.product_name);
						TextView productPrice = (TextView) cell.findViewById(R.id.product_price);
						TextView productOldPrice = (TextView) cell.findViewById(R.id.product_oldprice);
						// Strikes through the original price shown next to the current one.
						productOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						productName.setText(data.get(i).findValue("product_name").asText());
						productPrice.setText(data.get(i).findValue("price").asText());
						productOldPrice.setText(data.get(i).findValue("init_price").asText());
						String productId = data.get(i).findValue("product_id").asText();
						// Each buy button carries the product id of its own row.
						buyButton.setOnClickListener(new BuyClickListener(this, productId));
						productLayout.addView(cell);
					}
					productLayout.setVisibility(View.VISIBLE);
					refreshText.setVisibility(View.GONE);
					// The WeChat API object is created only after a list loads successfully;
					// parseWxOrder uses it when a WeChat order comes back.
					wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
					wxApi.registerApp("YOUR_WX_APP_ID");
				} catch (Exception e) {
					ToastUtil.show(activity, "加载产品包失败");
					e.printStackTrace();
				}
			} else {
				ToastUtil.show(activity, "产品包为空");
			}
		}
	}

	private void showPayTypeDialog(String productId) {
		// The dialog is not opened while an order is being created.
		if (orderCreating) {
			ToastUtil.show(activity, "正在创建订单，请稍后");
		} else {
			new PayTypeDialog(activity, new PayTypeSelectListener(this, productId)).show();
		}
	}

	private void createOrder(String productId, int typeId) {
		Logger.debug("VipActivity", "product_id is " + productId + " typeId is " + typeId);
		// typeId is the value the pay type dialog returns; CreateOrderTask treats 2 as WeChat and
		// any other value as Alipay.
		new CreateOrderTask(this, productId, typeId).execute();
	}

	// 解析微信订单并发起支付请求
	private void parseWxOrder(JsonNode node) {
		if (node != null) {
			JsonNode data = node.findValue("data");
			// A null or JSON-null data field only shows a toast. Any missing key throws inside the
			// try, and the finally always clears orderCreating and closes the loading dialog.
			// sendReq only hands the request to the WeChat client; PayResultReceiver handles the
			// outcome.
			if (data != null && !data.isNull()) {
				String errorMsg = null;
				try {
					PayReq req = new PayReq();
					req.appId = data.findValue("appid").asText();
					req.partnerId = data.findValue("partnerid").asText();
					req.prepayId = data.findValue("prepayid").asText();
					req.nonceStr = data.findValue("noncestr").asText();
					req.timeStamp = data.findValue("timestamp").asText();
					req.packageValue = data.findValue("package").asText();
					req.sign = data.findValue("sign").asText();
					req.extData = "app data";
					Logger.debug("VipActivity",
							wxApi.sendReq(req) ? "发送微信请求成功" : "发送微信请求失败");
				} catch (Exception e) {
					errorMsg = "接口解析异常";
					Logger.debug("VipActivity",
							"reqCreateOrder#onPostExecute#parseWxOrder catch exception:"
									+ e.getMessage());
				} finally {
					if (errorMsg != null) {
						ToastUtil.show(activity, errorMsg);
					}
					orderCreating = false;
					LoadingDialogUtil.dismiss();
				}
			} else {
				ToastUtil.show(activity, "创建订单为空");
			}
		}
	}

	// 解析支付宝订单并在子线程中发起支付
	private void parseAliOrder(JsonNode node) {
		if (node != null) {
			JsonNode data = node.findValue("data");
			// Follows the same parsing rules as parseWxOrder. The order goes to a new thread
			// because PayTask.pay blocks until the Alipay client returns; orderCreating is cleared
			// here as soon as that thread starts, not when the payment ends.
			if (data != null && !data.isNull()) {
				String errorMsg = null;
				try {
					AlipayOrder order = new AlipayOrder();
					order.setOutTradeNo(data.findValue("out_trade_no").asText());
					order.setPayType(data.findValue("payType").asText());
					order.setTotalFee(data.findValue("total_fee").asText());
					order.setSubject(data.findValue("subject").asText());
					order.setBody(data.findValue("body").asText());
					order.setPartner(data.findValue("partner").asText());
					order.setSeller(data.findValue("seller").asText());
					order.setPrivatePem(data.findValue("private_pem").asText());
					order.setPublicPem(data.findValue("public_pem").asText());
					order.setReturnUrl(data.findValue("return_url").asText());
					order.setNotifyUrl(data.findValue("notify_url").asText());
					AlipayPayRunnable payRunnable = new AlipayPayRunnable(this, order);
					new Thread(payRunnable).start();
				} catch (Exception e) {
					errorMsg = "接口解析异常";
					Logger.debug("VipActivity",
							"reqCreateOrder#onPostExecute#parseAliOrder catch exception:"
									+ e.getMessage());
				} finally {
					if (errorMsg != null) {
						ToastUtil.show(activity, errorMsg);
					}
					orderCreating = false;
					LoadingDialogUtil.dismiss();
				}
			} else {
				ToastUtil.show(activity, "创建订单为空");
			}
		}
	}

	private void syncUserInfo() {
		// Does nothing when no user id or token is stored.
		if (syncingUserInfo) {
			ToastUtil.show(activity, "正在同步用户信息，请稍后");
		} else if (!StringUtil.isEmpty(UserSession.getUserId())
				&& !StringUtil.isEmpty(UserSession.getToken())) {
			userInfoThread = new ThrdRefreshUserInfo(activity, handler);
			userInfoThread.start();
		}
	}

	/**
	 * The back key, the top bar button and the swipe all close the screen here, so the caller gets
	 * RESULT_OK whatever happened on the screen.
	 */
	final void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 支付结果广播接收器
	 * 
	 */
	final class PayResultReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// If the extras are missing, getExtras() returns null, the call throws and the
			// broadcast is ignored; a missing pay_type reads as 0 and is ignored as well.
			int errCode = -1;
			int payType = 0;
			try {
				errCode = intent.getExtras().getInt("pay_result_code");
				payType = intent.getExtras().getInt("pay_type");
			} catch (Exception e) {
				Logger.debug("VipActivity",
						"PayResultReceiver#onReceive catch exception:"
								+ e.getMessage());
				return;
			}

			if (payType == 0) {
				Logger.debug("VipActivity",
						"PayResultReceiver#onReceive pay_type == 0, 错误的支付方式");
				return;
			}

			// Only pay type 2 is handled; a success resyncs the profile, just as an Alipay success
			// does.
			if (payType == 2) {
				switch (errCode) {
				case 0:
					ToastUtil.show(activity, "支付成功");
					syncUserInfo();
					break;
				case -2:
					ToastUtil.show(activity, "支付取消");
					break;
				case -1:
					ToastUtil.show(activity, "系统繁忙,请稍后再试");
					break;
				default:
					ToastUtil.show(activity, "支付失败");
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// When the card exchange screen returns RESULT_OK, the profile is synced again.
			if (resultCode == RESULT_OK) {
				syncUserInfo();
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.legacy_activity_vip);
		activity = this;
		// The static flag may still be false from an earlier instance, which would stop the first
		// sync from loading products.
		autoRefresh = true;

		// 初始化view
		avatar = (RoundImageView) findViewById(R.id.vip_avatar);
		agreementText = (TextView) findViewById(R.id.vip_agreement);
		descText = (TextView) findViewById(R.id.vip_desc);
		nameText = (TextView) findViewById(R.id.vip_name);
		expirationText = (TextView) findViewById(R.id.vip_expiration_time);
		tipImage = (ImageView) findViewById(R.id.vip_tip);
		productLayout = (LinearLayout) findViewById(R.id.product_layout);
		refreshText = (TextView) findViewById(R.id.product_refresh);
		scrollView = (PullScrollView) findViewById(R.id.scroll_view);
		backgroundImage = (ImageView) findViewById(R.id.background_img);
		scrollView.setHeader(backgroundImage);
		scrollView.setOnTurnListener(this);
		exchangeButton = (ImageView) findViewById(R.id.exchange_btn);
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		agreementText.setOnClickListener(new AgreementClickListener(this));
		// 注册刷新按钮
		productLayout.setVisibility(View.GONE);
		refreshText.setVisibility(View.VISIBLE);
		refreshText.setOnClickListener(new RefreshClickListener(this));
		exchangeButton.setOnClickListener(new ExchangeClickListener(this));

		// Without credentials the screen closes before the receiver is registered, which leaves
		// payResultReceiver null for the check in onDestroy.
		if (StringUtil.isEmpty(UserSession.getToken())
				|| StringUtil.isEmpty(UserSession.getUserId())) {
			ToastUtil.show(activity, "您的用户token失效或者未登录");
			finish();
		} else {
			syncUserInfo();

			payResultReceiver = new PayResultReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("PayResultBroadcastAction");
			registerReceiver(payResultReceiver, filter);
		}
	}

	@Override
	protected void prepareTopbar() {
		setTopbarLeftbtn(getResources().getDrawable(R.drawable.topbar_back),
				"会员中心", new BackTopbarListener(this));
		setTopbarRightbtn(R.drawable.order_list_btn, 0,
				new OrderListClickListener(this));
	}

	@Override
	public void onDestroy() {
		// Drops messages already queued for this screen, then cancels and interrupts the sync
		// thread, unregisters the receiver and cancels the product task.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		
		if (userInfoThread != null && userInfoThread.isAlive()) {
			userInfoThread.cancel();
			userInfoThread.interrupt();
		}
		
		if (payResultReceiver != null) {
			unregisterReceiver(payResultReceiver);
		}

		if (orderTask != null && !orderTask.isCancelled()) {
			orderTask.cancel(true);
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onTurn() {
		// Pulling past the header of the scroll view starts a new profile sync unless one is
		// already running.
		if (syncingUserInfo) {
			ToastUtil.show(activity, "正在同步用户信息，请稍后");
		} else {
			syncUserInfo();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The tracker is created on the first event and released on ACTION_UP. Example: down at
		// x=100 and a move to x=170 gives distanceX 70 > 50; with a y drift of 30 (inside ±100)
		// and a vertical speed of 400 px/s (< 1000), the screen finishes with RESULT_OK and the
		// event is consumed.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = ev.getRawX();
			moveY = ev.getRawY();
			int distanceY = (int) (moveY - downY);
			int distanceX = (int) (moveX - downX);
			// Units of 1000 give the velocity in pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityY = Math.abs((int) velocityTracker.getYVelocity());
			if ((distanceX > 50 && distanceY < 100 && distanceY > -100)
					&& velocityY < 1000) {
				finishWithResult();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes through finishWithResult, so the caller always gets RESULT_OK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The products (VIP packages) on sale. */
	static final class ProductLoadTask extends LegacyApiTask {
		private final VipActivity vip;

		ProductLoadTask(VipActivity vip) {
			super(vip);
			this.vip = vip;
		}

		@Override
		protected BaseRequest buildRequest() {
			return new PathRequest(vip, "/vip/products", false);
		}

		@Override
		protected void setRunning(boolean running) {
			// Copies the running state into productLoading, which requestProducts checks.
			vip.productLoading = running;
			vip.taskResult = taskResult;
		}

		@Override
		protected void onResult(JsonNode root) {
			vip.showProducts(root);
		}

		@Override
		protected void onFailure(String message) {
			// After the base failure handling, the list is hidden and the refresh text shown so
			// the user can retry.
			super.onFailure(message);
			vip.productLayout.setVisibility(View.GONE);
			vip.refreshText.setVisibility(View.VISIBLE);
		}
	}

	/** Creates the server order of a product for a pay type (1 Alipay, 2 WeChat). */
	static final class CreateOrderTask extends LegacyApiTask {
		private final VipActivity vip;
		private final String productId;
		private final int typeId;

		CreateOrderTask(VipActivity vip, String productId, int typeId) {
			super(vip);
			this.vip = vip;
			this.productId = productId;
			this.typeId = typeId;
		}

		@Override
		protected BaseRequest buildRequest() {
			// Sends the product, the chosen pay type and the stored user id.
			return new PathRequest(vip, "/order/create", true)
					.param("product_id", productId)
					.param("pay_type", String.valueOf(typeId))
					.param("userid", UserSession.getUserId());
		}

		@Override
		protected void setRunning(boolean running) {
			// Copies the running state into orderCreating, which showPayTypeDialog checks.
			vip.orderCreating = running;
			vip.taskResult = taskResult;
		}

		@Override
		protected void onResult(JsonNode root) {
			if (typeId == 2) {
				vip.parseWxOrder(root);
			} else {
				vip.parseAliOrder(root);
			}
		}
	}

	/** Hands the signed order to the Alipay client (off the main thread); its answer goes to the handler as message 1. */
	static final class AlipayPayRunnable implements Runnable {
		private final VipActivity vip;
		private final AlipayOrder order;

		AlipayPayRunnable(VipActivity vip, AlipayOrder order) {
			this.vip = vip;
			this.order = order;
		}

		@Override
		public void run() {
			String result;
			try {
				// PayTask.pay blocks until the Alipay client returns its result string.
				result = new PayTask(vip).pay(order.getPayInfo(), true);
			} catch (Exception e) {
				Logger.debug("VipActivity", "AlipayPayRunnable: " + e.getMessage());
				// An exception becomes a result string with status 4000, which message 1 reports
				// as a payment failure.
				result = "resultStatus={4000};memo={" + e.getMessage() + "};result={}";
			}
			// Sent as what = 1 with the result string as obj, so case 1 of ResultHandler parses it
			// on the main thread.
			Message msg = Message.obtain(vip.handler, 1, result);
			vip.handler.sendMessage(msg);
		}
	}

	static final class BuyClickListener implements View.OnClickListener {
		private final VipActivity vip;
		private final String productId;

		BuyClickListener(VipActivity vip, String productId) {
			this.vip = vip;
			this.productId = productId;
		}

		@Override
		public void onClick(View v) {
			vip.showPayTypeDialog(productId);
		}
	}

	static final class PayTypeSelectListener implements PayTypeDialog.IgetPayType {
		private final VipActivity vip;
		private final String productId;

		PayTypeSelectListener(VipActivity vip, String productId) {
			this.vip = vip;
			this.productId = productId;
		}

		@Override
		public void getPayType(int type) {
			vip.createOrder(productId, type);
		}
	}

	static final class AgreementClickListener implements View.OnClickListener {
		private final VipActivity activity;

		AgreementClickListener(VipActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, WebPageActivity.class);
			intent.putExtra("EXTRA_TITLE", "会员协议");
			// The agreement opens in WebPageActivity with this title and URL.
			intent.putExtra("EXTRA_URL", VIP_AGREEMENT_URL);
			activity.startActivity(intent);
		}
	}

	static final class RefreshClickListener implements View.OnClickListener {
		private final VipActivity activity;

		RefreshClickListener(VipActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.requestProducts();
		}
	}

	static final class ExchangeClickListener implements View.OnClickListener {
		private final VipActivity activity;

		ExchangeClickListener(VipActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Request code 1 brings the result back to onActivityResult.
			activity.startActivityForResult(new Intent(activity, CardExchangeActivity.class), activity.requestCode);
		}
	}

	static final class BackTopbarListener implements View.OnClickListener {
		private final VipActivity activity;

		BackTopbarListener(VipActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finishWithResult();
		}
	}

	static final class OrderListClickListener implements View.OnClickListener {
		private final VipActivity activity;

		OrderListClickListener(VipActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, OrderListActivity.class));
		}
	}

	/** The membership agreement. */
	static final String VIP_AGREEMENT_URL = "https://www.videoapp.example/agreement/vip.html";
}
