/*
 * Binds the system-notification list. Each row's header, icon and message are chosen from
 * getMsgType, with the entry's title spliced into the fixed messages of some types. A red dot
 * marks rows whose getUpdateCount is above zero, and taps go to the listener along with the row's
 * current adapter position.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.LatestInternalBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SystemnotificationAdapter extends BaseQuickAdapter<LatestInternalBean,BaseViewHolder> {

    private List<LatestInternalBean> notificationList = new ArrayList<>();
    private SystemNotificationSelectListener selectListener;

    public SystemnotificationAdapter(List<LatestInternalBean> data) {
        super(R.layout.systemnotifictaionitem, data);
        notificationList = data;
    }

    @Override
    public void convert(BaseViewHolder holder, LatestInternalBean latestInternalBean) {
        ImageView img =  holder.itemView.findViewById(R.id.iv_image);
        ImageView point =  holder.itemView.findViewById(R.id.iv_point);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        TextView tv_name1 = holder.itemView.findViewById(R.id.tv_title);
        // Types 1 and 2 share an icon and message and differ only in the header. Type 3 wraps the
        // title in a status message, type 4 shows title and detail as sent, and type 5 is entirely
        // fixed. Types 11 and 12 show the title as the header with a fixed message. Any other type
        // sets neither header, message nor icon here.
        int type = latestInternalBean.getMsgType();
        switch (type){
            case 1:
                tv_name.setText("剧集更新");
                img.setImageResource(R.mipmap.systemnotificationone);
                tv_name1.setText("你关注的《"+latestInternalBean.getTitle()+"》更新了，点击查看>>");
                break;
            case 2:
                tv_name.setText("看点更新");
                img.setImageResource(R.mipmap.systemnotificationone);
                tv_name1.setText("你关注的《"+latestInternalBean.getTitle()+"》更新了，点击查看>>");
                break;
            case 3:
                tv_name.setText("会员通知");
                img.setImageResource(R.mipmap.systemnotificationthree);
                tv_name1.setText("你的"+latestInternalBean.getTitle()+"状态有变动，点击查看>>");
                break;
            case 4:
                tv_name.setText(latestInternalBean.getTitle());
                img.setImageResource(R.mipmap.icon_zidingyi);
                tv_name1.setText(latestInternalBean.getDetail());
                break;
            case 5:
                tv_name.setText("订单通知");
                tv_name1.setText("你的订单状态已有新的改变，点击查看>>");
                img.setImageResource(R.mipmap.systemnotificationfor);
                break;
            case 11:
                tv_name.setText(latestInternalBean.getTitle());
                tv_name1.setText("你的金豆余额有变动，点击查看>>");
                img.setImageResource(R.mipmap.systemnotificationeleven);
                break;
            case 12:
                tv_name.setText(latestInternalBean.getTitle());
                tv_name1.setText("您的反馈有了新的回复，点击查看>>");
                img.setImageResource(R.mipmap.icon_zidingyi);
                break;
        }
        // The dot shows for any positive count; zero or a negative count hides it.
        if (latestInternalBean.getUpdateCount() > 0) {
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.GONE);
        }
        tv_time.setText(latestInternalBean.getUpdateDate());
        // getAdapterPosition is read when the tap happens, so the position reflects any inserts or
        // removals made after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    selectListener.onSelect(latestInternalBean, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnSelectListener(SystemNotificationSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * setList hands the new list to the base adapter, which redraws the rows from it.
     */
    public void refreshList(List<LatestInternalBean> data){
        this.notificationList = data;
        setList(data);
    }

    /**
     * The position is RecyclerView.NO_POSITION (-1) if the tapped row is no longer bound to an
     * item.
     */
    public interface SystemNotificationSelectListener {
        public void onSelect(LatestInternalBean latestInternalBean, int pos);
    }

}
