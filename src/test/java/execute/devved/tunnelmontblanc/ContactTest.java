/*
 * Robolectric tests of the contact form, which is reached from Splash's language choice through
 * the main drawer. They cover a valid send, the popup text for each validation fault, the consent
 * notice and reset, no network, and a failed send. Each test begins with Journey.start, which
 * restores the served data, clears the messages the local server recorded, and points the app at
 * that server.
 */
package execute.devved.tunnelmontblanc;

import static execute.devved.tunnelmontblanc.Journey.background;
import static execute.devved.tunnelmontblanc.Journey.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import execute.devved.tunnelmontblanc.activityClass.Contact;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The contact form. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    /**
     * The order of the values that fill takes: first name, last name, contact number, email,
     * message.
     */
    private static final int[] FIELDS = {R.id.first_name, R.id.last_name, R.id.contact, R.id.email, R.id.message};

    @Before
    public void setUp() throws Exception {
        Journey.start();
    }

    /** Contact us in the drawer of the main screen in that language. */
    private static Contact openForm(int language) {
        MainActivity main = Journey.chooseLanguage(language);
        main.findViewById(R.id.lcontactus).performClick();
        // The drawer entry only starts Contact; next checks that intent's class and brings the
        // activity up.
        return Journey.next(main, Contact.class);
    }

    private static void fill(Contact form, String... values) {
        // values needs an entry for each of the five fields, or indexing past its end throws.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    private static void consent(Contact form) {
        ((CheckBox) form.findViewById(R.id.accept)).setChecked(true);
    }

    private static void send(Contact form) throws Exception {
        form.findViewById(R.id.submit).performClick();
        // The click starts the send on an AsyncTask. awaitTasks waits for it and runs its result
        // on the main thread, so toasts and cleared fields can be checked straight after.
        Journey.awaitTasks();
    }

    /** Submits and returns the popup's text. */
    private static String submitFault(Contact form) {
        form.findViewById(R.id.submit).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.cross).performClick();
        assertFalse(popup.isShowing());
        // The text is read after closing, since the content view still holds it; the cross button
        // is checked to dismiss the popup first.
        return text(popup.getContentView(), R.id.txt_ptext);
    }

    @Test
    public void aValidFormIsSentAndTheAnswerShown() throws Exception {
        Contact form = openForm(R.id.txtenglish);
        assertEquals(R.color.yellow, background(form, R.id.toolbarall));
        assertEquals("Submit", text(form, R.id.submit));
        fill(form, "Jo", "Doe", "+33 450 000000", "jo.doe@mail.example", "Is the tunnel open?");
        consent(form);

        send(form);

        // The toast appears only once the server has answered. The fields are then emptied, as the
        // loop below checks.
        assertEquals(" Your e-mail has been sent successfully.", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = Journey.SERVER.messages.get(0);
        // Btn carries the submit button's label, here the English one.
        assertEquals("Submit", sent.get("Btn"));
        assertEquals("Doe", sent.get("last_name"));
        assertEquals("+33 450 000000", sent.get("contact"));
        assertEquals("jo.doe@mail.example", sent.get("email"));
        assertEquals("Is the tunnel open?", sent.get("message"));
        for (int field : FIELDS) {
            assertEquals("", text(form, field));
        }
    }

    @Test
    public void submitShowsTheFirstFaultInThePopupAndSendsNothing() throws Exception {
        Contact form = openForm(R.id.txtfrance);
        String fillIn = "S'il vous plaît remplir tous les détails nécessaires et accepter les termes et conditions pour soumettre votre message!!!";

        // The faults below come in order. With no last name the fill-in text shows although the
        // email is bad, so names are checked before the address. With both names and "jo@x" the
        // email fault shows. A valid address with plus and hyphen passes, yet the empty message
        // and then the unticked consent each bring back the fill-in text. The contact number stays
        // empty throughout.
        assertEquals(fillIn, submitFault(form));
        fill(form, "Jo", "", "", "jo@x", "");
        assertEquals(fillIn, submitFault(form));
        fill(form, "Jo", "Doe", "", "jo@x", "");
        assertEquals("Adresse e-mail invalide!!!", submitFault(form));
        fill(form, "Jo", "Doe", "", "jo+tmb@mont-blanc.example", "");
        assertEquals(fillIn, submitFault(form));
        fill(form, "Jo", "Doe", "", "jo+tmb@mont-blanc.example", "Bonjour");
        assertEquals(fillIn, submitFault(form));

        // Any send would have run on an AsyncTask, so waiting first keeps a late message from
        // slipping past the empty check.
        Journey.awaitTasks();
        assertTrue(Journey.SERVER.messages.isEmpty());
    }

    @Test
    public void theConsentTextOpensTheNoticeAndResetClearsTheForm() {
        Contact form = openForm(R.id.txtitaly);
        assertEquals(R.color.viewcolor1, background(form, R.id.toolbarall));
        assertEquals("Invia", text(form, R.id.submit));

        // Tapping the consent text, not the box, opens the notice; its text begins in English even
        // with Italian chosen.
        form.findViewById(R.id.check_accept).performClick();
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notice.isShowing());
        assertTrue(text(notice.getContentView(), R.id.txt_ptext).startsWith("** In accordance with the Directive 95/46/EC"));

        fill(form, "Jo", "Doe", "+39 0165 123", "jo@mail.example", "Ciao");
        form.findViewById(R.id.reset).performClick();
        for (int field : FIELDS) {
            assertEquals("", text(form, field));
        }
    }

    @Test
    public void withNoNetworkTheFormSaysSoAndSendsNothing() throws Exception {
        MainActivity main = Journey.chooseLanguage(R.id.txtenglish);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report no connection. It is set before
        // the form opens and still holds at the click.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.lcontactus).performClick();
        Contact form = Journey.next(main, Contact.class);
        fill(form, "Jo", "Doe", "", "jo@mail.example", "Hello");
        consent(form);

        send(form);

        assertEquals("no network available", ShadowToast.getTextOfLatestToast());
        // The fields keep their text when nothing was sent.
        assertEquals("Jo", text(form, R.id.first_name));
        assertTrue(Journey.SERVER.messages.isEmpty());
    }

    @Test
    public void aFailedSendShowsNoAnswerAndKeepsTheForm() throws Exception {
        String closed;
        // Port 0 lets the system pick a free port. Closing the socket leaves nothing listening
        // there, so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = String.valueOf(socket.getLocalPort());
        }
        Contact form = openForm(R.id.txtenglish);
        consent(form);
        fill(form, "Jo", "Doe", "", "jo@mail.example", "Hello");
        Start.pointAppAt(closed);
        send(form);
        // Against the closed port the send fails and no toast appears, neither a success toast nor
        // an error toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // Journey.start points the app back at the server, and the unchanged form then sends,
        // giving the only toast.
        Journey.start();
        send(form);
        assertEquals(1, ShadowToast.shownToastCount());
        fill(form, "Jo", "Doe", "", "jo@mail.example", "Hello again");
        Start.pointAppAt(closed);
        send(form);

        // The second failure again adds no toast and keeps the new message, so the form is cleared
        // only after a send that succeeds.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Hello again", text(form, R.id.message));
    }
}
