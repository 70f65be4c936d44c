/*
 * Finds the View behind a listener callback and captures it for tracking. getCurrentView looks up
 * the code that ListenerMethod.eventInterfaces maps to the event type and uses it to pick the view
 * from the callback arguments. getScreenImage and getViewId build on it. One returns a Base64
 * screenshot of the root view with the target outlined in red, the other the view's numeric id.
 * Every path catches exceptions and falls back to null or an empty string.
 */
package com.ixnodor.agent.app.mobile.g2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.widget.RadioGroup;

import com.ixnodor.agent.app.util.BitmapUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ViewHelper {
	
	/**
	 * listeners holds the callback's arguments in order. Codes 5, 6, 7, 13 and 14 take the view
	 * from index 1, codes 9 and 10 yield no view, and the remaining codes up to 17 use index 0. An
	 * unknown event type, a code outside 1 to 17, a failed cast or a too-short list all give null.
	 */
	public static View getCurrentView(List<Object> listeners,String event_type) {
		try {
			if (ListenerMethod.eventInterfaces.containsKey(event_type)) {
				if ( ListenerMethod.eventInterfaces.get(event_type) == 1 ) {
					return (View)listeners.get(0);	
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 2 ) {
					return (View)listeners.get(0);
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 3 ) {
					return (View)listeners.get(0);
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 4 ) {
					return (View)listeners.get(0);
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 5 ) {
					return (View)listeners.get(1);
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 6 ) {
					return (View)listeners.get(1);
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 7 ) {
					return (View)listeners.get(1);
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 8 ) {
					return (View)listeners.get(0);
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 9 ) {
					return null;
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 10 ) {
					return null;
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 11 ) {
					return (View)listeners.get(0);
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 12 ) {
					// For code 12 the second argument is a child id, and the group's direct
					// children are scanned for it. For example, id 42 returns the child whose
					// getId() is 42, and no match gives null.
					RadioGroup rg = (RadioGroup)listeners.get(0);
					int count = rg.getChildCount();
					int id = (Integer)listeners.get(1);
					for ( int i = 0; i < count; i++ ) {
						if ( rg.getChildAt(i).getId() == id ) {
							return rg.getChildAt(i);
						}
					}
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 13 ) {
					return (View)listeners.get(1);
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 14 ) {
					return (View)listeners.get(1);
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 15 ) {
					return (View)listeners.get(0);
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 16 ) {
					return (View)listeners.get(0);
				}else if ( ListenerMethod.eventInterfaces.get(event_type) == 17 ) {
					return (View)listeners.get(0);
				}
			}
		}catch(Exception e) {
			return null;
		}
		
		return null;
	}
	
	/**
	 * Shared red 5-pixel stroke, created on the first screenshot and reused afterwards.
	 */
	private static Paint paint = null;
	public static String getScreenImage(View view) {
		String image="";
		try {
			View rootView = view.getRootView();
			rootView.setDrawingCacheEnabled(true);
			rootView.buildDrawingCache();
			Bitmap bitmap = rootView.getDrawingCache();
			
			// With no cached bitmap there is no image, and the empty string is the same result a
			// failure gives.
			if(bitmap==null){
				return "";
			}
			
			int location[] = new int[2];

			view.getLocationOnScreen(location);
			int left = location[0];
			int top = location[1];

			int width = view.getWidth();
			int height = view.getHeight();
			
			// Drawing goes onto the cached bitmap itself, so the outline appears in both the
			// Base64 result and the saved file.
			Canvas canvas = new Canvas(bitmap);
			if ( paint == null ) {
				paint = new Paint();
				paint.setColor(Color.RED);
				paint.setStrokeWidth(5.0f);
				paint.setAntiAlias(true);
			}
			
			// The four lines trace the view's rectangle. For example, a 100x40 view at (20, 300)
			// gets a box from (20, 300) to (120, 340).
			canvas.drawLine(left, top, left + width, top, paint);
			canvas.drawLine(left, top, left, top + height, paint);
			canvas.drawLine(left + width, top, left + width, top + height, paint);
			canvas.drawLine(left, top + height, left + width, top + height, paint);
			
			image = BitmapUtil.bitmapToBase64(bitmap);
			// also saves the marked screenshot to the app's private storage
			SimpleDateFormat formater = new SimpleDateFormat("yyyy_MM_dd_HH-mm-ss", Locale.US);
			// The name has one-second resolution, so two captures within the same second write to
			// the same file.
			String strPath = view.getContext().getFilesDir() + "/" + formater.format(new Date()) + ".png";
			FileOutputStream fos = null;
			// A path that cannot be opened is only logged, and the Base64 result is kept. Other
			// I/O errors reach the outer catch and make the result empty.
			try {
				fos = new FileOutputStream(strPath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
			rootView.destroyDrawingCache();
		}catch(Exception e) {
			e.printStackTrace();
			image="";
		}
		return image;
		
	}
	/**
	 * Returns an empty string when no view can be resolved for the event.
	 */
	public static String getScreenImage(List<Object> listeners,String event_type) {
		String image="";
		try {
			View view = ViewHelper.getCurrentView(listeners, event_type);
			if(view!=null){
				image=getScreenImage(view);
			}
			
		}catch(Exception e) {
			e.printStackTrace();
			image="";
		}
		return image;
	}	

	/**
	 * Returns the id as decimal text, so a view without an id gives "-1" (View.NO_ID). An
	 * unresolved view or an exception gives an empty string.
	 */
	public static String getViewId(List<Object> listeners,String event_type) {
		String viewId = "";
		try {
			View view = ViewHelper.getCurrentView(listeners, event_type);
			if(view!=null){
				viewId = view.getId()+"";
			}
		}catch(Exception e) {
			
		}
		return viewId;
	}
}
