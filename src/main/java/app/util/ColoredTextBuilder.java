/*
 * Collects text pieces, each with a color, through chained append calls. build then joins them
 * into one Spannable in which each piece carries its own ForegroundColorSpan. The segment list is
 * public and is kept after build, so a second build gives the same text and further appends extend
 * it.
 */
package app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class ColoredTextBuilder {

    /**
     * Order of this list is the order of the text; segments are never removed by this class.
     */
    public List<Segment> segments;
    public Context context;

    public ColoredTextBuilder(Context context) {
        this.context = context;
        this.segments = new ArrayList<>();
    }

    public static ColoredTextBuilder create(Context context) {
        return new ColoredTextBuilder(context);
    }

    public ColoredTextBuilder append(String str, int color) {
        segments.add(new Segment(str, color));
        return this;
    }

    /**
     * Offsets accumulate across pieces: appending "ab" in red and then "cde" in blue gives a red
     * span over 0–2 and a blue span over 2–5. An empty piece adds a zero-length span, and a null
     * text throws at length().
     */
    public Spannable build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int offset = 0;
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            String str = segment.getText();
            int length = str.length();
            int end = offset + length;
            builder.append(str);
            // INCLUSIVE_INCLUSIVE makes a span also cover text later inserted at either of its
            // edges.
            builder.setSpan(new ForegroundColorSpan(segment.getColor()), offset,
                    end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            offset = end;
        }
        return builder;
    }

    public Context getContext() {
        return context;
    }

    /**
     * An inner, non-static class, so creating a Segment needs an enclosing builder instance.
     */
    public class Segment {

        public String text;
        public int color;

        public Segment(String text, int color) {
            this.text = text;
            this.color = color;
        }

        public String getText() {
            return text;
        }

        public int getColor() {
            return color;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
