/*
 * Builds two DownloadVideoFragment pages from DOWNLOAD_FLAGS, each given its flag, video_type -1
 * and an empty vid, and shows them in a ViewPager under DownloadTabLayout. The fragments list is
 * read by the adapter, the page listener and onClick, so it must hold the instances actually on
 * screen. setEditStatus flips a fragment's edit mode and returns the new state, and the edit
 * button's label follows that state.
 */
package com.lanvezo.app.pluginplayer.download.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bestv.commonlibs.BaseActivity;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.download.fragment.DownloadVideoFragment;
import com.lanvezo.app.pluginplayer.widget.DownloadTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cache list: finished downloads (flag 2) and running ones (flag 1), one tab each. The right
 * button switches the shown list into and out of its edit (delete) mode.
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The order sets the page order, so it must match the tab labels given to setData below:
     * finished first, then running.
     */
    private static final int[] DOWNLOAD_FLAGS = {2, 1};
    private final List<DownloadVideoFragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private TextView btnEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_download);
        ImageView btnBack = (ImageView) findViewById(R.id.btn_left);
        TextView tvTitle = (TextView) findViewById(R.id.textview_center);
        btnEdit = (TextView) findViewById(R.id.btn_right_text);
        DownloadTabLayout tabLayout = (DownloadTabLayout) findViewById(R.id.download_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.download_viewpager);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的缓存");
        btnEdit.setVisibility(View.VISIBLE);
        btnEdit.setText("编辑");
        btnEdit.setOnClickListener(this);

        for (int flag : DOWNLOAD_FLAGS) {
            DownloadVideoFragment fragment = new DownloadVideoFragment();
            Bundle args = new Bundle();
            args.putInt("download_flag", flag);
            args.putInt("video_type", -1);
            args.putString("vid", "");
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // After the activity is recreated, the FragmentManager can hand back a restored
                // fragment instead of calling getItem. Storing that instance keeps onClick and the
                // page listener working on the fragment actually shown, not on an unattached one
                // built in onCreate.
                Object item = super.instantiateItem(container, position);
                fragments.set(position, (DownloadVideoFragment) item);
                return item;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabLayout.setData(Arrays.asList("已缓存", "正在缓存"));
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaving a tab leaves its edit mode.
                for (DownloadVideoFragment fragment : fragments) {
                    // Only fragments that are editing are flipped, since setEditStatus toggles
                    // rather than clears.
                    if (fragment.isEditStatus()) {
                        fragment.setEditStatus();
                    }
                }
                // After the loop no page is editing, so the label goes back to its start text.
                btnEdit.setText("编辑");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_right_text) {
            // The pager index matches the list index because both follow DOWNLOAD_FLAGS.
            DownloadVideoFragment current = fragments.get(viewPager.getCurrentItem());
            boolean editing = current.setEditStatus();
            btnEdit.setText(editing ? "完成" : "编辑");
        }
    }

    @Override
    public String getPageName() {
        return "download_page";
    }
}
