/*
 * Shows a row of navigation items, each with a Lottie animation picked from animationFiles by the
 * item's data position. Every created holder adds its animation view to animViews, so
 * resetAnimations can stop and rewind all of them before one plays, leaving a single animation
 * running. selectedChildText records the current item. A click on a different item updates it,
 * notifies the ChildSelectListener and plays that item's animation. A click on the current item
 * does nothing, except for the 首页 item, which reports a reselection.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvezo.app.R;
import com.lanvezo.app.model.MainVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChildAdapter extends RecyclerArrayAdapter<MainVO> {

    /**
     * Grows by one entry per created holder and is never pruned in this class; resetAnimations
     * walks the whole list.
     */
    public List<LottieAnimationView> animViews;
    /**
     * Indexed by getDataPosition() in the holder, so getDataPosition() must stay within 0 to 4 for these five entries.
     */
    public String[] animationFiles = new String[]{"home.json", "song.json", "all.json", "scene.json", "mine.json"};
    public ChildSelectListener selectListener;
    /**
     * Compared with MainVO.childText on each click; setSelectedChildText keeps it in step when the
     * selection changes from outside.
     */
    public String selectedChildText = "";
    /**
     * While false, binding a selected item does not start its animation; clicks still play it
     * either way.
     */
    public boolean animEnabled = false;

    public interface ChildSelectListener {
        void onItemSelected(MainVO mainVO);

        void onHomeReselected();
    }

    public ChildAdapter(Context context) {
        super(context);
        animViews = new ArrayList<>();
        animViews.clear();
    }

    /**
     * Cancelling and then setting progress to 0 returns each view to its first frame, so only the
     * view played next is seen moving.
     */
    private void resetAnimations() {
        for (LottieAnimationView view : animViews) {
            if (view != null) {
                view.cancelAnimation();
                view.setProgress(0f);
            }
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(parent);
    }

    public class MainViewHolder extends BaseViewHolder<MainVO> {
        public RelativeLayout rootLayout;
        public LottieAnimationView animView;

        public MainViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_main);
            rootLayout = itemView.findViewById(R.id.rl_item);
            animView = itemView.findViewById(R.id.lav);
            animViews.add(animView);
        }

        @Override
        public void setData(MainVO data) {
            rootLayout.setVisibility(View.VISIBLE);
            // setAnimation runs the first time a given MainVO is bound, and again whenever this
            // holder's view holds another item's file (a recycled holder bound to another item).
            if (!data.isLoad || !animationFiles[getDataPosition()].equals(animView.getTag(R.id.lav))) {
                data.isLoad = true;
                animView.setTag(R.id.lav, animationFiles[getDataPosition()]);
                animView.setAnimation(animationFiles[getDataPosition()]);
            }

            // Plays on bind only for the selected item and only after setAnimEnabled(true);
            // resetting first stops any other row's animation.
            if (data.isSelect && animEnabled) {
                resetAnimations();
                animView.playAnimation();
            }
            // The listener is notified before the animations reset, and it must be set through
            // setOnSelectListener before any click.
            rootLayout.setOnClickListener(v -> {
                if (selectedChildText.equals(data.childText)) {
                    if (selectedChildText.equals("首页")) {
                        selectListener.onHomeReselected();
                    }
                    return;
                }
                selectedChildText = data.childText;
                selectListener.onItemSelected(data);
                resetAnimations();
                animView.playAnimation();
            });
        }
    }

    public void setAnimEnabled(boolean animEnabled) {
        this.animEnabled = animEnabled;
    }

    public void setSelectedChildText(String selectedChildText) {
        this.selectedChildText = selectedChildText;
    }

    public void setOnSelectListener(ChildSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
