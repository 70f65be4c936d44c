/*
 * Shows the membership card screen: the user's avatar and nickname, the purchasable tariffs, a
 * two-column grid of card equities and a list of card modules. On creation it first renders the
 * JSON cached under VIP_JSON and VIP_POWER_JSON, then calls loadCardList, whose response goes
 * through applyCardData; that in turn calls loadCardDetail, whose response goes through
 * applyPowerData. Both apply methods refill activity-owned lists in place, update the status text
 * and button label, and overwrite the cache. Purchases go through Mypay, redeem codes through the
 * exchange endpoint, and a successful payment or exchange reloads the card list.
 */
package com.lanvezo.app.ui.eduactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.model.BaseBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.eduBean.VipCardModel;
import com.lanvezo.app.pay.Mypay;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.MyvipActivity;
import com.lanvezo.app.ui.fragment.edu.adapter.MyVipItemAdapter;
import com.lanvezo.app.ui.fragment.edu.adapter.MyVipModelAdapter;
import com.lanvezo.app.ui.fragment.edu.adapter.MyVipPowerAdapter;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.view.UseVipCodeDialog;
import com.jalletia.movi.model.CardVipModel;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import com.lanvezo.app.util.StringUtils;
import app.util.ToastUtil;
import com.squareup.otto.Subscribe;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Mypay.OnPayListener so the payer can report results through aliPaySuccess and
 * payFail, in addition to the WebdialogBean events handled by onPayResultEvent.
 */
public class EduMyVipActivity extends BaseActivity implements Mypay.OnPayListener {

    @BindView(R.id.rv_vip_money)
    public RecyclerView rv_vip_money;
    @BindView(R.id.rv_vip_power)
    public RecyclerView rv_vip_power;
    @BindView(R.id.btn_vip_buy)
    public Button btn_vip_buy;
    @BindView(R.id.iv_userimage)
    public ImageView iv_userimage;
    @BindView(R.id.tv_vip_name)
    public TextView tv_vip_name;
    @BindView(R.id.tv_vip_dec)
    public TextView tv_vip_dec;
    @BindView(R.id.tv_vip_title)
    public TextView tv_vip_title;
    @BindView(R.id.iv_vip_back)
    public ImageView iv_vip_back;
    @BindView(R.id.rl_vip_title)
    public RelativeLayout rl_vip_title;
    @BindView(R.id.view_vip_top)
    public View view_vip_top;
    @BindView(R.id.iv_vip_bg)
    public ImageView iv_vip_bg;
    @BindView(R.id.nsv_vip)
    public NestedScrollView nsv_vip;
    @BindView(R.id.tv_vip_agreement)
    public TextView tv_vip_agreement;
    @BindView(R.id.rv_vip_model)
    public RecyclerView rv_vip_model;
    @BindView(R.id.ll_vip_power)
    public LinearLayout ll_vip_power;
    @BindView(R.id.iv_vip_crown)
    public ImageView iv_vip_crown;
    @BindView(R.id.tv_conversion_history)
    public TextView tv_conversion_history;
    @BindView(R.id.ll_use_code)
    public LinearLayout ll_use_code;

    /**
     * Both heights are filled once by measureHeaders and set the scroll distance over which the
     * title bar fades in.
     */
    public float bgHeight;//背景图高度
    public float titleHeight;//标题头的高度

    public MyVipPowerAdapter powerAdapter;
    public MyVipItemAdapter itemAdapter;
    public MyVipModelAdapter modelAdapter;
    public BottomDialog bottomDialog;

    /**
     * Position in tariffList of the chosen tariff. It survives reloads so the same slot stays
     * selected, and applyCardData resets it to 0 when a new list is shorter.
     */
    public int selectedIndex = 0;
    public String cardId;//会员卡ID
    /**
     * selectedTariffId and selectedPrice are what the buy button passes to the pay dialog and to
     * payorder. They stay null until a tariff list is applied or the user taps a tariff.
     */
    public String selectedTariffId;//选中的价格的的Id
    public String selectedPrice;//选中的价格

