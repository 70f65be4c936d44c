/*
 * List adapter for search suggestions that shows each string with every literal occurrence of the
 * current keyword colored in a fixed highlight color. getView reuses row views through a holder
 * kept in the view tag and sets the highlighted text on each call. A tap passes the row's plain
 * text to the OnSearchSelectListener.
 */
package app.ui.home.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter extends BaseAdapter {


    /**
     * The caller's list is stored by reference, so changes made to it show up after the next
     * notify or redraw.
     */
    public List<String> items;
    /**
     * Read on every getView, so after setKeyword the view needs a redraw to rehighlight. It must
     * not be null, because Pattern.quote would throw on it.
     */
    public String keyword = "";
    public OnSearchSelectListener listener;
    public Context context;
    public SearchResultAdapter(Context context,List<String> contents){
        this.items = contents;
        this.context = context;
    }


    public void setKeyword(String str){
        this.keyword = str;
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
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated rows store their holder as a tag, and recycled rows read it back, so the views
        // are found only once per row.
        SearchViewHolder holder = null;
        if (convertView == null){
            holder = new SearchViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.edu_item_search, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        }else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        holder.titleView.setTextColor(context.getResources().getColor(R.color.common_title));
        holder.titleView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // The highlight color is parsed on every call, and each row gets a new span set based on
        // the current keyword.
        SpannableString ss = highlight(Color.parseColor("#34BEFC"),items.get(position),keyword);
        holder.titleView.setText(ss);
        holder.itemLayout.setOnClickListener((v -> {
            // The listener is called without a null check, so it must be set before rows can be
            // tapped. toString drops the spans and passes the plain item text.
            listener.onSelect(ss.toString());
        }));

        return convertView;
    }

    // 将内容中与关键字相同的部分标为指定颜色
    public static SpannableString highlight(int color, String content, String keyword){
        SpannableString ss = new SpannableString(content);
        // Pattern.quote makes the keyword match literally, so characters such as "." or "+" match
        // only themselves. Matching is case-sensitive.
        java.util.regex.Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(ss);

        // Each match gets its own span, and matches do not overlap. For example, "math maths" with
        // keyword "math" gets spans over 0 to 4 and 5 to 9.
        while (matcher.find()){
            int start = matcher.start();
            int end = matcher.end();
            // With the exclusive-exclusive flag, text inserted at either edge of a match is not
            // colored.
            ss.setSpan(new ForegroundColorSpan(color),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }


    public class SearchViewHolder{
        public LinearLayout itemLayout;
        public TextView titleView;
    }

    public void setOnSelectListener(OnSearchSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSearchSelectListener{
        void onSelect(String str);
    }
}
