/*
 * Shows a paged list of coupons fetched with status 2, where each row hides its action button and
 * shows a different background image. Paging and loading follow the same path as OneFragment:
 * initView builds the adapter, loads the first page, and lets the more button fetch later pages,
 * while pageNo and cards are shared by every load. Rows here have no click action. The total count
 * from each reply goes to the hosting CardrollActivity.
 */
package com.lanvezo.app.ui.fragment.card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ThreeFragment extends LazyFragment {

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
     * Page 0 replaces this list's contents and later pages append to it; the adapter always shows
     * the whole list.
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
        // Captured at send time so a later tap on more cannot change how this reply is merged. A
        // reply for page 0 clears cards first, and a reply for page 2 appends.
        final int requestedPage = pageNo;
        ext_page.put("pageNo", pageNo);
        ext_page.put("limit", 20);
        ext_page.put("status", 2);
        ApiRequest.postJsonFiltered(true, "https://service.example/cms/api/u/vip/coupon", ext_page,
                new ApiCallback() {
                    @Override
                    public void onFail(String result) {
                        releaseRequests();
                        // Steps back after a failed load so the next tap retries the same page.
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
                        // A failed cast of the activity or of dt is printed and skipped; the
                        // adapter is still refreshed from the existing cards below.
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
                TextView immediately = helper.itemView.findViewById(R.id.immediately);
                // The explicit cast throws if lin in the shared row layout stops being a
                // LinearLayout.
                LinearLayout lin = (LinearLayout) helper.itemView.findViewById(R.id.lin);
                helper.setText(R.id.title, item.name);
                helper.setText(R.id.description, item.description);
                helper.setText(R.id.day, item.vipDays + "");
                // GONE also removes the button's space, and the row gets a background image in its
                // place.
                immediately.setVisibility(View.GONE);
                lin.setBackgroundResource(R.mipmap.guoqi);
            }
        };
        re.setAdapter(adapter);
    }

    private void reload() {
        loadCoupons();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_three;
    }

    @Override
    public void initView() {
        cardrollActivity = (CardrollActivity) getActivity();
        setupList();
        // Loads whatever pageNo holds, which is 0 on a new fragment, so the first reply replaces
        // the list.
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
        // Resetting to page 0 makes the reload replace the rows rather than append to them.
        pageNo = 0;
        loadCoupons();
    }
}
