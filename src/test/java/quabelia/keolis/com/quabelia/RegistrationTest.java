/*
 * Walks the three-step sign-up in RegistrationActivity: general details, category documents and
 * emergency contact, then the preview dialog and submission. Each step's checks are driven one
 * failure at a time by expect, which taps the step's button and compares the dialog message. fill
 * gives valid answers step by step, so later tests can start in the middle of the flow. Documents
 * go through the upload dialog, with picker and camera results fed back through Robolectric. On
 * submit the files are uploaded by FTP into a folder named by today's date and the applicant, then
 * the applicant record is sent to the backend, and the tests check both.
 */
package quabelia.keolis.com.quabelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import quabelia.keolis.com.quabelia.fragment.FragmentRegistrationOne;
import quabelia.keolis.com.quabelia.fragment.FragmentRegistrationThree;
import quabelia.keolis.com.quabelia.fragment.FragmentRegistrationTwo;
import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.FileUploadExecutor;
import quabelia.keolis.com.quabelia.util.Util;

public class RegistrationTest extends AppTestBase {

    private RegistrationActivity reg;
    private File idCard;
    private File letter;
    private File payslip;
    /**
     * Last name used by fill in step one; the upload folder is named by first initial, last name
     * and birth date, so changing it gives a second sign-up its own folder.
     */
    private String lastName = "Lee";

    @Before
    public void prepare() throws Exception {
        // English is forced so the literal messages asserted below match.
        Util.setStringPreference(context(), ApplicationConstants.KEY_LANGUAGE, ApplicationConstants.KEY_EN_LANGUAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CALL_PHONE);
        idCard = doc("id.jpg");
        letter = doc("letter.pdf");
        payslip = doc("pay.pdf");
    }

