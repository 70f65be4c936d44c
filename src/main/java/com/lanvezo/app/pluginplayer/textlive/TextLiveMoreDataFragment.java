/*
 * Fragment that supplies only its layout resource to BaseFragment and reports an empty page name.
 */
package com.lanvezo.app.pluginplayer.textlive;

import bestv.commonlibs.BaseFragment;

import com.lanvezo.app.R;

public class TextLiveMoreDataFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_live_moredata;
    }

    @Override
    public String getPageName() {
        return "";
    }

}
