/*
 * Banner page holder that inflates a single image view and loads each page's URL string into it
 * through the app's ImageLoader. createView has to run before onBind, because onBind uses the
 * image field that createView assigns.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.app.R;

import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class ArticleImageHolder implements MZViewHolder<String> {
    private ImageView image;
    private Context context;
    @Override
    public View createView(Context context) {
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.artice_image_item, null);
        image = view.findViewById(R.id.iv_ad);
        return view;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        ImageLoader.loadLargeTransversal(context,image,data);
    }

}
