/*
 * Tracks which rows of a RecyclerView of FollowData stayed on screen long enough to count as seen.
 * Scroll callbacks call recordItem for each attached child, which stores an ExpItem with a start
 * time in itemsByPosition, keyed by list index, once enough of the row is visible. onViewDetached
 * drops entries for a row leaving the screen. flush passes recorded entries through pendingItems
 * and exposedItems, filters them against minDuration in finalizeItem, and hands the batch to the
 * listener after flagging the half-visible rows. reportItems turns a batch into positions and
 * passes them to reportExposure, which reads the followData kept from the last recordItem.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.model.ExpItem;
import com.lanvezo.app.model.ExposureData;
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
 * This class records FollowData rows whose views are visible enough in a RecyclerView. On flush it
 * hands those that stayed minDuration to the listener and marks the ones at least half visible as
 * exposed.
 */
public class ExposureTracker {
    public RecyclerView recyclerView;
    /**
     * Passed to AppUtils.buildPlayKey when a batch is reported.
     */
    public long sessionId;
    /**
     * Replaced on every recordItem call; reportExposure indexes into it by adapter position, so it
     * has to match the positions in the batch being reported.
     */
    public List<FollowData> followData;

    public static interface ExposureListener {
        boolean isEnabled();

        void onExposed(ArrayList<ExpItem> items);
    }

    /**
     * Staging list that flush fills from itemsByPosition and empties within the same pass.
     */
    public ArrayList<ExpItem> pendingItems = new ArrayList<>();
    /**
     * Entries accepted by finalizeItem wait here until drainList empties the list; in between,
     * onViewDetached may stamp them with an end time.
     */
    public ArrayList<ExpItem> exposedItems = new ArrayList<>();
    public ArrayList<ExpItem> cachedItems = new ArrayList<>();
    /**
     * Compared with differences of System.currentTimeMillis values, so the unit is milliseconds;
     * the constructor overwrites this default.
     */
    public int minDuration = 1; // 曝光时长
    /**
     * Fraction of a row's measured height that must be visible before recordItem tracks it: at
     * 0.1, a 200-pixel row needs 20 visible pixels.
     */
    public float visibleRatio = 0.1f; // 控件可见部分的比例
    public ExposureListener listener;

    public Map<String, RecyclerView> recyclerViews = new HashMap<>();
    public Map<String, RecyclerView> sortedRecyclerViews = new TreeMap<>();

    /**
     * Ordered by ascending list index, so flush moves rows into the batch top to bottom.
     */
    public Map<Integer, ExpItem> itemsByPosition = new TreeMap<>(new Comparator<Integer>() {
        @Override
        public int compare(Integer o1, Integer o2) {
            return o1.compareTo(o2);
        }
    });

    public ExposureTracker(int minDuration, float visibleRatio, RecyclerView rv) {
        this.minDuration = minDuration;
        this.visibleRatio = visibleRatio;
        this.recyclerView = rv;
    }

