/*
 * Builds the purchase prompt shown over a player when a title or a live room must be paid for. The
 * prompt has a membership-card row and up to four buy buttons: one for this title, one for a
 * package, each either as a 豆 price or as a 积分 exchange. The constructors inflate one layout into
 * this view and cache its children. setUpPaymentPackage serves on-demand video and
 * setUpLivePaymentPackage serves live rooms; both hide every payment row, decide whether the card
 * row shows, then hand the price list to showPaymentPackages. That method walks the tail of the
 * list, lets bindSingleButton and bindPackageButton reveal and label rows, and picks the
 * highlighted button. The visibility of llCardPay is shared state: the binders may hide it, and
 * later steps read it back to choose how many entries to show, the button styles and the short
 * labels.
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
import android.view.ViewGroup;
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
 * Extends RelativeLayout, so the inflated layout becomes this view's own children. The fields are
 * public, so code outside the class can reach each row and button directly.
 */
public class ProgramRightTipView extends RelativeLayout {
    public TextView tvVipAgain;
    public TextView vipConfirm;
    /**
     * Root of the inflated prompt. initViews gives it an empty click listener, which makes it
     * clickable so taps are consumed here.
     */
    public RelativeLayout detailsVipLayout;

    /**
     * llVipAll holds the membership offer and llVipSingle the single-price offer;
     * setupLiveCardInfo shows exactly one of them.
     */
    public LinearLayout llVipAll, llVipSingle, llVipDes, llVipBack, llSingleVipDes;
    public LinearLayout llPackageVipDes;
    public LinearLayout llPayBtn;
    public LinearLayout llSinglePointVipDes, llPackagePointVipDes;
    /**
     * Rows that pay with the 豆 price, for this title and for a package. They are shown by
     * bindSingleButton and bindPackageButton.
     */
    public RelativeLayout llSinglePayment, llPackagePayment;
    /**
     * The two point rows are the 积分 counterparts of the rows above. llCardPay is the
     * membership-card row, which several methods hide and later read back.
     */
    public RelativeLayout llSinglePointPayment, llPackagePointPayment, llCardPay;

    public TextView tvPackageVipDes, tvSingleVipDes;
    public TextView tvSinglePrice, tvSingleTip, tvVipTip1, tvVipTip, tvVipDes, tvVipAgainSecond;
    public TextView vipPackageConfirm, vipSingleConfirm;
    public TextView vipSinglePointConfirm, vipPackagePointConfirm;

    public TextView tvSinglePointVipDes, tvPackagePointVipDes;

    /**
     * Read only by setUpLivePaymentPackage, so it must be set before that call to take effect.
     */
    public boolean portraitLive;

    public ProgramRightTipView(Context context) {
        super(context);
        initViews();
    }

