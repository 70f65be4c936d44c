package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.TitleEduVos;
import com.lanvezo.app.model.eduBean.UnitVos;
import com.lanvezo.app.ui.CourseUnitActivity;

import java.util.List;

/**
 * The units of a course and their lessons, for ui.CourseUnitActivity. The lesson playing in that
 * screen (its currentTitle) is highlighted; a tap on a unit or a lesson goes to the listener.
 */
public class CourseUnitAdapter extends BaseExpandableListAdapter {

    public CourseUnitActivity activity;
    public Context context;
    public List<UnitVos> units;
    public OnItemClickListener listener;

    public CourseUnitAdapter(Context context, List<UnitVos> units) {
        this.activity = (CourseUnitActivity) context;
        this.context = context;
        this.units = units;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return units.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TitleEduVos> titles = units.get(groupPosition).titleEduVos;
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return units.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return units.get(groupPosition).titleEduVos.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course_unit, null);
        }
        UnitVos unit = units.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.name)).setText(unit.name);
        ((ImageView) convertView.findViewById(R.id.image))
                .setImageResource(isExpanded ? R.mipmap.edu_subselect : R.mipmap.edu_subunselect);
        convertView.findViewById(R.id.rl_line).setVisibility(isExpanded ? View.VISIBLE : View.INVISIBLE);
        convertView.findViewById(R.id.rl_item).setOnClickListener(v -> listener.onUnitClick(unit, groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course_name, null);
        }
        TitleEduVos title = units.get(groupPosition).titleEduVos.get(childPosition);
        TextView nameView = convertView.findViewById(R.id.name);
        nameView.setText(title.className);
        boolean playing = activity.currentTitle != null && activity.currentTitle.titleId.equals(title.titleId);
        ((ImageView) convertView.findViewById(R.id.img))
                .setImageResource(playing ? R.mipmap.unitplayimg : R.mipmap.edu_unitplayimg);
        convertView.findViewById(R.id.bg).setBackgroundResource(playing ? R.mipmap.unitplay : R.mipmap.edu_unitbg);
        nameView.setTextColor(ContextCompat.getColor(context, playing ? R.color.white : R.color.eduselect));
        convertView.findViewById(R.id.v_bottom).setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
        convertView.findViewById(R.id.bg).setOnClickListener(v -> listener.onTitleClick(title, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public interface OnItemClickListener {
        void onUnitClick(UnitVos unitVos, int groupPosition);

        void onTitleClick(TitleEduVos titleVo, int childPosition);
    }
}
