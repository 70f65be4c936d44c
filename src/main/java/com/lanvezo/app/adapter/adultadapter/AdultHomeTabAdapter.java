/*
 * Shows the content block for whichever home tab is selected, as a list of zero or one rows whose
 * view type comes from that tab's style string. Each bind puts a new layout manager and a new
 * quick adapter on the row's nested RecyclerView. The waterfall and two-column grid styles always
 * show a fixed number of cards (3 and 4), trimming the tab's data or padding it with blank
 * entries. The two horizontal product styles pass the tab's whole list and pick their price text
 * from the min, max and preferential price strings. selectedPosition is read when counting,
 * typing, binding and clicking, and setSelectedPosition changes it and rebinds everything.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wp.exposure.view.ExposureLinearLayout;

import app.util.EventTracker;
import app.util.GradientUtil;
import app.util.ImageLoader;
import app.util.CollectionUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AdultHomeTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<AdultHomeBean> tabs;
    /**
     * Index into tabs that every callback reads, including click handlers at the moment of the
     * click. The constructor does not range-check it; only setSelectedPosition does.
     */
    public int selectedPosition;
    /**
     * Card width shared by every grid card: half of the screen width left after subtracting the
     * dp_56 dimension. For example, a 1080 px screen with that dimension at 168 px gives (1080 -
     * 168) / 2 = 456 px, and the 0.5625 factor (a 16:9 box) then gives a height of 256.5,
     * truncated to 256 px.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder. They must
     * stay distinct from each other and from the fallback 400, which ends up in DefaultHolder.
     */
    public static final int TYPE_DOUBLE_ROW = 3;//双行网格
    public static final int TYPE_WATERFALL = 24;//瀑布流
    public static final int TYPE_HORIZONTAL_SQUARE = 14;//商品横向方形
    public static final int TYPE_VERTICAL_SLIDING = 15;//商品横向滑动竖版
    public AdultTabClickListener clickListener;

    public AdultHomeTabAdapter(List<AdultHomeBean> tabs, Context context, int selectedPosition, AdultTabClickListener clickListener) {
        this.tabs = tabs;
        this.context = context;
        this.selectedPosition = selectedPosition;
        itemWidth = (int) ((ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_56)) / 2f);
        itemHeight = (int) (itemWidth * 0.5625f);
        this.clickListener = clickListener;
    }

    public interface AdultTabClickListener {
        void onProductClick(AdultData item, int position, String cornerMarkName, String typeString, String cornerMarkName1, String title);
    }


    /**
     * A null corner mark hides tvMark. The mark shows only when both background colours and the
     * name colour are set; the name itself is not checked.
     */
    private void applyCornerMark(CornerMarkVo cornerMark, TextView tvMark) {
        if (cornerMark != null) {
            if (!TextUtils.isEmpty(cornerMark.getBackgroundLeftColor()) && !TextUtils.isEmpty(cornerMark.getBackgroundRightColor()) && !TextUtils.isEmpty(cornerMark.getNameColor())) {
                GradientUtil.applyTopCornerGradient(cornerMark.getBackgroundLeftColor(),
                        cornerMark.getBackgroundRightColor(),
                        cornerMark.getNameColor(),
                        cornerMark.getCornerMarkName(),
                        8f, tvMark);
                tvMark.setVisibility(View.VISIBLE);
            } else {
                tvMark.setVisibility(View.GONE);
            }
        } else {
            tvMark.setVisibility(View.GONE);
        }
    }


    /**
     * The new LinearLayout.LayoutParams replaces whatever params the view had, so margins set in
     * XML are dropped. The params only take effect if rlProduct's parent is a LinearLayout.
     */
    private void applyLayoutSize(RelativeLayout rlProduct, int width, int height) {
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        rlProduct.setLayoutParams(layoutParams);
    }


    /**
     * There is at most one row: 1 when the selected tab's page has a non-empty data list,
     * otherwise 0. Any exception while reaching the list (null page, null list, index out of
     * range) is printed and counts as 0, so binding never runs.
     */
    @Override
    public int getItemCount() {
        try {
            List<AdultData> list = tabs.get(selectedPosition).getHomeAreaItemVosPage().getData();
            return list != null && list.size() > 0 ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Maps the selected tab's style string to a view type. A style that matches no case falls
     * through to 400. A null style makes the string switch throw a NullPointerException, which is
     * caught and also gives 400. Either way onCreateViewHolder builds a DefaultHolder.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            switch (tabs.get(selectedPosition).getStyle()) {
                case "COMMODITY_HORIZONTAL_SQUARE":
                    return TYPE_HORIZONTAL_SQUARE;
                case "COMMODITY_HORIZONTAL_SLIDING_VERTICAL":
                    return TYPE_VERTICAL_SLIDING;
                case "DOUBLE_ROW":
                    return TYPE_DOUBLE_ROW;
                case "WATERFALL_LAYOUT":
                    return TYPE_WATERFALL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 400;
        }
        return 400;
    }

    /**
     * Dispatches on the holder's class, not on position, because the single row's type was already
     * fixed in onCreateViewHolder. Each branch builds a fresh layout manager and a fresh adapter
     * on every bind, so switching tabs fully replaces the nested list. A DefaultHolder matches no
     * branch and is left as inflated.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WaterfallHolder) {//瀑布流
            RecyclerView recyclerView = ((WaterfallHolder) holder).recyclerView;
            // Waterfall cards stack vertically in a single column.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            BaseQuickAdapter<AdultData, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_waterfall_item) {
                @Override
                public void convert(BaseViewHolder baseHolder, AdultData item) {
                    ImageView img_photo = baseHolder.itemView.findViewById(R.id.img_photo);
                    TextView tv_title = baseHolder.itemView.findViewById(R.id.tv_title);
                    tv_title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
                    TextView tv_subtitle = baseHolder.itemView.findViewById(R.id.tv_subtitle);
                    tv_title.setText(item.getTitle());
                    // The subtitle is shown only when the item has one and the selected tab's
                    // isShowSubTitle is true. In that case the title is cut to one line so the
                    // title and subtitle share the space of two. In every other case the title may
                    // use two lines.
                    if (TextUtils.isEmpty(item.getSubTitle())) {
                        tv_title.setMaxLines(2);
                        tv_subtitle.setVisibility(View.GONE);
                    } else {
                        if (tabs.get(selectedPosition).isShowSubTitle()) {
                            tv_title.setMaxLines(1);
                            tv_subtitle.setVisibility(View.VISIBLE);
                            tv_subtitle.setText(item.getSubTitle());
                        } else {
                            tv_title.setMaxLines(2);
                            tv_subtitle.setVisibility(View.GONE);
                        }
                    }
                    // INVISIBLE, not GONE, keeps the image's space. A card without a picture, such
                    // as the blank padding entries, therefore keeps the same size as the others.
                    if (TextUtils.isEmpty(item.getLandscapePost())){
                        img_photo.setVisibility(View.INVISIBLE);
                    } else {
                        img_photo.setVisibility(View.VISIBLE);
                        ImageLoader.loadTransversalPlaceholder(getContext(), img_photo, item.getLandscapePost());
                    }

                    baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击不做处理
                        }
                    });
                }
            };
            recyclerView.setAdapter(baseQuickAdapter);
            // Works on a new list, so trimming or padding never changes the tab's own data list.
            // With 5 items the first 3 are shown; with 2 items, both plus one blank entry; with an
            // empty or null list, 3 blank entries.
            List<AdultData> mData = new ArrayList<>();
            if (CollectionUtils.isEmpty(tabs.get(selectedPosition).getHomeAreaItemVosPage().getData())) {
                for (int i = 0; i < 3; i++) {
                    AdultData item = new AdultData();
                    item.setTitle("");
                    item.setSubTitle("");
                    item.setLandscapePost("");
                    mData.add(item);
                }
            } else if (tabs.get(selectedPosition).getHomeAreaItemVosPage().getData().size() > 3) {
                // addAll copies the elements of the subList view into mData, so mData does not
                // stay tied to the source list.
                mData.addAll(tabs.get(selectedPosition).getHomeAreaItemVosPage().getData().subList(0, 3));
            } else {
                mData.addAll(tabs.get(selectedPosition).getHomeAreaItemVosPage().getData());
                // Starts counting at the number of real items already added, so only the shortfall
                // up to 3 is filled with empty-text placeholders.
                for (int i = mData.size(); i < 3; i++) {
                    AdultData item = new AdultData();
                    item.setTitle("");
                    item.setSubTitle("");
                    item.setLandscapePost("");
                    mData.add(item);
                }
            }
            // Data is set after the adapter is attached, so the nested list draws the 3 cards in
            // one pass.
            baseQuickAdapter.setNewData(mData);
        } else if (holder instanceof GridHolder) {//双行网格
            RecyclerView recyclerView = ((GridHolder) holder).recyclerView;
            // Two columns, so the 4 grid cards fill a 2 x 2 block.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(layoutManager);
            BaseQuickAdapter<AdultData, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_three_item) {
                @Override
                public void convert(BaseViewHolder baseHolder, AdultData item) {
                    ExposureLinearLayout linearLayout = baseHolder.itemView.findViewById(R.id.lin);
                    // Hands the item to the exposure layout so exposure tracking can report this
                    // item once the card becomes visible.
                    linearLayout.setExposureBindData(item);
                    ImageView img_photo = baseHolder.itemView.findViewById(R.id.img_photo);
                    TextView tv_marker = baseHolder.itemView.findViewById(R.id.tv_marker);
                    TextView tv_title = baseHolder.itemView.findViewById(R.id.tv_title);
                    TextView tv_subtitle = baseHolder.itemView.findViewById(R.id.tv_subtitle);
                    RelativeLayout rlPost = baseHolder.itemView.findViewById(R.id.rl);
                    // Positions 1 and 3 give an even (position + 1) and sit in the right column,
                    // so their content is pushed right. Positions 0 and 2 are pushed left. If the
                    // holder has no adapter position (-1), the sum is 0 and the content goes
                    // right.
                    if ((baseHolder.getAdapterPosition() + 1) % 2 == 0) {
                        linearLayout.setGravity(Gravity.RIGHT);
                    } else {
                        linearLayout.setGravity(Gravity.LEFT);
                    }
                    applyCornerMark(item.getCornerMarkVo(), tv_marker);
                    // Every grid card gets the same width and height computed in the constructor,
                    // whatever the image's own size.
                    applyLayoutSize(rlPost, itemWidth, itemHeight);
                    tv_title.setText(item.getTitle());
                    tv_title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
                    if (TextUtils.isEmpty(item.getSubTitle())) {
                        tv_title.setMaxLines(2);
                        tv_subtitle.setVisibility(View.GONE);
                    } else {
                        if (tabs.get(selectedPosition).isShowSubTitle()) {
                            tv_title.setMaxLines(1);
                            tv_subtitle.setVisibility(View.VISIBLE);
                            tv_subtitle.setText(item.getSubTitle());
                        } else {
                            tv_title.setMaxLines(2);
                            tv_subtitle.setVisibility(View.GONE);
                        }
                    }

                    if (TextUtils.isEmpty(item.getLandscapePost())) {
                        img_photo.setVisibility(View.INVISIBLE);
                    } else {
                        img_photo.setVisibility(View.VISIBLE);
                        ImageLoader.loadTransversalPlaceholder(getContext(), img_photo, item.getLandscapePost());
                    }
                    baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击不做处理
                        }
                    });
                }
            };
            recyclerView.setAdapter(baseQuickAdapter);
            // Same trim-or-pad rule as the waterfall, but to 4 cards. For example, 6 items become
            // the first 4, and 1 item becomes 1 plus 3 blanks.
            List<AdultData> mData = new ArrayList<>();
            if (CollectionUtils.isEmpty(tabs.get(selectedPosition).getHomeAreaItemVosPage().getData())) {
                for (int i = 0; i < 4; i++) {
                    AdultData item = new AdultData();
                    item.setTitle("");
                    item.setSubTitle("");
                    item.setLandscapePost("");
                    mData.add(item);
                }
            } else if (tabs.get(selectedPosition).getHomeAreaItemVosPage().getData().size() > 4) {
                mData.addAll(tabs.get(selectedPosition).getHomeAreaItemVosPage().getData().subList(0, 4));
            } else {
                mData.addAll(tabs.get(selectedPosition).getHomeAreaItemVosPage().getData());
                for (int i = mData.size(); i < 4; i++) {
                    AdultData item = new AdultData();
                    item.setTitle("");
                    item.setSubTitle("");
                    item.setLandscapePost("");
                    mData.add(item);
                }
            }

            baseQuickAdapter.setNewData(mData);
        } else if (holder instanceof HorizontalProductHolder) {//商品横向方形
            RecyclerView recyclerView = ((HorizontalProductHolder) holder).recyclerView;
            // Product cards scroll sideways in one row and are laid out left to right, since
            // reverseLayout is false.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            BaseQuickAdapter<AdultData, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_commodity_horizontal_item) {
                @Override
                public void convert(BaseViewHolder baseHolder, AdultData item) {
                    // Writes a flag on the shared data object itself before it is handed to the
                    // exposure layout, so the flag persists on the tab's data after binding.
                    item.setHorizontal(true);
                    ExposureLinearLayout linearLayout = baseHolder.itemView.findViewById(R.id.lin);
                    linearLayout.setExposureBindData(item);
                    View v_left = baseHolder.itemView.findViewById(R.id.v_left);
                    ImageView img_photo = baseHolder.itemView.findViewById(R.id.img_photo);
                    TextView tv_title = baseHolder.itemView.findViewById(R.id.tv_title);
                    TextView tv_subtitle = baseHolder.itemView.findViewById(R.id.tv_subtitle);
                    TextView tv_marker = baseHolder.itemView.findViewById(R.id.tv_marker);
                    TextView tv_danwei = baseHolder.itemView.findViewById(R.id.tv_danwei);
                    tv_danwei.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                    tv_subtitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                    TextView tv_qi = baseHolder.itemView.findViewById(R.id.tv_qi);
                    TextView tv_preferential = baseHolder.itemView.findViewById(R.id.tv_preferential);
                    LinearLayout ll_content = baseHolder.itemView.findViewById(R.id.ll_content);
                    // The leading spacer shows only on the first card, so the spacing before the
                    // row appears once and not between cards.
                    if (baseHolder.getAdapterPosition() == 0) {
                        v_left.setVisibility(View.VISIBLE);
                    } else {
                        v_left.setVisibility(View.GONE);
                    }
                    //判断是否是空商品
                    if (item.getProductVo().isBlank()) {
                        ll_content.setVisibility(View.INVISIBLE);
                        baseHolder.itemView.setOnClickListener(null);
                    } else {
                        ll_content.setVisibility(View.VISIBLE);
                        applyCornerMark(item.getCornerMarkVo(), tv_marker);
                        tv_title.setText(item.getProductVo().getGoodsName());
                        tv_title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
                        // Price text, case by case. If min or max is empty, there is no range
                        // label. With no preferential price, the subtitle shows min, or max when
                        // min is empty. With a preferential price, that price goes in the subtitle
                        // and the other price is struck through. If min equals max ignoring case,
                        // one price is shown the same way. If they differ, tv_qi is shown and the
                        // subtitle holds min. For example, min "99", max "199" and no preferential
                        // price give tv_qi visible and subtitle "99"; min "99", max "99" and
                        // preferential "79" give subtitle "79" and "¥99" struck through.
                        if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr()) || TextUtils.isEmpty(item.getProductVo().getMaxPriceStr())) {
                            tv_qi.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                                tv_preferential.setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                                    tv_subtitle.setText(item.getProductVo().getMaxPriceStr());
                                } else {
                                    tv_subtitle.setText((item.getProductVo().getMinPriceStr()));
                                }
                            } else {
                                tv_subtitle.setText(item.getProductVo().getPreferentialPriceStr());
                                if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                                    tv_preferential.setText("¥" + item.getProductVo().getMaxPriceStr());
                                } else {
                                    tv_preferential.setText("¥" + item.getProductVo().getMinPriceStr());
                                }
                                // The strike flag is OR-ed into the existing flags and never
                                // removed. Branches without a preferential price hide
                                // tv_preferential instead of clearing the flag.
                                tv_preferential.setPaintFlags(tv_preferential.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_preferential.setVisibility(View.VISIBLE);
                            }
                        } else if (item.getProductVo().getMinPriceStr().equalsIgnoreCase(item.getProductVo().getMaxPriceStr())) {
                            tv_qi.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                                tv_preferential.setVisibility(View.GONE);
                                tv_subtitle.setText(item.getProductVo().getMinPriceStr());
                            } else {
                                tv_subtitle.setText(item.getProductVo().getPreferentialPriceStr());
                                tv_preferential.setText("¥" + item.getProductVo().getMinPriceStr());
                                tv_preferential.setPaintFlags(tv_preferential.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_preferential.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tv_qi.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                                tv_preferential.setVisibility(View.GONE);
                                tv_subtitle.setText(item.getProductVo().getMinPriceStr());
                            } else {
                                tv_subtitle.setText(item.getProductVo().getPreferentialPriceStr());
                                tv_preferential.setText("¥" + item.getProductVo().getMinPriceStr());
                                tv_preferential.setPaintFlags(tv_preferential.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_preferential.setVisibility(View.VISIBLE);
                            }
                        }
                        ImageLoader.loadTransversalPlaceholder(getContext(), img_photo, item.getProductVo().getCoverImg());
                        // The listener captures item and baseHolder, so the position it reports is
                        // read at click time, not at bind time.
                        baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.getProductVo() == null) {
                                    return;
                                }

                                String rid;
                                // An empty product id is reported as "0".
                                if (TextUtils.isEmpty(item.getProductVo().getId())) {
                                    rid = "0";
                                } else {
                                    rid = item.getProductVo().getId();
                                }

                                // The resource code is written before the jump URL is checked. A
                                // click on a product with no URL still updates
                                // EventTracker.resourceCode, then stops there.
                                EventTracker.resourceCode = rid;
                                if (TextUtils.isEmpty(item.getProductVo().getJumpUrl())) {
                                    return;
                                }
                                // 埋点 跳转H5
                                EventTracker.trackResourceClick(AdultHomeTabAdapter.this.context, "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment", "首页", tabs.get(selectedPosition).getStyleString(), tabs.get(selectedPosition).getTitle(), item.getProductVo().getGoodsName(), baseHolder.getAdapterPosition() + 1, "", "", "", "", "H5", 1, 26, "", "", item.getProductVo().getJumpUrl());
                                // Opens the product's jump URL in the web activity, using the
                                // adapter's context rather than the card view's.
                                WebWActivity.startWithChild(AdultHomeTabAdapter.this.context, item.getProductVo().getJumpUrl(), "", 1, false, false, true);
                                EventTracker.trackResourceClick(AdultHomeTabAdapter.this.context, "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment", tabs.get(selectedPosition).getTitle(), tabs.get(selectedPosition).getStyleString(), tabs.get(selectedPosition).getTitle(), item.getProductVo().getGoodsName(), baseHolder.getAdapterPosition() + 1, "", "", "", "", "H5", 1, 26, "", "", item.getProductVo().getJumpUrl());
                            }
                        });
                    }
                }
            };

            recyclerView.setAdapter(baseQuickAdapter);

            // The whole list is passed with no trimming or padding. Blank cards appear only when
            // the data itself holds products whose isBlank() is true.
            baseQuickAdapter.setNewData(tabs.get(selectedPosition).getHomeAreaItemVosPage().getData());
        } else if (holder instanceof VerticalProductHolder) {//商品横向滑动竖版
            RecyclerView recyclerView = ((VerticalProductHolder) holder).recyclerView;
            // Same horizontal scrolling as the square style; only the item layout inflated below
            // differs.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            BaseQuickAdapter<AdultData, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_commodity_vertical_item) {
                @Override
                public void convert(BaseViewHolder baseHolder, AdultData item) {
                    // As in the square style, the horizontal flag is written onto the data object
                    // before exposure binding.
                    item.setHorizontal(true);
                    ExposureLinearLayout linearLayout = baseHolder.itemView.findViewById(R.id.lin);
                    linearLayout.setExposureBindData(item);
                    View v_left = baseHolder.itemView.findViewById(R.id.v_left);
                    ImageView img_photo = baseHolder.itemView.findViewById(R.id.img_photo);
                    TextView tv_title = baseHolder.itemView.findViewById(R.id.tv_title);
                    TextView tv_subtitle = baseHolder.itemView.findViewById(R.id.tv_subtitle);
                    TextView tv_marker = baseHolder.itemView.findViewById(R.id.tv_marker);
                    TextView tv_danwei = baseHolder.itemView.findViewById(R.id.tv_danwei);
                    tv_danwei.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                    tv_subtitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                    TextView tv_qi = baseHolder.itemView.findViewById(R.id.tv_qi);
                    TextView tv_preferential = baseHolder.itemView.findViewById(R.id.tv_preferential);
                    LinearLayout ll_content = baseHolder.itemView.findViewById(R.id.ll_content);
                    if (baseHolder.getAdapterPosition() == 0) {
                        v_left.setVisibility(View.VISIBLE);
                    } else {
                        v_left.setVisibility(View.GONE);
                    }
                    //判断是否是空商品
                    if (item.getProductVo().isBlank()) {
                        ll_content.setVisibility(View.INVISIBLE);
                        baseHolder.itemView.setOnClickListener(null);
                    } else {
                        ll_content.setVisibility(View.VISIBLE);
                        applyCornerMark(item.getCornerMarkVo(), tv_marker);
                        tv_title.setText(item.getProductVo().getGoodsName());
                        tv_title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
                        // Uses the same three-way price rule as the square product cards: a
                        // missing min or max, min equal to max, or a range marked with tv_qi.
                        if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr()) || TextUtils.isEmpty(item.getProductVo().getMaxPriceStr())) {
                            tv_qi.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                                tv_preferential.setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                                    tv_subtitle.setText(item.getProductVo().getMaxPriceStr());
                                } else {
                                    tv_subtitle.setText((item.getProductVo().getMinPriceStr()));
                                }
                            } else {
                                tv_subtitle.setText(item.getProductVo().getPreferentialPriceStr());
                                if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                                    tv_preferential.setText("¥" + item.getProductVo().getMaxPriceStr());
                                } else {
                                    tv_preferential.setText("¥" + item.getProductVo().getMinPriceStr());
                                }
                                tv_preferential.setPaintFlags(tv_preferential.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_preferential.setVisibility(View.VISIBLE);
                            }
                        } else if (item.getProductVo().getMinPriceStr().equalsIgnoreCase(item.getProductVo().getMaxPriceStr())) {
                            tv_qi.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                                tv_preferential.setVisibility(View.GONE);
                                tv_subtitle.setText(item.getProductVo().getMinPriceStr());
                            } else {
                                tv_subtitle.setText(item.getProductVo().getPreferentialPriceStr());
                                tv_preferential.setText("¥" + item.getProductVo().getMinPriceStr());
                                tv_preferential.setPaintFlags(tv_preferential.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_preferential.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tv_qi.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                                tv_preferential.setVisibility(View.GONE);
                                tv_subtitle.setText(item.getProductVo().getMinPriceStr());
                            } else {
                                tv_subtitle.setText(item.getProductVo().getPreferentialPriceStr());
                                tv_preferential.setText("¥" + item.getProductVo().getMinPriceStr());
                                tv_preferential.setPaintFlags(tv_preferential.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_preferential.setVisibility(View.VISIBLE);
                            }
                        }
                        ImageLoader.loadTransversalPlaceholder(getContext(), img_photo, item.getProductVo().getCoverImg());
                        baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.getProductVo() == null) {
                                    return;
                                }

                                String rid;
                                if (TextUtils.isEmpty(item.getProductVo().getId())) {
                                    rid = "0";
                                } else {
                                    rid = item.getProductVo().getId();
                                }

                                // Set even when the click then ends because there is no jump URL.
                                EventTracker.resourceCode = rid;
                                if (TextUtils.isEmpty(item.getProductVo().getJumpUrl())) {
                                    return;
                                }
                                // 埋点 跳转H5
                                EventTracker.trackResourceClick(AdultHomeTabAdapter.this.context, "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment", "首页", tabs.get(selectedPosition).getStyleString(), tabs.get(selectedPosition).getTitle(), item.getProductVo().getGoodsName(), baseHolder.getAdapterPosition() + 1, "", "", "", "", "H5", 1, 26, "", "", item.getProductVo().getJumpUrl());
                                WebWActivity.startWithChild(AdultHomeTabAdapter.this.context, item.getProductVo().getJumpUrl(), "", 1, false, false, true);
                                EventTracker.trackResourceClick(AdultHomeTabAdapter.this.context, "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment", tabs.get(selectedPosition).getTitle(), tabs.get(selectedPosition).getStyleString(), tabs.get(selectedPosition).getTitle(), item.getProductVo().getGoodsName(), baseHolder.getAdapterPosition() + 1, "", "", "", "", "H5", 1, 26, "", "", item.getProductVo().getJumpUrl());
                            }
                        });
                    }
                }
            };

            recyclerView.setAdapter(baseQuickAdapter);

            // Binds the tab's full product list as it is, so the number of cards equals the data
            // size.
            baseQuickAdapter.setNewData(tabs.get(selectedPosition).getHomeAreaItemVosPage().getData());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both product styles inflate the same container layout, and both card styles share
        // another. What sets them apart is the item layout and layout manager chosen in
        // onBindViewHolder. Any other type gets homdefaultitem, which nothing binds.
        switch (viewType) {
            case TYPE_HORIZONTAL_SQUARE://商品横向方形
                return new HorizontalProductHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.adult_home_tab_product, parent, false));
            case TYPE_VERTICAL_SLIDING://商品横向滑动竖版
                return new VerticalProductHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.adult_home_tab_product, parent, false));
            case TYPE_DOUBLE_ROW://双行网格
                return new GridHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.adult_home_tab_child, parent, false));
            case TYPE_WATERFALL://瀑布流
                return new WaterfallHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.adult_home_tab_child, parent, false));
            default:
                return new DefaultHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.homdefaultitem, parent, false));
        }
    }

    /**
     * Holds the nested RecyclerView looked up by R.id.rv. If the inflated layout lacks that id,
     * the field is null and binding this holder fails when it sets the layout manager.
     */
    public class WaterfallHolder extends RecyclerView.ViewHolder
    {
        public RecyclerView recyclerView;

        public WaterfallHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

    public class GridHolder extends RecyclerView.ViewHolder
    {
        public RecyclerView recyclerView;

        public GridHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

    /**
     * Holds no views, and onBindViewHolder matches no branch for it, so it shows its layout
     * unchanged.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder
    {

        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }
    public class HorizontalProductHolder extends RecyclerView.ViewHolder
    {
        public RecyclerView recyclerView;

        public HorizontalProductHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }
    public class VerticalProductHolder extends RecyclerView.ViewHolder
    {
        public RecyclerView recyclerView;

        public VerticalProductHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

    /**
     * Values outside 0..tabs.size()-1, such as -1 or tabs.size(), are ignored and the current tab
     * stays selected. A valid index triggers a full refresh, because the item count and the view
     * type can both change with the tab.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition >= 0 && selectedPosition < tabs.size()) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }
}
