/*
 * Tracks which list rows were on screen and for how long, and assembles exposure reports for them.
 * onScrolled passes each laid-out child to trackHolder, which adds a start-timed ExpItem to
 * itemsByPosition for a row visible at visibleRatio. At idle, onScrollStateChanged runs flush,
 * which moves items through pendingItems, filterByDuration and shouldReport into readyItems and
 * hands them to onExposed. report turns ExpItems into ExposureData, marking exposed children of
 * jump type 30, and buildReport fills the field lists from healthyBeans, the list last given to
 * trackHolder, before calling EventTracker.
 */
package app.util;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.model.ExpItem;
import com.lanvezo.app.model.ExposureData;
import com.lanvezo.app.model.HealthyBean;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.lanvezo.app.model.followbean.FollowData;
import com.lanvezo.app.ui.fragment.adultfragment.HealthyFragment;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Records RecyclerView rows whose item view shows at least visibleRatio of its height, keyed by
 * list index. On scroll idle those that stayed minDurationMs are handed to callback and the set
 * is cleared. report and buildReport turn them into parallel lists for EventTracker.
 */
public class ExposureListener {

    /**
     * Staging list used inside flush and drainExposedItems; every entry is removed in the same
     * pass, so it is empty between passes. onItemDetached drops entries matching a detached
     * holder.
     */
    public ArrayList<ExpItem> pendingItems = new ArrayList<>();
    /**
     * Items that passed the duration check and shouldReport; drain empties it before they reach
     * onExposed.
     */
    public ArrayList<ExpItem> readyItems = new ArrayList<>();

    public ArrayList<ExpItem> exposedItems = new ArrayList<>();
    /**
     * Compared with differences of System.currentTimeMillis values, so it is in milliseconds; the
     * constructor replaces the default 1.
     */
    public int minDurationMs = 1;
    /**
     * 可见比例, 0~1.0
     */
    public float visibleRatio = 0.1f;
    public Callback callback;
    /**
     * Filled only by putView; a repeated title replaces the earlier view.
     */
    public Map<String, RecyclerView> viewsByKey = new HashMap<>();
    /**
     * Filled only by putSortedView; as a TreeMap it iterates in the natural order of the titles.
     */
    public Map<String, RecyclerView> sortedViews = new TreeMap<>();

    /**
     * Turned into the play key by AppUtils.buildPlayKey when a report is sent.
     */
    public long playTime;

    /**
     * Each buildReport call replaces all of these with new lists, so they hold only the latest
     * report.
     */
    public List<String> moduleNames;      // 模块名称
    public List<String> adTitles;         // 广告标题
    public List<String> contentIds;        // 内容id
    public List<String> contentTitles;     // 内容标题
    public List<String> positions;         // 位置
    public List<String> slideDirections;   // 滑动方向
    public List<String> extras;            // 预留字段
    public List<String> requestIds;        // 请求id
    public List<String> jumpTypes;         // 内容类型

    /**
     * Keyed by the row's index in the beans list, in ascending order; there is one entry per
     * index, and the first sighting's start time is kept until the map is cleared.
     */
    public Map<Integer, ExpItem> itemsByPosition = new TreeMap<>(new Comparator<Integer>() {
        @Override
        public int compare(Integer o1, Integer o2) {
            return o1.compareTo(o2);
        }
    });

    public RecyclerView recyclerView;
    public String channel;
    /**
     * Replaced on every trackHolder call; buildReport reads the beans at reported positions from
     * this list.
     */
    public List<HealthyBean> healthyBeans;

    /**
     * The ratio is expected in 0 to 1, as for visibleRatio; channel goes into the ad titles and
     * the tracked event of each report.
     */
    public ExposureListener(int mindurationms, float ratio, RecyclerView recyclerView, String channel) {
        this.minDurationMs = mindurationms;
        this.visibleRatio = ratio;
        this.recyclerView = recyclerView;
        this.channel = channel;
    }

