package bestv.plugin.personal.account;

import android.app.Activity;
import android.os.Bundle;

import com.lanvezo.app.router.PageJump;

/**
 * Entry of "order VIP" jumps: hands the jump model ("json" extra) on to the VIP page, which asks
 * for login first when nobody is signed in, and closes itself.
 */
public class VipHelperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("json");
        PageJump.jump2VipActivity(this, json);
        finish();
    }
}
