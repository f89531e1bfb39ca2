/*
 * Plays one local audio file at a time in a started service controlled by intent extras. A start
 * intent carrying a path reloads the player and broadcasts the duration; the "op" extra then
 * plays, pauses, stops or seeks. While playing, a main-thread ticker broadcasts the position every
 * second and saves it as mm:ss in shared preferences. On completion the ticker stops and
 * com.music.next is broadcast. The prepared flag records whether the player is ready, so PLAY
 * after STOP prepares it again.
 */
package com.drarovex.linsh.funnysinology1_0.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.IOException;

/**
 * 播放本地音频的服务：带"_id"(文件路径)启动时载入音频；"op" 1播放，2暂停，3停止，4跳到"progress"(毫秒)。
 * 广播com.music.duration（时长）、播放时的com.music.currentTime（当前时间）和播放结束时的com.music.next，
 * 已播放的时间保存在fundationInfo的"duration"中
 */
public class LocalMusicService extends Service {
	private static final int PLAY = 1;
	private static final int PAUSE = 2;
	private static final int STOP = 3;
	private static final int PROGRESS_CHANGE = 4;
	private MediaPlayer mediaPlayer;
	private String path;
	/**
	 * True only after a successful prepare; load and STOP clear it because a stopped MediaPlayer
	 * must be prepared again before start.
	 */
	private boolean prepared = false;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable ticker = new Runnable() {
		public void run() {
			// Reschedules itself only while playing, so a pause or completion ends the loop
			// without explicit removal.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				int current = mediaPlayer.getCurrentPosition();
				sendBroadcast(new Intent("com.music.currentTime").putExtra("currentTime", current));
				savePlayedTime(current);
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; clients control the service only through start intents.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		// The path is handled before op, so one intent can both load a file and play it.
		if (intent.getStringExtra("_id") != null) {
			load(intent.getStringExtra("_id"));
		}
		switch (intent.getIntExtra("op", -1)) {
		case PLAY:
			if (prepareIfNeeded()) {
				mediaPlayer.start();
				// Removing before posting means repeated PLAY commands never run two ticker loops.
				handler.removeCallbacks(ticker);
				handler.post(ticker);
			}
			break;
		case PAUSE:
			if (prepared && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				// Pause saves the position itself because the ticker stops once isPlaying is
				// false.
				savePlayedTime(mediaPlayer.getCurrentPosition());
			}
			break;
		case STOP:
			if (prepared) {
				mediaPlayer.stop();
				// After stop the player must be prepared again; PLAY does that through
				// prepareIfNeeded.
				prepared = false;
			}
			handler.removeCallbacks(ticker);
			break;
		case PROGRESS_CHANGE:
			if (prepared) {
				// The position is in milliseconds; the default 0 seeks to the start.
				mediaPlayer.seekTo(intent.getIntExtra("progress", 0));
			}
			break;
		}
		return START_NOT_STICKY;
	}

	// 载入新的音频，广播它的时长
	private void load(String newPath) {
		// Stops the ticker before the old player is released so it never polls a released player.
		handler.removeCallbacks(ticker);
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				handler.removeCallbacks(ticker);
				sendBroadcast(new Intent("com.music.next"));
			}
		});
		path = newPath;
		prepared = false;
		// Preparing synchronously means the duration is known at once. If preparation fails, no
		// duration is broadcast and prepared stays false.
		if (prepareIfNeeded()) {
			sendBroadcast(new Intent("com.music.duration").putExtra("duration", mediaPlayer.getDuration()));
		}
	}

	private boolean prepareIfNeeded() {
		if (mediaPlayer == null) {
			return false;
		}
		if (!prepared) {
			try {
				// reset returns the player to idle so setDataSource can be called again after a
				// stop or an earlier failure.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				prepared = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return prepared;
	}

	// 已播放的时间，如"02:05"
	private void savePlayedTime(int millis) {
		// Example: 125000 ms gives 125 s, written as 02:05; past 99 minutes the minutes simply
		// take more digits.
		int seconds = millis / 1000;
		SharedPreferences.Editor editor = getSharedPreferences("fundationInfo", MODE_PRIVATE).edit();
		editor.putString("duration", String.format("%02d:%02d", seconds / 60, seconds % 60));
		// commit writes synchronously on the main thread, once per second while playing.
		editor.commit();
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(ticker);
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
