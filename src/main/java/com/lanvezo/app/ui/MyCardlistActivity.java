/*
 * Shows a membership card screen with two horizontal lists, one of benefits and one of purchasable
 * products, both filled from a single info request started in onCreate. The product list keeps at
 * most one selected entry in checkedList, which runs parallel to the product data. Binding the
 * selected row paints it, writes its price into the confirm button text and stores it in the price
 * field. Tapping confirm opens a payment dialog that shows that price and records payType from the
 * chosen row, and a notice dialog can also be opened. Both dialogs share the single dialog field,
 * which is cleared on dismiss or cancel.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VipinfoVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyLinearLayout;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MyCardlistActivity extends BaseActivity {


    @BindView(R.id.re)
    public RecyclerView re;
    @BindView(R.id.re1)
    public RecyclerView re1;
    @BindView(R.id.day)
    public TextView day;
    @BindView(R.id.yxq)
    public TextView yxq;
    @BindView(R.id.confirmed)
    public TextView confirmed;
    /**
     * Benefit rows, filled by loadVipInfo from equityVos.
     */
    public BaseQuickAdapter equityAdapter;
    /**
     * Parsed response; null until loadVipInfo's success callback runs, and the product click
     * handler reads its product list size from here.
     */
    public VipinfoVO vipInfo;
    public BaseQuickAdapter productAdapter;
    /**
     * One flag per product, in the same order as productAdapter's data; rebuilt on each successful
     * load with only index 0 true, so convert can index it by adapter position.
     */
    public List<Boolean> checkedList;
    /**
     * Price of the most recently bound selected product, written by convert and shown by
     * showPayDialog; stays 0 until a selected row has been bound.
     */
    public int price=0;
    // 当前显示的弹窗
    public AlertDialog dialog = null;
    /**
     * 0 until a row is tapped in the payment dialog; then 1, 2 or 3 for the wx, ali or hw row.
     */
    public int payType =0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarMode(this, false);
        setContentView(R.layout.activity_my_cardlist);
        BesApplication.getInstance().addToActivityList(this);
        onVisibilityChanged(false);
        // Both adapters are created before loadVipInfo, so the success callback can call setList
        // on them.
        initEquityList();
        initProductList();
        loadVipInfo();
    }

    //为产品增加适配器
    private void initProductList() {
        re1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Colors each row from its checkedList flag. The selected row also sets the confirm text
        // and price, so both follow whichever selected row was bound last.
        productAdapter = new BaseQuickAdapter<VipinfoVO.UserVipProductVos, BaseViewHolder>(R.layout.bvipitem) {
            @Override
            public void convert(BaseViewHolder helper, VipinfoVO.UserVipProductVos item) {
                MyLinearLayout lin = helper.itemView.findViewById(R.id.lin);
                // The adapter position is used as the checkedList index, which needs checkedList
                // to be at least as long as the adapter data; loadVipInfo builds it before calling
                // setList.
                if (checkedList.get(helper.getAdapterPosition())) {
                    lin.getViewHelper().setSolidColor(ContextCompat.getColor(MyCardlistActivity.this,R.color.mycardretrue)).complete();
                    confirmed.setText("立即以"+item.price+"元购买");
                    price=item.price;
                } else {
                    lin.getViewHelper().setSolidColor(ContextCompat.getColor(MyCardlistActivity.this,R.color.mycardrefalse)).complete();
                }
                helper.setText(R.id.jiage, item.price + "");
                helper.setText(R.id.content, item.introduce);
            }
        };
        re1.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // With more than two products, taps at positions 2 through size-3 center the
                // tapped view, taps on the first two scroll to the start, and the rest scroll to
                // the end. For example, with size 6, positions 2 and 3 center, 0 and 1 scroll to
                // 0, and 4 and 5 scroll to 5. With two or fewer products nothing scrolls.
                int size = vipInfo.dt.userVipProductVos.size();
                if (size > 2) {
                    if (position > 1 && position < size - 2) {
                        centerView(view);
                    } else if (position >= 0 && position < 2) {
                        re1.smoothScrollToPosition(0);
                    } else {
                        re1.smoothScrollToPosition(size - 1);
                    }
                }

                // Only the tapped index becomes true; notifyDataSetChanged then rebinds every row
                // so the colors, button text and price follow the new choice.
                for (int i = 0; i < size; i++) {
                    if (i == position) {
                        checkedList.set(i, true);
                    } else {
                        checkedList.set(i, false);
                    }
                }
                productAdapter.notifyDataSetChanged();
            }
        });
    }


    //加载会员信息
    private void loadVipInfo() {
        // A loading dialog is shown before the request, and both callbacks dismiss it.
        showAdDialog();
        // The request is posted with an empty parameter map.
        ApiRequest.postJsonFiltered(true, "https://bp-api.bestv.cn/cms/api/u/vip/info", new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                dismissDialogs();
                vipInfo = VipinfoVO.parse(json);
                // A remainDays of -1 is shown as 0 days; any other value is shown as it is.
                if(vipInfo.dt.remainDays==-1){
                    day.setText("剩余0天");
                }else{
                    day.setText("剩余" + vipInfo.dt.remainDays + "天");
                }

                yxq.setText("有效期：" + vipInfo.dt.effectDate + "-" + vipInfo.dt.expireDate);
                // Built before setList so that convert, which setList triggers, finds a flag for
                // every position; the first product starts out selected.
                checkedList =new ArrayList<>();
                int size = vipInfo.dt.userVipProductVos.size();
                for (int i=0;i<size;i++){
                    if (i==0){
                        checkedList.add(true);
                    }else{
                        checkedList.add(false);
                    }
                }
                equityAdapter.setList(vipInfo.dt.equityVos);
                productAdapter.setList(vipInfo.dt.userVipProductVos);
            }

            @Override
            public void onFail(String msg) {
                dismissDialogs();
                ToastUtil.showSmallToast(msg);
            }
        });
    }

    //为权益增加适配器
    private void initEquityList() {
        re.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        equityAdapter = new BaseQuickAdapter<VipinfoVO.EquityVos, BaseViewHolder>(R.layout.interestsitem) {
            @Override
            public void convert(BaseViewHolder helper, VipinfoVO.EquityVos item) {
                ImageView image = helper.itemView.findViewById(R.id.image);
                helper.setText(R.id.content, item.introduce);
                ImageLoader.loadTransversalNoAnimate(MyCardlistActivity.this, image, item.picUrl);
            }
        };
        re.setAdapter(equityAdapter);
    }

    public static void start(Context context) {
        // Opens the screen only when passesClickInterval allows it, which keeps rapid repeat taps
        // from stacking copies; the cast needs context to be an Activity.
        if (AppUtils.passesClickInterval()) {
            context.startActivity(new Intent(context, MyCardlistActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recorded on every onStart, so returning to the screen counts again.
        EventTracker.trackPageView(this, "我的观影卡");
    }


    /**
     * Scrolls re1 by the gap between the item's center and the screen's center. For example, an
     * item at x=500 that is 200 px wide has its center at 600; on a 1080 px screen the center is
     * 540, so the list scrolls 60 px and the item moves left onto the center.
     */
    private void centerView(View view) {

        int[] imgLocation;
        int imgCenterOnScreen;
        int shreeCenterOnScreen;
        int distance;

        imgLocation = new int[2];
        view.getLocationOnScreen(imgLocation);
        int px = view.getWidth();
        // 得到条目中点距离屏幕左边的距离
        imgCenterOnScreen = imgLocation[0] + px / 2;

        WindowManager manager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // 得到屏幕中点距离屏幕左边的距离
        shreeCenterOnScreen = outMetrics.widthPixels / 2;

        // 得到移动的距离
        distance = imgCenterOnScreen - shreeCenterOnScreen;
        re1.smoothScrollBy(distance, 0);
    }


    //显示公告
    public void showProclamationDialog() {
        // The new view is attached only when dialog is null; if a dialog is already held, that
        // existing dialog is shown again instead.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.proclamations, null);
        TextView confirmed = view.findViewById(R.id.confirmed);
        confirmed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field lets the next call build a fresh dialog.
                dialog.dismiss();
                dialog=null;
            }
        });
        if (dialog == null) {
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // A cancel from an outside touch or back press also clears the field.
                    dialog = null;
                }
            });
            // An empty ColorDrawable is transparent, so only the inflated layout's own background
            // shows.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            // Zero spacing lets the custom view fill the dialog window.
            dialog.setView(view, 0, 0, 0, 0);
        }
        dialog.show();
    }

    //支付
    public void showPayDialog() {
        // The local TextView named price shadows the field, which is why the field is read as
        // this.price.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.paydialog, null);
        ImageView exit = view.findViewById(R.id.exit);
        TextView price = view.findViewById(R.id.price);

        RelativeLayout rl_wx = view.findViewById(R.id.rl_wx);
        RelativeLayout rl_ali = view.findViewById(R.id.rl_ali);
        RelativeLayout rl_hw = view.findViewById(R.id.rl_hw);

        RadioButton btn_wx = view.findViewById(R.id.btn_wx);
        RadioButton btn_ali = view.findViewById(R.id.btn_ali);
        RadioButton btn_hw = view.findViewById(R.id.btn_hw);

        // The buttons are not clickable, so only the row listeners below change their checked
        // state and payType.
        btn_wx.setClickable(false);
        btn_ali.setClickable(false);
        btn_hw.setClickable(false);

        rl_hw.setVisibility(View.GONE);

        TextView confirmed = view.findViewById(R.id.confirmed);

        price.setText(this.price+"");


        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sets its own payType and checks only its own button, so the three
                // behave as one exclusive choice.
                payType=1;
                btn_wx.setChecked(true);
                btn_ali.setChecked(false);
                btn_hw.setChecked(false);
            }
        });

        rl_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType=2;
                btn_wx.setChecked(false);
                btn_ali.setChecked(true);
                btn_hw.setChecked(false);
            }
        });

        rl_hw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType=3;
                btn_wx.setChecked(false);
                btn_ali.setChecked(false);
                btn_hw.setChecked(true);
            }
        });

        confirmed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the current payType number, which is 0 if no row was tapped.
                ToastUtil.showSmallToast(payType+"");
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog=null;
            }
        });
        // Same shared-dialog rule as the notice: the view is attached only when no dialog is held.
        if (dialog == null) {
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialog = null;
                }
            });
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            dialog.setView(view, 0, 0, 0, 0);
        }
        dialog.show();
    }


    @OnClick({R.id.confirmed, R.id.text_right, R.id.img_back,R.id.pro_text})
    public void onViewClick(View view) {
        // confirmed opens the payment dialog, text_right opens CardrollActivity, img_back closes
        // the screen and pro_text shows the notice.
        switch (view.getId()) {
            case R.id.confirmed:
                showPayDialog();
                break;
            case R.id.text_right:
                CardrollActivity.start(this);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.pro_text:
                showProclamationDialog();
                break;
        }
    }


}
