/*
 * Tracks which sections of the outer home list (one AdultHomeBean per row) and which of their
 * child items are on screen, then reports them through EventTracker. As rows are bound or
 * scrolled, trackViewHolder records one ExpItem per section in positionItems. onScrollIdle,
 * flushExposure and flushExposureWithType move those records through pendingItems into
 * exposedItems, keep only rows inside the visible range, and let updateExposureFlags set each
 * child's exposure flag by section style before handing the list to the listener. reportExposed,
 * reportExposedByType and reportChildExposure read those flags and send events, using each child's
 * exposure count and the section's isExpouse flag to limit repeats. The homeBeans field, the inner
 * lists registered with putRecyclerView and putStyleRecyclerView, and the flags on the model
 * objects are state shared by all of these calls.
 */
package app.util;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.ExpItem;
import com.lanvezo.app.model.ExposureData;
import com.lanvezo.app.model.databean.XingquBean;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 曝光记录
 */
public class ExposureTracker3 {
    /**
     * Read only by finishItem. For example, with 1000, an item whose start time is 5000 and which
     * is checked at 5600 has stayed 600 ms and is dropped. The constructor overwrites this
     * default.
     */
    public int minDuration = 1; //曝光的最小时长ms
    /**
     * The outer vertical list. flushExposure, flushExposureWithType and onScrollIdle cast its
     * layout manager to LinearLayoutManager, so it must be one; otherwise the cast throws, the
     * catch takes it, and that flush delivers nothing.
     */
    public RecyclerView recyclerView;
    /**
     * Replaced by every trackViewHolder call. The keys of positionItems, the adapter positions of
     * outer holders and the visible-range checks all index into this list, so it must match the
     * outer adapter's data.
     */
    public List<AdultHomeBean> homeBeans;
    /**
     * When null, items pass every pipeline without the enabled check. flush calls isEnabled on it
     * directly, so flush needs a listener; without one, the call ends in flush's catch and nothing
     * is delivered.
     */
    public ExposureListener listener;
    /**
     * Inner lists keyed by section id, filled by putRecyclerView. A section whose id is in this
     * map takes the first, per-child branch of updateExposureFlags, and its children are flagged
     * from the views that are really attached to that inner list.
     */
    public Map<String, RecyclerView> idRecyclerViews;
    /**
     * A TreeMap with String keys, filled by putStyleRecyclerView. NEW_RECOMMEND sections are
     * looked up here by their style and MANY_BIG_PIC sections by their id, so callers must
     * register each under the matching key. A null key makes put and get throw.
     */
    public Map<String, RecyclerView> styleRecyclerViews;
    /**
     * Passed to AppUtils.buildPlayKey to build the event id of the section report in
     * reportExposure.
     */
    public long pageId;
    /**
     * When empty, reportExposure sends the fixed default channel label instead.
     */
    public String channelName;
    /**
     * The share of a row's measured height that must be visible on screen for isItemVisible. For
     * example, 0.1 on a 400 px row needs 40 px showing. The constructor sets it.
     */
    public float visibleRatio = 0.1f;
    /**
     * These eight lists are parallel. reportExposure recreates them, and each reported child adds
     * one entry to each of them, so index k in every list describes the same child in the one
     * batched event.
     */
    public List<String> sectionTitles;//板块名称
    public List<String> jumpTypeNames;//跳转方式名称
    public List<String> contentIds;//内容ID
    public List<String> itemTitles;//标题名称
    public List<String> positions;//位置
    public List<String> scrollDirections;//滚动方向
    public List<String> statuses;//订阅状态
    public List<String> jumpTypes;//跳转方式

    /**
     * Only the two lookup maps are created here. The listener, page id and channel are set
     * afterwards through their setters, and homeBeans stays null until the first trackViewHolder
     * call.
     */
    public ExposureTracker3(int minDuration, float visibleRatio, RecyclerView recyclerView) {
        idRecyclerViews = new HashMap<>();
        styleRecyclerViews = new TreeMap<>();
        this.minDuration = minDuration;
        this.visibleRatio = visibleRatio;
        this.recyclerView = recyclerView;
    }

    /**
     * onExposed receives the batches from flush, flushExposure and onScrollIdle. onExposedWithType
     * receives the batch from flushExposureWithType together with its caller's type value, passed
     * on unchanged.
     */
    public interface ExposureListener {
        void onExposed(ArrayList<ExpItem> exposed);

        /**
         * A listener that must handle only one style can use this type value to choose which
         * branch of reportExposedByType to run.
         */
        void onExposedWithType(ArrayList<ExpItem> exposed, int type);

        // 返回true时才收集曝光条目
        boolean isEnabled();
    }

    private void release() {

    }

    /**
     * An ExpItem moves through these lists in order. trackViewHolder fills positionItems, whose
     * entries then go to pendingItems. From there they go to exposedItems, but only when there is
     * no listener or the listener is enabled (and, in onScrollIdle, only when they stayed
     * minDuration). Finally they are filtered to the visible range and drained for delivery.
     */
    public ArrayList<ExpItem> exposedItems = new ArrayList<>();
    public ArrayList<ExpItem> scrolledItems = new ArrayList<>();
    public ArrayList<ExpItem> pendingItems = new ArrayList<>();

