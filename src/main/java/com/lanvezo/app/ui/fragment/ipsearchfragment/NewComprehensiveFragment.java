/*
 * Lazy-loaded fragment that hands the fragment_new_comprehensive layout id to its LazyFragment
 * base; initView performs no setup.
 */
package com.lanvezo.app.ui.fragment.ipsearchfragment;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SearchComprehensiveAdapter;
import com.lanvezo.app.ui.fragment.LazyFragment;

/**
 * 综合-新
 * 
 */
public class NewComprehensiveFragment extends LazyFragment  {


    public SearchComprehensiveAdapter comprehensiveAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_comprehensive;
    }

    @Override
    public void initView() {

    }


}
