/*
 * A first-step registration form for a new applicant: it collects name, home address, an optional
 * separate mailing address, phone, date of birth and email, and passes them on as a
 * NewApplicantData. onCreateView inflates the layout once, findViewByIds binds the widgets, and
 * setEvents attaches the pickers, the focus-moving zip watchers and the Next handler. Next runs
 * checkValidation, which stops at the first failing field with a dialog. Only if every check
 * passes is getEnteredNewApplicantData built and handed to the hosting RegistrationActivity. The
 * host must be a RegistrationActivity, since onResume and Next both cast to it.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.RegistrationActivity;
import quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant.NewApplicantData;
import quabelia.keolis.com.quabelia.util.UsPhoneNumberFormatter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FragmentRegistrationOne extends BaseFragment {

    /**
     * Root view, kept across onCreateView calls so that the widgets, listeners and typed values
     * are created only once per fragment instance.
     */
    private View view;
    private String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
    private EditText editText_last_name,
            editText_first_name,
            editText_mi,
            editText_home_address,
            editText_apt,
            editText_city,
            editText_state,
            editText_zip,
            editText_mailing_address,
            editText_mailing_apt,
            editText_mailing_city,
            editText_mailing_state,
            editText_mailing_zip,
            editText_home_phone,
            editText_email;

    /**
     * Static because the static nested DatePickerFragment has no reference to the fragment
     * instance and writes the picked date through this field. It holds whichever view
     * findViewByIds bound last.
     */
    public static EditText editText_dob;
    private Button button_next;
    private RadioGroup radioGroup_textView_mailing_add;
    private RadioButton radioButton_same_as_above, radioButton_no;
    /**
     * Set on every Next click, whether or not validation passes, as trimmed first name, a space
     * and trimmed last name. First "X" and last "Y" give "X Y". Two empty fields give a single
     * space.
     */
    public static String full_name;

    /**
     * Overwritten with a fresh object on each getEnteredNewApplicantData call.
     */
    private NewApplicantData newApplicantData;

    /**
     * Backing list for the city picker. The clicked list position indexes this same array, so
     * order and length must match what the adapter shows.
     */
    private String[] array_city = {"ARLETA ",
            "BALDWIN HILLS",
            "BEVERLY HILLS",
            "BOYLE HEIGHTS",
            "BURBANK",
            "CALABASAS",
            "CANOGA PARK",
            "CHATSWORTH",
            "CULVER CITY",
            "EAGLE ROCK",
            "ENCINO",
            "GARDENA",
            "GRANADA HILLS",
            "HANSEN HILL",
            "HARBOR CITY",
            "HIGHLAND PARK",
            "HOLLYWOOD",
            "LAKE BALBOA",
            "LAKE VIEW TERRACE",
            "LOMITA",
            "LOS ANGELES",
            "MAR VISTA",
            "MARINA DEL REY",
            "MISSION HILLS",
            "NORTH HILLS",
            "NORTH HOLLYWOOD",
            "NORTHRIDGE",
            "PACIFIC PALISADES",
            "PACOIMA",
            "PANORAMA CITY",
            "PLAYA DEL REY",
            "PLAYA VISTA",
            "PORTER RANCH",
            "RESEDA",
            "SAN FERNANDO",
            "SAN PEDRO",
            "SANTA MONICA",
            "SEPULVEDA",
            "SHERMAN OAKS",
            "SHERWOOD FOREST",
            "STUDIO CITY",
            "SUN VALLEY",
            "SUNLAND",
            "SYLMAR",
            "TARZANA",
            "TOLUCA LAKE",
            "TOPANGA",
            "TORRANCE",
            "TUJUNGA",
            "VALLEY GLEN",
            "VALLEY VILLAGE",
            "VAN NUYS",
            "VENICE",
            "WEST HILLS",
            "WEST HOLLYWOOD",
            "WEST LOS ANGELES",
            "WESTCHESTER",
            "WILMINGTON",
            "WINNETKA",
            "WOODLAND HILLS"};

    /**
     * Five-character zip strings for the zip picker. Their length matches the 5 that the zip
     * watchers test before moving focus to the email field.
     */
    private String[] array_zip_code = {"90001",
            "90002",
            "90003",
            "90004",
            "90005",
            "90006",
            "90007",
            "90008",
            "90010",
            "90011",
            "90012",
            "90013",
            "90014",
            "90015",
            "90016",
            "90017",
            "90018",
            "90019",
            "90020",
            "90021",
            "90022",
            "90023",
            "90024",
            "90025",
            "90026",
            "90027",
            "90028",
            "90029",
            "90031",
            "90032",
            "90033",
            "90034",
            "90035",
            "90036",
            "90037",
            "90038",
            "90039",
            "90041",
            "90042",
            "90043",
            "90044",
            "90045",
            "90046",
            "90047",
            "90048",
            "90049",
            "90056",
            "90057",
            "90058",
            "90059",
            "90061",
            "90062",
            "90063",
            "90064",
            "90065",
            "90066",
            "90067",
            "90068",
            "90069",
            "90071",
            "90077",
            "90093",
            "90094",
            "90210",
            "90213",
            "90230",
            "90232",
            "90247",
            "90248",
            "90272",
            "90290",
            "90291",
            "90292",
            "90293",
            "90402",
            "90501",
            "90502",
            "90710",
            "90717",
            "90731",
            "90732",
            "90744",
            "91040",
            "91042",
            "91302",
            "91303",
            "91304",
            "91306",
            "91307",
            "91311",
            "91316",
            "91324",
            "91325",
            "91326",
            "91328",
            "91331",
            "91335",
            "91340",
            "91342",
            "91343",
            "91344",
            "91345",
            "91346",
            "91352",
            "91353",
            "91356",
            "91364",
            "91367",
            "91401",
            "91402",
            "91403",
            "91405",
            "91406",
            "91409",
            "91411",
            "91412",
            "91413",
            "91423",
            "91436",
            "91504",
            "91601",
            "91602",
            "91604",
            "91605",
            "91606",
            "91607",
            "91615"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On a second onCreateView for the same instance, the cached view is returned with its
        // text intact, and listeners are not added a second time.
        if (view == null) {

            view = inflater.inflate(R.layout.view_registration_one, container, false);
            findViewByIds();
            setInputType();
            setEvents();
        }
        // Dropping focus stops a field from reclaiming focus, and with it the keyboard, when the
        // form is shown again.
        view.clearFocus();
        return view;
    }

    @Override
    public void onResume() {
        // The host must be a RegistrationActivity, or the cast throws ClassCastException.
        super.onResume();
        ((RegistrationActivity) getActivity()).setTopProgress(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears focus so that no field keeps it while the fragment is off screen.
        view.clearFocus();
    }

    /**
     * Must run before setEvents, which dereferences every field set here. The "it is different"
     * button is not stored and is compared only by its id, R.id.radioButton_it_is_differ.
     */
    private void findViewByIds() {
        editText_last_name = (EditText) view.findViewById(R.id.editText_last_name);
        editText_first_name = (EditText) view.findViewById(R.id.editText_first_name);
        editText_mi = (EditText) view.findViewById(R.id.editText_mi);
        editText_home_address = (EditText) view.findViewById(R.id.editText_home_address);
        editText_apt = (EditText) view.findViewById(R.id.editText_apt);
        editText_city = (EditText) view.findViewById(R.id.editText_city);
        editText_state = (EditText) view.findViewById(R.id.editText_state);
        editText_zip = (EditText) view.findViewById(R.id.editText_zip);
        radioGroup_textView_mailing_add = (RadioGroup) view.findViewById(R.id.radioGroup_textView_mailing_add);
        radioButton_same_as_above = (RadioButton) view.findViewById(R.id.radioButton_same_as_above);
        radioButton_no = (RadioButton) view.findViewById(R.id.radioButton_no);
        editText_mailing_address = (EditText) view.findViewById(R.id.editText_mailing_address);
        editText_mailing_apt = (EditText) view.findViewById(R.id.editText_mailing_apt);
        editText_mailing_city = (EditText) view.findViewById(R.id.editText_mailing_city);
        editText_mailing_state = (EditText) view.findViewById(R.id.editText_mailing_state);
        editText_mailing_zip = (EditText) view.findViewById(R.id.editText_mailing_zip);
        editText_home_phone = (EditText) view.findViewById(R.id.editText_home_phone);

        editText_dob = (EditText) view.findViewById(R.id.editText_dob);
        editText_email = (EditText) view.findViewById(R.id.editText_email);
        button_next = (Button) view.findViewById(R.id.button_next);

        // Mailing fields start hidden and are shown only by the radio listener in setEvents when
        // "it is different" is checked.
        editText_mailing_address.setVisibility(View.GONE);
        editText_mailing_apt.setVisibility(View.GONE);
        editText_mailing_city.setVisibility(View.GONE);
        editText_mailing_state.setVisibility(View.GONE);
        editText_mailing_zip.setVisibility(View.GONE);

    }

    /**
     * this method used to check valid input.
     *
     */
    private boolean checkValidation() {
        // Checks run in form order, and the first empty or invalid field shows one dialog and
        // returns false, so the user fixes one field at a time. Most messages are built from the
        // field's hint, so each of those fields needs a hint in the layout, or getHint() returns
        // null and toString() throws. Middle initial, apt and mailing apt are never checked and
        // may be empty.
        if (editText_last_name.getText().toString().trim().equals("")) {
            openMessageDialog(editText_last_name.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_first_name.getText().toString().trim().equals("")) {
            openMessageDialog(getResources().getString(R.string.first_name) + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_home_address.getText().toString().trim().equals("")) {
            openMessageDialog(editText_home_address.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_city.getText().toString().trim().equals("")) {
            openMessageDialog(editText_city.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_state.getText().toString().trim().equals("")) {
            openMessageDialog(editText_state.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_zip.getText().toString().trim().equals("")) {
            openMessageDialog(editText_zip.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (radioGroup_textView_mailing_add.getCheckedRadioButtonId() == -1) {
            openMessageDialog(getContext().getResources().getString(R.string.please_select) + getContext().getResources().getString(R.string.mailing_add) + ".");
            return false;
        } else if (radioGroup_textView_mailing_add.getCheckedRadioButtonId() == R.id.radioButton_it_is_differ && editText_mailing_address.getText().toString().trim().equals("")) {

            openMessageDialog(getResources().getString(R.string.mailing_add) + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (radioGroup_textView_mailing_add.getCheckedRadioButtonId() == R.id.radioButton_it_is_differ && editText_mailing_city.getText().toString().trim().equals("")) {
            openMessageDialog(getContext().getResources().getString(R.string.mailing) + editText_mailing_city.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (radioGroup_textView_mailing_add.getCheckedRadioButtonId() == R.id.radioButton_it_is_differ && editText_mailing_state.getText().toString().trim().equals("")) {
            openMessageDialog(getContext().getResources().getString(R.string.mailing) + editText_mailing_state.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (radioGroup_textView_mailing_add.getCheckedRadioButtonId() == R.id.radioButton_it_is_differ && editText_mailing_zip.getText().toString().trim().equals("")) {
            openMessageDialog(getContext().getResources().getString(R.string.mailing) + editText_mailing_zip.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_home_phone.getText().toString().trim().equals("")) {
            openMessageDialog(editText_home_phone.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_home_phone.getText().toString().trim().replaceAll("[^\\d]", "").length() != 10) {
            openMessageDialog(getContext().getResources().getString(R.string.enter_correct) + editText_home_phone.getHint().toString() + ".");
            return false;
        } else if (editText_dob.getText().toString().trim().equals("")) {
            openMessageDialog(editText_dob.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (!editText_email.getText().toString().trim().matches(emailPattern)) {
            openMessageDialog(getContext().getResources().getString(R.string.invalid_email));
            return false;
        } else {
            return true;
        }
    }

    private void setEvents() {

        // The formatter receives only a weak reference to the phone field. Whatever characters it
        // inserts, both the validation and getEnteredNewApplicantData strip non-digits before
        // using the number.
        UsPhoneNumberFormatter numberFormatter = new UsPhoneNumberFormatter(new WeakReference<EditText>(editText_home_phone));
        editText_home_phone.addTextChangedListener(numberFormatter);

        editText_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 selects the home city and state fields in openCitySelectionDialog.
                openCitySelectionDialog(0);
            }
        });

        editText_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        editText_zip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s. Once the zip reaches exactly 5 characters, focus
                // jumps to the email field. When the field becomes empty, the zip field takes
                // focus again. Any other length leaves focus where it is.
                String nzip = editText_zip.getText().toString();

                if (nzip.length() == 5) {
                    editText_email.requestFocus();

                } else if (nzip.length() == 0) {
                    editText_zip.requestFocus();

                }

            }
        });
        editText_mailing_zip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the home zip. A 5-character mailing zip also sends focus to the
                // email field, skipping the home phone and date of birth fields.
                String nmailing = editText_mailing_zip.getText().toString();
                if (nmailing.length() == 5) {
                    editText_email.requestFocus();

                } else if (nmailing.length() == 0) {
                    editText_mailing_zip.requestFocus();
                }

            }
        });

        editText_mailing_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 selects the mailing city and state fields in openCitySelectionDialog.
                openCitySelectionDialog(1);
            }
        });

        editText_mailing_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        radioGroup_textView_mailing_add.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Shows or hides all five mailing fields together. Hiding keeps their text, and
                // getEnteredNewApplicantData then copies the home address instead.
                if (checkedId == R.id.radioButton_same_as_above) {
                    editText_mailing_address.setVisibility(View.GONE);
                    editText_mailing_apt.setVisibility(View.GONE);
                    editText_mailing_city.setVisibility(View.GONE);
                    editText_mailing_state.setVisibility(View.GONE);
                    editText_mailing_zip.setVisibility(View.GONE);
                } else if (checkedId == R.id.radioButton_it_is_differ) {
                    editText_mailing_address.setVisibility(View.VISIBLE);
                    editText_mailing_apt.setVisibility(View.VISIBLE);
                    editText_mailing_city.setVisibility(View.VISIBLE);
                    editText_mailing_state.setVisibility(View.VISIBLE);
                    editText_mailing_zip.setVisibility(View.VISIBLE);
                }
            }
        });
        editText_dob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The date field opens a picker on click, and its text is filled only by
                // DatePickerFragment.onDateSet.
                openCalendarDialog();
            }
        });

        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation happens only after every check in checkValidation passes. The
                // activity receives this fragment and a freshly built NewApplicantData.
                if (checkValidation()) {

                    ((RegistrationActivity) getActivity()).launchFragmentWithPopulatedData(FragmentRegistrationOne.this, getEnteredNewApplicantData());
                }
                full_name = editText_first_name.getText().toString().trim() + " " + editText_last_name.getText().toString().trim();
            }
        });
    }

    /**
     * Opens a list dialog for choosing a city.
     *
     * @param selection 0 for the home city, 1 for the mailing city
     */

    private void openCitySelectionDialog(final int selection) {

        // A plain Dialog without a title bar, closed by back or outside touch because it is
        // cancelable, or by picking an item.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setContentView(R.layout.dialog_city);
        dialog.setCancelable(true);

        TextView textView_title = (TextView) dialog.findViewById(R.id.textView_title);
        ListView listView_city = (ListView) dialog.findViewById(R.id.listView_city);

        // selection 0 fills the home fields and 1 fills the mailing fields. Any other value leaves the
        // title and all fields unchanged, but a pick still closes the dialog.
        if (selection == 0) {
            textView_title.setText(getResources().getString(R.string.select_city));
        } else if (selection == 1) {
            textView_title.setText(getResources().getString(R.string.select_mailing_city));
        }

        // The adapter and the click handler share array_city, so position maps straight to the
        // shown city.
        listView_city.setAdapter(new ArrayAdapter(getContext(), R.layout.view_list_item, array_city));
        listView_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (selection == 0) {
                    editText_city.setText(array_city[position]);
                    // Any city pick also sets the state to "CA", overwriting whatever the state
                    // field held.
                    editText_state.setText("CA");
                } else if (selection == 1) {
                    editText_mailing_city.setText(array_city[position]);
                    editText_mailing_state.setText("CA");
                }

                // cancel() closes the dialog after a pick. No value is returned, since the result
                // is written straight into the fields.
                dialog.cancel();
            }
        });

        dialog.show();
    }


    /**
     * Reuses the city dialog layout, with its list filled from array_zip_code. 0 targets the home
     * zip and 1 the mailing zip.
     */
    private void openZipCodeSelectionDialog(final int selection) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setContentView(R.layout.dialog_city);
        dialog.setCancelable(true);

        TextView textView_title = (TextView) dialog.findViewById(R.id.textView_title);
        ListView listView_city = (ListView) dialog.findViewById(R.id.listView_city);

        if (selection == 0) {
            textView_title.setText(getResources().getString(R.string.select_zip_code));
        } else if (selection == 1) {
            textView_title.setText(getResources().getString(R.string.select_mailing_zip_code));
        }

        listView_city.setAdapter(new ArrayAdapter(getContext(), R.layout.view_list_item, array_zip_code));
        listView_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (selection == 0) {
                    // Setting a 5-character zip fires that field's TextWatcher, which then moves
                    // focus to the email field.
                    editText_zip.setText(array_zip_code[position]);
                } else if (selection == 1) {
                    editText_mailing_zip.setText(array_zip_code[position]);
                }

                dialog.cancel();
            }
        });

        dialog.show();
    }

    private void openCalendarDialog() {
        // Shown through the activity's support fragment manager under the tag "datePicker". The
        // result comes back only through the static editText_dob.
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
    }

    private void setInputType() {
    }

    /**
     * A date picker dialog whose chosen date is written as MM/dd/yyyy text into editText_dob.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens on today's date in the device's default time zone.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            // Days after now can't be picked, so a date of birth is never in the future.
            pickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            // Relabels the positive button with the "done" string. The dialog is its own click
            // listener, and on the positive button it calls onDateSet on this fragment.
            pickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.done), pickerDialog);
            return pickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            // The month from the picker is zero-based, as Calendar.set expects. Month 0 and day 7
            // format as "01/07/" followed by the four-digit year.
            cal.set(year, month, day);
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            String formatted = formatter.format(cal.getTime());
            // Writes into whichever EditText findViewByIds last stored in the static field.
            editText_dob.setText(formatted);
        }
    }
    /**
     * Reads all fields trimmed at call time and assumes checkValidation has passed, though it
     * doesn't enforce this. When "it is different" is not checked, the mailing values are copied
     * from the home fields, so the mailing address is always filled.
     */
    public NewApplicantData getEnteredNewApplicantData() {
        newApplicantData = new NewApplicantData();

        newApplicantData.setLname(editText_last_name.getText().toString().trim());
        newApplicantData.setFname(editText_first_name.getText().toString().trim());
        newApplicantData.setMi(editText_mi.getText().toString().trim());
        newApplicantData.setAddress(editText_home_address.getText().toString().trim());
        newApplicantData.setAddress2(editText_apt.getText().toString().trim());
        newApplicantData.setCity(editText_city.getText().toString().trim());
        newApplicantData.setState(editText_state.getText().toString().trim());
        newApplicantData.setZipcode(editText_zip.getText().toString().trim());
        if (radioGroup_textView_mailing_add.getCheckedRadioButtonId() == R.id.radioButton_it_is_differ) {


            newApplicantData.setMaddress(editText_mailing_address.getText().toString().trim());
            newApplicantData.setMaddress2(editText_mailing_apt.getText().toString().trim());
            newApplicantData.setMcity(editText_mailing_city.getText().toString().trim());
            newApplicantData.setMstate(editText_mailing_state.getText().toString().trim());
            newApplicantData.setMzipcode(editText_mailing_zip.getText().toString().trim());

        } else {
            newApplicantData.setMaddress(editText_home_address.getText().toString().trim());
            newApplicantData.setMaddress2(editText_apt.getText().toString().trim());
            newApplicantData.setMcity(editText_city.getText().toString().trim());
            newApplicantData.setMstate(editText_state.getText().toString().trim());
            newApplicantData.setMzipcode(editText_zip.getText().toString().trim());
        }
        // Stores digits only. "(213) 555-0147" becomes "2135550147".
        newApplicantData.setHphone(this.editText_home_phone.getText().toString().trim().replaceAll("[^\\d]", ""));

        // Sent as the MM/dd/yyyy text written by DatePickerFragment.
        newApplicantData.setDob(editText_dob.getText().toString().trim());
        newApplicantData.setEmail(this.editText_email.getText().toString().trim());


        return newApplicantData;
    }


}
