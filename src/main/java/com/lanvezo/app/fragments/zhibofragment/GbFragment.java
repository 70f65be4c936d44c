/*
 * Shows a horizontal gallery of broadcast channels for one tab and plays the chosen channel
 * through a bound player service. onAttach registers a receiver for "GbPlayerBroadcastAction" and
 * binds the service, and onCreateView loads the channel list with RequestTask. A gallery click
 * records selectedIndex and reports it through FragmentCallback; a broadcast with GBFLAG 1 then
 * starts a detail request, whose result yields a stream address passed to startGb, while any other
 * flag calls stopGb. playerState gates these steps, requestType marks a request in flight, and
 * PlayerCallbackImpl moves the state on the main thread as the service reports. onDetach
 * unregisters the receiver and unbinds.
 */
package com.lanvezo.app.fragments.zhibofragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.GbGalleryAdapter;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.pluginhome.operation.live.GbMediaPlayerService;
import com.lanvezo.app.pluginhome.operation.live.IGbMediaPlayerForActivity;
import com.lanvezo.app.pluginhome.operation.live.IGbMediaPlayerForService;
import com.lanvezo.app.util.Logger;
import bestv.commonlibs.util.ToastUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("ValidFragment")
public class GbFragment extends Fragment {

	private Activity activity;
	private String tabName;
	private int tabId;
	RelativeLayout galleryView;
	RelativeLayout reloadLayout;
	private Gallery gallery;
	GbGalleryAdapter galleryAdapter;
	/**
	 * Gallery item under focus, -1 when none; selectedIndex is the clicked item the receiver
	 * plays, -1 until a click.
	 */
	int focusedIndex = -1;
	int selectedIndex = -1;
	boolean autoStop = true;
	/**
	 * Channel id read from the selected item's "tid"; -1 when missing or unreadable, which blocks
	 * playback.
	 */
	int gbTid = -1;
	/**
	 * Only IDLE accepts a start or a click on another card. REQUESTING covers the detail request,
	 * STARTING the wait after startGb, and the service callbacks set IDLE, PREPARED or STOPERROR.
	 */
	PLAYER_STATE playerState = PLAYER_STATE.IDLE;
    /**
     * Type of the request in flight, REQUEST_IDLE when none; RequestTask resets it in
     * onPostExecute.
     */
    REQUEST_TYPE requestType = REQUEST_TYPE.REQUEST_IDLE;
	String listUrl;
	String detailUrl;
	IGbMediaPlayerForActivity playerCallback; 
	private ServiceConnection serviceConnection;
	IGbMediaPlayerForService playerService;
	private boolean bound = false;
	Context appContext;
    private GbPlayerReceiver receiver = null;
    private Bitmap []bgBitmaps = null;
    /**
     * Static, so it is shared by every instance and by adjustVolume; onDetach sets it to null, so
     * adjustVolume needs an attached fragment.
     */
    private static AudioManager audioManager;
    FragmentCallback callback;
	static enum PLAYER_STATE {
		IDLE,
		REQUESTING,
		STARTING,
		PREPARED,
	    STOPING,
	    STOPERROR
	}
    static enum REQUEST_TYPE {
        REQUEST_IDLE,
        REQUEST_GBLIST,
        REQUEST_GBDETAIL,
        REQUEST_GBREALURL
    }

