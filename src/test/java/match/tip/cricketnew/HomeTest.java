package match.tip.cricketnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both launchers open from the manifest, and each home entry starts its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachLauncherOpensAndItsEntriesStartTheirScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<String> launchers = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launch, 0)) {
            launchers.add(info.activityInfo.name);
        }
        assertEquals(2, launchers.size());
        assertTrue(launchers.contains(MainActivity.class.getName()));
        assertTrue(launchers.contains(match.tip.cricketkingnew.MainActivity.class.getName()));

        entriesStart(MainActivity.class, R.id.image_tips, match.tip.cricketnew.fragment.ImageTips.class);
        entriesStart(MainActivity.class, R.id.important_rules, match.tip.cricketnew.fragment.Importantrule.class);
        entriesStart(MainActivity.class, R.id.contact_us, ContactUsActivity.class);
        entriesStart(match.tip.cricketkingnew.MainActivity.class, R.id.image_tips, match.tip.cricketkingnew.fragment.ImageTips.class);
        entriesStart(match.tip.cricketkingnew.MainActivity.class, R.id.important_rules, match.tip.cricketkingnew.fragment.Importantrule.class);
    }

    private static void entriesStart(Class<? extends Activity> home, int entry, Class<? extends Activity> screen) throws Exception {
        Activity main = Robolectric.buildActivity(home).setup().get();
        assertTrue(home.getField("ishome").getBoolean(null));
        main.findViewById(entry).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(screen, started).setup().get().isFinishing());
        assertFalse(home.getField("ishome").getBoolean(null));
    }
}
