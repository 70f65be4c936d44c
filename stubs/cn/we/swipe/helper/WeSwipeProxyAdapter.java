// Stand-in for WeSwipe (cn.we.swipe, JitPack only, not served by any registry): the adapter base for lists with slide-open rows; a recycled row is shown closed.
package cn.we.swipe.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WeSwipeProxyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private WeSwipe weSwipe;

    public void setWeSwipe(WeSwipe weSwipe) {
        this.weSwipe = weSwipe;
    }

    public WeSwipe getWeSwipe() {
        return weSwipe;
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
        if (holder instanceof WeSwipeHelper.SwipeLayoutTypeCallBack) {
            android.view.View v = ((WeSwipeHelper.SwipeLayoutTypeCallBack) holder).needSwipeLayout();
            if (v != null) {
                v.setTranslationX(0);
            }
        }
    }
}
