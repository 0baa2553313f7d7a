/*
 * Helpers for Robolectric tests: one runs the paused main looper until a condition holds, and the
 * other empties MusicRepository's static lists by reflection so that songs from one test do not
 * carry into the next.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.music.MusicRepository;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class Await {

    /** Runs the paused main looper until the condition holds, for ten seconds at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs the tasks queued on the main looper, so callbacks posted there get to run
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            // Gives other threads time to post more work before the next pass.
            Thread.sleep(20);
        }
    }

    /** Empties MusicRepository's static song lists, which outlive a test. */
    public static void clearSongLists() throws ReflectiveOperationException {
        for (String name : new String[] {"allSongs", "onlineSongs", "recentSongs", "playQueue"}) {
            // getDeclaredField throws if a listed name is missing, which fails the test.
            Field field = MusicRepository.class.getDeclaredField(name);
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
    }
}
