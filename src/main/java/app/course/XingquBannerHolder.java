/*
 * Banner page holder for XingquPoivosBean items, showing an image, a title and a corner mark tip.
 * The views are cached in createView. On each bind, onBind fills them and sets the title's margins
 * according to the flag given to the constructor.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.XingquPoivosBean;

import app.util.AppUtils;
import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * banner
 */
public class XingquBannerHolder implements MZViewHolder<XingquPoivosBean> {
    private ImageView image;
    private TextView name,tip;
    /**
     * The true default is always replaced, since the only constructor assigns this field.
     */
    private boolean compactMargin=true;
    public XingquBannerHolder(boolean compactMargin) {
        this.compactMargin = compactMargin;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.xingqubanner, null);
        image = (ImageView)view.findViewById(R.id.iv_banner_mImageView);
        name = (TextView)view.findViewById(R.id.tv_banner_name);
        tip = (TextView)view.findViewById(R.id.tv_banner_tip);
        return view;
    }

    @Override
    public void onBind(Context context, int position, XingquPoivosBean data) {
        ImageLoader.loadTransversalNoAnimate(context,image,data.getImage());
        name.setText(data.getTitle());
        // AppUtils.applyCornerMark styles the tip from the item's corner mark data, with 8f as its
        // numeric argument.
        AppUtils.applyCornerMark(tip, data.getCornerMarkVo(), 8f);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) name.getLayoutParams();
        // The flag chooses the title's bottom margin: dp_19 when true, dp_10 when false. The left
        // margin is dp_7 either way. The existing params object is changed in place and re-applied
        // on each bind.
        if(compactMargin){
            params.setMargins((int) context.getResources().getDimensionPixelOffset(R.dimen.dp_7), 0, 0,
                    (int) context.getResources().getDimensionPixelOffset(R.dimen.dp_19));
        }else{
            params.setMargins((int) context.getResources().getDimensionPixelOffset(R.dimen.dp_7), 0, 0,
                    (int) context.getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_10));
        }
        name.setLayoutParams(params);
    }
}
