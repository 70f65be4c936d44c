/*
 * Inflates a row that compares one statistic between two teams: the visitor value in one text
 * view, the home value in another, a label for the statistic, and a CompareLineView bar. Every
 * setter returns this so calls can be chained. The text views and the bar both put the visitor on
 * the left and the home team on the right.
 */
package com.lanvezo.app.pluginplayer.widget.textlive;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;

public class TeamCompareView extends LinearLayout {
    /**
     * Public so callers can style or update the inflated views directly.
     */
    public TextView leftDataView;
    public TextView rightDataView;
    public TextView compareNameView;
    public CompareLineView compareLineView;

    public TeamCompareView(Context context) {
        super(context);
        init();
    }

    public TeamCompareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TeamCompareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Passing this as root with attachToRoot true adds the layout's children to this
        // LinearLayout and returns this layout. The findViewById calls below therefore search its
        // own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_team_compare,this,true);
        leftDataView = view.findViewById(R.id.visitordata);
        rightDataView = view.findViewById(R.id.homedata);
        compareNameView = view.findViewById(R.id.comparename);
        compareLineView = view.findViewById(R.id.compareline);
    }

    public TeamCompareView setHomeData(String homeData){
        rightDataView.setText(homeData);
        return this;
    }

    public TeamCompareView setVisitorData(String visitorData){
        leftDataView.setText(visitorData);
        return this;
    }

    public TeamCompareView setCompareNameData(String compareNameData){
        compareNameView.setText(compareNameData);
        return this;
    }

    /**
     * The arguments are home first, but CompareLineView.setData takes the left count first, so
     * they are swapped. For example, home 40 and visitor 60 give a left bar sized by 60.
     */
    public TeamCompareView setCompareLineViewData(int homeData, int visitorData){
        compareLineView.setData(visitorData,homeData);
        return this;
    }

}
