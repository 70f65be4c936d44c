/*
 * Records which rows of a RecyclerView were on screen and for how long, and turns them into
 * exposure events. trackVisibleChildren hands each attached child to trackHolder, which stores
 * rows visible past visibleRatio in itemsByIndex with a start time and keeps the bean list in
 * beans. When scrolling goes idle, flush stamps exposeTime on the beans and moves the stored rows
 * through pendingItems. It keeps those that stayed at least minDuration and that the listener
 * accepts, and hands them to onExposed as one batch. reportItems and reportExposure turn such a
 * batch into parallel field lists for EventTracker, reading the beans and exposeTime left by the
 * earlier calls.
 */
package app.util;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.model.ExpItem;
import com.lanvezo.app.model.ExposureData;
import com.lanvezo.app.model.databean.NavigationBarItemVosBean;
import com.lanvezo.app.model.databean.XingquBean;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.lanvezo.app.model.followbean.FollowData;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 曝光记录器
 */
public class ExposureTracker2 {

    /**
     * Callback pair for a flush: shouldTrack decides per pending item that stayed minDuration
     * whether it moves to the report queue, and onExposed receives the drained batch. With no
     * listener set, every such item is moved and then discarded.
     */
    public interface ExposureListener {
        void onExposed(ArrayList<ExpItem> items);

        boolean shouldTrack();
    }

    /**
     * Used as the event tag, as the prefix of the banner tag and as the prefix of the ad type name
     * in reportExposure.
     */
    public String tag;
    // 待处理队列
    public ArrayList<ExpItem> pendingItems = new ArrayList<>();
    // 待上报队列
    public ArrayList<ExpItem> exposedItems = new ArrayList<>();
    // 非法队列(不在处理之列)
    public ArrayList<ExpItem> staleItems = new ArrayList<>();

    public ExposureListener listener;// 曝光回调
    /**
     * Compared in finishItem with differences of System.currentTimeMillis values, so it is counted
     * in the same unit as those differences.
     */
    public int minDuration = 1; // 最小有效曝光时长
    /**
     * Share of a row's measured height that must lie inside its global visible rect for
     * trackHolder to record it; with 0.1, a 300 px row needs 30 px on screen.
     */
    public float visibleRatio = 0.1f; // 可见区域比例
    /**
     * When set, reportExposure adds a banner record before the row at position 0 and numbers rows
     * from position + 2 instead of position + 1.
     */
    public NavigationBarItemVosBean bannerItem;
    public RecyclerView recyclerView;
    public Map<String, RecyclerView> tagViews = new HashMap<>();
    public Map<String, RecyclerView> namedViews = new TreeMap<>();
    /**
     * Holds one item per list index in ascending order, so flush moves items to pendingItems top
     * to bottom; a repeat sighting of an index only refreshes its data.
     */
    public Map<Integer, ExpItem> itemsByIndex = new TreeMap<>(new Comparator<Integer>() {
        @Override
        public int compare(Integer o1, Integer o2) {
            return o1.compareTo(o2);
        }
    });

    public ExposureTracker2(int mDuration,
                            float mVisibleRatio,
                            RecyclerView mRes,
                            String mTag) {
        this.minDuration = mDuration;
        this.visibleRatio = mVisibleRatio;
        this.recyclerView = mRes;
        this.tag = mTag;
    }

    /**
     * 取ID
     */
    private String resolveBannerId(NavigationBarItemVosBean item) {
        // Picks the id field by banner jump type. Types 2 and 21 both use the content id, and 19
        // and 25 the jump id. Type 22 uses the ip vo id, or an empty string when the vo or its id
        // is missing, and any other type gives "0".
        String id = "0";
        switch (item.getJumpType()) {
            case 1:
                id = item.getTitleId();
                break;
            case 20:
                id = item.getAppletId();
                break;
            case 2:
                id = item.getContentId();
                break;
            case 21:
                id = item.getContentId();
                break;
            case 19:
                id = item.getJumpId();
                break;
            case 25:
                id = item.getJumpId();
                break;
            case 22:
                id = !(item.getIpVo() == null || TextUtils.isEmpty(item.getIpVo().getId())) ? item.getIpVo().getId() : "";
                break;
            default:
                id = "0";
                break;
        }
        return id;
    }

