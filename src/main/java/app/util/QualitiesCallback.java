/*
 * Callback that receives the loaded quality list and a last-play-quality flag.
 */
package app.util;

import com.jalletia.movi.model.CurrentMediasBean;

import java.util.List;

public interface QualitiesCallback {

    void onQualitiesLoaded(List<CurrentMediasBean.QualitysBean> list, boolean useLastPlayQuality);
}
