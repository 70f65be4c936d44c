/*
 * Drives the screens reached from AdultActivity's personalCenter tab with the user marked signed
 * in through AppConfig.store. Each test builds the tab, taps a view by id, then takes the activity
 * the application was asked to start and builds it from that intent. It repeats this chain and
 * finally checks fields, toasts, dialogs or the pager on the last screen. Toast text is read from
 * the toast's own tv_toast view. The @After method undoes the sign-in and closes the
 * WaitingDialog, so tests do not carry state into each other.
 */
package com.lanvezo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.activity.AdultActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What a signed-in user opens from the mine tab: profile, nickname, gold beans, scanner. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * The store values and lastClickTime are reset before every test; ISYS is written before
     * initAppServices runs, and the sign-in values after it.
     */
    @Before
    public void signedIn() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AppConfig.store.putBoolean("ISYS", true);
        ((BesApplication) RuntimeEnvironment.getApplication()).initAppServices();
        AppUtils.lastClickTime = 0;
        AppConfig.store.putBoolean("user_login", true);
        // This number comes back below as "当前登录手机号：13800001111" on the profile, and masked as
        // "(138****1111)" on the exchange page.
        AppConfig.store.putString("PHONE", "13800001111");
    }

    @After
    public void signOutAndCloseLoadingDialog() {
        AppConfig.store.putBoolean("user_login", false);
        AppConfig.store.putString("PHONE", "");
        WaitingDialog.dismissDialog();
    }

    /** A user's tap, a while after the last one. */
    private static void tap(View view) {
        AppUtils.lastClickTime = 0; // the app drops taps that come too fast; this one comes later
        // performClick returns true only when a click listener is attached, so tapping a view with
        // no handler fails here.
        assertTrue(view.performClick());
        // Runs what the click posted to the main looper before the test looks at its effect.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails unless an activity was started and it is the expected class. The new screen is then
     * built from the very intent it was started with, so its extras reach it, and taken through
     * setup to the resumed state.
     */
    private static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The app's toasts carry their own view: read its text. */
    private static String toastText() {
        // Returns null when no toast has been shown.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    private static View mineTab() {
        AdultActivity activity = Robolectric.buildActivity(AdultActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The tab is chosen after the activity's own startup work has run on the looper;
        // mineFragment's view is only read after the switch has settled.
        activity.selectTab("personalCenter");
        ShadowLooper.idleMainLooper();
        return activity.mineFragment.getView();
    }

    @Test
    public void profileShowsThePhoneAndANicknameNeedsTwoCharacters() {
        tap(mineTab().findViewById(R.id.rl_image));
        EditdataActivity profile = next(EditdataActivity.class);
        assertEquals(View.VISIBLE, profile.tv_phone.getVisibility());
        assertEquals("当前登录手机号：13800001111", profile.tv_phone.getText().toString());

        tap(profile.tv_nickname);
        ModifynicknameActivity nickname = next(ModifynicknameActivity.class);
        tap(nickname.findViewById(R.id.tv_preservation));
        // An empty nickname gets the empty-content toast; one character, "好", gets the
        // two-character minimum toast.
        assertEquals("内容不能为空", toastText());
        nickname.edit_text.setText("好");
        tap(nickname.findViewById(R.id.tv_preservation));
        assertEquals("请最少输入2个字符", toastText());
        // punctuation is refused as it is typed
        nickname.edit_text.append("@");
        // The field still reads "好": the "@" never got in.
        assertEquals("好", nickname.edit_text.getText().toString());
    }

    @Test
    public void goldBeansFromMineAskForTheAgreementBeforeAnyPayment() {
        tap(mineTab().findViewById(R.id.rl_chongzhi));
        VoucherActivity beans = next(VoucherActivity.class);
        tap(beans.findViewById(R.id.tv_confirm));
        assertEquals("请阅读并同意金豆用户协议", toastText());
        // No dialog of any kind was shown, so nothing toward a payment opened.
        assertNull("no payment sheet", ShadowDialog.getLatestDialog());
        // the agreement row toggles the box
        tap(beans.findViewById(R.id.lin_checkbox));
        // One tap on the row, not on the box itself, sets agreed.
        assertTrue(beans.agreed);
    }

    @Test
    public void scannerFromMineExplainsTheCameraFirstAndOpensOnceAllowed() {
        View mine = mineTab();
        tap(mine.findViewById(R.id.iv_scan));
        Dialog explain = ShadowDialog.getLatestDialog();
        assertNotNull(explain);
        assertEquals("权限申请", ((TextView) explain.findViewById(R.id.tv_title)).getText().toString());
        // Without camera permission the first tap shows only the explaining dialog and starts no
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        explain.dismiss();

        // After the grant, the same tap goes straight to ScanLoginActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(mine.findViewById(R.id.iv_scan));
        ScanLoginActivity scanner = next(ScanLoginActivity.class);
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void vipRecordsOpenForASignedInUserAndShowThePageLostStateWhenTheListFails() throws Exception {
        tap(mineTab().findViewById(R.id.ll_vip));
        MyVipMoreActivity vip = next(MyVipMoreActivity.class);
        tap(vip.findViewById(R.id.tv_record));
        RecordActivity records = next(RecordActivity.class);
        TextView state = records.findViewById(R.id.tv_no);
        // Up to 100 rounds, each sleeping 50 ms of real time and then advancing the looper clock
        // by 100 ms so delayed messages run, until the failed list shows its text.
        for (int i = 0; i < 100 && !"页面走丢了".contentEquals(state.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("页面走丢了", state.getText().toString());
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_no).getVisibility());
    }

    @Test
    public void goldBeanRecordsOpenOnTheTopUps() {
        tap(mineTab().findViewById(R.id.rl_chongzhi));
        VoucherActivity beans = next(VoucherActivity.class);
        tap(beans.findViewById(R.id.tv_record));
        RechargerecordActivity records = next(RechargerecordActivity.class);
        // Two pages, opened on the first, index 0.
        assertEquals(2, records.viewPager.getAdapter().getCount());
        assertEquals(0, records.viewPager.getCurrentItem());
    }

    @Test
    public void cardExchangeMasksThePhoneAndWantsACode() {
        // the mine tab's service centre opens it with an empty intent
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The 11-digit number keeps its first three and last four digits, with the middle four
        // shown as asterisks.
        assertEquals("(138****1111)", exchange.tv_phone.getText().toString());
        assertNotNull("greyed while empty", exchange.iv_sub.getColorFilter());
        exchange.edit.setText("   ");
        // Three spaces are enough to clear the grey filter, since the text is no longer empty.
        assertNull(exchange.iv_sub.getColorFilter());
        tap(exchange.iv_sub);
        // On submit, spaces alone still count as no code.
        assertEquals("请输入兑换码", toastText());
    }
}
