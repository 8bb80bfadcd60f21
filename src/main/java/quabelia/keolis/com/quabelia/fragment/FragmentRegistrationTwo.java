/*
 * A registration form screen that collects senior-citizen, disability and low-income eligibility
 * with supporting document files, plus wheelchair and access-service answers, and hands them to
 * RegistrationActivity as a NewApplicantData. Tapping a category's document label stores that
 * category in the static currentRequestedCameraAndDoc, checks runtime permissions, and opens an
 * upload dialog whose file list, camera capture and gallery pick all act on that category's static
 * path list. Camera and picker results return through onActivityResult, which appends a path and
 * rebuilds the dialog list, while adapter row clicks remove paths through onItemClick.
 * changeResourceForFileUpload restyles the three labels from the checkboxes, the low-income radio
 * group and the list sizes, and empties the list of any category that is switched off. The Next
 * button runs checkValidation and, only if it passes, builds the result with
 * getEnteredNewApplicantData.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.RegistrationActivity;
import quabelia.keolis.com.quabelia.adapterAndHolder.FileUploadAdapter;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant.NewApplicantData;


import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements Event so that the FileUploadAdapter built in updateUploadedFileNumber, which receives
 * this fragment as its listener, can report a tapped row to onItemClick.
 */
public class FragmentRegistrationTwo extends BaseFragment implements Event {
    /**
     * Inflated only once and then kept, so onCreateView returns the same view whenever the
     * fragment's view is requested again, and the widgets and listeners set up the first time stay
     * in use.
     */
    private View view;

    private TextView textView_senior_citizen_doc;
    private CheckBox checkbox_senior_citizen;

    private TextView textView_having_disability_doc;
    private CheckBox checkbox_having_disability;

    private TextView textView_low_income_doc;
    private CheckBox checkbox_low_income;

    private RadioGroup radioGroup_low_income;

    private RadioGroup radioGroup_do_wheelchair;
    private RadioGroup radioGroup_access_services;

    private Button button_next;

    /**
     * Category tags. Within this class currentRequestedCameraAndDoc is assigned only from these
     * constants, so the == comparisons in changeResourceForFileUpload and updateUploadedFileNumber
     * match the very same String objects. As constant expressions they can also serve as case
     * labels in the switch statements.
     */
    private final String SENIOR_CITIZEN = "Senior_Citizen";
    private final String HAVING_DISABILITY = "Having_Disability";
    private final String LOW_INCOME = "Low_Income";

    /**
     * These lists are static. RegistrationActivity empties them when a sign-up starts.
     * The adapter and NewApplicantData receive these same list objects, so adding or
     * removing here changes what they see.
     */
    public static ArrayList<String> arrayList_senior_citizen = new ArrayList<>();
    public static ArrayList<String> arrayList_having_disability = new ArrayList<>();
    public static ArrayList<String> arrayList_low_income = new ArrayList<>();

    /**
     * Selects which list the dialog, camera, picker and deletions work on. The label click
     * handlers set it before checking permissions. Because it is static, its value is kept across
     * instances of this fragment.
     */
    public static String currentRequestedCameraAndDoc;

    /**
     * These three fields point at the list views and adapter of the most recently opened upload
     * dialog, because openFileUploadDialog and updateUploadedFileNumber replace them each time
     * they run.
     */
    RecyclerView recyclerView_file_upload;
    FileUploadAdapter fileUploadAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * Created once in onCreateView and reused for every dialog's list, so it must exist before any
     * dialog opens.
     */
    DividerItemDecoration itemDecorator;

    /**
     * Count label of the latest dialog; updateUploadedFileNumber writes into whatever view this
     * field holds at that moment.
     */
    TextView textView_doc_uploaded;

    /**
     * Content Uri passed to the camera as its output target. The camera result handler reads
     * file_current instead, which names the same file.
     */
    private Uri file;
    /**
     * Set only as a side effect of getOutputMediaFile and read when the camera returns. Being
     * static, it holds the last value across instances of this class.
     */
    private static File file_current;

    private NewApplicantData newApplicantData;

