/*
 * Tracks which rows of a product list have stayed visible long enough to count as seen. Attach and
 * scroll callbacks pass on-screen rows to track, which starts a timer for each row that is visible
 * enough and not yet reported. flush runs when scrolling stops and after each checkExposure; it
 * moves rows that have lasted minDuration and are still visible into one batch and drops rows that
 * have left view, so their timer starts over on the next sighting. A batch goes to the listener
 * when one is set and enabled, and otherwise straight to reportExposed; the pending list and the
 * reported set are shared by these steps and reset by onPageLoaded.
 */
package com.lanvezo.app.dialogfragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.model.ExpItem;
import com.lanvezo.app.model.ShoppingBean;
import com.lanvezo.app.model.ygbean.ItemexposureBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.attach.OnItemAttachListener;

/**
 * Item exposure for the live room's shopping list. A row counts once it has been at least
 * visibleRatio on screen for minDuration ms; exposed rows go to the listener and are reported
 * as item_exposure events carrying the room data of the host's exposure bean. Each product is
 * reported once per page load.
 */
public class ShoppingExposureTracker implements OnItemAttachListener<ShoppingBean> {

    public interface ExposureListener {
        boolean isEnabled();

        void onExposed(ArrayList<ExpItem> items);
    }

    /**
     * Milliseconds a row must stay pending before flush reports it.
     */
    public int minDuration;
    /**
     * Fraction of a row's height that must be on screen; for example, 0.5 of a 200 px row needs
     * 100 px visible.
     */
    public float visibleRatio;
    public RecyclerView recyclerView;
    public ItemexposureBean exposureBean;
    public ExposureListener listener;
    /** Rows seen on screen and not yet reported, by adapter position. */
    public List<ExpItem> pending = new ArrayList<>();
    /** Ids (or positions) already reported since the last page load. */
    public Set<String> reported = new HashSet<>();
    public long pageLoadedAt;
    public boolean released;

    public ShoppingExposureTracker(int minDuration, float visibleRatio, RecyclerView recyclerView, ItemexposureBean exposureBean) {
        this.minDuration = minDuration;
        this.visibleRatio = visibleRatio;
        this.recyclerView = recyclerView;
        this.exposureBean = exposureBean;
    }

    public void setListener(ExposureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemAttached(RecyclerView.ViewHolder holder, List<ShoppingBean> data) {
        if (released || holder == null || data == null) {
            return;
        }
        // NO_POSITION (-1) while the adapter is updating, or a stale position past the end of the
        // data, is skipped by the range check.
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= data.size()) {
            return;
        }
        track(holder.itemView, position, data.get(position));
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Exposure is settled when the list comes to rest.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            flush();
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy, List<ShoppingBean> data) {
        // Every scroll re-checks all laid-out children, whatever the deltas are.
        checkExposure(data);
    }

    /** Records every row now visible enough, then reports those that were seen long enough. */
    public void checkExposure(List<ShoppingBean> data) {
        if (released || recyclerView == null || data == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position >= 0 && position < data.size()) {
                track(child, position, data.get(position));
            }
        }
        flush();
    }

    /** A new page of data was shown: products may be reported again. */
    public void onPageLoaded(long time) {
        pageLoadedAt = time;
        // Clearing both lets already reported products be reported again and discards timers
        // started for the old data.
        reported.clear();
        pending.clear();
    }

    /** Sends an item_exposure event for each exposed product. */
    public void reportExposed(ArrayList<ExpItem> items) {
        if (exposureBean == null || items == null) {
            return;
        }
        // One exposure id is shared by every event of this batch.
        String exId = AppUtils.buildPlayKey(System.currentTimeMillis());
        for (ExpItem item : items) {
            if (!(item.getData() instanceof ShoppingBean)) {
                continue;
            }
            ShoppingBean bean = (ShoppingBean) item.getData();
            // Products lacking either price are skipped, since the event carries both.
            if (bean.getOriginPrice() == null || bean.getCurPrice() == null) {
                continue;
            }
            try {
                ItemexposureBean event = new ItemexposureBean();
                event.setLive_room_id(exposureBean.getLive_room_id());
                event.setLive_room(exposureBean.getLive_room());
                event.setPgc_id(exposureBean.getPgc_id());
                event.setPgc_name(exposureBean.getPgc_name());
                event.setPlay_screen_type(exposureBean.getPlay_screen_type());
                event.setItem_source(exposureBean.getItem_source());
                event.setRecommend_type(exposureBean.getRecommend_type());
                // Rank is one-based: the adapter's first row, position 0, is rank 1.
                event.setRank(item.getPosition() + 1);
                event.setEx_id(exId);
                event.setItem_name(bean.getTitle());
                event.setList_price(Double.parseDouble(bean.getOriginPrice()));
                event.setPrice(Double.parseDouble(bean.getCurPrice()));
                event.setLink_page_url(bean.getPushUrl());
                EventTracker.trackItemExposure(CastManager.getInstance().getContext(), event);
            } catch (NumberFormatException e) {
                // A product without a readable price is not reported.
                e.printStackTrace();
            }
        }
    }

    /** Stops tracking; nothing pending is reported. */
    public void release() {
        released = true;
        pending.clear();
    }

    private void track(View view, int position, ShoppingBean bean) {
        // A row is started only once: not if its key was already reported, and not if a row at the
        // same position is already pending (checked below).
        if (!isVisibleEnough(view) || reported.contains(keyOf(position, bean))) {
            return;
        }
        for (ExpItem item : pending) {
            if (item.getPosition() == position) {
                return;
            }
        }
        ExpItem item = new ExpItem();
        item.setData(bean);
        item.setItemView(view);
        item.setPosition(position);
        // The start time is the first sighting; later sightings while the row is pending do not
        // refresh it.
        item.setStartTime(System.currentTimeMillis());
        pending.add(item);
    }

    private void flush() {
        if (released || pending.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        ArrayList<ExpItem> exposed = new ArrayList<>();
        List<ExpItem> keep = new ArrayList<>();
        for (ExpItem item : pending) {
            // With minDuration 1000, a row first seen at t=0 is exposed by a flush at t=1200 if it
            // is still visible, stays pending at t=800, and is dropped at either time if it has
            // scrolled away.
            if (now - item.getStartTime() >= minDuration && isVisibleEnough(item.getItemView())) {
                item.setEndTime(now);
                exposed.add(item);
                // Marked as reported here, before delivery, so rows found while the listener is
                // disabled are not reported again until onPageLoaded.
                reported.add(keyOf(item.getPosition(), (ShoppingBean) item.getData()));
            } else if (isVisibleEnough(item.getItemView())) {
                keep.add(item);
            }
        }
        pending = keep;
        // With no listener the tracker reports by itself; with one, the listener decides and
        // receives the batch, and reportExposed is not called here.
        if (!exposed.isEmpty() && (listener == null || listener.isEnabled())) {
            if (listener != null) {
                listener.onExposed(exposed);
            } else {
                reportExposed(exposed);
            }
        }
    }

    private boolean isVisibleEnough(View view) {
        // A row that is hidden or not yet measured counts as not visible.
        if (view == null || !view.isShown() || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        // getLocalVisibleRect returns false when no part of the row is on screen.
        if (!view.getLocalVisibleRect(rect)) {
            return false;
        }
        return rect.height() >= view.getHeight() * visibleRatio;
    }

    private static String keyOf(int position, ShoppingBean bean) {
        // Falls back to the position when a product has no id, so such rows are told apart only by
        // their place.
        return bean != null && bean.getId() != null ? bean.getId() : "#" + position;
    }
}
