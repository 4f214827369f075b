package pyt.phone.pytmobileoffice;

import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import officeservice.OfficeService;

/** Test helper: the office-service stand-in, reached through the proxy setting, and waiting on the app's threads. */
public final class Office {
    private static OfficeService service;
    private static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    private Office() {
    }

    /** Starts the stand-in once for the test JVM and points the JVM's proxy setting at it. */
    public static synchronized void start() throws Exception {
        if (service == null) {
            service = OfficeService.start(0);
        }
        crashes.clear();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.port()));
        // FileProvider keeps each authority's roots in a static cache, while Robolectric gives
        // every test a files dir of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** What escaped the app's own threads since start: on a device each of these ends the app. */
    public static List<Throwable> crashes() {
        return crashes;
    }

    /** Runs the main looper for that long, giving the app's threads their time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("the time", () -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, () -> "");
    }

    /** As waitFor, saying what there was instead when it fails. */
    public static void waitFor(String what, BooleanSupplier condition, Supplier<String> instead) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; " + instead.get());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
