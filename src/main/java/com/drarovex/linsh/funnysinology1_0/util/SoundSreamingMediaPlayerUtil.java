/*
 * Streams an audio URL through one MediaPlayer and mirrors it in the given button, seek bar and
 * time label. startStreaming sets the listeners and prepares asynchronously. Buffering updates the
 * secondary progress, preparation starts playback and the once-a-second updater, and completion
 * resets the controls. interrupt sets a flag that both the prepared callback and the updater
 * check, then clears pending updates and resets the player. The flag is never cleared, so the
 * prepared callback never starts playback again after that.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import com.drarovex.linsh.funnysinology1_0.activity.R;

/**
 * 边下载边播放课文的语音，更新播放按钮、进度条和当前时间
 */
public class SoundSreamingMediaPlayerUtil {
	private Button playButton;
	private SeekBar progressBar;
	private TextView currentTime;
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean interrupted = false;
	// 音频的时长(秒)
	private int mediaLengthInSeconds;

	public SoundSreamingMediaPlayerUtil(Context context, Button playButton, SeekBar progressBar, TextView currentTime) {
		this.playButton = playButton;
		this.progressBar = progressBar;
		this.currentTime = currentTime;
	}

	/**
	 * 开始缓冲并播放：播放器从服务器分段读取，缓冲的进度显示为第二进度
	 */
	public void startStreaming(String mediaUrl, int mediaLengthInKb, int mediaLengthInSeconds) throws IOException {
		this.mediaLengthInSeconds = mediaLengthInSeconds;
		// Progress is in percent, the same scale as the buffering percent shown as secondary
		// progress.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// setDataSource needs an idle player, so calling startStreaming twice without interrupt
		// throws IllegalStateException.
		mediaPlayer.setDataSource(mediaUrl);
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				progressBar.setSecondaryProgress(percent);
			}
		});
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				if (!interrupted) {
					mp.start();
					startPlayProgressUpdater();
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				playButton.setBackgroundResource(R.drawable.lesson_sound_play_bg);
				progressBar.setProgress(0);
				currentTime.setText("0:00");
			}
		});
		// prepareAsync returns at once; playback begins in onPrepared.
		mediaPlayer.prepareAsync();
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * 播放时每秒更新进度条和当前时间
	 */
	public void startPlayProgressUpdater() {
		if (interrupted) {
			return;
		}
		int position = mediaPlayer.getCurrentPosition();
		// The caller's length in seconds is used when given; 0 or less falls back to the player's
		// own duration.
		int duration = mediaLengthInSeconds > 0 ? mediaLengthInSeconds * 1000 : mediaPlayer.getDuration();
		if (duration > 0) {
			// Long arithmetic avoids overflow: 90 s into a 180 s track gives 100 * 90000 / 180000
			// = 50.
			progressBar.setProgress((int) (100L * position / duration));
		}
		int seconds = position / 1000;
		// Example: 125 s shows as 2:05.
		currentTime.setText(seconds / 60 + (seconds % 60 < 10 ? ":0" : ":") + seconds % 60);
		// Reschedules only while playing, so a pause ends the updates and resuming needs another
		// call.
		if (mediaPlayer.isPlaying()) {
			handler.postDelayed(new Runnable() {
				public void run() {
					startPlayProgressUpdater();
				}
			}, 1000);
		}
	}

	/**
	 * 停止缓冲和播放
	 */
	public void interrupt() {
		interrupted = true;
		// Passing null removes every pending callback and message on this handler.
		handler.removeCallbacksAndMessages(null);
		mediaPlayer.reset();
	}
}
