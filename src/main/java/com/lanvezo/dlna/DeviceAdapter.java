/*
 * List adapter over DeviceDisplay items that shows each device's friendly name and a check icon
 * for the connection state of one selected entry. setSelected and setUnSelected store the selected
 * item and a state flag, then refresh the list. getView then picks, for each row, a spinning
 * refreshing icon, a checked icon or an unchecked icon. Rows are LinearLayouts with the given
 * layout inflated into them, reused when the list passes a convertView.
 */
package com.lanvezo.dlna;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.dlna.model.DeviceDisplay;

import org.fourthline.cling.model.meta.Device;

public class DeviceAdapter extends ArrayAdapter<DeviceDisplay>
{
	/**
	 * States passed to setSelected and setUnSelected; only CONNECTING and CONNECTED change a row's
	 * icon.
	 */
	public static final int DEVICE_DEFAULT = 0;
	public static final int DEVICE_CONNECTING = 1;
	public static final int DEVICE_CONNECTED = 2;
	
	private Context context;
	private DeviceDisplay selectedDeviceDisplay;
	private int flag;
	/**
	 * One Animation instance shared by every row shown as connecting.
	 */
	private Animation mAnimationRefresh;
	private int resourceId;
	
	public DeviceAdapter(Context context, int textViewResourceId)
	{
		super(context, textViewResourceId);
		this.context=context;
		mAnimationRefresh = AnimationUtils.loadAnimation(context,
                R.anim.anim_dlna_device_refresh);
		resourceId = textViewResourceId;
	}

	public void setSelected(DeviceDisplay dd,int connectionState)
	{
		selectedDeviceDisplay=dd;
		flag = connectionState;
		notifyDataSetChanged();
	}
	
	/**
	 * Changes only the flag: selectedDeviceDisplay keeps the old item, so a later CONNECTED flag
	 * would mark that item again.
	 */
	public void setUnSelected(int connectionState)
	{
		flag=connectionState;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView,ViewGroup parent)
	{
		LinearLayout dlna_device_ll;
		// New rows inflate the layout inside a fresh LinearLayout, which is why a reused
		// convertView is cast to LinearLayout.
		if(convertView==null)
		{
			dlna_device_ll=new LinearLayout(context);
			LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layoutInflater.inflate(resourceId, dlna_device_ll, true);
		}
		else
			dlna_device_ll=(LinearLayout)convertView;
		TextView tv = (TextView)dlna_device_ll.findViewById(R.id.tv_dlna_device_name);
		ImageView iv = (ImageView)dlna_device_ll.findViewById(R.id.iv_dlna_device_check);
		Device d = getItem(position).getDevice();
		// The match uses DeviceDisplay.equals; the other branches call clearAnimation because a
		// reused row may still be animating.
		if(getItem(position).equals(selectedDeviceDisplay) && flag == DeviceAdapter.DEVICE_CONNECTING)
		{
			iv.setImageResource(R.drawable.dlna_device_checkbox_refreshing);
			iv.startAnimation(mAnimationRefresh);
		}
		else if(getItem(position).equals(selectedDeviceDisplay) && flag == DeviceAdapter.DEVICE_CONNECTED)
		{
			iv.setImageResource(R.drawable.dlna_device_checkbox_checked);
			iv.clearAnimation();
		}
		else
		{
			iv.setImageResource(R.drawable.dlna_device_checkbox_unchecked);
			iv.clearAnimation();
		}
		// The row text is the friendly name from the cling device details.
		tv.setText(d.getDetails().getFriendlyName());
		return dlna_device_ll;
	}

}
