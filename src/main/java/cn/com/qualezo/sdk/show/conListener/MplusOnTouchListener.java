/*
 * Touch callback that gets the touched view and event along with the ad pod and material they
 * concern.
 */
package cn.com.qualezo.sdk.show.conListener;

import android.view.MotionEvent;
import android.view.View;

import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MMaterial;

public interface MplusOnTouchListener {
	public boolean onTouch(View view, MotionEvent ev,MAdPod adpod, MMaterial Mmaterial);
}
