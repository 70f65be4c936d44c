/*
 * Backs a RecyclerView of download records in one of two modes fixed at construction: type 1 rows
 * show unfinished downloads with live bytes, percent and speed, and a tap starts or pauses them;
 * type 2 rows show finished downloads, and a tap opens a player or an episode list. Both modes
 * share an edit mode in which taps toggle membership in mSelectedInfo, which deleteAll later
 * removes on a worker thread. Start and stop actions go through DownloadService's downloader
 * registry, keep to a limit of 3 concurrent downloads and persist status through DownloadVideoDao.
 * A Handler brings worker results and progress callbacks back as REFRESH (rebuild after delete) or
 * REFRESH_ITEM (redraw the one row matching an fdn).
 */
package com.lanvezo.app.pluginplayer.download.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.util.PageUtil;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.offline.Downloader;
import com.lanvezo.app.pluginplayer.adapter.OnItemClickListener;
import com.lanvezo.app.pluginplayer.cache.info.UserInfo;
import com.lanvezo.app.pluginplayer.download.activity.DownloadedEpisodeActivity;
import com.lanvezo.app.pluginplayer.download.service.DownloadService;
import com.lanvezo.app.pluginplayer.model.VideoActivityParam;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowActivity;
import com.lanvezo.app.pluginplayer.player.activity.VideoShowVerticalActivity;
import com.lanvezo.app.pluginplayer.store.DownloadVideoDao;
import com.lanvezo.app.pluginplayer.store.bean.DownloadVideoInfo;
import com.lanvezo.app.pluginplayer.util.FileUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder casts each holder according to the view type,
 * which equals mType for every position.
 */
public class DownloadVideoAdapter extends RecyclerView.Adapter {

  private Activity mContext;
  /**
   * Rows in display order, adopted by reference in setData. It stays null until setData first
   * receives a non-empty list, and getItemCount reports zero rows while it is null.
   */
  private List<DownloadVideoInfo> mDownloadVideoInfoList;
  /**
   * When true, row taps toggle selection instead of starting downloads or playback, and bound rows
   * show the selection mark.
   */
  private boolean isEditStatus;
  /**
   * Message code for a single-row redraw; msg.obj carries the fdn of the row to redraw.
   */
  private final int REFRESH_ITEM = 1001;
  /**
   * Message code sent by deleteAll's worker once deletion finishes.
   */
  private final int REFRESH = 1000;
  /**
   * Records ticked in edit mode. setEditStatus and setAllSelected reset it, and the REFRESH
   * message strips these records from the row list. contains and remove rely on
   * DownloadVideoInfo.equals.
   */
  private List<DownloadVideoInfo> mSelectedInfo = new ArrayList<>(10);
  /**
   * Receives the current selection count after each selection change, after select-all, and after
   * each non-edit tap.
   */
  private OnItemClickListener mOnItemClickListener;
  private int mType = 2;       //1:正在下载   2:已经下载的
  private Handler refreshHandler;

  public DownloadVideoAdapter(Activity mContext, int type) {
    this.mContext = mContext;
    this.mType = type;
    // Created with no Looper argument, so it binds to the Looper of the constructing thread; the
    // adapter must be built on the main thread for the notify calls below to touch views legally.
    refreshHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          // Runs after deleteAll has removed the files and database rows. It drops the same
          // selected records from the list, then resumes rows that are downloading or waiting
          // through startOrStopDownloadAll(2) if any rows remain and fewer than 3 downloads run.
          case REFRESH:
            if (mSelectedInfo != null) {
              mDownloadVideoInfoList.removeAll(mSelectedInfo);
              mSelectedInfo.clear();
              if (mDownloadVideoInfoList.size() > 0 && DownloadService.getDownloadingCount() < 3) {
                startOrStopDownloadAll(2);
              }
            }
            notifyDataSetChanged();
            break;
          case REFRESH_ITEM:
            // Only the first row whose fdn matches is redrawn; rows with a null fdn are skipped,
            // and any exception here is printed rather than thrown.
            try {
              String fdn = (String) msg.obj;
              for (int i = 0; i < mDownloadVideoInfoList.size(); i++) {
                DownloadVideoInfo info = mDownloadVideoInfoList.get(i);
                if (info.getFdn() != null && info.getFdn().equals(fdn)) {
                  notifyItemChanged(i);
                  LogUtil.d("DownloadAdapter", "========notify changed position " + i);
                  break;
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
        }
      }
    };
    // Only the downloading list registers for progress callbacks, since the finished list has
    // nothing that changes.
    if (mType == 1) {
      initListener();
    }
  }


