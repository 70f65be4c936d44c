/*
 * Connects a SecretSetActivity to its layout. It fills the seven status-label fields, then
 * attaches a debouncing click listener to fifteen views that all forward to target.onViewClick,
 * keeping a reference to each so unbind() can detach it. The back button, the seven permission
 * rows and the seven policy texts each get their own field, and these fields are the state shared
 * between the constructor and unbind(). Construction must happen on the UI thread with the layout
 * already inflated. unbind() may be called once; a second call throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class SecretSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null to detect a repeated call.
   */
  public SecretSetActivity target;

  /**
   * Kept only so unbind() can remove the listener set on iv_back; the view fields below do the
   * same for their own ids.
   */
  public View viewBack;

  public View viewLocation;

  public View viewCamera;

  public View viewStorage;

  public View viewReadCalendar;

  public View viewEditCalendar;

  public View viewBluetooth;

  public View viewPhone;

  /**
   * The *Rule fields hold the tv_ policy-text views, as opposed to the ll_ row views above; both
   * kinds go to the same onViewClick, which tells them apart by id.
   */
  public View viewLocationRule;

  public View viewCameraRule;

  public View viewStorageRule;

  public View viewReadCalendarRule;

  public View viewEditCalendarRule;

  public View viewBluetoothRule;

  public View viewPhoneRule;

  /**
   * Roots all lookups at the window's decor view, so any id in the activity's content can be
   * reached once setContentView has run.
   */
  @UiThread
  public SecretSetActivity_ViewBinding(SecretSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretSetActivity_ViewBinding(final SecretSetActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException if an id is missing or is not a TextView, and
    // the quoted text names the field in the message. Binding stops at the first bad id, so later
    // listeners are never attached.
    target.tv_location_set = Utils.findRequiredViewAsType(source, R.id.tv_location_set, "field 'tv_location_set'", TextView.class);
    target.tv_camera_set = Utils.findRequiredViewAsType(source, R.id.tv_camera_set, "field 'tv_camera_set'", TextView.class);
    target.tv_storage_set = Utils.findRequiredViewAsType(source, R.id.tv_storage_set, "field 'tv_storage_set'", TextView.class);
    target.tv_read_calendar_set = Utils.findRequiredViewAsType(source, R.id.tv_read_calendar_set, "field 'tv_read_calendar_set'", TextView.class);
    target.tv_edit_calendar_set = Utils.findRequiredViewAsType(source, R.id.tv_edit_calendar_set, "field 'tv_edit_calendar_set'", TextView.class);
    target.tv_bluetooth_set = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_set, "field 'tv_bluetooth_set'", TextView.class);
    target.tv_phone_set = Utils.findRequiredViewAsType(source, R.id.tv_phone_set, "field 'tv_phone_set'", TextView.class);
    // The local view is reused for each click target: it is looked up, saved into its field, then
    // given a listener. The description names the method because these views are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a fast double tap does not open two policy pages or call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view, so the switch on v.getId() in onViewClick picks the action; every
        // listener below forwards the same way.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClick'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_camera, "method 'onViewClick'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_storage, "method 'onViewClick'");
    viewStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_read_calendar, "method 'onViewClick'");
    viewReadCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_calendar, "method 'onViewClick'");
    viewEditCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bluetooth, "method 'onViewClick'");
    viewBluetooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClick'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // From here on, the policy-text ids are wired; each is a distinct view from the row with the
    // same permission above.
    view = Utils.findRequiredView(source, R.id.tv_location, "method 'onViewClick'");
    viewLocationRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClick'");
    viewCameraRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_storage, "method 'onViewClick'");
    viewStorageRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_calendar, "method 'onViewClick'");
    viewReadCalendarRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_calendar, "method 'onViewClick'");
    viewEditCalendarRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bluetooth, "method 'onViewClick'");
    viewBluetoothRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onViewClick'");
    viewPhoneRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretSetActivity target = this.target;
    // Checking and clearing target first makes a second unbind() throw here, before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the label fields cleared, refreshPermissionStates would throw NullPointerException if
    // it ran after unbind().
    target.tv_location_set = null;
    target.tv_camera_set = null;
    target.tv_storage_set = null;
    target.tv_read_calendar_set = null;
    target.tv_edit_calendar_set = null;
    target.tv_bluetooth_set = null;
    target.tv_phone_set = null;

    // Removing each listener breaks the link from the view to the activity captured in target, and
    // each view field is then nulled. All fifteen fields were assigned by a completed constructor,
    // so none is null here on the first call.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewStorage.setOnClickListener(null);
    viewStorage = null;
    viewReadCalendar.setOnClickListener(null);
    viewReadCalendar = null;
    viewEditCalendar.setOnClickListener(null);
    viewEditCalendar = null;
    viewBluetooth.setOnClickListener(null);
    viewBluetooth = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewLocationRule.setOnClickListener(null);
    viewLocationRule = null;
    viewCameraRule.setOnClickListener(null);
    viewCameraRule = null;
    viewStorageRule.setOnClickListener(null);
    viewStorageRule = null;
    viewReadCalendarRule.setOnClickListener(null);
    viewReadCalendarRule = null;
    viewEditCalendarRule.setOnClickListener(null);
    viewEditCalendarRule = null;
    viewBluetoothRule.setOnClickListener(null);
    viewBluetoothRule = null;
    viewPhoneRule.setOnClickListener(null);
    viewPhoneRule = null;
  }
}
