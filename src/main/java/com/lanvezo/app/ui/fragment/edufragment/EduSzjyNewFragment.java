/*
 * Shows a grade's quality-education lessons as a category chip grid above a paged video list,
 * inside a pull-to-refresh layout. The first time the fragment becomes visible, requestContentList
 * fetches the categories. setupTypeList then turns them into chips and a popup, and it fires the
 * first requestLessonList. From then on, chip taps, popup picks and load-more all go through
 * requestLessonList. They share the page, selectId and childTagId fields. Because the adapters
 * wrap titleList and displayList directly, changing those lists and then notifying is enough to
 * redraw them. Every network callback checks refreshLayout for null first, since unbinding the
 * views clears it.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.eduBean.Contentdata;
import com.lanvezo.app.model.eduBean.EduSzjyTitleBean;
import com.lanvezo.app.model.eduBean.EduSzjyVo;
import com.lanvezo.app.model.eduBean.SzjyTypeBean;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.lanvezo.app.view.MyScrollView;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.time.DurationFormatter;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.ImageLoader;
import app.util.ToastUtil;
import com.lanvezo.app.ui.fragment.edu.eduview.SzjyTypePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduSzjyNewFragment extends LazyFragment {
    /**
     * Category entries as fetched. Index 0 is always the synthetic entry with id 0 that
     * requestContentList inserts, and the server's entries follow it.
     */
    public List<Contentdata> contentList = new ArrayList<>();
    /**
     * Copy of contentList handed to the popup, so popup positions match contentList indices.
     */
    public List<Contentdata> popupList = new ArrayList<>();

    public Contentdata moreItem;
    public String tagId;
    public List<EduSzjyTitleBean> titleList = new ArrayList<>();
    public BaseQuickAdapter lessonAdapter;

    /**
     * Zero-based page index sent to the server. It is reset to 0 whenever the filter changes, and
     * only load-more increments it.
     */
    public int page = 0;
    public int doMsg = 0;
    public List<SzjyTypeBean> typeList = new ArrayList<>();
    public List<Contentdata> displayList = new ArrayList<>();
    /**
     * Sent as the "limit" string and also compared with each result size: a page of exactly 16
     * items means more may follow.
     */
    public int pageSize = 16;
    @BindView(R.id.re)
    public RecyclerView re;
    @BindView(R.id.rv_title)
    public RecyclerView rvTitle;
    @BindView(R.id.ll_home)
    public LinearLayout llHome;
    @BindView(R.id.nesv)
    public MyScrollView nesv;
    public BaseQuickAdapter typeAdapter;
    /**
     * Subcategory filter used by load-more. "-1" is the reset value, and requestLessonList also
     * sends -1 when this is "0".
     */
    public String childTagId = "-1";
    public EduSzjyTitleBean currentTitle;
    public ContentTypePopup typePopup;
    /**
     * Id of the highlighted chip. 0 is the synthetic first entry, and -1 is reserved for the
     * "more" chip, which is never selected.
     */
    public int selectId = 0;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.lin_kkone)
    public LinearLayout linKkone;

    @BindView(R.id.iv_no)
    public ImageView ivNo;
    @BindView(R.id.tv_no)
    public TextView tvNo;
    @BindView(R.id.iv_back_no)
    public ImageView ivBackNo;
    @BindView(R.id.ll_no)
    public LinearLayout llNo;

    /**
     * The tagId parameter is sent only when it is non-empty and not "0", so the server then
     * returns every category for the grade.
     */
    private void requestContentList(String tagId) {
        Map<String, Object> map = new HashMap<>();
        map.put("gradeCode", BesApplication.getInstance().getGradeCode());
        map.put("page", page);
        map.put("limit", "" + pageSize);
        if (!TextUtils.isEmpty(tagId) && !tagId.equals("0")) {
            map.put("tagId", tagId);

        }

        ApiRequest.postJson(false, "https://api.example/cms/api/c/pc/getQualityEducationListByGradeCode", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // A null refreshLayout means the views were unbound, so the UI update is skipped,
                // but the response is still cached below.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    EduSzjyVo eduSzjyVo = EduSzjyVo.parse(response);
                    contentList.clear();
                    // Prepends a local entry with id 0 so the grid and popup always start with an
                    // unfiltered choice matching selectId's reset value.
                    moreItem = new Contentdata();
                    moreItem.name = "全部";
                    moreItem.id = 0;
                    moreItem.subjectId=tagId;
                    contentList.add(moreItem);
                    contentList.addAll(eduSzjyVo.dt.contentList);
                    // Rebuilding the chips also resets the selection and issues the first lesson
                    // request, so a refresh restarts from the unfiltered page 0.
                    setupTypeList();
                }
                // 把返回数据保存到本地数据库
                DaoManager.insert(response, "SzjyitemFragment");
            }

            @Override
            public void onFail(String errMsg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                ToastUtil.showSmallToast(errMsg);
            }
        });
    }

    /**
     * 请求素质教育列表
     *
     * @param tagId
     * @param childTagId
     */
    private void requestLessonList(String tagId, String childTagId) {
        Map<String, Object> map = new HashMap<>();
        map.put("gradeCode", BesApplication.getInstance().getGradeCode());
        map.put("page", page);
        map.put("limit", "" + pageSize);
        if (!TextUtils.isEmpty(tagId) && !tagId.equals("0")) {
            map.put("tagId", tagId);

        }

        // A childTagId of "0", the synthetic first entry's id, becomes the integer -1. Any other
        // value is sent as the string.
        map.put("childTagId", childTagId.equals("0") ? -1 : childTagId);
        ApiRequest.postJson(false, "https://api.example/cms/api/c/pc/getQualityEducationListByGradeCode", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    EduSzjyVo eduSzjyVo = EduSzjyVo.parse(response);
                    try {
                        List<EduSzjyTitleBean> list = eduSzjyVo.dt.titleList.data;
                        if (list.size() > 0) {
                            llNo.setVisibility(View.GONE);
                            // Page 0 replaces the list, and later pages append. For example, after
                            // pages 0 and 1 of 16 items each, titleList holds 32 items.
                            if (page == 0) {
                                titleList.clear();
                            }
                            titleList.addAll(list);
                            if (titleList.size() > 0) {
                                lessonAdapter.notifyDataSetChanged();
                            }

                            // A full page keeps load-more enabled. A short page, such as 10 of 16,
                            // disables it because the server has run out.
                            if (list.size() == pageSize) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                                if (list.size() > 0) {
                                    refreshLayout.finishLoadMore();
                                } else {
                                    refreshLayout.finishLoadMore(false);
                                }
                            }
                        } else {
                            // Here the page came back empty. finishLoadMore(false) ends the
                            // load-more animation as unsuccessful, and the empty view appears only
                            // for the first page.
                            if (list.size() > 0) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.finishLoadMore(false);
                            }
                            if (page == 0) {
                                showEmptyView(0);
                                ToastUtil.showSmallToastCentered(getResources().getString(R.string.searchmxms));
                            }
                        }

                        // 把返回数据保存到本地数据库
                        DaoManager.insert(response, "SzjyitemFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                        showEmptyView(1);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // Unlike a success with no data (state 0), a request failure always shows state 1.
                showEmptyView(1);
                ToastUtil.showSmallToast(errMsg);
            }
        });
    }


    private void initRecyclerViews() {
        if (re != null) {
            re.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter wraps titleList itself through setNewInstance, so requestLessonList only
            // mutates that list and notifies.
            lessonAdapter = new BaseQuickAdapter<EduSzjyTitleBean, BaseViewHolder>(R.layout.mxmsdetailsitem) {
                @SuppressLint("SetTextI18n")
                @Override
                public void convert(@NonNull final BaseViewHolder baseViewHolder, EduSzjyTitleBean modelItem) {
                    TextView nameTv = baseViewHolder.itemView.findViewById(R.id.name);
                    nameTv.setText(modelItem.getGrade() + "-素质教育-" + modelItem.getLesson() + "-" + modelItem.getUnit());
                    baseViewHolder.setText(R.id.title, modelItem.getMediaName());
                    baseViewHolder.setText(R.id.time, DurationFormatter.format(modelItem.getDuration()));
                    ImageView image = baseViewHolder.itemView.findViewById(R.id.image);
                    ImageLoader.loadWithAdultError(getActivity(), image, modelItem.getTitleCover());
                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A subject id of 0 is treated as a missing video: a toast appears
                            // instead of opening the player.
                            if (modelItem.getSubjectId() != 0) {
                                CastManager.getInstance().setLastTitle("素质教育");
                                // The "2" and the empty string are passed to the player as given,
                                // alongside the title id, subject id and school name.
                                EduFullScreenActivity.launchEduWithSchoolName(getActivity(), modelItem.getTitleId() + "", modelItem.getSubjectId() + "", "2", "", modelItem.getSchoolName());
                            } else {
                                ToastUtil.showSmallToastCentered("视频走丢了");
                            }
                        }
                    });
                }

            };
            lessonAdapter.setNewInstance(titleList);
            re.setAdapter(lessonAdapter);
        }
        if (rvTitle != null) {
            // Four columns, so the eight chips that setupTypeList shows at most fill two rows.
            rvTitle.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            typeAdapter = new BaseQuickAdapter<Contentdata, BaseViewHolder>(R.layout.adapter_szjy_type_list) {
                @Override
                public void convert(@NonNull BaseViewHolder baseViewHolder, Contentdata modelItem) {
                    MyTextView tvAll = baseViewHolder.itemView.findViewById(R.id.tv_all);
                    MyTextView tv_title = baseViewHolder.itemView.findViewById(R.id.tv_title);
                    MyTextView tv_more = baseViewHolder.itemView.findViewById(R.id.tv_more);
                    tv_title.setText(modelItem.name);
                    if (selectId == modelItem.id) {
                        tv_title.setBackgroundResource(R.drawable.shape_gradual_color_radius);
                        tv_title.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        tv_title.setBackgroundResource(R.drawable.shape_gray_radius_unselect);
                        tv_title.setTextColor(getContext().getResources().getColor(R.color.untext_black));
                    }

                    if (modelItem.id != -1) {
                        tvAll.setVisibility(View.GONE);
                        tv_title.setVisibility(View.VISIBLE);
                        tv_more.setVisibility(View.GONE);
                        // Names longer than 5 characters are cut to their first 4 plus "...". A
                        // 6-character name shows 4 characters and the ellipsis, while a
                        // 5-character name shows in full.
                        if(modelItem.name.length()>5){
                            tv_title.setText(modelItem.name.substring(0,4)+"...");
                        }
                    } else {
                        tvAll.setVisibility(View.GONE);
                        tv_title.setVisibility(View.GONE);
                        tv_more.setVisibility(View.VISIBLE);
                    }
                    baseViewHolder.itemView.setOnClickListener(v -> {
                        if (modelItem.id != -1) {
                            // Tapping the chip that is already selected does nothing, which avoids
                            // a duplicate request and a list reset.
                            if (selectId == modelItem.id) {
                                return;
                            }
                            selectId = modelItem.id;
                            // The new filter is stored before the request so later load-more calls
                            // keep using it, and page 0 makes the response replace titleList.
                            childTagId = modelItem.id + "";
                            page = 0;

                            requestLessonList(tagId, modelItem.id + "");
                            notifyDataSetChanged();

                        }

                    });
                    tv_more.setOnClickListener(v -> {
                        // The popup is rebuilt in setupTypeList, so this opens the one matching
                        // the latest category list, marked with the current chip.
                        typePopup.setSelectedId(selectId);
                        typePopup.show();

                    });
                }
            };

            rvTitle.setAdapter(typeAdapter);
        }
    }

    /**
     * The tag id travels in the arguments Bundle and is read back in onFirstShow.
     */
    public static EduSzjyNewFragment newInstance(String tagid) {
        Bundle args = new Bundle();
        args.putString("tagId", tagid);
        EduSzjyNewFragment fragment = new EduSzjyNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Resetting to page 0 here means the refresh ends up replacing the list,
                    // because requestContentList leads to a page 0 lesson request through
                    // setupTypeList.
                    page = 0;
                    if (NetworkUtils.isConnected()) {
                        requestContentList(tagId);
                    } else {
                        refreshLayout.finishRefresh();
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                    }
                }
            });

            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    if (NetworkUtils.isConnected()) {
                        // Load-more reuses the current childTagId, so the next page stays within
                        // the selected category.
                        page++;
                        requestLessonList(tagId,childTagId);
                    } else {
                        refreshLayout.finishLoadMore();
                        ToastUtil.showSmallToastCentered("无法连接到网络");
                    }
                }
            });
        }
    }


    /**
     * Callers pass 0 for "no results" and 1 for a failed or unparsable request. The shared helper
     * styles the image and text for that state.
     */
    private void showEmptyView(int state) {
        if (llNo != null) {
            EmptyStateHelper.applyRelatedContentState(ivNo, tvNo, state);
            llNo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_szjy;
    }

    @Override
    public void initView() {

    }


    @Override
    public void onFirstShow() {
        // Turns the empty view into a white, full-size overlay so it fully covers the list beneath
        // it.
        llNo.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        llNo.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 拦截点击，避免穿透到下层视图
        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // initRecyclerViews must run before any category response arrives, because setupTypeList
        // uses typeAdapter.
        tagId = getArguments().getString("tagId");
        initRecyclerViews();
        initRefresh();

    }

    /**
     * The load flag makes the category request fire only the first time the page becomes visible.
     * Later tab switches keep the loaded data.
     */
    public boolean load = true;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("isVisibleToUser", "healthy" + isVisibleToUser + "--" + load);
        if (isVisibleToUser && load) {
            // 首次可见时请求分类数据
            requestContentList(tagId);
            load = false;
        }
    }

    /**
     * Builds the visible chips from contentList and a popup listing all of them, resets the
     * selection to the first entry, and requests the unfiltered first page.
     */
    public void setupTypeList() {
        displayList.clear();
        // More than 8 entries do not fit the two-row grid. With 10 entries, for example, chips 0
        // to 6 are shown, followed by a "more" chip that makes eight cells. With 8 or fewer
        // entries, all of them are shown.
        if (contentList.size() > 8) {
            moreItem = new Contentdata();

            moreItem.name = "更多";
            moreItem.id = -1;
            moreItem.subjectId=tagId;
            displayList.addAll(contentList.subList(0, 7));
            displayList.add(moreItem);
        } else {
            displayList.addAll(contentList);
        }
        selectId = 0;
        childTagId = "-1";
        typeAdapter.setNewInstance(displayList);
        typeAdapter.notifyDataSetChanged();
        popupList.clear();
        popupList.addAll(contentList);
        typePopup = new ContentTypePopup(getActivity(), popupList);
        typePopup.setOnItemListener((bean, position) -> {
            // Position 0 is the synthetic entry with id 0, so selectId becomes 0 and the chip grid
            // layout is left unchanged.
            if (position == 0) {
                selectId = position;
                childTagId = bean.id + "";
                typeAdapter.notifyDataSetChanged();
            } else {
                // An entry already on the grid only moves the highlight.
                if (displayList.contains(bean)) {
                    selectId = bean.id;
                    childTagId = bean.id + "";
                    typeAdapter.notifyDataSetChanged();
                } else {
                    // For position 6 the grid goes back to the default layout of entries 0 to 6
                    // followed by "more".
                    if (position == 6) {
                        displayList.clear();
                        moreItem = new Contentdata();
                        moreItem.name = "更多";
                        moreItem.id = -1;
                        moreItem.subjectId=tagId;
                        displayList.addAll(contentList.subList(0, 7));
                        displayList.add(moreItem);
                        selectId = bean.id;
                        childTagId = bean.id + "";
                        typeAdapter.notifyDataSetChanged();
                    } else {
                        // Any other hidden entry gets promoted to second place. The grid becomes
                        // entry 0, the picked entry, entries 1 to 5, then "more", which is again
                        // eight chips.
                        displayList.clear();
                        displayList.add(contentList.get(0));
                        displayList.add(bean);

                        moreItem = new Contentdata();
                        moreItem.name = "更多";
                        moreItem.id = -1;
                        moreItem.subjectId=tagId;
                        displayList.addAll(contentList.subList(1, 6));
                        displayList.add(moreItem);
                        selectId = bean.id;
                        childTagId = bean.id + "";
                        typeAdapter.notifyDataSetChanged();
                    }


                }
            }

            // Each popup pick starts a fresh first page for the chosen subcategory.
            page = 0;
            requestLessonList(tagId, childTagId);

        });

        // "-1" matches the reset childTagId, so the first lesson load is unfiltered.
        requestLessonList(tagId, "-1");

    }
}
