/*
 * Shows a screen with one pager tab per tag and a scrolling strip of hot search titles above it.
 * onCreate wires the strip and the back button. If the network is connected, it issues two
 * separate requests: loadHotSearch fills hotList and hotTitles for the strip, and loadUniversities
 * fills tagList and builds the pager and tabs from it. Without a connection it shows a dialog that
 * cannot be cancelled, and its retry area reruns both requests. The pager adapter reads tagList
 * for its page count and titles, so the tags are added before the adapter is attached.
 */
package com.lanvezo.app.ui.eld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.eld.bean.EldAllContentBean;
import com.lanvezo.app.ui.eld.bean.EldHotBean;
import com.lanvezo.app.ui.eld.fragment.EldUniversityAllFragment;
import com.lanvezo.app.util.MyDialog;
import com.lanvezo.app.view.EldScrollText;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyLinearLayout;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EldUniversityAllActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_universityAll_search)
    public ImageView ivUniversityAllSearch;
    @BindView(R.id.et_universityAll_search)
    public EldScrollText etUniversityAllSearch;
    @BindView(R.id.myll_universityAll_search)
    public MyLinearLayout myllUniversityAllSearch;
    @BindView(R.id.tl_universityAll)
    public XTabLayout tlUniversityAll;
    @BindView(R.id.vp_universityAll)
    public ViewPager vpUniversityAll;
    /**
     * Hot entries in response order; a click position from the scrolling strip is used as an index
     * into this list.
     */
    public List<EldHotBean.HotBean> hotList = new ArrayList<>();
    public List<String> hotTitles = new ArrayList<>();
    /**
     * Backs the pager: the adapter reads its size and names whenever asked, so what is stored here
     * decides the tabs.
     */
    public List<EldAllContentBean.TagListBean> tagList = new ArrayList<>();

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    /**
     * Tag id from the launching intent, compared as a string with each tag's id to pick the
     * opening tab; null or empty keeps the first tab.
     */
    public String jumpTagId;
    public int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eld_activity_university_all);
        onVisibilityChanged(false);
        BesApplication.getInstance().addToActivityList(this);
        ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.child_split_new));
        // Read before any request starts, because the pager callback needs it once tags arrive.
        jumpTagId = getIntent().getStringExtra("jumpTagId");

        initSearchListener();
        initBackListener();
        showAdDialog();
        // Both requests are issued back to back; each callback updates its own lists and views, so
        // they do not depend on each other's order.
        if (NetworkUtils.isConnected()) {
            loadHotSearch();
            loadUniversities();
        } else {
            showNoNetDialog(2);
        }

    }

    private void loadUniversities() {
        Map<String, Object> map = new HashMap<>();
        // page is sent as a number, while limit is sent as the string "6".
        map.put("page", page);
        map.put("limit", "6");

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/s/h/gold/school/allContent", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
                dismissDialogs();
                // A failed load shows the in-page empty panel with type code 1, handed to
                // EmptyStateHelper as is.
                ll_no.setVisibility(View.VISIBLE);
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);


            }

            @Override
            public void onSuccess(String response) {
                dismissDialogs();
                Entity entity = EldAllContentBean.parse(response);
                // Tags are appended, not replaced, so a repeated successful load adds to what is
                // already there.
                tagList.addAll(((EldAllContentBean) entity.dt).getTagList());

                // With no tags, the empty panel uses type code 0, and the pager still gets an
                // adapter with zero pages.
                if (tagList.size() > 0) {
                    ll_no.setVisibility(View.GONE);
                } else {
                    ll_no.setVisibility(View.VISIBLE);
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                }

                try {
                    // Under this behavior only the visible page is resumed; neighbours kept in
                    // memory stay started but not resumed.
                    vpUniversityAll.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                        @Override
                        public int getCount() {
                            return tagList.size();
                        }

                        @NonNull
                        @Override
                        public Fragment getItem(int position) {
                            // Each page gets its index into tagList; the adapter calls this only
                            // when it holds no fragment for that position yet.
                            return new EldUniversityAllFragment(position);
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return tagList.get(position).getName();
                        }
                    });
                    // Keeps every tag page alive once created: 5 tags give a limit of 4, so no
                    // page is dropped. A single tag gives 0, which ViewPager raises to its minimum
                    // of 1.
                    vpUniversityAll.setOffscreenPageLimit(tagList.size() - 1);
                    // Tab titles come from getPageTitle, so this has to follow setAdapter.
                    tlUniversityAll.setupWithViewPager(vpUniversityAll);
                    // Open the tab whose tag id was passed in with the intent
                    if (!TextUtils.isEmpty(jumpTagId)) {
                        for (int i = 0; i < tagList.size(); i++) {
                            // With jumpTagId "12" and tag ids 7, 9, 12, the loop selects index 2
                            // and stops at the first match.
                            if (jumpTagId.equals(String.valueOf(tagList.get(i).getId()))) {
                                vpUniversityAll.setCurrentItem(i);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while building the pager is printed and swallowed, so the
                    // callback returns normally.
                    e.printStackTrace();
                }

            }
        });
    }

    private void loadHotSearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("appMode", "5");
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/search/hot/v3", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }

            @Override
            public void onSuccess(String response) {
                dismissDialogs();
                Entity entity = EldHotBean.parse(response);
                try {
                    // entity.dt is cast to EldHotBean; a failed cast or a null list throws into
                    // the catch below before any title is added.
                    hotList.addAll(((EldHotBean) entity.dt).hot);
                    // Titles are copied from hotList in the same order.
                    for (int i = 0; i < hotList.size(); i++) {
                        hotTitles.add(hotList.get(i).contentTitle);
                    }
                    etUniversityAllSearch.setDatas(hotTitles, R.color.gray_AFAFAF);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initSearchListener() {
        etUniversityAllSearch.setItemOnClickListener(new EldScrollText.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens search with the clicked hot title as the query, using the position
                // directly as an index into hotList.
                EldSearchActivity.start(context, hotList.get(position).contentTitle, "5");
            }
        });
    }


    private void initBackListener() {
        ivBack.setOnClickListener(view -> finish());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so a page view is recorded again each time the user returns to
        // this screen.
        EventTracker.trackPageView(this, "金色学堂全部页");
    }

    /**
     * Static entry point; context must be an Activity, because it is cast to apply the slide
     * transition after launching.
     */
    public static void start(Context context, String jumpTagId) {
        // Calls made within the click interval return without launching anything.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, EldUniversityAllActivity.class);
        intent.putExtra("jumpTagId", jumpTagId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Builds a blocking no-network dialog; type is passed to EmptyStateHelper to choose the
     * empty-state look. The content view is set after show(), and setCancelable(false) leaves only
     * a successful retry or the back icon to close it.
     */
    public void showNoNetDialog(int type) {
        MyDialog mNoNetDialog = new MyDialog(this);
        LinearLayout dialogview = (LinearLayout) getLayoutInflater().inflate(R.layout.nonetdialog, null);
        LinearLayout llNo = (LinearLayout) dialogview.findViewById(R.id.ll_no);
        ImageView ivNo = (ImageView) dialogview.findViewById(R.id.iv_no);
        TextView tvNo = (TextView) dialogview.findViewById(R.id.tv_no);
        ImageView back = (ImageView) dialogview.findViewById(R.id.back);
        EmptyStateHelper.applyNoRelatedState(ivNo, tvNo, type);
        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reruns both requests and closes the dialog only when a connection is
                // present; otherwise the dialog stays open and a toast is shown.
                if (NetworkUtils.isConnected()) {
                    loadHotSearch();
                    loadUniversities();
                    mNoNetDialog.dismiss();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished first, then the dialog is cancelled.
                finish();
                if (mNoNetDialog != null) {
                    mNoNetDialog.cancel();
                }
            }
        });
        mNoNetDialog.show();
        mNoNetDialog.setCancelable(false);
        mNoNetDialog.setContentView(dialogview);

    }

}
