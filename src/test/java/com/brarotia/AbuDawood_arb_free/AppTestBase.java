package com.brarotia.AbuDawood_arb_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

/**
 * Does the host's part that Robolectric leaves out (Picasso's provider, the main looper's clock,
 * the activities the app asks for) and starts the backend stand-in with its data as shipped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * URLConnection.setContentHandlerFactory may be set only once per JVM, and a second call
     * throws. This flag keeps later tests from setting it again.
     */
    private static boolean contentHandlerSet;

    protected BackendStandIn backend;

    @Before
    public void startHost() throws Exception {
        backend = BackendStandIn.start();
        // The reset runs before each test, so every test sees the data as shipped whatever an
        // earlier one changed.
        backend.reset();
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.brarotia.AbuDawood_arb_free.com.squareup.picasso");
        setPhoneContentHandler();
    }

    /** URL.getContent() gives the image's InputStream, as on a phone. */
    static synchronized void setPhoneContentHandler() {
        if (!contentHandlerSet) {
            contentHandlerSet = true;
            URLConnection.setContentHandlerFactory(mimeType -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        }
    }

    /** Moves the main looper's clock by this much. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Moves the clock in short steps, letting background threads run, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 15 s of real time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            idle(50);
            // The real sleep lets worker threads make progress between clock steps.
            Thread.sleep(10);
        }
    }

    /** The activity that this one asked to start, or null. */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. Otherwise getComponent() is null and this
        // throws.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
