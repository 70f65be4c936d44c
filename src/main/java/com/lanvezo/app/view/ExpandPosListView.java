/*
 * Maps a group/child pair of an ExpandableListView to its flat row index. It counts one header row
 * for every group before the target, plus that group's children when it is expanded. One method
 * returns that index and the other scrolls the list so the row sits at the top. An adapter must be
 * set before either method meets an expanded group.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ExpandableListView;

import androidx.annotation.RequiresApi;

public class ExpandPosListView extends ExpandableListView {
    public ExpandPosListView(Context context) {
        super(context);
    }

    public ExpandPosListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandPosListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExpandPosListView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Flat index: one row per preceding group header plus its children when expanded.
    public int getFlatPosition(int groupPosition, int chinldPosition) {
        // Example: group 0 expanded with 3 children and group 1 collapsed. For (2, 1), the loop
        // gives 1+3=4, then 5. Adding the target header gives 6, and adding child 1 gives 7.
        int totalCount = 0;
        for (int i = 0; i < groupPosition; i++) {
            totalCount++;
            if (isGroupExpanded(i))
                totalCount = totalCount
                        + getExpandableListAdapter().getChildrenCount(i);
        }
        totalCount++;
        int position = totalCount + chinldPosition;
        Log.i("zze", "position==>" + position);
        return position;
    }
    /**
     * Uses the same count as getFlatPosition as an adapter position and places that row at the
     * top of the list.
     */
    public void scrollToFlatPosition(int groupPosition, int childPosition) {
        int appendItemCount = 0;
        for (int i = 0; i < groupPosition; i++) {
            appendItemCount++;
            if (isGroupExpanded(i))
                appendItemCount = appendItemCount
                        + getExpandableListAdapter().getChildrenCount(i);
        }
        appendItemCount++;
        appendItemCount = appendItemCount + childPosition;
        // An offset of 0 puts the row's top edge at the list's top edge.
        super.setSelectionFromTop(appendItemCount, 0);
    }
}
