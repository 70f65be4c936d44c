/*
 * Builds the home tab's scrolling list from one mixed List of models, choosing each row's look
 * from the runtime class of its element. For a nested List the class of the list's first entry
 * decides, and for block data its rows count decides. getItemViewType classifies each element,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * element to what that holder expects. When the data is not empty the list gets one extra footer
 * row, and no-network mode replaces every row with a single placeholder row. Rows load images
 * through ImageUtils with the shared fragment. Clicks fill a CommonJumpModel for
 * JumpUtil.jumpByAttr, send statistics events, and start ThrdAdReply threads for ad reporting
 * URLs.
 */
package com.lanvezo.app.pluginhome.operation.home;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.ad.AdMplusBean;
import bestv.commonlibs.model.ad.FeedAdBean;
import bestv.commonlibs.net.info.StatisticsInfo;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.AdTool;
import bestv.commonlibs.util.AndroidTool;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.ListUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.TextViewUtils;
import bestv.commonlibs.util.ThrdAdReply;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.home.CategoryListModel;
import com.lanvezo.app.pluginhome.model.home.HomeListModel;
import com.lanvezo.app.pluginhome.model.home.MatchEntranceModel;
import com.lanvezo.app.pluginhome.operation.live.ListFootHolder;
import com.lanvezo.app.pluginhome.operation.live.NoNetHolder;
import com.lanvezo.app.pluginhome.util.DateUtil;
import com.lanvezo.app.pluginhome.util.StatisticsUtil;
import com.lanvezo.app.pluginhome.view.textview.LooperTextView;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Uses the raw Adapter and a raw List, so the element class alone links a row to its holder. A new
 * element class needs a branch in getItemViewType, onCreateViewHolder and onBindViewHolder.
 */
public class HomePageFragmentAdapter extends RecyclerView.Adapter {
    /**
     * Every holder passes this fragment to ImageUtils.loadImage, and the ad banner click uses its
     * activity to open a web view.
     */
    private HomeTabFragment mFragment;
    /**
     * Stores the caller's list itself rather than a copy. Outside changes to it show only after a
     * notify call.
     */
    private List mDatas = new ArrayList();
    /**
     * While true, the list shows exactly one no-network row whatever mDatas holds. Only setmDatas
     * sets it back to false.
     */
    private boolean isNonet = false;

    /**
     * The view type constants must stay distinct. type_defult matches no branch in
     * onCreateViewHolder, so it falls through to the footer holder, as does any unmatched value.
     */
    private static int type_defult = -1;
    private static int type_banner = 1;
    private static int type_news = 2;
    private static int type_custom_block = 3;
    private static int type_block_title = 4;
    private static int type_category = 5;
    private static int type_one_block = 6;
    private static int type_feedad = 9;
    private static int type_nonet = 8;
    private static int type_match_entrance = 10;

    /**
     * A null list becomes an empty one, so getItemCount and getItemViewType can call mDatas.size()
     * without a null check.
     */
    public HomePageFragmentAdapter(List data, HomeTabFragment homeFragment) {
        mDatas = (null == data) ? new ArrayList() : data;
        mFragment = homeFragment;
    }

    /**
     * Leaves mDatas in place but hides it behind the single no-network row until setmDatas
     * supplies data again.
     */
    public void setNoNet() {
        isNonet = true;
        notifyDataSetChanged();
    }

    /**
     * Rebinding every visible row runs each holder's setData again. For example, BannerHolder
     * resets its data and calls start on its carousel again.
     */
    public void onResume() {
        notifyDataSetChanged();
    }

    public void onPause() {
    }

