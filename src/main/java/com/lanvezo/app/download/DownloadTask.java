/*
 * Downloads one file per id over HTTP into a shared cache directory, resumes a partial file with a
 * byte range request, and reports progress, completion, stop and timeout to a listener. The static
 * methods set up shared state once: the context, the list of tasks whose download is running, and
 * the chosen cache directory. They then create, look up, check or remove tasks by id. Start runs a
 * worker thread that first trusts a verified finished file from the database record and otherwise
 * streams the body to disk, while Stop may be called from other threads. Events are posted through
 * mHandler and are not called directly from the worker thread.
 */
package com.lanvezo.app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanvezo.app.download.db.DownloadDao;
import com.lanvezo.app.download.storage.CacheDirectoryInfo;
import com.lanvezo.app.download.storage.StorageTool;
import com.lanvezo.app.view.WeakHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask 
{
	//状态
	private static final int STATE_IDLE			= 0;
	private static final int STATE_PREPARING	= 1;	//对应ERROR_SERVER_UNRESPONDING
	private static final int STATE_DOWNLOADING	= 2;	//对应ERROR_CONNECTION_CLOSED
	private static final int STATE_COMPLETE		= 4;
		
	//错误码
	public static final int NO_ERROR						=  0;
	/**
	 * Negative codes are kept in currentError and passed to the listener's onDownloadStopped.
	 * NO_ERROR also gates each step of doDownloading.
	 */
	public static final int ERROR_SERVER_UNRESPONDING		= -1;
	public static final int ERROR_DISK_SPACE_INSUFF			= -2;
	public static final int ERROR_FILE_IO_ERROR				= -3;
	public static final int ERROR_CONNECTION_CLOSED			= -4;	//连接被中断
	public static final int ERROR_DOWNLOAD_STOPPED			= -5;
	public static final int ERROR_DOWNLOAD_TIMEOUT			= -6;
	public static final int ERROR_UNKNOWN					= -7;

	//事件消息
	private static final int MSG_PROGRESS	= 1;
	private static final int MSG_COMPLETE	= 2;
	private static final int MSG_ERROR		= 3;
	private static final int MSG_TIMEOUT	= 4;
	
	private static final String TAG = "DownloadTask";
	/**
	 * Shared by all tasks. Only the first context passed to initialize is kept.
	 */
	private static Context context = null;
	private static boolean isInited = false;
	/**
	 * Read only by initialize, to choose between sdcard and non-sdcard cache directories.
	 */
	private static boolean isCachedOnSdcardFirst = true;
	
	private int currentState = STATE_IDLE;
	private int currentError = NO_ERROR;
	
	private String mID = null;
	private String mFileExtension = null;

	private String download_url = null;
	private String filePath = null;
	private boolean isResumeBrokenDownload = false;

	/**
	 * Volatile because Stop sets it on the caller's thread while the read loop polls it on the
	 * worker thread.
	 */
	private volatile boolean bStopFlag = false;
	/**
	 * 0 means the total is unknown. Other tasks read bytes_total and bytes_down to work out how
	 * much disk space this task still needs.
	 */
	private long bytes_total = 0;
	private long bytes_down = 0;

	/**
	 * A value of 0 or less turns off all timeout checks.
	 */
	private long download_timeout = 0;		//毫秒
	private long download_start_tick = 0;	//毫秒
	private long download_start_bytes = 0;	//本次下载开始时已下载字节数
	private boolean bCancelWhenTimeout = false;
	/**
	 * Once set, keeps the loop from posting MSG_TIMEOUT again. Nothing resets it between runs.
	 */
	private boolean bTimeout = false;
	
	private DownloadEventListener listener = null;
	private DownloadThread downThread = null;
	/**
	 * Holds the tasks inside doDownloading. Each access synchronizes on the list itself.
	 */
	private static List<DownloadTask> threadingTasks = null;
	private static List<CacheDirectoryInfo> cacheList = null;
	private static CacheDirectoryInfo currentCacheInfo = null;

	private String mTag = "";
	
	private final int progress_density = 1000;
	private final Handler mHandler = new DownloadEventHandler(this);

	private static class DownloadThread extends Thread
	{
		/**
		 * Weak so the thread alone does not keep the task alive. If the task is gone, run does
		 * nothing.
		 */
		WeakReference<DownloadTask> refTask = null;

		public DownloadThread(DownloadTask task)
		{
			refTask = new WeakReference<DownloadTask>(task);
		}
		
		@Override
		public void run() 
		{
			super.run();	
			// If checkComplete finds a verified file, it posts MSG_COMPLETE itself and no request
			// is made.
			if (refTask.get() != null && refTask.get().checkComplete() != true)
			{
				refTask.get().doDownloading();
			}
		}
	}
	
	private static class DownloadEventHandler extends WeakHandler<DownloadTask> 
	{
		public DownloadEventHandler(DownloadTask owner) 
		{
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) 
		{
			DownloadTask task = getOwner();
			if (task == null)
			{
				Log.e(TAG+" [?unknown?]", String.format("getOwner() is null"));
				return;
			}
			
			switch (msg.what)
			{
				case DownloadTask.MSG_PROGRESS:
					task.handleMsgProgress();
					break;			
				case DownloadTask.MSG_COMPLETE:
					task.handleMsgComplete();
					break;		
				case DownloadTask.MSG_ERROR:
					// Stop requests and failures both arrive as MSG_ERROR and are told apart by
					// currentError.
					task.handleMsgStopped();
					break;			
				case DownloadTask.MSG_TIMEOUT:
					task.handleMsgTimeout();
					break;			
				default:
					break;
			}
		}
	}
	
	/**
	 * tick is in milliseconds, counted from just before connect. With bCancel the download ends
	 * with ERROR_DOWNLOAD_TIMEOUT; without it the listener is only notified and the download goes
	 * on.
	 */
	public void SetDownloadTimeout(long tick, boolean bCancel)
	{
		download_timeout = tick;
		bCancelWhenTimeout = bCancel;
	}
	
	public String GetFilePath()
	{
		return filePath;
	}
	
	public void SetDownloadEventListener(DownloadEventListener sink)
	{
		listener = sink;
	}
	
	/**
	 * Returns true only when at least one cache directory is known. An empty list sets cacheList
	 * back to null, so a later call looks again.
	 */
	private static boolean initialize(Context tcontext)
	{
		if (context == null)
			context = tcontext;
		
		if (threadingTasks == null)
			threadingTasks = new ArrayList<DownloadTask>();
		
		if (cacheList == null)
		{
			cacheList = StorageTool.GetVideoCachePaths("bestv/ad", context);
			if (cacheList.size() > 0)
			{
				for(CacheDirectoryInfo tmpinfo : cacheList)
				{
					// Takes the first entry whose isSdcard equals the preference. For example,
					// with the preference true and the list [internal, sdcard], the sdcard entry
					// wins. With no match, entry 0 is used.
					if ((isCachedOnSdcardFirst && tmpinfo.isSdcard) || (!isCachedOnSdcardFirst && !tmpinfo.isSdcard))
					{
						currentCacheInfo = tmpinfo;
						break;
					}
				}
				
				if (currentCacheInfo == null)
					currentCacheInfo = cacheList.get(0);
				
				Log.e(TAG, String.format("init cache dir info:%s issdcard:%s", currentCacheInfo.dir.toString(), String.valueOf(currentCacheInfo.isSdcard)));
			}
			else
				cacheList = null;
		}
		
		isInited = ((cacheList != null) && (cacheList.size() > 0));
		return isInited;
	}
	
	//外部调用，创建下载任务
	public static DownloadTask createDownloadTask(String id, String download_url, String fileExtension, Context context)
	{
		Log.e(TAG, String.format("createDownloadTask: %s", id));
		
		if (!isInited && !initialize(context))
			return null;
		
		DownloadTask foundTask = null;
		synchronized(threadingTasks)
		{
			for(DownloadTask tmpTask : threadingTasks)
			{
				if (tmpTask.mID.equals(id))
				{
					foundTask = tmpTask;
					break;
				}
			}
		}
		
		if (foundTask != null)
			return foundTask;
		else
			return new DownloadTask(id, download_url, fileExtension);
	}
	
	//外部调用，获取已下载完毕文件的句柄
	public static File getDownloadedFile(String id, String fileExtension, Context context)
	{
		if (!isInited && !initialize(context))
		{
			return null;
		}
		
		DownloadTask newTask = new DownloadTask(id, null, fileExtension);
		if (newTask.checkComplete())
		{
			return new File(newTask.GetFilePath());
		}
		else
			return null;
	}
	
	//外部调用，移除一个任务及相关文件
	public static boolean removeDownloadTask(String id, String fileExtension, Context context)
	{
		if (!isInited && !initialize(context))
		{
			return false;
		}
		
		DownloadTask foundTask = null;
		synchronized(threadingTasks)
		{
			for(DownloadTask tmpTask : threadingTasks)
			{
				if (tmpTask.mID.equals(id))
				{
					foundTask = tmpTask;
					break;
				}
			}
		}
		
		if (foundTask == null)
			foundTask = new DownloadTask(id, null, fileExtension);
		
		return foundTask.Remove();
	}
	
	//不允许外部直接创建任务
	private DownloadTask()
	{
	}
	
	/**
	 * Requires initialize to have succeeded, since currentCacheInfo is read. iid must have at
	 * least 4 characters for substring. Example: id "abcd1234" with ".mp4" gives
	 * "<dir>/abcd1234.mp4". A null extension leaves a trailing dot.
	 */
	private DownloadTask(String iid, String durl, String fileExtension)
	{
		this.mTag = String.format("%s [%s..]", TAG, iid.substring(0, 4));
		
		Log.e(mTag, String.format("create DownloadTask: %s, %s", iid, durl));
		
		download_url = durl;
		mID = iid;
		
		if (fileExtension == null)
			mFileExtension = "";
		else if (fileExtension.startsWith("."))
			mFileExtension = fileExtension.substring(1); 
		else
			mFileExtension = fileExtension; 
		
		filePath = String.format("%s/%s.%s", currentCacheInfo.dir.toString(), mID, mFileExtension);
		Log.e(mTag, String.format("save path:%s", filePath));
	}
	
	private void handleMsgProgress()
	{
		if (listener != null)
		{
			listener.onDownloadProgressUpdate(this, bytes_total, bytes_down);
			Log.e(mTag, String.format("listener onDownloadProgressUpdate:%d",  bytes_down*100/bytes_total));
		}
	}
	
	private void handleMsgComplete()
	{
		if (listener != null)
		{
			listener.onDownloadComplete(this);
			Log.e(mTag, String.format("listener onDownloadComplete"));
		}
	}
	
	private void handleMsgStopped()
	{
		if (listener != null)
		{
			listener.onDownloadStopped(this, currentError, 0, "");
			Log.e(mTag, String.format("listener handleMsgError"));
		}
	}
	
	private void handleMsgTimeout()
	{
		if (listener != null)
		{
			listener.onDownloadTimeout(this, bCancelWhenTimeout);
			Log.e(mTag, String.format("listener onDownloadTimeout"));
		}
	}
	
	/**
	 * Three facts together prove a finished file: the record's total is above 0, the record is
	 * marked complete, and the file length equals that total. A record with a total but not marked
	 * complete keeps bytes_total set, which is what lets doDownloading resume the partial file.
	 */
	private boolean checkComplete()
	{
		boolean result = false;
		
		Log.e(mTag, String.format("begin checkComplete"));
		
		long totalBytes = DownloadDao.getInstance(context).getDownloadTaskTotalBytes(mID);
		if (totalBytes > 0)
		{
			bytes_total = totalBytes;
			Log.e(mTag, String.format("bytes_total=%d", bytes_total));
			boolean complete = DownloadDao.getInstance(context).isDownloadTaskComplete(mID);
			Log.e(mTag, String.format("complete=%s", String.valueOf(complete)));
			if (complete)
			{
				File file = new File(filePath);
				if (file.exists())
				{
					long fileSize =file.length();
					Log.e(mTag, String.format("verify file, length=%d", fileSize));
					if (fileSize == totalBytes)
					{
						Log.e(mTag, String.format("size match, verified OK"));
						result = true;
					}
					else
					{
						Log.e(mTag, String.format("size NOT macth, delete error file"));
						// A wrong-size file cannot be resumed from, so it is removed.
						file.delete();
					}
				}
				else
					Log.e(mTag, String.format("verify wrong, file not found"));
				
				if (result)
				{
					bytes_down = totalBytes;
					bytes_total = totalBytes;
					currentState = STATE_COMPLETE;
				}
				else
				{
					// With bytes_total back at 0, doDownloading treats any file left at the path
					// as unexpected and starts over.
					bytes_total = 0;
					DownloadDao.getInstance(context).updateDownloadTaskState(mID, 0);
					Log.e(mTag, String.format("clean preference"));
				}
			}
		}

		Log.e(mTag, String.format("end checkComplete, result=%s", String.valueOf(result)));
		
		if (result)
		{
			mHandler.sendEmptyMessage(MSG_COMPLETE);
		}
		
		return result;
	}

	//线程中运行				
	private void doDownloading() 
	{
		Log.e(mTag, String.format("begin doDownloading"));
		
		HttpURLConnection conn = null;
		InputStream inStream = null;
		FileOutputStream outStream = null;
		
		synchronized(threadingTasks)
		{
			threadingTasks.add(this);
		}
		currentState = STATE_PREPARING;
		
		File file = new File(filePath);	//完整路径
		// Resumes only when the file exists and a total was recorded. For example, a total of
		// 10,000,000 with a file of 4,000,000 sends "bytes=4000000-".
		if (file.exists() == true)
		{
			if (bytes_total != 0)
			{
				bytes_down = file.length();
				download_start_bytes = bytes_down;
				
				Log.e(mTag, String.format("file exist, bytes_down=%d", bytes_down));
				if (bytes_down > 0)
				{
					Log.e(mTag, String.format("resume broken download"));
					isResumeBrokenDownload = true;
				}
			}
			else
			{
				//上次记录已清空，但文件已存在，肯定不对，删除以后重新下载
				Log.e(mTag, String.format("unexpected file exists, delete it"));
				file.delete();
				bytes_down = 0;
				isResumeBrokenDownload = false;
			}
		}
		
		try 
		{
			URL url = new URL(download_url);
			conn = (HttpURLConnection)url.openConnection();
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Encoding", "identity");  //不要自动解压缩
			// Only the connect timeout is set here. The SocketTimeoutException handler maps any
			// timeout by the current state.
			conn.setConnectTimeout(5000);
			conn.setRequestProperty("User-Agent", "NetFox");
			
			if (isResumeBrokenDownload)
			{
				String rangeValue = String.format("bytes=%d-", bytes_down);
				conn.setRequestProperty("RANGE", rangeValue);
			}
			
			Log.e(mTag, String.format("start to get:%s", this.download_url));
			download_start_tick = System.currentTimeMillis();
			conn.connect();
			Log.e(mTag, String.format("http connected"));
			
			inStream = conn.getInputStream();
			Log.e(mTag, String.format("response stream connected, inStream=%s", String.valueOf(inStream)));
			
			// A server that ignores the range answers with the full body and not 206. The counters
			// are reset, and the file is then opened without append, so the body overwrites it.
			if (isResumeBrokenDownload && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
			{
				isResumeBrokenDownload = false;
				bytes_down = 0;
				download_start_bytes = 0;
			}
			
			// Checked once after connecting, so a slow connect can already trip the timeout before
			// any byte is read.
			if (download_timeout > 0)
			{
				if (isTimeout())
				{
					bTimeout = true;
					mHandler.sendEmptyMessage(MSG_TIMEOUT);
					
					if (bCancelWhenTimeout)
					{
						currentError = ERROR_DOWNLOAD_TIMEOUT;
					}
				}
			}
			
			int contentLength = conn.getContentLength();
			Log.e(mTag, String.format("content length is %d", contentLength));

			// On resume the recorded total is kept, because the content length then covers only
			// the remaining bytes. On a fresh start a length of 0 or -1 cannot be stored and ends
			// the run with ERROR_UNKNOWN.
			if (!isResumeBrokenDownload)
			{
				bytes_total = contentLength;
				if (bytes_total > 0)
				{
					DownloadDao.getInstance(context).resetOrInsertDownloadTask(mID, bytes_total, mFileExtension);
					Log.e(mTag, String.format("write task bytes_total to preference"));
				}
				else
				{
					currentError = ERROR_UNKNOWN;
					mHandler.sendEmptyMessage(MSG_ERROR);
					Log.e(mTag, String.format("bytes_total is wrong, send ERROR_UNKNOWN"));				
				}
			}
			
			if (!bStopFlag && currentError == NO_ERROR && inStream == null)
			{
				currentError = ERROR_SERVER_UNRESPONDING;
				mHandler.sendEmptyMessage(MSG_ERROR);
				Log.e(mTag, String.format("inStream is wrong, send ERROR_SERVER_UNRESPONDING"));
			}
			
			//check disk free                               
			if (!bStopFlag && currentError == NO_ERROR)
			{
				StorageTool.UpdateVideoCacheInfo(currentCacheInfo);
				// Example: 500 MB free, and another task at 300 of 400 MB leaves 400 MB. A content
				// length of 150 MB then fails the check below. On resume the content length is
				// only the remaining part, which is what still needs space.
				long free_size = currentCacheInfo.bytes_available;
				
				synchronized (threadingTasks)
				{
					for(DownloadTask tmptask : threadingTasks)
					{
						// Bytes still owed to every other running task are taken off the free space.
						// This task's own need is compared with the content length below.
						if (tmptask != this)
							free_size -= (tmptask.bytes_total - tmptask.bytes_down); 
					}
				}
				
				Log.e(mTag, String.format("check disk space, free=%dmB, CONTENT_LEN=%dmB", free_size/1024/1024, contentLength/1024/1024));
				
				if (contentLength > free_size)
				{
					currentError = ERROR_DISK_SPACE_INSUFF;
					mHandler.sendEmptyMessage(MSG_ERROR);
					Log.e(mTag, String.format("CONTENT_LEN > free_size, send ERROR_DISK_SPACE_INSUFF"));
				}
			}
			
			if (!bStopFlag && currentError == NO_ERROR)
			{
				try 
				{
					// The append flag follows isResumeBrokenDownload, so resumed bytes go after
					// the existing data.
					outStream = new FileOutputStream(filePath, isResumeBrokenDownload);
				} 
				catch (FileNotFoundException e) 
				{
					outStream = null;
					currentError = ERROR_FILE_IO_ERROR;
					mHandler.sendEmptyMessage(MSG_ERROR);
					Log.e(mTag, String.format("file out stream open error:%s, send ERROR_FILE_IO_ERROR", filePath));
				}
			}
			
			if (!bStopFlag && currentError == NO_ERROR)
			{
				byte[] bytes = new byte[1024];
				int numReadBytes = 0;
				long numDownBlocks = 0;
				
				currentState = STATE_DOWNLOADING;
				Log.e(mTag, String.format("downloading start"));
				mHandler.sendEmptyMessage(MSG_PROGRESS);
				
		        // Counts 1024-byte blocks, aiming at about 1000 updates. For example, 524,288,000
		        // bytes gives 512 blocks per update. Files under 256 MB use the floor of 256
		        // blocks, one update per 256 KB.
		        long progress_step = bytes_total/1024/progress_density;
		        if (progress_step <= 256)
		        	progress_step = 256;
				
				while (!bStopFlag) 
				{
					// Stop takes effect only between reads, so a blocked read delays it.
					numReadBytes = inStream.read(bytes);
					if (numReadBytes == -1)
						break;
					
					outStream.write(bytes, 0, numReadBytes);
		        	bytes_down += numReadBytes;
		        	numDownBlocks++;

		        	if ((numDownBlocks % progress_step) == 0)
		        	{
		        		mHandler.sendEmptyMessage(MSG_PROGRESS);
		        	}
		        	
					if (download_timeout > 0)
					{
						if (!bTimeout && isTimeout())
						{
							bTimeout = true;
							mHandler.sendEmptyMessage(MSG_TIMEOUT);
							
							if (bCancelWhenTimeout)
							{
								currentError = ERROR_DOWNLOAD_TIMEOUT;
								break;
							}
						}
					}
				}
			}
		} 
		catch (SocketTimeoutException e)
		{
			// A timeout before the loop means the server never answered. During the loop it means
			// the connection dropped.
			if (currentState == STATE_PREPARING)
			{
				currentError = ERROR_SERVER_UNRESPONDING;
				Log.e(mTag, String.format("SocketTimeoutException, send ERROR_SERVER_UNRESPONDING"));
			}
			else if (currentState == STATE_DOWNLOADING)
			{
				currentError = ERROR_CONNECTION_CLOSED;
				Log.e(mTag, String.format("SocketTimeoutException, send ERROR_CONNECTION_CLOSED"));
			}
			
			mHandler.sendEmptyMessage(MSG_ERROR);
		}
		catch (Exception e) 
		{
			// An error set earlier, such as ERROR_DOWNLOAD_TIMEOUT, is kept rather than
			// overwritten.
			if (currentError == NO_ERROR)
				currentError = ERROR_UNKNOWN;
			mHandler.sendEmptyMessage(MSG_ERROR);
			Log.e(mTag, String.format("Exception caught:%s", e.getMessage()));
		} 
		finally 
		{
			// Closes everything, unregisters the task and settles the final state for every path
			// above. Exceptions here are swallowed so the worker thread ends quietly.
			try
			{
				Log.e(mTag, String.format("downloading end, bytes_down [%d:%d] bytes_total", bytes_down, bytes_total));
				
				if (inStream != null) 
				{
					inStream.close();
				}
				
				if (conn != null)
				{
					conn.disconnect();
				}
				
				if (outStream != null)
				{
					outStream.flush();
					outStream.close();
				}
				
				synchronized(threadingTasks)
				{
					threadingTasks.remove(this);
					StorageTool.UpdateVideoCacheInfo(currentCacheInfo);
				}
				
				// Completion rests on the byte count and a total above 0. On resume bytes_down starts at the file
				// length, so the old bytes and the new bytes must add up to the recorded total.
				if (bytes_total > 0 && bytes_down == bytes_total)
				{
					currentState = STATE_COMPLETE;
					mHandler.sendEmptyMessage(MSG_COMPLETE);
					// State 1 marks the record complete, which checkComplete requires before it
					// trusts the file next time.
					DownloadDao.getInstance(context).updateDownloadTaskState(mID, 1);
					long tt = System.currentTimeMillis() - download_start_tick;
					Log.e(mTag, String.format("time use: %.2fs", tt/1000.0));
				}
				else
				{
					// Back to idle so Start can run the task again.
					currentState = STATE_IDLE;
					if (bStopFlag)
					{
						// Cleared so a later run is not stopped at once. ERROR_DOWNLOAD_STOPPED
						// replaces any earlier error.
						bStopFlag = false;
						currentError = ERROR_DOWNLOAD_STOPPED;
						mHandler.sendEmptyMessage(MSG_ERROR);
						Log.e(mTag, String.format("stop flag SET, send ERROR_DOWNLOAD_STOPPED"));
					}
					else if (currentError != ERROR_DOWNLOAD_TIMEOUT)
					{
						if (currentError == NO_ERROR)
						{
							currentError = ERROR_CONNECTION_CLOSED;
							mHandler.sendEmptyMessage(MSG_ERROR);
							Log.e(mTag, String.format("size NOT match, send ERROR_CONNECTION_CLOSED"));
						}
					}
				}
			}
			catch (Exception e)
			{
			}
		} 
		
		Log.e(mTag, String.format("end doDownloading"));
	}

	public void Start()
	{
		// The state changes before the thread starts, so a second Start in the meantime is
		// ignored. Start on a complete task does nothing.
		if (currentState == STATE_IDLE)
		{
			currentState = STATE_PREPARING;
			downThread = new DownloadThread(this);
			downThread.start();
		}
	}

	public boolean Stop()
	{
		return Stop(true);
	}
	
	/**
	 * Returns true only when the task is idle or complete afterwards. Without waiting, a running
	 * task usually still returns false. The join gives up after 30 seconds.
	 */
	public boolean Stop(boolean bWaitThread)
	{
		Log.e(mTag, String.format("enter Stop(%s)", String.valueOf(bWaitThread)));
		long t = System.currentTimeMillis();
		boolean result = false;
		
		if (currentState != STATE_IDLE && currentState != STATE_COMPLETE)
		{
			bStopFlag = true;
			if (bWaitThread)
			{
				try 
				{
					downThread.join(30000);
				} 
				catch (InterruptedException e) 
				{
				}
			}
		}

		Log.e(mTag, String.format("leave Stop(), t=%dms", System.currentTimeMillis() - t));
		
		if (currentState == STATE_IDLE || currentState == STATE_COMPLETE)
		{
			result = true;
		}
		
		return result;
	}

	/**
	 * The record and file are deleted only when Stop confirms the thread has finished, so the
	 * worker is not writing the file while it is deleted.
	 */
	public boolean Remove()
	{
		Log.e(mTag, String.format("enter Remove()"));
		boolean result = false;
		
		if (Stop())
		{
			DownloadDao.getInstance(context).deleteDownloadTask(mID);
			File file = new File(filePath);
			if (file.exists())
			{
				boolean res = file.delete();
				Log.e(mTag, String.format("delete file success=%s: %s", String.valueOf(res), this.filePath));
			}
			
			result = true;
		}

		Log.e(mTag, String.format("leave Remove()"));
		
		return result;
	}

	private boolean isTimeout()
	{
		// Counted from download_start_tick, which is set just before connect.
		return (System.currentTimeMillis() - download_start_tick) > download_timeout;
	}
	
	public boolean IsTimeout()
	{
		if (download_timeout > 0)
			return bTimeout;
		else
			return false;
	}
	
	public boolean IsDownloading()
	{
		// Includes the preparing state, so a task checking for a finished file or connecting
		// counts as downloading.
		return (currentState == STATE_DOWNLOADING) || (currentState == STATE_PREPARING);
	}

	public boolean IsComplete()
	{
		return (currentState == STATE_COMPLETE);
	}

	public boolean IsStopped()
	{
		return (currentState == STATE_IDLE);
	}

	/**
	 * Speed counts only this run's bytes. For example, starting at 4,000,000, at 6,000,000 after
	 * 4000 ms gives 500,000 bytes per second. With a total of 10,000,000 that leaves 8 seconds.
	 */
	public long GetLeftSeconds()
	{
		long result = 0;
		if (currentState == STATE_DOWNLOADING)
		{
			long t = System.currentTimeMillis() - download_start_tick;
			long bytes = bytes_down - download_start_bytes;
			float bps = bytes * 1000.0f / t;
			result = (long)((bytes_total - bytes_down) / bps);
		}
		
		return result;
	}
}
