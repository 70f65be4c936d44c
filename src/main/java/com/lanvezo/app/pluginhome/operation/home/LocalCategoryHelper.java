/*
 * Builds hard-coded lists of home-screen category entries without touching the network or any
 * shared state. Each of the three static methods allocates and fills a new ArrayList on every
 * call, so a caller can change its copy without affecting later calls. The first list holds in-app
 * entries identified by a drawable resource and a category id. The other two hold web entries that
 * carry a URL, a remote image address and attr 6.
 */
package com.lanvezo.app.pluginhome.operation.home;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.home.CategoryListModel;

import java.util.ArrayList;

public class LocalCategoryHelper {
    /**
     * Returns four entries in a fixed order. Each has a drawable id, a display name and a numeric
     * category id held as a string, with isLocal true. No url or newImg is assigned, so those
     * fields keep DataBean's defaults.
     */
    public static ArrayList<CategoryListModel.DataBean> getLocalCategorys () {
        ArrayList<CategoryListModel.DataBean> list = new ArrayList<>();

        CategoryListModel.DataBean bean1 = new CategoryListModel.DataBean();
        bean1.localImgid = R.drawable.tag_yinchao;
        bean1.name = "英超联赛";
        bean1.cid = "20";
        bean1.isLocal = true;
        list.add(bean1);

        CategoryListModel.DataBean bean2 = new CategoryListModel.DataBean();
        bean2.localImgid = R.drawable.tag_nba;
        bean2.name = "NBA";
        bean2.cid = "23";
        bean2.isLocal = true;
        list.add(bean2);

        CategoryListModel.DataBean bean3 = new CategoryListModel.DataBean();
        bean3.localImgid = R.drawable.tag_bbk;
        bean3.name = "欢乐BBKING";
        bean3.cid = "25";
        bean3.isLocal = true;
        list.add(bean3);

        CategoryListModel.DataBean bean4 = new CategoryListModel.DataBean();
        bean4.localImgid = R.drawable.tag_big_movie;
        bean4.name = "看大电影";
        bean4.cid = "18";
        bean4.isLocal = true;
        list.add(bean4);

        return list;
    }


    /**
     * Returns two web entries with url and newImg set, isLocal false and attr 6. No cid or
     * localImgid is assigned, so those fields stay at their defaults.
     */
    public static ArrayList<CategoryListModel.DataBean> getLastCategorys () {
        ArrayList<CategoryListModel.DataBean> list = new ArrayList<>();

        CategoryListModel.DataBean bean1 = new CategoryListModel.DataBean();
        bean1.name = "东方购物";
        bean1.url = "http://m.ocj.com.cn/d/bestv";
        bean1.newImg = "http://img.media.example/app/20171225/1b2870e77ceaa.png";
        bean1.isLocal = false;
        bean1.attr = 6;
        list.add(bean1);

        CategoryListModel.DataBean bean2 = new CategoryListModel.DataBean();
        bean2.name = "阿基米德";
        bean2.url = "http://m.ajmide.com/program/index.html?p=10146";
        bean2.newImg = "http://img.media.example/app/20171225/94af2681745df.png";
        bean2.isLocal = false;
        bean2.attr = 6;
        list.add(bean2);

        return list;
    }

    /**
     * Builds the same shape of list as getLastCategorys.
     */
    public static ArrayList<CategoryListModel.DataBean> getFiristCategorys () {
        ArrayList<CategoryListModel.DataBean> list = new ArrayList<>();

        CategoryListModel.DataBean bean1 = new CategoryListModel.DataBean();
        // Only this first entry also sets a drawable id alongside its remote image; the second
        // entry leaves localImgid at its default.
        bean1.localImgid = R.drawable.tag_yinchao;
        bean1.name = "看看新闻";
        bean1.url = "http://m.kankanews.com/?utm_source=besttv";
        bean1.newImg = "http://img.media.example/app/20171225/1a0b2cb473466.png";
        bean1.isLocal = false;
        bean1.attr = 6;
        list.add(bean1);

        CategoryListModel.DataBean bean2 = new CategoryListModel.DataBean();
        bean2.name = "第一财经";
        bean2.url = "http://m.yicai.com";
        bean2.newImg = "http://img.media.example/app/20171225/da300d38016c9.png";
        bean2.isLocal = false;
        bean2.attr = 6;
        list.add(bean2);

        return list;
    }

}
