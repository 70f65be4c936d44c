/*
 * Shows a search screen whose tab strip and pager are rebuilt from a pre-search request. The word
 * comes from the launch intent or the edit box, loadPreSearch posts it, and the response's two
 * flags decide which tabs setupTabs creates. The tabs list and the pager's fragment list are
 * filled in the same order, so tab index i names page i. Every selection path (pager swipe, tab
 * tap, selectTab) clears all isselect flags, marks one tab and pushes the list back to the
 * adapter. Tab taps reach the pager through the handler after a 300 ms delay.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.IpsearchTabAdapter;
import com.lanvezo.app.adapter.MainLazyPagerAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.IpsearchpreBean;
import com.lanvezo.app.model.databean.IpsearchTabBean;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.ipsearchfragment.ComprehensiveFragment;
import com.lanvezo.app.ui.fragment.ipsearchfragment.CreatorFragment;
import com.lanvezo.app.ui.fragment.ipsearchfragment.MoviesFragment;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpsearchActivity extends BaseActivity implements IpsearchTabAdapter.OnTabSelectListener{
    /**
     * Shared by the adapter, the page listener and the selection methods; setupTabs clears and
     * refills it, which keeps its indices aligned with the pager pages.
     */
    public List<IpsearchTabBean> tabs=new ArrayList<>();
    @BindView(R.id.rv_title)
    public RecyclerView rv_title;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.edit)
    public EditText edit;
    public IpsearchTabAdapter tabAdapter;
    public ComprehensiveFragment comprehensiveFragment;
    public MoviesFragment moviesFragment;
    /**
     * The word of the last pre-search request; a new request is sent only when the trimmed input
     * differs from it.
     */
    public String searchWord;
    public CreatorFragment creatorFragment;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ipsearch);
        onVisibilityChanged(false);
        // May be null or empty when the screen is launched without a word, and loadPreSearch still
        // runs with that value.
        searchWord =getIntent().getStringExtra("word");
        if(!TextUtils.isEmpty(searchWord)){
            edit.setText(searchWord);
        }
        loadPreSearch(searchWord);

        //点击键盘上的搜索按钮
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // A new pre-search runs only for a non-empty word that differs from the
                    // current one, so repeating the same word does nothing. Tabs are cleared first,
                    // and setupTabs rebuilds the list from scratch.
                    if(TextUtils.isEmpty(edit.getText().toString().trim())==false&&edit.getText().toString().trim().equals(searchWord)==false){
                        searchWord=edit.getText().toString().trim();
                        tabs.clear();
                        loadPreSearch(searchWord);
                    }else if(TextUtils.isEmpty(edit.getText().toString().trim())){
                        ToastUtil.showSmallToast("搜索内容不能为空");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }
    @OnClick({R.id.iv_back,R.id.lin_search})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                IpsearchActivity.this.finish();
                break;
            case R.id.lin_search:
                // Same guard as the keyboard search action, but here an empty box is ignored with
                // no toast.
                if(TextUtils.isEmpty(edit.getText().toString().trim())==false&&edit.getText().toString().trim().equals(searchWord)==false){
                    searchWord=edit.getText().toString().trim();
                    tabs.clear();
                    loadPreSearch(searchWord);
                }
                break;
        }
    }
    /**
     * The context must be an Activity because it is cast for the transition animation; calls
     * rejected by the click interval check return before any intent is built.
     */
    public static void launch(Context context, String searchWord) {
            if(!AppUtils.passesClickInterval())return;
            Intent intent = new Intent(context, IpsearchActivity.class);
            intent.putExtra("word", searchWord);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }
    /**
     * Requests only page 0 with a limit of 15; the reply is used only for its hasContent and hasIp
     * flags, which pick the tabs.
     */
    private void loadPreSearch(String word){
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("word",word);
        params.put("page",0);
        params.put("limit",15);
        ApiRequest.postJsonFiltered(false, "https://bp-api.video.example/cms/api/c/preSearch", params, new ApiCallback() {
            @Override
            public void onFail(String err) {
                ToastUtil.showSmallToast(err);
                // A failed request still builds the screen, with only the first tab, which
                // setupTabs always adds.
                setupTabs(false,false);
            }
            @Override
            public void onSuccess(String data) {
                Entity entity = IpsearchpreBean.parse(data);
                // A response that does not parse, or has no dt payload, is handled the same way as
                // a failure.
                if(entity!=null&&entity.dt!=null){
                    IpsearchpreBean preBean=(IpsearchpreBean) entity.dt;
                    setupTabs(preBean.isHasContent(),preBean.isHasIp());
                }else{
                    setupTabs(false,false);
                }
            }
        });
    }
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(msg.what);
        }
    };
    /**
     * Builds tab beans and fragments as parallel lists. Example: hasContent false and hasIp true
     * give tabs [first, creator] and pages [ComprehensiveFragment, CreatorFragment], so the
     * creator tab sits at index 1, not 2.
     */
    private void setupTabs(boolean hasContent,boolean hasIp) {
        tabs.clear();
        List<LazyFragment> trendsFragments = new ArrayList<>();
        comprehensiveFragment = new ComprehensiveFragment();
        trendsFragments.add(comprehensiveFragment);
        IpsearchTabBean bean=null;
        bean=new IpsearchTabBean();
        bean.setName("综合");
        bean.setIsselect(true);
        tabs.add(bean);
        if(hasContent){
            moviesFragment = new  MoviesFragment();
            trendsFragments.add(moviesFragment);
            bean=new IpsearchTabBean();
            bean.setName("影视综");
            bean.setIsselect(false);
            tabs.add(bean);
        }
        if(hasIp){
            creatorFragment = new  CreatorFragment();
            trendsFragments.add(creatorFragment);
            bean=new IpsearchTabBean();
            bean.setName("创作者号");
            bean.setIsselect(false);
            tabs.add(bean);
        }

        rv_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new IpsearchTabAdapter(tabs);
        //点击事件
        tabAdapter.setOnSelectListener(this);
        rv_title.setAdapter(tabAdapter);
        tabAdapter.setList(tabs);
        //设置适配器
        MainLazyPagerAdapter adapter =new MainLazyPagerAdapter(getSupportFragmentManager(),trendsFragments);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the tab count keeps every page's fragment alive, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for(IpsearchTabBean b:tabs){
                    b.setIsselect(false);
                }
                // A swipe selects the tab at the same index, which relies on both lists being
                // built in step.
                tabs.get(position).setIsselect(true);
                tabAdapter.setTabs(tabs);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onTabSelected(IpsearchTabBean title, int position) {
        int index=position;
        // A position greater than the tab count falls back to the first tab.
        if(index>tabs.size())index=0;
        for(IpsearchTabBean b:tabs){
            b.setIsselect(false);
        }
        tabs.get(index).setIsselect(true);
        tabAdapter.setTabs(tabs);
        // The tab highlight changes at once, while the page switch is posted 300 ms later through
        // the handler.
        handler.sendEmptyMessageDelayed(index, 300);
    }

    public void selectTab(int position){
        // Any exception, such as an index out of range, is only printed and not rethrown.
        try{
            for(IpsearchTabBean b:tabs){
                b.setIsselect(false);
            }
            tabs.get(position).setIsselect(true);
            tabAdapter.setTabs(tabs);
            handler.sendEmptyMessageDelayed(position, 300);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
