/*
 * Builds UpgradeDialog, and the app's UpdateDialog, from an Upgrade that wraps UpgradeData. Each
 * dialog is shown on a plain activity to check when it appears and which buttons it offers.
 * upgrade() varies only the hint and force flags, and createDialog's third argument marks an
 * explicit request. One IDialogResult counts cancels across the four cases of the first test, so
 * the expected counts depend on their order.
 */
package com.lanvezo.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.lanvezo.app.bean.Upgrade;
import com.lanvezo.app.dialog.UpdateDialog;
import com.lanvezo.upgrade.bean.UpgradeData;
import com.lanvezo.upgrade.callback.IDialogResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    /**
     * A one-element array lets the anonymous callback raise a count that the test then reads.
     */
    private final int[] cancels = {0};
    private final IDialogResult result = new IDialogResult() {
        @Override public void onOk() { }
        @Override public void onCancel() { cancels[0]++; }
    };

    /**
     * The tests pass 0 or 1 for hint and force; the version, download source, info line and hint
     * period of 7 stay the same in every case.
     */
    private static Upgrade upgrade(int hint, int force) {
        UpgradeData data = new UpgradeData();
        data.setLastestVersion("9.9.9");
        data.setSrc("http://127.0.0.1:9/app.apk");
        data.setInfo(new String[]{"faster start"});
        data.setHint(hint);
        data.setHintPeriod(7);
        data.setForceUpgrade(force);
        Upgrade upgrade = new Upgrade();
        upgrade.setData(data);
        return upgrade;
    }

    @Test
    public void suggestedUpgradeWaitsItsPeriodAfterLater() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeDialog first = UpgradeDialog.createDialog(activity, upgrade(1, 0), false, result);
        first.show();
        assertTrue("a suggested upgrade shows the first time", first.isShowing());
        // Choosing later dismisses the dialog and reports onCancel once.
        first.findViewById(R.id.btn_cancel).performClick();
        assertFalse(first.isShowing());
        assertEquals(1, cancels[0]);

        // The same suggested upgrade comes again within its hint period after the earlier later,
        // so show() keeps it hidden and still reports onCancel, bringing the count to 2.
        UpgradeDialog again = UpgradeDialog.createDialog(activity, upgrade(1, 0), false, result);
        again.show();
        assertFalse("within the hint period it stays away", again.isShowing());
        assertEquals(2, cancels[0]);

        // With hint 0 and the explicit flag true, the dialog shows despite the earlier later.
        UpgradeDialog noHint = UpgradeDialog.createDialog(activity, upgrade(0, 0), true, result);
        noHint.show();
        assertTrue("asked for explicitly, it shows regardless", noHint.isShowing());
        noHint.dismiss();

        // A forced upgrade shows even without the explicit flag, and its cancel layout is anything
        // but VISIBLE, so the user is offered no way out.
        UpgradeDialog forced = UpgradeDialog.createDialog(activity, upgrade(0, 1), false, result);
        forced.show();
        assertTrue("a forced upgrade always shows", forced.isShowing());
        assertTrue(forced.findViewById(R.id.layout_cancel).getVisibility() != android.view.View.VISIBLE);
        forced.dismiss();
    }

    /** A newer version's dialog reads as one: a title and a worded upgrade button; a forced one offers no 取消. */
    @Test
    public void newerVersionShowsTitleAndWordedButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeDialog optional = UpgradeDialog.createDialog(activity, upgrade(0, 0), true, result);
        optional.show();
        // Idling lets any view setup the dialog posted run before its texts are read.
        ShadowLooper.idleMainLooper();
        assertFalse(((TextView) optional.findViewById(R.id.textview_update_title)).getText().toString().isEmpty());
        Button upgrade = optional.findViewById(R.id.btn_hint);
        assertTrue(upgrade.isShown() && optional.findViewById(R.id.btn_cancel).isShown());
        assertFalse(upgrade.getText().toString().isEmpty());
        // Both dialogs look up their ids from the same R, and here only btn_hint may act as the
        // upgrade button, while btn_ok stays hidden.
        assertFalse("one upgrade button: UpdateDialog's is not shown", optional.findViewById(R.id.btn_ok).isShown());

        UpgradeDialog forced = UpgradeDialog.createDialog(activity, upgrade(0, 1), false, result);
        forced.show();
        assertTrue(forced.findViewById(R.id.btn_hint).isShown());
        assertFalse(forced.findViewById(R.id.btn_cancel).isShown());
        forced.dismiss();

        // UpdateDialog is built with a null third argument; for a forced upgrade it shows btn_ok
        // as its button and keeps btn_hint hidden, the reverse of UpgradeDialog.
        UpdateDialog update = new UpdateDialog(activity, upgrade(0, 1), null);
        update.show();
        assertTrue(update.findViewById(R.id.btn_ok).isShown());
        assertFalse("one upgrade button: UpgradeDialog's is not shown", update.findViewById(R.id.btn_hint).isShown());
        update.dismiss();
    }
}
