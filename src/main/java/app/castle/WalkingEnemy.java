package app.castle;

import actors.FollowingEnemy;
import actors.WalkerActor;
import cameras.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import physics.PhysicsWorld;
import results.Outcome;
import view.Viewport;

public final class WalkingEnemy extends FollowingEnemy {

    public final WalkerWave owner;

    public WalkingEnemy(WalkerWave owner, float startX, float startY,
                        Region stage, Viewport viewport, PhysicsWorld world,
                        BodyDef.BodyType bodyType, FixtureDef bulletBodyFixture, Camera camera) {
        super(startX, startY, stage, viewport, world, bodyType, bulletBodyFixture, camera);
        this.owner = owner;
    }

    @Override
    public final void onBehave() {
        WalkerActor level = owner.outer;
        GameScene game = level.game;
        // turning is kept on the shared outer walker actor, so all its enemies read and write one
        // flag.
        int result = Outcome.ordinal(GameScene.checkTurn(game, game.player, this, level.turning, true));
        if (result == 0 || result == 1) {
            level.turning = true;
        } else if (result == 2) {
            level.turning = false;
        }
        // For each active enemy overlapped while alive, launchDir is fixed at -1, this state
        // updates and that enemy's behaviour runs.
        for (int i = 0; i < game.enemies.size(); i++) {
            if (!dead && game.enemies.get(i).bulletBody.isActive() && overlaps(game.enemies.get(i))) {
                launchDir = -1;
                updateState();
                game.enemies.get(i).onBehave();
            }
        }
    }
}
