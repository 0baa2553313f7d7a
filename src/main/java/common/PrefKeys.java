/*
 * Keys of the preferences that the repository keeps; SAVED_SONGS holds its cached online song
 * list.
 */
package common;

public interface PrefKeys {
    String CHANNEL_ID = "channel_id";
    String TITLE = "title";
    String SUBTITLE = "subtitle";
    String SAVED_SONGS = "saved_songs";
}
