/*
 * Tests MusicRepository against BackendServer and Robolectric's shadowed storage, connectivity,
 * media player and service starts. Asynchronous jobs are awaited with Await.until on a counter or
 * a stored preference. Await.clearSongLists runs after every test and wherever a test wants a new
 * repository to read its lists afresh.
 */
package app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import backend.BackendServer;

import com.media.music.player.PlayerService;

import common.PrefKeys;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import song.Song;

import support.Await;

/** Each repository job, as the app joins it, with the backend stand-in where it calls out. */
@RunWith(RobolectricTestRunner.class)
public class MusicRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MusicRepository repository = new MusicRepository(app);

    @BeforeClass
    public static void serveBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void clearSongLists() throws Exception {
        Await.clearSongLists();
    }

    @Test
    public void onlineSongsComeFromTheAssetThenFromItsCachedCopy() throws Exception {
        // The first read parses the bundled songs.json asset: three songs, each of type "online".
        ArrayList<Song> songs = repository.getOnlineSongs();
        assertEquals(3, songs.size());
        assertEquals("Morning Light", songs.get(0).getTitle());
        assertEquals("online", songs.get(2).getType());

        String cached = new PrefsStore(app).getString(PrefKeys.SAVED_SONGS, "");
        // Renames one title in the cached copy, so the next read proves that it comes from
        // preferences rather than from the asset.
        new PrefsStore(app).putString(PrefKeys.SAVED_SONGS, cached.replace("City Rain", "Cached"));
        Await.clearSongLists();
        assertEquals("Cached", new MusicRepository(app).getOnlineSongs().get(1).getTitle());
    }

    @Test
    public void localSongsAreLargeMp3FilesInAnyFolderBesideOnlineSongs() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The cutoff is 4,000,000 bytes, and extensions match only as .mp3 or .MP3: a.mp3 and
        // sub/B.MP3 are kept, small.mp3 is one byte short, and mixed.Mp3 is dropped.
        makeFile(new File(root, "a.mp3"), 4_000_000);
        makeFile(new File(root, "sub/B.MP3"), 5_000_000);
        makeFile(new File(root, "small.mp3"), 3_999_999);
        makeFile(new File(root, "mixed.Mp3"), 4_000_000);
        // The online list is read first; getAllSongs returns the local songs beside it.
        repository.getOnlineSongs();

        List<String> titles = new ArrayList<>();
        for (Song song : new MusicRepository(app).getAllSongs()) {
            if (song.getType().equals("local")) {
                titles.add(song.getTitle());
            }
        }
        // Scan order is not fixed; natural order puts uppercase B.MP3 before a.mp3.
        titles.sort(null);
        assertEquals(List.of("B.MP3", "a.mp3"), titles);
    }

    private static void makeFile(File file, long length) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Sets the size without writing any data, so large test files are cheap to make.
            out.setLength(length);
        }
    }

    @Test
    public void remoteSongsAreKeptOnlyWhileANetworkIsConnected() throws Exception {
        int[] fetched = {0};
        repository.fetchChannelId(() -> fetched[0]++);
        // As in MainActivity, recent songs are read only after the channel ID fetch has called
        // back.
        Await.until(() -> fetched[0] == 1);

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no active network, getRecentSongs returns nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, repository.getRecentSongs().size());

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        ArrayList<Song> songs = repository.getRecentSongs();
        assertEquals(3, songs.size());
        assertEquals("Blue Hour", songs.get(0).getTitle());
    }

    @Test
    public void linksAreSavedAsTitleAndSubtitle() throws Exception {
        int[] saved = {0};
        // The fetched privacy and terms links are kept as the saved title and subtitle.
        repository.fetchAndSaveLinks(() -> saved[0]++);
        Await.until(() -> saved[0] == 1);
        assertEquals("https://example.com/privacy", repository.getSavedTitle());
        assertEquals("https://example.com/terms", repository.getSavedSubtitle());
    }

    @Test
    public void appLinkNamesThePackage() {
        // The package name takes the place of the placeholder in the bundled app link.
        assertEquals("https://play.google.com/store/apps/details?id=com.media.music.player",
                repository.getAppLink());
    }

    @Test
    public void savedSongsComeBackInInsertionOrder() {
        for (Song song : repository.getOnlineSongs()) {
            // Each insert adds a row, so three songs give three rows.
            repository.insertSong(song);
        }
        ArrayList<Song> saved = repository.getSavedSongs();
        assertEquals(3, saved.size());
        assertEquals("Night Drive", saved.get(2).getTitle());
        assertEquals("http://localhost:18080/audio/night_drive.mp3", saved.get(2).getSource());
    }

    @Test
    public void playSavesTheQueueForANewRepositoryAndStartsTheService() throws Exception {
        // An empty list starts no service.
        repository.playSongs(0, new ArrayList<>());
        assertNull(shadowOf(app).getNextStartedService());

        // Index 2 is saved as the music ID before the service start is checked.
        repository.playSongs(2, repository.getOnlineSongs());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
        assertEquals(2, repository.getSavedMusicId());
        // The queue is saved asynchronously under "key"; the test waits for that write.
        Await.until(() -> new PrefsStore(app).getString("key", null) != null);

        // Clears the kept lists, so a new repository must restore the queue from preferences.
        Await.clearSongLists();
        ArrayList<Song> restored = new MusicRepository(app).getPlayQueue();
        assertEquals(3, restored.size());
        assertEquals("Night Drive", restored.get(2).getTitle());
    }

    @Test
    public void serviceGoesOnToTheNextSongWhenOneCompletes() throws Exception {
        repository.setPlayQueue(repository.getOnlineSongs());
        // Starts at index 1, City Rain, so completion should move on to index 2, Night Drive.
        repository.saveMusicId(1);
        String[] sources = {"city_rain", "night_drive"};
        for (String name : sources) {
            // Registers a 1000 ms duration with no preparation delay, so each source prepares and
            // starts.
            ShadowMediaPlayer.addMediaInfo(source(name), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects player shadows in creation order; PlayerService makes one player per song.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        Robolectric.buildService(PlayerService.class).create().startCommand(0, 1);
        Await.until(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(source("city_rain"), players.get(0).getDataSource());

        // Completion makes the service save index 2 and build a second player for that song.
        players.get(0).invokeCompletionListener();
        Await.until(() -> players.get(1).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(source("night_drive"), players.get(1).getDataSource());
        assertEquals(2, repository.getSavedMusicId());
    }

    private static DataSource source(String name) {
        return DataSource.toDataSource("http://localhost:18080/audio/" + name + ".mp3");
    }
}
