/*
 * Opens a share dialog, records the user's choice on the given ShareBean, then serializes that
 * bean to JSON and passes it to ShareManager.
 */
package bestv.commonlibs.router;

import android.app.Activity;

import bestv.commonlibs.model.ShareBean;
import bestv.commonlibs.util.ModelUtil;

import com.lanvezo.app.payshare.ShareManager;
import com.lanvezo.app.pluginhome.view.dialog.ShareDialog;

public class ShareUtil {

    public static void share(final Activity activity, final ShareBean shareBean) {
        ShareDialog shareDialog = new ShareDialog(activity, new ShareDialog.IShareType() {
            @Override
            public void getShareType(int type) {
                // Types 1 and 2 force type to 1 and pick shareType 0 or 1; types 3 and 4 set only
                // shareType, leaving type as the caller set it; any other value shares the bean
                // unchanged.
                switch (type) {
                    case 1:
                        shareBean.type = 1;
                        shareBean.shareType = 0;
                        break;
                    case 2:
                        shareBean.type = 1;
                        shareBean.shareType = 1;
                        break;
                    case 3:
                        shareBean.shareType = 2;
                        break;
                    case 4:
                        shareBean.shareType = 3;
                        break;
                }

                // The caller's bean is mutated in place, so later shares from the same bean start
                // from these values.
                String json = ModelUtil.getjson(shareBean);
                // Any exception from ShareManager is printed and swallowed; the dialog callback
                // never rethrows.
                try {
                    ShareManager.share(activity, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        shareDialog.show();
    }
}
