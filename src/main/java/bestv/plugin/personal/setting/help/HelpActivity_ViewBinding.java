/*
 * Fills HelpActivity's title bar field from a view tree and clears it again. The activity-only
 * constructor searches the window's decor view, and unbind can run only once for each binding.
 */
package bestv.plugin.personal.setting.help;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target) {
        // Using the decor view as the root means any view in the activity's window can be found by
        // its id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        this.target = target;

        // Throws if no view with top_bar exists or it is not a CustomTitleView, naming the field
        // in the message.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CustomTitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpActivity target = this.target;
        // A second unbind call fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
    }
}
