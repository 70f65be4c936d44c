/*
 * Tracks the current and previous page names in InfoUtil. Each setPageName call shifts the current
 * name into the "last" slot, and both getters return "" instead of null.
 */
package bestv.commonlibs.net.info;

import android.text.TextUtils;

/**
 * 类描述：
 *      页面信息统计
 */
public class StatisticsInfo {

    public static String getPageName() {
        String value = InfoUtil.getString("page_name");
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }
    public static String getSourcePageName() {
        String value = InfoUtil.getString("last_page_name");
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }
    public static void setPageName(String pageName) {
        // The current name must be read before it is overwritten. For example, after "A", calling
        // setPageName("B") leaves last_page_name "A" and page_name "B".
        setLastPageName(getPageName());
        InfoUtil.putString("page_name", pageName);
    }
    public static void setLastPageName(String pageName) {
        InfoUtil.putString("last_page_name", pageName);
    }

}
