/*
 * Shows a full-screen overlay where the user picks one star from a group and chooses either a
 * change action or a delete action. The caller first calls setupStarId to store the group id, the
 * current selection, the mode and the listener. Then loadStars resets the checks, posts the group
 * id, and pages the returned stars twelve to a page in a ViewPager2, with a page indicator. Every
 * click goes to onClick, which keeps the change and delete checks exclusive and reports the
 * outcome through OnBoardActionListener. selectedStar, selectedId and starPages are shared between
 * the click handler and the network and adapter callbacks.
 */
package com.jalletia.movi.windows;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.StarFullViewPagerAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.StarGroupBean;
import com.lanvezo.app.util.CustomIndicator;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoardStarFullView extends RelativeLayout implements View.OnClickListener {
    private ViewPager2 viewPager;
    private LinearLayout indicatorContainer;
    private LinearLayout setupLayout, changeLayout;
    private LinearLayout changeCheckLayout, deleteCheckLayout;
    private ImageView changeIcon, deleteIcon;
    private TextView starNameText, confirmText,giveText;
    /**
     * After a check click exactly one of these is true. loadStars resets both to false, and the
     * confirm button requires at least one.
     */
    private boolean changeChecked, deleteChecked;
    private String pendingId;
    /**
     * These start as the preselection passed to setupStarId. Pressing give overwrites them with
     * the star tapped in the pager.
     */
    private String selectedId, selectedName;
    private String groupId;
    /**
     * Holds the star last tapped since loadStars, or null if none was tapped.
     */
    private StarGroupBean selectedStar;

    private ArrayList<StarGroupBean> starList = new ArrayList<>();
    /**
     * Each page is a subList view of starList, so a page entry and its starList entry are the same
     * object and share one select flag.
     */
    private List<List<StarGroupBean>> starPages = new ArrayList<>();
    private CustomIndicator indicator;
    private StarFullViewPagerAdapter adapter;
    private RelativeLayout contentLayout;
    private LinearLayout closeLayout, boardLayout;
    private boolean canChange;//是否可以改变
    private OnBoardActionListener listener;
    /**
     * The callback is kept so the next successful load can unregister it before registering a new
     * one. Without this, callbacks would pile up across reloads.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * onClearSelection fires on give when nothing was tapped but a preselected id exists.
     * onStarSelected fires with the tapped star. The confirm path always calls onDeleteChecked
     * with false.
     */
    public interface OnBoardActionListener {
        void onClearSelection();

        void onStarSelected(String selectedId, String selectedName);

        void onDeleteChecked(boolean deleteChecked);
    }

    /**
     * Every constructor ends in initViews, so the view is wired the same way however it is
     * inflated.
     */
    public BoardStarFullView(Context context) {
        super(context);
        initViews();
    }

    public BoardStarFullView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BoardStarFullView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public BoardStarFullView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The layout is inflated with this view as its root, so the children attach directly here.
     * contentLayout gets a click listener but matches no branch in onClick, so taps on its
     * background are consumed and do nothing.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View fullScreenView = inflater.inflate(R.layout.full_board_star_layout, this);
        viewPager = fullScreenView.findViewById(R.id.viewpager_board_star);
        contentLayout = fullScreenView.findViewById(R.id.rl_full_board_content);
        contentLayout.setOnClickListener(this);
        closeLayout = fullScreenView.findViewById(R.id.ll_full_board_close);
        closeLayout.setOnClickListener(this);
        boardLayout = fullScreenView.findViewById(R.id.ll_full_board_star);
        indicatorContainer = fullScreenView.findViewById(R.id.indicatorContainer_board_star);
        setupLayout = fullScreenView.findViewById(R.id.ll_full_setup);
        changeLayout = fullScreenView.findViewById(R.id.ll_full_change);
        changeCheckLayout = fullScreenView.findViewById(R.id.ll_full_change_check);
        deleteCheckLayout = fullScreenView.findViewById(R.id.ll_full_delete_check);
        starNameText = fullScreenView.findViewById(R.id.tv_full_star);
        confirmText = fullScreenView.findViewById(R.id.tv_full_board_confirm);
        deleteIcon = fullScreenView.findViewById(R.id.iv_full_delete);
        changeIcon = fullScreenView.findViewById(R.id.iv_full_change);
        giveText = fullScreenView.findViewById(R.id.tv_full_board_give);
        giveText.setOnClickListener(this);
        changeCheckLayout.setOnClickListener(this);
        deleteCheckLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    /**
     * Uses ceiling division. For example, 25 stars with pageSize 12 give ceil(2.08) = 3 pages:
     * indexes 0 to 11, 12 to 23, and 24 alone. An empty list gives no pages. pageSize must be
     * positive.
     */
    private List<List<StarGroupBean>> splitIntoPages(List<StarGroupBean> starList, int pageSize) {
        List<List<StarGroupBean>> pages = new ArrayList<>();
        int pageCount = (int) Math.ceil((double) starList.size() / pageSize);
        for (int i = 0; i < pageCount; i++) {
            int fromIndex = i * pageSize;
            int toIndex = Math.min(fromIndex + pageSize, starList.size());
            pages.add(starList.subList(fromIndex, toIndex));
        }
        return pages;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing only hides the content. The fields are kept, and loadStars makes it visible
        // again.
        if (id == R.id.ll_full_board_close) {
            contentLayout.setVisibility(GONE);
        } else if (id == R.id.ll_full_change_check) {
            // Checking change clears delete, and the other branch does the reverse. Raising
            // confirm to full alpha undoes the 0.3 dimming set in setupStarId.
            deleteChecked = false;
            changeChecked = true;
            changeIcon.setImageResource(R.drawable.icon_check_login_select);
            deleteIcon.setImageResource(R.mipmap.staruncheck);
            confirmText.setAlpha(1f);


        } else if (id == R.id.ll_full_delete_check) {
            deleteChecked = true;
            changeChecked = false;
            deleteIcon.setImageResource(R.drawable.icon_check_login_select);
            changeIcon.setImageResource(R.mipmap.staruncheck);
            confirmText.setAlpha(1f);
        } else if (id == R.id.tv_full_board_confirm) {
            // With neither check set, a toast asks the user to choose and nothing else happens.
            if (!changeChecked && !deleteChecked) {
                ToastUtil.showSmallToast("请选择您的操作");
                return;
            }
            // Choosing change swaps the change panel for the setup panel and enables the give
            // button.
            if (changeChecked) {
                changeLayout.setVisibility(GONE);
                setupLayout.setVisibility(VISIBLE);
                giveText.setAlpha(1f);
            }
            if (deleteChecked) {
                if (listener != null) {
                    listener.onDeleteChecked(false);
                }
            }

        } else if (id == R.id.tv_full_board_give) {
            // Give does nothing when no star was tapped and there is no preselected id.
            if (selectedStar == null && TextUtils.isEmpty(selectedId)) {
                return;
            }
            // A tapped star takes precedence and replaces the stored id and name before they are
            // reported.
            if (selectedStar != null) {
                selectedId = selectedStar.getId();
                selectedName = selectedStar.getName();

                if (listener != null) {
                    listener.onStarSelected(selectedId, selectedName);
                }
            } else {
                // Reached when nothing was tapped but selectedId was already set.
                if (listener != null) {
                    listener.onClearSelection();
                }
            }
        }
    }

    /**
     * Resets the checks, the selection and the paging state, then loads asynchronously.
     * boardLayout is made visible only after a successful, non-empty response, and onFail leaves
     * the view as reset.
     */
    public void loadStars() {
        changeChecked = false;
        deleteChecked = false;
        changeIcon.setImageResource(R.mipmap.staruncheck);
        deleteIcon.setImageResource(R.mipmap.staruncheck);
        contentLayout.setVisibility(VISIBLE);
        starList.clear();
        indicatorContainer.removeAllViews();
        selectedStar = null;
        starPages.clear();
        Map<String, Object> map = new HashMap<>();
        // groupId comes from setupStarId, so that call must come before this one.
        map.put("groupId", groupId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/star/getAllStarListByGroupId", map, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    Entity starEntity = StarGroupBean.parse(s);
                    // A null or empty result returns early, leaving no adapter, no pages and no
                    // indicator.
                    if (starEntity == null || CollectionUtils.isEmpty((Collection) starEntity.dt)) {
                        return;
                    }
                    starList.addAll((Collection<StarGroupBean>) starEntity.dt);
                    // Marks the preselected star by case-insensitive id match and clears every
                    // other flag. With no selectedId, the parsed flags are left as they are.
                    if (!TextUtils.isEmpty(selectedId)) {
                        for (StarGroupBean starGroupBean : starList) {
                            if (selectedId.equalsIgnoreCase(starGroupBean.getId())) {
                                starGroupBean.setSelect(true);
                            } else {
                                starGroupBean.setSelect(false);
                            }
                        }
                    }
                    starPages = splitIntoPages(starList, 12);
                    adapter = new StarFullViewPagerAdapter(getContext(), starPages);
                    adapter.setOnSelectListener(new StarFullViewPagerAdapter.OnStarSelectListener() {
                        @Override
                        public void onStarClick(StarGroupBean starBean, int pageIndex, int position) {
                            try {
                                // 保存当前点击的那个人
                                selectedStar = starBean;

                                for (int i = 0; i < starPages.size(); i++) {
                                    List<StarGroupBean> star = starPages.get(i);
                                    for (int i1 = 0; i1 < star.size(); i1++) {
                                        StarGroupBean starGroupBean = star.get(i1);
                                        starGroupBean.setSelect(false);
                                    }
                                }
                                if (pageIndex < starPages.size()) {
                                    List<StarGroupBean> star = starPages.get(pageIndex);
                                    if (!CollectionUtils.isEmpty(star) && position < star.size()) {
                                        StarGroupBean starGroupBean = star.get(position);
                                        starGroupBean.setSelect(true);
                                    }
                                }
                                // A full refresh is needed because the previously selected star
                                // may sit on a different page.
                                adapter.notifyDataSetChanged();
                                giveText.setAlpha(1f);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
                    viewPager.setAdapter(adapter);
                    if (pageChangeCallback != null) {
                        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                    }
                    pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            indicator.setIndicatorImage(position);
                            adapter.notifyDataSetChanged();
                        }
                    };
                    viewPager.registerOnPageChangeCallback(pageChangeCallback);
                    // 计算页码
                    int pageCount = 0;
                    if (!CollectionUtils.isEmpty(starList) && starList.size() > 12) {  // 数据不能为空，总数大于12个
                        pageCount = (int) Math.ceil((float) starList.size() / 12);
                    }
                    if (pageCount > 1) {
                        indicatorContainer.setVisibility(VISIBLE);
                    } else {
                        indicatorContainer.setVisibility(GONE);
                    }
                    // An indicator is added even when its container is hidden. loadStars clears
                    // the container first, so each load leaves one indicator.
                    indicator = new CustomIndicator(getContext(), pageCount);
                    indicatorContainer.addView(indicator);
                    boardLayout.setVisibility(VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * Give is dimmed to 0.3 when there is no starId, and confirm is dimmed until a check is made.
     * A true change shows the change panel, and false goes straight to the setup panel.
     */
    public void setupStarId(String groupId, String starId, String starNames, boolean change, OnBoardActionListener listener) {
        giveText.setAlpha(TextUtils.isEmpty(starId)?0.3f:1f);
        confirmText.setAlpha(0.3f);
        this.groupId = groupId;
        this.listener = listener;
        this.selectedId = starId;
        this.selectedName = starNames;
        this.canChange = change;
        if (change) {
            changeLayout.setVisibility(VISIBLE);
            setupLayout.setVisibility(GONE);
        } else {
            setupLayout.setVisibility(VISIBLE);
            changeLayout.setVisibility(GONE);
        }
        // An empty name leaves the previously shown text in place.
        if (!TextUtils.isEmpty(starNames)) {
            starNameText.setText(starNames + "");
        }


    }
}
