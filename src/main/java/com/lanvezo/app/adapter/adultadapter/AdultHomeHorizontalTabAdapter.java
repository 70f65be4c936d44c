/*
 * Binds AdultData entries as product cards. Each card shows the product's cover, name and gradient
 * corner mark, plus a price block built from the product's min, max and preferential price
 * strings. Only the card at position 0 shows the left divider. A card whose product is blank keeps
 * its slot but is invisible and cannot be tapped. Any other card forwards taps to the
 * OnItemClickListener, and only when the product has a jump URL. ViewHolder resolves the views
 * once, and setData swaps the list and redraws all cards.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.CornerMarkVo;

import app.util.GradientUtil;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.List;

public class AdultHomeHorizontalTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private int selectedIndex;
    private List<AdultData> data;
    private Context context;
    private OnItemClickListener listener;
    private int itemWidth;
    private int itemHeight;

    public AdultHomeHorizontalTabAdapter(List<AdultData> data, Context context, OnItemClickListener listener) {
        this.data = data;
        this.context = context;
        // Same sizing as a two-wide tile: (screen width - dp_56) / 2, with a height of width * 9 /
        // 16 truncated to int.
        itemWidth = (int) ((ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_56)) / 2F);
        itemHeight = (int) (itemWidth * 9.0f / 16);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // data must be non-null; the field holds the caller's list itself.
        return data.size();
    }

    public void setData(List<AdultData> data) {
        this.data = data;
        // Redraws every card, since no diff is computed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AdultData item = data.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            View left = viewHolder.leftDivider;
            ImageView photo = viewHolder.photo;
            TextView title = viewHolder.title;
            TextView subtitle = viewHolder.subtitle;
            TextView marker = viewHolder.marker;
            TextView unit = viewHolder.unit;
            TextView period = viewHolder.period;
            TextView preferentialPrice = viewHolder.preferentialPrice;
            LinearLayout content = viewHolder.content;

            unit.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            subtitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());

            // The divider is set in both directions because holders are recycled; only position 0
            // shows it.
            if (position == 0) {
                left.setVisibility(View.VISIBLE);
            } else {
                left.setVisibility(View.GONE);
            }
            // getProductVo() is dereferenced here without a null check, so every item needs a
            // product. A blank product keeps its slot (INVISIBLE, not GONE), loses its click
            // listener, and returns before any text or image is bound.
            if (item.getProductVo().isBlank()) {
                content.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
                return;
            } else {
                content.setVisibility(View.VISIBLE);
            }
            bindCornerMark(item.getCornerMarkVo(), marker);
            title.setText(item.getProductVo().getGoodsName());

            // When both price bounds are present, the period label appears only for a real range.
            // The two strings are compared ignoring case: min "99" with max "199" shows it, and
            // "99" with "99" hides it.
            if (!TextUtils.isEmpty(item.getProductVo().getMinPriceStr()) && !TextUtils.isEmpty(item.getProductVo().getMaxPriceStr())) {
                if (item.getProductVo().getMinPriceStr().equalsIgnoreCase(item.getProductVo().getMaxPriceStr())) {
                    period.setVisibility(View.GONE);
                } else {
                    period.setVisibility(View.VISIBLE);
                }

                // A preferential price becomes the main price, and the min price is shown struck
                // through with a ¥ prefix. For example, preferential "79" with min "99" shows "79"
                // and a struck "¥99".
                if (!TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                    subtitle.setText(item.getProductVo().getPreferentialPriceStr());
                    preferentialPrice.setText("¥" + item.getProductVo().getMinPriceStr());
                    // The strike flag is OR'd into the existing paint flags, so the other flags
                    // are kept.
                    preferentialPrice.setPaintFlags(preferentialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    preferentialPrice.setVisibility(View.VISIBLE);
                } else {
                    // With no preferential price, the struck view is hidden and the min price
                    // becomes the main price.
                    preferentialPrice.setVisibility(View.GONE);
                    subtitle.setText(item.getProductVo().getMinPriceStr());
                }
            } else {
                // When one or both bounds are missing there is no range, so the period label is
                // hidden and whichever bound exists is used.
                period.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())) {
                    subtitle.setText(item.getProductVo().getPreferentialPriceStr());
                    // The struck price falls back to max when min is empty. For example, min "",
                    // max "59" and preferential "39" show "39" and a struck "¥59".
                    if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                        preferentialPrice.setText("¥" + item.getProductVo().getMaxPriceStr());
                    } else {
                        preferentialPrice.setText("¥" + item.getProductVo().getMinPriceStr());
                    }
                    preferentialPrice.setPaintFlags(preferentialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    preferentialPrice.setVisibility(View.VISIBLE);
                } else {
                    preferentialPrice.setVisibility(View.GONE);
                    // The main price uses the same fallback: min "" with max "59" shows "59".
                    if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())) {
                        subtitle.setText(item.getProductVo().getMaxPriceStr());
                    } else {
                        subtitle.setText(item.getProductVo().getMinPriceStr());
                    }
                }
            }

            // ImageLoader receives the cover URL as given, on every bind of a card that is not
            // blank.
            ImageLoader.loadTransversalPlaceholder(context, photo, item.getProductVo().getCoverImg());

            // The tap is ignored when the product or its jump URL is missing, so a card without a
            // link does nothing even when a listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getProductVo() == null || TextUtils.isEmpty(item.getProductVo().getJumpUrl())) {
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    /**
     * Shows the mark only when a CornerMarkVo exists and all three colours are non-empty;
     * otherwise it is hidden, so a recycled card does not keep an old mark.
     */
    private void bindCornerMark(CornerMarkVo cornerMarkVo, TextView markTextView) {
        if (cornerMarkVo != null) {
            if (TextUtils.isEmpty(cornerMarkVo.getBackgroundLeftColor()) || TextUtils.isEmpty(cornerMarkVo.getBackgroundRightColor()) || TextUtils.isEmpty(cornerMarkVo.getNameColor())) {
                markTextView.setVisibility(View.GONE);
            } else {
                GradientUtil.applyTopCornerGradient(
                        cornerMarkVo.getBackgroundLeftColor(),
                        cornerMarkVo.getBackgroundRightColor(),
                        cornerMarkVo.getNameColor(),
                        cornerMarkVo.getCornerMarkName(),
                        8f,
                        markTextView
                );
                markTextView.setVisibility(View.VISIBLE);
            }
        } else {
            markTextView.setVisibility(View.GONE);
        }
    }

    private void setItemSize(RelativeLayout container, int width, int hight) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, hight);
        container.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_commodity_horizontal_item, parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(AdultData entity, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View leftDivider;
        ImageView photo;
        TextView marker;
        TextView title;
        TextView subtitle;
        TextView unit;
        TextView period;
        TextView preferentialPrice;
        LinearLayout content;

        /**
         * Views are looked up once per holder, and the semibold face is applied to the unit and
         * price text when the holder is created.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            leftDivider = itemView.findViewById(R.id.v_left);
            photo = itemView.findViewById(R.id.img_photo);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            marker = itemView.findViewById(R.id.tv_marker);
            unit = itemView.findViewById(R.id.tv_danwei);
            period = itemView.findViewById(R.id.tv_qi);
            preferentialPrice = itemView.findViewById(R.id.tv_preferential);
            content = itemView.findViewById(R.id.ll_content);

            unit.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            subtitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        }
    }
}
