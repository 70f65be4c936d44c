package com.lanvezo.app.adapter.adultadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.databean.XingquBean;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.lanvezo.app.view.EldScrollText;
import com.lanvezo.app.view.banner.AdultBannerHeadView;
import com.lanvezo.app.view.banner.AdultBannerPopularView;
import com.lanvezo.media.MarqueeTextView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.MZMiddleBannerView;
import java.util.List;

/**
 * Creates one holder class per home-page row type; the int view type picks both the layout and the
 * holder. Only 1, 10 and 11 have named constants, and every other type is a bare literal in
 * onCreateViewHolder. A type's number must stay the same everywhere it is used, or rows get the
 * wrong layout.
 */
public class AdultHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until setOnSelectListener is called. Anything that calls into it before then will
     * hit a null reference.
     */
    public AdultItemListener listener;
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_10 = 10;
    public static final int VIEW_TYPE_11 = 11;

    public float itemRatio;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                // Every inflate passes the parent but attachToRoot false. The parent supplies the
                // layout params, and RecyclerView attaches the view itself. Attaching here as well
                // would fail when RecyclerView adds the view.
                holder = new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_banner, parent, false));
                break;
            case VIEW_TYPE_1:
                holder = new OneHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_one, parent, false));
                break;
            case 2:
                holder = new TwoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_two, parent, false));
                break;
            case 3:
                holder = new ThreeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_three, parent, false));
                break;
            case 4:
                holder = new ForHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_for, parent, false));
                break;
            case 5:
                holder = new FiveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_five, parent, false));
                break;
            case 6:
                holder = new SixHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_six, parent, false));
                break;
            case 7:
                holder = new SevenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_seven, parent, false));
                break;
            case 8:
                holder = new EightHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_eight, parent, false));
                break;
            case 9:
                holder = new NoDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_nodata, parent, false));
                break;
            case VIEW_TYPE_10:
                holder = new TenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_ten, parent, false));
                break;
            case VIEW_TYPE_11:
                holder = new ElevenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_eleven, parent, false));
                break;
            case 12:
                holder = new TwelveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_twelve, parent, false));
                break;
            case 13:
                holder = new InterestHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_intterest, parent, false));
                break;
            case 14:
                holder = new CommodityHorizontalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_commodity_horizontal, parent, false));
                break;
            case 15:
                holder = new CommodityVerticalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_commodity_vertical, parent, false));
                break;
            case 16:
                holder = new CalendarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_calendar, parent, false));
                break;
            case 17:
                holder = new MiddleAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_middle_ad, parent, false));
                break;
            case 18:
                holder = new MiddleBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_middle_banner, parent, false));
                break;
            case 19:
                holder = new FreeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_free, parent, false));
                break;
            case 20:
                holder = new NoticeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_notice, parent, false));
                break;
            case 21:
                holder = new ManyBigPicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_many_big_pic, parent, false));
                break;
            case 22:
                holder = new RobotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_robot, parent, false));
                break;
            case 23:
                holder = new TripleTabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_triple_tab, parent, false));
                break;
            case 24:
                holder = new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_card, parent, false));
                break;
            case 25:
                holder = new ManyTabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_many_tab, parent, false));
                break;

            // Case 27 sits before 26 in the source, but switch order has no effect on which branch
            // is taken. Each value maps to exactly one holder.
            case 27:
                holder = new GirdTabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_gird_tab, parent, false));
                break;

            // Types 25 and 26 inflate the same adult_home_many_tab layout but get different holder
            // classes. RecyclerView keeps a separate recycle pool per view type, so a view built
            // for one of them is never reused for the other, and the holder class tells the two
            // apart.
            case 26:
                holder = new ManyTabAltHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_many_tab, parent, false));
                break;
            default:
                // Any view type without a case, including negative values and gaps, ends up here
                // and gets an empty DefaultHolder instead of a null holder. Because this branch
                // returns directly and every case assigns holder, the method never returns null.
                return new DefaultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homdefaultitem, parent, false));
        }


        return holder;
    }


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * The lookups in these holders reuse the same ids, such as rv, tv_title and tv_type, across
     * different layouts. Each lookup searches only this holder's own itemView, so equal ids in
     * other layouts never clash. findViewById returns null when the inflated layout lacks that id.
     */
    public class CalendarHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;
        public LinearLayout layout;

        public CalendarHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.lin);
            banner = itemView.findViewById(R.id.calendar_banner);
        }
    }

    public class InterestHolder extends RecyclerView.ViewHolder {
        public RecyclerView contentList;
        public TextView title;
        public RelativeLayout container;

        public InterestHolder(@NonNull View itemView) {
            super(itemView);
            contentList = itemView.findViewById(R.id.rv_content);
            title = itemView.findViewById(R.id.tv_title);
            container = itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Types 2, 3, 10, 11 and 12 use holders with an identical set of fields: a list, a title, a
     * type label with icon and a refresh control. Only the inflated layout differs between them.
     */
    public class TwelveHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;
        public LinearLayout refreshLayout;
        public ImageView refreshIcon;

        public TwelveHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
            refreshLayout = itemView.findViewById(R.id.lin_refresh);
            refreshIcon = itemView.findViewById(R.id.iv_refresh);
        }
    }

    public class RobotHolder extends RecyclerView.ViewHolder {
        public MarqueeTextView title;
        public ImageView robotIcon;
        public RelativeLayout container;
        public TextView text;

        public RobotHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            robotIcon = itemView.findViewById(R.id.iv_robot);
            container = itemView.findViewById(R.id.rl_content);
            text = itemView.findViewById(R.id.tv_text);
        }
    }

    public class ElevenHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;
        public LinearLayout refreshLayout;
        public ImageView refreshIcon;

        public ElevenHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
            refreshLayout = itemView.findViewById(R.id.lin_refresh);
            refreshIcon = itemView.findViewById(R.id.iv_refresh);
        }
    }

    public class TenHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;
        public LinearLayout refreshLayout;
        public ImageView refreshIcon;

        public TenHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
            refreshLayout = itemView.findViewById(R.id.lin_refresh);
            refreshIcon = itemView.findViewById(R.id.iv_refresh);
        }
    }

    public class FiveHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView type;
        public ImageView typeIcon;

        public FiveHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
            AdultBannerPopularView banner = itemView.findViewById(R.id.bpv);
            // The popular banner is not kept as a field on this holder. It is passed to the
            // enclosing adapter as soon as the holder is built, which is why the holder must be an
            // inner class with access to AdultHomeAdapter.this.
            AdultHomeAdapter.setPopularBanner(AdultHomeAdapter.this, banner);
        }
    }

    public class TwoHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;
        public LinearLayout refreshLayout;
        public ImageView refreshIcon;

        public TwoHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
            refreshLayout = itemView.findViewById(R.id.lin_refresh);
            refreshIcon = itemView.findViewById(R.id.iv_refresh);
        }
    }

    public class SixHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;

        public SixHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
        }
    }

    public class SevenHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;

        public SevenHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
        }
    }

    public class CommodityHorizontalHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;

        public CommodityHorizontalHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
        }
    }

    public class CommodityVerticalHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;

        public CommodityVerticalHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
        }
    }

    /**
     * Holds one single-picture row. It has no nested list, only the photo, a marker label, a title
     * and a subtitle, wrapped by the lin and rl containers.
     */
    public class EightHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView photo;
        public TextView marker;
        public TextView title;
        public TextView subtitle;

        public LinearLayout layout;

        public EightHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.lin);
            container = itemView.findViewById(R.id.rl);
            photo = itemView.findViewById(R.id.img_photo);
            marker = itemView.findViewById(R.id.tv_marker);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
        }
    }


    /**
     * Tab-style rows have two nested lists: tabList for the tabs and recyclerView for the content
     * under them. Types 23, 25, 26 and 27 all share this field set.
     */
    public class TripleTabHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView type;
        public LinearLayout subtitleLayout;
        public RecyclerView tabList;
        public RecyclerView recyclerView;

        public TripleTabHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            subtitleLayout = itemView.findViewById(R.id.ll_subtitle);
            tabList = itemView.findViewById(R.id.rv_tab);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

    public class ManyTabHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView type;
        public LinearLayout subtitleLayout;
        public RecyclerView tabList;
        public RecyclerView recyclerView;

        public ManyTabHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            subtitleLayout = itemView.findViewById(R.id.ll_subtitle);
            tabList = itemView.findViewById(R.id.rv_tab);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }


    /**
     * Same views and ids as ManyTabHolder, and it is created from the same layout for type 26. It
     * exists as a separate class so a type-26 row can be recognised from its holder alone.
     */
    public class ManyTabAltHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView type;
        public LinearLayout subtitleLayout;
        public RecyclerView tabList;
        public RecyclerView recyclerView;

        public ManyTabAltHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            subtitleLayout = itemView.findViewById(R.id.ll_subtitle);
            tabList = itemView.findViewById(R.id.rv_tab);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

    public class GirdTabHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView type;
        public LinearLayout subtitleLayout;
        public RecyclerView tabList;
        public RecyclerView recyclerView;

        public GirdTabHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            subtitleLayout = itemView.findViewById(R.id.ll_subtitle);
            tabList = itemView.findViewById(R.id.rv_tab);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

    public class CardHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public ImageView cardImage;

        public CardHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            cardImage = itemView.findViewById(R.id.iv_home_card);
        }
    }

    public class ThreeHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;
        public LinearLayout refreshLayout;
        public ImageView refreshIcon;

        public ThreeHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
            refreshLayout = itemView.findViewById(R.id.lin_refresh);
            refreshIcon = itemView.findViewById(R.id.iv_refresh);
        }
    }

    /**
     * Like the other list holders, but with an extra large item, made up of container, bigPhoto,
     * bigTitle and bigSubtitle, shown alongside the list.
     */
    public class ForHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;

        public RelativeLayout container;
        public ImageView bigPhoto;
        public TextView bigTitle;
        public TextView bigSubtitle;

        public LinearLayout refreshLayout;
        public ImageView refreshIcon;

        public ForHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
            container = itemView.findViewById(R.id.rl);
            bigPhoto = itemView.findViewById(R.id.img_bigphoto);
            bigTitle = itemView.findViewById(R.id.tv_bigtitle);
            bigSubtitle = itemView.findViewById(R.id.tv_bigsubtitle);
            refreshLayout = itemView.findViewById(R.id.lin_refresh);
            refreshIcon = itemView.findViewById(R.id.iv_refresh);
        }
    }

    /**
     * Types 1, 16 and 17 each wrap an MZBannerView inside a lin container. Only the banner id
     * differs: diamond_banner, calendar_banner or ad_banner.
     */
    public class OneHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;
        public LinearLayout layout;

        public OneHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.lin);
            banner = itemView.findViewById(R.id.diamond_banner);
        }
    }

    public class MiddleAdHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;
        public LinearLayout layout;

        public MiddleAdHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.lin);
            banner = itemView.findViewById(R.id.ad_banner);
        }
    }

    public class BannerHolder extends RecyclerView.ViewHolder {

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            AdultBannerHeadView headBanner = itemView.findViewById(R.id.top_banner);
            // The head banner is handed to the enclosing adapter while the holder is being built,
            // not stored on the holder. This class therefore declares no fields.
            AdultHomeAdapter.setHeadBanner(AdultHomeAdapter.this, headBanner);
        }
    }

    public class NoticeHolder extends RecyclerView.ViewHolder {
        public EldScrollText title;
        public LinearLayout moreLayout;

        public NoticeHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            moreLayout = itemView.findViewById(R.id.ll_more);
        }
    }

    /**
     * Shown for type 9. It has only a text view for the empty-state message.
     */
    public class NoDataHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public NoDataHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }

    }

    public class MiddleBannerHolder extends RecyclerView.ViewHolder {
        public LinearLayout rightLayout;
        public RelativeLayout moreLayout;
        public TextView subtitle;

        public MiddleBannerHolder(@NonNull View itemView) {
            super(itemView);
            rightLayout = itemView.findViewById(R.id.ll_right);

            MZMiddleBannerView middleBanner = itemView.findViewById(R.id.middle_banner);
            // The middle banner is passed to the enclosing adapter between the two groups of
            // lookups, not stored on this holder. Only the right side, the more link and the
            // subtitle are kept as fields.
            AdultHomeAdapter.setMiddleBanner(AdultHomeAdapter.this, middleBanner);

            moreLayout = itemView.findViewById(R.id.ll_more);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
        }
    }

    public class FreeHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;

        public FreeHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
        }
    }

    /**
     * Empty holder for view types this adapter does not recognise. It looks up no views, so it
     * works with any layout.
     */
    public class DefaultHolder extends RecyclerView.ViewHolder {

        public DefaultHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ManyBigPicHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public TextView type;
        public ImageView typeIcon;

        public ManyBigPicHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            typeIcon = itemView.findViewById(R.id.iv_type);
        }
    }

    /**
     * Callbacks for taps inside the home rows. The position, title and layoutStyle arguments are
     * passed through as-is, so whoever implements this can tell which row and which layout a tap
     * came from.
     */
    public interface AdultItemListener {
        void onAdultItemClick(AdultData data, String title, int position, String layoutStyle, String id, String areaPageId, String blockId);

        void onAdultItemAction(AdultData data, String title, int position, String layoutStyle, String id, String areaPageId);

        void onXingquMoreClick(XingquBean data, int from);

        void onXingquClick(XingquBean data, int from, String layoutStyle);

        void onPoivosClick(XingquPoivosBean data, int from, String layoutStyle, String id);

        void onPoivosMoreClick(XingquPoivosBean data, int from, String layoutStyle, String id);

        void onMoreClick();

        void onAdultMoreClick(AdultData data, String title, int position, String layoutStyle);

        void onHomeAreaClick(AdultHomeBean data, String title, int position, String layoutStyle);

        /**
         * Receives only the block id of the module to refresh, not the row position.
         */
        void onModuleRefresh(String blockId);

    }

    /**
     * Replaces any earlier listener. Passing null clears it.
     */
    public void setOnSelectListener(AdultItemListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the list of AdultData items once loading has finished.
     */
    public interface DataCallback {
        void onDataLoaded(List<AdultData> data);
    }

}
