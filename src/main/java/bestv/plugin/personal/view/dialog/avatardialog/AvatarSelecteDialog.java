/*
 * Shows a dialog where the user picks an avatar from a server list and makes it their own.
 * onCreate builds the views first, then requests the list with the stored token. The response
 * fills mDatas, which the adapter draws from and the page dots are counted from. Selection lives
 * in each entry's isShow flag: a tap clears the flag on every entry and sets it on the tapped one.
 * OK posts the first flagged entry's avatar_id; on success it stores the URL in UserInfo and loads
 * it into the head ImageView given to the constructor, and the dialog closes once the request ends
 * either way.
 */
package bestv.plugin.personal.view.dialog.avatardialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import com.lanvezo.app.pluginhome.model.user.UserAvatarListModel;
import com.lanvezo.app.pluginhome.net.api.ApiUser;

import com.lanvezo.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Implements the page listener so scrollHelper can report the visible page, which drives the
 * indicator dots.
 */
public class AvatarSelecteDialog extends Dialog implements PagingScrollHelper.onPageChangeListener {

    /**
     * Shared by the adapter, the indicator and updateAvatar; it is cleared and refilled only when
     * a list response carries data.
     */
    List<UserAvatarListModel.DataBean> mDatas = new ArrayList<>();
    private RecyclerView recyclerView;
    private AvatartSelectAdapter mAdapter;
    private TextView _btn_ok;
    private TextView _btn_cancel;
    LinearLayout indicatorParent;
    /**
     * Holds the dots currently shown; addPoints clears it on every rebuild so it never holds stale
     * dots.
     */
    private List<ImageView> indicatorList = new ArrayList<ImageView>();
    /**
     * Attached to the RecyclerView in initView; it calls onPageChange with the index of the page
     * now shown.
     */
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    private Context mContext;
    /**
     * A view outside the dialog that receives the new avatar only after the server accepts the
     * change.
     */
    private ImageView mUserinfoHead;

