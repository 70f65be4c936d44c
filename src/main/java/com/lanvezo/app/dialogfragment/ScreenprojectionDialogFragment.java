/*
 * Shows a full-window, undimmed dialog whose ViewPager holds exactly one page. The page is a
 * TV-assistant page when casting is active or the dialog was opened in TV-assistant-only mode;
 * otherwise it is a screen-projection page with a visible tab strip. onCreateView inflates the
 * view once, and onActivityCreated then runs initView, which makes that view the dialog content,
 * wires the close targets and builds the page through initPages. When a player view was passed in,
 * the height of the top tap area is derived from the player's on-screen position. The listener
 * given to setOnSelectListener is handed to the page fragment when the page is built, and it is
 * told when the dialog is dismissed.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ScreenProjectionPageAdapter;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.databean.TabBean;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.TvassistantFragment;
import com.lanvezo.app.ui.fragment.adultfragment.ScreenprojectionFragment;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;

import app.util.CastManager;
import app.util.AppUtils;
import app.util.NavigationBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenprojectionDialogFragment extends DialogFragment implements View.OnClickListener {
    public TvassistantFragment tvAssistantFragment;
    public ScreenprojectionFragment screenprojectionFragment;
    public Context context;
    public List<TabBean> tabs = new ArrayList<>();
    public View rootView;
    public XTabLayout tabLayout;
    public LinearLayout tvzsLayout;
    public ViewPager viewPager;
    public ImageView closeButton;
    public LinearLayout topLayout;
    public Handler handler = new Handler();
    public String refererTitle;
    public OnScreenprojectionListener listener;
    /**
     * Filled from AppUtils.getLocationOnScreen for the player view; only index 1 is read, where it
     * is compared against the navigation bar height.
     */
    public int[] screenSize = new int[2];
    /**
     * When true, initPages shows the TV-assistant page even if no cast is active; onCreate
     * restores it from saved state.
     */
    public boolean tvAssistantOnly = false;
    /**
     * Player view used to size the top area. It is null unless the first constructor was used, and
     * it is not saved, so a recreated dialog skips the resize.
     */
    public BestvBaseVideoPlayControl playControl;

    public ScreenprojectionDialogFragment(BestvBaseVideoPlayControl playControl, String refererTitle) {
        this.playControl = playControl;
        this.refererTitle = refererTitle;
    }

    public ScreenprojectionDialogFragment(boolean tvAssistantOnly, String refererTitle) {
        this.tvAssistantOnly = tvAssistantOnly;
        this.refererTitle = refererTitle;
    }

    public ScreenprojectionDialogFragment(String refererTitle) {
        this.refererTitle = refererTitle;
    }

    public ScreenprojectionDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only when the fragment is recreated, which the system does
        // through the no-argument constructor, so the title and mode are read back from what
        // onSaveInstanceState wrote; the player and listener are not restored.
        if (savedInstanceState != null) {
            refererTitle = savedInstanceState.getString("referer_title");
            tvAssistantOnly = savedInstanceState.getBoolean("tv_assistant_only");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putString("referer_title", refererTitle);
        outState.putBoolean("tv_assistant_only", tvAssistantOnly);
    }

    private void initView() {
        getDialog().setContentView(rootView);
        Window window = getDialog().getWindow();
        // The window is stretched to fill the screen so that the top tap area and the panel
        // together cover it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        topLayout = rootView.findViewById(R.id.lin_top);
        // Tapping the area above the panel dismisses the dialog, the same as the close icon (see
        // onClick).
        topLayout.setOnClickListener(this);
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        tabLayout = rootView.findViewById(R.id.tab_menu);
        tvzsLayout = rootView.findViewById(R.id.lin_tvzs);
        viewPager = rootView.findViewById(R.id.viewPager);
        // initPages must run after tvzsLayout, tabLayout and viewPager are looked up, because it
        // toggles their visibility and sets the adapter.
        initPages();
        if (playControl != null) {
            try {
                screenSize = AppUtils.getLocationOnScreen(playControl);
                // The cast requires the top area to sit in a RelativeLayout; only a missing
                // dimension resource is caught below.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
                int bottomNavHeight = NavigationBarUtil.getNavigationBarHeight();
                // Example: with the player at y = 300 px, a 120 px navigation bar and dp_210
                // resolving to 630 px, the top area becomes 300 - 120 + 630 = 810 px tall. When y
                // is 0 or not above the bar height, the inflated height is kept.
                if (screenSize[1] > 0 && screenSize[1] > bottomNavHeight) {
                    params.height = screenSize[1] - bottomNavHeight + getResources().getDimensionPixelSize(R.dimen.dp_210);
                    topLayout.setLayoutParams(params);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void initPages() {
        // Clearing first means a repeated call does not stack tabs, and the adapter always
        // receives a single entry.
        tabs.clear();
        List<LazyFragment> fragments = new ArrayList<>();
        // Active casting takes precedence, so even a dialog built for projection opens the
        // TV-assistant page while a cast is running.
        if (CastManager.getInstance().isCastingActive() || tvAssistantOnly) {
            // tv助手
            tvzsLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            TabBean tabBean = new TabBean();
            tabBean.setIsselect(true);
            tabBean.setName("TV助手");
            tabs.add(tabBean);

            tvAssistantFragment = new TvassistantFragment();
            Bundle bundle = new Bundle();
            bundle.putString("referer_title", refererTitle);
            tvAssistantFragment.setArguments(bundle);
            // The listener is passed when the fragment is created, so setOnSelectListener must be
            // called before onActivityCreated for the page to receive it.
            tvAssistantFragment.setOnSelectListener(listener);
            fragments.add(tvAssistantFragment);

            // Using the child fragment manager ties the page fragment to this dialog fragment's
            // lifecycle.
            ScreenProjectionPageAdapter adapter = new ScreenProjectionPageAdapter(getChildFragmentManager(), fragments, tabs);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(0);
            viewPager.setCurrentItem(0);
        } else {
            // 投屏
            tvzsLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            TabBean tabBean = new TabBean();
            tabBean.setIsselect(true);
            tabBean.setName("投屏");
            tabs.add(tabBean);

            Bundle bundle = new Bundle();
            bundle.putString("referer_title", refererTitle);
            screenprojectionFragment = new ScreenprojectionFragment();
            screenprojectionFragment.setArguments(bundle);
            screenprojectionFragment.setOnSelectListener(listener);
            fragments.add(screenprojectionFragment);

            ScreenProjectionPageAdapter adapter = new ScreenProjectionPageAdapter(getChildFragmentManager(), fragments, tabs);
            viewPager.setAdapter(adapter);
            // tabs holds one entry here, so this limit is 1.
            viewPager.setOffscreenPageLimit(tabs.size());
            // Old tabs are removed before setupWithViewPager so that the strip shows only the
            // adapter's single page title.
            tabLayout.removeAllTabs();
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Hides the navigation bar, and on every later system UI visibility change reapplies the
     * immersive-sticky fullscreen flags so that bars which reappear are hidden again. It needs the
     * dialog to exist, so it can only be called after onCreateDialog.
     */
    public void setFullscreen() {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onCreateDialog has built the dialog and onCreateView has set rootView, and
        // initView relies on both.
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreateDialog runs after onAttach and builds the dialog from this context.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.lin_top:
                // Both targets dismiss the dialog; onDismiss then notifies the listener.
                getDialog().dismiss();
                break;
            default:
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused on recreation. Because a view may have only one parent, the
        // reused view is removed from its old parent; otherwise setContentView in initView would
        // throw.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.screenprojectiondialog, null);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f; // 设置半透明为0
        // onStart runs after the dialog exists, so its window is available, and setAttributes is
        // needed for the changed dim amount to take effect.
        window.setAttributes(params);
    }

    public void setOnSelectListener(OnScreenprojectionListener listener) {
        this.listener = listener;
    }

    /**
     * The page fragments receive this listener; the dialog itself calls only onDismiss.
     */
    public interface OnScreenprojectionListener {
        void onLelinkclick(BestvDevicesInfo bestvDevicesInfo);
        void onBestvclick(BestvDevicesInfo bestvDevicesInfo, boolean isfirst);
        void onDismiss();
        void onStop(BestvDevicesInfo mybestvDevicesInfo);
    }
}
