/*
 * Renders a row of digit images from strings, turning "0" to "9" into gift0 to gift9, in the same
 * way as the first digit adapter. updateNums replaces the data through setList. The
 * NumTwoSelectListener passed to setOnSelectListener is stored, but no click handler is attached
 * to the rows.
 */
package com.lanvezo.app.adapter;

import android.widget.ImageView;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GiftnumtwoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Keeps the reference last given to the constructor or updateNums, separately from the base
     * adapter's data.
     */
    public List<String> numList = new ArrayList<>();
    public NumTwoSelectListener selectListener;

    public GiftnumtwoAdapter(List<String> data) {
        super(R.layout.giftnum_item, data);
        numList = data;
    }

    public void updateNums(List<String> nums) {
        numList = nums;
        setList(nums);
    }

    public void setOnSelectListener(NumTwoSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.itemView.findViewById(R.id.iv_image);
        // Each case matches one single-character string. A longer string like "12" matches nothing
        // and leaves the image untouched.
        switch (item) {
            case "0":
                imageView.setImageResource(R.mipmap.gift0);
                break;
            case "1":
                imageView.setImageResource(R.mipmap.gift1);
                break;
            case "2":
                imageView.setImageResource(R.mipmap.gift2);
                break;
            case "3":
                imageView.setImageResource(R.mipmap.gift3);
                break;
            case "4":
                imageView.setImageResource(R.mipmap.gift4);
                break;
            case "5":
                imageView.setImageResource(R.mipmap.gift5);
                break;
            case "6":
                imageView.setImageResource(R.mipmap.gift6);
                break;
            case "7":
                imageView.setImageResource(R.mipmap.gift7);
                break;
            case "8":
                imageView.setImageResource(R.mipmap.gift8);
                break;
            case "9":
                imageView.setImageResource(R.mipmap.gift9);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface NumTwoSelectListener {

    }
}
