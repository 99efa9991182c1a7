package com.lanbetec.media;

/**
 * An album or a photo of the picker: its name, its id (an album's bucket id, a photo's MediaStore
 * id), and the file path of the photo, or of an album's newest photo.
 */
public class MediaItem {

    private final String name;
    private final long id;
    private final String path;

    MediaItem(String name, long id, String path) {
        this.name = name;
        this.id = id;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
