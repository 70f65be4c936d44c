/*
 * Binds a phone number to the id passed in at launch and logs in with an SMS code. onCreate reads
 * that id and a login type from the intent, shows a loading dialog and starts a three-step Handler
 * chain: attach listeners, fill the saved phone and fonts, then build the country-code groups,
 * which closes the dialog. The user picks a dialling code in a bottom popup, which updates
 * countryCode, the label and the get-code button; a successful code request starts a 60-second
 * countdown run by a second Handler. login validates the phone for the chosen code, posts to one
 * of two endpoints chosen by loginType, saves the returned user and posts the outcome as
 * WebdialogBean events before finishing.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.bean.ExJsonVO;
import com.lanvezo.app.model.bean.ExVO;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

import app.course.ExAdapter;
import app.ui.AnchoredPopupWindow;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.MainThreadHelper;
import app.util.EventTracker;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewRegisterBindActivity extends BaseActivity {


    /**
     * Read from the "unionId" extra in onCreate; login sends it under a request key that depends
     * on loginType.
     */
    public String unionId;
    /**
     * Read from the "logintype" extra, defaulting to 0; only the value 1 selects the first bind
     * endpoint and the "unionId" key, and every other value selects the second pair.
     */
    public int loginType;

    @BindView(R.id.editor_phone)
    public EditText mEditorPhone;
    @BindView(R.id.editor_pwd)
    public EditText mEditorPwd;
    @BindView(R.id.tv_login)
    public TextView tv_login;
    @BindView(R.id.tv_getcode)
    public TextView tv_getcode;
    @BindView(R.id.tv_select_num)
    public TextView tv_select_num;
    /**
     * Last text seen by the phone watcher; updateGetCodeButton and login read its length and
     * prefix, so it must be set by afterTextChanged before either runs.
     */
    public Editable phoneEditable;


    /**
     * Runs the start-up steps in a fixed order, one message per step, so each step runs in its own
     * main-thread turn after onCreate returns.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 attaches listeners before message 1 fills the saved phone, so the setText
            // in fillSavedPhone reaches the watcher, which assigns phoneEditable and sets the
            // button state; message 2 then builds the country list and dismisses the loading
            // dialog.
            switch (msg.what) {
                case 0:
                    setupListeners();
                    handler.sendEmptyMessage(1);
                    break;
                case 1:
                    fillSavedPhone();
                    handler.sendEmptyMessage(2);
                    break;
                case 2:
                    loadCountryCodes();
                    break;
            }
        }
    };

    /**
     * Seconds left before another code may be requested; 60 means idle, and updateGetCodeButton
     * only enables the button at exactly 60, so edits to the phone cannot re-enable it
     * mid-countdown.
     */
    public int countdown = 60;
    /**
     * Each message is one tick: it shows the current count, decrements it and schedules the next
     * tick 1000 ms later; once the count drops below 1 it resets to 60 and re-enables the button.
     */
    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: the first tick shows "60秒后重试" and sets 59, the sixtieth shows 1 and sets 0,
            // and the next tick lands here, about 60 seconds after the request succeeded.
            if (countdown < 1) {
                countdown = 60;
                tv_getcode.setEnabled(true);
                tv_getcode.setText("获取验证码");
                tv_getcode.setTextColor(Color.parseColor("#FF413F"));
            } else {
                tv_getcode.setText(countdown + "秒后重试");
                tv_getcode.setTextColor(Color.parseColor("#FF413F"));
                countdown--;
                // Self-scheduling keeps one chain alive; onDestroy removes any pending tick so
                // none touches the views after the screen is gone.
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };


    /**
     * 验证码请求
     */
    private void requestSmsCode() {

        String phone = mEditorPhone.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showResToast(R.string.et_phone);
            return;
        }
        // Disabled before the request so repeated taps cannot send several requests; onFail turns
        // it back on, and on success the countdown keeps it off until it finishes.
        tv_getcode.setEnabled(false);
        // Shows the loading dialog; both callbacks call dismissDialogs to close it.
        showAdDialog();


        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        // The dialling code is taken from the label, not from countryCode: "+852" splits on "+"
        // into "" and "852", so "852" is sent. This relies on the label holding a "+" followed by
        // the code.
        param.put("phoneCode", tv_select_num.getText().toString().split("\\+")[1]);


        // The request runs asynchronously; both callbacks track the outcome with the same page
        // name and close the dialog before any other UI change.
        ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/u/code", param, new ApiCallback() {
            @Override
            public void onFail(String info) {
                EventTracker.trackGetCode(NewRegisterBindActivity.this, false, info, "绑定手机号");
                dismissDialogs();
                // Re-enabled here because the countdown, which would otherwise re-enable it, never
                // starts on failure.
                tv_getcode.setEnabled(true);
                ToastUtil.showToast(info);
            }

            @Override
            public void onSuccess(String json) {
                EventTracker.trackGetCode(NewRegisterBindActivity.this, true, "", "绑定手机号");
                dismissDialogs();
                ToastUtil.showToast("验证码已发送");
                // Starts the countdown with an immediate first tick.
                countdownHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Group list for the picker popup, rebuilt by loadCountryCodes and handed to a new ExAdapter
     * each time the popup opens.
     */
    public List<ExVO> countryCodes = new ArrayList<>();

    /**
     * 加载国家地区码
     */
    private void loadCountryCodes() {
        // Cleared first so a repeated call does not append a second set of groups.
        countryCodes.clear();
        // Each entry is a name, a space and a "+"-prefixed code; the picker keeps the part after
        // the space, so the space and the "+" must stay in that form.
        String country = "{\"main\" : [\n" +
                "\"中国 +86\",\n" +
                "\"中国香港 +852\",\n" +
                "\"中国澳门 +853\",\n" +
                "\"中国台湾 +886\"\n" +
                "],\n" +
                "\"G\" : [\n" +
                "\"冈比亚 +220\",\n" +
                "\"刚果 +242\",\n" +
                "\"刚果民主共和国 +243\",\n" +
                "\"哥伦比亚 +57\",\n" +
                "\"哥斯达黎加 +506\",\n" +
                "\"格林纳达 +1473\",\n" +
                "\"格陵兰岛 +299\",\n" +
                "\"格鲁吉亚 +995\",\n" +
                "\"瓜德罗普 +590\",\n" +
                "\"关岛 +1671\",\n" +
                "\"圭亚那 +592\"\n" +
                "],\n" +
                "\"H\" : [\n" +
                "\"海地 +509\",\n" +
                "\"韩国 +82\",\n" +
                "\"荷兰 +31\",\n" +
                "\"荷属安的列斯 +599\",\n" +
                "\"洪都拉斯 +504\"\n" +
                "],\n" +
                "\"W\" : [\n" +
                "\"乌兹别克斯坦 +998\",\n" +
                "\"乌拉圭 +598\",\n" +
                "\"乌克兰 +380\",\n" +
                "\"乌干达 +256\",\n" +
                "\"文莱 +673\",\n" +
                "\"委内瑞拉 +58\",\n" +
                "\"危地马拉 +502\"\n" +
                "],\n" +
                "\"J\" : [\n" +
                "\"吉布提 +253\",\n" +
                "\"加拿大 +1\",\n" +
                "\"吉尔吉斯斯坦 +996\",\n" +
                "\"几内亚 +224\",\n" +
                "\"加那利群岛 +3491\",\n" +
                "\"加纳 +233\",\n" +
                "\"加蓬 +241\",\n" +
                "\"柬埔寨 +855\",\n" +
                "\"捷克 +420\"\n" +
                "],\n" +
                "\"X\" : [\n" +
                "\"叙利亚 +963\",\n" +
                "\"匈牙利 +36\",\n" +
                "\"新西兰 +64\",\n" +
                "\"新喀里多尼亚 +687\",\n" +
                "\"新加坡 +65\",\n" +
                "\"中国香港 +852\",\n" +
                "\"希腊 +30\",\n" +
                "\"西萨摩亚 +685\",\n" +
                "\"西撒哈拉 +212\",\n" +
                "\"西班牙 +34\"\n" +
                "],\n" +
                "\"K\" : [\n" +
                "\"喀麦隆 +237\",\n" +
                "\"卡塔尔 +974\",\n" +
                "\"开曼群岛 +1345\",\n" +
                "\"科摩罗 +269\",\n" +
                "\"科索沃 +883\",\n" +
                "\"科特迪瓦 +225\",\n" +
                "\"科威特 +965\",\n" +
                "\"克罗地亚 +385\",\n" +
                "\"肯尼亚 +254\"\n" +
                "],\n" +
                "\"Y\" : [\n" +
                "\"越南 +84\",\n" +
                "\"约旦 +962\",\n" +
                "\"英属维尔京群岛 +1284\",\n" +
                "\"英国 +44\",\n" +
                "\"印度尼西亚 +62\",\n" +
                "\"印度 +91\",\n" +
                "\"意大利 +39\",\n" +
                "\"以色列 +972\",\n" +
                "\"伊朗 +98\",\n" +
                "\"伊拉克 +964\",\n" +
                "\"也门 +967\",\n" +
                "\"亚美尼亚 +374\",\n" +
                "\"牙买加 +1876\"\n" +
                "],\n" +
                "\"L\" : [\n" +
                "\"拉脱维亚 +371\",\n" +
                "\"莱索托 +266\",\n" +
                "\"老挝 +856\",\n" +
                "\"黎巴嫩 +961\",\n" +
                "\"立陶宛 +370\",\n" +
                "\"利比里亚 +231\",\n" +
                "\"利比亚 +218\",\n" +
                "\"列支敦士登 +423\",\n" +
                "\"留尼旺岛 +262\",\n" +
                "\"卢森堡 +352\",\n" +
                "\"卢旺达 +250\",\n" +
                "\"罗马尼亚 +40\"\n" +
                "],\n" +
                "\"Z\" : [\n" +
                "\"中国 +86\",\n" +
                "\"中非 +236\",\n" +
                "\"智利 +56\",\n" +
                "\"直布罗陀 +350\",\n" +
                "\"乍得 +235\",\n" +
                "\"赞比亚 +260\"\n" +
                "],\n" +
                "\"M\" : [\n" +
                "\"马达加斯加 +261\",\n" +
                "\"马尔代夫 +960\",\n" +
                "\"马耳他 +356\",\n" +
                "\"马拉维 +265\",\n" +
                "\"马来西亚 +60\",\n" +
                "\"马里 +223\",\n" +
                "\"马其顿 +389\",\n" +
                "\"马绍尔群岛 +692\",\n" +
                "\"马提尼克 +596\",\n" +
                "\"马约特 +262\",\n" +
                "\"毛里求斯 +230\",\n" +
                "\"毛里塔尼亚 +222\",\n" +
                "\"美国 +1\",\n" +
                "\"美属萨摩亚 +1684\",\n" +
                "\"美属维尔京群岛 +1340\",\n" +
                "\"蒙古 +976\",\n" +
                "\"蒙塞拉特岛 +1664\",\n" +
                "\"蒙特內哥羅 +382\",\n" +
                "\"孟加拉国 +880\",\n" +
                "\"秘鲁 +51\",\n" +
                "\"密克罗尼西亚联邦 +691\",\n" +
                "\"缅甸 +95\",\n" +
                "\"摩尔多瓦 +373\",\n" +
                "\"摩洛哥 +212\",\n" +
                "\"摩纳哥 +377\",\n" +
                "\"莫桑比克 +258\",\n" +
                "\"墨西哥 +52\"\n" +
                "],\n" +
                "\"N\" : [\n" +
                "\"纳米比亚 +264\",\n" +
                "\"南非 +27\",\n" +
                "\"尼泊尔 +977\",\n" +
                "\"尼加拉瓜 +505\",\n" +
                "\"尼日尔 +227\",\n" +
                "\"尼日利亚 +234\",\n" +
                "\"挪威 +47\"\n" +
                "],\n" +
                "\"A\" : [\n" +
                "\"阿尔巴尼亚 +355\",\n" +
                "\"阿尔及利亚 +213\",\n" +
                "\"阿富汗 +93\",\n" +
                "\"阿根廷 +54\",\n" +
                "\"阿拉伯联合酋长国 +971\",\n" +
                "\"阿鲁巴岛 +297\",\n" +
                "\"阿曼 +968\",\n" +
                "\"阿塞拜疆 +994\",\n" +
                "\"阿森松 +247\",\n" +
                "\"埃及 +20\",\n" +
                "\"埃塞俄比亚 +251\",\n" +
                "\"爱尔兰 +353\",\n" +
                "\"爱沙尼亚 +372\",\n" +
                "\"安道尔 +376\",\n" +
                "\"安哥拉 +244\",\n" +
                "\"安圭拉 +1264\",\n" +
                "\"安提瓜和巴布达 +1268\",\n" +
                "\"奥地利 +43\",\n" +
                "\"奥兰群岛 +358\",\n" +
                "\"澳大利亚 +61\",\n" +
                "\"中国澳门 +853\"\n" +
                "],\n" +
                "\"B\" : [\n" +
                "\"巴巴多斯 +1246\",\n" +
                "\"巴哈马 +1242\",\n" +
                "\"巴基斯坦 +92\",\n" +
                "\"巴拉圭 +595\",\n" +
                "\"巴勒斯坦 +970\",\n" +
                "\"巴林 +973\",\n" +
                "\"巴拿马 +507\",\n" +
                "\"巴西 +55\",\n" +
                "\"白俄罗斯 +375\",\n" +
                "\"百慕大 +1441\",\n" +
                "\"保加利亚 +359\",\n" +
                "\"北马里亚纳群岛 +1670\",\n" +
                "\"贝宁 +229\",\n" +
                "\"比利时 +32\",\n" +
                "\"冰岛 +354\",\n" +
                "\"波多黎各 +1787\",\n" +
                "\"波黑 +387\",\n" +
                "\"波兰 +48\",\n" +
                "\"玻利维亚 +591\",\n" +
                "\"伯利兹 +501\",\n" +
                "\"博茨瓦纳 +267\",\n" +
                "\"不丹 +975\",\n" +
                "\"布基拉法索 +226\",\n" +
                "\"布隆迪 +257\"\n" +
                "],\n" +
                "\"P\" : [\n" +
                "\"帕劳 +680\",\n" +
                "\"葡萄牙 +351\"\n" +
                "],\n" +
                "\"C\" : [\n" +
                "\"朝鲜 +850\",\n" +
                "\"赤道几内亚 +240\"\n" +
                "],\n" +
                "\"Q\" : [\n" +
                "\"千里达及托巴哥 +1868\"\n" +
                "],\n" +
                "\"D\" : [\n" +
                "\"丹麦 +45\",\n" +
                "\"德国 +49\",\n" +
                "\"多哥 +228\",\n" +
                "\"多米尼加共和国 +1809\",\n" +
                "\"多米尼克 +1767\"\n" +
                "],\n" +
                "\"R\" : [\n" +
                "\"日本 +81\",\n" +
                "\"瑞典 +46\",\n" +
                "\"瑞士 +41\"\n" +
                "],\n" +
                "\"E\" : [\n" +
                "\"俄罗斯 +7\",\n" +
                "\"厄瓜多尔 +593\",\n" +
                "\"厄立特里亚 +291\"\n" +
                "],\n" +
                "\"S\" : [\n" +
                "\"圣诞岛 +61\",\n" +
                "\"圣基茨和尼维斯 +1869\",\n" +
                "\"圣卢西亚 +1758\",\n" +
                "\"圣马力诺 +378\",\n" +
                "\"圣马力诺 +378\",\n" +
                "\"圣皮埃尔和密克隆群岛 +508\",\n" +
                "\"圣文森特和格林纳丁斯 +1784\",\n" +
                "\"斯里兰卡 +94\",\n" +
                "\"斯洛伐克 +421\",\n" +
                "\"斯洛文尼亚 +386\",\n" +
                "\"斯威士兰 +268\",\n" +
                "\"苏丹 +249\",\n" +
                "\"苏里南 +597\",\n" +
                "\"索马里 +252\",\n" +
                "\"塔吉克斯坦 +992\",\n" +
                "\"沙特阿拉伯 +966\",\n" +
                "\"塞舌尔 +248\",\n" +
                "\"塞浦路斯 +357\",\n" +
                "\"塞内加尔 +221\",\n" +
                "\"塞拉利昂 +232\",\n" +
                "\"塞尔维亚 +381\",\n" +
                "\"萨尔瓦多 +503\",\n" +
                "\"萨尔瓦多 +503\"\n" +
                "],\n" +
                "\"F\" : [\n" +
                "\"法国 +33\",\n" +
                "\"法罗群岛 +298\",\n" +
                "\"法属波利尼西亚 +689\",\n" +
                "\"法属圭亚那 +594\",\n" +
                "\"梵蒂冈 +379\",\n" +
                "\"菲律宾 +63\",\n" +
                "\"斐济 +679\",\n" +
                "\"芬兰 +358\",\n" +
                "\"佛得角 +238\"\n" +
                "],\n" +
                "\"T\" : [\n" +
                "\"汤加 +676\",\n" +
                "\"坦桑尼亚 +255\",\n" +
                "\"泰国 +66\",\n" +
                "\"中国台湾 +886\",\n" +
                "\"特克斯和凯科斯群岛 +1649\",\n" +
                "\"突尼斯 +216\",\n" +
                "\"图瓦卢 +688\",\n" +
                "\"土耳其 +90\",\n" +
                "\"土库曼斯坦 +993\"\n" +
                "]\n" +
                "}";
        // Parsed into an object with one list field per group key; those fields are read by name
        // in the switch below.
        ExJsonVO countryJson = ExJsonVO.parse(country);
        // 23 is the number of switch cases: the "常用" group plus 22 letter groups. The popup shows
        // groups in this switch order, not in the key order of the JSON text.
        for (int i = 0; i < 23; i++) {
            ExVO exVO = new ExVO();
            switch (i) {
                case 0:
                    exVO.name = "常用";
                    exVO.sonNames = countryJson.main;
                    break;
                case 1:
                    exVO.name = "A";
                    exVO.sonNames = countryJson.A;
                    break;
                case 2:
                    exVO.name = "B";
                    exVO.sonNames = countryJson.B;
                    break;
                case 3:
                    exVO.name = "C";
                    exVO.sonNames = countryJson.C;
                    break;
                case 4:
                    exVO.name = "D";
                    exVO.sonNames = countryJson.D;
                    break;
                case 5:
                    exVO.name = "E";
                    exVO.sonNames = countryJson.E;
                    break;
                case 6:
                    exVO.name = "F";
                    exVO.sonNames = countryJson.F;
                    break;
                case 7:
                    exVO.name = "G";
                    exVO.sonNames = countryJson.G;
                    break;
                case 8:
                    exVO.name = "H";
                    exVO.sonNames = countryJson.H;
                    break;
                case 9:
                    exVO.name = "J";
                    exVO.sonNames = countryJson.J;
                    break;
                case 10:
                    exVO.name = "K";
                    exVO.sonNames = countryJson.K;
                    break;
                case 11:
                    exVO.name = "L";
                    exVO.sonNames = countryJson.L;
                    break;
                case 12:
                    exVO.name = "M";
                    exVO.sonNames = countryJson.M;
                    break;
                case 13:
                    exVO.name = "N";
                    exVO.sonNames = countryJson.N;
                    break;
                case 14:
                    exVO.name = "P";
                    exVO.sonNames = countryJson.P;
                    break;
                case 15:
                    exVO.name = "Q";
                    exVO.sonNames = countryJson.Q;
                    break;
                case 16:
                    exVO.name = "R";
                    exVO.sonNames = countryJson.R;
                    break;
                case 17:
                    exVO.name = "S";
                    exVO.sonNames = countryJson.S;
                    break;
                case 18:
                    exVO.name = "T";
                    exVO.sonNames = countryJson.T;
                    break;
                case 19:
                    exVO.name = "W";
                    exVO.sonNames = countryJson.W;
                    break;
                case 20:
                    exVO.name = "X";
                    exVO.sonNames = countryJson.X;
                    break;
                case 21:
                    exVO.name = "Y";
                    exVO.sonNames = countryJson.Y;
                    break;
                case 22:
                    exVO.name = "Z";
                    exVO.sonNames = countryJson.Z;
                    break;
            }
            // Added on every pass, so the list always ends with 23 groups, one per case.
            countryCodes.add(exVO);
        }

        // Closes the loading dialog opened in onCreate; this is the last step of the start-up
        // chain.
        dismissDialogs();
    }


    /**
     * 设置监听器
     */
    private void setupListeners() {
        // Starts disabled; the watcher enables it only once the phone passes the check in
        // updateGetCodeButton.
        tv_getcode.setEnabled(false);

        mEditorPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept so updateGetCodeButton and login can read the current text and length.
                phoneEditable = s;
                // Rechecked on every edit, including the setText from fillSavedPhone.
                updateGetCodeButton();
            }
        });
        tv_getcode.setOnClickListener(v -> {
            //获取验证码
            requestSmsCode();
        });
        tv_select_num.setOnClickListener(v -> {
            showCountryPicker(v);
        });
    }

    /**
     * 填充手机号并设置字体
     */
    private void fillSavedPhone() {
        // Pre-fills the phone stored by the application object; with the watcher already attached,
        // this also sets the button state for that number.
        mEditorPhone.setText(BesApplication.getInstance().getPhone());
        mEditorPhone.setTypeface(BesApplication.getInstance().getTypefaceBold());

        mEditorPwd.setTypeface(BesApplication.getInstance().getTypefaceBold());
        tv_getcode.setTypeface(BesApplication.getInstance().getTypefaceBold());
        tv_login.setTypeface(BesApplication.getInstance().getTypefaceBold());
    }


    /**
     * 更新获取验证码按钮的状态
     */
    private void updateGetCodeButton() {
        // Enabled only when the phone is non-empty, no countdown is running and the format fits
        // the code: for "+86" exactly 11 characters starting with "1", for any other code at least
        // 6 characters. Example: "+852" with 8 digits passes, "+86" with 10 digits fails.
        if (!TextUtils.isEmpty(phoneEditable.toString()) && countdown == 60 &&
                ((phoneEditable.length() == 11 && phoneEditable.toString().startsWith("1") && countryCode.equals("+86")) ||
                        (phoneEditable.length() >= 6 && !countryCode.equals("+86")))) {
            tv_getcode.setEnabled(true);
            tv_getcode.setTextColor(Color.parseColor("#FF413F"));
        } else {
            tv_getcode.setEnabled(false);
            tv_getcode.setTextColor(Color.parseColor("#FF413F"));
        }
    }


    /**
     * Starts the screen with the id and login type it needs. The context must be an Activity,
     * because it is cast to one to set the transition animation.
     */
    public static void launch(Context context, String result, int loginType) {
        Intent intent = new Intent(context, NewRegisterBindActivity.class);
        // The extra keys must match the ones onCreate reads: "unionId" and "logintype".
        intent.putExtra("unionId", result);
        intent.putExtra("logintype", loginType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }


    @SuppressLint("WrongConstant")
    private void showCountryPicker(View v) {
        // A new popup is built on every tap, so its adapter always reflects the current
        // countryCodes.
        View popupView = getLayoutInflater().inflate(R.layout.newpop_layout, null);
        // Full-screen in both directions, so its semi-transparent background covers the whole
        // screen behind the list.
        final AnchoredPopupWindow popupWindow = new AnchoredPopupWindow(
                popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        TextView cancle = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView queding = (TextView) popupView.findViewById(R.id.tv_dq);
        cancle.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        queding.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        FloatingGroupExpandableListView floatingGroupExpandableListView = (FloatingGroupExpandableListView) popupView.findViewById(R.id.exListView);
        // Groups come from countryCodes, which is filled by the last start-up step; a tap before
        // that step runs shows an empty list.
        ExAdapter exAdapter = new ExAdapter(this, countryCodes);
        floatingGroupExpandableListView.setAdapter(new WrapperExpandableListAdapter(exAdapter));
        // Every group is expanded, so the list shows all codes at once under their group headers.
        for (int i = 0; i < countryCodes.size(); i++)
            floatingGroupExpandableListView.expandGroup(i);
        // Scrolls to the previously chosen entry using static indices on ExAdapter, which onCreate
        // resets to -1 for each new screen.
        floatingGroupExpandableListView.setSelectedChild(ExAdapter.selectedGroup, ExAdapter.selectedChild, true);

        cancle.setOnClickListener(v1 -> {
            popupWindow.dismiss();
        });
        // The selected string has the form "name +code": "中国香港 +852" splits into two parts, so
        // countryCode becomes "+852"; a string without a space is used as it is.
        exAdapter.setOnSelectListener(s -> {
            if (!TextUtils.isEmpty(s) && s.split(" ").length > 1) {
                countryCode = s.split(" ")[1];
            } else
                countryCode = s;
            // Rechecked because the phone rule depends on the code, so switching between "+86" and
            // another code can enable or disable the button without any edit to the phone.
            updateGetCodeButton();
            tv_select_num.setText(countryCode);
            popupWindow.dismiss();
        });


        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // Focusable so the popup takes touches and the back key; outside touches do not close it,
        // so only cancel or a selection closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);

        //设置进入动画

        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        // The enter animation moves the content from one parent height below to its final place,
        // sliding up from the bottom over 200 ms.
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setDuration(200);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置显示位置
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Started after showAtLocation, once the popup content is attached to its window.
        popupView.startAnimation(translateAnimation);
    }


    /**
     * Sends the stored URL together with the phone; both callbacks are empty, so the result
     * affects neither the screen nor the login flow.
     */
    private void submitQuickMark(String url, String phone) {
        Map<String, Object> param = new HashMap<>();
        param.put("quickMark", url);
        param.put("phone", phone);
        ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/u/openingStore/quickMark", param, new ApiCallback() {
            @Override
            public void onFail(String info) {

            }

            @Override
            public void onSuccess(String json) {

            }
        });
    }

    /**
     * Reports a failed login to listeners before closing the screen.
     */
    public void exit(View view) {
        WebdialogBean webdialogBean = new WebdialogBean();
        webdialogBean.setLoginStatus("fail");
        MainThreadHelper.getInstance().post(webdialogBean);
        finish();
    }

    public void login(View view) {
        EventTracker.trackBtnClick(NewRegisterBindActivity.this, "绑定手机号", "绑定手机号按钮", "com.lanvezo.app.ui.RegisterBindActivity", "");
        String phone = mEditorPhone.getText().toString();
        String code = mEditorPwd.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showResToast(R.string.et_phone);
            return;
        }
        // Applies the same phone rule as updateGetCodeButton, so a number that enabled the
        // get-code button also passes here; it reads phoneEditable, which the watcher set.
        if (countryCode.equals("+86")) {
            if (!(phoneEditable.length() == 11 && phoneEditable.toString().startsWith("1"))) {
                ToastUtil.showResToast(R.string.judge_phone);
                return;
            }
        } else if (!(phoneEditable.length() >= 6)) {
            ToastUtil.showResToast(R.string.judge_phone);
            return;
        }

        // The code is checked only for being non-empty; its format is left to the server.
        if (code.isEmpty()) {
            ToastUtil.showResToast(R.string.et_pwd);
            return;
        }

        // Shows the loading dialog; both callbacks close it with dismissDialogs.
        showAdDialog();

        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        param.put("code", code);
        // Same split as in requestSmsCode: the label "+86" gives "86".
        param.put("phoneCode", tv_select_num.getText().toString().split("\\+")[1]);
        // The id goes under a key that depends on loginType: "unionId" for 1, the other key for
        // any other value, which also selects the second endpoint below.
        if (loginType == 1)
            param.put("unionId", unionId);
        else
            param.put("huaWeiUnionId", unionId);
        ApiRequest.postJsonFiltered(true, loginType == 1 ? "https://api.media.example/cms/api/u/loginFromBindEntry"
                : "https://api.media.example/cms/api/u/loginFromBindEntryByHuaWei", param, new ApiCallback() {
            @Override
            public void onFail(String info) {
                EventTracker.trackLogin(NewRegisterBindActivity.this, "0", "手机号绑定登录", false, info);
                dismissDialogs();
                ToastUtil.showToast(info);
                // On failure the screen stays open so the user can retry, but listeners are still
                // told that this attempt failed.
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setLoginStatus("fail");
                MainThreadHelper.getInstance().post(webdialogBean);
            }

            @Override
            public void onSuccess(String json) {
                dismissDialogs();
                // The user is parsed and saved before the tracking calls that read user.dt.id.
                User user = User.parse(json);
                AppConfig.saveUser(user);
                EventTracker.setAnalysysAlias(NewRegisterBindActivity.this, user.dt.id);
                EventTracker.trackLogin(NewRegisterBindActivity.this, user.dt.id, "手机号绑定登录", true, "");
                // Sets exit mode 1 in AppConfig after a successful bind login.
                AppConfig.setExitMode(1);
                // The stored URL is sent only for new accounts and only when it is non-empty, with
                // the phone the server returned rather than the phone typed in.
                if (user.dt.isNewUser == 1 && !TextUtils.isEmpty(AppConfig.lastUrl))
                    submitQuickMark(AppConfig.lastUrl, user.dt.phone);
                // Two events are posted in order: first a login status of "success", then a status
                // of "isLogin".
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setLoginStatus("success");
                MainThreadHelper.getInstance().post(webdialogBean);
                WebdialogBean webdialogBean1 = new WebdialogBean();
                webdialogBean1.setStatus("isLogin");
                MainThreadHelper.getInstance().post(webdialogBean1);
                // Closes the screen only after saving the user and posting both events.
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarMode(this, false);
        setContentView(R.layout.activity_new_register_bind);
        BesApplication.getInstance().addToActivityList(this);
        // Resets the picker selection held statically on ExAdapter, so a new screen does not
        // scroll to an entry chosen on an earlier one.
        ExAdapter.selectedChild = -1;
        ExAdapter.selectedGroup = -1;
        // Opened here and closed by loadCountryCodes at the end of the start-up chain.
        showAdDialog();

        unionId = getIntent().getStringExtra("unionId");
        // A missing extra gives 0, which login treats as the non-1 case.
        loginType = getIntent().getIntExtra("logintype", 0);

        // Starts the start-up chain; the later steps post their own next messages.
        handler.sendEmptyMessage(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks and start-up messages so neither runs against views of a
        // destroyed screen.
        countdownHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(NewRegisterBindActivity.this, "手机号码绑定");
    }

    /**
     * Selected dialling code, "+86" until the picker sets another; being a field initializer, it
     * is set before onCreate and so before any check that reads it.
     */
    public String countryCode = "+86";

}
