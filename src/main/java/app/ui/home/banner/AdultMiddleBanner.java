/*
 * Banner page holder for a featured adult item that shows the item's poster with a title block and
 * an optional corner mark. createView inflates the layout and caches its child views; onBind fills
 * them through bindData and then decides whether the text block is shown at all. The title and
 * subtitle share two text views: the subtitle moves into the title slot when no title is present.
 * Binding errors are caught and printed, so one bad item does not stop the banner from showing.
 */
package app.ui.home.banner;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.media.player.AndroidVideoView;

import app.util.AppConfig;
import app.util.GradientUtil;
import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class AdultMiddleBanner implements MZViewHolder<AdultData>     {

    public AndroidVideoView videoView;
    public ImageView imageView;
    public LinearLayout layout;
    public TextView nameView;
    public TextView markerView;
    public TextView descView;
    public String subtitle;
    public ObjectAnimator animator;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adult_middle_banner_video_view, null);
        bindViews(view);
        return view;
    }

    /**
     * Caches the child views once per inflated page so each bind can refill them without further
     * lookups.
     */
    private void bindViews(View view){
        videoView = view.findViewById(R.id.mv);

        imageView = (ImageView) view.findViewById(R.id.iv_video);
        layout = (LinearLayout) view.findViewById(R.id.ll);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        descView = (TextView) view.findViewById(R.id.tv_dec);
        markerView = view.findViewById(R.id.tv_marker);
    }

    @Override
    public void onBind(Context context, int pos, AdultData emp) {
        bindData(context,emp);
        // This runs after bindData, so the whole text block is hidden only when both title and
        // subtitle are empty; otherwise at least one of the text views is visible inside it.
        layout.setVisibility(TextUtils.isEmpty(emp.getTitle()) && TextUtils.isEmpty(emp.getSubTitle()) ?View.GONE:View.VISIBLE);
        // The gradient background is reapplied on every bind, whichever layout the text block ends
        // up with.
        layout.setBackgroundResource(R.drawable.shape_gradient_adult_bottom);
    }

    private void bindData(Context context,AdultData emp){
        try {
            // Four cases result. With title and subtitle, the name shows the title and the
            // description shows the subtitle. With a subtitle only, the name shows the subtitle
            // and the description is hidden. With a title only, the description is hidden. With
            // neither, both views are hidden.
            if(!TextUtils.isEmpty(emp.getTitle())){
                nameView.setText(emp.getTitle());
                nameView.setVisibility(View.VISIBLE);
            }else {
                nameView.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(emp.getSubTitle())){
                // 没有标题时副标题显示在标题位置
                if(!TextUtils.isEmpty(emp.getTitle())){
                    descView.setText(emp.getSubTitle());
                    descView.setVisibility(View.VISIBLE);
                }else {
                    nameView.setText(emp.getSubTitle());
                    nameView.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.GONE);
                }


            }else {
                descView.setVisibility(View.GONE);
            }
            // The poster loader depends on the app mode: one mode loads without animation, and the
            // other loads the bitmap with a background.
            if(AppConfig.isModeOne()){
                ImageLoader.loadTransversalNoAnimate(context, imageView,emp.getLandscapePost());
            }else {
                ImageLoader.loadBitmapWithBackground(context, imageView,emp.getLandscapePost());
            }
            if(emp.getCornerMarkVo() != null) {
                // The mark is drawn only when the left, right and name colors are all non-empty,
                // as a top-corner gradient with radius 8 that carries the mark's name; otherwise
                // the mark view is hidden.
                if(!TextUtils.isEmpty(emp.getCornerMarkVo().getBackgroundLeftColor()) && !TextUtils.isEmpty(emp.getCornerMarkVo().getBackgroundRightColor())
                        && !TextUtils.isEmpty(emp.getCornerMarkVo().getNameColor())){
                    GradientUtil.applyTopCornerGradient(emp.getCornerMarkVo().getBackgroundLeftColor(),emp.getCornerMarkVo().getBackgroundRightColor(),emp.getCornerMarkVo().getNameColor(), emp.getCornerMarkVo().getCornerMarkName(),8.0F,markerView);
                    markerView.setVisibility(View.VISIBLE);
                }else {
                    markerView.setVisibility(View.GONE);
                }

            }
            // The semibold typeface is applied last, so it holds whichever text ended up in the
            // name view.
            nameView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
