/*
 * Shows one person's profile and a paged three-column grid of recommended videos. The person id
 * arrives in the intent. With it, the grid, the refresh header and footer, the intro toggle and
 * the typefaces are set up, and the first page is requested if the device is online. Every page
 * response refills the profile header, then either replaces the list (page one) or appends to it.
 * page tracks the last requested page across pull-to-refresh and load-more. All delayed work goes
 * through one Handler that is emptied on destroy.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.PersonDetailsAdapter;
import com.lanvezo.app.model.databean.PersonDetailsVO;
import com.lanvezo.app.model.databean.VideoVO;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.app.view.XRefreshViewHeaderHome;
import com.blankj.utilcode.util.NetworkUtils;
import com.geek.banner.Banner;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_english_name)
    public TextView tv_english_name;
    @BindView(R.id.tv_job)
    public TextView tv_job;
    @BindView(R.id.xrefreshview)
    public XRefreshView xRefreshView;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.tv_extend)
    public TextView tv_extend;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.ll_extend)
    public LinearLayout ll_extend;
    @BindView(R.id.iv_person)
    public ImageView iv_person;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_recommend)
    public TextView tv_recommend;
    @BindView(R.id.tv_intro)
    public TextView tv_intro;
    public String characterId;
    /**
     * The adapter is given this same list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    public List<VideoVO> items = new ArrayList<>();
    public PersonDetailsAdapter adapter;
    public Handler handler = new Handler();
    // true while the intro text is collapsed
    public boolean longintro = true;
    /**
     * One-based page number sent in the request: refresh resets it to 1, load-more raises it, and
     * a failure lowers it again.
     */
    public int page = 1;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, PersonDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_details);
        characterId = getIntent().getStringExtra("id");
        // Without an id, no view is set up and nothing is requested, leaving only the bare layout.
        if (characterId == null) {
            return;
        }
        setupRecyclerView();
        setupListeners();
        applyTypefaces();
        loadData();
    }

    private void setupRecyclerView() {
        // Three columns, with an 8.5 dp spacing converted to pixels by the banner library's
        // helper.
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        RecyclerView.ItemDecoration decoration = new GridDividerItemDecoration(Banner.dp2px(this, 8.5f));
        mRecyclerView.addItemDecoration(decoration);
        adapter = new PersonDetailsAdapter(this, items);
        mRecyclerView.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        XRefreshViewFooter footer = new XRefreshViewFooter(this);
        xRefreshView.setCustomFooterView(footer);
        XRefreshViewHeaderHome header = new XRefreshViewHeaderHome(this);
        xRefreshView.setCustomHeaderView(header);
    }

    private void loadData() {
        // When offline, only a toast is shown; the list stays empty until the user pulls to
        // refresh.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast(getResources().getString(R.string.net_error_once));
            return;
        }
        requestDetails();
    }

    private void setupListeners() {
        ll_extend.setOnClickListener(view -> {
            // Clicks are ignored while the toggle row is hidden, which showDetails does for intros
            // of four lines or fewer.
            if (ll_extend.getVisibility() != View.VISIBLE)
                return;
            if (longintro) {
                longintro = false;
                tv_content.setMaxLines(Integer.MAX_VALUE);
                iv_more.setImageResource(R.mipmap.shangla);
                tv_extend.setText("收缩");
            } else {
                longintro = true;
                tv_content.setMaxLines(4);
                iv_more.setImageResource(R.mipmap.xiala);
                tv_extend.setText("展开");
            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // After 300 ms, refresh re-enables load-more, clears the finished state that a
                // short last page may have set, and restarts from page one.
                handler.postDelayed(() -> {
                    xRefreshView.setPullLoadEnable(true);
                    xRefreshView.setLoadComplete(false);
                    page = 1;
                    reloadData(PersonDetailsActivity.this);
                }, 300);
            }

            @Override
            public void onLoadMore(boolean z) {
                handler.postDelayed(() -> {
                    // page is raised before the request so that it names the page being loaded.
                    page++;
                    reloadData(PersonDetailsActivity.this);
                }, 300);
            }
        });
    }

    public static void reloadData(PersonDetailsActivity activity) {
        activity.requestDetails();
    }

    private void requestDetails() {
        // Each request shows a dialog, and both callbacks dismiss it.
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("characterId", characterId);
        params.put("page", page);
        ApiRequest.postJsonFiltered(false, "https://bp-api.media-app.example/cms/api/c/character", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                ToastUtil.showSmallToast(s);
                // Undoes the load-more increment so the next attempt asks for the same page. For
                // example, a failed page 3 leaves page at 2, and the next load-more asks for 3
                // again. Page 1 is never lowered.
                if (page > 1)
                    page--;
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore(false);
                dismissDialogs();
            }

            @Override
            public void onSuccess(String s) {
                PersonDetailsVO vo = PersonDetailsVO.parse(s);
                // The header is refreshed from every response, including load-more pages.
                bindDetails(PersonDetailsActivity.this, vo);
                if (page == 1)
                    items.clear();
                List<VideoVO> list = new ArrayList<>();
                // A missing dt or recommendContent throws here and is treated as an empty page.
                try {
                    list.addAll(vo.dt.recommendContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty later page adds nothing and shows no toast; only an empty first page
                // reports no data.
                if (list.size() > 0) {
                    items.addAll(list);
                } else if (page == 1)
                    ToastUtil.showResourceToast(R.string.no_data);
                // A full page of 20 means more may follow
                if (list.size() < 20) {
                    // For example, a page of 12 items marks the list finished, so no further
                    // load-more fires; a page of 20 only ends the current load.
                    xRefreshView.setLoadComplete(true);
                } else xRefreshView.stopLoadMore(false);
                xRefreshView.stopRefresh();
                adapter.notifyDataSetChanged();
                dismissDialogs();
            }
        });
    }

    public static void bindDetails(PersonDetailsActivity activity, PersonDetailsVO vo) {
        activity.showDetails(vo);
    }

    private void showDetails(PersonDetailsVO vo) {
        tv_name.setText(vo.dt.characterName);
        tv_english_name.setText(vo.dt.characterNameEn);
        tv_job.setText(vo.dt.characterProfession);
        // Lifting the line limit before setting the text lets the posted check read the intro's
        // full line count once layout has run.
        tv_content.setMaxLines(Integer.MAX_VALUE);
        tv_content.setText(vo.dt.characterIntro);
        tv_content.post(() -> {
            // For example, a six-line intro is cut to four lines, reset to the collapsed state and
            // given a visible toggle; a three-line intro hides the toggle.
            if (tv_content.getLineCount() > 4) {
                tv_content.setMaxLines(4);
                longintro = true;
                iv_more.setImageResource(R.mipmap.xiala);
                tv_extend.setText("展开");
                ll_extend.setVisibility(View.VISIBLE);
            } else ll_extend.setVisibility(View.GONE);
        });
        ImageLoader.loadTransversalNoAnimate(PersonDetailsActivity.this, iv_person, vo.dt.characterAvatar);
        // The same avatar is also drawn blurred as the background, with 20.0 passed as the blur
        // argument.
        ImageLoader.loadBlurredBackground(PersonDetailsActivity.this, iv_bg, vo.dt.characterAvatar, 20.0F);
    }

    private void applyTypefaces() {
        tv_name.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        tv_english_name.setTypeface(BesApplication.getInstance().getTypefaceBold());
        tv_job.setTypeface(BesApplication.getInstance().getTypefaceBold());
        tv_intro.setTypeface(BesApplication.getInstance().getTypefaceBold());
        tv_content.setTypeface(BesApplication.getInstance().getTypefaceMedium());
        tv_recommend.setTypeface(BesApplication.getInstance().getTypefaceBold());
    }

    public void exit(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending refresh and load-more posts so they cannot start requests after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public void search(View view) {
        SearchActivity.launch(this, "");
    }
}
