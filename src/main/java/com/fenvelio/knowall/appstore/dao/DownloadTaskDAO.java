/*
 * Keeps download tasks in the downloadtask table, one row per task keyed by uuid, behind a
 * singleton that createInstance must build before getInstance returns anything but null. Each
 * method opens the shared helper's database, runs one statement and closes it in a finally block,
 * so errors are printed and swallowed instead of thrown. Booleans are stored as the text "true" or
 * "false" and read back with Boolean.parseBoolean. Inserts write the fixed fields, updates write
 * progress and the serialized parts, and queryAllDownloadTask rebuilds tasks from both.
 */
package com.fenvelio.knowall.appstore.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvelio.knowall.appstore.down.DownloadTask;
import com.fenvelio.knowall.appstore.down.Part;
import com.fenvelio.knowall.appstore.down.PartDataTool;

import java.util.ArrayList;

public class DownloadTaskDAO {

	private static final String TAG = "DownloadTaskDAO";
	
	private BaseSQLiteOpenHelper helper = null;
	private static DownloadTaskDAO instance = null;

	private DownloadTaskDAO(Context context) {
		helper = BaseSQLiteOpenHelper.getInstance(context
				.getApplicationContext());
	}

	/**
	 * Synchronized so two threads racing on the first call cannot build two instances; later calls
	 * keep the first instance and ignore their context.
	 */
	public synchronized static void createInstance(Context context)
	{
		if (instance == null) {
			instance = new DownloadTaskDAO(context);
		}
	}
	
	public static DownloadTaskDAO getInstance() {
		return instance;
	}

	public void deleteDownloadTask(DownloadTask task) {
		SQLiteDatabase db = helper.openDatabase();
		try {
			db.delete("downloadtask", "uuid=?",
					new String[]{task.getUUId()});
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) {
				helper.closeDatabase();
			}
		}
	}
	
	/**
	 * 通过包名获取 包对应的下载地址
	 * @param packageName
	 * @return
	 */
	public String getUrl(String packageName) {
		SQLiteDatabase db = helper.openDatabase();
		String url = null;
		try {
			Cursor cursor = db.query("downloadtask", new String[]{"url"},
					"packagename = ?", new String[]{packageName}, null, null, null);
			if(cursor != null) {
				try {
					// If no row matches, moveToFirst returns false and getString throws, so the
					// outer catch leaves url as null; with several matches only the first row is
					// read.
					cursor.moveToFirst();
					url = cursor.getString(0);
				} finally {
					cursor.close();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) {
				helper.closeDatabase();
			}
		}
		return url;
		
	}
	
	public long insertDownloadTask(DownloadTask task) {
		SQLiteDatabase db = helper.openDatabase();
		long ret = 0;
		try{
			ContentValues values = new ContentValues();
			values.put("uuid", task.getUUId());
			values.put("url", task.getResourceUrl());
			values.put("filename", task.getFileName());
			values.put("directory", task.getFileDirectory());
			// A new row always starts unfinished with normal set to "false", whatever the task
			// holds; curlength, threadsize and parts are first written by updateDownloadTask.
			values.put("isfinished", "false");
			values.put("state", task.getState());
			values.put("size", task.getSize());
			values.put("logo", task.getLogoUrl());
			values.put("packagename", task.getPackageName());
			values.put("normal", "false");
			// ret stays 0 if an exception is caught, while SQLiteDatabase.insert itself returns -1
			// on failure.
			ret = db.insert("downloadtask", null, values);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null){
				helper.closeDatabase();
			}
		}
		return ret;
	}

	public ArrayList<DownloadTask> queryAllDownloadTask() {
		SQLiteDatabase db = helper.openDatabase();
		ArrayList<DownloadTask> list = new ArrayList<DownloadTask>();
		try {
			Cursor cursor = db.query("downloadtask", null, null, null, null, null, null);
			try {
			// If any row throws while being read, the tasks already added are kept and that
			// partial list is returned.
			while (cursor.moveToNext()) {

				String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
				String url = cursor.getString(cursor.getColumnIndex("url"));
				String directory = cursor.getString(cursor.getColumnIndex("directory"));
				String filename = cursor.getString(cursor.getColumnIndex("filename"));
				int size = cursor.getInt(cursor.getColumnIndex("size"));
				String logo = cursor.getString(cursor.getColumnIndex("logo"));
				String packagename = cursor.getString(cursor.getColumnIndex("packagename"));
				boolean isfinished = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isfinished")));
				boolean normal = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("normal")));
				DownloadTask task = new DownloadTask(url, directory, filename, 0, logo, packagename, normal);
				task.setUuid(uuid);
				task.setSize(size);
				task.setTaskFinished(isfinished);
				task.setNormal(normal);
				// Progress columns are restored only for unfinished tasks; a finished task's
				// stored state is not applied.
				if (!isfinished) {
					int curlength = cursor.getInt(cursor.getColumnIndex("curlength"));
					int threadsize = cursor.getInt(cursor.getColumnIndex("threadsize"));
					String parts = cursor.getString(cursor.getColumnIndex("parts"));
					int state = cursor.getInt(cursor.getColumnIndex("state"));
					task.setPreLength(curlength);
					task.setThreadSize(threadsize);
					task.setState(state);
					// A null or empty parts column leaves the task with no restored parts.
					if (parts != null && !parts.equals("")) {
						PartDataTool.parsePartsData(task, parts);
					}
				}
				list.add(task);
			}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				helper.closeDatabase();
			}
		}
		return list;
	}
	
	/**
	 * Synchronized on the DAO, so concurrent callers of this method write one at a time.
	 */
	public synchronized void updateDownloadTask(DownloadTask task) {
		
		SQLiteDatabase db = helper.openDatabase();
		try{
			
			ContentValues values = new ContentValues();
			// Appending "" yields "true" or "false", the form queryAllDownloadTask parses back.
			values.put("isfinished", task.isTaskFinished() + "");
			values.put("normal", task.getNormal() + "");
			values.put("size", task.getSize());
			values.put("curlength", task.getCurLength());
			values.put("threadsize", task.getThreadSize());
			values.put("state", task.getState());
			// When the size is -1 and the task has no parts yet, one Part is added before the
			// parts list is serialized.
			if (task.getSize() == -1 && task.getParts().isEmpty()) {
				Part part = new Part(task, 0, -1, 0);
				task.getParts().add(part);
			}
			// This string is what queryAllDownloadTask later hands to PartDataTool.parsePartsData
			// for an unfinished task.
			values.put("parts", PartDataTool.buildPartsData(task.getParts()));
			db.update("downloadtask", values, "uuid = ? ", new String[]{task.getUUId()+""});
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			if(db != null){
				helper.closeDatabase();
			}
		}
	} 
}