	// Starts the selected broadcast on flag 1, otherwise stops the running one.
	final class GbPlayerReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// GBFLAG defaults to 0 when absent, which takes the stop branch.
			int flag = intent.getIntExtra("GBFLAG", 0);
			if (flag == 1) {
				Logger.debug("GbFragment", "flag == 1");
				// A start is ignored unless the player is idle, and the state moves to REQUESTING
				// at once so another start broadcast during the request does nothing.
				if (playerState == PLAYER_STATE.IDLE) {
					playerState = PLAYER_STATE.REQUESTING;
					JsonNode gbNode = galleryAdapter.getItemNode(selectedIndex);
					gbTid = -1;
					try {
						// A null item node or a missing "tid" throws here and is caught, leaving
						// -1.
						gbTid = gbNode.get("tid").asInt();
					} catch (Exception e) {
						gbTid = -1;
					}
					if (gbTid == -1) {
						Logger.debug("GbFragment", "gbTid == -1");
						playerState = PLAYER_STATE.IDLE;
						ToastUtil.show(appContext, "广播ID为空,无法播放该广播");
					} else {
						// The detail address carries the channel id and the session token.
						detailUrl = "https://api.example/video/tv_detail?app=android&tid=" + gbTid + "&token=" + UserSession.getToken();

						// With another request in flight the start is refused, and the state
						// returns to IDLE with a toast.
						if (requestType == REQUEST_TYPE.REQUEST_IDLE) {
							requestData(detailUrl, REQUEST_TYPE.REQUEST_GBDETAIL);
						} else {
							playerState = PLAYER_STATE.IDLE;
							ToastUtil.show(appContext, "网络忙，请稍后再试");
						}
					}
				}
			} else {
				Logger.debug("GbFragment", "flag == " + flag);
				// A stop is sent only when the player is not idle and the service is connected.
				// The state becomes STOPING before the call so a failed call can be marked
				// STOPERROR; the service callbacks later set IDLE or STOPERROR.
				if (playerState != PLAYER_STATE.IDLE && playerService != null) {
					autoStop = true;
					try {
						playerState = PLAYER_STATE.STOPING;
						playerService.stopGb(GbMediaPlayerService.GBPALY_FLAG_STOP);
					} catch (RemoteException e) {
						playerState = PLAYER_STATE.STOPERROR;
						Log.e("GbFragment", "prepareStopGb catch exception:" + e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Decodes a raw resource as RGB_565, two bytes per pixel, and closes the stream even when
	 * decoding throws; a stream that cannot be decoded gives null.
	 */
	private static Bitmap loadBitmap(Context context, int id) {
		Bitmap bitmap = null;
		BitmapFactory.Options outOpt = new BitmapFactory.Options();
		outOpt.inPreferredConfig = Bitmap.Config.RGB_565;
		outOpt.inPurgeable = true;
		outOpt.inInputShareable = true;
		InputStream stream = context.getResources().openRawResource(id);
		try {
			bitmap = BitmapFactory.decodeStream(stream, null, outOpt);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				Log.e("GbFragment", "close stream catch exception:" + e.getMessage());
			}
		}
		return bitmap;
	}

	/**
	 * The arguments carry the tab name and id that onCreateView reads back.
	 */
	public static final Fragment newInstance(String tab,int tabId) {
		Fragment f = new GbFragment();

		Bundle bundle = new Bundle();
		bundle.putString("tab", tab);
		bundle.putInt("tabId", tabId);
		f.setArguments(bundle);

		return f;
	}

	private void unregisterGbReceiver() {
		// The receiver is set to null after removal, so a second call, from onAttach or onDetach,
		// does nothing.
		if (activity != null && receiver != null) {
			activity.unregisterReceiver(receiver);
			receiver = null;
		}
	}
	private void requestData(String url, REQUEST_TYPE type) {
		AsyncTask<String, Object, String> task = new RequestTask(
				this, type);
		// requestType is set before execute, so the receiver sees a request in flight at once.
		requestType = type;
		task.execute(url);
	}
	
    /**
     * Moves the music stream one step toward 0 or the maximum and stops at both ends, with flags 0
     * so no volume UI is shown. Example: at max 15 and current 15, volume up stays at 15. The
     * starting index of half the max is always overwritten, and any other key changes nothing but
     * still returns true.
     */
    public static boolean adjustVolume(int keyCode) {
        int index = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                / 2;
        int currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (currentVolume > 0) {
                index = currentVolume - 1;
            } else {
                index = currentVolume;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index,
                    0);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (currentVolume < audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                index = currentVolume + 1;
            } else {
                index = currentVolume;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index,
                    0);
        }
        return true;
    }

	/**
	 * -1 clears the mark with show false; any other index passes show through to the adapter.
	 */
	final void selectItem(int index,boolean show) {
		if (index != -1) {
			galleryAdapter.setSelected(index,show);
		} else {
			galleryAdapter.setSelected(-1,false);
		}
	}
	
	@Override
	public void onAttach(Activity thisActivity) {
		if (thisActivity != null) {
			// All attach steps share one try block, so a failure, such as an activity that is not
			// a FragmentCallback and fails the cast, skips the rest and is only logged.
			try {
                callback = (FragmentCallback)thisActivity;
				appContext = thisActivity.getApplicationContext();
                activity = thisActivity;
                audioManager = (AudioManager) activity
                        .getSystemService(Context.AUDIO_SERVICE);
				if (activity != null) {
					// Any receiver from an earlier attach is removed before a new one is
					// registered.
					unregisterGbReceiver();
					receiver = new GbPlayerReceiver();
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction("GbPlayerBroadcastAction");
					activity.registerReceiver(receiver, intentFilter);
				}
				serviceConnection = new PlayerServiceConnection(this);
				playerCallback = new PlayerCallbackImpl(this);
				// bound records whether binding started, so onDetach unbinds only in that case.
				bound = GbMediaPlayerService.bindService(appContext, serviceConnection);
				Log.e("GbFragment", "bindService result is " + bound);
			} catch (Exception e) {
				Log.e("GbFragment", "onAttach catch exception:" + e.getMessage());
			}
			super.onAttach(thisActivity);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.debug("GbFragment", "onCreateView " + tabName);
		View view = inflater.inflate(R.layout.fragment_gb, container, false);
		tabName = getArguments().getString("tab");
		tabId = getArguments().getInt("tabId");
        // The list address is built from the tab id in the arguments.
        listUrl = "https://api.example/video/tv_list?cid=" + tabId;
		// Three background images are decoded on each view creation and handed to the adapter.
		bgBitmaps = new Bitmap[]{ 
				loadBitmap(appContext, R.drawable.gb_bg1),
				loadBitmap(appContext, R.drawable.gb_bg2),
				loadBitmap(appContext, R.drawable.gb_bg3) };
		galleryView = (RelativeLayout)view.findViewById(R.id.gallery_view);
		gallery = (Gallery) view.findViewById(R.id.gb_gallery);
		reloadLayout = (RelativeLayout)view.findViewById(R.id.reload_layout);
		galleryView.setVisibility(View.VISIBLE);
		reloadLayout.setVisibility(View.GONE);
		// The reload layout appears after a failed list request; a click requests the list again
		// and shows the gallery.
		reloadLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(view == null){
                    return;
                }
                int id = view.getId();
                switch (id) {
                    case R.id.reload_layout:
                        requestData(listUrl,
                                REQUEST_TYPE.REQUEST_GBLIST);
                        reloadLayout.setVisibility(View.GONE);
                        galleryView.setVisibility(View.VISIBLE);
                        break;
                }
            }
		});
		galleryAdapter = new GbGalleryAdapter(getActivity());
		gallery.setAdapter(galleryAdapter);
		galleryAdapter.setBitmaps(bgBitmaps);
		gallery.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
			
			@Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int index, long id) {
                focusedIndex = index;
            }

