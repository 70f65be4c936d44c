/*
 * Applies one shared set of options to a RefreshLayout. Content is locked while refreshing or
 * loading, scrolling is allowed again afterwards, and loading more starts automatically. A null
 * layout is ignored.
 */
package app.util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 描述：刷新帮助类
 */
public class RefreshUtils {

    /**
     * 布局刷新工具
     */
    public static void configureRefreshLayout(RefreshLayout refreshLayout) {
        if (refreshLayout == null)
            return;
        // A drag rate of 1 makes the pull follow the finger one to one.
        refreshLayout.setDragRate(1f);
        //加载时禁止操作内容
        refreshLayout.setDisableContentWhenLoading(true);
        //刷新时禁止操作内容
        refreshLayout.setDisableContentWhenRefresh(true);
        //刷新结束后允许滚动内容
        refreshLayout.setEnableScrollContentWhenRefreshed(true);
        //加载结束后允许滚动内容
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        //自动加载更多
        refreshLayout.setEnableAutoLoadMore(true);
    }
}
