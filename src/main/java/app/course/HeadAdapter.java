/*
 * Shows one image per HeadVO in a plain list, loading each from the item's urlAddress and reusing
 * rows through a HeadHolder tag. Tapping an image passes the tapped view and its item to
 * HeadClickListener, which must be set through setOnSelectListener before the first tap.
 */
package app.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.HeadVO;

import app.util.ImageLoader;

import java.util.List;

public class HeadAdapter extends BaseAdapter {

    public List<HeadVO> items;
    public Context context;
    public HeadClickListener listener;

    public HeadAdapter(Context context, List<HeadVO> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadHolder holder;
        if (convertView == null) {
            holder = new HeadHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_head_img, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.img_photo);
            convertView.setTag(holder);
        } else {
            holder = (HeadHolder) convertView.getTag();
        }

        final HeadVO item = items.get(position);

        //头像
        ImageLoader.loadTransversalNoAnimate(context, holder.photo, item.urlAddress);

        // The listener field is read when the tap happens, so it has to be set by then. The item
        // is captured per bind, so a recycled row reports its current item.
        holder.photo.setOnClickListener(v -> listener.onHeadClick(v, item));

        return convertView;
    }

    public class HeadHolder {
        public ImageView photo;
    }

    public void setOnSelectListener(HeadClickListener listener) {
        this.listener = listener;
    }

    public interface HeadClickListener {
        void onHeadClick(View itemView, HeadVO head);
    }
}
