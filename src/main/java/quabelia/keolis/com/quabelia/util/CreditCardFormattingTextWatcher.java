package quabelia.keolis.com.quabelia.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Groups the card number in fours ("4111 1111 1111 1111") while it is typed and reports the card
 * type, from CreditCardUtils.getCardType, to the listener. Readers remove the spaces again.
 */
public class CreditCardFormattingTextWatcher implements TextWatcher {

    /**
     * Implemented by the screen that shows the card brand.
     */
    public interface CreditCardType {
        void setCardType(int type);
    }

    private EditText editText;
    private CreditCardType creditCardType;
    private boolean mFormatting; // guards against re-entering afterTextChanged while formatting

    /**
     * The two middle views are not used by this screen, which passes null for them.
     */
    public CreditCardFormattingTextWatcher(EditText editText, TextView textView_preview, EditText editText_next, CreditCardType creditCardType) {
        this.editText = editText;
        this.creditCardType = creditCardType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted.toString());
            editText.setSelection(s.length());
        }
        mFormatting = false;

        // getCardType reads up to four leading digits, so shorter numbers report no type yet.
        creditCardType.setCardType(digits.length() >= 4 ? CreditCardUtils.getCardType(digits) : CreditCardUtils.NONE);
    }
}
