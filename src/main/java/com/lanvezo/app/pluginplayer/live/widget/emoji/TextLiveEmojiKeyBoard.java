/*
 * A chat input bar for a live room: a text box, a button that switches between the soft keyboard
 * and an emoji panel, and a button that sends the text or, while the box is empty, toggles a
 * message filter. Emoji sets are loaded once by a background task into static lists shared by
 * every instance. Each set is then cut into ViewPager pages of 19 emojis plus a delete cell, with
 * one indicator dot per page. Taps in a page grid come back through onItemClick, which inserts an
 * emoji or deletes one character. Sending goes to IEmojiKeyBoardListener and the filter toggles go
 * to ViewOnclickListener.
 */
package com.lanvezo.app.pluginplayer.live.widget.emoji;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import skin.support.content.res.SkinCompatResources;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.live.widget.InputBox;
import com.lanvezo.app.pluginplayer.util.SkinUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.ArrayList;
import java.util.List;

public class TextLiveEmojiKeyBoard extends FrameLayout implements View.OnClickListener,
        EmojiGridView.IEmojiGridViewListener{
    private ImageView imageKeyboardType;
    private ImageView btnSend;
    private InputBox mInputBox;

    private int inputType = 1;	// 键盘模式为1，表情模式为0

    private int emojiType = 0; // 表情类型: 缺省表情为0， 番茄表情为1
    /**
     * True while the send button shows the send icon, which is while the box holds text;
     * afterTextChanged flips it and onClick reads it to choose between sending and toggling the
     * filter.
     */
    boolean isShowSend = false;
    /**
     * Filter state shown on the send button while the box is empty: true shows the see-all icon,
     * false shows the just-manager icon.
     */
    boolean isJustManager = false;

    private IEmojiKeyBoardListener mListener;
    private ViewOnclickListener mViewOnclickListener;
    private FrameLayout layoutKeybord;
    private FrameLayout mEmojiPagerLayout;
    private ViewPager mEmojiViewPager;
    private EmojiViewPagerAdapter mEmojiViewPagerAdapter;
    /**
     * Rebuilt on every buildEmojiViewPager call and handed to the pager adapter, one grid per
     * page.
     */
    private List<EmojiGridView> pagerViews = new ArrayList<EmojiGridView>();
    private LinearLayout mPagerIndicator;
    private List<ImageView> indicatorViews = new ArrayList<ImageView>();
    /**
     * A fresh task is created for each load, because an AsyncTask instance can only be executed
     * once.
     */
    private AsyncTask<Void, Void, Void> loadEmojiTask;
    private ImageView loading;
    private ImageView ivEmojiDefault;
    private ImageView ivEmojiTomato;

    private View root;
    private View tipView;

    private boolean isFaceLayoutShowed = false;
    /**
     * Kept so that hideFaceLayout can cancel a delayed show that has not yet run.
     */
    private Runnable pendingShowFace;

    /**
     * Static, so a set loaded by one instance is reused by all later instances; it is loaded only
     * while null or empty.
     */
    private static List<Emojicon> defaultEmojicons;
    private static List<Emojicon> tomatoEmojicons;
    /**
     * True from onPreExecute until the task finishes or is cancelled; while set, the set-switch
     * buttons and buildEmojiLayout do nothing, so two loads never run at once.
     */
    private boolean isLoadEmoji = false;

    /**
     * Emojis per page; each page then gets one more cell for delete, so every grid holds 20 items.
     */
    private final int PAGE_SIZE = 19;
    private int currentPagePosition = 0;

    ///////////////////////////////////////////////////////////////////////////
    // construction methords
    ///////////////////////////////////////////////////////////////////////////
    public TextLiveEmojiKeyBoard(Context context) {
        this(context, null);
    }

    public TextLiveEmojiKeyBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextLiveEmojiKeyBoard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public interface IEmojiKeyBoardListener{
        void onSend(String content);
    }
    public void setEmojiKeyBoardListener(IEmojiKeyBoardListener listener)
    {
        mListener = listener;
    }

    public View getTipView()
    {
        return tipView;
    }

    private void initView() {
        // Written to EmojiHelper's static field, so the size applies beyond this instance.
        EmojiHelper.EMOJI_SIZE = UiUtil.dp2px(60);

        root = View.inflate(getContext(), R.layout.textlive_emoji_keyboard, null);
        addView(root);
        root.setBackgroundColor(SkinUtil.getColor(R.color.bestv_live_chat_emojiKeyBoard_bg));

        imageKeyboardType = (ImageView)root.findViewById(R.id.image_keyboard_type);
        imageKeyboardType.setOnClickListener(this);

        mInputBox = (InputBox)root.findViewById(R.id.inputbox);
        mInputBox.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_chat_content_text));
        if (Build.VERSION.SDK_INT >= 16)
        {
            mInputBox.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.bestv_live_input_box2));
        }
        mInputBox.setOnClickListener(this);

        // Any focus change, gained or lost, closes the emoji panel.
        mInputBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideFaceLayout();
            }
        });


        mInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a change between empty and non-empty swaps the icon; while empty, the icon
                // reflects isJustManager so the filter state stays visible.
                if (TextUtils.isEmpty(s.toString())){
                    if (isShowSend){
                        isShowSend = false;
                        if (isJustManager){
                            btnSend.setImageResource(R.drawable.bestv_live_chat_see_all);
                        }else{
                            btnSend.setImageResource(R.drawable.bestv_live_chat_just_manager);
                        }
                    }
                }else{
                    if (!isShowSend){
                        isShowSend = true;
                        btnSend.setImageResource(R.drawable.bestv_live_chat_send);
                    }
                }
            }
        });

        btnSend = (ImageView)root.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);

        mEmojiPagerLayout = (FrameLayout)root.findViewById(R.id.layout_face);

        mEmojiViewPager = (ViewPager)root.findViewById(R.id.pagers_face);
        mEmojiViewPagerAdapter = new EmojiViewPagerAdapter();
        mEmojiViewPager.setAdapter(mEmojiViewPagerAdapter);
        mPagerIndicator = (LinearLayout)root.findViewById(R.id.pager_indicator);
        loading = (ImageView) root.findViewById(R.id.loading);
        ivEmojiDefault = (ImageView) root.findViewById(R.id.iv_emoji_default);
        ivEmojiDefault.setOnClickListener(this);
        ivEmojiTomato = (ImageView) root.findViewById(R.id.iv_emoji_tomato);
        ivEmojiTomato.setOnClickListener(this);

        layoutKeybord = (FrameLayout)root.findViewById(R.id.layout_keybord);

        tipView = root.findViewById(R.id.tipview);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Tapping the text box always returns to keyboard mode.
            case R.id.inputbox:
                hideFaceLayout();
                showKeyboard();
                imageKeyboardType.setImageResource(R.drawable.text_live_chat_face);
                inputType = 1;
                break;
            case R.id.image_keyboard_type:
                // inputType 0 means the emoji panel is up, so the tap goes back to the keyboard;
                // otherwise the panel is shown and the keyboard hidden.
                if (inputType==0){
                    hideFaceLayout();
                    showKeyboard();
                    imageKeyboardType.setImageResource(R.drawable.text_live_chat_face);
                    inputType = 1;
                }else{
                    showFaceLayout();
                    hideKeyborad();
                    imageKeyboardType.setImageResource(R.drawable.text_live_chat_iput);
                    inputType = 0;
                }
                break;
            case R.id.btn_send:
                if (isShowSend){
                    String content = mInputBox.getText().toString();
                    // Blank content shows a toast and returns early, so the text and the open
                    // panels stay as they were.
                    if (!TextUtils.isEmpty(content) && !StringTool.isEmpty(content.toString().trim())) {
                        if(mListener!=null){
                            mListener.onSend(mInputBox.getText().toString());
                        }
                    }else{
                        ToastUtil.showToast(getContext(), R.string.bestv_live_message_not_empty);
                        return;
                    }
                    // Clearing the text runs afterTextChanged, which sets isShowSend back to false
                    // and restores the filter icon.
                    mInputBox.setText(null);
                    hideFaceLayout();
                    hideKeyborad();
                }else{
                    // With an empty box the same button toggles the filter, swaps its icon and
                    // reports the new state to mViewOnclickListener if one is set.
                    if (!isJustManager){
                        isJustManager = true;
                        btnSend.setImageResource(R.drawable.bestv_live_chat_see_all);
                        if (mViewOnclickListener != null){
                            mViewOnclickListener.justSeeManager();
                        }
                    }else{
                        isJustManager = false;
                        btnSend.setImageResource(R.drawable.bestv_live_chat_just_manager);
                        if (mViewOnclickListener != null){
                            mViewOnclickListener.seeAllUser();
                        }
                    }
                }
                break;
            case R.id.iv_emoji_default:
                // Switching sets is ignored while a load runs, which also keeps emojiType fixed
                // for the running task.
                if(isLoadEmoji) return;
                        emojiType = 0;
                ivEmojiDefault.setBackgroundColor(getResources().getColor(R.color.emoji_type_bg_selected));
                ivEmojiTomato.setBackgroundColor(getResources().getColor(R.color.emoji_type_bg_unselected));
                buildEmojiLayout();
                break;
            case R.id.iv_emoji_tomato:
                if(isLoadEmoji) return;
                emojiType = 1;
                ivEmojiTomato.setBackgroundColor(getResources().getColor(R.color.emoji_type_bg_selected));
                ivEmojiDefault.setBackgroundColor(getResources().getColor(R.color.emoji_type_bg_unselected));
                buildEmojiLayout();
                break;
            default:
                break;
        }
    }

    /**
     * show keyboard 
     */
    public void showKeyboard() {
        if (mInputBox != null) {
            mInputBox.setFocusable(true);
            mInputBox.setFocusableInTouchMode(true);
            mInputBox.requestFocus();

            InputMethodManager imm = (InputMethodManager) mInputBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mInputBox, 0);
        }
    }
    /** 
     * hide keyboard
     */  
    public void hideKeyborad() {  
        // The context is cast to Activity, so the view must be created with an Activity context;
        // the keyboard is hidden only when the IME is active and some view has focus.
        Activity activity = (Activity) getContext();
        if (activity   != null) {
           InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
           if (imm.isActive() && activity.getCurrentFocus() != null) {
               imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),  
                       0);
           }  
        }    
    }

    public boolean IsFaceLayoutShowed(){
        return this.isFaceLayoutShowed;
    }

    /**
     * Resets the toggle icon and inputType to keyboard mode without showing or hiding any panel.
     */
    public void changeInputType(){
        imageKeyboardType.setImageResource(R.drawable.text_live_chat_face);
        inputType = 1;
    }

    public void showFaceLayout(){
        // The panel appears after 200 ms; isFaceLayoutShowed becomes true only when the runnable
        // runs, and the emoji pages are built or loaded at that moment.
        pendingShowFace = new Runnable() {
            @Override
            public void run() {
                mEmojiPagerLayout.setVisibility(VISIBLE);
                isFaceLayoutShowed = true;
                buildEmojiLayout();
            }
        };
        mEmojiPagerLayout.postDelayed(pendingShowFace, 200);

        // The keyboard placeholder area is hidden at once, before the delayed panel appears.
        hideKeybordView();
    }

    public void hideFaceLayout(){
        // Cancels a pending delayed show, so a show followed quickly by a hide leaves the panel
        // closed.
        mEmojiPagerLayout.removeCallbacks(pendingShowFace);
        mEmojiPagerLayout.setVisibility(GONE);
        isFaceLayoutShowed = false;
    }

    public void showKeybordView(int height){
        // Sets the height of the layoutKeybord area from the caller before making it visible.
        layoutKeybord.getLayoutParams().height = height;
        layoutKeybord.setVisibility(VISIBLE);
    }

    public void hideKeybordView(){
        layoutKeybord.setVisibility(GONE);
    }

     /**
     * load emoji info
     */
    private void createLoadEmojiTask() {
        loadEmojiTask = new AsyncTask<Void, Void, Void>() {
            // Context captured when the task is created, for use on the background thread.
            private final Context mContext = getContext();
            @Override
            protected void onPreExecute() {
                loading.setVisibility(VISIBLE);
                isLoadEmoji = true;
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Builds only the set selected by emojiType, and only if its static list is still
                // null or empty; a null name list leaves the list unset.
                if(emojiType == 1){
                    if(tomatoEmojicons==null || tomatoEmojicons.size()<1){
                        List<String> emojiNames = EmojiHelper.getEmojiNames(mContext, "emoji_tomato");
                        if(emojiNames == null) return null;
                        tomatoEmojicons = EmojiHelper.buildEmojicons(mContext, emojiNames);
                    }
                }else{

                    if(defaultEmojicons==null || defaultEmojicons.size()<1){
                        List<String> emojiNames = EmojiHelper.getEmojiNames(mContext, "emoji_default");
                        if(emojiNames == null) return null;
                        defaultEmojicons = EmojiHelper.buildEmojicons(mContext, emojiNames);
                    }
                }
                return null;
            }

            @Override
            protected void onCancelled() {
                // Clears the busy flag on cancel so the set-switch buttons work again; the loading
                // image is not hidden here.
                isLoadEmoji = false;
            }

            @Override
            protected void onPostExecute(Void result) {
                isLoadEmoji = false;
                loading.setVisibility(GONE);
                // If the load produced nothing, buildEmojiViewPager returns without changing the
                // pager.
                buildEmojiViewPager();
            }
        };
    }

    /**
     * Shows the selected set at once when it is already cached, otherwise starts a background load
     * whose onPostExecute builds the pager.
     */
    private void buildEmojiLayout(){
        if(isLoadEmoji) return;

        if(emojiType==1){
            if(tomatoEmojicons==null || tomatoEmojicons.size()<1){//需要加载
                createLoadEmojiTask();
                loadEmojiTask.execute();
            }else{
                buildEmojiViewPager();
            }
        }else{
            if(defaultEmojicons==null || defaultEmojicons.size()<1){//需要加载
                createLoadEmojiTask();
                loadEmojiTask.execute();
            }else{
                buildEmojiViewPager();
            }
        }
    }

    //构造ViewPager
    private void buildEmojiViewPager(){
        List<Emojicon> emojicons;
        if(emojiType==1){
            emojicons = tomatoEmojicons;
        }else{
            emojicons = defaultEmojicons;
        }

        // No pages are built for a missing or empty set, and the previous pages stay in place.
        if(emojicons==null || emojicons.size()<1) return;

        // Rebuilds everything from page 0, so switching sets always starts on the first page.
        mPagerIndicator.removeAllViews();
        indicatorViews.clear();
        currentPagePosition = 0;
        // Ceiling division; for example 50 emojis give (50 + 18) / 19 = 3 pages.
        int pageCount = (emojicons.size() + PAGE_SIZE -1)/PAGE_SIZE;
        for (int i = 0; i < pageCount; i++) {
            ImageView imageIndicator = new ImageView(getContext());
            imageIndicator.setBackgroundResource(R.drawable.emoji_indicator_unselected);
            if (i == currentPagePosition)
                imageIndicator.setBackgroundResource(R.drawable.emoji_indicator_selected);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot is 4 dp square with 6 dp margins on both sides, converted to pixels for the
            // current display.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getContext().getResources().getDisplayMetrics());
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.width = size;
            layoutParams.height = size;
            mPagerIndicator.addView(imageIndicator, layoutParams);
            indicatorViews.add(imageIndicator);
        }

        pagerViews.clear();
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            List<Emojicon> pageEmojicons = getEmojiconByPageIndex(emojicons, pageIndex);
            EmojiGridView pagerView = new EmojiGridView(getContext(), pageEmojicons);
            pagerView.setEmojiGridViewListener(this);
            pagerViews.add(pagerView);
        }
        mEmojiViewPagerAdapter.setPageViews(pagerViews);
        mEmojiViewPager.setCurrentItem(currentPagePosition);
        // The listener is replaced on each rebuild and keeps the indicator dots in step with the
        // visible page.
        mEmojiViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPagePosition = position;
                updateIndicatorView(currentPagePosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Returns one page as a new list: a slice of up to PAGE_SIZE emojis, padded with empty cells
     * to PAGE_SIZE, then the delete cell. For 50 emojis, page 2 slices 38..57, clamped to 50,
     * giving 12 emojis, then 7 empties, then delete, 20 cells in all.
     */
    private List<Emojicon> getEmojiconByPageIndex(List<Emojicon> emojicons, int position){

        int fromIndex = position*PAGE_SIZE;
        int toIndex = fromIndex + PAGE_SIZE;
        if(toIndex>emojicons.size()) toIndex=emojicons.size();

        List<Emojicon> pageEmojicons = new ArrayList<Emojicon>();
        pageEmojicons.addAll(emojicons.subList(fromIndex, toIndex));

        //没有填充满
        if(pageEmojicons.size()<PAGE_SIZE){
            for (int i = pageEmojicons.size();i<PAGE_SIZE;i++){
                Emojicon emptyEmojicon = new Emojicon();
                emptyEmojicon.setId(R.drawable.emoji_empty);
                pageEmojicons.add(emptyEmojicon);
            }
        }
        //正好填充满
        if(pageEmojicons.size()==PAGE_SIZE){
            Emojicon emptyEmojicon = new Emojicon();
            emptyEmojicon.setId(R.drawable.emoji_delete);
            pageEmojicons.add(emptyEmojicon);
        }

        return pageEmojicons;
    }

    /**
     * Marks only the dot at position as selected and all the others as unselected.
     */
    private void updateIndicatorView(int position) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            if (position == i)
                indicatorViews.get(i).setBackgroundResource(R.drawable.emoji_indicator_selected);
            else
                indicatorViews.get(i).setBackgroundResource(R.drawable.emoji_indicator_unselected);
        }
    }

    @Override
    public void onItemClick(Emojicon emojicon) {
        // The line height is passed to EmojiHelper.addEmojicon, and insertion happens at the
        // selection start, the cursor when nothing is selected.
        int lineHeight = mInputBox.getLineHeight();
        int indexInputBox = mInputBox.getSelectionStart();
        Editable etContent = mInputBox.getText();

        if(emojicon.getId()==R.drawable.emoji_delete){
            // The delete cell sends a key-down DEL event to the box, so it removes text as a
            // backspace would instead of editing the Editable here.
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
            mInputBox.dispatchKeyEvent(event);
        }else{
            etContent.insert(indexInputBox, EmojiHelper.addEmojicon(getContext(), lineHeight, emojicon.getId(), emojicon.getCharacter()));
        }
    }

    public interface ViewOnclickListener{
        void seeAllUser();
        void justSeeManager();
    }

    public void setViewOnclickListener (ViewOnclickListener listener){
        this.mViewOnclickListener = listener;
    }

}
