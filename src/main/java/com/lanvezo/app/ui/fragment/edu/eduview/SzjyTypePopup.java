/*
 * Builds the dialog on its first show: a padded white panel with rounded top corners that holds a
 * three-column grid of text cells, all created in code. The items are copied once in the
 * constructor. selectedId is shared: each cell colors itself by comparing against it, and the tap
 * handler updates it before closing the dialog and calling the listener. The dialog and adapter
 * are then reused, so setSelectedId before the first show only stores the id.
 */
package com.lanvezo.app.ui.fragment.edu.eduview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.model.eduBean.Contentdata;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with every category of a quality-education tag, three to a row. The category with
 * the selected id is highlighted; tapping one reports it with its position and closes the sheet.
 */
public class SzjyTypePopup {

    /**
     * Receives the tapped category and its adapter position; the sheet is already closed when this
     * is called.
     */
    public interface OnItemListener {
        void onItem(Contentdata bean, int position);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#2B57FF");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final Activity activity;
    /**
     * The popup's own copy, so later changes to the caller's list don't reach the grid; a null
     * list gives an empty sheet.
     */
    private final List<Contentdata> items = new ArrayList<>();
    /**
     * Compared with each item's id; it is 0 until set, so an item whose id is 0 starts
     * highlighted.
     */
    private int selectedId;
    private OnItemListener listener;
    private Dialog dialog;
    /**
     * Null until the first show builds the dialog.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public SzjyTypePopup(Activity activity, List<Contentdata> items) {
        this.activity = activity;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        // Redraws only once the grid exists; before that, the cells pick up the id when they first
        // bind.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        // Showing a dialog for a finishing activity can fail, so show does nothing in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = buildDialog();
        }
        // Rebinds every cell so the colors reflect any selectedId set while the sheet was hidden.
        adapter.notifyDataSetChanged();
        dialog.show();
    }

    private int dp(float value) {
        // Converts dp to whole pixels for this screen's density; for example, 12 dp at density 3.0
        // gives 36 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics()));
    }

    private Dialog buildDialog() {
        Dialog sheet = new Dialog(activity);
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(15), dp(15), dp(15), dp(20));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float r = dp(12);
        // Radii come in x/y pairs per corner in the order top-left, top-right, bottom-right,
        // bottom-left, so only the two top corners are rounded.
        background.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        root.setBackground(background);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each cell is a bare TextView, which is why onBindViewHolder casts itemView back
                // to TextView.
                TextView text = new TextView(activity);
                text.setGravity(Gravity.CENTER);
                text.setSingleLine(true);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                text.setPadding(dp(6), dp(10), dp(6), dp(10));
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // ViewHolder is abstract, so an empty anonymous subclass is needed.
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Contentdata bean = items.get(position);
                TextView text = (TextView) holder.itemView;
                // A null name is shown as blank text.
                text.setText(bean.name == null ? "" : bean.name);
                text.setTextColor(bean.id == selectedId ? COLOR_SELECTED : COLOR_NORMAL);
                // A new listener is set on each bind, and it reads the holder's current position
                // rather than the bound one, because the cell may have moved since binding.
                text.setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    // NO_POSITION means the item is being removed or the data refreshed, so the
                    // tap is ignored.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Updated before dismiss so the next show highlights this item.
                    selectedId = items.get(pos).id;
                    dismiss();
                    if (listener != null) {
                        listener.onItem(items.get(pos), pos);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        sheet.setContentView(root);
        Window window = sheet.getWindow();
        if (window != null) {
            // The transparent window background lets the rounded corners show through, and bottom
            // gravity with full width places the panel along the lower edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return sheet;
    }
}
