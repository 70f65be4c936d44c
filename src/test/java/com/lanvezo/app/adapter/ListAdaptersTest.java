/*
 * Builds each list adapter by hand against a bare activity holding one RecyclerView, then checks
 * what the adapter reports or shows. Paging grids are checked through a data observer that records
 * insertion ranges. Replace-style lists are attached, handed a new list, and read back through
 * Screen.texts or their item count. Nested rows get an explicit measure and layout pass so their
 * inner lists bind. The two tab-row tests shrink the list to one tab's height and turn off the
 * view cache, so views are recycled before an animation name is read.
 */
package com.lanvezo.app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalletia.movi.model.CardVipModel;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.myvip.MyContentitemAdapter;
import com.lanvezo.app.adapter.myvip.MyprivilegeAdapter;
import com.lanvezo.app.adapter.myvip.MysetmealAdapter;
import com.lanvezo.app.model.MainVO;
import com.lanvezo.app.model.PointQueryBean;
import com.lanvezo.app.model.PointRecordBean;
import com.lanvezo.app.model.PointSignBean;
import com.lanvezo.app.model.ProfileMediaBen;
import com.lanvezo.app.model.RankBean;
import com.lanvezo.app.model.TaskVoBean;
import com.lanvezo.app.model.databean.ContentListBean;
import com.lanvezo.app.model.databean.HistoryVO;
import com.lanvezo.app.model.databean.TabBean;
import com.lanvezo.app.model.followbean.FollowData;
import com.lanvezo.app.model.livebean.LiveMenuBean;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.lanvezo.app.pay.MypayBean;
import com.lanvezo.app.ui.eld.adapter.EldPekingOperaAdapter;
import com.lanvezo.app.ui.eld.bean.EldPekingOperaBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppConfig;
import testing.Screen;

