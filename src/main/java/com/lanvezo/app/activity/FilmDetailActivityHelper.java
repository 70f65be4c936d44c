/*
 * Backs a film detail screen: it reads the video id, image, title, vote link and push flag from
 * the launching intent, records the film in the local history store, shows and toggles its
 * favourite state, and builds the related-recommendations row from a JSON array. checkOnCreate
 * must run first, because initDao, onFavClick and the share methods all use the fields it fills.
 * initDao also starts a background check of whether the image URL opens, and onShareClick reads
 * that result later. The description expand toggle, routing to the login or membership screen, and
 * a broadcast receiver that closes the screen on one fixed action complete the helper.
 */
package com.lanvezo.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.RecommendBean;
import com.lanvezo.app.database.BestvDao;
import com.lanvezo.app.database.FilmWatched;
import com.lanvezo.app.database.History;
import com.lanvezo.app.share.ShareDialog;
import com.lanvezo.app.share.ShareSdkUtil;
import com.lanvezo.app.token.TokenUtil;
import com.lanvezo.app.util.ImageLoaderUtil;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.util.T;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class FilmDetailActivityHelper 
{
	private final String TAG = "FilmDetailActivityHelper";
	private FilmDetailActivity mActivity = null;
	private Context mContext = null;
	
	/**
	 * Sentinel -1 means the vid extra was missing or not an integer; checkOnCreate and initDao
	 * both test for it.
	 */
	public int daoVid = -1;
	public String vid = null;
	public String daoImage = null;
	public String daoTitle = null;
	/**
	 * Last-watched record looked up by the string vid in initDao; null until initDao runs or when
	 * nothing is stored.
	 */
	public FilmWatched daoWatched = null;
	
	public FilmDetailMessageReceiver mMessageReceiver;
	public String voteUrl = null;
	
	public  boolean is_push = false;
	
	/**
	 * Volatile because the thread started in initDao writes it while onShareClick reads it on the
	 * UI thread; it stays false until that thread finishes.
	 */
	private volatile boolean isDaoImageExist = false;
	
	public FilmDetailActivityHelper(FilmDetailActivity activity, Context _context)
	{
		mActivity = activity;
		mContext = _context;
	}
	
	/**
	 * Gives true only for a non-empty vid that parses to an int other than -1. For example, "123"
	 * sets daoVid to 123 and returns true, while "abc" or a null vid throws inside parseInt,
	 * resets daoVid to -1 and returns false.
	 */
	public boolean checkOnCreate()
	{
        Intent intent = mActivity.getIntent();
        vid = intent.getStringExtra("vid");
        daoImage = intent.getStringExtra("image");
        daoTitle = intent.getStringExtra("name");
        voteUrl = intent.getStringExtra("vote_url");
        is_push = intent.getBooleanExtra("jpush", false);
        
        try {
            daoVid = Integer.parseInt(vid);
        } catch (Exception e) {
        	LogUtil.e(TAG, "checkOnCreate daoVid["+daoVid+"] parseInt catch exception:"+e.getMessage());
            daoVid = -1;
        }
        
        if( StringTool.isEmpty(vid) ||  daoVid == -1 )
        	return false;
        return true;
	}
	
	/**
	 * Expects checkOnCreate to have filled daoVid, vid, daoTitle and daoImage. The favourite icon
	 * shows pressed when at least one favourite row exists for daoVid.
	 */
	public void initDao() 
	{
        History[] favIds = BestvDao.getInstance().getFavData(daoVid);
        if(favIds != null && favIds.length >= 1)
        {
            mActivity.collectImage.setBackgroundResource(R.drawable.collect_pressed);
        }
        else
        {
            mActivity.collectImage.setBackgroundResource(R.drawable.collect_normal);
        }
        
        // --将节目数据插入数据库
        if( daoVid != -1 && !StringTool.isEmpty(daoTitle)) {
            BestvDao.getInstance().replaceHistoryData(daoVid, daoTitle, daoImage);
        }
        
        // -- 由数据库中获取上次观看的历史记录
        daoWatched = BestvDao.getInstance().getFilmWatched(vid);
        
        // -- 图片地址是否可用：网络请求不能在主线程
        final String image = daoImage;
        // Network I/O cannot run on the main thread, so the check runs on its own thread and only
        // stores its boolean in the volatile flag.
        new Thread() {
            @Override
            public void run() {
                isDaoImageExist = existHttpPath(image);
            }
        }.start();
	}
	
	/**
	 * The row is hidden first, so it stays hidden when the data is null, not an array, empty, or
	 * fails partway through parsing.
	 */
	public void parseVideoRecommend(JsonNode dataNode) 
	{        
        // --隐藏相关推荐的这一行
        mActivity.recommendLayout.setVisibility(View.GONE);
        
        // --判断dataNode是否为空
        if(dataNode == null || !dataNode.isArray() || dataNode.size() < 1)
        {
            return;
        }
        
        try {
            // --遍历数组
        	mActivity.recommendList.clear();
            for(int i = 0; i < dataNode.size(); i++)
            { 	 		
                // -- 实例化view
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.cell_xgtj, null);
                ImageView xgtj_image = (ImageView) view.findViewById(R.id.xgtj_image);
                TextView xgtj_txt = (TextView) view.findViewById(R.id.xgtj_txt);
                
                // findValue searches the element and all its descendants for the first "id" field.
                // If none exists it returns null, and asText throws; the catch below then ends the
                // whole loop, leaving the row hidden.
                String recId = dataNode.get(i).findValue("id").asText();
                // Items without an id or title are skipped, so recommendList positions need not
                // match the array indexes.
                if(StringTool.isEmpty(recId))
                	continue;
                
                // -- 设置标题
                String recTitle = dataNode.get(i).findValue("title").asText();
                if(StringTool.isEmpty(recTitle))
                	continue;
                xgtj_txt.setText(recTitle);
                
                // -- 设置图片
                String recImg = dataNode.get(i).findValue("small_image1").asText();
                if(!StringTool.isEmpty(recImg)) {
                    ImageLoaderUtil.displayNetImage(recImg, xgtj_image);
                }
                
                // -- 设置对象数据
                RecommendBean bean = new RecommendBean();
                bean.setVid(recId);
                bean.setTitle(recTitle);
                bean.setImgUrl(recImg);
                
                mActivity.recommendList.add(bean);
                // The bean is stored as the view tag so the click listener can recover which item
                // was tapped without capturing loop variables.
                view.setTag(bean);
                view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playRecommendVideo((RecommendBean)v.getTag());
					}
                });
                
                // -- 将view加入
                mActivity.recommendContainer.addView(view);
            }
            
            // -- 设置可显示
            mActivity.recommendLayout.setVisibility(View.VISIBLE);
        } catch(Exception e) {
            e.printStackTrace();
            return;
        }
    }
	
	/**
	 * Finishes this screen before opening a fresh detail screen, so detail screens do not stack.
	 * Only vid, image and name are passed, so vote_url arrives null and jpush false in the new
	 * checkOnCreate.
	 */
	public void playRecommendVideo(RecommendBean bean)
	{
		mActivity.finish();
		
		Intent intent = new  Intent(mContext,FilmDetailActivity.class);
		intent.putExtra("vid", bean.getVid());
		intent.putExtra("image", bean.getImgUrl());
		intent.putExtra("name", bean.getTitle());
		mActivity.startActivity(intent);
	}
	
	private boolean isExpand = false;
	/**
	 * Does nothing unless the text has more than two lines. isExpand records the current state: a
	 * five-line description expands to all lines with the up arrow, and the next tap collapses it
	 * back to two lines.
	 */
	public void onExpandClick()
	{
		if(mActivity.expandText.getLineCount() > 2)
        {
            if(isExpand==false){
                mActivity.expandText.setMaxLines(Integer.MAX_VALUE);
                mActivity.expandImage.setImageResource(R.drawable.arrow_up);
                isExpand = true;
            } else {
                mActivity.expandImage.setImageResource(R.drawable.arrow_down);
                mActivity.expandText.setMaxLines(2);
                isExpand = false;
            }
        }
	}
	
	/**
	 * Queries the store on every tap instead of caching the state. An existing row is deleted and
	 * the normal icon shown; otherwise a row is inserted with the current title and image.
	 */
	public void onFavClick()
	{
        // -- 删除该收藏
        History[] favIds = BestvDao.getInstance().getFavData(daoVid);
        if(favIds != null && favIds.length >= 1) 
        {
            mActivity.collectImage.setBackgroundResource(R.drawable.collect_normal);
            BestvDao.getInstance().deleteFavData(daoVid);
            
            T.showShort(mContext, "取消收藏");
        } 
        else 
        {
            // -- 添加该收藏
            mActivity.collectImage.setBackgroundResource( R.drawable.collect_pressed);
            BestvDao.getInstance().insertFavData(daoVid, daoTitle, daoImage);
            
            T.showShort(mContext, "收藏成功");
        }
	}
	
	public void onShareClick()
	{
        // If the background check has not confirmed the image, either because it failed or has not
        // finished, daoImage itself is replaced with the default share image. Later favourite
        // inserts and player shares then use that image too.
        if(false==isDaoImageExist) daoImage = "http://app.example/share.png";
        // Passes null as the platform argument where onPlayerShare passes a platform name.
        ShareSdkUtil.showShare(mActivity.titleText.getText().toString(), mActivity.expandText.getText().toString(), 
        		StringTool.isEmpty(daoImage)?"http://app.example/share.png":daoImage, 
        				"https://api.example/template/share.html?vid="+vid, mContext, null, false);
	}
	
	/**
	 * Counts a path as existing only if opening its input stream throws nothing; for HTTP, error
	 * status codes make getInputStream throw, so they count as absent. It does blocking network
	 * I/O, so it is only called from the background thread in initDao.
	 */
	private boolean existHttpPath(String path) 
	{
    	if(StringTool.isEmpty(path))
    		return false;
    	
	    boolean ret = false;
	    InputStream   is = null;
	 
	    try{
	        URL httpUrl = new URL(path);
	        URLConnection con = httpUrl.openConnection();
	        is = con.getInputStream();
	        ret = true;
	    }catch(Exception e){
	        // an unreachable or invalid path counts as absent
	    }finally{
	        // The stream is opened only to test reachability and is closed right away; a failed
	        // close does not change the result.
	        if(is!=null){
	            try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	    }
	 
	    return ret;
    }
	
	/**
	 * Builds the share dialog and its item listener. Each label maps to one platform name passed
	 * to ShareSdkUtil; a label matching none of them shares nothing, but the dialog is still
	 * dismissed.
	 */
	public void onPlayerShare()
	{
    	final ShareDialog shareDialog = new ShareDialog(mContext);
         
        shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				// Each item is a map whose "ItemText" is compared with fixed labels. Here daoImage
				// falls back to the default only when it is empty, with no reachability check.
				HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
	               
	            if(item.get("ItemText").equals("QQ"))
	            {
	            	ShareSdkUtil.showShare(mActivity.titleText.getText().toString(), mActivity.expandText.getText().toString(), 
	            			StringTool.isEmpty(daoImage)?"http://app.example/share.png":daoImage, 
	            					"https://api.example/template/share.html?vid="+vid, mContext, 
	        						"QQ", false);
	            }
	            else if(item.get("ItemText").equals("QQ空间"))
	            {
	            	ShareSdkUtil.showShare(mActivity.titleText.getText().toString(), mActivity.expandText.getText().toString(), 
	            			StringTool.isEmpty(daoImage)?"http://app.example/share.png":daoImage, 
	            					"https://api.example/template/share.html?vid="+vid, mContext, 
	        						"QZone", false);
	            }
	            else if(item.get("ItemText").equals("新浪微博"))
	            {
	            	ShareSdkUtil.showShare(mActivity.titleText.getText().toString(), mActivity.expandText.getText().toString(), 
	            			StringTool.isEmpty(daoImage)?"http://app.example/share.png":daoImage, 
	            					"https://api.example/template/share.html?vid="+vid, mContext, 
	        						"SinaWeibo", false);
	            }
	            else if(item.get("ItemText").equals("微信好友"))
	            {
	            	ShareSdkUtil.showShare(mActivity.titleText.getText().toString(), mActivity.expandText.getText().toString(), 
	            			StringTool.isEmpty(daoImage)?"http://app.example/share.png":daoImage, 
	            					"https://api.example/template/share.html?vid="+vid, mContext, 
	        						"Wechat", false);
	            }
	            else if(item.get("ItemText").equals("微信朋友圈"))
	            {
	            	ShareSdkUtil.showShare(mActivity.titleText.getText().toString(), mActivity.expandText.getText().toString(), 
	            			StringTool.isEmpty(daoImage)?"http://app.example/share.png":daoImage, 
	            					"https://api.example/template/share.html?vid="+vid, mContext, 
	        						"WechatMoments", false);
	            }
	            
				shareDialog.dismiss();
			}
        });
	}
	
	/**
	 * Closes the detail screen on any broadcast that matches the filter registered below.
	 */
	class FilmDetailMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	mActivity.finish();
        }
    }
	
    public void registerMessageReceiver() {
        // Kept in a field so unregisterMessageReceiver can pass the same instance back.
        mMessageReceiver = new FilmDetailMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("PushFilmDetailBroadcastAction");
        mActivity.registerReceiver(mMessageReceiver, filter);
    }
    
    public void unregisterMessageReceiver() {
    	// The null check lets this be called even if registration never happened.
    	if( mMessageReceiver != null )
    		mActivity.unregisterReceiver(mMessageReceiver);
	}

	/**
	 * Returns null when parsing throws or when the text is the JSON null literal. For example, "{"
	 * fails and gives null, while "[]" gives an empty array node.
	 */
	public JsonNode getRootNode(String data)
	{
        JsonNode rootNode = null;
        try {
            ObjectMapper mapper = new ObjectMapper();
            rootNode = mapper.readTree(data);
            if(rootNode == null || rootNode.isNull())
            {
            	rootNode = null;
                LogUtil.e(TAG, "parseRootNode is null");
            }
        } catch (Exception e) {
            rootNode = null;
            LogUtil.e(TAG, "parseRootNode catch exception:"+e.getMessage());
        }
        return rootNode;
	}
	
	public void vipClick() 
	{
		// Does nothing once the activity is finishing.
		if(mActivity==null || mActivity.isFinishing())return;
		
		// An empty UUID is treated as not logged in. The request codes 1 and 2 let the activity
		// tell the login and membership results apart.
		if( StringTool.isEmpty(TokenUtil.getUUID()) )
		{
			Intent intent = new Intent(mActivity, LoginActivity.class);
			mActivity.startActivityForResult(intent, 1);
		}
		else
		{
			Intent intent = new Intent(mActivity, VipActivity.class);
			mActivity.startActivityForResult(intent, 2);
		}
	}
}