    /**
     * POI
     */
    private String resolvePoiId(XingquPoivosBean item) {
        // The POI jump type is a string, so it is parsed first and a non-numeric value throws
        // NumberFormatException; unlike the banner case, type 20 reads the title id and 22 prefers
        // the ip id over the ip vo id.
        String id = "0";
        switch (Integer.valueOf(item.getJumpType())) {
            case 1:
                id = item.getTitleId();
                break;
            case 20:
                id = item.getTitleId();
                break;
            case 2:
                id = item.getContentId();
                break;
            case 21:
                id = item.getContentId();
                break;
            case 22:
                id = (!TextUtils.isEmpty(item.getIpId())) ? item.getIpId()
                        : !(item.getIpVo() == null || TextUtils.isEmpty(item.getIpVo().getId())) ? item.getIpVo().getId() : "";
                break;
            default:
                id ="0";
                break;
        }
        return id;
    }

    /**
     * Same mapping as for the banner, except that type 20 reads the title app id and type 22 tries
     * the ip id first, then the ip vo id, then an empty string.
     */
    private String resolveBeanId(XingquBean item) {
        String id = "0";
        switch (item.getJumpType()) {
            case 1:
                id = item.getTitleId();
                break;
            case 20:
                id = item.getTitleAppId();
                break;
            case 2:
                id = item.getContentId();
                break;
            case 21:
                id = item.getContentId();
                break;
            case 19:
                id = item.getJumpId();
                break;
            case 25:
                id = item.getJumpId();
                break;
            case 22:
                id = (!TextUtils.isEmpty(item.getIpId())) ? item.getIpId()
                        : !(item.getIpVo() == null || TextUtils.isEmpty(item.getIpVo().getId())) ? item.getIpVo().getId() : "";
                break;
            default:
                id = "0";
                break;
        }
        return id;
    }