    /**
     * Sets the per-child exposure flags of each section in place according to its style, then
     * returns the same list. A Throwable from one item is caught, so the items after it are still
     * processed; the list is still returned.
     */
    private ArrayList<ExpItem> updateExposureFlags(ArrayList<ExpItem> arr) {
        // Each section is handled alone. The catch inside the loop means that one section with a
        // missing page, list or view costs only that section's flags.
        for (ExpItem expItem : arr) {
            try {
                // Every ExpItem built in this class carries an AdultHomeBean. Any other data type
                // throws ClassCastException, which the per-item catch takes.
                AdultHomeBean adultHomeBean = (AdultHomeBean) expItem.getData();
                // Having an inner list registered decides the branch, not the style alone. The
                // same style follows different rules depending on whether putRecyclerView was
                // called for its id.
                boolean isSpecifyLayout = idRecyclerViews.containsKey(adultHomeBean.getId());
                if (isSpecifyLayout) {
                    // Tabbed product sections: only the children of the currently selected tab are
                    // flagged.
                    if ("COMMODITY_HORIZONTAL_SQUARE_TAB".equalsIgnoreCase(adultHomeBean.getStyle()) ||
                            "COMMODITY_HORIZONTAL_SLIDING_VERTICAL_TAB".equalsIgnoreCase(adultHomeBean.getStyle())) {
                        if (!CollectionUtils.isEmpty(adultHomeBean.getChildHomeAreaVos())) {
                            // Index 0 is used when no child tab reports isTabSelect, so a section
                            // with no selection is judged on its first tab.
                            int tabSelect = 0;
                            for (AdultHomeBean bean : adultHomeBean.getChildHomeAreaVos()) {
                                if (bean.isTabSelect()) {
                                    tabSelect = adultHomeBean.getChildHomeAreaVos().indexOf(bean);
                                    break;
                                }
                            }
                            // All flags of the tab are cleared first. Children that have scrolled
                            // out of the inner list, or that have no attached view, end up false,
                            // and only the loop below can set one true.
                            for (AdultData adultData : adultHomeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData()) {
                                adultData.setExposure(false);
                            }
                            // The outer row must show at least 10% of its height on screen before
                            // any inner child can count. A row that is only peeking in leaves
                            // every child of the tab unflagged.
                            if (isItemVisibleByRatio(expItem, 0.1f)) {
                                RecyclerView recyclerView = idRecyclerViews.get(adultHomeBean.getId());
                                if (recyclerView != null) {
                                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                    // Iterates only the views now attached to the inner list.
                                    // Children that are not laid out keep the false set above.
                                    for (int i = 0; i < layoutManager.getChildCount(); i++) {
                                        View v = layoutManager.getChildAt(i);
                                        if (v != null) {
                                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                                            // An inner holder whose adapter position is at or past
                                            // the tab's data size is skipped instead of being
                                            // indexed. For example, position 5 in a tab of 5 items
                                            // is skipped.
                                            if (adultHomeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData().size() <= holder.getAdapterPosition()) {
                                                continue;
                                            }
                                            AdultData adultData = adultHomeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData().get(holder.getAdapterPosition());
                                            // Horizontal lists are cut off at their left and right
                                            // edges, so a child counts once 10% of its width is
                                            // visible within its own bounds.
                                            if (isViewHorizontallyVisible(v)) {
                                                adultData.setExposure(true);
                                            } else {
                                                adultData.setExposure(false);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    } else if ("CHINESE_CHARACTER_GIRD".equalsIgnoreCase(adultHomeBean.getStyle()) || "TRIPLE_TAP".equalsIgnoreCase(adultHomeBean.getStyle())) {
                        // Grid and tab sections follow the same steps as the tabbed product styles
                        // above, except that each child is judged by the visible share of its
                        // height.
                        if (!CollectionUtils.isEmpty(adultHomeBean.getChildHomeAreaVos())) {
                            int tabSelect = 0;
                            for (AdultHomeBean bean : adultHomeBean.getChildHomeAreaVos()) {
                                if (bean.isTabSelect()) {
                                    tabSelect = adultHomeBean.getChildHomeAreaVos().indexOf(bean);
                                    break;
                                }
                            }
                            for (AdultData adultData : adultHomeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData()) {
                                adultData.setExposure(false);
                            }
                            if (isItemVisibleByRatio(expItem, 0.1f)) {
                                RecyclerView recyclerView = idRecyclerViews.get(adultHomeBean.getId());
                                if (recyclerView != null) {
                                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                    for (int i = 0; i < layoutManager.getChildCount(); i++) {
                                        View v = layoutManager.getChildAt(i);
                                        if (v != null) {
                                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                                            if (adultHomeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData().size() <= holder.getAdapterPosition()) {
                                                continue;
                                            }
                                            AdultData adultData = adultHomeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData().get(holder.getAdapterPosition());
                                            // Grid cells are cut off at the top and bottom, so 10%
                                            // of the height is used here instead of the width
                                            // check.
                                            if (isViewVisibleByRatio(v, 0.1f)) {
                                                adultData.setExposure(true);
                                            } else {
                                                adultData.setExposure(false);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    } else {
                        // Other registered sections are recomputed only when none of their
                        // children is flagged yet. Flags set earlier, for example by
                        // resetHorizontalExposure after a horizontal scroll, are kept as they are.
                        boolean isChildExposed = false;
                        for (AdultData adultData : adultHomeBean.getHomeAreaItemVosPage().getData()) {
                            if (adultData.isExposure()) {
                                isChildExposed = true;
                                break;
                            }
                        }
                        if (!isChildExposed) {
                            for (AdultData adultData : adultHomeBean.getHomeAreaItemVosPage().getData()) {
                                adultData.setExposure(false);
                            }
                            RecyclerView recyclerView = idRecyclerViews.get(adultHomeBean.getId());
                            if (recyclerView != null) {
                                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                // The loop runs up to the adapter's item count, but getChildAt
                                // gives null for indices past the attached views, and those are
                                // skipped, so in effect only the attached children are checked.
                                for (int i = 0; i < layoutManager.getItemCount(); i++) {
                                    View v = layoutManager.getChildAt(i);
                                    if (v != null) {
                                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                                        AdultData adultData = adultHomeBean.getHomeAreaItemVosPage().getData().get(holder.getAdapterPosition());
                                        if (isViewHorizontallyVisible(v)) {
                                            adultData.setExposure(true);
                                        } else {
                                            adultData.setExposure(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // These four styles in unregistered sections keep whatever flags they already
                    // have. reportExposed limits their repeats with per-child counts, and
                    // flushExposure resets those counts.
                    if ("NEW_JINGANG".equalsIgnoreCase(adultHomeBean.getStyle()) || "BIG_PIC".equalsIgnoreCase(adultHomeBean.getStyle()) ||
                            "MIDDLE_ADVERTISE".equalsIgnoreCase(adultHomeBean.getStyle()) || "CALENDAR".equalsIgnoreCase(adultHomeBean.getStyle())) {
                        // 这些样式保持原有的曝光标记
                    } else if ("BANNER".equalsIgnoreCase(adultHomeBean.getStyle())) {
                        // When no child is flagged, only the first child is marked. An empty data
                        // list makes get(0) throw; the catch below then skips only this item.
                        boolean isChildExposed = false;
                        for (AdultData adultData : adultHomeBean.getHomeAreaItemVosPage().getData()) {
                            if (adultData.isExposure()) {
                                isChildExposed = true;
                                break;
                            }
                        }
                        if (!isChildExposed) {
                            for (AdultData adultData : adultHomeBean.getHomeAreaItemVosPage().getData()) {
                                adultData.setExposure(false);
                            }
                            adultHomeBean.getHomeAreaItemVosPage().getData().get(0).setExposure(true);
                        }
                    } else if ("RECOMMEND".equalsIgnoreCase(adultHomeBean.getStyle()) || "DOUBLE_ROW".equalsIgnoreCase(adultHomeBean.getStyle()) ||
                            "DOUBLE_ROW_IP".equalsIgnoreCase(adultHomeBean.getStyle()) || "COMMODITY_HORIZONTAL_SLIDING_VERTICAL".equalsIgnoreCase(adultHomeBean.getStyle())
                            || "COMMODITY_HORIZONTAL_SQUARE".equalsIgnoreCase(adultHomeBean.getStyle())) {
                        // Double-row and recommendation grids are judged by how much of the row
                        // shows. From 70% on, every child is flagged. From 15% to under 70%, only
                        // the first two are flagged. Below 15%, none is flagged.
                        for (AdultData adultData : adultHomeBean.getHomeAreaItemVosPage().getData()) {
                            adultData.setExposure(false);
                        }
                        // For example, in a 300 px row with 100 px visible (33%), this test fails
                        // and the 15% test passes, so children 0 and 1 are flagged and the rest
                        // are cleared.
                        if (isItemVisibleByRatio(expItem, 0.7f)) {
                            for (AdultData adultData : adultHomeBean.getHomeAreaItemVosPage().getData()) {
                                adultData.setExposure(true);
                            }
                        } else if (isItemVisibleByRatio(expItem, 0.15f)) {
                            // Children are flagged by index only. The first two are taken as the
                            // ones shown, whatever the layout actually draws.
                            for (int i = 0; i < adultHomeBean.getHomeAreaItemVosPage().getData().size(); i++) {
                                AdultData adultData = adultHomeBean.getHomeAreaItemVosPage().getData().get(i);
                                if (i < 2) {
                                    adultData.setExposure(true);
                                } else {
                                    adultData.setExposure(false);
                                }
                            }
                        }
                    } else if ("ONE_BIG_MANY_SMALL".equalsIgnoreCase(adultHomeBean.getStyle())) {
                        // One large tile with several small ones, judged in three steps. From 80%
                        // on, all children are flagged. From 55%, the first three. From 30%, only
                        // the first. Below 30%, none.
                        for (AdultData adultData : adultHomeBean.getHomeAreaItemVosPage().getData()) {
                            adultData.setExposure(false);
                        }
                        // For example, in a 500 px row with 200 px visible (40%), the 80% and 55%
                        // tests fail and the 30% test passes, so only child 0 is flagged.
                        if (isItemVisibleByRatio(expItem, 0.8f)) {
                            for (AdultData adultData : adultHomeBean.getHomeAreaItemVosPage().getData()) {
                                adultData.setExposure(true);
                            }
                        } else if (isItemVisibleByRatio(expItem, 0.55f)) {
                            for (int i = 0; i < adultHomeBean.getHomeAreaItemVosPage().getData().size(); i++) {
                                AdultData adultData = adultHomeBean.getHomeAreaItemVosPage().getData().get(i);
                                if (i < 3) {
                                    adultData.setExposure(true);
                                } else {
                                    adultData.setExposure(false);
                                }
                            }
                        } else if (isItemVisibleByRatio(expItem, 0.3f)) {
                            // Only child 0 is set here. The others stay false from the clearing
                            // loop above.
                            adultHomeBean.getHomeAreaItemVosPage().getData().get(0).setExposure(true);
                        }
                    } else if ("NEW_RECOMMEND".equalsIgnoreCase(adultHomeBean.getStyle())) {
                        // Interest sections keep their flags on the interest list, not on the page
                        // data, and reportExposed reads them from there.
                        for (XingquBean xingquBean : adultHomeBean.getInterestList()) {
                            xingquBean.setExposure(false);
                        }
                        // Looked up by the style name, so there is one inner list for every
                        // NEW_RECOMMEND section. A 1% visible height is enough for an interest to
                        // count.
                        RecyclerView recyclerView = styleRecyclerViews.get(adultHomeBean.getStyle());
                        if (recyclerView != null) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            for (int i = 0; i < layoutManager.getItemCount(); i++) {
                                View v = layoutManager.getChildAt(i);
                                if (v != null) {
                                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                                    XingquBean xingquBean = adultHomeBean.getInterestList().get(holder.getAdapterPosition());
                                    if (isViewVisibleByRatio(v, 0.01f)) {
                                        xingquBean.setExposure(true);
                                    } else {
                                        xingquBean.setExposure(false);
                                    }
                                }
                            }
                        }
                    } else if ("MANY_BIG_PIC".equalsIgnoreCase(adultHomeBean.getStyle())) {
                        // Looked up in the style map under the section id, so putStyleRecyclerView
                        // must have been called with the id for this style. Flags are not cleared
                        // first, so children that are not attached keep their previous values.
                        RecyclerView recyclerView = styleRecyclerViews.get(adultHomeBean.getId());
                        if (recyclerView != null) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            for (int i = 0; i < layoutManager.getItemCount(); i++) {
                                View v = layoutManager.getChildAt(i);
                                if (v != null) {
                                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                                    AdultData adultData = adultHomeBean.getHomeAreaItemVosPage().getData().get(holder.getAdapterPosition());
                                    if (isViewVerticallyVisible(v)) {
                                        adultData.setExposure(true);
                                    } else {
                                        adultData.setExposure(false);
                                    }
                                }
                            }
                        }
                    } else {
                        // Any other style flags all of its children once 20% of the row shows.
                        // Nothing here sets them false again, so a flag set once stays set until
                        // other code clears it.
                        if (isItemVisibleByRatio(expItem, 0.2f)) {
                            if (adultHomeBean.getHomeAreaItemVosPage() != null && !CollectionUtils.isEmpty(adultHomeBean.getHomeAreaItemVosPage().getData())) {
                                for (AdultData adultData : adultHomeBean.getHomeAreaItemVosPage().getData()) {
                                    adultData.setExposure(true);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // A Throwable also covers errors from the view calls, so one bad section never
                // stops the rest of the batch.
                e.printStackTrace();
            }
        }

        // The same list object comes back, and its items' data now carry the updated flags.
        // Callers pass it straight to the listener.
        return arr;
    }

    /**
     * Builds one batched section report from ExposureData. Each entry's position is a homeBeans
     * index stored as text, and each child position indexes that section's page data.
     */
    private void reportExposure(ArrayList<ExposureData> exposureData) {

        // New lists on every call, so entries from an earlier report never leak into this one.
        sectionTitles = new ArrayList<>();
        jumpTypeNames = new ArrayList<>();
        contentIds = new ArrayList<>();
        itemTitles = new ArrayList<>();
        positions = new ArrayList<>();
        scrollDirections = new ArrayList<>();
        statuses = new ArrayList<>();
        jumpTypes = new ArrayList<>();

        if (exposureData.size() > 0) {
            for (int i = 0; i < exposureData.size(); i++) {
                // Positions arrive as text and are parsed here. For example, "3" selects
                // homeBeans.get(3), and a child position of "0" selects that section's first item.
                int groupPosition = Integer.parseInt(exposureData.get(i).getPosition());
                List<String> childPositions = exposureData.get(i).getChildPositions();
                boolean isHorizontal = exposureData.get(i).isHorizontal();
                for (int j = 0; j < childPositions.size(); j++) {
                    int childPosition = Integer.parseInt(childPositions.get(j));
                    addReportItem(
                            homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getJumpType(),
                            homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getJumpTypeString(),
                            groupPosition, childPosition, isHorizontal
                    );
                }
            }
            // The event id is built from pageId, so setPageId should be called before a report.
            String id = AppUtils.buildPlayKey(pageId);
            // Only sent when at least one child added a title, so a batch with nothing to report
            // sends no event.
            if (itemTitles.size() > 0) {
                //板块曝光
                EventTracker.trackExposure(CastManager.getInstance().getContext(), id, "首页", "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment", TextUtils.isEmpty(channelName) ? "推荐" : channelName,
                        sectionTitles, "0", "0", "0", "0", "0", jumpTypeNames, contentIds, itemTitles, positions, scrollDirections, statuses, jumpTypes);
            }
        }

    }

    /**
     * Picks the content id by jump type: 1 and 20 use the title id, 2 and 21 the content id, 22
     * the IP object's id, 19 and 25 the jump id, and any other type "0". For example, jump type 21
     * with content id "c9" adds "c9".
     */
    private void addReportItem(int jumpType, String jumpTypeString, int groupPosition, int childPosition, boolean isHorizontal) {
        if (jumpType == 1 || jumpType == 20) {
            contentIds.add(homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getTitleId());
        } else if (jumpType == 2) {
            contentIds.add(homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getContentId());
        } else if (jumpType == 22) {
            contentIds.add(homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getIpVo().getId());
        } else if (jumpType == 21) {
            contentIds.add(homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getContentId());
        } else if (jumpType == 19) {
            contentIds.add(homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getJumpId());
        } else if (jumpType == 25) {
            contentIds.add(homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getJumpId());
        } else {
            contentIds.add("0");
        }
        // IP items (type 22) take their title from the IP object, and their subscription status
        // comes from isAdd.
        if (jumpType == 22) {
            itemTitles.add(homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getIpVo().getTitle());
            if (homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).isAdd()
            ) {
                statuses.add("已订阅");
            } else {
                statuses.add("未订阅");
            }
        } else {
            // Calendar children expand into one entry per calendar item. Each entry gets its own
            // id rule, title, type name, a fixed section label, status "0", a 1-based position in
            // the calendar list and the horizontal direction.
            if ("CALENDAR".equalsIgnoreCase(homeBeans.get(groupPosition).getStyle())) {
                List<AdultHomeBean> calendarItemVoList = homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getCalendarVo().getCalendarItemVoList();
                for (AdultHomeBean contentBean : calendarItemVoList) {
                    int jumpType1 = contentBean.getJumpType();
                    if (jumpType1 == 1 || jumpType1 == 20) {
                        contentIds.add(contentBean.getTitleId());
                    } else if (jumpType1 == 2) {
                        contentIds.add(contentBean.getContentId());
                    } else if (jumpType1 == 22) {
                        contentIds.add(contentBean.getJumpId());
                    } else if (jumpType1 == 21) {
                        contentIds.add(contentBean.getContentId());
                    } else if (jumpType1 == 19) {
                        contentIds.add(contentBean.getJumpId());
                    } else if (jumpType1 == 25) {
                        contentIds.add(contentBean.getJumpId());
                    } else {
                        contentIds.add("0");
                    }
                    itemTitles.add(contentBean.getTitle());
                    jumpTypeNames.add(AppUtils.getJumpTypeName(contentBean.getJumpType()));
                    jumpTypes.add(contentBean.getJumpType() + "");
                    sectionTitles.add("好玩日历");
                    statuses.add("0");
                    // The position is 1-based within the calendar list. indexOf finds the first
                    // equal element, so for example the third item gives "3".
                    positions.add(String.valueOf(calendarItemVoList.indexOf(contentBean) + 1));
                    scrollDirections.add("横向滑动");
                }
                // Returns early so the shared tail below does not add another set of entries for
                // the calendar child itself.
                return;
            } else if ("COMMODITY_HORIZONTAL_SQUARE".equalsIgnoreCase(homeBeans.get(groupPosition).getStyle())
                    || "COMMODITY_HORIZONTAL_SLIDING_VERTICAL".equalsIgnoreCase(homeBeans.get(groupPosition).getStyle())) {
                // Product items replace the jump type and its name after the content id has been
                // chosen. Source 2 becomes type 47 and any other source becomes 26, and the title
                // is the goods name.
                jumpTypeString = homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getProductVo().getSourceStr();
                jumpType = homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getProductVo().getSource() == 2 ? 47 : 26;
                itemTitles.add(homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getProductVo().getGoodsName());
                statuses.add("0");
            } else {
                itemTitles.add(homeBeans.get(groupPosition).getHomeAreaItemVosPage().getData().get(childPosition).getTitle());
                statuses.add("0");
            }
        }

        // Shared tail for every non-calendar child. It completes the entry with the type name, the
        // type number, the section title, the position and the direction.
        jumpTypeNames.add(jumpTypeString);
        jumpTypes.add(jumpType + "");
        sectionTitles.add(homeBeans.get(groupPosition).getTitle());
        // Positions are reported 1-based, so child index 0 becomes "1".
        positions.add(String.valueOf(childPosition + 1));
        if (isHorizontal) {
            scrollDirections.add("横向滑动");
        } else {
            scrollDirections.add("纵向滑动");
        }
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    // 以homeBeans中的位置为键
    public Map<Integer, ExpItem> positionItems = new TreeMap<>(new Comparator<Integer>() {

        // Plain ascending order on the row index, so positionItems.values() hands sections to
        // pendingItems from top to bottom.
        @Override
        public int compare(Integer o1, Integer o2) {
            return o1.compareTo(o2);
        }
    });

    /**
     * FIRST_AI_ROBOT 栏目的曝光上报，每个栏目只上报一次
     *
     * @param adultHomeBean
     */
    public void reportFirstAiRobot(AdultHomeBean adultHomeBean) {
        // Sent once per bean object. The isExpouse flag lives on the bean, so a freshly loaded
        // list with new bean objects reports again.
        if ("FIRST_AI_ROBOT".equalsIgnoreCase(adultHomeBean.getStyle())) {
            if (adultHomeBean.isExpouse()) return;
            // The section itself is wrapped in an AdultData, because the tracker call takes
            // item-shaped data. It is reported at position 0.
            final AdultData data = new AdultData();
            data.setId(adultHomeBean.getId());
            data.setJumpType(adultHomeBean.getJumpType());
            data.setJumpUrl(adultHomeBean.getJumpUrl());
            data.setTitle(adultHomeBean.getTitle());
            EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), adultHomeBean, data, 0);

            // 修改标志位，避免重复上报
            adultHomeBean.setExpouse(true);
        }
    }

    /**
     * Sends item events for each section in a batch. Flagged interests are sent first, then
     * AI_ROBOT or the selected tab of tabbed sections, and then the section's own page children by
     * style. Each child's exposure count and the section's isExpouse flag decide repeats.
     */
    public void reportExposed(ArrayList<ExpItem> exposed) {
        // The try wraps the whole loop, so one exception, such as a null style or a missing
        // product, ends the call, and the remaining sections of the batch are not reported.
        try {
            for (ExpItem expItem : exposed) {
                AdultHomeBean homeBean = (AdultHomeBean) expItem.getData();
                // An empty list stands in when the section has no page, so the child loop further
                // down is skipped.
                List<AdultData> data = new ArrayList<>();
                if (homeBean.getHomeAreaItemVosPage() != null) {
                    data = homeBean.getHomeAreaItemVosPage().getData();
                }
                List<XingquBean> xingquBeans = homeBean.getInterestList();
                //上报兴趣列表的曝光
                if (!CollectionUtils.isEmpty(xingquBeans)) {
                    // Interests carry no count, so each flagged interest is sent again on every
                    // call that includes its section.
                    for (int i = 0; i < xingquBeans.size(); i++) {
                        XingquBean xingquBean = xingquBeans.get(i);
                        if (xingquBean.isExposure()) {
                            EventTracker.trackResourceExposureXingqu(CastManager.getInstance().getContext(), homeBean, xingquBean, i);
                        }
                    }
                }

                // AI robot sections send one section-level event at position 0, marked through
                // isExpouse. Their page children are still handled by the child loop below.
                if ("AI_ROBOT".equalsIgnoreCase(homeBean.getStyle())) {
                    if (!homeBean.isExpouse()) {
                        final AdultData data2 = new AdultData();
                        data2.setId(homeBean.getId());
                        data2.setJumpType(homeBean.getJumpType());
                        data2.setJumpUrl(homeBean.getJumpUrl());
                        data2.setTitle(homeBean.getTitle());
                        EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, data2, 0);
                        homeBean.setExpouse(true);
                    }
                } else {
                    if ("COMMODITY_HORIZONTAL_SQUARE_TAB".equalsIgnoreCase(homeBean.getStyle()) ||
                            "COMMODITY_HORIZONTAL_SLIDING_VERTICAL_TAB".equalsIgnoreCase(homeBean.getStyle())) {
                        if (!CollectionUtils.isEmpty(homeBean.getChildHomeAreaVos())) {
                            int tabSelect = 0;
                            for (AdultHomeBean bean : homeBean.getChildHomeAreaVos()) {
                                if (bean.isTabSelect()) {
                                    tabSelect = homeBean.getChildHomeAreaVos().indexOf(bean);
                                    break;
                                }
                            }
                            // On the section's first report, the subtitle event is sent and the
                            // selected tab's counts are reset to 0, so every child of that tab
                            // gets one decision.
                            if (!homeBean.isExpouse()) {
                                reportSubTitle(homeBean);
                                for (AdultData adultData : homeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData()) {
                                    adultData.setExposureCount(0);
                                }
                                homeBean.setExpouse(true);
                            }
                            for (int i = 0; i < homeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData().size(); i++) {
                                AdultData adultData = homeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData().get(i);
                                // The count is set to 1 even when the child is not flagged. This
                                // pass therefore decides once for every child of the tab, and a
                                // child that was off screen at that moment is not sent later from
                                // here.
                                if (adultData.getExposureCount() <= 0) {
                                    if (adultData.isExposure()) {
                                        // The child's own id, jump type, URL and title are
                                        // overwritten with its product's values before sending,
                                        // and these changes stay on the model object.
                                        adultData.setId(adultData.getProductVo().getId());
                                        adultData.setJumpType(26);
                                        adultData.setJumpUrl(adultData.getProductVo().getJumpUrl());
                                        adultData.setTitle(adultData.getProductVo().getGoodsName());
                                        EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, adultData, i);
                                    }
                                    adultData.setExposureCount(1);
                                }
                            }
                        }
                    } else if ("CHINESE_CHARACTER_GIRD".equalsIgnoreCase(homeBean.getStyle()) || "TRIPLE_TAP".equalsIgnoreCase(homeBean.getStyle())) {
                        if (!CollectionUtils.isEmpty(homeBean.getChildHomeAreaVos())) {
                            int tabSelect = 0;
                            for (AdultHomeBean bean : homeBean.getChildHomeAreaVos()) {
                                if (bean.isTabSelect()) {
                                    tabSelect = homeBean.getChildHomeAreaVos().indexOf(bean);
                                    break;
                                }
                            }
                            if (!homeBean.isExpouse()) {
                                reportSubTitle(homeBean);
                                for (AdultData adultData : homeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData()) {
                                    adultData.setExposureCount(0);
                                }
                                homeBean.setExpouse(true);
                            }
                            for (int i = 0; i < homeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData().size(); i++) {
                                AdultData adultData = homeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData().get(i);
                                if (adultData.getExposureCount() <= 0) {
                                    if (adultData.isExposure()) {
                                        // Grid cells marked blank are placeholders. They use up
                                        // their one decision but send nothing.
                                        if (!adultData.isBlank()) {
                                            EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, adultData, i);
                                        }
                                    }
                                    adultData.setExposureCount(1);
                                }
                            }
                        }
                    }
                }

                // The section's own page children, reported by style rules that differ in how many
                // repeats they allow.
                if (!CollectionUtils.isEmpty(data)) {
                    for (int i = 0; i < data.size(); i++) {
                        AdultData adultData = data.get(i);
                        if (adultData.isExposure()) {
                            // Banners count every flagged pass and send while the count is below
                            // 3. For example, counts 1 and 2 send and count 3 stops, so each slide
                            // is sent at most twice until flushExposure resets the counts.
                            if ("BANNER".equalsIgnoreCase(homeBean.getStyle())) {
                                adultData.setExposureCount(adultData.getExposureCount() + 1);
                                if (adultData.getExposureCount() < 3) {
                                    // EventTracker.resourceCode is a static value set just before
                                    // each call, so it must be assigned immediately before the
                                    // tracker call it belongs to. An empty id becomes "0".
                                    EventTracker.resourceCode = TextUtils.isEmpty(adultData.getId()) ? "0" : adultData.getId();
                                    EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, adultData, i);
                                }
                            } else if ("CARD_JG".equalsIgnoreCase(homeBean.getStyle())) {
                                if (!homeBean.isExpouse()) {
                                    for (AdultData adultData2 : homeBean.getHomeAreaItemVosPage().getData()) {
                                        adultData2.setExposureCount(0);
                                    }
                                    homeBean.setExpouse(true);
                                }
                                adultData.setExposureCount(adultData.getExposureCount() + 1);
                                if (adultData.getExposureCount() < 2) {
                                    EventTracker.resourceCode = TextUtils.isEmpty(adultData.getId()) ? "0" : adultData.getId();
                                    EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, adultData, i);
                                }
                            } else if ("CALENDAR".equalsIgnoreCase(homeBean.getStyle())) {
                                adultData.setExposureCount(adultData.getExposureCount() + 1);
                                if (adultData.getExposureCount() < 3) {
                                    final AdultData data2 = new AdultData();
                                    data2.setId(TextUtils.isEmpty(adultData.getCalendarVo().getId()) ? "0" : adultData.getCalendarVo().getId());
                                    data2.setJumpType(26);
                                    // The jump URL comes from AppConfig.searchKeyword, or from the
                                    // fixed calendar page when that value is empty.
                                    data2.setJumpUrl(TextUtils.isEmpty(AppConfig.searchKeyword) ? "https://weixinpay.bestv.cn/pay/activitycalendar/index.html#/home" : AppConfig.searchKeyword);
                                    data2.setTitle("全年活动");
                                    EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, data2, adultData.getRank());
                                    // j stops at 2, so at most three items are sent. For example,
                                    // a calendar of 5 items sends items 0, 1 and 2.
                                    for (int j = 0; j < adultData.getCalendarVo().getCalendarItemVoList().size() && j <= 2; j++) {
                                        AdultHomeBean adultHomeBean2 = adultData.getCalendarVo().getCalendarItemVoList().get(j);
                                        EventTracker.resourceCode = TextUtils.isEmpty(adultHomeBean2.getId()) ? "0" : adultHomeBean2.getId();
                                        EventTracker.trackResourceExposure(CastManager.getInstance().getContext(), homeBean.getStyleString(), homeBean.getTitle(), adultHomeBean2, j);
                                    }
                                    reportSubTitle(homeBean);
                                }

                            } else if ("COMMODITY_HORIZONTAL_SQUARE".equalsIgnoreCase(homeBean.getStyle()) ||
                                    "COMMODITY_HORIZONTAL_SLIDING_VERTICAL".equalsIgnoreCase(homeBean.getStyle())) {
                                // Product sections send each child once, after replacing its
                                // fields with the product's id, URL and goods name and setting
                                // jump type 26.
                                if (!homeBean.isExpouse()) {
                                    reportSubTitle(homeBean);
                                    for (AdultData adultData2 : homeBean.getHomeAreaItemVosPage().getData()) {
                                        adultData2.setExposureCount(0);
                                    }
                                    homeBean.setExpouse(true);
                                }
                                if (adultData.getExposureCount() <= 0) {
                                    adultData.setId(adultData.getProductVo().getId());
                                    adultData.setJumpType(26);
                                    adultData.setJumpUrl(adultData.getProductVo().getJumpUrl());
                                    adultData.setTitle(adultData.getProductVo().getGoodsName());
                                    EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, adultData, i);
                                    adultData.setExposureCount(1);
                                }

                            } else if (homeBean.getStyle().equalsIgnoreCase("NEW_JINGANG")) {
                                if (!homeBean.isExpouse()) {
                                    reportSubTitle(homeBean);
                                    for (AdultData adultData2 : homeBean.getHomeAreaItemVosPage().getData()) {
                                        adultData2.setExposureCount(0);
                                    }
                                    homeBean.setExpouse(true);
                                }
                                adultData.setExposureCount(adultData.getExposureCount() + 1);
                                if (adultData.getExposureCount() < 2) {
                                    EventTracker.resourceCode = TextUtils.isEmpty(adultData.getId()) ? "0" : adultData.getId();
                                    EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, adultData, i);
                                }
                            } else if ("MIDDLE_ADVERTISE".equalsIgnoreCase(homeBean.getStyle())) {
                                // The count goes up on every flagged pass, but an event is sent
                                // only while the section's isExpouse flag is unset, and the first
                                // event sets it. While that flag is set, this branch sends
                                // nothing, even after flushExposure resets the counts.
                                adultData.setExposureCount(adultData.getExposureCount() + 1);
                                if (adultData.getExposureCount() < 3 && !homeBean.isExpouse()) {
                                    adultData.setId(adultData.getPoiVo().getId());
                                    // The jump type is stored as text. Empty text gives 26, and
                                    // non-numeric text throws NumberFormatException, which the
                                    // outer catch takes, ending the call.
                                    adultData.setJumpType(TextUtils.isEmpty(adultData.getPoiVo().getJumpType()) ? 26 : Integer.valueOf(adultData.getPoiVo().getJumpType()));
                                    if (!TextUtils.isEmpty(adultData.getPoiVo().getJumpUrl())) {
                                        adultData.setJumpUrl(adultData.getPoiVo().getJumpUrl());
                                    }
                                    adultData.setTitle(adultData.getPoiVo().getTitle());
                                    EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, adultData, i);
                                    homeBean.setExpouse(true);
                                }
                            } else if ("TEXT_BANNER".equalsIgnoreCase(homeBean.getStyle())) {
                                if (!homeBean.isExpouse()) {
                                    EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, adultData, i);
                                    reportSubTitle(homeBean);
                                    homeBean.setExpouse(true);
                                }
                            } else {
                                if (!homeBean.isExpouse()) {
                                    reportSubTitle(homeBean);
                                    for (AdultData adultData2 : homeBean.getHomeAreaItemVosPage().getData()) {
                                        adultData2.setExposureCount(0);
                                    }
                                    homeBean.setExpouse(true);
                                }
                                if (adultData.getExposureCount() <= 0) {
                                    EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, adultData, i);
                                    adultData.setExposureCount(1);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed. Events sent before the failure are not taken back, and
            // the counts and flags already changed stay changed.
            e.printStackTrace();
        }
    }


    /**
     * Clears the report counts of BANNER, CALENDAR, NEW_JINGANG and MIDDLE_ADVERTISE sections so
     * they can be reported again. It then re-tracks every attached holder and runs the same
     * pending-to-exposed pipeline as onScrollIdle, without its minDuration check. The given list
     * replaces the homeBeans field through trackViewHolder.
     */
    public void flushExposure(List<AdultHomeBean> homeBeans) {
        try {
            for (AdultHomeBean homeBean : homeBeans) {
                // Only these four styles limit repeats by count, so only their counts are reset
                // here. Styles that send once per child are left as they are.
                if ("BANNER".equalsIgnoreCase(homeBean.getStyle()) || "CALENDAR".equalsIgnoreCase(homeBean.getStyle()) ||
                        "NEW_JINGANG".equalsIgnoreCase(homeBean.getStyle()) || "MIDDLE_ADVERTISE".equalsIgnoreCase(homeBean.getStyle())) {
                    // Each of these sections must have a page. A null page throws, the catch takes
                    // it, and the whole flush is lost.
                    for (AdultData adultData : homeBean.getHomeAreaItemVosPage().getData()) {
                        adultData.setExposureCount(0);
                    }
                }
            }
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Tracking every attached outer row again adds entries for rows that have no record
            // yet. Rows already recorded only get their data refreshed and keep their item view
            // and start time.
            for (int i = 0; i < llm.getChildCount(); i++) {
                View v = llm.getChildAt(i);
                if (v != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                    trackViewHolder(holder, homeBeans);
                }
            }
            // All recorded rows join the pending list in row order, including rows that are no
            // longer visible. The range filter below removes those.
            for (ExpItem expItem : positionItems.values()) {
                pendingItems.add(expItem);
            }
            Iterator<ExpItem> iterator = pendingItems.iterator();
            while (iterator.hasNext()) {
                ExpItem expItem = iterator.next();
                if (listener == null) {
                    exposedItems.add(expItem);
                } else if (listener.isEnabled()) {
                    exposedItems.add(expItem);
                }
                // Every pending item is removed whether it was accepted or not, so with a disabled
                // listener the batch is dropped and not kept for later.
                iterator.remove();
            }
            // positionItems is emptied, so the next scroll or flush records rows again from
            // scratch.
            positionItems.clear();
            scrolledItems.clear();
            //把不可见的移除
            int firstVisibleItem = llm.findFirstVisibleItemPosition();
            int lastVisibleItem = llm.findLastVisibleItemPosition();
            ArrayList<ExpItem> exposedItems2 = new ArrayList<>();
            for (int i = 0; i < exposedItems.size(); i++) {
                ExpItem expItem = exposedItems.get(i);
                //集合里的数据的位置在current的范围内
                if (this.homeBeans.indexOf((AdultHomeBean) expItem.getData()) >= firstVisibleItem && this.homeBeans.indexOf((AdultHomeBean) expItem.getData()) <= lastVisibleItem) {
                    if (isViewVerticallyVisible(expItem.getItemView())) {
                        exposedItems2.add(expItem);
                    }
                }
            }
            exposedItems.clear();
            exposedItems.addAll(exposedItems2);
            // Draining leaves exposedItems empty, so the next flush starts with no leftover items.
            ArrayList<ExpItem> exposed = drainItems(exposedItems);
            if (!exposed.isEmpty() && listener != null) {
                // The flags are computed just before delivery, so the listener sees the per-child
                // flags of this moment.
                listener.onExposed(updateExposureFlags(exposed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type value selects a single style: 0 banners, 1 NEW_JINGANG, 16 calendars, 17 middle
     * adverts. Any other type, or a section of another style, sends nothing. The counts are shared
     * with reportExposed.
     */
    public void reportExposedByType(ArrayList<ExpItem> exposed, int type) {
        // As in reportExposed, one try wraps the whole loop, so an exception ends the call for the
        // remaining sections.
        try {
            for (ExpItem expItem : exposed) {
                AdultHomeBean homeBean = (AdultHomeBean) expItem.getData();
                List<AdultData> data = new ArrayList<>();
                if (homeBean.getHomeAreaItemVosPage() != null) {
                    data = homeBean.getHomeAreaItemVosPage().getData();
                }
                if (!CollectionUtils.isEmpty(data)) {
                    for (int i = 0; i < data.size(); i++) {
                        AdultData adultData = data.get(i);
                        if (adultData.isExposure()) {
                            switch (type) {
                                case 1:
                                    // Same rule as the NEW_JINGANG branch of reportExposed: the
                                    // section's first report resets the counts, and each child is
                                    // sent once.
                                    if (homeBean.getStyle().equalsIgnoreCase("NEW_JINGANG")) {
                                        if (!homeBean.isExpouse()) {
                                            reportSubTitle(homeBean);
                                            for (AdultData adultData2 : homeBean.getHomeAreaItemVosPage().getData()) {
                                                adultData2.setExposureCount(0);
                                            }
                                            homeBean.setExpouse(true);
                                        }
                                        adultData.setExposureCount(adultData.getExposureCount() + 1);
                                        if (adultData.getExposureCount() < 2) {
                                            EventTracker.resourceCode = TextUtils.isEmpty(adultData.getId()) ? "0" : adultData.getId();
                                            EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, adultData, i);
                                        }
                                    }
                                    break;
                                case 0:
                                    // Same two-send limit as banners in reportExposed. For
                                    // example, a slide seen three times sends on counts 1 and 2.
                                    if (homeBean.getStyle().equalsIgnoreCase("BANNER")) {
                                        adultData.setExposureCount(adultData.getExposureCount() + 1);
                                        if (adultData.getExposureCount() < 3) {
                                            EventTracker.resourceCode = TextUtils.isEmpty(adultData.getId()) ? "0" : adultData.getId();
                                            EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, adultData, i);
                                        }
                                    }
                                    break;
                                case 17:
                                    // Unlike reportExposed, this branch does not check the
                                    // section's isExpouse flag, so each advert child sends on its
                                    // first two flagged passes.
                                    if (homeBean.getStyle().equalsIgnoreCase("MIDDLE_ADVERTISE")) {
                                        adultData.setExposureCount(adultData.getExposureCount() + 1);
                                        if (adultData.getExposureCount() < 3) {
                                            adultData.setId(adultData.getPoiVo().getId());
                                            int jumpType = TextUtils.isEmpty(adultData.getPoiVo().getJumpType()) ? 26 : Integer.valueOf(adultData.getPoiVo().getJumpType());
                                            adultData.setJumpType(jumpType);
                                            if (!TextUtils.isEmpty(adultData.getPoiVo().getJumpUrl())) {
                                                adultData.setJumpUrl(adultData.getPoiVo().getJumpUrl());
                                            }
                                            adultData.setTitle(adultData.getPoiVo().getTitle());
                                            EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, adultData, i);
                                        }
                                    }
                                    break;
                                case 16:
                                    // Differs from the calendar branch of reportExposed: it uses
                                    // another fixed title, a fixed position of 1 instead of the
                                    // rank, and sends no subtitle event.
                                    if (homeBean.getStyle().equalsIgnoreCase("CALENDAR")) {
                                        adultData.setExposureCount(adultData.getExposureCount() + 1);
                                        if (adultData.getExposureCount() < 3) {
                                            final AdultData data2 = new AdultData();
                                            data2.setId(TextUtils.isEmpty(adultData.getCalendarVo().getId()) ? "0" : adultData.getCalendarVo().getId());
                                            data2.setJumpType(26);
                                            data2.setJumpUrl(TextUtils.isEmpty(AppConfig.searchKeyword) ? "https://weixinpay.bestv.cn/pay/activitycalendar/index.html#/home" : AppConfig.searchKeyword);
                                            data2.setTitle("全年日历");
                                            EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), homeBean, data2, 1);
                                            for (int j = 0; j < adultData.getCalendarVo().getCalendarItemVoList().size() && j <= 2; j++) {
                                                AdultHomeBean adultHomeBean2 = adultData.getCalendarVo().getCalendarItemVoList().get(j);
                                                EventTracker.resourceCode = TextUtils.isEmpty(adultHomeBean2.getId()) ? "0" : adultHomeBean2.getId();
                                                EventTracker.trackResourceExposure(CastManager.getInstance().getContext(), homeBean.getStyleString(), homeBean.getTitle(), adultHomeBean2, j);
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 子版块的曝光上报
     *
     * @param adultHomeBean
     */
    public void reportChildExposure(AdultHomeBean adultHomeBean) {
        // Reports the selected tab of a tabbed section directly. It flags children from the
        // registered inner list and then uses the same once-per-child sending as reportExposed. No
        // catch is used here, so exceptions reach the caller.
        int tabSelect = 0;
        if (!CollectionUtils.isEmpty(adultHomeBean.getChildHomeAreaVos())) {
            for (AdultHomeBean bean : adultHomeBean.getChildHomeAreaVos()) {
                if (bean.isTabSelect()) {
                    tabSelect = adultHomeBean.getChildHomeAreaVos().indexOf(bean);
                    break;
                }
            }
            // Flags are not cleared first, and the outer row's visibility is not checked. Only the
            // attached inner children are set, by 10% of their width, and the others keep their
            // previous flags.
            RecyclerView recyclerView = idRecyclerViews.get(adultHomeBean.getId());
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                for (int i = 0; i < layoutManager.getChildCount(); i++) {
                    View v = layoutManager.getChildAt(i);
                    if (v != null) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                        AdultData adultData = adultHomeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData().get(holder.getAdapterPosition());
                        if (isViewHorizontallyVisible(v)) {
                            adultData.setExposure(true);
                        } else {
                            adultData.setExposure(false);
                        }
                    }
                }
            }


            // The first report of the section sends the subtitle and resets the selected tab's
            // counts, so each child of that tab gets one decision.
            if (!adultHomeBean.isExpouse()) {
                reportSubTitle(adultHomeBean);
                for (AdultData adultData : adultHomeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData()) {
                    adultData.setExposureCount(0);
                }
                adultHomeBean.setExpouse(true);
            }
            for (int i = 0; i < adultHomeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData().size(); i++) {
                AdultData adultData = adultHomeBean.getChildHomeAreaVos().get(tabSelect).getHomeAreaItemVosPage().getData().get(i);
                // As in reportExposed, the count becomes 1 even for an unflagged child, so each
                // child of the tab is decided only once.
                if (adultData.getExposureCount() <= 0) {
                    if (adultData.isExposure()) {
                        adultData.setId(adultData.getProductVo().getId());
                        adultData.setJumpType(26);
                        adultData.setJumpUrl(adultData.getProductVo().getJumpUrl());
                        adultData.setTitle(adultData.getProductVo().getGoodsName());
                        EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), adultHomeBean, adultData, i);
                    }
                    adultData.setExposureCount(1);
                }

            }
        }
    }

    //取出集合中的所有数据
    private ArrayList<ExpItem> drainItems(ArrayList<ExpItem> arr) {
        // Moves every element into a new list and empties the source, so after the call the caller
        // holds the only reference to the batch.
        ArrayList<ExpItem> total = new ArrayList<>();
        try {
            for (Iterator<ExpItem> iterator = arr.iterator(); iterator.hasNext(); ) {
                ExpItem expItem = iterator.next();
                total.add(expItem);
                iterator.remove();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return total;
    }

    // 停留时间不足最小时长时返回null
    // 否则返回曝光的ExpItem
    private ExpItem finishItem(ExpItem expItem) {
        // Decides whether an item has stayed long enough. An item with an end time is measured up
        // to that time. An open item is measured up to now and stamped with an end time if it
        // qualifies.
        ExpItem result = null;
        try {
            // 已有结束时间
            if (expItem.getEndTime() != 0) {
                // For example, start 1000 and end 1400 with minDuration 500 gives 400, which is
                // below 500, so the item is dropped.
                if (expItem.getEndTime() - expItem.getStartTime() < minDuration) {
                    expItem = null;
                }

            } else {
                // A start time of 0, left when the row was not visible at tracking time, makes
                // this difference huge, so such an item passes the check.
                if (System.currentTimeMillis() - expItem.getStartTime() >= minDuration) {
                    expItem.setEndTime(System.currentTimeMillis());
                } else {
                    // 这里设置为null, 不统计这个曝光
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
     * Builds fresh ExpItems for the outer rows attached right now, keeps those that pass
     * isItemVisible, and returns them with flags computed. Pending entries equal to them are
     * removed. Start times and minDuration play no part here.
     */
    private ArrayList<ExpItem> collectVisibleItems() {
        ArrayList<ExpItem> exposed = new ArrayList<ExpItem>();
        int count = 0;
        try {
            // homeBeans must already be set by trackViewHolder. Otherwise the first lookup throws,
            // the catch takes it, and whatever was collected so far is returned.
            count = recyclerView.getChildCount();
            //  循环判断item的显示隐藏
            for (int i = 0; i < count; i++) {
                View v = recyclerView.getChildAt(i);
                if (v != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                    if (holder instanceof RecyclerView.ViewHolder) {
                        ExpItem expItem = new ExpItem();
                        // The adapter position indexes homeBeans directly, so the list must match
                        // the outer adapter's data.
                        expItem.setData(homeBeans.get(holder.getAdapterPosition()));
                        expItem.setPosition(holder.getAdapterPosition());
                        expItem.setItemView(holder.itemView);
                        if (isItemVisible(expItem)) {
                            if (listener == null) {
                                exposed.add(expItem);
                            } else if (listener.isEnabled()) {
                                exposed.add(expItem);
                            }
                            if (pendingItems.contains(expItem)) {
                                // 集合中移除
                                pendingItems.remove(expItem);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return updateExposureFlags(exposed);
    }

    /**
     * Sends a separate event for a section's subtitle, at position 0, carrying the section's ids
     * and jump data with the subtitle as its title. A section without a subtitle sends nothing.
     */
    private void reportSubTitle(AdultHomeBean adultHomeBean) {
        //小标题曝光
        try {
            if (!TextUtils.isEmpty(adultHomeBean.getSubTitle())) {
                final AdultData data = new AdultData();
                data.setId(adultHomeBean.getId());
                data.setJumpType(adultHomeBean.getJumpType());
                data.setJumpUrl(adultHomeBean.getJumpUrl());
                data.setTitle(adultHomeBean.getSubTitle());
                data.setTitleId(adultHomeBean.getTitleId());
                data.setContentId(adultHomeBean.getContentId());
                data.setJumpId(adultHomeBean.getJumpId());
                EventTracker.trackResourceExposureAdult(CastManager.getInstance().getContext(), adultHomeBean, data, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getGlobalVisibleRect is false when the row is entirely off screen. Otherwise the visible
     * height is compared with measured height × visibleRatio. For example, 39 px of a 400 px row
     * at 0.1 is not visible.
     */
    public boolean isItemVisible(ExpItem expItem) {
        try {
            Rect rect = new Rect();
            boolean visible = expItem.getItemView().getGlobalVisibleRect(rect);
            if (visible) {
                if (rect.height() >= expItem.getItemView().getMeasuredHeight() * visibleRatio) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The same test as isItemVisible, with a threshold given per call, which lets
     * updateExposureFlags apply its stepped thresholds.
     */
    public boolean isItemVisibleByRatio(ExpItem expItem, float ratio) {
        try {
            Rect rect = new Rect();
            boolean visible = expItem.getItemView().getGlobalVisibleRect(rect);
            if (visible) {
                if (rect.height() >= expItem.getItemView().getMeasuredHeight() * ratio) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 水平方向是否可见
     *
     * @param item 子视图
     * @return bool
     */
    public boolean isViewHorizontallyVisible(View item) {
        // The local visible rectangle is the part of the view not clipped by its parents. Width is
        // checked because children of horizontal lists are clipped at the sides. For example, a
        // 200 px wide child needs 20 px showing.
        try {
            Rect rect = new Rect();
            boolean visible = item.getLocalVisibleRect(rect);
            if (visible) {
                if (rect.width() >= item.getMeasuredWidth() * 0.1f) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 垂直方向是否可见
     */
    public boolean isViewVerticallyVisible(View item) {
        // The vertical counterpart with a fixed threshold of 10% of the measured height. The flush
        // pipelines use it as the final check before delivery.
        try {
            Rect rect = new Rect();
            boolean visible = item.getLocalVisibleRect(rect);
            if (visible) {
                if (rect.height() >= item.getMeasuredHeight() * 0.1f) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The local-rectangle height test with a threshold given per call. updateExposureFlags uses
     * 0.1 for grid cells and 0.01 for interest chips.
     */
    public boolean isViewVisibleByRatio(View item, float ratio) {
        try {
            Rect rect = new Rect();
            boolean visible = item.getLocalVisibleRect(rect);
            if (visible) {
                if (rect.height() >= item.getMeasuredHeight() * ratio) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Records one outer row. The list replaces the homeBeans field even when it is empty. The
     * adapter position must be a valid index into it, because nothing here catches the exception.
     */
    public void trackViewHolder(RecyclerView.ViewHolder holder, List<AdultHomeBean> homeBeans) {
        this.homeBeans = homeBeans;
        if (!CollectionUtils.isEmpty(homeBeans)) {
            // The key is the bean's indexOf position (the first equal bean), not the adapter
            // position. Both agree when no two beans in the list are equal.
            final AdultHomeBean adultHomeBean = homeBeans.get(holder.getAdapterPosition());
            // An existing record only gets its data refreshed. Its view and start time stay, so
            // time on screen keeps counting from the first sighting.
            if (positionItems.containsKey(homeBeans.indexOf(adultHomeBean))) {
                positionItems.get(homeBeans.indexOf(adultHomeBean)).setData(adultHomeBean);
            } else {
                ExpItem expItem = new ExpItem();
                expItem.setData(adultHomeBean);
                expItem.setItemView(holder.itemView);
                expItem.setPosition(holder.getAdapterPosition());
                // The start time is set only when the row is visible now. Otherwise it stays 0
                // until promoteVisibleItems sees it, and a record still at 0 passes finishItem.
                if (isItemVisible(expItem)) {
                    expItem.setStartTime(System.currentTimeMillis());
                }
                positionItems.put(homeBeans.indexOf(adultHomeBean), expItem);
            }
        }
    }

    /**
     * Delivers the rows visible right now, with no pending step, range filter or minDuration
     * check, and only when the listener is enabled.
     */
    public void flush() {
        try {
            ArrayList<ExpItem> arr = collectVisibleItems();
            if (!arr.isEmpty()) {
                if (listener.isEnabled()) {
                    listener.onExposed(arr);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public ExposureListener getListener() {
        return listener;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * 把待曝光集合中可见的条目移入曝光集合
     */
    public void promoteVisibleItems(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Moves pending items that are now visible into exposedItems. Items that are still hidden
        // stay pending for a later scroll.
        try {
            Iterator<ExpItem> iterator = pendingItems.iterator();
            while (iterator.hasNext()) {
                ExpItem temp = iterator.next();
                if (isItemVisible(temp)) {
                    // The start time is stamped only once, the first time the item is seen
                    // visible, so later scrolls do not restart its timer.
                    if (temp.getStartTime() == 0) {
                        temp.setStartTime(System.currentTimeMillis());
                    }
                    if (listener == null) {
                        exposedItems.add(temp);
                    } else if (listener.isEnabled()) {
                        exposedItems.add(temp);
                    }
                    // Removal happens only for visible items. A visible item is removed even when
                    // a disabled listener keeps it out of exposedItems.
                    iterator.remove();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            scrolledItems.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when an inner horizontal list, at outer row i, stops scrolling. It flags that row's
     * children by visible width, so updateExposureFlags later keeps these flags for registered
     * sections.
     */
    public void resetHorizontalExposure(@NonNull RecyclerView recyclerView, int newState, int i) {
        try {
            // The index is checked against homeBeans, so a row index past the end of the list does
            // nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && homeBeans.size() > i) {
                AdultHomeBean horizontalRv = homeBeans.get(i);
                for (AdultData adultData : horizontalRv.getHomeAreaItemVosPage().getData()) {
                    adultData.setExposure(false);
                    // Every child of the row is also marked as seen in a horizontal list before
                    // its visibility is decided.
                    adultData.setHorizontal(true);// 标记为横向曝光
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                for (int j = 0; j < layoutManager.getChildCount(); j++) {
                    View v = layoutManager.getChildAt(j);
                    if (v != null) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                        // The inner holder's adapter position indexes the row's page data. A
                        // position out of range throws, and the catch takes it.
                        AdultData adultData = horizontalRv.getHomeAreaItemVosPage().getData().get(holder.getAdapterPosition());
                        if (isViewHorizontallyVisible(v)) {
                            adultData.setExposure(true);
                        } else {
                            adultData.setExposure(false);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Tracks every outer row attached to the given list again, with the given data list. The first
     * call records new rows, and later calls refresh the records' data, keeping their start times.
     */
    public void refreshViewHolders(@NonNull RecyclerView recyclerView, int dx, int dy, List<AdultHomeBean> homeBeans) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View v = layoutManager.getChildAt(i);
            if (v != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                trackViewHolder(holder, homeBeans);
            }
        }
    }

    /**
     * newState 0 is SCROLL_STATE_IDLE. This runs the same pipeline as flushExposure but leaves the
     * report counts alone and passes on only items that stayed minDuration. It also takes the
     * visible range from the tracker's own outer list rather than from the parameter.
     */
    public void onScrollIdle(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == 0) {
            try {
                // Recorded rows join the pending list in row order and are timed below.
                for (ExpItem expItem : positionItems.values()) {
                    pendingItems.add(expItem);
                }

                Iterator<ExpItem> iterator = pendingItems.iterator();
                while (iterator.hasNext()) {
                    // finishItem gives null for an item on screen shorter than minDuration.
                    ExpItem expItem = finishItem(iterator.next());
                    // With a disabled listener, qualifying items are dropped, because the removal
                    // below happens for every item.
                    if (expItem != null && listener == null) {
                        exposedItems.add(expItem);
                    } else if (expItem != null && listener.isEnabled()) {
                        exposedItems.add(expItem);
                    }
                    // Removed whether kept or not, so an item that failed the minDuration check is
                    // gone and only a new trackViewHolder call records its row again.
                    iterator.remove();
                }
                positionItems.clear();
                scrolledItems.clear();
                //把不可见的移除
                LinearLayoutManager llm = (LinearLayoutManager) this.recyclerView.getLayoutManager();
                // The visible range comes from the outer list's layout manager and is compared
                // with indices in the homeBeans field.
                int firstVisibleItem = llm.findFirstVisibleItemPosition();
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                ArrayList<ExpItem> exposedItems2 = new ArrayList<>();
                for (int i = 0; i < exposedItems.size(); i++) {
                    ExpItem expItem = exposedItems.get(i);
                    //集合里的数据的位置在current的范围内
                    if (homeBeans.indexOf((AdultHomeBean) expItem.getData()) >= firstVisibleItem && homeBeans.indexOf((AdultHomeBean) expItem.getData()) <= lastVisibleItem) {
                        if (isViewVerticallyVisible(expItem.getItemView())) {
                            exposedItems2.add(expItem);
                        }
                    }
                }
                exposedItems.clear();
                exposedItems.addAll(exposedItems2);
                ArrayList<ExpItem> exposed = drainItems(exposedItems);
                if (!exposed.isEmpty() && listener != null) {
                    // Delivered only when a listener exists and the filtered batch is not empty.
                    listener.onExposed(updateExposureFlags(exposed));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles an outer row leaving the screen. Matching pending items are removed, and matching
     * exposed items are given an end time, so finishItem measures them only up to the moment they
     * left.
     */
    public void onItemDetached(RecyclerView.ViewHolder holder) {
        try {
            for (Iterator<ExpItem> iterator = pendingItems.iterator(); iterator.hasNext(); ) {
                ExpItem item = iterator.next();
                // An item matches only when both the position and the very same item view match,
                // so a recycled view at the same position, or another view at that position, is
                // left alone.
                if (holder.getAdapterPosition() == (int) item.getPosition()) {
                    if (holder.itemView != item.getItemView()) continue;
                    iterator.remove();
                }
            }
            for (ExpItem item : exposedItems) {
                if (holder.getAdapterPosition() == (int) item.getPosition()) {
                    if (item.getItemView() != holder.itemView) continue;
                    // Stamping the end here makes finishItem judge the row by its real time on
                    // screen, not by the time when the list later stopped scrolling.
                    item.setEndTime(System.currentTimeMillis());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the flushExposure steps without resetting any exposure counts and delivers through
     * onExposedWithType, passing the caller's type through unchanged.
     */
    public void flushExposureWithType(List<AdultHomeBean> homeBeans, int type) {
        try {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            for (int i = 0; i < llm.getChildCount(); i++) {
                View v = llm.getChildAt(i);
                if (v != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                    // Tracks again with the given list. That list becomes the homeBeans field used
                    // by the range filter below.
                    trackViewHolder(holder, homeBeans);
                }
            }
            for (ExpItem expItem : positionItems.values()) {
                pendingItems.add(expItem);
            }
            Iterator<ExpItem> iterator = pendingItems.iterator();
            while (iterator.hasNext()) {
                ExpItem expItem = iterator.next();
                if (listener == null) {
                    exposedItems.add(expItem);
                } else if (listener.isEnabled()) {
                    exposedItems.add(expItem);
                }
                // As in the other pipelines, pending items are removed even when a disabled
                // listener rejects them.
                iterator.remove();
            }
            positionItems.clear();
            scrolledItems.clear();
            //把不可见的移除
            int firstVisibleItem = llm.findFirstVisibleItemPosition();
            int lastVisibleItem = llm.findLastVisibleItemPosition();
            ArrayList<ExpItem> exposedItems2 = new ArrayList<>();
            for (int i = 0; i < exposedItems.size(); i++) {
                ExpItem expItem = exposedItems.get(i);
                //集合里的数据的位置在current的范围内
                if (this.homeBeans.indexOf((AdultHomeBean) expItem.getData()) >= firstVisibleItem && this.homeBeans.indexOf((AdultHomeBean) expItem.getData()) <= lastVisibleItem) {
                    if (isViewVerticallyVisible(expItem.getItemView())) {
                        exposedItems2.add(expItem);
                    }
                }
            }
            exposedItems.clear();
            exposedItems.addAll(exposedItems2);
            ArrayList<ExpItem> exposed = drainItems(exposedItems);
            if (!exposed.isEmpty() && listener != null) {
                // The flags are set just before delivery, so the type-specific report sees the
                // visibility of this moment.
                listener.onExposedWithType(updateExposureFlags(exposed), type);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setListener(ExposureListener listener) {
        // May be replaced at any time. The pipelines read this field at each step, so a change
        // takes effect on the next scroll or flush.
        this.listener = listener;
    }

    public void putRecyclerView(String id, RecyclerView recyclerView) {
        // Registering an id moves that section into the per-child branch of updateExposureFlags. A
        // second call with the same id replaces the earlier list.
        idRecyclerViews.put(id, recyclerView);
    }

    public void putStyleRecyclerView(String style, RecyclerView styleRecyclerView) {
        // NEW_RECOMMEND sections are looked up by their style and MANY_BIG_PIC sections by their
        // id, so pass the key each style needs. A null key throws in this TreeMap.
        styleRecyclerViews.put(style, styleRecyclerView);
    }
}
