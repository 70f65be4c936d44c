/*
 * Shows incoming gift notices in two animated slots, each with an avatar, a name, a count drawn
 * digit by digit and an SVGA animation. Callers add gifts with enqueue. A Handler loop then takes
 * the head of pendingGifts every 200 ms in dispatchPending. The head either merges into a visible
 * slot already showing the same user and gift id, opens a hidden slot, or, when both slots are
 * busy, makes resetTimers hide them sooner. Each slot hides itself through a delayed message, and
 * the end of hideOne restarts dispatching. A second loop prunes shownGifts, the recent records
 * that showGiftOne, showGiftTwo and update use to add up counts; stopAll sets released so no loop
 * posts again.
 */
package com.lanvezo.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.GiftnumoneAdapter;
import com.lanvezo.app.adapter.GiftnumtwoAdapter;
import com.lanvezo.app.model.bean.SendGiftBean;
import com.opensource.svgaplayer.SVGAImageView;

import app.util.AnimationLoader;
import app.util.ImageLoader;
import app.util.SvgaAnimationHelper;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The two slots share one queue. A slot counts as busy while its RelativeLayout is VISIBLE, and
 * incoming gifts are compared against the SendGiftBean stored as that layout's tag.
 */
public class GiftLayout extends LinearLayout {

    /**
     * Kept from the constructor for inflating the layout and for loading avatars in bindGift.
     */
    public Context context;

    /**
     * Message codes for handler: the two hide codes start each slot's out animation, MSG_DISPATCH
     * drives the 200 ms queue loop and MSG_EXPIRE drives the 1 s pruning loop over shownGifts.
     */
    public static final int MSG_HIDE_ONE = 1 ;
    public static final int MSG_HIDE_TWO = 2 ;
    public static final int MSG_DISPATCH = 3 ;
    public static final int MSG_EXPIRE = 4 ;

    /**
     * Views of the first slot, looked up in initViews; layoutOne's visibility and tag carry the
     * slot's state.
     */
    public RelativeLayout layoutOne;
    public ImageView photoOne ;
    public TextView nameOne ;
    public TextView numOne ;
    public SVGAImageView svgaOne ;
    public ImageView closeIconOne ;
    public RecyclerView numListOne;

    /**
     * Views of the second slot, mirroring the first and filled through bindGift with userOne
     * false.
     */
    public RelativeLayout layoutTwo;
    public ImageView photoTwo ;
    public TextView nameTwo ;
    public TextView numTwo ;
    public SVGAImageView svgaTwo ;
    public ImageView closeIconTwo;
    public RecyclerView numListTwo;
    /**
     * Background containers of the two slots, whose drawable setLiveType switches.
     */
    public RelativeLayout leftLayoutOne;
    public RelativeLayout leftLayoutTwo;
    //礼物播放模型对象
    public SvgaAnimationHelper giftPlayer;
    //礼物队列
    public List<SendGiftBean> pendingGifts = new LinkedList<>();
    /**
     * Gifts shown recently, each stamped in epoch seconds. showGiftOne, showGiftTwo and update add
     * to an entry with the same user and gift id. MSG_EXPIRE drops entries more than 5 seconds
     * old, so a repeat after that starts from the new gift's own count.
     */
    public List<SendGiftBean> shownGifts = new LinkedList<>();

    /**
     * Digit adapters for the two count lists, built around digitsOne and digitsTwo, which
     * showDigits refills in place.
     */
    public GiftnumoneAdapter adapterOne;
    public GiftnumtwoAdapter adapterTwo;


