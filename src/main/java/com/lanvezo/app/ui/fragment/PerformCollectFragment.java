/*
 * Shows the user's collected performance notes as a paged list that can be pulled to refresh,
 * extended with load-more, and put into an edit mode for selecting and deleting entries. Pages of
 * 20 come from one endpoint. Each page's beans are appended to items, the same list object the
 * adapter renders, and load-more is turned off once items reaches the count the server reports.
 * Selection lives in three pieces of shared state: each bean's selected flag, selectedIds and
 * selectedCount. Item clicks, select-all, delete and the paging callback update them together,
 * then call updateSelectionViews to redraw the count badge and the select-all label. onFirstShow
 * creates the adapter and refresh listeners, and setEditMode only changes the layout once
 * onFirstShow has run.
 */
package com.lanvezo.app.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.PerfromCollecItemAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PerformItemBean;
import com.lanvezo.app.ui.MyCollectionActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.EmptyStateHelper;
import app.util.ToastUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PerformCollectFragment extends LazyFragment {

  /**
   * Created in initRecyclerView over the items list itself. Changes to items become visible after
   * notifyDataSetChanged without setting the adapter again.
   */
  public PerfromCollecItemAdapter adapter;
  /**
   * True when every loaded item is selected. While it is true, beans arriving in later pages are
   * selected on arrival and their ids appended.
   */
  public boolean allSelected;
  /**
   * The list's layout params, captured in onFirstShow. setEditMode changes their bottom margin and
   * does nothing to the layout while this is still null.
   */
  public RelativeLayout.LayoutParams listLayoutParams;
  @BindView(R.id.iv_no)
  public ImageView iv_no;
  @BindView(R.id.ll_no)
  public LinearLayout ll_no;
  @BindView(R.id.lin_bottom)
  public LinearLayout lin_bottom;
  @BindView(R.id.refreshLayout)
  public RefreshLayout refreshLayout;
  @BindView(R.id.rv)
  public RecyclerView rv;
  @BindView(R.id.tv_all)
  public TextView tv_all;
  @BindView(R.id.tv_no)
  public TextView tv_no;
  @BindView(R.id.tv_num)
  public TextView tv_num;

  /**
   * Cleared and refilled in place, never replaced, because the adapter holds this same instance.
   */
  public List<PerformItemBean> items = new ArrayList();
  /**
   * Meant to equal the number of entries in selectedIds. The badge text and the all-selected check
   * read this counter, not the list size.
   */
  public int selectedCount;
  public boolean editMode;
  /**
   * Zero-based page index sent to the server. Refresh, retry and a successful delete reset it to
   * 0, and load-more increments it before requesting.
   */
  public int page;
  /**
   * Ids sent to the delete request, joined with commas.
   */
  public List<String> selectedIds;

  public PerformCollectFragment() {
    this.selectedIds = new ArrayList();
    this.selectedCount = 0;
    this.page = 0;
    this.editMode = false;
    this.allSelected = false;
  }

  /**
   * Outside edit mode, clicking an item opens its detail URL, if it has one, in WebWActivity. In
   * edit mode, a click toggles the item's selection and keeps selectedIds and selectedCount in
   * step with the flag.
   */
  private void initRecyclerView() {
    this.rv.setLayoutManager(new LinearLayoutManager(this.getContext()));
    this.adapter = new PerfromCollecItemAdapter(this.getContext(), this.items, new PerfromCollecItemAdapter.OnCollectItemClickListener() {
      public void onItemClick(PerformItemBean bean, int position) {
        // The position passed by the adapter indexes items directly, so the bean's flag is changed
        // through the shared list before the adapter is told to redraw.
        if (PerformCollectFragment.this.editMode) {
          if (bean.isIsselectcheckbox()) {
            ((PerformItemBean)PerformCollectFragment.this.items.get(position)).setIsselectcheckbox(false);
            PerformCollectFragment.this.adapter.notifyDataSetChanged();
            if (!ObjectUtils.isEmpty(PerformCollectFragment.this.selectedIds)) {
              // Removes only the first matching id, then stops. Example: with ids [a, b] and
              // selectedCount 2, deselecting b leaves [a] and count 1.
              for(int index = 0; index < PerformCollectFragment.this.selectedIds.size(); ++index) {
                if (bean.getId().equals(PerformCollectFragment.this.selectedIds.get(index))) {
                  PerformCollectFragment.this.selectedIds.remove(index);
                  --PerformCollectFragment.this.selectedCount;
                  PerformCollectFragment.this.updateSelectionViews();
                  break;
                }
              }
            }
          } else {
            ((PerformItemBean)PerformCollectFragment.this.items.get(position)).setIsselectcheckbox(true);
            PerformCollectFragment.this.adapter.notifyDataSetChanged();
            // Selecting appends the id without checking for an existing entry. The flag test above
            // keeps a bean from being added twice through clicks.
            PerformCollectFragment.this.selectedIds.add(bean.getId());
            ++PerformCollectFragment.this.selectedCount;
            PerformCollectFragment.this.updateSelectionViews();
          }
        } else {
          if (!TextUtils.isEmpty(bean.getDetailUrl())) {
            WebWActivity.startWithLauncher(PerformCollectFragment.this.getContext(), bean.getDetailUrl(), "", 0, false, false, false);
          }

        }
      }
    });
    this.rv.setAdapter(this.adapter);
  }

  /**
   * Refresh starts again from page 0 and drops the current selection. It re-enables load-more,
   * which an earlier final page may have turned off. Load-more advances the page only when a
   * request will actually be sent.
   */
  private void initRefreshListeners() {
    this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      public void onRefresh(@NonNull RefreshLayout layout) {
        PerformCollectFragment.this.page = 0;
        PerformCollectFragment.this.selectedIds.clear();
        PerformCollectFragment.this.selectedCount = 0;
        PerformCollectFragment.this.updateSelectionViews();
        layout.setEnableLoadMore(true);
        if (NetworkUtils.isConnected()) {
          PerformCollectFragment.this.requestCollectPage();
        } else {
          // Without a network no request runs, so the spinner is stopped here instead of in a
          // callback.
          layout.finishRefresh();
          ToastUtil.showSmallToastCentered("无法连接到网络");
        }

      }
    });
    this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      public void onLoadMore(@NonNull RefreshLayout layout) {
        if (NetworkUtils.isConnected()) {
          ++PerformCollectFragment.this.page;
          PerformCollectFragment.this.requestCollectPage();
        } else {
          layout.finishLoadMore();
          ToastUtil.showSmallToastCentered("无法连接到网络");
        }

      }
    });
  }

  /**
   * With checked true, every item shows its checkbox and the badge count is reset to 0. With
   * false, the checkboxes are hidden, every item is unselected and the id list is emptied. An
   * empty items list makes this a no-op.
   */
  private void setAllItemsChecked(boolean checked) {
    if (!ObjectUtils.isEmpty(this.items)) {
      Iterator iterator;
      if (checked) {
        iterator = this.items.iterator();

        while(iterator.hasNext()) {
          ((PerformItemBean)iterator.next()).setIscheckbox(true);
        }

        this.adapter.notifyDataSetChanged();
        this.selectedCount = 0;
        this.updateSelectionViews();
      } else {
        iterator = this.items.iterator();

        while(iterator.hasNext()) {
          PerformItemBean bean = (PerformItemBean)iterator.next();
          bean.setIscheckbox(false);
          bean.setIsselectcheckbox(false);
        }

        this.adapter.notifyDataSetChanged();
        this.selectedIds.clear();
        this.selectedCount = 0;
        this.updateSelectionViews();
      }

    }
  }

  /**
   * Shows the host activity's edit control only while there are items to edit. The cast throws if
   * the fragment is hosted elsewhere, and the catch turns that into a logged stack trace.
   */
  private void updateActivityCheckState() {
    try {
      // getActivity() can be null here, for example before the fragment is attached. The resulting
      // exception is caught below like a failed cast.
      MyCollectionActivity activity = (MyCollectionActivity)this.getActivity();
      if (!ObjectUtils.isEmpty(this.items)) {
        activity.setEditVisible(true);
      } else {
        activity.setEditVisible(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Skipped while tv_num is unbound. Otherwise it sizes and fills the count badge and sets
   * allSelected and the tv_all label from selectedCount. Example: 7 gives a narrow badge reading
   * 7; 42 gives a wide badge reading 42; 150 gives a wide badge reading 99+ on the other
   * background.
   */
  private void updateSelectionViews() {
    if (this.tv_num != null) {
      ViewGroup.LayoutParams layoutParams = this.tv_num.getLayoutParams();
      TextView numView = this.tv_num;
      // The badge is hidden while the count is zero.
      byte visibility = View.GONE;
      if (this.selectedCount != 0) {
        visibility = View.VISIBLE;
      }

      numView.setVisibility(visibility);
      int width;
      if (this.selectedCount >= 10) {
        width = this.getResources().getDimensionPixelSize(R.dimen.dp_25);
        layoutParams.width = width;
        this.tv_num.setLayoutParams(layoutParams);
      } else {
        width = this.getResources().getDimensionPixelSize(R.dimen.dp_13);
        layoutParams.width = width;
        this.tv_num.setLayoutParams(layoutParams);
      }

      if (this.selectedCount >= 100) {
        this.tv_num.setText("99+");
        this.tv_num.setBackgroundResource(R.drawable.shap_downloadnum);
      } else {
        this.tv_num.setText(String.valueOf(this.selectedCount));
        this.tv_num.setBackgroundResource(R.drawable.shap_cirdownloadnum);
      }

      // With no items the list never reads as all selected.
      if (this.items.size() > 0 && this.selectedCount == this.items.size()) {
        this.allSelected = true;
        this.tv_all.setText("取消");
      } else {
        this.allSelected = false;
        this.tv_all.setText("全选");
      }

    }
  }

  /**
   * Posts the selected ids and, on success, clears the selection and reloads from page 0. The
   * reload replaces items with what the server still holds. Each prepareRequests call here is
   * paired with a releaseRequests call in both callbacks.
   */
  private void deleteSelected() {
    this.prepareRequests();
    HashMap params = new HashMap();
    // Example: ids [12, 34] are sent as "12,34".
    params.put("mixDataIdListStr", TextUtils.join(",", this.selectedIds));
    ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/auth/materialUserRel/cancelUserCollectPerformanceNote", params, new ApiCallback() {
      public void onFail(String message) {
        try {
          ToastUtil.showSmallToast(message);
          PerformCollectFragment.this.releaseRequests();
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

      public void onSuccess(String response) {
        PerformCollectFragment.this.releaseRequests();
        PerformCollectFragment.this.selectedIds.clear();
        ToastUtil.showSmallToastCentered("删除成功");
        PerformCollectFragment.this.selectedCount = 0;
        PerformCollectFragment.this.updateSelectionViews();
        PerformCollectFragment.this.page = 0;
        PerformCollectFragment.this.requestCollectPage();
      }
    });
  }

  /**
   * Requests the current page, 20 items per page. Callers set page before calling. onFail rolls a
   * failed later page back, so the next load-more asks for the same page again.
   */
  private void requestCollectPage() {
    HashMap params = new HashMap();
    params.put("page", this.page);
    params.put("limit", 20);
    ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/auth/materialUserRel/getUserCollectPerformanceNotePage", params, new ApiCallback() {
      public void onFail(String message) {
        try {
          PerformCollectFragment.this.refreshLayout.finishRefresh();
          PerformCollectFragment.this.refreshLayout.finishLoadMore();
          // Only a failed first page shows the empty view, since an empty list is all that would
          // remain. A failed later page keeps the items already shown.
          if (PerformCollectFragment.this.page == 0 && PerformCollectFragment.this.ll_no != null) {
            EmptyStateHelper.applyNewStartState(PerformCollectFragment.this.iv_no, PerformCollectFragment.this.tv_no, 1);
            PerformCollectFragment.this.ll_no.setVisibility(View.VISIBLE);
          }
          // Undoes the increment done by load-more. Example: a failure on page 3 leaves page at 2,
          // and the next load-more requests 3 again.
          if (PerformCollectFragment.this.page > 0) {
            --PerformCollectFragment.this.page;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

      public void onSuccess(String response) {
        Entity entity = (Entity) PerformItemBean.parse(response);
        // Done before the try block, so a first-page response replaces the old list even if
        // applying it fails later.
        if (PerformCollectFragment.this.page == 0) {
          PerformCollectFragment.this.items.clear();
        }

        try {
          PerformCollectFragment.this.refreshLayout.finishRefresh();
          ArrayList pageItems = new ArrayList();
          pageItems.addAll((Collection)entity.dt);
          Iterator iterator = pageItems.iterator();

          while(iterator.hasNext()) {
            PerformItemBean bean = (PerformItemBean)iterator.next();
            // New beans take on the current edit mode and select-all state, so a page loaded while
            // everything is selected arrives selected too.
            bean.setIscheckbox(PerformCollectFragment.this.editMode);
            bean.setIsselectcheckbox(PerformCollectFragment.this.allSelected);
            if (PerformCollectFragment.this.allSelected) {
              PerformCollectFragment.this.selectedIds.add(bean.getId());
            }
          }

          PerformCollectFragment.this.items.addAll(pageItems);
          if (PerformCollectFragment.this.allSelected) {
            // Recomputed from the whole list rather than incremented. Example: 20 selected items
            // plus a new page of 20 gives a count of 40.
            PerformCollectFragment.this.selectedCount = PerformCollectFragment.this.items.size();
            PerformCollectFragment.this.updateSelectionViews();
          }

          if (PerformCollectFragment.this.items.size() > 0) {
            PerformCollectFragment.this.ll_no.setVisibility(View.GONE);
            PerformCollectFragment.this.adapter.notifyDataSetChanged();
          } else {
            EmptyStateHelper.applyNewStartState(PerformCollectFragment.this.iv_no, PerformCollectFragment.this.tv_no, 0);
            PerformCollectFragment.this.ll_no.setVisibility(View.VISIBLE);
          }

          PerformCollectFragment.this.updateActivityCheckState();
          // entity.count is compared with the total number of items loaded. Example: with a count
          // of 45, two pages (40 items) keep load-more on, and the third page (45 items) turns it
          // off.
          if (PerformCollectFragment.this.items.size() < entity.count) {
            PerformCollectFragment.this.refreshLayout.finishLoadMore();
            PerformCollectFragment.this.refreshLayout.setEnableLoadMore(true);
          } else {
            PerformCollectFragment.this.refreshLayout.setEnableLoadMore(false);
            PerformCollectFragment.this.refreshLayout.finishLoadMore(false);
          }
        } catch (Exception e) {
          e.printStackTrace();
          // Any exception while applying the response is handled as onFail handles a failure.
          onFail(null);
        }

      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_perform_collect;
  }

  @Override
  public void initView() {
  }

  @Override
  public void onFirstShow() {
    super.onFirstShow();
    // Captured here because the view exists at this point. setEditMode reuses this object to set
    // margins.
    this.listLayoutParams = (RelativeLayout.LayoutParams)this.rv.getLayoutParams();
    // The background colour depends on BesApplication's isFeatureDisabled flag.
    this.ll_no.setBackgroundColor(ContextCompat.getColor(this.getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary));
    // The empty state fills the container.
    this.ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    this.initRecyclerView();
    this.initRefreshListeners();
    // Shows the empty view in its offline form at once. No request is made from here.
    if (!NetworkUtils.isConnected() && this.ll_no != null) {
      EmptyStateHelper.applyNewStartState(this.iv_no, this.tv_no, 2);
      this.ll_no.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public void onNetworkAvailable() {
    super.onNetworkAvailable();
    if (NetworkUtils.isConnected()) {
      this.page = 0;
      this.requestCollectPage();
    }

  }

  /**
   * editMode is recorded even before onFirstShow. The margin, bottom bar and checkbox changes need
   * listLayoutParams and are skipped until it is set.
   */
  public void setEditMode(boolean enabled) {
    this.editMode = enabled;
    if (this.listLayoutParams != null) {
      if (enabled) {
        // Reserves room at the bottom of the list so the bar shown below does not cover the last
        // rows.
        int bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.dp_60);
        this.listLayoutParams.setMargins(0, 0, 0, bottomMargin);
        this.rv.setLayoutParams(this.listLayoutParams);
        this.lin_bottom.setVisibility(View.VISIBLE);
        this.setAllItemsChecked(true);
      } else {
        this.listLayoutParams.setMargins(0, 0, 0, 0);
        this.rv.setLayoutParams(this.listLayoutParams);
        this.lin_bottom.setVisibility(View.GONE);
        this.setAllItemsChecked(false);
      }

    }
  }

  @OnClick({2131299879, 2131298295, 2131298490})
  public void onViewClick(View view) {
    switch(view.getId()) {
      // Deleting needs at least one selected id. Otherwise a toast is shown and no request is
      // sent.
      case R.id.lindel:
        Log.e("dellist", GsonUtils.toJson(this.selectedIds));
        if (!ObjectUtils.isEmpty(this.selectedIds)) {
          this.deleteSelected();
        } else {
          ToastUtil.showSmallToast("请至少选择1项需要删除的内容");
        }
        break;
      case R.id.ll_no:
        if (!NetworkUtils.isConnected()) {
          ToastUtil.showSmallToastCentered("无法连接到网络");
          return;
        }

        // Retries the first page from the empty view, but only when a network is present.
        this.page = 0;
        this.requestCollectPage();
        break;
      case R.id.tv_all:
        // A second tap on the select-all control undoes a full selection: every flag, the id list
        // and the count return to empty.
        if (this.allSelected) {
          if (!ObjectUtils.isEmpty(this.items)) {
            Iterator iterator = this.items.iterator();

            while(iterator.hasNext()) {
              ((PerformItemBean)iterator.next()).setIsselectcheckbox(false);
            }

            this.selectedIds.clear();
            this.adapter.notifyDataSetChanged();
            this.allSelected = false;
            this.selectedCount = 0;
            this.updateSelectionViews();
          }
        } else if (!ObjectUtils.isEmpty(this.items)) {
          // ids picked one by one earlier are already in the list
          this.selectedIds.clear();
          // Every loaded item is marked and its id added, so selectedCount equals items.size() and
          // updateSelectionViews reports all selected. Items on later pages are covered when they
          // arrive, because allSelected stays true.
          Iterator iterator = this.items.iterator();

          while(iterator.hasNext()) {
            PerformItemBean bean = (PerformItemBean)iterator.next();
            bean.setIsselectcheckbox(true);
            this.selectedIds.add(bean.getId());
          }

          this.adapter.notifyDataSetChanged();
          this.allSelected = true;
          this.selectedCount = this.items.size();
          this.updateSelectionViews();
        }
      default:
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Each time the fragment becomes visible to the user, the activity's edit control is re-synced
    // with whether this list has items.
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      try {
        this.updateActivityCheckState();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }
}