    /**
     * These lists are handed by reference to the adapters, so they are always cleared and refilled
     * in place and then followed by a notify call, never replaced.
     */
    public ArrayList<VipCardModel.CardTafiffs> tariffList = new ArrayList<>();
    public ArrayList<CardVipModel.CardEquities> equityList = new ArrayList<>();
    public ArrayList<CardVipModel.CardModel> modelList = new ArrayList<>();
    public Mypay payer;
    public boolean paySuccess;
    /**
     * onCreate already calls loadCardList, so the first onResume only sets this flag. Later
     * resumes, for example after returning from a payment or the history screen, reload the data.
     */
    public boolean hasResumed = false;//打开过一次之后再回到页面时刷新页面
    public UseVipCodeDialog useCodeDialog;

    public static void launch(Context ctx) {
        if (!AppUtils.passesClickInterval()) return;
        Intent mIntent = new Intent(ctx, EduMyVipActivity.class);
        ctx.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        // Avatar URL and nickname come from AppConfig.store, and the nickname has a default when
        // none is stored.
        String UrlImg = AppConfig.store.getString("PPURL");
        ImageLoader.loadTransversalNoAnimate(this, iv_userimage, UrlImg);
        String name = AppConfig.store.getString("NICKNAME", "悦视频");
        tv_vip_name.setText(name);

        bottomDialog = new BottomDialog(this);
        // The listener is registered before any buy click can reach payorder, so payer results
        // always arrive at this activity.
        payer = new Mypay();
        payer.setOnPayListener(this);
        // Order matters here. Each setup creates its adapter before applying cached data that
        // calls notifyDataSetChanged, and applyPowerData also notifies modelAdapter, so
        // setupModelList must run before setupPowerList.
        setupTariffList();
        setupModelList();
        setupPowerList();
        setupScrollListener();
        measureHeaders();
        tv_vip_agreement.setOnClickListener(v ->
                WebWActivity.startWithChasing(this, "https://app.videoapp.example/privacy-policy/vipService.html",
                        "", 1, false, true));
        // Starts the network refresh. The cached content rendered above stays on screen until the
        // response replaces it.
        loadCardList();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (hasResumed) {
            // The reload on return is delayed by 500 ms before calling loadCardList.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    loadCardList();
                }
            }, 500L);
        }
        hasResumed = true;

    }

    @OnClick({R.id.iv_vip_back, R.id.tv_conversion_history, R.id.btn_vip_buy, R.id.ll_use_code})
    public void onViewClick(View v) {
        if (!AppUtils.passesClickInterval()) return;
        switch (v.getId()) {
            case R.id.btn_vip_buy:
                // The dialog shows selectedPrice and returns the chosen payment method in msg. An
                // empty method or no selected tariff only shows a toast. Otherwise the order is
                // placed with this class name and pay type 2.
                bottomDialog.showPayDialog(EduMyVipActivity.this, selectedPrice, new BottomDialog.InputListener() {
                    @Override
                    public void onInput(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtil.showSmallToast("请选择支付方式");
                        } else if (TextUtils.isEmpty(selectedTariffId)) {
                            ToastUtil.showSmallToast("请选择套餐");
                        } else {
                            Log.e("pay", msg + "---" + cardId + "---" + selectedTariffId);
                            payer.payorder(msg, cardId, selectedTariffId, EduMyVipActivity.class.getName(), 2);
                        }
                    }
                });
                break;
            case R.id.tv_conversion_history:
                startActivity(new Intent(this, TransactionListActivity.class));
                break;
            case R.id.iv_vip_back:
                this.finish();
                break;
            case R.id.ll_use_code:
                showUseCodeDialog();
                break;
            default:
                break;
        }
    }

    private void measureHeaders() {
        // UNSPECIFIED specs give the views' natural sizes while still in onCreate, before any
        // layout pass has assigned real heights.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        iv_vip_bg.measure(widthMeasureSpec, heightMeasureSpec);
        bgHeight = iv_vip_bg.getMeasuredHeight();
        rl_vip_title.measure(widthMeasureSpec, heightMeasureSpec);
        view_vip_top.measure(widthMeasureSpec, heightMeasureSpec);
        titleHeight = rl_vip_title.getMeasuredHeight();
        view_vip_top.getMeasuredHeight();
    }

    //随滚动距离渐变标题栏背景的透明度
    private void setupScrollListener() {
        nsv_vip.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            float scrolledY = v.getScrollY();
            // The fade range is the background height minus the title height minus 100. With
            // bgHeight 600 and titleHeight 150 the range is 350. At scrollY 0, progress is 1 and
            // alpha is 0, so the bar is transparent. At 175, alpha is 0.5, giving 127. At 350 or
            // more, progress clamps to 0 and alpha becomes 255, fully opaque.
            float scrollAmounts = bgHeight - titleHeight - 100.0F;
            float scrollProgress = Math.max((scrollAmounts - scrolledY) / (scrollAmounts), 0f);
            float alpha = 1 - scrollProgress;
            // The title bar and the top view get the same color and alpha so they read as one
            // continuous bar.
            rl_vip_title.setBackgroundColor(Color.argb((int) (255 * alpha), 73, 107, 232));
            view_vip_top.setBackgroundColor(Color.argb((int) (255 * alpha), 73, 107, 232));
        });
    }

    private void showUseCodeDialog() {
        // A new dialog is created on every tap. The reference is kept so that exchangeRedeemCode
        // can dismiss it once the exchange succeeds.
        useCodeDialog = new UseVipCodeDialog(this);
        useCodeDialog.setOnItemListener(code -> {
            exchangeRedeemCode(code);
        });
        useCodeDialog.show();
    }

    /**
     * 会员需要购买的数据
     */

    private void setupTariffList() {
        rv_vip_money.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        itemAdapter = new MyVipItemAdapter(this, tariffList);
        rv_vip_money.setAdapter(itemAdapter);
        rv_vip_money.setHasFixedSize(true);
        // On tap, only the tapped position is marked selected, and its id and current price become
        // the values used for payment.
        itemAdapter.setOnSelectListener(pos -> {
            selectedIndex = pos;
            for (int i = 0; i < tariffList.size(); i++) {
                if (i == pos) {
                    tariffList.get(i).setSelected(true);
                    selectedTariffId = tariffList.get(i).getId();
                    selectedPrice = tariffList.get(i).getCurPrice();
                } else {
                    tariffList.get(i).setSelected(false);
                }
                itemAdapter.notifyDataSetChanged();
            }
        });
        // Renders the last cached card list immediately. needCardDetail is false, so cached data
        // never triggers a detail request.
        String vipJson = PreferenceUtils.getInstance().getString("VIP_JSON", "");
        applyCardData(vipJson, false);
    }


    /**
     * 会员卡模块列表
     */
    private void setupModelList() {
        rv_vip_model.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        modelAdapter = new MyVipModelAdapter(this, modelList);
        rv_vip_model.setAdapter(modelAdapter);
        rv_vip_model.setHasFixedSize(true);
    }

    /**
     * 会员权益列表
     */
    private void setupPowerList() {
        // A two-column grid. applyPowerData reorders items with interleaveEquities and pads them
        // to an even count to fit this layout.
        rv_vip_power.setLayoutManager(new GridLayoutManager(this, 2));
        powerAdapter = new MyVipPowerAdapter(this, equityList);
        rv_vip_power.setAdapter(powerAdapter);
        rv_vip_power.setHasFixedSize(true);
        // Cached detail JSON shows the equities and modules before the network detail arrives.
        String vipJson = PreferenceUtils.getInstance().getString("VIP_POWER_JSON", "");
        applyPowerData(vipJson);
    }

    @Subscribe
    public void onPayResultEvent(WebdialogBean bean) {
        // Events without a status string are ignored.
        if (bean == null || TextUtils.isEmpty(bean.getWxpaystaus())) {
            return;
        }
        // A payment status is acted on only when the event names MyvipActivity with pay type 2.
        // Success reloads the cards, and failure only clears the flag.
        if (bean.getClassname().equals(MyvipActivity.class.getName()) && bean.getPaytype() == 2) {
            if ("wxpaysuccess".equals(bean.getWxpaystaus())) {
                paySuccess = true;
                loadCardList();
            } else if ("wxpayfail".equals(bean.getWxpaystaus())) {
                paySuccess = false;
            }
        } else if (bean.getClassname().equals(EduMyVipActivity.class.getName())) {
            // exchangeRedeemCode posts exactly this combination of class name and exchangesuccess
            // status after a code is redeemed.
            if ("exchangesuccess".equals(bean.getWxpaystaus())) {
                paySuccess = true;
                loadCardList();
            }
        }
    }

    //支付成功后的处理
    @Override
    public void aliPaySuccess() {
        paySuccess = true;
        ToastUtil.showSmallToast("支付成功");
        loadCardList();
    }

    //支付失败后的处理
    @Override
    public void payFail() {
        paySuccess = false;
    }


    /**
     * 重新拉取卡片列表数据
     */

    private void loadCardList() {
        // The loading dialog is dismissed in both callbacks. The request body is an empty map.
        showAdDialog();
        Map<String, Object> maps = new HashMap<>();
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/p/edu/cardList", maps, new ApiCallback() {
            @Override
            public void onFail(String message) {
                dismissDialogs();
                // A failed request empties the tariff list on screen.
                clearTariffs();
            }

            @Override
            public void onSuccess(String result) {
                dismissDialogs();
                applyCardData(result, true);
            }
        });
    }

    private void applyCardData(String vipJson, boolean needCardDetail) {
        // Empty input, a null parse result or an empty dt all end in clearTariffs.
        if (StringUtils.isEmpty(vipJson)) {
            clearTariffs();
            return;
        }
        Entity<List<VipCardModel>> vipmodel = VipCardModel.parse(vipJson);
        if (null != vipmodel) {
            // Only a response that parses is cached, so the next launch starts from the last good
            // card list.
            PreferenceUtils.getInstance().put("VIP_JSON", vipJson);
            if (!vipmodel.dt.isEmpty()) {
                // Only the first card in dt is used. Its id is kept as a string because payorder
                // takes it in that form.
                cardId = vipmodel.dt.get(0).getCardId() + "";
                VipCardModel.UserCardInfoDTO userCardInfo = vipmodel.dt.get(0).getUserCardInfo();
                // If the card has no user info, tariffs, selection and the detail request are all
                // left unchanged.
                if (userCardInfo != null) {
                    //如果是有效的
                    if ("AVAILABLE".equals(userCardInfo.getStatus())) {
                        tv_vip_dec.setText(userCardInfo.getCardStatusInfo());
                        btn_vip_buy.setText("确认协议并续费");
                        iv_vip_crown.setVisibility(View.VISIBLE);
                    } else {
                        tv_vip_dec.setText("您还未开通会员");
                        btn_vip_buy.setText("确认协议并支付");
                        iv_vip_crown.setVisibility(View.GONE);
                    }
                    List<VipCardModel.CardTafiffs> tafiffs = vipmodel.dt.get(0).getTariffs();
                    if (!tafiffs.isEmpty()) {
                        // The new list replaces the old one, so the stored index is checked
                        // against the new size. If selectedIndex is 3 and only 2 tariffs arrive,
                        // selection falls back to the first tariff.
                        if (selectedIndex >= tafiffs.size()) selectedIndex = 0;
                        // The selected flag is set on the freshly parsed objects, because the
                        // previously flagged ones are about to be cleared.
                        tafiffs.get(selectedIndex).setSelected(true);
                        tariffList.clear();
                        tariffList.addAll(tafiffs);
                        itemAdapter.notifyDataSetChanged();
                    }
                    if (!tariffList.isEmpty() && selectedIndex < tariffList.size()) {
                        selectedTariffId = tariffList.get(selectedIndex).getId();
                        selectedPrice = tariffList.get(selectedIndex).getCurPrice();
                    }
                    // With more than one tariff, the price row is switched to full-width,
                    // left-aligned layout params.
                    if (tariffList.size() > 1) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.LEFT;
                        rv_vip_money.setLayoutParams(params);
                    }
                    // Only the network path passes true, so the detail is requested just once for
                    // each fetched card list.
                    if (needCardDetail) {
                        loadCardDetail(vipmodel.dt.get(0).getCardId());
                    }
                }
            } else {
                clearTariffs();
            }
        } else {
            clearTariffs();
        }
    }

    private void clearTariffs() {
        if (tariffList != null) {
            tariffList.clear();
        }
        itemAdapter.notifyDataSetChanged();
    }

    private void loadCardDetail(int cardId) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("cardId", cardId);
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/p/eduCardDetail", maps, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ll_vip_power.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                applyPowerData(result);
            }
        });
    }

    private void applyPowerData(String result) {
        // An empty result returns without hiding the equity section, so earlier content stays
        // visible.
        if (StringUtils.isEmpty(result)) return;
        Entity<CardVipModel> vipmodel = CardVipModel.parse(result);
        if (null != vipmodel) {
            if (null != vipmodel.dt) {
                ArrayList<CardVipModel.CardEquities> datas = new ArrayList<>();
                PreferenceUtils.getInstance().put("VIP_POWER_JSON", result);
                tv_vip_title.setText(vipmodel.dt.getTitle());
                // AVAILABLE shows the expiration text with a renew label. Otherwise, an expiration
                // text of 已过期 still shows renew, and anything else shows the not-yet-opened
                // message. The crown is visible only for AVAILABLE.
                if ("AVAILABLE".equals(vipmodel.dt.getUserCardInfo().getStatus())) {
                    tv_vip_dec.setText(vipmodel.dt.getUserCardInfo().getExpirationTime());
                    btn_vip_buy.setText("确认协议并续费");
                    iv_vip_crown.setVisibility(View.VISIBLE);
                } else {
                    if ("已过期".equals(vipmodel.dt.getUserCardInfo().getExpirationTime())) {
                        btn_vip_buy.setText("确认协议并续费");
                        tv_vip_dec.setText(vipmodel.dt.getUserCardInfo().getExpirationTime());
                    } else {
                        btn_vip_buy.setText("确认协议并支付");
                        tv_vip_dec.setText("您还未开通会员");
                    }
                    iv_vip_crown.setVisibility(View.GONE);
                }
                // Equities and models are only replaced when the response has a non-empty list. An
                // empty list keeps what is already shown.
                if (vipmodel.dt.getEquities() != null && !vipmodel.dt.getEquities().isEmpty()) {
                    equityList.clear();
                    datas.clear();
                    //设置了两列显示 所以要个奇数加个空数据
                    datas.addAll(vipmodel.dt.getEquities());
                    equityList.addAll(interleaveEquities(datas));

                    // The grid needs full rows. Five equities stay five after interleaving, and
                    // one type-1 placeholder is appended to make six, or three rows.
                    if (equityList.size() % 2 != 0) {
                        CardVipModel.CardEquities cardEquities = new CardVipModel.CardEquities();
                        cardEquities.setType(1);
                        equityList.add(cardEquities);
                    }
                    powerAdapter.notifyDataSetChanged();
                }
                if (vipmodel.dt.getModels() != null && !vipmodel.dt.getModels().isEmpty()) {
                    modelList.clear();
                    modelList.addAll(vipmodel.dt.getModels());
                    modelAdapter.notifyDataSetChanged();
                }
            } else {
                ll_vip_power.setVisibility(View.GONE);
            }
        } else {
            ll_vip_power.setVisibility(View.GONE);
        }
    }

    //按两列重排：前半部分与后半部分交替排列
    public ArrayList<CardVipModel.CardEquities> interleaveEquities(ArrayList<CardVipModel.CardEquities> cardEquities) {
        ArrayList<CardVipModel.CardEquities> interleaved = new ArrayList<>();
        int splitPoint;
        if (cardEquities.size() % 2 == 1) {
            // With an odd count, the left column gets the extra item.
            splitPoint = cardEquities.size() / 2 + 1;
        } else {
            splitPoint = cardEquities.size() / 2;
        }
        for (int i = 0; i < splitPoint; i++) {
            interleaved.add(cardEquities.get(i));
            // On the last pass of an odd list, the index runs past the end and no right-hand item
            // is added.
            if (i + splitPoint < cardEquities.size()) {
                interleaved.add(cardEquities.get(i + splitPoint));
            }
        }
        return interleaved;
    }


    private void exchangeRedeemCode(String code) {
        // Spaces are stripped before sending, so a code typed in groups is submitted as one
        // string.
        String replace = code.replaceAll(" ", "");
        showAdDialog();
        Map<String, Object> maps = new HashMap<>();
        maps.put("code", replace);
        ApiRequest.postJsonFiltered(true, "https://api.videoapp.example/cms/api/p/redeemCode/exchange", maps, new ApiCallback() {
            @Override
            public void onFail(String message) {
                dismissDialogs();
                ToastUtil.showSmallToast("" + message);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                Entity<Object> vipCardModelEntity = BaseBean.parse(result);
                dismissDialogs();
                // The toast shows the server's dt. If the parse result or dt is null, the
                // exception is caught and printed, and the success handling below still runs.
                try {
                    ToastUtil.showSmallToast(vipCardModelEntity.dt.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posts the exchangesuccess event for this class, which onPayResultEvent handles
                // by reloading the card list.
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setWxpaystaus("exchangesuccess");
                webdialogBean.setClassname(EduMyVipActivity.class.getName());
                MainThreadHelper.getInstance().post(webdialogBean);
                // The dialog is dismissed and its reference dropped only on success. On failure it
                // stays open so the user can correct the code.
                if (useCodeDialog != null) {
                    useCodeDialog.dismiss();
                    useCodeDialog = null;
                }
            }
        });
    }
}
