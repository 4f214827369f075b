package pyt.phone.pytmobileoffice;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import officeservice.OfficeService;

/** Test helper: the office-service stand-in, reached through the proxy setting, and waiting on the app's threads. */
public final class Office {
    private static OfficeService service;

    private Office() {
    }

    /** Starts the stand-in once for the test JVM and points the JVM's proxy setting at it. */
    public static synchronized void start() throws Exception {
        if (service == null) {
            service = OfficeService.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.port()));
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