    /**
     * Each constructor stores context before initViews, which needs it for inflation; the field
     * initializers, including handler and the digit lists, have already run by then.
     */
    public GiftLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public GiftLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public GiftLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public GiftLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs
     * this view, so every message below runs on that thread, one at a time.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HIDE_ONE:
                    hideOne();
                    break;
                case MSG_HIDE_TWO:
                    hideTwo();
                    break;
                case MSG_DISPATCH:
                    // Reposting before dispatchPending matters: when both slots are busy,
                    // resetTimers removes this just-posted MSG_DISPATCH. That pauses the loop
                    // until hideOne's animation ends and restarts it.
                    if (!released) {
                        handler.sendEmptyMessageDelayed(MSG_DISPATCH, 200);
                    }
                    dispatchPending();
                    break;
                case MSG_EXPIRE:
                   try{
                       // drop shown gifts older than 5 seconds
                       if(!CollectionUtils.isEmpty(shownGifts)){
                           Iterator<SendGiftBean> dk = shownGifts.iterator();
                           while (dk.hasNext()) {
                               SendGiftBean dkone = dk.next();
                               // Both values are epoch seconds, since stamps come from
                               // currentTimeMillis()/1000. For example, an entry stamped at 100 is
                               // 5 seconds old at 105 and stays; at 106 it is 6 and is removed.
                               int ts = (int) ((System.currentTimeMillis() / 1000) - dkone.getGiftcurrentTime());
                               if (ts > 5) {
                                   Log.e("WHATFOR", "111del" +ts+"---"+System.currentTimeMillis()/1000+"---"+dkone.getGiftcurrentTime());
                                   // Removing through the iterator rather than the list keeps the
                                   // walk valid.
                                   dk.remove();
                               }

                           }
                       }

                   }catch (Exception e){
                       e.printStackTrace();
                   }
                    // Like the dispatch loop, this one goes on only while released is false;
                    // hideOne and hideTwo also pause it while their out animation runs.
                    if (!released) {
                        handler.sendEmptyMessageDelayed(MSG_EXPIRE, 1000);
                    }
                    break;
            }

        }
    };



    /**
     * A horizontal LinearLayoutManager shows the count as a row, one item per string in digitsOne.
     */
    private void initNumListOne(RecyclerView numList){
        numList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false)) ;
        adapterOne = new GiftnumoneAdapter(digitsOne);
        numList.setAdapter(adapterOne);
        adapterOne.setList(digitsOne);
    }
    /**
     * Same setup for slot two around digitsTwo.
     */
    private void   initNumListTwo(RecyclerView numList){
        numList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false)) ;
        adapterTwo= new GiftnumtwoAdapter(digitsTwo);
        numList.setAdapter(adapterTwo);
        adapterTwo.setList(digitsTwo);
    }

    /**
     * Inflates gift_layout with attachToRoot true, so its views become children of this
     * LinearLayout, then looks up both slots and wires the digit lists. The two loop messages are
     * handled only after the current work on this thread returns, so the adapters below exist
     * before dispatchPending first runs.
     */
    private void initViews() {
        View v = LayoutInflater.from(context).inflate(R.layout.gift_layout, this, true);
        layoutOne = v.findViewById(R.id.rl_one);
        photoOne = v.findViewById(R.id.iv_photo_one);
        nameOne = v.findViewById(R.id.tv_name_one);
        numOne = v.findViewById(R.id.tv_num_one);
        svgaOne = v.findViewById(R.id.svgaimage_one);
        closeIconOne = v.findViewById(R.id.iv_x_one);
        numListOne=v.findViewById(R.id.rv_num_one);
        layoutTwo = v.findViewById(R.id.rl_two);
        photoTwo = v.findViewById(R.id.iv_photo_two);
        nameTwo = v.findViewById(R.id.tv_name_two);
        numTwo = v.findViewById(R.id.tv_num_two);
        svgaTwo = v.findViewById(R.id.svgaimage_two);
        closeIconTwo = v.findViewById(R.id.iv_x_two);
        numListTwo=v.findViewById(R.id.rv_num_two);
        if (!released) {
            handler.sendEmptyMessage(MSG_DISPATCH);
            handler.sendEmptyMessage(MSG_EXPIRE);
        }
        leftLayoutOne =v.findViewById(R.id.rl_left_one);
        leftLayoutTwo =v.findViewById(R.id.rl_left_two);


        initNumListOne(numListOne);
       initNumListTwo(numListTwo);
    }
    /**
     * Backing lists of the digit adapters, one string per digit. showDigits clears and refills
     * them instead of replacing them, so each adapter keeps the same instance.
     */
    public List<String> digitsOne =new ArrayList<>();
    public List<String> digitsTwo =new ArrayList<>();

    /**
     * Opens slot one for the queue head. The gift must be pendingGifts.get(0), because the method
     * ends by removing index 0. If shownGifts has an entry with the same user and gift id, the
     * counts are added: an entry of 3 and a new gift of 2 both become 5, and the entry's stamp is
     * refreshed. Otherwise the gift itself is appended with the current stamp.
     */
    private void showGiftOne(SendGiftBean gift) {
        Log.e("put","one");
        gift.setGiftcurrentTime(System.currentTimeMillis() / 1000);
        if(!CollectionUtils.isEmpty(shownGifts)){
            for (int i = 0; i < shownGifts.size(); i++) {
                if(gift.getTheUserId().equals(shownGifts.get(i).getTheUserId())&&gift.getTheGiftId().equals(shownGifts.get(i).getTheGiftId())){
                    Log.e("WHATFOR","111update");
                    int size = shownGifts.get(i).getTheSendGiftSize() + gift.getTheSendGiftSize();
                    Log.e("size",shownGifts.get(i).getTheSendGiftSize()+"----"+gift.getTheSendGiftSize());
                    gift.setTheSendGiftSize(size);
                    shownGifts.get(i).setGiftcurrentTime(System.currentTimeMillis() / 1000);
                    shownGifts.get(i).setTheSendGiftSize(size);
                    break;
                }else {
                    // Reaching the last index without a match means no entry fits, so the gift is
                    // appended. The break keeps the loop from visiting the element just added.
                    if (i==(shownGifts.size()-1)){
                        shownGifts.add(gift);
                        break;

                    }
                }

            }
        }else {

            Log.e("WHATFOR","111add");
            shownGifts.add(gift);

        }
        // getTheGiftStay is used as the hide delay in milliseconds. bindGift then fills the views
        // and sets the layout tag that later dispatch passes compare against.
        showOne(gift.getTheGiftStay());
        bindGift(gift, true);
        pendingGifts.remove(0);
    }

    /**
     * Same as showGiftOne for slot two; dispatchPending calls it when only slot one is visible and
     * showing a different gift.
     */
    private void showGiftTwo(SendGiftBean gift) {
        Log.e("put","two");
        gift.setGiftcurrentTime(System.currentTimeMillis() / 1000);
        if(!CollectionUtils.isEmpty(shownGifts)){
            for (int i = 0; i < shownGifts.size(); i++) {
                if(gift.getTheUserId().equals(shownGifts.get(i).getTheUserId())&&gift.getTheGiftId().equals(shownGifts.get(i).getTheGiftId())){
                    Log.e("WHATFOR","111update");
                    int size = shownGifts.get(i).getTheSendGiftSize() + gift.getTheSendGiftSize();
                    Log.e("size",shownGifts.get(i).getTheSendGiftSize()+"----"+gift.getTheSendGiftSize());
                    gift.setTheSendGiftSize(size);
                    shownGifts.get(i).setGiftcurrentTime(System.currentTimeMillis() / 1000);
                    shownGifts.get(i).setTheSendGiftSize(size);
                    break;
                } else {
                    if (i==(shownGifts.size()-1)){
                        shownGifts.add(gift);
                        break;
                    }
                }

            }
        }else {
            Log.e("WHATFOR","111add");
            shownGifts.add(gift);
        }

        showTwo(gift.getTheGiftStay());
        bindGift(gift, false);
        pendingGifts.remove(0);
    }

    /**
     * Called only from dispatchPending when both slots are visible and neither matches the head.
     * Removing MSG_DISPATCH pauses the queue loop, and the hides are pulled in to one second. Up
     * to three waiting gifts move slot one only; more move both slots. For example, with 2 pending
     * only slot one is rescheduled, and with 4 both are. The head stays queued.
     */
    private void resetTimers() {
        Log.e("jkx","WHATTHREE 移除");
        handler.removeMessages(MSG_DISPATCH);
        if (!CollectionUtils.isEmpty(pendingGifts)) {
            if(pendingGifts.size()>3){
                handler.removeMessages(MSG_HIDE_ONE);
                handler.removeMessages(MSG_HIDE_TWO);
            }else {
                handler.removeMessages(MSG_HIDE_ONE);
            }
        }
        // Only the hide messages removed above are posted again, so each slot keeps a single
        // pending hide.
        if (!released) {
            if (!CollectionUtils.isEmpty(pendingGifts)) {
                if(pendingGifts.size()>3){
                    handler.sendEmptyMessageDelayed(MSG_HIDE_ONE,1000);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_TWO,1000);
                }else {
                    handler.sendEmptyMessageDelayed(MSG_HIDE_ONE,1000);

                }
            }
        }
    }

    /**
     * Does one step for the head of pendingGifts, comparing its user id and gift id with the tags
     * of the visible slots. On a match the head's count becomes the slot's count plus one (4 shown
     * gives 5), that slot's hide restarts with the head's stay, and update records and dequeues
     * it. Without a match the head goes to a hidden slot, slot one first. If both slots are
     * visible, resetTimers runs and the head waits.
     */
    private void dispatchPending() {
            try {
                if (!CollectionUtils.isEmpty(pendingGifts)) {
                    // Both slots are busy, so slot one is checked first, then slot two.
                    if (layoutOne.getVisibility() == VISIBLE && layoutTwo.getVisibility() == VISIBLE) {

                        //当两个都显示，看等待队列的第一个userID，giftId在谁那
                        Log.e("rl_one", layoutOne + "---" + pendingGifts.get(0).getTheGiftId());
                        SendGiftBean gift1 = (SendGiftBean) layoutOne.getTag();
                        SendGiftBean gift2 = (SendGiftBean) layoutTwo.getTag();
                        if (gift1 != null) {
                            if (pendingGifts.get(0).getTheUserId().equals(gift1.getTheUserId())) {
                                if (pendingGifts.get(0).getTheGiftId().equals(gift1.getTheGiftId())) {
                                    // The new count is the slot's current value plus one, not the
                                    // head's own count.
                                    pendingGifts.get(0).setTheSendGiftSize(gift1.getTheSendGiftSize()   + 1);
                                    bindGift(pendingGifts.get(0), true);
                                    handler.removeMessages(MSG_HIDE_ONE);
                                    if (!released) {
                                        handler.sendEmptyMessageDelayed(MSG_HIDE_ONE, pendingGifts.get(0).getTheGiftStay());
                                    }

                                    // update refreshes shownGifts from the head and then removes
                                    // it, so the lines above can still read the head at index 0.
                                    update();
                                } else {
                                    if (gift2 != null) {
                                        if (pendingGifts.get(0).getTheUserId().equals(gift2.getTheUserId())) {
                                            if (pendingGifts.get(0).getTheGiftId().equals(gift2.getTheGiftId())) {
                                                pendingGifts.get(0).setTheSendGiftSize(gift2.getTheSendGiftSize()   + 1);
                                                bindGift(pendingGifts.get(0), false);
                                                handler.removeMessages(MSG_HIDE_TWO);
                                                if (!released) {
                                                    handler.sendEmptyMessageDelayed(MSG_HIDE_TWO, pendingGifts.get(0).getTheGiftStay());
                                                }

                                                update();
                                            } else {
                                                resetTimers();
                                            }
                                        } else {
                                            resetTimers();
                                        }
                                    }
                                }
                            } else {
                                if (gift2 != null) {
                                    if (pendingGifts.get(0).getTheUserId().equals(gift2.getTheUserId())) {
                                        if (pendingGifts.get(0).getTheGiftId().equals(gift2.getTheGiftId())) {
                                            pendingGifts.get(0).setTheSendGiftSize(gift2.getTheSendGiftSize()   + 1);
                                            bindGift(pendingGifts.get(0), false);
                                            handler.removeMessages(MSG_HIDE_TWO);
                                            if (!released) {
                                                handler.sendEmptyMessageDelayed(MSG_HIDE_TWO, pendingGifts.get(0).getTheGiftStay());
                                            }

                                            update();
                                        } else {
                                            resetTimers();
                                        }
                                    } else {
                                        resetTimers();
                                    }
                                } else {
                                    resetTimers();
                                }

                            }
                        } else {
                            if (gift2 != null) {
                                if (pendingGifts.get(0).getTheUserId().equals(gift2.getTheUserId())) {
                                    if (pendingGifts.get(0).getTheGiftId().equals(gift2.getTheGiftId())) {
                                        pendingGifts.get(0).setTheSendGiftSize(gift2.getTheSendGiftSize()   + 1);
                                        bindGift(pendingGifts.get(0), false);

                                        handler.removeMessages(MSG_HIDE_TWO);
                                        if (!released) {
                                            handler.sendEmptyMessageDelayed(MSG_HIDE_TWO, pendingGifts.get(0).getTheGiftStay());
                                        }
                                        update();
                                    } else {
                                        resetTimers();
                                    }
                                } else {
                                    resetTimers();
                                }
                            } else {
                                resetTimers();
                            }
                        }


                    } else if (layoutOne.getVisibility() == VISIBLE) {

                        SendGiftBean gift1 = (SendGiftBean) layoutOne.getTag();
                        //如果没谁，播入二，有，看入一的userId和gId
                        if (gift1 != null) {
                            if (pendingGifts.get(0).getTheUserId().equals(gift1.getTheUserId())) {
                                if (pendingGifts.get(0).getTheGiftId().equals(gift1.getTheGiftId())) {
                                    pendingGifts.get(0).setTheSendGiftSize(gift1.getTheSendGiftSize()   + 1);
                                    bindGift(pendingGifts.get(0), true);
                                    handler.removeMessages(MSG_HIDE_ONE);
                                    if (!released) {
                                        handler.sendEmptyMessageDelayed(MSG_HIDE_ONE, pendingGifts.get(0).getTheGiftStay());
                                    }

                                    update();
                                } else {
                                    showGiftTwo(pendingGifts.get(0));
                                }
                            } else {
                                showGiftTwo(pendingGifts.get(0));
                            }
                        } else {
                            showGiftTwo(pendingGifts.get(0));
                        }
                    } else if (layoutTwo.getVisibility() == VISIBLE) {

                        SendGiftBean gift2 = (SendGiftBean) layoutTwo.getTag();
                        //如果没谁，播入一，有，看入二的userId和gId
                        if (gift2 != null) {
                            if (pendingGifts.get(0).getTheUserId().equals(gift2.getTheUserId())) {
                                if (pendingGifts.get(0).getTheGiftId().equals(gift2.getTheGiftId())) {
                                    pendingGifts.get(0).setTheSendGiftSize(gift2.getTheSendGiftSize()   + 1);
                                    bindGift(pendingGifts.get(0), false);
                                    handler.removeMessages(MSG_HIDE_TWO);
                                    if (!released) {
                                        handler.sendEmptyMessageDelayed(MSG_HIDE_TWO, pendingGifts.get(0).getTheGiftStay());
                                    }
                                    update();

                                } else {
                                    showGiftOne(pendingGifts.get(0));
                                }
                            } else {
                                showGiftOne(pendingGifts.get(0));
                            }
                        } else {
                            showGiftOne(pendingGifts.get(0));
                        }
                    } else {
                        // Neither slot is visible, so the head goes to slot one.
                        showGiftOne(pendingGifts.get(0));
                    }

                }
            }catch ( Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Turns the count into one string per digit for the slot's RecyclerView, so 25 shows as two
     * items. The backing list is cleared and refilled, then handed to the adapter again.
     */
    private void showDigits(int num,boolean isOne){
        try {
            String numStr = "" + num ;
            if(isOne) {
                ArrayList listDigits = new ArrayList(Arrays.asList(numStr.split("")));
                digitsOne.clear();
                digitsOne.addAll(listDigits);
                adapterOne.setList(digitsOne);

            }else {

                ArrayList listDigits = new ArrayList(Arrays.asList(numStr.split("")));
                digitsTwo.clear();
               digitsTwo.addAll(listDigits);
                adapterTwo.setList(digitsTwo);
             }

        }catch(Exception e){
            e.printStackTrace();
        }
    }


    //显示礼物
    private void bindGift(SendGiftBean gift, boolean userOne) {
        // Fills one slot from gift and stores gift as the layout's tag, which dispatchPending
        // reads as the slot's current gift. The count shown comes from getTheSendGiftSize, so
        // callers set the merged total before binding.
        try {
            if (userOne) {
                layoutOne.setTag(gift);
                //显示头像
                ImageLoader.loadAdultAwareImageFromApp(context, photoOne, gift.getAvatar());
                //显示名字
                nameOne.setText("" + gift.getUserName());
                //显示数量
                numOne.setText("很激动，并喊出了");
                showDigits(gift.getTheSendGiftSize(), true);
                // The svga tag holds the gift id last started in this slot. A different id always
                // restarts the animation; the same id does so only when svgaOne.isAnimating() is false.
                if (svgaOne.getTag() != null && svgaOne.getTag().equals(gift.getTheGiftId())) {
                    if (!svgaOne.isAnimating()) {
                        // giftPlayer is replaced on each start, so it refers only to the helper
                        // started last, in either slot.
                        giftPlayer = new SvgaAnimationHelper(getContext(), svgaOne);
                        giftPlayer.prepare();
                        giftPlayer.play(gift.getGiftImg());
                        svgaOne.setTag(gift.getTheGiftId());
                    }
                } else {
                    giftPlayer = new SvgaAnimationHelper(getContext(), svgaOne);
                    giftPlayer.prepare();
                    //播动画
                    giftPlayer.play(gift.getGiftImg());
                    svgaOne.setTag(gift.getTheGiftId());
                }
            } else {
                // Slot two repeats the same steps with its own views, so its tags are separate
                // from slot one's.
                layoutTwo.setTag(gift);
                //显示头像
                ImageLoader.loadAdultAwareImageFromApp(context, photoTwo, gift.getAvatar());
                //显示名字
                nameTwo.setText("" + gift.getUserName());
                //显示数量
                numTwo.setText("很激动，并喊出了");
                showDigits(gift.getTheSendGiftSize(), false);
                if (svgaTwo.getTag() != null && svgaTwo.getTag().equals(gift.getTheGiftId())) {
                    if (!svgaTwo.isAnimating()) {
                        giftPlayer = new SvgaAnimationHelper(getContext(), svgaTwo);
                        giftPlayer.prepare();
                        giftPlayer.play(gift.getGiftImg());
                        svgaTwo.setTag(gift.getTheGiftId());
                    }
                } else {
                    giftPlayer = new SvgaAnimationHelper(getContext(), svgaTwo);
                    giftPlayer.prepare();
                    //播动画
                    giftPlayer.play(gift.getGiftImg());
                    svgaTwo.setTag(gift.getTheGiftId());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Set only by stopAll. Every post in this class checks it first, so once it is true no loop or
     * hide message is posted again.
     */
    public boolean released = false;

    /**
     * Static accessors, some used by the animation listeners in hideOne and hideTwo; shownGiftsOf
     * hands out the live list itself.
     */
    public static boolean isReleased(GiftLayout giftLayout) {
        return giftLayout.released;
    }

    public static RelativeLayout layoutTwoOf(GiftLayout giftLayout) {
        return giftLayout.layoutTwo;
    }

    public static Handler handlerOf(GiftLayout giftLayout) {
        return giftLayout.handler;
    }

    /**
     * Runs one dispatch step at once, outside the 200 ms loop.
     */
    public static void dispatchPendingOf(GiftLayout giftLayout) {
        giftLayout.dispatchPending();
    }

    public static RelativeLayout layoutOneOf(GiftLayout giftLayout) {
        return giftLayout.layoutOne;
    }

    public static List shownGiftsOf(GiftLayout giftLayout) {
        return giftLayout.shownGifts;
    }

    /**
     * Records a merge done by dispatchPending. The matching shownGifts entry takes the head's
     * count and a fresh stamp; the count is set, not added, because it already includes the slot's
     * earlier total. Without a match the head itself is appended. Either way the head is then
     * removed, so pendingGifts must not be empty.
     */
    private void update(){
        if(!CollectionUtils.isEmpty(shownGifts)){
            for (int i = 0; i < shownGifts.size(); i++) {
                if(pendingGifts.get(0).getTheUserId().equals(shownGifts.get(i).getTheUserId())&&pendingGifts.get(0).getTheGiftId().equals(shownGifts.get(i).getTheGiftId())){
                    shownGifts.get(i).setGiftcurrentTime(System.currentTimeMillis() / 1000);
                    shownGifts.get(i).setTheSendGiftSize(pendingGifts.get(0).getTheSendGiftSize());
                    break;
                }else {
                    if (i==(shownGifts.size()-1)){
                        pendingGifts.get(0).setGiftcurrentTime(System.currentTimeMillis() / 1000);
                        shownGifts.add(pendingGifts.get(0));
                        break;

                    }
                }

            }
        }else {
            pendingGifts.get(0).setGiftcurrentTime(System.currentTimeMillis() / 1000);
            shownGifts.add(pendingGifts.get(0));

        }
        pendingGifts.remove(0);

    }

    /**
     * Sets released first so nothing posts again, drops waiting gifts and removes all four message
     * types. Visible slots stay as they are, because their hide messages are gone.
     */
    public void stopAll() {
        try {
            released = true;
            pendingGifts.clear();
            handler.removeMessages(MSG_HIDE_ONE);
            handler.removeMessages(MSG_HIDE_TWO);
            handler.removeMessages(MSG_DISPATCH);
            handler.removeMessages(MSG_EXPIRE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears every message and callback, but leaves released false and the queue intact. A later
     * end of hideOne's animation, showOne or showTwo can post again.
     */
    public void cancelMessages() {
        try {
            if(handler!=null){
                handler.removeCallbacksAndMessages(null);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Plays the out animation on slot one. Expiry is paused while it runs. At the end the slot
     * becomes INVISIBLE, which frees it for dispatchPending, and both loops restart at once.
     * Removing each message type before sending keeps one copy of each loop; two copies would each
     * repost and double the rate.
     */
    public void hideOne() {
        Animation animGift = AnimationLoader.loadGiftOutAnimation(getContext());
        animGift.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                handlerOf(GiftLayout.this).removeMessages(MSG_EXPIRE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutOneOf(GiftLayout.this).setVisibility(INVISIBLE);
                handlerOf(GiftLayout.this).removeMessages(MSG_EXPIRE);
                if (!released) {
                    handlerOf(GiftLayout.this).sendEmptyMessage(MSG_EXPIRE);
                }
                handlerOf(GiftLayout.this).removeMessages(MSG_DISPATCH);
                if (!released) {
                    handlerOf(GiftLayout.this).sendEmptyMessage(MSG_DISPATCH);
                }
                Log.e("jkx","WHATTHREE 打开");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // fillAfter keeps the animation's end state on the layout until showOne starts the next
        // animation.
        animGift.setFillAfter(true);
        layoutOne.startAnimation(animGift);
    }

    /**
     * Same as hideOne for slot two, but it restarts only the expiry loop. A queue paused by
     * resetTimers therefore resumes only when slot one's hide ends.
     */
    public void hideTwo() {
        Animation animGift = AnimationLoader.loadGiftOutAnimation(getContext());
        animGift.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                handlerOf(GiftLayout.this).removeMessages(MSG_EXPIRE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutTwoOf(GiftLayout.this).setVisibility(INVISIBLE);
                handlerOf(GiftLayout.this).removeMessages(MSG_EXPIRE);
                if (!released) {
                    handlerOf(GiftLayout.this).sendEmptyMessage(MSG_EXPIRE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animGift.setFillAfter(true);
        layoutTwo.startAnimation(animGift);
    }

    /**
     * Adds a gift at the back, or at the front when insert is true so it is dispatched next. Above
     * 1000 entries, indices 300 to 399 are dropped: the 1001st add brings the size to 901, keeping
     * the first 300 and the newest entries.
     */
    public void enqueue(SendGiftBean v, boolean insert){
        try {
            if (insert) {
                pendingGifts.add(0, v);
            } else {
                pendingGifts.add(v);
            }
            if (!CollectionUtils.isEmpty(pendingGifts) && pendingGifts.size() > 1000) {
                pendingGifts.subList(300, 400).clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Picks the landscape or portrait background for the left containers of both slots.
     */
    public void setLiveType(boolean isLandLive){
        leftLayoutOne.setBackground(ContextCompat.getDrawable(getContext(),isLandLive?R.drawable.shap_giftbg:R.drawable.shap_gift_portrait_bg));
        leftLayoutTwo.setBackground(ContextCompat.getDrawable(getContext(),isLandLive?R.drawable.shap_giftbg:R.drawable.shap_gift_portrait_bg));
    }

    /**
     * Shows slot one with its in animation and schedules its hide after time milliseconds. The
     * earlier hide is removed first, so a reshow gets the full stay instead of hiding on the old
     * timer.
     */
    public void showOne(long time){
        handler.removeMessages(MSG_HIDE_ONE);
        layoutOne.setVisibility(VISIBLE);
        Animation animGift = AnimationLoader.loadGiftInAnimation(getContext());
        layoutOne.startAnimation(animGift);
        if(!released){
            handler.sendEmptyMessageDelayed(MSG_HIDE_ONE, time);
        }
    }

    /**
     * Slot two counterpart of showOne, used by showGiftTwo.
     */
    public void showTwo(long time){
        handler.removeMessages(MSG_HIDE_TWO);
        layoutTwo.setVisibility(VISIBLE);
        Animation animGift = AnimationLoader.loadGiftInAnimation(getContext());
        layoutTwo.startAnimation(animGift);
        if(!released){
            handler.sendEmptyMessageDelayed(MSG_HIDE_TWO, time);
        }
    }


}
