/*
 * Shows a bottom sheet listing live rooms fetched from the server and reports which one the user
 * picks. onCreateView builds the list and starts the request. A successful response refills the
 * shared rooms list, leaving out the current room, and refreshes the adapter, whose row click
 * records the choice, notifies the listener and dismisses. The selected flag links that click to
 * onDismiss, which reports a cancel only when no row was chosen.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ApiCallback;
import app.http.ApiRequest;

/**
 * The "other sports lives" picker of the sports live room. It lists the live studios of the
 * sports waterfall (the current one, passed as the "liveId" argument, left out) and reports the
 * chosen studio id; closing it without a choice reports onCancel.
 */
public class SportLiveDialogFragment extends DialogFragment {

    public interface SelectListener {
        void onCancel();

        void onLiveSelected(String id);
    }

    private SelectListener listener;
    /**
     * Each entry is {studio id, title}, in response order.
     */
    private final List<String[]> rooms = new ArrayList<>();
    private RoomAdapter adapter;
    private boolean selected;

    public void setOnSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setBackgroundColor(Color.WHITE);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RoomAdapter();
        list.setAdapter(adapter);
        // The request is asynchronous; the list stays empty until onSuccess fills rooms.
        loadRooms();
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        // A transparent window background drops the dialog's default frame so the white list fills
        // the window.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Half the screen height in pixels, for example 1200 px on a display 2400 px tall.
        params.height = getResources().getDisplayMetrics().heightPixels / 2;
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports a cancel for any dismissal without a pick, such as pressing back.
        if (!selected && listener != null) {
            listener.onCancel();
        }
    }

    private void loadRooms() {
        // The current room's id is both sent with the request and filtered out of the answer.
        final String currentId = getArguments() != null ? getArguments().getString("liveId") : null;
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 20);
        map.put("page", 0);
        map.put("type", 1);
        if (!TextUtils.isEmpty(currentId)) {
            map.put("id", currentId);
        }
        ApiRequest.postJsonFiltered(false, "https://bp-api.bestv.cn/cms/api/live/home/waterfall", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // Cleared before parsing, so a reload replaces the rows rather than appending to
                // them.
                rooms.clear();
                try {
                    JsonElement dt = JsonParser.parseString(result).getAsJsonObject().get("dt");
                    if (dt != null && dt.isJsonArray()) {
                        JsonArray array = dt.getAsJsonArray();
                        for (JsonElement element : array) {
                            // An element that is not an object, or a field that cannot be read as
                            // a string, throws and ends parsing; rooms added before it stay.
                            JsonObject room = element.getAsJsonObject();
                            String id = room.has("studioId") && !room.get("studioId").isJsonNull() ? room.get("studioId").getAsString() : "";
                            // A missing or null title falls back to the id so the row still has
                            // text.
                            String title = room.has("title") && !room.get("title").isJsonNull() ? room.get("title").getAsString() : id;
                            // Entries without an id are skipped, and so is the current room.
                            if (!TextUtils.isEmpty(id) && !id.equals(currentId)) {
                                rooms.add(new String[]{id, title});
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // The adapter is refreshed even after a parse error, showing whatever was parsed.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // A null context means the fragment is no longer attached, so no toast is shown;
                // an empty error text is replaced by a fixed message.
                if (getContext() != null) {
                    Toast.makeText(getContext(), TextUtils.isEmpty(errorMsg) ? "直播加载失败，请稍后重试" : errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(Color.BLACK);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final String[] room = rooms.get(position);
            ((TextView) holder.itemView).setText(room[1]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the listener call and dismiss, so onDismiss sees the pick and
                    // skips onCancel.
                    selected = true;
                    if (listener != null) {
                        listener.onLiveSelected(room[0]);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }
    }
}
