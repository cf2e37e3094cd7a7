/*
 * Drives the contact form end to end. submit opens the form from the cricketnew home screen, fills
 * the three fields and taps send. The tests then check the toast, the return to MainActivity, the
 * line the server appends to contacts.txt and the mail that BackgroundMail delivers to a GreenMail
 * SMTP server on a test port. The @Before method points the mail settings at GreenMail through
 * system properties and the @After method removes them, because system properties outlive a single
 * test.
 */
package match.tip.cricketnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.nio.file.Files;
import java.util.Collections;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** The contact form, opened from the home screen, against the stand-in server and a local SMTP server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactUsTest extends AppTest {
    /**
     * GreenMailRule starts the SMTP server before each test and stops it after. Authentication is
     * off so that the login Transport.send makes with the app's username and password is accepted
     * whatever those are.
     */
    @Rule
    public GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP)
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

    @Before
    public void pointMailAtLocalServer() {
        // These are the keys BackgroundMail reads, each falling back to Gmail's settings when
        // unset; starttls is off because the test server speaks plain SMTP.
        System.setProperty("mail.smtp.host", "localhost");
        System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
        System.setProperty("mail.smtp.starttls.enable", "false");
    }

    @After
    public void clearMailSettings() {
        // Clearing them keeps a later test in the same JVM from sending to a port that nothing
        // serves any more.
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
        System.clearProperty("mail.smtp.starttls.enable");
    }

    @Test
    public void validFormIsPostedMailedAndReturnsHome() throws Exception {
        // These values are accepted, unlike the one-letter name in the refusal test below.
        final Activity screen = submit("Ravi Kumar", "9876543210", "5000");
        // The post and the mail finish on background threads and the main looper, so the test
        // polls with waitFor instead of checking right after the click.
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("Successfully Submitted !!", ShadowToast.getTextOfLatestToast());
        // The intent the form started names the home screen, so submitting leads back there.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The server appends one tab-separated line per POST, so a file holding exactly this line
        // shows the form was posted once with these values.
        assertEquals(Collections.singletonList("name=Ravi Kumar\tphoneno=9876543210\tbudget=5000"),
                Files.readAllLines(served.resolve("contacts.txt")));
        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(1, mails.length);
        String body = GreenMailUtil.getBody(mails[0]);
        // Each field must appear in the mail body after the label the app gives it.
        assertTrue(body.contains("Name:- Ravi Kumar") && body.contains("Budget:- 5000") && body.contains("Phone:- 9876543210"));
    }

    @Test
    public void unreachableMailServerStillReturnsHome() throws Exception {
        // With GreenMail stopped nothing listens on the port, so sending throws, BackgroundMail
        // takes the fail callback and the error toast shows, yet the screen still returns home.
        smtp.stop();
        final Activity screen = submit("Ravi Kumar", "9876543210", "5000");
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("Some Error Occurred !!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneLetterNameIsRefused() throws Exception {
        Activity screen = submit("R", "9876543210", "5000");
        // The refusal toast is shown as a direct result of the click, so no waiting comes first.
        assertEquals("fill all the details correctly and Mobile No 10 digits ", ShadowToast.getTextOfLatestToast());
        // Here waitFor uses its full 5 s and must return false, meaning no POST reached the
        // server.
        assertFalse(waitFor(() -> Files.exists(served.resolve("contacts.txt"))));
        // A refused form leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    private static Activity submit(String name, String phone, String budget) throws Exception {
        // Each call builds a new home screen and a new contact form through AppTest.open.
        Activity screen = open(MainActivity.class, R.id.contact_us);
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.budget)).setText(budget);
        // contactus is the form's send button; contact_us is the home entry that opened the form.
        screen.findViewById(R.id.contactus).performClick();
        return screen;
    }
}
