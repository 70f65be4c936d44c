/*
 * Backs an expandable list in which each group is a course unit and each child is a title inside
 * that unit. The constructor casts the context to CourseUnitActivity, and each child row compares
 * its title with the activity's currentTitle to pick the highlighted style. Titles that are not
 * current are styled by their playerStatus. Taps on a group header or on a child's background go
 * to CourseUnitListener, which must be set before the first tap. The selected group and child
 * indices are static, so every instance shares them.
 */
package app.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.TitleEduVos;
import com.lanvezo.app.model.eduBean.UnitVos;
import com.lanvezo.app.ui.eduactivity.CourseUnitActivity;

import java.util.List;

public class CourseUnitAdapter extends BaseExpandableListAdapter {

    public CourseUnitActivity activity;
    public Context context;
    public List<UnitVos> units;
    /**
     * Static, so the values are shared by all instances and survive a new adapter; -1 means
     * nothing is selected. Child taps write them, but row styling is based on
     * activity.currentTitle and not on these values.
     */
    public static int selectedGroup = -1, selectedChild = -1;

    public CourseUnitListener listener;

    public CourseUnitAdapter(Context context, List<UnitVos> units) {
        // Throws ClassCastException unless the context is a CourseUnitActivity.
        this.activity = (CourseUnitActivity) context;
        this.context = context;
        this.units = units;
    }

    public void setSelectedPosition(int selectedGroup, int selectedChild) {
        CourseUnitAdapter.selectedGroup = selectedGroup;
        CourseUnitAdapter.selectedChild = selectedChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the unit has no title list.
        if (units.get(groupPosition).titleEduVos != null) {
            return units.get(groupPosition).titleEduVos.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPostion) {
        // The id is only the child's position, so ids repeat across groups; hasStableIds reports
        // false.
        return childPostion;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final CourseUnitHolder holder;

        // A new row stores its views in a CourseUnitHolder tag, and recycled rows read them back
        // instead of looking them up again.
        if (convertView == null) {
            holder = new CourseUnitHolder();
            convertView = View.inflate(context, R.layout.item_course_name, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.img);
            holder.background = (RelativeLayout) convertView.findViewById(R.id.bg);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.bottomLine = convertView.findViewById(R.id.v_bottom);
            holder.indicator = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (CourseUnitHolder) convertView.getTag();
        }

        // If the unit or its title list is null or empty, the row is returned untouched, so a
        // recycled row keeps its old text, style and click handler.
        if (units.get(groupPosition) != null && units.get(groupPosition).titleEduVos != null && units.get(groupPosition).titleEduVos.size() != 0) {
            TitleEduVos data = units.get(groupPosition).titleEduVos.get(childPosition);
            holder.nameView.setText(data.className);

            // Only the last title in a unit hides its bottom line; with 4 titles, childPosition 3
            // hides it.
            if (childPosition == units.get(groupPosition).titleEduVos.size() - 1) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            // The current title's highlight takes priority over playerStatus. This check requires
            // currentTitle.titleId to be non-null whenever currentTitle is set.
            if (activity.currentTitle != null && activity.currentTitle.titleId.equals(data.titleId)) {
                holder.icon.setImageResource(R.mipmap.unitplayimg);
                holder.background.setBackgroundResource(R.mipmap.unitplay);
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.indicator.setBackgroundResource(R.drawable.shape_circle_edu_liv_blue);
            } else {
                // Status values 1, 2 and 3 each have their own icon, background, text colour and
                // dot colour; any other value falls back to the last style.
                int playerStatus = data.playerStatus;
                if (playerStatus == 1) {
                    holder.icon.setImageResource(R.mipmap.edu_unitcompleteimg);
                    holder.background.setBackgroundResource(R.mipmap.unitcompletebg);
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.c92979C));
                    holder.indicator.setBackgroundResource(R.drawable.shape_circle_edu_liv_gray);
                } else if (playerStatus == 2) {
                    holder.icon.setImageResource(R.mipmap.edu_unitybplay);
                    holder.background.setBackgroundResource(R.mipmap.edu_unitbg);
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.eduselect));
                    holder.indicator.setBackgroundResource(R.drawable.shape_circle_edu_liv_gray);
                } else if (playerStatus == 3) {
                    holder.icon.setImageResource(R.mipmap.edu_noimg);
                    holder.background.setBackgroundResource(R.mipmap.edu_unitbg);
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.eduselect));
                    holder.indicator.setBackgroundResource(R.drawable.shape_circle_edu_liv_blue);
                } else {
                    holder.icon.setImageResource(R.mipmap.edu_unitplayimg);
                    holder.background.setBackgroundResource(R.mipmap.edu_unitplay);
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.indicator.setBackgroundResource(R.drawable.shape_circle_edu_liv_blue);
                }
            }

            // Records the tapped position in the shared static indices, then notifies the
            // listener. The click does not redraw the list by itself.
            holder.background.setOnClickListener(v -> {
                selectedGroup = groupPosition;
                selectedChild = childPosition;
                listener.onTitleSelected(data, childPosition);
            });

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A unit with no title list reports no children, so it expands to nothing.
        if (units.get(groupPosition).titleEduVos != null) {
            return units.get(groupPosition).titleEduVos.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return units.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return units.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course_unit, null);
        }
        // A clickable group row handles its own touches, so the list's built-in group click does
        // not run; tapping the header goes to onUnitSelected instead.
        convertView.setClickable(true);

        final UnitVos data = units.get(groupPosition);
        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        RelativeLayout lineLayout = (RelativeLayout) convertView.findViewById(R.id.rl_line);
        ImageView icon = (ImageView) convertView.findViewById(R.id.image);
        RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
        View bottomLine = convertView.findViewById(R.id.v_f_line);

        nameView.setText(data.name);

        // An expanded unit shows its line layout and the selected icon and hides its bottom
        // divider. A collapsed unit shows the opposite.
        if (isExpanded) {
            lineLayout.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.edu_subselect);
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            lineLayout.setVisibility(View.INVISIBLE);
            icon.setImageResource(R.mipmap.edu_subunselect);
            bottomLine.setVisibility(View.VISIBLE);
        }

        // Only taps on the inner item layout reach onUnitSelected, which receives the unit and its
        // group position.
        itemLayout.setOnClickListener(v -> listener.onUnitSelected(data, groupPosition));

        return convertView;
    }

    /**
     * Caches the child row's views so recycled rows skip findViewById.
     */
    public class CourseUnitHolder {
        public ImageView icon;
        public RelativeLayout background;
        public TextView nameView;
        public View bottomLine;
        public View indicator;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps the list's own child-click handling out of the way; child taps
        // arrive only through the background listener set in getChildView.
        return false;
    }

    public void setOnSelectListener(CourseUnitListener listener) {
        this.listener = listener;
    }

    public interface CourseUnitListener {
        void onUnitSelected(UnitVos titleVo, int position);

        void onTitleSelected(TitleEduVos data, int position);
    }
}
