package com.lanvezo.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvezo.app.bean.Upgrade;
import com.lanvezo.upgrade.bean.UpgradeData;
import com.lanvezo.upgrade.callback.IDialogResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    private final int[] cancels = {0};
    private final IDialogResult result = new IDialogResult() {
        @Override public void onOk() { }
        @Override public void onCancel() { cancels[0]++; }
    };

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
        first.findViewById(R.id.btn_cancel).performClick();
        assertFalse(first.isShowing());
        assertEquals(1, cancels[0]);

        UpgradeDialog again = UpgradeDialog.createDialog(activity, upgrade(1, 0), false, result);
        again.show();
        assertFalse("within the hint period it stays away", again.isShowing());
        assertEquals(2, cancels[0]);

        UpgradeDialog noHint = UpgradeDialog.createDialog(activity, upgrade(0, 0), true, result);
        noHint.show();
        assertTrue("asked for explicitly, it shows regardless", noHint.isShowing());
        noHint.dismiss();

        UpgradeDialog forced = UpgradeDialog.createDialog(activity, upgrade(0, 1), false, result);
        forced.show();
        assertTrue("a forced upgrade always shows", forced.isShowing());
        assertTrue(forced.findViewById(R.id.layout_cancel).getVisibility() != android.view.View.VISIBLE);
    }
}
