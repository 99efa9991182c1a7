package b.h.b;

/**
 * An album or a photo of the picker: a() its name, b() its id (an album's bucket id, a photo's
 * MediaStore id), c() the file path of the photo, or of an album's newest photo.
 */
public class e {

    private final String name;
    private final long id;
    private final String path;

    e(String name, long id, String path) {
        this.name = name;
        this.id = id;
        this.path = path;
    }

    public String a() {
        return name;
    }

    public long b() {
        return id;
    }

    public String c() {
        return path;
    }
}
