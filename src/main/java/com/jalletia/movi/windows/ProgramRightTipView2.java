/*
 * A RelativeLayout overlay for locked content that offers a membership card, a single-title
 * purchase and a package purchase as ways to unlock it. The constructors inflate the layout and
 * cache its child views in public fields, and the setup methods then choose which sections are
 * visible and fill in their text. setUpPaymentPackage handles non-live content and
 * setUpLivePaymentPackage handles live content; both fill the card section through setTipContent
 * and the payment entries through setPaymentOptions, which binds each entry and styles the
 * buttons. setupLiveCardInfo is a separate live path that switches between the single-purchase
 * container and the member container. The methods share state only through view visibility, so
 * later steps read the cardPayLayout visibility left by earlier ones and the order of calls
 * matters.
 */
package com.jalletia.movi.windows;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.jalletia.movi.model.PaymentBean;

import app.util.CollectionUtils;

import java.util.List;

/**
 * 会员/付费观看提示视图
 */
public class ProgramRightTipView2 extends RelativeLayout {
    public TextView vipConfirmButton; //确定按钮
    public RelativeLayout detailsLayout;
    public LinearLayout allContainer;
    public LinearLayout singleContainer;
    public TextView vipTipText;
    public TextView vipDesText;
    /**
     * This field is looked up with the same id as vipAgainButton, so hiding it also hides that
     * button.
     */
    public TextView vipAgainHint;

    public TextView singleTipText, singlePriceText; //单次收费文案

    public TextView vipTipText1;//推广语
    public LinearLayout vipDesContainer;

    /**
     * Read only by setUpLivePaymentPackage, so it must be set before that call to take effect.
     */
    public boolean portraitLive;

    /**
     * Every constructor runs initViews, and every other method depends on the view fields it fills
     * in.
     */
    public ProgramRightTipView2(Context context) {
        super(context);
        initViews();
    }