    /**
     * 确保加入队列的数据只会被接收一次
     */
    private ArrayList<ExpItem> drain(ArrayList<ExpItem> source) {
        ArrayList<ExpItem> ret = new ArrayList<>();
        try {
            // Each element is copied and then removed, so source is empty afterwards; an error
            // midway returns what was moved so far and leaves the rest in source.
            Iterator<ExpItem> iter = source.iterator();
            while (iter.hasNext()) {
                ret.add(iter.next());
                iter.remove();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Sets the exposure flag on the data of items at least half visible on screen. Each item's
     * data is cast to FollowData; any throwable is printed and stops the loop, and the same list
     * is returned either way.
     */
    private ArrayList<ExpItem> markExposed(ArrayList<ExpItem> source) {
        try {
            Iterator<ExpItem> iter = source.iterator();
            while (iter.hasNext()) {
                ExpItem item = iter.next();
                if (isVisibleAtRatio(item, 0.5f)) {
                    ((FollowData) item.getData()).setExposure(true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return source;
    }


    /**
     * Same pass as flush, except that the batch given to onExposed first goes through markExposed.
     * The returned list is always empty; results reach the caller only through the callback.
     */
    private ArrayList<ExpItem> drainExposedItems() {
        ArrayList<ExpItem> pending = new ArrayList<>();
        try {
            //临时集合
            for (ExpItem item : itemsByPosition.values()) {
                pendingItems.add(item);
            }
            Iterator<ExpItem> iter = pendingItems.iterator();
            while (iter.hasNext()) {
                // filterByDuration gives null for an item on screen shorter than minDurationMs.
                ExpItem pendingItem = filterByDuration(iter.next());
                // Without a callback every item that stayed is kept. With one, shouldReport is
                // asked once per such item.
                if (pendingItem != null && callback == null) {
                    readyItems.add(pendingItem);
                } else if (pendingItem != null && callback.shouldReport()) {
                    readyItems.add(pendingItem);
                }
                // Removed whether kept or not, so no item is checked twice.
                iter.remove();
            }
            // Clearing restarts tracking: a row still on screen gets a new ExpItem and start time
            // on the next trackHolder call.
            itemsByPosition.clear();
            exposedItems.clear();
            ArrayList<ExpItem> result = drain(readyItems);
            // onExposed is skipped for an empty batch or a missing callback; with no callback the
            // drained items are dropped.
            if (!result.isEmpty() && callback != null) {
                callback.onExposed(markExposed(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pending;
    }

    /**
     * Returns the item if it stayed at least minDurationMs, else null. A preset end time is used
     * as is; with none, the current time becomes the end time when long enough. E.g. with start
     * 1000 and minDurationMs 500, end 1300 gives null, while no end at time 1600 sets end 1600 and
     * keeps the item.
     */
    private ExpItem filterByDuration(ExpItem expItem) {
        ExpItem result = null;
        try {
            if (expItem.getEndTime() != 0) { // 传入的expItem，结束时间已经填好
                if (expItem.getEndTime() - expItem.getStartTime() < minDurationMs) {
                    expItem = null;
                }
            } else { // 没有结束时间就自动给一个
                if (System.currentTimeMillis() - expItem.getStartTime() >= minDurationMs) {
                    expItem.setEndTime(System.currentTimeMillis());
                } else {
                    expItem = null;
                }
            }
            result = expItem;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * shouldReport is asked once for each item that passed the duration check; onExposed gets the
     * whole batch and is called only when it is not empty.
     */
    public interface Callback {
        /**
         * 是否应该上报
         */
        boolean shouldReport();

        void onExposed(ArrayList<ExpItem> data);
    }

    /**
     * Tracks the holder's row under the index of its bean in homebeans, found with indexOf, so
     * with equal beans the first matching index is used. A tracked row only gets its data replaced
     * and keeps its start time. An untracked row is added only when visible at visibleRatio, so
     * its start time is when it was first seen that visible. An empty list or an invalid adapter
     * position is ignored, apart from replacing healthyBeans.
     */
    public void trackHolder(RecyclerView.ViewHolder holder, List<HealthyBean> homebeans) {
        healthyBeans = homebeans;
        if (!CollectionUtils.isEmpty(homebeans) && holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < homebeans.size()) {
            HealthyBean homebean = homebeans.get(holder.getAdapterPosition());
            if (itemsByPosition.containsKey(homebeans.indexOf(homebean))) {
                itemsByPosition.get(homebeans.indexOf(homebean)).setData(homebean);
            } else {
                ExpItem expItem = new ExpItem();
                expItem.setData(homebean);
                expItem.setItemView(holder.itemView);
                expItem.setPosition(holder.getAdapterPosition());
                expItem.setStartTime(System.currentTimeMillis());
                if (isVisible(expItem)) {
                    itemsByPosition.put(homebeans.indexOf(homebean), expItem);
                }
            }
        }


    }


    /**
     * 清空手动加入到曝光跟踪器中的埋点数据, 只上报停留满minDurationMs的
     */

    public void flush() {
        // Each tracked position that stayed minDurationMs goes to callback once, in position
        // order. Unlike drainExposedItems, items are not passed through markExposed.
        try {
            // The inner block catches exceptions and the outer one also catches errors, so nothing
            // thrown here, including by the callback, leaves flush.
            try {
                for (ExpItem item : itemsByPosition.values()) {
                    pendingItems.add(item);
                }
                Iterator<ExpItem> iter = pendingItems.iterator();
                while (iter.hasNext()) {
                    // filterByDuration gives null for an item on screen shorter than minDurationMs.
                    ExpItem pendingItem = filterByDuration(iter.next());
                    if (pendingItem != null && callback == null) {
                        readyItems.add(pendingItem);
                    } else if (pendingItem != null && callback.shouldReport()) {
                        readyItems.add(pendingItem);
                    }
                    iter.remove();
                }
                itemsByPosition.clear();
                exposedItems.clear();
                ArrayList<ExpItem> result = drain(readyItems);
                if (!result.isEmpty() && callback != null) {
                    callback.onExposed(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public Callback getCallback() {
        return callback;
    }

    /**
     * Uses the item view's on-screen rectangle; getGlobalVisibleRect is false when no part is
     * visible. E.g. a 200 px row with visibleRatio 0.1 needs at least 20 px showing. Any
     * throwable, such as a missing view, gives false.
     */
    public boolean isVisible(ExpItem item) {
        try {
            android.graphics.Rect r = new android.graphics.Rect();
            if (item.getItemView().getGlobalVisibleRect(r)) {
                if (r.height() >= item.getItemView().getMeasuredHeight() * visibleRatio) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same check as isVisible with the ratio passed in; markExposed uses 0.5.
     */
    public boolean isVisibleAtRatio(ExpItem item, float ratio) {
        try {
            android.graphics.Rect r = new android.graphics.Rect();
            if (item.getItemView().getGlobalVisibleRect(r)) {
                if (r.height() >= item.getItemView().getMeasuredHeight() * ratio) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Checks against the view's own clipped rectangle instead of the screen one, with the ratio
     * fixed at half its measured height.
     */
    public boolean isHalfVisible(View view) {
        try {
            Rect r = new Rect();
            if (view.getLocalVisibleRect(r)) {
                if (r.height() >= view.getMeasuredHeight() * 0.5f) {
                    return true;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Visits only the children the layout manager has attached, so rows outside that set are not
     * tracked here.
     */
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy, List<HealthyBean> homebeans) {
        RecyclerView.LayoutManager recyclerLayoutManager = recyclerView.getLayoutManager();
        for (int i = 0; i < recyclerLayoutManager.getChildCount(); i++) {
            View childAt = recyclerLayoutManager.getChildAt(i);
            if (childAt != null) {
                trackHolder(recyclerView.getChildViewHolder(childAt), homebeans);
            }
        }
    }

    /**
     * Only the idle state flushes; dragging and settling leave tracked rows in place.
     */
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        try {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches entries by adapter position and by the same item view instance. A matching pending
     * entry is dropped, and a matching ready entry gets its end time set to now. itemsByPosition
     * is not touched, so the row stays tracked until the next flush.
     */
    public void onItemDetached(RecyclerView.ViewHolder holder) {
        try {
            Iterator<ExpItem> pi = pendingItems.iterator();
            while (pi.hasNext()) {
                ExpItem pendingItem = pi.next();
                if (holder.getAdapterPosition() == pendingItem.getPosition()) {
                    if (holder.itemView == pendingItem.getItemView()) {
                        pi.remove();
                    }
                }
            }

            Iterator<ExpItem> ei = readyItems.iterator();
            while (ei.hasNext()) {
                ExpItem pendingItem = ei.next();
                if (holder.getAdapterPosition() == pendingItem.getPosition()) {
                    if (pendingItem.getItemView() == holder.itemView) {
                        pendingItem.setEndTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void putView(String title, RecyclerView recyclerView) {
        viewsByKey.put(title, recyclerView);
    }

    public void putSortedView(String title, RecyclerView recyclerView) {
        sortedViews.put(title, recyclerView);
    }

    public void setPlayTime(long xplayTime) {
        this.playTime = xplayTime;
    }

    /**
     * One entry per item goes into each list. Items with child positions add one entry per child
     * to every list, the children sharing the item's position. Empty strings are sent as "0".
     * cposition indexes healthyBeans from the latest trackHolder call.
     */
    private void buildReport(ArrayList<ExposureData> readyItems) {

        moduleNames = new ArrayList<>();      // 模块名称
        adTitles = new ArrayList<>();         // 广告标题
        contentIds = new ArrayList<>();        // 内容id
        contentTitles = new ArrayList<>();     // 内容标题
        positions = new ArrayList<>(); ;         // 位置
        slideDirections = new ArrayList<>();; // 滑动方向
        extras = new ArrayList<>();            // 预留字段
        requestIds = new ArrayList<>();        // 请求id
        jumpTypes = new ArrayList<>();         // 内容类型

        if (readyItems.size() > 0) {
            for (int i = 0; i < readyItems.size(); i++) {
                // Positions come as text from report; one that is not a number throws, and
                // report's catch then ends the whole report. Sent positions are one-based, e.g.
                // index 4 is sent as "5".
                int cposition = Integer.parseInt(readyItems.get(i).getPosition());
                moduleNames.add("推荐");
                positions.add(String.valueOf(cposition + 1));

                List<String> childPositions = readyItems.get(i).getChildPositions();
                if (!CollectionUtils.isEmpty(childPositions)) {//有子位置时逐个记录
                    for (int pos = 0; pos < childPositions.size(); pos++) {
                        int position = Integer.parseInt(childPositions.get(pos));
                        // The first child uses the moduleNames and positions entries added above
                        // and the extras entry added after this branch. Later children add their
                        // own, so three children give three entries in every list.
                        if (pos > 0) {
                            moduleNames.add("推荐");
                            positions.add(positions.get(positions.size() - 1));
                            extras.add("0");
                        }
                        // Each child position indexes the bean's poiVos; with no poiVos, all three
                        // fields are "0".
                        if (!CollectionUtils.isEmpty(healthyBeans.get(cposition).getPoiVos())) {
                            contentIds.add(TextUtils.isEmpty(((XingquPoivosBean) healthyBeans.get(cposition).getPoiVos().get(position)).getId()) ? "0" : ((XingquPoivosBean) healthyBeans.get(cposition).getPoiVos().get(position)).getId());
                            contentTitles.add(TextUtils.isEmpty(((XingquPoivosBean) healthyBeans.get(cposition).getPoiVos().get(position)).getTitle()) ? "0" : ((XingquPoivosBean) healthyBeans.get(cposition).getPoiVos().get(position)).getTitle());
                            jumpTypes.add(TextUtils.isEmpty(((XingquPoivosBean) healthyBeans.get(cposition).getPoiVos().get(position)).getJumpType()) ? "0" : ((XingquPoivosBean) healthyBeans.get(cposition).getPoiVos().get(position)).getJumpType());
                        }else {
                            contentIds.add("0");
                            contentTitles.add("0");
                            jumpTypes.add("0");
                        }
                        slideDirections.add("横向滑动");
                        adTitles.add(channel+"广告");
                        requestIds.add(TextUtils.isEmpty(healthyBeans.get(cposition).getRequestId()) ? "0" : healthyBeans.get(cposition).getRequestId());
                    }
                }else {
                    requestIds.add(TextUtils.isEmpty(healthyBeans.get(cposition).getRequestId()) ? "0" : healthyBeans.get(cposition).getRequestId());
                    // Jump type 29 takes id, title and jump type from the bean's single poiVo.
                    // Other types take them from the bean itself, with the id picked by resolveId.
                    if(healthyBeans.get(cposition).getJumpType()==29){
                        adTitles.add(channel+"广告");
                        if(healthyBeans.get(cposition).getPoiVo()!=null){
                            contentIds.add(TextUtils.isEmpty(healthyBeans.get(cposition).getPoiVo().getId()) ? "0" : healthyBeans.get(cposition).getPoiVo().getId());
                            contentTitles.add(TextUtils.isEmpty(healthyBeans.get(cposition).getPoiVo().getTitle()) ? "0" : healthyBeans.get(cposition).getPoiVo().getTitle());
                            jumpTypes.add(TextUtils.isEmpty(healthyBeans.get(cposition).getPoiVo().getJumpType()) ? "0" : healthyBeans.get(cposition).getPoiVo().getJumpType());
                        }else{
                            contentIds.add("0");
                            contentTitles.add("0");
                            jumpTypes.add("0");
                        }
                        slideDirections.add("纵向滑动");
                    }else{
                        contentIds.add(TextUtils.isEmpty(resolveId(healthyBeans.get(cposition))) ? "0" : resolveId(healthyBeans.get(cposition)));
                        contentTitles.add(TextUtils.isEmpty(healthyBeans.get(cposition).getTitle()) ? "0" : healthyBeans.get(cposition).getTitle());
                        // The numeric jump type is sent as is, so it is never replaced by "0".
                        jumpTypes.add("" + healthyBeans.get(cposition).getJumpType());
                        slideDirections.add("纵向滑动");
                        // Without a jump type text the ad title is "0"; jump type 20 gets a fixed
                        // label instead of its text.
                        if (TextUtils.isEmpty(healthyBeans.get(cposition).getJumpTypeString())) {
                            adTitles.add("0");
                        } else {
                            if (healthyBeans.get(cposition).getJumpType() == 20) {
                                adTitles.add("创作者单片视频");
                            } else {
                                adTitles.add(healthyBeans.get(cposition).getJumpTypeString());
                            }
                        }
                    }

                }
                extras.add("0");
            }
            String playId = AppUtils.buildPlayKey(playTime);
            // Every branch above adds a title, so this holds whenever at least one item was
            // processed.
            if (contentTitles.size() > 0) {
                EventTracker.trackExposureWithRequestId(CastManager.getInstance().getContext(), playId, CastManager.getInstance().getCurrentTitle(),
                        HealthyFragment.class.getName(), channel,
                        moduleNames, "0",
                        "0", "0",
                        "0", "0", adTitles,
                        contentIds, contentTitles, positions,
                        slideDirections, extras, requestIds,
                        jumpTypes);
            }
        }


    }

    /**
     * Builds one ExposureData per item, with its position as text. The data must be a HealthyBean;
     * for jump type 30 the indexes of poiVos flagged as exposed become child positions, e.g. flags
     * true, false, true give "0" and "2". Any exception here or in buildReport is printed and ends
     * the report.
     */
    public void report(ArrayList<ExpItem> readyItems) {
        try {
            ArrayList<ExposureData> list = new ArrayList<>();
            for (ExpItem expItem : readyItems) {
                HealthyBean homebean = (HealthyBean) expItem.getData();
                ExposureData data = new ExposureData();
                data.setPosition(expItem.getPosition() + "");
                List<String> childs = new ArrayList<>();
                if (homebean.getJumpType() == 30) {
                    for (int i = 0; i < homebean.getPoiVos().size(); i++) {
                        if (((XingquPoivosBean) homebean.getPoiVos().get(i)).isExposure()) {
                            childs.add(i + "");
                        }
                    }
                }

                data.setChildPositions(childs);
                list.add(data);
            }
            buildReport(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the id field by jump type: titleId for 1, titleAppId for 20, contentId for 2 and 21,
     * and jumpId for 19 and 25. For 22 it takes the ipId, else the ipVo's id, else an empty
     * string, which buildReport sends as "0". Any other type gives "0".
     */
    private String resolveId(HealthyBean healthyBean) {
        int jumpType = healthyBean.getJumpType();
        if (jumpType == 1) {
            return healthyBean.getTitleId();
        } else if (jumpType == 20) {
            return healthyBean.getTitleAppId();
        } else if (jumpType == 2) {
            return healthyBean.getContentId();
        } else if (jumpType == 21) {
            return healthyBean.getContentId();
        } else if (jumpType == 19) {
            return healthyBean.getJumpId();
        } else if (jumpType == 25) {
            return healthyBean.getJumpId();
        } else if (jumpType == 22) {// IP id
            String ipId = "";
            if (!TextUtils.isEmpty(healthyBean.getIpId())) {
                ipId = healthyBean.getIpId();
            } else if (healthyBean.getIpVo() != null && !TextUtils.isEmpty(healthyBean.getIpVo().getId())) {
                ipId = healthyBean.getIpVo().getId();
            }
            return ipId;
        }
        return "0";
    }

}