    /**
     * Clears the no-network flag before the refresh so the new rows show at once. A null or empty
     * list gives zero rows, with no footer.
     */
    public void setmDatas(List datas) {
        isNonet = false;
        mDatas = (null == datas) ? new ArrayList() : datas;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list held by the adapter. A caller that changes it must notify the adapter.
     */
    public List getmDatas() {
        return mDatas;
    }

    /**
     * Each branch pairs one type constant with one layout and holder class. Banner, news, custom
     * block and category rows are inflated against the parent, and the others are inflated with no
     * parent.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //轮播图
        if (viewType == type_banner) {
            View v = inflater.inflate(R.layout.cell_homepagefragment_banner, parent, false);
            return new BannerHolder(v);
        } else if (viewType == type_news) {
            View v = inflater.inflate(R.layout.cell_homepage_news, parent, false);
            return new NewsHolder(v);
        } else if (viewType == type_block_title) {
            // Inflating with a null root means layout_ attributes on the XML root are not turned
            // into layout params at this point.
            View v = View.inflate(parent.getContext(), R.layout.cell_home_block_title, null);
            return new BlockTitleHolder(v);
        } else if (viewType == type_custom_block) {
            LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.cell_home_custom_block, parent, false);
            // Horizontal padding is dp_10 minus dp_2_5, both in pixels. For example, 30px minus
            // 7px gives 23px on each side.
            int padding = UiUtil.getDimenPixelSize(R.dimen.dp_10) - UiUtil.getDimenPixelSize(R.dimen.dp_2_5);
            ll.setPadding(padding, 0, padding, 0);
            return new CustomBlockHolder(ll);
        } else if (viewType == type_one_block) {
            View v = View.inflate(parent.getContext(), R.layout.cell_home_block1, null);
            return new OneBlockHolder(v);
        } else if (viewType == type_category) {
            // Category rows reuse the custom block layout but get only bottom padding, because
            // their inner horizontal grid pads each cell itself.
            LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.cell_home_custom_block, parent, false);
            ll.setPadding(0, 0, 0, UiUtil.getDimenPixelSize(R.dimen.dp_5));
            return new CateGoryHolder(ll);
        } else if (viewType == type_nonet) {
            View v = View.inflate(parent.getContext(), R.layout.view_no_net, null);
            return new NoNetHolder(v);
        } else if (viewType == type_feedad) {
            View v = View.inflate(parent.getContext(), R.layout.cell_home_feedad, null);
            return new FeedAdHolder(v);
        } else if (viewType == type_match_entrance) {
            View v = View.inflate(parent.getContext(), R.layout.cell_pluginhome_match_entrance, null);
            return new MatchEntranceHolder(v);
        }
        // Reached for type_defult, which means the trailing footer slot or an element no rule
        // recognised, and for any other unmatched type.
        View footView = View.inflate(parent.getContext(), R.layout.view_footer, null);
        return new ListFootHolder(footView);
    }


    /**
     * The casts are unchecked, so each element must have the shape getItemViewType saw for it.
     * Footer and no-network holders match no branch and read nothing, so position 0 in no-network
     * mode never touches mDatas. One-block rows are bound only when the element really is
     * BlockData.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).setData((List<HomeListModel.BannerBean>) mDatas.get(position));
        } else if (holder instanceof NewsHolder) {
            ((NewsHolder) holder).setData((List<HomeListModel.NewsBean>) mDatas.get(position));
        } else if (holder instanceof BlockTitleHolder) {
            ((BlockTitleHolder) holder).setData((HomeListModel.BlockBean) mDatas.get(position));
        } else if (holder instanceof OneBlockHolder) {
            //大块 轮播
            if (mDatas.get(position) instanceof HomeListModel.BlockBean.BlockData) {
                ((OneBlockHolder) holder).setData((HomeListModel.BlockBean.BlockData) mDatas.get(position));
            }
        } else if (holder instanceof CustomBlockHolder) {
            //两/三个block
            ((CustomBlockHolder) holder).setData((HomeListModel.BlockBean.BlockData) mDatas.get(position));
            //分类列表
        } else if (holder instanceof CateGoryHolder) {
            ((CateGoryHolder) holder).setData((List<CategoryListModel.DataBean>) mDatas.get(position));
        } else if (holder instanceof FeedAdHolder) {
            ((FeedAdHolder) holder).setData((FeedAdBean) mDatas.get(position));
        } else if (holder instanceof MatchEntranceHolder) {
            ((MatchEntranceHolder) holder).setData((MatchEntranceModel) mDatas.get(position));
        }
    }

    /**
     * Worked counts: with isNonet set, 1 row. With 5 elements, 6 rows, the last being the footer.
     * With 0 elements, 0 rows, so an empty page shows no footer.
     */
    @Override public int getItemCount() {
        if (isNonet) {
            return 1;
        }
        if (mDatas.size() == 0) {
            return 0;
        }
        return mDatas.size() + 1;
    }

    /**
     * The order of checks matters. The no-network state wins over everything, and the footer slot
     * is tested before mDatas.get so the index never passes the end.
     */
    @Override public int getItemViewType(int position) {
        if (isNonet) {
            return type_nonet;
        }
        // The footer slot equals mDatas.size(), one past the last element, and it exists only
        // because getItemCount adds one.
        if (position == mDatas.size()) {
            return type_defult;
        }
        // The FeedAdBean and MatchEntranceModel checks come before the List and BlockBean checks,
        // so those classes always get their own row types.
        if (mDatas.get(position) instanceof FeedAdBean) {
            return type_feedad;
        }
        if (mDatas.get(position) instanceof MatchEntranceModel) {
            return type_match_entrance;
        }
        // A nested list is classified by its first entry. An empty list becomes a banner row, and
        // BannerHolder.setData then hides it. A first entry of another class falls to the final
        // return and shows as a footer.
        if (mDatas.get(position) instanceof List) {
            List dataList = (List) mDatas.get(position);
            if (ListUtil.isEmpty(dataList)) {
                return type_banner;
            }
            Object object = dataList.get(0);
            if (object instanceof HomeListModel.BannerBean) {
                return type_banner;
            } else if (object instanceof HomeListModel.NewsBean) {
                return type_news;
            } else if (object instanceof CategoryListModel.DataBean) {
                return type_category;
            }
            //一个群的head
        } else if (mDatas.get(position) instanceof HomeListModel.BlockBean) {
            // A BlockBean element is the heading row of a group. The group's content rows follow
            // as separate BlockData elements.
            return type_block_title;
        } else if (mDatas.get(position) instanceof HomeListModel.BlockBean.BlockData) {
            HomeListModel.BlockBean.BlockData blockData = (HomeListModel.BlockBean.BlockData) mDatas.get(position);
            // A rows value above 1 gives a grid with that many columns, for example 3 gives
            // CustomBlockHolder with three per line. Rows of 1, 0 or less give the single-item
            // pager in OneBlockHolder.
            if (blockData.rows > 1) {
                return type_custom_block;
            } else {
                return type_one_block;
            }
        }
        // Elements of any other class map to the footer type and so render as a footer.
        return type_defult;
    }

    // 回收时清除 Glide 对该 imageview 的加载
    @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // For holders derived from BaseHomePageRecyclerViewHolder, clears the Glide request on the
        // registered image. This cancels a pending load so it cannot land on the view after it is
        // reused for another row.
        if (holder != null && holder instanceof BaseHomePageRecyclerViewHolder) {
            ImageView imageView = ((BaseHomePageRecyclerViewHolder) holder).mGlideLoadimageView;
            if (imageView != null) {
                Glide.with(imageView).clear(imageView);
            }
        }
        // The super call comes after the Glide cleanup, so the holder is still intact while its
        // image is cleared.
        super.onViewRecycled(holder);
    }


    /**
     * Each NewsHolder constructor overwrites this field, so it refers only to the looper view of
     * the most recently created news row.
     */
    private LooperTextView currentLooperTextView;

    /**
     * Shows a full-width image carousel. Each page is either a feed ad, an ad_mplus ad, or an
     * ordinary banner that jumps by its attr.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {

        /**
         * The same view passed to super, kept here for visibility changes and as the context for
         * click jumps.
         */
        private View itemView;
        private final Banner banner1;
        /**
         * Shadows the adapter's mDatas. Inside the carousel adapter below, the name refers to this
         * banner list, which displayImage searches to number pages.
         */
        private List<HomeListModel.BannerBean> mDatas = new ArrayList<>();

