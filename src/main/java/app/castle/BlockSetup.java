package app.castle;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.platformer.PhysicsEntity;
import app.sprite.DebrisPiece;
import physics.BodyBinding;
import physics.BodyFactory;

/**
 * What the level's blocks need from the scene before the first bump: the block grid by map cell
 * (ItemBlock marks its 2 x 2 cells, a broken brick looks two rows up) and the debris sets a broken
 * brick throws (QuestionBlock takes them round-robin: four pieces each, their bodies' user data
 * the piece sprite, bound to it).
 */
public final class BlockSetup {
    public static final int DEBRIS_SETS = 3;

    private BlockSetup() {
    }

    /** The build step's call, once per level, after the map's objects are built. */
    public static void prepare(GameScene scene) {
        int rows = scene.levelMap.height / 32 + 2;
        int columns = (int) (scene.levelWidth / 32f) + 2;
        scene.grid = new PhysicsEntity[rows][columns];
        // The bump latches (QuestionBlock's canBump, ItemBlock's bumpEnabled) are cleared by the
        // first block a jump hits: the player back on the ground may bump again (one per jump).
        scene.addStepListener(new listeners.StepListener() {
            @Override
            public void step(float dt) {
                if (scene.player != null && scene.player.onGround && scene.player.body.getLinearVelocity().y <= 0.01f) {
                    scene.canBump = true;
                    scene.bumpEnabled = true;
                }
            }
        });
        // The pieces touch nothing: they fly out and fall out of the level.
        FixtureDef loose = BodyFactory.makeFixtureDef(1f, 0f, 0f, true, (short) 512, (short) 0);
        for (int s = 0; s < DEBRIS_SETS; s++) {
            Body[] set = new Body[4];
            for (int i = 0; i < set.length; i++) {
                DebrisPiece piece = new DebrisPiece(-200f, -200f, scene.game.destroyBlockRegion, scene.viewport);
                piece.setScale(0.5f);
                Body body = BodyFactory.createBox(scene.physicsWorld, -200f, -200f, 16f, 16f, BodyDef.BodyType.DynamicBody, loose);
                body.setUserData(piece);
                scene.physicsWorld.addBinding(new BodyBinding(piece, body, true, true));
                scene.effectLayer.attachChild(piece);
                set[i] = body;
            }
            scene.debrisSets.add(set);
        }
    }
}
