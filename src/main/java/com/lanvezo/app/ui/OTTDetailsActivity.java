package com.lanvezo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.OTTDetailsData;
import com.lanvezo.app.model.OTTDetailsItems;
import com.lanvezo.app.model.OTTDetailsMetaData;
import com.lanvezo.app.model.OTTDetailsPersons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ImageLoader;
import app.util.ToastUtil;
import butterknife.ButterKnife;

/**
 * Details of a TV-side (OTT) title: poster, name, cast, genre, area, synopsis and similar titles.
 * Reached from the jump routers ("41") and from H5 pages; confirm hands the title to the TV.
 */
public class OTTDetailsActivity extends BaseActivity {
    public static final String DETAILS_URL = "https://api.example/cms/api/c/ott/detail";

    public ImageView iv_imagebg;
    public ImageView iv_image;
    public TextView tv_name;
    public TextView tv_bfy;
    public LinearLayout ll_bfy;
    public ImageView iv_bfy;
    public TextView tv_zy;
    public TextView tv_lx;
    public TextView tv_dq;
    public TextView tv_jianjie;
    public ImageView iv_introduction;
    public RecyclerView rv;

    public String id;
    public String resourceType;
    public String referModule;
    public OTTDetailsData data;
    /**
     * Toggled by the synopsis arrow; while false, the synopsis is cut to three lines.
     */
    public boolean introExpanded;
    /**
     * Owned by the activity and read directly by the adapter, so every change to it must be
     * followed by a notify call on the adapter.
     */
    public final List<OTTDetailsItems> similarItems = new ArrayList<>();
    public SimilarAdapter adapter;

    public static void launch(Context context, String id, String resourceType) {
        Intent intent = new Intent(context, OTTDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("resource_type", resourceType);
        if (!(context instanceof android.app.Activity)) {
            // A context that is not an activity has no task to join, so the screen needs a new
            // task; an activity context keeps it in the caller's stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ott_details);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        resourceType = getIntent().getStringExtra("resource_type");
        referModule = getIntent().getStringExtra("refer_module");
        adapter = new SimilarAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        ll_bfy.setVisibility(View.GONE);
        loadDetails();
    }

    public void loadDetails() {
        // Without an id there is nothing to ask for, so the screen closes instead of showing empty
        // fields.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sid", id);
        // resourceType is sent only when present; otherwise the server gets just sid.
        if (!TextUtils.isEmpty(resourceType)) {
            params.put("resourceType", resourceType);
        }
        ApiRequest.request(false, DETAILS_URL, params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                Entity<OTTDetailsData> entity = new Gson().fromJson(json, new TypeToken<Entity<OTTDetailsData>>() {}.getType());
                // A reply that arrives after the screen is finishing, or whose body has no dt
                // payload, is dropped and leaves data as it was.
                if (entity == null || entity.dt == null || isFinishing()) {
                    return;
                }
                data = entity.dt;
                bindDetails();
            }

            @Override
            public void onFail(String errorMsg) {
                // A failure only shows the message; the screen keeps whatever it showed before,
                // which on the first load is the empty layout.
                ToastUtil.showSmallToast(errorMsg);
            }
        });
    }

