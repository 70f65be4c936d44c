/*
 * Dialog fragment that shows VIP card tariffs, equities and models and starts a purchase. When the
 * activity is created, it reads video and live-room values from its arguments and builds three
 * lists. It fills them at once from responses cached in preferences, then requests the card list.
 * A card-list response picks the first card, fills the tariffs and requests that card's detail,
 * whose response fills the equities and models. Tapping buy opens a payment-method sheet that
 * hands the method, card id, package id and source to Mypay; a reported payment success goes to
 * the listener.
 */
package com.lanvezo.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.eduBean.VipCardModel;
import com.lanvezo.app.model.ygbean.PayVipCardBean;
import com.lanvezo.app.pay.Mypay;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.edu.adapter.MyVipItemAdapter;
import com.lanvezo.app.ui.fragment.edu.adapter.MyVipModelAdapter;
import com.lanvezo.app.ui.fragment.edu.adapter.MyVipPowerAdapter;
import com.lanvezo.app.util.BottomDialog;
import com.jalletia.movi.model.CardVipModel;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.EventTracker;
import com.lanvezo.app.util.StringUtils;
import app.util.ToastUtil;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click handler for the top strip and the buy button, and as the Mypay pay
 * listener.
 */
public class LiveVipDialogFragment extends DialogFragment implements View.OnClickListener, Mypay.OnPayListener {
    public View rootView;
    public Context context;
    public RecyclerView moneyList;
    public RecyclerView powerList;
    public RecyclerView modelList;
    public TextView buyButton;
    public TextView agreementView;
    public MyVipItemAdapter moneyAdapter;
    public MyVipPowerAdapter powerAdapter;
    public MyVipModelAdapter modelAdapter;
    /**
     * The three adapters are built over these list objects, so the lists are refilled in place
     * with clear and addAll and never reassigned.
     */
    public ArrayList<VipCardModel.CardTafiffs> tariffList = new ArrayList<>();
    public ArrayList<CardVipModel.CardEquities> equityList = new ArrayList<>();
    public ArrayList<CardVipModel.CardModel> cardModels = new ArrayList<>();
    public Mypay pay;
    public TextView titleView;
    public LinearLayout powerLayout;
    public LinearLayout topLayout;

    public String videoId;
    public String videoName;
    public String liveRoomId;
    public String liveRoom;
    public String liveScene;
    public String className;
    public BottomDialog payDialog;

    public String vipId;
    public String packageId;
    /**
     * packagePrice stays empty until a tariff is selected or loaded from a response.
     */
    public String packageType = "";
    public String packagePrice = "";
    public String source;
    /**
     * Index of the chosen tariff in tariffList; it is kept across list refreshes, so a reload
     * marks the same position again.
     */
    public int selectedIndex = 0;
    public LiveVipDialogFragment.VipDialogListener listener;

    /**
     * The system recreates fragments through the no-arg constructor, which is why source is also
     * saved to and restored from instance state.
     */
    public LiveVipDialogFragment(String source) {
        this.source = source;
    }

