/*
 * Checks GameUtil's event reporting, message logging and exception-handler loading through the
 * objects they write to or return, then its pixel-format lookups, including that an unknown
 * ordinal fails.
 */
package app.castle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.zzdw;
import com.google.android.gms.measurement.internal.zzfr;

import java.util.Iterator;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import org.junit.Test;

public class GameUtilTest {
    @Test
    public void reportsLogsAndHandlers() {
        GameUtil.reportEvent("id", 7, "tag");
        // The tag comes first and the id and number are joined into one string, read from the
        // latest recorded event.
        assertArrayEquals(new String[] {"tag", "id7"}, zzdw.events.get(zzdw.events.size() - 1));

        zzfr logger = new zzfr();
        GameUtil.logMessage(logger, "hello");
        assertEquals("hello", logger.zzay().zzk().messages.get(0));

        Iterator handlers = GameUtil.loadExceptionHandlers();
        // Exactly one handler must load, so a second would fail the hasNext check.
        assertTrue(handlers.next() instanceof AndroidExceptionPreHandler);
        assertFalse(handlers.hasNext());
    }

    @Test
    public void pixelTablesRejectUnknownOrdinals() {
        assertEquals("null", GameUtil.getPixelFormatName(0));
        assertEquals(6408, GameUtil.getFormat(3)); // RGBA 5551: GL_RGBA with GL_UNSIGNED_SHORT_5_5_5_1 (getType)
        // Ordinal 9 has no size, so NullPointerException passes; a returned value reaches the
        // AssertionError, which the catch does not swallow.
        try {
            GameUtil.getPixelBits(9);
            throw new AssertionError("ordinal 9 has no size");
        } catch (NullPointerException expected) {
        }
    }
}