    /**
     * Uses a fixed 0.5 threshold instead of the visibleRatio field, so a row tracked at 10%
     * visibility is still in the batch but is flagged only if half of it is visible at flush time.
     * The cast assumes recordItem made the item. A failure stops the loop, but the list is still
     * returned.
     */
    private ArrayList<ExpItem> markExposed(ArrayList<ExpItem> items) {
        try {
            for (ExpItem item : items) {
                float visibleRatio = 0.5f;
                if (isItemVisibleRatio(item, visibleRatio)) {
                    FollowData followData = (FollowData) item.getData();
                    followData.setExposure(true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Copies each element and removes it from the source, leaving the source empty; entries added
     * afterwards go into the next batch.
     */
    private ArrayList<ExpItem> drainList(ArrayList<ExpItem> list) {
        ArrayList<ExpItem> result = new ArrayList<>();
        try {
            Iterator<ExpItem> it = list.iterator();
            while (it.hasNext()) {
                ExpItem item = it.next();
                result.add(item);
                it.remove();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * An end time of 0 marks a row still on screen. A closed row passes if it lasted at least
     * minDuration. An open row is measured against now and, if it passes, is closed with now.
     * Example with minDuration 1000 and a start of 5000: a check at 5600 gives null, while a check
     * at 6200 sets the end to 6200.
     */
    private ExpItem finalizeItem(ExpItem item) {
        ExpItem result = null;
        try {
            if (item.getEndTime() != 0) {
                if (item.getEndTime() - item.getStartTime() < minDuration) {
                    item = null;
                }
            } else {
                if (System.currentTimeMillis() - item.getStartTime() >= minDuration) {
                    item.setEndTime(System.currentTimeMillis());
                } else {
                    item = null;
                }
            }
            result = item;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs the same pass as flush; the drained batch reaches the caller only through the listener.
     */
    private ArrayList<ExpItem> collectExposed() {
        ArrayList<ExpItem> exposedItems = new ArrayList<>();

        try {
            for (ExpItem ei : itemsByPosition.values()) {
                pendingItems.add(ei);
            }
            Iterator<ExpItem> it = pendingItems.iterator();
            while (it.hasNext()) {
                // finalizeItem gives null for a row on screen shorter than minDuration.
                ExpItem cs = finalizeItem(it.next());
                if (cs != null && listener == null) {
                    this.exposedItems.add(cs);
                } else if (cs != null) {
                    if (listener.isEnabled()) {
                        this.exposedItems.add(cs);
                    }
                }
                // Every entry leaves pending whether or not it was accepted, so a rejected row is
                // not retried from here.
                it.remove();

            }
            // Because tracked rows are cleared, a row still on screen gets a fresh start time at
            // its next recordItem.
            itemsByPosition.clear();
            cachedItems.clear();

            ArrayList<ExpItem> items = drainList(this.exposedItems);
            if (!items.isEmpty() && listener != null) {
                listener.onExposed(markExposed(items));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exposedItems;
    }

    /**
     * 上报曝光数据
     */
    private void reportExposure(ArrayList<ExposureData> itemsList) {
        // All eight public lists are rebuilt on each call, so anything reading them sees only the
        // latest batch, in matching index order.
        sourceLabels = new ArrayList<>();
        ipLabels = new ArrayList<>();
        ids = new ArrayList<>();
        titles = new ArrayList<>();
        positions = new ArrayList<>();
        scrollTypes = new ArrayList<>();
        followStates = new ArrayList<>();
        zeros = new ArrayList<>();


        if (itemsList.size() > 0) {
            for (int i = 0; i < itemsList.size(); i++) {
                // The position string is the adapter position set in recordItem. It indexes
                // followData directly, and the reported value is one-based: position 0 is sent as
                // "1". A position past the end of followData throws here.
                int position = Integer.parseInt(itemsList.get(i).getPosition());
                sourceLabels.add("创作者推荐");
                positions.add(String.valueOf(position + 1));
                ipLabels.add("创作者IP");
                ids.add(followData.get(position).getId());
                titles.add(followData.get(position).getTitle());
                scrollTypes.add("纵向滑动");
                followStates.add(followData.get(position).isFocus() ? "已订阅" : "未订阅");
                zeros.add("0");
            }
            String playId = AppUtils.buildPlayKey(sessionId);
            if (titles.size() > 0) {
                EventTracker.trackExposure(CastManager.getInstance()
                        .getContext(), playId, CastManager.getInstance().getCurrentTitle(),
                        "com.lanvezo.app.ui.fragment.adultfragment.FollowrecommendFragment", "订阅"
                        , sourceLabels, "0", "0", "0", "0", "0"
                        , ipLabels, ids, titles, positions, scrollTypes, followStates, zeros);
            }
        }
    }

    public List<String> sourceLabels;
    public List<String> ipLabels;
    public List<String> ids;
    public List<String> titles;
    public List<String> positions;
    public List<String> scrollTypes;
    public List<String> followStates;
    public List<String> zeros;

    /**
     * Stores the latest list first, even when it is empty and the method returns right after.
     */
    public void recordItem(RecyclerView.ViewHolder viewHolder, List<FollowData> followData) {
        this.followData = followData;
        if (CollectionUtils.isEmpty(followData)) {
            return;
        }
        // A row without an adapter position, such as one being removed, is skipped.
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The map key is indexOf(data), which is the first equal element, so two equal FollowData
        // entries share one key.
        FollowData data = followData.get(viewHolder.getAdapterPosition());
        // An already tracked row keeps its first start time; only its data is refreshed.
        if (itemsByPosition.containsKey(followData.indexOf(data))) {
            itemsByPosition.get(followData.indexOf(data)).setData(data);
        } else {
            ExpItem ei = new ExpItem();
            ei.setData(data);
            ei.setItemView(viewHolder.itemView);
            ei.setPosition(viewHolder.getAdapterPosition());
            ei.setStartTime(System.currentTimeMillis());
            // A new row is stored only if it passes the visibleRatio check now; otherwise the next
            // scroll callback tries again with a new start time.
            if (isItemVisible(ei)) {
                itemsByPosition.put(followData.indexOf(data), ei);
            }
        }

    }

    /**
     * Recorded rows that stayed minDuration pass through pending into exposed, are drained, and
     * are sent once to the listener. All three buffers end up empty.
     */
    public void flush() {
        try {
            try {
                for (ExpItem ei : itemsByPosition.values()) {
                    pendingItems.add(ei);
                }
                Iterator<ExpItem> it = pendingItems.iterator();
                while (it.hasNext()) {
                    // finalizeItem gives null for a row on screen shorter than minDuration.
                    ExpItem cs = finalizeItem(it.next());
                    // With no listener, every surviving item is kept. With a listener, items are
                    // kept only while isEnabled returns true, and items rejected while it is
                    // disabled are discarded for good.
                    if (cs != null && listener == null) {
                        this.exposedItems.add(cs);
                    } else if (cs != null) {
                        if (listener.isEnabled()) {
                            this.exposedItems.add(cs);
                        }
                    }
                    it.remove();
                }
                // Tracked rows are cleared even when nothing survived, so timing restarts from the
                // next scroll callback.
                itemsByPosition.clear();
                cachedItems.clear();

                ArrayList<ExpItem> items = drainList(this.exposedItems);

                if (!items.isEmpty() && listener != null) {
                    listener.onExposed(markExposed(items));
                }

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

    /**
     * getGlobalVisibleRect returns false when no part of the view is visible. Otherwise the
     * visible height is compared with the measured height times visibleRatio: at 0.1 and a height
     * of 300, 30 or more visible pixels pass. Any exception yields false.
     */
    public boolean isItemVisible(ExpItem item) {
        try {
            Rect rect1 = new Rect();
            boolean b = item.getItemView().getGlobalVisibleRect(rect1)
                    && rect1.height() >= item.getItemView().getMeasuredHeight() * visibleRatio;
            return b;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same test with a ratio chosen by the caller; markExposed passes 0.5.
     */
    public boolean isItemVisibleRatio(ExpItem item, float visibleRatio) {
        try {
            Rect rect1 = new Rect();
            boolean b = item.getItemView().getGlobalVisibleRect(rect1)
                    && rect1.height() >= item.getItemView().getMeasuredHeight() * visibleRatio;
            return b;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Tests the local visible rectangle against a fixed half of the measured height.
     */
    public boolean isViewVisible(View view) {
        try {
            Rect rect1 = new Rect();
            boolean b = view.getLocalVisibleRect(rect1)
                    && rect1.height() >= view.getMeasuredHeight() * 0.5f;
            return b;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Re-records every child the layout manager holds on each scroll event. Unlike
     * onScrollStateChanged, a missing layout manager throws here instead of being caught.
     */
    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy, List<FollowData> followData) {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View view = layoutManager.getChildAt(i);
            if (view != null) {
                RecyclerView.ViewHolder holder = rv.getChildViewHolder(view);
                recordItem(holder, followData);
            }

        }
    }


    /**
     * Only the idle state triggers recording, so rows seen while the list is moving are picked up
     * once it settles.
     */
    public void onScrollStateChanged(@NonNull RecyclerView rv, int newState, List<FollowData> followData) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                for (int i = 0; i < layoutManager.getChildCount(); i++) {
                    View view = layoutManager.getChildAt(i);
                    if (view != null) {
                        RecyclerView.ViewHolder holder = rv.getChildViewHolder(view);
                        recordItem(holder, followData);
                    }

                }
            } catch (Throwable e) {
                e.printStackTrace();
            }


        }

    }


    /**
     * A row is matched by both adapter position and item view, because views are recycled across
     * positions. Tracked and pending entries are dropped, so a row that leaves before flush is not
     * reported unless it is recorded again. An entry already in exposedItems stays and gets the
     * current time as its end.
     */
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        try {
            Iterator<ExpItem> recorded = itemsByPosition.values().iterator();
            while (recorded.hasNext()) {
                ExpItem cs = recorded.next();
                if (holder.getAdapterPosition() == cs.getPosition() && holder.itemView == cs.getItemView()) {
                    recorded.remove();
                }
            }
            Iterator<ExpItem> it = pendingItems.iterator();
            while (it.hasNext()) {
                ExpItem cs = it.next();
                if (holder.getAdapterPosition() == cs.getPosition() && holder.itemView == cs.getItemView()) {
                    it.remove();
                }
            }
            for (ExpItem ei : exposedItems) {
                if (holder.getAdapterPosition() == ei.getPosition() && ei.getItemView() == holder.itemView) {
                    ei.setEndTime(System.currentTimeMillis());
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void setListener(ExposureListener listener) {
        this.listener = listener;
    }

    public void putRecyclerView(String name, RecyclerView recyclerView) {
        recyclerViews.put(name, recyclerView);
    }

    public void putSortedRecyclerView(String name, RecyclerView recyclerView) {
        sortedRecyclerViews.put(name, recyclerView);
    }

    /**
     * 设置playId唯一标识
     */
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 上报曝光数据
     */
    public void reportItems(ArrayList<ExpItem> items) {
        // Each item becomes an ExposureData carrying only its adapter position as a string;
        // reportExposure looks up everything else from followData.
        try {
            ArrayList<ExposureData> list = new ArrayList<>();
            for (ExpItem item : items) {
                FollowData dataItem = (FollowData) item.getData();
                ExposureData itemData = new ExposureData();
                itemData.setPosition("" + item.getPosition());

                new ArrayList<>();

                list.add(itemData);
            }

            reportExposure(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
