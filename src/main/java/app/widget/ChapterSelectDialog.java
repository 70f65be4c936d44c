/*
 * Builds the sheet on the first show and reuses it afterwards. The highlight is matched by
 * seriesId, not by position, so setSelectedIndex, a tap and each rebind all compare against
 * selectedSeriesId. The list given to the constructor is kept by reference and read on each bind,
 * and show refreshes the adapter every time.
 */
package app.widget;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.model.eduBean.ChapterSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Season picker of a course: a bottom sheet listing the seasons by title. The current season is
 * highlighted; tapping one reports its position in the list and closes the sheet.
 */
public class ChapterSelectDialog {

    public interface OnItemListener {
        void onItem(int position);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#2B57FF");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final Activity activity;
    private final List<ChapterSelectBean> chapters;
    /** Series id of the highlighted season. */
    private int selectedSeriesId;
    private OnItemListener listener;
    private Dialog dialog;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public ChapterSelectDialog(Activity activity, List<ChapterSelectBean> chapters, int selectedSeriesId) {
        this.activity = activity;
        // A null list becomes an empty one, so getItemCount gives 0 and no rows are shown.
        this.chapters = chapters == null ? new ArrayList<>() : chapters;
        this.selectedSeriesId = selectedSeriesId;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    /** Highlights the season with this series id (the screen keeps the current one as seriesId). */
    public void setSelectedIndex(int seriesId) {
        // The value is stored as a series id. Before the first show there is no adapter, and the
        // id takes effect when the sheet is first bound.
        selectedSeriesId = seriesId;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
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
        // Returns early, so dialog and adapter stay null until a later show finds a live activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = build();
        }
        // build always assigns adapter, so it is non-null here; rebinding shows any selection
        // change made while the sheet was hidden.
        adapter.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * Converts dp to whole pixels by rounding; at density 2, dp(15) is 30.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics()));
    }

    private Dialog build() {
        Dialog sheet = new Dialog(activity);
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(15), dp(10), dp(15), dp(20));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float r = dp(12);
        // Radii come in x/y pairs clockwise from top-left, so only the two top corners are
        // rounded, fitting a sheet attached to the bottom edge.
        background.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        root.setBackground(background);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView text = new TextView(activity);
                text.setGravity(Gravity.CENTER_VERTICAL);
                text.setSingleLine(true);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setPadding(dp(4), dp(12), dp(4), dp(12));
                text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ChapterSelectBean chapter = chapters.get(position);
                TextView text = (TextView) holder.itemView;
                text.setText(chapter.title == null ? "" : chapter.title);
                text.setTextColor(chapter.seriesId == selectedSeriesId ? COLOR_SELECTED : COLOR_NORMAL);
                // The tap reads the holder's current position, since rows can move after binding.
                // NO_POSITION means the row has no current place in the adapter, so the tap is
                // ignored.
                text.setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The selection is stored and the sheet closed before the listener runs, so
                    // the listener finds the sheet dismissed and may open it again.
                    selectedSeriesId = chapters.get(pos).seriesId;
                    dismiss();
                    if (listener != null) {
                        listener.onItem(pos);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return chapters.size();
            }
        };
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        sheet.setContentView(root);
        Window window = sheet.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded top corners of root show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return sheet;
    }
}