    /**
     * Sets the exposure flag on the data of each item whose view is at least half visible. The
     * data is cast to FollowData, so a failing cast is caught and ends the loop, leaving later
     * items unflagged. Returns the list it was given.
     */
    private ArrayList<ExpItem> markExposed(ArrayList<ExpItem> d) {
        try {
            for (ExpItem item : d) {
                if (isVisibleAtRatio(item, 0.5f))
                    ((FollowData) item.getData()).setExposure(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Copies every element into a new list while emptying the given one, so the caller owns the
     * batch and the queue starts empty for the next flush; if something fails midway, only the
     * items moved so far are returned.
     */
    private ArrayList<ExpItem> drain(ArrayList<ExpItem> d) {
        ArrayList<ExpItem> exposured = new ArrayList<>();
        try {
            Iterator<ExpItem> pendingIter = d.iterator();
            while (pendingIter.hasNext()) {
                ExpItem mItem = pendingIter.next();
                exposured.add(mItem);
                pendingIter.remove();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return exposured;
    }

    /**
     * Returns the item if it stayed at least minDuration, else null. An end time already set, for
     * instance by onHolderRecycled, is used as it is; otherwise the stay runs to now and the end
     * time is stamped. With start 1000, no end time, now 1500 and minDuration 1, the stay is 500,
     * so the end becomes 1500 and the item is returned.
     */
    private ExpItem finishItem(ExpItem item) {
        try {
            if (item.getEndTime() != 0) {
                long stayTime = item.getEndTime() - item.getStartTime();
                if (stayTime >= minDuration) {
                    return item;
                }
            } else {
                long nowTime = System.currentTimeMillis() - item.getStartTime();
                if (nowTime >= minDuration) {
                    item.setEndTime(System.currentTimeMillis());
                    return item;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the same queue steps as flush, without stamping times on beans, and passes the batch
     * through markExposed before onExposed so half-visible rows get their exposure flag.
     */
    private ArrayList<ExpItem> flushPending() {
        ArrayList<ExpItem> result = new ArrayList<>();
        try {
            Iterator<ExpItem> itemSet = itemsByIndex.values().iterator();
            while (itemSet.hasNext()) {
                ExpItem item = itemSet.next();
                pendingItems.add(item);
            }
            Iterator<ExpItem> pendingIter = pendingItems.iterator();
            while (pendingIter.hasNext()) {
                // finishItem gives null for an item on screen shorter than minDuration.
                ExpItem mItem = finishItem(pendingIter.next());
                // The listener == null test comes first, so shouldTrack is never called on a
                // missing listener.
                if (mItem != null && listener == null) {
                    exposedItems.add(mItem);
                } else if (mItem != null && listener.shouldTrack()) {
                    exposedItems.add(mItem);
                }
                pendingIter.remove();
            }
            // Clearing the index map makes the next scroll record fresh items with new start times
            // instead of extending old ones.
            itemsByIndex.clear();
            staleItems.clear();
            ArrayList<ExpItem> exposured = drain(exposedItems);
            if (!exposured.isEmpty() && listener != null) {
                listener.onExposed(markExposed(exposured));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 曝光上报
     */
    private void reportExposure(ArrayList<ExposureData> items) {
        // New lists are made on every call, so a report never carries entries from an earlier
        // batch. Each record adds one entry to all nine lists, so the same index across them
        // describes one record.
        tags = new ArrayList<>();
        typeNames = new ArrayList<>();
        ids = new ArrayList<>();
        titles = new ArrayList<>();
        positions = new ArrayList<>();
        directions = new ArrayList<>();
        flags = new ArrayList<>();
        requestIds = new ArrayList<>();
        jumpTypes = new ArrayList<>();
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // Row positions arrive as 0-based strings; without a banner, position 3 is
                // reported as 4, and with one, as 5.
                int position = Integer.parseInt(items.get(i).getPosition());
                if (bannerItem != null) {
                    // The banner record goes ahead of row 0 as position 1, with its own id, title,
                    // request id and a tag built from tag, so row 0 itself becomes position 2.
                    if (position == 0) {
                        positions.add("1");
                        if(bannerItem.getJumpType() == 20){
                            typeNames.add("创作者单片视频");
                        }else{
                            typeNames.add(bannerItem.getJumpTypeString());
                        }
                        flags.add("0");
                        ids.add(resolveBannerId(bannerItem));
                        titles.add(
                                TextUtils.isEmpty(bannerItem.getTitle()) ? "0"
                                        : bannerItem.getTitle());
                        directions.add("横向滑动");
                        requestIds.add(TextUtils.isEmpty(bannerItem.getRequestId()) ? "0"
                                : bannerItem.getRequestId());
                        tags.add(tag + "_banner");
                        jumpTypes.add((bannerItem.getJumpType() + ""));
                    }
                    positions.add(String.valueOf(position + 2));
                } else positions.add(String.valueOf(position + 1));
                // Non-empty child positions mean a row of POI children. Each listed child becomes
                // its own record, with its id, title and jump type read from the POI at that
                // index.
                List<String> childPositions = items.get(i).getChildPositions();
                if (!CollectionUtils.isEmpty(childPositions)) {
                    for (int j = 0; j < childPositions.size(); j++) {
                        int cpo = Integer.parseInt(childPositions.get(j));
                        // From the second child on, the row's position is repeated and a flag and
                        // tag are added here, because the ones added after this loop cover only
                        // the first child. Children 0 and 2 of row 4 without a banner give
                        // positions 5 and 5.
                        if (j > 0) {
                            positions.add(positions.get(positions.size() - 1));
                            flags.add("0");
                            tags.add("推荐");
                        }
                        if (!CollectionUtils.isEmpty(beans.get(position).getPoiVos())) {
                            ids.add(
                                    TextUtils.isEmpty(beans.get(position).getPoiVos().get(cpo).getId()) ? "0" :
                                            beans.get(position).getPoiVos().get(cpo).getId());
                            titles.add(TextUtils.isEmpty(beans.get(position).getPoiVos().get(cpo).getTitle()) ? "0" :
                                    beans.get(position).getPoiVos().get(cpo).getTitle());
                            jumpTypes.add(TextUtils.isEmpty(beans.get(position).getPoiVos().get(cpo).getJumpType()) ? "0" :
                                    beans.get(position).getPoiVos().get(cpo).getJumpType());
                        } else {
                            ids.add("0");
                            titles.add("0");
                            jumpTypes.add("0");
                        }
                        directions.add("横向滑动");
                        typeNames.add(tag + "广告");
                        requestIds.add(TextUtils.isEmpty(beans.get(position).getRequestId()) ? "0"
                                : beans.get(position).getRequestId());
                    }
                } else {
                    // A row without listed children is one record. Jump type 29 takes its fields
                    // from its single POI, and any other type uses resolveBeanId with the bean's
                    // own title, jump type and type name.
                    requestIds.add(TextUtils.isEmpty(beans.get(position).getRequestId()) ? "0"
                            : beans.get(position).getRequestId());
                    if (beans.get(position).getJumpType() == 29) {
                        typeNames.add(tag + "广告");
                        if (beans.get(position).getPoiVo() != null) {
                            ids.add(TextUtils.isEmpty(beans.get(position).getPoiVo().getId()) ? "0"
                                    :
                                    beans.get(position).getPoiVo().getId());
                            titles.add(
                                    TextUtils.isEmpty(beans.get(position).getPoiVo().getTitle()) ? "0"
                                            :
                                            beans.get(position).getPoiVo().getTitle());
                            jumpTypes.add(TextUtils.isEmpty(beans.get(position).getPoiVo().getJumpType()) ? "0" :
                                    beans.get(position).getPoiVo().getJumpType());
                        } else {
                            ids.add("0");
                            titles.add("0");
                            jumpTypes.add("0");
                        }
                        directions.add("纵向滑动");
                    } else {
                        ids.add(
                                resolveBeanId(beans.get(position)));
                        titles.add(TextUtils.isEmpty(beans.get(position).getTitle()) ? "0"
                                : beans.get(position).getTitle());
                        jumpTypes.add(beans.get(position).getJumpType() + "");
                        directions.add("纵向滑动");
                        if (TextUtils.isEmpty(beans.get(position).getJumpTypeString())) {
                            typeNames.add("0");
                        } else {
                            if(beans.get(position).getJumpType() == 20){
                                typeNames.add("创作者单片视频");
                            }else{
                                typeNames.add(beans.get(position).getJumpTypeString());
                            }
                        }
                    }
                }
                flags.add("0");
                tags.add("推荐");
            }
            // The play key is built from exposeTime, which flush sets, and the event is sent only
            // when at least one title was collected.
            String playKey = AppUtils.buildPlayKey(exposeTime);
            if (titles.size() > 0) {
                EventTracker.trackExposureWithRequestId(CastManager.getInstance().getContext(), playKey, CastManager.getInstance().getCurrentTitle(),
                        "com.lanvezo.app.ui.fragment.adultfragment.InterestFragment", tag, tags, "0",
                        "0", "0", "0", "0", typeNames, ids,
                        titles, positions, directions, flags, requestIds, jumpTypes);
            }
        }
    }

    /**
     * 取出可见HOLDER
     */
    public void trackHolder(RecyclerView.ViewHolder holder, List<XingquBean> mBeans) {
        // Stores the list for flush and reportExposure, then stops when the list is empty or the
        // holder has no adapter position.
        beans = mBeans;
        if (!CollectionUtils.isEmpty(mBeans) && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            XingquBean data = mBeans.get(holder.getAdapterPosition());
            // Items are keyed by indexOf, the first index holding an equal bean, so equal beans
            // share one slot. An existing item only gets its data replaced and keeps its first
            // start time.
            if (itemsByIndex.containsKey(mBeans.indexOf(data))) {
                itemsByIndex.get(mBeans.indexOf(data)).setData(data);
            } else {
                ExpItem item = new ExpItem();
                item.setData(data);
                item.setItemView(holder.itemView);
                item.setPosition(holder.getAdapterPosition());
                item.setStartTime(System.currentTimeMillis());
                // A row not yet visible enough is not stored, so the next call sees it again and
                // gives it a new start time.
                if (isVisibleEnough(item)) itemsByIndex.put(mBeans.indexOf(data), item);
            }
        }
    }

    public void flush() {
        try {
            try {
                // Every bean gets the same time, which also feeds the play key in reportExposure;
                // a null beans list throws here and is caught, skipping the whole flush.
                exposeTime = System.currentTimeMillis();
                for (XingquBean bean : beans) bean.setTime(exposeTime);
                Iterator<ExpItem> itemSet = itemsByIndex.values().iterator();
                while (itemSet.hasNext()) {
                    ExpItem item = itemSet.next();
                    pendingItems.add(item);
                }
                Iterator<ExpItem> pendingIter = pendingItems.iterator();
                while (pendingIter.hasNext()) {
                    // finishItem gives null for an item on screen shorter than minDuration.
                    ExpItem mItem = finishItem(pendingIter.next());
                    if (mItem != null && listener == null) {
                        exposedItems.add(mItem);
                    } else if (mItem != null && listener.shouldTrack()) {
                        exposedItems.add(mItem);
                    }
                    // Removed whether or not shouldTrack accepted it, so a refused or too short
                    // item is dropped rather than retried.
                    pendingIter.remove();
                }
                itemsByIndex.clear();
                staleItems.clear();
                ArrayList<ExpItem> result = drain(exposedItems);
                // Unlike flushPending, the batch goes to onExposed without passing through
                // markExposed.
                if (!result.isEmpty() && listener != null) listener.onExposed(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public ExposureListener getListener() {
        return listener;
    }

    public NavigationBarItemVosBean getBannerItem() {
        return bannerItem;
    }

    /**
     * getGlobalVisibleRect returns false for a view with no part on screen. Otherwise the visible
     * height must reach visibleRatio of the measured height, which is 20 px for a 200 px row at
     * 0.1.
     */
    public boolean isVisibleEnough(ExpItem item) {
        try {
            Rect mRect = new Rect();
            if (item.getItemView().getGlobalVisibleRect(mRect) && mRect.height() >= item.getItemView().getMeasuredHeight() * visibleRatio) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same test with a share given by the caller; markExposed passes 0.5.
     */
    public boolean isVisibleAtRatio(ExpItem item, float ratio) {
        try {
            Rect mRect = new Rect();
            if (item.getItemView().getGlobalVisibleRect(mRect) && mRect.height() >= item.getItemView().getMeasuredHeight() * ratio)
                return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the view's local visible rect and a fixed half of its measured height.
     */
    public boolean isViewVisible(View view) {
        try {
            Rect mRect = new Rect();
            if (view.getLocalVisibleRect(mRect) && mRect.height() >= view.getMeasuredHeight() * 0.5f) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Visits only the children the layout manager currently has attached, passing each through
     * trackHolder with the same list.
     */
    public void trackVisibleChildren(@NonNull RecyclerView view, int dx, int dy, List<XingquBean> items) {
        RecyclerView.LayoutManager viewManager = view.getLayoutManager();
        for (int i = 0; i < viewManager.getChildCount(); i++) {
            final View viewItem = viewManager.getChildAt(i);
            if (viewItem != null) {
                RecyclerView.ViewHolder holder = view.getChildViewHolder(viewItem);
                trackHolder(holder, items);
            }
        }
    }

    /**
     * Exposure is settled only once the list stops; items seen during a fling stay in itemsByIndex
     * until then.
     */
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                flush();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches on both adapter position and item view, because a recycled view can be rebound to
     * another position. Matching pending items are dropped, and matching exposed items get their
     * end time set to now.
     */
    public void onHolderRecycled(RecyclerView.ViewHolder holder) {
        try {
            Iterator<ExpItem> listIterator = pendingItems.iterator();
            while (listIterator.hasNext()) {
                ExpItem changeItem = listIterator.next();
                if (holder.getAdapterPosition() == changeItem.getPosition()
                        && holder.itemView == changeItem.getItemView()) {
                    listIterator.remove();
                }
            }
            for (ExpItem item : exposedItems) {
                if (holder.getAdapterPosition() == item.getPosition() &&
                        item.getItemView() == holder.itemView) {
                    item.setEndTime(System.currentTimeMillis());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Parallel field lists, rebuilt by each reportExposure call and passed to the tracking call as
     * they stand.
     */
    public List<String> tags, typeNames, ids, titles, positions, directions, flags, requestIds, jumpTypes;
    /**
     * Set by flush or setExposeTime, and read by reportExposure for the play key.
     */
    public long exposeTime;

    public void setListener(ExposureListener listener) {
        this.listener = listener;
    }

    public void putTagView(String name, RecyclerView view) {
        tagViews.put(name, view);
    }

    public void setBannerItem(NavigationBarItemVosBean bannerItem) {
        this.bannerItem = bannerItem;
    }

    public void putNamedView(String name, RecyclerView view) {
        this.namedViews.put(name, view);
    }

    public void setExposeTime(long exposeTime) {
        this.exposeTime = exposeTime;
    }

    /**
     * Assigned by trackHolder. flush stamps times on it, and reportExposure looks rows up in it by
     * adapter position, which takes the adapter to show this same list.
     */
    public List<XingquBean> beans;

    /**
     * Each item's data is cast to XingquBean. For jump type 30, the indexes of POI children marked
     * as exposed become child positions; other types get an empty list and are reported as one
     * row. An exception anywhere drops the whole batch without reporting.
     */
    public void reportItems(ArrayList<ExpItem> items) {
        try {
            ArrayList<ExposureData> exposureData = new ArrayList<>();
            for (ExpItem item : items) {
                XingquBean data = (XingquBean) item.getData();
                ExposureData itemData = new ExposureData();
                itemData.setPosition("" + item.getPosition());
                List<String> childPos = new ArrayList<>();
                if (data.getJumpType() == 30) {
                    for (int i = 0; i < data.getPoiVos().size(); i++) {
                        if (data.getPoiVos().get(i).isExposure()) childPos.add("" + i);
                    }
                }
                itemData.setChildPositions(childPos);
                exposureData.add(itemData);
            }
            reportExposure(exposureData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
