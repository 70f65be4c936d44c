package com.andview.refreshview.a;

public interface b_2 {

	void setRefreshTime(long lastRefreshTime);

	void onHeaderMove(double offset, int offsetY, int deltaY);

	void onStateNormal();

	void onStateReady();

	void onStateRefreshing();

	void onStateFinish(boolean success);

	void show();

	void hide();
	
	int getHeaderHeight();
}