    public ProgramRightTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProgramRightTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ProgramRightTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Called by every constructor, so all view fields are assigned before any setup method can
     * run.
     */
    private void initViews() {
        // Passing this as the root attaches the layout to this view and returns this view, so the
        // lookups below search its children.
        View detailsLayout = LayoutInflater.from(getContext()).inflate(R.layout.video_details_vip_layout, this);
        tvVipAgain = (TextView) detailsLayout.findViewById(R.id.tv_vip_again);
        vipConfirm = (TextView) detailsLayout.findViewById(R.id.vip_confirm);
        detailsVipLayout = (RelativeLayout) detailsLayout.findViewById(R.id.rl_details_vip);
        detailsVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拦截点击，不向下层传递
            }
        });

        llVipAll = (LinearLayout) detailsLayout.findViewById(R.id.ll_vip_all);
        llVipSingle = (LinearLayout) detailsLayout.findViewById(R.id.ll_vip_single);
        llVipDes = (LinearLayout) detailsLayout.findViewById(R.id.ll_vip_des);
        tvVipTip = (TextView) detailsLayout.findViewById(R.id.tv_vip_tip);
        tvVipDes = (TextView) detailsLayout.findViewById(R.id.tv_vip_des);
        // Uses the same id as tvVipAgain, so both fields hold the same view; hiding either one
        // hides it.
        tvVipAgainSecond = (TextView) detailsLayout.findViewById(R.id.tv_vip_again);
        llVipBack = (LinearLayout) detailsLayout.findViewById(R.id.vip_ll_back);
        tvSingleTip = (TextView) detailsLayout.findViewById(R.id.tv_single_tip);
        tvSinglePrice = (TextView) detailsLayout.findViewById(R.id.tv_single_price);
        tvVipTip1 = (TextView) detailsLayout.findViewById(R.id.tv_vip_tip1);
        vipPackageConfirm = (TextView) detailsLayout.findViewById(R.id.vip_package_confirm);
        vipSingleConfirm = (TextView) detailsLayout.findViewById(R.id.vip_single_confirm);
        llPackageVipDes = (LinearLayout) detailsLayout.findViewById(R.id.ll_package_vip_des);
        llSingleVipDes = (LinearLayout) detailsLayout.findViewById(R.id.ll_single_vip_des);
        tvPackageVipDes = (TextView) detailsLayout.findViewById(R.id.tv_package_vip_des);
        tvSingleVipDes = (TextView) detailsLayout.findViewById(R.id.tv_single_vip_des);
        llSinglePayment = (RelativeLayout) detailsLayout.findViewById(R.id.ll_single_payment);
        llPackagePayment = (RelativeLayout) detailsLayout.findViewById(R.id.ll_package_payment);
        llCardPay = (RelativeLayout) detailsLayout.findViewById(R.id.ll_card_pay);
        llPayBtn = (LinearLayout) detailsLayout.findViewById(R.id.ll_pay_btn);

        vipSinglePointConfirm = (TextView) detailsLayout.findViewById(R.id.vip_single_point_confirm);
        vipPackagePointConfirm = (TextView) detailsLayout.findViewById(R.id.vip_package_point_confirm);
        llSinglePointVipDes = (LinearLayout) detailsLayout.findViewById(R.id.ll_single_point_vip_des);
        llPackagePointVipDes = (LinearLayout) detailsLayout.findViewById(R.id.ll_package_point_vip_des);
        llSinglePointPayment = (RelativeLayout) detailsLayout.findViewById(R.id.ll_single_point_payment);
        llPackagePointPayment = (RelativeLayout) detailsLayout.findViewById(R.id.ll_package_point_payment);
        tvPackagePointVipDes = (TextView) detailsLayout.findViewById(R.id.tv_package_point_vip_des);
        tvSinglePointVipDes = (TextView) detailsLayout.findViewById(R.id.tv_single_point_vip_des);
    }


    /**
     * 点播右侧支付布局信息（大片）
     *
     * @param isLive           是否是直播
     * @param cardName         会员卡名称
     * @param cardPrivilege    会员卡权益
     * @param cardPlayerBubble 会员卡气泡
     * @param payTypeArray     支付方式
     * @param payments         价格包，支付方式，权益描述，支付描述
     */
    public void setUpPaymentPackage(boolean isLive, String cardName, String cardPrivilege, String cardPlayerBubble, String[] payTypeArray, List<PaymentBean> payments) {
        // Clears rows left visible by an earlier call; the binders only ever turn rows on, so
        // stale rows would otherwise remain.
        llSinglePayment.setVisibility(View.GONE);
        llPackagePayment.setVisibility(View.GONE);
        llSinglePointPayment.setVisibility(View.GONE);
        llPackagePointPayment.setVisibility(View.GONE);
        // Only the array's length is used: any non-empty array shows the card row, and null or
        // empty hides it.
        if (payTypeArray != null && payTypeArray.length > 0) {
            llCardPay.setVisibility(View.VISIBLE);
            String name;
            // Falls back to the first payment's card name only when cardName is empty and payments
            // has entries; otherwise cardName is used as given, even if empty.
            if (TextUtils.isEmpty(cardName) && !CollectionUtils.isEmpty(payments)) {
                name = payments.get(0).getCardName();
            } else {
                name = cardName;
            }
            showCardInfo(name, cardPrivilege, cardPlayerBubble);
        } else {
            llCardPay.setVisibility(View.GONE);
        }
        // Adds a dp_150 bottom margin under the membership block. The cast requires llVipAll's
        // layout params to be LinearLayout.LayoutParams.
        if (isLive) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llVipAll.getLayoutParams();
            params.setMargins(0, 0, 0, getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_150));
            llVipAll.setLayoutParams(params);
        }
        // When payments has entries, showPaymentPackages runs with the literal false for its live
        // flag. Type-1 payments therefore go to the single-title row, and tvVipTip ends with the
        // trial-ended text, replacing the card text set by showCardInfo.
        if (CollectionUtils.isEmpty(payments)) {
            //隐藏支付方式布局
            llSinglePayment.setVisibility(View.GONE);
            llPackagePayment.setVisibility(View.GONE);
            llSinglePointPayment.setVisibility(View.GONE);
            llPackagePointPayment.setVisibility(View.GONE);

        } else {
            //显示并设置支付方式布局
            showPaymentPackages(payments, cardPrivilege, false);
        }
        // With no payments there are no payment buttons to relabel, so the label pass below is
        // skipped.
        if (CollectionUtils.isEmpty(payments)) {
            return;
        }
        //设置按钮展示的文案内容
        if (llCardPay.getVisibility() == View.VISIBLE) {
            // The card row plus at least two payments means at least three buttons. Each visible
            // button then gets a short label without its price, and the card button gets a generic
            // label. With exactly one payment, the labels set by the binders stay.
            if (payments.size() > 1) {
                vipConfirm.setText("成为会员");
                if (llSinglePayment.getVisibility() == View.VISIBLE) {
                    vipSingleConfirm.setText("购买本片");
                }
                if (llSinglePointPayment.getVisibility() == View.VISIBLE) {
                    vipSinglePointConfirm.setText("兑换本片");
                }
                if (llPackagePayment.getVisibility() == View.VISIBLE) {
                    vipPackageConfirm.setText("购买片包");
                }
                if (llPackagePointPayment.getVisibility() == View.VISIBLE) {
                    vipPackagePointConfirm.setText("兑换片包");
                }
            }
        } else {
            // Without the card row, the short labels apply only when there are more than two
            // payments. In that case showPaymentPackages walked up to three entries.
            if (payments.size() > 2) {
                if (llSinglePayment.getVisibility() == View.VISIBLE) {
                    vipSingleConfirm.setText("购买本片");
                }
                if (llSinglePointPayment.getVisibility() == View.VISIBLE) {
                    vipSinglePointConfirm.setText("兑换本片");
                }
                if (llPackagePayment.getVisibility() == View.VISIBLE) {
                    vipPackageConfirm.setText("购买片包");
                }
                if (llPackagePointPayment.getVisibility() == View.VISIBLE) {
                    vipPackagePointConfirm.setText("兑换片包");
                }
            }
        }
    }

    /**
     * 右侧支付布局信息，设置支付按钮
     *
     * @param payments  价格包，支付方式，权益描述，支付描述
     * @param privilege 权益描述
     * @param isLive    是否是直播
     */
    private void showPaymentPackages(List<PaymentBean> payments, String privilege, boolean isLive) {
        // A null or empty privilege hides the line instead of leaving it blank.
        if (TextUtils.isEmpty(privilege)) {
            tvVipTip1.setVisibility(GONE);
        } else {
            tvVipTip1.setVisibility(VISIBLE);
            tvVipTip1.setText(privilege);
        }
        tvVipTip.setText(isLive ? "应版权方要求本片需购买后观看" : "试看已结束，应版权方要求本片需购买后观看");
        //判断支付布局类型
        int paymentType;
        // Payments whose type equals this value go to the single-title rows; every other type goes
        // to the package rows.
        if (isLive) {
            paymentType = 3;
        } else {
            paymentType = 1;
        }
        int size;
        // Limits how many entries from the end of the list are shown. For example, with 4 payments
        // and the card row visible, size is 2; with the card row hidden, size is 3; with 2
        // payments, size is 2.
        if (payments.size() > 2) {
            if (llCardPay.getVisibility() != View.GONE) {
                size = 2;
            } else {
                size = 3;
            }
        } else {
            size = payments.size();
        }
        //当size大于1的时候，从列表最后开始遍历
        if (size > 1) {
            // Walks backwards over the last size entries. With 4 payments and size 2 it visits
            // indices 3 and 2. Two entries of the same kind rebind the same row, so the earlier
            // index's text wins.
            for (int i = payments.size() - 1; i >= payments.size() - size; i--) {
                PaymentBean paymentBean = payments.get(i);
                if (paymentBean.getPaymentType() == paymentType) {
                    bindSingleButton(paymentBean, paymentBean.getPayExtra());
                } else {
                    bindPackageButton(paymentBean, paymentBean.getPayExtra());
                }
                // An entry with userCardRel 1 hides the rows of the other kind and the card row.
                // Entries visited later can turn their own rows back on.
                if (paymentBean.getUserCardRel() == 1) {
                    if (paymentBean.getPaymentType() == paymentType) {
                        llPackagePayment.setVisibility(View.GONE);
                        llPackagePointPayment.setVisibility(View.GONE);
                        llCardPay.setVisibility(View.GONE);
                    } else {
                        llSinglePayment.setVisibility(View.GONE);
                        llSinglePointPayment.setVisibility(View.GONE);
                        llCardPay.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Reached only when the list has one entry, since more than two entries give size 2 or
            // 3. get(0) relies on callers passing a non-empty list.
            PaymentBean paymentBean = payments.get(0);
            if (paymentBean.getPaymentType() == paymentType) {
                bindSingleButton(paymentBean, paymentBean.getPayExtra());
                llPackagePayment.setVisibility(View.GONE);
                llPackagePointPayment.setVisibility(View.GONE);

            } else {
                bindPackageButton(paymentBean, paymentBean.getPayExtra());
                llSinglePayment.setVisibility(View.GONE);
                llSinglePointPayment.setVisibility(View.GONE);
            }
        }

        // While the card row is visible, every buy button gets the plain style and the card button
        // gets the dark text, so membership is the emphasized choice.
        if (llCardPay.getVisibility() == View.VISIBLE) {
            vipSingleConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
            vipPackageConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
            vipSinglePointConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
            vipPackagePointConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
            vipSingleConfirm.setTextColor(Color.parseColor("#EABD96"));
            vipPackageConfirm.setTextColor(Color.parseColor("#EABD96"));
            vipSinglePointConfirm.setTextColor(Color.parseColor("#EABD96"));
            vipPackagePointConfirm.setTextColor(Color.parseColor("#EABD96"));
            vipConfirm.setTextColor(Color.parseColor("#673910"));
        } else {
            //判断哪个是高亮按钮
            PaymentBean paymentBean = payments.get(payments.size() - 1);
            //判断是否积分兑换
            if (paymentBean.getIsPoint() == 1) {
                // Otherwise the last entry in the list picks the highlighted button. A points
                // entry of the single type highlights the single-title points button with
                // shape_vip_btn and #673910; the other three get the plain style.
                if (paymentBean.getPaymentType() == paymentType) {
                    vipPackageConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                    vipSingleConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                    vipPackagePointConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                    vipSinglePointConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_btn));
                    vipPackagePointConfirm.setTextColor(Color.parseColor("#EABD96"));
                    vipSingleConfirm.setTextColor(Color.parseColor("#EABD96"));
                    vipPackageConfirm.setTextColor(Color.parseColor("#EABD96"));
                    vipSinglePointConfirm.setTextColor(Color.parseColor("#673910"));
                } else {
                    // A points entry of any other type highlights the package points button
                    // instead.
                    vipPackageConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                    vipSingleConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                    vipPackagePointConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_btn));
                    vipSinglePointConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                    vipPackagePointConfirm.setTextColor(Color.parseColor("#673910"));
                    vipSingleConfirm.setTextColor(Color.parseColor("#EABD96"));
                    vipPackageConfirm.setTextColor(Color.parseColor("#EABD96"));
                    vipSinglePointConfirm.setTextColor(Color.parseColor("#EABD96"));
                }
            } else {
                // A non-points entry with a matching type highlights the single-title 豆 button.
                if (paymentBean.getPaymentType() == paymentType) {
                    vipPackageConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                    vipSingleConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_btn));
                    vipPackagePointConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                    vipSinglePointConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                    vipPackagePointConfirm.setTextColor(Color.parseColor("#EABD96"));
                    vipSingleConfirm.setTextColor(Color.parseColor("#673910"));
                    vipPackageConfirm.setTextColor(Color.parseColor("#EABD96"));
                    vipSinglePointConfirm.setTextColor(Color.parseColor("#EABD96"));
                } else {
                    // A non-points entry of another type highlights the package 豆 button.
                    vipPackageConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_btn));
                    vipSingleConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                    vipPackagePointConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                    vipSinglePointConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_vip_pament_btn));
                    vipPackagePointConfirm.setTextColor(Color.parseColor("#EABD96"));
                    vipSingleConfirm.setTextColor(Color.parseColor("#EABD96"));
                    vipPackageConfirm.setTextColor(Color.parseColor("#673910"));
                    vipSinglePointConfirm.setTextColor(Color.parseColor("#EABD96"));
                }
            }

        }

    }

    /**
     * 根据价格包设置片包的支付按钮
     */
    private void bindPackageButton(PaymentBean paymentBean, int payExtra) {
        // Only isPoint values 0 and 1 are handled; any other value leaves every package row and
        // label unchanged.
        if (paymentBean.getIsPoint() == 0) {
            llPackagePayment.setVisibility(View.VISIBLE);
            //判断气泡的展示
            if (!TextUtils.isEmpty(paymentBean.getBubbleInfo())) {
                llPackageVipDes.setVisibility(View.VISIBLE);
                tvPackageVipDes.setText(paymentBean.getBubbleInfo());
            } else {
                llPackageVipDes.setVisibility(View.GONE);
            }
            // A member-priced entry (payExtra 1, userCardRel 0) hides the card row and prefixes
            // the label. For example, curPrice 30 gives "会员30豆购买片包".
            if (payExtra == 1 && paymentBean.getUserCardRel() == 0) {
                llCardPay.setVisibility(View.GONE);
                vipPackageConfirm.setText("会员" + paymentBean.getCurPrice() + "豆购买片包");
            } else {
                // Without the member price, the card row is still hidden when userCardRel is 1. It
                // stays as it was only when neither condition holds.
                if (paymentBean.getUserCardRel() == 1) {
                    llCardPay.setVisibility(View.GONE);
                }
                vipPackageConfirm.setText(paymentBean.getCurPrice() + "豆购买片包");
            }
        } else if (paymentBean.getIsPoint() == 1) {
            //片包积分兑换
            llPackagePointPayment.setVisibility(View.VISIBLE);
            //判断气泡的展示
            if (!TextUtils.isEmpty(paymentBean.getBubbleInfo())) {
                // The bubble shows only when the entry has non-empty bubble text.
                llPackagePointVipDes.setVisibility(View.VISIBLE);
                tvPackagePointVipDes.setText(paymentBean.getBubbleInfo());
            } else {
                llPackagePointVipDes.setVisibility(View.GONE);
            }

            // Same member-price rule as the 豆 branch, but the label reads as a points exchange.
            if (payExtra == 1 && paymentBean.getUserCardRel() == 0) {
                llCardPay.setVisibility(View.GONE);
                vipPackagePointConfirm.setText("会员" + paymentBean.getCurPrice() + "积分兑换片包");
            } else {
                if (paymentBean.getUserCardRel() == 1) {
                    llCardPay.setVisibility(View.GONE);
                }
                vipPackagePointConfirm.setText(paymentBean.getCurPrice() + "积分兑换片包");
            }
        }
    }

    /**
     * 根据价格包设置本片的支付按钮
     */
    private void bindSingleButton(PaymentBean paymentBean, int payExtra) {
        // Mirrors bindPackageButton for the single-title rows. Again, only isPoint 0 and 1 change
        // anything.
        if (paymentBean.getIsPoint() == 0) {
            llSinglePayment.setVisibility(View.VISIBLE);

            //判断气泡的展示
            if (!TextUtils.isEmpty(paymentBean.getBubbleInfo())) {
                llSingleVipDes.setVisibility(View.VISIBLE);
                tvSingleVipDes.setText(paymentBean.getBubbleInfo());
            } else {
                llSingleVipDes.setVisibility(View.GONE);
            }
            // A member-priced entry hides the card row and gets the "会员" prefix. For example,
            // curPrice 12 gives "会员12豆购买本片".
            if (payExtra == 1 && paymentBean.getUserCardRel() == 0) {
                llCardPay.setVisibility(View.GONE);
                vipSingleConfirm.setText("会员" + paymentBean.getCurPrice() + "豆购买本片");
            } else {
                if (paymentBean.getUserCardRel() == 1) {
                    llCardPay.setVisibility(View.GONE);
                }
                vipSingleConfirm.setText(paymentBean.getCurPrice() + "豆购买本片");
            }
        } else if (paymentBean.getIsPoint() == 1) {
            //单片积分兑换
            llSinglePointPayment.setVisibility(View.VISIBLE);
            //判断气泡的展示
            if (!TextUtils.isEmpty(paymentBean.getBubbleInfo())) {
                // Shows the points bubble only for non-empty bubble text.
                llSinglePointVipDes.setVisibility(View.VISIBLE);
                tvSinglePointVipDes.setText(paymentBean.getBubbleInfo());
            } else {
                llSinglePointVipDes.setVisibility(View.GONE);
            }
            // Points version of the member-price rule: payExtra 1 with userCardRel 0 hides the
            // card row and prefixes the label.
            if (payExtra == 1 && paymentBean.getUserCardRel() == 0) {
                llCardPay.setVisibility(View.GONE);
                vipSinglePointConfirm.setText("会员" + paymentBean.getCurPrice() + "积分兑换本片");
            } else {
                if (paymentBean.getUserCardRel() == 1) {
                    llCardPay.setVisibility(View.GONE);
                }
                vipSinglePointConfirm.setText(paymentBean.getCurPrice() + "积分兑换本片");
            }
        }
    }

    /**
     * 设置会员卡片的显示
     */
    private void showCardInfo(String cardName, String cardPrivilege, String cardPlayerBubble) {
        //设置会员卡名称
        tvVipTip.setText("本内容为" + cardName + "专享");
        //设置会员权益
        if (TextUtils.isEmpty(cardPrivilege)) {
            // An empty privilege hides the privilege line. The card name has already been written
            // into both the tip and the card button.
            tvVipTip1.setVisibility(GONE);
        } else {
            tvVipTip1.setVisibility(VISIBLE);
            tvVipTip1.setText(cardPrivilege);
        }
        //设置会员卡按钮
        vipConfirm.setText("开通" + cardName);
        //设置会员卡气泡
        if (TextUtils.isEmpty(cardPlayerBubble)) {
            // The card bubble is shown only when its text is non-empty.
            llVipDes.setVisibility(GONE);
        } else {
            llVipDes.setVisibility(VISIBLE);
            tvVipDes.setText(cardPlayerBubble);
        }
    }


    /**
     * 直播封装的会员卡样式
     */
    public void setupLiveCardInfo(LiveInfoBean.CardInfo cardInfo) {
        // payType 1 shows the single-price block in place of the membership block.
        if (cardInfo.payType == 1) {
            llVipAll.setVisibility(View.GONE);
            llVipSingle.setVisibility(View.VISIBLE);
            // "&yen" parses to the yen sign, and the price is appended after it. Newer releases
            // use the flagged fromHtml overload.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                // Concatenating the parsed Spanned with the price produces a plain String, so any
                // styling from the parse is not kept.
                tvSinglePrice.setText(Html.fromHtml("&yen", Html.FROM_HTML_MODE_LEGACY) + cardInfo.curPrice);
            } else {
                tvSinglePrice.setText(Html.fromHtml("&yen") + cardInfo.curPrice);
            }
            ((ViewGroup.MarginLayoutParams) tvSingleTip.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_10);
        } else {
            // For any other payType, the membership block is filled from the card info.
            llVipAll.setVisibility(View.VISIBLE);
            llVipSingle.setVisibility(View.GONE);
            if (TextUtils.isEmpty(cardInfo.privilegeDescription)) {
                tvVipTip1.setVisibility(GONE);
            } else {
                tvVipTip1.setVisibility(VISIBLE);
                tvVipTip1.setText(cardInfo.privilegeDescription + "");

            }
            // title must be non-null in this branch, because trim is called on it.
            tvVipTip.setText("本内容为" + cardInfo.title.trim() + "专享");
            vipConfirm.setText("开通" + cardInfo.title.trim());
            if (TextUtils.isEmpty(cardInfo.playerBubble)) {
                llVipDes.setVisibility(GONE);
            } else {
                llVipDes.setVisibility(VISIBLE);
                tvVipDes.setText(cardInfo.playerBubble);
            }
            ((ViewGroup.MarginLayoutParams) tvVipTip.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_10);
        }
        // Both branches hide the second prompt line and the back row, whatever payType is.
        tvVipAgainSecond.setVisibility(GONE);
        llVipBack.setVisibility(GONE);
    }

    /**
     * 设置直播的支付布局
     */
    public void setUpLivePaymentPackage(List<LiveInfoBean.CardInfo> cardInfos, List<PaymentBean> paymentBeans) {
        //隐藏支付方式布局
        llSinglePayment.setVisibility(View.GONE);
        // Clears payment rows left from an earlier call before the live rows are rebuilt.
        llPackagePayment.setVisibility(View.GONE);
        llSinglePointPayment.setVisibility(View.GONE);
        llPackagePointPayment.setVisibility(View.GONE);
        //设置tip间距
        LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tvVipTip.getLayoutParams();
        // Gives the tip a dp_10 top margin; the cast requires LinearLayout parent params.
        tipParams.setMargins(0, getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_10), 0, 0);
        tvVipTip.setLayoutParams(tipParams);
        //设置卡片信息
        if (CollectionUtils.isEmpty(cardInfos)) {
            // Only the first card info is used; any further entries are ignored.
            llCardPay.setVisibility(View.GONE);
        } else {
            llCardPay.setVisibility(View.VISIBLE);
            //设置卡片信息
            LiveInfoBean.CardInfo cardInfo = cardInfos.get(0);
            String cardName;
            // Falls back to the first payment's card name only when the first card's title is
            // empty and there are payments.
            if (TextUtils.isEmpty(cardInfo.title) && !CollectionUtils.isEmpty(paymentBeans)) {
                cardName = paymentBeans.get(0).getCardName();
            } else {
                cardName = cardInfo.title;
            }
            showCardInfo(cardName, cardInfo.privilegeDescription, cardInfo.playerBubble);
        }
        tvVipAgainSecond.setVisibility(View.GONE);
        //设置竖屏直播的返回按钮
        if (portraitLive) {
            // Portrait live rooms hide the back row and add a dp_150 bottom margin. Landscape
            // shows the back row and leaves the margin as it was.
            llVipBack.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llVipAll.getLayoutParams();
            params.setMargins(0, 0, 0, getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_150));
            llVipAll.setLayoutParams(params);
        } else {
            llVipBack.setVisibility(View.VISIBLE);
        }
        //设置支付方式
        String tvDes = "";
        if (CollectionUtils.isEmpty(paymentBeans)) {
            //隐藏支付方式布局
            llSinglePayment.setVisibility(View.GONE);
            llPackagePayment.setVisibility(View.GONE);
            llSinglePointPayment.setVisibility(View.GONE);
            llPackagePointPayment.setVisibility(View.GONE);
        } else {
            // With no card info, the description comes from the last three payments at most,
            // searched from the end. For example, with 5 payments and descriptions only at indices
            // 1 and 3, it visits 4 and then 3, and takes index 3.
            if (CollectionUtils.isEmpty(cardInfos)) {
                //没有会员卡信息，从价格包中取权益描述
                int size;
                if (paymentBeans.size() > 2) {
                    size = 3;
                } else {
                    size = paymentBeans.size();
                }
                //从列表末尾取值，判断是否有权益描述
                for (int i = paymentBeans.size() - 1; i >= paymentBeans.size() - size; i--) {
                    PaymentBean paymentBean = paymentBeans.get(i);
                    if (!TextUtils.isEmpty(paymentBean.getPrivilegeDescription())) {
                        tvDes = paymentBean.getPrivilegeDescription();
                        break;
                    }
                }
            } else {
                // The first card's description wins. The payment search runs only when that
                // description is empty.
                tvDes = cardInfos.get(0).privilegeDescription;
                if (TextUtils.isEmpty(tvDes)) {
                    int size;
                    if (paymentBeans.size() > 2) {
                        size = 3;
                    } else {
                        size = paymentBeans.size();
                    }
                    //从列表末尾取值，判断是否有权益描述
                    for (int i = paymentBeans.size() - 1; i >= paymentBeans.size() - size; i--) {
                        PaymentBean paymentBean = paymentBeans.get(i);
                        if (!TextUtils.isEmpty(paymentBean.getPrivilegeDescription())) {
                            tvDes = paymentBean.getPrivilegeDescription();
                            break;
                        }
                    }
                }
            }
            showPaymentPackages(paymentBeans, tvDes, true);
        }


        // Runs after showPaymentPackages, so this text always replaces the tip written there, even
        // when there are no payments.
        tvVipTip.setText("您已试看过该直播间");

        // With no payments, the label pass is skipped.
        if (CollectionUtils.isEmpty(paymentBeans)) {
            return;
        }
        //设置按钮展示的文案内容
        if (llCardPay.getVisibility() == View.VISIBLE) {
            // Same short-label rule as setUpPaymentPackage: the card row with at least two
            // payments, or more than two payments without it.
            if (paymentBeans.size() > 1) {
                vipConfirm.setText("成为会员");
                if (llSinglePayment.getVisibility() == View.VISIBLE) {
                    vipSingleConfirm.setText("购买本片");
                }
                if (llSinglePointPayment.getVisibility() == View.VISIBLE) {
                    vipSinglePointConfirm.setText("兑换本片");
                }
                if (llPackagePayment.getVisibility() == View.VISIBLE) {
                    vipPackageConfirm.setText("购买片包");
                }
                if (llPackagePointPayment.getVisibility() == View.VISIBLE) {
                    vipPackagePointConfirm.setText("兑换片包");
                }
            }
        } else {
            if (paymentBeans.size() > 2) {
                if (llSinglePayment.getVisibility() == View.VISIBLE) {
                    vipSingleConfirm.setText("购买本片");
                }
                if (llSinglePointPayment.getVisibility() == View.VISIBLE) {
                    vipSinglePointConfirm.setText("兑换本片");
                }
                if (llPackagePayment.getVisibility() == View.VISIBLE) {
                    vipPackageConfirm.setText("购买片包");
                }
                if (llPackagePointPayment.getVisibility() == View.VISIBLE) {
                    vipPackagePointConfirm.setText("兑换片包");
                }
            }
        }

    }

    /**
     * 设置竖直直播
     *
     * @param portraitLive
     */
    public void setPortraitLive(boolean portraitLive) {
        // Only stores the flag; it affects layout at the next setUpLivePaymentPackage call.
        this.portraitLive = portraitLive;
    }

    /**
     * 隐藏会员卡支付布局
     */
    public void hideCardPay() {
        // Both setup methods set llCardPay's visibility again, so this hide lasts only if it is
        // called after them.
        llCardPay.setVisibility(View.GONE);
    }

    /**
     * Returns the flag as last set; it does not read the layout.
     */
    public boolean isPortraitLive() {
        return portraitLive;
    }

    /**
     * 控制返回按钮的显示及底部间距
     */
    public void setBackVisible(boolean isSet) {
        // Visible back row means no bottom margin; a hidden back row means a dp_150 bottom margin
        // under the membership block, the same spacing the portrait live setup uses.
        llVipBack.setVisibility(isSet ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llVipAll.getLayoutParams();
        params.setMargins(0, 0, 0, isSet ? 0 : getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_150));
        llVipAll.setLayoutParams(params);
    }
}
