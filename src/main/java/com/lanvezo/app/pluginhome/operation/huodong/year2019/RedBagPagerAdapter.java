/*
 * Supplies one pager page per prize model, built by inflating a cell layout. Each page sizes its
 * header badge from a density read off the year-2019 helper and shows a randomly chosen badge only
 * for prize entries. The content image comes from the model's imgId. The inflated view itself
 * serves as the page key, which destroyItem and isViewFromObject both rely on.
 */
package com.lanvezo.app.pluginhome.operation.huodong.year2019;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.huodong.Year2019PrizeModel;

import java.util.List;

public class RedBagPagerAdapter extends PagerAdapter {

    /**
     * These three badge drawables are the only choices for the random pick in instantiateItem.
     */
    private int[] biaoqianArr = new int[]{R.drawable.chaihongbao_biaoqin01,R.drawable.chaihongbao_biaoqin02,R.drawable.chaihongbao_biaoqin03};
    private List<Year2019PrizeModel> mData;
    private Context mContext;
    /**
     * Copied once, when the adapter is created, so a later change to the helper's value does not
     * affect this adapter.
     */
    private float realDensity = Year2019HuodongHelper.realDensity;

    public RedBagPagerAdapter(Context context,List<Year2019PrizeModel> data){
        mContext = context;
        mData = data;
    }
    @Override
    public int getCount() {
        // A null list gives zero pages instead of a NullPointerException.
        return mData==null||mData.size() == 0?0:mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.cell_jiangping_year2019, null);
        ImageView content = view.findViewById(R.id.content);
        ImageView header = view.findViewById(R.id.header);
        // This cast assumes that the header's parent in the cell layout is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)header.getLayoutParams();
        // With realDensity 1.5 the header becomes 714 by 562 (562.5 is truncated) with a top
        // margin of 180 pixels.
        layoutParams.width = (int)(realDensity*476);
        layoutParams.height = (int)(realDensity*375);
        layoutParams.topMargin = (int)(realDensity*120);
        content.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        Year2019PrizeModel model = mData.get(position);
        if(model.isPrize){
            header.setVisibility(View.VISIBLE);
            // Math.random()*10 truncates to 0..9, and %3 maps 0, 3, 6 and 9 to index 0, so the
            // first badge comes up 4 times in 10 and the others 3 each; the pick is redone
            // whenever a page is recreated.
            int index = (int)(10*Math.random()) % 3;
            header.setImageResource(biaoqianArr[index]);
        }else{
            header.setVisibility(View.GONE);
        }
        content.setImageResource(model.imgId);
        // The page view goes into the container and is also returned as the page's key object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object here is the view returned by instantiateItem, so the cast holds.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
