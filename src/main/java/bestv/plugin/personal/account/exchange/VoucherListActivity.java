/*
 * Lists the signed-in user's vouchers and lets them add one by code. Each onResume hides the three
 * content panels and then either shows a login hint, when there is no user id, or fetches the
 * list; the result picks between the list and an empty view. Adding goes through a code-entry
 * dialog. Both the add and list requests go through ApiVoucher on the io scheduler and deliver
 * results on the main thread, with a loading dialog around each, and a successful add fetches the
 * list again. Each row's look comes from the voucher's pay_status and expire_date.
 */
package bestv.plugin.personal.account.exchange;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.ListUtil;
import bestv.commonlibs.util.PageUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import bestv.commonlibs.util.timeutil.DateUtil;
import bestv.commonlibs.view.CustomTitleView;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import bestv.commonlibs.view.dialog.VoucherDialog;
import bestv.commonlibs.BaseActivity;
import bestv.plugin.personal.login.LoginActivity;
import bestv.plugin.personal.model.voucher.VoucherListModel;
import bestv.plugin.personal.net.api.ApiVoucher;
import skin.support.content.res.SkinCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoucherListActivity extends BaseActivity {
    /**
     * Created once in initView and reused for every reload.
     */
    private VoucherAdapter mAdapter;
    /**
     * ButterKnife.bind in onCreate fills these fields, so it must run after setContentView and
     * before initView uses them.
     */
    @BindView(R.id.top_bar)
    CustomTitleView mTopBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.prize_no_content)
    LinearLayout prizeNoContent;
    @BindView(R.id.btn_vip)
    ImageView btnVip;
    @BindView(R.id.vip_hint_layout)
    LinearLayout vipHintLayout;
    @BindView(R.id.tv_vip_tip)
    TextView tvVipTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucherlist);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list on every return to this screen,
        // including coming back from the login screen.
        initData();
    }

    public class VoucherAdapter extends RecyclerView.Adapter<VoucherViewHolder> {
        public List<VoucherListModel.VoucherItem> mData = new ArrayList<>();

        /**
         * Clears the current rows, then points mData at the given list when it has items. A null
         * or empty list leaves mData as the cleared list, so no rows show.
         */
        public void setData(List<VoucherListModel.VoucherItem> data) {
            mData.clear();
            if (!ListUtil.isEmpty(data)) {
                mData = data;
            }

            notifyDataSetChanged();
        }

        @Override
        public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching gives the row layout params from the
            // parent, which the next lines resize.
            FrameLayout itemView = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_voucheritem, parent, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = DensityUtil.getScreenWith();
            // Each row spans the screen width, and its height keeps a 234:1044 ratio to the width
            // minus 30dp, plus 15dp. For example, width 1080 with dp2px(30)=90 and dp2px(15)=45
            // gives 990*234/1044 = 221.9, truncated to 221, plus 45 = 266.
            layoutParams.height = (int) (((layoutParams.width - UiUtil.dp2px(30)) * 234.0d) / 1044.0d) + UiUtil.dp2px(15);

            return new VoucherViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(VoucherViewHolder holder, int position) {
            holder.setData(mData.get(position));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    public class VoucherViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView textType;
        private final TextView textDate;

        public VoucherViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            textType = (TextView) itemView.findViewById(R.id.text_type);
            textDate = (TextView) itemView.findViewById(R.id.text_date);
        }

        /**
         * Maps pay_status to colors and icon. Empty, -1 and any unlisted value get the wuxiao
         * colors and voucher_guoqi. 1 gets the youxiao colors and voucher_yishiyong. 0 gets the
         * youxiao colors and voucher_weishiyong unless the expiry has passed.
         */
        public void setData(VoucherListModel.VoucherItem voucherItem) {
            /**
             * 卡券状态
             * 0  - 未使用
             * 1  - 使用完毕
             */
            String pay_status = voucherItem.pay_status;
            textDate.setText(voucherItem.expire_date_desc + "");
            if (TextUtils.isEmpty(pay_status) || "-1".equals(pay_status)) {
                textType.setTextColor(UiUtil.getColor(R.color.pluginperson_voucher_item1_wuxiao));
                textDate.setTextColor(UiUtil.getColor(R.color.pluginperson_voucher_item2_wuxiao));

                imageView.setImageResource(R.drawable.voucher_guoqi);
            } else if ("1".equals(pay_status)) {
                textType.setTextColor(UiUtil.getColor(R.color.pluginperson_voucher_item1_youxiao));
                textDate.setTextColor(UiUtil.getColor(R.color.pluginperson_voucher_item2_youxiao));

                imageView.setImageResource(R.drawable.voucher_yishiyong);
            } else if ("0".equals(pay_status)) {
                textType.setTextColor(UiUtil.getColor(R.color.pluginperson_voucher_item1_youxiao));
                textDate.setTextColor(UiUtil.getColor(R.color.pluginperson_voucher_item2_youxiao));

                imageView.setImageResource(R.drawable.voucher_weishiyong);

                try {
                    // expire_date is read as seconds and compared with the current time in
                    // seconds. With expire_date 100 and a current time of 250000 ms (250 s), 250 >
                    // 100 switches the icon to voucher_guoqi while the colors stay youxiao. A
                    // missing or unparseable date leaves the voucher_weishiyong icon.
                    long time = Long.parseLong(voucherItem.expire_date);
                    long currentTime = DateUtil.getCurrentTimeMs() / 1000;

                    if (currentTime > time) {
                        imageView.setImageResource(R.drawable.voucher_guoqi);
                    }
                } catch (Exception e) {
                }
            } else {
                textType.setTextColor(UiUtil.getColor(R.color.pluginperson_voucher_item1_wuxiao));
                textDate.setTextColor(UiUtil.getColor(R.color.pluginperson_voucher_item2_wuxiao));

                imageView.setImageResource(R.drawable.voucher_guoqi);
            }
        }

    }

    private void initView() {
        mTopBar.setActivity(this);
        mTopBar.setTitle("我的卡券");
        mTopBar.setTopBarMar();

        // 头部右边图标添加卡券
        ImageView ivRightImageView = mTopBar.getIvRightImageView();
        ivRightImageView.setVisibility(View.VISIBLE);
        ivRightImageView.setImageDrawable(
                SkinCompatResources.getInstance().getDrawable(R.drawable.add));
        ivRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVoucher();
            }
        });

        // This button belongs to the hint shown to signed-out users; after login, onResume reloads
        // the list.
        btnVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentLogin = new Intent(VoucherListActivity.this, LoginActivity.class);
                startActivity(intentLogin);
                PageUtil.doPageAnimStartActivity(VoucherListActivity.this);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        mAdapter = new VoucherAdapter();
        recyclerview.setAdapter(mAdapter);
    }

    private void initData() {
        // All three panels are hidden first, so exactly one ends up visible: the login hint right
        // away, or the list or empty view once the request answers.
        prizeNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        vipHintLayout.setVisibility(View.GONE);

        // An empty user id counts as signed out, and no request is sent.
        if (TextUtils.isEmpty(UserInfo.getUserId())) {
            vipHintLayout.setVisibility(View.VISIBLE);
        } else {
            getVoucherList();
        }
    }

    private void addVoucher() {
        // The dialog stays open until a request answers or cancel is pressed.
        final VoucherDialog alertDialog = new VoucherDialog(this);
        alertDialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 此处做确认事件

                String codeNum = "" + alertDialog.getContent().trim();
                // An empty code after trimming does nothing, and the dialog stays open for another
                // try.
                if (TextUtils.isEmpty(codeNum)) {
                } else {
                    // The loading dialog is dismissed in both callbacks below.
                    LoadingDialog.show(VoucherListActivity.this, true);
                    TreeMap<String, String> hashMap = new TreeMap<>();
                    hashMap.put("card_no", codeNum);
                    hashMap.put("token", TokenInfo.getToken());
                    ApiManager.retrofit.create(ApiVoucher.class)
                            .addVoucher(ApiManager.getFromRequesrBody(hashMap))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CommonSubsciber<CommonModel>() {
                                @Override
                                public void onResponse(CommonModel s) {
                                    LoadingDialog.dismiss();

                                    // On success the list is fetched again, which shows its own
                                    // loading dialog, and then the entry dialog closes.
                                    ToastUtil.showToast("兑换成功");
                                    getVoucherList();
                                    alertDialog.dismiss();
                                }

                                @Override
                                public void onErrorResponse(Throwable e, CommonModel errorData) {
                                    LoadingDialog.dismiss();

                                    // The server's error text is shown and the dialog closes, so
                                    // the user must reopen it to retry.
                                    ToastUtil.showToast(errorData.error);
                                    alertDialog.dismiss();
                                }
                            });
                }
            }
        });

        alertDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    public String getPageName() {
        // Gives the base class an empty page name.
        return "";
    }

    /**
     * Requests vouchers with pay_status 2 and the current token. It shows the list when data has
     * items and the empty view otherwise. It also runs after a successful add.
     */
    public void getVoucherList() {
        LoadingDialog.show(this, true);
        TreeMap<String, String> hashMap = new TreeMap<>();
        hashMap.put("token", TokenInfo.getToken());
        hashMap.put("pay_status", "2");
        ApiManager.retrofit.create(ApiVoucher.class)
                .getVoucherList(ApiManager.getFromRequesrBody(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<VoucherListModel>() {
                    @Override
                    public void onResponse(final VoucherListModel mVoucherListModel) {
                        LoadingDialog.dismiss();

                        List<VoucherListModel.VoucherItem> data = mVoucherListModel.data;
                        if (!ListUtil.isEmpty(data)) {
                            prizeNoContent.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                            vipHintLayout.setVisibility(View.GONE);
                            mAdapter.setData(data);
                        } else {
                            prizeNoContent.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.GONE);
                            vipHintLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel errorData) {
                        LoadingDialog.dismiss();
                        // A failed request shows the same empty view as an empty list, so an error
                        // and having no vouchers look the same.
                        prizeNoContent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                        vipHintLayout.setVisibility(View.GONE);
                    }
                });
    }
}
