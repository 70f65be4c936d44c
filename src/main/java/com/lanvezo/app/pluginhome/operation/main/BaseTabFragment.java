/*
 * Gives tab pages a shared top bar and a content area: subclasses return their own view from
 * getChildView and initData puts it into the parent container, replacing whatever was there. The
 * bar's fields are filled by BaseTabFragment_ViewBinding, whose listeners send taps on the search,
 * history, download and more icons to onClick, which shows a toast naming each.
 */
package com.lanvezo.app.pluginhome.operation.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;

public abstract class BaseTabFragment extends BaseFragment {

    @BindView(R.id.image_logo)
    protected ImageView imageLogo;
    @BindView(R.id.logo_item_slash)
    protected View logoItemSlash;
    @BindView(R.id.textview_item)
    protected TextView textviewItem;
    @BindView(R.id.image_search)
    protected ImageView imageSearch;
    @BindView(R.id.image_history)
    protected ImageView imageHistory;
    @BindView(R.id.image_download)
    protected ImageView imageDownload;
    @BindView(R.id.image_more)
    protected ImageView imageMore;
    @BindView(R.id.top_bar)
    protected FrameLayout topBar;
    @BindView(R.id.parent)
    protected FrameLayout mParent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_tab;
    }

    @Override
    protected void initData() {
        super.initData();
        // mParent must already be bound and mRoot set here; clearing it first keeps a repeated
        // initData from stacking a second child view.
        View childView = getChildView(mRoot);
        mParent.removeAllViews();
        mParent.addView(childView);

    }

    /**
     * The returned view must not already have a parent, since it is added to mParent.
     */
    public abstract View getChildView(View mRoot);


    @OnClick({R.id.image_search, R.id.image_history, R.id.image_download, R.id.image_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_search:
                ToastUtil.showToast("搜索");
                break;
            case R.id.image_history:
                ToastUtil.showToast("历史记录");
                break;
            case R.id.image_download:
                ToastUtil.showToast("下载");
                break;
            case R.id.image_more:
                ToastUtil.showToast("更多");
                break;
        }
    }
}
