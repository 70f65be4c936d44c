/*
 * Shows a full-screen popup where the user types a chat message, picks one of the level entries
 * parsed from a JSON string, and sees coin and point balances fetched from the server. The
 * constructor inflates the layout, wires the views in bindViews, then parses the entries in
 * loadChartTimes, which selects the first entry and sets the word limit and theme from it. Picking
 * an entry, typing and the keyboard opening or closing each update shared fields (selectedTime,
 * wordLimit, keyboardShown) that the send paths and the height logic read. Messages leave through
 * ChatListener, either at once from the send button or through a delayed SendMessageTask from the
 * keyboard's send action. show must be called after construction to size the window and place the
 * top area, and dismiss removes the keyboard listener.
 */
package app.player.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ChartTimeAdapter;
import com.lanvezo.app.model.AccountBean;
import com.lanvezo.app.model.ChartTimeBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.UserPointBean;
import com.lanvezo.app.view.OneGridDividerItemDecoration;
import com.blankj.utilcode.util.KeyboardUtils;
import com.github.fastshape.MyRelativeLayout;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppUtils;
import app.util.ToastUtil;
import com.lanvezo.app.util.ScreenUtil;
import app.util.CollectionUtils;
import app.util2.DensityUtil2;
import app.util.NavigationBarUtil;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipChatPopup extends PopupWindow implements View.OnClickListener {
    public LinearLayout topLayout;
    /**
     * The same list instance is handed to the adapter in bindViews, so changes made here are what
     * the grid shows after a notify.
     */
    public ArrayList<ChartTimeBean> chartTimes = new ArrayList<>();
    public RecyclerView timeList;
    public TextView numText;
    public TextView countText;
    public EditText msgEdit;
    public InputMethodManager inputMethodManager;
    public TextView sendText;
    public LinearLayout payLayout;
    public TextView coinText;
    public TextView pointText;
    public View marginView;
    public View topView;
    public LinearLayout anchorView;
    /**
     * Holds the anchor's on-screen x and y. Only index 1, the y, is used, and each layout pass
     * replaces the array.
     */
    public int[] anchorLocation = new int[2];
    public RelativeLayout msgLayout;
    public ImageView topBgImage;
    public MyRelativeLayout bgLayout;
    public ChartTimeAdapter timeAdapter;
    public String chatTitle;
    public String timeJson;
    public LayoutInflater inflater;
    /**
     * Starts at 40 and keeps that value until loadChartTimes runs or an entry is picked. Both send
     * paths and the text watcher read it.
     */
    public int wordLimit = 40;
    public ChatListener listener;
    /**
     * Stays null until an entry is chosen. Whatever it holds is passed to ChatListener.onSend by
     * both send paths.
     */
    public ChartTimeBean selectedTime;
    public float coinAmount;
    public Context context;
    /**
     * Set only by keyboardListener. It decides whether a tap on the top area hides the keyboard
     * and whether adjustListHeight takes off the extra 60dp.
     */
    public boolean keyboardShown;

    public VipChatPopup(Context context, String chatTitle, LinearLayout anchorView, String timeJson, ChatListener listener) {
        super(context);
        this.listener = listener;
        // context must be assigned before bindViews, which uses it for the input method service,
        // resources and the Activity casts.
        this.context = context;
        inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.popup_live_vip_chat, null);
        // bindViews has to run before loadChartTimes, because loadChartTimes uses timeAdapter,
        // countText and the views that applyTheme restyles.
        bindViews(view);
        setContentView(view);
        this.anchorView = anchorView;
        this.chatTitle = chatTitle;
        this.timeJson = timeJson;
        loadChartTimes();
    }

    /**
     * Fetches the account and shows its amount in the given view. It also stores the amount in
     * coinAmount.
     */
    private void loadCoinBalance(TextView coinText) {
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/p/account", new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(String t) {
                try {
                    Entity<AccountBean> responseBean = AccountBean.parse(t);
                    if (responseBean != null && responseBean.dt != null) {
                        // Float.valueOf throws NumberFormatException on a non-numeric amount. The
                        // catch then skips the text update, so the view keeps its previous value.
                        coinAmount = Float.valueOf(responseBean.dt.getAmount());
                        coinText.setText(responseBean.dt.getAmount() + "豆");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request does nothing, so any balance already on screen stays.
            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Parses timeJson into entries, normalises each level, keeps the ones in range and makes the
     * first kept entry the active selection. Any exception, including a parse failure, is
     * swallowed, and the popup then keeps no selection and the default limit.
     */
    private void loadChartTimes() {
        try {
            Entity<List<ChartTimeBean>> responseBean = ChartTimeBean.parse(timeJson);
            if (responseBean != null && !CollectionUtils.isEmpty(responseBean.dt)) {
                chartTimes.clear();
                for (ChartTimeBean chartTimeBean : responseBean.dt) {
                    int i = chartTimeBean.getLevelType();
                    // Only the remainder below 10000 is kept as the level. For example, 10003
                    // becomes 3 and 7 stays 7.
                    i = i % 10000;
                    chartTimeBean.setLevelType(i);
                    // An entry counts as paid in points only when it has no price but does have
                    // points. Every other mix sets the flag to false.
                    if (TextUtils.isEmpty(chartTimeBean.getPrice()) && !TextUtils.isEmpty(chartTimeBean.getPoints())) {
                        chartTimeBean.setPoint(true);
                    } else {
                        chartTimeBean.setPoint(false);
                    }
                    // Only levels 1 through 7 are kept. These are the values applyTheme styles.
                    if (i > 0 && i < 8) {
                        chartTimes.add(chartTimeBean);
                    }
                }
                // If the list parsed but no entry reached levels 1 to 7, get(0) throws
                // IndexOutOfBoundsException. The catch absorbs it, leaving selectedTime null and
                // wordLimit at 40.
                chartTimes.get(0).setSelected(true);
                timeAdapter.replaceTimes(chartTimes);
                wordLimit = chartTimes.get(0).getWordLimit();
                countText.setText("/" + wordLimit);
                applyTheme(chartTimes.get(0).getLevelType());
                // selectedTime is set last. It is assigned only if every earlier step, theme
                // included, completed without throwing.
                selectedTime = chartTimes.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user's point balance into the given view. Unlike the coin request, this callback
     * has no try/catch around parsing.
     */
    private void loadPointBalance(TextView pointText) {
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/userPoint/getUserPointInfo", new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(String t) {
                Entity<UserPointBean> responseBean = UserPointBean.parse(t);
                if (responseBean != null && responseBean.dt != null) {
                    pointText.setText(responseBean.dt.getPoint() + "积分");
                }

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Looks up the views and attaches click handlers. It also starts both balance requests and
     * sets up the editor, text watcher, time grid and keyboard listener.
     */
    private void bindViews(View view) {
        topLayout = view.findViewById(R.id.lin_top);
        topLayout.setOnClickListener(this);
        timeList = view.findViewById(R.id.rv_time);
        numText = view.findViewById(R.id.tv_num);
        countText = view.findViewById(R.id.tv_count);
        msgEdit = view.findViewById(R.id.et_msg);
        msgLayout = view.findViewById(R.id.rl_msg);
        sendText = view.findViewById(R.id.tv_send);
        sendText.setOnClickListener(this);
        payLayout = view.findViewById(R.id.ll_pay);
        payLayout.setOnClickListener(this);
        coinText = view.findViewById(R.id.tv_coin);
        pointText = view.findViewById(R.id.tv_point);
        topView = view.findViewById(R.id.v_top);
        topBgImage = view.findViewById(R.id.iv_topbg);
        bgLayout = view.findViewById(R.id.rl_bg);
        loadCoinBalance(coinText);
        loadPointBalance(pointText);
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Applies the same 10dp dimension to all four sides of the message box.
        msgEdit.setPadding(context.getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_10),
                context.getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_10),
                context.getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_10),
                context.getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_10));
        // Handles the keyboard's send key. The text is trimmed and cut to wordLimit, and the
        // keyboard is hidden before sending.
        msgEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String msg = msgEdit.getText().toString().trim();
                    if (msg.length() > wordLimit) {
                        // For example, with a limit of 40, a trimmed 45-character text is cut to
                        // its first 40 characters.
                        msg = msg.substring(0, wordLimit);
                    }
                    if (!TextUtils.isEmpty(msg)) {// send the chat message after the keyboard is hidden
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(
                                    msgEdit.getWindowToken(), 0);
                        }
                        // The 100 ms delay gives the keyboard time to start hiding before the
                        // listener receives the message.
                        new Handler().postDelayed(new SendMessageTask(VipChatPopup.this, msg), 100);
                        Log.e("ddddddd", "5555");
                    } else {
                        ToastUtil.showSmallToast("输入信息不能为空");
                    }
                    // Returning true marks the send action as handled. Other actions return false
                    // so the editor treats them normally.
                    return true;
                }
                return false;
            }

        });
        msgEdit.addTextChangedListener(textWatcher);
        timeAdapter = new ChartTimeAdapter(chartTimes);
        // Four columns per row, which is why the height logic divides the entry count by 4.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        OneGridDividerItemDecoration oneGridDividerItemDecoration = new OneGridDividerItemDecoration(DensityUtil2.dpToPx(15.0F));
        timeList.addItemDecoration(oneGridDividerItemDecoration);
        timeList.setLayoutManager(gridLayoutManager);
        timeList.setAdapter(timeAdapter);
        timeAdapter.setOnSelectListener(new ChartTimeAdapter.ChartTimeSelectListener() {
            @Override
            public void onTimeSelected(ChartTimeBean timeBean) {
                // Clears every flag first so that exactly one entry shows as selected after the
                // grid refreshes.
                for (ChartTimeBean timeBean1 : chartTimes) {
                    timeBean1.setSelected(false);
                }
                timeBean.setSelected(true);
                selectedTime = timeBean;
                // Clearing the text runs the text watcher again, so the character counter drops
                // back to 0 before the new limit is shown.
                msgEdit.setText("");
                wordLimit = timeBean.getWordLimit();
                countText.setText("/" + wordLimit);
                int index = chartTimes.indexOf(timeBean);
                applyTheme(timeBean.getLevelType());
                // A full refresh is needed because both the old and the new selected cells change
                // their look.
                timeAdapter.notifyDataSetChanged();
            }
        });
        marginView = view.findViewById(R.id.margin_view);
        if (NavigationBarUtil.isNavigationBarShown((Activity) context)) {
            marginView.setVisibility(View.GONE);
        } else {
            marginView.setVisibility(View.GONE);
        }
        // Registers the keyboard listener here. show removes it and registers it again before the
        // window appears.
        KeyboardUtils.registerSoftInputChangedListener((Activity) context, keyboardListener);

    }

    /**
     * Records whether the soft keyboard is visible and recomputes the top area's height each time
     * the keyboard's height changes.
     */
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
            if (!KeyboardUtils.isSoftInputVisible((Activity) context)) {
                keyboardShown = false;
            } else {
                keyboardShown = true;
            }

            adjustListHeight();
        }
    };

    /**
     * Restyles the message area for a level. Levels 1, 2 and 3 hide the top image and make the
     * message box 165dp tall. Levels 4 to 7 show a level-specific top image with a 135dp box. Any
     * other level leaves the current style unchanged.
     */
    private void applyTheme(int levelType) {
        ViewGroup.LayoutParams layoutParams = msgLayout.getLayoutParams();
        switch (levelType) {
            case 1:
                topView.setVisibility(View.GONE);
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_165);
                msgLayout.setLayoutParams(layoutParams);
                bgLayout.getViewHelper().setSolidColor(Color.parseColor("#E9F4EA")).complete();
                msgEdit.setHintTextColor(Color.parseColor("#9ACA9B"));
                msgEdit.setTextColor(Color.parseColor("#102E11"));
                numText.setTextColor(Color.parseColor("#9ACA9B"));
                countText.setTextColor(Color.parseColor("#102E11"));
                sendText.setBackgroundResource(R.drawable.shap_zdsentbgseven);
                break;
            case 7:
                topBgImage.setImageResource(R.mipmap.zdtopkuangone);
                topView.setVisibility(View.VISIBLE);
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_135);
                msgLayout.setLayoutParams(layoutParams);
                bgLayout.getViewHelper().setSolidColor(Color.parseColor("#FFF7EE")).complete();
                msgEdit.setHintTextColor(Color.parseColor("#C29C86"));
                msgEdit.setTextColor(Color.parseColor("#3A2316"));
                numText.setTextColor(Color.parseColor("#C29C86"));
                countText.setTextColor(Color.parseColor("#3A2316"));
                sendText.setBackgroundResource(R.drawable.shap_zdsentbgone);
                break;
            case 6:
                topBgImage.setImageResource(R.mipmap.zdtopkuangtwo);
                topView.setVisibility(View.VISIBLE);
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_135);
                msgLayout.setLayoutParams(layoutParams);
                bgLayout.getViewHelper().setSolidColor(Color.parseColor("#FFEEEF")).complete();
                msgEdit.setHintTextColor(Color.parseColor("#B78E90"));
                msgEdit.setTextColor(Color.parseColor("#341214"));
                numText.setTextColor(Color.parseColor("#900000"));
                countText.setTextColor(Color.parseColor("#341214"));
                sendText.setBackgroundResource(R.drawable.shap_zdsentbgtwo);
                break;
            case 5:
                topBgImage.setImageResource(R.mipmap.zdtopkuangthree);
                topView.setVisibility(View.VISIBLE);
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_135);
                msgLayout.setLayoutParams(layoutParams);
                bgLayout.getViewHelper().setSolidColor(Color.parseColor("#FFE8FD")).complete();
                msgEdit.setHintTextColor(Color.parseColor("#C691C1"));
                msgEdit.setTextColor(Color.parseColor("#32132F"));
                numText.setTextColor(Color.parseColor("#C691C1"));
                countText.setTextColor(Color.parseColor("#32132F"));
                sendText.setBackgroundResource(R.drawable.shap_zdsentbgthree);
                break;
            case 4:
                topBgImage.setImageResource(R.mipmap.zdtopkuangfor);
                topView.setVisibility(View.VISIBLE);
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_135);
                msgLayout.setLayoutParams(layoutParams);
                bgLayout.getViewHelper().setSolidColor(Color.parseColor("#F5ECFF")).complete();
                msgEdit.setHintTextColor(Color.parseColor("#A186BD"));
                msgEdit.setTextColor(Color.parseColor("#221333"));
                numText.setTextColor(Color.parseColor("#A186BD"));
                countText.setTextColor(Color.parseColor("#221333"));
                sendText.setBackgroundResource(R.drawable.shap_zdsentbgfor);
                break;
            case 3:
                topView.setVisibility(View.GONE);
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_165);
                msgLayout.setLayoutParams(layoutParams);
                bgLayout.getViewHelper().setSolidColor(Color.parseColor("#E9F1F9")).complete();
                msgEdit.setHintTextColor(Color.parseColor("#81A0C4"));
                msgEdit.setTextColor(Color.parseColor("#142233"));
                numText.setTextColor(Color.parseColor("#81A0C4"));
                countText.setTextColor(Color.parseColor("#142233"));
                sendText.setBackgroundResource(R.drawable.shap_zdsentbgfive);
                break;
            case 2:
                topView.setVisibility(View.GONE);
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_165);
                msgLayout.setLayoutParams(layoutParams);
                bgLayout.getViewHelper().setSolidColor(Color.parseColor("#E7F5F5")).complete();
                msgEdit.setHintTextColor(Color.parseColor("#81C1C1"));
                msgEdit.setTextColor(Color.parseColor("#163737"));
                numText.setTextColor(Color.parseColor("#81C1C1"));
                countText.setTextColor(Color.parseColor("#163737"));
                sendText.setBackgroundResource(R.drawable.shap_zdsentbgsix);
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_top:
                try {
                    // With the keyboard open, the first tap on the top area only closes it. A
                    // later tap, with the keyboard closed, reaches the listener.
                    if (keyboardShown) {
                        inputMethodManager.hideSoftInputFromWindow(msgEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        if (listener != null) {
                            listener.onTopClick();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_send:
                // Taps that AppUtils.passesClickInterval() rejects are ignored.
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                // Unlike the keyboard send path, this text is neither trimmed nor cut to wordLimit
                // before it is sent, and it goes out at once.
                String msg = msgEdit.getText().toString();
                if (!TextUtils.isEmpty(msg)) {// send the chat message
                    if (listener != null) {
                        listener.onSend(msg, selectedTime);
                    }
                    Log.e("ddddddd", "5555");
                } else {
                    ToastUtil.showSmallToast("输入信息不能为空");
                }
                break;
            case R.id.ll_pay:
                if (listener != null) {
                    listener.onPayClick();
                }
                break;
        }
    }

    /**
     * Keeps the counter in step with the text length and holds the text to wordLimit as the user
     * types.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            numText.setText(String.valueOf(s.length()));

            // For example, with a limit of 40, typing a 45th character trims and cuts the text to
            // 40. setText then fires this watcher again with 40 characters, which passes the check
            // and shows 40.
            if (s.length() > wordLimit) {
                numText.setText("" + wordLimit);
                ToastUtil.showSmallToast("输入的字数太多啦");
                String trim = s.toString().trim();
                int length = trim.length();
                // Text over the limit only because of surrounding spaces is also replaced. For
                // example, 38 characters plus 3 trailing spaces (41) becomes the 38-character
                // trim.
                if (length > wordLimit || length < s.length()) {
                    String substring = trim.substring(0, Math.min(length, wordLimit));
                    msgEdit.setText(substring);
                    // Moves the cursor to the end, since setText would otherwise reset its
                    // position.
                    msgEdit.setSelection(substring.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Recomputes the top area's height, using the same sums as show, for the current keyboard
     * state. When the keyboard is visible, another 60dp is taken off.
     */
    public void adjustListHeight() {
        try {
            int height = NavigationBarUtil.getStatusBarHeight();
            int rows = 0;
            // rows is the entry count divided by 4, rounded up. For example, 5 entries give 2 rows
            // and 8 entries also give 2.
            if (chartTimes.size() % 4 == 0) {
                rows = chartTimes.size() / 4;
            } else {
                rows = chartTimes.size() / 4 + 1;
            }
            // Height left above the panel: screen height minus a fixed 305dp, minus 15dp for each
            // gap between rows, minus 84dp for each row, minus the status bar. With 5 entries,
            // that is screen minus 305dp, 15dp, 168dp and the status bar.
            int listHeight = ScreenUtils.getScreenHeight() - (context.getResources().getDimensionPixelOffset(R.dimen.dp_305))
                    - DensityUtil2.dpToPx(15.0F) * (rows - 1)
                    - DensityUtil2.dpToPx(84.0F) * rows
                    - height;
            // When a navigation bar is shown, its height and another 15dp are also subtracted.
            if (NavigationBarUtil.isNavigationBarShown((Activity) context)) {
                listHeight = listHeight - NavigationBarUtil.getNavigationBarHeight() - DensityUtil2.dpToPx(15.0F);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            if (anchorView != null) {
                anchorLocation = AppUtils.getLocationOnScreen(anchorView);
                // Nothing is resized unless the anchor is below the status bar. If the anchor is
                // at or above it, the earlier height stays.
                if (anchorLocation[1] > 0) {
                    if (anchorLocation[1] > height) {
                        if (keyboardShown) {// keyboard visible
                            // With more than 4 entries, meaning two or more grid rows, the
                            // computed height is used. With fewer, the top area reaches 60dp past
                            // the anchor's y.
                            if (!CollectionUtils.isEmpty(chartTimes) && chartTimes.size() > 4) {
                                layoutParams.height = listHeight - context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_60);
                            } else {
                                layoutParams.height = anchorLocation[1] - height + context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_60);
                            }
                        } else {// keyboard hidden
                            if (!CollectionUtils.isEmpty(chartTimes) && chartTimes.size() > 4) {
                                layoutParams.height = listHeight;
                            } else {
                                layoutParams.height = anchorLocation[1] - height + context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_60);
                            }
                        }
                        topLayout.setLayoutParams(layoutParams);
                    }
                }
            } else {
                if (keyboardShown) {
                    layoutParams.height = listHeight - context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_60);
                } else {
                    layoutParams.height = listHeight;
                }
                topLayout.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the popup to the full screen, shows it at the bottom of the Activity's window and sets
     * the initial top-area height for the keyboard-hidden case. The context must be an Activity.
     */
    @SuppressLint("WrongConstant")
    public void show(int x, int y) {
        try {
            setWidth(ScreenUtil.getScreenWidth(context));
            setHeight(ScreenUtil.getScreenHeight(context));
            setBackgroundDrawable(null);
            // The window must be focusable so the message box can take focus and keyboard input.
            setFocusable(true);
            msgEdit.requestFocus();
            setOutsideTouchable(false);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // Only the last mode set stays. ADJUST_RESIZE lets the window resize when the keyboard
            // opens, and keyboardListener reacts to that.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Removes the listener added in bindViews or an earlier show before adding it again,
            // so the window keeps a single one.
            KeyboardUtils.unregisterSoftInputChangedListener(((Activity) context).getWindow());
            KeyboardUtils.registerSoftInputChangedListener((Activity) context, keyboardListener);
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            int height = NavigationBarUtil.getStatusBarHeight();
            int rows = 0;
            // Same row count and height sums as in adjustListHeight, without the 60dp keyboard
            // deduction.
            if (chartTimes.size() % 4 == 0) {
                rows = chartTimes.size() / 4;
            } else {
                rows = chartTimes.size() / 4 + 1;
            }
            int listHeight = ScreenUtils.getScreenHeight() - (context.getResources().getDimensionPixelOffset(R.dimen.dp_305))
                    - DensityUtil2.dpToPx(15.0F) * (rows - 1)
                    - DensityUtil2.dpToPx(84.0F) * rows
                    - height;
            if (NavigationBarUtil.isNavigationBarShown((Activity) context)) {
                listHeight = listHeight - NavigationBarUtil.getNavigationBarHeight() - DensityUtil2.dpToPx(15.0F);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            if (anchorView != null) {
                try {
                    anchorLocation = AppUtils.getLocationOnScreen(anchorView);
                    if (anchorLocation[1] > 0) {
                        if (anchorLocation[1] > height) {
                            if (!CollectionUtils.isEmpty(chartTimes) && chartTimes.size() > 4) {
                                layoutParams.height = listHeight;
                            } else {
                                layoutParams.height = anchorLocation[1] - height + context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_60);
                            }

                            topLayout.setLayoutParams(layoutParams);
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                layoutParams.height = listHeight;
                topLayout.setLayoutParams(layoutParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Removes the keyboard listener first so that a keyboard change during or after dismissal
        // does not re-lay out a popup that is no longer shown.
        KeyboardUtils.unregisterSoftInputChangedListener(((Activity) context).getWindow());
        super.dismiss();
    }

    /**
     * Sends both balance requests again. Each view is skipped when null.
     */
    public void refreshBalances() {
        try {
            if (coinText != null) {
                loadCoinBalance(coinText);
            }
            if (pointText != null) {
                loadPointBalance(pointText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks through which the popup hands user actions to its owner. onSend also receives the
     * entry selected at the time the message is sent.
     */
    public interface ChatListener {

        void onSend(String msg, ChartTimeBean selectedTime);

        void onTopClick();

        void onPayClick();

    }
}
