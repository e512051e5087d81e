package map;

/** One property of a Tiled map object: a name and its value (a String as read from the TMX file). */
public class Property {
    public String name;
    public Object value;

    public Property(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
