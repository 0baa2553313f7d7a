/*
 * Plays the repository's play queue in a foreground service, using one MediaPlayer per song.
 * onStartCommand starts at the saved index; each completion saves the next index and calls play
 * again, so songs follow on until the service is destroyed, and a later start resumes at the saved
 * song.
 */
package com.media.music.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import java.io.IOException;
import java.util.ArrayList;

import app.music.MusicRepository;

import song.Song;

/**
 * Answers the PLAY action: plays the saved index of the play queue in the foreground, then each
 * next song as one completes.
 */
public class PlayerService extends Service {
    private static final String CHANNEL_ID = "playback";

    private MusicRepository repository;
    private MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A fresh repository on each start reads the queue and the index that the activity saved.
        repository = new MusicRepository(this);
        play(repository.getSavedMusicId());
        // The system does not restart the service after killing it; playback resumes only on a new
        // start.
        return START_NOT_STICKY;
    }

    private void play(final int index) {
        final ArrayList<Song> queue = repository.getPlayQueue();
        Song song = queue.get(index);
        // The same notification ID is used every time, so the new song's notification replaces the
        // old one.
        startForeground(1, buildNotification(song));

        // Only one player lives at a time; the previous one is released before it is replaced.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The index wraps to the start: with three songs, index 2 gives (2 + 1) % 3 = 0.
                int next = (index + 1) % queue.size();
                repository.saveMusicId(next);
                play(next);
            }
        });
        try {
            player.setDataSource(song.getSource());
            // An IOException is only printed, so no song plays and no completion follows to move
            // on to the next song.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Notification buildNotification(Song song) {
        Notification.Builder builder;
        // Android 8.0 and later need a channel before the builder can post to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(song.getTitle())
                .build();
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can be started but not bound.
        return null;
    }
}
