package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SearchHotVO;

import app.util.ImageLoader;
import g.w0.a.b.b;

/**
 * b inflates the page and keeps its image view. a then loads each banner's bgCover into that view,
 * so b must run before a.
 */
public class SearchBannerHolder implements b<SearchHotVO.Banner> {
    private ImageView image;
    @Override
    public View b(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.searchbanneritem, null);
        image = view.findViewById(R.id.mImageView);
        return view;
    }

    @Override
    public void a(Context context, int position, SearchHotVO.Banner data) {
        ImageLoader.loadTransversalNoAnimate(context,image,data.bgCover);
    }
}
