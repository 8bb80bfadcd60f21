/*
 * Third step of a registration form. It collects an emergency contact, an EPP yes/no choice, a
 * typed signature and an acceptance checkbox. onCreateView inflates the layout only once and
 * caches it, then pre-fills the signature with the name held in FragmentRegistrationOne.full_name.
 * Tapping submit runs checkValidation, which stops at the first failing field and shows a message
 * dialog. Only when every check passes does getEnteredNewApplicantData build a NewApplicantData,
 * which is handed to RegistrationActivity.launchFragmentWithPopulatedData. onResume tells the
 * activity to update its top progress bar for this step.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.RegistrationActivity;
import quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant.NewApplicantData;
import quabelia.keolis.com.quabelia.util.UsPhoneNumberFormatter;

import com.kyanogen.signatureview.SignatureView;

import java.lang.ref.WeakReference;

public class FragmentRegistrationThree extends BaseFragment {

    private ScrollView scrollView;
    private ImageView imageView_signature_edit, imageView_signature;
    private TextView textView_signature;
    private Bitmap bitmap_signature;

    private View view;
    private boolean isSignaturePadTouched = false;
    private SignatureView signatureView_test;
    private EditText editText_signature, editText_last_name, editText_first_name,
            editText_relationship, editText_primary_emergency;
    private RadioGroup radioGroup_epp;
    private CheckBox checkbox_accept;
    private Button button_submit;

    /**
     * Holds the most recently built applicant data; each call to getEnteredNewApplicantData
     * replaces it with a new object.
     */
    private NewApplicantData newApplicantData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so widget lookup, the hint and listener setup
        // run only on the first call. Later calls return the same view with the user's entries
        // still in it.
        if (view == null) {
            view = inflater.inflate(R.layout.view_registration_three, container, false);

            imageView_signature_edit = (ImageView) view.findViewById(R.id.imageView_signature_edit);
            imageView_signature = (ImageView) view.findViewById(R.id.imageView_signature);

            editText_signature = (EditText) view.findViewById(R.id.editText_signature);

            editText_last_name = (EditText) view.findViewById(R.id.editText_last_name);
            editText_first_name = (EditText) view.findViewById(R.id.editText_first_name);
            editText_relationship = (EditText) view.findViewById(R.id.editText_relationship);
            editText_primary_emergency = (EditText) view.findViewById(R.id.editText_primary_emergency);
            radioGroup_epp = (RadioGroup) view.findViewById(R.id.radioGroup_epp);
            checkbox_accept = (CheckBox) view.findViewById(R.id.checkbox_accept);
            button_submit = (Button) view.findViewById(R.id.button_submit);

            // The hint is two string resources joined by a newline. The focus listener in
            // setEvents clears this hint and later rebuilds the same text, so a change here must
            // be made there as well.
            editText_signature.setHint(getResources().getString(R.string.signature) + "\n" +
                    getResources().getString(R.string.signature_msg));
            // Must run after the findViewById calls above, because it attaches listeners to those
            // fields.
            setEvents();

            scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        }
        // This runs on every view creation, not only the first. Any edit to the signature field is
        // replaced by FragmentRegistrationOne.full_name whenever the view is created again.
        editText_signature.setText(FragmentRegistrationOne.full_name);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //for setting top progress bar.
        ((RegistrationActivity) getActivity()).setTopProgress(FragmentRegistrationThree.this);
    }

    private void manageSignatureview() {
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                    @Override
                    public void onScrollChanged() {
                        int scrollY = scrollView.getScrollY();
                        Log.e("ScrollView","scrollX_"+scrollView.getScrollX()+"_scrollY_"+scrollY);

                        Log.e("Button submit","scrollX_"+button_submit.getScrollX()+"_scrollY_"+button_submit.getScrollY());
                        Log.e("Button get","scrollX_"+button_submit.getX()+"_scrollY_"+button_submit.getY());
                        Log.e("Button getPivotX","scrollX_"+button_submit.getPivotX()+"_scrollY_"+button_submit.getPivotY());
                        Log.e("Button getScaleX","scrollX_"+button_submit.getScaleX()+"_scrollY_"+button_submit.getScaleY());

                        final Display display = getActivity().getWindowManager().getDefaultDisplay();
                        final Point size = new Point();
                        display.getSize(size);
                        Log.e("window ","scrollX_"+size.x+"_scrollY_"+size.y);

                        int[] pos = new int[2];
                        view.getLocationOnScreen(pos);

                        if(button_submit.isShown()){
                            Log.e("button_submit.isShown()","true");
                        }else{
                            Log.e("button_submit.isShown()","false");
                        }

                    }
                });
    }

    private void setSignatureVisibility() {
        if (bitmap_signature != null) {
            imageView_signature.setImageBitmap(bitmap_signature);
            imageView_signature_edit.setVisibility(View.VISIBLE);
            imageView_signature.setVisibility(View.VISIBLE);
            textView_signature.setVisibility(View.INVISIBLE);
        } else {
            imageView_signature_edit.setVisibility(View.GONE);
            imageView_signature.setVisibility(View.GONE);
            textView_signature.setVisibility(View.VISIBLE);
        }
    }

    private void setEvents() {
        // The formatter reformats the emergency number while the user types. Validation and
        // getEnteredNewApplicantData strip every non-digit anyway, so the formatting never reaches
        // the stored value.
        UsPhoneNumberFormatter addLineNumberFormatter_m_number = new UsPhoneNumberFormatter(new WeakReference<EditText>(editText_primary_emergency));
        editText_primary_emergency.addTextChangedListener(addLineNumberFormatter_m_number);


        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The activity receives data only after every check has passed; a failed check has
                // already shown its own dialog.
                if (checkValidation() == true) {
                    ((RegistrationActivity) getActivity()).launchFragmentWithPopulatedData(FragmentRegistrationThree.this, getEnteredNewApplicantData());
                }
            }
        });

        editText_signature.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The multi-line hint is cleared while the field has focus, so it does not sit
                // behind the typed text. It is restored when focus leaves.
                if (hasFocus) {
                    editText_signature.setHint("");
                } else {
                    editText_signature.setHint(getResources().getString(R.string.signature) + "\n" +
                            getResources().getString(R.string.signature_msg));
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and return at the first failure, so the user sees one dialog at
     * a time. Most messages append a "cannot be empty" resource to the field's own hint, so the
     * hint text doubles as the field label. A blank or whitespace-only field fails, because every
     * value is trimmed first.
     */
    private boolean checkValidation() {
        String msg;
        if (editText_last_name.getText().toString().trim().equals("")) {
            msg = editText_last_name.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty);
            openMessageDialog(msg);
            return false;
        } else if (editText_first_name.getText().toString().trim().equals("")) {
            msg = editText_first_name.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty);
            openMessageDialog(msg);
            return false;
        } else if (editText_relationship.getText().toString().trim().equals("")) {
            msg = editText_relationship.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty);
            openMessageDialog(msg);
            return false;
        } else if (editText_primary_emergency.getText().toString().trim().equals("")) {
            msg = editText_primary_emergency.getHint().toString() + getContext().getResources().getString(R.string.cannot_be_empty);
            openMessageDialog(msg);
            return false;
        } else if (editText_primary_emergency.getText().toString().trim().replaceAll("[^\\d]", "").length() != 10) {
            msg = getContext().getResources().getString(R.string.enter_correct) + editText_primary_emergency.getHint().toString() + ".";
            openMessageDialog(msg);
            return false;
        } else if (radioGroup_epp.getCheckedRadioButtonId() == -1) {
            // no radio buttons are checked
            msg = getContext().getResources().getString(R.string.please_select) + getContext().getResources().getString(R.string.epp) + ".";
            openMessageDialog(msg);
            return false;
        } else if (editText_signature.getText().toString().trim().equals("")) {
            msg = getContext().getResources().getString(R.string.signature) +
                    getContext().getResources().getString(R.string.signature_msg) +
                    getContext().getResources().getString(R.string.cannot_be_empty);
            openMessageDialog(msg);
            return false;
        } else if (checkbox_accept.isChecked() == false) {
            msg = getContext().getResources().getString(R.string.i_accept_msg);
            openMessageDialog(msg);
            return false;
        }
        return true;
    }

    private void openSignatureDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        dialog.setContentView(R.layout.dialog_signature);

        final SignatureView signatureView = (SignatureView) dialog.findViewById(R.id.signatureView);
        Button button_clear = (Button) dialog.findViewById(R.id.button_clear);
        Button button_done = (Button) dialog.findViewById(R.id.button_done);

        ImageView imageView_close = (ImageView) dialog.findViewById(R.id.imageView_close);

        signatureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isSignaturePadTouched = true;
                return false;
            }
        });
        button_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitmap_signature = null;
                signatureView.clearCanvas();
                isSignaturePadTouched = false;
            }
        });
        button_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bitmap_signature == null && isSignaturePadTouched) {
                    bitmap_signature = signatureView.getSignatureBitmap();
                }
                setSignatureVisibility();
                bitmap_signature = null;
                dialog.dismiss();
            }
        });
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a new object from the trimmed field values, with the phone stored as digits only. For
     * example, "(555) 123-4567" is stored as "5551234567". This method is public and does no
     * validation of its own, so callers other than the submit button may get empty strings.
     */
    public NewApplicantData getEnteredNewApplicantData() {
        newApplicantData = new NewApplicantData();
        newApplicantData.setElname(editText_last_name.getText().toString().trim());
        newApplicantData.setEfname(editText_first_name.getText().toString().trim());

        newApplicantData.setErelationship(editText_relationship.getText().toString().trim());

        newApplicantData.setEphone(
                editText_primary_emergency.getText().toString().trim().replaceAll("[^\\d]", ""));

        // The radio choice maps to "1" for yes and "0" for no. If neither button is checked,
        // setEpp is not called at all and the field keeps whatever default NewApplicantData gives
        // it.
        if (radioGroup_epp.getCheckedRadioButtonId() == R.id.radioButton_epp_yes) {
            newApplicantData.setEpp("1");
        } else if (radioGroup_epp.getCheckedRadioButtonId() == R.id.radioButton_epp_no) {
            newApplicantData.setEpp("0");
        }
        newApplicantData.setSignature(editText_signature.getText().toString().trim());

        return newApplicantData;
    }
}