    public LiveVipDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            source = savedInstanceState.getString("source");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("source", source);
    }

    /**
     * payDialog is only created in onActivityCreated, hence the null check.
     */
    public void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.dialog.dismiss();
        }
    }

    /**
     * Sends a purchase event built from the selected package and the arguments read in
     * onActivityCreated, then clears the cached order id it used.
     */
    public void recordPayOrder(String payMethod, boolean isSuccess) {
        try {
            PayVipCardBean payVipCardBean = new PayVipCardBean();
            // An empty classname argument is recorded as the live room (直播间); any other value is
            // recorded as the episode detail page (剧集详情页).
            if(className.equals("")){
                payVipCardBean.setTitle("直播间");
            }else {
                payVipCardBean.setTitle("剧集详情页");
            }
            // AppConfig.cachedTheme is read as the order id here and reset to empty only after the
            // event is tracked.
            payVipCardBean.setOrder_id(AppConfig.cachedTheme);
            payVipCardBean.setVip_id(vipId);
            payVipCardBean.setVip_package_id(packageId);
            payVipCardBean.setVip_package_type(packageType);
            // With no tariff chosen, packagePrice is "", so parseDouble throws, the catch below
            // drops the event, and cachedTheme keeps its value.
            payVipCardBean.setVip_package_price(Double.parseDouble(packagePrice));
            payVipCardBean.setPay_method(payMethod);
            payVipCardBean.setIs_success(isSuccess);
            payVipCardBean.setVideo_id(videoId);
            payVipCardBean.setVideo_name(videoName);
            payVipCardBean.setLive_room_id(liveRoomId);
            payVipCardBean.setLive_room(liveRoom);
            payVipCardBean.setLive_scene(liveScene);

            EventTracker.trackPayVipCard(payVipCardBean);
            AppConfig.cachedTheme = "";
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    /**
     * A failed payment leaves the dialog open and notifies no one.
     */
    @Override
    public void payFail() {
    }

    @Override
    public void aliPaySuccess() {
        // Forwards the success to the host through the listener set by setOnSelectListener; this
        // method does not dismiss the dialog itself.
        listener.onPaid();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pay helper is created before the click listeners are attached, so it exists by the
        // time onInput calls pay.payorder.
        pay = new Mypay();
        pay.setOnPayListener(this);
        // rootView comes from onCreateView, which runs before this callback. It becomes the
        // dialog's content, and the window is then widened to full width with wrapped height.
        getDialog().setContentView(rootView);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moneyList = rootView.findViewById(R.id.rv_vip_money);
        powerList = rootView.findViewById(R.id.rv_vip_power);
        modelList = rootView.findViewById(R.id.rv_vip_model);
        buyButton = rootView.findViewById(R.id.btn_vip_buy);
        powerLayout = rootView.findViewById(R.id.ll_vip_power);
        agreementView = rootView.findViewById(R.id.tv_vip_agreement);
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebWActivity.startWithChasing(context, "https://app.example/privacy-policy/vipService.html", "", 1, false, true);
            }
        });
        topLayout = rootView.findViewById(R.id.lin_top);

        topLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        // getArguments() must return a bundle, so the fragment has to be shown with arguments; any
        // missing key leaves its field null.
        className = getArguments().getString("classname");
        videoId = getArguments().getString("video_id");
        videoName = getArguments().getString("video_name");
        liveRoomId = getArguments().getString("live_room_id");
        liveRoom = getArguments().getString("live_room");
        liveScene = getArguments().getString("live_scene");

        // Order matters. Each init builds its adapter before applying cached JSON, and the cached
        // power data applied in initPowerList also notifies modelAdapter, so initModelList must
        // run first. The network fetch starts only after all adapters exist.
        initMoneyList();
        initModelList();
        initPowerList();
        fetchCardList();

        // The payment-method sheet is built once here and reused on every buy tap.
        payDialog = new BottomDialog(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context is kept for the adapters, dialogs and the agreement link; it is set before
        // onCreateDialog and onActivityCreated use it.
        this.context = context;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the area above the sheet closes the dialog.
            case R.id.lin_top:
                dismiss();
                break;
            case R.id.btn_vip_buy:
                // The sheet shows the packagePrice that is current at the moment of the tap.
                payDialog.showPayDialog(context, packagePrice, new BottomDialog.InputListener() {
                    @Override
                    public void onInput(String code) {
                        // Both checks run after the user picks a method: an empty code means no
                        // method was chosen, and an empty packageId means no tariff was selected
                        // or loaded.
                        if (TextUtils.isEmpty(code)) {
                            ToastUtil.showSmallToast("请选择支付方式");
                            return;
                        }
                        if (TextUtils.isEmpty(packageId)) {
                            ToastUtil.showSmallToast("请选择套餐");
                            return;
                        }
                        Log.e("pay", code + "---" + vipId + "---" + packageId);
                        // source is the value given at construction or restored from instance
                        // state.
                        pay.payorder(code, vipId, packageId, source, 2);
                    }
                });


                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built with the context from onAttach and the DownloadVideoDialog style.
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and kept in rootView, so a later onCreateView returns the same
        // view with its lists intact.
        if (null == rootView) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_live_vip, null);
        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on every dismiss, including a tap on lin_top. A dialog the system recreated has
        // no listener.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A zero dim amount keeps the content behind the dialog at full brightness.
        params.dimAmount = 0; //去掉阴影
        window.setAttributes(params);
    }

    /**
     * Loads the equities and models for one card; a failed request hides the whole power section.
     */
    private void fetchCardDetail(String cardId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardId", cardId);
        ApiRequest.postJsonFiltered(false,
                "https://bp-api.example/cms/api/p/eduCardDetail", map,
                new ApiCallback() {
                    @Override
                    public void onFail(String msg) {
                        powerLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        applyPowerData(msg);
                    }
                });
    }

    /**
     * A failed card-list request changes nothing, so whatever the cache supplied stays on screen.
     */
    private void fetchCardList() {
        ApiRequest.postJsonFiltered(false,
                "https://bp-api.example/cms/api/p/edu/cardList", new HashMap<>(),
                new ApiCallback() {
                    @Override
                    public void onFail(String msg) {
                    }

                    @Override
                    public void onSuccess(String msg) {
                        applyVipCards(msg, true);
                    }
                });
    }

    private void initMoneyList() {
        moneyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        moneyAdapter = new MyVipItemAdapter(context, tariffList);
        moneyList.setAdapter(moneyAdapter);
        moneyList.setHasFixedSize(true);
        // Choosing a tariff flags only that item and copies its id and current price into
        // packageId and packagePrice for the buy flow. It also stores the index so a later reload
        // keeps the choice.
        moneyAdapter.setOnSelectListener(position -> {
            selectedIndex = position;
            for (int i = 0; i < tariffList.size(); i++) {
                if (i == position) {
                    tariffList.get(i).setSelected(true);
                    packageId = tariffList.get(i).getId();
                    packagePrice = tariffList.get(i).getCurPrice();
                } else {
                    tariffList.get(i).setSelected(false);
                }
                moneyAdapter.notifyDataSetChanged();
            }

        });
        // 读取缓存直接显示
        String cache = PreferenceUtils.getInstance().getString("VIP_JSON", "");
        // Passing false fills the tariffs from the cache without requesting card detail, which the
        // network path requests later.
        applyVipCards(cache, false);
    }

    private void initModelList() {
        modelList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        modelAdapter = new MyVipModelAdapter(context, cardModels);
        modelList.setAdapter(modelAdapter);
        modelList.setHasFixedSize(true);
    }

    private void initPowerList() {
        // Two columns, which is why applyPowerData pads the equity list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        powerList.setLayoutManager(gridLayoutManager);
        powerAdapter = new MyVipPowerAdapter(context, equityList);
        powerList.setAdapter(powerAdapter);
        powerList.setHasFixedSize(true);

        // 读取缓存直接显示
        String cache = PreferenceUtils.getInstance().getString("VIP_POWER_JSON", "");
        applyPowerData(cache);
    }

    /**
     * Parses a card-list response and uses only the first card: its id becomes vipId and its
     * tariffs fill tariffList. writeCache does not guard the VIP_JSON write, which happens for any
     * parsed response. It only decides whether fetchCardDetail follows, so cached data never
     * starts a request.
     */
    private void applyVipCards(String msg, boolean writeCache) {

        if (!StringUtils.isEmpty(msg)) {
            Entity<List<VipCardModel>> entity = VipCardModel.parse(msg);
            if (null != entity) {
                PreferenceUtils.getInstance().put("VIP_JSON", msg);
                if (!entity.dt.isEmpty()) {
                    vipId = "" + entity.dt.get(0).getCardId();
                    VipCardModel.UserCardInfoDTO userCardInfoDTO = entity.dt.get(0).getUserCardInfo();
                    // Without user card info the method returns before tariffs, packageId or the
                    // detail request are touched.
                    if (null == userCardInfoDTO) {
                        return;
                    }
                    // 判断是否可以购买
                    String status = userCardInfoDTO.getStatus();
                    boolean canBuy = "AVAILABLE".equals(status);

                    List<VipCardModel.CardTafiffs> tariffs = entity.dt.get(0).getTariffs();

                    if (!tariffs.isEmpty()) {
                        // The flag is set on the freshly parsed list at the kept selectedIndex
                        // before that list replaces tariffList. For example, index 1 stays marked
                        // if the user had chosen the second tariff.
                        tariffs.get(selectedIndex).setSelected(true);
                        tariffList.clear();
                        tariffList.addAll(tariffs);
                        moneyAdapter.notifyDataSetChanged();
                    }
                    // This reads tariffList, so when the new response has no tariffs, the previous
                    // list still supplies packageId and packagePrice.
                    if (!tariffList.isEmpty() && selectedIndex <= tariffList.size()) {
                        packageId = tariffList.get(selectedIndex).getId();
                        packagePrice = tariffList.get(selectedIndex).getCurPrice();
                    }
                    // With more than one tariff, the horizontal list is widened to its parent and
                    // aligned left.
                    if (tariffList.size() > 1) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.LEFT;
                        moneyList.setLayoutParams(layoutParams);
                    }
                    if (writeCache) {
                        fetchCardDetail("" + entity.dt.get(0).getCardId());
                    }
                }
            }
        }
    }


    /**
     * Parses a card-detail response. A response that fails to parse or has no body hides the power
     * section. A response with a body is cached under VIP_POWER_JSON, which initPowerList reads on
     * the next open.
     */
    private void applyPowerData(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            Entity<CardVipModel> entity = CardVipModel.parse(msg);
            if (null != entity) {
                if (null != entity.dt) {
                    PreferenceUtils.getInstance().put("VIP_POWER_JSON", msg);
                    if (null != entity.dt.getEquities() && !entity.dt.getEquities().isEmpty()) {
                        equityList.clear();
                        equityList.addAll(entity.dt.getEquities());
                        // Integer division: with 3 equities, 3/2 is 1, so a type-1 filler item is
                        // appended, making 4. A single equity gives 0, so no filler is added.
                        if(equityList.size()/2!=0){
                            CardVipModel.CardEquities cardEquities =  new CardVipModel.CardEquities ();
                            cardEquities.setType(1);
                            equityList.add(cardEquities);
                        }
                        powerAdapter.notifyDataSetChanged();
                    }
                    // Models are replaced only when the response has some; an empty or missing
                    // list leaves the earlier ones on screen.
                    if (null != entity.dt.getModels() && !entity.dt.getModels().isEmpty()) {
                        cardModels.clear();
                        cardModels.addAll(entity.dt.getModels());
                        modelAdapter.notifyDataSetChanged();
                    }
                } else {
                    powerLayout.setVisibility(View.GONE);
                }
            } else {
                powerLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * This sets the VipDialogListener. It must be called before the dialog can be paid.
     */
    public void setOnSelectListener(LiveVipDialogFragment.VipDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: onPaid after a reported payment success, onDismissed whenever the
     * dialog closes.
     */
    public interface VipDialogListener {

        void onPaid();

        void onDismissed();
    }
}
