/*
 * Builds a non-touchable overlay panel with a backdrop at 0.3 alpha over 1200 by 800, a 200-high
 * ground group at the top (y 604) and another at the bottom (y 100), and a text label near the
 * centre. ScrollAction later slides the two platforms apart by their own heights.
 */
package app.castle;

import app.render.text.TextLabel;
import app.screen.Game;
import com.superjungleadventure.castle.R;
import effects.Effect;
import groups.Group;
import app.layout.Alignment;
import ui.Panel;
import textures.Textures;
import view.Viewport;

public final class CountdownScene extends Panel {

    public Group topPlatform, bottomPlatform;
    public TextLabel countdownText;
    public Panel menu;
    public Effect music;

    public CountdownScene(Game game, Viewport vp) {

        touchable = false;

        Group transparentBackground = new Group(600, 350, 1200, 800, vp);
        transparentBackground.setTexture(Textures.backdrop);

        transparentBackground.setAlpha(0.3f);
        attachChild(transparentBackground);

        topPlatform = new Group(600, 604, 1200, 200, vp);
        topPlatform.setTexture(Textures.ground);

        bottomPlatform = new Group(600, 200 / 2, 1200, 200, vp);
        // The bottom ground sets its texture on the sprite and then calls updateSprite so the
        // change takes effect.
        bottomPlatform.sprite.setTexture(Textures.ground);
        bottomPlatform.updateSprite();

        attachChild(topPlatform);
        attachChild(bottomPlatform);

        countdownText = new TextLabel(600, 352, game.font, game.activity.getString(R.string.count_down_scene_text) + " 99999999", new Alignment(2, 0), vp);

        attachChild(countdownText);
    }
}
