/*
 * ButterKnife binder for the text live page. The constructor looks up every view the activity uses
 * in one pass over the layout, stores each in its activity field, and gives five clickable views a
 * listener that routes their clicks to the activity's single onClick. unbind undoes this in one
 * call: it nulls every field, then removes the five listeners and drops the saved view references.
 * Any change to the activity's bound fields or layout ids has to be mirrored in both methods.
 */
package com.lanvezo.app.pluginplayer.textlive;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.live.widget.LiveChatPraiseButton;
import com.lanvezo.app.pluginplayer.live.widget.emoji.TextLiveEmojiKeyBoard;
import com.lanvezo.app.pluginplayer.widget.textlive.TeamCompareView;
import com.david.form.core.SmartTable;

public class TextLiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses its null value to detect a repeated
   * call.
   */
  private TextLiveActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener; two of them
   * belong to share buttons that have no activity field.
   */
  private View view2131231124;

  private View view2131231307;

  private View view2131230932;

  private View view2131230808;

  private View view2131231680;

  @UiThread
  public TextLiveActivity_ViewBinding(TextLiveActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextLiveActivity_ViewBinding(final TextLiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or is not of the requested class, so each
    // layout id here must exist with a matching type.
    target.praise_btn = Utils.findRequiredViewAsType(source, R.id.bestv_live_praise_btn, "field 'praise_btn'", LiveChatPraiseButton.class);
    target.topVisitorImage = Utils.findRequiredViewAsType(source, R.id.top_visitor_image, "field 'topVisitorImage'", ImageView.class);
    target.topVisitorScore = Utils.findRequiredViewAsType(source, R.id.top_visitor_score, "field 'topVisitorScore'", TextView.class);
    target.topHomeScore = Utils.findRequiredViewAsType(source, R.id.top_home_score, "field 'topHomeScore'", TextView.class);
    target.topHomeImage = Utils.findRequiredViewAsType(source, R.id.top_home_image, "field 'topHomeImage'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listView'", RecyclerView.class);
    // Assigned without a cast, so the field holds this view as a plain View.
    target.matchDataScrollView = Utils.findRequiredView(source, R.id.scrollView_matchdata, "field 'matchDataScrollView'");
    target.visitorTeamImageView = Utils.findRequiredViewAsType(source, R.id.visitor_team_img, "field 'visitorTeamImageView'", ImageView.class);
    target.homeTeamImageView = Utils.findRequiredViewAsType(source, R.id.home_team_img, "field 'homeTeamImageView'", ImageView.class);
    target.centerTeamTextView = Utils.findRequiredViewAsType(source, R.id.center_team_text, "field 'centerTeamTextView'", TextView.class);
    // The eight comparison views from here on are all TeamCompareView and are bound the same way.
    target.zugongView = Utils.findRequiredViewAsType(source, R.id.zugong_view, "field 'zugongView'", TeamCompareView.class);
    target.qiangduanView = Utils.findRequiredViewAsType(source, R.id.qiangduan_view, "field 'qiangduanView'", TeamCompareView.class);
    target.gaimaoView = Utils.findRequiredViewAsType(source, R.id.gaimao_view, "field 'gaimaoView'", TeamCompareView.class);
    target.shiwuView = Utils.findRequiredViewAsType(source, R.id.shiwu_view, "field 'shiwuView'", TeamCompareView.class);
    target.sanfenView = Utils.findRequiredViewAsType(source, R.id.sanfen_view, "field 'sanfenView'", TeamCompareView.class);
    target.fanguiView = Utils.findRequiredViewAsType(source, R.id.fangui_view, "field 'fanguiView'", TeamCompareView.class);
    target.jingonglanbanView = Utils.findRequiredViewAsType(source, R.id.jingonglanban_view, "field 'jingonglanbanView'", TeamCompareView.class);
    target.fangshoulanbanView = Utils.findRequiredViewAsType(source, R.id.fangshoulanban_view, "field 'fangshoulanbanView'", TeamCompareView.class);
    // Views with both a field and a click handler use findRequiredView plus castView, keeping the
    // uncast view for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.image_top_back, "field 'imageTopBack' and method 'onClick'");
    target.imageTopBack = Utils.castView(view, R.id.image_top_back, "field 'imageTopBack'", ImageView.class);
    view2131231124 = view;
    // Each listener is debounced, so rapid repeated taps are suppressed before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.visitorImage = Utils.findRequiredViewAsType(source, R.id.visitor_image, "field 'visitorImage'", ImageView.class);
    target.visitorScore = Utils.findRequiredViewAsType(source, R.id.visitor_score, "field 'visitorScore'", TextView.class);
    target.homeScore = Utils.findRequiredViewAsType(source, R.id.home_score, "field 'homeScore'", TextView.class);
    target.homeImage = Utils.findRequiredViewAsType(source, R.id.home_image, "field 'homeImage'", ImageView.class);
    // headerScore, headerTime and topScore are bound as LinearLayout and topFavRootView as
    // FrameLayout; a different container type for these ids makes the lookup throw.
    target.headerScore = Utils.findRequiredViewAsType(source, R.id.header_score, "field 'headerScore'", LinearLayout.class);
    target.visitorName = Utils.findRequiredViewAsType(source, R.id.visitor_name, "field 'visitorName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.homeName = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'homeName'", TextView.class);
    target.headerTime = Utils.findRequiredViewAsType(source, R.id.header_time, "field 'headerTime'", LinearLayout.class);
    target.topScore = Utils.findRequiredViewAsType(source, R.id.top_score, "field 'topScore'", LinearLayout.class);
    target.topFavRootView = Utils.findRequiredViewAsType(source, R.id.top_fav_root_view, "field 'topFavRootView'", FrameLayout.class);
    // The toolbar, collapsing toolbar and app bar are cast to the AndroidX and Material classes,
    // so the layout must use compatible types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingtoolbarlayout = Utils.findRequiredViewAsType(source, R.id.collapsingtoolbarlayout, "field 'collapsingtoolbarlayout'", CollapsingToolbarLayout.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    // The more-data button is bound like the back button: cast to ImageView for the field, raw
    // view kept for the click listener.
    view = Utils.findRequiredView(source, R.id.more_data, "field 'moreDataView' and method 'onClick'");
    target.moreDataView = Utils.castView(view, R.id.more_data, "field 'moreDataView'", ImageView.class);
    view2131231307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The emoji keyboard is a custom TextLiveEmojiKeyBoard and must be that class in the layout.
    target.emojiKeyBoard = Utils.findRequiredViewAsType(source, R.id.textlive_emoji_keyboard, "field 'emojiKeyBoard'", TextLiveEmojiKeyBoard.class);
    view = Utils.findRequiredView(source, R.id.close_data_scroll, "field 'closeDataView' and method 'onClick'");
    // Stored without a cast, like matchDataScrollView.
    target.closeDataView = view;
    view2131230932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvAudience and favNumber and their top-prefixed counterparts are separate TextViews, each
    // bound to its own id.
    target.tvAudience = Utils.findRequiredViewAsType(source, R.id.tv_audience, "field 'tvAudience'", TextView.class);
    target.favNumber = Utils.findRequiredViewAsType(source, R.id.fav_number, "field 'favNumber'", TextView.class);
    target.topTvAudience = Utils.findRequiredViewAsType(source, R.id.top_tv_audience, "field 'topTvAudience'", TextView.class);
    target.topFavNumber = Utils.findRequiredViewAsType(source, R.id.top_fav_number, "field 'topFavNumber'", TextView.class);
    target.chatRoot = Utils.findRequiredViewAsType(source, R.id.chat_root, "field 'chatRoot'", LinearLayout.class);
    target.scoreTable = Utils.findRequiredViewAsType(source, R.id.scoreTable, "field 'scoreTable'", SmartTable.class);
    target.homePlayTable = Utils.findRequiredViewAsType(source, R.id.homePlayTable, "field 'homePlayTable'", SmartTable.class);
    target.vistorPlayTable = Utils.findRequiredViewAsType(source, R.id.vistorPlayTable, "field 'vistorPlayTable'", SmartTable.class);
    target.playerdata_vistor_title = Utils.findRequiredViewAsType(source, R.id.playerdata_vistor_title, "field 'playerdata_vistor_title'", TextView.class);
    target.playerdata_home_title = Utils.findRequiredViewAsType(source, R.id.playerdata_home_title, "field 'playerdata_home_title'", TextView.class);
    // The two share buttons are bound only for clicks: no activity field receives them, so only
    // the saved view reference lets unbind clear the listener.
    view = Utils.findRequiredView(source, R.id.bestv_textlive_ib_detail_share, "method 'onClick'");
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same click-only binding for the share button with the top_ prefixed id.
    view = Utils.findRequiredView(source, R.id.top_bestv_textlive_ib_detail_share, "method 'onClick'");
    view2131231680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a later call fails at the null check above
    // instead of clearing again.
    this.target = null;

    // Every bound field is nulled so the activity no longer holds its views after unbinding.
    target.praise_btn = null;
    target.topVisitorImage = null;
    target.topVisitorScore = null;
    target.topHomeScore = null;
    target.topHomeImage = null;
    target.listView = null;
    target.matchDataScrollView = null;
    target.visitorTeamImageView = null;
    target.homeTeamImageView = null;
    target.centerTeamTextView = null;
    target.zugongView = null;
    target.qiangduanView = null;
    target.gaimaoView = null;
    target.shiwuView = null;
    target.sanfenView = null;
    target.fanguiView = null;
    target.jingonglanbanView = null;
    target.fangshoulanbanView = null;
    target.imageTopBack = null;
    target.visitorImage = null;
    target.visitorScore = null;
    target.homeScore = null;
    target.homeImage = null;
    target.headerScore = null;
    target.visitorName = null;
    target.time = null;
    target.homeName = null;
    target.headerTime = null;
    target.topScore = null;
    target.topFavRootView = null;
    target.toolbar = null;
    target.collapsingtoolbarlayout = null;
    target.appbarlayout = null;
    target.moreDataView = null;
    target.emojiKeyBoard = null;
    target.closeDataView = null;
    target.tvAudience = null;
    target.favNumber = null;
    target.topTvAudience = null;
    target.topFavNumber = null;
    target.chatRoot = null;
    target.scoreTable = null;
    target.homePlayTable = null;
    target.vistorPlayTable = null;
    target.playerdata_vistor_title = null;
    target.playerdata_home_title = null;

    // Listeners are detached before the references are dropped; each of the five saved views is
    // non-null here once the constructor has completed.
    view2131231124.setOnClickListener(null);
    view2131231124 = null;
    view2131231307.setOnClickListener(null);
    view2131231307 = null;
    view2131230932.setOnClickListener(null);
    view2131230932 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131231680.setOnClickListener(null);
    view2131231680 = null;
  }
}
