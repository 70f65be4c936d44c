/*
 * Shows the user's saved items as six swipeable pages, each with a matching tab in a horizontal
 * strip, plus an edit button that switches the current page's fragment into or out of edit mode.
 * initTabsAndPager builds the fragments and the tab beans in the same order, so list index, tab
 * index and pager position all point at the same section. A tab tap marks the tab and moves the
 * pager through the handler 300 ms later. Every page change then marks the tab again, records
 * currentTabName, and resets all fragments and the edit button. The edit button reads
 * currentTabName to decide which fragment to toggle.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MainLazyPagerAdapter;
import com.lanvezo.app.adapter.MyCollectionTabAdapter;
import com.lanvezo.app.model.databean.CollectionTabBean;
import com.lanvezo.app.ui.fragment.AlbumFragment;
import com.lanvezo.app.ui.fragment.ArticleNoteFragment;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.PerformCollectFragment;
import com.lanvezo.app.ui.fragment.PgcCollectFragment;
import com.lanvezo.app.ui.fragment.SceneCollectFragment;
import com.lanvezo.app.ui.fragment.SheetFragment;

import app.util.EventTracker;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的收藏页
 */
public class MyCollectionActivity extends BaseActivity implements MyCollectionTabAdapter.OnTabClickListener {
    @BindView(R.id.rv_title)
    public RecyclerView rv_title;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;

    /**
     * Draws the tab strip from tabBeans, and is handed the whole list again after every change to
     * the selected flags.
     */
    public MyCollectionTabAdapter tabAdapter;

    /**
     * Holds one entry per page, in pager order; the isselect flags mark the highlighted tab, and
     * getName supplies currentTabName on each page change.
     */
    public List<CollectionTabBean> tabBeans = new ArrayList<>();

    /**
     * The fragments are kept as fields, not only in the pager's list, so the edit button and
     * onPageSelected can reach each page's fragment and its data list.
     */
    public SheetFragment sheetFragment;
    public AlbumFragment albumFragment;

    public PgcCollectFragment pgcCollectFragment;

    public ArticleNoteFragment articleNoteFragment;

    public PerformCollectFragment performCollectFragment;

    public SceneCollectFragment sceneCollectFragment;

    /**
     * Holds the name of the visible page's tab. onViewClick compares it against literal names, so
     * those strings must match the names set in initTabsAndPager exactly. It starts empty and
     * becomes "片单" during setup.
     */
    public String currentTabName="";

