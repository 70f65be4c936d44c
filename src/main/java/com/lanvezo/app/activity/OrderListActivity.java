/*
 * Lists the user's orders page by page, with nextJson as the paging cursor. loadOrders starts a
 * LoadOrdersTask unless loading is set, and the task sends the user id and the current cursor.
 * onOrdersLoaded parses the reply into OrderBean objects, replaces the list when the cursor was
 * null or appends to it otherwise, and stores the returned next_json. A header pull or the retry
 * view clears the cursor to reload the first page, and canLoadMore allows load-more only while a
 * cursor exists.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.OrderAdapter;
import com.lanvezo.app.bean.OrderBean;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.view.CustomListView;
import com.lanvezo.app.view.CustomListViewListener;
import com.fasterxml.jackson.databind.JsonNode;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import com.lanvezo.app.request.BaseRequest;
import com.lanvezo.app.request.PathRequest;

public class OrderListActivity extends BaseActivity implements CustomListViewListener {
    private final String tag = "OrderListActivity";
    Context context = null;

    OrderAdapter adapter = null;
    com.lanvezo.app.view.CustomListView listView = null;
    TextView loadErrorView = null;
    TextView noRecordsView = null;
    List<OrderBean> orders = null;
    /**
     * Null means the next load fetches the first page; after a load it holds the server's
     * next_json, or null when that is absent or empty.
     */
    String nextJson = null;
    /**
     * Kept so that onDestroy can cancel a load still in flight.
     */
    private AsyncTask<String, Void, String> loadTask = null;
    /**
     * Set through LoadOrdersTask.setRunning; loadOrders refuses to start while it is true.
     */
    boolean loading = false;
    TaskResult taskResult = null;

    static void clearNextJson(OrderListActivity activity) {
        activity.nextJson = null;
    }

    /**
     * findValue returns the first match in the node or its descendants; the result is null when
     * the field is absent anywhere.
     */
    private static String text(JsonNode node, String field) {
        JsonNode value = node.findValue(field);
        return value == null ? null : value.asText();
    }

    // 解析交易列表结果并刷新列表
    static void onOrdersLoaded(OrderListActivity activity, JsonNode node) {
        // A null node means the request failed. The error view replaces the list only when the
        // failed load was a first-page load, so a failed load-more leaves the shown orders in
        // place.
        if (node == null) {
            if (activity.nextJson == null) {
                activity.listView.setVisibility(View.GONE);
                activity.loadErrorView.setVisibility(View.VISIBLE);
                activity.noRecordsView.setVisibility(View.GONE);
            }
        } else {
            try {
                // An absent next_json reads as null, which ends load-more.
                String next = text(node, "next_json");
                if (StringUtil.isEmpty(next)) {
                    next = null;
                }
                JsonNode listNode = node.findValue("list");
                // A missing or empty list returns early without updating nextJson and shows an
                // empty-list message.
                if (listNode != null && listNode.isArray() && listNode.size() > 0) {
                    List<OrderBean> loaded = new ArrayList<>();
                    for (int i = 0; i < listNode.size(); i++) {
                        OrderBean bean = new OrderBean();
                        bean.setOrderId(text(listNode.get(i), "orderId"));
                        bean.setSubject(text(listNode.get(i), "subject"));
                        bean.setBody(text(listNode.get(i), "body"));
                        bean.setCreateTime(text(listNode.get(i), "create_time"));
                        bean.setProductName(text(listNode.get(i), "product_name"));
                        bean.setExpireDate(text(listNode.get(i), "expire_date"));
                        bean.setPayStatus(text(listNode.get(i), "pay_status"));
                        bean.setPayType(text(listNode.get(i), "pay_type"));
                        bean.setPayStatusDesc(text(listNode.get(i), "pay_status_desc"));
                        bean.setPayTypeDesc(text(listNode.get(i), "pay_type_desc"));
                        bean.setTotalFee(text(listNode.get(i), "total_fee"));
                        bean.setProductId(text(listNode.get(i), "productId"));
                        loaded.add(bean);
                    }
                    // A null cursor here means this page was the first one, so it replaces the
                    // list. Example: the first page brings 20 orders with next_json "p2", so
                    // orders holds 20 and nextJson is "p2"; a load-more of 20 more makes 40.
                    if (activity.nextJson == null) {
                        activity.orders = null;
                        activity.orders = loaded;
                    } else if (activity.orders == null) {
                        activity.orders = loaded;
                    } else {
                        activity.orders.addAll(loaded);
                    }
                    // Storing the new cursor after the merge keeps the replace-or-append choice
                    // above based on the cursor that was sent.
                    activity.nextJson = next;
                    activity.adapter.setData(activity.orders);
                    return;
                }
                ToastUtil.show(activity.context, "交易列表为空");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist);
        context = this;

        // Without both a token and a user id the screen closes before any view or task is set up.
        if (StringUtil.isEmpty(UserSession.getToken())
                || StringUtil.isEmpty(UserSession.getUserId())) {
            ToastUtil.show(context, "用户token为空或未登录,无法查询交易记录");
            finish();
            return;
        }


        listView = (com.lanvezo.app.view.CustomListView) findViewById(R.id.order_listview);
        loadErrorView = (TextView) findViewById(R.id.load_error_view);
        noRecordsView = (TextView) findViewById(R.id.no_records_view);

        // Display all items
        listView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        noRecordsView.setVisibility(View.GONE);

        // The retry view reloads from the first page.
        loadErrorView.setOnClickListener(new RetryClickListener(this));

        adapter = new OrderAdapter(context);
        listView.setAdapter(adapter);
        listView.setListener(this);
        loadOrders();
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            if (!loadTask.isCancelled())
                loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void prepareTopbar() {
        this.setTopbarLeftbtn(this.getResources().getDrawable(R.drawable.topbar_back), "交易记录", new OrderBackClickListener(this));
    }

    @Override
    public boolean onRefreshOrMore(AbsListView view, boolean headerRefresh) {
        // A header pull, when no load is running, resets the cursor to reload from the first
        // page. Load-more keeps the current nextJson.
        if (headerRefresh && !loading)
            nextJson = null;
        loadOrders();
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public boolean canLoadMore() {
        // Load-more is offered only while the last reply carried a non-empty next_json.
        return nextJson != null;
    }

    final void loadOrders() {
        if (loading) {
            // While a load runs, another request only shows a wait prompt.
            ToastUtil.show(context, "正在请求交易列表，请稍后");
        } else {
            loadTask = new LoadOrdersTask(this);
            loadTask.execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(context);
    }

	/**
	 * Hides the error view, shows the list again, clears the cursor and reloads the first page.
	 */
	static final class RetryClickListener implements View.OnClickListener {
		private final OrderListActivity activity;

		RetryClickListener(OrderListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadErrorView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			clearNextJson(activity);
			activity.loadOrders();
		}
	}

	static final class OrderBackClickListener implements View.OnClickListener {
		private final OrderListActivity activity;

		OrderBackClickListener(OrderListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Loads one page of orders (the first page when nextJson is null). */
	static final class LoadOrdersTask extends LegacyApiTask {
		private final OrderListActivity activity;

		LoadOrdersTask(OrderListActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		protected BaseRequest buildRequest() {
			return new PathRequest(activity, "/order/list", false)
					.param("userid", UserSession.getUserId())
					.param("next_json", activity.nextJson);
		}

		@Override
		protected void setRunning(boolean running) {
			activity.loading = running;
			// Copies the task's result object to the activity each time the running state changes.
			activity.taskResult = taskResult;
			if (!running) {
				// Ends the list's pull or load-more state once the task stops.
				activity.listView.doneRefresh();
			}
		}

		@Override
		protected void onResult(JsonNode root) {
			onOrdersLoaded(activity, root);
			// The empty view follows the list after every reply, so it shows when the first page
			// came back empty and orders is still null.
			if (activity.orders == null || activity.orders.isEmpty()) {
				activity.noRecordsView.setVisibility(View.VISIBLE);
			} else {
				activity.noRecordsView.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onFailure(String message) {
			// After the base handling, a failure goes through onOrdersLoaded with null, which
			// shows the error view only for a first-page load.
			super.onFailure(message);
			onOrdersLoaded(activity, null);
		}
	}
}
