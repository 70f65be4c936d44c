package cn.com.qualezo.sdk.show.base;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

/**
 * Listens to the microphone for a "blow" ad: while running it reads audio and sends the handler
 * the sound level in decibels (as the message's what) about ten times a second.
 */
public class MplusRecordThread implements Runnable {

	private static final int SAMPLE_RATE = 8000;

	private final Handler mHandler;
	private volatile boolean isRun = false;
	private int bufferSize;
	private volatile Thread mWorker;

	public MplusRecordThread(Handler handler) {
		this.mHandler = handler;
		bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
	}

	/** Starts listening; a new recording thread is made each time after a stop. */
	public synchronized void startBlow() {
		if (isRun && mWorker != null && mWorker.isAlive()) {
			return;
		}
		isRun = true;
		mWorker = new Thread(this, "MplusRecordThread");
		mWorker.start();
	}

	public void stopBlow() {
		isRun = false;
	}

	@Override
	public void run() {
		AudioRecord audioRecord = null;
		try {
			if (bufferSize <= 0) {
				bufferSize = SAMPLE_RATE / 5;
			}
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				return;
			}
			audioRecord.startRecording();
			short[] buffer = new short[bufferSize];
			while (isRun && mWorker == Thread.currentThread()) {
				int read = audioRecord.read(buffer, 0, bufferSize);
				if (read > 0) {
					long sum = 0;
					for (int i = 0; i < read; i++) {
						sum += (long) buffer[i] * buffer[i];
					}
					double mean = sum / (double) read;
					int db = mean > 0 ? (int) (10 * Math.log10(mean)) : 0;
					if (mHandler != null) {
						mHandler.sendEmptyMessage(db);
					}
				}
				Thread.sleep(100);
			}
		} catch (Exception e) {
			// the microphone is unavailable: no levels are reported
		} finally {
			if (mWorker == Thread.currentThread()) {
				isRun = false;
			}
			if (audioRecord != null) {
				try {
					audioRecord.stop();
				} catch (Exception e) {
					// was not recording
				}
				audioRecord.release();
			}
		}
	}
}
