package bestv.commonlibs.model;

import java.util.ArrayList;

/**
 * Data for a share action. Gson or callers fill the fields directly; there is no validation.
 */
public class ShareBean {
    /**
     *分享
     */
    public  String back_name;
    public  int type;
    public  ArrayList<String> img_value;


    public  String title2;
    /**
     * 分享信息
     */
    public  String title;
    public  String target_url;
    public  String img_url;
    public  String path;
    public  String pathId;


    /**
     * 微信好友
     */
    public static  final  int SHARE_TYPE_WX=3;
    /**
     * 朋友圈
     */
    public static  final  int SHARE_TYPE_WXZONE=4;
    /**
     * qq好友
     */
    public static  final  int SHARE_TYPE_QQ=1;
    /**
     * qq空间
     */
    public static  final  int SHARE_TYPE_QQZONE=2;


    /**
     * 截图分享
     */
    public  int shareType;
}
