/*
 * Plays a video URL into a SurfaceView and moves a SeekBar along with it. The surface callback
 * attaches the display once the surface exists. playUrl prepares synchronously, starts playback
 * and starts a main-thread updater that scales the position to the bar's max every second.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

/**
 * 在SurfaceView上播放网络视频，播放时更新进度条
 */
public class VideoPlayerUtil implements SurfaceHolder.Callback {
	public MediaPlayer mediaPlayer = new MediaPlayer();
	private SeekBar skbProgress;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable progressUpdater = new Runnable() {
		public void run() {
			if (mediaPlayer.isPlaying()) {
				int duration = mediaPlayer.getDuration();
				if (duration > 0) {
					// Example: 30000 ms of 120000 with a max of 100 sets 25; the long cast keeps
					// the product from overflowing.
					skbProgress.setProgress((int) ((long) mediaPlayer.getCurrentPosition() * skbProgress.getMax() / duration));
				}
			}
			// Reposted every second even when paused, so the loop runs until surfaceDestroyed
			// removes it.
			handler.postDelayed(this, 1000);
		}
	};

	public VideoPlayerUtil(SurfaceView surfaceView, SeekBar skbProgress, Context context) {
		this.skbProgress = skbProgress;
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		surfaceView.getHolder().addCallback(this);
	}

	// 在子线程中调用：准备好后开始播放
	public void playUrl(String videoUrl) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.prepare();
			mediaPlayer.start();
			handler.removeCallbacks(progressUpdater);
			handler.post(progressUpdater);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public void play() {
		mediaPlayer.start();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Frames show only once the surface exists; before that the player has no display.
		mediaPlayer.setDisplay(holder);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		handler.removeCallbacks(progressUpdater);
	}
}