    public ProgramRightTipView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProgramRightTipView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public ProgramRightTipView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();


    }

    /**
     * Shows or hides the back row and moves allContainer to match: no bottom margin when the back
     * row is visible, and the dp_150 dimension when it is hidden.
     */
    public void setBackVisible(boolean backVisible){
        vipBackLayout.setVisibility(backVisible?View.VISIBLE:View.GONE);
        // The cast requires allContainer to sit inside a LinearLayout in the inflated layout,
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) allContainer.getLayoutParams();
        pp.setMargins(0,0,0,backVisible?0:getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_150));
        allContainer.setLayoutParams(pp);
    }

    public LinearLayout vipBackLayout;
    public LinearLayout singleVipDesContainer;
    public LinearLayout packageVipDesContainer;
    public TextView vipAgainButton;
    public LinearLayout payBtnLayout;
    public TextView singleConfirm;
    public TextView packageConfirm;
    public RelativeLayout singlePaymentLayout;
    public RelativeLayout packagePaymentLayout;
    public RelativeLayout cardPayLayout;
    public TextView packageVipDesText;
    public TextView singleVipDesText;



    private void initViews() {
        // Inflating with this view as the root attaches the layout as a child, so root is this
        // view and every lookup below searches its own subtree.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.video_details_vip_layout2, this);
        vipAgainButton = root.findViewById(R.id.tv_vip_again);
        vipConfirmButton = root.findViewById(R.id.vip_confirm);
        detailsLayout = root.findViewById(R.id.rl_details_vip);
        // 拦截点击，避免穿透到下层
        detailsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        allContainer = root.findViewById(R.id.ll_vip_all);
        singleContainer = root.findViewById(R.id.ll_vip_single);
        vipDesContainer = root.findViewById(R.id.ll_vip_des);
        vipTipText = root.findViewById(R.id.tv_vip_tip);
        vipDesText = root.findViewById(R.id.tv_vip_des);
        // This is the same view as vipAgainButton, so either field can be used to toggle it.
        vipAgainHint = root.findViewById(R.id.tv_vip_again);
        vipBackLayout = root.findViewById(R.id.vip_ll_back);


        singleTipText = root.findViewById(R.id.tv_single_tip);
        singlePriceText = root.findViewById(R.id.tv_single_price);

        vipTipText1 = root.findViewById(R.id.tv_vip_tip1);

        packageConfirm = root.findViewById(R.id.vip_package_confirm);
        singleConfirm = root.findViewById(R.id.vip_single_confirm);

        packageVipDesContainer= root.findViewById(R.id.ll_package_vip_des);
        singleVipDesContainer= root.findViewById(R.id.ll_single_vip_des);

        packageVipDesText= root.findViewById(R.id.tv_package_vip_des);
        singleVipDesText= root.findViewById(R.id.tv_single_vip_des);

        singlePaymentLayout=root.findViewById(R.id.ll_single_payment);
        packagePaymentLayout=root.findViewById(R.id.ll_package_payment);
        cardPayLayout=root.findViewById(R.id.ll_card_pay);
        payBtnLayout=root.findViewById(R.id.ll_pay_btn);
    }

    /**
     * Shows the package row and labels its button with the entry's current price. The bubble text
     * is shown only when it is non-empty.
     */
    private void bindPackagePayment(PaymentBean paymentBean, int payExtra) {
        packagePaymentLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(paymentBean.getBubbleInfo())) {
            packageVipDesContainer.setVisibility(View.VISIBLE);
            packageVipDesText.setText(paymentBean.getBubbleInfo());
        } else {
            packageVipDesContainer.setVisibility(View.GONE);
        }
        // A member-priced entry that the user holds no card for (payExtra 1, userCardRel 0) hides
        // the card row and adds the member prefix to the label; for example, curPrice 30 gives
        // 会员30币购买片包. Otherwise userCardRel 1 also hides the card row, and the label has no prefix.
        if (payExtra == 1 && paymentBean.getUserCardRel() == 0) {
            cardPayLayout.setVisibility(View.GONE);
            packageConfirm.setText("会员" + paymentBean.getCurPrice() + "币购买片包");
        } else {
            if (paymentBean.getUserCardRel() == 1) {
                cardPayLayout.setVisibility(View.GONE);
            }
            packageConfirm.setText(paymentBean.getCurPrice() + "币购买片包");
        }
    }

    /**
     * Mirrors bindPackagePayment for the single-title row, using the same payExtra and userCardRel
     * rules and a single-title label.
     */
    private void bindSinglePayment(PaymentBean paymentBean, int payExtra) {
        singlePaymentLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(paymentBean.getBubbleInfo())) {
            singleVipDesContainer.setVisibility(View.VISIBLE);
            singleVipDesText.setText(paymentBean.getBubbleInfo());
        } else {
            singleVipDesContainer.setVisibility(View.GONE);
        }

        if (payExtra == 1 && paymentBean.getUserCardRel() == 0) {
            cardPayLayout.setVisibility(View.GONE);
            singleConfirm.setText("会员" + paymentBean.getCurPrice() + "币购买本片");
        } else {
            if (paymentBean.getUserCardRel() == 1) {
                cardPayLayout.setVisibility(View.GONE);
            }
            singleConfirm.setText(paymentBean.getCurPrice() + "币购买本片");
        }
    }


    /**
     * A later setup call can make the card row visible again, so call this after setup.
     */
    public void hideCardPay() {
        cardPayLayout.setVisibility(GONE);
    }

    public boolean isPortraitLive() {
        return portraitLive;
    }

    /**
     * Applies a fixed ARGB color to the click-absorbing details layout.
     */
    public void setBgColor() {
        detailsLayout.setBackgroundColor(0xD9000000);
    }

    public void setPortraitLive(boolean portraitLive) {
        this.portraitLive = portraitLive;
    }

    /**
     * Live variant. Only the first card in cardList is used, and only the first two payment
     * entries are bound, with live payment type 3 counting as a single purchase.
     */
    public void setUpLivePaymentPackage(List<LiveInfoBean.CardInfo> cardList, List<PaymentBean> payInfos) {
        // The top margin is set to dp_10 each time, and the cast assumes a LinearLayout parent.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vipTipText.getLayoutParams();
        params.setMargins(0, getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_10),0,0);
        vipTipText.setLayoutParams(params);
        //会员信息，取第一张会员卡
        if (CollectionUtils.isEmpty(cardList)) {
            cardPayLayout.setVisibility(GONE);
        } else {
            cardPayLayout.setVisibility(VISIBLE);
            LiveInfoBean.CardInfo cardInfo = cardList.get(0);
            String cardName = cardInfo.title;
            // An empty card title falls back to the card name of the first payment entry, when
            // there is one.
            if (TextUtils.isEmpty(cardName) && !CollectionUtils.isEmpty(payInfos)) {
                cardName = payInfos.get(0).getCardName();
            }
            // setPaymentOptions later overwrites vipTipText and vipTipText1, so when payInfos is
            // non-empty the card's privilege text here is replaced by the first payment entry's
            // privilege description.
            setTipContent(cardName, cardInfo.privilegeDescription, cardInfo.playerBubble);
        }

        // The live overlay never shows the retry hint or the back row.
        vipAgainHint.setVisibility(GONE);
        vipBackLayout.setVisibility(GONE);

        // Adds the bottom margin only when the flag is set and never resets it, so a margin from
        // an earlier call stays in place.
        if (portraitLive) {
            LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) allContainer.getLayoutParams();
            pp.setMargins(0,0,0,getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_150));
            allContainer.setLayoutParams(pp);
        }

        //付费信息
        if (CollectionUtils.isEmpty(payInfos)) {
            singlePaymentLayout.setVisibility(GONE);
            packagePaymentLayout.setVisibility(GONE);
        } else {
            String bubbleInfo=payInfos.get(0).getPrivilegeDescription();
            setPaymentOptions(payInfos,bubbleInfo,true);
        }
        //会员、单片、片包三种方式都显示时使用简短文案
        if (cardPayLayout.getVisibility() == VISIBLE && singlePaymentLayout.getVisibility() == View.VISIBLE && packagePaymentLayout.getVisibility() == View.VISIBLE) {
            // These short labels overwrite the labels set by setTipContent and the bind methods,
            // so this check must run after both of them.
            vipConfirmButton.setText("成为会员");
            singleConfirm.setText("购买单片");
            packageConfirm.setText("购买片包");
        }
    }


    /**
     * Non-live variant. The card section is shown only when cardTypes is non-empty, and lockTry
     * adds the bottom margin without ever removing it.
     */
    public void setUpPaymentPackage( boolean lockTry, String cardName,
                                    String cardPrivilegeDescription, String cardBubbleInfo, String[] cardTypes, List<PaymentBean> payInfos) {
        //有适用会员卡类型时才显示会员信息
        if (cardTypes == null || cardTypes.length <= 0) {
            cardPayLayout.setVisibility(GONE);
        } else {
            cardPayLayout.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(cardName) && !CollectionUtils.isEmpty(payInfos)) {
                cardName = payInfos.get(0).getCardName();
            }
            setTipContent(cardName, cardPrivilegeDescription, cardBubbleInfo);
        }

        if (lockTry) {
            LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) allContainer.getLayoutParams();
            pp.setMargins(0,0,0,getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_150));
            allContainer.setLayoutParams(pp);
        }


        //付费信息
        if (CollectionUtils.isEmpty(payInfos)) {
            singlePaymentLayout.setVisibility(GONE);
            packagePaymentLayout.setVisibility(GONE);
        } else {
            // The card's own privilege description becomes the promo line, and isLive false makes
            // payment type 1 the single purchase.
            setPaymentOptions(payInfos,cardPrivilegeDescription,false);
        }
        //会员、单片、片包三种方式都显示时使用简短文案
        if (cardPayLayout.getVisibility() == VISIBLE && singlePaymentLayout.getVisibility() == View.VISIBLE && packagePaymentLayout.getVisibility() == View.VISIBLE) {
            vipConfirmButton.setText("成为会员");
            singleConfirm.setText("购买单片");
            packageConfirm.setText("购买片包");
        }
    }

    /**
     * Fills the promo line and the locked message, binds at most the first two entries, and then
     * styles the buttons according to whether the card row is still visible. Callers guarantee
     * payInfos is non-empty.
     */
    private void setPaymentOptions(List<PaymentBean> payInfos,String cardPrivilegeDescription, boolean isLive) {
        if (TextUtils.isEmpty(cardPrivilegeDescription)) {
            vipTipText1.setVisibility(GONE);
        } else {
            vipTipText1.setVisibility(VISIBLE);
            vipTipText1.setText(cardPrivilegeDescription);
        }
        vipTipText.setText(isLive?"应版权方要求本片需购买后观看": "试看已结束，应版权方要求本片需购买后观看");
        // An entry whose payment type equals this value goes to the single row, and any other type
        // goes to the package row.
        int typeValue = isLive?3:1;
        //最多展示两种付费方式
        int payCount = payInfos.size();
        if (payCount > 2) {
            payCount = 2;
        }
        // Each entry is bound and then checked for userCardRel 1, which hides the other row and
        // the card row. Because the checks run per entry, a later entry's bind can show a row an
        // earlier entry hid. For example, with [single rel 0, package rel 1], the package entry
        // comes last and hides single, leaving only package visible.
        if (payCount > 1) {
            for (int i = 0; i < payCount; i++) {
                PaymentBean paymentBean = payInfos.get(i);
                if (paymentBean.getPaymentType()== typeValue) {
                    bindSinglePayment(paymentBean, paymentBean.getPayExtra());
                } else {
                    bindPackagePayment(paymentBean, paymentBean.getPayExtra());
                }
                if (paymentBean.getUserCardRel() == 1) {
                    if (paymentBean.getPaymentType()==typeValue){
                        packagePaymentLayout.setVisibility(GONE);
                        cardPayLayout.setVisibility(GONE);
                    }else {
                        singlePaymentLayout.setVisibility(GONE);
                        cardPayLayout.setVisibility(GONE);
                    }
                }
            }
        } else {
            // With one entry, only its row is shown and the other row is hidden.
            PaymentBean paymentBean = payInfos.get(0);
            if (paymentBean.getPaymentType()== typeValue) {
                bindSinglePayment(paymentBean, paymentBean.getPayExtra());
                packagePaymentLayout.setVisibility(GONE);
            } else {
                bindPackagePayment(paymentBean, paymentBean.getPayExtra());
                singlePaymentLayout.setVisibility(GONE);
            }
        }

        // When the card row is visible, the card button gets the primary text color and both
        // purchase buttons get the secondary style.
        if (cardPayLayout.getVisibility() == VISIBLE) {
            singleConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
            packageConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
            singleConfirm.setTextColor(Color.parseColor("#EABD96"));
            packageConfirm.setTextColor(Color.parseColor("#EABD96"));
            vipConfirmButton.setTextColor(Color.parseColor("#673910"));
        } else {
            // This uses the full list size, not the capped count, so the result is the same for
            // two or more entries; the package button becomes primary and the single button
            // secondary.
            if (payInfos.size() > 1) {
                packageConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_btn));
                singleConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                singleConfirm.setTextColor(Color.parseColor("#EABD96"));
                packageConfirm.setTextColor(Color.parseColor("#673910"));
            } else {
                // With one entry, whichever row was bound gets the primary style.
                if (payInfos.get(0).getPaymentType()==typeValue){
                    singleConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_btn));
                    singleConfirm.setTextColor(Color.parseColor("#673910"));
                }else {
                    packageConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_btn));
                    packageConfirm.setTextColor(Color.parseColor("#673910"));
                }
            }
        }
    }

    /**
     * Either shows only the single-purchase container with a price, or only the member container
     * with fixed member text. This depends on payType, and it also hides the retry hint and the
     * back row.
     */
    public void setupLiveCardInfo(LiveInfoBean.CardInfo cardInfo) {
        // payType  1 代表按次购买  其他    都是会员
        if (cardInfo.payType==1){
            allContainer.setVisibility(GONE);
            singleContainer.setVisibility(VISIBLE);
            // The flags overload of Html.fromHtml is used only above API 24. Both branches turn
            // the &yen entity into the yen sign before the price.
            if (Build.VERSION.SDK_INT > 24) {
                singlePriceText.setText(Html.fromHtml("&yen",Html.FROM_HTML_MODE_LEGACY) + cardInfo.curPrice);
            } else {
                singlePriceText.setText(Html.fromHtml("&yen") + cardInfo.curPrice);
            }
            ((MarginLayoutParams) singleTipText.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_10);
        }else {
            allContainer.setVisibility(VISIBLE);
            singleContainer.setVisibility(GONE);
            if (TextUtils.isEmpty(cardInfo.privilegeDescription)) {
                vipTipText1.setVisibility(GONE);
            } else {
                vipTipText1.setVisibility(VISIBLE);
                // Concatenation with the empty string turns the field into a String before setting
                // it.
                vipTipText1.setText("" + cardInfo.privilegeDescription);
            }
            vipTipText.setText("本内容为看东方会员专享");
            vipConfirmButton.setText("开通看东方会员");

            if (TextUtils.isEmpty(cardInfo.playerBubble)) {
                vipDesContainer.setVisibility(GONE);
            } else {
                vipDesContainer.setVisibility(VISIBLE);
                vipDesText.setText(cardInfo.playerBubble);
            }
            ((MarginLayoutParams) vipTipText.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_10);
        }

        vipAgainHint.setVisibility(GONE);
        vipBackLayout.setVisibility(GONE);
    }

    /**
     * Builds the locked message and the card button label from cardName; because of Java string
     * concatenation, a null name appears as the text null. The privilege and bubble views are
     * shown only when their text is non-empty.
     */
    private void setTipContent(
            String cardName, String cardPrivilegeDescription, String cardBubbleInfo) {
        vipTipText.setText("本内容为" + cardName + "专享");
        if (TextUtils.isEmpty(cardPrivilegeDescription)) {
            vipTipText1.setVisibility(GONE);
        } else {
            vipTipText1.setVisibility(VISIBLE);
            vipTipText1.setText(cardPrivilegeDescription);
        }
        vipConfirmButton.setText("开通" + cardName);

        if (TextUtils.isEmpty(cardBubbleInfo)) {
            vipDesContainer.setVisibility(GONE);
        } else {
            vipDesContainer.setVisibility(VISIBLE);
            vipDesText.setText(cardBubbleInfo);
        }

    }


}
