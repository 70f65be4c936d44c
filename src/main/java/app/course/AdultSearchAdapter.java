/*
 * Supplies one row per string to an Android list widget, and passes a tap on a row's container to
 * a registered selection listener along with that row's string. getView reuses a recycled row
 * through a holder stored in the view's tag. It picks the text color from AppConfig's mode and the
 * application's feature flag, then renders the string as HTML. The click lambda reads the listener
 * field when the tap happens, so setOnSelectListener is expected to be called before rows are
 * tapped.
 */
package app.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import app.util.AppConfig;

import java.util.List;

public class AdultSearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept as given, with no copy made here. getCount and getItem read it
     * live, so changes made by the caller appear once the widget refreshes.
     */
    private
    List<String> items;

    private AdultSearchSelectListener listener;

    public AdultSearchAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the string in it.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, final View convertView, ViewGroup parent) {
        View view = convertView;
        AdultSearchAdapter.AdultSearchViewHolder viewholder;
        // A new row is inflated with no parent, and its container and name views are cached in a
        // holder. Later binds of the same recycled view skip findViewById.
        if (null == view) {
            viewholder = new AdultSearchAdapter.AdultSearchViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adultitem_search, null);
            viewholder.container = view.findViewById(R.id.ll_item);
            viewholder.name = view.findViewById(R.id.tv_name);
            view.setTag(viewholder);
        } else {
            viewholder = (AdultSearchAdapter.AdultSearchViewHolder) view.getTag();
        }
        // The color is set on every bind, not only at inflation, so a recycled row always matches
        // the current mode and flag. In mode one it is white when the feature is disabled and a
        // fixed hex color otherwise.
        if (AppConfig.isModeOne()) {
            viewholder.name.setTextColor(BesApplication.getInstance().isFeatureDisabled()?ContextCompat.getColor(context, R.color.white):Color.parseColor("#1D1D1D"));
        }else{
            viewholder.name.setTextColor(ContextCompat.getColor(context, R.color.common_title));
        }

        final String name = items.get(position);
        // A null or empty string shows blank text. Any other string is parsed as HTML, so tags
        // inside it become styling instead of literal text.
        if (TextUtils.isEmpty(name)) {
            viewholder.name.setText("");
        } else {
            viewholder.name.setText(Html.fromHtml(name));
        }
        // The listener receives the raw string, including any markup, not the styled text shown on
        // screen.
        viewholder.container.setOnClickListener(v -> listener.onSelect(name));
        return view;
    }

    class AdultSearchViewHolder {
        LinearLayout container;
        TextView name;
    }

    public void setOnSelectListener(AdultSearchSelectListener listener) {
        this.listener = listener;
    }

    public interface AdultSearchSelectListener {
        void onSelect(String name);
    }

}
