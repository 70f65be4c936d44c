/*
 * Wires PrizeActivity to its layout with ButterKnife: the constructor looks up six views by
 * resource ID under a root view and stores each in the matching activity field, and unbind later
 * nulls them all. The constructor must run after the activity's content view is set, and unbind
 * may run only once per binding.
 */
package bestv.plugin.personal.prize;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class PrizeActivity_ViewBinding implements Unbinder
{
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private PrizeActivity target;

    @UiThread
    public PrizeActivity_ViewBinding(PrizeActivity target)
    {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrizeActivity_ViewBinding(PrizeActivity target, View source)
    {
        this.target = target;

        // Each required lookup throws if the ID is absent or the view is not of the given class;
        // the quoted field name appears in that error.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'",
            CustomTitleView.class);
        target.mActivityPrizeRl = Utils.findRequiredViewAsType(source, R.id.activity_prize_rl,
            "field 'mActivityPrizeRl'", RecyclerView.class);
        target.mTvVipTip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip,
            "field 'mTvVipTip'", TextView.class);
        target.mBtnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'mBtnVip'",
            ImageView.class);
        target.mVipHintLayout = Utils.findRequiredViewAsType(source, R.id.vip_hint_layout,
            "field 'mVipHintLayout'", LinearLayout.class);
        target.mPrizeNoContent = Utils.findRequiredViewAsType(source, R.id.prize_no_content,
            "field 'mPrizeNoContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PrizeActivity target = this.target;
        // A second unbind call fails here instead of nulling the fields again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mActivityPrizeRl = null;
        target.mTvVipTip = null;
        target.mBtnVip = null;
        target.mVipHintLayout = null;
        target.mPrizeNoContent = null;
    }
}
