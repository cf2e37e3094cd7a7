/*
 * Base for the Robolectric tests. Before each test it copies the stubs/sample tree into a fresh
 * temporary folder and starts TipsServer on that copy, so a test may rewrite or delete served
 * files without touching the sample. After each test it stops the server so the next one can bind
 * the same ports. Subclasses use open to go from a home screen to one of its screens, and waitFor
 * to poll until background work has shown its result.
 */
package match.tip.cricketnew;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import stubserver.TipsServer;

/** Runs the stand-in server on a copy of stubs/sample and opens the app's screens as it does. */
public abstract class AppTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    protected Path served;
    private TipsServer server;

    @Before
    public void startServer() throws Exception {
        // The TemporaryFolder rule gives every test a new empty root and deletes it afterwards.
        served = temp.getRoot().toPath();
        Path sample = Paths.get("stubs/sample");
        // Files.walk visits the start folder first and every parent before its children, so each
        // directory exists before files are copied into it; try-with-resources closes the stream.
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = served.resolve(sample.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        // The server starts only after the copy, so the first request already finds every file.
        server = new TipsServer(served);
    }

    @After
    public void stopServer() {
        // Stopping releases ports 80 and 443; without this, the next test's server could not bind
        // them.
        server.stop();
    }

    /** Opens a home screen, taps one of its entries and opens the screen that the tap starts. */
    @SuppressWarnings("unchecked")
    protected static Activity open(Class<? extends Activity> home, int entry) throws Exception {
        // setup() runs create, start and resume, so onResume has raised ishome before the check.
        Activity main = Robolectric.buildActivity(home).setup().get();
        // The flag is read by reflection so either package's MainActivity works here; the null
        // target is allowed because the field is static.
        assertTrue(home.getField("ishome").getBoolean(null));
        main.findViewById(entry).performClick();
        // Under Robolectric the click only records the intent; the screen it names is then built
        // from that same intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, started).setup().get();
        // Nothing resumes the home screen again, so only the opened screen's own lifecycle can
        // have cleared the flag by this point.
        assertFalse(home.getField("ishome").getBoolean(null));
        return opened;
    }

    /** Lets the background work and the main looper run until the condition holds, for 5 s at most. */
    protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Each round sleeps 50 ms of real time for background threads, then advances the paused
        // main looper by 100 ms so posted and delayed messages run; 100 rounds make about 5 s.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The condition is read once more, so the result is correct both when it turned true on
        // the last round and when the rounds ran out.
        return condition.call();
    }
}
