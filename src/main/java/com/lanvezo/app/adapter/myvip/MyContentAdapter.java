/*
 * Renders the membership page as a list of cards, one row per card, with a layout chosen from the
 * card's type and whether it has items. getItemViewType maps the card's server type to a view
 * type, and onCreateViewHolder inflates the matching layout. onBindViewHolder then gives the row a
 * fresh nested RecyclerView, LayoutManager and item adapter for that card's items. Grid and coupon
 * taps go to the single CardSelectListener set through setOnSelectListener. The horizontal and
 * vertical product rows handle their own item taps through their item click listeners instead.
 * Cards without items or with an unknown type get a blank default row.
 */
package com.lanvezo.app.adapter.myvip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MyvipthreeitemAdapter;
import com.lanvezo.app.adapter.MyviptwoitemAdapter;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.lanvezo.app.view.OneGridDividerItemDecoration;
import com.jalletia.movi.model.CardVipModel;

import app.util2.DensityUtil2;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MyContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * This is the caller's list, held by reference and replaced as a whole by setCardModels. It is
     * read by index in every bind and in every click handler.
     */
    public List<CardVipModel.CardModel> cardModels;
    public static final int TYPE_CONTENT = 1;// 默认更多内容模版
    public static final int TYPE_TWO_COLUMN = 2;// 两栏图片模版
    public static final int TYPE_THREE_COLUMN = 3;// 三栏图片模版
    public static final int TYPE_COUPON = 4;// 券包模版
    public static final int TYPE_HORIZONTAL_COMMODITY = 5;// 横向滑动模版
    public static final int TYPE_VERTICAL_COMMODITY = 6;// 纵向商品模版
    /**
     * Used for the nested layout managers, the coupon adapters and the button drawables. Inflation
     * uses the parent view's context instead.
     */
    public Context context;
    /**
     * This may stay null. Every call site checks it at tap time, so it can be set after the rows
     * are bound.
     */
    public CardSelectListener listener;

    public MyContentAdapter(List<CardVipModel.CardModel> cardModels, Context context) {
        this.cardModels = cardModels;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // cardModels must be non-null by the time the RecyclerView asks for a count.
        return cardModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 400 is the blank-row type. It stays when the card has no items, when its type matches no
        // case, or when reading the card throws, in which case the exception is only printed.
        int type = 400;
        try {
            if(!CollectionUtils.isEmpty(cardModels.get(position).getItems())){
                type =  cardModels.get(position).getType();
                // Server types 0 and 1 both become TYPE_CONTENT, and 2 to 6 keep their value. A
                // type 7 card with items therefore still ends up as 400.
                switch (type) {
                    //我的内容大片
                    case 0:
                    case 1:
                        type = TYPE_CONTENT;
                        break;
                    // 我的两栏图片模版
                    case 2:
                        type = TYPE_TWO_COLUMN;
                        break;
                    // 我的三栏图片模版
                    case 3:
                        type = TYPE_THREE_COLUMN;
                        break;
                    //券包模版
                    case 4:
                        type = TYPE_COUPON;
                        break;
                    //横向滑动模版
                    case 5:
                        type = TYPE_HORIZONTAL_COMMODITY;
                        break;
                    //纵向商品模版
                    case 6:
                        type = TYPE_VERTICAL_COMMODITY;
                        break;
                    default:
                        // 没内容的模块 不绘制
                        type = 400;
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public void setCardModels(List<CardVipModel.CardModel> cardModels) {
        this.cardModels = cardModels;
        // Rebinds every row, so every nested adapter below is created again.
        notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder's class picks the branch, not the view type. DefaultViewHolder matches no
        // branch, so a blank row is left as inflated.
        if (holder instanceof ContentViewHolder) {

            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            RecyclerView rv = contentViewHolder.rv;
            TextView tvTitle = contentViewHolder.tv;
            tvTitle.setText(cardModels.get(position).getTitle());
            // A new LayoutManager and item adapter are made on every bind, so a recycled row never
            // keeps the previous card's items or layout.
            rv.setLayoutManager(new GridLayoutManager(context, 3));
            MyContentitemAdapter mysubscribeitemAdapter = new MyContentitemAdapter(cardModels.get(position).getItems());
            mysubscribeitemAdapter.setOnSelectListener(new MyContentitemAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(CardVipModel.CardModel.CardItem item) {
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                }
            });
            // 复用时不重复添加分割线
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new OneGridDividerItemDecoration(DensityUtil2.dp2px(9.0F)));
            }
            rv.setAdapter(mysubscribeitemAdapter);
            mysubscribeitemAdapter.setList(cardModels.get(position).getItems());
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Hands the card at the position captured in this bind to onCardClick.
                        listener.onCardClick(cardModels.get(position));
                    }
                }
            });
        } else if (holder instanceof TwoColumnViewHolder) {

            TwoColumnViewHolder contentViewHolder = (TwoColumnViewHolder) holder;
            RecyclerView rv = contentViewHolder.rv;
            TextView tvTitle = contentViewHolder.tv;
            tvTitle.setText(cardModels.get(position).getTitle());
            // Same binding as the content row, but laid out as a two-column grid with
            // GridDividerItemDecoration.
            rv.setLayoutManager(new GridLayoutManager(context, 2));
            MyviptwoitemAdapter mysubscribeitemAdapter = new MyviptwoitemAdapter(cardModels.get(position).getItems());
            mysubscribeitemAdapter.setOnSelectListener(new MyviptwoitemAdapter.MyviptwoitemSelectListener() {
                @Override
                public void onSelect(CardVipModel.CardModel.CardItem item) {
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                }
            });
            // 复用时不重复添加分割线
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new GridDividerItemDecoration(DensityUtil2.dp2px(9.0F)));
            }
            rv.setAdapter(mysubscribeitemAdapter);
            mysubscribeitemAdapter.setList(cardModels.get(position).getItems());
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCardClick(cardModels.get(position));
                    }
                }
            });
        } else if (holder instanceof ThreeColumnViewHolder) {

            ThreeColumnViewHolder contentViewHolder = (ThreeColumnViewHolder) holder;
            RecyclerView rv = contentViewHolder.rv;
            TextView tvTitle = contentViewHolder.tv;
            tvTitle.setText(cardModels.get(position).getTitle());
            // Three-column grid, with the same decoration, item callback and title callback as the
            // two-column row.
            rv.setLayoutManager(new GridLayoutManager(context, 3));
            MyvipthreeitemAdapter mysubscribeitemAdapter = new MyvipthreeitemAdapter(cardModels.get(position).getItems());
            mysubscribeitemAdapter.setOnSelectListener(new MyvipthreeitemAdapter.MyvipthreeitemSelectListener() {
                @Override
                public void onSelect(CardVipModel.CardModel.CardItem item) {
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                }
            });
            // 复用时不重复添加分割线
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new GridDividerItemDecoration(DensityUtil2.dp2px(9.0F)));
            }
            rv.setAdapter(mysubscribeitemAdapter);
            mysubscribeitemAdapter.setList(cardModels.get(position).getItems());
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCardClick(cardModels.get(position));
                    }
                }
            });
        }else if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            TextView tvTitle = couponViewHolder.tvTitle;
            TextView tvCouponTitle = couponViewHolder.tvCouponTitle;
            RecyclerView rv1 = couponViewHolder.rv1;
            RecyclerView rv2 = couponViewHolder.rv2;
            TextView tvConfirm = couponViewHolder.tvConfirm;
            // The visibility set from the button name is provisional. The items check below sets
            // it again: visible whenever items exist, gone when they don't.
            if (TextUtils.isEmpty(cardModels.get(position).getButtonName())) {
                tvConfirm.setVisibility(View.GONE);
            } else {
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setText(cardModels.get(position).getButtonName());
            }
            if (TextUtils.isEmpty(cardModels.get(position).getTitle())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(cardModels.get(position).getTitle());
            }
            List<CardVipModel.CardModel.CardItem> items = cardModels.get(position).getItems();
            if (!CollectionUtils.isEmpty(items)) {
                // The group name and the button style come only from the first item. receiveStatus
                // 3 selects shape_update_bg, and any other value selects shape_unpay_bg.
                if(TextUtils.isEmpty(items.get(0).getGroupName())){
                    tvCouponTitle.setVisibility(View.GONE);
                }else {
                    tvCouponTitle.setVisibility(View.VISIBLE);
                    tvCouponTitle.setText(items.get(0).getGroupName());
                }
                tvConfirm.setVisibility(View.VISIBLE);
                if(items.get(0).getReceiveStatus() == 3){
                    tvConfirm.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_update_bg));
                } else {
                    tvConfirm.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_unpay_bg));
                }
            } else {
                tvConfirm.setVisibility(View.GONE);
            }
            rv2.setVisibility(items.size() > 3 ? View.VISIBLE : View.GONE);
            rv1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rv2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            List<CardVipModel.CardModel.CardItem> items1 = new ArrayList<>();
            List<CardVipModel.CardModel.CardItem> items2= new ArrayList<>();
            // Splits the items into two rows of at most three. Three items give 3+0, four give
            // 2+2, five give 3+2 and six give 3+3. Eight give 3+3, and items 7 and 8 are not
            // shown.
            if (items.size() <= 3) {
                items1.addAll(items);
            } else if (items.size() == 4) {
                items1.addAll(items.subList(0, 2));
                items2.addAll(items.subList(2, 4));
            } else if (items.size() > 4 && items.size() <= 6) {
                items1.addAll(items.subList(0, 3));
                items2.addAll(items.subList(3, items.size()));
            } else {
                items1.addAll(items.subList(0, 3));
                items2.addAll(items.subList(3, 6));
            }
            // addAll copies the item references into new lists, so both coupon adapters get lists
            // separate from the card's own list.
            MyCouponAdapter myCouponAdapter1 = new MyCouponAdapter(items1,context);
            rv1.setAdapter(myCouponAdapter1);
            // rv2 gets an adapter only when it is visible, which is the case only for more than
            // three items.
            if (items.size() > 3 && !CollectionUtils.isEmpty(items2)) {
                MyCouponAdapter myCouponAdapter2 = new MyCouponAdapter(items2,context);
                rv2.setAdapter(myCouponAdapter2);
            }
            // 领取按钮跳收银台
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A pay URL is built only when the card has one, the first item has both
                    // coupon ids, and that item's receiveStatus is 3. Status 3 is the same one
                    // that picks shape_update_bg above.
                    if (!TextUtils.isEmpty(cardModels.get(position).getPayUrl())
                            && !TextUtils.isEmpty(items.get(0).getCouponActivityId())
                            && !TextUtils.isEmpty(items.get(0).getCouponGroupId())
                            && items.get(0).getReceiveStatus() == 3) {
                        // The query is appended to payUrl as given, starting with "?". For
                        // example, base P with activity id 11 and group id 22 gives
                        // P?couponActivityId=11&couponGroupId=22&orderType=COUPON_PACKAGE.
                        String payUrl = cardModels.get(position).getPayUrl() + "?couponActivityId=" + items.get(0).getCouponActivityId() + "&couponGroupId=" + items.get(0).getCouponGroupId() + "&orderType=" + "COUPON_PACKAGE";
                        if (listener != null) {
                            listener.onPayUrlClick(payUrl);
                        }
                    }
                }
            });
        }else if (holder instanceof HorizontalCommodityViewHolder) {
            // 商品的横向滑动模版
            HorizontalCommodityViewHolder horizontalCommodityViewHolder = (HorizontalCommodityViewHolder) holder;
            TextView tvTitle = horizontalCommodityViewHolder.tvTitle;
            TextView tvType = horizontalCommodityViewHolder.tvType;
            ImageView ivType = horizontalCommodityViewHolder.ivType;
            RecyclerView rv = horizontalCommodityViewHolder.rv;
            tvTitle.setText(cardModels.get(position).getTitle());
            tvTitle.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Item taps in this row go through HorizontalItemClickListener, not
            // CardSelectListener. No title click is set for this row type.
            HorizontalCommodityAdapter horizontalCommodityAdapter = new HorizontalCommodityAdapter(this,R.layout.adult_home_commodity_horizontal_item);
            rv.setAdapter(horizontalCommodityAdapter);
            horizontalCommodityAdapter.setList(cardModels.get(position).getItems());

        }else if (holder instanceof VerticalCommodityViewHolder) {
            // 商品的纵向模版
            VerticalCommodityViewHolder verticalCommodityViewHolder = (VerticalCommodityViewHolder) holder;
            TextView tvTitle = verticalCommodityViewHolder.tvTitle;
            TextView tvType = verticalCommodityViewHolder.tvType;
            ImageView ivType = verticalCommodityViewHolder.ivType;
            RecyclerView rv = verticalCommodityViewHolder.rv;
            tvTitle.setText(cardModels.get(position).getTitle());
            tvTitle.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Uses the vertical item layout with VerticalCommodityAdapter, whose item taps go
            // through VerticalItemClickListener rather than CardSelectListener.
            VerticalCommodityAdapter horizontalCommodityAdapter = new VerticalCommodityAdapter(this,R.layout.adult_home_commodity_vertical_item);
            rv.setAdapter(horizontalCommodityAdapter);
            horizontalCommodityAdapter.setList(cardModels.get(position).getItems());

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each view type inflates its own layout. 400, and any value not listed, falls to
        // homdefaultitem, which onBindViewHolder never fills.
        switch (viewType) {
            case TYPE_CONTENT:
                return new ContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.myvipcontentlayout, parent, false));
            case TYPE_TWO_COLUMN:
                return new TwoColumnViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.myviptwolayout, parent, false));
            case TYPE_THREE_COLUMN:
                return new ThreeColumnViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.myvipthreelayout, parent, false));
            case TYPE_COUPON:
                return new CouponViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vip_coupon_item, parent, false));
            case TYPE_HORIZONTAL_COMMODITY:
                return new HorizontalCommodityViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vip_commodity_horizontal, parent, false));
            case TYPE_VERTICAL_COMMODITY:
                return new VerticalCommodityViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vip_commodity_vertical, parent, false));
            default:
                return new DefaultViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.homdefaultitem, parent, false));
        }

    }

    /**
     * Replaces any earlier listener, since one listener serves every card in the list.
     */
    public void setOnSelectListener(CardSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Holder for TYPE_CONTENT rows: a title and a nested RecyclerView that is bound as a
     * three-column grid.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rv;
        public TextView tv;

        public ContentViewHolder(View view) {
            super(view);

            rv = (RecyclerView) view.findViewById(R.id.rv);
            tv = (TextView) view.findViewById(R.id.tv_title);

        }
    }

    /**
     * Holder for coupon rows: two horizontal coupon lists, the card title, the first item's group
     * name and the confirm button.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rv1;
        public RecyclerView rv2;
        public TextView tvTitle;
        public TextView tvConfirm;
        public TextView tvCouponTitle;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            rv1 = itemView.findViewById(R.id.rv1);
            rv2 = itemView.findViewById(R.id.rv2);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvConfirm = itemView.findViewById(R.id.tv_confirm);
            tvCouponTitle = itemView.findViewById(R.id.tv_coupon_title);
        }
    }

    /**
     * Blank row for view type 400. It holds no view references and is never bound.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Holder for two-column rows. It looks up the same view ids as ContentViewHolder.
     */
    public class TwoColumnViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rv;
        public TextView tv;

        public TwoColumnViewHolder(View view) {
            super(view);

            rv = (RecyclerView) view.findViewById(R.id.rv);
            tv = (TextView) view.findViewById(R.id.tv_title);

        }

    }

    /**
     * Holder for three-column rows. It looks up the same view ids as the other grid holders.
     */
    public class ThreeColumnViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rv;
        public TextView tv;

        public ThreeColumnViewHolder(View view) {
            super(view);

            rv = (RecyclerView) view.findViewById(R.id.rv);
            tv = (TextView) view.findViewById(R.id.tv_title);

        }

    }

    // 商品的横向滑动模版
    public class HorizontalCommodityViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rv;
        public TextView tvTitle;
        public TextView tvType;
        public ImageView ivType;

        public HorizontalCommodityViewHolder(View view) {
            super(view);

            rv = (RecyclerView) view.findViewById(R.id.rv);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            ivType = (ImageView) view.findViewById(R.id.iv_type);

        }

    }

    // 商品的纵向模版
    public class VerticalCommodityViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rv;
        public TextView tvTitle;
        public TextView tvType;
        public ImageView ivType;

        public VerticalCommodityViewHolder(View view) {
            super(view);

            rv = (RecyclerView) view.findViewById(R.id.rv);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            ivType = (ImageView) view.findViewById(R.id.iv_type);

        }

    }

    /**
     * Callbacks from the content, grid and coupon rows. Each one is invoked only if a listener has
     * been set when the tap happens.
     */
    public interface CardSelectListener {
        // 点击普通节目
        void onItemSelected(CardVipModel.CardModel.CardItem item);

        /**
         * Called with the whole card when its title is tapped in a content, two-column or
         * three-column row.
         */
        void onCardClick(CardVipModel.CardModel item);

        // 点击券
        void onPayUrlClick(String payUrl);

    }
}
