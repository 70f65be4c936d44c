/*
 * Binds the rows of a personal-information list and sends taps on them to other screens. Each row
 * shows its title, scene and objective. For a logged-in user it also fills a content area, picking
 * what to show by matching the row title against fixed strings: a masked phone number, the account
 * id, active membership cards read from the local cache, device or app details, or a red clickable
 * "view" link. The link span and the whole content container both call dispatchItemClick, which
 * maps the same titles to destination screens. Logged-out users never see the content area.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.CardListBean;
import com.lanvezo.app.model.InformationContentBean;
import com.lanvezo.app.model.NewAdmCardListBean;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.ui.MyCollectionActivity;
import com.lanvezo.app.ui.PointsRecordsActivity;
import com.lanvezo.app.ui.RechargerecordActivity;
import com.lanvezo.app.ui.RecordActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import com.lanvezo.app.ui.newsactivity.NoticeCenterActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppConfig;
import app.util.StringUtils2;
import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.BuildInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationlistContentAdapter extends BaseQuickAdapter<InformationContentBean, BaseViewHolder> {

    /**
     * Points at the same list that is passed to the base adapter, both from the constructor and
     * from updateList.
     */
    public List<InformationContentBean> dataList = new ArrayList<>();

    public InformationlistContentAdapter(List<InformationContentBean> list) {
        super(R.layout.informationlistcontentitem, list);
        dataList = list;
    }

    @Override
    public void convert(BaseViewHolder helper, InformationContentBean item) {
        View vtop = helper.itemView.findViewById(R.id.v_top);
        final TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_scene = helper.itemView.findViewById(R.id.tv_scene);
        TextView tv_objective = helper.itemView.findViewById(R.id.tv_objective);
        TextView tv_content = helper.itemView.findViewById(R.id.tv_content);
        LinearLayout lin_content = helper.itemView.findViewById(R.id.lin_content);

        // Only the row at position 0 shows the top spacer. The explicit GONE branch matters
        // because recycled holders may still have it visible from an earlier bind.
        if (helper.getAdapterPosition() == 0) {
            vtop.setVisibility(View.VISIBLE);
        } else {
            vtop.setVisibility(View.GONE);
        }

        tv_title.setText(item.getTitle());
        tv_scene.setText(item.getScene());
        tv_objective.setText(item.getObjective());
        // When not logged in, the content area is hidden for every title, so none of the per-title
        // branches below run.
        if (BesApplication.getInstance().isUserLogin()) {
            if ("手机号".equals(item.getTitle())) {
                String phone = BesApplication.getInstance().getPhone();
                // A null or empty phone hides the whole content area rather than showing a partly
                // masked value.
                if (!TextUtils.isEmpty(phone)) {
                    lin_content.setVisibility(View.VISIBLE);
                    // Masked phone number: first 3 and last 4 characters shown
                    String reg = StringUtils2.left(phone, 3) + "****" + StringUtils2.right(phone, 4);
                    tv_content.setText(reg);
                } else {
                    lin_content.setVisibility(View.GONE);
                }
            } else if ("看东方账号ID".equals(item.getTitle())) {
                String id = BesApplication.getInstance().getUserEntity().dt.id;
                // Like the phone row, this row hides its content when the id is empty instead of
                // showing blank text.
                if (!TextUtils.isEmpty(id)) {
                    lin_content.setVisibility(View.VISIBLE);
                    tv_content.setText(id);
                } else {
                    lin_content.setVisibility(View.GONE);
                }
            } else {
                // All remaining titles make the content visible before choosing their text, so a
                // title must be listed below to get any content of its own.
                lin_content.setVisibility(View.VISIBLE);
                if ("会员状态".equals(item.getTitle())) {
                    showMembershipStatus(tv_content);
                } else if ("开通及续费记录".equals(item.getTitle())) {
                    // Each record-type title gets the same red link text. The title is passed
                    // along so a tap on the span reaches the matching branch of dispatchItemClick.
                    setClickableText(tv_content, "点击前往查看>>", "", item.getTitle());
                } else if ("会员开通记录".equals(item.getTitle())) {
                    setClickableText(tv_content, "点击前往查看>>", "", item.getTitle());
                } else if ("金豆充值及购买记录".equals(item.getTitle())) {
                    setClickableText(tv_content, "点击前往查看>>", "", item.getTitle());
                } else if ("商城订单信息".equals(item.getTitle())) {
                    setClickableText(tv_content, "点击前往查看>>", "", item.getTitle());
                } else if ("积分获取及消耗记录".equals(item.getTitle())) {
                    setClickableText(tv_content, "点击前往查看>>", "", item.getTitle());
                } else if ("点赞、评论、互动记录".equals(item.getTitle())) {
                    setClickableText(tv_content, "点击前往查看>>", "", item.getTitle());
                } else if ("观看历史".equals(item.getTitle())) {
                    setClickableText(tv_content, "点击前往查看>>", "", item.getTitle());
                } else if ("订阅记录".equals(item.getTitle())) {
                    setClickableText(tv_content, "点击前往查看>>", "", item.getTitle());
                } else if ("收藏记录".equals(item.getTitle())) {
                    setClickableText(tv_content, "点击前往查看>>", "", item.getTitle());
                } else if ("设备型号".equals(item.getTitle())) {
                    tv_content.setText(BuildInfoUtils.getModel());
                } else if ("系统版本".equals(item.getTitle())) {
                    tv_content.setText("android " + BuildInfoUtils.getOsVersion());
                } else if ("软件版本型号".equals(item.getTitle())) {
                    tv_content.setText(AppUtils.getVersionName());
                } else if ("网络类型".equals(item.getTitle())) {
                    // getNetworkType returns an enum value, and appending "" turns it into that
                    // constant's name for display.
                    tv_content.setText(NetworkUtils.getNetworkType() + "");
                }
            }
        } else {
            lin_content.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so a recycled holder dispatches for its current
        // item. Titles with no branch in dispatchItemClick do nothing when tapped.
        lin_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(item.getTitle());
            }
        });
    }

    /**
     * Reads the cached card JSON stored under "MineFragmentcard" and lists the titles of cards
     * whose status is "AVAILABLE". If there is no cached entry, or the card list is null or empty,
     * the text is left empty.
     */
    private void showMembershipStatus(TextView tv_content) {
        // Clearing first means a recycled view shows empty text, not another row's status, when
        // the cache entry is missing, the list is empty or parsing throws.
        tv_content.setText("");
        List<String> cardlists = new ArrayList<>();
        String content = "MineFragmentcard";
        DbBean moduleBean = DaoManager.select(content);
        if (moduleBean != null) {
            CardListBean mcards = CardListBean.parse(moduleBean.getJson()).dt;
            List<NewAdmCardListBean> cardlist = mcards.getCardVos();
            if (cardlist != null) {
                try {
                    if (!CollectionUtils.isEmpty(cardlist)) {
                        List<NewAdmCardListBean> m1 = new ArrayList<>();
                        m1.addAll(cardlist);
                        for (int i = 0; i < m1.size(); i++) {
                            // Cards with no user info or an empty status are skipped. Only the
                            // exact status "AVAILABLE" counts as active.
                            if (m1.get(i).getUserCardInfo() != null && !TextUtils.isEmpty(m1.get(i).getUserCardInfo().getStatus())) {
                                if ("AVAILABLE".equals(m1.get(i).getUserCardInfo().getStatus())) {
                                    cardlists.add(m1.get(i).getTitle());
                                }
                            }
                        }
                        String str = "";
                        if (!CollectionUtils.isEmpty(cardlists)) {
                            for (int i = 0; i < cardlists.size(); i++) {
                                // Titles are joined with "、" and no leading separator, so the
                                // titles A, B and C become "A、B、C".
                                str = i == 0 ? str + cardlists.get(i) : str + "、" + cardlists.get(i);
                            }
                        }

                        // A non-empty card list with no available card shows "未开通" instead of
                        // empty text.
                        if (!TextUtils.isEmpty(str)) {
                            tv_content.setText(str);
                        } else {
                            tv_content.setText("未开通");
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    // 设置可以点击的文本内容
    private void setClickableText(TextView textView, String clickableText, String normalText, final String title) {
        // 获取完整文本
        String fullText = clickableText + normalText;

        // 创建 SpannableStringBuilder 来处理文本
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);

        // 为可以点击的部分创建一个 ClickableSpan
        ClickableSpan clickableSpan = new ClickableSpan() {
            // Tapping the span leads to the same navigation as tapping the surrounding container.
            @Override
            public void onClick(View widget) {
                dispatchItemClick(title);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding updateDrawState replaces the default link styling, so the color set
                // here is used instead of the theme link color.
                ds.setColor(Color.parseColor("#ED0022"));
                ds.setUnderlineText(false); // 移除下划线
            }
        };

        // 将 ClickableSpan 设置为点击部分
        spannableStringBuilder.setSpan(
                clickableSpan,
                0,
                clickableText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 启用链接点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置文本
        textView.setText(spannableStringBuilder);

        // 设置高亮颜色为透明
        textView.setHighlightColor(Color.parseColor("#00000000"));
    }

    /**
     * Both dataList and the adapter data are replaced. setList also refreshes the shown rows.
     */
    public void updateList(List<InformationContentBean> list) {
        dataList = list;
        setList(list);
    }

    public InformationlistSelectListener onSelectListener;

    public void setOnSelectListener(InformationlistSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface InformationlistSelectListener {
        void onSelect(InformationContentBean channelBean, int position);
    }

    /**
     * Maps a row title to its destination screen. The two renewal-record titles open the same
     * RecordActivity. Unknown titles are ignored.
     */
    private void dispatchItemClick(String title) {
        if ("开通及续费记录".equals(title)) {
            ActivityStack.startActivity(RecordActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
        } else if ("会员开通记录".equals(title)) {
            ActivityStack.startActivity(RecordActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
        } else if ("金豆充值及购买记录".equals(title)) {
            RechargerecordActivity.start(getContext());
        } else if ("商城订单信息".equals(title)) {
            // The mall order page opens only when AppConfig.cachedValue holds a non-empty value.
            // Otherwise the tap has no effect.
            if (!TextUtils.isEmpty(AppConfig.cachedValue)) {
                WebWActivity.startWithChild(getContext(), AppConfig.cachedValue, "", 1, false, false, true);
            }
        } else if ("积分获取及消耗记录".equals(title)) {
            PointsRecordsActivity.start(getContext());
        } else if ("点赞、评论、互动记录".equals(title)) {
            NoticeCenterActivity.launch(getContext(), 0, 0, 0);
        } else if ("观看历史".equals(title)) {
            // Watch history first finishes the activities tracked by ActivityStack and sets exit
            // mode 1, then opens AdultActivity with the "我的" text.
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.startWithText(getContext(), "我的");
        } else if ("订阅记录".equals(title)) {
            MyFollowActivity.start(getContext(), "0", 3);
        } else if ("收藏记录".equals(title)) {
            ActivityStack.startActivity(MyCollectionActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }
}