    /**
     * Receives delayed messages from onTabClick, whose what field is the page index, and moves the
     * pager to that page. Because it is created in the field initializer, it binds to the looper
     * of the thread that constructs the activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(msg.what);
        }
    };

    /**
     * Back closes the page through onBackPressed, and the edit button toggles the current section.
     * The fragment receives editing before the flag flips. So with editing true, a click on the 片单
     * page calls setEditMode(true), shows 取消 and sets editing to false; the next click calls
     * setEditMode(false), shows 编辑 and sets editing back to true. The 视频 and 笔记 tabs have no
     * branch, so the button does nothing on those pages.
     */
    @OnClick({R.id.iv_back, R.id.tv_edit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_edit:
                if(editing) {
                    if ("片单".equals(currentTabName)) {
                        // The label and flag change only when the fragment exists and the
                        // ObjectUtils.isEmpty check on its list is false; otherwise the click is
                        // ignored and editing keeps its value.
                        if (sheetFragment != null && !ObjectUtils.isEmpty(sheetFragment.dataList)) {
                            tv_edit.setText("取消");
                            sheetFragment.setEditMode(editing);
                            editing = false;
                        }
                    } else if ("专辑".equals(currentTabName)) {
                        if (albumFragment != null && !ObjectUtils.isEmpty(albumFragment.albumList)) {
                            tv_edit.setText("取消");
                            albumFragment.setEditMode(editing);
                            editing = false;
                        }
                    } else if ("活动".equals(currentTabName)) {
                        if (performCollectFragment != null && !ObjectUtils.isEmpty(performCollectFragment.items)) {
                            tv_edit.setText("取消");
                            performCollectFragment.setEditMode(editing);
                            editing = false;
                        }
                    } else if ("景点".equals(currentTabName)) {
                        if (sceneCollectFragment != null && !ObjectUtils.isEmpty(sceneCollectFragment.items)) {
                            tv_edit.setText("取消");
                            sceneCollectFragment.setEditMode(editing);
                            editing = false;
                        }
                    }
                }else{
                    if ("片单".equals(currentTabName)) {
                        if (sheetFragment != null && !ObjectUtils.isEmpty(sheetFragment.dataList)) {
                            tv_edit.setText("编辑");
                            sheetFragment.setEditMode(editing);
                            editing = true;
                        }
                    } else if ("专辑".equals(currentTabName)) {
                        if (albumFragment != null && !ObjectUtils.isEmpty(albumFragment.albumList)) {
                            tv_edit.setText("编辑");
                            albumFragment.setEditMode(editing);
                            editing = true;
                        }
                    } else if ("活动".equals(currentTabName)) {
                        if (performCollectFragment != null && !ObjectUtils.isEmpty(performCollectFragment.items)) {
                            tv_edit.setText("编辑");
                            performCollectFragment.setEditMode(editing);
                            editing = true;
                        }
                    } else if ("景点".equals(currentTabName)) {
                        if (sceneCollectFragment != null && !ObjectUtils.isEmpty(sceneCollectFragment.items)) {
                            tv_edit.setText("编辑");
                            sceneCollectFragment.setEditMode(editing);
                            editing = true;
                        }
                    }
                }
                break;
        }
    }


    public boolean editing = true;// 为true时点击编辑进入编辑模式，默认是true

    /**
     * Shows or hides the edit button; GONE also takes it out of the layout, which INVISIBLE would
     * not.
     */
    public void setEditVisible(boolean b) {
        if (b) {
            tv_edit.setVisibility(View.VISIBLE);
        } else {
            tv_edit.setVisibility(View.GONE);
        }
    }