			@Override
            public void onNothingSelected(AdapterView<?> parent) {
				focusedIndex = -1;
			}
		});
		gallery.setOnItemClickListener(new Gallery.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Clicking the selected card only refocuses it; a different card is taken only
                // while the player is idle, so the choice cannot change during playback.
                if (selectedIndex == position) {
                    focusedIndex = position;
                } else {
                    if (playerState == PLAYER_STATE.IDLE) {
                        focusedIndex = position;
                        selectedIndex = position;
                        callback.onGbItemClick(focusedIndex, true);
                    }
                }
            }
		});
		// The list is requested only when no request is in flight.
		if (requestType == REQUEST_TYPE.REQUEST_IDLE) {
			requestData(listUrl, REQUEST_TYPE.REQUEST_GBLIST);
		}
		return view;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		Log.e("GbFragment", "onDetach " + tabName);
		audioManager = null;
		unregisterGbReceiver();
		// Unbinds only when binding started, and clears playerService here because unbinding does
		// not call onServiceDisconnected.
		if (bound) {
			appContext.unbindService(serviceConnection);
			bound = false;
			playerService = null;
		}
	}

	/** Loads the channel list or a channel's detail (its stream address); one request at a time. */
	static final class RequestTask extends AsyncTask<String, Object, String> {
		private final GbFragment fragment;
		private final REQUEST_TYPE type;
		private final com.lanvezo.app.bean.TaskResult taskResult = new com.lanvezo.app.bean.TaskResult();

		RequestTask(GbFragment fragment, REQUEST_TYPE type) {
			this.fragment = fragment;
			this.type = type;
		}

		@Override
		protected String doInBackground(String... params) {
			final String url = params[0];
			return com.lanvezo.app.loader.CategoryLoader.request(fragment.appContext,
					new com.lanvezo.app.request.BaseRequest(fragment.appContext) {
						@Override
						protected String getPath() {
							return "";
						}

						@Override
						public String getUrl() {
							return url;
						}
					}, taskResult);
		}

		@Override
		protected void onPostExecute(String result) {
			// requestType is reset first, whatever the outcome, so the next request can start.
			fragment.requestType = REQUEST_TYPE.REQUEST_IDLE;
			JsonNode root = com.lanvezo.app.loader.CategoryLoader.SUCCESS.equals(result) ? taskResult.getRoot() : null;
			if (type == REQUEST_TYPE.REQUEST_GBLIST) {
				if (root != null) {
					// A failed list request shows the reload layout in place of the gallery.
					fragment.galleryAdapter.setData(root);
				} else if (fragment.reloadLayout != null) {
					fragment.reloadLayout.setVisibility(View.VISIBLE);
					fragment.galleryView.setVisibility(View.GONE);
				}
				return;
			}
			String url = root == null ? null : findUrl(root);
			JsonNode item = fragment.galleryAdapter.getItemNode(fragment.selectedIndex);
			// The title is the selected item's "name", else its "title", else empty.
			String title = item == null ? "" : item.has("name") ? item.get("name").asText() : item.path("title").asText("");
			try {
				// A missing address or unconnected service is raised as RemoteException so it
				// shares the failure path: state back to IDLE and a toast with the server's error
				// message or the default text.
				if (url == null || fragment.playerService == null) {
					throw new RemoteException("no stream or no player service");
				}
				fragment.playerState = PLAYER_STATE.STARTING;
				fragment.playerService.startGb(url, title);
			} catch (RemoteException e) {
				fragment.playerState = PLAYER_STATE.IDLE;
				String msg = taskResult.getErrorMsg();
				ToastUtil.show(fragment.appContext, msg == null ? "获取广播地址失败" : msg);
			}
		}

		/** The first stream address in the detail ("url", "play_url" or "playUrl", at any depth). */
		private static String findUrl(JsonNode node) {
			// The three keys are tried at this level first, in order, and only non-empty text
			// counts; then child containers are searched depth-first. Example: for
			// {"data":{"play_url":"x"}} the top level has none of the keys, and the "data" child
			// returns "x".
			for (String key : new String[] { "url", "play_url", "playUrl" }) {
				JsonNode v = node.get(key);
				if (v != null && v.isTextual() && v.asText().length() > 0) {
					return v.asText();
				}
			}
			for (JsonNode child : node) {
				if (child.isContainerNode()) {
					String url = findUrl(child);
					if (url != null) {
						return url;
					}
				}
			}
			return null;
		}
	}

	/** Keeps the radio service's binder and registers the fragment's callback on it. */
	static final class PlayerServiceConnection implements ServiceConnection {
		private final GbFragment fragment;

		PlayerServiceConnection(GbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onServiceConnected(android.content.ComponentName name, android.os.IBinder binder) {
			// The callback is registered as soon as the service connects, so its state reports
			// reach the fragment.
			fragment.playerService = IGbMediaPlayerForService.Stub.asInterface(binder);
			try {
				fragment.playerService.registerCallBack(fragment.playerCallback);
			} catch (RemoteException e) {
				Log.e("GbFragment", "registerCallBack catch exception:" + e.getMessage());
			}
		}

		@Override
		public void onServiceDisconnected(android.content.ComponentName name) {
			// Clearing the service makes the start and stop guards treat it as unconnected.
			fragment.playerService = null;
		}
	}

	/** The radio service's reports: the state follows them and the playing card is marked. */
	static final class PlayerCallbackImpl extends IGbMediaPlayerForActivity.Stub {
		private final GbFragment fragment;
		/**
		 * Binder calls arrive off the main thread, so updates are posted to the main looper before
		 * they change the state and the adapter.
		 */
		private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

		PlayerCallbackImpl(GbFragment fragment) {
			this.fragment = fragment;
		}

		private void update(final PLAYER_STATE state, final boolean playing) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					fragment.playerState = state;
					if (fragment.galleryAdapter != null) {
						// While playing, the selected card is marked; any stop or error clears the
						// mark.
						fragment.selectItem(playing ? fragment.selectedIndex : -1, playing);
					}
				}
			});
		}

		@Override
		public void onPrepared() {
			update(PLAYER_STATE.PREPARED, true);
		}

		@Override
		public void onError() {
			update(PLAYER_STATE.IDLE, false);
		}

		@Override
		public void onStopPlayer() {
			update(PLAYER_STATE.IDLE, false);
		}

		@Override
		public void onStopPlayerError() {
			update(PLAYER_STATE.STOPERROR, false);
		}
	}
}
