/*
 * Runs a search screen with three panes that swap visibility: recent and hot search tags, live
 * auto-complete suggestions, and paged search results. Typing is debounced and fed into
 * auto-complete requests. Submitting goes through searchKey, which resets paging and calls search.
 * That request fills SearchResultAdapter. The adapter's trailing load-more row calls loadMore when
 * it is bound, which advances currenPage and calls search again. lastKeyWord, isSearchIng,
 * currenPage and searchSubscription are the state these paths share, and the label of the cancel
 * button decides whether tapping it searches or closes the screen.
 */
package com.lanvezo.app.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.info.StatisticsInfo;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.KeybordUtil;
import bestv.commonlibs.util.ListUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginhome.util.StatisticsUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import com.lanvezo.app.pluginhome.operation.live.ListFootHolder;
import com.lanvezo.app.pluginhome.cache.SearchHistoryInfo;
import com.lanvezo.app.pluginhome.model.search.AutoSearchModel;
import com.lanvezo.app.pluginhome.model.search.SearchResultModel;
import com.lanvezo.app.pluginhome.model.search.HotSearchModel;
import com.lanvezo.app.pluginhome.net.api.ApiSearch;
import skin.support.content.res.SkinCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.download.DownloadUtil;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import bestv.commonlibs.BaseActivity;