    //加载页面
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initTabsAndPager runs, because that method
        // dereferences the bound rv_title and viewPager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        EventTracker.trackPageView(this ,"我的收藏" );
        onVisibilityChanged(false);
        initTabsAndPager();
    }

    /**
     * The fragments list and tabBeans must stay in the same order, because the pager uses list
     * index as page position and onPageSelected looks up the tab by that same position. For
     * example, page 2 is PgcCollectFragment under the 视频 tab, and page 3 is ArticleNoteFragment
     * under 笔记.
     */
    private void initTabsAndPager() {
        List<LazyFragment> fragments = new ArrayList<>();
        sheetFragment = new SheetFragment();
        albumFragment = new AlbumFragment();
        articleNoteFragment = new ArticleNoteFragment();
        pgcCollectFragment = new PgcCollectFragment();
        performCollectFragment = new PerformCollectFragment();
        sceneCollectFragment = new SceneCollectFragment();

        fragments.add(sheetFragment);
        fragments.add(albumFragment);
        fragments.add(pgcCollectFragment);
        fragments.add(articleNoteFragment);
        fragments.add(performCollectFragment);
        fragments.add(sceneCollectFragment);


        CollectionTabBean tabBean1 = new CollectionTabBean();
        tabBean1.setName("片单");
        tabBean1.setIsselect(true);
        // Set by hand because the page-change listener is added after setCurrentItem(0), so no
        // onPageSelected call reports the first page.
        currentTabName="片单";
        tabBeans.add(tabBean1);
        CollectionTabBean tabBean2 = new CollectionTabBean();
        tabBean2.setName("专辑");
        tabBean2.setIsselect(false);
        tabBeans.add(tabBean2);
        CollectionTabBean tabBean3 = new CollectionTabBean();
        tabBean3.setName("视频");
        tabBean3.setIsselect(false);
        tabBeans.add(tabBean3);
        CollectionTabBean tabBean4 = new CollectionTabBean();
        tabBean4.setName("笔记");
        tabBean4.setIsselect(false);
        tabBeans.add(tabBean4);
        CollectionTabBean tabBean5 = new CollectionTabBean();
        tabBean5.setName("活动");
        tabBean5.setIsselect(false);
        tabBeans.add(tabBean5);
        CollectionTabBean tabBean6 = new CollectionTabBean();
        tabBean6.setName("景点");
        tabBean6.setIsselect(false);
        tabBeans.add(tabBean6);

        // Horizontal and not reversed, so the tabs run left to right in list order.
        rv_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new MyCollectionTabAdapter(tabBeans);
        tabAdapter.setOnSelectListener(this);
        rv_title.setAdapter(tabAdapter);
        tabAdapter.setList(tabBeans);


        MainLazyPagerAdapter mVideoPagerAdapter = new MainLazyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mVideoPagerAdapter);
        // A limit of six, the tab count, keeps every page attached once it is created, so the
        // fragment fields keep pointing at live pages while the user switches tabs.
        viewPager.setOffscreenPageLimit(tabBeans.size());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //当页面被选中
            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for the handler's setCurrentItem calls alike, so both routes
                // end with the same tab, name and edit state.
                currentTabName=tabBeans.get(position).getName();

                for (CollectionTabBean item : tabBeans) {
                    item.setIsselect(false);
                }
                tabBeans.get(position).setIsselect(true);
                tabAdapter.setItems(tabBeans);
                // Leaving a page ends editing. Every fragment held in a field except
                // articleNoteFragment gets setEditMode(false), and editing returns to true, so the
                // next click on the button enters edit mode again.
                tv_edit.setText("编辑");
                //切换编辑模式
                if(albumFragment!=null) {
                    albumFragment.setEditMode(false);
                    editing = true;
                }
                if(pgcCollectFragment!=null) {
                    pgcCollectFragment.setEditMode(false);
                    editing = true;
                }
                if(sheetFragment!=null) {
                    sheetFragment.setEditMode(false);
                    editing = true;
                }
                if(performCollectFragment!=null) {
                    performCollectFragment.setEditMode(false);
                    editing = true;
                }
                if(sceneCollectFragment!=null) {
                    sceneCollectFragment.setEditMode(false);
                    editing = true;
                }

            }

            //当页面滚动时的回调，position表示当前显示的第一个页面，positionOffset表示位移比例，positionOffsetPixels表示像素位移
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            //滚动状态改变时
            @Override
            public void onPageScrollStateChanged(int state) {
                //state有三种状态：
                //当state的值为SCROLL_STATE_IDLE的时候，表示该页面进入稳定状态；
                //当state的值为SCROLL_STATE_DRAGGING的时候，表示该页面正在滚动；
                //当state的值为SCROLL_STATE_SETTLING的时候，表示页面在滚动之后会设置在某一个位置；
            }
        });
    }

    /**
     * Highlights the tapped tab at once, but delays the page switch by 300 ms through the handler;
     * when the pager lands there, onPageSelected marks the same tab again and resets edit mode.
     * For example, tapping 活动 marks tabBeans[4], and 300 ms later message 4 calls
     * viewPager.setCurrentItem(4). Positions greater than the tab count fall back to page 0.
     */
    @Override
    public void onTabClick(CollectionTabBean tab, int posintion) {
        if (posintion > tabBeans.size()) {
            posintion = 0;
        }
        for (CollectionTabBean item : tabBeans) {
            item.setIsselect(false);
        }
        tabBeans.get(posintion).setIsselect(true);
        tabAdapter.setItems(tabBeans);
        handler.sendEmptyMessageDelayed(posintion, 300);
    }
}
