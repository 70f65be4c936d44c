/*
 * Fills one calendar page in a carousel. createView inflates the layout, caches its views, and
 * keeps the context for later image work. onBind reads the day's CalendarBean and writes the month
 * and day text. It groups the day's recommended items into pages for a nested banner, whose
 * holders pass item taps on to CalendarSelectListener. The weather icon and the year row both log
 * a tracking event and open the activity-calendar web page. setNoLoop must be called before
 * onBind, because onBind reads noLoop when it decides whether the nested banner scrolls by itself.
 */
package app.course;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.CalendarBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zhouwei.mzbanner.MZBannerView;

import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EventTracker;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarHolder implements MZViewHolder<AdultData> {

    /**
     * Nested carousel that shows one page per group of recommended items; it is configured and
     * started again on each onBind that has items.
     */
    public MZBannerView banner;

    public RecyclerView dateList;

    public LinearLayout temperatureLayout, yearLayout;

    public View leftMargin;

    public ImageView weatherIcon;

    public TextView monthText, temperatureText, dayText, tempDescText;

    /**
     * Set by createView; the failure path of loadImage reads it to decode the bundled fallback
     * image.
     */
    public Context context;

    public String label;

    /**
     * May be null; the nested holders check it at tap time, so a listener set after onBind still
     * receives later taps.
     */
    public CalendarSelectListener listener;

    /**
     * When true, the nested banner never loops, even if it has more than one page.
     */
    public boolean noLoop;

    public CalendarHolder(CalendarSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Palette works out colours asynchronously, so the background changes after this method
     * returns. If no dominant colour is found, getDominantColor returns its default of 0, which is
     * fully transparent. Any exception thrown while applying the colour is printed and swallowed.
     */
    private void tintBackground(final LinearLayout layout, Bitmap bitmap) {
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                try {
                    int color = palette.getDominantColor(0);//提取颜色
                    layout.setBackgroundColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The bitmap goes into a SimpleTarget rather than into imageView, so imageView only ties the
     * Glide request to its lifecycle and never shows the picture. The loaded bitmap serves only to
     * tint the layout, and DiskCacheStrategy.ALL keeps both the source data and the decoded result
     * on disk.
     */
    private void loadImage(String url, ImageView imageView, final LinearLayout layout) {
        Glide.with(imageView)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        try {
                            // On failure a bundled image supplies the tint, so the layout still
                            // gets a colour. This reads the context stored by createView(), so
                            // createView() must have run.
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.homemxmsitemsixnew);
                            tintBackground(layout, bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            // A null bitmap leaves the layout's background unchanged.
                            if (resource != null) {
                                tintBackground(layout, resource);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Example: with max "30" and min "20" the text is "20/30°C". With only max "30" it is "30°C".
     * With both empty, the whole temperature row is hidden.
     */
    private void setTemperature(String maxTemperature, String minTemperature) {
        if (TextUtils.isEmpty(maxTemperature) && TextUtils.isEmpty(minTemperature)) {
            temperatureLayout.setVisibility(View.GONE);
        } else {
            temperatureLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(maxTemperature)) {
                temperatureText.setText(minTemperature + "°C");
            } else if (TextUtils.isEmpty(minTemperature)) {
                temperatureText.setText(maxTemperature + "°C");
            } else {
                temperatureText.setText(minTemperature + "/" + maxTemperature + "°C");
            }
        }
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.adult_home_calendar_item, null);
        dateList = (RecyclerView) view.findViewById(R.id.recycle);
        // Lays the date items out in a horizontal row, scrolling left to right without reversal.
        dateList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        weatherIcon = (ImageView) view.findViewById(R.id.iv_weather);
        monthText = (TextView) view.findViewById(R.id.tv_month);
        temperatureText = (TextView) view.findViewById(R.id.tv_temperature);
        dayText = (TextView) view.findViewById(R.id.tv_day);
        temperatureLayout = (LinearLayout) view.findViewById(R.id.ll_temperature);
        tempDescText = (TextView) view.findViewById(R.id.tv_temp_des);
        leftMargin = (View) view.findViewById(R.id.left_margin);
        banner = (MZBannerView) view.findViewById(R.id.calendar_banner);
        yearLayout = (LinearLayout) view.findViewById(R.id.ll_year);
        return view;
    }

    public CalendarSelectListener getListener() {
        return listener;
    }

    public String getLabel() {
        return label;
    }

    public boolean isNoLoop() {
        return noLoop;
    }

    @Override
    public void onBind(Context context, int position, AdultData data) {

        CalendarBean vo = data.getCalendarVo();
        boolean dayTime = vo.isDayTime();
        boolean today = vo.isToday();
        String monthDay = vo.getMonthDay();
        // monthDay must contain a '-' separating month and day, or index 1 is out of range. For
        // example, "5-12" shows "5月" in the month text and "12" in the day text.
        if (!TextUtils.isEmpty(monthDay)) {
            monthText.setText(monthDay.split("-")[0] + "月");
            dayText.setText(monthDay.split("-")[1]);
        }

        List<AdultHomeBean> homeBeanList = vo.getCalendarItemVoList();
        // Pages and click handlers are set only when ObjectUtils.isEmpty returns false for the
        // list; otherwise the views keep what they showed before.
        if (!ObjectUtils.isEmpty(homeBeanList)) {
            final List<List<AdultHomeBean>> itemList = new ArrayList<>();
            // Lists of more than three items are split into pages by AppUtils.partitionByThree.
            // Three or fewer items become a single page, so 2 items give one page.
            if (homeBeanList.size() > 3) {
                itemList.addAll(AppUtils.partitionByThree(homeBeanList));
            } else {
                itemList.add(homeBeanList);
            }
            banner.setIndicatorVisible(false);
            // Auto-scrolling runs only with at least two pages and noLoop false, and then moves
            // one page every 3000 ms. A single page never loops.
            if (itemList.size() > 1 && !noLoop) {
                banner.setCanLoop(true);
                banner.setDelayedTime(3000);
            } else {
                banner.setCanLoop(false);
            }
            // The weather icon and the year row run the same steps. The URL comes from
            // AppConfig.searchKeyword, with a fixed activity-calendar page used when that is
            // empty. The item id, or "0" when the id is empty, is stored in the static
            // EventTracker.resourceCode before the click is tracked, and then WebWActivity opens
            // the URL.
            weatherIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = AppConfig.searchKeyword;
                    if (TextUtils.isEmpty(url)) {
                        url = "https://pay.example/pay/activitycalendar/index.html#/home";
                    }
                    EventTracker.resourceCode = android.text.TextUtils.isEmpty(data.getId()) ? "0" : data.getId();
                    EventTracker.trackResourceClick(context, "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment", "首页", data.getStyleString(), data.getTitle(), "全年活动", data.getRank(), "", "", "", "", "H5", 1, 26, "", "", url);
                    WebWActivity.startWithLauncher(context, url, "", 1, false, false, false);
                }
            });
            yearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = AppConfig.searchKeyword;
                    if (TextUtils.isEmpty(url)) {
                        url = "https://pay.example/pay/activitycalendar/index.html#/home";
                    }
                    EventTracker.resourceCode = android.text.TextUtils.isEmpty(data.getId()) ? "0" : data.getId();
                    EventTracker.trackResourceClick(context, "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment", "首页", data.getStyleString(), data.getTitle(), "全年活动", data.getRank(), "", "", "", "", "H5", 1, 26, "", "", url);
                    WebWActivity.startWithLauncher(context, url, "", 1, false, false, false);
                }
            });
            // Each page holder created here forwards its item taps to this holder's listener
            // field. The field is read at tap time, not when the holder is created.
            banner.setPages(itemList, new MZHolderCreator<CalendarRecommendHolder>() {
                @Override
                public CalendarRecommendHolder createViewHolder() {
                    final CalendarRecommendHolder holder = new CalendarRecommendHolder();
                    holder.setOnSelectListener(new CalendarRecommendHolder.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdultHomeBean vo, String title, int position, String urlName) {
                            if (listener != null) {
                                listener.onItemSelected(vo, title, position, urlName);
                            }
                        }
                    });
                    return holder;
                }
            });
            // Starts the banner after its pages and loop settings are in place; with looping off,
            // no automatic paging happens.
            banner.start();
        }

    }

    /**
     * Takes effect only on the next onBind, which reads it when it configures the nested banner.
     */
    public void setNoLoop(boolean noLoop) {
        this.noLoop = noLoop;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnSelectListener(CalendarSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the recommended item that was tapped, together with its title, position and URL
     * name as they come from the nested holder.
     */
    public interface CalendarSelectListener {
        void onItemSelected(AdultHomeBean vo, String title, int position, String urlName);
    }
}
