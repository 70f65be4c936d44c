/*
 * Loads and builds native ads. The run content calls request() only while isRun is set, and
 * ControllerHandler handles the result. Message 1 takes the first pod of mAdEntity, sorts its
 * materials by creative id, and picks a layout view from the pod's lyt value. A view is built only
 * when that layout's required materials are present; it is then wired through fillAdView and
 * handed to the listener. Message 2, or any missing piece, reports failure instead. Touch downs
 * store position and elapsed time in the shared mTouchPosition before onClickAd runs.
 */
package cn.com.qualezo.sdk.show.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import cn.com.qualezo.sdk.base.entity.MAdIcon;
import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MAdType;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.enums.NCreativeId;
import cn.com.qualezo.sdk.base.enums.NativeLayoutType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.show.base.MRunContent;
import cn.com.qualezo.sdk.show.conListener.MplusNativeControllerListener;
import cn.com.qualezo.sdk.show.conListener.MplusOnTouchListener;
import cn.com.qualezo.sdk.show.views.MplusAdBaseView;
import cn.com.qualezo.sdk.show.views.MplusAdNativeBaseView;
import cn.com.qualezo.sdk.show.views.MplusAdNativeBigView;
import cn.com.qualezo.sdk.show.views.MplusAdNativeFocusView;
import cn.com.qualezo.sdk.show.views.MplusAdNativeMoreView;
import cn.com.qualezo.sdk.show.views.MplusAdNativeSmallLeftView;
import cn.com.qualezo.sdk.show.views.MplusAdNativeSmallRightView;
import cn.com.qualezo.sdk.show.views.MplusAdNativeVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MplusNativeController extends MplusBaseController {
    private MplusNativeControllerListener mControllerListener;
    /**
     * Set by message 1, and cleared just before a layout is chosen. Failure callbacks pass
     * whatever it holds at that moment, so they may receive null or the view of an earlier ad.
     */
    private MplusAdNativeBaseView mView;
    private LocalOnAdTouchListener mLocalOnAdTouchListener;

    /**
     * Material list of the first pod from the latest message 1. The handler assigns it just before
     * coverMaterialListToMap, which iterates it and so needs it non-null.
     */
    private List<MMaterial> mAdMaterials;

    /**
     * The varargs layout types are kept in the inherited nativeLayoutTypes field. initNative then
     * uses the inherited mRunThread, so that field must already be non-null after the base
     * constructor.
     */
    public MplusNativeController(Context context, String adId, NativeLayoutType... types) {
        super(context, adId, MAdType.Native);
        this.nativeLayoutTypes = types;
        initNative();
    }

    private void initNative() {
        // isRun is checked on every run, so a run that fires after the controller is stopped sends
        // no request.
        mRunContent = new MRunContent() {
            public void run() {
                if (isRun) {
                    request();
                }
            }
        };

        mRunThread.setRunContent(mRunContent);

        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // this constructor must run on a thread that has one, such as the main thread.
        mConHandler = new ControllerHandler();
        mLocalOnAdTouchListener = new LocalOnAdTouchListener();
    }

    public void setAdNativeControllerListener(MplusNativeControllerListener listener) {
        mControllerListener = listener;
    }

    @Override
    protected void fillAdView(MplusAdBaseView mAdBaseView) {
        super.fillAdView(mAdBaseView);

        ((MplusAdNativeBaseView) mAdBaseView).setAdOnTouchListener(mLocalOnAdTouchListener);
    }

    /**
     * Keys each usable material by its creative id value. A material is dropped if its id has no
     * NCreativeId or its type does not fit the slot. Image slots test membership in c_type_img and
     * video in c_type_vdo, while text and rating compare the type ignoring case. When two
     * materials share an id, the later one overwrites the earlier; for example, two TitleText
     * materials of type "txt" leave only the second in the map.
     */
    private void coverMaterialListToMap(Map<Integer, MMaterial> mmForMap) {
        for (MMaterial mMaterial : mAdMaterials) {
            NCreativeId creativeId = NCreativeId.cover(mMaterial.getId());
            if (creativeId == null) {
                continue;
            }

            switch (creativeId) {
                case BigImg:
                    if (MplusControllerUtil.c_type_img.contains(mMaterial.getType()))
                        mmForMap.put(NCreativeId.BigImg.getValue(), mMaterial);
                    break;
                case SmallImg:
                    if (MplusControllerUtil.c_type_img.contains(mMaterial.getType()))
                        mmForMap.put(NCreativeId.SmallImg.getValue(), mMaterial);
                    break;
                case VideoImg:
                    if (MplusControllerUtil.c_type_img.contains(mMaterial.getType()))
                        mmForMap.put(NCreativeId.VideoImg.getValue(), mMaterial);
                    break;
                case TitleText:
                    if ("txt".equalsIgnoreCase(mMaterial.getType()))
                        mmForMap.put(NCreativeId.TitleText.getValue(), mMaterial);
                    break;
                case DescText:
                    if ("txt".equalsIgnoreCase(mMaterial.getType()))
                        mmForMap.put(NCreativeId.DescText.getValue(), mMaterial);
                    break;
                case Video:
                    if (MplusControllerUtil.c_type_vdo.contains(mMaterial.getType()))
                        mmForMap.put(NCreativeId.Video.getValue(), mMaterial);
                    break;
                case rating:
                    if ("rating".equalsIgnoreCase(mMaterial.getType()))
                        mmForMap.put(NCreativeId.rating.getValue(), mMaterial);
                    break;
                case Img1:
                    if (MplusControllerUtil.c_type_img.contains(mMaterial.getType()))
                        mmForMap.put(NCreativeId.Img1.getValue(), mMaterial);
                    break;
                case Img2:
                    if (MplusControllerUtil.c_type_img.contains(mMaterial.getType()))
                        mmForMap.put(NCreativeId.Img2.getValue(), mMaterial);
                    break;
                case Img3:
                    if (MplusControllerUtil.c_type_img.contains(mMaterial.getType()))
                        mmForMap.put(NCreativeId.Img3.getValue(), mMaterial);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected boolean onClickAd(MAdPod mPod, MMaterial mMaterial) {
        return super.onClickAd(mPod, mMaterial);
    }

    @Override
    public final void resume() {
    }

    @Override
    protected void parse() {
    }

    /**
     * Has effect only when the current view is a small-left or small-right layout; call it after
     * onNativeReceived. Before then, or for any other layout, it does nothing.
     */
    public void setSmallImageLayout(int layoutId, int width) {
        if (mView != null) {
            if (mView instanceof MplusAdNativeSmallLeftView) {
                ((MplusAdNativeSmallLeftView) mView).setSmallImageLayout(layoutId, width);
            } else if (mView instanceof MplusAdNativeSmallRightView) {
                ((MplusAdNativeSmallRightView) mView).setSmallImageLayout(layoutId, width);
            }
        }
    }

    /**
     * Same gating as setSmallImageLayout: there are no effects until a small-left or small-right
     * view exists.
     */
    public void setSmallImageWidthWeight(int padding, int textSize) {
        if (mView != null) {
            if (mView instanceof MplusAdNativeSmallLeftView) {
                ((MplusAdNativeSmallLeftView) mView).setSmallImageWidthWeight(padding, textSize);
            } else if (mView instanceof MplusAdNativeSmallRightView) {
                ((MplusAdNativeSmallRightView) mView).setSmallImageWidthWeight(padding, textSize);
            }
        }
    }

    /**
     * Acts only on ACTION_DOWN and returns false in every case. For example, a press at (12.5,
     * 40.0) made 1500 ms after beginShowTime stores pst "12.5,40.0" and dts "1500", and sets start
     * and end both to (12, 40). The listener's onClickNative fires before onClickAd.
     */
    class LocalOnAdTouchListener implements MplusOnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event, MAdPod mAdPod, MMaterial mAdMaterial) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //统计手指按下的位置
                String pst = (event.getX() + "," + event.getY());
                String dts = String.valueOf(System.currentTimeMillis() - beginShowTime);
                mTouchPosition.setPst(pst);
                mTouchPosition.setDts(dts);

                mTouchPosition.setStartX((int) event.getX());
                mTouchPosition.setStartY((int) event.getY());
                mTouchPosition.setEndX((int) event.getX());
                mTouchPosition.setEndY((int) event.getY());
                if (mControllerListener != null) {
                    mControllerListener.onClickNative();
                }
                onClickAd(mAdPod, mAdMaterial);
            }
            return false;
        }
    }

    private class ControllerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // With no ad entity, every message is ignored, including failure message 2, so no
            // callback fires.
            if (msg == null || mAdEntity == null) {
                return;
            }
            if (msg.what == 1) {
                if (MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
                    return;
                }
                // Only the first pod is used; any further pods in the list are not shown by this
                // controller.
                mAdPod = mAdEntity.getmAdPodList().get(0);
                mAdMaterials = mAdPod.getMaterialList();
                // An unparsable lyt falls back to 0 before conversion; a null result means the
                // layout is unsupported and is reported as failure.
                NativeLayoutType type = NativeLayoutType.cover(MStringUtil.parseStringToInt(mAdPod.getLyt(), 0));

                if (type == null) {
                    if (mControllerListener != null) {
                        mControllerListener.onNativeFailedToReceiveAd(mView);
                    }
                    return;
                }
                MAdIcon mAdIcon = mAdPod.getAdIcon();
                Map<Integer, MMaterial> mMaterials = new HashMap<Integer, MMaterial>();
                coverMaterialListToMap(mMaterials);
                // Clearing first means that a supported layout lacking its required materials
                // leaves mView null and takes the failure branch below.
                mView = null;
                // Required materials are as follows. Big and Focus need BigImg. Both small layouts
                // need SmallImg and TitleText. More needs Img1, Img2 and Img3. Video needs
                // VideoImg, Video and TitleText. For example, a small-left pod with SmallImg but
                // no TitleText builds no view.
                switch (type) {
                    case NativeBig:
                        if (mMaterials.containsKey(NCreativeId.BigImg.getValue()))
                            mView = new MplusAdNativeBigView(mContext, mMaterials, mAdIcon, mControllerHandler);
                        break;
                    case NativeSmall_right:
                        if (mMaterials.containsKey(NCreativeId.SmallImg.getValue()) && mMaterials.containsKey(NCreativeId.TitleText.getValue())) {
                            mView = new MplusAdNativeSmallRightView(mContext, mMaterials, mAdIcon, mControllerHandler);
                        }
                        break;
                    case NativeSmall_left:
                        if (mMaterials.containsKey(NCreativeId.SmallImg.getValue()) && mMaterials.containsKey(NCreativeId.TitleText.getValue())) {
                            mView = new MplusAdNativeSmallLeftView(mContext, mMaterials, mAdIcon, mControllerHandler);
                        }
                        break;
                    case NativeMore:
                        if (mMaterials.containsKey(NCreativeId.Img1.getValue()) && mMaterials.containsKey(NCreativeId.Img2.getValue()) && mMaterials.containsKey(NCreativeId.Img3.getValue())) {
                            mView = new MplusAdNativeMoreView(mContext, mMaterials, mAdIcon, mControllerHandler);
                        }
                        break;
                    case NativeVideo:
                        if (mMaterials.containsKey(NCreativeId.VideoImg.getValue()) && mMaterials.containsKey(NCreativeId.Video.getValue()) && mMaterials.containsKey(NCreativeId.TitleText.getValue())) {
                            mView = new MplusAdNativeVideoView(mContext, mMaterials, mAdIcon, mControllerHandler);
                        }
                        break;
                    case NativeFocus:
                        if (mMaterials.containsKey(NCreativeId.BigImg.getValue())) {
                            mView = new MplusAdNativeFocusView(mContext, mMaterials, mAdIcon, mControllerHandler);
                        }
                        break;
                    default:
                        break;
                }


                // On this path mView is null, so the failure callback receives null.
                if (mView == null) {
                    if (mControllerListener != null) {
                        mControllerListener.onNativeFailedToReceiveAd(mView);
                    }
                    return;
                } else {
                    // fillAdView attaches the touch listener before the app receives the view, so
                    // the first touch is already recorded.
                    fillAdView(mView);
                    if (mControllerListener != null) {
                        mControllerListener.onNativeReceived(mView);
                    }
                }
            } else if (msg.what == 2) {
                if (mControllerListener != null) {
                    mControllerListener.onNativeFailedToReceiveAd(mView);
                }
            }
        }
    }

}