  /**
   * A null or empty argument clears the list currently held in place instead of replacing it, so a
   * list previously passed in by the caller is emptied too. A non-empty list is kept by reference,
   * not copied. The caller has to call a notify method afterwards, because this method does not.
   */
  public void setData(List<DownloadVideoInfo> downloadVideoInfoList) {
    if (downloadVideoInfoList == null || downloadVideoInfoList.size() == 0) {
      if (this.mDownloadVideoInfoList != null) {
        this.mDownloadVideoInfoList.clear();
      }

    } else {
      this.mDownloadVideoInfoList = downloadVideoInfoList;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = null;
    // Only mType 1 and 2 have layouts; any other value returns a null holder.
    switch (mType) {
      case 1:
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_download_video_1, parent, false);
        return new DownloadingItemViewHolder(view);

      case 2:
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_download_video_2, parent, false);
        return new DownloadedItemViewHolder(view);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int type = getItemViewType(position);
    DownloadVideoInfo info = mDownloadVideoInfoList.get(position);
    switch (type) {
      case 1:
        setDownloadingItemView((DownloadingItemViewHolder) holder, info, position);
        break;

      case 2:
        DownloadedItemViewHolder downloadedHolder = (DownloadedItemViewHolder) holder;
        String infoStr = "";
        // Types 1 and 2 are single videos, shown as one video of getSizeM() megabytes with a play
        // icon. Type 3 is a series whose count and size come from its episode fields, and the play
        // icon is hidden because a tap opens the episode list; 12 episodes totalling 845.5 give
        // "共12个视频 845.50M". Any other type leaves the info text empty.
        if (info.getVideoType() == 1 || info.getVideoType() == 2) {
          infoStr = String.format("共%d个视频 %.2fM", 1, info.getSizeM());
          downloadedHolder.btnStartPlay.setVisibility(View.VISIBLE);
        } else if (info.getVideoType() == 3) {
          infoStr = String.format("共%d个视频 %.2fM", info.getEpisoCount(), info.getAllEpisoSize());
          downloadedHolder.btnStartPlay.setVisibility(View.GONE);
        }
        downloadedHolder.tvFilmInfo.setText(infoStr);
        ImageUtils.loadImage(mContext, info.getCover(), downloadedHolder.ivFilmCover, R.drawable.defult_image_land);
        downloadedHolder.tvFilmName.setText(info.getName());
        // The selection mark is set on every bind, so a recycled holder never keeps the mark of
        // its previous row.
        if (isEditStatus == true) {//编辑下载
          downloadedHolder.ivSelectedFlag.setVisibility(View.VISIBLE);
          if (mSelectedInfo.contains(info)) {
            downloadedHolder.ivSelectedFlag.setImageResource(R.mipmap.set_icon_f);
          } else {
            downloadedHolder.ivSelectedFlag.setImageResource(R.mipmap.set_icon);
          }
        } else {
          downloadedHolder.ivSelectedFlag.setVisibility(View.GONE);
        }
        long time = info.getTime();
        // A record saved with time 0 shows today's date instead of 1970-01-01.
        if (time == 0) {
          time = System.currentTimeMillis();
        }
        try {
          Date date = new Date(time);
          // The pattern is formatted with the device's default locale; a formatting exception
          // leaves the previous text in place.
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
          String dateStr = format.format(date);
          downloadedHolder.tvUpdateDate.setText(dateStr);
        } catch (Exception e) {
        }

        break;
    }

  }

  @Override
  public int getItemCount() {
    return mDownloadVideoInfoList == null ? 0 : mDownloadVideoInfoList.size();
  }

  @Override
  public int getItemViewType(int position) {
    return mType;

  }

  /**
   * Entering or leaving edit mode always empties the selection and rebinds every row, so ticks
   * never carry over between edit sessions.
   */
  public void setEditStatus(boolean isEdit) {
    this.isEditStatus = isEdit;
    if (mSelectedInfo != null) {
      mSelectedInfo.clear();
    }
    notifyDataSetChanged();
  }

  public boolean isEditStatus() {
    return isEditStatus;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.mOnItemClickListener = onItemClickListener;
  }

