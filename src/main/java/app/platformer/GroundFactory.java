/*
 * Turns map tiles into static ground bodies tagged "ground". Tile y values are flipped as 704
 * minus y. A tile with properties becomes a sloped edge, and a tile without properties becomes a
 * box.
 */
package app.platformer;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import map.MapObject;
import physics.BodyFactory;
import physics.PhysicsWorld;

public final class GroundFactory {

    public static void buildGround(MapObject tile, PhysicsWorld world, FixtureDef fixtureDefRectangle, FixtureDef fixtureDefChain) {
        var properties = tile.properties;
        // Only the first property is read. A value other than "-1" or "1" creates no body.
        if(properties.size() != 0) {
            if(properties.get(0).value.equals("-1")) {
                // "-1" gives an edge that descends from the tile's top-left to its bottom-right.
                Body ground = BodyFactory.createEdge(world, tile.x, 704 - tile.y - 1, tile.x + tile.width, 704 - tile.y - tile.height, fixtureDefChain);
                ground.setUserData("ground");
            }
            else if(properties.get(0).value.equals("1")) {
                // "1" gives the opposite slope, rising from bottom-left to top-right.
                Body ground = BodyFactory.createEdge(world, tile.x, 704 - tile.y - tile.height, tile.x + tile.width, 704 - tile.y - 1, fixtureDefChain);
                ground.setUserData("ground");
            }
        } else {
            // The box is centred on the tile. For example, x 64, y 100 and size 32 give a centre
            // of (80, 588).
            Body ground = BodyFactory.createBox(world, tile.x + tile.width / 2, 704 - tile.y - tile.height / 2, tile.width, tile.height, BodyDef.BodyType.StaticBody, fixtureDefRectangle);
            ground.setUserData("ground");
        }
    }

    public static Body createGroundRow(int row, int startTile, int endTile, PhysicsWorld world, FixtureDef fixtureDef) {
        // Builds a flat edge two pixels above the row line. For example, row 3 with tiles 2 to 5
        // runs from (64, 610) to (160, 610).
        Body ground = BodyFactory.createEdge(world, startTile * 32, 704 - row * 32 + 2, endTile * 32, 704 - row * 32 + 2, fixtureDef);
        ground.setUserData("ground");
        return ground;
    }
}
