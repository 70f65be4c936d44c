/*
 * Shows a bottom dialog that sells one VIP card for the video or live room it was opened from.
 * Arguments give the card id and the video or live-room details. When online, the card detail is
 * fetched and the first tariff is preselected, which sets packageId, price and the confirm label.
 * The confirm tap checks the agreement box and then places an order through Mypay. Mypay calls
 * back into aliPaySuccess or payFail. onAttach must store the context and onCreateView must
 * inflate dialogView before onActivityCreated runs initViews, because initViews wires views on
 * dialogView and reads the arguments.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.ygbean.PayVipCardBean;
import com.lanvezo.app.model.ygbean.VipCardBean;
import com.lanvezo.app.pay.Mypay;
import com.lanvezo.app.ui.SportsLiveActivity;
import com.lanvezo.app.ui.WebActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CardVipModel;

import app.ui.ChildWaitingDialog;
import app.ui.WaitingDialog;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every clickable view routes to onClick, which picks its action by view id. The
 * Mypay.OnPayListener callbacks report the payment outcome.
 */
public class MyVipSingleDialogFragment extends DialogFragment implements View.OnClickListener, Mypay.OnPayListener {

    public View dialogView;
    public Context context;
    public LinearLayout noLayout;
    public ImageView noImage;
    public TextView noText;
    public ImageView backNoImage;
    public ImageView wxImage;
    public ImageView aliImage;
    public RelativeLayout wxLayout;
    public RelativeLayout aliLayout;
    public LinearLayout closeLayout;
    public CheckBox agreeCheckBox;
    public TextView agreementText;
    public TextView confirmText;
    /**
     * payMethod starts as "WEI_XIN", so confirm works even if no method row was tapped. packageId
     * and price stay empty until selectDefaultTariff finds a tariff.
     */
    public String payMethod = "WEI_XIN", cardId, packageId = "", price = "";
    public String className;
    public SelectListener listener;

    /**
     * Mirrors the agreement checkbox. The confirm tap is refused while this is false.
     */
    public boolean agreed = false;
    public String videoId, videoName, liveRoom, liveRoomId, liveScene;
    public Mypay pay;
    /**
     * Parsed card detail, null until a detail request succeeds. updateConfirmText reads the user's
     * card status from it.
     */
    public CardVipModel cardModel;

    @Override
    public void onStart() {
        super.onStart();
        Window w = getDialog().getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undimmed. This runs in onStart
        // because the dialog window exists by then.
        lp.dimAmount = 0f;
        w.setAttributes(lp);
    }

    public void setOnSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        void onDismissed();

