/*
 * Banner page holder that shows an ExclusiveEquityBean as intro text, an intro image and a logo
 * image over a fixed-color logo backdrop. createView caches the views along with the context it
 * receives. onBind fills the views from the bean and loads both images through ImageLoader using
 * that cached context, not the one passed to onBind.
 */
package app.course;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.ExclusiveEquityBean;
import com.github.fastshape.MyImageView;

import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class ExclusiveEquityHolder implements MZViewHolder<ExclusiveEquityBean> {
    private ImageView introImage,logoImage;
    private TextView introText;
    private Context context;
    private MyImageView logoBgView;
    @Override
    public View createView(Context context) {
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_exclusive, null);
        introText = view.findViewById(R.id.tv_text);
        introImage = view.findViewById(R.id.iv_image);
        logoImage = view.findViewById(R.id.iv_log);
        logoBgView =  view.findViewById(R.id.iv_logbg);
        return view;
    }

    @Override
    public void onBind(Context context, int position, ExclusiveEquityBean data) {
        // The scrolling movement method lets long intro text scroll inside its own view. A null or
        // empty intro shows blank text.
        introText.setMovementMethod(ScrollingMovementMethod.getInstance());
        introText.setText(!TextUtils.isEmpty(data.getIntro()) ? data.getIntro() : "");
        ImageLoader.loadTransversalNoAnimate(context,introImage,data.getIntroPic());
        ImageLoader.loadTransversalNoAnimate(context,logoImage,data.getTintPicUrl());
        // The backdrop is reset to the same fixed hex color on every bind.
        logoBgView.setBackgroundColor(Color.parseColor("#DBDCE0"));
    }

}
