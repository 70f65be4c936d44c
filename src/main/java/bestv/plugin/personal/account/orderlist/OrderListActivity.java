/*
 * Hosts two order tabs in a ViewPager: a membership-product order fragment at position 0 and a
 * sports order fragment at every other position. The tab titles come from TITLES and are shown by
 * the sliding tab strip.
 */
package bestv.plugin.personal.account.orderlist;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bestv.commonlibs.BaseActivity;
import bestv.commonlibs.view.CustomTitleView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvezo.app.R;

/**
 * The user's orders, one tab per kind: membership products and sports packages.
 */
public class OrderListActivity extends BaseActivity {
    /**
     * Its length sets the page count, and its order must match the positions in getItem.
     */
    private static final String[] TITLES = {"会员订单", "体育订单"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        CustomTitleView topBar = findViewById(R.id.top_bar);
        topBar.setActivity(this);
        topBar.setTitle("订单记录");
        ViewPager viewPager = findViewById(R.id.order_list_viewpager);
        SlidingTabLayout tabLayout = findViewById(R.id.order_list_tab);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gets a sports fragment, so a third title would show
                // another sports list.
                return position == 0 ? new VipProductOrderFragment() : new VipSportsOrderFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Comes after setAdapter, since the tab strip reads the titles and count from the adapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public String getPageName() {
        return "order_list_page";
    }
}