        public BannerHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The row keeps a 750:430 ratio to the screen width. For example, width 1080 gives
            // 1080 / 750 × 430 = 619.2, truncated to 619 pixels tall.
            int width = DensityUtil.getScreenWith();
            itemView.setLayoutParams(new FrameLayout.LayoutParams(width, (int) ((width / 750.0) * 430)));
            banner1 = (Banner) itemView.findViewById(R.id.convenientBanner);
            // The carousel adapter is created once per holder with no data. setData later supplies
            // the pages through banner1.setDatas.
            banner1.setAdapter(new BannerAdapter<Object, RecyclerView.ViewHolder>(null) {
                @Override
                public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                    // Each carousel page is a freshly inflated item layout, stretched to fill the
                    // carousel in both directions.
                    View page = createImageView(parent.getContext());
                    page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return new RecyclerView.ViewHolder(page) { };
                }

                @Override
                public void onBindView(RecyclerView.ViewHolder holder, Object data, int position, int size) {
                    // Binding a page just hands its model and root view to displayImage.
                    displayImage(holder.itemView.getContext(), data, holder.itemView);
                }

                // Chooses one of three paths by the model: attr "27" with feeds present is drawn
                // as a feed ad, isAdBanner() as an ad_mplus ad, and anything else as a regular
                // banner. The first two paths return early.
                public void displayImage(Context context, Object object, View view) {
                    final HomeListModel.BannerBean model = (HomeListModel.BannerBean) object;
                    // indexOf uses equals on the BannerHolder list and is zero-based. The label is
                    // that index plus one, padded to two digits: index 2 gives "03", index 11
                    // gives "12", and a missing model (−1) gives "00".
                    int position = mDatas.indexOf(model);
                    String positionStr = position + 1 + "";
                    if (position + 1 < 10) {
                        positionStr = "0" + positionStr;
                    }
                    // Only the feed-ad click statistics use this click number, as
                    // app_click_number.
                    final String finalPositionStr1 = "clickBanner" + positionStr;
                    LogUtil.e("ad", "---Banner--" + positionStr);
                    ImageView image = (ImageView) view.findViewById(R.id.image);
                    TextView info = (TextView) view.findViewById(R.id.image_info);
                    ImageView playImage = (ImageView) view.findViewById(R.id.playview);
                    ImageView guajngaoLogo = (ImageView) view.findViewById(R.id.guanggao_logo);
                    // The ad logo is hidden first because page views are reused. Only the feed-ad
                    // path shows it again.
                    guajngaoLogo.setVisibility(View.INVISIBLE);

                    // attr must not be null here, because equals is called on it outside the try
                    // block.
                    if (model.attr.equals("27") && model.feeds != null) {
                        final FeedAdBean data = model.feeds;
                        try {
                            guajngaoLogo.setVisibility(View.VISIBLE);
                            // Only the first ad pod is used. An empty pod list throws, the catch
                            // prints the trace, and the method returns with the logo already
                            // shown.
                            final FeedAdBean.AdpodBean adpod = data.adpod.get(0);
                            List<FeedAdBean.AdpodBean.MtrBean> mtr = adpod.mtr;
                            // Without any material entries, the method returns before any image,
                            // text or listener is set on this page.
                            if (null == mtr || mtr.size() == 0) {
                                return;
                            }
                            //有两种图片查找，一种id=1 绝对图片,另一种id=3
                            String url = "";
                            String text = "";
                            // Picks the image URL by material id: "1" always takes over, and "3"
                            // is used only while no URL has been found. For example, [3:a, 1:b]
                            // gives b, [1:b, 3:a] gives b, and [3:a] alone gives a. The last id
                            // "11" entry supplies the caption.
                            for (FeedAdBean.AdpodBean.MtrBean bean : mtr) {
                                if ("1".equals(bean.id)) {
                                    url = bean.url;
                                    continue;
                                }
                                if ("3".equals(bean.id)) {
                                    if (TextUtils.isEmpty(url)) {
                                        url = bean.url;
                                    }
                                    continue;
                                }
                                if ("11".equals(bean.id)) {
                                    text = bean.text;
                                    continue;
                                }
                            }
                            ImageUtils.loadImage(mFragment, url, image);
                            info.setText(text);
                            // Impression URLs are sent on a new ThrdAdReply thread every time this
                            // page is bound. Nothing here marks them as already sent.
                            List<String> showUrl = AdTool.getFeedsShowUrls(adpod);
                            if (showUrl != null && showUrl.size() > 0) {
                                ThrdAdReply mThrdAdReply = new ThrdAdReply(showUrl);
                                mThrdAdReply.start();
                            }
                            final String title = text;
                            // A click listener is attached only when the pod has a non-empty click
                            // URL.
                            if (!StringTool.isEmpty(adpod.cu)) {
                                image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Statistics errors are swallowed so that a JSON failure
                                        // cannot stop the jump that follows.
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("source", StatisticsInfo.getSourcePageName());
                                            jsonObject.put("app_click_number", finalPositionStr1);
                                            jsonObject.put("app_click_name", title);
                                            jsonObject.put("attr", model.attr);
                                            jsonObject.put("app_click_type", "clickBanner");
                                            StatisticsUtil.onSensorEvent("AppClickTab", jsonObject);
                                        } catch (Exception e) {
                                        }
                                        CommonJumpModel commonJumpModel = new CommonJumpModel();
                                        commonJumpModel.url = adpod.cu;
                                        commonJumpModel.isShare = false;
                                        commonJumpModel.name = title;
                                        commonJumpModel.json = ModelUtil.getjson(adpod);
                                        // Only cta 1 and cta 4 lead to a jump, each with its own
                                        // fixed attr. Any other cta returns before jumping, so
                                        // click reporting URLs are sent only after a jump has
                                        // started.
                                        if (adpod.cta == 1) {
                                            commonJumpModel.attr = "100";
                                        } else if (adpod.cta == 4) {
                                            commonJumpModel.attr = "7";
                                        } else {
                                            return;
                                        }
                                        JumpUtil.jumpByAttr(image.getContext(), commonJumpModel);
                                        List<String> clickList = AdTool.getFeedsClickUrls(adpod);
                                        if (clickList != null && clickList.size() > 0) {
                                            ThrdAdReply mThrdAdReply = new ThrdAdReply(clickList);
                                            mThrdAdReply.start();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Ends the feed-ad path so the title and regular-banner steps below never
                        // run for it.
                        return;
                    }

                    info.setText(model.title);

                    //广告位逻辑

                    if (model.isAdBanner()) {
                        // The placeholder is set first so a reused page does not keep showing its
                        // previous image when the ad has no usable material.
                        image.setImageResource(R.drawable.defult_image_land);
                        final AdMplusBean ad_mplus = model.ad_mplus;
                        // Only the first material of ad_mplus is used, and only if it exists and
                        // is not null.
                        if (ad_mplus.mtr != null && ad_mplus.mtr.size() > 0 && ad_mplus.mtr.get(0) != null) {
                            AdMplusBean.MtrBean mtrBean = ad_mplus.mtr.get(0);
                            if (!StringTool.isEmpty(mtrBean.url)) {
                                ImageUtils.loadImage(mFragment, mtrBean.url, image, R.mipmap.default_cell_image);
                                // isAdPubReply is stored on the model, so impression URLs for one
                                // model are sent once, however many times the carousel rebinds its
                                // page.
                                if (!model.isAdPubReply) {
                                    List<String> pubUrl = AdTool.getAdPubUrls(ad_mplus);
                                    if (pubUrl != null && pubUrl.size() > 0) {
                                        ThrdAdReply mThrdAdReply = new ThrdAdReply(pubUrl);
                                        mThrdAdReply.start();
                                    }
                                    model.isAdPubReply = true;
                                }
                            }
                            // The click listener is attached only when the ad has a non-empty
                            // click URL.
                            if (!StringTool.isEmpty(ad_mplus.cu)) {
                                image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // When the fragment has no activity, the click does
                                        // nothing: no web view opens and no click URLs are sent.
                                        if (mFragment.getActivity() != null) {
                                            AndroidTool.jumpToWebView(mFragment.getActivity(), ad_mplus.cu, null);
                                            List<String> clickList = AdTool.getAdClickUrls(ad_mplus);
                                            if (clickList != null && clickList.size() > 0) {
                                                ThrdAdReply mThrdAdReply = new ThrdAdReply(clickList);
                                                mThrdAdReply.start();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                        return;
                    }


                    // The bundled image resource is used only when no image URL is given and
                    // localImgId is positive. In every other case the URL goes to ImageUtils with
                    // the default cell image as fallback.
                    if (TextUtils.isEmpty(model.img) && model.localImgId > 0) {
                        image.setImageResource(model.localImgId);
                    } else {
                        ImageUtils.loadImage(mFragment, model.img, image, R.mipmap.default_cell_image);
                    }

                    // The play overlay is set on each bind, visible or gone, so a reused page
                    // never keeps the state of its previous model.
                    if (model.isVideo()) {
                        playImage.setVisibility(View.VISIBLE);
                    } else {
                        playImage.setVisibility(View.GONE);
                    }
                    // Copies the banner's fields into the jump model. The statistics position is
                    // the indexOf result computed above, which is zero-based and −1 when the model
                    // is not in the list.
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonJumpModel commonJumpModel = new CommonJumpModel();
                            commonJumpModel.attr = model.attr;
                            commonJumpModel.pid = model.pid;
                            commonJumpModel.url = model.url;
                            commonJumpModel.matchId = model.matchId;
                            commonJumpModel.source_id = model.source_id;
                            commonJumpModel.name = model.title;
                            commonJumpModel.imgUrl = model.img;
                            commonJumpModel.screen_direction = model.screen_direction;
                            commonJumpModel.json = ModelUtil.getjson(model);
                            // The same click is reported twice: once as a home sensor event, and
                            // once as a clickBanner event whose payload is the sensor object's
                            // event map turned into JSON.
                            StatisticsUtil.HomeSensorTypeObj homeSensorTypeObj = new StatisticsUtil.HomeSensorTypeObj("clickBanner");
                            homeSensorTypeObj.setPostion(position);
                            homeSensorTypeObj.setCommonJumpModel(commonJumpModel);
                            StatisticsUtil.onHomeSensorEvent(homeSensorTypeObj);
                            StatisticsUtil.onEvent("clickBanner", ModelUtil.getjson(homeSensorTypeObj.getEventMap()));
                            JumpUtil.jumpByAttr(itemView.getContext(), commonJumpModel);
                        }
                    });
                }

                // Inflated without a parent. onCreateHolder sets the match-parent layout params
                // afterwards.
                public View createImageView(Context context) {
                    View convertView = View.inflate(context, R.layout.cell_homepagefragment_banner_item, null);

                    return convertView;
                }
            });
        }


        /**
         * An empty or null list hides the row and returns, leaving the carousel's old pages
         * untouched.
         */
        public void setData(List<HomeListModel.BannerBean> datas) {
            if (ListUtil.isEmpty(datas)) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);


            // Stored before setDatas so that displayImage's indexOf searches the list now being
            // shown.
            mDatas = datas;

            // A new CircleIndicator is set on every bind, placed on the right.
            banner1.setIndicator(new CircleIndicator(itemView.getContext()));
            banner1.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
            banner1.setDatas(datas);
            banner1.start();
        }
    }

    /**
     * Hands the news list to a LooperTextView, which displays the entries in turn.
     */
    public class NewsHolder extends RecyclerView.ViewHolder {

        private final LooperTextView looperTextView;

        public NewsHolder(View itemView) {
            super(itemView);
            looperTextView = (LooperTextView) itemView.findViewById(R.id.looptextview);
            // Records this holder's looper view in the adapter-wide field, replacing the one from
            // any earlier news holder.
            currentLooperTextView = looperTextView;
        }

        /**
         * An empty or null list hides the row. Otherwise the row is shown and the looper view gets
         * the whole list.
         */
        public void setData(List<HomeListModel.NewsBean> datas) {
            if (ListUtil.isEmpty(datas)) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);

            looperTextView.setTipList(datas);

        }
    }

    /**
     * Shows one or two entrance buttons for a match. What the buttons say and where they lead
     * depends on the match name.
     */
    public class MatchEntranceHolder extends RecyclerView.ViewHolder {

        private final LinearLayout leftView;
        private final LinearLayout rightView;
        private final View diverView;
        private final TextView leftTextView;

        public MatchEntranceHolder(View itemView) {
            super(itemView);
            leftView = (LinearLayout) itemView.findViewById(R.id.left_view);
            rightView = (LinearLayout) itemView.findViewById(R.id.right_view);
            diverView = itemView.findViewById(R.id.diver);
            leftTextView = (TextView) itemView.findViewById(R.id.left_text);
        }

        /**
         * number equal to 1 hides the right button and the divider, and any other value shows
         * both. name must not be null, because equals is called on it.
         */
        public void setData(MatchEntranceModel match) {
            if (match.number == 1) {
                rightView.setVisibility(View.GONE);
                diverView.setVisibility(View.GONE);
            } else {
                rightView.setVisibility(View.VISIBLE);
                diverView.setVisibility(View.VISIBLE);
            }

            // Both buttons of this match jump with the same attr and name and differ only in
            // matchType. Names other than the two handled leave the text and listeners as they
            // were.
            if (match.name.equals("yingchao")) {
                leftTextView.setText("视频直播");
                leftView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a statistics event map with an event id and a time. TreeMap keeps
                        // the keys sorted.
                        TreeMap<String, String> map = new TreeMap<>();
                        map.put("event_id", "premierLeague_list_2018");
                        // Passes seconds since the epoch as a string. For example, 12,345,678 ms
                        // becomes "12345".
                        map.put("time", DateUtil.getTime_y_m_d(System.currentTimeMillis() / 1000 + ""));
                        StatisticsUtil.onUmengEvent(map);
                        CommonJumpModel commonJumpModel = new CommonJumpModel();
                        commonJumpModel.name = ("英超");
                        commonJumpModel.attr = ("10030");
                        commonJumpModel.matchType = ("match");
                        JumpUtil.jumpByAttr(leftView.getContext(), commonJumpModel);
                    }
                });
                // Sends its own event id, then jumps with matchType "rank" instead of "match".
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TreeMap<String, String> map = new TreeMap<>();
                        map.put("event_id", "premierLeague_rank_2018");
                        map.put("time", DateUtil.getTime_y_m_d(System.currentTimeMillis() / 1000 + ""));
                        StatisticsUtil.onUmengEvent(map);
                        CommonJumpModel commonJumpModel = new CommonJumpModel();
                        commonJumpModel.attr = ("10030");
                        commonJumpModel.name = ("英超");
                        commonJumpModel.matchType = ("rank");
                        JumpUtil.jumpByAttr(leftView.getContext(), commonJumpModel);
                    }
                });
            } else if (match.name.equals("nba")) {
                // Only the left button gets a jump, with its own name, attr and matchType "match".
                leftTextView.setText("赛程表");
                leftView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonJumpModel commonJumpModel = new CommonJumpModel();
                        commonJumpModel.name = ("NBA");
                        commonJumpModel.attr = ("1008822");
                        commonJumpModel.matchType = ("match");
                        JumpUtil.jumpByAttr(leftView.getContext(), commonJumpModel);
                    }
                });
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }
        }
    }

    /**
     * 分类
     */
    public class CateGoryHolder extends RecyclerView.ViewHolder {

        /**
         * Inner adapter that lays out this row's category tiles. It is created once per holder and
         * fed new data on each bind.
         */
        private final CategoryListAdapter categoryListAdapter;
        private RecyclerView recyclerView;

        public CateGoryHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            // A horizontal grid with span 2 fills columns from top to bottom, so positions 0 and 1
            // form the first column and 2 and 3 the second. The padding rules in
            // CategoryListAdapterViewHolder rely on this.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
            gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            categoryListAdapter = new CategoryListAdapter();
            recyclerView.setAdapter(categoryListAdapter);
        }

        /**
         * Hands the list to the inner adapter, which ignores an empty or null list.
         */
        public void setData(List<CategoryListModel.DataBean> datas) {
            categoryListAdapter.setData(datas);

        }

        public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapterViewHolder> {

            /**
             * Returns the live list, not a copy.
             */
            public List<CategoryListModel.DataBean> getCategoryList() {
                return categoryList;
            }

            private List<CategoryListModel.DataBean> categoryList = new ArrayList<>();

            /**
             * An empty or null list is ignored, so the tiles from the previous bind stay on
             * screen.
             */
            public void setData(List<CategoryListModel.DataBean> topics) {
                if (ListUtil.isEmpty(topics)) {
                    return;
                }
                categoryList = topics;
                notifyDataSetChanged();
            }

            @Override
            public CategoryListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = View.inflate(parent.getContext(), R.layout.cell_category_list, null);
                return new CategoryListAdapterViewHolder(v);
            }

            @Override
            public void onBindViewHolder(CategoryListAdapterViewHolder holder, int position) {
                // Passes the position and item count so the holder can pad the first and last
                // columns.
                holder.setData(categoryList.get(position), position, getItemCount());
            }

            @Override
            public int getItemCount() {
                return categoryList.size();
            }

            /**
             * Clears the Glide load on the registered background image before reuse. Any exception
             * is swallowed so recycling always reaches the super call.
             */
            @Override public void onViewRecycled(CategoryListAdapterViewHolder holder) {
                try {
                    if (holder != null && holder instanceof BaseHomePageRecyclerViewHolder) {
                        ImageView imageView = holder.mGlideLoadimageView;
                        if (imageView != null) {
                            Glide.with(imageView).clear(imageView);
                        }
                    }
                } catch (Exception e) {
                }
                super.onViewRecycled(holder);
            }
        }

        /**
         * Shows one category tile. Its background image is registered for Glide cleanup when the
         * tile is recycled.
         */
        public class CategoryListAdapterViewHolder extends BaseHomePageRecyclerViewHolder {
            /**
             * Computed once per holder from the dp_5 dimension. It is the unit for every padding
             * value below.
             */
            int space = UiUtil.getDimenPixelSize(R.dimen.dp_5);


            private final ImageView cateBg;
            private final ImageView cateLogo;
            private final TextView cateName;
            private LinearLayout cateParent;

            public CategoryListAdapterViewHolder(View v) {
                super(v);
                cateParent = (LinearLayout) v.findViewById(R.id.cate_parent);
                cateBg = (ImageView) v.findViewById(R.id.cate_bg);
                cateLogo = (ImageView) v.findViewById(R.id.cate_logo);
                cateName = (TextView) v.findViewById(R.id.cate_name);
                // Registers the background as the image whose Glide load onViewRecycled clears.
                setGlideLoadimageView(cateBg);
            }

            /**
             * Top padding is always one space and bottom is zero. The first column (positions 0
             * and 1) gets two spaces on the left, and every other tile gets one. A last item at an
             * odd position gets two spaces on the right. For example, with total 6, position 5
             * gets it; with total 5, position 4 gets none.
             */
            public void setData(final CategoryListModel.DataBean dataBean, final int postion, int total) {
                int left = 0;
                int top = space;
                int right = 0;
                int bottom = 0;
                if (postion == 1 || postion == 0) {
                    left = space * 2;
                } else {
                    left = space;
                }
                if (postion == total) {
                    right = space * 2;
                } else if (total > 0 && postion == total - 1 && postion % 2 == 1) {
                    right = space * 2;
                } else {
                    right = 0;
                }
                cateParent.setPadding(left, top, right, bottom);
                // Image choice: with no newImg, use the bundled localImgid if positive, or else
                // the landscape placeholder. Otherwise load the URL with that placeholder as
                // fallback.
                String url = dataBean.newImg;
                if (TextUtils.isEmpty(url)) {
                    if (dataBean.localImgid <= 0) {
                        cateBg.setImageResource(R.drawable.defult_image_land);
                    } else {
                        cateBg.setImageResource(dataBean.localImgid);
                    }
                } else {
                    ImageUtils.loadImage(mFragment, url, cateBg, R.drawable.defult_image_land);
                }
                cateBg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // An item flagged empty shows its emptyMsg toast and sends no
                            // statistics.
                            if (dataBean.isEmptry) {
                                ToastUtil.showToast(dataBean.emptyMsg);
                            } else {
                                // Local categories do not jump. After reporting the click, they
                                // ask MainApplication to switch the home tab to this cid.
                                if (dataBean.isLocal) {
                                    //上报栏目埋点
                                    StatisticsUtil.HomeSensorTypeObj homeSensorTypeObj = new StatisticsUtil.HomeSensorTypeObj("clickColumn");
                                    homeSensorTypeObj.setPostion(postion);
                                    CommonJumpModel commonJumpModel = new CommonJumpModel();
                                    commonJumpModel.name = dataBean.name;
                                    commonJumpModel.pid = dataBean.cid;
                                    homeSensorTypeObj.setCommonJumpModel(commonJumpModel);
                                    StatisticsUtil.onHomeSensorEvent(homeSensorTypeObj);
                                    MainApplication.mainApplication.upDateHomeTab(dataBean.cid);
                                } else {
                                    // Remote categories jump with attr "6" and the item's URL, and
                                    // the item serialized as JSON.
                                    CommonJumpModel commonJumpModel = new CommonJumpModel();
                                    commonJumpModel.url = dataBean.url;
                                    commonJumpModel.attr = "6";
                                    commonJumpModel.name = dataBean.name;
                                    commonJumpModel.json = ModelUtil.getjson(dataBean);
                                    //上报栏目埋点
                                    StatisticsUtil.HomeSensorTypeObj homeSensorTypeObj = new StatisticsUtil.HomeSensorTypeObj("clickColumn");
                                    homeSensorTypeObj.setPostion(postion);
                                    // A second jump model carrying only name and pid is built for
                                    // the statistics event, so the report has the same fields as
                                    // in the local branch.
                                    CommonJumpModel commonJumpModel1 = new CommonJumpModel();
                                    commonJumpModel1.name = dataBean.name;
                                    commonJumpModel1.pid = dataBean.cid;
                                    homeSensorTypeObj.setCommonJumpModel(commonJumpModel1);
                                    StatisticsUtil.onHomeSensorEvent(homeSensorTypeObj);
                                    JumpUtil.jumpByAttr(v.getContext(), commonJumpModel);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });

            }
        }
    }

    /**
     * Shows a feed ad as a full-width image with a caption, reporting impressions on bind and
     * clicks on tap.
     */
    public class FeedAdHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView textView1;
        private final TextView textView2;

        public FeedAdHolder(View itemView) {
            super(itemView);
            FrameLayout imgParent = (FrameLayout) itemView.findViewById(R.id.img_parent);
            // The image area is the full screen width and half that in height. For example, 1080
            // wide gives 540 tall.
            int width = DensityUtil.getScreenWith();
            int height = width / 2;
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(width, height);
            imgParent.setLayoutParams(mLayoutParams);
            textView1 = (TextView) itemView.findViewById(R.id.textview_child_title);
            textView2 = (TextView) itemView.findViewById(R.id.textview_child_subtitle);
            image = (ImageView) itemView.findViewById(R.id.image);
        }

        /**
         * Reads the first ad pod. An empty pod list throws, and the outer catch prints it, leaving
         * the views as they were.
         */
        public void setData(FeedAdBean feedsAdBean) {
            try {
                List<FeedAdBean.AdpodBean> adpods = feedsAdBean.adpod;
                final FeedAdBean.AdpodBean adpod = adpods.get(0);
                List<FeedAdBean.AdpodBean.MtrBean> mtr = adpod.mtr;
                if (null == mtr || mtr.size() == 0) {
                    return;
                }
                //有两种图片查找，一种id=1 绝对图片,另一种id=3
                String url = "";
                String text = "";
                // Uses the same id rules as the banner's feed-ad path: id "1" overrides, id "3"
                // only fills an empty URL, and id "11" gives the caption.
                for (FeedAdBean.AdpodBean.MtrBean bean : mtr) {
                    if ("1".equals(bean.id)) {
                        url = bean.url;
                        continue;
                    }
                    if ("3".equals(bean.id)) {

                        if (TextUtils.isEmpty(url)) {
                            url = bean.url;
                        }
                        continue;
                    }
                    if ("11".equals(bean.id)) {
                        text = bean.text;
                        continue;
                    }
                }
                ImageUtils.loadImage(mFragment, url, image);
                textView1.setText(text);
                // Impression URLs are sent on a new thread each time this row is bound.
                List<String> showUrl = AdTool.getFeedsShowUrls(adpod);
                if (showUrl != null && showUrl.size() > 0) {
                    ThrdAdReply mThrdAdReply = new ThrdAdReply(showUrl);
                    mThrdAdReply.start();
                }
                final String title = text;
                if (!StringTool.isEmpty(adpod.cu)) {
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("source", StatisticsInfo.getSourcePageName());
                                // The click number and attr in these statistics are fixed values
                                // and do not depend on the row's position.
                                jsonObject.put("app_click_number", "clickRecommend01");
                                jsonObject.put("app_click_name", title);
                                jsonObject.put("attr", "27");
                                jsonObject.put("app_click_type", "clickRecommend");
                                StatisticsUtil.onSensorEvent("AppClickTab", jsonObject);
                            } catch (Exception e) {
                            }
                            CommonJumpModel commonJumpModel = new CommonJumpModel();
                            commonJumpModel.url = adpod.cu;
                            commonJumpModel.isShare = false;
                            commonJumpModel.name = title;
                            // As in the banner feed path, only cta 1 and cta 4 jump. Any other
                            // value returns before the jump and before click URLs are sent.
                            if (adpod.cta == 1) {
                                commonJumpModel.attr = "100";
                            } else if (adpod.cta == 4) {
                                commonJumpModel.attr = "7";
                            } else {
                                return;
                            }
                            // json is set to an empty string here, while the banner feed path
                            // fills it with the serialized ad pod.
                            commonJumpModel.json = "";
                            JumpUtil.jumpByAttr(image.getContext(), commonJumpModel);
                            List<String> clickList = AdTool.getFeedsClickUrls(adpod);
                            if (clickList != null && clickList.size() > 0) {
                                ThrdAdReply mThrdAdReply = new ThrdAdReply(clickList);
                                mThrdAdReply.start();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows one group's content as a vertical grid whose column count is taken from the block's
     * rows.
     */
    public class CustomBlockHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private final GridLayoutManager gridLayoutManager;
        private CustomBlockRecyclerViewAdapter customBlockRecyclerViewAdapter;

        public CustomBlockHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            // The span count of 6 is only a starting value. setData replaces it with the block's
            // rows.
            gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 6);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            customBlockRecyclerViewAdapter = new CustomBlockRecyclerViewAdapter();
            recyclerView.setAdapter(customBlockRecyclerViewAdapter);
        }

        public void setData(HomeListModel.BlockBean.BlockData blockData) {
            // A rows value of 0 returns early, keeping the previous content.
            // GridLayoutManager.setSpanCount throws IllegalArgumentException for values below 1.
            if (blockData.rows == 0) {
                return;
            }
            // rows becomes the column count. For example, rows 3 with 6 items gives two lines of
            // three tiles.
            gridLayoutManager.setSpanCount(blockData.rows);
            customBlockRecyclerViewAdapter.setData(blockData.content);
        }


        /**
         * Adapter for the tiles of one custom block. Each tile's view type is that tile's own rows
         * value.
         */
        public class CustomBlockRecyclerViewAdapter extends RecyclerView.Adapter {

            private List<HomeListModel.BlockBean.BlockData.BlockDataContent> list = new ArrayList<>();

            /**
             * Tiles extend BaseHomePageRecyclerViewHolder, so their registered image has its Glide
             * load cleared before reuse. Any error is swallowed.
             */
            @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // 回收时清除 Glide 对该 imageview 的加载
                try {
                    if (holder != null && holder instanceof BaseHomePageRecyclerViewHolder) {
                        ImageView imageView = ((BaseHomePageRecyclerViewHolder) holder).mGlideLoadimageView;
                        if (imageView != null) {
                            Glide.with(imageView).clear(imageView);
                        }
                    }
                } catch (Exception e) {
                }
                super.onViewRecycled(holder);
            }

            /**
             * Keeps the given list itself. It must not be null, because getItemCount calls size()
             * on it.
             */
            public void setData(List<HomeListModel.BlockBean.BlockData.BlockDataContent> content) {
                list = content;
                notifyDataSetChanged();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = View.inflate(parent.getContext(), R.layout.cell_home_block, null);
                return new CustomBlockRecyclerViewHolder(v, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Every holder this adapter creates is a CustomBlockRecyclerViewHolder, so the
                // cast holds.
                CustomBlockRecyclerViewHolder viewHolder = (CustomBlockRecyclerViewHolder) holder;
                viewHolder.setData(list.get(position));
            }

            @Override
            public int getItemViewType(int position) {
                // Using rows as the view type keeps tiles of different sizes from sharing recycled
                // holders.
                return list.get(position).rows;
            }

            @Override
            public int getItemCount() {
                return list.size();
            }


            /**
             * Shows one tile. Its width and image height are computed from the screen width and
             * the tile's rows value.
             */
            public class CustomBlockRecyclerViewHolder extends BaseHomePageRecyclerViewHolder {
                private final ImageView image1;
                private final TextView title1;
                private final TextView title2;
                private final LinearLayout.LayoutParams mLayoutParams;

                public CustomBlockRecyclerViewHolder(View itemView, int type) {
                    super(itemView);
                    image1 = (ImageView) itemView.findViewById(R.id.image_child);
                    title1 = (TextView) itemView.findViewById(R.id.textview_child_title);
                    title2 = (TextView) itemView.findViewById(R.id.textview_child_subtitle);
                    // Keeps one LayoutParams instance set on the image so that setData can change
                    // its width and height on each bind.
                    mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    image1.setLayoutParams(mLayoutParams);
                    setGlideLoadimageView(image1);
                }

                public void setData(final HomeListModel.BlockBean.BlockData.BlockDataContent blockData) {
                    // width = (screen − dp_20 − (rows − 1) × dp_5) / rows, using integer division.
                    // For example, with screen 1080, dp_20 = 60 and dp_5 = 15, rows 3 gives (1080
                    // − 60 − 30) / 3 = 330, and rows 2 gives 1005 / 2 = 502. The tile's rows must
                    // not be 0.
                    int itemWidth = (DensityUtil.getScreenWith() - UiUtil.getDimenPixelSize(R.dimen.dp_20) - (blockData.rows - 1) * UiUtil.getDimenPixelSize(R.dimen.dp_5)) / blockData.rows;
                    // Two-column tiles use a 355:237 ratio and all others 205:300. For example,
                    // 502 → 335 and 330 → 482, each truncated.
                    if (blockData.rows == 2) {
                        int itemHeight = (int) ((itemWidth / 355.0) * 237);
                        mLayoutParams.height = itemHeight;
                    } else {
                        int itemHeight = (int) ((itemWidth / 205.0) * 300);
                        mLayoutParams.height = itemHeight;
                    }
                    mLayoutParams.width = itemWidth;
                    title1.setText(blockData.title);
                    // The subtitle goes through TextViewUtils, while the title is set directly.
                    TextViewUtils.setText(title2, blockData.title2);

                    ImageUtils.loadImage(mFragment, blockData.img, image1, R.drawable.defult_image_land);
                    // Copies the tile's fields into the jump model. The statistics event uses the
                    // tile's sensorIndex before jumping.
                    image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonJumpModel commonJumpModel = new CommonJumpModel();
                            commonJumpModel.attr = blockData.attr;
                            commonJumpModel.pid = blockData.pid;
                            commonJumpModel.imgUrl = blockData.img;
                            commonJumpModel.name = blockData.title;
                            commonJumpModel.url = blockData.url;
                            commonJumpModel.matchId = blockData.matchId;
                            commonJumpModel.screen_direction = blockData.screen_direction;
                            commonJumpModel.json = ModelUtil.getjson(blockData);
                            StatisticsUtil.onHomeRecommendEvent(blockData.sensorIndex, commonJumpModel);
                            JumpUtil.jumpByAttr(image1.getContext(), commonJumpModel);
                        }
                    });
                }
            }
        }
    }


    /**
     * Heading row of a block group. It shows a title image if a URL is given, or the text title
     * otherwise, plus a more button that jumps to the group.
     */
    public class BlockTitleHolder extends RecyclerView.ViewHolder {

        private final TextView textview_group_title;
        private final ImageView image_group_title;
        private final ImageButton btn_group_more;

        public BlockTitleHolder(View itemView) {
            super(itemView);
            textview_group_title = (TextView) itemView.findViewById(R.id.textview_group_title);
            image_group_title = (ImageView) itemView.findViewById(R.id.image_group_title);
            btn_group_more = (ImageButton) itemView.findViewById(R.id.btn_group_more);
        }

        /**
         * A null block returns early, leaving the views and button listener from the previous
         * bind.
         */
        public void setData(final HomeListModel.BlockBean blockData) {
            if (blockData == null) {
                return;
            }
            // Resets to text mode on each bind, since a reused row may still be in image mode.
            textview_group_title.setVisibility(View.VISIBLE);
            image_group_title.setVisibility(View.GONE);
            textview_group_title.setText(blockData.title);
            String url = blockData.img;
            if (!StringTool.isEmpty(url)) {
                textview_group_title.setVisibility(View.GONE);
                image_group_title.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(mFragment, url, image_group_title);
                //按钮宽度
                int btnWidth = btn_group_more.getMeasuredWidth();
                int width = DensityUtil.getScreenWith() - btnWidth - UiUtil.getDimenPixelSize(R.dimen.block_group_margin_left);
                // The image height keeps an 80:950 ratio to the width. Multiplying first keeps
                // integer precision: for example, width 1000 gives 80000 / 950 = 84.
                int height = 80 * width / 950;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.height = height;
                image_group_title.setLayoutParams(params);
            } else {
                textview_group_title.setText(blockData.title);
            }
            // Copies the group's fields into the jump model. The statistics event is sent with
            // index 0 before jumping.
            btn_group_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonJumpModel commonJumpModel = new CommonJumpModel();
                    commonJumpModel.attr = blockData.attr;
                    commonJumpModel.pid = blockData.pid;
                    commonJumpModel.name = blockData.title;
                    commonJumpModel.url = blockData.url;
                    commonJumpModel.matchId = blockData.matchId;
                    commonJumpModel.attr = blockData.attr;
                    commonJumpModel.screen_direction = blockData.screen_direction;
                    commonJumpModel.json = ModelUtil.getjson(blockData);
                    StatisticsUtil.onHomeRecommendEvent(0, commonJumpModel);
                    JumpUtil.jumpByAttr(v.getContext(), commonJumpModel);
                }
            });
        }
    }

    /**
     * Shows a block's content as a swipeable pager with a title, a subtitle, and dots marking the
     * current page when there is more than one item.
     */
    public class OneBlockHolder extends RecyclerView.ViewHolder {

        private final ViewPager viewPager;
        private final TextView textView1;
        private final TextView textView2;
        private final LinearLayout pointParent;

        public OneBlockHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.viewpager);
            textView1 = (TextView) itemView.findViewById(R.id.textview_child_title);
            textView2 = (TextView) itemView.findViewById(R.id.textview_child_subtitle);
            pointParent = (LinearLayout) itemView.findViewById(R.id.pointParent);
            // The pager keeps a 750:372 ratio to the screen width. For example, 1080 gives 1.44 ×
            // 372 = 535.68, truncated to 535.
            int width = DensityUtil.getScreenWith();
            int height = (int) ((width / 750.0) * 372);

            viewPager.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }

        /**
         * Empty or null content returns early, leaving the pager from the previous bind in place.
         */
        public void setData(HomeListModel.BlockBean.BlockData blockData) {
            final List<HomeListModel.BlockBean.BlockData.BlockDataContent> content = blockData.content;
            if (ListUtil.isEmpty(content)) {
                return;
            }

            // Listeners from earlier binds are removed first. Otherwise they would pile up and
            // update titles from old content lists.
            viewPager.clearOnPageChangeListeners();
            // A new PagerAdapter is built on each bind, capturing this bind's content list.
            viewPager.setAdapter(new PagerAdapter() {

                @Override
                public int getCount() {
                    return content.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Each page is a new center-cropped ImageView added to the container. Its
                    // click jumps with that content item's fields.
                    final HomeListModel.BlockBean.BlockData.BlockDataContent data = content.get(position);
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    ImageUtils.loadImage(mFragment, data.img, imageView, R.drawable.defult_image_land);
                    container.addView(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonJumpModel commonJumpModel = new CommonJumpModel();
                            commonJumpModel.attr = data.attr;
                            commonJumpModel.pid = data.pid;
                            commonJumpModel.name = data.title;
                            commonJumpModel.imgUrl = data.img;
                            commonJumpModel.url = data.url;
                            commonJumpModel.matchId = data.matchId;
                            commonJumpModel.screen_direction = data.screen_direction;
                            commonJumpModel.json = ModelUtil.getjson(data);
                            StatisticsUtil.onHomeRecommendEvent(data.sensorIndex, commonJumpModel);
                            JumpUtil.jumpByAttr(itemView.getContext(), commonJumpModel);
                        }
                    });
                    return imageView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Removes the page view that instantiateItem added. The page object and its
                    // view are the same instance.
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // Identity check, because instantiateItem returns the view itself as the page
                    // key.
                    return view == object;
                }
            });

            HomeListModel.BlockBean.BlockData.BlockDataContent oneData = content.get(0);
            // A single item shows its texts and hides the dots, and no page listener is added.
            if (content.size() == 1) {
                textView1.setText(oneData.title);
                TextViewUtils.setText(textView2, oneData.title2);
                pointParent.setVisibility(View.GONE);
            } else {
                // The dot list returned here is captured by the listener, so page changes move the
                // selection within this bind's dots.
                final List<ImageView> imageViewList = addPoints(pointParent, content);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // On a page change, the title, subtitle and selected dot all follow the new
                    // position.
                    @Override public void onPageSelected(int position) {
                        HomeListModel.BlockBean.BlockData.BlockDataContent oneData = content.get(position);
                        textView1.setText(oneData.title);
                        TextViewUtils.setText(textView2, oneData.title2);
                        showPointSelect(imageViewList, position);
                    }

                    @Override public void onPageScrollStateChanged(int state) {

                    }
                });
                // Starting state: the texts of item 0 and the first dot selected.
                textView1.setText(oneData.title);
                TextViewUtils.setText(textView2, oneData.title2);
                showPointSelect(imageViewList, 0);
            }
        }

        /**
         * Removes the old dots, then adds one per item. Every dot except the last gets a dp_8
         * right margin, so 3 items gives 2 margins.
         */
        private List<ImageView> addPoints(LinearLayout parentView, List list) {
            parentView.setVisibility(View.VISIBLE);
            parentView.removeAllViews();
            List<ImageView> imageViewList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ImageView imageView = new ImageView(parentView.getContext());
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i < list.size() - 1) {
                    mLayoutParams.rightMargin = UiUtil.getDimenPixelSize(R.dimen.dp_8);
                }
                imageView.setLayoutParams(mLayoutParams);
                imageViewList.add(imageView);
                imageView.setImageResource(R.drawable.point_normal);
                parentView.addView(imageView);
            }
            return imageViewList;
        }

        /**
         * Only the dot at position is drawn as selected. A position outside the list leaves every
         * dot normal.
         */
        private void showPointSelect(List<ImageView> imageViewList, int position) {
            for (int i = 0; i < imageViewList.size(); i++) {
                ImageView imageView = imageViewList.get(i);
                if (i == position) {
                    imageView.setImageResource(R.drawable.point_select);
                } else {
                    imageView.setImageResource(R.drawable.point_normal);
                }
            }
        }
    }

}
