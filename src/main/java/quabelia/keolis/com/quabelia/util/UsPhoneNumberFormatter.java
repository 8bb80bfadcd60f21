package quabelia.keolis.com.quabelia.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public class UsPhoneNumberFormatter implements TextWatcher {
    private int mLastStartLocation;
    private boolean clearFlag;
    private String mLastBeforeText;
    private WeakReference<EditText> mWeakEditText;
    private boolean mFormatting; // guards against re-entering afterTextChanged while formatting

    public UsPhoneNumberFormatter(WeakReference<EditText> weakEditText) {
        this.mWeakEditText = weakEditText;
    }

    // the method which fires right before the text has changed
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mLastStartLocation = start;

        mLastBeforeText = s.toString();
    }

    // this method fires, as it names stands for, in the middle of text changing
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing I need to do here...
    }

    // reformats the text and restores the cursor position
    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        mFormatting = true;

        // using US formatting..
            int curPos = mLastStartLocation;
            String beforeValue = mLastBeforeText;
            String currentValue = s.toString();
            String formattedValue = formatUsNumber(s);
            if (currentValue.length() > beforeValue.length()) {
                int setCusorPos = formattedValue.length()
                        - (beforeValue.length() - curPos);
                if (currentValue.length() > 14 || currentValue.startsWith("1") && currentValue.length() > 14) {
                } else {
                    try {
                        mWeakEditText.get().setSelection(setCusorPos < 0 ? 0 : setCusorPos);
                    }catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                int setCusorPos = formattedValue.length()
                        - (currentValue.length() - curPos);
                if (setCusorPos > 0 && !Character.isDigit(formattedValue.charAt(setCusorPos - 1))) {
                    setCusorPos--;
                }
                mWeakEditText.get().setSelection(setCusorPos < 0 ? 0 : setCusorPos);
            }

        mFormatting = false;

        int length = s.length();
        String str = s.toString();

        if (length == 14 && !str.startsWith("1")) {
        } else if (length == 14 && str.startsWith("1")) {
        }
    }

    private String removeLastChar(String str) {
        return str.substring(0, str.length() - 1);
    }


    private String formatUsNumber(Editable text) {
        StringBuilder formattedString = new StringBuilder();

        // Remove everything except digits
        int p = 0;
        while (p < text.length()) {
            char ch = text.charAt(p);
            if (!Character.isDigit(ch)) {
                text.delete(p, p + 1);
            } else {
                p++;
            }
        }

        // Now only digits are remaining
        String allDigitString = text.toString();

        int totalDigitCount = allDigitString.length();

        if (totalDigitCount == 0) {
            text.clear();
            text.append(allDigitString);
            return allDigitString;
        }

        // The first 3 numbers are enclosed in brackets "()" once more than 3 digits are present
        int currentPos = 0;
        if (totalDigitCount - currentPos > 3) {
            String areaCode = allDigitString.substring(
                    currentPos, currentPos + 3);
            formattedString.append("(" + areaCode + ") ");
            currentPos += 3;
        }

        // The next 3 numbers are followed by "-" when more than 3 digits remain
        if (totalDigitCount - currentPos > 3) {
            String block = allDigitString.substring(
                    currentPos, currentPos + 3);
            formattedString.append(block + "-");
            currentPos += 3;
        }

        // All the other numbers
        int remainLen = totalDigitCount - currentPos;
        if (remainLen > 0) {
            String remain = allDigitString.substring(currentPos);
            formattedString.append(remain);
        }

        //Clear content first
        text.clear();
        // More than 10 digits: drop the last character
        if (totalDigitCount > 10 && !allDigitString.startsWith("1") || totalDigitCount > 10 && allDigitString.startsWith("1")) {
            String removeLastString = removeLastChar(formattedString.toString());
            text.append(removeLastString);
            mLastBeforeText = removeLastString;
        } else {
            //Set new String. This method also triggers afterTextChanged
            text.append(formattedString.toString());
        }
        return formattedString.toString();
    }
}
