/*
 * Drives the feedback form from the menu against a local MockWebServer. The form's target address
 * is written to shared preferences first; then the fields are filled, Send is clicked and the
 * outcome is read from toasts. Invalid input must be rejected on the spot with no request made. A
 * valid send runs off the main thread and reports back, and resultToast waits for that report by
 * watching the Send button become clickable again.
 */
package draranix.awakenthegiantwithin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static feedback form(String address) {
        // commit() writes synchronously, so the address is stored before the menu and the form are
        // opened and read it.
        Screens.prefs().edit().putString("FORM_URL", address).commit();
        gridlayout menu = Screens.menu();
        Screens.tap(menu, "Feedback");
        return Screens.follow(menu, feedback.class);
    }

    private static void fill(feedback form, String email, String subject, String message) {
        ((EditText) form.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) form.findViewById(R.id.subjectEditText)).setText(subject);
        ((EditText) form.findViewById(R.id.messageEditText)).setText(message);
        form.findViewById(R.id.sendButton).performClick();
    }

    /** Waits for the background send to hand its result back to the screen. */
    private static String resultToast(feedback form) throws InterruptedException {
        Button send = form.findViewById(R.id.sendButton);
        // Polls up to 200 times at 25 ms each, about five seconds. Idling the main looper on each
        // pass runs whatever the background send posted back.
        for (int wait = 0; wait < 200 && !send.isClickable(); wait++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(send.isClickable());
        // The form is expected to clear the message after a send, on success and on failure alike.
        assertEquals("", ((EditText) form.findViewById(R.id.messageEditText)).getText().toString());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void formChecksItsFieldsThenPostsThemInTheBackground() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse());
            feedback form = form(server.url("/formResponse").toString());

            fill(form, "reader@example.com", "", "Hello");
            assertEquals("All fields are mandatory.", ShadowToast.getTextOfLatestToast());
            fill(form, "not an address", "Hi", "Hello");
            assertEquals("Please enter a valid email.", ShadowToast.getTextOfLatestToast());
            assertEquals(0, server.getRequestCount());

            fill(form, "reader@example.com", "A & B", "Thanks!");
            assertEquals("Message successfully sent!", resultToast(form));
            RecordedRequest sent = server.takeRequest(1, TimeUnit.SECONDS);
            assertEquals("POST", sent.getMethod());
            // The body is form-encoded: @ becomes %40, & becomes %26, a space becomes + and !
            // becomes %21. The message is sent with the package name in front of it.
            assertEquals("entry.153415241=reader%40example.com&entry.469708648=A+%26+B"
                    + "&entry.1212581323=draranix.awakenthegiantwithinThanks%21", sent.getBody().readUtf8());
        }
    }

    @Test
    public void unreachableReceiverShowsTheError() throws Exception {
        // Starting the server and then shutting it yields an address on which nothing listens, so
        // the post fails to connect.
        MockWebServer server = new MockWebServer();
        server.start();
        String address = server.url("/formResponse").toString();
        server.shutdown();

        feedback form = form(address);
        fill(form, "reader@example.com", "Hi", "Hello");
        assertEquals("There was some error in sending message. Please try again after some time.", resultToast(form));
    }
}
