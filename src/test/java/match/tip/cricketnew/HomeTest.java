/*
 * Checks the manifest and the navigation of both home screens. The test asks the package manager
 * for this package's launcher activities and expects exactly the two MainActivity classes. It then
 * opens every home entry through AppTest.open and compares the class of each activity it gets.
 */
package match.tip.cricketnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Both launchers open from the manifest, and each home entry starts its screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeTest extends AppTest {

    @Test
    public void eachLauncherOpensAndItsEntriesStartTheirScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app, so launchers from other installed packages
        // don't count toward the two.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<String> launchers = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launch, 0)) {
            launchers.add(info.activityInfo.name);
        }
        // Exactly two, so one more launcher entry in the manifest fails this test.
        assertEquals(2, launchers.size());
        assertTrue(launchers.contains(MainActivity.class.getName()));
        assertTrue(launchers.contains(match.tip.cricketkingnew.MainActivity.class.getName()));

        // These ids come from match.tip.cricketnew.R and are used for both home screens, so the
        // test relies on both packages' entries having the same id values.
        assertEquals(match.tip.cricketnew.fragment.ImageTips.class, open(MainActivity.class, R.id.image_tips).getClass());
        assertEquals(match.tip.cricketnew.fragment.Importantrule.class, open(MainActivity.class, R.id.important_rules).getClass());
        assertEquals(ContactUsActivity.class, open(MainActivity.class, R.id.contact_us).getClass());
        // The cricketkingnew home has no contact entry, so only two of its screens are checked.
        assertEquals(match.tip.cricketkingnew.fragment.ImageTips.class,
                open(match.tip.cricketkingnew.MainActivity.class, R.id.image_tips).getClass());
        assertEquals(match.tip.cricketkingnew.fragment.Importantrule.class,
                open(match.tip.cricketkingnew.MainActivity.class, R.id.important_rules).getClass());
    }
}