    public AvatarSelecteDialog(Context context, ImageView mUserinfoHeadView) {
        super(context, R.style.TRANSDIALOG);
        this.mContext = context;
        this.mUserinfoHead = mUserinfoHeadView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_avatar_select);
        initView();
        // Runs after initView because the request and its callback use recyclerView, mAdapter and
        // indicatorParent.
        getUserAvatarList();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        _btn_ok = (TextView) findViewById(R.id.dlg_btn_ok);
        _btn_cancel = (TextView) findViewById(R.id.dlg_btn_cancel);
        _btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAvatar();
            }
        });
        _btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Built with 2 and 3; the dot count elsewhere assumes six avatars per page.
        HorizontalPageLayoutManager horizontalPageLayoutManager = new HorizontalPageLayoutManager(2,
                3);
        mAdapter = new AvatartSelectAdapter();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setAdapter(mAdapter);
        scrollHelper.setUpRecycleView(recyclerView);
        scrollHelper.setOnPageChangeListener(this);
        indicatorParent = (LinearLayout) findViewById(R.id.pointParent);
        recyclerView.setLayoutManager(horizontalPageLayoutManager);

    }

    private void getUserAvatarList() {
        // The grid stays hidden until a response with data arrives, so an empty grid is never
        // shown.
        recyclerView.setVisibility(View.INVISIBLE);
        // The token is the only field; the JSON body is built from this map.
        TreeMap treeMap = new TreeMap();
        treeMap.put("token", TokenInfo.getToken());
        RequestBody requestBody = ApiManager.getJsonRequesrBody(treeMap);
        // The request runs on the io scheduler and the callbacks run on the main thread, since
        // they touch views.
        ApiManager.retrofit.create(ApiUser.class).getUserAvatarList("user/avatar_list",
                requestBody).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                CommonSubsciber<UserAvatarListModel>() {
            @Override
            public void onResponse(UserAvatarListModel model) {
                // A null data list changes nothing: the grid stays hidden and no dots are drawn.
                if (model.data != null) {
                    mDatas.clear();
                    mDatas.addAll(model.data);
                    mAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    // Dots start with the first page marked.
                    addPoints(indicatorParent, mDatas, 0);
                }

            }

            // Failures show a message, and the grid stays hidden.
            @Override
            public void onErrorResponse(Throwable e, CommonModel errorModel) {
                ToastUtil.showToast(errorModel != null ? errorModel.error : "获取头像列表失败");
            }
        });
    }

    private void initIndicator() {
        indicatorParent.removeAllViews();
        int pageCount = (int) Math.ceil(mDatas.size() * 1.0f / 6);
        LogUtil.e("zp", mDatas.size() + " - " + pageCount);
        ImageView pointImageView;
        for (int i = 0; i < pageCount; i++) {
            pointImageView = new ImageView(mContext);
            //设置默认所有页下的小圆点
            if (i == 0) {
                pointImageView.setBackgroundResource(R.drawable.point_select);
            } else {
                pointImageView.setBackgroundResource(R.drawable.point_normal);
            }
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(UiUtil.getDimenPixelSize(R.dimen
                    .dp_19), ViewGroup.LayoutParams.MATCH_PARENT);
            if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
                lp = new ViewGroup.MarginLayoutParams(lp);
            }
            if (i != 0) {
                ((ViewGroup.MarginLayoutParams) lp).setMargins(UiUtil.getDimenPixelSize(R.dimen.dp_17), 0, 0,
                        0);  //4个参数按顺序分别是左上右下
            }
            pointImageView.setLayoutParams(lp);
            pointImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            indicatorList.add(pointImageView);
            indicatorParent.addView(pointImageView);
        }

    }

    /**
     * Rebuilds the whole dot row; size is the index of the page to mark. For 14 avatars, ceil(14 /
     * 6) = 3 dots, and size 1 marks the second.
     */
    private void addPoints(LinearLayout linearLayout, List<UserAvatarListModel.DataBean> arrayList,
            int size) {
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        indicatorList.clear();
        List<ImageView> images = new ArrayList<>();
        // one point per page of six avatars
        int pageCount = (int) Math.ceil(arrayList.size() * 1.0f / 6);
        for (int i = 0; i < pageCount; i++) {
            ImageView point = new ImageView(linearLayout.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every dot except the last gets a right margin, so the row has no trailing gap.
            if (i < pageCount - 1) {
                layoutParams.rightMargin = UiUtil.getDimenPixelSize(R.dimen.dp_8);
            }
            point.setLayoutParams(layoutParams);
            if (i == size) {
                point.setImageResource(R.drawable.point_select);
            } else {
                point.setImageResource(R.drawable.point_normal);
            }
            indicatorList.add(point);
            linearLayout.addView(point);
        }
    }

    @Override
    public void onPageChange(int index) {
        // The row is redrawn on each page change instead of swapping the images of two dots.
        addPoints(indicatorParent, mDatas, index);
    }

    private class AvatartSelectAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.cell_useravatar_list, null);
            return new UserAvatarViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((UserAvatarViewHolder) holder).setData(mDatas.get(position));
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    private class UserAvatarViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView imageView_selecte;

        public UserAvatarViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            imageView_selecte = (ImageView) itemView.findViewById(R.id.image_select);
        }

        public void setData(final UserAvatarListModel.DataBean dataBean) {
            // Both branches are needed because holders are recycled and may still show an earlier
            // item's overlay.
            if (dataBean.isShow) {
                imageView_selecte.setVisibility(View.VISIBLE);
            } else {
                imageView_selecte.setVisibility(View.GONE);
            }
            // Falls back to the default avatar drawable while loading or when the URL does not
            // load.
            ImageUtils.loadCircleImage(mContext, dataBean.avatar_url, imageView, R.drawable
                    .person_center_avater_default);
            // The listener is set again on every bind so that it captures the bean bound this
            // time.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop variable shadows the bound bean, so this pass clears every entry
                    // before the tapped one is flagged; the full refresh then redraws all
                    // overlays.
                    for (UserAvatarListModel.DataBean dataBean : mDatas) {
                        dataBean.isShow = false;
                    }
                    dataBean.isShow = true;
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Sends the first flagged entry to the server as the user's avatar.
     */
    private void updateAvatar() {
        UserAvatarListModel.DataBean finalDataBean = null;
        for (UserAvatarListModel.DataBean dataBean : mDatas) {
            if (dataBean.isShow) {
                finalDataBean = dataBean;
                break;
            }
        }
        // With nothing flagged, a message is shown, no request is made and the dialog stays open.
        if (finalDataBean == null) {
            ToastUtil.showToast("没有选中头像");
            return;
        }

        TreeMap treeMap = new TreeMap();
        treeMap.put("token", TokenInfo.getToken());
        treeMap.put("avatar_id", finalDataBean.avatar_id);
        // A final copy so the anonymous subscriber can read the chosen entry.
        final UserAvatarListModel.DataBean finalDataBean1 = finalDataBean;
        ApiManager.retrofit.create(ApiUser.class).changeUserAvatar("user/avatar_set",
                ApiManager.getJsonRequesrBody(treeMap)).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismiss();
                    }
                }).subscribe(new CommonSubsciber<CommonModel>() {
            @Override
            public void onResponse(CommonModel model) {
                // The cached user avatar is updated before the head view reloads, keeping the two
                // in step.
                UserInfo.setAvater(finalDataBean1.avatar_url);
                ImageUtils.loadCircleImage(mContext, finalDataBean1.avatar_url, mUserinfoHead, R
                        .drawable.person_center_avater_default);
            }

            @Override
            public void onErrorResponse(Throwable e, CommonModel errorModel) {
                // Prefers the server's error text and falls back to a fixed message when there is
                // no error model.
                ToastUtil.showToast(errorModel != null ? errorModel.error : "修改头像失败");
            }
        });


    }
}
