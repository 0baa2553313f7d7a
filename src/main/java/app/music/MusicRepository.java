/*
 * Holds the app's song lists and play queue and fills them from bundled assets, shared
 * preferences, the file system and the network. The four lists are static, so every
 * MusicRepository instance shares them. The getters fill a list lazily on first use and return a
 * copy, except getPlayQueue, which returns the shared list. Online songs come from the SAVED_SONGS
 * preference or a decoded asset, local songs from a recursive scan of musicDir, and recent songs
 * from the text stored under CHANNEL_ID, which fetchChannelId downloads. playSongs replaces the
 * queue, saves it and the start index, then starts the player service.
 */
package app.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import codec.TextDecoder;

import com.media.music.player.App;

import common.Callback;
import common.JsonKeys;
import common.PrefKeys;
import common.RepositoryConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import song.Song;
import song.SongDatabase;

public class MusicRepository implements RepositoryConstants {

    /**
     * Online songs from loadOnlineSongs plus local ones appended by scanLocalSongs; getAllSongs
     * compares its size with onlineSongs to decide whether to scan.
     */
    private static ArrayList<Song> allSongs = new ArrayList<>();
    /**
     * Filled only by loadOnlineSongs and never cleared here, so each further call to it appends
     * the same songs again.
     */
    private static ArrayList<Song> onlineSongs = new ArrayList<>();
    /**
     * Filled by fetchRemoteSongs, and only while App.isEnabled() is true.
     */
    private static ArrayList<Song> recentSongs = new ArrayList<>();
    /**
     * Replaced as a whole by setPlayQueue and saved as Gson JSON under the preference key "key",
     * from which the constructor restores it.
     */
    private static ArrayList<Song> playQueue = new ArrayList<>();

    private Context context;
    private PrefsStore prefs;
    /**
     * Root of the local scan; scanLocalSongs points it at each subdirectory in turn and then
     * restores it.
     */
    private File musicDir;
    private String songListUrl;
    private String linksUrl;
    private TextDecoder textDecoder;

    public MusicRepository(Context context) {
        this.context = context;
        this.prefs = new PrefsStore(context);
        this.textDecoder = new TextDecoder();
        this.songListUrl = RepositoryConstants.SONG_LIST_URL;
        this.linksUrl = RepositoryConstants.LINKS_URL;
        
        // Initialize music directory based on Android version
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            this.musicDir = new File(context.getExternalFilesDir(null).getAbsolutePath());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.musicDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
        } else {
            this.musicDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }

