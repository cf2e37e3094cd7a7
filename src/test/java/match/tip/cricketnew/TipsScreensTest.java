/*
 * Runs every test twice, once with each package's MainActivity as home, and reaches the tips and
 * rules screens through AppTest.open. Expected texts and row counts come from the files copied out
 * of stubs/sample. Tests that need other data rewrite or delete the served copy before opening a
 * screen, because the screen sends its request while it is being created.
 */
package match.tip.cricketnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Image tips and important rules of each package, against the stand-in server. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TipsScreensTest extends AppTest {
    private final Class<? extends Activity> home;

    public TipsScreensTest(Class<? extends Activity> home) {
        this.home = home;
    }

    /**
     * The name pattern labels each run with its home class, so a failure shows which package it
     * came from.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> homes() {
        return Arrays.asList(new Object[]{MainActivity.class}, new Object[]{match.tip.cricketkingnew.MainActivity.class});
    }

    @Test
    public void imageTipsShowEachTipWithItsImage() throws Exception {
        final RecyclerView list = (RecyclerView) open(home, R.id.image_tips).findViewById(R.id.recyclerView);
        // Images come through Volley after the rows exist, so the condition waits for both bitmaps
        // and not just for two rows.
        assertTrue(waitFor(() -> list.getChildCount() == 2 && hasImage(list.getChildAt(0)) && hasImage(list.getChildAt(1))));
        assertEquals("India to win the toss and bat first", ((TextView) list.getChildAt(0).findViewById(R.id.tip_text)).getText().toString());
        assertEquals("Over 300 runs in the first innings", ((TextView) list.getChildAt(1).findViewById(R.id.tip_text)).getText().toString());
    }

    @Test
    public void imageTipsWithoutDataShowNoList() throws Exception {
        // An empty tips array replaces the sample file before the screen opens and makes its
        // request.
        serve("appadmin3/api/prediction1.php", "{\"tips\":[]}");
        Activity screen = open(home, R.id.image_tips);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // No adapter is ever set for empty data, so waitFor runs its full time and returns false;
        // the screen doesn't close either.
        assertFalse(waitFor(() -> list.getAdapter() != null));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void importantRulesShowEachRuleThenDismissTheDialog() throws Exception {
        final RecyclerView list = (RecyclerView) open(home, R.id.important_rules).findViewById(R.id.recyclerView);
        // This is read right after open, before waitFor lets any response be delivered, so it is
        // the dialog shown while the rules load.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(dialog));
        // The sample rules give three rows; child 1 is the second rule, whose first line is
        // checked next.
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        assertEquals("A wide ball adds one run", ((TextView) list.getChildAt(1)).getText().toString());
        // By the time the rows are laid out, the loading dialog must already be gone.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void malformedRulesStillDismissTheDialog() throws Exception {
        // A truncated JSON array makes parsing fail; even then the dialog has to be dismissed.
        serve("appadmin/api/rules.php", "{\"data\":[");
        open(home, R.id.important_rules);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> !dialog.isShowing()));
    }

    @Test
    public void failedRequestsShowTheErrorAndDismissTheDialog() throws Exception {
        // Once both files are deleted, the server answers 404 to both requests.
        Files.delete(served.resolve("appadmin3/api/prediction1.php"));
        Files.delete(served.resolve("appadmin/api/rules.php"));
        open(home, R.id.image_tips);
        // shownToastCount counts every toast shown during the test, so the later wait looks for 2:
        // the tips error plus the rules error.
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 1));
        assertEquals("Unable to get data plesae try again later", ShadowToast.getTextOfLatestToast());
        open(home, R.id.important_rules);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 2 && !dialog.isShowing()));
    }

    private static boolean hasImage(View row) {
        Drawable image = ((ImageView) row.findViewById(R.id.tip_image)).getDrawable();
        // A null drawable, another drawable type or a BitmapDrawable without a bitmap all count as
        // not loaded.
        return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap() != null;
    }

    private void serve(String path, String body) throws Exception {
        // Files.write with no options creates or truncates the file, so the new body fully
        // replaces the served copy.
        Files.write(served.resolve(path), body.getBytes(StandardCharsets.UTF_8));
    }
}
