/*
 * The network field links the two halves of the screen: the consent-then-config chain writes it,
 * and every list tap reads it to pick the interstitial. Song rows and the songs list are always
 * filled together, so a row's position is always the index of its song.
 */
package com.media.music.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import advertising.AdCallback;

import app.ads.AdNetworkRouter;
import app.ads.ConsentManager;
import app.music.AdConfigLoader;
import app.music.MusicRepository;
import app.music.PrefsStore;

import common.Callback;

import song.Song;

/**
 * The launcher: consent, then the ad config, then the configured network's banner and
 * interstitial. Lists the bundled songs, then the backend's; a tap shows an interstitial, then
 * plays the song.
 */
public class MainActivity extends Activity {
    // "0" shows no ad until the config is stored.
    private String network = "0";
    /**
     * Built once per activity, so the interstitial created after the config arrives is the one
     * that a later tap shows.
     */
    private AdNetworkRouter router;
    private MusicRepository repository;
    private final ArrayList<Song> songs = new ArrayList<>();
    private ArrayAdapter<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        router = new AdNetworkRouter(this);
        repository = new MusicRepository(this);

        titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView songList = findViewById(R.id.song_list);
        songList.setAdapter(titles);
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The network is read at tap time, so a tap before the config is stored passes
                // "0", which finishes the callback at once and plays without an ad.
                router.showInterstitial(network, new AdCallback() {
                    @Override
                    public void onFinished() {
                        // The whole list becomes the play queue, with the tapped position as the
                        // starting index.
                        repository.playSongs(position, songs);
                    }
                });
            }
        });

        // Bundled songs go in first, so remote songs always follow them; with three of each, the
        // first remote song sits at row 3.
        addSongs(repository.getOnlineSongs());
        repository.fetchChannelId(new Callback() {
            @Override
            public void onComplete() {
                addSongs(repository.getRecentSongs());
            }
        });

        new ConsentManager().requestConsent(this, new AdCallback() {
            @Override
            public void onFinished() {
                new AdConfigLoader(MainActivity.this).fetchConfig(new Callback() {
                    @Override
                    public void onComplete() {
                        // AdConfigLoader stores ads_type; the default "0" keeps ads off if the key
                        // is missing.
                        network = new PrefsStore(MainActivity.this).getString("ads_type", "0");
                        router.loadBanner(network, findViewById(R.id.banner_frame));
                        router.createInterstitial(network);
                    }
                });
            }
        });
    }

    private void addSongs(ArrayList<Song> more) {
        for (Song song : more) {
            songs.add(song);
            titles.add(song.getTitle());
        }
    }
}
