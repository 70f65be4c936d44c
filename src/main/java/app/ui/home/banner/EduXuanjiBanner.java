/*
 * Banner page holder that shows one page of media episodes as a three-column grid and turns clicks
 * into indexes in the full episode list. Each onBind builds a new NewXuanjiAdapter with the page
 * list, the selected keyword and the page number, then routes item clicks, selections and
 * child-view clicks to the XuanjiItemListener. Each callback reads the listener when it fires, so
 * one set later still takes effect.
 */
package app.ui.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.fragment.edu.adapter.NewXuanjiAdapter;
import com.jalletia.movi.model.CurrentMediasBean;

import app.util.RecyclerClickUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class EduXuanjiBanner implements MZViewHolder<List<CurrentMediasBean>> {

    public RecyclerView recyclerView;
    public NewXuanjiAdapter adapter;
    /**
     * Only onBind reads this value, so set it before the page is bound.
     */
    public String keyword;

    public XuanjiItemListener listener;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_list,null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        return view;
    }




    @Override
    public void onBind(Context context, int pos, List<CurrentMediasBean> list) {
        // Three columns and nine items per page make a three-by-three grid.
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        adapter = new NewXuanjiAdapter(context);
        adapter.setList(list);
        recyclerView.setAdapter(adapter);
        // The keyword goes to the adapter as the selected title id.
        adapter.setSelectedTitleId(keyword);
        adapter.setPage(pos);
        // 每页 9 项，换算成全局下标
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            XuanjiItemListener current = listener;
            if(current != null) {
                // For example, page 1 at position 7 reports 1 * 9 + 7 = 16. This assumes every
                // earlier page is full with nine episodes.
                current.onItemClick(pos * 9 + position);
            }
        });
        adapter.setOnSelectedListener(index -> {
            XuanjiItemListener current = listener;
            if (current != null ){
                // The selection index is passed through unchanged, without the page offset.
                current.onSelected(index);
            }
        });
        // Child-view clicks inside the grid are routed through RecyclerClickUtils and passed on to
        // onViewClick.
        RecyclerClickUtils.setupItemClick(recyclerView, view -> {
            XuanjiItemListener current = listener;
            if (current != null) {
                current.onViewClick(view);
            }
        });

    }



    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnItemListener(XuanjiItemListener listener) {
        this.listener = listener;
    }

    public interface XuanjiItemListener{
        void onItemClick(int index);
        void onViewClick(View view);
        void onSelected(int index);
    }
}
