// Stand-in for FloatingGroupExpandableListView (com.diegocarloslima.fgelv, not served by any registry): wraps the app's ExpandableListAdapter so the list can draw a floating group header from it.
package com.diegocarloslima.fgelv.lib;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

public class WrapperExpandableListAdapter extends BaseExpandableListAdapter {
    private final BaseExpandableListAdapter mWrappedAdapter;

    public WrapperExpandableListAdapter(BaseExpandableListAdapter adapter) {
        mWrappedAdapter = adapter;
    }

    public BaseExpandableListAdapter getWrappedAdapter() {
        return mWrappedAdapter;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mWrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mWrappedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return mWrappedAdapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mWrappedAdapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mWrappedAdapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mWrappedAdapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mWrappedAdapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mWrappedAdapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return mWrappedAdapter.hasStableIds();
    }

    @Override
    public int getGroupTypeCount() {
        return mWrappedAdapter.getGroupTypeCount();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return mWrappedAdapter.getGroupType(groupPosition);
    }

    @Override
    public int getChildTypeCount() {
        return mWrappedAdapter.getChildTypeCount();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return mWrappedAdapter.getChildType(groupPosition, childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return mWrappedAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return mWrappedAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return mWrappedAdapter.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        mWrappedAdapter.notifyDataSetChanged();
    }
}