        // Restore play queue if empty
        if (playQueue.isEmpty()) {
            try {
                Type listType = new TypeToken<ArrayList<Song>>() {}.getType();
                setPlayQueue(new Gson().fromJson(prefs.getString("key", null), listType));
            } catch (Exception e) {
                // A missing or unreadable saved queue is ignored
            }
        }
    }

    private void clearPlayQueue() {
        playQueue.clear();
    }


    /**
     * Makes the intent explicit by targeting the single service that answers it; returns null when
     * no service or more than one matches.
     */
    private Intent resolveServiceIntent(Intent intent) {
        PackageManager pm = context.getPackageManager();

        List<ResolveInfo> services = pm.queryIntentServices(intent, 0);

        if (services == null || services.size() != 1) {
            return null;
        }

        ComponentName component = new ComponentName(
                services.get(0).serviceInfo.packageName,
                services.get(0).serviceInfo.name);

        Intent serviceIntent = new Intent(intent);
        serviceIntent.setComponent(component);

        return serviceIntent;
    }


    /**
     * fetchChannelId stores the full response body here, and fetchRemoteSongs later parses it as a
     * JSON object.
     */
    public void saveChannelId(String id){
        prefs.putString(PrefKeys.CHANNEL_ID,id);
    }

    /**
     * Opens and closes a new SongDatabase on each call; the result is true whatever insert does.
     */
    public boolean insertSong(Song song) {
        SongDatabase db = new SongDatabase(context);
        db.open();
        db.insert(song);
        db.close();
        return true;
    }

    /**
     * Returns a new list, so callers cannot change the static list, but the Song objects inside
     * are shared.
     */
    public ArrayList<Song> getOnlineSongs() {
        if (onlineSongs.isEmpty()) {
            loadOnlineSongs();
        }
        return new ArrayList<>(onlineSongs);
    }

    /**
     * The sizes are also equal when both lists are empty or when a scan found nothing, so such
     * calls scan again; once a scan adds songs the sizes differ and later calls skip it.
     */
    public ArrayList<Song> getAllSongs() {
        // Online songs go into allSongs too, so it holds no local song while the sizes match.
        if (allSongs.size() == onlineSongs.size()) {
            scanLocalSongs();
        }
        return new ArrayList<>(allSongs);
    }

    /**
     * fetchRemoteSongs runs synchronously on stored text and makes no request, so this stays empty
     * until fetchChannelId has saved a response, or while App.isEnabled() is false.
     */
    public ArrayList<Song> getRecentSongs() {
        if (recentSongs.isEmpty()) {
            fetchRemoteSongs(null);
        }
        return new ArrayList<>(recentSongs);
    }

    /**
     * Reads every row into a new list on each call.
     */
    public ArrayList<Song> getSavedSongs() {
        SongDatabase db = new SongDatabase(context);
        db.open();
        ArrayList<Song> songs = new ArrayList<>(db.getAll());
        db.close();
        return songs;
    }
    /**
     * Negative stored ids fall back to 0, e.g. -1 becomes 0; 0 is also the default when nothing is
     * saved.
     */
    public int getSavedMusicId() {
        int id = prefs.getInt("musicID", 0);
        return id > -1 ? id : 0;
    }


    public String getChannelId(){
        return prefs.getString(PrefKeys.CHANNEL_ID,"");
    }


    /**
     * Each array element overwrites url, so the last element's link, with its placeholder
     * replaced, is returned; an empty array or a parse error returns null.
     */
    public String getAppLink() {
        String url = null;

        try {
            // Load JSON from assets
            String jsonStr = readAssetText(JsonKeys.APP_LINK_ASSET);
            JSONArray jsonArray = new JSONArray(jsonStr);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                url = obj.getString(JsonKeys.APP_LINK_KEY).replace(JsonKeys.APP_LINK_PLACEHOLDER, RepositoryConstants.LINK_REPLACEMENT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return url;
    }

    public String getSavedSubtitle() {
        return prefs.getString(PrefKeys.SUBTITLE, "");
    }

    public String getSavedTitle() {
        return prefs.getString(PrefKeys.TITLE, "");
    }



    /**
     * Uses the SAVED_SONGS preference when it is non-empty; otherwise it uses readAssetJson, which
     * also saves the decoded text there, so later runs skip the asset. Each element needs all six
     * keys: the first missing one stops the loop and keeps the songs already added. Each song goes
     * into both onlineSongs and allSongs.
     */
    public void loadOnlineSongs() {
        String savedJson = prefs.getString(PrefKeys.SAVED_SONGS, "");

        try {
            JSONArray songsArray = savedJson.isEmpty()
                    ? new JSONArray(readAssetJson(JsonKeys.SONGS_ASSET))
                    : new JSONArray(savedJson);

            for (int i = 0; i < songsArray.length(); i++) {
                JSONObject json = songsArray.getJSONObject(i);

                Song song = new Song();
                song.setId(json.getString(JsonKeys.ID));
                song.setTitle(json.getString(JsonKeys.TITLE));
                song.setSize(json.getString(JsonKeys.SIZE));
                song.setSource(json.getString(JsonKeys.SOURCE));
                song.setDetails(json.getString(JsonKeys.DETAILS));
                song.setType("online");
                song.setImage(json.getString(JsonKeys.IMAGE));

                onlineSongs.add(song);
                allSongs.add(song);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Recurses into subdirectories by reassigning musicDir, and sets it back after each one, so
     * every scan starts from the same directory.
     */
    public void scanLocalSongs() {
        // listFiles gives null for a path that is not a readable directory; that and an empty
        // directory end this level.
        File[] files = musicDir.listFiles();
        if (files == null || files.length <= 0) return;

        // id restarts at 0 in each recursive call, so local songs in different directories can
        // share an id.
        int id = 0;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                File parent = musicDir;
                musicDir = files[i];
                scanLocalSongs();
                // Restoring the parent leaves musicDir at the starting directory after the top
                // call returns, which the repeat scans from getAllSongs rely on.
                musicDir = parent;
            } else {
                File f = files[i];

                // Only .mp3 or .MP3 files of at least 4,000,000 bytes are kept, e.g. a
                // 3,900,000-byte file or a name ending in .Mp3 is skipped.
                boolean isMp3 = f.getAbsolutePath().endsWith(".mp3") && f.length() >= 4_000_000;
                boolean isMP3 = f.getAbsolutePath().endsWith(".MP3") && f.length() >= 4_000_000;

                if (isMp3 || isMP3) {
                    Song song = new Song();
                    song.setId(String.valueOf(id));
                    song.setTitle(f.getName());
                    song.setSource(f.getAbsolutePath());
                    // For local songs the file path is also used as the image source.
                    song.setImage(f.getAbsolutePath());
                    song.setSize(String.valueOf(f.length()));
                    song.setType("local");

                    allSongs.add(song);
                    id++;
                }
            }
        }
    }


    /**
     * Parses the text saved under CHANNEL_ID as a JSON object holding the SONGS_ARRAY array and
     * decodes each source field. The default empty string throws JSONException at once, so nothing
     * is added and onSuccess is not called.
     */
    public void fetchRemoteSongs(final Callback onSuccess) {
        try {
            JSONObject response = new JSONObject(getChannelId());
            JSONArray songsArray = response.getJSONArray(JsonKeys.SONGS_ARRAY);

            for (int i = 0; i < songsArray.length(); i++) {
                JSONObject json = songsArray.getJSONObject(i);

                Song song = new Song();
                song.setId(json.getString(JsonKeys.ID));
                song.setTitle(json.getString(JsonKeys.TITLE));
                song.setSize(json.getString(JsonKeys.SIZE));
                song.setSource(textDecoder.decode(json.getString(JsonKeys.SOURCE)));
                song.setDetails(json.getString(JsonKeys.DETAILS));
                song.setType("online");
                song.setImage(json.getString(JsonKeys.IMAGE));

                // Songs are appended and never replace earlier ones, so each call adds them again.
                if (App.isEnabled()) recentSongs.add(song);
            }

            if (onSuccess != null) onSuccess.onComplete();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the whole asset, sized by available(), decodes it and saves the result under
     * SAVED_SONGS, so loadOnlineSongs reads preferences next time; an IOException returns null and
     * saves nothing.
     */
    public String readAssetJson(String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            json = textDecoder.decode(json); // decode the asset text

            prefs.putString(PrefKeys.SAVED_SONGS, json); // cache the decoded JSON
            return json;

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Reads the LINK field of elements 0 and 1 as title and subtitle. Fewer than two elements or a
     * missing key stops it before saving, and network errors do nothing, so the callback runs only
     * after both values are saved.
     */
    public void fetchAndSaveLinks(final Callback callback) {
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, linksUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            String title = response.getJSONObject(0).getString(JsonKeys.LINK);
                            String subtitle = response.getJSONObject(1).getString(JsonKeys.LINK);
                            saveLinks(title, subtitle);

                            if (callback != null) callback.onComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        Volley.newRequestQueue(App.getContext()).add(request);
    }




    /**
     * Downloads the raw text at songListUrl and stores it without parsing; on failure a toast is
     * shown and the callback is skipped.
     */
    public void fetchChannelId(final Callback onSuccess) {
        StringRequest request = new StringRequest(Request.Method.GET, songListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        saveChannelId(response);

                        if (onSuccess != null) {
                            onSuccess.onComplete();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "Load data failed...!", Toast.LENGTH_SHORT).show();
                    }
                });

        Volley.newRequestQueue(context).add(request);
    }


    /**
     * Same read as readAssetJson, but with no decoding and no caching.
     */
    public String readAssetText(String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * An empty list does nothing. Otherwise the queue and the index, stored unchecked, are saved
     * before the service is started.
     */
    public void playSongs(int index, ArrayList<Song> songs) {
        if (!songs.isEmpty()) {
            setPlayQueue(songs);
            saveMusicId(index);

            Intent intent = new Intent("com.pkjnag.byjdnj.zvrmmt.action.PLAY");
            Intent serviceIntent = resolveServiceIntent(intent);

            ContextCompat.startForegroundService(context, serviceIntent);
        }
    }


    /**
     * Falls back to recentSongs in reverse order, e.g. [a, b, c] gives [c, b, a]. Unlike the other
     * getters it returns the shared static list, so callers' changes alter the queue.
     */
    public ArrayList<Song> getPlayQueue() {
        if (playQueue.isEmpty()) {
            // Load from recentSongs
            ArrayList<Song> recent = new ArrayList<>(recentSongs);
            Collections.reverse(recent);
            setPlayQueue(recent);
        }
        return playQueue;
    }

    /**
     * Null or empty input returns false and keeps the old queue; otherwise the contents are
     * replaced and saved on a background thread.
     */
    public boolean setPlayQueue(ArrayList<Song> songs) {
        if (songs == null || songs.isEmpty()) return false;

        clearPlayQueue();
        playQueue.addAll(songs);

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Serializes the list passed in, not playQueue, so later edits to the queue
                    // are saved only by the next call.
                    prefs.putString("key", new Gson().toJson(songs));
                }
            }).start();
        } catch (Exception e) {
            e.getStackTrace();
        }

        return true;
    }

    /**
     * Read back by getSavedTitle and getSavedSubtitle.
     */
    public void saveLinks(String title, String subtitle) {
        prefs.putString(PrefKeys.TITLE, title);
        prefs.putString(PrefKeys.SUBTITLE, subtitle);
    }

    /**
     * Read back by getSavedMusicId under the same key.
     */
    public void saveMusicId(int musicID){
        prefs.putInt("musicID",musicID);
    }
}
