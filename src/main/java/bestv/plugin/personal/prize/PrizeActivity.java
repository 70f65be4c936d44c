/*
 * Lists the user's prizes and shows one of three panels: a sign-in hint, the prize list or an
 * empty panel. refresh decides from the stored user id, and for a signed-in user it fetches the
 * list with the token. showPrizes then toggles the list and empty panels and feeds the adapter.
 * The hint's button starts login for a result, and any return from it runs refresh again.
 */
package bestv.plugin.personal.prize;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bestv.commonlibs.BaseActivity;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.util.PageUtil;
import bestv.commonlibs.view.CustomTitleView;
import bestv.plugin.personal.login.LoginActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.user.PrizeModel;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.net.url.UrlUser;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The prizes the user has won in the app's activities. A signed-out user sees the sign-in hint
 * instead; an empty list shows the no-content panel.
 */
public class PrizeActivity extends BaseActivity {
    /**
     * Marks the login launch so onActivityResult refreshes only for that return.
     */
    private static final int REQUEST_CODE_LOGIN = 1;

    @BindView(R.id.top_bar)
    CustomTitleView mTopBar;
    @BindView(R.id.activity_prize_rl)
    RecyclerView mActivityPrizeRl;
    @BindView(R.id.tv_vip_tip)
    TextView mTvVipTip;
    @BindView(R.id.btn_vip)
    ImageView mBtnVip;
    @BindView(R.id.vip_hint_layout)
    LinearLayout mVipHintLayout;
    @BindView(R.id.prize_no_content)
    LinearLayout mPrizeNoContent;

    private Unbinder unbinder;
    /**
     * One adapter for the screen's lifetime; each refresh only swaps its data.
     */
    private final PrizeAdapter adapter = new PrizeAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize);
        // The @BindView fields are null until this runs, so every view call below depends on it.
        unbinder = ButterKnife.bind(this);
        mTopBar.setActivity(this);
        mTopBar.setTitle("中奖记录");
        mActivityPrizeRl.setLayoutManager(new LinearLayoutManager(this));
        mActivityPrizeRl.setAdapter(adapter);
        mBtnVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PrizeActivity.this, LoginActivity.class), REQUEST_CODE_LOGIN);
                PageUtil.doPageAnimStartActivity(PrizeActivity.this);
            }
        });
        // The first load happens here; later loads come only after returning from login.
        refresh();
    }

    private void refresh() {
        // A null or empty user id counts as signed out. The hint shows, both the list and the
        // empty panel hide, and no request is made.
        if (TextUtils.isEmpty(UserInfo.getUserId())) {
            mTvVipTip.setText("登录后查看中奖记录");
            mVipHintLayout.setVisibility(View.VISIBLE);
            mActivityPrizeRl.setVisibility(View.GONE);
            mPrizeNoContent.setVisibility(View.GONE);
            return;
        }
        // Until the reply arrives, the list and empty panels keep their previous visibility.
        mVipHintLayout.setVisibility(View.GONE);
        // The token is put into the URL, not a request body.
        ApiManager.retrofit.create(ApiUser.class).getPrizesList(UrlUser.getPrizesUrl(TokenInfo.getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PrizeModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the empty panel, the same as having no prizes.
                        showPrizes(null);
                    }

                    @Override
                    public void onNext(PrizeModel prizeModel) {
                        // A null model or any non-zero code is treated as no prizes; e.g. code 1
                        // shows the empty panel.
                        showPrizes(prizeModel == null || prizeModel.code != 0 ? null : prizeModel.data);
                    }
                });
    }

    private void showPrizes(List<PrizeModel.PrizeBean> prizes) {
        // Null and an empty list both count as empty.
        boolean empty = prizes == null || prizes.isEmpty();
        mPrizeNoContent.setVisibility(empty ? View.VISIBLE : View.GONE);
        mActivityPrizeRl.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The adapter gets null in the failure case too, which it shows as zero rows.
        adapter.setData(prizes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            // Refreshes whatever the result code, so backing out of login still rechecks the user
            // id.
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bound view fields before the base class tears down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "prize_page";
    }

    /**
     * Static, so it holds no reference to the activity; its rows come only from the list passed to
     * setData.
     */
    private static class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.Holder> {
        private List<PrizeModel.PrizeBean> data;

        void setData(List<PrizeModel.PrizeBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_prize, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            PrizeModel.PrizeBean bean = data.get(position);
            // prize_item_name is used when present, otherwise prize_name.
            holder.name.setText(TextUtils.isEmpty(bean.prize_item_name) ? bean.prize_name : bean.prize_item_name);
            holder.activity.setText(bean.activity_name);
            holder.time.setText(bean.create_time);
            // The image is loaded with the row's own context.
            ImageUtils.loadImage(holder.itemView.getContext(), bean.img_url, holder.image);
        }

        @Override
        public int getItemCount() {
            // Null data means no rows, so onBindViewHolder never reads a null list.
            return data == null ? 0 : data.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;
            final TextView activity;
            final TextView time;

            Holder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.iv_prize_image);
                name = (TextView) itemView.findViewById(R.id.tv_prize_name);
                activity = (TextView) itemView.findViewById(R.id.tv_prize_activity);
                time = (TextView) itemView.findViewById(R.id.tv_prize_time);
            }
        }
    }
}
