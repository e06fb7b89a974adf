package me.iwf.photopicker.entity;

/**
 * A picture: its index-like id and its path or URL.
 */
public class Photo {
    private int id;
    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