        void onPaySuccess();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateDialog, the loading dialogs and the bottom-dialog check on confirm, all
        // of which run after attach.
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Mypay is created before initViews, so a confirm tap always finds a pay object with this
        // fragment as its listener.
        pay = new Mypay();
        pay.setOnPayListener(this);
        initViews();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is created empty with this style. initViews later attaches dialogView to it
        // with setContentView.
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens once and the same view is returned if the fragment's view is
        // recreated.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.myvipsingledialog, null);
        }
        return dialogView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is called with no null check, so setOnSelectListener must be called before
        // the dialog can be dismissed.
        listener.onDismissed();
    }

    private void initViews() {
        getDialog().setContentView(dialogView);
        // The window spans the full width and only as tall as its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noLayout = dialogView.findViewById(R.id.ll_no);
        noImage = dialogView.findViewById(R.id.iv_no);
        noText = dialogView.findViewById(R.id.tv_no);
        backNoImage = dialogView.findViewById(R.id.iv_back_no);
        noLayout.setOnClickListener(this);
        backNoImage.setOnClickListener(this);
        confirmText = dialogView.findViewById(R.id.tv_confirm);
        wxImage = dialogView.findViewById(R.id.iv_wx);
        aliImage = dialogView.findViewById(R.id.iv_ali);
        wxLayout = dialogView.findViewById(R.id.rl_wx);
        aliLayout = dialogView.findViewById(R.id.rl_ali);
        closeLayout = dialogView.findViewById(R.id.ll_close);
        agreementText = dialogView.findViewById(R.id.tv_agreement);
        agreeCheckBox = dialogView.findViewById(R.id.checkbox);
        closeLayout.setVisibility(View.VISIBLE);
        closeLayout.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // Stretching the empty-state layout to fill its parent lets it cover the card content when
        // shown.
        noLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // getArguments() must be non-null here. A missing "cardId" means no detail request is
        // made.
        Bundle bundle = getArguments();
        cardId = bundle.getString("cardId");
        className = bundle.getString("classname");
        videoId = bundle.getString("video_id");
        videoName = bundle.getString("video_name");
        liveRoomId = bundle.getString("live_room_id");
        liveRoom = bundle.getString("live_room");
        liveScene = bundle.getString("live_scene");

        updateBackground();

        // When NetworkUtils.isConnected() is false, the empty state is shown and nothing is requested.
        // Otherwise card detail loads only if a cardId was given.
        if (!NetworkUtils.isConnected()) {
            if (noLayout != null) {
                EmptyStateHelper.applyNoBenefitState(noImage, noText, 2);
                noLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(cardId))
                loadCardDetail();
        }


        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });
    }

    // Hides the navigation bar and switches to immersive flags whenever the system UI visibility changes
    private void hideSystemUi() {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(5894);
            }
        });
    }

    private void updateBackground() {
        // In mode one, the empty-state colour depends on whether the feature is disabled. Other
        // modes use the nodata colour.
        if (AppConfig.isModeOne()) {
            if (BesApplication.getInstance().isFeatureDisabled()) {
                noLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black18));
            } else {
                noLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.message_list_btn));
            }
        } else {
            noLayout.setBackgroundResource(R.color.nodata);
        }
    }

    private void loadCardDetail() {
        // Shows a loading dialog and posts the cardId. Both callbacks close the loading dialog
        // first.
        showLoading();
        Map dataMap = new HashMap();
        dataMap.put("cardId", cardId);
        ApiRequest.postJsonFiltered(false, "https://bp-api.streaming.example/cms/api/p/cardDetailV3", dataMap, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                dismissLoading();
                if (noLayout != null) {
                    // On failure, the empty state shows with a back button. Tapping the empty
                    // state retries through onClick.
                    EmptyStateHelper.applyNoRelatedState(noImage, noText, 0);
                    noLayout.setVisibility(View.VISIBLE);
                    backNoImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String string) {
                dismissLoading();
                // Hides an empty state left by an earlier failure or offline start, so a retry
                // that succeeds shows the card.
                if (noLayout != null && noLayout.getVisibility() == View.VISIBLE) {
                    noLayout.setVisibility(View.GONE);
                }
                cardModel = CardVipModel.parse(string);
                if (cardModel != null && cardModel.dt != null)
                    selectDefaultTariff(cardModel.dt);
            }
        });
    }

    /**
     * The label embeds price. NOT_PAY and EXPIRED get the "open" wording and AVAILABLE gets the
     * "renew" wording. Any other status, or missing card info, leaves the label as it was. For
     * example, price "30" with status AVAILABLE gives "立即30元续费".
     */
    private void updateConfirmText() {
        if (cardModel != null && cardModel.dt != null && cardModel.dt.getUserCardInfo() != null
                && !TextUtils.isEmpty(cardModel.dt.getUserCardInfo().getStatus())) {
            if (cardModel.dt.getUserCardInfo().getStatus().equals("NOT_PAY")) {
                confirmText.setText("立即" + price + "元开通");
            } else if (cardModel.dt.getUserCardInfo().getStatus().equals("AVAILABLE")) {
                confirmText.setText("立即" + price + "元续费");
            } else if (cardModel.dt.getUserCardInfo().getStatus().equals("EXPIRED")) {
                confirmText.setText("立即" + price + "元开通");
            }
        }
    }

    /**
     * Marks the first tariff as selected and takes its id and price. With no tariffs it returns
     * early, so packageId and price stay empty and the label is not updated.
     */
    private void selectDefaultTariff(CardVipModel cardModel) {
        if (!CollectionUtils.isEmpty(cardModel.getTariffs())) {
            cardModel.getTariffs().get(0).setSelected(true);
        } else {
            return;
        }
        packageId = TextUtils.isEmpty(cardModel.getTariffs().get(0).getId()) ? "" : cardModel.getTariffs().get(0).getId();
        // price is the string form of getCurPrice(). Only the exact string "0" sends confirm down
        // the zero-price path.
        price = cardModel.getTariffs().get(0).getCurPrice() + "";
        updateConfirmText();
    }

    /**
     * Builds the open-card analytics event. The title depends on whether className equals
     * SportsLiveActivity's name. If price does not parse as a double (for example an empty price),
     * the NumberFormatException is caught and no event is sent.
     */
    private void reportVipCard() {
        try {
            VipCardBean vipCardBean = new VipCardBean();
            if (className.equals(SportsLiveActivity.class.getName())) {
                vipCardBean.setTitle("直播间");
            } else {
                vipCardBean.setTitle("剧集详情页");
            }
            vipCardBean.setVip_id(cardId);
            vipCardBean.setVideo_id(videoId);
            vipCardBean.setVideo_name(videoName);
            vipCardBean.setGeneral_type("单片视频");
            vipCardBean.setVip_package_id(packageId);
            vipCardBean.setVip_package_type("");
            vipCardBean.setVip_package_price(Double.parseDouble(price));
            vipCardBean.setLive_room(liveRoom);
            vipCardBean.setLive_room_id(liveRoomId);
            vipCardBean.setLive_scene(liveScene);
            EventTracker.trackOpenVipCard(vipCardBean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_no:
                getDialog().dismiss();
                break;
            case R.id.ll_close:
                getDialog().dismiss();
                break;
            // A tap on the empty state retries the detail request only when online. Otherwise it
            // shows a no-network toast.
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    loadCardDetail();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
            case R.id.tv_confirm:
                // Checks run in order: agreement, then AppUtils.showBottomDialogIfEnabled (true
                // stops here), then the price branch.
                if (!agreed) {
                    ToastUtil.showSmallToast("请同意服务条款");
                    return;
                }
                if (AppUtils.showBottomDialogIfEnabled(context)) {
                    return;
                } else {
                    if (price.equals("0")) {
                        // A zero price places a free order with "WEI_XIN" whatever method is
                        // chosen, and sends no open-card event.
                        pay.zeropayorder("WEI_XIN", cardId, packageId, className, 2);
                    } else {
                        if (TextUtils.isEmpty(payMethod)) {
                            ToastUtil.showSmallToast("请选择支付方式");
                            return;
                        }
                        // The open-card event is sent before the paid order is placed.
                        reportVipCard();
                        Log.e("pay", payMethod + "---" + cardId + "---" + packageId);
                        pay.payorder(payMethod, cardId, packageId, className, 2);
                    }
                }
                break;
            // The two method rows swap their select icons and set payMethod to "WEI_XIN" or "ALI".
            case R.id.rl_wx:
                wxImage.setImageResource(R.mipmap.mypayselect);
                aliImage.setImageResource(R.mipmap.mypayunselect);
                payMethod = "WEI_XIN";
                break;
            case R.id.rl_ali:
                aliImage.setImageResource(R.mipmap.mypayselect);
                wxImage.setImageResource(R.mipmap.mypayunselect);
                payMethod = "ALI";
                break;
            case R.id.tv_agreement:
                WebActivity.start(getContext(), "https://app.streaming.example/privacy-policy/vipService.html", "", true);
                break;

        }
    }

    @Override
    public void aliPaySuccess() {
        // The listener is told of success before the result is reported.
        listener.onPaySuccess();
        reportPayResult("支付宝支付", true);
    }

    @Override
    public void payFail() {
        // A failure is only reported. The listener is not called.
        reportPayResult("支付宝支付", false);
    }

    /**
     * Reports the payment outcome with the order id held in AppConfig.orderId, then clears that
     * id. If price fails to parse, the exception skips both the event and the clearing.
     */
    public void reportPayResult(String pay_method, boolean is_success) {
        try {
            PayVipCardBean payVipCardBean = new PayVipCardBean();
            if (className.equals(SportsLiveActivity.class.getName())) {
                payVipCardBean.setTitle("直播间");
            } else {
                payVipCardBean.setTitle("剧集详情页");
            }
            payVipCardBean.setOrder_id(AppConfig.orderId);
            payVipCardBean.setVip_id(cardId);
            payVipCardBean.setVip_package_id(packageId);
            payVipCardBean.setVip_package_type("");
            payVipCardBean.setVip_package_price(Double.parseDouble(price));
            payVipCardBean.setPay_method(pay_method);
            payVipCardBean.setIs_success(is_success);
            payVipCardBean.setVideo_id(videoId);
            payVipCardBean.setVideo_name(videoName);
            payVipCardBean.setLive_room_id(liveRoomId);
            payVipCardBean.setLive_room(liveRoom);
            payVipCardBean.setLive_scene(liveScene);
            EventTracker.trackPayVipCard(payVipCardBean);
            AppConfig.orderId = "";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void reset() {
    }


    public void showLoading() {
        try {
            // Modes one and four use WaitingDialog. Every other mode uses ChildWaitingDialog.
            if (AppConfig.isModeOne()) {
                WaitingDialog.showLoading(context);
            } else if (AppConfig.isModeFour()) {
                WaitingDialog.showLoading(context);
            } else {
                ChildWaitingDialog.showLoading(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both loading dialogs are dismissed because the code does not record which one showLoading
     * opened.
     */
    public void dismissLoading() {
        try {
            ChildWaitingDialog.dismissDialog();
            WaitingDialog.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
