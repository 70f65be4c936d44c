/*
 * Shows the user's playback history as two two-column grids, loaded ten entries per page from the
 * server, with an edit mode for selecting and deleting entries. Every reload goes through
 * loadHistory: onCreate, pull-to-refresh, load-more, the empty-state tap, onRestart and a finished
 * delete all set pageNumber and then call it. Its callback splits each page by creation time into
 * dayItems and listItems, which the two adapters were built with. Edit mode has no flag of its own
 * and is read from imgBack's visibility, where visible means browsing and invisible means
 * selecting. selectAll and the select-all label are recomputed from the items' isSelect flags
 * after each change.
 */
package com.lanvezo.app.ui.eld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.eld.adapter.EldHistoryAdapter;
import com.lanvezo.app.ui.eld.bean.EldHistoryVO;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EldHistoryActivity extends BaseActivity implements EldHistoryAdapter.OnSelectListener
{
	@BindView(R.id.img_back) ImageView imgBack;
	@BindView(R.id.text_title) TextView textTitle;
	@BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
	@BindView(R.id.rv) RecyclerView mRecyclerView;
	@BindView(R.id.rv_day) RecyclerView rv_day;
	@BindView(R.id.tv_edit) TextView tv_edit;
	@BindView(R.id.ll_bottom) LinearLayout ll_bottom;
	@BindView(R.id.tv_all) TextView tv_all;
	@BindView(R.id.tv_delete) TextView tv_delete;
	@BindView(R.id.ll_no) LinearLayout ll_no;
	@BindView(R.id.iv_no) ImageView iv_no;
	@BindView(R.id.tv_no) TextView tv_no;

	EldHistoryAdapter dayAdapter;
	/**
	 * Both lists are cleared only when page 0 loads successfully, and later pages append to them.
	 */
	List<EldHistoryVO> dayItems = new ArrayList<>();
	EldHistoryAdapter listAdapter;
	List<EldHistoryVO> listItems = new ArrayList<>();

	/**
	 * Sends the ids that the delete button gathered into selectedTitleIds. On success it resets to
	 * page 0 and reloads after 2000 ms, and the dialog opened by showAdDialog stays up until that
	 * reload's callback dismisses it. On failure the dialog closes, the server message is toasted
	 * and the lists are left unchanged.
	 */
	private void deleteSelected()
	{
		showAdDialog();
		Map<String, Object> map = new HashMap<>();
		map.put("titleList", selectedTitleIds);
		ApiRequest.postJsonFiltered(false,
				"https://api.videoapp.example/cms/api/c/player/delV3", map, new ApiCallback()
				{
					@Override
					public void onFail(String msg)
					{
						ToastUtil.showSmallToast(msg);
						dismissDialogs();
					}

					@Override
					public void onSuccess(String result)
					{
						pendingTitle = "";
						ToastUtil.showSmallToastCentered("删除成功");
						pageNumber = 0;
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								loadHistory();
							}
						}, 2000);
					}
				});
	}

	/**
	 * Requests page pageNumber, with a limit of 10, and merges the result into the two grids.
	 * requestedPage records which page was asked for, so a response that arrives after pageNumber
	 * has moved on is dropped rather than mixed in. Example: a refresh resets pageNumber to 0
	 * while page 2 is still loading, so the page 2 reply is ignored.
	 */
	private void loadHistory()
	{
		final int requestedPage = pageNumber;
		Map<String, Object> map = new HashMap<>();
		map.put("page", pageNumber);
		map.put("limit", 10);
		map.put("modelType", "4");
		ApiRequest
				.postJsonFiltered(
						false, "https://api.videoapp.example/cms/api/c/player/listV2", map,
						new ApiCallback()
						{
							@Override
							public void onFail(String msg)
							{
								// Moves a failed load-more back so the next pull asks for the same
								// page again. Page 0 is never decremented, and a stale failure
								// leaves a newer page number alone. Example: page 3 fails while
								// pageNumber is still 3, so it goes back to 2.
								if (requestedPage > 0 && requestedPage == pageNumber)
								{
									pageNumber--;
								}
								dismissDialogs();
								refreshLayout.finishRefresh();
								refreshLayout.finishLoadMore();
								// Every failure shows the empty-state view through
								// applyNewStartState with state 1 and hides the edit button. State
								// 0 is used for an empty first page and state 2 for no network.
								EmptyStateHelper.applyNewStartState(iv_no, tv_no, 1);
								if (ll_no != null)
								{
									ll_no.setVisibility(View.VISIBLE);
									tv_edit.setVisibility(View.GONE);
								}
							}

							@Override
							public void onSuccess(String result)
							{
								if (requestedPage != pageNumber)
								{
									refreshLayout.finishLoadMore();
									return;
								}
								Entity<List<EldHistoryVO>> data = EldHistoryVO.parse(result);
								if (data == null || data.dt == null)
								{
									// A response that can't be parsed, or has no dt payload, takes
									// the failure path, including its page rollback.
									onFail(null);
									return;
								}
								// A successful page 0 replaces all entries, and any later page
								// appends.
								if (pageNumber == 0)
								{
									dayItems.clear();
									listItems.clear();
								}
								List<EldHistoryVO> history = new ArrayList<>();
								List<EldHistoryVO> addDayItems = new ArrayList<>();
								List<EldHistoryVO> addListItems = new ArrayList<>();
								// A null result or null dt is handled as a failed request above.
								// Any other exception is caught here, and history then stays empty.
								try
								{
									history.addAll(data.dt);
									int dayPosition = 0;
									int listPosition = 0;
									for (EldHistoryVO ele : history)
									{
										// Items created since the start of today go to the day list
										if (ele.createdDateLong >= ele.dayTimeInMillis)
										{
											ele.type = 0;
											// sort restarts at 0 for each page, so it orders items
											// only within the batch they arrived in.
											ele.sort = dayPosition;
											addDayItems.add(ele);
											dayPosition++;
										}
										else
										{
											ele.type = 1;
											ele.sort = listPosition;
											addListItems.add(ele);
											listPosition++;
										}

									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
								// Items split before any exception in the loop are still appended.
								dayItems.addAll(addDayItems);
								listItems.addAll(addListItems);
								updateSelectAllState();
								dayAdapter.notifyDataSetChanged();
								listAdapter.notifyDataSetChanged();
								refreshLayout.finishRefresh();
								// A page shorter than the 10 requested but not empty keeps
								// load-more enabled. An empty page ends the load-more with a
								// failed status: 4 items call finishLoadMore(), and 0 items call
								// finishLoadMore(false).
								if (history.size() < 10)
								{
									if (history.size() > 0)
									{
										refreshLayout.setEnableLoadMore(true);
										refreshLayout.finishLoadMore();
									}
									else
									{
										refreshLayout.finishLoadMore(false);
									}

								}
								else
								{
									refreshLayout.setEnableLoadMore(true);
									refreshLayout.finishLoadMore();
								}
								// An empty first page forces the screen out of edit mode and shows
								// empty state 0 with the edit button hidden.
								if (pageNumber == 0 && history.size() == 0)
								{
									refreshLayout.setEnableRefresh(true);
									refreshLayout.setEnableLoadMore(true);
									imgBack.setVisibility(View.VISIBLE);
									tv_edit.setText("编辑");
									dayAdapter.setEditMode(false);
									listAdapter.setEditMode(false);
									ll_bottom.setVisibility(View.GONE);
									tv_edit.setVisibility(View.GONE);
									if (ll_no != null)
									{
										EmptyStateHelper.applyNewStartState(iv_no, tv_no, 0);
										ll_no.setVisibility(View.VISIBLE);
									}
								}
								else
								{
									// The edit button and the empty view are switched only when
									// ll_no is bound.
									if (ll_no != null)
									{
										tv_edit.setVisibility(View.VISIBLE);
										ll_no.setVisibility(View.GONE);
									}
								}
								dismissDialogs();
							}
						}
				)
		;
	}

	/**
	 * Both grids use two columns and this activity as their selection listener. The third
	 * constructor argument is true only for the day adapter.
	 */
	private void initAdapters()
	{
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		mRecyclerView.setLayoutManager(layoutManager);
		listAdapter = new EldHistoryAdapter(this, listItems, false);
		listAdapter.setOnSelectListener(this);
		mRecyclerView.setAdapter(listAdapter);
		mRecyclerView.setHasFixedSize(true);

		GridLayoutManager layoutManagerday = new GridLayoutManager(this, 2);
		rv_day.setLayoutManager(layoutManagerday);
		dayAdapter = new EldHistoryAdapter(this, dayItems, true);
		dayAdapter.setOnSelectListener(this);
		rv_day.setAdapter(dayAdapter);
		rv_day.setHasFixedSize(true);
	}

	/**
	 * Offline, this shows empty state 2 and makes no request. Online, it opens the progress
	 * dialog, which loadHistory's callback later closes.
	 */
	private void checkNetworkAndLoad()
	{
		if (!NetworkUtils.isConnected())
		{
			EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
			ll_no.setVisibility(View.VISIBLE);
		}
		else
		{
			showAdDialog();
			loadHistory();
		}
	}

	private void bindListeners()
	{
		tv_edit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// A visible imgBack means browsing mode, so this branch enters selection mode.
				if (imgBack.getVisibility() == View.VISIBLE)
				{
					// Refresh and load-more are turned off while selecting, and every isSelect
					// flag is cleared so a new selection starts with nothing marked.
					refreshLayout.setEnableRefresh(false);
					refreshLayout.setEnableLoadMore(false);
					imgBack.setVisibility(View.INVISIBLE);
					tv_edit.setText("取消");
					listAdapter.setEditMode(true);
					for (EldHistoryVO ele : listItems)
					{
						ele.isSelect = false;
					}
					for (EldHistoryVO ele : dayItems)
					{
						ele.isSelect = false;
					}
					updateSelectAllState();
					listAdapter.notifyDataSetChanged();
					dayAdapter.setEditMode(true);
					dayAdapter.notifyDataSetChanged();
					ll_bottom.setVisibility(View.VISIBLE);
				}
				else
				{
					// Leaving edit mode keeps the isSelect flags, and they are cleared the next
					// time edit mode is entered.
					refreshLayout.setEnableRefresh(true);
					refreshLayout.setEnableLoadMore(true);
					imgBack.setVisibility(View.VISIBLE);
					tv_edit.setText("编辑");
					listAdapter.setEditMode(false);
					listAdapter.notifyDataSetChanged();
					dayAdapter.setEditMode(false);
					dayAdapter.notifyDataSetChanged();
					ll_bottom.setVisibility(View.GONE);
				}
			}
		});
		tv_all.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// selectAll holds the value this tap applies to every item. The label switches to
				// the opposite action, the flags are set, and then selectAll flips. Example: with
				// selectAll true, all items become selected, the label changes and selectAll
				// becomes false.
				tv_all.setText(selectAll ? "取消" : "全选");
				for (EldHistoryVO ele : dayItems)
				{
					ele.isSelect = selectAll;
				}
				for (EldHistoryVO ele : listItems)
				{
					ele.isSelect = selectAll;
				}
				dayAdapter.notifyDataSetChanged();
				listAdapter.notifyDataSetChanged();
				selectAll = !selectAll;
			}
		});
		tv_delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Gathers the titleId of every selected item from both grids. If none is selected,
				// only a toast is shown and no request is sent.
				List<EldHistoryVO> dy = new ArrayList<>();
				dy.addAll(dayItems);
				dy.addAll(listItems);
				selectedTitleIds.clear();
				for (EldHistoryVO ele : dy)
				{
					if (ele.isSelect)
					{
						selectedTitleIds.add(ele.titleId);
					}
				}
				if (selectedTitleIds.size() == 0)
				{
					ToastUtil.showSmallToastCentered("请选择要删除的数据");
					return;
				}
				deleteSelected();
			}
		});
		refreshLayout.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout)
			{
				// A refresh is honoured only in browsing mode, and in edit mode the gesture is
				// ended at once.
				if (imgBack.getVisibility() == View.VISIBLE)
				{
					refreshLayout.setEnableLoadMore(true);
					pageNumber = 0;
					loadHistory();
				}
				else
				{
					refreshLayout.finishRefresh();
				}
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
		{
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout)
			{
				// pageNumber is advanced before the request, and loadHistory's failure path moves
				// it back.
				pageNumber++;
				loadHistory();
			}
		});
	}

	private void setEmptyBackground()
	{
		ll_no.setBackgroundColor(
				ContextCompat.getColor(this, R.color.child_split_new)
		);
	}

	private void applyTitleTypeface()
	{
		textTitle
				.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
	}

	/**
	 * Zero-based page index sent to the server, and reset to 0 by every full reload.
	 */
	private int pageNumber = 0;
	/**
	 * The isSelect value that the next select-all tap applies. It is true while any item in either
	 * grid is unselected.
	 */
	private boolean selectAll = true;
	String pendingTitle = "";
	/**
	 * Filled by the delete button and sent by deleteSelected.
	 */
	List<String> selectedTitleIds = new ArrayList<>();

	/**
	 * Ignores taps that fail the click-interval check, then opens the screen with a custom
	 * transition. context must be an Activity because it is cast for overridePendingTransition.
	 */
	public static void start(Context context)
	{
		if (!AppUtils.passesClickInterval())
		{
			return;
		}
		Intent intent = new Intent(context, EldHistoryActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eld_activity_history);
		// Offline at launch, the edit button is hidden but still takes up its layout space.
		if (!NetworkUtils.isConnected())
		{
			tv_edit.setVisibility(View.INVISIBLE);
		}
		else
		{
			tv_edit.setVisibility(View.VISIBLE);
		}
		updateStatusBar();
		setEmptyBackground();
		initAdapters();
		bindListeners();
		applyTitleTypeface();
		checkNetworkAndLoad();
		// Tapping the empty-state view retries from page 0 when online, and otherwise only shows a
		// toast.
		ll_no.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (NetworkUtils.isConnected())
				{
					pageNumber = 0;
					loadHistory();
				}
				else
				{
					ToastUtil.showSmallToastCentered("无法连接到网络");
				}
			}
		});
	}

	@Override
	protected void onRestart()
	{
		// Reloads from page 0 each time the activity comes back after being stopped.
		super.onRestart();
		if (NetworkUtils.isConnected())
		{
			pageNumber = 0;
			loadHistory();
		}
		else
		{
			ToastUtil.showSmallToastCentered("无法连接到网络");
		}
	}

	public void exit(View view)
	{
		finish();
	}

	/**
	 * If any item in either grid is unselected, selectAll becomes true and the select-all label is
	 * shown. Otherwise selectAll is false and the other label is shown. When both lists are empty
	 * no item is unselected, so the second branch runs.
	 */
	private void updateSelectAllState()
	{
		boolean cancel = false;
		for (EldHistoryVO ele : dayItems)
		{
			if (!ele.isSelect)
			{
				cancel = true;
				break;
			}
		}
		for (EldHistoryVO ele : listItems)
		{
			if (!ele.isSelect)
			{
				cancel = true;
				break;
			}
		}
		if (cancel)
		{
			tv_all.setText("全选");
			selectAll = true;
		}
		else
		{
			tv_all.setText("取消");
			selectAll = false;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back closes the screen only in browsing mode. In edit mode it leaves selection mode,
		// with the same steps as the edit button's second branch.
		if (imgBack.getVisibility() == View.VISIBLE)
		{
			super.onBackPressed();
		}
		else
		{
			refreshLayout.setEnableRefresh(true);
			refreshLayout.setEnableLoadMore(true);
			imgBack.setVisibility(View.VISIBLE);
			tv_edit.setText("编辑");
			listAdapter.setEditMode(false);
			listAdapter.notifyDataSetChanged();
			dayAdapter.setEditMode(false);
			dayAdapter.notifyDataSetChanged();
			ll_bottom.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemSelected(EldHistoryVO vo)
	{
		// Both adapters are refreshed because the select-all state covers both grids.
		vo.isSelect = !vo.isSelect;
		updateSelectAllState();
		listAdapter.notifyDataSetChanged();
		dayAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Records a page view each time the activity starts.
		EventTracker.trackPageView(this, "播放历史");
	}
}
