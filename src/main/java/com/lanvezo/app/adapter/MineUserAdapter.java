/*
 * Shows a row of user profile tiles, one per UserSelectModeVO, through an easyrecyclerview
 * RecyclerArrayAdapter. Each bind sizes the tile from the total item count and labels it with the
 * entry's own mode. It colors the tile by the app-wide mode from AppConfig. A tile is either an
 * "add" tile or a profile photo, and the photo is marked selected when its id equals
 * BesApplication's exit role. Taps on the photo go to the OnSelectListener given to
 * setOnSelectListener(), but only while the network is connected.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyFrameLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.AppConfig;
import app.util.ImageLoader;
import app.util.ToastUtil;

public class MineUserAdapter extends RecyclerArrayAdapter<UserSelectModeVO> {

    /**
     * Assigned by setOnSelectListener() and read by the photo click handler when the photo is
     * tapped.
     */
    public OnSelectListener selectListener;

    public MineUserAdapter(Context context) {
        super(context);
    }

    /**
     * Every view type produces the same ItemViewHolder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    /**
     * An inner class, so setData() can reach getAllData() and selectListener of the enclosing
     * adapter.
     */
    public class ItemViewHolder extends BaseViewHolder<UserSelectModeVO> {

        public ImageView photo;
        public ImageView selectIcon;
        public ImageView unselectIcon;
        public ImageView childIcon;
        public TextView nameText;
        public TextView selectNameText;
        public ImageView addIcon;
        public ImageView addBgIcon;
        public RelativeLayout container;
        public MyFrameLayout topBg;
        public TextView topText;
        public RelativeLayout textContainer;
        public View leftLine;

        /**
         * Inflates item_user_h and looks up each child view once; setData() then changes only
         * content, size and visibility.
         */
        public ItemViewHolder(ViewGroup group) {
            super(group, R.layout.item_user_h);
            photo = (ImageView) itemView.findViewById(R.id.img_photo);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            unselectIcon = (ImageView) itemView.findViewById(R.id.iv_unselect);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            selectNameText = (TextView) itemView.findViewById(R.id.tv_select_name);
            addIcon = (ImageView) itemView.findViewById(R.id.iv_add);
            addBgIcon = (ImageView) itemView.findViewById(R.id.iv_add_bg);
            childIcon = (ImageView) itemView.findViewById(R.id.iv_child);
            container = (RelativeLayout) itemView.findViewById(R.id.rl);
            topBg = (MyFrameLayout) itemView.findViewById(R.id.topbg);
            topText = (TextView) itemView.findViewById(R.id.toptext);
            textContainer = (RelativeLayout) itemView.findViewById(R.id.rl_text);
            leftLine = (View) itemView.findViewById(R.id.v_left);
        }

        @Override
        public void setData(final UserSelectModeVO data) {
            // The left line shows only when getDataPosition() returns 0.
            if (getDataPosition() == 0) {
                leftLine.setVisibility(View.VISIBLE);
            } else {
                leftLine.setVisibility(View.GONE);
            }
            // Modes 1 to 4 each get a label; any other value leaves topText with the text from the
            // holder's previous bind.
            if (data.mode == 1) {
                topText.setText("标准模式");
            } else if (data.mode == 2) {
                topText.setText("少儿模式");
            } else if (data.mode == 3) {
                topText.setText("空中课堂");
            } else if (data.mode == 4) {
                topText.setText("金色学堂");
            }
            // With more than four entries in getAllData(), each tile is 62dp square, otherwise
            // 60dp. The bottom label strip is 25dp high in both cases.
            if (MineUserAdapter.this.getAllData().size() > 4) {
                // The size comes from getAllData() at bind time. A tile already on screen keeps
                // its size until it is bound again, for example when the list grows from four to
                // five items.
                container.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dp_62), getContext().getResources().getDimensionPixelSize(R.dimen.dp_62)));
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dp_62), getContext().getResources().getDimensionPixelSize(R.dimen.dp_25));
                params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                topBg.setLayoutParams(params1);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dp_62), ViewGroup.LayoutParams.WRAP_CONTENT);
                textContainer.setLayoutParams(lp);
            } else {
                container.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dp_60), getContext().getResources().getDimensionPixelSize(R.dimen.dp_60)));
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dp_60), getContext().getResources().getDimensionPixelSize(R.dimen.dp_25));
                params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                topBg.setLayoutParams(params1);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dp_60), ViewGroup.LayoutParams.WRAP_CONTENT);
                textContainer.setLayoutParams(lp);
            }
            // Both name views get the same text; the selection state below decides which one is
            // visible.
            nameText.setText(data.name);
            selectNameText.setText(data.name);
            selectNameText.setTypeface(BesApplication.getInstance().getTypefaceRegular());
            nameText.setTypeface(BesApplication.getInstance().getTypefaceBold());
            // topBg is made visible on every bind, so a reused holder that last showed an add tile
            // gets its label strip back; the isAdd branch hides it again.
            topBg.setVisibility(View.VISIBLE);
            // Colors follow the global mode from AppConfig, not data.mode. If none of the four
            // checks is true, backgrounds and text colors stay as the layout or the previous bind
            // left them.
            if (AppConfig.isModeOne()) {
                unselectIcon.setBackgroundResource(R.drawable.shape_circle_gray_ux);
                addBgIcon.setBackgroundResource(R.drawable.shape_circle_gray_x);
                selectIcon.setBackgroundResource(R.drawable.shape_circle_white);
                selectNameText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.user_unselect));
            } else if (AppConfig.isModeTwo()) {
                unselectIcon.setBackgroundResource(R.drawable.shape_circle_white_ux);
                addBgIcon.setBackgroundResource(R.drawable.shape_circle_white);
                selectIcon.setBackgroundResource(R.drawable.shape_circle_orange);
                selectNameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
                nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            } else if (AppConfig.isModeThree()) {
                unselectIcon.setBackgroundResource(R.drawable.shape_circle_white_ux);
                addBgIcon.setBackgroundResource(R.drawable.shape_circle_white);
                selectIcon.setBackgroundResource(R.drawable.shape_circle_edu);
                selectNameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
                nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            } else if (AppConfig.isModeFour()) {
                unselectIcon.setBackgroundResource(R.drawable.shape_circle_white_ux);
                addBgIcon.setBackgroundResource(R.drawable.shape_circle_white);
                selectIcon.setBackgroundResource(R.drawable.shape_circle_eld);
                selectNameText.setTextColor(ContextCompat.getColor(getContext(), R.color.eldtextselect));
                nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_font));
            }
            // An add tile shows the add icons over the unselected ring with the bold name, and no
            // photo is loaded for it.
            if (data.isAdd) {
                topBg.setVisibility(View.GONE);
                addIcon.setVisibility(View.VISIBLE);
                addBgIcon.setVisibility(View.VISIBLE);
                unselectIcon.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
                selectNameText.setVisibility(View.GONE);
                nameText.setVisibility(View.VISIBLE);
                childIcon.setVisibility(View.GONE);
            } else {
                addIcon.setVisibility(View.GONE);
                addBgIcon.setVisibility(View.GONE);
                childIcon.setVisibility(View.GONE);
                // data.id must not be null, since equals() is called on it. Exactly one name view
                // shows. The tile matching getExitRole() gets selectIcon with the regular-typeface
                // selectNameText, and every other tile gets unselectIcon with the bold nameText.
                if (data.id.equals(BesApplication.getInstance().getExitRole())) {
                    unselectIcon.setVisibility(View.GONE);
                    selectIcon.setVisibility(View.VISIBLE);
                    selectNameText.setVisibility(View.VISIBLE);
                    nameText.setVisibility(View.GONE);
                } else {
                    unselectIcon.setVisibility(View.VISIBLE);
                    selectIcon.setVisibility(View.GONE);
                    selectNameText.setVisibility(View.GONE);
                    nameText.setVisibility(View.VISIBLE);
                }
                ImageLoader.loadTransversalNoAnimate(getContext(), photo, data.img);
            }
            // Only the photo is clickable. selectListener is called without a null check, so
            // setOnSelectListener must run before the first tap. When NetworkUtils.isConnected() is false,
            // the tap only shows a toast.
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isConnected()) {
                        selectListener.onSelect(data);
                    } else {
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                    }
                }
            });
        }
    }

    /**
     * The callback receives only the entry, not its position.
     */
    public interface OnSelectListener {

        void onSelect(UserSelectModeVO data);
    }

    /**
     * Replaces any earlier listener; tiles already bound use the new one, because the click
     * handler reads the field at tap time.
     */
    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
