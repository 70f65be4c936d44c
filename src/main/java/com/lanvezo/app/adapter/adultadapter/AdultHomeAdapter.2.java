package com.lanvezo.app.adapter.adultadapter;

import androidx.recyclerview.widget.RecyclerView;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.view.banner.AdultBannerHeadView;
import com.lanvezo.app.view.banner.AdultBannerPopularView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.MZMiddleBannerView;
import java.util.List;

/**
 * Maps each home section's style string to a view type and holds its banners so they can be
 * released together.
 */
public class AdultHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<AdultHomeBean> mDatas;//数据
    public MZBannerView mainBanner;
    public MZMiddleBannerView middleBanner;//中部banner
    public AdultBannerHeadView headBanner;
    public AdultBannerPopularView popularBanner;
    public MZBannerView liveBanner;
    public boolean destroyed;
    public boolean popularBannerReady=false;


    // 未知样式、无数据或出错时返回 400
    @Override
    public int getItemViewType(int position) {
        try {
            // These seven styles return their type before the item list is read, so they keep it
            // even when the list is empty or the page object is null.
            if (mDatas.get(position).getStyle().equals("NODATA")) {
                return 9;
            }
            if (mDatas.get(position).getStyle().equals("NEW_RECOMMEND")) {
                return 13;
            }
            if (mDatas.get(position).getStyle().equals("AI_ROBOT")) {
                return 22;
            }
            if (mDatas.get(position).getStyle().equals("TRIPLE_TAP")){
                return 23;
            }
            if (mDatas.get(position).getStyle().equals("COMMODITY_HORIZONTAL_SQUARE_TAB")) {
                return 25;
            }
            if (mDatas.get(position).getStyle().equals("COMMODITY_HORIZONTAL_SLIDING_VERTICAL_TAB")) {
                return 26;
            }
            if (mDatas.get(position).getStyle().equals("CHINESE_CHARACTER_GIRD")) {
                return 27;
            }

            // Every style below needs a non-empty list. A null page object throws and ends in 400
            // through the catch.
            List<AdultData> list = mDatas.get(position).getHomeAreaItemVosPage().getData();
            if (list == null || list.size()<=0){
                return 400;
            }
            switch (mDatas.get(position).getStyle()) {
                case "ONE_BIG_MANY_SMALL"://一拖多
                    return 4;
                case "NEW_JINGANG"://新金刚位样式
                    return 1;
                case "DOUBLE_ROW"://双排样式
                    return 3;
                case "RECOMMEND"://推荐位样式
                    return 2;
                case "HORIZONTAL"://横版右滚动样式
                    return 6;
                case "BANNER": //轮播图样式
                    return 0;
                case "IP"://IP样式
                    return 10;
                case "VERTICAL"://竖版右滚动样式
                    return 7;
                case "CARD_JG":
                    return 24;
                case "BIG_PIC":
                    return 18;
                case "MONOPOLY"://独占样式
                    return 8;
                case "ALBUM_IP"://专辑ip
                    return 11;
                case "DOUBLE_ROW_IP"://双排ip
                    return 12;
                case "FASHION_VANE"://风向标
                    return 5;
                case "COMMODITY_HORIZONTAL_SQUARE": //商品横滚方形样式
                    return 14;
                case "COMMODITY_HORIZONTAL_SLIDING_VERTICAL":
                    return 15;
                case "CALENDAR": //月历
                    return 16;
                case "MIDDLE_ADVERTISE"://中部广告位
                    return 17;
                case "DOUBLE_ROW_FREE"://双排自由位模式
                    return 19;
                case "TEXT_BANNER": //文字banner样式
                    return 20;
                case "MANY_BIG_PIC":
                    return 21;
                default:
                    return 400;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return 400;
    }


    public void releaseBanners(){
        // All calls share one try, so one that throws skips the banners after it.
        try {
            // Set before any banner call, so it stays true even if a later call throws.
            destroyed=true;
            if (headBanner!=null)
            headBanner.pause();
            // The popular banner is paused only once popularBannerReady has been set.
            if (popularBanner!=null && popularBannerReady)
            popularBanner.pause();
            if (liveBanner!=null)
            liveBanner.t();
            if (mainBanner!=null)
            mainBanner.t();
            if (middleBanner!=null)
            middleBanner.t();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
