/*
 * Feeds a RecyclerView list of activities: a fixed banner header at position 0, one card per
 * DiscoverListModel, then a footer row, or a single no-network row while that flag is set.
 * getItemCount and getItemViewType work out the rows from mDatas and isNonet, onCreateViewHolder
 * picks a holder for each view type, and onBindViewHolder fills only the item cards. Each card
 * compares the activity's start and end times with the current time to pick a status image and a
 * click action. That action either shows a toast or builds a CommonJumpModel and hands it to
 * JumpUtil.jumpByAttr. Callers move between states with setNoNet and setmDatas, and each of these
 * redraws the whole list.
 */
package com.lanvezo.app.pluginhome.operation.discover;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.util.ChannUtil;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.ModelUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.discover.DiscoverListModel;
import com.lanvezo.app.pluginhome.operation.live.ListFootHolder;
import com.lanvezo.app.pluginhome.operation.live.NoNetHolder;
import com.lanvezo.app.pluginhome.util.DateUtil;
import com.lanvezo.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动main页面的Adapter
 */
public class DiscoverTabAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to DiscoverListModel on bind; the constructor and setmDatas
     * replace null with an empty list, so size() is called without a null check.
     */
    private List mDatas = new ArrayList();

    //头部标识
    private static int type_top = 1;
    //item见面标识
    private static int type_discover = type_top + 1;
    //底部标识
    private static int type_bootom = type_discover + 1;
    //空页面
    private static int type_empty = -1;
    //没有网络
    private static int type_nonet = 8;
    //没有网络
    private boolean isNonet = false;

    /**
     * Fragment handed to ImageUtils.loadImage when a card's banner image is loaded.
     */
    private Fragment mFragment;

    public DiscoverTabAdapter(List list, Fragment fragment) {
        // The caller's list reference is kept, not copied, so later changes to it appear after a
        // notify call.
        mDatas = list == null ? new ArrayList() : list;
        mFragment = fragment;
    }

    /**
     * 设置没有网络
     */
    public void setNoNet() {
        // isNonet is checked first in getItemCount and getItemViewType, so the list collapses to
        // one no-network row until setmDatas clears the flag.
        isNonet = true;
        notifyDataSetChanged();
    }

    public void setmDatas(List mDatas) {
        // Clearing the flag here is the only way back from the no-network state in this class.
        isNonet = false;
        this.mDatas = mDatas == null ? new ArrayList() : mDatas;
        notifyDataSetChanged();
    }

    public List getmDatas() {
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 items, so 5 rows: position 0 is the header, 1 to 3 are cards, 4 is the
        // footer. With no items there are 2 rows, and position 1 becomes the empty placeholder
        // instead of the footer.
        if (isNonet) {
            return type_nonet;
        }
        if (position == 0) {
            return type_top;
        }
        //暂无活动信息
        if (getItemCount() == 2 && (mDatas == null || mDatas.size() == 0)) {
            return type_empty;
        }
        // Only reached with non-empty data, so the last row is the footer.
        if (position == getItemCount() - 1) {
            return type_bootom;
        }
        return type_discover;
    }

    @Override
    public int getItemCount() {
        if (isNonet) {
            return 1;
        }
        //暂无活动 有头部信息。
        if (mDatas.size() == 0) {
            return 2;
        }
        return mDatas.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View topView;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Checked before the main chain because the value -1 would otherwise fall to the final
        // else and get the footer layout; the placeholder reuses NoNetHolder with its own layout.
        if (viewType == type_empty) {
            View view = View.inflate(parent.getContext(),R.layout.cell_discover_empty,null);
            return new NoNetHolder(view);
        }

        if (viewType == type_top) {
            topView = inflater.inflate(R.layout.cell_discoverpage_top, parent, false);
            return new TopHolder(topView);
        } else if (viewType == type_discover) {
            // Inflated with a null root, unlike the header, which is inflated against the parent
            // with attachToRoot false.
            View itemSmartView = View.inflate(parent.getContext(), R.layout.cell_discover_item, null);
            return new DiscoverHolder(itemSmartView);
        } else if (viewType == type_nonet) {
            return new NoNetHolder(View.inflate(parent.getContext(), R.layout.view_no_net, null));
        } else {
            // 底部
            return new ListFootHolder(View.inflate(parent.getContext(), R.layout.view_footer, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only cards take data; the other rows are complete once created. Position minus one skips
        // the header, e.g. position 1 binds mDatas.get(0).
        if (holder instanceof DiscoverHolder) {
            DiscoverListModel discoverListModel = (DiscoverListModel) mDatas.get(position - 1);
            ((DiscoverHolder) holder).setData(discoverListModel);
        }
    }

    public class TopHolder extends RecyclerView.ViewHolder {

        public TopHolder(View itemView) {
            super(itemView);
            ((ImageView) itemView.findViewById(R.id.topView)).setImageResource(R.drawable.dis_banner);
        }
    }

    public class DiscoverHolder extends RecyclerView.ViewHolder {
        private final ImageView banner;
        private final ImageView discoverStatus;
        private final TextView title1;
        private final TextView title2;

        public DiscoverHolder(View itemView) {
            super(itemView);
            banner = (ImageView) itemView.findViewById(R.id.image);
            discoverStatus = (ImageView) itemView.findViewById(R.id.discover_status);
            title1 = (TextView) itemView.findViewById(R.id.title1);
            title2 = (TextView) itemView.findViewById(R.id.title2);
            // The banner spans the real screen width with height width / 2.1, e.g. 1080 wide gives
            // (int) 514.28 = 514.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int width = ScreenUtil.getRealWidth(banner.getContext());
            params.width = width;
            params.height = (int) (width * 1.0d / 2.1d);
            banner.setLayoutParams(params);
        }

        public void setData(final DiscoverListModel model) {
            ImageUtils.loadImage(mFragment, model.banner, banner);
            title1.setText(model.title);
            // Subtitle is the formatted start day, a dash, then the formatted end day; a blank
            // time leaves its side empty, so blank start and end show just "-".
            String ssss2 = "";
            if (!TextUtils.isEmpty(model.starttime)) {
                ssss2 += DateUtil.getDiscoverDay(model.starttime);
            }
            ssss2 += "-";
            if (!TextUtils.isEmpty(model.endtime)) {
                ssss2 += DateUtil.getDiscoverDay(model.endtime);
            }
            title2.setText(ssss2);
            // Both times are read before the try so the catch block can still use them.
            long begain = DateUtil.getTimeMs(model.starttime);
            long end = DateUtil.getTimeMs(model.endtime);
            try {
                long current = DateUtil.getCurrentTimeMs();

                // A start at or before now means started: an end before now means ended, otherwise
                // ongoing. A later start means not started. Example: start 100, end 200, now 150
                // gives ongoing; an end equal to now still counts as ongoing.
                if (begain <= current) {
                    if (end < current) {
                        //已结束
                        discoverStatus.setImageResource(R.drawable.dis_item_close);
                        // The listener is set again on every bind because holders are recycled, so
                        // an old card's action must not carry over. An ended activity opens
                        // onending, or shows a toast when that is blank.
                        banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (TextUtils.isEmpty(model.onending)){
                                    ToastUtil.showToast("本次活动已结束，下次请早点参与哦！");
                                }else {
                                    onItemClick(model, model.onending);
                                }
                            }
                        });

                    } else {
                        //进行中
                        discoverStatus.setImageResource(R.drawable.dis_item_ongoing);
                        // An ongoing activity always jumps to ongoing, with no blank check.
                        banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onItemClick(model, model.ongoing);
                            }
                        });

                    }
                } else {
                    //未开始
                    discoverStatus.setImageResource(R.drawable.dis_item_nobegain);
                    // A not-started activity opens beforegoing, or shows a toast when that is
                    // blank.
                    banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(model.beforegoing)){
                                ToastUtil.showToast("活动还未开始，敬请期待！");
                            }else {
                                onItemClick(model, model.beforegoing);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // If the current time can't be read, the state comes from the parsed times alone:
                // a positive start means not started, otherwise a negative end means ended, and
                // anything else means ongoing.
                if (begain > 0) {
                    discoverStatus.setImageResource(R.drawable.dis_item_nobegain);
                    banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(model.beforegoing)){
                                ToastUtil.showToast("活动还未开始，敬请期待！");
                            }else {
                                onItemClick(model, model.beforegoing);
                            }
                        }
                    });
                } else if (end < 0) {
                    //已结束
                    discoverStatus.setImageResource(R.drawable.dis_item_close);
                    banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(model.onending)){
                                ToastUtil.showToast("本次活动已结束，下次请早点参与哦！");
                            }else {
                                onItemClick(model, model.onending);
                            }
                        }
                    });
                } else {
                    //进行中
                    discoverStatus.setImageResource(R.drawable.dis_item_ongoing);
                    banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClick(model, model.ongoing);
                        }
                    });
                }
            }
        }

        /**
         * Items of type "tlb" build the jump model directly with attr "25" and the url unchanged.
         * All other types go through the overload below, which appends the channel ID and attaches
         * the model as JSON. In both paths sharing is on only when isshare is exactly "1".
         */
        private void onItemClick(DiscoverListModel model, String url) {
            if (!TextUtils.isEmpty(model.type) && model.type.equals("tlb")) {
                CommonJumpModel commonJumpModel = new CommonJumpModel();
                commonJumpModel.name = model.title;
                commonJumpModel.url = url;
                commonJumpModel.needCache = false;
                if (!StringTool.isEmpty(model.isshare) && model.isshare.equals("1")) {
                    commonJumpModel.isShare = true;
                } else {
                    commonJumpModel.isShare = false;
                }
                commonJumpModel.shareUrl = model.shareurl;
                commonJumpModel.imgUrl = model.banner;
                commonJumpModel.attr = "25";
                JumpUtil.jumpByAttr(banner.getContext(), commonJumpModel);
            } else {
                onItemClick(model.title, url, model.isshare, model.banner, model.shareurl, model);
            }
        }

        /**
         * Because the array is built right here, value[0] is "actdetail" and the six-field branch
         * is the one taken; title becomes the jump name.
         */
        private void onItemClick(String title, String url, String isshare, String banner, String shareurl, DiscoverListModel model) {
            // The fields are placed in order after the "actdetail" marker, so the array always
            // has 6 parts, whether fields are empty or contain "::".
            try {
                String value[] = {"actdetail", title, url, isshare, banner, shareurl};
                if (value == null || value.length < 1) {
                    return;
                }
                String type = value[0];
                if (type.equals("actdetail")) {
                    String urlType = null;
                    String url2 = null;
                    String share = null;
                    String imgUrl = null;
                    String shareurl2 = null;
                    if (value.length == 3) {
                        urlType = value[1];
                        url2 = value[2];
                        share = "0";
                        imgUrl = "";
                        shareurl2 = "";
                    } else if (value.length == 6) {
                        urlType = value[1];
                        url2 = value[2];
                        share = value[3];
                        imgUrl = value[4];
                        shareurl2 = value[5];
                    }
                    // A null url ends the click with no jump and no toast.
                    if (url2 == null) {
                        return;
                    }
                    // Adds the channel ID as an extra query parameter, e.g. "a?x=1" becomes
                    // "a?x=1&channelID=" plus the channel, and "a" becomes "a?channelID=" plus the
                    // channel.
                    if (url2.contains("?")) {
                        url2 = url2.concat("&channelID=").concat(ChannUtil.getInstance().getCha());
                    } else {
                        url2 = url2.concat("?channelID=").concat(ChannUtil.getInstance().getCha());
                    }

                    CommonJumpModel commonJumpModel = new CommonJumpModel();
                    commonJumpModel.name = urlType;
                    commonJumpModel.url = url2;
                    commonJumpModel.needCache = false;
                    if (!StringTool.isEmpty(share) && share.equals("1")) {
                        commonJumpModel.isShare = true;
                    } else {
                        commonJumpModel.isShare = false;
                    }
                    commonJumpModel.shareUrl = shareurl2;
                    commonJumpModel.imgUrl = imgUrl;
                    commonJumpModel.attr = "6";
                    // The whole item model travels with the jump as JSON, along with attr "6".
                    commonJumpModel.json = ModelUtil.getjson(model);
                    JumpUtil.jumpByAttr(this.banner.getContext(), commonJumpModel);
                }
            } catch (Exception e) {
                // Any exception while building or starting the jump is turned into a toast rather
                // than passed to the caller.
                ToastUtil.showToast("参数异常");
            }
        }
    }
}
