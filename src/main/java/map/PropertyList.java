package map;

import java.util.ArrayList;

/** The properties of a Tiled map object, in the order the TMX file lists them. */
public class PropertyList extends ArrayList<Property> {
}
