package app.music;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import song.Song;

@RunWith(RobolectricTestRunner.class)
public class MusicRepositoryTest {

    @Test
    public void onlineSongsComeFromTheBundledAsset() {
        ArrayList<Song> songs = new MusicRepository(RuntimeEnvironment.getApplication()).getOnlineSongs();

        assertEquals(3, songs.size());
        assertEquals("Morning Light", songs.get(0).getTitle());
        assertEquals("online", songs.get(2).getType());
    }
}