  /**
   * 开始或者停止所有完成的视频或者未完成的视频
   *
   * @param action 1:开始下载  2:继续下载中和等待中的视频  其他:全部停止
   */
  public void startOrStopDownloadAll(int action) {
    // The network check comes first, so with no connection even a stop-all only shows the toast
    // and changes nothing.
    if (!NetWorkUtil.isNetWorkConnected(mContext)) {
      ToastUtil.showToast("当前网络不可用");
      return;
    }
    if (mDownloadVideoInfoList == null || mDownloadVideoInfoList.size() == 0) {
      return;
    }
    if (action == 1 || action == 2) {
      // Seeded from the service and then incremented locally as this loop starts rows, so the
      // limit of 3 holds within one pass without asking the service again.
      int downloadCount = DownloadService.getDownloadingCount(); //正在下载的数量
      if (downloadCount >= 3) {
        if (action == 1) {
          ToastUtil.showToast("最多同时下载3个视频");
        }
        return;
      }
      // If the running count equals the row count, everything already runs. Only action 1, a
      // user's press, shows the toast; action 2 stays silent because the REFRESH handler calls it
      // automatically.
      if (downloadCount == mDownloadVideoInfoList.size()) {
        if (action == 1) {
          ToastUtil.showToast("已经全部开始下载");
        }
        return;
      }
      for (DownloadVideoInfo info : mDownloadVideoInfoList) {
        int downloadStatus = info.getDownloadStatus();
        // Action 2 only acts on rows already at status 2 or waiting at 5; action 1 also restarts
        // rows in any other status.
        if (action == 2 && downloadStatus != 2 && downloadStatus != 5) {
          continue;
        }
        // Once three slots are taken, later rows not already at 2 are marked waiting (5). Example:
        // the service reports 2 running and rows A, B and C are stopped; A starts and the count
        // reaches 3, then B and C become 5.
        if (downloadCount >= 3) {
          if (info.getDownloadStatus() != 2) {
            info.setDownloadStatus(5);
          }
          continue;
        }
        try {
          // A downloader that is already running is only marked 2 and not counted, since the
          // service count already includes it. An idle downloader is restarted and counted. With
          // no downloader, DownloadService is started with vid, fdn, video_type and status 2
          // extras, and the row is counted.
          Downloader downloader = DownloadService.getDownloader(info.getFdn());
          if (downloader != null && downloader.isDownloading()) {
            info.setDownloadStatus(2);
            continue;
          }
          if (downloader != null && downloader.isDownloading() == false) {
            downloader.startDownload();
            downloadCount++;
            info.setDownloadStatus(2);
            continue;
          }
          if (downloader == null) {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("vid", info.getVid());
            intent.putExtra("fdn", info.getFdn());
            intent.putExtra("video_type", info.getVideoType());
            intent.putExtra("status", 2);
            mContext.startService(intent);
            info.setDownloadStatus(2);
            downloadCount++;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      //all stop
      for (DownloadVideoInfo info : mDownloadVideoInfoList) {
        // Stop-all stops every running downloader and marks every row 4, including rows that have
        // no downloader.
        try {
          Downloader downloader = DownloadService.getDownloader(info.getFdn());
          if (downloader != null) {
            if (downloader.isDownloading()) {
              downloader.stopDownload();
            }
          }
          info.setDownloadStatus(4);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    // Writes the new statuses to the database off the main thread. Start actions persist rows at 2
    // or 5, and stop actions persist rows at 4. Byte counts come from the row's downloader, or 0
    // and 0 when it has none.
    new Thread() {
      @Override
      public void run() {
        try {
          // Holds the list's monitor while iterating; this only excludes other code that
          // synchronizes on the same list object.
          synchronized (mDownloadVideoInfoList) {
            Iterator<DownloadVideoInfo> iterator = mDownloadVideoInfoList.iterator();
            while (iterator.hasNext()) {
              long percent = 0, total = 0;
              DownloadVideoInfo info = iterator.next();
              Downloader downloader = DownloadService.getDownloader(info.getFdn());
              if (downloader != null) {
                percent = downloader.getCompletedBytes();
                total = downloader.getTotalBytes();
              }
              if (action == 1 || action == 2) {
                if (info.getDownloadStatus() == 2) {
                  DownloadVideoDao.getInstance().updateDownloadStatus(mContext, info.getUserId(), info.getFdn(), 2, percent, total);
                } else if (info.getDownloadStatus() == 5) {
                  LogUtil.d("Download", "=========修改为等待状态");
                  DownloadVideoDao.getInstance().updateDownloadStatus(mContext, info.getUserId(), info.getFdn(), 5, percent, total);
                }
              } else {
                if (info.getDownloadStatus() == 4) {
                  DownloadVideoDao.getInstance().updateDownloadStatus(mContext, info.getUserId(), info.getFdn(), 4, percent, total);
                }
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    }.start();
    // Both branches rebind all rows. For every action except 3, the service count is read again,
    // so a start-all by the user (action 1) that filled all three slots or started every row still
    // gets its toast.
    if (action == 3) {
      notifyDataSetChanged();
    } else {
      notifyDataSetChanged();
      int count = DownloadService.getDownloadingCount();
      if (count >= 3) {
        if (action == 1) {
          ToastUtil.showToast("最多同时下载3个视频");
        }
      } else if (count == mDownloadVideoInfoList.size()) {
        if (action == 1) {
          ToastUtil.showToast("已经全部开始下载");
        }
      }
    }

  }


  /**
   * Returns the live selection list itself, so changes the caller makes to it change what is shown
   * as selected and what deleteAll removes.
   */
  public List<DownloadVideoInfo> getSelectedList() {
    return mSelectedInfo;
  }

  public void setAllSelected(boolean selected) {
    // Select-all copies every row into the selection; with a null row list, a true argument leaves
    // the selection unchanged. The listener then gets the new count.
    if (selected && mDownloadVideoInfoList != null) {
      mSelectedInfo.clear();
      mSelectedInfo.addAll(mDownloadVideoInfoList);
    } else if (selected == false) {
      mSelectedInfo.clear();
    }
    if (mOnItemClickListener != null) {
      mOnItemClickListener.onItemClick(mSelectedInfo.size());
    }
    notifyDataSetChanged();
  }

  public void deleteAll() {
    if (mSelectedInfo != null && mSelectedInfo.size() > 0) {
      // The selection is copied so the worker iterates a stable list while the UI thread can still
      // change mSelectedInfo; the REFRESH handler later removes the live selection, not this copy.
      final List<DownloadVideoInfo> tempList = new ArrayList<>(mSelectedInfo.size());
      tempList.addAll(mSelectedInfo);
      new Thread() {
        public void run() {
          for (DownloadVideoInfo info : tempList) {
            try {
              // The record's attached downloader is read up front; only the single-video branch
              // uses it.
              int videoType = info.getVideoType();
              Downloader downloader = info.getDownloader();
              if (videoType == 3) {
                // Episode records are stored under the signed-in user, or under "DEFAULT" when no
                // user id is set.
                String userId = StringTool.isEmpty(UserInfo.getUserId()) ? "DEFAULT" : UserInfo.getUserId();
                List<Integer> status = new ArrayList<>(2);
                status.add(2);
                List<Integer> types = new ArrayList<>();
                types.add(1);
                // Fetches this user's episode records of the series vid, filtered to status 2 and
                // type 1 as the DAO defines them.
                List<DownloadVideoInfo> videoInfos = DownloadVideoDao.getInstance().getDownloadVideoList(mContext, userId, info.getVid(), status, types, false);
                if (videoInfos != null && videoInfos.size() > 0) {
                  for (DownloadVideoInfo episode : videoInfos) {
                    try {
                      // Each episode gets a new downloader just to clean and release its files,
                      // then its row is deleted. A failure on one episode is printed and the loop
                      // moves on to the next.
                      Downloader episoDownloader = Downloader.createDownloader(mContext, episode.getVid(), episode.getFdn());
                      if (episoDownloader != null) {
                        episoDownloader.cleanDownload();
                        episoDownloader.release();
                      }
                      DownloadVideoDao.getInstance().deleteDownloadVideo(mContext, episode.getUserId(), episode.getFdn());
                    } catch (Exception e) {
                      e.printStackTrace();
                    }

                  }
                }
                // The series row itself is not deleted here; it is updated by vid to status 6 with
                // byte counts of -1.
                DownloadVideoDao.getInstance().updateDownloadStatus(mContext, info.getUserId(), info.getVid(), 6, -1, -1);
              } else {
                // A single video reuses its attached downloader or creates one. The download is
                // stopped before cleanDownload and release so files are not removed from under a
                // running download.
                if (downloader == null) {
                  downloader = Downloader.createDownloader(mContext, info.getVid(), info.getFdn());
                }
                if (downloader.isDownloading()) {
                  downloader.stopDownload();
                }
                downloader.cleanDownload();
                downloader.release();
                //不在正在下载的集合中了
                DownloadService.removeDownloader(info.getFdn());
                info.setDownloader(null);
                DownloadVideoDao.getInstance().deleteDownloadVideo(mContext, info.getUserId(), info.getFdn());
              }
              // Runs for both series and single videos, deleting the stored image saved under the
              // fdn.
              FileUtil.deleteBitmap(mContext, info.getFdn());
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          // Sent once after every item, even if some items threw, so the list always drops the
          // selected rows.
          refreshHandler.sendEmptyMessage(REFRESH);
        }
      }.start();


      return;
    }
    ToastUtil.showToast("请先选中要删除的内容!");
  }

  /**
   * Only cancels queued REFRESH messages; REFRESH_ITEM messages and the progress listener stay
   * until releaseListener is called.
   */
  public void releaseDownloader() {
    stopRefresh();
  }

  public void startRefresh() {
    notifyDataSetChanged();
  }

  public void stopRefresh() {
    if (refreshHandler != null) {
      refreshHandler.removeMessages(REFRESH);
    }
  }

  /**
   * 刷新相关Item
   */
  public void initListener() {
    // Registers an anonymous listener that holds this adapter; releaseListener passes null to
    // detach it.
    LogUtil.d("DownloadVideoAdapter", "========initListener");
    DownloadService.setDownloadStatusListener(new DownloadService.DownloadProgressListener() {
      @Override
      public void onProgress(String fdn, float percent, long total, long completed, int status) {
        // The callback only forwards the fdn through refreshHandler, so the row redraw runs on the
        // handler's thread whatever thread reports progress.
        long time = System.currentTimeMillis();
        if (time - mLastRefreshTime >= 1000 && mDownloadVideoInfoList != null) {
          Message message = refreshHandler.obtainMessage();
          message.what = REFRESH_ITEM;
          message.obj = fdn;
          refreshHandler.sendMessage(message);
        }
      }
    });
  }

  /**
   * Compared with the current time in the progress listener; a redraw message is sent only when
   * the gap is at least 1000 ms.
   */
  private long mLastRefreshTime = 0;

  public void releaseListener() {
    DownloadService.setDownloadStatusListener(null);
  }

  /**
   * 正在下载的Item
   */
  private class DownloadingItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivSelectedFlag;
    public ImageView ivFilmCover;
    public ImageView btnStartPlay;
    public ImageView ivStateImg;
    public TextView tvFilmName;
    public TextView tvDownloadSize;
    public TextView tvTotalSize;
    public TextView tvPercent;
    public TextView speedText;
    public ProgressBar progressBar;
    public TextView tvText;
    /**
     * Cached by getRefreshRunnable; setDownloadingItemView sets it to null on every bind, so the
     * next request builds one for the row bound at that time.
     */
    private Runnable mRunnable;

    public DownloadingItemViewHolder(View itemView) {
      super(itemView);
      if (itemView == null) {
        return;
      }
      ivSelectedFlag = (ImageView) itemView.findViewById(R.id.selected_image);
      ivFilmCover = (ImageView) itemView.findViewById(R.id.film_image);
      btnStartPlay = (ImageView) itemView.findViewById(R.id.play_icon);
      ivStateImg = (ImageView) itemView.findViewById(R.id.iv_state_img);
      tvFilmName = (TextView) itemView.findViewById(R.id.tv_film_name);
      tvDownloadSize = (TextView) itemView.findViewById(R.id.tv_download_size);
      tvTotalSize = (TextView) itemView.findViewById(R.id.tv_total_size);
      tvPercent = (TextView) itemView.findViewById(R.id.tv_percent);
      speedText = (TextView) itemView.findViewById(R.id.speed_text);
      progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
      // Starts the bar at zero until the first bind sets real progress.
      progressBar.setProgress(0);
      tvText = (TextView) itemView.findViewById(R.id.tv_text);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is read at tap time because the holder is reused for different rows.
          DownloadVideoInfo info = mDownloadVideoInfoList.get(getLayoutPosition());
          // In edit mode only the tapped mark and the listener are updated, without rebinding the
          // row.
          if (isEditStatus == true) {//编辑下载
            if (mSelectedInfo.contains(info)) {
              mSelectedInfo.remove(info);
              ivSelectedFlag.setImageResource(R.mipmap.set_icon);
            } else {
              mSelectedInfo.add(info);
              ivSelectedFlag.setImageResource(R.mipmap.set_icon_f);
            }
            if (mOnItemClickListener != null) {
              mOnItemClickListener.onItemClick(mSelectedInfo.size());
            }
          } else {//点击开始或暂停下载
            LogUtil.d("DownloadVideoApdater", "========点击下载");
            // Three cases follow by downloader state: attached but idle means start, attached and
            // running means pause, and none attached means ask the service to create one.
            if (info.getDownloader() != null && info.getDownloader().isDownloading() == false) {
              LogUtil.d("DownloadVideoApdater", "========1");
              // The service decides whether another download slot is free under the limit of 3.
              if (DownloadService.enableDownload() == false) {
                ToastUtil.showToast("最多可同时下载3个视频");
              } else {
                //开始下载
                info.getDownloader().startDownload();
                // Status is persisted and the row redrawn only if startDownload left the
                // downloader running; running rows show the paused glyph, which is the action a
                // tap will take.
                if (info.getDownloader().isDownloading()) {
                  ivStateImg.setImageResource(R.mipmap.pluginplay_state_paused);
                  info.setDownloadStatus(2);
                  long percent = info.getDownloader().getCompletedBytes();
                  long total = info.getDownloader().getTotalBytes();
                  DownloadVideoDao.getInstance().updateDownloadStatus(mContext, info.getUserId(), info.getFdn(), 2, percent, total);
                  notifyItemChanged(getLayoutPosition());
                }
                // Registers the progress listener if none is set, for example after
                // releaseListener was called.
                if (DownloadService.hasRegistedListener() == false) {
                  initListener(); //注册监听
                }
              }

            } else if (info.getDownloader() != null && info.getDownloader().isDownloading() == true) {
              LogUtil.d("DownloadVideoApdater", "========2");
              // Pausing stops the downloader, shows zero speed, resets the stored percent and
              // persists status 4 with the current byte counts.
              info.getDownloader().stopDownload();
              ivStateImg.setImageResource(R.mipmap.pluginplay_state_downloading);
              speedText.setText("0.0KB/s");
              info.setPercent(0.00f);
              info.setDownloadStatus(4);
              long percent = info.getDownloader().getCompletedBytes();
              long total = info.getDownloader().getTotalBytes();
              DownloadVideoDao.getInstance().updateDownloadStatus(mContext, info.getUserId(), info.getFdn(), 4, percent, total);
              // The freed slot goes to the first row in list order that is waiting (5). It is
              // restarted, kept running, or handed to the service, then persisted as 2; the loop
              // stops after that one row.
              if (mDownloadVideoInfoList != null && mDownloadVideoInfoList.size() > 0) {
                //开始等待中的一个视频
                for (DownloadVideoInfo temp : mDownloadVideoInfoList) {
                  if (temp.getDownloadStatus() == 5) {
                    Downloader downloader = DownloadService.getDownloader(temp.getFdn());
                    if (downloader != null && downloader.isDownloading() == false) {
                      downloader.startDownload();
                      temp.setDownloadStatus(2);
                      percent = downloader.getCompletedBytes();
                      total = downloader.getTotalBytes();
                    } else if (downloader != null && downloader.isDownloading() == true) {
                      temp.setDownloadStatus(2);
                      percent = downloader.getCompletedBytes();
                      total = downloader.getTotalBytes();
                    } else if (downloader == null) {
                      Intent intent = new Intent(mContext, DownloadService.class);
                      intent.putExtra("vid", temp.getVid());
                      intent.putExtra("fdn", temp.getFdn());
                      intent.putExtra("video_type", temp.getVideoType());
                      intent.putExtra("status", 2);
                      mContext.startService(intent);
                      temp.setDownloadStatus(2);
                      // With no downloader, byte counts come from the stored record instead.
                      percent = temp.getCompletedBytes();
                      total = temp.getSize();
                    }
                    DownloadVideoDao.getInstance().updateDownloadStatus(mContext, temp.getUserId(), temp.getFdn(), 2, percent, total);
                    break;
                  }
                }
              }
              notifyDataSetChanged();
            } else if (info.getDownloader() == null) {
              LogUtil.d("DownloadVideoApdater", "========3");
              if (DownloadService.enableDownload() == false) {
                ToastUtil.showToast("最多可同时下载3个视频");
              } else {
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("vid", info.getVid());
                intent.putExtra("fdn", info.getFdn());
                intent.putExtra("video_type", info.getVideoType());
                intent.putExtra("status", 2);
                mContext.startService(intent);
                info.setDownloadStatus(2);
                DownloadVideoDao.getInstance().updateDownloadStatus(mContext, info.getUserId(), info.getFdn(), 2, 0, 0);
                notifyItemChanged(getLayoutPosition()); //立马刷新
                if (DownloadService.hasRegistedListener() == false) {
                  initListener(); //注册监听
                }
              }

            }
            LogUtil.d("DownloadVideoApdater", "========4");
            // Non-edit taps also report the selection count, which lets the host refresh its
            // controls after a start or pause.
            if (mOnItemClickListener != null) {
              mOnItemClickListener.onItemClick(mSelectedInfo.size());
            }

          }
        }
      });

    }

    public void setRunnable(Runnable mRunnable) {
      this.mRunnable = mRunnable;
    }

    /**
     * The runnable is built once and reads the DownloadVideoInfo passed on that first call; later
     * calls with another row get the cached runnable until setRunnable(null) clears it. It repeats
     * the downloader part of setDownloadingItemView.
     */
    public Runnable getRefreshRunnable(DownloadVideoInfo downloadVideoInfo) {
      if (mRunnable != null) {
        return mRunnable;
      }
      mRunnable = new Runnable() {
        @Override
        public void run() {
          try {
            Downloader downloader = downloadVideoInfo.getDownloader();
            if (downloader != null) {
              // Bytes are divided by 1048576 and shown to one decimal place; 52428800 completed
              // bytes give "50.0/".
              String formatStr = String.format("%.1f/", (float) downloader.getCompletedBytes() / (1024 * 1024.0f));
              tvDownloadSize.setText(String.valueOf(formatStr));
              formatStr = String.format("%.1fM", (float) downloader.getTotalBytes() / (1024 * 1024.0f));
              tvTotalSize.setText(formatStr);

              if (downloader.getTotalBytes() > 0) {
                // Percent comes from bytes while the total is known: 5242880 of 20971520 gives
                // "25.0%". Otherwise the stored percent is shown.
                formatStr = String.format("%.1f%%", (float) downloader.getCompletedBytes() / (float) downloader.getTotalBytes() * 100);
                tvPercent.setText(formatStr);
              } else {
                formatStr = String.format("%.1f%%", downloadVideoInfo.getPercent());
                tvPercent.setText(formatStr);
              }
              progressBar.setProgress((int) downloader.getDownloadProgress());
              if (downloadVideoInfo.getDownloadStatus() == 2) {
                float speedKb = downloader.getDownloadSpeed();
                // Speed is in KB/s and switches to M/s at 1000, dividing by 1024: 1536 gives
                // "1.5M/s", 999 stays "999.0KB/s", and 1000 gives "1.0M/s".
                if (speedKb >= 1000) {
                  formatStr = String.format("%.1fM/s", (float) speedKb / 1024);
                } else {
                  formatStr = String.format("%.1fKB/s", speedKb);
                }
                speedText.setText(formatStr);
                // A row marked 2 whose downloader is idle is restarted when the runnable runs.
                if (downloader.isDownloading() == false) {
                  downloader.startDownload();
                }
              } else {
                speedText.setText("0.0KB/s");
                if (downloader.isDownloading()) {
                  downloader.startDownload();
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      };
      return mRunnable;
    }

  }

  /**
   * 设置正在下载的Item
   */
  private void setDownloadingItemView(DownloadingItemViewHolder holder, DownloadVideoInfo info, int position) {
    holder.tvFilmName.setText(info.getName());
    if (!TextUtils.isEmpty(info.getCover())) {
      ImageUtils.loadImage2(mContext, info.getCover(), holder.ivFilmCover, R.drawable.defult_image_land);
    } else {
      holder.ivFilmCover.setImageResource(R.drawable.defult_image_land);
    }
    String vid = info.getVid();
    String fdn = info.getFdn();
    // Rows at status 2 without an attached downloader pick one up from the service registry and
    // keep it on the record; other rows show their stored byte counts.
    Downloader downloader = info.getDownloader();
    if (downloader == null && info.getDownloadStatus() == 2) {
      downloader = DownloadService.getDownloader(fdn);
      info.setDownloader(downloader);
    }
    holder.setRunnable(null);
    if (downloader != null) {
      String formatStr = String.format("%.1f/", (float) downloader.getCompletedBytes() / (1024 * 1024.0f));
      holder.tvDownloadSize.setText(String.valueOf(formatStr));
      formatStr = String.format("%.1fM", (float) downloader.getTotalBytes() / (1024 * 1024.0f));
      holder.tvTotalSize.setText(formatStr);
      if (downloader.getTotalBytes() > 0) {
        formatStr = String.format("%.1f%%", (float) downloader.getCompletedBytes() / (float) downloader.getTotalBytes() * 100);
        holder.tvPercent.setText(formatStr);
      } else {
        formatStr = String.format("%.1f%%", info.getPercent());
        holder.tvPercent.setText(formatStr);
      }
      holder.progressBar.setProgress((int) downloader.getDownloadProgress());
      // Binding also enforces the stored status: a row at 2 with an idle downloader is restarted,
      // and a row in any other status with a running downloader is stopped. Rebinding can
      // therefore start or stop downloads.
      if (info.getDownloadStatus() == 2) {
        float speedKb = downloader.getDownloadSpeed();
        if (speedKb >= 1000) {
          formatStr = String.format("%.1fM/s", (float) speedKb / 1024);
        } else {
          formatStr = String.format("%.1fKB/s", speedKb);
        }
        holder.speedText.setText(formatStr);
        if (downloader.isDownloading() == false) {
          downloader.startDownload();
        }
      } else {
        holder.speedText.setText("0.0KB/s");
        if (downloader.isDownloading()) {
          downloader.stopDownload();
        }
      }
    } else {
      // Without a downloader, bytes and size come from the record. For 10 MB of 40 MB the percent
      // is 25.0%, and the bar gets 25 because the cast truncates toward zero.
      String formatStr = String.format("%.1f/", (float) info.getCompletedBytes() / (1024 * 1024.0f));
      String formatStr1 = String.format("%.1fM", (float) info.getSize() / (1024 * 1024.0f));
      holder.tvDownloadSize.setText(formatStr);
      holder.tvTotalSize.setText(formatStr1);
      if (info.getSize() > 0) {
        float value = (float) info.getCompletedBytes() / (float) info.getSize() * 100;
        formatStr = String.format("%.1f%%", value);
        holder.tvPercent.setText(formatStr);
        holder.progressBar.setProgress((int) value);
      } else {
        // With an unknown size, the stored percent is shown but the bar is reset to 0.
        formatStr = String.format("%.1f%%", info.getPercent());
        holder.tvPercent.setText(formatStr);
        holder.progressBar.setProgress(0);
      }
      holder.speedText.setText("0M/s");
    }
    // Edit mode replaces the state icon with the selection mark.
    if (isEditStatus == true) {
      holder.ivSelectedFlag.setVisibility(View.VISIBLE);
      holder.ivStateImg.setVisibility(View.GONE);
      if (mSelectedInfo.contains(info)) {
        holder.ivSelectedFlag.setImageResource(R.mipmap.set_icon_f);
      } else {
        holder.ivSelectedFlag.setImageResource(R.mipmap.set_icon);
      }
    } else {
      holder.ivSelectedFlag.setVisibility(View.GONE);
      holder.ivStateImg.setVisibility(View.VISIBLE);
      // The failure text is hidden before the status check so a recycled holder does not keep it
      // from a failed row.
      holder.tvText.setVisibility(View.GONE);
      // Status 2 shows the paused glyph, 3 shows the error glyph with a retry hint, 5 shows the
      // waiting glyph, and any other status shows the downloading glyph.
      if (info.getDownloadStatus() == 2) {
        holder.ivStateImg.setImageResource(R.mipmap.pluginplay_state_paused);
      } else if (info.getDownloadStatus() == 3) {
        holder.ivStateImg.setImageResource(R.mipmap.pluginplay_state_error);
        holder.tvText.setText("下载失败，点击重新下载");
        holder.tvText.setVisibility(View.VISIBLE);
      } else if (info.getDownloadStatus() == 5) {
        holder.ivStateImg.setImageResource(R.mipmap.pluginplay_state_waiting);
      } else {
        holder.ivStateImg.setImageResource(R.mipmap.pluginplay_state_downloading);
      }
    }
  }

  /**
   * 已经下载完成的Item
   */
  private class DownloadedItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivSelectedFlag;
    public ImageView ivFilmCover;
    public ImageView btnStartPlay;
    public TextView tvFilmName;
    public TextView tvFilmInfo;
    public TextView tvUpdateDate;
    public ImageView ivArrow;

    public DownloadedItemViewHolder(View itemView) {
      super(itemView);
      if (itemView == null) {
        return;
      }
      ivSelectedFlag = (ImageView) itemView.findViewById(R.id.selected_image);
      ivFilmCover = (ImageView) itemView.findViewById(R.id.film_image);
      btnStartPlay = (ImageView) itemView.findViewById(R.id.play_icon);
      tvFilmName = (TextView) itemView.findViewById(R.id.film_name_txt);
      tvFilmInfo = (TextView) itemView.findViewById(R.id.film_info_txt);
      tvUpdateDate = (TextView) itemView.findViewById(R.id.update_date);
      ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is read at tap time because the holder is reused for different rows.
          DownloadVideoInfo info = mDownloadVideoInfoList.get(getLayoutPosition());
          if (isEditStatus == true) {//编辑下载
            if (mSelectedInfo.contains(info)) {
              mSelectedInfo.remove(info);
              ivSelectedFlag.setImageResource(R.mipmap.set_icon);
            } else {
              mSelectedInfo.add(info);
              ivSelectedFlag.setImageResource(R.mipmap.set_icon_f);
            }
            if (mOnItemClickListener != null) {
              mOnItemClickListener.onItemClick(mSelectedInfo.size());
            }
          } else {//点击播放
            // Single videos open the player directly: direction 0 picks VideoShowActivity and any
            // other value picks VideoShowVerticalActivity. The parameters travel as a Gson JSON
            // string under "json" with play_flag 3.
            if (info.getVideoType() == 1 || info.getVideoType() == 2) {
              Intent intent = new Intent(mContext, info.getDirection() == 0 ? VideoShowActivity.class : VideoShowVerticalActivity.class);
              VideoActivityParam actParam = new VideoActivityParam();
              actParam.setPlay_flag(3);
              actParam.setPlay_id(info.getVid());
              actParam.setFdn(info.getFdn());
              actParam.setName(info.getName());
              try {
                // A non-numeric index is printed and skipped, so the player still starts with the
                // index left at VideoActivityParam's default.
                actParam.setIndex(Integer.parseInt(info.getIndex()));
              } catch (NumberFormatException e) {
                e.printStackTrace();
              }
              Gson gson = new Gson();
              String json = gson.toJson(actParam);
              intent.putExtra("json", json);
              mContext.startActivity(intent);
              PageUtil.doPageAnimStartActivity(mContext);
            } else if (info.getVideoType() == 3) {
              // A series opens the episode list for its vid with download_flag 2 and video_type 2
              // extras.
              Intent intent = new Intent(mContext, DownloadedEpisodeActivity.class);
              intent.putExtra("download_flag", 2);
              intent.putExtra("video_type", 2);
              intent.putExtra("video_name", info.getName());
              intent.putExtra("vid", info.getVid());
              mContext.startActivity(intent);
              PageUtil.doPageAnimStartActivity(mContext);
            }
            // Reported after playback or episode-list taps as well, with the unchanged selection
            // count.
            if (mOnItemClickListener != null) {
              mOnItemClickListener.onItemClick(mSelectedInfo.size());
            }

          }
        }
      });
    }

  }

}
