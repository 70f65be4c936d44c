/*
 * Banner page holder that shows one page of course units as a three-column grid and maps clicks
 * back to indexes in the full unit list. Each onBind builds a new NewCourseSelectAdapter, passes
 * it the page list, the selected keyword and the page number, and wires three callback paths to
 * the CourseSelectListener. The listener is read when each event fires, so it can be set or
 * replaced after binding.
 */
package app.ui.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.fragment.edu.adapter.NewCourseSelectAdapter;
import com.jalletia.movi.model.EduUnitBean;

import app.util.RecyclerClickUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class EduCourseSelectBanner implements MZViewHolder<List<EduUnitBean>> {

    public RecyclerView recyclerView;
    /**
     * Read only in onBind, so setKeyword has to be called before a page is bound for that page to
     * use the new selection.
     */
    public String keyword;
    public NewCourseSelectAdapter adapter;
    public CourseSelectListener listener;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_list,null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        return view;
    }




    @Override
    public void onBind(Context context, final int pos, List<EduUnitBean> list) {
        // Three columns with nine items per page give a grid of three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        // A new adapter is made for each bind and replaces the field, so the field always points
        // at the adapter of the page bound most recently.
        adapter = new NewCourseSelectAdapter(context);
        adapter.setList(list);
        recyclerView.setAdapter(adapter);
        // The keyword is passed to the adapter as the selected title id.
        adapter.setSelectedTitleId(keyword);
        adapter.setPage(pos);
        // 每页 9 项，换算成全局下标
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            CourseSelectListener current = listener;
            if(current != null) {
                // For example, page 2 at position 4 reports index 2 * 9 + 4 = 22 with isTest
                // false. This only holds while every earlier page has exactly nine units.
                current.onItemClick(pos * 9 + position,false);
            }
        });
        adapter.setOnSelectedListener(new NewCourseSelectAdapter.OnCourseSelectListener() {
            @Override
            public void onChapterSelected(int index) {
                // The chapter index is forwarded as the adapter gives it, without the page offset.
                if (getListener(EduCourseSelectBanner.this) != null){

                    getListener(EduCourseSelectBanner.this).onSelected(index);
                }
            }

            @Override
            public void onTestClick(EduUnitBean bean, int position) {
                if (getListener(EduCourseSelectBanner.this) != null){

                    // Test clicks use the same page-offset index as item clicks, but with isTest
                    // set to true.
                    getListener(EduCourseSelectBanner.this).onItemClick(pos * 9 + position,true);
                }
            }
        });
        // Clicks on child views in the grid are routed through RecyclerClickUtils and passed on to
        // onViewClick as the clicked view.
        RecyclerClickUtils.setupItemClick(recyclerView, view -> {
            CourseSelectListener current = listener;
            if (current != null) {
                current.onViewClick(view);
            }
        });

    }

    public void setOnItemListener(CourseSelectListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public interface CourseSelectListener{
        void onItemClick(int index,boolean isTest);
        void onViewClick(View view);
        void onSelected(int index);
    }

    public static CourseSelectListener getListener(EduCourseSelectBanner banner){
        return banner.listener;
    }
}
