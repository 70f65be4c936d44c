package com.ixnodor.agent.app.mobile.g2;

import java.util.HashMap;
import java.util.Map;

/**
 * The listener methods the monitoring agent records, by JVM method descriptor, each with the code
 * of its interface. The code tells ViewHelper which argument holds the view: codes 1-4, 8, 11 and
 * 15-17 the first, 5-7, 13 and 14 the second, 12 a RadioGroup child, 9 and 10 none.
 */
public class ListenerMethod {

    public static final Map<String, Integer> eventInterfaces = new HashMap<String, Integer>();

    static {
        eventInterfaces.put("onClick(Landroid/view/View;)V", 1);
        eventInterfaces.put("onLongClick(Landroid/view/View;)Z", 2);
        eventInterfaces.put("onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z", 3);
        eventInterfaces.put("onFocusChange(Landroid/view/View;Z)V", 4);
        eventInterfaces.put("onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", 5);
        eventInterfaces.put("onItemLongClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z", 6);
        eventInterfaces.put("onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", 7);
        eventInterfaces.put("onCheckedChanged(Landroid/widget/CompoundButton;Z)V", 8);
        eventInterfaces.put("onNothingSelected(Landroid/widget/AdapterView;)V", 9);
        eventInterfaces.put("onPageSelected(I)V", 10);
        eventInterfaces.put("onStopTrackingTouch(Landroid/widget/SeekBar;)V", 11);
        eventInterfaces.put("onCheckedChanged(Landroid/widget/RadioGroup;I)V", 12);
        eventInterfaces.put("onGroupClick(Landroid/widget/ExpandableListView;Landroid/view/View;IJ)Z", 13);
        eventInterfaces.put("onChildClick(Landroid/widget/ExpandableListView;Landroid/view/View;IIJ)Z", 14);
        eventInterfaces.put("onRatingChanged(Landroid/widget/RatingBar;FZ)V", 15);
        eventInterfaces.put("onEditorAction(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", 16);
        eventInterfaces.put("onKey(Landroid/view/View;ILandroid/view/KeyEvent;)Z", 17);
    }
}
