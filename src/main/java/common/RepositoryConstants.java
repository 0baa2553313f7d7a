/*
 * Backend addresses of the remote song list and of the links, plus the package name for the app
 * link.
 */
package common;

public interface RepositoryConstants {
    String SONG_LIST_URL = "http://localhost:18080/songs.json";
    String LINKS_URL = "http://localhost:18080/links.json";
    /** The app's package name, put in place of JsonKeys.APP_LINK_PLACEHOLDER. */
    String LINK_REPLACEMENT = "com.media.music.player";
}
