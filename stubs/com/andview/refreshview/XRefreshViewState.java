// Stand-in for XRefreshView (com.huxq17.xrefreshview, not served by any registry): the state enum.
package com.andview.refreshview;

public enum XRefreshViewState {
    STATE_READY, STATE_REFRESHING, STATE_NORMAL, STATE_LOADING, STATE_COMPLETE, STATE_FINISHED, STATE_RELEASE_TO_LOADMORE
}
