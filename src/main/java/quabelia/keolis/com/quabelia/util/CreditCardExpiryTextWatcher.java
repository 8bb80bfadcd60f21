package quabelia.keolis.com.quabelia.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats the expiry as MM/YY while it is typed, the form CreditCardUtils.isValidDate reads. The
 * slash is added after the second digit; deleting leaves a short entry as it is, so the slash can
 * be removed too.
 */
public class CreditCardExpiryTextWatcher implements TextWatcher {

    private EditText editText;
    private boolean mDeleting;
    private boolean mFormatting; // guards against re-entering afterTextChanged while formatting

    public CreditCardExpiryTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!mFormatting) {
            mDeleting = count > after;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        mFormatting = true;

        String digits = s.toString().replaceAll("[^\\d]", "");
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }

        String formatted;
        if (digits.length() > 2) {
            formatted = digits.substring(0, 2) + "/" + digits.substring(2);
        } else if (mDeleting) {
            formatted = s.toString();
        } else if (digits.length() == 2) {
            formatted = digits + "/";
        } else {
            formatted = digits;
        }

        if (!formatted.equals(s.toString())) {
            s.replace(0, s.length(), formatted);
            editText.setSelection(s.length());
        }
        mFormatting = false;
    }
}