    /**
     * Request code matched in onRequestPermissionsResult so that only this fragment's permission
     * requests reopen the upload flow.
     */
    private final int MY_PERMISSIONS_REQUEST = 1002;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Widgets are looked up and listeners attached only on the first inflation, so a repeated
        // call never adds duplicate listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.view_registration_two, container, false);

            textView_senior_citizen_doc = view.findViewById(R.id.textView_senior_citizen_doc);
            checkbox_senior_citizen = view.findViewById(R.id.checkbox_senior_citizen);

            textView_having_disability_doc = view.findViewById(R.id.textView_having_disability_doc);
            checkbox_having_disability = view.findViewById(R.id.checkbox_having_disability);

            textView_low_income_doc = view.findViewById(R.id.textView_low_income_doc);
            checkbox_low_income = view.findViewById(R.id.checkbox_low_income);

            radioGroup_low_income = view.findViewById(R.id.radioGroup_low_income);

            radioGroup_do_wheelchair = view.findViewById(R.id.radioGroup_do_wheelchair);
            radioGroup_access_services = view.findViewById(R.id.radioGroup_access_services);

            button_next = view.findViewById(R.id.button_next);

            // The divider uses the divider_history drawable and is vertical, for the single-column
            // list that updateUploadedFileNumber sets up.
            itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_history));

            setEvents();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((RegistrationActivity) getActivity()).setTopProgress(this);
        changeResourceForFileUpload();
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing one message: a senior or
     * disability box, then each of the three radio groups, then files for senior or disability,
     * then low-income files when low income is Yes. For example, with senior checked and one
     * senior file, low income Yes, wheelchair No and access Yes but no low-income file, only the
     * last check fails.
     */
    private boolean checkValidation() {

        if (!checkbox_senior_citizen.isChecked() && !checkbox_having_disability.isChecked()) {
            openMessageDialog(getContext().getResources().getString(R.string.please_attach) + ".");
            return false;
        } else if (radioGroup_low_income.getCheckedRadioButtonId() == -1) {
            openMessageDialog(getContext().getResources().getString(R.string.please_select) +
                    getContext().getResources().getString(R.string.low_income_rate) + ".");
            return false;
        } else if (radioGroup_do_wheelchair.getCheckedRadioButtonId() == -1) {
            openMessageDialog(getContext().getResources().getString(R.string.please_select) +
                    getContext().getResources().getString(R.string.wheelchair) + ".");
            return false;
        } else if (radioGroup_access_services.getCheckedRadioButtonId() == -1) {
            openMessageDialog(getContext().getResources().getString(R.string.please_select) +
                    getContext().getResources().getString(R.string.as) + ".");
            return false;
        } else if (arrayList_senior_citizen.isEmpty() && arrayList_having_disability.isEmpty()) {
            openMessageDialog(getContext().getResources().getString(R.string.please_attach));
            return false;
        } else if (radioGroup_low_income.getCheckedRadioButtonId() == R.id.radioButton_low_income_yes && arrayList_low_income.isEmpty()) {
            openMessageDialog(getContext().getResources().getString(R.string.please_attach));
            return false;
        }
        return true;
    }

    /**
     * Every checkbox and radio-group change runs changeResourceForFileUpload, so switching a
     * category off empties its list straight away. Unchecking a box and checking it again does not
     * bring its files back.
     */
    private void setEvents() {

        checkbox_senior_citizen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeResourceForFileUpload();
            }
        });

        checkbox_having_disability.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeResourceForFileUpload();
            }
        });

        checkbox_low_income.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeResourceForFileUpload();
            }
        });

        radioGroup_low_income.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeResourceForFileUpload();
            }
        });

        textView_senior_citizen_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category is recorded before the permission check, because the dialog, camera
                // and picker opened later all read currentRequestedCameraAndDoc to pick a list.
                if (checkbox_senior_citizen.isChecked()) {
                    currentRequestedCameraAndDoc = SENIOR_CITIZEN;
                    checkHardwarePermissionAndLaunchCamera();
                    changeResourceForFileUpload();
                } else {
                    openMessageDialog(getResources().getString(R.string.upload_doc_sc_msg));
                }
            }
        });

        textView_having_disability_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox_having_disability.isChecked()) {
                    currentRequestedCameraAndDoc = HAVING_DISABILITY;
                    checkHardwarePermissionAndLaunchCamera();
                    changeResourceForFileUpload();
                } else {
                    openMessageDialog(getResources().getString(R.string.upload_doc_dis_msg));
                }
            }
        });

        textView_low_income_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Low-income uploads are gated by the Yes radio button rather than by
                // checkbox_low_income, matching the rule in checkValidation and
                // getEnteredNewApplicantData.
                if (radioGroup_low_income.getCheckedRadioButtonId() == R.id.radioButton_low_income_yes) {
                    currentRequestedCameraAndDoc = LOW_INCOME;
                    checkHardwarePermissionAndLaunchCamera();
                    changeResourceForFileUpload();
                } else {
                    openMessageDialog(getResources().getString(R.string.upload_doc_limsg));
                }
            }
        });

        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getEnteredNewApplicantData runs only after validation passes, so the wheelchair
                // and access-service answers are set by then.
                if (checkValidation()) {
                    ((RegistrationActivity) getActivity()).launchFragmentWithPopulatedData(FragmentRegistrationTwo.this, getEnteredNewApplicantData());
                }
            }
        });
    }

    /**
     * Requests the camera and storage permissions if missing, otherwise opens the upload dialog.
     */

    private void checkHardwarePermissionAndLaunchCamera() {
        // Below Android 13 (TIRAMISU) the camera and both external-storage permissions are needed.
        // From Android 13 on, the storage permissions are replaced by READ_MEDIA_IMAGES.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Each check yields 1 if the permission is missing and 0 if granted; OR-ing the values
            // gives a nonzero result when any one of them is missing.
            int missingPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ? 1 : 0;
            missingPermission = missingPermission | (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ? 1 : 0);
            missingPermission = missingPermission | (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ? 1 : 0);

            if (missingPermission != 0) {
                // The whole set is requested even when only one permission is missing; the answer
                // arrives in onRequestPermissionsResult under MY_PERMISSIONS_REQUEST.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST);
            } else {
                openFileUploadDialog();
            }
        } else {

            int missingPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ? 1 : 0;
            missingPermission = missingPermission | (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED ? 1 : 0);

            if (missingPermission != 0) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES},
                        MY_PERMISSIONS_REQUEST);
            } else {
                openFileUploadDialog();
            }
        }

    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            // Check if all requested permissions have been granted
            boolean allGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                Log.e("requestCode", "code" + grantResults);
                openFileUploadDialog();
                Toast.makeText(getContext(), "open upload", Toast.LENGTH_SHORT).show();
            } else {
                // A denial asks again only while the system can still show its prompt. After a
                // permanent denial it would answer at once, and the asking would never end.
                for (String permission : permissions) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED
                            && !shouldShowRequestPermissionRationale(permission)) {
                        return;
                    }
                }
                // Only reached if every still-denied permission can be prompted for again, so the
                // permission check and request run once more.
                checkHardwarePermissionAndLaunchCamera();
            }

        }
    }

    void openFileUploadDialog() {
        // A fresh dialog is built on every call, and the fields below are repointed at its views
        // so that later camera, picker and delete results update this dialog.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        dialog.setContentView(R.layout.dialog_file_upload);

        Button buttonClose = dialog.findViewById(R.id.button_close);
        textView_doc_uploaded = dialog.findViewById(R.id.textView_doc_uploaded);
        TextView textView_choose_files = dialog.findViewById(R.id.textView_choose_files);
        TextView textView_take_picture = dialog.findViewById(R.id.textView_take_picture);
        recyclerView_file_upload = dialog.findViewById(R.id.recyclerView_file_upload);

        // Fills the count label and list for the current category before the dialog is shown.
        updateUploadedFileNumber();

        textView_choose_files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openFileChooser();
            }
        });

        textView_take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openCamera();
            }
        });

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the screen labels after closing, so their counts include files added
                // or removed in the dialog.
                dialog.dismiss();
                changeResourceForFileUpload();
            }
        });

        dialog.show();
    }

    /**
     * Works in two passes. The first pass styles the label of the current category from its list
     * size, or resets all three labels to the gray "upload" look if the category matches none of
     * the tags. The second pass then overrides the senior and disability labels from their
     * checkboxes, and the low-income label from its radio group, emptying lists that are switched
     * off.
     */
    private void changeResourceForFileUpload() {
        // Reference comparison; it works because the field is only assigned these same constant
        // objects in this class.
        if (currentRequestedCameraAndDoc == SENIOR_CITIZEN) {
            if (arrayList_senior_citizen.size() == 0) {
                textView_senior_citizen_doc.setText(getResources().getString(R.string.doc_upload));
                textView_senior_citizen_doc.setBackground(getResources().getDrawable(R.drawable.round_button_gray));
                textView_senior_citizen_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.grey_attachment_ico, 0, 0, 0);
                textView_senior_citizen_doc.setTextColor(getResources().getColor(R.color.colorGray));
            } else {
                if ((arrayList_senior_citizen.size() == 0) | (arrayList_senior_citizen.size() == 1)) {
                    textView_senior_citizen_doc.setText("(" + arrayList_senior_citizen.size() + ") " + getResources().getString(R.string.doc_uploaded));
                } else {
                    textView_senior_citizen_doc.setText("(" + arrayList_senior_citizen.size() + ") " + getResources().getString(R.string.docs_uploaded));
                }
                textView_senior_citizen_doc.setBackground(getResources().getDrawable(R.drawable.round_button_green));
                textView_senior_citizen_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.white_attachment_ico, 0, 0, 0);
                textView_senior_citizen_doc.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        } else if (currentRequestedCameraAndDoc == HAVING_DISABILITY) {
            if (arrayList_having_disability.size() == 0) {
                textView_having_disability_doc.setText(getResources().getString(R.string.doc_upload));
                textView_having_disability_doc.setBackground(getResources().getDrawable(R.drawable.round_button_gray));
                textView_having_disability_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.grey_attachment_ico, 0, 0, 0);
                textView_having_disability_doc.setTextColor(getResources().getColor(R.color.colorGray));
            } else {
                if ((arrayList_having_disability.size() == 0) | (arrayList_having_disability.size() == 1)) {
                    textView_having_disability_doc.setText("(" + arrayList_having_disability.size() + ") " + getResources().getString(R.string.doc_uploaded));
                } else {
                    textView_having_disability_doc.setText("(" + arrayList_having_disability.size() + ") " + getResources().getString(R.string.docs_uploaded));
                }
                textView_having_disability_doc.setBackground(getResources().getDrawable(R.drawable.round_button_green));
                textView_having_disability_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.white_attachment_ico, 0, 0, 0);
                textView_having_disability_doc.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        } else if (currentRequestedCameraAndDoc == LOW_INCOME) {
            if (arrayList_low_income.size() == 0) {
                textView_low_income_doc.setText(getResources().getString(R.string.doc_upload));
                textView_low_income_doc.setBackground(getResources().getDrawable(R.drawable.round_button_gray));
                textView_low_income_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.grey_attachment_ico, 0, 0, 0);
                textView_low_income_doc.setTextColor(getResources().getColor(R.color.colorGray));
            } else {
                if ((arrayList_low_income.size() == 0) | (arrayList_low_income.size() == 1)) {
                    textView_low_income_doc.setText("(" + arrayList_low_income.size() + ") " + getResources().getString(R.string.doc_uploaded));
                } else {
                    textView_low_income_doc.setText("(" + arrayList_low_income.size() + ") " + getResources().getString(R.string.docs_uploaded));
                }
                textView_low_income_doc.setBackground(getResources().getDrawable(R.drawable.round_button_green));
                textView_low_income_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.white_attachment_ico, 0, 0, 0);
                textView_low_income_doc.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        } else {
            textView_senior_citizen_doc.setText(getResources().getString(R.string.doc_upload));
            textView_senior_citizen_doc.setBackground(getResources().getDrawable(R.drawable.round_button_gray));
            textView_senior_citizen_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.grey_attachment_ico, 0, 0, 0);
            textView_senior_citizen_doc.setTextColor(getResources().getColor(R.color.colorGray));

            textView_having_disability_doc.setText(getResources().getString(R.string.doc_upload));
            textView_having_disability_doc.setBackground(getResources().getDrawable(R.drawable.round_button_gray));
            textView_having_disability_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.grey_attachment_ico, 0, 0, 0);
            textView_having_disability_doc.setTextColor(getResources().getColor(R.color.colorGray));

            textView_low_income_doc.setText(getResources().getString(R.string.doc_upload));
            textView_low_income_doc.setBackground(getResources().getDrawable(R.drawable.round_button_gray));
            textView_low_income_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.grey_attachment_ico, 0, 0, 0);
            textView_low_income_doc.setTextColor(getResources().getColor(R.color.colorGray));
        }

        // This pass runs on every call and decides the final look of the senior and disability
        // labels, whatever the first pass set.
        if (!checkbox_senior_citizen.isChecked()) {
            arrayList_senior_citizen.clear();
            textView_senior_citizen_doc.setText(getResources().getString(R.string.doc_upload));
            textView_senior_citizen_doc.setBackground(getResources().getDrawable(R.drawable.round_button_gray));
            textView_senior_citizen_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.grey_attachment_ico, 0, 0, 0);
            textView_senior_citizen_doc.setTextColor(getResources().getColor(R.color.colorGray));
        } else {
            // A count of 0 or 1 uses the singular doc_uploaded string and any larger count uses
            // docs_uploaded. For example, two senior files give "(2) " followed by docs_uploaded
            // on a green background.
            if ((arrayList_senior_citizen.size() == 0) | (arrayList_senior_citizen.size() == 1)) {
                textView_senior_citizen_doc.setText("(" + arrayList_senior_citizen.size() + ") " + getResources().getString(R.string.doc_uploaded));
            } else {
                textView_senior_citizen_doc.setText("(" + arrayList_senior_citizen.size() + ") " + getResources().getString(R.string.docs_uploaded));
            }
            textView_senior_citizen_doc.setBackground(getResources().getDrawable(R.drawable.round_button_green));
            textView_senior_citizen_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.white_attachment_ico, 0, 0, 0);
            textView_senior_citizen_doc.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        if (!checkbox_having_disability.isChecked()) {
            arrayList_having_disability.clear();
            textView_having_disability_doc.setText(getResources().getString(R.string.doc_upload));
            textView_having_disability_doc.setBackground(getResources().getDrawable(R.drawable.round_button_gray));
            textView_having_disability_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.grey_attachment_ico, 0, 0, 0);
            textView_having_disability_doc.setTextColor(getResources().getColor(R.color.colorGray));
        } else {
            if ((arrayList_having_disability.size() == 0) | (arrayList_having_disability.size() == 1)) {
                textView_having_disability_doc.setText("(" + arrayList_having_disability.size() + ") " + getResources().getString(R.string.doc_uploaded));
            } else {
                textView_having_disability_doc.setText("(" + arrayList_having_disability.size() + ") " + getResources().getString(R.string.docs_uploaded));
            }
            textView_having_disability_doc.setBackground(getResources().getDrawable(R.drawable.round_button_green));
            textView_having_disability_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.white_attachment_ico, 0, 0, 0);
            textView_having_disability_doc.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        // When neither low-income button is selected, neither branch runs and the low-income label
        // keeps the look the first pass gave it.
        if (radioGroup_low_income.getCheckedRadioButtonId() == R.id.radioButton_low_income_no) {
            arrayList_low_income.clear();
            textView_low_income_doc.setText(getResources().getString(R.string.doc_upload));
            textView_low_income_doc.setBackground(getResources().getDrawable(R.drawable.round_button_gray));
            textView_low_income_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.grey_attachment_ico, 0, 0, 0);
            textView_low_income_doc.setTextColor(getResources().getColor(R.color.colorGray));
        } else if (radioGroup_low_income.getCheckedRadioButtonId() == R.id.radioButton_low_income_yes) {
            if ((arrayList_low_income.size() == 0) | (arrayList_low_income.size() == 1)) {
                textView_low_income_doc.setText("(" + arrayList_low_income.size() + ") " + getResources().getString(R.string.doc_uploaded));
            } else {
                textView_low_income_doc.setText("(" + arrayList_low_income.size() + ") " + getResources().getString(R.string.docs_uploaded));
            }
            textView_low_income_doc.setBackground(getResources().getDrawable(R.drawable.round_button_green));
            textView_low_income_doc.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.white_attachment_ico, 0, 0, 0);
            textView_low_income_doc.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * The label always uses the singular doc_uploaded string whatever the count. If the current
     * category matches no tag, the previous adapter is attached again.
     */
    private void updateUploadedFileNumber() {
        if (currentRequestedCameraAndDoc == SENIOR_CITIZEN) {
            textView_doc_uploaded.setText("(" + arrayList_senior_citizen.size() + ") " + getResources().getString(R.string.doc_uploaded));
            // The adapter receives the static list itself rather than a copy, so removals in
            // onItemClick and additions in onActivityResult act on the same object it displays.
            fileUploadAdapter = new FileUploadAdapter(getContext(), this, arrayList_senior_citizen);
        } else if (currentRequestedCameraAndDoc == HAVING_DISABILITY) {
            textView_doc_uploaded.setText("(" + arrayList_having_disability.size() + ") " + getResources().getString(R.string.doc_uploaded));
            fileUploadAdapter = new FileUploadAdapter(getContext(), this, arrayList_having_disability);
        } else if (currentRequestedCameraAndDoc == LOW_INCOME) {
            textView_doc_uploaded.setText("(" + arrayList_low_income.size() + ") " + getResources().getString(R.string.doc_uploaded));
            fileUploadAdapter = new FileUploadAdapter(getContext(), this, arrayList_low_income);
        }

        // A new layout manager is made each time because a RecyclerView's layout manager is
        // replaced on every rebuild of the list.
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView_file_upload.setLayoutManager(mLayoutManager);
        recyclerView_file_upload.setAdapter(fileUploadAdapter);
        // Each update adds the divider once, not once more per update.
        recyclerView_file_upload.removeItemDecoration(itemDecorator);
        recyclerView_file_upload.addItemDecoration(itemDecorator);
    }

    public void openCamera() {
        // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT makes the camera app write the full image into
        // the given Uri rather than returning a thumbnail.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The authority is the application package name followed by ".provider", which must
            // match a FileProvider declared for the app. Calling getOutputMediaFile here also sets
            // file_current, which the result handler reads.
            file = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext()
                    .getPackageName() + ".provider", getOutputMediaFile(currentRequestedCameraAndDoc));
        } catch (Exception e) {
            // Without a file to write to, the camera is not opened.
            e.printStackTrace();
            return;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
        // Request code 100 identifies camera results in onActivityResult.
        startActivityForResult(intent, 100);
    }

    String[] mimetypes = {"image/*", "application/pdf|text/*"};

    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, FILE_SELECT_CODE);
    }

    public final int FILE_SELECT_CODE = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results are handled here and not passed to super. A cancelled capture adds
        // nothing, and the dialog stays as it was.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // The path goes into the list of the category that was current when the camera was
                // launched.
                switch (currentRequestedCameraAndDoc) {
                    case SENIOR_CITIZEN:
                        arrayList_senior_citizen.add(file_current.getAbsolutePath());
                        Log.e("absolute_path", file_current.getAbsolutePath());
                        break;
                    case HAVING_DISABILITY:
                        arrayList_having_disability.add(file_current.getAbsolutePath());
                        break;
                    case LOW_INCOME:
                        arrayList_low_income.add(file_current.getAbsolutePath());
                        break;
                }

                // The adapter is notified first and then rebuilt by updateUploadedFileNumber,
                // which also updates the dialog's count label.
                fileUploadAdapter.notifyDataSetChanged();
                updateUploadedFileNumber();
            }
        } else {
            // Any other request code, or a cancelled pick, falls straight through to super.
            if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK) {
                // Get the Uri of the selected file
                Uri uri = data.getData();
                Log.e("FILE_SELECT_CODE", "File Uri: " + uri.toString());
                // Get the path
                String path;
                try {
                    // getPath resolves the picked Uri to a file path, and that path is what the
                    // list stores and what later gets submitted.
                    path = getPath(getContext(), uri);

                    Log.e("FILE_SELECT_CODE", "File Path: " + path);
                    switch (currentRequestedCameraAndDoc) {
                        case SENIOR_CITIZEN:
                            arrayList_senior_citizen.add(path);
                            break;
                        case HAVING_DISABILITY:
                            arrayList_having_disability.add(path);
                            break;
                        case LOW_INCOME:
                            arrayList_low_income.add(path);
                            break;
                    }
                    fileUploadAdapter.notifyDataSetChanged();
                    // Any exception thrown while resolving or storing the path is caught, and the
                    // lists and dialog then stay as they were.
                    updateUploadedFileNumber();
                } catch (Exception e) {
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles only two schemes. A content Uri is resolved by querying its "_data" column, and a
     * file Uri returns its path part directly; any other scheme gives null.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            String path = null;

            // try-with-resources closes the cursor even when reading fails.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                // Throws if the provider has no "_data" column; the catch below swallows that, and
                // the method then returns null.
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            } catch (Exception e) {
            }

            return path;
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Builds a file under the public Pictures directory in QuabeLiaDoc. The name is the category
     * constant followed by a yyyyMMdd_HHmmss stamp and .jpg, so two photos taken in the same
     * second of one category get the same name. Returns null if the directory cannot be created,
     * and in that case file_current keeps its previous value.
     */
    private File getOutputMediaFile(String name) {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QuabeLiaDoc");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {

            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        file_current = new File(mediaStorageDir.getPath() + File.separator + name + timeStamp + ".jpg");
        return file_current;
    }

    /**
     * Builds a new object on each call. Flags are the strings "1" or "0", and each category's path
     * list is attached only when that category is on.
     */
    public NewApplicantData getEnteredNewApplicantData() {
        newApplicantData = new NewApplicantData();

        if (checkbox_senior_citizen.isChecked()) {
            newApplicantData.setSenior("1");
            // The static list itself is attached, not a copy, so later additions or removals on
            // this screen also appear in the returned data.
            newApplicantData.setArrayList_senior_citizen(arrayList_senior_citizen);
        } else {
            newApplicantData.setSenior("0");
            newApplicantData.setArrayList_senior_citizen(new ArrayList<String>());
        }

        if (checkbox_having_disability.isChecked()) {
            newApplicantData.setDisable("1");
            newApplicantData.setArrayList_having_disability(arrayList_having_disability);
        } else {
            newApplicantData.setDisable("0");
            newApplicantData.setArrayList_having_disability(new ArrayList<String>());
        }

        // Low income counts as "1" only when Yes is selected; No or no selection both give "0" and
        // an empty list.
        if (radioGroup_low_income.getCheckedRadioButtonId() == R.id.radioButton_low_income_yes) {
            newApplicantData.setLowincome("1");
            newApplicantData.setArrayList_low_income(arrayList_low_income);
        } else {
            newApplicantData.setLowincome("0");
            newApplicantData.setArrayList_low_income(new ArrayList<String>());
        }

        // If neither wheelchair button is selected, setWheelchair is never called. This cannot
        // happen from the Next button, because checkValidation requires a selection first.
        if (radioGroup_do_wheelchair.getCheckedRadioButtonId() == R.id.radioButton_do_wheelchair_yes) {
            newApplicantData.setWheelchair("1");
        } else if (radioGroup_do_wheelchair.getCheckedRadioButtonId() == R.id.radioButton_do_wheelchair_no) {
            newApplicantData.setWheelchair("0");
        }

        if (radioGroup_access_services.getCheckedRadioButtonId() == R.id.radioButton_yes) {
            newApplicantData.setAs("1");
        } else if (radioGroup_access_services.getCheckedRadioButtonId() == R.id.radioButton_no) {
            newApplicantData.setAs("0");
        }

        return newApplicantData;
    }

    @Override
    public void onItemClick(int position) {
        // position comes from the adapter row that was tapped and indexes into the list of the
        // current category, which is the list that adapter was built on.
        switch (currentRequestedCameraAndDoc) {
            case SENIOR_CITIZEN:
                arrayList_senior_citizen.remove(position);
                break;
            case HAVING_DISABILITY:
                arrayList_having_disability.remove(position);
                break;
            case LOW_INCOME:
                arrayList_low_income.remove(position);
                break;
        }

        // Rebuilding after the removal keeps the dialog's count label and list in step with the
        // shrunken list.
        fileUploadAdapter.notifyDataSetChanged();
        updateUploadedFileNumber();
    }
}
