/*
 * Base actor that moves 80 units right in one second, gets a 7-unit shuttle from SpikeCallback
 * afterwards, and is hidden and removed by ResetCallback when its ten-second one-shot timer fires.
 * act runs the base update and then onTick, and draw flushes the renderer right after drawing.
 */
package app.game.entity;

import app.action.MoveToAction;
import app.sprite.BaseActor;
import camera.Camera;
import render.Renderer;
import app.texture.TiledRegion;
import view.Viewport;

public abstract class TimedAction extends BaseActor {
    public TimedAction(float x, float y, TiledRegion region, Viewport viewport) {
        super(x, y, region, viewport);
        this.animate(150L);
        this.enabled = true;
        this.addAction(new MoveToAction(1.0F, this.x, this.x + 80.0F,
                new SpikeCallback(this)));
        this.addTimer(new timer.TimedAction(10.0F, false,
                new ResetCallback(this)));
    }

    public abstract void onTick();

    @Override
    public final void act(float dt) {
        super.act(dt);
        this.onTick();
    }

    @Override
    public final void draw(Renderer renderer, Camera camera) {
        super.draw(renderer, camera);
        renderer.flush();
    }
}
