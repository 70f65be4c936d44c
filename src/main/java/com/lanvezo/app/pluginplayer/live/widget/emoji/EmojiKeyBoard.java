/*
 * Builds a chat input bar with a text box, a send button, a toggle between the system soft
 * keyboard and an emoji panel, and a placeholder view that is sized to the soft keyboard. Taps on
 * the toggle, the input box and the two set icons decide which panel shows, and opening the emoji
 * panel waits 200 ms before it loads the chosen set. Each set is loaded once by a background task
 * into a static list that every instance shares. The list is then split into pages of 19 emojis
 * plus a delete cell and shown in a ViewPager with a row of dot indicators. Taps on a grid cell
 * come back through onItemClick, and the send button passes the text to the registered listener.
 */
package com.lanvezo.app.pluginplayer.live.widget.emoji;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.live.widget.InputBox;
import com.lanvezo.app.pluginplayer.util.SkinUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for all of its clickable children and as the cell listener for
 * every emoji grid page it creates.
 */
public class EmojiKeyBoard extends FrameLayout implements View.OnClickListener, EmojiGridView.IEmojiGridViewListener {
    /**
     * Static caches filled by the background load. Once a list is non-empty it is reused by later
     * loads and by other instances, and it is not built again.
     */
    private static List<Emojicon> defaultEmojicons;
    private static List<Emojicon> tomatoEmojicons;
    /**
     * Its background always shows the icon of the mode the user can switch to, and it flips
     * whenever inputType changes.
     */
    private ImageView imageKeyboardType;
    private InputBox mInputBox;
    // 输入类型 0=表情 1=键盘
    private int inputType = 1;
    private Button btnSend;
    private FrameLayout mEmojiPagerLayout;
    private ViewPager mEmojiViewPager;
    /**
     * Index of the selected emoji page. It is reset to 0 on each rebuild and updated by the page
     * change listener.
     */
    private int currentPagePosition;
    private List<ImageView> indicatorViews;
    private List<EmojiGridView> pagerViews;
    private View root;
    private LinearLayout mPagerIndicator;
    private ImageView loading;
    /**
     * A new task is created for each load, because an AsyncTask can be executed only once.
     */
    private AsyncTask<Void, Void, Void> loadEmojiTask;
    // 0=default 1=tomato
    private int emojiType = 0;
    private ImageView ivEmojiDefault;
    private ImageView ivEmojiTomato;
    private EmojiViewPagerAdapter mEmojiViewPagerAdapter;
    /**
     * Set to true only when the delayed runnable actually shows the panel, so it still reads false
     * during the 200 ms wait.
     */
    private boolean isFaceLayoutShowed = false;
    private IEmojiKeyBoardListener mListener;
    private FrameLayout layoutKeybord;
    /**
     * True from onPreExecute until the task finishes or is cancelled. While it is set, the set
     * icons and buildEmojiLayout return early, so only one load runs at a time.
     */
    private boolean isLoadEmoji = false;
    /**
     * Number of emoji cells on each page. getEmojiconByPageIndex appends one delete cell, so each
     * grid holds 20 cells.
     */
    private final int PAGE_SIZE = 19;

    public EmojiKeyBoard(Context context) {
        this(context, null);
    }

