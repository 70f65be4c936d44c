/*
 * Runs a two-tab search for the opera and school sections, with live suggestions shown under the
 * search box as the user types. Each text change sends a word to one of two search endpoints,
 * picked by searchType, and puts the returned words in a list. Picking a word, pressing the
 * keyboard search action or tapping the search icon all go through applySearchText. That method
 * fills the box, hides the suggestions and passes the keyword to both tab fragments. The
 * ignoreNextTextChange flag links applySearchText and the text watcher, so text set by code does
 * not start a new suggestion request.
 */
package com.lanvezo.app.ui.eld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.eld.adapter.EldSearchFragmentPagerAdapter;
import com.lanvezo.app.ui.eld.adapter.EldSearchListAdapter;
import com.lanvezo.app.ui.eld.bean.EldSearchBean;
import com.lanvezo.app.ui.eld.fragment.EldSearchSchoolFragment;
import com.lanvezo.app.ui.eld.fragment.EldSearchoperaFragment;
import com.blankj.utilcode.util.KeyboardUtils;
import com.github.fastshape.MyEditText;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EldSearchActivity extends BaseActivity implements EldSearchListAdapter.OnTitleSelectListener {
    /**
     * "4" makes opera the first tab and uses the opera endpoint; any other non-empty value puts
     * the school tab first and uses the school endpoint.
     */
    public String searchType;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.et_search)
    public MyEditText etSearch;
    @BindView(R.id.tab_layout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public String initialText;
    /**
     * Set to the typed-input label on the keyboard search action and to the suggestion label when
     * a suggested word is picked.
     */
    public String searchSource = "输入词";

    public List<String> tabTitles = new ArrayList<>();
    public EldSearchSchoolFragment schoolFragment;
    public EldSearchoperaFragment operaFragment;
    /**
     * One list is shared with the adapter; each successful response clears it and refills it.
     */
    public List<EldSearchBean> resultList = new ArrayList<>();
    public EldSearchListAdapter listAdapter;

    // Set while the text is filled in by code, so that no suggestion request is sent
    public boolean ignoreNextTextChange = false;

    /**
     * Both extras are read in onCreate: fromText becomes the first keyword and type picks the tab
     * order.
     */
    public static void start(Context context, String fromText, String type) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, EldSearchActivity.class);
        intent.putExtra("fromText", fromText);
        intent.putExtra("type", type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eld_activity_serach);
        setStatusBarMode(this, false);
        onVisibilityChanged(false);
        BesApplication.getInstance().addToActivityList(this);
        ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.child_split_new));
        initialText = getIntent().getStringExtra("fromText");
        searchType = getIntent().getStringExtra("type");
        // initTabs sets the text before initSearchInput adds the watcher, so this first setText
        // sends no suggestion request.
        initTabs();
        initSearchInput();
        initViewPager();
        // Runs the first search on both fragments with the passed-in text, once the fragments
        // exist.
        applySearchText(initialText);
    }

    /**
     * Sets the flag first so that setText does not fire a suggestion request. The watcher clears
     * the flag again. The suggestion list is hidden because a keyword has been
     * chosen.
     */
    private void applySearchText(String keyword) {
        // EditText runs afterTextChanged during setText, so the watcher sees this flag and skips
        // the request before it clears the flag.
        ignoreNextTextChange = true;
        etSearch.setText(keyword);
        // Hides the suggestions because a keyword has been chosen; a later typed change can show
        // them again.
        recyclerView.setVisibility(View.GONE);
        // The fragments are null when searchType is null or empty, since initTabs then builds no
        // tabs; these checks keep that case from crashing.
        if (operaFragment != null) {
            operaFragment.setKeyword(keyword);
        }
        if (schoolFragment != null) {
            schoolFragment.search(keyword);
        }
        // Hides the keyboard so the results in the tabs are not covered.
        KeyboardUtils.hideSoftInput(this);
    }

    private void initTabs() {
        etSearch.setText(initialText);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new EldSearchListAdapter(resultList);
        listAdapter.setOnSelectListener(this);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setList(resultList);
        // With no type nothing is added, so the pager has no adapter and the tab layout stays
        // empty.
        if (!TextUtils.isEmpty(searchType)) {
            if (searchType.equals("4")) {
                tabTitles.add("戏曲");
                tabTitles.add("金色学堂");
                List<BaseFragment> fragmentList = new ArrayList<>();
                operaFragment = new EldSearchoperaFragment();
                schoolFragment = new EldSearchSchoolFragment();
                fragmentList.add(operaFragment);
                fragmentList.add(schoolFragment);
                EldSearchFragmentPagerAdapter fragmentPagerAdapter = new EldSearchFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
                viewPager.setAdapter(fragmentPagerAdapter);
                // The limit equals the tab count (2), so neither fragment is destroyed while the
                // user switches tabs.
                viewPager.setOffscreenPageLimit(tabTitles.size());
                tabLayout.setupWithViewPager(viewPager);
            } else {
                tabTitles.add("金色学堂");
                tabTitles.add("戏曲");
                List<BaseFragment> fragmentList = new ArrayList<>();
                operaFragment = new EldSearchoperaFragment();
                schoolFragment = new EldSearchSchoolFragment();
                fragmentList.add(schoolFragment);
                fragmentList.add(operaFragment);
                EldSearchFragmentPagerAdapter fragmentPagerAdapter = new EldSearchFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
                viewPager.setAdapter(fragmentPagerAdapter);
                viewPager.setOffscreenPageLimit(tabTitles.size());
                tabLayout.setupWithViewPager(viewPager);
            }
        }
    }

    private void initSearchInput() {
        etSearch.setClearIcon(R.mipmap.eldeditclear);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text hides the suggestions and sends no request,
                // whatever the flag says.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    recyclerView.setVisibility(View.GONE);
                } else if (!ignoreNextTextChange) {
                    requestSearch(s.toString().trim());
                }
                // Cleared on every change, so the flag skips exactly one change.
                ignoreNextTextChange = false;
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchSource = "输入词";
                    applySearchText(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void requestSearch(String search) {
        Map<String, Object> map = new HashMap<>();
        map.put("word", search);
        // The endpoint is chosen from searchType when the request is sent, so a tab change that
        // alters searchType also alters later suggestion requests.
        ApiRequest.postJsonFiltered(false, "4".equals(searchType) ? "https://api.example/cms/api/c/s/h/search/opera" : "https://api.example/cms/api/c/s/h/search/goldenSchool", map, new ApiCallback() {

            @Override
            public void onSuccess(String result) {
                Entity entity = EldSearchBean.parse(result);
                try {
                    resultList.clear();
                    // If dt is not a collection, the cast throws and the catch below swallows it,
                    // leaving the list empty.
                    resultList.addAll((Collection) entity.dt);
                    // An empty result leaves the list's visibility unchanged and does not refresh
                    // the adapter.
                    if (resultList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        listAdapter.updateItems(resultList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    public void onSelect(String value) {
        // Chosen from the suggestion list through the adapter's select callback.
        searchSource = "联想词";
        applySearchText(value);
    }

    private void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switches the search type from "4" to "5", otherwise to "4"
                if (searchType.equals("4")) {
                    // The parsed constants give the pair used here: 4 + 1 gives "5", and 5 - 1
                    // gives "4", so each page change flips between the two values.
                    searchType = String.valueOf(Integer.parseInt("4") + 1);
                } else {
                    searchType = String.valueOf(Integer.parseInt("5") - 1);
                }
                Log.e("type", searchType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.tv_cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // The text is not trimmed here, unlike the keyboard action, so surrounding spaces
                // reach the fragments.
                String search = etSearch.getText().toString();
                if (!StringUtils2.isEmpty(search)) {
                    applySearchText(search);
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }
}