public class SearchActivity extends BaseActivity {
    /**
     * Query box, used both ways: the user types into it, and search() writes the final key back
     * into it so the box always shows what was actually searched.
     */
    @BindView(R.id.content)
    EditText searchEdit;
    @BindView(R.id.clear)
    ImageView clear;
    /**
     * Shown only while the query box holds text; tapping it relaunches the screen through
     * clearSearch rather than just emptying the box.
     */
    @BindView(R.id.clear_search)
    ImageView clearSearch;
    /**
     * Its label doubles as state: the text filter sets the search label while the user types, and
     * search() sets the cancel label, which onClick reads to choose between finishing and
     * searching.
     */
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.hot_flowlayout)
    TagFlowLayout hotFlowlayout;
    @BindView(R.id.history_flowlayout)
    TagFlowLayout historyFlowlayout;
    /**
     * The toggle views open_text, open_image and openParent belong to the history section and are
     * shown only when the history tags measure taller than the dp_60 limit checked in initHistory.
     */
    @BindView(R.id.open_text)
    TextView openText;
    @BindView(R.id.open_image)
    ImageView openImage;
    @BindView(R.id.open_parent)
    LinearLayout openParent;

    /**
     * The auto-complete list, the result container and the history/hot scroll view are the three
     * panes; most state changes set all three visibilities together so only the intended pane
     * shows.
     */
    @BindView(R.id.search_auto_complete)
    RecyclerView viewroot_searchAutoComplete;
    @BindView(R.id.refreshlayout_search_result)
    FrameLayout viewroot_searchResult;
    @BindView(R.id.search_history_hot)
    ScrollView viewroot_searchHistoryHot;

    /**
     * Empty-result view, returned by the result adapter's getEmptyView and toggled by its
     * setDatas, upDateDatas and clearDatas.
     */
    @BindView(R.id.search_no_result)
    View searchNoResult;

    @BindView(R.id.foot)
    LinearLayout foot;
    /**
     * History section: hidden when stored history is empty or after the user clears it, and hot's
     * top margin is set to dp_16 in that case and dp_5 otherwise.
     */
    @BindView(R.id.histort)
    LinearLayout histort;
    @BindView(R.id.hot)
    LinearLayout hot;

    /**
     * Statistics source of a search, passed from searchKey into search and reported as the
     * app_is_history and app_is_recommendLabel flags; load more passes 0, so later pages report as
     * normal searches.
     */
    private final static int StatisticsInfo_SEARCH_NORMAL = 0;
    private final static int StatisticsInfo_SEARCH_HISTORY = 1;
    private final static int StatisticsInfo_SEARCH_RECOMMEND = 2;

    /**
     * Fixed page identifier returned to BaseActivity for this screen.
     */
    @Override
    public String getPageName() {

        return "search_page";

    }

    /**
     * Launches the screen with the shared page animation; clearSearch also calls this to replace
     * the current instance with a fresh one.
     */
    public static void startActivity(Activity activity) {
        Intent intent;
        intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
        PageUtil.doPageAnimStartActivity(activity);
    }

    private SearchResultAdapter mSearchResultAdapter;
    private SearchAutoAdapter mSearchAutoAdapter;
    @BindView(R.id.search_result)
    RecyclerView recyclerView_searchResult;
    /**
     * Full episode grid inside the epCountParent overlay, filled with a show-all
     * SearchTvGridViewAdapter when the user taps the expand cell in a series row.
     */
    @BindView(R.id.ep_gridview)
    GridView epCountGridView;
    @BindView(R.id.ep_count_parent)
    LinearLayout epCountParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_activity_search);
        // Binding must come before the init calls because each of them reads bound views; the
        // debounced filter touches mSearchResultAdapter only for non-empty text, which cannot be
        // handled before initSearchResult has created it.
        ButterKnife.bind(this);
        initTopBar();
        initHistoryAndHot();
        initSearchAutoComplete();
        initSearchResult();
    }

    /**
     * Last text accepted by the input filter or passed to searchKey; the filter compares new text
     * against it to drop repeats, search() sends it as the query, and auto-complete uses it as the
     * highlight key.
     */
    private String lastKeyWord = "";

    /**
     * The result adapter is an anonymous subclass so it can reach the activity's paging state for
     * loadMore and supply searchNoResult as its empty view.
     */
    private void initSearchResult() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_searchResult.setLayoutManager(linearLayoutManager);
        mSearchResultAdapter = new SearchResultAdapter() {

            @Override
            public void loadMore() {
                // The load-more row is bound again whenever it scrolls back into view, so this
                // guard stops a second bind from advancing the page while a request is still
                // running.
                if (isSearchIng) {
                    return;
                }
                // Page advances before the call, so doOnTerminate sees a value other than 1 and
                // appends: after page 1 loads, binding the load-more row sets currenPage to 2 and
                // fetches page 2 for lastKeyWord.
                currenPage++;
                search(lastKeyWord, 0);
            }

            @Override
            public View getEmptyView() {
                return searchNoResult;
            }
        };
        recyclerView_searchResult.setAdapter(mSearchResultAdapter);
    }

    private void initSearchAutoComplete() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        viewroot_searchAutoComplete.setLayoutManager(linearLayoutManager);
        mSearchAutoAdapter = new SearchAutoAdapter();
        viewroot_searchAutoComplete.setAdapter(mSearchAutoAdapter);
    }

    /**
     * Puts the screen in its idle state: no keyword, empty box, results hidden, history and hot
     * tags loaded; the suggestion pane is also set visible and holds no rows until a suggestion
     * response arrives.
     */
    private void initHistoryAndHot() {
        lastKeyWord = "";
        searchEdit.setText("");
        viewroot_searchResult.setVisibility(View.GONE);
        viewroot_searchAutoComplete.setVisibility(View.VISIBLE);
        viewroot_searchHistoryHot.setVisibility(View.VISIBLE);
        initHistory();
        initHotSearch();
    }

    /**
     * Wires the two ways text drives the screen: the keyboard's search action submits immediately,
     * and a debounced text stream requests suggestions.
     */
    private void initTopBar() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是搜索键
                    // Keyboard is hidden before submitting so the result list is not covered.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    searchKey(v.getText().toString(), StatisticsInfo_SEARCH_NORMAL);
                    // Returning true consumes the search action; other editor actions return false
                    // and keep their default handling.
                    return true;
                }
                return false;
            }
        });
        // debounce waits for 150 ms without changes, so typing "a", "ab", "abc" quickly emits only
        // "abc"; the debounce runs on the main thread, which lets the filter below change views
        // directly.
        RxTextView.textChanges(searchEdit).subscribeOn(AndroidSchedulers.mainThread()).debounce(150L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(charSequence -> {
                    String target = charSequence.toString();
                    // Cleared text never triggers a request: the clear icon hides, and if a
                    // keyword was active the screen relaunches through clearSearch to get back to
                    // the history view; on the first empty emission lastKeyWord is already "" and
                    // nothing happens.
                    if (TextUtils.isEmpty(target)) {
                        clearSearch.setVisibility(View.GONE);
                        // lastKeyWord is reset before clearSearch so a later empty emission does
                        // not relaunch the screen again.
                        if (!lastKeyWord.equals("")) {
                            lastKeyWord = target;
                            clearSearch();
                        }
                        return false;
                    } else {
                        clearSearch.setVisibility(View.VISIBLE);
                        // Only text that differs from lastKeyWord goes on to a request; after a
                        // search, search() writes the key back into the box, the new text equals
                        // lastKeyWord, and so no suggestion request follows a search.
                        if (!TextUtils.isEmpty(target) && !lastKeyWord.equals(target)) {
                            lastKeyWord = target;
                            // Switching the label to the search text makes a tap on the button run
                            // searchKey instead of finishing.
                            cancel.setText("搜索");
                            viewroot_searchHistoryHot.setVisibility(View.GONE);
                            viewroot_searchAutoComplete.setVisibility(View.VISIBLE);
                            viewroot_searchResult.setVisibility(View.GONE);
                            // setDatas with an empty list only makes the empty view visible; it
                            // does not replace the rows already in the adapter.
                            mSearchResultAdapter.setDatas(new ArrayList<>());
                            return true;
                        }
                        return false;
                    }
                }).switchMap(charSequence -> {
            // switchMap drops the previous request when newer text arrives, so suggestions for
            // "ab" cannot land after those for "abc".
            Observable<AutoSearchModel> observable = ApiManager.retrofit.create(ApiSearch.class).getSearchAutoComplete(charSequence.toString(), TokenInfo.getToken()).subscribeOn(Schedulers.io());
            // A failed request becomes an empty model instead of an error, because an error would
            // end the whole textChanges stream and stop suggestions for the rest of the screen's
            // life.
            return observable.onErrorReturn(throwable -> new AutoSearchModel());
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonSubsciber<AutoSearchModel>() {
            @Override
            public void onResponse(AutoSearchModel response) {
                List<String> dataList = response.data;
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                // Responses are applied only while the suggestion pane is visible, so a reply that
                // arrives after a search has hidden the pane is dropped.
                if (viewroot_searchAutoComplete.getVisibility() == View.VISIBLE) {
                    mSearchAutoAdapter.setmDatas(dataList, lastKeyWord);
                }
            }

            @Override
            public void onErrorResponse(Throwable e, CommonModel commonModel) {
                if (viewroot_searchAutoComplete.getVisibility() == View.VISIBLE) {
                    mSearchAutoAdapter.setmDatas(new ArrayList<>(), lastKeyWord);
                }
            }
        });


    }

    /**
     * Single entry point for every submission (keyboard, button, history or hot tag, suggestion),
     * with statisticsType recording which one it was.
     */
    private void searchKey(String key, int statisticsType) {
        // Blank or whitespace-only input, such as "  ", does not reach the server: the result pane
        // is shown with no rows, and the empty list makes the empty view visible.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            viewroot_searchResult.setVisibility(View.VISIBLE);
            viewroot_searchAutoComplete.setVisibility(View.GONE);
            viewroot_searchHistoryHot.setVisibility(View.GONE);
            mSearchResultAdapter.clearDatas();
            mSearchResultAdapter.setDatas(new ArrayList<>());
            return;
        }
        // The trimmed key is stored in lastKeyWord, which search() sends as the query and writes
        // back into the box.
        key = key.trim();
        lastKeyWord = key;
        // Cancelling the old request keeps a slow earlier response from filling the list for a new
        // keyword.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Unsubscribing does not run doOnTerminate, so without this reset isSearchIng would stay
        // true after a cancelled request and search() would return immediately.
        isSearchIng = false;
        currenPage = 1;
        mSearchResultAdapter.clearDatas();
        search(key, statisticsType);
    }

    /**
     * Restarts the screen rather than resetting views, so all fields, adapters and subscriptions
     * begin again from onCreate.
     */
    private void clearSearch() {
        startActivity(this);
        finish();
    }

    /**
     * True from the start of search() until its doOnTerminate runs; both search() and loadMore
     * check it so only one request is in flight.
     */
    private boolean isSearchIng = false;
    /**
     * Kept so searchKey can cancel the current request before starting another.
     */
    private Subscription searchSubscription;
    /**
     * One-based page number sent to the server as a string; searchKey resets it to 1 and loadMore
     * increments it.
     */
    int currenPage = 1;

    /**
     * Fetches page currenPage for lastKeyWord and either replaces (page 1) or appends (later
     * pages) the rows once the request ends.
     */
    private void search(String key, int statisticsType) {
        if (isSearchIng) {
            return;
        }
        isSearchIng = true;
        // The button is hidden for the duration of the request and shown again in doOnTerminate.
        cancel.setVisibility(View.INVISIBLE);
        KeybordUtil.closeKeybord(searchEdit, this);
        cancel.setText("取消");
        // Every search, including load-more calls, records its key in stored history.
        SearchHistoryInfo.setSearchKey(key);
        // This write produces a text change equal to lastKeyWord, which the input filter drops.
        searchEdit.setText(key);
        searchEdit.setSelection(key.length());
        viewroot_searchResult.setVisibility(View.VISIBLE);
        viewroot_searchAutoComplete.setVisibility(View.GONE);
        viewroot_searchHistoryHot.setVisibility(View.GONE);
        // Filled by onResponse and read by doOnTerminate, which runs when the stream completes or
        // fails; on failure it stays empty, so page 1 shows the empty view and a later page sets
        // hasLoadMore to false.
        List<SearchResultModel.DataMapBean.ResultBean> dateList = new ArrayList<>();
        // The query uses lastKeyWord rather than key; searchKey sets them to the same trimmed
        // value, and loadMore passes lastKeyWord itself.
        searchSubscription = ApiManager.retrofit.create(ApiSearch.class).getSearchResult(lastKeyWord, "" + currenPage, TokenInfo.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
            // Runs on the main thread because of observeOn above, so it can update the button and
            // adapter directly.
            @Override
            public void call() {
                isSearchIng = false;
                cancel.setVisibility(View.VISIBLE);
                if (currenPage == 1) {
                    mSearchResultAdapter.setDatas(dateList);
                } else {
                    mSearchResultAdapter.upDateDatas(dateList);
                }
            }
        }).subscribe(new CommonSubsciber<SearchResultModel>() {
            @Override
            public void onResponse(SearchResultModel response) {
                // One analytics event is sent per successful response, with the source page, the
                // decoded keyword, the source flags and whether results came back.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("source", StatisticsInfo.getSourcePageName());
                    if (response.dataMap != null && response.dataMap.keyWords != null) {
                        // The one-argument URLDecoder.decode turns percent-escapes and plus signs
                        // in the echoed keyword back into text.
                        jsonObject.put("app_key_word", URLDecoder.decode(response.dataMap.keyWords));
                    }
                    // HISTORY gives history true and recommend false, RECOMMEND gives false and
                    // true, and any other value, including the 0 from load more, gives false and
                    // false.
                    if (statisticsType == StatisticsInfo_SEARCH_HISTORY) {
                        jsonObject.put("app_is_history", true);//是否是历史标签
                        jsonObject.put("app_is_recommendLabel", false);//是否是推荐标签
                    } else if (statisticsType == StatisticsInfo_SEARCH_RECOMMEND) {
                        jsonObject.put("app_is_history", false);//是否是历史标签
                        jsonObject.put("app_is_recommendLabel", true);//是否是推荐标签
                    } else {
                        jsonObject.put("app_is_history", false);//是否是历史标签
                        jsonObject.put("app_is_recommendLabel", false);//是否是推荐标签
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A present result list counts as a result even if it is empty; in that case
                // dateList stays empty and doOnTerminate shows the empty view for page 1.
                if (response.dataMap != null && response.dataMap.result != null) {
                    dateList.clear();
                    dateList.addAll(response.dataMap.result);
                    try {
                        jsonObject.put("app_has_result", true);//是否有搜索结果
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonObject.put("app_has_result", false);//是否有搜索结果
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sent after the flags are collected; a JSONException only skips the field that
                // failed.
                StatisticsUtil.onSensorEvent("AppSearch", jsonObject);

            }

            // Failures add nothing here; the shared cleanup in doOnTerminate still runs with the
            // empty list.
            @Override
            public void onErrorResponse(Throwable e, CommonModel commonModel) {
            }
        });

    }

    /**
     * Single click handler bound by ButterKnife to the listed ids.
     */
    @OnClick({R.id.btn_close_all_film, R.id.cancel, R.id.clear, R.id.clear_search, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            // Slides the episode overlay out and hides it only when the animation ends, so it
            // stays visible while it moves.
            case R.id.btn_close_all_film:
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.player_down_control_bar_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        epCountParent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                epCountParent.startAnimation(animation);
                break;
            case R.id.cancel:
                // The cancel label means a search has been made and the tap closes the screen; any
                // other label, set while typing, submits the box text as a normal search.
                if (cancel.getText().toString().equals("取消")) {
                    finish();
                } else {
                    searchKey(searchEdit.getText().toString(), StatisticsInfo_SEARCH_NORMAL);
                }
                break;
            case R.id.clear:
                cacelHistory();
                break;
            case R.id.clear_search:
                clearSearch();
                break;
        }
    }

    /**
     * Asks for confirmation before wiping stored history; the negative button only dismisses the
     * dialog.
     */
    private void cacelHistory() {

        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContent("确定清空搜索记录吗？");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // After clearing, the section is hidden and hot's top margin is set to dp_16, the
                // same layout initHistory uses when history is empty.
                SearchHistoryInfo.clearSearchHistory();
                histort.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams) hot.getLayoutParams()).topMargin = UiUtil.getDimenPixelSize(R.dimen.dp_16);
            }
        });

        dialog.show();

    }

    /**
     * Builds the history tags from stored keys and, once laid out, limits their height with an
     * expand/collapse toggle.
     */
    private void initHistory() {
        List<String> dateList = SearchHistoryInfo.getSearchKeys();
        // No history: the section hides and hot's margin is set to dp_16, the same result as
        // clearing it from the dialog.
        if (ListUtil.isEmpty(dateList)) {
            histort.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) hot.getLayoutParams()).topMargin = UiUtil.getDimenPixelSize(R.dimen.dp_16);
            return;
        }
        ((ViewGroup.MarginLayoutParams) hot.getLayoutParams()).topMargin = UiUtil.getDimenPixelSize(R.dimen.dp_5);
        // With history present, hot sits closer (dp_5 top margin) under the history section.
        histort.setVisibility(View.VISIBLE);
        // This params object is also captured by the post and toggle code below, which change its
        // height field.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = UiUtil.getDimenPixelSize(R.dimen.dp_20);
        layoutParams.rightMargin = UiUtil.getDimenPixelSize(R.dimen.dp_20);
        layoutParams.topMargin = UiUtil.getDimenPixelSize(R.dimen.dp_18);
        historyFlowlayout.setLayoutParams(layoutParams);
        historyFlowlayout.setAdapter(new FlowtagAdapter(dateList, StatisticsInfo_SEARCH_HISTORY));
        // Posting waits until the tag layout has been measured, so getHeight returns the full
        // height of all wrapped tags.
        historyFlowlayout.post(new Runnable() {
            @Override
            public void run() {
                // Example: tags measure 150 px and dp_60 resolves to 120 px, so the toggle is
                // shown and the height is set to 120 px; the first tap sets it to 150 px with the
                // collapse label, and the next sets it back to 120 px.
                int height = historyFlowlayout.getHeight();
                int twoRowHeigh = UiUtil.getDimenPixelSize(R.dimen.dp_60);
                if (height > twoRowHeigh) {
                    openParent.setVisibility(View.VISIBLE);
                    layoutParams.height = UiUtil.getDimenPixelSize(R.dimen.dp_60);
                    openParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The current height decides the direction: at dp_60 the list expands
                            // to the measured height, otherwise it collapses to twoRowHeigh.
                            if (layoutParams.height == UiUtil.getDimenPixelSize(R.dimen.dp_60)) {
                                openImage.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.close));
                                openText.setText("收起");
                                layoutParams.height = height;
                            } else {
                                openImage.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.mipmap.open));
                                openText.setText("展开");
                                layoutParams.height = twoRowHeigh;
                            }
                        }
                    });

                } else {
                    openParent.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Loads hot keywords once per screen; an empty list or a failure leaves the hot layout with no
     * adapter.
     */
    private void initHotSearch() {// 搜索列表

        ApiManager.retrofit.create(ApiSearch.class).getSearchHot(TokenInfo.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonSubsciber<HotSearchModel>() {
            @Override
            public void onResponse(HotSearchModel response) {
                List<String> datas = response.data;
                // Hot tags carry the RECOMMEND type so their searches report app_is_recommendLabel
                // true.
                if (!ListUtil.isEmpty(datas))
                    hotFlowlayout.setAdapter(new FlowtagAdapter(datas, StatisticsInfo_SEARCH_RECOMMEND));
            }

            @Override
            public void onErrorResponse(Throwable e, CommonModel commonModel) {
            }
        });
    }

    /**
     * Turns a list of strings into tappable tags for both the history and hot layouts, with
     * typeFlag telling searchKey which one the tap came from.
     */
    public class FlowtagAdapter extends TagAdapter<String> {
        private int typeFlag;

        public FlowtagAdapter(List<String> datas, int typeFlag) {
            super(datas);
            this.typeFlag = typeFlag;
        }

        /**
         * A fresh cell is inflated for each tag; tapping its text runs searchKey with that exact
         * tag text.
         */
        @Override
        public View getView(FlowLayout parent, int position, String s) {

            View view = View.inflate(parent.getContext(), R.layout.cell_serach_tag, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            TextView textView = (TextView) view.findViewById(R.id.textview);
            textView.setText(s);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchKey(s, typeFlag);
                }
            });
            return view;
        }
    }

    /**
     * The list is mDatas plus one extra last row: a load-more spinner while hasLoadMore is true,
     * otherwise a footer; rows map to layouts through showType 1, 2 and 3.
     */
    public abstract class SearchResultAdapter extends RecyclerView.Adapter {
        private int type1 = 1;
        private int type2 = 2;
        private int type3 = 3;
        private int foot_type = 4;
        private int load_more = 5;
        /**
         * Starts true and is set back to true by setDatas; only upDateDatas turns it false when a
         * page returns fewer than 20 rows.
         */
        private boolean hasLoadMore = true;


        /**
         * Starts a new search from an empty list with the empty view hidden; a new list is
         * assigned instead of clearing the old one in place.
         */
        public void clearDatas() {
            getEmptyView().setVisibility(View.GONE);
            mDatas = new ArrayList<>();
            notifyDataSetChanged();
        }

        private List<SearchResultModel.DataMapBean.ResultBean> mDatas=new ArrayList<>();

        /**
         * Used for page 1: an empty list only shows the empty view and keeps mDatas as it is,
         * which after clearDatas is already empty; a non-empty list replaces the rows and turns
         * load-more back on.
         */
        public void setDatas(List<SearchResultModel.DataMapBean.ResultBean> datas) {
            if (ListUtil.isEmpty(datas)) {
                getEmptyView().setVisibility(View.VISIBLE);
            } else {
                getEmptyView().setVisibility(View.GONE);
                this.mDatas = datas;
                hasLoadMore = true;
                notifyDataSetChanged();
            }
        }

        /**
         * Used for later pages; datas must be non-null because addAll dereferences it, and
         * search() always passes its own list.
         */
        public void upDateDatas(List<SearchResultModel.DataMapBean.ResultBean> datas) {
            getEmptyView().setVisibility(View.GONE);
            // A full page of 20 or more keeps the spinner row; a short page such as 7 rows swaps
            // it for the footer, so no further page is asked for.
            if (datas != null && datas.size() >= 20) {
                hasLoadMore = true;
            } else {
                hasLoadMore = false;
            }
            // Rows are appended to the list already shown, so page 2 follows page 1 in place.
            this.mDatas.addAll(datas);
            notifyDataSetChanged();
        }

        /**
         * Any type not matched here, which is only load_more in practice, becomes the spinner row.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == type1) {
                return new Type1Holder(View.inflate(parent.getContext(), R.layout.cell_search_result_movie, null));
            } else if (viewType == type2) {
                return new Type2Holder(View.inflate(parent.getContext(), R.layout.cell_search_result_tv, null));
            } else if (viewType == type3) {
                return new Type3Holder(View.inflate(parent.getContext(), R.layout.cell_search_result_news, null));
            } else if (viewType == foot_type) {
                return new ListFootHolder(View.inflate(parent.getContext(), R.layout.cell_search_foot, null));
            } else {
                return new LoadmoreHolder(View.inflate(parent.getContext(), R.layout.cell_search_result_loadmore, null));
            }
        }

        /**
         * Binding the spinner row is what triggers the next page request; footer holders receive
         * no data.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof Type1Holder) {
                ((Type1Holder) holder).setData(mDatas.get(position), position);
            } else if (holder instanceof Type2Holder) {
                ((Type2Holder) holder).setData(mDatas.get(position), position);
            } else if (holder instanceof Type3Holder) {
                ((Type3Holder) holder).setData(mDatas.get(position), position);
            } else if (holder instanceof LoadmoreHolder) {
                ((LoadmoreHolder) holder).setData();
            }
        }

        /**
         * Example: 3 results give a count of 4; positions 0 to 2 use their showType, and position
         * 3 is load_more or foot_type depending on hasLoadMore.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < getItemCount() - 1) {
                SearchResultModel.DataMapBean.ResultBean resultBean = mDatas.get(position);
                if (resultBean.showType == 1) {
                    return type1;
                } else if (resultBean.showType == 2) {
                    return type2;
                } else if (resultBean.showType == 3) {
                    return type3;
                } else {
                    // A result whose showType is not 1, 2 or 3 is shown as a footer cell instead
                    // of content.
                    return foot_type;
                }
            } else {
                if (hasLoadMore) {
                    return load_more;
                } else {
                    return foot_type;
                }
            }

        }

        /**
         * No trailing row when the list is empty, so an empty search shows neither spinner nor
         * footer.
         */
        @Override
        public int getItemCount() {
            if (ListUtil.isEmpty(mDatas)) {
                return 0;
            } else {
                return mDatas.size() + 1;
            }
        }

        public abstract void loadMore();

        public abstract View getEmptyView();

        /**
         * Spinner row at the end of the results; it shows an animated loading image through Glide.
         */
        public class LoadmoreHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public LoadmoreHolder(@NonNull View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageview);
                // The row is sized to 60 dp in code because the layout is inflated with no parent
                // to supply layout params.
                itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dp2px(60)));
                Glide.with(imageView.getContext()).load(R.drawable.bestv_loading).into(imageView);
            }

            /**
             * Each bind asks for the next page; loadMore and search both ignore the call while a
             * request is running.
             */
            public void setData() {
                loadMore();
            }
        }

        /**
         * Single-title cell with play and download actions.
         */
        public class Type1Holder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final TextView title;
            private final TextView title2;
            private final TextView title3;
            private final TextView title4;
            private final ImageView playView;
            private final ImageView cacheView;
            /**
             * Stored on the holder so the click listeners read the image chosen by the latest
             * bind.
             */
            String trueImageUrl = "";

            public Type1Holder(@NonNull View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageview);
                title = (TextView) itemView.findViewById(R.id.titile);
                title2 = (TextView) itemView.findViewById(R.id.titile2);
                title3 = (TextView) itemView.findViewById(R.id.titile3);
                title4 = (TextView) itemView.findViewById(R.id.titile4);
                playView = (ImageView) itemView.findViewById(R.id.play);
                cacheView = (ImageView) itemView.findViewById(R.id.cache);
            }

            public void setData(SearchResultModel.DataMapBean.ResultBean item, int position) {
                // Poster falls back from big_image1 to imgpo when the first is empty.
                trueImageUrl = item.big_image1;
                if (TextUtils.isEmpty(trueImageUrl))
                    trueImageUrl = item.imgpo;
                ImageUtils.loadImage(imageView.getContext(), trueImageUrl, imageView, R.mipmap.default_cell_image);
                title.setText(item.title);
                // Category and publication field joined as "#category/pubdate": a category of
                // "Action" with no pubdate gives "#Action", and both empty give "#".
                String title2Text = "#";
                if (!TextUtils.isEmpty(item.cateName)) {
                    title2Text = "#" + item.cateName;
                }
                if (!TextUtils.isEmpty(item.pubdate)) {
                    title2Text = title2Text + "/" + item.pubdate;
                }
                title2.setText((title2Text));

                // Tags are appended right after the fixed type prefix with no separator, and with
                // no tags only the prefix is shown.
                String title3Text = "类型";
                if (!TextUtils.isEmpty(item.tags)) {
                    title3Text = "类型" + item.tags;
                }
                title3.setText(title3Text);
                // The jump model is built at tap time from the bound item.
                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonJumpModel jumpModel = new CommonJumpModel();
                        String screen_direction = item.screen_direction;
                        // screen_direction "1" replaces the item's attr with "29"; any other
                        // value, or none, keeps item.attr.
                        if (!TextUtils.isEmpty(screen_direction) && ("1".equals(screen_direction))) {
                            jumpModel.attr = "29";
                        } else {
                            jumpModel.attr = item.attr;
                        }
                        jumpModel.pid = item.id;
                        jumpModel.name = item.title;
                        jumpModel.imgUrl = trueImageUrl;
                        JumpUtil.jumpByAttr(view.getContext(), jumpModel);
                    }
                });
                // Shows a loading dialog and starts the download call off the main thread, passing
                // its parameters as JSON.
                cacheView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoadingDialog.show(SearchActivity.this, false);
                        // A plain thread is used so startSyncDownload, which the name marks as
                        // synchronous, does not block the main thread.
                        new Thread() {
                            public void run() {
                                try {
                                    // TreeMap keeps the keys sorted, so the JSON built from it has
                                    // a fixed key order; attr is always 1 here, and
                                    // screen_direction is "1" or "0".
                                    TreeMap<String, Object> tree = new TreeMap<String, Object>();
                                    String screen_direction = item.screen_direction;
                                    if (!TextUtils.isEmpty(screen_direction) && ("1".equals(screen_direction))) {
                                        tree.put("screen_direction","1");
                                    } else {
                                        tree.put("screen_direction","0");
                                    }
                                    tree.put("vid", item.id);
                                    tree.put("attr", 1);
                                    tree.put("title", item.title);
                                    tree.put("cover", trueImageUrl);
                                    tree.put("fdn", item.fdncode);
                                    tree.put("showLoading", true);
                                    // The dialog is dismissed only after the download call
                                    // returns.
                                    DownloadUtil.startSyncDownload(ModelUtil.getjson(tree));
                                    LoadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();

                    }
                });
            }
        }

        /**
         * Series cell: the same header as Type1Holder plus an episode grid of at most twelve cells
         * that can open the full overlay.
         */
        public class Type2Holder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final TextView title;
            private final TextView title2;
            private final TextView title3;
            private final TextView title4;
            private final ImageView playView;
            private final ImageView cacheView;
            private final GridView gridView;
            String trueImageUrl;

            public Type2Holder(@NonNull View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageview);
                title = (TextView) itemView.findViewById(R.id.titile);
                title2 = (TextView) itemView.findViewById(R.id.titile2);
                title3 = (TextView) itemView.findViewById(R.id.titile3);
                title4 = (TextView) itemView.findViewById(R.id.titile4);
                playView = (ImageView) itemView.findViewById(R.id.play);
                cacheView = (ImageView) itemView.findViewById(R.id.cache);
                gridView = (GridView) itemView.findViewById(R.id.gridview);
            }

            /**
             * Binds the header, actions and episode grid; the grid reuses jumpModel and sets its
             * index before each jump.
             */
            public void setData(SearchResultModel.DataMapBean.ResultBean item, int position) {
                trueImageUrl = item.big_image1;
                if (TextUtils.isEmpty(trueImageUrl))
                    trueImageUrl = item.imgpo;
                ImageUtils.loadImage(imageView.getContext(), trueImageUrl, imageView, R.mipmap.default_cell_image);
                title.setText(item.title);
                String title2Text = "#";
                if (!TextUtils.isEmpty(item.cateName)) {
                    title2Text = "#" + item.cateName;
                }
                if (!TextUtils.isEmpty(item.pubdate)) {
                    title2Text = title2Text + "/" + item.pubdate;
                }
                title2.setText((title2Text));

                String title3Text = "类型";
                if (!TextUtils.isEmpty(item.tags)) {
                    title3Text = "类型" + item.tags;
                }
                title3.setText(title3Text);
                // Built once per bind and shared by play, download and the grid adapter, so a grid
                // tap leaves its index on this object.
                CommonJumpModel jumpModel = new CommonJumpModel();
                String screen_direction = item.screen_direction;
                if (!TextUtils.isEmpty(screen_direction) && ("1".equals(screen_direction))) {
                    jumpModel.attr = "29";
                } else {
                    jumpModel.attr = item.attr;
                }
                jumpModel.pid = item.id;
                jumpModel.name = item.title;
                jumpModel.imgUrl = trueImageUrl;
                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtil.jumpByAttr(view.getContext(), jumpModel);
                    }
                });
                // Download passes the same id, name and image to the router with attr "1008821"
                // instead of starting a download here.
                cacheView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonJumpModel commonJumpModel = new CommonJumpModel();
                        commonJumpModel.attr = "1008821";
                        commonJumpModel.pid = jumpModel.pid;
                        commonJumpModel.name = jumpModel.name;
                        commonJumpModel.imgUrl = jumpModel.imgUrl;
                        JumpUtil.jumpByAttr(SearchActivity.this, commonJumpModel);
                    }
                });
                String epTotal = item.epTotal;
                // Empty or "0" epTotal clears the grid adapter. Any other value must be a decimal
                // integer, or parseInt throws.
                if (!StringTool.isEmpty(epTotal) && !"0".equals(epTotal)) {
                    int epCount = Integer.parseInt(epTotal);
                    gridView.setAdapter(new SearchTvGridViewAdapter(epCount, jumpModel, false));
                    ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                    // Six columns share the screen width minus dp_75: a 1080 px screen with dp_75
                    // at 225 px gives (1080 - 225) / 6 = 142 px per cell, rounded down.
                    int itemWidth = (DensityUtil.getScreenWith() - UiUtil.getDimenPixelSize(R.dimen.dp_75)) / 6;
                    // The grid shows at most twelve cells, so more than six episodes means two
                    // rows plus the dp_9 gap between them.
                    if (epCount > 6) {
                        layoutParams.height = itemWidth * 2 + UiUtil.getDimenPixelSize(R.dimen.dp_9);
                    } else {
                        layoutParams.height = itemWidth;
                    }
                } else {
                    // Series without episodes get no grid cells.
                    gridView.setAdapter(null);
                }

            }

            /**
             * Grid of episode numbers with two modes: compact, at most twelve cells, inside a
             * result row, and show-all inside the overlay.
             */
            public class SearchTvGridViewAdapter extends BaseAdapter {
                public int epCount = 0;
                private CommonJumpModel commonJumpModel;
                private boolean isShowAll = false;

                public SearchTvGridViewAdapter(int epCount, CommonJumpModel commonJumpModel, boolean isShowAll) {
                    this.epCount = epCount;
                    this.commonJumpModel = commonJumpModel;
                    this.isShowAll = isShowAll;
                }

                /**
                 * Example: epCount 30 gives 12 cells in compact mode and 30 in show-all mode;
                 * epCount 8 gives 8 either way.
                 */
                @Override
                public int getCount() {
                    if (isShowAll) {
                        return epCount;
                    } else {
                        if (epCount < 12) {
                            return epCount;
                        } else {
                            return 12;
                        }
                    }

                }

                /**
                 * The position doubles as item and id because cells are derived from their index.
                 */
                @Override
                public Object getItem(int i) {
                    return i;
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                /**
                 * Reuses the recycled cell and its holder stored in the view tag; only new cells
                 * are inflated.
                 */
                @Override
                public View getView(int position, View view, ViewGroup viewGroup) {
                    // The holder goes into the tag once at inflation so recycled cells skip the
                    // findViewById calls.
                    if (view == null) {
                        view = View.inflate(viewGroup.getContext(), R.layout.cell_search_tv_ep, null);
                        view.setTag(new GridViewHolder(view));
                    }
                    GridViewHolder gridViewHolder = (GridViewHolder) view.getTag();
                    gridViewHolder.setData(position);

                    return view;

                }

                /**
                 * Holds one square cell with an episode number and an expand image, only one of
                 * which is shown.
                 */
                public class GridViewHolder {

                    private ImageView imageEp;
                    private TextView tvEp;
                    private View viewRoot;

                    public GridViewHolder(View root) {
                        this.viewRoot = root;
                        imageEp = (ImageView) viewRoot.findViewById(R.id.image_ep);
                        tvEp = (TextView) viewRoot.findViewById(R.id.tv_ep);
                        // Same width formula as the row height in Type2Holder.setData, so cells
                        // and rows line up at six columns.
                        int itemWidth = (DensityUtil.getScreenWith() - UiUtil.getDimenPixelSize(R.dimen.dp_75)) / 6;
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
                        imageEp.setLayoutParams(layoutParams);
                        imageEp.setPadding(UiUtil.dp2px(15), UiUtil.dp2px(15), UiUtil.dp2px(15), UiUtil.dp2px(15));
                        tvEp.setLayoutParams(layoutParams);
                    }

                    /**
                     * Show-all mode labels cells 1 to epCount and jumps with the zero-based
                     * position as index.
                     */
                    public void setData(int position) {
                        if (isShowAll) {
                            imageEp.setVisibility(View.GONE);
                            tvEp.setVisibility(View.VISIBLE);
                            // Labels start at 1, so position 0 shows "1".
                            tvEp.setText(position + 1 + "");
                            tvEp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Writes the index into the shared jump model before routing.
                                    commonJumpModel.index = position;
                                    JumpUtil.jumpByAttr(view.getContext(), commonJumpModel);
                                }
                            });
                        } else {
                            // 超过12集时，前6格显示开头几集，后6格显示最后几集
                            String epText = "";
                            if (epCount <= 12) {
                                epText = position + 1 + "";
                            } else {
                                if (position <= 5) {
                                    epText = position + 1 + "";
                                } else {
                                    // Compact mode with more than twelve episodes: with epCount
                                    // 30, position 6 gives 30 - (12 - 7) = 25 and position 11
                                    // gives 30, so the cells read 1 to 5, the expand cell, then 25
                                    // to 30.
                                    int position2 = position + 1;
                                    int lastPosition = getCount() - position2;
                                    epText = (epCount - lastPosition) + "";
                                }
                            }
                            tvEp.setText(epText);
                            // Position 5 becomes the expand cell only when episodes exceed twelve;
                            // its text is set but hidden.
                            if (epCount > 12 && position == 5) {
                                imageEp.setVisibility(View.VISIBLE);
                                tvEp.setVisibility(View.GONE);
                            } else {
                                imageEp.setVisibility(View.GONE);
                                tvEp.setVisibility(View.VISIBLE);
                            }

                            tvEp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 按显示的集数跳转，解析失败时跳到第一集
                                    Integer index = 0;
                                    try {
                                        // Example: a cell reading "25" jumps with index 24.
                                        index = Integer.valueOf(tvEp.getText().toString());
                                        index = index - 1;
                                    } catch (Exception e) {

                                    } finally {
                                        commonJumpModel.index = index;
                                        JumpUtil.jumpByAttr(view.getContext(), commonJumpModel);
                                    }


                                }
                            });

                            imageEp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Shows every episode in the overlay through a show-all
                                    // adapter built from the same jump model.
                                    epCountGridView.setAdapter(new SearchTvGridViewAdapter(epCount, commonJumpModel, true));
                                    // The overlay animates in only if it is not already showing,
                                    // so taps from another row replace the grid without replaying
                                    // the animation.
                                    if (epCountParent.getVisibility() != View.VISIBLE) {
                                        Animation animation = AnimationUtils.loadAnimation(SearchActivity.this, R.anim.player_down_control_bar_in);
                                        epCountParent.setVisibility(View.VISIBLE);
                                        epCountParent.startAnimation(animation);
                                    }
                                }
                            });
                        }

                    }
                }

            }

        }

        /**
         * News-style cell; runs of adjacent showType 3 rows are drawn as one group with spacing
         * only at the group's edges.
         */
        public class Type3Holder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final TextView title;
            private final TextView title2;
            private final View bootom_view;
            private final View bootomLine;
            private final View top_view;
            String trueImageUrl;
            private final View itemView;

            public Type3Holder(@NonNull View itemView) {
                super(itemView);
                this.itemView = itemView;
                imageView = (ImageView) itemView.findViewById(R.id.imageview);
                title = (TextView) itemView.findViewById(R.id.titile);
                title2 = (TextView) itemView.findViewById(R.id.titile2);
                bootomLine = itemView.findViewById(R.id.bootom_line1);
                bootomLine.setVisibility(View.INVISIBLE);
                bootom_view = itemView.findViewById(R.id.bootom_view);
                top_view = itemView.findViewById(R.id.top_view);
            }

            /**
             * Example with showTypes [3, 3, 1]: row 0 shows its top spacer and hides its bottom
             * ones, and row 1 hides its top spacer and shows its bottom ones.
             */
            public void setData(SearchResultModel.DataMapBean.ResultBean item, int position) {

                // The top spacer is hidden when the previous row is also showType 3, so only the
                // first row of a run has it.
                if (position != 0 && mDatas.get(position - 1).showType == 3) {
                    top_view.setVisibility(View.GONE);
                } else {
                    top_view.setVisibility(View.VISIBLE);
                }
                // True when a next row exists; the last row in the list always shows its bottom
                // spacer and line.
                if (mDatas.size() - 1 >= position + 1) {
                    if (mDatas.get(position + 1).showType != 3) {
                        bootom_view.setVisibility(View.VISIBLE);
                        bootomLine.setVisibility(View.VISIBLE);
                    } else {
                        bootom_view.setVisibility(View.GONE);
                        bootomLine.setVisibility(View.INVISIBLE);
                    }
                } else {
                    bootom_view.setVisibility(View.VISIBLE);
                    bootomLine.setVisibility(View.VISIBLE);
                }

                // Thumbnail falls back from imgth to small_image2 when the first is empty.
                trueImageUrl = item.imgth;
                if (TextUtils.isEmpty(trueImageUrl))
                    trueImageUrl = item.small_image2;
                ImageUtils.loadImage(imageView.getContext(), trueImageUrl, imageView, R.mipmap.default_cell_image);
                title.setText(item.title);
                // Cleared first so a recycled row does not keep the previous item's time when this
                // item's time is missing or does not parse.
                title2.setText("");
                if (!StringTool.isEmpty(item.cTime)) {
                    try {
                        // cTime is in seconds and getRelativeTimeSpanString takes milliseconds, so
                        // 1,000,000,000 becomes 1,000,000,000,000. A value that does not parse
                        // leaves title2 empty.
                        long time = Long.parseLong(item.cTime) * 1000L;
                        // Produces a relative label such as a span of hours or days measured from
                        // now.
                        CharSequence relativeDateTimeString = DateUtils.getRelativeTimeSpanString(title2.getContext(), time);
                        title2.setText((relativeDateTimeString));
                    } catch (Exception e) {

                    }
                }
                // The whole row opens the item, with the same screen_direction rule used for the
                // play buttons.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonJumpModel jumpModel = new CommonJumpModel();
                        String screen_direction = item.screen_direction;
                        if (!TextUtils.isEmpty(screen_direction) && ("1".equals(screen_direction))) {
                            jumpModel.attr = "29";
                        } else {
                            jumpModel.attr = item.attr;
                        }
                        jumpModel.pid = item.id;
                        jumpModel.name = item.title;
                        jumpModel.imgUrl = trueImageUrl;
                        JumpUtil.jumpByAttr(view.getContext(), jumpModel);
                    }
                });
            }
        }

    }

    /**
     * Suggestion list with the same layout scheme as the result list: the suggestions followed by
     * one footer row, and no rows at all when empty.
     */
    public class SearchAutoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<String> mDatas = new ArrayList<>();
        private String key = "";
        private int footType = 1;
        private int contentType = 2;

        /**
         * datas must be non-null because bind and count read it; both callers pass an empty list
         * instead of null, and key is the text to highlight.
         */
        public void setmDatas(List<String> datas, String key) {
            this.mDatas = datas;
            this.key = key;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == contentType) {
                return new SearchAutoHolder(View.inflate(parent.getContext(), R.layout.cell_search_auto, null));
            } else {
                return new ListFootHolder(View.inflate(parent.getContext(), R.layout.cell_search_foot, null));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SearchAutoHolder) {
                ((SearchAutoHolder) holder).setData(mDatas.get(position), position);
            }
        }

        /**
         * The last position is always the footer; every earlier one is a suggestion.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < getItemCount() - 1) {
                return contentType;
            } else {
                return footType;
            }
        }

        /**
         * Example: 5 suggestions give 6 rows, and 0 suggestions give 0 rows, so no footer is
         * shown.
         */
        @Override
        public int getItemCount() {
            if (ListUtil.isEmpty(mDatas)) {
                return 0;
            } else {
                return mDatas.size() + 1;
            }
        }

        /**
         * One suggestion row; the text is colored to highlight the typed key, and tapping it
         * submits the suggestion.
         */
        public class SearchAutoHolder extends RecyclerView.ViewHolder {
            private final TextView textView;
            private View viewRoot;

            public SearchAutoHolder(@NonNull View itemView) {
                super(itemView);
                viewRoot = itemView;
                // Full-width params are set in code because the row is inflated with no parent.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView = (TextView) viewRoot.findViewById(R.id.text);

            }

            /**
             * Colors the whole suggestion normally, then recolors each match of key.
             */
            public void setData(String str, int position) {
                // The builder is created from the suggestion string, and spans are added on top of
                // it before it is shown.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(SkinCompatResources.getInstance().getColor(R.color.pluginhome_search_auto_normal_text2_color));
                spannableStringBuilder.setSpan(foregroundColorSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  // 整段先设为普通颜色

                // The empty-key check matters: with an empty key, indexOf would always match at
                // start, start would never advance, and the loop would not end.
                if (!TextUtils.isEmpty(key) && str.contains(key)) {
                    int highlightColor = SkinCompatResources.getInstance().getColor(R.color.pluginhome_search_auto_normal_text1_color);

                    int start = 0;
                    // Example: in "abab" with key "ab", matches at 0 and 2 are highlighted, and
                    // the loop ends when indexOf returns -1 after position 4.
                    while (str.indexOf(key, start) > -1) {
                        start = str.indexOf(key, start);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  // 每处匹配的关键字都高亮
                        // Skipping past the whole match means overlapping matches are not
                        // highlighted twice.
                        start = start + key.length();

                    }
                }
                textView.setText(spannableStringBuilder);
                // Tapping submits the full suggestion text as a normal search.
                viewRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchKey(str, StatisticsInfo_SEARCH_NORMAL);
                    }
                });
            }
        }

    }
}
