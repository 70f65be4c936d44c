/*
 * Handles DownloadManager completion broadcasts. For a successful APK download it opens the system
 * installer, using a content URI from API 24 on. It then scans the app's files directory for
 * "mplus_download_" record files, deletes those whose embedded timestamp is at least seven days
 * old or unreadable, and picks those whose embedded id matches the finished download. The first
 * match is read, decrypted and split on "|||", a GET is sent to its first field on a background
 * thread, and the record is deleted. saveErrorTrack writes records in the same encrypted
 * url|||js|||aid layout to "m_resend_" files.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.util.MEncryptUtil;
import cn.com.qualezo.sdk.util.MHttpUtil;
import cn.com.qualezo.sdk.util.MLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 广播接受下载完成
 * */
public class MplusCompleteReceiver extends BroadcastReceiver {

	/**
	 * Seven days in seconds: 7 × 24 × 60 × 60 = 604800.
	 */
	private final int overtime = 7 * 24 * 60 * 60;

	@Override
	public void onReceive(final Context context, Intent intent) {
        // DownloadManager needs API 9 (GINGERBREAD); Build.VERSION.SDK is a string, so it is
        // parsed before the comparison.
        if(Integer.valueOf(Build.VERSION.SDK).intValue()< Build.VERSION_CODES.GINGERBREAD){
            return;
		}
		try {
			String action = intent.getAction();
			final DownloadManager dmDownloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {// 下载完成
				// A broadcast without the extra gives id 0.
				final Long dowloadId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(dowloadId);
				Cursor c = dmDownloadManager.query(query);
				// When no row matches the id, the cursor is closed and nothing else happens.
				if (c.moveToFirst()) {
					int status = c.getInt(c.getColumnIndex("status"));
					String uri = c.getString(c.getColumnIndex("local_uri"));
					c.getString(c.getColumnIndex("uri"));
					String mimeType = c.getString(c.getColumnIndex("media_type"));
					c.close();

					if (status == DownloadManager.STATUS_SUCCESSFUL) {
						MLogUtil.addLog("下载完成  Uri = " + uri);
						// 普通的apk
						if (mimeType.equals("application/vnd.android.package-archive")) {// 普通的apk
							Intent intentapp = new Intent(Intent.ACTION_VIEW);
							intentapp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intentapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							Uri apkUri = Build.VERSION.SDK_INT >= 24
									? dmDownloadManager.getUriForDownloadedFile(dowloadId)
									: Uri.parse(uri);
							intentapp.setDataAndType(apkUri,
									"application/vnd.android.package-archive");
							context.startActivity(intentapp);

						}

						// 删除过期的文件
						File file = context.getFilesDir();
						File[] list = file.listFiles();
						for (int i = 0; i < list.length; i++) {
							list[i].getName();
						}
						if (file != null && file.exists()) {
							String[] downloadList = file
									.list(new FilenameFilter() {

										@Override
										public boolean accept(File dir,
												String filename) {
											// Record names are the prefix (15 characters), a
											// 14-digit yyyyMMddHHmmss timestamp, one separator
											// character, the download id, then an extension.
											if (filename
													.startsWith("mplus_download_")) {
												// 超过七天的删除掉
												if (isOverTime(filename
														.substring(
																"mplus_download_"
																		.length(),
																"mplus_download_"
																		.length()
																		+ 14))) {
													MLogUtil.addLog(filename
															+ "下载文件已过期，删除");
													// Deleting happens as a side effect inside the
													// filter, and an expired file whose id matches is
													// still returned as a match.
													context.getFileStreamPath(
															filename).delete();
												}

												if (filename
														.length() > ("mplus_download_"
														.length() + 16)) {
													// The id runs from index 30 to the last dot, so for
													// a record ending in "_42.txt" this compares "42"
													// with the finished download id.
													return filename
															.substring(
																	"mplus_download_"
																			.length() + 15,
																    filename.lastIndexOf("."))
															.equals(String
																	.valueOf(dowloadId));
												}

											}
											return false;
										}
									});

							// Only the first matching record is processed.
							if (downloadList.length > 0) {
								FileInputStream in = context.openFileInput(downloadList[0]);
								// 此处必须采用一个缓存区，用来存储读取的数据•
								ByteArrayOutputStream outStream = new ByteArrayOutputStream();
								byte[] buffer = new byte[1024];
								int len = 0;
								while ((len = in.read(buffer)) != -1) {
									outStream.write(buffer, 0, len);
								}

								outStream.flush();
								outStream.close();
								in.close();
								// 根据读取的数据• 转化成字符串
								byte[] buff = outStream.toByteArray();
								String text = new String(MEncryptUtil.decrypt(buff));
								// The pattern is escaped because split takes a regular expression;
								// the fields are url, param and aid.
								final String[] data = text.split("\\|\\|\\|");
								if (data != null && data.length > 0) {
									// onReceive runs on the main thread, so the network request is
									// sent from a new thread.
									new Thread() {

										@Override
										public void run() {
											try {
												String url = data[0];
												String param = data[1];
												String aid = data[2];
												MLogUtil.addLog("download url = " + url+",param="+param+",aid="+aid);
												// The GET goes only to the url; param and aid are
												// logged but not sent.
												if (url != null && param != null && aid != null) {
                                                    MLogUtil.addLog("发送消息  type = "+ EtType.Download_completed);
                                                    MHttpUtil.requestGet(url);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}.start();
								}
								// The thread already holds the split fields, so the record can be
								// deleted while the request is still running.
								context.getFileStreamPath(downloadList[0]).delete();
							}
						}

					}else if(status == DownloadManager.STATUS_FAILED){
						MLogUtil.addLog("下载失败");
					}

				} else {
					c.close();
				}
			}
		} catch (Exception e) {
			// Any exception is logged and ends handling of this broadcast.
			MLogUtil.addErrorLog("接收器异常= " + e.toString());
		}

	}

	private boolean isOverTime(String time) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = sdf.parse(time);
			// Elapsed time is in whole seconds; any value of at least 604800 counts as expired.
			long t = (new Date().getTime() - date.getTime()) / 1000;
			if (t >= overtime) {
				return true;
			}
			return false;
		} catch (ParseException e) {
			// A timestamp that cannot be parsed counts as expired, so such records are deleted.
			return true;
		}
	}

	/**
	 * Copies in 1 KB chunks, does nothing when the source is missing, and only prints exceptions.
	 */
	public void copyFile(String oldPath, String newPath) {
		try {
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1024];
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void saveErrorTrack(Context context, String url, String js, String aid) {
		if (url == null) {
			return;
		}
		try {
			String host = new URL(url).getHost();
			// A url with an empty host is logged and not saved.
			if (host == null || host.length() <= 0) {
				MLogUtil.addLog("消息发送失败,因url不标准不加入缓存");
				return;
			}
			if (js == null) {
                MLogUtil.addLog("第三方消息发送失败加入缓存");
			}else {
                MLogUtil.addLog("印象消息发送失败加入缓存");
            }
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String fileName = "m_resend_" + sdf.format(date) + ".txt";
			 // A null js is written as the literal text "null" in the middle field, in the same
			 // layout that onReceive splits.
			 String text = url + "|||null|||"+aid;
            if (js != null) {
                text = url + "|||" + js + "|||" + aid;
            }
			FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			byte[] content = MEncryptUtil.encrypt(text.getBytes());
			outputStream.write(content);
			outputStream.flush();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
