/*
 * Static helpers shared by the level code. They join text and numbers, pass values on to library
 * calls, and test a Box2D body's user data against a tag. Most of the rest are switch tables keyed
 * by small ordinals starting at 1. The name tables, except getButtonStateName, return the literal
 * string "null" for an unknown ordinal. The numeric tables and getButtonStateName throw
 * NullPointerException through `throw null` instead.
 */
package app.castle;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.google.android.gms.internal.ads.zzdw;
import com.google.android.gms.measurement.internal.zzfr;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class GameUtil {

    /**
     * Java concatenation prints the int in decimal, e.g. ("Level ", 3, "!") gives "Level 3!".
     */
    public static String concat3(String leftText, int midValue, String rightText) {
        return leftText + midValue + rightText;
    }

    public static String concat4(
            String leftText,
            int firstValue,
            String midText,
            int secondValue
    ) {
        return leftText + firstValue + midText + secondValue;
    }

    public static String concatFragment(
            String leftText,
            Fragment fragment,
            String rightText
    ) {
        // Concatenation uses the fragment's toString(), or the text "null" when fragment is null.
        return leftText + fragment + rightText;
    }

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    /**
     * The map is copied first, so later changes to the argument do not show through; put or remove
     * on the result throws UnsupportedOperationException.
     */
    public static java.util.Map unmodifiableCopy(java.util.HashMap<?, ?> value) {
        return java.util.Collections.unmodifiableMap(new java.util.HashMap<>(value));
    }

    public static void logMessage(zzfr logger, String value) {
        // The value is passed down a chain of calls on logger; nothing is returned.
        logger.zzay().zzk().zza(value);
    }

    public static void reportEvent(String prefix, int number, String name) {
        // name goes first; prefix and number are joined into one string, e.g. ("id", 7, tag)
        // sends "id7".
        zzdw.zze(name, prefix + number);
    }

    /**
     * equals is called on the body's user data, so that data must be non-null;
     * LevelContactListener checks this before every call.
     */
    public static boolean hasUserData(Fixture fixture, String expectedValue) {
        return fixture.getBody().getUserData().equals(expectedValue);
    }

    /**
     * Valid ordinals are 1 to 8; 0, negatives or 9 give the string "null", not a null reference.
     */
    public static String getPixelFormatName(int value) {
        return switch (value) {
            case 1 -> "UNDEFINED";
            case 2 -> "RGBA_4444";
            case 3 -> "RGBA_5551";
            case 4 -> "RGBA_8888";
            case 5 -> "RGB_565";
            case 6 -> "A_8";
            case 7 -> "I_8";
            case 8 -> "AI_88";
            default -> "null";
        };
    }

    public static String getStatusName(int value) {
        return switch (value) {
            case 1 -> "OK";
            case 2 -> "BAD_CONFIG";
            case 3 -> "AUTH_ERROR";
            default -> "null";
        };
    }

    // Bits per pixel for the given pixel format ordinal
    public static int getPixelBits(int value) {
        return switch (value) {
            // Ordinal 1 gives -1 here and in getInternalFormat, getFormat and getType; values
            // outside 1 to 8 throw NullPointerException.
            case 1 -> -1;
            case 2 -> 16;
            case 3 -> 16;
            case 4 -> 32;
            case 5 -> 16;
            case 6 -> 8;
            case 7 -> 8;
            case 8 -> 16;
            default -> throw null;
        };
    }

    // GL internal format constant for the given pixel format ordinal
    public static int getInternalFormat(int value) {
        // Ordinals 2 to 4 share one internal format, as in getFormat (RGBA for 5551 too). Keep
        // all four tables in the same ordinal order.
        return switch (value) {
            case 1 -> -1;
            case 2 -> 6408;
            case 3 -> 6408;
            case 4 -> 6408;
            case 5 -> 6407;
            case 6 -> 6406;
            case 7 -> 6409;
            case 8 -> 6410;
            default -> throw null;
        };
    }

    // GL format constant for the given pixel format ordinal
    public static int getFormat(int value) {
        return switch (value) {
            case 1 -> -1;
            case 2 -> 6408;
            case 3 -> 6408;
            case 4 -> 6408;
            case 5 -> 6407;
            case 6 -> 6406;
            case 7 -> 6409;
            case 8 -> 6410;
            default -> throw null;
        };
    }

    // GL data type constant for the given pixel format ordinal
    public static int getType(int value) {
        return switch (value) {
            case 1 -> -1;
            // Ordinals 4 and 6 to 8 share one type while 2, 3 and 5 each differ, e.g. getType(3)
            // returns 32820 and getType(7) returns 5121.
            case 2 -> 32819;
            case 3 -> 32820;
            case 4 -> 5121;
            case 5 -> 33635;
            case 6 -> 5121;
            case 7 -> 5121;
            case 8 -> 5121;
            default -> throw null;
        };
    }

    // GL buffer usage constant (static, dynamic, stream)
    public static int getUsage(int value) {
        // Only ordinals 1 to 3 are accepted; any other value throws.
        return switch (value) {
            case 1 -> 35044;
            case 2 -> 35048;
            case 3 -> 35040;
            default -> throw null;
        };
    }

    /**
     * Same names as getButtonStateName, but an unknown ordinal here yields "null" instead of
     * throwing.
     */
    public static String getStateName(int value) {
        return switch (value) {
            case 1 -> "NORMAL";
            case 2 -> "PRESSED";
            case 3 -> "DISABLED";
            default -> "null";
        };
    }

    public static String getWorkRequestName(int value) {
        return switch (value) {
            case 1 -> "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
            case 2 -> "DROP_WORK_REQUEST";
            default -> "null";
        };
    }

    public static String getButtonStateName(int value) {
        return switch (value) {
            case 1 -> "NORMAL";
            case 2 -> "PRESSED";
            case 3 -> "DISABLED";
            default -> throw null;
        };
    }

    public static String getAlignName(int value) {
        return switch (value) {
            case 1 -> "LEFT";
            case 2 -> "CENTER";
            case 3 -> "RIGHT";
            default -> "null";
        };
    }

    // Service-loader style iterator over the bundled coroutine exception handlers
    public static Iterator loadExceptionHandlers() {
        // Any Throwable from building the handler is rethrown as ServiceConfigurationError
        // carrying the original message and cause; the iterator yields exactly one handler.
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }
}
