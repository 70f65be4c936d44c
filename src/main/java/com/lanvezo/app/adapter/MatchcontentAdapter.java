/*
 * Binds each ZhibojianTjBean row in one of two layouts chosen by getType(). Type 0 fills an
 * auto-scrolling MZBannerView from getPoiVoList(). Type 1 shows a cover, a status tag, the title,
 * the tags and the commentary text. Taps go to the OnMatchSelectListener, which is looked up when
 * the tap happens, so a listener set after binding still receives them. Each type-0 bind
 * overwrites the shared canLoop field before setPages, and the banner holder creator reads it back
 * through isCanLoop.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvezo.app.R;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zhouwei.mzbanner.MZBannerView;

import app.course.XingquBannerHolder;
import app.util.ImageLoader;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatchcontentAdapter extends BaseQuickAdapter<ZhibojianTjBean, BaseViewHolder> {

    /**
     * The constructor points this at the same list it hands to the base adapter, and replaceData
     * repoints it together with setList.
     */
    public List<ZhibojianTjBean> items = new ArrayList<>();
    public OnMatchSelectListener selectListener;
    /**
     * Every type-0 bind writes this field, so it holds the value from the banner row bound last,
     * not a value per row.
     */
    public boolean canLoop = true;

    public MatchcontentAdapter(List<ZhibojianTjBean> data) {
        super(R.layout.matchcontentitem, data);
        this.items = data;
    }

    /**
     * The anonymous listeners call these static accessors, which read the field at call time
     * rather than capturing it.
     */
    public static OnMatchSelectListener getSelectListener(MatchcontentAdapter adapter) {
        return adapter.selectListener;
    }

    public static boolean isCanLoop(MatchcontentAdapter adapter) {
        return adapter.canLoop;
    }

    @Override
    public void convert(BaseViewHolder helper, final ZhibojianTjBean item) {

        // If sizing the banner fails, the error is printed and binding carries on with the
        // banner's existing layout params.
        try {
            int w = ScreenUtils.getScreenWidth();
            int h = 0;
            // Height is a fixed fraction of ScreenUtils.getScreenWidth(), picked by comparing it with ScreenUtils.getScreenHeight(). For 1080:
            // 1080 * 0.2626087 gives 283, and 1080 * 0.40266666 gives 434. The cast truncates.
            if (w > ScreenUtils.getScreenHeight()) {
                h = (int) (w * 0.2626087F);
            } else {
                h = (int) (0.40266666F * w);
            }
            // The height is the computed h and the width fills the parent; the params type
            // requires a LinearLayout parent.
            MZBannerView bannerView = helper.itemView.findViewById(R.id.banner);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            bannerView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MZBannerView bannerView = helper.itemView.findViewById(R.id.banner);
        LinearLayout linearLayout = helper.itemView.findViewById(R.id.lin);
        ImageView imgPhoto = helper.itemView.findViewById(R.id.img_photo);
        TextView tv_tip = helper.itemView.findViewById(R.id.tv_tip);
        TextView tvjieshuo = helper.itemView.findViewById(R.id.tv_jieshuo);
        TextView tvname = helper.itemView.findViewById(R.id.tv_name);
        TextView tvType = helper.itemView.findViewById(R.id.tv_type);
        // Types 0 and 1 each set the visibility of both the banner and the row layout. Any other
        // type leaves the views as the recycled holder last had them.
        if (item.getType() == 0) {
            bannerView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            // A null or empty page list returns after the banner is made visible but before any
            // pages or listeners are set.
            if (ObjectUtils.isEmpty(item.getPoiVoList())) {
                return;
            }
            // A single page is marked exposed here; with several pages, onPageSelected does the
            // marking.
            if (item.getPoiVoList().size() == 1) {
                item.getPoiVoList().get(0).setExposure(true);
            }
            bannerView.setIndicatorRes(R.drawable.xingquunindicator, R.drawable.xingquindicator);
            bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.LEFT);
            bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    if (getSelectListener(MatchcontentAdapter.this) != null) {
                        getSelectListener(MatchcontentAdapter.this).onBannerClick(item, helper.getAdapterPosition(), position);
                    }
                }
            });
            // Looping and the indicator are turned on only for two or more pages. canLoop is
            // written before setPages so the holder creator reads this row's value.
            if (item.getPoiVoList().size() > 1) {
                bannerView.setIndicatorVisible(true);
                bannerView.setCanLoop(true);
                canLoop = true;
            } else {
                bannerView.setIndicatorVisible(false);
                bannerView.setCanLoop(false);
                canLoop = false;
            }
            bannerView.setDelayedTime(4000);
            bannerView.setPages(item.getPoiVoList(), new com.zhouwei.mzbanner.holder.MZHolderCreator<XingquBannerHolder>() {
                @Override
                public XingquBannerHolder createViewHolder() {
                    return new XingquBannerHolder(isCanLoop(MatchcontentAdapter.this));
                }
            });
            bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Clears every entry, then marks the selected index. With three pages and
                    // position 1, entries 0 and 2 end false and entry 1 ends true.
                    for (int i = 0; i < item.getPoiVoList().size(); i++) {
                        item.getPoiVoList().get(i).setExposure(false);
                        if (position == i) {
                            item.getPoiVoList().get(i).setExposure(true);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            bannerView.start();
            return;
        } else if (item.getType() == 1) {
            bannerView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadWithAdultError(getContext(), imgPhoto, item.getSourceCover());
            // Status 0 picks the first label and its background; any other status picks the
            // second.
            if (item.getStatus() == 0) {
                tv_tip.setText("回放");
                tv_tip.setBackgroundResource(R.drawable.shap_matchcontenthfbg);
            } else {
                tv_tip.setText("直播");
                tv_tip.setBackgroundResource(R.drawable.shap_matchcontentzbbg);
            }
            tvname.setText(item.getTitle());
            // A null or empty getTags() hides the tag view.
            if (!TextUtils.isEmpty(item.getTags())) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(item.getTags());
            } else {
                tvType.setVisibility(View.GONE);
            }
            try {
                // split drops trailing empty strings, so "A," gives one entry. A string of only
                // commas gives none, which leaves the old text in a visible view.
                if (!TextUtils.isEmpty(item.getCommentary())) {
                    tvjieshuo.setVisibility(View.VISIBLE);
                    List<String> listcommentary = Arrays.asList(item.getCommentary().split(","));
                    if (!ObjectUtils.isEmpty(listcommentary)) {
                        try {
                            // Three or more entries collapse to one fixed label, two are joined
                            // around a bar, and one is shown trimmed.
                            if (listcommentary.size() > 2) {
                                tvjieshuo.setText("多主播解说");
                            } else if (listcommentary.size() == 2) {
                                // For "Ann, Bob" this builds "Ann  |  Bob"; indexOf gives 5, so
                                // the span covers index 5 up to 6, the bar alone.
                                String sad = listcommentary.get(0).trim() + "  |  " + listcommentary.get(1).trim();
                                int startIndex = sad.indexOf("|");
                                int endIndex = sad.indexOf("|") + 1;
                                SpannableStringBuilder style = new SpannableStringBuilder(sad);
                                // #66FFFFFF is white with alpha 0x66, so only the separator is
                                // dimmed.
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#66FFFFFF")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvjieshuo.setText(style);
                            } else {
                                tvjieshuo.setText(listcommentary.get(0).trim());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    tvjieshuo.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure outside the inner try clears the commentary text but keeps the
                // visibility already set.
                tvjieshuo.setText("");
            }
            // Only type-1 binds set this row click listener, and it reports the adapter position
            // at tap time.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getSelectListener(MatchcontentAdapter.this) != null) {
                        getSelectListener(MatchcontentAdapter.this).onItemClick(item, helper.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * items is pointed at the list passed in, and the same list is handed to setList.
     */
    public void replaceData(List<ZhibojianTjBean> items) {
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(OnMatchSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * onItemClick comes from taps on type-1 rows. onBannerClick also passes the page index within
     * that row's getPoiVoList().
     */
    public interface OnMatchSelectListener {
        void onItemClick(ZhibojianTjBean item, int position);

        void onBannerClick(ZhibojianTjBean item, int position, int index);
    }

}
