/*
 * Subclass of GameScene.ItemBlock bound to a GameScene, a map object and a grid cell. The
 * constructor keeps these values in its own fields and, after super, also in the inherited scene,
 * tile, row and column fields, so code reading either set sees the same values. The flipped,
 * facingRight and blocked flags start with the defaults shown.
 */
package app.castle;

import app.platformer.QuestionBlock;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import map.MapObject;
import physics.PhysicsWorld;
import view.Viewport;

public final class MovingPlatform extends GameScene.ItemBlock {
    public final GameScene gameScene;
    public final MapObject mapObject;
    public final int gridRow;
    public final int gridColumn;
    public boolean flipped = false;
    public boolean facingRight = true;
    public boolean blocked = false;
    /**
     * Field initializers run after the super constructor returns, so startY holds the y that
     * constructor set.
     */
    public float startY = this.y;

    public MovingPlatform(float x, float y, int row, int column, Viewport viewport, FixtureDef fixtureDef, GameScene gameScene, PhysicsWorld physicsWorld, MapObject mapObject, Region region) {
        this.gameScene = gameScene;
        this.mapObject = mapObject;
        this.gridRow = row;
        this.gridColumn = column;
        super(x, y, region, viewport, physicsWorld, fixtureDef);
        this.scene = gameScene;
        this.tile = mapObject;
        this.row = row;
        this.column = column;
    }
}
