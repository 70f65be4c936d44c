/*
 * Banner page holder in which each page is a horizontal RecyclerView of recommendation cards built
 * from a list of AdultHomeBean. On each bind, onBind creates a fresh adapter, sizes the cards by
 * how many items the page holds, shortens titles, and colors each card's title strip. The strip
 * color comes either from a hex color on the item or from the dominant color of its cover, which
 * loadCoverBitmap fetches with Glide and applyPalette extracts from a downscaled copy. Card taps
 * go to the listener registered through setOnSelectListener.
 */
package app.course;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultHomeBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wp.exposure.view.ExposureLinearLayout;

import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

/**
 * banner
 */
public class CalendarRecommendHolder implements MZViewHolder<List<AdultHomeBean>> {
    /**
     * Assigned in createView and reused by every later onBind of the same page view.
     */
    private RecyclerView recyclerView;
    /**
     * Package-private and read inside each card's click handler at tap time, so a listener set
     * after binding still receives taps.
     */
    OnItemClickListener listener;


    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_list, null);
        recyclerView = (RecyclerView)view.findViewById(R.id.rv);
        return view;
    }

    @Override
    public void onBind(Context context, int position, List<AdultHomeBean> data) {


        // The layout manager and adapter are replaced on every bind instead of being reused. Each
        // page therefore shows exactly the list passed in.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter quickAdapter  =new BaseQuickAdapter<AdultHomeBean,BaseViewHolder>(R.layout.adult_home_calender_recommend_item) {
            @Override
            protected void convert(BaseViewHolder holder, AdultHomeBean item1) {
                // Attaches the item as the bound data of the card's ExposureLinearLayout.
                ExposureLinearLayout exposureLinearLayout = (ExposureLinearLayout) holder.itemView.findViewById(R.id.lin);
                exposureLinearLayout.setExposureBindData(item1);
                View v_left = (View) holder.itemView.findViewById(R.id.v_left);
                RelativeLayout relativeLayout = (RelativeLayout) holder.itemView.findViewById(R.id.rl);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v_left.getLayoutParams();
                LinearLayout.LayoutParams relativeLayoutLayoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                // Only the first card shows the leading spacer. With three or more cards the
                // spacer is a fixed dp_10. With fewer, its width is half the leftover row width,
                // as worked out above. Other cards set the spacer to GONE so it takes no room.
                if (holder.getAdapterPosition() == 0) {
                    v_left.setVisibility(View.VISIBLE);
                    if (data.size() < 3) {
                        // With fewer than three cards, the spacer is (ScreenUtils.getScreenWidth() - dp_44 - n*dp_99 -
                        // (n-1)*dp_7) / 2. Taking 1080, 132, 297 and 21 with two cards: (1080 -
                        // 132 - 594 - 21) / 2 = 166.
                        params.width = (int) ((ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_44) - context.getResources().getDimensionPixelSize(R.dimen.dp_99) * data.size() - context.getResources().getDimensionPixelSize(R.dimen.dp_7) * (data.size() - 1)) / 2f);
                    } else {
                        params.width = (int) context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_10);
                    }
                    v_left.setLayoutParams(params);

                } else {
                    v_left.setVisibility(View.GONE);

                }

                // With one or two cards each card is a fixed dp_99 wide. With three or more, the
                // width is computed so that three cards fill the row.
                if (data.size() < 3) {
                    relativeLayoutLayoutParams.width = (int) context.getResources().getDimensionPixelSize(R.dimen.dp_99);
                } else {
                    // With three or more cards, each width is (ScreenUtils.getScreenWidth() - dp_64 - 2*dp_7) / 3.
                    // Taking 1080, 192 and 21: 846 / 3 = 282.
                    relativeLayoutLayoutParams.width = (int) ((ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_64) - context.getResources().getDimensionPixelSize(R.dimen.dp_7) * 2) / 3f);
                }

                relativeLayout.setLayoutParams(relativeLayoutLayoutParams);
                ImageView img_photo = (ImageView) holder.itemView.findViewById(R.id.img_photo);
                TextView tv_marker = (TextView) holder.itemView.findViewById(R.id.tv_marker);
                TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
                LinearLayout ll_title = (LinearLayout) holder.itemView.findViewById(R.id.ll_title);

                // The home title is used when present, otherwise the plain title. Anything over
                // six characters is cut and suffixed, e.g. "ABCDEFGH" becomes "ABCDEF...".
                String titleStr = TextUtils.isEmpty(item1.getHomeTitle()) ? item1.getTitle() : item1.getHomeTitle();
                if (titleStr.length() > 6) {
                    tv_title.setText(titleStr.substring(0, 6) + "...");
                } else {
                    tv_title.setText(titleStr);
                }
                // With no item color, the strip takes its color from the cover image. A value
                // starting with '#' is parsed directly, and any other value also falls back to the
                // cover. If Color.parseColor throws, the exception is printed and the strip keeps
                // its previous background.
                if (TextUtils.isEmpty(item1.getHomeTitleColor())) {
                    loadCoverBitmap(context,item1.getCover(),img_photo,ll_title);
                } else {
                    try {
                        if(item1.getHomeTitleColor().startsWith("#")){
                            ll_title.setBackgroundColor(Color.parseColor(item1.getHomeTitleColor()));
                        }else{
                            loadCoverBitmap(context,item1.getCover(),img_photo,ll_title);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Displays the cover with a placeholder through ImageLoader, using the quick
                // adapter's context. This is separate from the Glide bitmap load, which only
                // serves to pick the strip color.
                ImageLoader.loadTransversalPlaceholder( getContext(),img_photo,item1.getCover());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            // The position is read when the tap happens, not when the card was
                            // bound, so it reflects the card's current adapter position. The last
                            // argument is a fixed source label.
                            listener.onItemClick(item1,item1.getTitle(),holder.getAdapterPosition(),"好玩日历");
                        }
                    }
                });


            }
        };
        recyclerView.setAdapter(quickAdapter);
        // The data is handed over after setAdapter, and the adapter then calls convert for each
        // item.
        quickAdapter.setList(data);
    }


    public interface OnItemClickListener {
        void onItemClick(AdultHomeBean adultHomeBean, String title, int position, String sourceVideoType);
    }
    public void setOnSelectListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Loads the cover as a bitmap limited to 300x400 with full disk caching. The bitmap is never
     * shown; it only feeds applyPalette for the ll_tag background.
     */
    private void loadCoverBitmap(final Context context,String url, ImageView imgCover, final LinearLayout ll_tag) {
        Glide.with(imgCover).asBitmap().load(url).apply(new RequestOptions().override(300, 400).diskCacheStrategy(DiskCacheStrategy.ALL)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Any exception from applying the palette is printed and otherwise ignored,
                // leaving the strip unchanged.
                if (resource != null) {
                    try {
                        applyPalette(ll_tag, resource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // When the cover fails to load, the bundled mipmap image is decoded and its color
                // is used instead, so the strip still receives a color.
                try {
                    Bitmap resource = BitmapFactory.decodeResource(context.getResources(), R.mipmap.homemxmsitemsixnew);
                    applyPalette(ll_tag, resource);

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                super.onLoadFailed(errorDrawable);
            }


        });
    }

    private void applyPalette(final LinearLayout ll_tag, final Bitmap bitmap) {

        // Palette runs on a copy no larger than 30x30, which keeps color extraction cheap.
        // generate reports its result asynchronously through onGenerated.
        final Bitmap bitmap2 = scaleDownBitmap(bitmap, 30);
        Palette.from(bitmap2).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(@NonNull Palette palette) {
                try {
                    // Falls back to transparent when the palette finds no dominant color.
                    int mutedColor = palette.getDominantColor(android.graphics.Color.TRANSPARENT);
                    ll_tag.setBackgroundColor(mutedColor);
                    // Only the scaled copy is recycled. When scaleDownBitmap returned its input
                    // unchanged, bitmap2 equals bitmap and is kept.
                    if (bitmap2 != bitmap && !bitmap2.isRecycled()) {
                        bitmap2.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


    }

    /**
     * Fits the bitmap inside a newHeight by newHeight box while keeping its aspect ratio. For
     * example, 300x400 with newHeight 30 gives the factor min(0.1, 0.075) = 0.075, so 22.5 rounds
     * to 23 and 30 stays 30, producing 23x30. A bitmap whose sides are both already within the
     * limit is returned as the same instance.
     */
    public static Bitmap scaleDownBitmap(Bitmap bitmap, int newHeight) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        if (width <= newHeight && height <= newHeight) {
            return bitmap;
        }
        final float densityMultiplier = Math.min((float) newHeight / width, (float) newHeight / height);
        final int nw = Math.round(width * densityMultiplier);
        final int nh = Math.round(height * densityMultiplier);
        return Bitmap.createScaledBitmap(bitmap, nw, nh, true);
    }
}
