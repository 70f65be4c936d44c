/*
 * Shows an education home screen as a vertical list of sections, one row per entry of a list of
 * section models, with each row's layout picked by the section's topicType string. getItemViewType
 * maps that string to an integer type, onCreateViewHolder inflates the matching layout into a
 * holder, and onBindViewHolder fills that holder. Most sections are filled by building a nested
 * RecyclerView with its own BaseQuickAdapter over the section's contentVos. Taps and banner page
 * changes all go to one OnAdapterSelectListener, which has to be set through setOnSelectListener
 * before any row can report an event. startBanner and stopBanner drive the carousel view held by
 * the most recently created trend-title row.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.EduHomeBaseDataModel;
import com.lanvezo.app.model.eduBean.EduhomeContentVosBean;
import com.lanvezo.app.model.eduBean.EduhometopicContentVos;
import com.lanvezo.app.ui.fragment.edu.eduview.EduBannerPopularView;
import com.lanvezo.app.ui.fragment.edu.eduview.ScrollText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zhouwei.mzbanner.MZBannerView;

import app.ui.home.banner.EduHomeBanner;
import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The section list is held by reference and not copied, so later changes to it appear only after
 * the caller calls one of RecyclerView's notify methods on this adapter.
 */
public class EduhomelayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /*
    * A-头部BANNER
    * B-学科列表
    * C-直播
    * D-最新课程
    * E-名校名师名课
    * F-质量教育
    * G-热门课程
    * H-模块
    * I-竖版图文
    * J-横版图文
    * K-趋势标题
    * */
    public static final int TYPE_HEAD = 0;
    /**
     * These values are the view types that getItemViewType returns and onCreateViewHolder switches
     * on. Each must differ from the others and from 400, the type returned for an unrecognised
     * topicType.
     */
    public static final int TYPE_SUBJECT_LIST = 1;
    public static final int TYPE_LIVE_BROADCAST = 2;
    public static final int TYPE_LATEST_COURSES = 3;
    public static final int TYPE_FAMOUS_SCHOOLS = 4;
    public static final int TYPE_QUALITY_EDUCATION = 5;
    public static final int TYPE_POPULAR_COURSES = 6;
    public static final int TYPE_MODEL = 7;
    public static final int TYPE_VERTICAL_FIGURE = 8;
    public static final int TYPE_HORIZONTAL_FIGURE = 9;
    public static final int TYPE_TREND_TITLE = 10;


    /**
     * Each entry is one row. Its topicType picks the layout, its topicName is the row heading, and
     * its contentVos holds the entries shown inside the row.
     */
    public List<EduHomeBaseDataModel> items;
    /**
     * Used for layout managers, dimension lookups and ImageLoader calls during binding. Row
     * layouts are inflated with the parent ViewGroup's context instead.
     */
    public Context context;

    /**
     * Assigned only inside the TrendTitleHolder constructor, so it stays null until the first
     * trend-title row has been created.
     */
    public EduBannerPopularView bannerPopularView;

    /**
     * Neither argument is checked. A null items list fails on the first getItemCount call, and the
     * listener still has to be supplied separately.
     */
    public EduhomelayoutAdapter(List<EduHomeBaseDataModel> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // There is one row per section, so an empty list shows no rows.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Java's switch on a String throws NullPointerException when topicType is null, so every
        // section needs a non-null topicType. For example, "LIVE_BROADCAST_ENTRANCE" yields
        // TYPE_LIVE_BROADCAST, and the literal "7" yields TYPE_MODEL.
        switch (items.get(position).topicType) {
            case "HEAD":
                return TYPE_HEAD;
            case "SUBJECT_LIST":
                return TYPE_SUBJECT_LIST;
            case "LIVE_BROADCAST_ENTRANCE":
                return TYPE_LIVE_BROADCAST;
            case "LATEST_COURSES":
                return TYPE_LATEST_COURSES;
            case "FAMOUS_SCHOOLS":
                return TYPE_FAMOUS_SCHOOLS;
            case "QUALITY_EDUCATION":
                return TYPE_QUALITY_EDUCATION;
            case "POPULAR_COURSES":
                return TYPE_POPULAR_COURSES;
            case "7":
                return TYPE_MODEL;
            case "VERTICAL_FIGURE":
                return TYPE_VERTICAL_FIGURE;
            case "HORIZONTAL_FIGURE":
                return TYPE_HORIZONTAL_FIGURE;
            case "TREND_TITLE":
                return TYPE_TREND_TITLE;
            default:
                // No case in onCreateViewHolder matches 400, so its default branch builds an
                // UnknownTypeHolder for any topicType not listed above.
                return 400;
        }
    }


    /**
     * Has no effect until a TrendTitleHolder has been constructed. After that, it resumes the
     * carousel of whichever trend-title row was created last.
     */
    public void startBanner() {
        if (bannerPopularView != null) {
            bannerPopularView.resume();
        }
    }

    /**
     * This is the counterpart of startBanner. It pauses the same single stored view and likewise
     * does nothing while that field is null.
     */
    public void stopBanner() {
        if (bannerPopularView != null) {
            bannerPopularView.pause();
        }
    }

    /**
     * The suppression covers the StaggeredGridLayoutManager built further down with a bare integer
     * orientation, where 1 is the value of its VERTICAL constant.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseholder, int position) {
        // The branch is chosen by holder class, not by view type. ModelHolder and
        // UnknownTypeHolder match no branch, so those rows keep their inflated layout unchanged.
        if (baseholder instanceof BannerHolder) {
            RecyclerView.ViewHolder holder = baseholder;
            MZBannerView banner = ((BannerHolder) holder).banner;
            // The page index i indexes this section's contentVos, because that same list is later
            // passed to setPages.
            banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int i) {
                    listener.onBannerClick(items.get(position).contentVos.get(i));
                }
            });
            // Only onPageSelected does work. The other two callbacks are required by the ViewPager
            // interface and are left empty.
            banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                     Log.e("position", "--" + i);
                    // TextUtils.isEmpty is true for both null and "". Pages without a background
                    // colour are therefore never reported, and the listener keeps whatever colour
                    // it last received.
                    if (!TextUtils.isEmpty(items.get(position).contentVos.get(i).bannerBgColour)) {
                        // The whole contentVos list goes along with the index, so the receiver can
                        // look up the selected page itself.
                        listener.onBannerPageSelected(i, items.get(position).contentVos.get(i).bannerBgColour, items.get(position).contentVos);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            banner.setIndicatorRes(R.drawable.selectunindicator, R.drawable.selectindicator);
            banner.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
            // The pages are this section's contentVos. The creator returns a new EduHomeBanner
            // each time the banner asks for a page holder.
            banner.setPages(items.get(position).contentVos, new MZHolderCreator<EduHomeBanner>() {
                @Override
                public EduHomeBanner createViewHolder() {
                    return new EduHomeBanner();
                }
            });
            // start is called last, so the listener, the indicators and the pages are all in place
            // before the banner begins running.
            banner.start();
        } else if (baseholder instanceof SubjectListHolder) {
            RecyclerView recyclerView = ((SubjectListHolder) baseholder).recyclerView;
            RecyclerView.ViewHolder holder = baseholder;
            ((SubjectListHolder) holder).title.setText(items.get(position).topicName);
            // Subjects scroll sideways. A new layout manager and a new inner adapter are created
            // on every bind of this row.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The convert method below reads items.get(position), the outer section captured at
            // bind time, to learn how many subjects there are in total.
            BaseQuickAdapter<EduhomeContentVosBean, BaseViewHolder> adapter = new BaseQuickAdapter<EduhomeContentVosBean, BaseViewHolder>(R.layout.edu_home_reitem) {
                @Override
                public void convert(BaseViewHolder holder, EduhomeContentVosBean item) {
                    LinearLayout linearLayout = holder.itemView.findViewById(R.id.lin);
                    View viewstartDefault = holder.itemView.findViewById(R.id.v_start_default);
                    View viewstartthree = holder.itemView.findViewById(R.id.v_start_three);
                    View viewstartfor = holder.itemView.findViewById(R.id.v_start_for);
                    int screenWidth = ScreenUtils.getScreenWidth();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
                    // The count comes from the section's contentVos, which is the same list later
                    // given to this inner adapter, so it equals the inner item count.
                    int allCounts = items.get(position).contentVos.size();
                    // Three or four subjects are spread evenly across the screen width. With fewer
                    // than three, no margin is set here. With more than four, a fixed gap is used
                    // and the row scrolls.
                    if (allCounts == 3 || allCounts == 4) {
                        int margin;
                        if (allCounts == 3) {
                            // The space left after two outer paddings and three item widths is
                            // split into two gaps. For example, on a 1080 px screen where dp_34
                            // resolves to 100 px and dp_70 to 200 px, the margin is (1080 - 200 -
                            // 600) / 2 = 140 px.
                            margin = (screenWidth - context.getResources().getDimensionPixelSize(R.dimen.dp_34) * 2 - context.getResources().getDimensionPixelSize(R.dimen.dp_70) * allCounts) / (allCounts - 1);
                            // Only the first two items get this right margin. It forms the two
                            // gaps between three items, and the last item keeps its own layout
                            // margin.
                            if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1) {
                                params.setMargins(0, 0, margin, 0);
                                linearLayout.requestLayout();
                            }
                        } else if (allCounts == 4) {
                            // Four items use the smaller dp_15 padding and three gaps. For
                            // example, on a 1080 px screen where dp_15 is 45 px and dp_70 is 200
                            // px, the result is (1080 - 90 - 800) / 3 = 63 px, since integer
                            // division drops the remainder.
                            margin = (screenWidth - context.getResources().getDimensionPixelSize(R.dimen.dp_15) * 2 - context.getResources().getDimensionPixelSize(R.dimen.dp_70) * allCounts) / (allCounts - 1);
                            if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1 || holder.getAdapterPosition() == 2) {
                                params.setMargins(0, 0, margin, 0);
                                linearLayout.requestLayout();
                            }
                        }
                    }
                    // Beyond four subjects, every item gets the same fixed dp_15 right margin and
                    // the list scrolls horizontally.
                    if (allCounts > 4) {
                        params.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
                        linearLayout.requestLayout();
                    }
                    ImageView imageView = holder.itemView.findViewById(R.id.image);
                    // Only the first item shows a leading spacer, and which spacer is shown
                    // depends on the subject count. All three spacers are hidden on every other
                    // item, so a recycled item never keeps a spacer from position 0.
                    if (holder.getAdapterPosition() == 0) {
                        if (allCounts == 3) {
                            viewstartthree.setVisibility(View.VISIBLE);
                        } else if (allCounts == 4) {
                            viewstartfor.setVisibility(View.VISIBLE);
                        } else {
                            viewstartDefault.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewstartDefault.setVisibility(View.GONE);
                        viewstartthree.setVisibility(View.GONE);
                        viewstartfor.setVisibility(View.GONE);
                    }
                    // Subject icons come from iconUrl. The caption comes from topicContentName.
                    ImageLoader.loadImageDefault(context, imageView, item.iconUrl);
                    holder.setText(R.id.text, item.topicContentName);
                }
            };
            recyclerView.setAdapter(adapter);
            // setList gives the inner adapter the section's own list. No click handler is set on
            // subject items in this branch.
            adapter.setList(items.get(position).contentVos);

        } else if (baseholder instanceof LiveBroadcastHolder) {
            RecyclerView.ViewHolder holder = baseholder;
            View viewlin = ((LiveBroadcastHolder) holder).lineView;
            ((LiveBroadcastHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMoreClick();
                }
            });
            // The divider line is hidden only on the last row of the whole outer list, so the
            // final section has no trailing separator.
            if (items.size() - 1 == position) {
                viewlin.setVisibility(View.GONE);
            } else {
                viewlin.setVisibility(View.VISIBLE);
            }
        } else if (baseholder instanceof LatestCoursesHolder) {
            RecyclerView.ViewHolder holder = baseholder;
            View viewlin = ((LatestCoursesHolder) holder).lineView;
            if (items.size() - 1 == position) {
                viewlin.setVisibility(View.GONE);
            } else {
                viewlin.setVisibility(View.VISIBLE);
            }
            ScrollText scrollText = ((LatestCoursesHolder) holder).scrollText;
            // The scrolling text is filled only when the section has entries. Otherwise setDatas
            // and the click listener are not called.
            if (items.get(position).contentVos != null && items.get(position).contentVos.size() > 0) {
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 0; i < items.get(position).contentVos.size(); i++) {
                    // Each line joins three names with hyphens. For example, a course named
                    // "Fractions" with subject "Math" and unit "Unit 2" becomes
                    // "Fractions-Math-Unit 2".
                    strings.add(items.get(position).contentVos.get(i).topicContentName + "-" + items.get(position).contentVos.get(i).typeSubjectName + "-" + items.get(position).contentVos.get(i).typeUnitName);
                }
                scrollText.setDatas(strings);
                scrollText.setItemOnClickListener(new ScrollText.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // The index is into the list of strings, which was built in contentVos
                        // order, so it also selects the matching content entry.
                        listener.onScrollItemClick(items.get(position).topicName, items.get(position).contentVos.get(index));
                    }
                });
            }
        } else if (baseholder instanceof FamousSchoolsHolder) {
            RecyclerView.ViewHolder holder = baseholder;
            FamousSchoolsHolder viewHolder = ((FamousSchoolsHolder) holder);
            viewHolder.title.setText(items.get(position).topicName);
            View viewlin = viewHolder.lineView;
            LinearLayout linearLayout = viewHolder.forLayout;
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the live-broadcast row, the famous-schools root layout reports a plain
                    // "more" tap with no arguments.
                    listener.onFourMoreClick();
                }
            });
            // An empty or null contentVos collapses this whole row to zero size. The flag is set
            // on every bind, so a recycled row is restored once it is bound to a section that has
            // entries.
            if (items.get(position).contentVos != null && items.get(position).contentVos.size() > 0) {
                viewHolder.setContentVisible(true);
            } else {
                viewHolder.setContentVisible(false);
            }
            if (items.size() - 1 == position) {
                viewlin.setVisibility(View.GONE);

            } else {
                viewlin.setVisibility(View.VISIBLE);
            }
            RecyclerView recyclerView = viewHolder.recyclerView;
            // The schools are laid out in two columns. For example, six entries fill three rows of
            // two.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            BaseQuickAdapter<EduhomeContentVosBean, BaseViewHolder> adapter = new BaseQuickAdapter<EduhomeContentVosBean, BaseViewHolder>(R.layout.edu_home_reitemfor) {
                @Override
                public void convert(BaseViewHolder holder, EduhomeContentVosBean item) {
                    ImageView imageView = holder.itemView.findViewById(R.id.image_bg);
                    ImageView imageSchool = holder.itemView.findViewById(R.id.image);
                    TextView textView = holder.itemView.findViewById(R.id.text_name);
                    textView.setText(item.topicContentName);
                    // Background art is chosen by the item's position in the inner list. Positions
                    // 0 to 4 each get their own image, and every later position reuses the sixth.
                    if (holder.getAdapterPosition() == 0) {
                        imageView.setBackgroundResource(R.mipmap.homemxmsitemonenew);
                    } else if (holder.getAdapterPosition() == 1) {
                        imageView.setBackgroundResource(R.mipmap.homemxmsitemtwonew);
                    } else if (holder.getAdapterPosition() == 2) {
                        imageView.setBackgroundResource(R.mipmap.homemxmsitemthreenew);
                    } else if (holder.getAdapterPosition() == 3) {
                        imageView.setBackgroundResource(R.mipmap.homemxmsitemfornew);
                    } else if (holder.getAdapterPosition() == 4) {
                        imageView.setBackgroundResource(R.mipmap.homemxmsitemfivenew);
                    } else {
                        imageView.setBackgroundResource(R.mipmap.homemxmsitemsixnew);
                    }
                    // The badge image comes from schoolBadgePale and is drawn over the positional
                    // background.
                    ImageLoader.loadImageDefault(context, imageSchool, item.schoolBadgePale);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The outer section's topicName goes with the tapped school so the
                            // receiver knows which section it came from.
                            listener.onSchoolClick(items.get(position).topicName, item);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setList(items.get(position).contentVos);
        } else if (baseholder instanceof QualityEducationHolder) {
            RecyclerView.ViewHolder holder = baseholder;
            QualityEducationHolder viewHolder = (QualityEducationHolder) holder;
            View viewlin = viewHolder.lineView;
            if (items.size() - 1 == position) {
                viewlin.setVisibility(View.GONE);
            } else {
                viewlin.setVisibility(View.VISIBLE);
            }
            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFiveMoreClick();
                }
            });
            viewHolder.title.setText(items.get(position).topicName);
            RecyclerView recyclerView = viewHolder.recyclerView;
            // Two vertical columns in a staggered grid let the taller big-image items sit next to
            // shorter ones without aligning their rows.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
            BaseQuickAdapter<EduhomeContentVosBean, BaseViewHolder> adapter = new BaseQuickAdapter<EduhomeContentVosBean, BaseViewHolder>(R.layout.edu_home_reitemfive) {
                @Override
                public void convert(BaseViewHolder holder, EduhomeContentVosBean item) {
                    ImageView imageBig = holder.itemView.findViewById(R.id.imagebig);
                    ImageView imageSmall = holder.itemView.findViewById(R.id.imagesmall);
                    // Items at inner positions 1 and 2 show the big image, and all others show the
                    // small one. Both load bgCover, and the unused image is set to GONE. With six
                    // items, positions 0, 3, 4 and 5 are small.
                    if (holder.getAdapterPosition() == 1 || holder.getAdapterPosition() == 2) {
                        imageBig.setVisibility(View.VISIBLE);
                        imageSmall.setVisibility(View.GONE);
                        ImageLoader.loadImageDefault(context, imageBig, item.bgCover);
                    } else {
                        imageBig.setVisibility(View.GONE);
                        imageSmall.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageDefault(context, imageSmall, item.bgCover);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onFiveItemClick(items.get(position).topicName, item);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            // A null list returns before setList, so the inner adapter shows no items. Nothing
            // follows this branch in the method, so the early return skips no other work.
            if (items.get(position).contentVos == null) {
                return;
            } else {
                // at most six items are shown
                if (items.get(position).contentVos.size() > 6) {
                    List<EduhomeContentVosBean> list = new ArrayList<>();
                    // The copy takes indices 0 through 5 and then stops. For example, nine entries
                    // yield a list of the first six, and exactly six entries skip the copy and use
                    // the list directly.
                    for (int i = 0; i < items.get(position).contentVos.size(); i++) {
                        EduhomeContentVosBean item = new EduhomeContentVosBean();
                        list.add(items.get(position).contentVos.get(i));
                        if (i == 5) {
                            break;
                        }
                    }
                    // The trimmed copy goes to the inner adapter, so the section's own contentVos
                    // keeps all its entries.
                    adapter.setList(list);
                } else {
                    adapter.setList(items.get(position).contentVos);
                }
            }

        } else if (baseholder instanceof PopularCoursesHolder) {
            RecyclerView.ViewHolder holder = baseholder;
            PopularCoursesHolder viewHolder = (PopularCoursesHolder) holder;
            View viewlin = viewHolder.lineView;
            if (items.size() - 1 == position) {
                viewlin.setVisibility(View.GONE);
            } else {
                viewlin.setVisibility(View.VISIBLE);
            }
            viewHolder.title.setText(items.get(position).topicName);
            RecyclerView recyclerView = viewHolder.recyclerView;
            // Cards scroll sideways. Each inner item is one card that shows up to three courses
            // from that item's topicContentVos.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<EduhomeContentVosBean, BaseViewHolder> adapter = new BaseQuickAdapter<EduhomeContentVosBean, BaseViewHolder>(R.layout.edu_home_reitemsix) {
                @Override
                public void convert(BaseViewHolder holder, EduhomeContentVosBean item) {
                    View liftView = holder.itemView.findViewById(R.id.v_lift);
                    View rightView = holder.itemView.findViewById(R.id.v_right);
                    // A right spacer appears only after the last card and a left spacer only
                    // before the first, which pads the two ends of the horizontal list. Both
                    // spacers are reset on every other card.
                    if (items.get(position).contentVos != null && holder.getAdapterPosition() == items.get(position).contentVos.size() - 1) {
                        rightView.setVisibility(View.VISIBLE);
                    } else {
                        rightView.setVisibility(View.GONE);
                    }
                    if (holder.getAdapterPosition() == 0) {
                        liftView.setVisibility(View.VISIBLE);
                    } else {
                        liftView.setVisibility(View.GONE);
                    }
                    LinearLayout linearLayoutOne = holder.itemView.findViewById(R.id.linone);
                    LinearLayout linearLayoutTwo = holder.itemView.findViewById(R.id.lintwo);
                    LinearLayout linearLayoutThree = holder.itemView.findViewById(R.id.linthree);

                    TextView titletextone = holder.itemView.findViewById(R.id.title);
                    TextView titletexttwo = holder.itemView.findViewById(R.id.title1);
                    TextView titletextthree = holder.itemView.findViewById(R.id.title2);
                    TextView contenttextone = holder.itemView.findViewById(R.id.content);
                    TextView contenttexttow = holder.itemView.findViewById(R.id.content1);
                    // Here and in the click handlers, item.topicContentVos is read without a null
                    // check, so each card's entry needs a non-null list. That list may be empty or
                    // hold fewer than three entries.
                    TextView contenttextthree = holder.itemView.findViewById(R.id.content2);
                    // Each inner item lists three courses taken from the first three entries of
                    // topicContentVos. A text without an entry is cleared.
                    TextView[] titleTexts = {titletextone, titletexttwo, titletextthree};
                    TextView[] contentTexts = {contenttextone, contenttexttow, contenttextthree};
                    for (int i = 0; i < 3; i++) {
                        boolean has = i < item.topicContentVos.size();
                        titleTexts[i].setText(has ? item.topicContentVos.get(i).topicContentName : "");
                        contentTexts[i].setText(has ? item.topicContentVos.get(i).typeSubjectName + "-" + item.topicContentVos.get(i).typeUnitName : "");
                    }
                    // These handlers read entries 0, 1 and 2 at click time. Each does nothing
                    // when topicContentVos has no entry at its index.
                    linearLayoutOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.topicContentVos.size() > 0) {
                                listener.onSixItemClick(items.get(position).topicName, item.topicContentVos.get(0));
                            }
                        }
                    });
                    linearLayoutTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.topicContentVos.size() > 1) {
                                listener.onSixItemClick(items.get(position).topicName, item.topicContentVos.get(1));
                            }
                        }
                    });
                    linearLayoutThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.topicContentVos.size() > 2) {
                                listener.onSixItemClick(items.get(position).topicName, item.topicContentVos.get(2));
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setList(items.get(position).contentVos);
            // PagerSnapHelper makes a fling settle on one card at a time.
            SnapHelper snapHelper = new PagerSnapHelper();
            // attachToRecyclerView throws IllegalStateException when an OnFlingListener is already
            // set. A recycled row still carries the helper from its previous bind, so clearing the
            // listener here lets the new helper attach.
            recyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(recyclerView);
        } else if (baseholder instanceof VerticalFigureHolder) {
            RecyclerView.ViewHolder holder = baseholder;
            VerticalFigureHolder viewHolder = (VerticalFigureHolder) holder;
            View viewlin = viewHolder.lineView;
            if (items.size() - 1 == position) {
                viewlin.setVisibility(View.GONE);
            } else {
                viewlin.setVisibility(View.VISIBLE);
            }
            RecyclerView recyclerView = viewHolder.recyclerView;
            viewHolder.title.setText(items.get(position).topicName);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Vertical-figure sections show a horizontal strip of covers, using the
            // edu_home_reitemdefault item layout.
            BaseQuickAdapter<EduhomeContentVosBean, BaseViewHolder> adapter = new BaseQuickAdapter<EduhomeContentVosBean, BaseViewHolder>(R.layout.edu_home_reitemdefault) {
                @Override
                public void convert(BaseViewHolder holder, EduhomeContentVosBean item) {

                    View liftView = holder.itemView.findViewById(R.id.v_lift);
                    // Only the first cover gets the left spacer. Every other cover hides it, so
                    // recycled views do not keep it.
                    if (holder.getAdapterPosition() == 0) {
                        liftView.setVisibility(View.VISIBLE);
                    } else {
                        liftView.setVisibility(View.GONE);
                    }
                    ImageView imageView = holder.itemView.findViewById(R.id.image);
                    TextView textView = holder.itemView.findViewById(R.id.text);
                    // The cover comes from topicContentCover and the caption from
                    // topicContentName.
                    ImageLoader.loadImageDefault(context, imageView, item.topicContentCover);
                    textView.setText(item.topicContentName);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps report through onDefaultItemClick, passing the section name and
                            // the bound entry.
                            listener.onDefaultItemClick(items.get(position).topicName, item);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setList(items.get(position).contentVos);

        } else if (baseholder instanceof HorizontalFigureHolder) {
            RecyclerView.ViewHolder holder = baseholder;
            HorizontalFigureHolder viewHolder = (HorizontalFigureHolder) holder;
            View viewlin = viewHolder.lineView;
            if (items.size() - 1 == position) {
                viewlin.setVisibility(View.GONE);
            } else {
                viewlin.setVisibility(View.VISIBLE);
            }
            RecyclerView recyclerView = viewHolder.recyclerView;
            viewHolder.title.setText(items.get(position).topicName);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // This branch works the same way as the vertical-figure one, with the same fields and
            // spacer rule. It differs only in the item layout it inflates and in reporting taps
            // through onNineItemClick.
            BaseQuickAdapter<EduhomeContentVosBean, BaseViewHolder> adapter = new BaseQuickAdapter<EduhomeContentVosBean, BaseViewHolder>(R.layout.edu_home_reitemnine) {
                @Override
                public void convert(BaseViewHolder holder, EduhomeContentVosBean item) {
                    View liftView = holder.itemView.findViewById(R.id.v_lift);
                    if (holder.getAdapterPosition() == 0) {
                        liftView.setVisibility(View.VISIBLE);
                    } else {
                        liftView.setVisibility(View.GONE);
                    }
                    ImageView imageView = holder.itemView.findViewById(R.id.image);
                    TextView textView = holder.itemView.findViewById(R.id.text);
                    ImageLoader.loadImageDefault(context, imageView, item.topicContentCover);
                    textView.setText(item.topicContentName);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onNineItemClick(items.get(position).topicName, item);
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setList(items.get(position).contentVos);
        } else if (baseholder instanceof TrendTitleHolder) {
            ((TrendTitleHolder) baseholder).title.setText(items.get(position).topicName);
            // This uses the view stored in this holder when it was constructed.
            ((TrendTitleHolder) baseholder).popularView.setModel(items.get(position).contentVos, items.get(position).topicName);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each case inflates its layout against the RecyclerView parent with attachToRoot false.
        // The view gets the parent's layout params, and RecyclerView attaches the view itself.
        switch (viewType) {
            case TYPE_HEAD:
                return new BannerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edu_home_banner, viewGroup, false));
            case TYPE_SUBJECT_LIST:
                return new SubjectListHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edu_home_re, viewGroup, false));
            case TYPE_LIVE_BROADCAST:
                return new LiveBroadcastHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eduhomeliverk, viewGroup, false));
            case TYPE_LATEST_COURSES:
                return new LatestCoursesHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eduhomethreeitem, viewGroup, false));
            case TYPE_FAMOUS_SCHOOLS:
                return new FamousSchoolsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eduhomforitem, viewGroup, false));
            case TYPE_QUALITY_EDUCATION:
                return new QualityEducationHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eduhomfiveitem, viewGroup, false));
            case TYPE_POPULAR_COURSES:
                return new PopularCoursesHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eduhomsixitem, viewGroup, false));
            case TYPE_MODEL:
                return new ModelHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eduhommodelitem, viewGroup, false));
            case TYPE_VERTICAL_FIGURE:
                return new VerticalFigureHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eduhomeighttitem, viewGroup, false));
            case TYPE_HORIZONTAL_FIGURE:
                return new HorizontalFigureHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eduhomnineitem, viewGroup, false));
            case TYPE_TREND_TITLE:
                return new TrendTitleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eduhomtenlitem, viewGroup, false));
            default:
                // This is reached only by the 400 fallback from getItemViewType. It inflates a
                // plain layout that nothing binds.
                return new UnknownTypeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homdefaultitem, viewGroup, false));
        }
    }

    /**
     * Starts out null. Every callback in onBindViewHolder dereferences it without a check, so it
     * must be set before rows are bound and shown.
     */
    public OnAdapterSelectListener listener;

    /**
     * Replaces any earlier listener. Handlers that are already attached read this field when they
     * fire, so they report to the new listener.
     */
    public void setOnSelectListener(OnAdapterSelectListener mlistener) {
        this.listener = mlistener;
    }

    /**
     * Every event from every section type passes through this one callback interface.
     */
    public interface OnAdapterSelectListener {
        /**
         * Fired by a tap anywhere on the live-broadcast row.
         */
        void onMoreClick();

        /**
         * Receives the contentVos entry behind the tapped banner page.
         */
        void onBannerClick(EduhomeContentVosBean bannerbean);

        /**
         * Fired only for selected pages whose bannerBgColour is non-empty. It passes the page
         * index, that colour and the banner's full page list.
         */
        void onBannerPageSelected(int index, String colour, List<EduhomeContentVosBean> items);

        /**
         * Fired when a line of the latest-courses scrolling text is tapped, with the section name
         * and the matching entry.
         */
        void onScrollItemClick(String topicName, EduhomeContentVosBean item);

        /**
         * Fired by a tap on the root layout of the famous-schools row.
         */
        void onFourMoreClick();

        /**
         * Fired by a tap on the header layout of the quality-education row.
         */
        void onFiveMoreClick();

        /**
         * Fired by a tile in the quality-education grid. Only the first six entries are ever
         * shown.
         */
        void onFiveItemClick(String topicName, EduhomeContentVosBean item);

        /**
         * Fired by a school tile in the famous-schools grid.
         */
        void onSchoolClick(String topicName, EduhomeContentVosBean item);

        /**
         * Unlike the other item callbacks, this one receives a nested course entry taken from a
         * card's topicContentVos, not a top-level contentVos entry.
         */
        void onSixItemClick(String topicName, EduhometopicContentVos item);

        /**
         * Fired by a cover in a vertical-figure strip.
         */
        void onDefaultItemClick(String topicName, EduhomeContentVosBean item);

        /**
         * Fired by a cover in a horizontal-figure strip.
         */
        void onNineItemClick(String topicName, EduhomeContentVosBean item);
    }


    /**
     * Holds the heading and the horizontal list that the subject-list branch fills.
     */
    public class SubjectListHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;

        public SubjectListHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * The bind code uses only the divider line and the clickable root layout. The nested list
     * looked up here is never given an adapter.
     */
    public class LiveBroadcastHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public View lineView;
        public RelativeLayout rootLayout;

        public LiveBroadcastHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            lineView = itemView.findViewById(R.id.viewlin);
            rootLayout = itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Holds the scrolling-text view for the latest courses and the divider line that is hidden on
     * the last row.
     */
    public class LatestCoursesHolder extends RecyclerView.ViewHolder {
        public ScrollText scrollText;
        public View lineView;

        public LatestCoursesHolder(View itemView) {
            super(itemView);
            scrollText = itemView.findViewById(R.id.text);
            lineView = itemView.findViewById(R.id.viewlin);
        }
    }


    /**
     * Holds the carousel that the banner branch configures and starts on every bind.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;

        public BannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }

    /**
     * The row's views are looked up once here and reused on every rebind of this holder.
     */
    public class FamousSchoolsHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public View bottomView;
        public TextView title;
        public LinearLayout forLayout;
        public RelativeLayout rootLayout;
        public View lineView;

        public FamousSchoolsHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            bottomView = itemView.findViewById(R.id.v_bottom);
            lineView = itemView.findViewById(R.id.viewlin);
            title = itemView.findViewById(R.id.title);
            forLayout = itemView.findViewById(R.id.forlin);
            rootLayout = itemView.findViewById(R.id.rl);
        }

        // collapses the row entirely when there is nothing to show
        public void setContentVisible(boolean isVisible) {
            // The cast holds because onCreateViewHolder inflated the row against the RecyclerView
            // parent, which gives it RecyclerView.LayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                // GONE alone could still leave the row its size inside RecyclerView, so the height
                // and width are also set to zero so that no space remains.
                params.height = 0;
                params.width = 0;
            }
            // Setting the params again makes the changed size take effect on the next layout pass.
            itemView.setLayoutParams(params);
        }

    }


    /**
     * Holds the quality-education grid, its heading, the clickable header layout and the divider
     * line.
     */
    public class QualityEducationHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public View bottomView;
        public TextView title;
        public RelativeLayout relativeLayout;
        public View lineView;

        public QualityEducationHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            bottomView = itemView.findViewById(R.id.v_bottom);
            title = itemView.findViewById(R.id.title);
            lineView = itemView.findViewById(R.id.viewlin);
            relativeLayout = itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Holds the horizontally snapping list of course cards, its heading and the divider line.
     */
    public class PopularCoursesHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public View bottomView;
        public TextView title;
        public View lineView;

        public PopularCoursesHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            bottomView = itemView.findViewById(R.id.v_bottom);
            title = itemView.findViewById(R.id.title);
            lineView = itemView.findViewById(R.id.viewlin);
        }
    }

    /**
     * Created for TYPE_MODEL. onBindViewHolder has no branch for this class, so the nested list is
     * never given an adapter.
     */
    public class ModelHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public ModelHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
        }
    }

    /**
     * Holds the views for vertical-figure sections. It is kept separate from
     * HorizontalFigureHolder because the two are inflated from different row layouts.
     */
    public class VerticalFigureHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public View bottomView;
        public TextView title;
        public View lineView;

        public VerticalFigureHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            bottomView = itemView.findViewById(R.id.v_bottom);
            title = itemView.findViewById(R.id.title);
            lineView = itemView.findViewById(R.id.viewlin);
        }
    }

    /**
     * The horizontal-figure row has the same set of views as VerticalFigureHolder.
     */
    public class HorizontalFigureHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public View bottomView;
        public TextView title;
        public View lineView;

        public HorizontalFigureHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.re);
            title = itemView.findViewById(R.id.title);
            bottomView = itemView.findViewById(R.id.v_bottom);
            lineView = itemView.findViewById(R.id.viewlin);
        }
    }

    /**
     * The trend-title row binds its heading and hands the section's entries and name to its
     * carousel view.
     */
    public class TrendTitleHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View splitView;
        public EduBannerPopularView popularView;

        public TrendTitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            splitView = itemView.findViewById(R.id.v_split);
            // Creating a trend-title row also stores its EduBannerPopularView in the adapter's
            // bannerPopularView field. startBanner and stopBanner act on whichever of these
            // holders was created last, while binding uses the holder's own popularView. Until
            // one exists, startBanner and stopBanner do nothing.
            bannerPopularView = itemView.findViewById(R.id.bpv);
            // The field and the adapter-wide reference point to the same view, and only the
            // adapter-wide one is replaced when the next trend-title row is created.
            popularView = bannerPopularView;
        }
    }

    /**
     * This is an empty row for unrecognised topicType values. It has no fields, and
     * onBindViewHolder never changes it.
     */
    public class UnknownTypeHolder extends RecyclerView.ViewHolder {

        public UnknownTypeHolder(View itemView) {
            super(itemView);
        }
    }

}