    public EmojiKeyBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pagerViews = new ArrayList<>();
        indicatorViews = new ArrayList<>();
        currentPagePosition = 0;
        initView();
    }

    /***
     * 设置表情键盘监听事件
     *
     * @param listener
     */
    public void setEmojiKeyBoardListener(IEmojiKeyBoardListener listener) {
        mListener = listener;
    }

    private void initView() {
        // Writes a static size that EmojiHelper uses for every instance: 60 dp converted to
        // pixels.
        EmojiHelper.EMOJI_SIZE = UiUtil.dp2px(60);
        root = View.inflate(getContext(), R.layout.emoji_keyboard, null);
        addView(root);
        root.setBackgroundColor(SkinUtil.getColor(R.color.bestv_live_chat_emojiKeyBoard_bg));
        imageKeyboardType = root.findViewById(R.id.image_keyboard_type);
        imageKeyboardType.setOnClickListener(this);
        mInputBox = root.findViewById(R.id.inputbox);
        mInputBox.setOnClickListener(this);
        // Any focus change on the input box, whether it gains or loses focus, closes the emoji
        // panel.
        mInputBox.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideFaceLayout();
            }
        });
        btnSend = root.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        mEmojiPagerLayout = root.findViewById(R.id.layout_face);
        mEmojiViewPager = root.findViewById(R.id.pagers_face);
        mEmojiViewPagerAdapter = new EmojiViewPagerAdapter();
        mEmojiViewPager.setAdapter(mEmojiViewPagerAdapter);
        mPagerIndicator = root.findViewById(R.id.pager_indicator);
        loading = root.findViewById(R.id.loading);
        ivEmojiDefault = root.findViewById(R.id.iv_emoji_default);
        ivEmojiDefault.setOnClickListener(this);
        ivEmojiTomato = root.findViewById(R.id.iv_emoji_tomato);
        ivEmojiTomato.setOnClickListener(this);
        layoutKeybord = root.findViewById(R.id.layout_keybord);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                String content = mInputBox.getText().toString();
                // Text made only of whitespace, such as three spaces, trims to empty and shows the
                // toast instead of being sent.
                if (!TextUtils.isEmpty(content) && !StringTool.isEmpty(content.toString().trim())) {
                    if (mListener != null) {
                        mListener.onSend(mInputBox.getText().toString());
                    }
                    // The text is cleared only after the listener has read it, and then both the
                    // emoji panel and the soft keyboard are closed.
                    mInputBox.setText(null);
                    hideFaceLayout();
                    hideKeyborad();
                } else {
                    ToastUtil.showToast(getContext(), R.string.bestv_live_message_not_empty);
                }
                break;

            case R.id.image_keyboard_type:
                // inputType 0 means the emoji panel is active, so this tap switches to the soft
                // keyboard, and the other branch switches the opposite way.
                if (inputType == 0) {
                    hideFaceLayout();
                    showKeyboard();
                    imageKeyboardType.setBackgroundResource(R.drawable.emoji_keyboard_em);
                    inputType = 1;
                } else {
                    // The panel is only scheduled here and appears 200 ms later, while the soft
                    // keyboard is hidden at once.
                    showFaceLayout();
                    hideKeyborad();
                    imageKeyboardType.setBackgroundResource(R.drawable.emoji_keyboard_kb);
                    inputType = 0;
                }
                break;

            case R.id.inputbox:
                hideFaceLayout();
                showKeyboard();
                imageKeyboardType.setBackgroundResource(R.drawable.emoji_keyboard_em);
                inputType = 1;
                break;

            case R.id.iv_emoji_default:
                // Switching sets is ignored during a load, because the running task reads
                // emojiType to choose which cache to fill.
                if (isLoadEmoji)
                    return;

                emojiType = 0;
                ivEmojiDefault.setBackgroundColor(getResources().getColor(R.color.emoji_type_bg_selected));
                ivEmojiTomato.setBackgroundColor(getResources().getColor(R.color.emoji_type_bg_unselected));
                buildEmojiLayout();
                break;

            case R.id.iv_emoji_tomato:
                if (isLoadEmoji)
                    return;

                emojiType = 1;
                ivEmojiTomato.setBackgroundColor(getResources().getColor(R.color.emoji_type_bg_selected));
                ivEmojiDefault.setBackgroundColor(getResources().getColor(R.color.emoji_type_bg_unselected));
                buildEmojiLayout();
                break;

            default:
                break;
        }
    }

    public void showKeyboard() {
        if (mInputBox != null) {
            // The input box is made focusable first, since requestFocus does nothing on a view
            // that cannot take focus.
            mInputBox.setFocusable(true);
            mInputBox.setFocusableInTouchMode(true);
            mInputBox.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mInputBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mInputBox, 0);
        }
    }

    public void hideKeyborad() {
        Activity activity = (Activity) getContext();
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                // With no focused view there is no window token to pass, so the keyboard is left
                // as it is.
                if (activity.getCurrentFocus() == null) {
                    return;
                }
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public boolean IsFaceLayoutShowed() {
        return isFaceLayoutShowed;
    }

    /**
     * Posted by showFaceLayout. It makes the panel visible before it builds or starts loading the
     * emoji pages.
     */
    private final Runnable showFaceRunnable = new Runnable() {

        @Override
        public void run() {
            mEmojiPagerLayout.setVisibility(View.VISIBLE);
            isFaceLayoutShowed = true;
            buildEmojiLayout();
        }
    };

    /**
     * 显示表情布局
     */
    public void showFaceLayout() {
        // 延迟显示表情面板
        mEmojiPagerLayout.removeCallbacks(showFaceRunnable);
        // Any pending run is removed first, so repeated calls leave a single show scheduled. The
        // keyboard placeholder is hidden at once.
        mEmojiPagerLayout.postDelayed(showFaceRunnable, 200);
        hideKeybordView();
    }

    /**
     * 隐藏表情布局
     */
    public void hideFaceLayout() {
        // Cancels a show that was scheduled within the last 200 ms, so the panel cannot appear
        // after it has been hidden.
        mEmojiPagerLayout.removeCallbacks(showFaceRunnable);
        mEmojiPagerLayout.setVisibility(View.GONE);
        isFaceLayoutShowed = false;
    }

    public void showKeybordView(int keybordHeight) {
        // The height is in pixels as passed by the caller, and it stays in place until the next
        // call.
        layoutKeybord.getLayoutParams().height = keybordHeight;
        layoutKeybord.setVisibility(View.VISIBLE);
    }

    public void hideKeybordView() {
        layoutKeybord.setVisibility(View.GONE);
    }

    private void createLoadEmojiTask() {
        loadEmojiTask = new AsyncTask<Void, Void, Void>() {
            // The context is captured when the task is created on the main thread, so the
            // background step does not call getContext().
            private final Context mContext = getContext();

            @Override
            protected void onPreExecute() {
                loading.setVisibility(View.VISIBLE);
                isLoadEmoji = true;
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The cache is checked again here, so a set that is already loaded is not built a
                // second time.
                if (emojiType == 1) {
                    if (tomatoEmojicons == null || tomatoEmojicons.size() < 1) {
                        List<String> emojiNames = EmojiHelper.getEmojiNames(mContext, "emoji_tomato");
                        // If no names are found the cache stays empty. onPostExecute still runs,
                        // and buildEmojiViewPager then returns without changing the existing
                        // pages.
                        if (emojiNames == null) {
                            return null;
                        }
                        tomatoEmojicons = EmojiHelper.buildEmojicons(mContext, emojiNames);
                    }
                } else {
                    if (defaultEmojicons == null || defaultEmojicons.size() < 1) {
                        List<String> emojiNames = EmojiHelper.getEmojiNames(mContext, "emoji_default");
                        if (emojiNames == null) {
                            return null;
                        }
                        defaultEmojicons = EmojiHelper.buildEmojicons(mContext, emojiNames);
                    }
                }
                return null;
            }

            @Override
            protected void onCancelled() {
                // Clears the flag so that a later buildEmojiLayout call can start a new load.
                isLoadEmoji = false;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the main thread after the background work, where the pager and the
                // indicator views can be changed.
                isLoadEmoji = false;
                loading.setVisibility(View.GONE);
                // build ViewPager
                buildEmojiViewPager();
            }
        };
    }

    private void buildEmojiLayout() {
        // A load is already running, and its onPostExecute will build the pager when it finishes.
        if (isLoadEmoji)
            return;

        // 加载缓存
        if (emojiType == 1) {
            // An empty or missing cache starts the load and returns; the pager is built later in
            // onPostExecute.
            if (tomatoEmojicons == null || tomatoEmojicons.size() < 1) {
                createLoadEmojiTask();
                loadEmojiTask.execute();
                return;
            }
        } else {
            if (defaultEmojicons == null || defaultEmojicons.size() < 1) {
                createLoadEmojiTask();
                loadEmojiTask.execute();
                return;
            }
        }
        buildEmojiViewPager();
    }

    private void buildEmojiViewPager() {
        List<Emojicon> emojiconList;
        if (emojiType == 1) {
            emojiconList = tomatoEmojicons;
        } else {
            emojiconList = defaultEmojicons;
        }

        // When there is nothing to show, the previous pages and dots are kept unchanged.
        if (emojiconList == null || emojiconList.size() < 1)
            return;

        mPagerIndicator.removeAllViews();
        indicatorViews.clear();
        currentPagePosition = 0;
        // 计算图标页数
        int pageSize = (emojiconList.size() + PAGE_SIZE - 1) / PAGE_SIZE;

        // The page count uses ceiling division: 45 emojis give (45 + 18) / 19 = 3 pages. One dot
        // is made for each page, and the first dot is marked as selected.
        for (int i = 0; i < pageSize; i++) {
            ImageView indicatorImageView = new ImageView(getContext());
            indicatorImageView.setBackgroundResource(R.drawable.emoji_indicator_unselected);
            if (i == currentPagePosition) {
                indicatorImageView.setBackgroundResource(R.drawable.emoji_indicator_selected);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot is a 4 dp square with 6 dp margins on both sides, converted to pixels for
            // the device density.
            int margins = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getContext().getResources().getDisplayMetrics());
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());
            layoutParams.leftMargin = margins;
            layoutParams.rightMargin = margins;
            layoutParams.width = size;
            layoutParams.height = size;
            // 加入ViewPager下标视图
            mPagerIndicator.addView(indicatorImageView, layoutParams);
            indicatorViews.add(indicatorImageView);
        }

        // The old grid views are dropped and new ones are made on every rebuild, even when the set
        // has not changed.
        pagerViews.clear();
        for (int i = 0; i < pageSize; i++) {
            // 一个grideview显示20个
            List<Emojicon> itemEmojiconList = getEmojiconByPageIndex(emojiconList, i);
            EmojiGridView gridView = new EmojiGridView(getContext(), itemEmojiconList);
            gridView.setEmojiGridViewListener(this);
            pagerViews.add(gridView);
        }

        // Because the adapter returns POSITION_NONE, this call recreates every page, and the pager
        // then jumps back to page 0.
        mEmojiViewPagerAdapter.setPageViews(pagerViews);
        mEmojiViewPager.setCurrentItem(currentPagePosition);
        // Replaces the listener set by the previous build. Selecting a page moves the highlight to
        // the matching dot.
        mEmojiViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPagePosition = position;
                updateIndicatorView(currentPagePosition);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Worked example for page 2 of 45 emojis: start = 38 and end = min(57, 45) = 45, which gives 7
     * emojis. Twelve empty cells pad the page to 19, and a delete cell makes 20. pageIndex must
     * stay below the page count, or subList fails.
     */
    private List<Emojicon> getEmojiconByPageIndex(List<Emojicon> list, int pageIndex) {
        int start = pageIndex * PAGE_SIZE;
        int end = start + PAGE_SIZE;
        end = (end > list.size()) ? list.size() : end;
        List<Emojicon> temp = new ArrayList<>();
        temp.addAll(list.subList(start, end));
        if (temp.size() < PAGE_SIZE) {
            for (int i = temp.size(); i < PAGE_SIZE; i++) {
                Emojicon emojicon = new Emojicon();
                emojicon.setId(R.drawable.emoji_empty);
                temp.add(emojicon);
            }
        }

        // After padding, the size here always equals PAGE_SIZE, so every page ends with the delete
        // cell.
        if (temp.size() == PAGE_SIZE) {
            Emojicon emojicon = new Emojicon();
            emojicon.setId(R.drawable.emoji_delete);
            temp.add(emojicon);
        }

        return temp;
    }

    /**
     * Exactly one dot is highlighted when the index is in range; an index out of range leaves
     * every dot unselected.
     */
    private void updateIndicatorView(int selectedIndex) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            if (selectedIndex == i) {
                indicatorViews.get(i).setBackgroundResource(R.drawable.emoji_indicator_selected);
            } else {
                indicatorViews.get(i).setBackgroundResource(R.drawable.emoji_indicator_unselected);
            }
        }
    }

    @Override
    public void onItemClick(Emojicon itemEmojicon) {
        // The text line height is used as the emoji image size, so inserted emojis match the
        // height of the text.
        int size = (int) mInputBox.getLineHeight();
        int selectionStart = mInputBox.getSelectionStart();
        Editable editable = mInputBox.getText();
        // The delete cell is recognised by its drawable id and sends a DEL key-down event to the
        // input box, which acts like a backspace at the cursor.
        if (itemEmojicon.getId() == R.drawable.emoji_delete) {
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0,
                    0, 0, KeyEvent.KEYCODE_ENDCALL);
            mInputBox.dispatchKeyEvent(event);
        } else {
            CharSequence emoji = EmojiHelper.addEmojicon(getContext(), size, itemEmojicon.getId(), itemEmojicon.getCharacter());
            // The emoji is inserted at the cursor position that was read before this branch.
            editable.insert(selectionStart, emoji);
        }
    }

    /**
     * onSend receives the text exactly as typed; the trimmed copy is used only for the empty
     * check.
     */
    public interface IEmojiKeyBoardListener {
        void onSend(String message);
    }
}
