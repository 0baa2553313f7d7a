/*
 * Keeps song parsing, link parsing and asset reading on the same names.
 */
package common;

/**
 * Field names of the song and link JSON, and the names of the bundled assets.
 */
public interface JsonKeys {
    String ID = "id";
    String TITLE = "title";
    String SIZE = "size";
    String SOURCE = "source";
    String DETAILS = "details";
    String IMAGE = "image";
    String SONGS_ARRAY = "songs";
    String LINK = "link";

    String SONGS_ASSET = "songs.json";
    String APP_LINK_ASSET = "app_link.json";
    String APP_LINK_KEY = "url";
    /**
     * Text in the bundled app link that RepositoryConstants.LINK_REPLACEMENT takes the place of.
     */
    String APP_LINK_PLACEHOLDER = "package_name";
}
