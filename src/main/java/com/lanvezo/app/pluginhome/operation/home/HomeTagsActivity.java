/*
 * Loads video categories from the network and shows them in the same endless, turning list layout
 * used for home tabs, so the user can open a category page. onCreate wires the list and the back
 * button, then initData requests the categories on an IO thread and delivers the result on the
 * main thread. There the result is handed to the inner adapter and scrolled to a start position.
 * The adapter repeats the items by modulo over a huge item count and picks each icon. On a tap it
 * builds a jump model, records page and click statistics, and navigates. The request is kept in
 * subscription so onDestroy can cancel it.
 */
package com.lanvezo.app.pluginhome.operation.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.info.StatisticsInfo;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.BaseActivity;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.home.CategoryListModel;
import com.lanvezo.app.pluginhome.net.api.ApiLive;
import com.lanvezo.app.pluginhome.net.url.UrlLive;
import com.lanvezo.app.pluginhome.util.StatisticsUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeTagsActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private TurnLayoutManager layoutManager;
    private HomeTagsAdapter adapter;
    private List<CategoryListModel.DataBean> list = new ArrayList<>();
    /**
     * Held so onDestroy can cancel a category request still in flight; otherwise onResponse could
     * touch the adapter and RecyclerView after the activity is gone.
     */
    private Subscription subscription;

    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.back)
    ImageView back;

    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeTagsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tabs);
        ButterKnife.bind(this);

        layoutManager = new TurnLayoutManager(this, Gravity.END, 1, DensityUtil.getScreenWith(), DensityUtil.getScreenWith() / 2, false);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new HomeTagsAdapter();
        recycler_view.setAdapter(adapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCurrentActivity();
            }
        });

        initData();

    }

    private void initData() {
        // Requests category "0" with the current token. Because of observeOn, both callbacks run
        // on the main thread, which they need since they touch views and show toasts.
        subscription = ApiManager.retrofit.create(ApiLive.class).getCategory("0", TokenInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CategoryListModel>(true, "CategoryListModel_3.1.3", CategoryListModel.class) {
                    @Override
                    public void onResponse(CategoryListModel categoryListModel) {

                        try {
                            // A null data list makes size() throw, and the catch turns that into a
                            // toast and finish. An empty list is accepted and leaves the screen
                            // blank.
                            list = categoryListModel.data;
                            // The start position size * 100000 is an exact multiple of size, so
                            // the list opens on the first category: 8 categories start at position
                            // 800000, and 800000 % 8 = 0.
                            int size = list.size();
                            adapter.upDate(list);
                            // start far into the endless list so it can scroll both ways
                            recycler_view.scrollToPosition(size * 100000);
                        } catch (Exception e) {
                            ToastUtil.showToast("暂时无法加载...");
                            finish();
                        }

                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel commonModel) {
                        // Shows the error text carried by the CommonModel, and the screen stays
                        // open with whatever list it already had.
                        ToastUtil.showToast(commonModel.error);
                    }
                });
    }

    private void closeCurrentActivity() {
        finish();
    }

    @Override
    public String getPageName() {
        return "navigation_page";
    }

    public class HomeTagsAdapter extends RecyclerView.Adapter<HomeTagsAdapter.HomeTagsViewHolder> {
        private List<CategoryListModel.DataBean> list = new ArrayList<>();

        /**
         * Clears any pending Glide load on the icon, so a reused cell is not overwritten by an
         * earlier item's image. Errors while clearing are ignored.
         */
        @Override
        public void onViewRecycled(HomeTagsViewHolder holder) {
            if (holder != null) {
                try {
                    ImageView icon = holder.icon;
                    if (icon != null) {
                        Glide.with(icon).clear(icon);
                    }
                } catch (Exception e) {

                }
            }
            super.onViewRecycled(holder);
        }

        public void upDate(List<CategoryListModel.DataBean> models) {
            this.list = models;
            notifyDataSetChanged();
        }

        @Override
        public HomeTagsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_hometabs_activity, parent, false);
            HomeTagsViewHolder holder = new HomeTagsViewHolder(view);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.tv = (TextView) view.findViewById(R.id.title);
            return holder;
        }

        @Override
        public void onBindViewHolder(HomeTagsViewHolder holder, final int position) {
            // This modulo is reached only for a non-empty list, because getItemCount returns zero
            // otherwise.
            final CategoryListModel.DataBean dataBean = list.get(position % list.size());
            holder.tv.setText(dataBean.name);
            String newImg = dataBean.newImg;
            // An empty newImg falls back to the bundled default drawable; otherwise the remote
            // image is loaded with that drawable as placeholder.
            if(TextUtils.isEmpty(newImg)){
                holder.icon.setImageResource(R.drawable.hometag_bestv);
            }else{
                ImageUtils.loadImage(HomeTagsActivity.this, newImg, holder.icon, R.drawable.hometag_bestv);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any failure in this handler is logged, and nothing past the failing step
                    // is opened.
                    try {
                        CommonJumpModel commonJumpModel = new CommonJumpModel();
                        // cid must parse as an integer. A negative value means the item carries
                        // its own url, while zero or above builds the category URL from the cid
                        // and the current token.
                        int cId = Integer.parseInt(dataBean.cid);
                        if (cId < 0) {
                            commonJumpModel.url = dataBean.url;
                        } else {
                            commonJumpModel.url = UrlLive.VIDEO_CATEGORY_GO_URL + dataBean.cid + "&token=" + TokenInfo.getToken();
                        }
                        commonJumpModel.name = dataBean.name;

                        // The page name is set to "thr" + category name + "_page" before the click
                        // event is sent, and the same string is reported as app_click_name.
                        String pageTag = "thr" + commonJumpModel.name + "_page";
                        StatisticsInfo.setPageName(pageTag);

                        commonJumpModel.screen_direction = dataBean.screen_direction;
                        JSONObject obj = new JSONObject();
                        try {
                            // The 0-based real index becomes a 1-based label padded to two digits.
                            // Index 0 gives navigation_01, 8 gives navigation_09, 9 gives
                            // navigation_10, and 99 gives navigation_100.
                            int navigationNumber = position%list.size();
                            String app_click_number = "navigation_" + (navigationNumber<9 ? "0" : "") + (navigationNumber+1);
                            obj.put("source", StatisticsInfo.getSourcePageName());
                            obj.put("isSuccess", true);
                            obj.put("app_click_number", app_click_number);
                            obj.put("app_click_id", cId);
                            obj.put("app_click_name", pageTag);
                            obj.put("app_click_type", "clickNavigation");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The event is sent even if filling obj stopped part way, and it carries
                        // whatever fields were put before the JSONException.
                        StatisticsUtil.onSensorEvent("AppClickTab", obj);

                        JumpUtil.jumpCategory(v.getContext(), commonJumpModel);
                    } catch (Throwable e) {
                        LogUtil.e(TAG, "category click failed: " + e);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returning zero for an empty list keeps onBindViewHolder from taking a modulo by
            // zero. Any other list is shown as Integer.MAX_VALUE items, so scrolling seems
            // endless.
            return list.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        class HomeTagsViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            TextView tv;
            View itemView;

            public HomeTagsViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
            }
        }

    }

    @Override
    protected void onPause() {
        LogUtil.e(TAG, "onPause:" + System.currentTimeMillis() / 1000);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LogUtil.e(TAG, "onDestroy:" + System.currentTimeMillis() / 1000);
        // Cancels the category request only if it was created and is still active, so a result
        // that arrives later is dropped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
