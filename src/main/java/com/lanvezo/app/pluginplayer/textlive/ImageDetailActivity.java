/*
 * Full-screen page that shows one picture whose URL comes from a JSON string passed in the
 * launching Intent.
 */
package com.lanvezo.app.pluginplayer.textlive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import bestv.commonlibs.BaseActivity;
import bestv.commonlibs.util.PageUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import org.json.JSONObject;

/**
 *图片详情页面
 */

public class ImageDetailActivity extends BaseActivity {

    @BindView(R.id.image_top_back)
    ImageView imageTopBack;

    @BindView(R.id.imageview)
    ImageView imageview;

    /**
     * Stores the JSON under the "json" extra key that onCreate reads back, then calls PageUtil's
     * start animation after startActivity.
     */
    public static void startActivty(Context context,String json) {
        Intent jumpIntent = new Intent(context, ImageDetailActivity.class);
        jumpIntent.putExtra("json",json);
        context.startActivity(jumpIntent);
        PageUtil.doPageAnimStartActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagedetail);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
        String json=getIntent().getStringExtra("json");
        // Any exception, such as unparsable JSON or a missing "url" key, is caught silently and
        // the image stays empty; a URL that fails to load shows the default drawable.
        try{
            JSONObject jsonObject= new JSONObject(json);
            String url=jsonObject.getString("url");
            Glide.with(this).load(url).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.defult_image_land).into(imageview);
        }catch (Exception e){
        }
    }

    @Override
    public String getPageName() {
        return "";
    }


    @OnClick({R.id.image_top_back,R.id.imageview})
    public void onClick(View v) {
        // Only the back button acts; taps on the image reach this method but match no case.
        switch (v.getId()){
            case R.id.image_top_back:
                finish();
                break;
        }
    }

}
