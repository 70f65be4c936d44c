/*
 * Shows a help screen with a row of FAQ categories, a paged FAQ list for the selected category,
 * and a search overlay that lists matching FAQs. onCreate builds the three lists and their
 * adapters before it requests categories, so the network callbacks always find adapters to update.
 * The first category returned is selected and its FAQs load. Typing fills the overlay with
 * suggestions, while the keyboard search action or the search bar runs an explicit search that can
 * show the empty or error panel. Each list pages when scrolled to the bottom, with its own page
 * counter and more-data flag, and tapping an FAQ opens the details screen and records a tracking
 * event.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.HelpFeedBackAssociationAdapter;
import com.lanvezo.app.adapter.HelpFeedBackContentAdapter;
import com.lanvezo.app.adapter.HelpFeedBackTopAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.CategoryBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.FaqBean;
import com.lanvezo.app.model.QuestionBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.github.fastshape.MyEditText;
import com.github.fastshape.MyLinearLayout;
import com.github.fastshape.MyTextView;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AkFileDownloader;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpFeedbackActivity extends BaseActivity {
    @BindView(R.id.iv_no)
    public ImageView iv_no ;
    @BindView(R.id.tv_no)
    public TextView tv_no ;
    /**
     * Panel shared by both search modes: renderEmptyState shows it only for explicit searches, and
     * suggestion results hide it.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no ;
    @BindView(R.id.tv_feedback)
    public MyTextView tv_feedback ;
    @BindView(R.id.tv_progress)
    public MyTextView tv_progress ;
    @BindView(R.id.rv_top)
    public RecyclerView rv_top ;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content ;
    @BindView(R.id.rv_associate)
    public RecyclerView rv_associate ;
    @BindView(R.id.edit_search)
    public MyEditText edit_search ;
    @BindView(R.id.lin_search)
    public MyLinearLayout lin_search ;
    @BindView(R.id.lin_bottom)
    public MyLinearLayout lin_bottom ;
    @BindView(R.id.lin_content)
    public LinearLayout lin_content ;
    /**
     * Search overlay holding rv_associate. It is visible while the search text is non-empty, and
     * its visibility decides whether the back button closes the overlay or the screen.
     */
    @BindView(R.id.lin_associate)
    public LinearLayout lin_associate ;
    /**
     * The same list instance is handed to topAdapter, so it is cleared and refilled in place
     * rather than replaced. After each load or tap exactly one item has its select flag set.
     */
    public List<CategoryBean> categories = new ArrayList<>(); // Menu categories
    public HelpFeedBackTopAdapter topAdapter;
    /**
     * Sent as faqCategoryId in every FAQ page request. categoryName is passed as the tracking type
     * when a content item is tapped.
     */
    public String categoryId;
    public String categoryName ;
    /**
     * Shared instance with contentAdapter. It is cleared by a page-0 response and when the user
     * switches category.
     */
    public List<FaqBean> faqList = new ArrayList<>(); // FAQ list
    public HelpFeedBackContentAdapter contentAdapter;
    /**
     * Becomes false when a page after the first comes back empty, which stops bottom-scroll
     * paging. A category tap sets it back to true.
     */
    public boolean hasMoreFaq = true;
    /**
     * Zero-based page index. A bottom scroll raises it before the request is sent, and a failed
     * later page lowers it again.
     */
    public int faqPage = 0;
    /**
     * True from the start of a FAQ request until its own callback runs. The bottom-scroll listener
     * checks it so one pending page cannot be requested twice.
     */
    private boolean isLoadingFaq = false;
    /**
     * Each loadFaqList call takes the next value, and callbacks that do not hold the latest value
     * return at once. Example: page 2 is in flight as request 3, and the user picks another
     * category, which sends request 4. When request 3's response arrives, 3 != 4, so none of the
     * old category's items are appended. isLoadingFaq stays true until request 4 answers.
     */
    private int faqRequestId = 0;
    public List<FaqBean> associationList = new ArrayList<>(); // Search results
    public HelpFeedBackAssociationAdapter associationAdapter;
    /**
     * Paging state for search results only. It is reset to page 0 and true when a new query starts,
     * when the search text is cleared or the overlay is closed with back.
     */
    public boolean hasMore = true ;
    /**
     * Zero-based search page, sent with a limit of 10. It rises by one on each bottom scroll while
     * hasMore is true.
     */
    public int page = 0 ;
    public boolean isSearch = false; // Explicit search rather than typing suggestions
    /**
     * Sent as faqTitle. Explicit searches trim it, but typed suggestions send the text exactly as
     * entered.
     */
    public String searchContent ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        // ll_no must already be bound when setContentView returns, or this line throws. It is
        // sized to fill its parent with RelativeLayout params.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The same isFeatureDisabled flag drives applyTheme, giving black18 when true and
        // message_list_btn otherwise.
        ll_no.setBackgroundColor(ContextCompat.getColor(HelpFeedbackActivity.this , BesApplication.getInstance().isFeatureDisabled()? R.color.black18 : R.color.message_list_btn));


        // Initialize RecyclerViews
        initRecyclerViews();
        //Initialize search
        initSearch();
        // Load data
        loadCategories(); // Load menu categories
        // Runs once after the views exist. A later change to isFeatureDisabled does not recolor
        // this screen until it is created again.
        applyTheme();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the foreground, including coming back from the details screen,
        // so each return is counted as a page view.
        EventTracker.trackPageView(this , "帮助反馈搜索");
    }

    /**
     * Posts empty parameters. On a non-empty result it replaces the categories, selects the first
     * one and chains into loadFaqList. An empty result or a failure leaves the row as it was, and
     * no FAQ request is made.
     */
    private void loadCategories() {
        Map<String, Object> params = new HashMap<>();
        String url = "https://api.example/cms/api/m/faq/categoryList";
        ApiRequest.postJsonFiltered(false  ,url, params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity entity = CategoryBean.parse(result);
                // The non-empty check is what makes the get(0) calls below safe.
                if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)){
                    categories.clear();
                    categories.addAll((Collection) entity.dt);
                    // Clearing every flag before setting index 0 leaves exactly one category
                    // selected, even if the response marked others.
                    for (CategoryBean bean : categories){
                        bean.setSelect(false);
                    }
                    categories.get(0).setSelect(true);
                    topAdapter.updateCategories(categories);
                    categoryId = categories.get(0).getId();
                    categoryName = categories.get(0).getCategoryName();
                    // Load the FAQ list of the first category
                    loadFaqList();
                }
            }
            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Request FAQ list by category and page
     */
    private void loadFaqList() {
        // Pre-increment so the first request gets id 1 and each later call gets a larger id than
        // any pending one.
        final int requestId = ++faqRequestId;
        isLoadingFaq = true;
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 20);
        params.put("page", faqPage);
        params.put("faqCategoryId", categoryId);

        String url = "https://api.example/cms/api/m/faq/queryFaqList";

        ApiRequest.postJsonFiltered(false,url  , params, new ApiCallback() {

            @Override
            public void onSuccess(String result) {
                // Stale responses return before touching isLoadingFaq, so only the latest request
                // can end the loading state.
                if (requestId != faqRequestId) return;
                isLoadingFaq = false;
                Entity entity = FaqBean.parse(result);
                // Page 0 replaces the list instead of appending, so a refreshed first page never
                // duplicates items.
                if (faqPage == 0){
                    faqList.clear();
                }
                try {
                    if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)){
                        List<FaqBean> list = new ArrayList<>();
                        list.addAll((Collection) entity.dt);
                        faqList.addAll(list);
                        contentAdapter.updateFaqs(faqList);
                        if (list.size() <= 0){
                            hasMoreFaq = false ;
                        }
                    }else {
                        // An empty first page leaves hasMoreFaq as it is, so a later bottom scroll
                        // still requests page 1.
                        if (faqPage != 0){
                            hasMoreFaq = false ;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed later page steps faqPage back, so reaching the bottom again requests it
            // once more.
            @Override
            public void onFail(String msg) {
                if (requestId != faqRequestId) return;
                isLoadingFaq = false;
                if (faqPage > 0) faqPage-- ;
            }
        });
    }

    /**
     * Request search result list by title, page and size
     */
    private void loadSearchResults() {
        // Unlike the FAQ list, there is no request id here. The callbacks read page, isSearch and
        // searchContent as they are when the response arrives, and responses are applied in
        // arrival order.
        Map<String, Object> params = new HashMap<>();
        params.put("faqTitle", searchContent);
        params.put("page", page);
        params.put("limit", 10);

        String url = "https://api.example/cms/api/m/faq/queryFaqList";

        ApiRequest.postJsonFiltered(false , url ,  params, new ApiCallback() {

            @Override
            public void onSuccess(String result) {
                Entity entity = FaqBean.parse(result);
                // Old results are cleared and pushed to the adapter before anything is appended,
                // so a new query that returns nothing still empties the overlay.
                if (page == 0){
                    associationList.clear();
                    associationAdapter.showSearchResults(associationList , searchContent);
                }
                try {
                    if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)){
                        List<FaqBean> list = new ArrayList<>();
                        list.addAll((Collection) entity.dt);
                        associationList.addAll(list);
                        associationAdapter.showSearchResults(associationList , searchContent);
                        if (list.size() <= 0){
                            hasMore = false ;
                        }
                    }else {
                        // An empty first page calls renderEmptyState with mode 0 for an explicit
                        // search and hides the panel for typed suggestions. An empty later page
                        // ends paging instead.
                        if (page == 0){
                            if (isSearch){
                                renderEmptyState(0);
                            } else {
                                ll_no.setVisibility(View.GONE);
                            }
                        }else {
                            hasMore = false ;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                // Only a failed first page changes the UI, with mode 1 for an explicit search. A
                // failed later page leaves page at its advanced value.
                if (page == 0){
                    if (isSearch){
                        renderEmptyState(1);
                    } else {
                        ll_no.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    /**
     * Initialize RecyclerViews
     */
    private void initRecyclerViews() {
        // Top menu RecyclerView (horizontal)
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv_top.setLayoutManager(topLayoutManager);
        topAdapter = new HelpFeedBackTopAdapter(categories);
        // A category tap resets paging and reloads from page 0. The new request id also causes any
        // FAQ response still in flight for the old category to be dropped.
        topAdapter.setOnSelectListener(new HelpFeedBackTopAdapter.TopItemSelectListener() {

            @Override
            public void onItemSelected(CategoryBean bean, int position) {
                for (CategoryBean item : categories){
                    item.setSelect(false);
                }
                categories.get(position).setSelect(true);
                topAdapter.updateCategories(categories);
                categoryId = bean.getId();
                categoryName = bean.getCategoryName();
                // Reset and reload list
                faqList.clear();
                // The adapter is told about the cleared list before the request, so the old
                // category's items disappear immediately rather than when the new page arrives.
                contentAdapter.updateFaqs(faqList);
                hasMoreFaq = true ;
                faqPage = 0 ;
                loadFaqList();
            }
        });
        rv_top.setAdapter(topAdapter);
        topAdapter.setList(categories);

        // Content RecyclerView (vertical)
        GridLayoutManager contentLayoutManager = new GridLayoutManager(this, 1);
        rv_content.setLayoutManager(contentLayoutManager);
        contentAdapter = new HelpFeedBackContentAdapter(faqList);
        contentAdapter.setOnSelectListener(new HelpFeedBackContentAdapter.ContentItemSelectListener(){

            @Override
            public void onItemSelected(FaqBean bean) {
                hideKeyboard();
                // The details screen is started before tracking, so a failure inside
                // openQuestionPage cannot stop it from opening.
                ProblemDetailsActivity.start(HelpFeedbackActivity.this , bean.getFaqTitle() , bean.getFaqReply());
                openQuestionPage(bean , categoryName);
            }
        });
        rv_content.setAdapter(contentAdapter);
        contentAdapter.setList(faqList);
        rv_content.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrolledNotToBottom() {
                super.onScrolledNotToBottom();
                Log.e("是否滑动到底部" , "不是是");
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // Both checks must pass. Without isLoadingFaq, repeated bottom callbacks during
                // one request would skip pages by raising faqPage more than once.
                if (hasMoreFaq && !isLoadingFaq){
                    faqPage++ ;
                    loadFaqList();
                }
                Log.e("是否滑动到底部" , "是");
            }
        });
        GridLayoutManager associationLayoutManager = new GridLayoutManager(this, 1);
        rv_associate.setLayoutManager(associationLayoutManager);
        associationAdapter = new HelpFeedBackAssociationAdapter(associationList);
        associationAdapter.setOnSelectListener(new HelpFeedBackAssociationAdapter.AssociationItemSelectListener(){

            @Override
            public void onItemSelected(FaqBean bean) {
                hideKeyboard();
                ProblemDetailsActivity.start(HelpFeedbackActivity.this , bean.getFaqTitle() , bean.getFaqReply());
                // Search results are tracked with type "0" instead of a category name.
                openQuestionPage(bean , "0");
            }
        });
        rv_associate.setAdapter(associationAdapter);
        associationAdapter.setList(associationList);
        rv_associate.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrolledNotToBottom() {
                super.onScrolledNotToBottom();
                Log.e("是否滑动到底部" , "不是是");
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // Only hasMore is checked here, so each bottom callback advances page and sends a
                // new request.
                if (hasMore){
                    page++ ;
                    loadSearchResults();
                }
                Log.e("是否滑动到底部" , "是");
            }
        });
    }

    private void initSearch(){
        edit_search.setClearIcon(R.mipmap.clearicon);
        // An empty or whitespace-only query shows a toast. Otherwise it starts an explicit search
        // from page 0. Returning true consumes the search action, and other editor actions return
        // false so they keep their default handling.
        edit_search.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH){
                if (TextUtils.isEmpty(edit_search.getText().toString().trim())){
                    ToastUtil.showSmallToast("请输入要搜索的内容");
                }else {
                    isSearch = true ;
                    page = 0 ;
                    hasMore = true ;
                    searchContent = edit_search.getText().toString().trim();
                    loadSearchResults();
                }

                return true ;
            }
            return false ;
        });
        edit_search.setOnRightListener(new MyEditText.OnRightListener() {
            @Override
            public boolean rightClick() {
                // Restores the placeholder when the clear icon is used. The text change that
                // follows is handled by afterTextChanged.
                edit_search.setHint("请输入您的问题");
                return false;
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the text, whether typed away, cleared by the icon or cleared by the
                // back button's setText(""), resets paging, empties the results and hides the
                // overlay.
                if (TextUtils.isEmpty(editable.toString())){
                    page = 0 ;
                    hasMore = true ;
                    associationList.clear();
                    associationAdapter.showSearchResults(associationList  , "");
                    lin_associate.setVisibility(View.GONE);
                }else {
                    // Each non-empty change starts a suggestion query from page 0 with isSearch
                    // false, so an empty result hides the panel. Typing "ab" sends one query for
                    // "a" and one for "ab".
                    ll_no.setVisibility(View.GONE);
                    lin_associate.setVisibility(View.VISIBLE);
                    isSearch = false ;
                    page = 0 ;
                    hasMore = true ;
                    searchContent = editable.toString();
                    loadSearchResults();
                }
            }
        });
        // Touching the results list hides the keyboard. Returning false lets the list still scroll
        // and deliver taps.
        rv_associate.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // Hide keyboard
                hideKeyboard();
            }
            return false;
        });
        // Returning false lets the EditText handle the touch normally after the cursor is shown.
        edit_search.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                edit_search.setCursorVisible(true);
            }
            return false;
        });
        // Uses the same checks and state as the keyboard search action. This listener replaces any
        // click listener set on lin_search when the views were bound.
        lin_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(edit_search.getText().toString().trim())){
                    ToastUtil.showSmallToast("请输入要搜索的内容");
                }else {
                    isSearch = true ;
                    page = 0 ;
                    hasMore = true ;
                    searchContent = edit_search.getText().toString().trim();
                    loadSearchResults();
                }
            }
        });
    }



    @Override
    public void onPause() {
        super.onPause();
        // Keeps the keyboard from staying open when another screen covers this one.
        hideKeyboard();
    }

    private void showKeyboard(){
        KeyboardUtils.showSoftInput(edit_search);
    }

    private void hideKeyboard(){
        KeyboardUtils.hideSoftInput(edit_search);
    }

    /**
     * Returns without starting anything when AppUtils.passesClickInterval() is false. The context
     * must be an Activity, because of the cast made after startActivity.
     */
    public static void launch(Context context) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, HelpFeedbackActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }
    /**
     * lin_search has no case here, so its clicks are handled by the listener that initSearch
     * installs.
     */
    @OnClick({R.id.tv_progress , R.id.iv_back , R.id.tv_feedback , R.id.iv_close , R.id.tv_online , R.id.lin_search})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feedback:
                EventTracker.trackBtnClick(this , "帮助反馈搜索" ,"意见反馈" , "" , "帮助反馈");
                FeedbackActivity.startFeedbackActivity(this);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_back:
                // When the overlay is open, back only closes the search. setText("") already runs
                // the reset in afterTextChanged, and the explicit steps below repeat it. Otherwise
                // back finishes the screen.
                if (lin_associate.getVisibility() == View.VISIBLE){
                    edit_search.setHint("请输入您的问题");
                    edit_search.setText("");
                    hideKeyboard();
                    lin_associate.setVisibility(View.GONE);
                    associationList.clear();
                    associationAdapter.showSearchResults(associationList  , "");
                    page = 0 ;
                    hasMore = true ;
                }else {
                    finish();
                }
                break;
            case R.id.tv_progress:
                EventTracker.trackBtnClick(this , "帮助反馈搜索" ,"反馈进度" , "" , "帮助反馈");
                FeedbackHistoryActivity.launch(this);
                break;
            case R.id.tv_online:
                EventTracker.trackBtnClick(this , "帮助反馈搜索" ,"在线客服" , "" , "帮助反馈");
                // A logged-in user opens the chat directly. Otherwise the login dialog opens the
                // chat after a successful login, and dismissing the dialog does nothing.
                if (BesApplication.getInstance().isUserLogin()){
                    openOnlineChat();
                }else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            // 登录成功后的操作
                            openOnlineChat();
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }

                break;
        }
    }

    /**
     * Downloads the remote config each time the button is used. Only a success listener is set
     * here, and any failure to build the chat address shows the toast in the catch.
     */
    private void openOnlineChat(){
        AkFileDownloader mAkDownloaderManager = new AkFileDownloader();
        mAkDownloaderManager.setOnSelectListener(new AkFileDownloader.SelectListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The chat address is the config's "aiCustomer" value with the distinct id
                    // appended. If the key is missing, the JSONException is caught and a toast
                    // says the chat cannot open.
                    String result = jsonObject.getString("aiCustomer") + BesApplication.getInstance().getDistinctId();
                    Log.e("File" , result + "--");
                    WebWActivity.startWithChasing(HelpFeedbackActivity.this,result , "", 1, false , true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showSmallToast("在线客服暂时无法打开，请稍后再试");
                }
            }
        });
        mAkDownloaderManager.downloadAkConfig(HelpFeedbackActivity.this, "https://videoclips.example/config/conf.json");
    }

    /**
     * Records a question click with a fixed title, the FAQ id and title, and the given type.
     * Exceptions are caught so a tracking error cannot crash the tap handler.
     */
    private void openQuestionPage(FaqBean bean  , String type){
        try {
            QuestionBean questionBean = new QuestionBean();
            questionBean.setTitle("帮助反馈搜索");
            questionBean.setQuestion_id(bean.getId());
            questionBean.setQuestion_name(bean.getFaqTitle());
            questionBean.setType(type);
            EventTracker.trackClickQuestion(this , questionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of two fixed palettes by isFeatureDisabled, the same flag used for ll_no's
     * background. Only edit_search is null-checked, so the other bound views are assumed present
     * whenever it is.
     */
    private void applyTheme() {
        if (edit_search != null){
            if (BesApplication.getInstance().isFeatureDisabled()) {
                edit_search.getViewHelper().setSolidColor(Color.parseColor("#20FFFFFF")).complete();
                lin_search.getViewHelper().setSolidColor(Color.parseColor("#33ffffff")).complete();
                lin_bottom.getViewHelper().setSolidColor(Color.parseColor("#B3000000")).complete();
                tv_progress.getViewHelper().setSolidColor(Color.parseColor("#202020")).complete();
                tv_progress.getViewHelper().setBorderColor(Color.parseColor("#202020")).complete();
                tv_feedback.getViewHelper().setSolidColor(Color.parseColor("#202020")).complete();
                tv_feedback.getViewHelper().setBorderColor(Color.parseColor("#202020")).complete();
                edit_search.setTextColor(Color.parseColor("#E2E3E5"));
                tv_progress.setTextColor(Color.parseColor("#E2E3E5"));
                tv_feedback.setTextColor(Color.parseColor("#E2E3E5"));
            } else {
            	edit_search.getViewHelper().setSolidColor(Color.parseColor("#EFEFEF")).complete();
                lin_search.getViewHelper().setSolidColor(Color.parseColor("#E4E4E4")).complete();
                lin_bottom.getViewHelper().setSolidColor(Color.parseColor("#D9FFFFFF")).complete();
                tv_progress.getViewHelper().setSolidColor(Color.parseColor("#D9FFFFFF")).complete();
                tv_progress.getViewHelper().setBorderColor(Color.parseColor("#979797")).complete();
                tv_feedback.getViewHelper().setSolidColor(Color.parseColor("#D9FFFFFF")).complete();
                tv_feedback.getViewHelper().setBorderColor(Color.parseColor("#979797")).complete();
                edit_search.setTextColor(Color.parseColor("#1D1D1D"));
                tv_progress.setTextColor(Color.parseColor("#1D1D1D"));
                tv_feedback.setTextColor(Color.parseColor("#1D1D1D"));
            }
        }
    }

    /** Show empty/error state using shared helper. */
    private void renderEmptyState(int mode) {
        // The null check skips the update when the panel is not bound. Otherwise the helper sets
        // the icon and text for the given mode before the panel is shown.
        if (ll_no != null) {
            EmptyStateHelper.applyRelatedContentState(iv_no, tv_no, mode);
            ll_no.setVisibility(View.VISIBLE);
        }
    }
}
