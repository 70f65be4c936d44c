/*
 * Builds a list of sections from SpeakMoreTypeBean objects. Each bean's style chooses a nested
 * grid for its LiveinteractionBean list: 2 columns for style 1, 3 for style 2, 7 for style 3. An
 * unknown style or an empty list gets an empty default row. Whichever grid a tap comes from, the
 * bean is passed to one SpeakmoreTypeSelectListener. New sections come in through updateTypes. The
 * style-1 grid adapter is kept in a field so it can be reused across rebinds.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.model.SpeakMoreTypeBean;

import app.util.CollectionUtils;

import java.util.List;

public class SpeakmoreTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Left null by the no-arg constructor. getItemCount reads it directly, so updateTypes must run
     * before the adapter is attached.
     */
    public List<SpeakMoreTypeBean> types;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public SpeakMoreTypeOneAdapter oneAdapter;
    public SpeakmoreTypeSelectListener selectListener;
    /**
     * Used only to build the GridLayoutManagers for the nested grids.
     */
    public Context context;

    public SpeakmoreTypeAdapter() {
    }

    public SpeakmoreTypeAdapter(List<SpeakMoreTypeBean> types, Context context) {
        this.types = types;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Style 1, 2 or 3 with a non-empty list maps to its TYPE constant; anything else returns
        // 400. For example, style 2 with an empty list gives 400, which onCreateViewHolder turns
        // into the homdefaultitem row. Any exception, such as an out-of-range position or a null
        // bean, also returns 400.
        try {
            int type = types.get(position).getStyle();
            switch (type) {
                case 1:
                    return !CollectionUtils.isEmpty(types.get(position).getList()) ? TYPE_ONE : 400;
                case 2:
                    return !CollectionUtils.isEmpty(types.get(position).getList()) ? TYPE_TWO : 400;
                case 3:
                    return !CollectionUtils.isEmpty(types.get(position).getList()) ? TYPE_THREE : 400;
                default:
                    return 400;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 400;
        }
    }

    public void updateTypes(List<SpeakMoreTypeBean> types) {
        // Rebinds every section. The style-1 adapter is kept, so the holder that still shows it
        // only receives the new list.
        this.types = types;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 400 and any other unknown value fall through to the default holder. onBindViewHolder has
        // no branch for that holder, so the row stays empty.
        switch (viewType) {
            case TYPE_ONE:
                return new SpeakmoreTypeOneHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.speakmoretypeone, parent, false));
            case TYPE_TWO:
                return new SpeakmoreTypeTwoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.speakmoretypetwo, parent, false));
            case TYPE_THREE:
                return new SpeakmoreTypeThreeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.speakmoretypethree, parent, false));
            default:
                return new SpeakmoreTypeDefaultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homdefaultitem, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // oneAdapter is the SpeakMoreTypeOneAdapter last created by a style-1 bind. A bind into
        // the holder that already shows it only passes the new list to that instance. Any other
        // style-1 bind creates a new one, gives its holder a 2-column grid and attaches it there.
        if (holder instanceof SpeakmoreTypeOneHolder) {
            List<LiveinteractionBean> list = types.get(position).getList();
            if (oneAdapter != null && ((SpeakmoreTypeOneHolder) holder).recyclerView.getAdapter() == oneAdapter) {
                oneAdapter.replaceData(list);
            } else {
                final RecyclerView rv = ((SpeakmoreTypeOneHolder) holder).recyclerView;
                // The layout manager is set only when a new style-1 adapter is created. The reuse
                // branch keeps the grid already attached.
                rv.setLayoutManager(new GridLayoutManager(context, 2));
                oneAdapter = new SpeakMoreTypeOneAdapter(list);
                oneAdapter.setOnSelectListener(new SpeakMoreTypeOneAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(LiveinteractionBean bean, int position) {
                        if (selectListener != null) {
                            selectListener.onSelect(bean);
                        }
                    }
                });
                rv.setAdapter(oneAdapter);
                oneAdapter.replaceData(list);
            }

        } else if (holder instanceof SpeakmoreTypeTwoHolder) {
            // Unlike style 1, style 2 and style 3 sections get a new layout manager and a new
            // inner adapter on every bind.
            final RecyclerView secondRv = ((SpeakmoreTypeTwoHolder) holder).recyclerView;
            secondRv.setLayoutManager(new GridLayoutManager(context, 3));
            List<LiveinteractionBean> list = types.get(position).getList();
            SpeakMoreTypeTwoAdapter typeTwo = new SpeakMoreTypeTwoAdapter(list);
            typeTwo.setOnSelectListener(new SpeakMoreTypeTwoAdapter.SpeakMoreTypeTwoSelectListener() {
                @Override
                public void onSelect(LiveinteractionBean bean, int position) {
                    if (selectListener != null) {
                        selectListener.onSelect(bean);
                    }
                }
            });
            secondRv.setAdapter(typeTwo);
            // The adapter already holds this list from its constructor. updateItems hands the same
            // list to it again.
            typeTwo.updateItems(list);

        } else if (holder instanceof SpeakmoreTypeThreeHolder) {
            RecyclerView thirdRv = ((SpeakmoreTypeThreeHolder) holder).recyclerView;
            // Style-3 items are laid out seven to a row.
            thirdRv.setLayoutManager(new GridLayoutManager(context, 7));
            List<LiveinteractionBean> list = types.get(position).getList();
            SpeakMoreTypeThreeAdapter typeThree = new SpeakMoreTypeThreeAdapter(list);
            typeThree.setOnSelectListener(new SpeakMoreTypeThreeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(LiveinteractionBean bean, int position) {
                    if (selectListener != null) {
                        selectListener.onSelect(bean);
                    }
                }
            });
            thirdRv.setAdapter(typeThree);
            typeThree.replaceData(list);
        }
    }

    /**
     * All three section holders look up the same rv id. Each layout must therefore contain a
     * RecyclerView with that id.
     */
    public class SpeakmoreTypeOneHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public SpeakmoreTypeOneHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

    public class SpeakmoreTypeTwoHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public SpeakmoreTypeTwoHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

    public class SpeakmoreTypeThreeHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public SpeakmoreTypeThreeHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

    public class SpeakmoreTypeDefaultHolder extends RecyclerView.ViewHolder {

        public SpeakmoreTypeDefaultHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnSelectListener(SpeakmoreTypeSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Inner adapters report a position, but this callback receives only the bean.
     */
    public interface SpeakmoreTypeSelectListener {
        void onSelect(LiveinteractionBean bean);
    }
}
