/*
 * Supplies a fixed list of five home banner entries whose images are drawables bundled with the
 * app.
 */
package com.lanvezo.app.pluginhome.operation.home;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.home.HomeListModel;

import java.util.ArrayList;
import java.util.List;

public class LocalHomeBanerData {
    /**
     * A new list is built on every call. Entries appear in add order (bean1, bean4, bean7, bean3,
     * bean5), not in the order of the variable names. Their drawables run bean1 to bean5 in list
     * position, and every entry uses attr "4" with a program id held as a string.
     */
    public static List<HomeListModel.BannerBean> getLocalHomeBaner () {
        List<HomeListModel.BannerBean> list = new ArrayList<>();
        HomeListModel.BannerBean bean1 = new HomeListModel.BannerBean();
        bean1.attr = "4";
        bean1.title = "百鸟朝凤";
        bean1.pid = "2269973";
        bean1.localImgId = R.drawable.bean1;
        list.add(bean1);

        HomeListModel.BannerBean bean4 = new HomeListModel.BannerBean();
        bean4.attr = "4";
        bean4.title = "海浪";
        bean4.pid = "2707605";
        bean4.localImgId = R.drawable.bean2;
        list.add(bean4);

        HomeListModel.BannerBean bean7 = new HomeListModel.BannerBean();
        bean7.attr = "4";
        bean7.title = "欢乐好声音";
        bean7.pid = "2651058";
        bean7.localImgId = R.drawable.bean3;
        list.add(bean7);

        HomeListModel.BannerBean bean3 = new HomeListModel.BannerBean();
        bean3.attr = "4";
        bean3.title = "速度与激情8";
        bean3.pid = "2759461";
        bean3.localImgId = R.drawable.bean4;
        list.add(bean3);

        HomeListModel.BannerBean bean5 = new HomeListModel.BannerBean();
        bean5.attr = "4";
        bean5.title = "嫌疑人X的献身";
        bean5.pid = "2677882";
        bean5.localImgId = R.drawable.bean5;
        list.add(bean5);

        return list;
    }
}
