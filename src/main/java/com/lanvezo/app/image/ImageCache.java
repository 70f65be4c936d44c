/*
 * Queues image requests per view and delivers the loaded drawables back to those views. getImage
 * clears the view and records the view's newest URL in s_TaskWindow. It then appends a one-entry
 * request to s_reqQueue and posts s_Task. s_Task drains the queue into one LoadUrlImageTask, which
 * loads each image off the main thread through LoadImageTask. A result is published and applied
 * only if s_TaskWindow still maps that view to the same URL. s_Lock guards the queue and the
 * window across threads.
 */
package com.lanvezo.app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.lanvezo.app.BesApplication;
import com.jalletia.movi.widget.RoundImageView;
import bestv.commonlibs.util.AndroidTool;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.ReentrantLock;

public class ImageCache {

	public final static String TAG = "ImageCache";

	private static volatile ArrayList<HashMap<ImageView, URL>> s_reqQueue = new ArrayList<HashMap<ImageView, URL>>();
	/**
	 * Holds the latest wanted URL for each view. An entry is removed when the image is applied or
	 * when getImage is called with null.
	 */
	private static volatile HashMap<ImageView, URL> s_TaskWindow = new HashMap<ImageView, URL>();
	private static ReentrantLock s_Lock = new ReentrantLock();

	/**
	 * Handler() binds to the looper of the thread that first initialises this class. That thread
	 * must therefore have a looper, such as the main thread.
	 */
	private static Handler s_reqHandler = new Handler();

	private static Runnable s_Task = new Runnable() {
		@Override
		public void run() {
			s_Lock.lock();
			try {
				if (!s_reqQueue.isEmpty()) {
					// Merging follows queue order, so later requests for the same view win. For
					// example, A:u1, B:u2, A:u3 becomes {A:u3, B:u2}.
					if (s_reqQueue.size() != 1) {
						HashMap<ImageView, URL> reqs = new HashMap<ImageView, URL>();
						for (HashMap<ImageView, URL> req : s_reqQueue) {
							reqs.putAll(req);
						}
						s_reqQueue.clear();
						getImageSet(reqs);
						// Each getImage posts s_Task once. Since the queue is now empty, the other
						// pending posts would find nothing to do and are dropped.
						s_reqHandler.removeCallbacks(s_Task);
					} else {
						HashMap<ImageView, URL> req = s_reqQueue.remove(0);
						getSingleImage(req);
					}
				}
			} finally {
				s_Lock.unlock();
			}
		}
	};

	public synchronized static void getImage(ImageView image, URL url) {
		s_Lock.lock();
		try {
			// The view shows nothing until the new image arrives.
			image.setImageDrawable(null);
			if (url == null) {
				s_TaskWindow.remove(image);
			} else {
				HashMap<ImageView, URL> req = new HashMap<ImageView, URL>();
				req.put(image, url);
				// This replaces any earlier URL for the view. A result already in flight for the
				// old URL then fails the equals check and is discarded.
				s_TaskWindow.put(image, url);
				s_reqQueue.add(req);
				s_reqHandler.post(s_Task);
			}
		} finally {
			s_Lock.unlock();
		}
	}

	private static synchronized void getSingleImage(HashMap<ImageView, URL> req) {
		File dir = AndroidTool.GetImageCacheDir();
		Context context = BesApplication.getInstance();
		try {
			new LoadUrlImageTask(dir, context).execute(req);
		} catch (RejectedExecutionException e) {
			// If the executor refuses the task, the request is dropped and the view stays cleared.
			return;
		}
	}

	public synchronized static void getImageSet(HashMap<ImageView, URL> imageSet) {
		File dir = AndroidTool.GetImageCacheDir();
		Context context = BesApplication.getInstance();
		try {
			new LoadUrlImageTask(dir, context).execute(imageSet);
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Pairs a drawable with the URL it was loaded for, so the main thread can check it against the
	 * current window.
	 */
	private static class InfoHolder {
		Drawable drawable;
		URL url;

		public InfoHolder(Drawable drawable, URL url) {
			super();
			this.drawable = drawable;
			this.url = url;
		}
	}

	private static class LoadUrlImageTask extends
			AsyncTask<Map<ImageView, URL>, Map<ImageView, InfoHolder>, Boolean> {

		private LoadImageTask m_Task = null;

		public LoadUrlImageTask(File cachedir, Context context) {
			super();
			m_Task = new LoadImageTask(cachedir, context);
		}

		@Override
		protected Boolean doInBackground(Map<ImageView, URL>... params) {
			for (Map<ImageView, URL> req : params) {
				for (ImageView image : req.keySet()) {
					URL url = req.get(image);
					Drawable drawable = null;
					// RoundImageView targets get their bitmap cropped round.
					if (image instanceof RoundImageView)
						drawable = m_Task.doTask(url, true);
					else
						drawable = m_Task.doTask(url);

					s_Lock.lock();
					try {
						if (s_TaskWindow.containsKey(image)) {
							URL curUrl = s_TaskWindow.get(image);
							if (curUrl.equals(url)) {
								Map<ImageView, InfoHolder> progress = new HashMap<ImageView, InfoHolder>();
								InfoHolder holder = new InfoHolder(drawable,
										url);
								progress.put(image, holder);
								// Publishing one view at a time lets each image appear as soon as
								// it is ready, rather than after the whole set.
								publishProgress((Map<ImageView, InfoHolder>) progress);
							}
						}
					} finally {
						s_Lock.unlock();
					}
				}
			}
			return true;
		}

		@Override
		protected void onProgressUpdate(Map<ImageView, InfoHolder>... progress) {
			if (progress == null || progress.length < 1)
				return;

			for (ImageView image : progress[0].keySet()) {
				InfoHolder holder = progress[0].get(image);
				Drawable drawable = holder.drawable;
				URL url = holder.url;
				s_Lock.lock();
				try {
					// The check is repeated on the main thread because getImage may change or
					// remove the URL between publish and delivery.
					if (s_TaskWindow.containsKey(image)) {
						URL curUrl = s_TaskWindow.get(image);
						if (curUrl.equals(url)) {
							// A failed load yields null, and the view is left empty. The entry is
							// still removed, so the request counts as finished.
							if (drawable == null) {
								image.setImageDrawable(null);
							} else {
								image.setImageDrawable(drawable);
								image.setBackgroundDrawable(null);
							}
							s_TaskWindow.remove(image);
							image.invalidate();
						}
					}
				} finally {
					s_Lock.unlock();
				}
			}
		}
	}
}
