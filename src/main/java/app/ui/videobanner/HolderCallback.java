package app.ui.videobanner;

import android.view.ViewGroup;

/**
 * ViewHolder 的创建与绑定回调
 *
 * @param <T>  数据类型
 * @param <VH> ViewHolder 类型
 */
public interface HolderCallback<T, VH> {

    /**
     * 创建 ViewHolder
     *
     * @param container 容器 ViewGroup
     * @param viewType  布局类型
     */
    VH onCreateHolder(ViewGroup container, int viewType);

    /**
     * 绑定 ViewHolder 数据
     */
    void bindHolder(VH vh, T data, int realPos, int pos, int total);
}
