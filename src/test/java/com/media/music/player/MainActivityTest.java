/*
 * Runs MainActivity end to end under Robolectric against BackendServer. It waits for the consent
 * and config chain to place the banner and for both song batches to fill the list, then taps a
 * row. Finally it starts PlayerService with the recorded intent to check that the tapped song
 * plays.
 */
package com.media.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.music.MusicRepository;
import app.music.PrefsStore;

import backend.BackendServer;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import support.Await;

/** The start, as the launcher runs it, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void serveBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void clearSongLists() throws Exception {
        Await.clearSongLists();
    }

    @Test
    public void startShowsBannerAndSongsThenATapPlaysTheSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout banner = activity.findViewById(R.id.banner_frame);
        ListView songList = activity.findViewById(R.id.song_list);
        // Six rows are three bundled songs followed by three remote ones; one banner child means
        // the config was applied.
        Await.until(() -> banner.getChildCount() == 1 && songList.getCount() == 6);

        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals("Morning Light", songList.getItemAtPosition(0));
        assertEquals("Blue Hour", songList.getItemAtPosition(3));

        // Tapping row 1 goes through the interstitial first, so the test waits for the service
        // start rather than checking for it at once.
        shadowOf(songList).performItemClick(1);
        Await.until(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
        // The tapped index is saved as musicID, and the whole six-song list becomes the queue.
        assertEquals(1, new PrefsStore(app).getInt("musicID", -1));
        assertEquals(6, new MusicRepository(app).getPlayQueue().size());

        DataSource tapped = DataSource.toDataSource("http://localhost:18080/audio/city_rain.mp3");
        ShadowMediaPlayer.addMediaInfo(tapped, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Starting the service with the captured intent plays the saved index, which is City Rain.
        Robolectric.buildService(PlayerService.class, started).create().startCommand(0, 1);
        Await.until(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(tapped, players.get(0).getDataSource());
    }
}
