/*
 * Binds MainVO items into a list of rows, each showing a title, an icon and a text colour. The
 * title is picked by the item's adultText key, using mapValue when it is non-empty and a fixed
 * label otherwise. The icon and colour follow isSelect. Clicks are routed through the shared
 * selectedTag field. A tap on a row whose key differs from selectedTag stores that key and reports
 * onItemSelected. A tap on the row whose key is already stored reports a per-key click instead.
 * setOnSelectListener must be called before any row is tapped, because the click handler calls the
 * listener without a null check.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvezo.app.R;
import com.lanvezo.app.model.MainVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdultAdapter extends RecyclerArrayAdapter<MainVO> {

    /**
     * Key of the row chosen last, by a click or by setSelectedTag. While it is empty, the first
     * tap on any row counts as a selection rather than a repeat click.
     */
    public String selectedTag = "";
    public AdultSelectListener selectListener;
    public boolean selected;


    public AdultAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdultViewHolder(parent);
    }

    public class AdultViewHolder extends BaseViewHolder<MainVO> {

        public ImageView iconView;
        public TextView titleView;
        public LinearLayout container;

        public AdultViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_main);

            titleView = itemView.findViewById(R.id.tv_adult);
            iconView = itemView.findViewById(R.id.iv_adult);
            container = itemView.findViewById(R.id.ll_item);
        }

        @Override
        public void setData(MainVO item) {
            container.setVisibility(View.VISIBLE);
            // 后台下发的 mapValue 为空时使用默认标题
            if ("homeArea".equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    titleView.setText(item.mapValue);
                } else {
                    titleView.setText("首页");
                }
            } else if ("tv".equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    titleView.setText(item.mapValue);
                } else {
                    titleView.setText("电视");
                }
            } else if ("focus".equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    titleView.setText(item.mapValue);
                } else {
                    titleView.setText("看点");
                }
            } else if ("loveSha".equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    titleView.setText(item.mapValue);
                } else {
                    titleView.setText("爱上海");
                }
            } else if ("subscrip".equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    titleView.setText(item.mapValue);
                } else {
                    titleView.setText("麦圈");
                }
            } else if ("shop".equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    titleView.setText(item.mapValue);
                } else {
                    titleView.setText("商城");
                }
            } else if ("personalCenter".equalsIgnoreCase(item.adultText)) {
                if (!TextUtils.isEmpty(item.mapValue)) {
                    titleView.setText(item.mapValue);
                } else {
                    titleView.setText("我的");
                }
            }
            // Example: a selected item with an empty netselectAdult gets the local selectAdult
            // drawable, the icon animation and the dark text colour. The same item with a URL gets
            // the network image with selectAdult as fallback, and no animation is started.
            if (item.isSelect) {
                if (!TextUtils.isEmpty(item.netselectAdult)) {
                    ImageLoader.loadWithFallbackDrawable(getContext(), iconView, item.netselectAdult, item.selectAdult);
                }else {
                    iconView.setImageResource(item.selectAdult);
                    ImageAnimator.startAnimation(iconView);
                }
                titleView.setTextColor(Color.parseColor("#32322F"));
            } else {
                // Unselected rows never start the animation, whichever image source they use.
                if (!TextUtils.isEmpty(item.netunSelectAdult)) {
                    ImageLoader.loadWithFallbackDrawable(getContext(), iconView, item.netunSelectAdult, item.unSelectAdult);

                }else {
                    iconView.setImageResource(item.unSelectAdult);
                }
                titleView.setTextColor(Color.parseColor("#787F9B"));
            }
            // The handler reads selectedTag when the tap happens, not when the row is bound, so
            // every row sees the latest choice.
            container.setOnClickListener(v -> {
                // The comparison here is case-sensitive. Example: selectedTag "tv" and a tap on
                // the "focus" row stores "focus" and calls onItemSelected. A second tap on "focus"
                // calls onFocusClick.
                if (TextUtils.isEmpty(selectedTag) || !selectedTag.equals(item.adultText)) {
                    selectedTag = item.adultText;
                    selectListener.onItemSelected(item);    //不是正在呈现的条目就给选中
                } else {    //是正在呈现的条目就回调对应的点击
                    // Only homeArea, focus, tv and subscrip have repeat-tap callbacks. Repeat taps
                    // on the other keys do nothing.
                    if (selectedTag.equals("homeArea")) {
                        selectListener.onHomeAreaClick();
                    }
                    if (selectedTag.equals("focus")) {
                        selectListener.onFocusClick();
                    }
                    if (selectedTag.equals("tv")) {
                        selectListener.onTvClick();
                    }
                    if (selectedTag.equals("subscrip")) {
                        selectListener.onSubscripClick();
                    }
                }
            });
        }
    }
    public List<LottieAnimationView> lottieViews = new ArrayList<>();
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Replaces the key the click handler compares against. It does not rebind rows or change any
     * item's isSelect flag.
     */
    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    public void setOnSelectListener(AdultSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * onItemSelected fires on the first tap of a key. The four click methods fire on a repeat tap
     * of their matching key.
     */
    public interface AdultSelectListener {
        void onItemSelected(MainVO titleVO);
        void onHomeAreaClick();
        void onFocusClick();
        void onTvClick();
        void onSubscripClick();
    }
}
