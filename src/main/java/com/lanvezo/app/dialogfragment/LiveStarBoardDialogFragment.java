/*
 * Shows a full-screen board of a group's stars, lets the user pick one, and reports the pick or a
 * cancel to a StarSelectListener. After the activity is created, initViews binds views, sets the
 * root view as the dialog content and calls loadStars. loadStars requests the stars, marks a
 * preset star by id, splits the list into pages of twelve for a ViewPager2 adapter, builds a page
 * indicator and resizes the pager and its containers after a delay. Selection is held both as
 * flags on the shared bean objects and in selectedStar, which the give button reads. Every
 * dismissal also reports a cancel.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.StarViewPagerAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.StarGroupBean;
import com.lanvezo.app.util.CustomIndicator;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述 投票打赏页面
 */
public class LiveStarBoardDialogFragment extends DialogFragment implements View.OnClickListener {
    private Context context;
    private LinearLayout topLayout;
    private View rootView;


    private ViewPager2 viewPager;
    private LinearLayout indicatorContainer;
    private CustomIndicator indicator;
    /**
     * Flat list from the last response, cleared at the start of each loadStars.
     */
    private ArrayList<StarGroupBean> starList = new ArrayList<>();
    /**
     * Pages are subList views over starList, so they hold the same bean objects and a flag set on
     * either is seen by both.
     */
    private List<List<StarGroupBean>> pagedStars = new ArrayList<>();
    private LinearLayout starListLayout;
    private StarViewPagerAdapter starAdapter;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Set only by a tap in the adapter. A star preset by id is flagged as selected but leaves this
     * null.
     */
    private StarGroupBean selectedStar;

    private String groupId;
    /**
     * Preset from the constructor. The give button overwrites it with the tapped star's id before
     * reporting.
     */
    private String selectedStarId;
    private String selectedStarName;
    private TextView giveButton;
    private StarSelectListener selectListener;
    private RelativeLayout bigStarLayout;

    public LiveStarBoardDialogFragment() {
    }

