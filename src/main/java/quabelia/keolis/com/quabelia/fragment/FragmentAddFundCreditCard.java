/*
 * Collects card payment details and checks them before a payment. The card number field gets a
 * formatting watcher, which reports the detected brand back through setCardType. The expiry field
 * gets its own formatting watcher. Pressing the button runs checkValidation, which stops at the
 * first empty field or the first failed card check and shows a single message for it.
 * requestPayment runs only when every check passes, and it shows a coming-soon toast.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.util.CreditCardExpiryTextWatcher;
import quabelia.keolis.com.quabelia.util.CreditCardFormattingTextWatcher;
import quabelia.keolis.com.quabelia.util.CreditCardUtils;

public class FragmentAddFundCreditCard extends BaseFragment implements CreditCardFormattingTextWatcher.CreditCardType {
    /* Views of this fragment. */
    private View view;
    public int pos = 0;
    private EditText editText_card_charge;
    private EditText editText_cardholder_name;
    private EditText editText_card_number;
    private EditText editText_cvv;
    private EditText editText_fare_value_load;
    private EditText editText_expiry;
    private Button button_add_funds;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_add_funds_credit_card, container, false);
        editText_fare_value_load = (EditText) view.findViewById(R.id.editText_fare_value_load);
        editText_card_charge = (EditText) view.findViewById(R.id.editText_card_charge);
        editText_cardholder_name = (EditText) view.findViewById(R.id.editText_cardholder_name);
        editText_card_number = (EditText) view.findViewById(R.id.editText_card_number);
        editText_expiry = (EditText) view.findViewById(R.id.editText_expiry);
        editText_cvv = (EditText) view.findViewById(R.id.editText_cvv);
        button_add_funds = (Button) view.findViewById(R.id.button_add_funds);
        setEvent();
        return view;
    }

    private void setEvent() {
        // Passing this makes the fragment the watcher's brand callback, so setCardType is invoked
        // as the digits are typed.
        CreditCardFormattingTextWatcher creditCardFormattingTextWatcher = new CreditCardFormattingTextWatcher(editText_card_number, null, null, this);
        editText_card_number.addTextChangedListener(creditCardFormattingTextWatcher);
        CreditCardExpiryTextWatcher creditCardExpiryTextWatcher = new CreditCardExpiryTextWatcher(editText_expiry);
        editText_expiry.addTextChangedListener(creditCardExpiryTextWatcher);
        button_add_funds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this returns false, checkValidation has already shown the dialog that
                // explains why.
                if (checkValidation()) {
                    requestPayment();
                }
            }
        });
    }

    private void requestPayment() {
        // Shows a long toast with the coming-soon text; nothing is sent.
        Toast.makeText(getContext(), getResources().getString(R.string.coming_soon), Toast.LENGTH_LONG).show();
    }

    /**
     * This function is used to check validation of all fields.
     *
     * @return boolean
     */
    private boolean checkValidation() {
        // The checks run in screen order and return at the first failure, so one message is shown
        // at a time; with both fare and CVV empty, only the fare is reported.
        if (editText_fare_value_load.getText().toString().trim().equals("")) {
            // The message is the field label followed directly by the cannot-be-empty text.
            openMessageDialog(getResources().getString(R.string.fare_value_load) + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_card_charge.getText().toString().trim().equals("")) {
            openMessageDialog(getResources().getString(R.string.card_charge) + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_cardholder_name.getText().toString().trim().equals("")) {
            openMessageDialog(getResources().getString(R.string.cardholder_name) + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_card_number.getText().toString().trim().equals("")) {
            openMessageDialog(getResources().getString(R.string.card_number) + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_expiry.getText().toString().trim().equals("")) {
            openMessageDialog(getResources().getString(R.string.expiry) + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_cvv.getText().toString().trim().equals("")) {
            openMessageDialog(getResources().getString(R.string.cvv) + getContext().getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (CreditCardUtils.isInvalid(editText_card_number.getText().toString().replaceAll(" ", ""))) {
            openMessageDialog(getContext().getResources().getString(R.string.invalid_cc));
            return false;
        } else if (!CreditCardUtils.isValidDate(editText_expiry.getText().toString())) {
            openMessageDialog(getContext().getResources().getString(R.string.invalid_exp));
            return false;
        }
        return true;
    }

    @Override
    public void setCardType(int typeCard) {
        if (typeCard == CreditCardUtils.VISA) {
            editText_card_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.visa, 0);
        } else if (typeCard == CreditCardUtils.AMEX) {
            editText_card_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.amex, 0);
        } else if (typeCard == CreditCardUtils.MASTERCARD) {
            editText_card_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.mastercard, 0);
        } else if (typeCard == CreditCardUtils.DISCOVER) {
            editText_card_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.discover, 0);
        } else {
            editText_card_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


}
