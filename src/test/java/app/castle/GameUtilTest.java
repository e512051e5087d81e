package app.castle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.google.android.gms.internal.ads.zzdw;
import com.google.android.gms.measurement.internal.zzfr;

import java.util.Iterator;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import org.junit.Test;

public class GameUtilTest {
    @Test
    public void reportsLogsAndHandlers() {
        GameUtil.reportEvent("id", 7, "tag");
        assertArrayEquals(new String[] {"tag", "id7"}, zzdw.events.get(zzdw.events.size() - 1));

        zzfr logger = new zzfr();
        GameUtil.logMessage(logger, "hello");
        assertEquals("hello", logger.zzay().zzk().messages.get(0));

        Iterator handlers = GameUtil.loadExceptionHandlers();
        assertTrue(handlers.next() instanceof AndroidExceptionPreHandler);
        assertFalse(handlers.hasNext());
    }

    @Test
    public void fixtureUserDataIsComparedOnItsBody() {
        Box2D.init();
        World world = new World(new Vector2(0, -10), true);
        Body body = world.createBody(new BodyDef());
        CircleShape shape = new CircleShape();
        shape.setRadius(1);
        Fixture fixture = body.createFixture(shape, 1);
        shape.dispose();
        body.setUserData("player");
        assertTrue(GameUtil.hasUserData(fixture, "player"));
        assertFalse(GameUtil.hasUserData(fixture, "enemy"));
        world.dispose();
    }

    @Test
    public void pixelTablesRejectUnknownOrdinals() {
        assertEquals("null", GameUtil.getPixelFormatName(0));
        assertEquals(6407, GameUtil.getFormat(3));
        try {
            GameUtil.getPixelBits(9);
            throw new AssertionError("ordinal 9 has no size");
        } catch (NullPointerException expected) {
        }
    }
}
