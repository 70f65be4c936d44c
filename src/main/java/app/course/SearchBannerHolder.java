/*
 * Banner page holder for search banners. It loads each banner's bgCover URL into a single image
 * view that createView inflates and caches, so createView has to run before onBind.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SearchHotVO;

import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class SearchBannerHolder implements MZViewHolder<SearchHotVO.Banner> {
    private ImageView image;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.searchbanneritem, null);
        image = view.findViewById(R.id.mImageView);
        return view;
    }

    @Override
    public void onBind(Context context, int position, SearchHotVO.Banner data) {
        ImageLoader.loadTransversalNoAnimate(context,image,data.bgCover);
    }
}
