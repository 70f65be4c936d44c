/*
 * Puts text on the system clipboard, either through a static call or through a lazily created
 * shared instance that also remembers the last clip and shows a short toast.
 */
package app.dlna;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import app.util.BuildInfoUtils;

public class ClipboardHelper {
    public static ClipboardHelper instance;
    public ClipboardManager clipboard;
    public ClipData lastClip;
    public Context context;

    public ClipboardHelper(Context context) {
        this.context = context;
        clipboard = ((ClipboardManager) context.getSystemService("clipboard"));
    }

    /**
     * Lazily creates the shared instance; the context from the first call is kept and contexts
     * passed later are ignored.
     */
    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ClipboardHelper(context);
        }
        return instance;
    }

    /**
     * Above SDK level 11 uses the content ClipboardManager, otherwise the older text
     * ClipboardManager; both set plain text, and the same text is returned to the caller.
     */
    public static String copyText(Context content, String text) {
        if (BuildInfoUtils.getSdkVersion() > 11) {
            ClipboardManager manager = (ClipboardManager) content.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(text);
        } else {
            android.text.ClipboardManager manager = (android.text.ClipboardManager) content.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(text);
        }
        return text;
    }

    public void copyWithToast(String text) {
        // Stored in lastClip under the label "text" before it becomes the primary clip.
        lastClip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(lastClip);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    public void copyWithMessage(String text, String message) {
        lastClip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(lastClip);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void copyWithWechatHint(String text) {
        lastClip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(lastClip);
        Toast.makeText(context, "已复制，请从微信添加微信号", Toast.LENGTH_SHORT).show();
    }
}