    public LiveStarBoardDialogFragment(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Used to open the board with one star already marked, matched by id in loadStars.
     */
    public LiveStarBoardDialogFragment(String groupId, String starId, String starName) {
        this.groupId = groupId;
        this.selectedStarId = starId;
        this.selectedStarName = starName;
    }

    private void initViews() {
        starListLayout = rootView.findViewById(R.id.lin_star);

        viewPager = rootView.findViewById(R.id.viewPager_star);
        indicatorContainer = rootView.findViewById(R.id.indicatorContainer_star);
        bigStarLayout = rootView.findViewById(R.id.fl_big_star);
        bigStarLayout.setOnClickListener(this);

        topLayout = rootView.findViewById(R.id.lin_top);
        topLayout.setOnClickListener(this);

        giveButton = rootView.findViewById(R.id.tv_give);
        giveButton.setOnClickListener(this);
        getDialog().setContentView(rootView);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadStars();
        // The button is dimmed until a star is preset or tapped. A tap raises it to full opacity.
        giveButton.setAlpha(TextUtils.isEmpty(selectedStarId) ? 0.3f : 1.0f);
    }

    /**
     * 分页
     */
    private List<List<StarGroupBean>> splitIntoPages(List<StarGroupBean> starList, int pageSize) {
        try {
            List<List<StarGroupBean>> pages = new ArrayList<>();
            int totalPages = (int) Math.ceil((double) starList.size() / pageSize);
            for (int i = 0; i < totalPages; i++) {
                int startIndex = i * pageSize;
                int endIndex = Math.min(startIndex + pageSize, starList.size());
                List<StarGroupBean> page = starList.subList(startIndex, endIndex);
                pages.add(page);
            }
            return pages;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resets the list, indicator views and selection before the request, so a refresh starts from
     * an empty board.
     */
    public void loadStars() {
        starList.clear();
        indicatorContainer.removeAllViews();
        selectedStar = null;
        pagedStars.clear();
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        ApiRequest.postJsonFiltered(false, "https://bp-api.bestv.cn/cms/star/getAllStarListByGroupId", param, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Entity<List<StarGroupBean>> entity = StarGroupBean.parse(data);
                    // A null or empty response returns here, leaving the indicator container empty
                    // and the previous adapter in the pager.
                    if (entity == null || CollectionUtils.isEmpty(entity.dt)) {
                        return;
                    }
                    starList.addAll(entity.dt);
                    // Only the first star whose id matches, ignoring case, is flagged. The others
                    // keep whatever flag the parsed beans carry.
                    if (!TextUtils.isEmpty(selectedStarId)) {
                        for (StarGroupBean star : starList) {
                            if (star.getId().equalsIgnoreCase(selectedStarId)) {
                                star.setSelect(true);
                                break;
                            }
                        }
                    }
                    pagedStars = splitIntoPages(starList, 12);
                    starAdapter = new StarViewPagerAdapter(getContext(), pagedStars);
                    starAdapter.setOnSelectListener(new StarViewPagerAdapter.OnStarSelectListener() {
                        @Override
                        public void onStarClick(StarGroupBean star, int viewPagePosition, int position) {
                            try {
                                selectedStar = star;
                                giveButton.setAlpha(1.0f);
                                for (int i = 0; i < pagedStars.size(); i++) {
                                    List<StarGroupBean> adapter = pagedStars.get(i);
                                    for (int j = 0; j < adapter.size(); j++) {
                                        StarGroupBean adableBean = adapter.get(j);
                                        adableBean.setSelect(false);
                                    }
                                }
                                // Guards both indexes, so a position outside the current pages
                                // only clears the flags.
                                if (viewPagePosition < pagedStars.size()) {
                                    List<StarGroupBean> ggAdapterTagables = pagedStars.get(viewPagePosition);
                                    if (!CollectionUtils.isEmpty(ggAdapterTagables))
                                        if (position < ggAdapterTagables.size()) {
                                            StarGroupBean adableBean = ggAdapterTagables.get(position);
                                            adableBean.setSelect(true);
                                        }
                                }
                                starAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    viewPager.setAdapter(starAdapter);
                    // Removes the callback from an earlier load so reloads do not stack page
                    // listeners.
                    if (pageChangeCallback != null) {
                        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                    }
                    pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            // Reads the indicator field assigned further down in this callback,
                            // after the adapter is set.
                            indicator.setIndicatorImage(position);
                            starAdapter.notifyDataSetChanged();
                        }
                    };
                    viewPager.registerOnPageChangeCallback(pageChangeCallback);
                    // Twelve or fewer stars give 0, which hides the indicator. 20 stars give
                    // ceil(20 / 12f) = 2, so the indicator shows.
                    int pageCount = 0;
                    if (CollectionUtils.isEmpty(starList)) {
                        pageCount = 0;
                    } else if (starList.size() <= 12) {
                        pageCount = 0;
                    } else {
                        pageCount = (int) Math.ceil(starList.size() / 12f);
                    }
                    if (pageCount > 1) {
                        indicatorContainer.setVisibility(View.VISIBLE);
                    } else {
                        indicatorContainer.setVisibility(View.INVISIBLE);
                    }
                    indicator = new CustomIndicator(getContext(), pageCount);
                    indicatorContainer.addView(indicator);

                    bigStarLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams bigStarParams = (RelativeLayout.LayoutParams) bigStarLayout.getLayoutParams();
                    LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    RelativeLayout.LayoutParams linParams = (RelativeLayout.LayoutParams) starListLayout.getLayoutParams();

                    // The resize runs 200 ms later on the UI thread and reuses the layout param
                    // objects read just above.
                    starListLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Rows of three, rounded up: 7 stars give 3 rows, so the pager is
                                // three dp_40 rows tall. More than 12 stars cap it at 4 rows. The
                                // two containers are that height plus dp_230 and dp_200.
                                int line = starList.size() % 3 > 0 ? starList.size() / 3 + 1 : starList.size() / 3;
                                int maxLine = starList.size() > 12 ? 4 : line;
                                vParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_40) * maxLine;

                                viewPager.setLayoutParams(vParams);
                                bigStarParams.height = vParams.height + getContext().getResources().getDimensionPixelOffset(R.dimen.dp_230);

                                bigStarLayout.setLayoutParams(bigStarParams);
                                linParams.height = vParams.height + getContext().getResources().getDimensionPixelOffset(R.dimen.dp_200);
                                starListLayout.setLayoutParams(linParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String code) {

            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_top:
                if (selectListener != null) {
                    selectListener.onCancel();
                }
                break;
            case R.id.tv_give:
                // A tapped star reports onGive with its id and name. A star preset only by id with
                // no tap reports onCancel. With neither, the tap does nothing.
                if (selectedStar != null || !TextUtils.isEmpty(selectedStarId)) {
                    if (selectedStar != null) {
                        selectedStarId = selectedStar.getId();
                        selectedStarName = selectedStar.getName();
                        if (selectListener != null) {
                            selectListener.onGive(selectedStarId, selectedStarName);
                        }
                    } else {
                        if (selectListener != null) {
                            selectListener.onCancel();
                        }
                    }

                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused if the fragment view is recreated; a reused view is
        // first taken out of the dialog it was in, as the new dialog must be its parent.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_star_list_fragment, null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (selectListener != null) {
            selectListener.onCancel();
        }
    }

    public interface StarSelectListener {
        void onGive(String starId, String starName);

        void onCancel();
    }

    public void setOnSelectListener(StarSelectListener listener) {
        this.selectListener = listener;
    }

    /** Whether the board is on screen. */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /** Reloads the stars of the board. */
    public void refresh() {
        loadStars();
    }
}
