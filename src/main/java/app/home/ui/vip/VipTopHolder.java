/*
 * Renders the top card of a membership page as a banner page. createView inflates the layout and
 * stores its views in fields, and onBind fills them from a MyVipTopBean plus the nickname and
 * photo URL held by the application instance. The status string picks the time text, button text,
 * badge visibility and cover saturation. Taps on the cover and the button go to an optional
 * listener read at click time, so setOnSelectListener may be called before or after binding.
 */
package app.home.ui.vip;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.MyVipTopBean;

import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 我的头部
 */
public class VipTopHolder implements MZViewHolder<MyVipTopBean> {
    public ImageView coverImage;
    public ImageView logoImage;
    public ImageView vipImage;
    public TextView buyButtonText;
    public TextView nameText;
    public TextView timeText;
    public TextView titleText;
    public  OnVipTopActionListener listener;

    @Override
    public View createView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.myviptopitem, null);
        coverImage = (ImageView) v.findViewById(R.id.mImageView);
        logoImage = (ImageView) v.findViewById(R.id.img_logo);
        vipImage = (ImageView) v.findViewById(R.id.iv_vipimg);
        buyButtonText= v.findViewById(R.id.tv_btn);
        nameText= v.findViewById(R.id.tv_name);
        timeText= v.findViewById(R.id.tv_time);
        titleText= v.findViewById(R.id.tv_title);

        return v;
    }

    @Override
    public void onBind(Context context, int position, MyVipTopBean data) {
        // An empty or null title leaves the previous text in place rather than clearing it.
        if(!TextUtils.isEmpty(data.getTitle())){
            titleText.setText(data.getTitle());
        }
        // Without a status, the time and button are hidden. Any other non-empty status shows them,
        // but only the three known values below set their text.
        if(!TextUtils.isEmpty(data.getStatus())){

            ColorMatrix cm = new ColorMatrix();

            timeText.setVisibility(View.VISIBLE);
            buyButtonText.setVisibility(View.VISIBLE);

            if (data.getStatus().equals("NOT_PAY")){//未开通
                timeText.setText("您还未开通");
                buyButtonText.setText("立即开通");
                vipImage.setVisibility(View.GONE);
                // Saturation 0.3 keeps 30% of the cover's color and blends the rest toward gray,
                // marking the card as inactive.
                cm.setSaturation(0.3f);

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);

                coverImage.setColorFilter(filter);

            }else if(data.getStatus().equals("AVAILABLE")){//开通
                // Saturation 1 is the identity matrix, which undoes a gray filter that a reused
                // view may still carry from an earlier bind.
                cm.setSaturation(1);

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);

                coverImage.setColorFilter(filter);
                // The expiry value is appended as given after a fixed prefix, with no formatting.
                timeText.setText("有效期至"+data.getExpirationTime());
                buyButtonText.setText("续费");
                vipImage.setVisibility(View.VISIBLE);

            }else if(data.getStatus().equals("EXPIRED")){//过期
                cm.setSaturation(0.3f);

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);

                coverImage.setColorFilter(filter);
                timeText.setText("已过期");
                buyButtonText.setText("立即开通");
                vipImage.setVisibility(View.GONE);
            }

        }else {
            timeText.setVisibility(View.GONE);
            buyButtonText.setVisibility(View.GONE);
        }
        // A null or empty nickname shows as an empty string.
        nameText.setText(TextUtils.isEmpty(BesApplication.getInstance().getNickname())?"": BesApplication.getInstance().getNickname());

        ImageLoader.loadTransversalNoAnimate(context,logoImage,BesApplication.getInstance().getPpUrl());
        ImageLoader.loadTransversalNoAnimate(context,coverImage, data.getCardTemplate());


        // The listeners capture this bind's position and data and replace any set earlier.
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onImageClick(position,data);
                }
            }
        });

        buyButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onBuyClick(position,data);
                }
            }
        });



    }

    public void setOnSelectListener(OnVipTopActionListener listener) {
        this.listener = listener;
    }

    public interface OnVipTopActionListener {
        void onImageClick(int position, MyVipTopBean data);
        void onBuyClick(int position, MyVipTopBean data);
    }

}
