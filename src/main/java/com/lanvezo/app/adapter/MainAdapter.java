/*
 * Drives the bottom tab bar of the main screen. Each MainVO is bound into one of four sibling
 * layouts inside the same item view, and the AppConfig mode checks, tried in order on every bind,
 * decide which one is shown. The adapter-level selectedText is the selection state shared by all
 * holders: each tab's click handler compares its own label with it, and on a change stores the new
 * label and calls onSelect. Only certain labels call onReselect on a repeat tap. In mode two every
 * holder's Lottie view is collected in lottieViews, so a newly selected tab can rewind all icons
 * before playing its own.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvezo.app.R;
import com.lanvezo.app.model.MainVO;
import app.util.AppConfig;
import app.util.ImageAnimator;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * app 主页底部菜单
 */
public class MainAdapter extends RecyclerArrayAdapter<MainVO> {

    /**
     * Must be set before any tab is tapped, because every click handler calls it without a null
     * check.
     */
    public OnTabSelectListener onSelectListener;

    /**
     * Read only by the mode-one branch of setData, where it picks between two background colors
     * for the item.
     */
    public boolean adultMode;

    /**
     * 5个图标动画文件
     */
    public String[] animationFiles = {
            "home.json",
            "song.json",
            "all.json",
            "scene.json",
            "mine.json",
    };

    /**
     * Filled by the MainViewHolder constructor, one view per holder created; resetLottieProgress
     * walks this list to rewind every tab icon at once.
     */
    public List<LottieAnimationView> lottieViews;


    /**
     * The list is created here, before any holder exists, because each MainViewHolder constructor
     * appends to it.
     */
    public MainAdapter(Context context) {
        super(context);
        lottieViews = new ArrayList<>();
        lottieViews.clear();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, since one item layout carries all four mode
        // variants and setData picks which to show.
        return new MainViewHolder(parent);
    }


    /**
     * When true, binding a selected child-mode tab rewinds all animations and then calls
     * playAnimation() on that tab's view. Changed through setPlayAnimation.
     */
    public boolean playAnimation = false;

    /**
     * Label of the current tab. Click handlers call equals on it, so it must not be null. It
     * starts empty, so until setSelectedText is called the first tap on any tab counts as a
     * change.
     */
    public String selectedText = "";

    public boolean isAdultMode() {
        return adultMode;
    }

    /**
     * Non-static, so binding and click handlers read and write the adapter's selectedText,
     * adultMode, playAnimation and lottieViews directly.
     */
    public class MainViewHolder extends BaseViewHolder<MainVO> {

        public RelativeLayout rlItem;

        public TextView tvAdult;
        public ImageView ivAdult;
        public LinearLayout llItem;

        public LottieAnimationView lottieView;

        public RelativeLayout rlItemEdu;
        public ImageView ivEdu;
        public TextView tvEdu;

        public RelativeLayout rlItemEld;
        public ImageView ivEld;
        public TextView tvEld;

        public MainViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_main);
            // All view lookups run once per holder here rather than on each bind.
            rlItem = itemView.findViewById(R.id.rl_item);

            tvAdult = itemView.findViewById(R.id.tv_adult);
            ivAdult = itemView.findViewById(R.id.iv_adult);
            llItem = itemView.findViewById(R.id.ll_item);

            lottieView = itemView.findViewById(R.id.lav);

            // One entry is appended for each holder created, so the list tracks holders, not data
            // items.
            lottieViews.add(lottieView);

            rlItemEdu = itemView.findViewById(R.id.rl_item_edu);
            ivEdu = itemView.findViewById(R.id.iv_edu);
            tvEdu = itemView.findViewById(R.id.tv_edu);

