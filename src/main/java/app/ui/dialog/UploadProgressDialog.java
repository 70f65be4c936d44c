/*
 * Dialog with a title, a "done/max" counter and a progress bar for a batch of uploads. setMax must
 * run before updateProgress so the counter has its total. Each updateProgress call advances the
 * counter by one and sets the bar to the given value.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvezo.app.R;

public class UploadProgressDialog extends Dialog {
    public TextView titleText;
    public TextView countText;
    public ProgressBar progressBar;
    public int maxCount;
    public int doneCount = 0;

    public UploadProgressDialog(Context context, String title) {
        super(context, R.style.ProgreessDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shot, null);
        titleText = (TextView) view.findViewById(R.id.text_title);
        countText = (TextView) view.findViewById(R.id.text_count);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        titleText.setText(title);

        setContentView(view);
    }

    public void setMax(int count) {
        maxCount = count;
        countText.setText("0/" + maxCount);
        progressBar.setMax(count);
    }

    public void updateProgress(final int pos) {
        // The counter text counts calls, while the bar shows pos itself; the bar update is posted
        // to the view's queue so it runs on the UI thread.
        countText.setText((++doneCount) + "/" + maxCount);
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(pos);
                progressBar.invalidate();
            }
        });
    }
}
