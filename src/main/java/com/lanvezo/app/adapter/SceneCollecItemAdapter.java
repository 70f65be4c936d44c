/*
 * Binds a list of PerformItemBean scenic entries to cards inflated from scene_item_collectl, using
 * one holder type for every row. For each position, onBindViewHolder fills the grade flag,
 * checkbox, name, type, distance, address and image. It sizes the image from the item's dimension
 * string before handing it to ImageLoader. Each step sets both the shown and the hidden state, so
 * a recycled holder shows nothing left over from its earlier row. Taps go to the ItemClickListener
 * with the item and its bound position.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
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
import com.lanvezo.app.model.ImageDimensionBean;
import com.lanvezo.app.model.PerformItemBean;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SceneCollecItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The constructor replaces this with the caller's list reference, so later changes to that
     * list are read directly; a null list makes getItemCount throw.
     */
    public List<PerformItemBean> items = new ArrayList<>();
    /**
     * May be null, in which case taps do nothing.
     */
    public ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(PerformItemBean item, int index);
    }

    public SceneCollecItemAdapter(Context context, List<PerformItemBean> items, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PerformItemBean info = items.get(position);
        // Always true, because onCreateViewHolder creates only CollectViewHolder; the check guards
        // the casts below.
        if (holder instanceof CollectViewHolder) {
            // Only the first row shows the top spacer.
            if (position == 0) {
                ((CollectViewHolder) holder).topView.setVisibility(View.VISIBLE);
            } else {
                ((CollectViewHolder) holder).topView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(info.getScenicGrade())) {
                ((CollectViewHolder) holder).flagView.setVisibility(View.GONE);
            } else {
                ((CollectViewHolder) holder).flagView.setText(info.getScenicGrade());
                ((CollectViewHolder) holder).flagView.setVisibility(View.VISIBLE);
            }

            // Visibility and image are set separately, so a hidden checkbox still carries the
            // image for its selection state.
            if (info.isIscheckbox()) {
                ((CollectViewHolder) holder).checkView.setVisibility(View.VISIBLE);
            } else {
                ((CollectViewHolder) holder).checkView.setVisibility(View.GONE);
            }
            if (info.isIsselectcheckbox()) {
                ((CollectViewHolder) holder).checkView.setImageResource(R.mipmap.delselectbg);
            } else {
                ((CollectViewHolder) holder).checkView.setImageResource(R.mipmap.delunselectbg_white);

            }
            if (!TextUtils.isEmpty(info.getScenicName())) {
                ((CollectViewHolder) holder).titleView.setText(info.getScenicName());
            } else {
                ((CollectViewHolder) holder).titleView.setText("");
            }
            // For an empty type the old text stays in typeView, but typeLayout is hidden on the
            // next line, so it is not seen.
            if (!TextUtils.isEmpty(info.getScenicType())) {
                ((CollectViewHolder) holder).typeView.setText(info.getScenicType());
            }
            ((CollectViewHolder) holder).typeLayout.setVisibility(TextUtils.isEmpty(info.getScenicType()) ? View.GONE : View.VISIBLE);
            // A non-empty distance is shown inside a sentence ending in "km"; otherwise a fixed
            // message about the missing distance is shown.
            if (!TextUtils.isEmpty(info.getDistance())) {
                ((CollectViewHolder) holder).distanceView.setText("距您距离约 " + info.getDistance() + "km");
            } else {
                ((CollectViewHolder) holder).distanceView.setText("未授权获取您到景点的距离");
            }

            // The position is captured when the row is bound, so the index reported is the one
            // from this row's last bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(info, position);
                    }
                }
            });
            ((CollectViewHolder) holder).titleView.setTypeface(BesApplication.getInstance().getTypefaceRegular());

            //按图片宽高比设置高度
            String strDimension = info.getImageDimension();
            // Width is taken as dp_100 and height keeps the image ratio: height = dp_100 × h / w.
            // If dp_100 resolves to 300 px and the dimension is 400x200, the height is 300 × 200 /
            // 400 = 150 px. A zero width or height is replaced by dp_100 pixels, which prevents
            // division by zero and gives a square when both are zero. Without a dimension string
            // the height from the inflated layout is restored.
            if (!TextUtils.isEmpty(strDimension)) {
                ImageDimensionBean bean = ImageDimensionBean.parse(strDimension);
                int imageWidth = bean.getWidth();
                int imageHeight = bean.getHeight();
                if (imageWidth == 0) {
                    imageWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_100);
                }
                if (imageHeight == 0) {
                    imageHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_100);
                }
                // Requires the image's parent to give RelativeLayout.LayoutParams; any other type
                // throws ClassCastException here.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((CollectViewHolder) holder).imageView.getLayoutParams();
                //按比例计算高度
                lp.height = (int) (context.getResources().getDimensionPixelOffset(R.dimen.dp_100) * imageHeight * 1.0f / imageWidth);
                ((CollectViewHolder) holder).imageView.setLayoutParams(lp);
            } else {
                // A recycled holder may still carry a ratio height from an earlier item, so the
                // layout height must be put back.
                ViewGroup.LayoutParams lp = ((CollectViewHolder) holder).imageView.getLayoutParams();
                lp.height = ((CollectViewHolder) holder).defaultImageHeight;
                ((CollectViewHolder) holder).imageView.setLayoutParams(lp);
            }
            ImageLoader.loadTransversalPlaceholder(context, ((CollectViewHolder) holder).imageView, info.getScenicImage());

            if (!TextUtils.isEmpty(info.getScenicAddress())) {
                ((CollectViewHolder) holder).addressLayout.setVisibility(View.VISIBLE);
                ((CollectViewHolder) holder).addressView.setText(info.getScenicAddress());
            } else {
                ((CollectViewHolder) holder).addressLayout.setVisibility(View.GONE);

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout params are resolved against it.
        return new CollectViewHolder(LayoutInflater.from(context).inflate(R.layout.scene_item_collectl, parent, false));
    }

    public class CollectViewHolder extends RecyclerView.ViewHolder {
        public TextView flagView;

        public TextView titleView;
        public TextView addressView;
        public TextView typeView;
        public LinearLayout addressLayout;

        public ImageView imageView;
        public View topView;
        public ImageView checkView;
        public TextView distanceView;
        public LinearLayout typeLayout;
        /**
         * The height from the inflated layout, read before any bind changes it; it is what the
         * branch without a dimension string restores.
         */
        private final int defaultImageHeight;


        public CollectViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);

            imageView = itemView.findViewById(R.id.iv_activity);
            // This must stay in the constructor, after the imageView lookup, while the params
            // still hold the value from the layout file.
            defaultImageHeight = imageView.getLayoutParams().height;
            typeView = itemView.findViewById(R.id.tv_type);

            addressView = itemView.findViewById(R.id.tv_address);
            addressLayout = itemView.findViewById(R.id.ll_address);
            topView = itemView.findViewById(R.id.v_top);
            checkView = itemView.findViewById(R.id.ivcheck);
            distanceView = itemView.findViewById(R.id.tv_distance);
            flagView = itemView.findViewById(R.id.tv_flag);
            typeLayout = itemView.findViewById(R.id.ll_type);
        }
    }
}