/** The app's list adapters: what they announce when a page is appended, and what they show after new data. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * Recreated before every test by openList, so no test sees another test's views or adapter.
     */
    private Activity activity;
    private RecyclerView list;

    @Before
    public void openList() {
        // setup() drives the activity through create, start and resume, so setContentView below
        // attaches the list to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        // Without a layout manager a RecyclerView lays out no children, and every test that reads
        // rows depends on them.
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    private static List<ContentListBean> cards(String... titles) {
        List<ContentListBean> cards = new ArrayList<>();
        for (String title : titles) {
            ContentListBean card = new ContentListBean();
            card.contentTitle = title;
            cards.add(card);
        }
        return cards;
    }

    private static List<LiveStudioStreamRelVoList> streams(String... titles) {
        List<LiveStudioStreamRelVoList> streams = new ArrayList<>();
        for (String title : titles) {
            LiveStudioStreamRelVoList stream = new LiveStudioStreamRelVoList();
            stream.title = title;
            streams.add(stream);
        }
        return streams;
    }

    private static List<ProfileMediaBen> covers(String... titles) {
        List<ProfileMediaBen> covers = new ArrayList<>();
        for (String title : titles) {
            ProfileMediaBen cover = new ProfileMediaBen();
            cover.title = title;
            covers.add(cover);
        }
        return covers;
    }

    /**
     * Wraps Arrays.asList in an ArrayList so the adapter gets a list that can grow or be cleared,
     * not a fixed-size view.
     */
    private static <T> List<T> pair(T first, T second) {
        return new ArrayList<>(Arrays.asList(first, second));
    }

    /** Each insertion the adapter announces, as "start+count" (one of no items, which a list ignores, is left out). */
    private static List<String> insertions(RecyclerView.Adapter<?> adapter) {
        // The observer writes into this list after it is returned, so callers read it only after
        // the appends they want to inspect.
        List<String> seen = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // An adapter that announces an empty page as a zero-count insertion and one that
                // announces nothing therefore record the same result.
                if (count > 0) {
                    seen.add(start + "+" + count);
                }
            }
        });
        return seen;
    }

    @Test
    public void catalogueGridAnnouncesEachItemOfAnAppendedPageAndNothingForAnEmptyOne() {
        // Starts with two cards, so the first appended page begins at position 2: three cards give
        // "2+3", and the empty page adds no entry.
        AdultAllAdapter adapter = new AdultAllAdapter(activity, cards("一", "二"));
        // The listener bodies are empty; only the observer's record is asserted.
        adapter.setOnSelectListener(new AdultAllAdapter.AdultItemListener() {
            @Override
            public void onItemClick(ContentListBean contentListBean) {
            }

            @Override
            public void onLoadMore2(int needScroll) {
            }
        });
        // Registered after construction, so the initial two cards are not counted.
        List<String> seen = insertions(adapter);
        adapter.appendItems(cards("三", "四", "五"));
        adapter.appendItems(cards());
        assertEquals(Arrays.asList("2+3"), seen);
    }

    @Test
    public void childCatalogueGridAnnouncesEachItemOfAnAppendedPageAndNothingForAnEmptyOne() {
        ChildAllAdapter adapter = new ChildAllAdapter(activity, cards("一", "二"));
        adapter.setOnSelectListener(new ChildAllAdapter.ChildAllSelectListener() {
            @Override
            public void onDataAppended(int start) {
            }

            @Override
            public void onItemClick(ContentListBean contentListBean) {
            }
        });
        List<String> seen = insertions(adapter);
        adapter.appendData(cards("三", "四", "五"));
        adapter.appendData(cards());
        assertEquals(Arrays.asList("2+3"), seen);
    }

    @Test
    public void olderAllGridAnnouncesEachItemOfAnAppendedPageAndNothingForAnEmptyOne() {
        AllAdapter adapter = new AllAdapter(activity, cards("一", "二"));
        adapter.setOnSelectListener(new AllAdapter.OnItemSelectListener() {
            @Override
            public void onDataAppended(int position) {
            }

            @Override
            public void onItemClick(ContentListBean contentListBean) {
            }
        });
        List<String> seen = insertions(adapter);
        adapter.appendItems(cards("三", "四", "五"));
        adapter.appendItems(cards());
        assertEquals(Arrays.asList("2+3"), seen);
    }

    @Test
    public void fullScreenStreamListShowsTheStreamsItIsGiven() {
        LiveFullContentAdapter adapter = new LiveFullContentAdapter(streams("早场"));
        list.setAdapter(adapter);
        // The result of this first read is unused; only the texts read after setData are compared.
        Screen.texts(list);
        adapter.setData(streams("午场", "晚场"));
        // Each stream's row gives its title and then a second text, "回放", so two streams give four
        // texts, and the initial "早场" must be gone.
        assertEquals(Arrays.asList("午场", "回放", "晚场", "回放"), Screen.texts(list));
    }

    @Test
    public void liveRoomStreamStripShowsTheStreamsItIsGiven() {
        LivecontentAdapter adapter = new LivecontentAdapter(streams("早场"));
        list.setAdapter(adapter);
        Screen.texts(list);
        adapter.setStreamList(streams("午场", "晚场"));
        // Unlike the full-screen list, these rows give only the titles.
        assertEquals(Arrays.asList("午场", "晚场"), Screen.texts(list));
    }

    @Test
    public void coverChoicesShowTheCoversTheyAreGiven() {
        ModifyImageItemdapter adapter = new ModifyImageItemdapter(covers("海边"));
        list.setAdapter(adapter);
        Screen.texts(list);
        adapter.setItems(covers("山顶", "湖畔"));
        assertEquals(Arrays.asList("山顶", "湖畔"), Screen.texts(list));
    }

    @Test
    public void followListShowsARowForEachFollowItIsGiven() {
        // Default FollowData objects have no chosen text to compare, so the test counts laid-out
        // children instead; two children after setData means the single old row was replaced.
        MyFollowAdapter adapter = new MyFollowAdapter(new ArrayList<>(Arrays.asList(new FollowData())));
        list.setAdapter(adapter);
        Screen.texts(list);
        adapter.setData(new ArrayList<>(Arrays.asList(new FollowData(), new FollowData())));
        Screen.texts(list);
        assertEquals(2, list.getChildCount());
    }

    /** The avatars a rank row's strip shows, in its order. */
    private static List<String> fansShownIn(View row) {
        List<String> shown = new ArrayList<>();
        // Casts the nested list's adapter to RankInsideImageAdapter; a row whose rv_rank list has
        // another adapter or none makes this throw instead of returning.
        for (RankBean fan : ((RankInsideImageAdapter) ((RecyclerView) row.findViewById(R.id.rv_rank)).getAdapter()).getData()) {
            shown.add(fan.avatar);
        }
        return shown;
    }

    @Test
    public void aRankRowShowsItsFansInTheSameOrderEachTimeItIsBound() {
        RankBean star = new RankBean();
        star.fans = new ArrayList<>();
        for (String avatar : Arrays.asList("a.png", "b.png", "c.png")) {
            RankBean fan = new RankBean();
            fan.avatar = avatar;
            star.fans.add(fan);
        }
        // One star with three fans, a.png, b.png and c.png, in that order.
        PopularityRankAdapter adapter = new PopularityRankAdapter(activity, new ArrayList<>(Arrays.asList(star)));
        list.setAdapter(adapter);
        layOut(1920);
        List<String> first = fansShownIn(list.getChildAt(0));
        // Marks row 0 changed; the second layout pass performs the rebind before the strip is read
        // again.
        adapter.notifyItemChanged(0);
        layOut(1920);
        // Compared with the first binding rather than a fixed order, so the test holds only if
        // rebinding does not reorder the fans.
        assertEquals(first, fansShownIn(list.getChildAt(0)));
    }

    /** Lists that keep their rows in a field beside the base adapter's data, given a new list of two rows. */
    @Test
    public void otherListsShowTheRowsTheyAreGivenLast() {
        List<RecyclerView.Adapter<?>> given = new ArrayList<>();
        // Each adapter starts empty and gets two rows through its own setter, so a count of 2 can
        // only come from that setter.
        PointsConsumptionAdapter consumption = new PointsConsumptionAdapter(new ArrayList<>());
        consumption.setItems(pair(new PointQueryBean(), new PointQueryBean()));
        given.add(consumption);
        MyprivilegeAdapter privileges = new MyprivilegeAdapter(new ArrayList<>());
        privileges.updateData(pair(new CardVipModel.CardEquities(), new CardVipModel.CardEquities()));
        given.add(privileges);
        MyContentitemAdapter cardItems = new MyContentitemAdapter(new ArrayList<>());
        cardItems.updateData(pair(new CardVipModel.CardModel.CardItem(), new CardVipModel.CardModel.CardItem()));
        given.add(cardItems);
        PointsCentreSignAdapter signs = new PointsCentreSignAdapter(activity, new ArrayList<>());
        signs.setSignList(pair(new PointSignBean(), new PointSignBean()));
        given.add(signs);
        MyvipthreeitemAdapter threeItems = new MyvipthreeitemAdapter(new ArrayList<>());
        threeItems.updateData(pair(new CardVipModel.CardModel.CardItem(), new CardVipModel.CardModel.CardItem()));
        given.add(threeItems);
        PointsCentreAdapter tasks = new PointsCentreAdapter(new ArrayList<>());
        tasks.replaceItems(pair(new TaskVoBean(), new TaskVoBean()));
        given.add(tasks);
        LiveMoreTabdapter moreTabs = new LiveMoreTabdapter(new ArrayList<>());
        moreTabs.setData(pair(new TabBean(), new TabBean()));
        given.add(moreTabs);
        MypayAdapter payments = new MypayAdapter(new ArrayList<>());
        payments.setData(pair(new MypayBean(), new MypayBean()));
        given.add(payments);
        LiveMenudapter menus = new LiveMenudapter(new ArrayList<>());
        menus.setData(pair(new LiveMenuBean(), new LiveMenuBean()));
        given.add(menus);
        MyviptwoitemAdapter twoItems = new MyviptwoitemAdapter(new ArrayList<>());
        twoItems.updateData(pair(new CardVipModel.CardModel.CardItem(), new CardVipModel.CardModel.CardItem()));
        given.add(twoItems);
        MyhistoryAdapter history = new MyhistoryAdapter(new ArrayList<>());
        history.setData(pair(new HistoryVO(), new HistoryVO()));
        given.add(history);
        PointsAcquireAdapter records = new PointsAcquireAdapter(new ArrayList<>());
        records.replaceItems(pair(new PointRecordBean(), new PointRecordBean()));
        given.add(records);
        MysetmealAdapter tariffs = new MysetmealAdapter(new ArrayList<>());
        tariffs.updateData(new ArrayList<>(pair(new CardVipModel.CardTafiffs(), new CardVipModel.CardTafiffs())));
        given.add(tariffs);
        // Collects the simple class name of every adapter whose count is not 2, so one failing
        // assertion names all of them at once; an adapter still reporting 0 appears here by name.
        List<String> stale = new ArrayList<>();
        for (RecyclerView.Adapter<?> adapter : given) {
            if (adapter.getItemCount() != 2) {
                stale.add(adapter.getClass().getSimpleName());
            }
        }
        assertEquals(new ArrayList<String>(), stale);
    }

    /** A tap on a card of the elder opera page's two-column topic row reaches the page's listener with that card. */
    @Test
    public void operaTopicRowsCardTapReachesThePagesListener() {
        EldPekingOperaBean.DtBean.ContentVosBean card = new EldPekingOperaBean.DtBean.ContentVosBean();
        card.topicContentName = "武术";
        EldPekingOperaBean.DtBean row = new EldPekingOperaBean.DtBean();
        row.topicType = "QUALITY_EDUCATION";
        row.contentVos = new ArrayList<>(Arrays.asList(card));
        EldPekingOperaAdapter adapter = new EldPekingOperaAdapter(activity, new ArrayList<>(Arrays.asList(row)));
        List<String> tapped = new ArrayList<>();
        // Records the name of the card the listener receives, so the assertion checks both that a
        // tap arrives and that it carries the tapped card.
        adapter.setOnSelectListener(bean -> tapped.add(bean.getTopicContentName()));
        list.setAdapter(adapter);
        // Lays out the outer list so row 0 exists and its inner card list is bound; the click
        // below needs child 0 of that inner list.
        layOut(1920);
        RecyclerView cards = list.getChildAt(0).findViewById(R.id.rv_peking_opera_rv_item);
        cards.getChildAt(0).performClick();
        assertEquals(Arrays.asList("武术"), tapped);
    }

    /**
     * Measures at an exact 1080-pixel width and the given height, then lays out at the same size;
     * this makes the RecyclerView create and bind child views without a real frame, and a smaller
     * height leaves room for fewer rows.
     */
    private void layOut(int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** The name of the animation a tab's view holds (each file's one layer is named as the file), once it has loaded. */
    private static String animationOf(View tab) throws InterruptedException {
        LottieAnimationView view = tab.findViewById(R.id.lav);
        // Polls for up to 250 rounds, each running pending main-thread tasks and sleeping 20 ms,
        // about five seconds in all, because the composition loads asynchronously and is delivered
        // through the main looper.
        for (int i = 0; i < 250 && view.getComposition() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more pass so anything posted with the composition has run; if it never loaded,
        // getComposition() is still null and the next line throws.
        ShadowLooper.idleMainLooper();
        // Takes the second line of the composition's text form, trimmed, which holds the single
        // layer's name.
        return view.getComposition().toString().split("\n")[1].trim();
    }

    @Test
    public void childTabRowShowsEachTabsOwnAnimationAfterItsViewsAreReused() throws Exception {
        // Switches the app to mode 2; the finally block puts 1 back whatever the outcome, so later
        // tests run in mode 1.
        AppConfig.mode = 2;
        try {
            MainAdapter adapter = new MainAdapter(activity);
            for (int i = 0; i < 5; i++) {
                adapter.add(new MainVO());
            }
            // With no view cache, a row scrolled off goes straight to the recycled pool, so the
            // view shown at position 3 later is a reused one, not a view still bound to position
            // 3.
            list.setItemViewCacheSize(0);
            list.setAdapter(adapter);
            // The loop below reads children 0 to 4, so all five tabs must fit in this 1920-pixel
            // pass.
            layOut(1920);
            int tabHeight = list.getChildAt(0).getHeight();
            for (int i = 0; i < 5; i++) {
                // Lets each tab finish loading its own animation before any view is reused.
                animationOf(list.getChildAt(i));
            }
            // Shrinks the list to one tab's height so only one row fits and the others are
            // detached and recycled.
            layOut(tabHeight);
            list.scrollToPosition(3);
            layOut(tabHeight);
            View tab = list.getLayoutManager().findViewByPosition(3);
            // Position 3's view came from the pool, so "scene" shows the adapter set that tab's
            // animation on rebinding instead of keeping the previous tab's.
            assertEquals("scene", animationOf(tab));
        } finally {
            AppConfig.mode = 1;
        }
    }

    @Test
    public void childHostTabRowShowsEachTabsOwnAnimationAfterItsViewsAreReused() throws Exception {
        // Same steps as the mode-2 test, but ChildAdapter needs no change to AppConfig.mode, so
        // nothing is restored afterwards.
        ChildAdapter adapter = new ChildAdapter(activity);
        for (int i = 0; i < 5; i++) {
            adapter.add(new MainVO());
        }
        list.setItemViewCacheSize(0);
        list.setAdapter(adapter);
        layOut(1920);
        int tabHeight = list.getChildAt(0).getHeight();
        for (int i = 0; i < 5; i++) {
            animationOf(list.getChildAt(i));
        }
        layOut(tabHeight);
        list.scrollToPosition(3);
        layOut(tabHeight);
        assertEquals("scene", animationOf(list.getLayoutManager().findViewByPosition(3)));
    }
}
