/*
 * Immutable holder for a song's id, title and URL, all kept as strings exactly as given, with no
 * checks on null or format.
 */
package net.mivorio.dev58853.app253634.item;

public class ItemSong {

    private final String id;
    private final String title;
    private final String url;

    public ItemSong(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
