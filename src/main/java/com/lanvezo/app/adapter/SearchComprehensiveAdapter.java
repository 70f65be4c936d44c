/*
 * Maps an integer view type to one of four item layouts and wraps the inflated view in a matching
 * holder subclass. The list given to the constructor or to setData is kept in dataList, and
 * setData then signals a full refresh with notifyDataSetChanged. The holder subclasses only pass
 * their item view to RecyclerView.ViewHolder and keep no fields of their own.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;

import java.util.List;

public class SearchComprehensiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<String> dataList;
    public Context context;
    /**
     * These view-type constants are checked in onCreateViewHolder. VIEW_TYPE_HOM is never compared
     * there, so it reaches the fallback branch like any unlisted value.
     */
    public static final int VIEW_TYPE_IP = 1;
    public static final int VIEW_TYPE_SINGLE = 2;
    public static final int VIEW_TYPE_HOM = 3;
    public static final int VIEW_TYPE_LIVE = 4;

    public SearchComprehensiveAdapter(List<String> dataList,Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Stores the caller's list reference without copying it, then asks for a full rebind.
     */
    public void setData(List<String> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each inflation passes parent with attachToRoot false, so the RecyclerView attaches the
        // view itself while the parent's layout params still apply. For example, viewType 2 gives
        // a SearchSingleViewHolder over search_single_item, while 3 or 7 both reach the
        // HomDefaultItemHolder fallback.
        if (viewType == VIEW_TYPE_IP) {
            return new SearchIpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_ip_item, parent, false));
        } else if (viewType == VIEW_TYPE_SINGLE) {
            return new SearchSingleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_single_item, parent, false));
        }else if(viewType == VIEW_TYPE_LIVE){
            return new SearchLiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_live_item, parent, false));
        }
        return new HomDefaultItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homdefaultitem, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SearchIpViewHolder extends RecyclerView.ViewHolder {
        public SearchIpViewHolder(View itemView){
            super(itemView);
        }
    }

    public class SearchSingleViewHolder extends RecyclerView.ViewHolder {
        public SearchSingleViewHolder(View itemView){
            super(itemView);
        }
    }

    public class SearchLiveViewHolder extends RecyclerView.ViewHolder {
        public SearchLiveViewHolder(View itemView){
            super(itemView);
        }
    }

    public class HomDefaultItemHolder extends RecyclerView.ViewHolder {
        public HomDefaultItemHolder(View itemView){
            super(itemView);
        }
    }
}
