/*
 * Shows a static help screen: onCreate inflates the layout, lets ButterKnife fill the title bar
 * field, then sets up that bar with a title and a hidden right button.
 */
package bestv.plugin.personal.setting.help;

import android.os.Bundle;
import android.view.View;

import bestv.commonlibs.view.CustomTitleView;
import bestv.commonlibs.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;

public class HelpActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    CustomTitleView topBar;

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Binding must come after setContentView, because the lookup searches the inflated view
        // tree, and before initTopBar, which uses topBar.
        ButterKnife.bind(this);
        initTopBar();
    }


    private void initTopBar() {
        topBar.setTitle("帮助");
        topBar.getRightButton().setVisibility(View.GONE);
        topBar.setTopBarMar();
        topBar.setActivity(this);
    }

}
