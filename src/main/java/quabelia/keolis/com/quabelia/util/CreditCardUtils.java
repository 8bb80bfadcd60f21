package quabelia.keolis.com.quabelia.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

/**
 * Credit card utils for card type as well as validations
 */

public class CreditCardUtils {

    public static final int NONE = 0;
    public static final int VISA = 1;
    public static final int MASTERCARD = 2;
    public static final int DISCOVER = 3;
    public static final int AMEX = 4;

    public static final String VISA_PREFIX = "4";
    public static final String MASTERCARD_PREFIX = "51,52,53,54,55,";
    public static final String DISCOVER_PREFIX = "6011";
    public static final String AMEX_PREFIX = "34,37,";

    /**
     * This method will return card type
     *
     * @param cardNumber
     * @return one of NONE, VISA, MASTERCARD, DISCOVER or AMEX
     */
    public static int getCardType(String cardNumber) {
        if (cardNumber.substring(0, 1).equals(VISA_PREFIX))
            return VISA;
        else if (MASTERCARD_PREFIX.contains(cardNumber.substring(0, 2) + ","))
            return MASTERCARD;
        else if (AMEX_PREFIX.contains(cardNumber.substring(0, 2) + ","))
            return AMEX;
        else if (cardNumber.substring(0, 4).equals(DISCOVER_PREFIX))
            return DISCOVER;
        else
            return NONE;
    }

    /**
     * This method will check for card validation
     * 1. Check entered card number is null or empty
     * 2. Credit card length must be at least 4 characters
     * 3. Credit card number must be Visa/Mastercard/Amex/Discover credit card
     *
     * @param cardNumber
     * @return false when the number matches a known card type and its length, true otherwise
     */
    public static boolean isInvalid(String cardNumber) {
        boolean flag;
        if (TextUtils.isEmpty(cardNumber) || cardNumber.length() < 4) {
            return true;
        } else {
            if ((getCardType(cardNumber) == VISA)
                    && (cardNumber.length() == 13 || cardNumber.length() == 16)) {
                flag = false;
            } else if ((getCardType(cardNumber) == MASTERCARD) && (cardNumber.length() == 16)) {
                flag = false;
            } else if ((getCardType(cardNumber) == AMEX) && (cardNumber.length() == 15)) {
                flag = false;
            } else if ((getCardType(cardNumber) == DISCOVER) && (cardNumber.length() == 16)) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * This method will check is date valid
     *
     * @param date enter date in string
     * @return true when the MM/YY date is not before the current month
     */
    public static boolean isValidDate(String date) {
        if (TextUtils.isEmpty(date) || date.length() != 5) {
            return false;
        } else {
            String month = date.substring(0, 2);
            String year = date.substring(3, 5);
            try {
                int monthInt = Integer.parseInt(month) - 1;
                int yearInt = Integer.parseInt(year);

                Calendar calMin = Calendar.getInstance();
                calMin.set(Calendar.DAY_OF_MONTH, 1);
                calMin.set(Calendar.HOUR, 12);
                calMin.set(Calendar.MINUTE, 0);
                calMin.set(Calendar.SECOND, 0);
                calMin.set(Calendar.MILLISECOND, 0);

                Calendar calMax = Calendar.getInstance();
                calMax.set(Calendar.DAY_OF_MONTH, 1);
                calMax.set(Calendar.HOUR, 12);
                calMax.set(Calendar.MINUTE, 0);
                calMax.set(Calendar.SECOND, 0);
                calMax.set(Calendar.MILLISECOND, 0);

                if (monthInt > -1 && monthInt < 12 && yearInt > -1) {
                    calMax.set(Calendar.MONTH, monthInt);
                    calMax.set(Calendar.YEAR, yearInt + 2000);
                } else {
                    return false;
                }

                Log.d("Util", "isValidDate: " + (calMin.compareTo(calMax)));
                if (calMin.compareTo(calMax) > 0) {
                    return false;
                } else {
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
