package app.castle;

import app.platformer.QuestionBlock;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import map.MapObject;
import physics.PhysicsWorld;
import view.Viewport;

/**
 * A QuestionBlock that keeps the scene, map object and grid row and column it was built from. It
 * adds flip, facing and blocked flags.
 */
public final class MovingPlatform extends GameScene.MovingPlatform {
    public final GameScene val$gameScene;
    public final MapObject val$mapObject;
    public final int val$row;
    public final int val$column;
    public boolean flipped = false;
    public boolean facingRight = true;
    public boolean blocked = false;
    /**
     * Field initialisers run after the super constructor, so startY takes the y that QuestionBlock
     * set.
     */
    public float startY = this.y;

    public MovingPlatform(float f, float f2, int i, int i2, Viewport viewport, FixtureDef fixtureDef, GameScene gameScene, PhysicsWorld physicsWorld, MapObject mapObject, Region region) {
        this.val$gameScene = gameScene;
        this.val$mapObject = mapObject;
        this.val$row = i;
        this.val$column = i2;
        super(f, f2, region, viewport, physicsWorld, fixtureDef);
        this.scene = gameScene;
        this.tile = mapObject;
        this.row = i;
        this.column = i2;
    }
}
