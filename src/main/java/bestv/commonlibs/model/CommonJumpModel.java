/*
 * Bundle of jump target data: ids, url, image, title and flags. Unset fields default to
 * screen_direction "0", index 0, needCache true, and isVip and isVote false.
 */
package bestv.commonlibs.model;

public class CommonJumpModel {
    public String attr;
    public String pid;
    public String matchId;
    public String tagId;
    public String url;
    public String imgUrl;
    public String name;
    public String source_id;
    public String screen_direction ="0";
    public String json;
    public String matchType;
    public String live_id;
    public int index = 0;
    public boolean needCache = true;
    public boolean isVip = false;  //是否是vip
    public int page_tab_type = 0;
    public boolean isPush;
    public boolean isShare;
    public String shareUrl;
    public boolean isVote=false;  // 是否是投票

    /**
     * Prints only attr, pid, matchId, url and name, so the other fields never show in logs.
     */
    @Override
    public String toString() {
        return "CommonJumpModel{" +
                "attr='" + attr + '\'' +
                ", pid='" + pid + '\'' +
                ", matchId='" + matchId + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

}