    /**
     * Creates a file in the temporary folder whose bytes are its own name, so an uploaded copy can
     * be checked by reading it back as a string.
     */
    private File doc(String name) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    private void start() {
        reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the whole activity, so ids reused by several steps resolve in whichever step
     * fragment is showing.
     */
    private View v(int id) {
        return reg.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) v(id)).setText(value);
    }

    private void tap(int id) {
        v(id).performClick();
        idle();
    }

    /** Taps the step's Next (Preview on step three) and expects this message. */
    private void expect(String message) {
        // The choice relies on step three's layout having no button_next.
        tap(v(R.id.button_next) != null ? R.id.button_next : R.id.button_submit);
        assertEquals(message, dialogMessage());
        // Dismissing keeps the failure dialog from staying on top for the next expect.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private Fragment step() {
        return reg.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void tapIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Picks the file in the upload dialog of a category, as the picker returns it. */
    private void attach(int label, File file) {
        // Opens the category's upload dialog, taps choose files, answers the ACTION_PICK with a
        // file URI as a picker would, then closes the dialog.
        tap(label);
        Dialog upload = ShadowDialog.getLatestDialog();
        tapIn(upload, R.id.textView_choose_files);
        Intent pick = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        tapIn(upload, R.id.button_close);
    }

    /** Starts sign-up and fills the first steps with valid answers, tapping each step's button. */
    private void startAndFill(int steps) {
        // With steps 0 the activity is only started; with 3 the preview dialog ends up open.
        start();
        for (int step = 1; step <= steps; step++) {
            fill(step);
        }
    }

    private void fill(int step) {
        if (step == 1) {
            type(R.id.editText_last_name, lastName);
            type(R.id.editText_first_name, "Ann");
            type(R.id.editText_home_address, "1 Main St");
            type(R.id.editText_city, "LOS ANGELES");
            type(R.id.editText_state, "CA");
            type(R.id.editText_zip, "90012");
            // Same as above hides the mailing fields, so they need no values.
            tap(R.id.radioButton_same_as_above);
            type(R.id.editText_home_phone, "5551234567");
            type(R.id.editText_dob, "01/05/1980");
            type(R.id.editText_email, "ann@example.com");
            tap(R.id.button_next);
        } else if (step == 2) {
            // Senior and disability are ticked and low income is answered yes, each with one
            // document; wheelchair is answered no and access services yes.
            tap(R.id.checkbox_senior_citizen);
            attach(R.id.textView_senior_citizen_doc, idCard);
            tap(R.id.checkbox_having_disability);
            attach(R.id.textView_having_disability_doc, letter);
            tap(R.id.radioButton_low_income_yes);
            attach(R.id.textView_low_income_doc, payslip);
            tap(R.id.radioButton_do_wheelchair_no);
            tap(R.id.radioButton_yes);
            tap(R.id.button_next);
        } else {
            // The emergency step reuses the last-name and first-name ids for the contact's name.
            type(R.id.editText_last_name, "Kim");
            type(R.id.editText_first_name, "Joe");
            type(R.id.editText_relationship, "Brother");
            type(R.id.editText_primary_emergency, "5557654321");
            tap(R.id.radioButton_epp_yes);
            tap(R.id.checkbox_accept);
            tap(R.id.button_submit);
        }
    }

    /**
     * Taps submit in the preview, waits for either a message dialog or the confirmation dialog
     * with its OK button, and returns the latest dialog.
     */
    private Dialog submit() throws Exception {
        tapIn(ShadowDialog.getLatestDialog(), R.id.button_submit);
        waitFor(() -> dialogMessage() != null || ShadowDialog.getLatestDialog().findViewById(R.id.button_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newUserFillsGeneralStepWithPickersAndPhoneFormat() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textView_newUser).performClick();
        reg = Robolectric.buildActivity(RegistrationActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        // City row 20 fills both city and state.
        tap(R.id.editText_city);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_city)).performItemClick(null, 20, 0);
        assertEquals("LOS ANGELES", text(R.id.editText_city));
        assertEquals("CA", text(R.id.editText_state));
        tap(R.id.radioButton_it_is_differ);
        assertEquals(View.VISIBLE, v(R.id.editText_mailing_address).getVisibility());
        tap(R.id.radioButton_same_as_above);
        assertEquals(View.GONE, v(R.id.editText_mailing_address).getVisibility());

        tap(R.id.editText_dob);
        DatePickerDialog dialog = (DatePickerDialog) ((DialogFragment) reg.getSupportFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        DatePicker picker = dialog.getDatePicker();
        // A year far in the future is clamped to the current year, so the picker allows no future
        // birth year.
        picker.updateDate(2999, 0, 1);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), picker.getYear());
        picker.updateDate(1980, 0, 5);
        // Confirming the picker writes the date as MM/dd/yyyy.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("01/05/1980", text(R.id.editText_dob));

        type(R.id.editText_home_phone, "5551234567");
        // Ten digits are shown as (ddd) ddd-dddd.
        assertEquals("(555) 123-4567", text(R.id.editText_home_phone));
        type(R.id.editText_last_name, "Lee");
        type(R.id.editText_first_name, "Ann");
        type(R.id.editText_home_address, "1 Main St");
        type(R.id.editText_zip, "90012");
        type(R.id.editText_email, "ann@example.com");
        tap(R.id.button_next);
        assertTrue(step() instanceof FragmentRegistrationTwo);
    }

    @Test
    public void generalStepReportsFirstFailingFieldInOrder() {
        start();
        // Each expect taps Next with one more field filled, so the messages show the check order:
        // names, home address, city, state, zip, mailing choice, mailing fields, phone presence
        // then length, birth date, then e-mail.
        expect("Last Name cannot be empty.");
        type(R.id.editText_last_name, "Lee");
        expect("First Name cannot be empty.");
        type(R.id.editText_first_name, "Ann");
        expect("Home Address cannot be empty.");
        type(R.id.editText_home_address, "1 Main St");
        expect("City cannot be empty.");
        type(R.id.editText_city, "LOS ANGELES");
        expect("State cannot be empty.");
        type(R.id.editText_state, "CA");
        expect("Zip Code cannot be empty.");
        type(R.id.editText_zip, "90012");
        expect("Please select Mailing Address.");
        tap(R.id.radioButton_it_is_differ);
        expect("Mailing Address cannot be empty.");
        type(R.id.editText_mailing_address, "PO Box 9");
        expect("Mailing City cannot be empty.");
        type(R.id.editText_mailing_city, "VENICE");
        expect("Mailing State cannot be empty.");
        type(R.id.editText_mailing_state, "CA");
        expect("Mailing Zip Code cannot be empty.");
        type(R.id.editText_mailing_zip, "90291");
        expect("Home Phone cannot be empty.");
        type(R.id.editText_home_phone, "555123456");
        expect("Please enter a correct Home Phone.");
        type(R.id.editText_home_phone, "5551234567");
        expect("Date of Birth cannot be empty.");
        type(R.id.editText_dob, "01/05/1980");
        // An empty e-mail gives the same message as a malformed one, not a cannot-be-empty
        // message.
        expect("Please enter a valid email address.");
        type(R.id.editText_email, "ann@example");
        expect("Please enter a valid email address.");
        // Upper case and a hyphen in the domain are accepted.
        type(R.id.editText_email, "ann@Post-1.example.com");
        tap(R.id.button_next);
        assertTrue(step() instanceof FragmentRegistrationTwo);
    }

    @Test
    public void phoneFormatterFormatsAsTyped() {
        start();
        EditText phone = (EditText) v(R.id.editText_home_phone);
        // Eleven digits are appended one by one; the seventh produces (ddd) ddd-d, and the
        // eleventh is dropped.
        for (char c : "55512345678".toCharArray()) {
            phone.append(String.valueOf(c));
            if (c == '4') {
                assertEquals("(555) 123-4", phone.getText().toString());
            }
        }
        assertEquals("(555) 123-4567", phone.getText().toString());
        // Removing the last three characters leaves six digits, and the formatter also removes the
        // trailing hyphen.
        phone.getText().delete(phone.length() - 1, phone.length());
        assertEquals("(555) 123-456", phone.getText().toString());
        phone.getText().delete(phone.length() - 3, phone.length());
        assertEquals("(555) 123", phone.getText().toString());
        // Non-digits are stripped before formatting, so "555-ab1 2" gives five digits; three
        // digits or fewer stay unformatted.
        phone.setText("555-ab1 2");
        assertEquals("(555) 12", phone.getText().toString());
        phone.setText("555");
        assertEquals("555", phone.getText().toString());
    }

    @Test
    public void documentsStepAttachesByCameraAndPickerAndRemoves() throws Exception {
        startAndFill(1);
        // Uploading before the category is ticked is refused with a message.
        tap(R.id.textView_senior_citizen_doc);
        assertEquals("Please tick Senior Citizen before uploading its documents.", dialogMessage());
        tap(R.id.checkbox_senior_citizen);
        // a permanent denial is not asked again
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // With the camera permission denied, the tap asks for permissions; the answer marks the
        // first one denied, after which no activity may start.
        tap(R.id.textView_senior_citizen_doc);
        ShadowActivity.PermissionsRequest asked = shadowOf(reg).getLastRequestedPermission();
        // Clears any intent started by the tap, so the null check below sees only what the
        // permission answer starts.
        shadowOf(reg).getNextStartedActivity();
        reg.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertNull(shadowOf(reg).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        tap(R.id.textView_senior_citizen_doc);
        Dialog upload = ShadowDialog.getLatestDialog();
        // no camera opens without a file for the photo
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Replacing the pictures folder with a plain file leaves no folder for the photo; it is
        // then restored as a directory for the second try.
        assertTrue(pictures.delete() && pictures.createNewFile());
        tapIn(upload, R.id.textView_take_picture);
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertTrue(pictures.delete() && pictures.mkdir());
        tapIn(upload, R.id.textView_take_picture);
        Intent camera = shadowOf(reg).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result is passed with no data intent, as a camera returns it, and still
        // counts as one document.
        shadowOf(reg).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertEquals("(1) Document uploaded", text(upload, R.id.textView_doc_uploaded));
        tapIn(upload, R.id.textView_choose_files);
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(idCard)));
        idle();
        tapIn(upload, R.id.button_close);
        // After the dialog closes, the step's label shows two: the photo plus the picked file.
        assertEquals("(2) Documents uploaded", text(R.id.textView_senior_citizen_doc));

        tap(R.id.textView_senior_citizen_doc);
        upload = ShadowDialog.getLatestDialog();
        RecyclerView files = upload.findViewById(R.id.recyclerView_file_upload);
        // Removing the first row leaves only the picked file, so the photo was listed first.
        files.getChildAt(0).findViewById(R.id.imageView_close).performClick();
        idle();
        assertEquals("(1) Document uploaded", text(upload, R.id.textView_doc_uploaded));
        assertEquals("id.jpg", ((TextView) files.getChildAt(0).findViewById(R.id.textView_file_name)).getText().toString());
        tapIn(upload, R.id.button_close);
        assertEquals("(1) Document uploaded", text(R.id.textView_senior_citizen_doc));

        // Low income no and wheelchair yes need no documents, so Next proceeds with only the
        // senior document.
        tap(R.id.radioButton_low_income_no);
        tap(R.id.radioButton_do_wheelchair_yes);
        tap(R.id.radioButton_no);
        tap(R.id.button_next);
        assertTrue(step() instanceof FragmentRegistrationThree);
    }

    @Test
    public void documentsStepChecksInOrder() {
        startAndFill(1);
        // With no category ticked the message ends in a period; once a ticked category lacks
        // documents the message has none.
        expect("Please attach the required documents.");
        tap(R.id.checkbox_having_disability);
        expect("Please select Low Income Rate.");
        tap(R.id.radioButton_low_income_no);
        expect("Please select Wheelchair Use.");
        tap(R.id.radioButton_do_wheelchair_yes);
        expect("Please select Access Services.");
        tap(R.id.radioButton_no);
        expect("Please attach the required documents");
        attach(R.id.textView_having_disability_doc, letter);
        // unticking a category discards its documents
        tap(R.id.checkbox_having_disability);
        // Ticking again starts the category empty, so the expect below fails again and the letter
        // is attached a second time.
        tap(R.id.checkbox_having_disability);
        expect("Please attach the required documents");
        attach(R.id.textView_having_disability_doc, letter);
        // Answering low income yes adds a category that needs its own document.
        tap(R.id.radioButton_low_income_yes);
        expect("Please attach the required documents");
        attach(R.id.textView_low_income_doc, idCard);
        tap(R.id.button_next);
        assertTrue(step() instanceof FragmentRegistrationThree);
    }

    @Test
    public void emergencyStepChecksAndOpensPreview() {
        startAndFill(2);
        // The signature is prefilled from the step-one first and last names.
        assertEquals("Ann Lee", text(R.id.editText_signature));
        type(R.id.editText_signature, "");
        expect("Last Name cannot be empty.");
        type(R.id.editText_last_name, "Kim");
        expect("First Name cannot be empty.");
        type(R.id.editText_first_name, "Joe");
        expect("Relationship cannot be empty.");
        type(R.id.editText_relationship, "Brother");
        expect("Emergency Phone Number cannot be empty.");
        // Eight digits fail the length check; ten digits pass and are formatted like the home
        // phone.
        type(R.id.editText_primary_emergency, "55576543");
        expect("Please enter a correct Emergency Phone Number.");
        type(R.id.editText_primary_emergency, "5557654321");
        assertEquals("(555) 765-4321", text(R.id.editText_primary_emergency));
        expect("Please select Emergency Preparedness Program.");
        tap(R.id.radioButton_epp_no);
        expect("Signature (type your full name) cannot be empty.");
        type(R.id.editText_signature, "Ann B Lee");
        expect("Please accept the terms and conditions.");
        tap(R.id.checkbox_accept);
        tap(R.id.button_submit);
        Dialog preview = ShadowDialog.getLatestDialog();
        // The preview shows the edited signature and the long form of the program answer.
        assertEquals("Ann B Lee", text(preview, R.id.textView_signature_val));
        assertEquals("No, I do not want to join the program", text(preview, R.id.textView_epp_val));
    }

    @Test
    public void previewShowsDataAndEditIconsReturnToSteps() {
        startAndFill(3);
        Dialog preview = ShadowDialog.getLatestDialog();
        // Empty optional fields show N/A; with same as above, the mailing address copies the home
        // address.
        assertEquals("N/A", text(preview, R.id.textView_mi_val));
        assertEquals("1 Main St", text(preview, R.id.textView_mailing_add_val));
        assertEquals("N/A", text(preview, R.id.textView_mailing_add_apt_val));
        assertEquals("(555) 123-4567", text(preview, R.id.textView_home_phone_val));
        assertEquals("(555) 765-4321", text(preview, R.id.textView_primary_emergency_val));
        assertEquals("(1) Document uploaded", text(preview, R.id.textView_senior_citizen_doc));
        assertEquals("(1) Document uploaded", text(preview, R.id.textView_having_disability_doc));
        assertEquals("(1) Document uploaded", text(preview, R.id.textView_low_income_doc));
        assertEquals("No", text(preview, R.id.textView_wheelchair_val));
        assertEquals("Yes", text(preview, R.id.textView_access_services_val));
        assertEquals("Yes, I want to join the program", text(preview, R.id.textView_epp_val));

        // Each edit icon returns to its step; the answers kept there let Next and submit reach the
        // preview again.
        tapIn(preview, R.id.general_edit_iv);
        assertTrue(step() instanceof FragmentRegistrationOne);
        tap(R.id.radioButton_it_is_differ);
        type(R.id.editText_mailing_address, "PO Box 9");
        type(R.id.editText_mailing_apt, "2");
        type(R.id.editText_mailing_city, "VENICE");
        type(R.id.editText_mailing_state, "CA");
        type(R.id.editText_mailing_zip, "90291");
        tap(R.id.button_next);
        tap(R.id.button_next);
        tap(R.id.button_submit);
        preview = ShadowDialog.getLatestDialog();
        assertEquals("PO Box 9", text(preview, R.id.textView_mailing_add_val));
        assertEquals("2", text(preview, R.id.textView_mailing_add_apt_val));
        assertEquals("VENICE", text(preview, R.id.textView_mailing_add_city_val));

        tapIn(preview, R.id.document_edit_iv);
        assertTrue(step() instanceof FragmentRegistrationTwo);
        // A second senior document raises that category's count to two in the rebuilt preview.
        attach(R.id.textView_senior_citizen_doc, letter);
        tap(R.id.button_next);
        tap(R.id.button_submit);
        assertEquals("(2) Documents uploaded", text(ShadowDialog.getLatestDialog(), R.id.textView_senior_citizen_doc));
    }

    @Test
    public void submitUploadsDocumentsThenSendsApplicant() throws Exception {
        // startFtp runs before submitting so the upload has a server to reach.
        startFtp();
        startAndFill(3);
        Dialog confirm = submit();

        // The folder is today's date as yyyyMMdd, then the first initial, last name and birth
        // date, so this applicant's folder is ALee19800105.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        Path folder = ftpRoot.resolve(day).resolve("ALee19800105");
        for (String name : new String[]{"id.jpg", "letter.pdf", "pay.pdf"}) {
            // Each uploaded file must hold its own name, the content written by doc.
            assertEquals(name, Files.readString(folder.resolve(name)));
        }
        assertEquals(1, backend.applicants().size());
        Map<String, String> applicant = backend.applicants().get(0);
        assertEquals("01/05/1980", applicant.get("dob"));
        // The record carries the phone as digits and the category answers as 1 or 0; with same as
        // above the mailing address is the home address.
        assertEquals("5551234567", applicant.get("hphone"));
        assertEquals("1 Main St", applicant.get("maddress"));
        assertEquals("1", applicant.get("senior"));
        assertEquals("1", applicant.get("lowincome"));
        assertEquals("0", applicant.get("wheelchair"));
        assertEquals("5557654321", applicant.get("ephone"));
        assertEquals("Ann Lee", applicant.get("signature"));

        tapIn(confirm, R.id.textView_ccn);
        Intent call = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1-800-555-0100", call.getDataString());
        // OK on the confirmation finishes the activity.
        tapIn(confirm, R.id.button_ok);
        assertTrue(reg.isFinishing());

        // the next sign-up starts with none of these documents
        lastName = "Ray";
        // A second applicant with the same birth date but a different last name gets its own
        // folder, which must hold only the two files attached this time.
        startAndFill(1);
        tap(R.id.checkbox_senior_citizen);
        attach(R.id.textView_senior_citizen_doc, letter);
        tap(R.id.radioButton_low_income_yes);
        tap(R.id.radioButton_do_wheelchair_no);
        tap(R.id.radioButton_yes);
        // Low income answered yes without its document fails; disability is not ticked this time.
        expect("Please attach the required documents");
        attach(R.id.textView_low_income_doc, idCard);
        tap(R.id.button_next);
        fill(3);
        submit();
        try (Stream<Path> files = Files.list(ftpRoot.resolve(day).resolve("ARay19800105"))) {
            assertEquals(List.of("id.jpg", "letter.pdf"),
                    files.map(f -> f.getFileName().toString()).sorted().collect(Collectors.toList()));
        }
    }

    @Test
    public void duplicateAndOtherRefusalsShowTheirMessages() throws Exception {
        startFtp();
        // The same applicant is sent twice; the second submit is refused as a duplicate, and only
        // one record is kept.
        for (int i = 0; i < 2; i++) {
            startAndFill(3);
            submit();
        }
        assertEquals(reg.getString(R.string.duplicate), dialogMessage());

        startAndFill(2);
        // the application then carries a password the back-end refuses
        String password = ApplicationConstants.OWNER_PASSWORD;
        // The password is changed only while step three is filled and restored in finally; the
        // refusal after the restore shows the value is taken at fill time, not at submit.
        ApplicationConstants.OWNER_PASSWORD = "wrong";
        try {
            fill(3);
        } finally {
            ApplicationConstants.OWNER_PASSWORD = password;
        }
        submit();
        assertEquals("Invalid Owner Code or Password", dialogMessage());
        // Neither refusal added an applicant.
        assertEquals(1, backend.applicants().size());
    }

    @Test
    public void aFailedUploadOrAnErrorReplyShowsTheConnectionError() throws Exception {
        String error = context().getString(R.string.error_in_connection);
        // With FTP_LINK set to the loopback host before startFtp has run, the upload fails: a
        // toast shows the error and no applicant reaches the backend.
        ApplicationConstants.FTP_LINK = "127.0.0.1";
        startAndFill(3);
        tapIn(ShadowDialog.getLatestDialog(), R.id.button_submit);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.applicants().isEmpty());

        // a document the picker gave no path for fails the upload beside a real one
        startFtp();
        ShadowToast.reset();
        startAndFill(3);
        // A null entry is added to the static senior list after step three, so it goes into the
        // upload beside the real document.
        FragmentRegistrationTwo.arrayList_senior_citizen.add(null);
        tapIn(ShadowDialog.getLatestDialog(), R.id.button_submit);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.applicants().isEmpty());

        // Uploads now succeed, but the backend path answers with an error, which shows the same
        // connection message in a dialog rather than a toast.
        APIClient.BASE_URL = backend.getBaseUrl() + "gone/";
        startAndFill(3);
        submit();
        assertEquals(error, dialogMessage());
    }

    @Test
    public void uploadReusesExistingDateAndApplicantFolders() throws Exception {
        startFtp();
        // The date folder and another applicant's folder exist beforehand; the uploads must reuse
        // the date folder and leave the other folder in place.
        Files.createDirectories(ftpRoot.resolve("20240102/BKim19700101"));
        start();
        for (File file : new File[]{idCard, letter}) {
            boolean[] done = {false};
            // FileUploadExecutor runs directly, once per file, into the same applicant folder, so
            // the second run finds the folder made by the first; the callback sets done for
            // waitFor.
            new FileUploadExecutor(reg, () -> done[0] = true, "20240102/ALee19800105",
                    new ArrayList<>(List.of(file.getPath())), new ArrayList<>(), new ArrayList<>()).execute();
            waitFor(() -> done[0]);
        }
        Path folder = ftpRoot.resolve("20240102/ALee19800105");
        assertTrue(Files.exists(folder.resolve("id.jpg")));
        assertTrue(Files.exists(folder.resolve("letter.pdf")));
        assertTrue(Files.isDirectory(ftpRoot.resolve("20240102/BKim19700101")));
    }
}
