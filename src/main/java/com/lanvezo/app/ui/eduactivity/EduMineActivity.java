/*
 * Opens a page that keeps one EduMineFragment in fragment_container. start launches it from any
 * context, onCreate adds a fresh fragment or, after a restore, picks up the one the fragment
 * manager re-created, and goBack closes the page with custom animations.
 */
package com.lanvezo.app.ui.eduactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.edufragment.EduMineFragment;

/**
 * The education mode's "mine" page: it hosts EduMineFragment, which drives the page and calls
 * {@link #goBack()} from its back button.
 */
public class EduMineActivity extends BaseActivity {

    /**
     * Set only in onCreate; it stays null after a restore if the container holds some other
     * fragment.
     */
    public EduMineFragment mineFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, EduMineActivity.class);
        // A context that is not an activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is
        // needed to start the page from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_mine);
        // After a restore the fragment manager has already re-created the fragment, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            mineFragment = new EduMineFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, mineFragment)
                    .commit();
        } else if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EduMineFragment) {
            mineFragment = (EduMineFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    /** Leaves the page with the usual exit transition. */
    public void goBack() {
        finish();
        // Must follow finish so these animations replace the default close transition.
        overridePendingTransition(R.anim.activity_out_enter, R.anim.activity_out_exit);
    }
}
