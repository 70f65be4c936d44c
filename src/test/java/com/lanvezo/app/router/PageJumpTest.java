package com.lanvezo.app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvezo.app.pluginhome.operation.personcenter.history.HistoryActivity;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowActivity;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowVerticalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import bestv.plugin.personal.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class PageJumpTest {

    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void pageIdOpensItsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Router_Jump.jumpByAttr(activity, "{\"attr\":\"" + RouterPage.page_history + "\"}");
        assertEquals(HistoryActivity.class.getName(), next(activity));
    }

    @Test
    public void gatesAndPlayerChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The VIP page asks a signed-out user to log in first, handing the jump on.
        String vip = "{\"attr\":\"" + RouterPage.page_vip + "\"}";
        Router_Jump.jumpByAttr(activity, vip);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getStringExtra("json").contains(String.valueOf(RouterPage.page_vip)));

        // The voice-action page wants a bound phone; without one the user is told so.
        Router_Jump.jumpByAttr(activity, "{\"attr\":\"" + RouterPage.page_opg + "\"}");
        assertEquals(null, next(activity));
        assertEquals("请登录或绑定手机号", ShadowToast.getTextOfLatestToast());

        // A video that needs an account sends a signed-out user to log in.
        Router_Jump.jumpByAttr(activity, "{\"attr\":\"23\",\"pid\":\"P9\"}");
        assertEquals(LoginActivity.class.getName(), next(activity));

        // A single video goes to the player; a vertical one to the vertical player; no pid, nowhere.
        Router_Jump.jumpByAttr(activity, "{\"attr\":\"1\",\"pid\":\"P1\"}");
        assertEquals(VideoShowActivity.class.getName(), next(activity));
        Router_Jump.jumpByAttr(activity, "{\"attr\":\"1\",\"pid\":\"P1\",\"screen_direction\":\"1\"}");
        assertEquals(VideoShowVerticalActivity.class.getName(), next(activity));
        Router_Jump.jumpByAttr(activity, "{\"attr\":\"1\"}");
        assertEquals(null, next(activity));
    }
}
