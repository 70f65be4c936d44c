/*
 * Binds a phone number to an account identified by a union id from the launch intent, by
 * requesting a verification code and then logging in with the phone and that code. onCreate reads
 * the extras and posts message 0 to stepHandler, which runs listener setup, view setup and
 * area-code loading as three chained main-thread messages. The phone field's watcher and the
 * area-code popup both call refreshGetCodeButton to enable or disable the get-code button, and
 * countdownHandler ticks once a second after a code is sent. login posts the phone, code and
 * dialing prefix to one of two endpoints chosen by loginType, then broadcasts the outcome as
 * WebdialogBean events.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.bean.ExJsonVO;
import com.lanvezo.app.model.bean.ExVO;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.view.ChangeTextViewSpace;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

import app.course.ExAdapter;
import app.ui.AnchoredPopupWindow;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.MainThreadHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterBindActivity extends BaseActivity {

    @BindView(R.id.editor_phone)
    public EditText mEditorPhone;
    @BindView(R.id.editor_pwd)
    public EditText mEditorPwd;
    @BindView(R.id.tv_getcode)
    public TextView tv_getcode;
    @BindView(R.id.tv_select_num)
    public TextView tv_select_num;
    @BindView(R.id.tv_login)
    public TextView tv_login;
    @BindView(R.id.ctv_more)
    public ChangeTextViewSpace ctv_more;
    /**
     * Read from the "unionId" extra; login sends it under a key chosen by loginType.
     */
    public String unionId;
    /**
     * Read from the lowercase "logintype" extra, defaulting to 0; 1 selects the unionId key and
     * the first bind endpoint, and any other value selects the alternate key and endpoint.
     */
    public int loginType;

    /**
     * Runs setup as a chain of messages, with each case posting the next, so steps 0, 1 and 2 run
     * in order but in separate main-looper passes after onCreate returns.
     */
    @SuppressLint("HandlerLeak")
    public Handler stepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Listeners must be attached before initViews puts the stored phone into the
                    // editor. That setText then fires afterTextChanged and fills phoneText, which
                    // login reads; it stays null until the field changes once.
                    bindListeners();
                    stepHandler.sendEmptyMessage(1);
                    break;
                case 1:
                    initViews();
                    stepHandler.sendEmptyMessage(2);
                    break;
                case 2:
                    // Last step, so no further message is posted; loadAreaCodes ends by closing
                    // the dialog that onCreate opened.
                    loadAreaCodes();
                    break;
            }
        }
    };

    /**
     * The get-code button starts disabled and stays so until the watcher sees a number that passes
     * refreshGetCodeButton's check.
     */
    private void bindListeners() {
        tv_getcode.setEnabled(false);
        mEditorPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the live Editable so refreshGetCodeButton and login can check its length
                // and leading digit.
                phoneText = editable;
                refreshGetCodeButton();

            }
        });
        tv_getcode.setOnClickListener(v -> {
            sendCode();
        });
        // Opens the area-code picker; a selection there updates areaCode and this label, which
        // sendCode and login parse for the prefix.
        tv_select_num.setOnClickListener(v -> {
            showAreaCodePopup(v);
        });
    }


    /**
     * Prefills the phone field from the application-wide stored phone and applies the bold
     * typeface to every text view on the screen.
     */
    private void initViews() {
        mEditorPhone.setText(BesApplication.getInstance().getPhone());
        mEditorPhone.setTypeface(BesApplication.getInstance().getTypefaceBold());
        mEditorPwd.setTypeface(BesApplication.getInstance().getTypefaceBold());
        tv_getcode.setTypeface(BesApplication.getInstance().getTypefaceBold());
        tv_login.setTypeface(BesApplication.getInstance().getTypefaceBold());
        ctv_more.setTypeface(BesApplication.getInstance().getTypefaceBold());
        ctv_more.setSpacing(15f);
        ctv_more.setText("解锁更多精彩");
    }

    /**
     * Seconds left in the resend countdown. The value 60 also means no countdown is running, and
     * refreshGetCodeButton checks for it before enabling the button.
     */
    public int countdown = 60;

    /**
     * Each message renders one tick and schedules the next one second later; sendCode's success
     * callback starts it with message 0.
     */
    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: the first message shows 60 and leaves 59, and the message that sees 1 shows 1
            // and leaves 0. So the 61st message, about 60 seconds after the first, takes this
            // branch.
            if (countdown < 1) {
                // Setting the count back to 60 marks the countdown idle; this branch enables the
                // button without rechecking the phone number.
                countdown = 60;
                tv_getcode.setEnabled(true);
                tv_getcode.setText("获取验证码");
                tv_getcode.setBackgroundResource(R.drawable.shape_red_login);
                tv_getcode.setTextColor(ContextCompat.getColor(RegisterBindActivity.this, R.color.white));
            } else {
                tv_getcode.setText(countdown + "秒后重试");
                tv_getcode.setBackgroundResource(R.drawable.shape_gray_login);
                tv_getcode.setTextColor(ContextCompat.getColor(RegisterBindActivity.this, R.color.black));
                // The decrement comes after the text is set, so the label counts from 60 down to
                // 1.
                countdown--;
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    /**
     * Dialing prefix including the plus sign; "+86" selects the 11-character rule starting with 1,
     * and any other prefix needs at least six characters.
     */
    public String areaCode = "+86";
    /**
     * Null until the phone watcher fires for the first time.
     */
    public Editable phoneText;
    /**
     * Groups shown in the area-code picker; loadAreaCodes fills the list and the popup's adapter
     * reads it.
     */
    public List<ExVO> areaList = new ArrayList<>();

    /**
     * Starts the screen with the two extras that onCreate reads back, so the key strings here must
     * match the ones read there.
     */
    public static void launch(Context context, String unionId, int loginType) {

        Intent intent = new Intent(context, RegisterBindActivity.class);
        intent.putExtra("unionId", unionId);
        intent.putExtra("logintype", loginType);
        // The context is cast to Activity for the transition, so callers must pass an Activity;
        // otherwise the cast throws ClassCastException after startActivity has already run.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }


    /**
     * Turns the button red and enabled only when the number fits the current prefix's rule and no
     * countdown is running; every other case gets the grey disabled style.
     */
    private void refreshGetCodeButton() {
        // countdown equal to 60 means idle, so typing during a countdown keeps the button disabled
        // and no second code can be requested.
        if (!TextUtils.isEmpty(phoneText.toString()) && countdown == 60) {
            // Examples: with "+86", "13800000000" (11 characters, first is 1) passes and
            // "23800000000" fails; with "+852", "123456" passes and "12345" fails. Length counts
            // characters, not only digits.
            if ((phoneText.length() == 11 && phoneText.toString().startsWith("1") && areaCode.equals("+86")) ||
                    (phoneText.length() >= 6 && !areaCode.equals("+86"))) {
                tv_getcode.setEnabled(true);
                tv_getcode.setBackgroundResource(R.drawable.shape_red_login);
                tv_getcode.setTextColor(ContextCompat.getColor(this, R.color.white));

            } else {
                tv_getcode.setEnabled(false);
                tv_getcode.setBackgroundResource(R.drawable.shape_gray_login);
                tv_getcode.setTextColor(ContextCompat.getColor(this, R.color.black));

            }
        } else {
            tv_getcode.setEnabled(false);
            tv_getcode.setBackgroundResource(R.drawable.shape_gray_login);
            tv_getcode.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    /**
     * Shows the area-code picker as a full-window popup on a dimmed background, placed at the
     * bottom and centred horizontally, and slides its content up into view.
     */
    @SuppressLint("WrongConstant")
    private void showAreaCodePopup(View view) {
        View dropDown = getLayoutInflater().inflate(R.layout.pop_layout, null);
        // MATCH_PARENT on both axes makes the popup cover the window, so the dim background fills
        // the screen behind the list.
        final AnchoredPopupWindow popupWindow = new AnchoredPopupWindow(dropDown, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        TextView tv_cancel = dropDown.findViewById(R.id.tv_cancel);
        TextView tv_dq = dropDown.findViewById(R.id.tv_dq);
        tv_cancel.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        tv_dq.setTypeface(BesApplication.getInstance().getTypefaceRegular());

        FloatingGroupExpandableListView exListView = dropDown.findViewById(R.id.exListView);
        // The adapter is built from the shared areaList, so the picker shows only the groups
        // loadAreaCodes has added by the time it opens.
        final ExAdapter adapter = new ExAdapter(this, areaList);
        exListView.setAdapter(new WrapperExpandableListAdapter(adapter));
        // Expands every group so all codes are visible without tapping the headers.
        for (int i = 0; i < areaList.size(); i++) {
            exListView.expandGroup(i);
        }
        // Restores the last pick from the adapter's static selection indices, which onCreate
        // resets to -1 for each new screen.
        exListView.setSelectedChild(ExAdapter.selectedGroup, ExAdapter.selectedChild, true);

        tv_cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        // Entries have the form "<name> <+code>": "中国香港 +852" splits on the space into two parts
        // and yields "+852". A string without a space is kept whole.
        adapter.setOnSelectListener(new ExAdapter.SonSelectListener() {
            @Override
            public void onSelect(String areaNum) {
                if (!TextUtils.isEmpty(areaNum) && areaNum.split(" ").length > 1) {
                    areaCode = areaNum.split(" ")[1];
                } else {
                    areaCode = areaNum;
                }
                // The validation rule depends on the prefix, so the button state is recomputed
                // after every pick.
                refreshGetCodeButton();
                tv_select_num.setText(areaCode);
                popupWindow.dismiss();
            }
        });

        // ARGB colour with alpha 0xb0 (176 of 255) over black, giving a dark translucent scrim
        // behind the list.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        // Focusable with outside touches disabled, so the popup keeps input until cancel or a
        // selection dismisses it.
        popupWindow.setOutsideTouchable(false);
        // Y moves from 1.0 to 0.0 of the parent's height, so the content travels up from below the
        // bottom edge to its resting place. The move takes 200 ms and accelerates.
        TranslateAnimation mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        mHiddenAction.setInterpolator(new AccelerateInterpolator());
        mHiddenAction.setDuration(200);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The slide animation starts on the inflated view right after the popup is shown.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        dropDown.startAnimation(mHiddenAction);

    }

    /**
     * Builds the picker groups from an embedded JSON table with a "main" list of common entries
     * plus one list per index letter.
     */
    private void loadAreaCodes() {
        // 分组列表
        areaList.clear();
        // Each entry uses the "<name> <+code>" form that onSelect splits. Display order comes from
        // the switch below, not from the key order in this text.
        ExJsonVO vo = ExJsonVO.parse("{\"main\" : [\n" +
                "    \"中国 +86\",\n" +
                "    \"中国香港 +852\",\n" +
                "    \"中国澳门 +853\",\n" +
                "    \"中国台湾 +886\"\n" +
                "  ],\n" +
                "  \"G\" : [\n" +
                "      \"冈比亚 +220\",\n" +
                "        \"刚果 +242\",\n" +
                "    \"刚果民主共和国 +243\",\n" +
                "        \"哥伦比亚 +57\",\n" +
                "      \"哥斯达黎加 +506\",\n" +
                "        \"格林纳达 +1473\",\n" +
                "        \"格陵兰岛 +299\",\n" +
                "      \"格鲁吉亚 +995\",\n" +
                "      \"瓜德罗普 +590\",\n" +
                "        \"关岛 +1671\",\n" +
                "        \"圭亚那 +592\"\n" +
                "  ],\n" +
                "  \"H\" : [\n" +
                "    \"海地 +509\",\n" +
                "    \"韩国 +82\",\n" +
                "        \"荷兰 +31\",\n" +
                "    \"荷属安的列斯 +599\",\n" +
                "    \"洪都拉斯 +504\"\n" +
                "  ],\n" +
                "  \"W\" : [\n" +
                "        \"乌兹别克斯坦 +998\",\n" +
                "    \"乌拉圭 +598\",\n" +
                "        \"乌克兰 +380\",\n" +
                "     \"乌干达 +256\",\n" +
                "        \"文莱 +673\",\n" +
                "        \"委内瑞拉 +58\",\n" +
                "    \"危地马拉 +502\"\n" +
                "  ],\n" +
                "  \"J\" : [\n" +
                "      \"吉布提 +253\",\n" +
                "    \"加拿大 +1\",\n" +
                "      \"吉尔吉斯斯坦 +996\",\n" +
                "      \"几内亚 +224\",\n" +
                "      \"加那利群岛 +3491\",\n" +
                "      \"加纳 +233\",\n" +
                "      \"加蓬 +241\",\n" +
                "        \"柬埔寨 +855\",\n" +
                "      \"捷克 +420\"\n" +
                "  ],\n" +
                "  \"X\" : [\n" +
                "   \"叙利亚 +963\",\n" +
                "        \"匈牙利 +36\",\n" +
                "    \"新西兰 +64\",\n" +
                "      \"新喀里多尼亚 +687\",\n" +
                "    \"新加坡 +65\",\n" +
                "    \"中国香港 +852\",\n" +
                "        \"希腊 +30\",\n" +
                "    \"西萨摩亚 +685\",\n" +
                "    \"西撒哈拉 +212\",\n" +
                "    \"西班牙 +34\"\n" +
                "  ],\n" +
                "  \"K\" : [\n" +
                "    \"喀麦隆 +237\",\n" +
                "      \"卡塔尔 +974\",\n" +
                "        \"开曼群岛 +1345\",\n" +
                "    \"科摩罗 +269\",\n" +
                "    \"科索沃 +883\",\n" +
                "    \"科特迪瓦 +225\",\n" +
                "    \"科威特 +965\",\n" +
                "    \"克罗地亚 +385\",\n" +
                "        \"肯尼亚 +254\"\n" +
                "  ],\n" +
                "  \"Y\" : [\n" +
                "    \"越南 +84\",\n" +
                "        \"约旦 +962\",\n" +
                "    \"英属维尔京群岛 +1284\",\n" +
                "    \"英国 +44\",\n" +
                "       \"印度尼西亚 +62\",\n" +
                "        \"印度 +91\",\n" +
                "        \"意大利 +39\",\n" +
                "        \"以色列 +972\",\n" +
                "      \"伊朗 +98\",\n" +
                "      \"伊拉克 +964\",\n" +
                "      \"也门 +967\",\n" +
                "      \"亚美尼亚 +374\",\n" +
                "        \"牙买加 +1876\"\n" +
                "  ],\n" +
                "  \"L\" : [\n" +
                "   \"拉脱维亚 +371\",\n" +
                "      \"莱索托 +266\",\n" +
                "     \"老挝 +856\",\n" +
                "    \"黎巴嫩 +961\",\n" +
                "     \"立陶宛 +370\",\n" +
                "     \"利比里亚 +231\",\n" +
                "      \"利比亚 +218\",\n" +
                "     \"列支敦士登 +423\",\n" +
                "   \"留尼旺岛 +262\",\n" +
                "   \"卢森堡 +352\",\n" +
                "   \"卢旺达 +250\",\n" +
                "     \"罗马尼亚 +40\"\n" +
                "  ],\n" +
                "  \"Z\" : [\n" +
                "   \"中国 +86\",\n" +
                "   \"中非 +236\",\n" +
                "   \"智利 +56\",\n" +
                "      \"直布罗陀 +350\",\n" +
                "        \"乍得 +235\",\n" +
                "        \"赞比亚 +260\"\n" +
                "  ],\n" +
                "  \"M\" : [\n" +
                "       \"马达加斯加 +261\",\n" +
                "        \"马尔代夫 +960\",\n" +
                "        \"马耳他 +356\",\n" +
                "        \"马拉维 +265\",\n" +
                "        \"马来西亚 +60\",\n" +
                "        \"马里 +223\",\n" +
                "        \"马其顿 +389\",\n" +
                "      \"马绍尔群岛 +692\",\n" +
                "        \"马提尼克 +596\",\n" +
                "        \"马约特 +262\",\n" +
                "      \"毛里求斯 +230\",\n" +
                "        \"毛里塔尼亚 +222\",\n" +
                "        \"美国 +1\",\n" +
                "      \"美属萨摩亚 +1684\",\n" +
                "      \"美属维尔京群岛 +1340\",\n" +
                "        \"蒙古 +976\",\n" +
                "  \"蒙塞拉特岛 +1664\",\n" +
                "        \"蒙特內哥羅 +382\",\n" +
                "      \"孟加拉国 +880\",\n" +
                "      \"秘鲁 +51\",\n" +
                "     \"密克罗尼西亚联邦 +691\",\n" +
                "     \"缅甸 +95\",\n" +
                "     \"摩尔多瓦 +373\",\n" +
                "   \"摩洛哥 +212\",\n" +
                "     \"摩纳哥 +377\",\n" +
                "     \"莫桑比克 +258\",\n" +
                "   \"墨西哥 +52\"\n" +
                "  ],\n" +
                "  \"N\" : [\n" +
                "   \"纳米比亚 +264\",\n" +
                "        \"南非 +27\",\n" +
                "    \"尼泊尔 +977\",\n" +
                "        \"尼加拉瓜 +505\",\n" +
                "    \"尼日尔 +227\",\n" +
                "    \"尼日利亚 +234\",\n" +
                "        \"挪威 +47\"\n" +
                "  ],\n" +
                "  \"A\" : [\n" +
                "    \"阿尔巴尼亚 +355\",\n" +
                "        \"阿尔及利亚 +213\",\n" +
                "    \"阿富汗 +93\",\n" +
                "    \"阿根廷 +54\",\n" +
                "    \"阿拉伯联合酋长国 +971\",\n" +
                "      \"阿鲁巴岛 +297\",\n" +
                "        \"阿曼 +968\",\n" +
                "    \"阿塞拜疆 +994\",\n" +
                "     \"阿森松 +247\",\n" +
                "        \"埃及 +20\",\n" +
                "      \"埃塞俄比亚 +251\",\n" +
                "      \"爱尔兰 +353\",\n" +
                "      \"爱沙尼亚 +372\",\n" +
                "        \"安道尔 +376\",\n" +
                "        \"安哥拉 +244\",\n" +
                "        \"安圭拉 +1264\",\n" +
                "    \"安提瓜和巴布达 +1268\",\n" +
                "        \"奥地利 +43\",\n" +
                "        \"奥兰群岛 +358\",\n" +
                "    \"澳大利亚 +61\",\n" +
                "    \"中国澳门 +853\"\n" +
                "  ],\n" +
                "  \"B\" : [\n" +
                "        \"巴巴多斯 +1246\",\n" +
                "        \"巴哈马 +1242\",\n" +
                "        \"巴基斯坦 +92\",\n" +
                "        \"巴拉圭 +595\",\n" +
                "        \"巴勒斯坦 +970\",\n" +
                "        \"巴林 +973\",\n" +
                "        \"巴拿马 +507\",\n" +
                "        \"巴西 +55\",\n" +
                "   \"白俄罗斯 +375\",\n" +
                "        \"百慕大 +1441\",\n" +
                "        \"保加利亚 +359\",\n" +
                "      \"北马里亚纳群岛 +1670\",\n" +
                "        \"贝宁 +229\",\n" +
                "        \"比利时 +32\",\n" +
                "        \"冰岛 +354\",\n" +
                "     \"波多黎各 +1787\",\n" +
                "     \"波黑 +387\",\n" +
                "        \"波兰 +48\",\n" +
                "        \"玻利维亚 +591\",\n" +
                "     \"伯利兹 +501\",\n" +
                "      \"博茨瓦纳 +267\",\n" +
                "     \"不丹 +975\",\n" +
                "      \"布基拉法索 +226\",\n" +
                "   \"布隆迪 +257\"\n" +
                "  ],\n" +
                "  \"P\" : [\n" +
                "        \"帕劳 +680\",\n" +
                "        \"葡萄牙 +351\"\n" +
                "  ],\n" +
                "  \"C\" : [\n" +
                "   \"朝鲜 +850\",\n" +
                "      \"赤道几内亚 +240\"\n" +
                "  ],\n" +
                "  \"Q\" : [\n" +
                "   \"千里达及托巴哥 +1868\"\n" +
                "  ],\n" +
                "  \"D\" : [\n" +
                "   \"丹麦 +45\",\n" +
                "   \"德国 +49\",\n" +
                "    \"多哥 +228\",\n" +
                "        \"多米尼加共和国 +1809\",\n" +
                "        \"多米尼克 +1767\"\n" +
                "  ],\n" +
                "  \"R\" : [\n" +
                "    \"日本 +81\",\n" +
                "    \"瑞典 +46\",\n" +
                "    \"瑞士 +41\"\n" +
                "  ],\n" +
                "  \"E\" : [\n" +
                "   \"俄罗斯 +7\",\n" +
                "   \"厄瓜多尔 +593\",\n" +
                "   \"厄立特里亚 +291\"\n" +
                "  ],\n" +
                "  \"S\" : [\n" +
                "        \"圣诞岛 +61\",\n" +
                "   \"圣基茨和尼维斯 +1869\",\n" +
                "   \"圣卢西亚 +1758\",\n" +
                "      \"圣马力诺 +378\",\n" +
                "        \"圣马力诺 +378\",\n" +
                "       \"圣皮埃尔和密克隆群岛 +508\",\n" +
                "       \"圣文森特和格林纳丁斯 +1784\",\n" +
                "        \"斯里兰卡 +94\",\n" +
                "        \"斯洛伐克 +421\",\n" +
                "        \"斯洛文尼亚 +386\",\n" +
                "      \"斯威士兰 +268\",\n" +
                "        \"苏丹 +249\",\n" +
                "    \"苏里南 +597\",\n" +
                "        \"索马里 +252\",\n" +
                "      \"塔吉克斯坦 +992\",\n" +
                "        \"沙特阿拉伯 +966\",\n" +
                "        \"塞舌尔 +248\",\n" +
                "    \"塞浦路斯 +357\",\n" +
                "     \"塞内加尔 +221\",\n" +
                "     \"塞拉利昂 +232\",\n" +
                "        \"塞尔维亚 +381\",\n" +
                "      \"萨尔瓦多 +503\",\n" +
                "    \"萨尔瓦多 +503\"\n" +
                "  ],\n" +
                "  \"F\" : [\n" +
                "    \"法国 +33\",\n" +
                "        \"法罗群岛 +298\",\n" +
                "        \"法属波利尼西亚 +689\",\n" +
                "        \"法属圭亚那 +594\",\n" +
                "    \"梵蒂冈 +379\",\n" +
                "        \"菲律宾 +63\",\n" +
                "      \"斐济 +679\",\n" +
                "      \"芬兰 +358\",\n" +
                "      \"佛得角 +238\"\n" +
                "  ],\n" +
                "  \"T\" : [\n" +
                "    \"汤加 +676\",\n" +
                "        \"坦桑尼亚 +255\",\n" +
                "    \"泰国 +66\",\n" +
                "    \"中国台湾 +886\",\n" +
                "     \"特克斯和凯科斯群岛 +1649\",\n" +
                "        \"突尼斯 +216\",\n" +
                "        \"图瓦卢 +688\",\n" +
                "    \"土耳其 +90\",\n" +
                "        \"土库曼斯坦 +993\"\n" +
                "  ]\n" +
                "}");

        // Runs 23 times: the "常用" group from "main" first, then 22 letter groups in alphabetical
        // order. Letters I, O, U and V have no group, and each index maps to exactly one ExJsonVO
        // field.
        for (int i = 0; i < 23; i++) {
            ExVO o = new ExVO();
            switch (i) {
                case 0:
                    o.name = "常用";
                    o.sonNames = vo.main;
                    break;
                case 1:
                    o.name = "A";
                    o.sonNames = vo.A;
                    break;
                case 2:
                    o.name = "B";
                    o.sonNames = vo.B;
                    break;
                case 3:
                    o.name = "C";
                    o.sonNames = vo.C;
                    break;
                case 4:
                    o.name = "D";
                    o.sonNames = vo.D;
                    break;
                case 5:
                    o.name = "E";
                    o.sonNames = vo.E;
                    break;
                case 6:
                    o.name = "F";
                    o.sonNames = vo.F;
                    break;
                case 7:
                    o.name = "G";
                    o.sonNames = vo.G;
                    break;
                case 8:
                    o.name = "H";
                    o.sonNames = vo.H;
                    break;
                case 9:
                    o.name = "J";
                    o.sonNames = vo.J;
                    break;
                case 10:
                    o.name = "K";
                    o.sonNames = vo.K;
                    break;
                case 11:
                    o.name = "L";
                    o.sonNames = vo.L;
                    break;
                case 12:
                    o.name = "M";
                    o.sonNames = vo.M;
                    break;
                case 13:
                    o.name = "N";
                    o.sonNames = vo.N;
                    break;
                case 14:
                    o.name = "P";
                    o.sonNames = vo.P;
                    break;
                case 15:
                    o.name = "Q";
                    o.sonNames = vo.Q;
                    break;
                case 16:
                    o.name = "R";
                    o.sonNames = vo.R;
                    break;
                case 17:
                    o.name = "S";
                    o.sonNames = vo.S;
                    break;
                case 18:
                    o.name = "T";
                    o.sonNames = vo.T;
                    break;
                case 19:
                    o.name = "W";
                    o.sonNames = vo.W;
                    break;
                case 20:
                    o.name = "X";
                    o.sonNames = vo.X;
                    break;
                case 21:
                    o.name = "Y";
                    o.sonNames = vo.Y;
                    break;
                case 22:
                    o.name = "Z";
                    o.sonNames = vo.Z;
                    break;

            }

            // Groups are added in index order, so each group's position in the list equals its
            // case number.
            areaList.add(o);
        }
        // Final setup step; it closes the busy dialog that onCreate showed.
        dismissDialogs();
    }

    /**
     * Requests a verification code for the typed phone with the selected prefix, and on success
     * starts the 60-second resend countdown.
     */
    private void sendCode() {
        String phone = mEditorPhone.getText().toString();

        // Only emptiness is checked here; the format rules apply through refreshGetCodeButton,
        // which controls whether this button can be tapped.
        if (phone.isEmpty()) {
            ToastUtil.showResourceToast(R.string.et_phone);
            return;
        }
        // The button is disabled before the request so repeated taps cannot send duplicates. The
        // failure path turns it back on, and on success the countdown controls it.
        tv_getcode.setEnabled(false);
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // Strips the plus sign from the label: "+852".split("\\+") gives ["", "852"], so index 1
        // is "852". The label must therefore contain a plus sign.
        params.put("phoneCode", tv_select_num.getText().toString().split("\\+")[1]);
        ApiRequest.postJsonFiltered(true, "https://bp-api.bestv.cn/cms/api/u/code", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                EventTracker.trackGetCode(RegisterBindActivity.this,true,"","绑定手机号");
                dismissDialogs();
                ToastUtil.showSmallToast("验证码已发送");
                // Starts the countdown; countdownHandler ignores the what value.
                countdownHandler.sendEmptyMessage(0);

            }

            @Override
            public void onFail(String error) {
                EventTracker.trackGetCode(RegisterBindActivity.this,false,error,"绑定手机号");

                dismissDialogs();
                // Re-enabled directly, so after a failure the user can retry at once without
                // waiting for a countdown.
                tv_getcode.setEnabled(true);
                ToastUtil.showSmallToast(error);
            }
        });
    }

    /**
     * Sends the stored mark together with the new account's phone. Both callbacks are empty, so
     * the result is neither shown nor retried.
     */
    private void submitQuickMark(String quickMark, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("quickMark", quickMark);
        params.put("phone", phone);
        ApiRequest.postJsonFiltered(true, "https://bp-api.bestv.cn/cms/api/u/openingStore/quickMark", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String error) {
            }
        });

    }

    /**
     * Resets the adapter's static selection and shows the busy dialog that loadAreaCodes later
     * closes. It also reads the extras before posting the first setup message, so every step sees
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarMode(this, false);
        setContentView(R.layout.activity_register_bind);
        BesApplication.getInstance().addToActivityList(this);
        // These static indices outlive the activity; resetting them keeps the picker from
        // highlighting a choice made on an earlier screen.
        ExAdapter.selectedChild = -1;
        ExAdapter.selectedGroup = -1;
        showAdDialog();
        unionId = getIntent().getStringExtra("unionId");
        loginType = getIntent().getIntExtra("logintype", 0);
        // Starts the three-step setup chain in stepHandler.
        stepHandler.sendEmptyMessage(0);

    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(this,"手机号码绑定");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks and setup steps so neither handler touches views after the activity
        // is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        stepHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts a "fail" login status, the same event login's failure path posts, and then closes the
     * screen.
     */
    public void exit(View view) {
        WebdialogBean status = new WebdialogBean();
        status.setLoginStatus("fail");
        MainThreadHelper.getInstance().post(status);
        finish();
    }

    /**
     * Validates the phone and the code, calls the bind-login endpoint and broadcasts the result.
     */
    public void login(View view) {
        EventTracker.trackBtnClick(this,
                "绑定手机号",
                "绑定手机号按钮",
                "com.lanvezo.app.ui.RegisterBindActivity",
                "");

        String phone = mEditorPhone.getText().toString();
        String pwd = mEditorPwd.getText().toString();

        // Applies the same rules as refreshGetCodeButton, showing an error toast and returning
        // early on each failed rule.
        if (phone.isEmpty()) {
            ToastUtil.showResourceToast(R.string.et_phone);
            return;
        } else {
            if (areaCode.equals("+86")) {
                // Reads phoneText rather than phone; both hold the same text once the watcher has
                // fired.
                if (phoneText.length() != 11 || !phoneText.toString().startsWith("1")) {
                    ToastUtil.showResourceToast(R.string.judge_phone);
                    return;
                }
            } else {
                if (phoneText.length() < 6) {
                    ToastUtil.showResourceToast(R.string.judge_phone);
                    return;
                }
            }
        }

        // The second field holds the verification code, which is sent below under the "code" key.
        if (pwd.isEmpty()) {
            ToastUtil.showResourceToast(R.string.et_pwd);
            return;
        }


        showAdDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", pwd);
        // Same prefix parsing as sendCode; for example, "+86" gives "86".
        params.put("phoneCode", tv_select_num.getText().toString().split("\\+")[1]);
        // loginType 1 sends the union id as "unionId" to the first endpoint, and any other value
        // uses the alternate key here and the second endpoint in the call below.
        if (loginType == 1) {
            params.put("unionId", unionId);
        } else {
            //华为
            params.put("huaWeiUnionId", unionId);
        }
        ApiRequest.postJsonFiltered(true, loginType == 1 ? "https://bp-api.bestv.cn/cms/api/u/loginFromBindEntry" : "https://bp-api.bestv.cn/cms/api/u/loginFromBindEntryByHuaWei", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {

                dismissDialogs();
                // The parsed user is saved, and its id from user.dt is used as the analytics alias
                // and in the login event.
                User user = User.parse(result);

                AppConfig.saveUser(user);
                EventTracker.setAnalysysAlias(RegisterBindActivity.this,user.dt.id);
                EventTracker.trackLogin(RegisterBindActivity.this, user.dt.id, "手机号绑定登录", true, "");
                AppConfig.setExitMode(1);
                // Only a new account with a non-empty AppConfig.lastUrl triggers the mark
                // submission. It runs as a background request, and the screen finishes without
                // waiting for it.
                if (user.dt.isNewUser == 1 && !TextUtils.isEmpty(AppConfig.lastUrl)) {
                    // 新用户：提交 quickMark
                    submitQuickMark(AppConfig.lastUrl,user.dt.phone);

                }
                // Two separate events are posted: a login status of "success", then a status of
                // "isLogin".
                WebdialogBean status = new WebdialogBean();
                status.setLoginStatus("success");
                MainThreadHelper.getInstance().post(status);
                WebdialogBean status1 = new WebdialogBean();
                status1.setStatus("isLogin");
                MainThreadHelper.getInstance().post(status1);
                finish();
            }

            @Override
            public void onFail(String error) {
                // The failure is tracked with user id "0" because no user was parsed. The screen
                // stays open, so the user can correct the input and try again.
                EventTracker.trackLogin(RegisterBindActivity.this, "0", "手机号绑定登录", false, error);
                dismissDialogs();
                ToastUtil.showSmallToast(error);
                WebdialogBean status = new WebdialogBean();
                status.setLoginStatus("fail");
                MainThreadHelper.getInstance().post(status);
            }
        });
    }
}
