/*
 * Callback that receives a selected CurrentMediasBean.
 */
package player.callback;

import com.jalletia.movi.model.CurrentMediasBean;

public interface MediaSelectListener {
    void onMediaSelected(CurrentMediasBean bean);
}
