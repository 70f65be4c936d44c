/*
 * Entry points for opening pages: attribute-based jumps go through Router_Jump, and category pages
 * start ColumnViewActivity directly.
 */
package bestv.commonlibs.router;

import android.content.Context;
import android.content.Intent;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;

import com.lanvezo.app.pluginhome.operation.column.ColumnViewActivity;
import com.lanvezo.app.router.Router_Jump;

public class JumpUtil {

    public static void jumpByAttr(Context context, CommonJumpModel commonJumpModel) {
        Router_Jump.jumpByAttr(context, commonJumpModel);
    }

    /**
     * Convenience overload that builds a model whose only set field is attr.
     */
    public static void jumpByAttr(Context context, int attr) {
        CommonJumpModel jumpModel = new CommonJumpModel();
        // The int is stored as its decimal string, e.g. 5 becomes "5".
        jumpModel.attr = attr + "";
        Router_Jump.jumpByAttr(context, jumpModel);
    }

    public static void jumpCategory(Context context, CommonJumpModel commonJumpModel) {
        // The whole model is serialized to JSON and handed over as the "json" extra; PageUtil's
        // page animation runs after the activity is started.
        String json = ModelUtil.getjson(commonJumpModel);
        Intent intent = new Intent(context, ColumnViewActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
        PageUtil.doPageAnimStartActivity(context);
    }
}
