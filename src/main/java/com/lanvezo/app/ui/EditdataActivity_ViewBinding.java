/*
 * Connects an EditdataActivity to the views of its layout. The constructor looks up each required
 * view by resource id, casts it, and stores it in the activity's fields. It also attaches
 * debounced click listeners that all forward to the activity's single onViewClick method. The ten
 * clickable views are also kept in this object's own fields, so unbind can detach their listeners
 * after the activity's fields are cleared. unbind may run only once; a second call throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class EditdataActivity_ViewBinding implements Unbinder {

  /**
   * The activity whose fields are filled in. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  public EditdataActivity target;

    /**
     * Clickable views are kept here, apart from the activity's fields, so unbind can remove their
     * listeners. For back, signature row, signature arrow and photo row, the activity has no
     * field, so these are the only references held.
     */
    public View sexClickView;
    public View nicknameClickView;
    public View birthdayClickView;
    public View areaClickView;
    public View signatureClickView;
    public View noClickView;
    public View signatureRowView;
    public View signatureRightView;
    public View backClickView;
    public View photoRowView;

    @UiThread
    public EditdataActivity_ViewBinding(EditdataActivity target) {
        // Searches from the window's decor view, so any id in the activity's content qualifies.
        // The content view must already be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditdataActivity_ViewBinding(final EditdataActivity target, View source) {
        this.target = target;

        // Each findRequiredView or findRequiredViewAsType call throws if the id is absent from
        // source. The description string names the field in that error. castView fails with the
        // same text when the view is not of the expected class.
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'",
                ImageView.class);
        // The view is fetched untyped first because it serves two roles: it is cast into tv_sex
        // and kept as sexClickView for listener removal. The same local is reused for every later
        // clickable view.
        View view =
                Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onViewClick'");
        target.tv_sex = Utils.castView(view, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        sexClickView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a double tap reaches onViewClick once. doClick passes on the
        // clicked view, and that view is the only thing the shared handler has to tell the sources
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tv_phone =
                Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_phototop = Utils.findRequiredViewAsType(source, R.id.tv_phototop, "field " +
                "'tv_phototop'", TextView.class);
        target.iv_photoauditspecies =
                Utils.findRequiredViewAsType(source, R.id.iv_photoauditspecies, "field " +
                        "'iv_photoauditspecies'", ImageView.class);
        target.iv_nicknameauditspecies =
                Utils.findRequiredViewAsType(source, R.id.iv_nicknameauditspecies, "field " +
                        "'iv_nicknameauditspecies'", ImageView.class);
        target.iv_signatureauditspecies =
                Utils.findRequiredViewAsType(source, R.id.iv_signatureauditspecies, "field " +
                        "'iv_signatureauditspecies'", ImageView.class);
        view =
                Utils.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname' and method " +
                        "'onViewClick'");
        target.tv_nickname = Utils.castView(view, R.id.tv_nickname, "field 'tv_nickname'",
                TextView.class);
        nicknameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method " +
                        "'onViewClick'");
        target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'",
                TextView.class);
        birthdayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method " +
                "'onViewClick'");
        target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
        areaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_signature, "field 'tv_signature' and method " +
                "'onViewClick'");
        target.tv_signature = Utils.castView(view, R.id.tv_signature, "field 'tv_signature'", TextView.class);
        signatureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field " +
                "'progressBar'", ProgressBar.class);
        target.tv_progress =
                Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'",
                        TextView.class);
        // ll_no is both an activity field and a click source. iv_no and tv_no below are lookups
        // only and get no listener.
        view =
                Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no =
                Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        noClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_no =
                Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no =
                Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        // 点击事件
        {
            // From here on, views are bound only for clicks. The activity gets no field for them,
            // so storing each in this class is what lets unbind detach it later.
            view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
            this.backClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClick(p0);
                }
            });
        }
        {
            // Clicks on rl_signature, iv_signature_right and tv_signature all reach the same
            // onViewClick. The handler receives whichever of the three was tapped.
            view = Utils.findRequiredView(source, R.id.rl_signature, "method 'onViewClick'");
            this.signatureRowView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClick(p0);
                }
            });
        }
        {
            view = Utils.findRequiredView(source, R.id.iv_signature_right, "method 'onViewClick'");
            this.signatureRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClick(p0);
                }
            });
        }
        {
            // Last click source. Once this runs, every view field of this class is non-null, which
            // unbind relies on when it calls setOnClickListener without checks.
            view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onViewClick'");
            this.photoRowView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared, so the activity's view
        // fields can still be nulled below. Clearing this.target first makes any second unbind hit
        // the exception on the next line.
        EditdataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views. Any code reading these fields after unbind
        // gets null.
        target.iv_photo = null;
        target.tv_sex = null;
        target.tv_phone = null;
        target.tv_phototop = null;
        target.iv_photoauditspecies = null;
        target.iv_nicknameauditspecies = null;
        target.iv_signatureauditspecies = null;
        target.tv_nickname = null;
        target.tv_birthday = null;
        target.tv_area = null;
        target.tv_signature = null;
        target.progressBar = null;
        target.tv_progress = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;

        // Listeners are removed before the stored views are dropped. Each anonymous listener
        // captures target, so leaving one attached would keep the activity reachable through any
        // view that outlives it. All ten fields are non-null here, because a constructor that
        // returned set every one.
        sexClickView.setOnClickListener(null);
        sexClickView = null;
        nicknameClickView.setOnClickListener(null);
        nicknameClickView = null;
        birthdayClickView.setOnClickListener(null);
        birthdayClickView = null;
        areaClickView.setOnClickListener(null);
        areaClickView = null;
        signatureClickView.setOnClickListener(null);
        signatureClickView = null;
        noClickView.setOnClickListener(null);
        noClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        signatureRowView.setOnClickListener(null);
        signatureRowView = null;
        signatureRightView.setOnClickListener(null);
        signatureRightView = null;
        photoRowView.setOnClickListener(null);
        photoRowView = null;
    }
}
