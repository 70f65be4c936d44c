package app.util.attach;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Told by a list adapter each time one of its rows is attached to the window. */
public interface OnItemAttachListener<T> {
    void onItemAttached(RecyclerView.ViewHolder holder, List<T> data);
}
