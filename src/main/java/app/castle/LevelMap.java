/*
 * Reads a TMX stream in one forward pull-parser pass into a pixel size, map-level properties and a
 * flat object list. The variable current tracks the object tag that is open, so property tags
 * nested in an object attach to that object and any other property goes to the map's own list. An
 * object's end tag clears current again. load opens the numbered asset and closes the stream once
 * read returns or throws.
 */
package app.castle;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import map.MapObject;
import map.Property;

/**
 * A level map read from assets/tmx/level&lt;N&gt;.tmx (a plain Tiled TMX file): the map's size and
 * properties, and the objects of its object groups, in file order (TMX pixels, y down).
 */
public final class LevelMap {
    public int width;
    public int height;
    public final map.PropertyList properties = new map.PropertyList();
    public final List<MapObject> objects = new ArrayList<>();

    public static LevelMap load(Context context, int level) throws Exception {
        try (InputStream in = context.getAssets().open("tmx/level" + level + ".tmx")) {
            return read(in);
        }
    }

    public static LevelMap read(InputStream in) throws Exception {
        LevelMap map = new LevelMap();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        MapObject current = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                switch (parser.getName()) {
                    case "map":
                        // Pixel size is tile count times tile size; e.g. width="20" with
                        // tilewidth="16" gives 320. A missing tile size falls back to 32, and a
                        // missing count gives 0.
                        map.width = intAttr(parser, "width", 0) * intAttr(parser, "tilewidth", 32);
                        map.height = intAttr(parser, "height", 0) * intAttr(parser, "tileheight", 32);
                        break;
                    case "object":
                        // Name and type stay null when their attributes are absent, and missing x,
                        // y, width or height read as 0.
                        current = new MapObject(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "type"),
                                floatAttr(parser, "x"), floatAttr(parser, "y"),
                                floatAttr(parser, "width"), floatAttr(parser, "height"));
                        map.objects.add(current);
                        break;
                    case "property":
                        // The property goes to the open object if there is one, otherwise to the
                        // map.
                        Property property = new Property(parser.getAttributeValue(null, "name"),
                                parser.getAttributeValue(null, "value"));
                        (current != null ? current.properties : map.properties).add(property);
                        break;
                    default:
                        break;
                }
            } else if (event == XmlPullParser.END_TAG && "object".equals(parser.getName())) {
                // Once the object closes, later properties go to the map's list again.
                current = null;
            }
        }
        return map;
    }

    /** The value of the named map property, or the fallback. */
    public String property(String name, String fallback) {
        return value(properties, name, fallback);
    }

    /**
     * A linear search where the first property with a matching name wins, so later duplicates are
     * never seen; name must be non-null because equals is called on it.
     */
    public static String value(map.PropertyList list, String name, String fallback) {
        for (Property p : list) {
            if (name.equals(p.name)) {
                return String.valueOf(p.value);
            }
        }
        return fallback;
    }

    private static float floatAttr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        // A non-numeric value throws NumberFormatException out of read.
        return value == null ? 0f : Float.parseFloat(value);
    }

    private static int intAttr(XmlPullParser parser, String name, int fallback) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? fallback : Integer.parseInt(value);
    }
}
