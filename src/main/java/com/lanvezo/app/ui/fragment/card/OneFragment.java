/*
 * Shows a paged list of coupons fetched with status 0, where each row's button activates that
 * coupon by its redeem code. initView builds the adapter, loads page 0, and then lets the more
 * button fetch later pages. loadCoupons is the single fetch path and shares pageNo and cards with
 * every caller. A successful activation and a network-available event both reset to page 0 and
 * reload, which replaces the rows. The total count from each reply is passed to the hosting
 * CardrollActivity.
 */
package com.lanvezo.app.ui.fragment.card;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.BaseBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.CardrollVO;
import com.lanvezo.app.ui.CardrollActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneFragment extends LazyFragment {

    /**
     * Page last requested, starting at 0. The more button raises it before loading and onFail
     * lowers it again, but never below 0.
     */
    public int pageNo = 0;

    @BindView(R.id.more)
    public TextView more;

    @BindView(R.id.re)
    public RecyclerView re;

    /**
     * Backing list for the adapter across pages: a page-0 reply replaces its contents and later
     * pages append.
     */
    public List<CardrollVO> cards = new ArrayList<>();
    /**
     * Set in initView and used only as the layout manager's context.
     */
    public CardrollActivity cardrollActivity;

    public BaseQuickAdapter<CardrollVO, BaseViewHolder> adapter;
    public interface CountCallback{
        void onCount(int count);
    }
    /**
     * Activates one coupon by redeem code. On success the list is requested again from page 0,
     * which replaces the rows. On failure the raw result is toasted.
     */
    private void postRedeemCode(final String redeemCode) {
        Map<String, Object> ext_page = new HashMap<>();
        ext_page.put("redeemCode", redeemCode);
        ApiRequest.postJsonFiltered(true, "https://service.example/cms/api/u/vip/coupon/activate", ext_page,
                new ApiCallback() {
                    @Override
                    public void onFail(String result) {
                        ToastUtil.showSmallToast(result);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // ss decides the outcome; on failure the message in em is toasted and
                        // nothing reloads.
                        Entity entity = BaseBean.parse(result);
                        if (entity.ss) {
                            pageNo = 0;
                            loadCoupons();
                        } else {
                            ToastUtil.showSmallToast(entity.em);
                        }
                    }
                });
    }

    private void loadCoupons() {
        // prepareRequests is paired with releaseRequests at the top of both callbacks, so each
        // started request is released whether it succeeds or fails.
        prepareRequests();
        Map<String, Object> ext_page = new HashMap<>();
        // The page is captured when the request is sent, because more taps can change pageNo
        // before the reply arrives. Example: page 0 is sent, the user taps more and pageNo becomes
        // 1, yet the page-0 reply still clears cards.
        final int requestedPage = pageNo;
        ext_page.put("pageNo", pageNo);
        ext_page.put("limit", 20);
        // Status 0 selects this list; TwoFragment and ThreeFragment send 1 and 2 to the same
        // endpoint with the same limit of 20.
        ext_page.put("status", 0);
        ApiRequest.postJsonFiltered(true, "https://service.example/cms/api/u/vip/coupon", ext_page,
                new ApiCallback() {
                    @Override
                    public void onFail(String result) {
                        releaseRequests();
                        // Undoes the more button's increment so the next tap asks for the same
                        // page again; at 0 it stays at 0.
                        if (pageNo > 0) {
                            pageNo--;
                        }
                        ToastUtil.showSmallToast(result);
                    }

                    @Override
                    public void onSuccess(String result) {
                        releaseRequests();
                        Entity baseEntity = CardrollVO.parse(result);
                        List<CardrollVO> cardrollVOList = new ArrayList<>();
                        // If the activity cast or the dt cast fails, the exception is printed and
                        // skipped, and the adapter below still gets cards as it stands.
                        try {
                            ((CardrollActivity) getActivity()).onCount(baseEntity.count);
                            // dt is copied into a fresh list first, so a failed cast happens
                            // before cards is cleared and leaves the old rows in place.
                            cardrollVOList.addAll((Collection<? extends CardrollVO>) baseEntity.dt);
                            if (requestedPage == 0) {
                                cards.clear();
                            }
                            cards.addAll(cardrollVOList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even after a caught exception, so the list is always redrawn from
                        // the current cards.
                        adapter.setList(cards);
                    }
                });
    }

    private void setupList() {
        re.setLayoutManager(new LinearLayoutManager(cardrollActivity));
        adapter = new BaseQuickAdapter<CardrollVO, BaseViewHolder>
                (R.layout.onefragmentitem) {

            @Override
            public void convert(BaseViewHolder helper, final CardrollVO item) {
                // The row layout is shared with TwoFragment and ThreeFragment; this list sets the
                // button's label and colour and makes it activate the coupon.
                TextView immediately = helper.itemView.findViewById(R.id.immediately);
                helper.setText(R.id.title, item.name);
                helper.setText(R.id.description, item.description);
                helper.setText(R.id.day, item.vipDays + "");
                immediately.setText("立即使用");
                immediately.setTextColor(ContextCompat.getColor(getContext(), R.color.immediately));
                immediately.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every bind sets a new listener, so a recycled row activates the coupon
                        // it currently shows.
                        postRedeemCode(item.redeemCode);
                    }
                });
            }
        };
        re.setAdapter(adapter);
    }


    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // Resets to the first page so the reload replaces the rows instead of appending to them.
        pageNo = 0;
        loadCoupons();
    }

    private void loadInitial() {
        loadCoupons();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_one;
    }

    @Override
    public void initView() {
        // Must come before setupList, which uses this activity as the layout manager's context.
        cardrollActivity = (CardrollActivity) getActivity();
        setupList();
        // Loads page 0. The adapter must already exist because the reply calls adapter.setList.
        loadInitial();
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageNo advances before the request is sent and steps back if the load fails.
                pageNo++;
                loadCoupons();
            }
        });
    }
}
