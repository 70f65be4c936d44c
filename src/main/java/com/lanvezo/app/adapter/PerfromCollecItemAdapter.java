/*
 * Renders PerformItemBean entries as collection rows using a plain RecyclerView.Adapter with a
 * single CollectViewHolder type inflated from perform_item_collectl. Binding fills the title,
 * location, address area and a time range, toggles a check icon for a selection mode driven by the
 * bean's ischeckbox and isselectcheckbox flags, and sizes the activity image from the bean's image
 * dimension string. Taps go to the OnCollectItemClickListener given to the constructor, with the
 * position; a null listener makes taps do nothing. The caller's list is kept by reference, so
 * edits to it show up on the next count and bind.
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

public class PerfromCollecItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<PerformItemBean> performItems = new ArrayList<>();
    public Context context;
    public OnCollectItemClickListener listener;
    public PerfromCollecItemAdapter(Context context, List<PerformItemBean> performItems,OnCollectItemClickListener listener) {
        // The list is stored, not copied; getItemCount and onBindViewHolder read it each time they
        // are called.
        this.performItems = performItems;
        this.context = context;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return performItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PerformItemBean performItemBean = performItems.get(i);
        if (viewHolder instanceof  CollectViewHolder) {
            // Only position 0 shows the top spacer; later positions hide it so recycled holders
            // don't keep it.
            if (i==0){
                ((CollectViewHolder) viewHolder).topView.setVisibility(View.VISIBLE);
            }else {
                ((CollectViewHolder) viewHolder).topView.setVisibility(View.GONE);
            }
            // Visibility follows isIscheckbox while the image follows isIsselectcheckbox, so the
            // selected or unselected image is set even while the icon is hidden.
            if (performItemBean.isIscheckbox()){
                ((CollectViewHolder) viewHolder).checkIcon.setVisibility(View.VISIBLE);
            }else {
                ((CollectViewHolder) viewHolder).checkIcon.setVisibility(View.GONE);
            }
            if (performItemBean.isIsselectcheckbox()){
                ((CollectViewHolder) viewHolder).checkIcon.setImageResource(R.mipmap.delselectbg);
            }else {
                ((CollectViewHolder) viewHolder).checkIcon.setImageResource(R.mipmap.delunselectbg_white);
            }
            // An empty name clears the title instead of leaving the text of a previously bound
            // item.
            if (!TextUtils.isEmpty(performItemBean.getActivityName())){
                ((CollectViewHolder) viewHolder).title.setText(performItemBean.getActivityName());
            }else {
                ((CollectViewHolder) viewHolder).title.setText("");
            }
            if (!TextUtils.isEmpty(performItemBean.getActivityLocation())){
                ((CollectViewHolder) viewHolder).addressLayout.setVisibility(View.VISIBLE);
                ((CollectViewHolder) viewHolder).address.setText(performItemBean.getActivityLocation());
            }else {
                ((CollectViewHolder) viewHolder).addressLayout.setVisibility(View.GONE);
            }
            // i is captured when the row is bound, so the listener receives the position the row
            // had at that bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onItemClick(performItemBean,i);
                    }
                }
            });
            ((CollectViewHolder) viewHolder).title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            String imageDimension = performItemBean.getImageDimension();

            // Height is the dp_100 pixel width times height over width, with a 0 in either parsed
            // value replaced by the dp_100 pixel size. For example, if dp_100 is 300 px and the
            // string parses to width 600 and height 900, h = 300 * 900 / 600 = 450; with width 0
            // instead, width becomes 300 and h = 900. The cast below requires iv_activity to sit
            // in a RelativeLayout.
            if (!TextUtils.isEmpty(imageDimension)) {
                // scale the image height to the fixed width, keeping the given aspect ratio
                ImageDimensionBean imageDimensionBean = ImageDimensionBean.parse(imageDimension);
                int width = imageDimensionBean.getWidth();
                if (width == 0) {
                    width = context.getResources().getDimensionPixelOffset(R.dimen.dp_100);
                }
                int height = imageDimensionBean.getHeight();
                if (height == 0) {
                    height = context.getResources().getDimensionPixelOffset(R.dimen.dp_100);
                }
                ViewGroup.LayoutParams layoutParams = ((CollectViewHolder) viewHolder).activityImage.getLayoutParams();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutParams;
                int w = context.getResources().getDimensionPixelOffset(R.dimen.dp_100);
                // The 1.0f makes the division floating point, so a ratio such as 900 / 600 keeps
                // its fraction until the final cast to int.
                int h = (int) (w * height * 1.0f / width);
                params.height = h;
                ((CollectViewHolder) viewHolder).activityImage.setLayoutParams(params);
            } else {
                // Without a dimension string the height goes back to the value captured from the
                // layout, so a recycled row doesn't keep a height computed for another item.
                ViewGroup.LayoutParams layoutParams = ((CollectViewHolder) viewHolder).activityImage.getLayoutParams();
                layoutParams.height = ((CollectViewHolder) viewHolder).defaultImageHeight;
                ((CollectViewHolder) viewHolder).activityImage.setLayoutParams(layoutParams);
            }
            ImageLoader.loadTransversalPlaceholder(context, ((CollectViewHolder) viewHolder).activityImage, performItemBean.getActivityImage());

            // Both times empty hides the line; only one present shows that one alone; both present
            // shows them as "start-end".
            if (TextUtils.isEmpty(performItemBean.getActivityStartTime()) && TextUtils.isEmpty(performItemBean.getActivityEndTime())) {
                ((CollectViewHolder) viewHolder).time.setVisibility(View.GONE);
            } else {
                ((CollectViewHolder) viewHolder).time.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(performItemBean.getActivityStartTime())) {
                    ((CollectViewHolder) viewHolder).time.setText(performItemBean.getActivityEndTime());
                } else {
                    if (TextUtils.isEmpty(performItemBean.getActivityEndTime())) {
                        ((CollectViewHolder) viewHolder).time.setText(performItemBean.getActivityStartTime());
                    } else {
                        ((CollectViewHolder) viewHolder).time.setText(performItemBean.getActivityStartTime() + "-" + performItemBean.getActivityEndTime());
                    }

                }

            }
            // The activity address fills the separate area view, while the location went into the
            // address layout above.
            if(TextUtils.isEmpty(performItemBean.getActivityAddress())){
                ((CollectViewHolder) viewHolder).area.setVisibility(View.GONE);
            }else {
                ((CollectViewHolder) viewHolder).area.setVisibility(View.VISIBLE);
                ((CollectViewHolder) viewHolder).area.setText(performItemBean.getActivityAddress());
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CollectViewHolder(LayoutInflater.from(context).inflate(R.layout.perform_item_collectl, viewGroup, false));
    }

    public interface OnCollectItemClickListener{
        void onItemClick(PerformItemBean item, int position);
    }


    public class CollectViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView activityImage;
        public TextView time;
        public TextView address;
        public TextView area;
        public LinearLayout addressLayout;
        public View topView;
        public ImageView checkIcon;
        /**
         * Read from the freshly inflated layout before any bind changes it, so it is the value the
         * no-dimension branch restores.
         */
        private int defaultImageHeight;
        public CollectViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            activityImage = itemView.findViewById(R.id.iv_activity);
            defaultImageHeight = activityImage.getLayoutParams().height;
            time = itemView.findViewById(R.id.tv_time);
            address = itemView.findViewById(R.id.tv_address);
            addressLayout = itemView.findViewById(R.id.ll_address);
            topView=itemView.findViewById(R.id.v_top);
            checkIcon=itemView.findViewById(R.id.ivcheck);
            area=itemView.findViewById(R.id.tv_area);
        }
    }
}
