package map;

/** An object of a Tiled map's object group: its type, its box (TMX pixels, y down) and its properties. */
public class MapObject {
    public String name;
    public String type;
    public float x;
    public float y;
    public float width;
    public float height;
    public final PropertyList properties = new PropertyList();

    public MapObject(String name, String type, float x, float y, float width, float height) {
        this.name = name;
        this.type = type;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