    /**
     * Called only from onSuccess after data is set, so data is non-null here, while its metadata
     * may still be null.
     */
    public void bindDetails() {
        OTTDetailsMetaData meta = data.getMetadata();
        if (meta != null) {
            tv_name.setText(meta.getTitle());
            // The vertical icon wins. For example, an empty vertical icon and a set horizontal
            // icon put the horizontal one in both the poster and its background.
            String poster = !TextUtils.isEmpty(meta.getVerticalIcon()) ? meta.getVerticalIcon() : meta.getHorizontalIcon();
            ImageLoader.loadTransversalImage(this, iv_image, poster);
            ImageLoader.loadTransversalImage(this, iv_imagebg, poster);
            tv_lx.setText(joinTags(meta.getTags(), meta.getContentType()));
            // Empty parts are left out: area "US" with an empty year gives "US", while area "US"
            // with year "2020" gives "US / 2020".
            tv_dq.setText(join(" / ", meta.getArea(), meta.getYear()));
            tv_jianjie.setText(meta.getInformation());
            if (!TextUtils.isEmpty(meta.getCopyrightIcon())) {
                ll_bfy.setVisibility(View.VISIBLE);
                tv_bfy.setText(meta.getCopyrightCode());
                ImageLoader.loadTransversalImage(this, iv_bfy, meta.getCopyrightIcon());
            }
        }
        // The cast line is filled even when metadata is missing; an absent person list leaves it
        // empty.
        tv_zy.setText(actors(data.getPersons()));
        // Clearing first keeps a second bind from duplicating the similar titles.
        similarItems.clear();
        if (data.getSimilarInfo() != null && data.getSimilarInfo().getItems() != null) {
            similarItems.addAll(data.getSimilarInfo().getItems());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Skips null entries and entries without a name, then joins the rest with single spaces; names
     * "A", "", "B" give "A B".
     */
    public static String actors(List<OTTDetailsPersons> persons) {
        StringBuilder sb = new StringBuilder();
        if (persons != null) {
            for (OTTDetailsPersons p : persons) {
                if (p == null || TextUtils.isEmpty(p.getPersonName())) continue;
                if (sb.length() > 0) sb.append(" ");
                sb.append(p.getPersonName());
            }
        }
        return sb.toString();
    }

    /**
     * Tags win over the fallback: tags [drama, crime] give "drama / crime", while no tags and a
     * null fallback give an empty string.
     */
    public static String joinTags(List<String> tags, String fallback) {
        if (tags == null || tags.isEmpty()) {
            return fallback == null ? "" : fallback;
        }
        return TextUtils.join(" / ", tags);
    }

    /**
     * Keeps the non-empty parts in their given order; when every part is empty, the result is an
     * empty string.
     */
    public static String join(String sep, String... parts) {
        List<String> list = new ArrayList<>();
        for (String s : parts) {
            if (!TextUtils.isEmpty(s)) list.add(s);
        }
        return TextUtils.join(sep, list);
    }

    public void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_introduction) {
            introExpanded = !introExpanded;
            // Integer.MAX_VALUE lifts the line limit; collapsing returns to three lines and turns
            // the arrow back.
            tv_jianjie.setMaxLines(introExpanded ? Integer.MAX_VALUE : 3);
            iv_introduction.setRotation(introExpanded ? 180f : 0f);
        } else if (viewId == R.id.tv_confirm) {
            if (data == null || data.getMetadata() == null) {
                return;
            }
            // Confirm plays the title on a TV set: the scan screen binds one and receives the title.
            Intent intent = new Intent(this, com.lanvezo.app.video.ScanBindDeviceActivity.class);
            intent.putExtra("sid", data.getMetadata().getSid());
            intent.putExtra("title", data.getMetadata().getTitle());
            startActivity(intent);
        }
    }

    public class SimilarAdapter extends RecyclerView.Adapter<SimilarAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ott_similar, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The click listener is replaced on every bind, so a recycled holder always opens the
            // title it shows right now.
            final OTTDetailsItems item = similarItems.get(position);
            holder.title.setText(item.getTitle());
            ImageLoader.loadTransversalImage(OTTDetailsActivity.this, holder.cover, item.getVerticalIcon());
            holder.itemView.setOnClickListener(v -> {
                // A title without a link value ignores taps; otherwise its content type becomes
                // the new screen's resource type.
                if (!TextUtils.isEmpty(item.getLinkValue())) {
                    launch(OTTDetailsActivity.this, item.getLinkValue(), item.getContentType());
                }
            });
        }

        @Override
        public int getItemCount() {
            return similarItems.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public final ImageView cover;
            public final TextView title;

            public Holder(View itemView) {
                super(itemView);
                // Looked up once per holder and reused on every bind.
                cover = itemView.findViewById(R.id.iv_cover);
                title = itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
