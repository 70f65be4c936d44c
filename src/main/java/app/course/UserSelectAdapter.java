/*
 * Feeds a list view with profile entries, each shown with a photo, a name and a mode label, plus
 * any entry flagged isAdd that offers adding a new one. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag, picks resources by the app-wide mode, then binds the entry.
 * Taps go to one OnItemActionListener set through setOnSelectListener, which must be set before
 * any tap because the click handlers call it without a null check.
 */
package app.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.github.fastshape.MyFrameLayout;

import app.util.ImageLoader;
import app.util.AppConfig;

import java.util.List;

public class UserSelectAdapter extends BaseAdapter {
    public Context context;
    /**
     * The adapter reads this list directly, so counts and rows reflect its contents at call time.
     * Changes show only after notifyDataSetChanged.
     */
    public List<UserSelectModeVO> items;
    public OnItemActionListener listener;
    public UserSelectAdapter(Context context, List<UserSelectModeVO> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; it is stored in the row's
     * tag.
     */
    public class ViewHolder {
        public TextView tvName;
        public ImageView imgPhoto;
        public ImageView ivEdit;
        public ImageView ivChild;
        public LinearLayout llEdit;
        public ImageView ivAddBg;
        public ImageView ivBg;
        public MyFrameLayout topBg;
        public TextView topText;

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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder stored in the tag. Otherwise the tag already holds the holder built earlier.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_edit_mode, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.imgPhoto = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            holder.ivChild = (ImageView) convertView.findViewById(R.id.iv_child);
            holder.llEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            holder.ivAddBg = (ImageView) convertView.findViewById(R.id.iv_add_bg);
            holder.ivBg = (ImageView) convertView.findViewById(R.id.iv_bg);
            holder.topBg = (MyFrameLayout) convertView.findViewById(R.id.topbg);
            holder.topText = (TextView) convertView.findViewById(R.id.toptext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Resources are chosen on every bind, not only at inflation, so a recycled row follows the
        // current mode setting.
        if (AppConfig.isModeOne()) {
            holder.ivEdit.setImageResource(R.mipmap.user_edit);
            holder.ivBg.setBackgroundResource(R.drawable.shape_circle_gray_ux);
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.user_unselect));
            holder.ivAddBg.setBackgroundResource(R.drawable.shape_circle_gray_x);
        } else {
            holder.ivEdit.setImageResource(R.mipmap.user_edit_child);
            holder.ivBg.setBackgroundResource(R.drawable.shape_circle_gray_child);
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.text_main));
            holder.ivAddBg.setBackgroundResource(R.drawable.shape_circle_white);
        }
        UserSelectModeVO vo = items.get(position);
        // Reset to visible because a recycled row may have hidden it while showing the add entry.
        holder.topBg.setVisibility(View.VISIBLE);
        holder.tvName.setText(vo.name);
        holder.tvName.setTypeface(BesApplication.getInstance().getTypefaceBold());  //设置字体样式为粗体
        // Only modes 1 to 4 set the label; any other value keeps whatever text the view held
        // before.
        if(vo.mode==1){
            holder.topText.setText("标准模式");
        }else if(vo.mode==2){
            holder.topText.setText("少儿模式");
        }else if(vo.mode==3){
            holder.topText.setText("空中课堂");
        }else if(vo.mode==4){
            holder.topText.setText("金色学堂");
        }
        // The add entry hides the mode label, the edit icon and the child icon, and shows the add
        // background. Taps on both the photo and the edit area go to onAddClick.
        if (vo.isAdd) {
            holder.topBg.setVisibility(View.GONE);
            holder.ivAddBg.setVisibility(View.VISIBLE);
            holder.ivEdit.setVisibility(View.GONE);
            holder.ivChild.setVisibility(View.GONE);
            holder.imgPhoto.setOnClickListener(v -> listener.onAddClick());
            holder.llEdit.setOnClickListener(v -> listener.onAddClick());
        } else {
            holder.ivAddBg.setVisibility(View.GONE);
            holder.ivEdit.setVisibility(View.VISIBLE);
            ImageLoader.loadTransversalNoAnimate(context,holder.imgPhoto, vo.img);
            // The lambdas capture this entry and position. Each bind replaces the listeners, so a
            // recycled row never reports its previous entry.
            holder.imgPhoto.setOnClickListener(v -> listener.onItemClick(vo, position));
            holder.llEdit.setOnClickListener(v -> listener.onEditClick(vo, position));
        }

        return convertView;
    }

    public interface OnItemActionListener {
        void onAddClick();

        void onEditClick(UserSelectModeVO vo, int position);

        void onItemClick(UserSelectModeVO vo, int position);
    }

    public void setOnSelectListener(OnItemActionListener listener) {
        this.listener = listener;
    }


}
