/*
 * Supplies one row per string to an Android list widget, and forwards a tap on a row's container
 * to the registered SearchSelectListener with that row's string. getView reuses recycled rows
 * through a holder stored in the view's tag. It chooses the text color and typeface from
 * AppConfig's mode: white with the medium typeface in mode one, common_title with the bold
 * typeface otherwise. Strings are rendered as HTML. The click lambda reads the listener field at
 * tap time, so setOnSelectListener is expected before taps.
 */
package app.course;

import android.annotation.SuppressLint;
import android.content.Context;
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

/**
 * 搜索的adapter
 */
public class SearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is used as given, and getCount and getItem read it live.
     */
    private
    List<String> items;

    private SearchSelectListener listener;

    public SearchAdapter(Context context, List<String> items) {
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
        // The position serves as the row id.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, final View convertView, ViewGroup parent) {
        View view = convertView;
        SearchViewHolder viewholder;
        // A new row is inflated with no parent, and its views are cached in a holder. Later binds
        // skip findViewById.
        if (null == view) {
            viewholder = new SearchViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_search, null);
            viewholder.container = view.findViewById(R.id.ll_item);
            viewholder.name = view.findViewById(R.id.tv_name);
            view.setTag(viewholder);
        } else {
            viewholder = (SearchViewHolder) view.getTag();
        }
        // Color and typeface are set on every bind, so a recycled row never keeps styling from
        // another mode.
        if (AppConfig.isModeOne()) {
            viewholder.name.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewholder.name.setTypeface(BesApplication.getInstance().getTypefaceMedium());
        }else{
            viewholder.name.setTextColor(ContextCompat.getColor(context, R.color.common_title));
            viewholder.name.setTypeface(BesApplication.getInstance().getTypefaceBold());
        }
      
        final String name = items.get(position);
        // A null or empty string shows blank text. Any other string is parsed as HTML, so its tags
        // render as styling.
        if (TextUtils.isEmpty(name)) {
            viewholder.name.setText("");
        } else {
            viewholder.name.setText(Html.fromHtml(name));
        }
        // The listener receives the raw string, including any markup.
        viewholder.container.setOnClickListener(v -> listener.onSelect(name));
        return view;
    }

    class SearchViewHolder {
        LinearLayout container;
        TextView name;
    }

    public void setOnSelectListener(SearchSelectListener listener) {
        this.listener = listener;
    }

    public interface SearchSelectListener {
        void onSelect(String name);
    }

}
