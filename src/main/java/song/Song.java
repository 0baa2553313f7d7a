/*
 * Mutable holder of one song's text fields; the same type carries bundled, remote, local and saved
 * songs alike.
 */
package song;

public class Song {
    private String id;
    private String title;
    /**
     * Kept as text, like every field, to match the TEXT columns of SongDatabase.
     */
    private String size;
    private String source;
    private String details;
    /**
     * Where the song came from, such as "online" for bundled songs and "local" for files found on
     * storage.
     */
    private String type;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * PlayerService hands this straight to MediaPlayer.setDataSource.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
