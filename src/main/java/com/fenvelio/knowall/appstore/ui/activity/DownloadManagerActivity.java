/*
 * Splits ManageService.downloadMgr's task list into running and finished tasks by isTaskFinished,
 * and shows them through two adapters that hold the same list objects. onCreate registers the
 * receiver and sets this activity as DownChangeReceiver.downManagerListener before the first
 * refresh, so each download event reaches one of the callbacks. Most callbacks rebuild both lists.
 * Progress only redraws the running rows. Edit mode and the selection are static fields, reset on
 * create, on destroy and whenever the finished list empties.
 */
package com.fenvelio.knowall.appstore.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.adapter.DownloadCompletedAdapter;
import com.fenvelio.knowall.appstore.adapter.DownloadingAdapter;
import com.fenvelio.knowall.appstore.down.DownChangeListener;
import com.fenvelio.knowall.appstore.down.DownloadTask;
import com.fenvelio.knowall.appstore.service.DownChangeReceiver;
import com.fenvelio.knowall.appstore.service.ManageService;
import com.fenvelio.knowall.appstore.util.DownChangeManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The store's download list: running downloads (pause, resume, delete) and finished ones (install,
 * or select and delete in edit mode). The rows send their commands as BROAD_CAST_ACTION broadcasts,
 * which a DownChangeReceiver registered here hands to DownChangeManager.
 */
public class DownloadManagerActivity extends Activity implements View.OnClickListener, DownChangeListener {
    /**
     * Used here only to build the receiver's filter. The rows must send their commands with this
     * same action or the receiver never sees them.
     */
    public static final String BROAD_CAST_ACTION = "com.fenvelio.knowall.appstore.DOWN_CHANGE";
    /** Edit mode of the finished list (select boxes instead of install buttons). */
    public static boolean isEdit = false;
    /** Packages selected for deletion in edit mode. */
    public static HashMap<String, Boolean> selectPkg = new HashMap<String, Boolean>();

    /**
     * Filled only by refresh. The adapters keep these list objects, so they are cleared and
     * refilled in place, never replaced.
     */
    private final ArrayList<DownloadTask> downloading = new ArrayList<DownloadTask>();
    private final ArrayList<DownloadTask> completed = new ArrayList<DownloadTask>();
    private DownloadingAdapter downloadingAdapter;
    private DownloadCompletedAdapter completedAdapter;
    private TextView editTv;
    private TextView deleteBt;
    private TextView emptyTv;
    private final DownChangeReceiver receiver = new DownChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_manager);
        // The static edit state can outlive an earlier instance of this screen, so it is reset
        // before anything is drawn.
        isEdit = false;
        selectPkg.clear();
        // While the manager is not built yet, the lists start empty. They fill on the next
        // download event that triggers refresh.
        if (ManageService.downloadMgr == null) {
            startService(new Intent(this, ManageService.class));
        }
        TextView title = (TextView) findViewById(R.id.title_left_tv);
        title.setOnClickListener(this);
        editTv = (TextView) findViewById(R.id.edit_tv);
        editTv.setOnClickListener(this);
        deleteBt = (TextView) findViewById(R.id.delete_game_bt);
        deleteBt.setOnClickListener(this);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        ListView downloadingLv = (ListView) findViewById(R.id.downloading_lv);
        ListView completedLv = (ListView) findViewById(R.id.completed_lv);
        downloadingAdapter = new DownloadingAdapter(this, downloading);
        // The finished adapter also gets the delete button.
        completedAdapter = new DownloadCompletedAdapter(this, completed, deleteBt);
        downloadingLv.setAdapter(downloadingAdapter);
        completedLv.setAdapter(completedAdapter);

        IntentFilter filter = new IntentFilter(BROAD_CAST_ACTION);
        // From API 33 a runtime receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits it to this app's broadcasts. Older versions instead require
        // senders to hold the permission named after the package.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Activity.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // The listener is a static field. onDestroy clears it so the receiver does not call into a
        // finished activity.
        DownChangeReceiver.downManagerListener = this;
        refresh();
    }

    @Override
    protected void onDestroy() {
        DownChangeReceiver.downManagerListener = null;
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so that case is ignored.
        try {
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        isEdit = false;
        selectPkg.clear();
        super.onDestroy();
    }

    /** Rebuilds both lists from the download manager. */
    private void refresh() {
        downloading.clear();
        completed.clear();
        if (ManageService.downloadMgr != null) {
            for (DownloadTask t : ManageService.downloadMgr.getResourceList()) {
                if (t.isTaskFinished()) completed.add(t);
                else downloading.add(t);
            }
        }
        downloadingAdapter.notifyDataSetChanged();
        completedAdapter.notifyDataSetChanged();
        // The empty text shows only when both lists are empty.
        emptyTv.setVisibility(downloading.isEmpty() && completed.isEmpty() ? View.VISIBLE : View.GONE);
        changeDeleteState(completed.size());
    }

    /** Shows the edit and delete controls only while there are finished downloads. */
    public void changeDeleteState(int count) {
        editTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // When the last finished task goes, edit mode is left so that a delete bar with nothing to
        // select is not shown.
        if (count == 0 && isEdit) {
            isEdit = false;
            selectPkg.clear();
        }
        editTv.setText(isEdit ? getString(R.string.cancel) : getString(R.string.edit));
        deleteBt.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The button stays disabled until something is selected, and its label counts the
        // selection. Two selected packages give "Delete (2)" in the delete string's language.
        deleteBt.setEnabled(!selectPkg.isEmpty());
        deleteBt.setText(getString(R.string.delete) + " (" + selectPkg.size() + ")");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_tv) {
            finish();
        } else if (id == R.id.edit_tv) {
            // Entering and leaving edit mode both clear the selection, so no earlier pick carries
            // over.
            isEdit = !isEdit;
            selectPkg.clear();
            completedAdapter.notifyDataSetChanged();
            changeDeleteState(completed.size());
        } else if (id == R.id.delete_game_bt) {
            // The loop walks a copy, so a refresh reached while deleting cannot change the list
            // being walked. Tasks are matched to the selection by package name.
            for (DownloadTask t : new ArrayList<DownloadTask>(completed)) {
                if (selectPkg.containsKey(t.getPackageName())) {
                    DownChangeManager.onDelete(t.getUUId(), t.getPackageName(), DownChangeReceiver.appDownServiceListener,
                            DownChangeReceiver.intelligentManagerListener, DownChangeReceiver.searchlistDownListener,
                            null, this);
                }
            }
            // After the deletes, edit mode ends and the lists are rebuilt from the manager.
            selectPkg.clear();
            isEdit = false;
            refresh();
        }
    }

    @Override
    public void onDownConnecting(String apk) {
        refresh();
    }

    @Override
    public void onDownCreate(String apk) {
        refresh();
    }

    @Override
    public void onDownDelete(String apk) {
        refresh();
    }

    @Override
    public void onDownFailed(String apk) {
        refresh();
    }

    @Override
    public void onDownPause(String apk) {
        refresh();
    }

    @Override
    public void onDownProcessing(String apk, long total, long current, long speed) {
        // Progress ticks only redraw the rows, since the split between running and finished does
        // not change while bytes arrive.
        downloadingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownStart(String apk) {
        refresh();
    }

    @Override
    public void onDownSuccess(String apk) {
        refresh();
    }

    @Override
    public void onDownWaiting(String apk) {
        refresh();
    }

    @Override
    public void onInstallSuccess(String apk) {
        refresh();
    }
}
