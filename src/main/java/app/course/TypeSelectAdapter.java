/*
 * Grid adapter that shows TypeSelectVO items as cards, each with a name, an image and a selection
 * overlay. The card size is computed once in the constructor from the display width, assuming
 * three columns, and applied to every row on bind. Selection state comes only from each item's
 * isSelect flag, which the adapter reads but never changes. Taps pass the item to the listener set
 * through setOnSelectListener.
 */
package app.course;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.TypeSelectVO;

import app.dlna.AndroidUtils;
import app.util.ImageLoader;

import java.util.List;

public class TypeSelectAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept as given, and getView reads isSelect from its items on every bind.
     */
    private
    List<TypeSelectVO> items;

    private TypeSelectListener listener;
    /**
     * Card size in pixels, fixed for the adapter's lifetime.
     */
    private int itemWidth;
    private int itemHeight;

    public TypeSelectAdapter(Context context, List<TypeSelectVO> items) {
        this.items = items;
        this.context = context;
        // The context is cast to Activity, so the constructor requires an Activity. The display
        // width has 57dp removed, the sum of three 19dp gaps, and the rest is split into three
        // columns.
        int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth()- AndroidUtils.dpToPx(context,(float)(19+19+19));
        itemWidth = (int)(width/3f);
        // Height is width times a fixed factor. For example, a 1080px display at density 3 gives
        // 1080 - 171 = 909, so the width is 303 and the height is 488 after truncation.
        itemHeight =(int) (itemWidth*1.6132076f);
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
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, final View convertView, ViewGroup parent) {
        View view = convertView;
        TypeSelectViewHolder viewholder;
        if (null == view) {
            viewholder = new TypeSelectViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_select_type, null);

            viewholder.name = view.findViewById(R.id.tv_name);
            viewholder.photo = view.findViewById(R.id.img_photo);
            viewholder.overlay =  view.findViewById(R.id.rl_over);
            viewholder.itemLayout = view.findViewById(R.id.ll_item);
            viewholder.selectIcon = view.findViewById(R.id.iv_select);
            viewholder.rootLayout = view.findViewById(R.id.rl);
            view.setTag(viewholder);
        } else {
            viewholder = (TypeSelectViewHolder) view.getTag();
        }
        // Fresh layout params with the precomputed size are applied on every bind, so every row
        // ends up the same size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        viewholder.rootLayout.setLayoutParams(params);
        final TypeSelectVO vo = items.get(position);
        viewholder.name.setText(vo.name);
        viewholder.name.setTypeface(BesApplication.getInstance().getTypefaceBold());
        ImageLoader.loadTransversalNoAnimate(context, viewholder.photo, vo.img);
        // The overlay and check icon are both shown or both hidden on each bind. This prevents a
        // recycled row from keeping another item's selection look.
        if (vo.isSelect) {
            viewholder.overlay.setVisibility(View.VISIBLE);
            viewholder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            viewholder.overlay.setVisibility(View.GONE);
            viewholder.selectIcon.setVisibility(View.GONE);
        }

        // The listener receives the item itself. To change what is shown, it has to update
        // isSelect and refresh the list, for example with notifyDataSetChanged.
        viewholder.itemLayout.setOnClickListener(v -> listener.onSelect(vo));
        return view;
    }

    class TypeSelectViewHolder {
        LinearLayout itemLayout;
        TextView name;
        ImageView photo;
        RelativeLayout overlay,rootLayout;
        ImageView selectIcon;
    }

    public void setOnSelectListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    public interface TypeSelectListener {
        void onSelect(TypeSelectVO vo);
    }

}
