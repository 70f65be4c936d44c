/*
 * Backs an expandable list whose groups are ExVO entries with a name and whose children are the
 * strings in each group's sonNames. A checkmark appears on the one child whose group and child
 * positions match the static selectedGroup and selectedChild. Tapping a child's name updates those
 * indices and passes the child's string to SonSelectListener, which must be set first. Group rows
 * show only the group name.
 */
package app.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.bean.ExVO;

import java.util.List;

public class ExAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<ExVO> items;
    public SonSelectListener listener;
    /**
     * Static, so the values are shared by every ExAdapter instance; -1 means no child is checked.
     */
    public static int selectedGroup = -1, selectedChild = -1;

    public ExAdapter(Context context, List<ExVO> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int selectedGroup, int selectedChild) {
        ExAdapter.selectedGroup = selectedGroup;
        ExAdapter.selectedChild = selectedChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Requires each group's sonNames to be non-null; getChildrenCount and getChildView make
        // the same assumption.
        return items.get(groupPosition).sonNames.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPostion) {
        return childPostion;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final SonHolder holder;

        if (convertView == null) {
            holder = new SonHolder();
            convertView = View.inflate(context, R.layout.newex_second, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.divider = convertView.findViewById(R.id.v_line);
            convertView.setTag(holder);
        } else {
            holder = (SonHolder) convertView.getTag();
        }

        final String data = items.get(groupPosition).sonNames.get(childPosition);
        holder.nameView.setText(data);

        // The checkmark shows only when both indices match. For example, with selection (1, 2),
        // only group 1's third child is checked. The click handler changes the indices but does
        // not redraw rows, so the checkmark moves only when the list refreshes.
        if (groupPosition == selectedGroup && childPosition == selectedChild) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        // The divider is hidden under the last child of each group.
        if (childPosition == items.get(groupPosition).sonNames.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Only the name text is tappable; the listener receives the child's string, not its
        // position.
        holder.nameView.setOnClickListener(v -> {
            selectedGroup = groupPosition;
            selectedChild = childPosition;
            listener.onSelect(data);
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.get(groupPosition).sonNames.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.newex_first, null);
        }
        // A clickable row consumes its own touches, and this row has no click listener, so tapping
        // a group header does nothing through the list's built-in group click.
        convertView.setClickable(true);

        final ExVO data = items.get(groupPosition);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_title);

        nameView.setText(data.name);

        return convertView;
    }

    public class SonHolder {
        public TextView nameView;
        public ImageView checkIcon;
        public View divider;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setOnSelectListener(SonSelectListener listener) {
        this.listener = listener;
    }

    public interface SonSelectListener {
        void onSelect(String sonItem);
    }
}
