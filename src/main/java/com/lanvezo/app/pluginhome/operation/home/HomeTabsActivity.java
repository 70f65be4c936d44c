/*
 * Shows a list of home tabs, which the caller passes in as a JSON array in the "json" extra, in a
 * turning layout that seems endless, and lets the user pick one. onCreate parses the JSON with
 * Gson and hands the list to the inner adapter. The adapter repeats the items by mapping each
 * adapter position back onto the list with a modulo. Tapping a cell passes that tab's tagid to the
 * application object and closes the screen.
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

import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.net.util.NetWorkUtil;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.BaseActivity;
import com.lanvezo.app.pluginhome.model.home.HomeTagListModel;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private TurnLayoutManager layoutManager;
    private HomeTabsAdapter adapter;
    private List<HomeTagListModel.DataBean> list = new ArrayList<>();

    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.back)
    ImageView back;

    /**
     * The tab list arrives already serialized, and onCreate must be able to parse it as a JSON
     * array of DataBean or the screen closes at once.
     */
    public static void showActivity(Activity activity, String json) {
        Intent intent = new Intent(activity, HomeTabsActivity.class);
        intent.putExtra("json", json);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tabs);
        ButterKnife.bind(this);
        // Without a network connection it shows a toast and returns before any list setup, so the
        // screen stays open with an empty list.
        if (!NetWorkUtil.isNetWorkEnable(this)) {
            ToastUtil.showToast("请检查网络...");
            return;
        }
        layoutManager = new TurnLayoutManager(this, Gravity.END, 1, DensityUtil.getScreenWith(), DensityUtil.getScreenWith() / 2, false);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new HomeTabsAdapter();
        recycler_view.setAdapter(adapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCurrentActivity();
            }
        });
        String json = getIntent().getStringExtra("json");
        try {

            // A missing extra, invalid JSON or an empty array throws here or at get(0), and the
            // catch block shows a toast and finishes. The parsed list then becomes the adapter's
            // list by reference.
            list = ApiManager.gson.fromJson(json, new TypeToken<List<HomeTagListModel.DataBean>>() {
            }.getType());
            // The first entry's label is replaced with a fixed title, whatever name the JSON gave
            // it.
            list.get(0).tagname = "首页热推";
            adapter.upDate(list);
            // start in the middle of the endless list so it can scroll both ways
            recycler_view.scrollToPosition(Integer.MAX_VALUE / 2);
        } catch (Exception e) {
            ToastUtil.showToast("暂时无法加载...");
            finish();
        }

    }

    private void closeCurrentActivity() {
        finish();
    }

    @Override
    public String getPageName() {
        return "";
    }

    public class HomeTabsAdapter extends RecyclerView.Adapter<HomeTabsAdapter.HomeTabsViewHolder> {
        private List<HomeTagListModel.DataBean> list = new ArrayList<>();

        /**
         * Cancels any Glide load still pending on the icon, so a reused cell does not later show
         * the image of the item it held before. Errors while clearing are ignored.
         */
        @Override
        public void onViewRecycled(HomeTabsViewHolder holder) {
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

        /**
         * Keeps the given list itself rather than a copy and redraws every cell.
         */
        public void upDate(List<HomeTagListModel.DataBean> models) {
            this.list = models;
            notifyDataSetChanged();
        }

        @Override
        public HomeTabsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_hometabs_activity, parent, false);
            HomeTabsViewHolder holder = new HomeTabsViewHolder(view);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.tv = (TextView) view.findViewById(R.id.title);
            return holder;
        }

        @Override
        public void onBindViewHolder(HomeTabsViewHolder holder, int position) {
            // Maps the virtual position onto the real list. For example, with 5 tabs the start
            // position 1073741823 gives index 3, not 0.
            final HomeTagListModel.DataBean dataBean = list.get(position % list.size());
            holder.tv.setText(dataBean.tagname);
            // A remote logo URL is used first and is loaded with the default drawable as
            // placeholder. Without one, a positive imgId resource is used, and otherwise the
            // default drawable.
            if (TextUtils.isEmpty(dataBean.logo)) {
                if (dataBean.imgId > 0) {
                    holder.icon.setImageResource(dataBean.imgId);
                } else {
                    holder.icon.setImageResource(R.drawable.hometag_bestv);
                }
            } else {
                ImageUtils.loadImage(HomeTabsActivity.this, dataBean.logo, holder.icon, R.drawable.hometag_bestv);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainApplication.mainApplication.upDateHomeTab(dataBean.tagid);
                    finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returning zero for an empty list keeps onBindViewHolder from taking a modulo by
            // zero. Any other list is presented as Integer.MAX_VALUE items, so scrolling seems
            // endless.
            return list.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        class HomeTabsViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            TextView tv;
            View itemView;

            public HomeTabsViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
            }
        }

    }
}
