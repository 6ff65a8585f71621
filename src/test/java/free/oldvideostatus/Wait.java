/*
 * Polling helper for results that arrive from other threads. Each round advances the main looper's
 * clock by 20 ms, runs the tasks then due, checks the condition and sleeps 10 ms of real time.
 */
package free.oldvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper in short steps until the condition holds or the time runs out. */
public final class Wait {

    private Wait() {
    }

    public static boolean until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A last check, so a condition that became true during the final sleep still counts.
        return condition.getAsBoolean();
    }
}
