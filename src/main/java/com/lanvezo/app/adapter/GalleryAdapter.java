/*
 * Backs a Gallery banner that can be scrolled without end. It reports Integer.MAX_VALUE items once
 * a bill exists and maps each position to a real entry with position modulo the entry count.
 * update stores the JSON array and records the first entry whose attr is 9. If updateAd has
 * supplied an image URL, that entry shows the ad image instead of its own img. Every cell is as
 * wide as the screen and half as tall.
 */
package com.lanvezo.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.util.ImageLoaderUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.fasterxml.jackson.databind.JsonNode;

public class GalleryAdapter extends BaseAdapter {
	JsonNode bill;
	Gallery.LayoutParams gallery_lp = null;
	Activity _activity;
	private int billAdPos = -1;//广告置顶的节目单位置
	private String adImgUrl;
	
	public GalleryAdapter(Activity activity){
		_activity = activity;
        int nScreenWidth = _activity.getWindowManager().getDefaultDisplay().getWidth();
        _activity.getWindowManager().getDefaultDisplay().getHeight();
        int nGallery_pic_width = nScreenWidth;
        // For example, a 1080-pixel-wide screen gives 1080×540 cells.
        int nGallery_pic_height = nScreenWidth * 1 / 2;
        gallery_lp = new Gallery.LayoutParams(nGallery_pic_width, nGallery_pic_height);
	}
	
	public void update(JsonNode _bill){
		bill = _bill;
		billAdPos = calAdBillPos();
		notifyDataSetChanged();
	}
	
	public void updateAd(String _adImgUrl){
		adImgUrl = _adImgUrl;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the index of the first entry whose top-level attr is 9, or -1 for a null or empty
	 * bill or no match. An entry without attr gets null from JsonNode.get, and the exception that
	 * follows is caught, so that entry is skipped.
	 */
	private int calAdBillPos(){
		if(bill==null || bill.size()<1){
			return -1;
		}
		for(int i=0;i<bill.size();i++){
			try{
				if(bill.get(i).get("attr").asInt()==9){
					return i;
				}
			}catch(Exception e){}
		}
		return -1;
	}
	
	public int getAdBillPos(){
		return billAdPos;
	}
	
	public JsonNode getBill(int pos){
		// Checks only the upper bound, and pos must be a real index, not a gallery position.
		return (bill!=null && pos<bill.size())?bill.get(pos):null;
	}
	
	/**
	 * The real number of entries, unlike getCount, which inflates it for endless scrolling.
	 */
	public int getRealCount(){
		return (bill==null)?0:bill.size();
	}

	@Override
	public int getCount() {
		// Once a bill is set, even an empty one, the count is Integer.MAX_VALUE; getView maps
		// positions back with modulo.
		return (bill == null) ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = _activity.getLayoutInflater().inflate(R.layout.cell_gallery, null);
			convertView.setLayoutParams(gallery_lp);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.ID_BILL_IMAGE);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// Each bind first resets the cell to the default banner, so a recycled cell never shows an
		// old image while loading or when data is missing.
		iv.setImageDrawable(null);
		iv.setBackgroundResource(R.drawable.default_banner);
		
		ImageView billplay = (ImageView) convertView.findViewById(R.id.ID_BILL_PLAY);
		
		int nItemCount = 0;
		if(bill != null) {
			nItemCount = bill.size();
		}else {
			nItemCount = 0;
		}
		
		// With no entries the cell keeps the default banner; otherwise, for example, 3 entries map
		// position 7 to entry 1.
		if(nItemCount <= 0 || nItemCount <= (pos % nItemCount)) {
			return convertView;
		}
		
		JsonNode billItem = bill.get(pos % nItemCount);
		if(billItem == null) {
			return convertView;
		}
		
		// findValue searches the whole entry for attr, whereas calAdBillPos reads only the
		// top-level field; attr 4 shows the play overlay.
		int bill_attr = (billItem.findValue("attr") != null) ? billItem.findValue("attr").asInt() : 0;
		if(bill_attr == 4) {
			billplay.setVisibility(ImageView.VISIBLE);
		}else {
			billplay.setVisibility(ImageView.GONE);
		}
		String billImgUrl = null;

		if(billAdPos == pos%nItemCount && !StringTool.isEmpty(adImgUrl)){//广告置顶
			ImageLoaderUtil.displayNetImage(adImgUrl, iv);
		}else{
			if(billItem.findValue("img") != null){
				billImgUrl = billItem.findValue("img").asText();
			}
			if(!StringTool.isEmpty(billImgUrl)){
				ImageLoaderUtil.displayNetImage(billImgUrl, iv);
			}
		}
		
		return convertView;
	}
}
