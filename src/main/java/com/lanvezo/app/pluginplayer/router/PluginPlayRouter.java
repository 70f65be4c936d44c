/*
 * Routes player requests to host features through one eagerly created instance: login and flow
 * store screens open through JumpUtil with a numeric attribute, and favourites and play history go
 * to UserFavHelper and UserPlayhistory. Model objects are turned into JSON with ModelUtil before
 * they are handed over. Each call catches every exception and falls back to a fixed result, so
 * callers never see a failure from the host.
 */
package com.lanvezo.app.pluginplayer.router;

import android.content.Context;

import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.ModelUtil;

import com.lanvezo.app.pluginhome.operation.personcenter.fav.UserFavHelper;
import com.lanvezo.app.pluginhome.operation.personcenter.history.UserPlayhistory;
import com.lanvezo.app.pluginhome.model.user.historyandfav.BookMark;
import com.lanvezo.app.pluginplayer.model.historyandfav.History;
import com.lanvezo.app.pluginplayer.model.historyandfav.RecordFav;

public class PluginPlayRouter {
    static PluginPlayRouter playRouter = new PluginPlayRouter();
    public static PluginPlayRouter getInstance() {
        return playRouter;
    }
    public void showLoginActivity(Context context, String str) {
        JumpUtil.jumpByAttr(context, 1008811);
    }
    public void showLoginActivity(Context context) {
        showLoginActivity(context, "");
    }


    /**
     * A failed add is discarded silently, and the caller gets no signal.
     */
    public void addHostBookmarkList(BookMark book){
        try {
            UserFavHelper.addBookmarkList(ModelUtil.getjson(book));
        }catch (Exception e){
        }
    }

    /**
     * An exception reads as false, so an error looks the same as "not a favourite".
     */
    public boolean getFavedState(String vid){
        try {
            return UserFavHelper.isFaved(vid);
        }catch(Exception e){
            return false;
        }
    }

    /**
     * Returns -1 when serialising or adding throws.
     */
    public int getonHostAddFav(RecordFav fav){
        try {
            return UserFavHelper.onAddFav(ModelUtil.getjson(fav));
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * Returns -1 when the host call throws.
     */
    public int getonHostCancleFav(String vid){
        try {
            return UserFavHelper.onCancleFav(vid);
        }catch (Exception e){
            return -1;
        }
    }



    public void getHostUpdateHistoryOnStart(History history) {
        try {
             UserPlayhistory.historyOnStart(ModelUtil.getjson(history));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void getHostUpdateHistoryOnFinish(History history) {
        try {
            UserPlayhistory.historyOnFinish(ModelUtil.getjson(history));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns a new empty History when lookup or parsing throws, instead of null.
     */
    public History getPlayHistory(String vid) {
        try {
            return ModelUtil.getModel(UserPlayhistory.getHistory(vid), History.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new History();
        }
    }


    /**
     * Static, unlike the other members, so it is called without getInstance.
     */
    public static void invokeFlowStore(Context context) {
        JumpUtil.jumpByAttr(context, 100885);
    }
}
