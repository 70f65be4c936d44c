/*
 * Shows a paged list of coupons fetched with status 1, where each row's button carries a fixed
 * label and colour and has no click action. Paging and loading follow OneFragment's path: initView
 * builds the adapter, loads the first page, and lets the more button fetch later pages. pageNo and
 * cards are shared by every load. The total count from each reply is passed to the hosting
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

public class TwoFragment extends LazyFragment {
    /**
     * Page last requested, starting at 0. The more button raises it and a failed load lowers it,
     * but never below 0.
     */
    public int pageNo = 0;

    @BindView(R.id.more)
    public TextView more;

    @BindView(R.id.re)
    public RecyclerView re;

    /**
     * Page 0 replaces this list's contents and later pages append; it is what the adapter
     * displays.
     */
    public List<CardrollVO> cards = new ArrayList<>();
    public CardrollActivity cardrollActivity;
    public BaseQuickAdapter<CardrollVO, BaseViewHolder> adapter;
    public interface CountCallback{
        void onCount(int count);
    }
    private void loadCoupons() {
        prepareRequests();
        Map<String, Object> ext_page = new HashMap<>();
        // Captured when the request is sent, so a page-0 reply still clears cards even if a tap on
        // more has since raised pageNo to 1.
        final int requestedPage = pageNo;
        ext_page.put("pageNo", pageNo);
        ext_page.put("limit", 20);
        ext_page.put("status", 1);
        ApiRequest.postJsonFiltered(true, "https://service.example/cms/api/u/vip/coupon", ext_page,
                new ApiCallback() {
                    @Override
                    public void onFail(String result) {
                        releaseRequests();
                        // Undoes the more button's increment so the next tap requests the same
                        // page again.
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
                        // A failed cast of the activity or of dt is printed and skipped, leaving
                        // cards unchanged; setList below still runs.
                        try {
                            ((CardrollActivity) getActivity()).onCount(baseEntity.count);
                            cardrollVOList.addAll((Collection<? extends CardrollVO>) baseEntity.dt);
                            if (requestedPage == 0) {
                                cards.clear();
                            }
                            cards.addAll(cardrollVOList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
                // Unlike OneFragment, no click listener is set, so the button only shows a status
                // label.
                TextView immediately = helper.itemView.findViewById(R.id.immediately);
                helper.setText(R.id.title, item.name);
                helper.setText(R.id.description, item.description);
                helper.setText(R.id.day, item.vipDays + "");
                immediately.setText("已使用");
                // The colour comes from the context's resources; getContext must be non-null while
                // rows are bound.
                immediately.setTextColor(ContextCompat.getColor(getContext(), R.color.use));
            }
        };
        re.setAdapter(adapter);
    }

    private void reload() {
        loadCoupons();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_two;
    }

    @Override
    public void initView() {
        cardrollActivity = (CardrollActivity) getActivity();
        setupList();
        // Loads the page pageNo holds, which is 0 on a new fragment.
        reload();
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageNo advances before the request is sent and steps back if the load fails.
                pageNo++;
                loadCoupons();
            }
        });
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // Back to page 0 so the reload replaces the rows instead of appending.
        pageNo = 0;
        loadCoupons();
    }
}