            rlItemEld = itemView.findViewById(R.id.rl_item_eld);
            ivEld = itemView.findViewById(R.id.iv_eld);
            tvEld = itemView.findViewById(R.id.tv_eld);
        }

        @Override
        public void setData(MainVO mainVO) {

            // Only the first true mode check runs. If none of the four is true, the item is left
            // exactly as it was.
            if (AppConfig.isModeOne()) {
                llItem.setVisibility(View.VISIBLE);

                // adultMode switches between the mode_adult_spot and mode_adult background colors.
                // Items already shown change only when they are bound again.
                if (adultMode) {
                    llItem.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mode_adult_spot));
                } else {
                    llItem.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mode_adult));
                }

                rlItem.setVisibility(View.GONE);
                rlItemEdu.setVisibility(View.GONE);
                rlItemEld.setVisibility(View.GONE);

                tvAdult.setText(mainVO.adultText);

                // The selected tab's icon animation is started again on each bind while it stays
                // selected.
                if (mainVO.isSelect) {
                    ivAdult.setImageResource(mainVO.selectAdult);
                    tvAdult.setTextColor(ContextCompat.getColor(getContext(), R.color.red_main));
                    ImageAnimator.startAnimation(ivAdult);
                } else {
                    ivAdult.setImageResource(mainVO.unSelectAdult);
                    tvAdult.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_main));
                }

                //应用内切换tab监听
                llItem.setOnClickListener(v -> {
                    // A tap on the tab already recorded as selected calls onReselect only for the
                    // "首页" label, and other repeat taps do nothing. For example, with selectedText
                    // "首页", tapping that tab again calls onReselect and leaves selectedText
                    // unchanged.
                    if (selectedText.equals(mainVO.adultText)) {
                        if (selectedText.equals("首页")) {
                            onSelectListener.onReselect();
                        }
                    } else {
                        // selectedText is updated before onSelect runs, so the listener already
                        // sees the new label.
                        selectedText = mainVO.adultText;
                        onSelectListener.onSelect(mainVO);
                    }
                });
            } else if (AppConfig.isModeTwo()) {
                llItem.setVisibility(View.GONE);
                rlItem.setVisibility(View.VISIBLE);
                rlItemEdu.setVisibility(View.GONE);
                rlItemEld.setVisibility(View.GONE);

                // The animation file is assigned on the item's first bind, and again whenever this
                // holder's view holds another tab's file (a recycled holder bound to another tab).
                if (!mainVO.isLoad || !animationFiles[getDataPosition()].equals(lottieView.getTag(R.id.lav))) {
                    // animationFiles is indexed by data position, so this branch needs at most
                    // five items; a sixth would throw ArrayIndexOutOfBoundsException.
                    mainVO.isLoad = true;
                    lottieView.setTag(R.id.lav, animationFiles[getDataPosition()]);
                    //加载动画素材
                    lottieView.setAnimation(animationFiles[getDataPosition()]);
                }

                // Playback on bind needs the item to be selected and playAnimation to be true. If
                // the flag stays true, every rebind of the selected tab, such as after
                // notifyDataSetChanged, rewinds all icons and plays this one again.
                if (mainVO.isSelect) {
                    if (playAnimation) {
                        resetLottieProgress();
                        lottieView.playAnimation();
                    }
                }

                //应用内切换tab监听
                rlItem.setOnClickListener(v -> {
                    // Same select and reselect rule as mode one, keyed on childText.
                    if (selectedText.equals(mainVO.childText)) {
                        if (selectedText.equals("首页")) {
                            onSelectListener.onReselect();
                        }
                    } else {
                        selectedText = mainVO.childText;
                        onSelectListener.onSelect(mainVO);

                        // On a real tab change, every animation is rewound to 0 before
                        // playAnimation() is called on the tapped tab's view.
                        resetLottieProgress();
                        lottieView.playAnimation();
                    }
                });
            } else if (AppConfig.isModeThree()) {
                // Mode three shows only the edu layout, with text and icon from the edu fields and
                // no animation.
                llItem.setVisibility(View.GONE);

                rlItem.setVisibility(View.GONE);
                rlItemEdu.setVisibility(View.VISIBLE);
                rlItemEld.setVisibility(View.GONE);

                tvEdu.setText(mainVO.eduText);

                if (mainVO.isSelect) {
                    ivEdu.setImageResource(mainVO.selectEdu);
                    tvEdu.setTextColor(ContextCompat.getColor(getContext(), R.color.eduselect));
                } else {
                    ivEdu.setImageResource(mainVO.unSelectEdu);
                    tvEdu.setTextColor(ContextCompat.getColor(getContext(), R.color.eduno));
                }

                //应用内切换tab监听
                rlItemEdu.setOnClickListener(v -> {
                    // Same select and reselect rule as mode one, keyed on eduText.
                    if (selectedText.equals(mainVO.eduText)) {
                        if (selectedText.equals("首页")) {
                            onSelectListener.onReselect();
                        }
                    } else {
                        selectedText = mainVO.eduText;
                        onSelectListener.onSelect(mainVO);
                    }
                });
            } else if (AppConfig.isModeFour()) {
                llItem.setVisibility(View.GONE);

                rlItem.setVisibility(View.GONE);
                rlItemEdu.setVisibility(View.GONE);
                rlItemEld.setVisibility(View.VISIBLE);

                tvEld.setText(mainVO.eldText);

                if (mainVO.isSelect) {
                    ivEld.setImageResource(mainVO.selectEld);
                    tvEld.setTextColor(ContextCompat.getColor(getContext(), R.color.eldselect));
                } else {
                    ivEld.setImageResource(mainVO.unSelectEld);
                    tvEld.setTextColor(ContextCompat.getColor(getContext(), R.color.eldno));
                }

                //应用内切换tab监听
                rlItemEld.setOnClickListener(v -> {
                    // Keyed on eldText, and here onReselect fires only for the "金色学堂" label, not
                    // for "首页".
                    if (selectedText.equals(mainVO.eldText)) {
                        if (selectedText.equals("金色学堂")) {
                            onSelectListener.onReselect();
                        }
                    } else {
                        selectedText = mainVO.eldText;
                        onSelectListener.onSelect(mainVO);
                    }
                });
            }

        }
    }


    /**
     * 重置底部图标动画
     */
    private void resetLottieProgress() {
        // Null entries are skipped. Every other view has cancelAnimation() called and its progress
        // set to 0.0f.
        for (LottieAnimationView lav : lottieViews) {
            if (lav != null) {
                lav.cancelAnimation();
                lav.setProgress(0.0f);
            }
        }
    }

    /**
     * Only stores the flag. It takes effect the next time a selected tab is bound in mode two, and
     * it does not refresh the list itself.
     */
    public void setPlayAnimation(boolean isplayAnim) {
        playAnimation = isplayAnim;
    }

    /**
     * onSelect receives the tapped item after selectedText has already been set to its label;
     * onReselect carries no item.
     */
    public interface OnTabSelectListener {
        void onSelect(MainVO mainVO);

        void onReselect();
    }

    public void setOnSelectListener(OnTabSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * Read at bind time in mode one only; call a refresh to restyle items that are already shown.
     */
    public void setAdultMode(boolean adultMode) {
        this.adultMode = adultMode;
    }


    /**
     * Lets the caller mark a tab as current without a tap. A later tap on the tab with this label
     * then counts as a repeat rather than a change.
     */
    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }
}
