/*
 * Checks the card-payment rules: brand detection and number-length validity, MM/YY expiry dates,
 * the next-load-date gate, live formatting of the card fields, the order in which the add-funds
 * form reports errors, and the low-balance notice. The helper checks call CreditCardUtils and Util
 * directly. The screen checks build HomeActivity or AddFundsActivity through Robolectric after
 * loggedInAs, and reuse HomeTest's view, text and menu helpers. FIELDS fixes the field order that
 * the error-order test here and the add-funds test in HomeTest both fill by index.
 */
package quabelia.keolis.com.quabelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quabelia.keolis.com.quabelia.HomeTest.tapMenu;
import static quabelia.keolis.com.quabelia.HomeTest.text;
import static quabelia.keolis.com.quabelia.HomeTest.view;
import static quabelia.keolis.com.quabelia.util.CreditCardUtils.getCardType;
import static quabelia.keolis.com.quabelia.util.CreditCardUtils.isInvalid;
import static quabelia.keolis.com.quabelia.util.CreditCardUtils.isValidDate;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.Locale;

import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.CreditCardUtils;
import quabelia.keolis.com.quabelia.util.Util;

public class CardRulesTest extends AppTestBase {

    /**
     * Form fields in the order the form validates them; index i must line up with labels[i] and
     * values[i] in the error-order test and with the values array in HomeTest.
     */
    static final int[] FIELDS = {R.id.editText_fare_value_load, R.id.editText_card_charge,
            R.id.editText_cardholder_name, R.id.editText_card_number, R.id.editText_expiry, R.id.editText_cvv};

    /**
     * Opens home for this card and code, then blocks until the dashboard balance reads "$ " plus
     * balance, so later assertions see the loaded account and not the first layout.
     */
    HomeActivity home(String card, String code, String balance) throws Exception {
        loggedInAs(card, code, HomeTest.PAST);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ("$ " + balance).equals(text(view(home, R.id.textView_account_balance_money))));
        return home;
    }

    /**
     * Opens the add-funds form for the default card and code; unlike home it waits for no reply.
     */
    AddFundsActivity form() {
        loggedInAs(CARD, CODE, HomeTest.PAST);
        return Robolectric.buildActivity(AddFundsActivity.class).setup().get();
    }

    /**
     * Appends one character at a time so the field's text watchers run once per keystroke, as in
     * typing; setText would run them once for the whole string.
     */
    static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.getText().append(key);
        }
    }

    static int icon(EditText field) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, which holds the brand icon;
        // 0 stands for no icon.
        Drawable right = field.getCompoundDrawables()[2];
        return right == null ? 0 : shadowOf(right).getCreatedFromResId();
    }

    @Test
    public void cardTypeAndLengthRules() {
        assertEquals(CreditCardUtils.VISA, getCardType("4111"));
        assertEquals(CreditCardUtils.MASTERCARD, getCardType("5500"));
        assertEquals(CreditCardUtils.AMEX, getCardType("3400"));
        assertEquals(CreditCardUtils.DISCOVER, getCardType("6011"));
        assertEquals(CreditCardUtils.NONE, getCardType("3530"));
        // Accepted lengths here: Visa at 13 and 16 digits, Mastercard at 16, Amex at 15, Discover
        // at 16.
        for (String good : new String[]{"4111111111111", "4111111111111111", "5500000000000004", "378282246310005", "6011111111111117"}) {
            assertFalse(good, isInvalid(good));
        }
        // Rejected: Visa at 15, Mastercard at 15, Amex at 16, a 16-digit number with no known
        // brand prefix, a three-digit prefix and the empty string.
        for (String bad : new String[]{"411111111111111", "550000000000000", "3782822463100050", "3530111333300000", "411", ""}) {
            assertTrue(bad, isInvalid(bad));
        }
    }

    @Test
    public void expiryMustBeMmYyNotBeforeThisMonth() {
        Calendar now = Calendar.getInstance();
        // MONTH is zero-based, hence the plus one, and the year is cut to two digits with modulo
        // 100, so a month and year of 3 and 2031 become 03/31.
        String thisMonth = String.format(Locale.US, "%02d/%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100);
        // Going back one month also rolls the year back in January, so lastMonth is always the
        // previous calendar month.
        now.add(Calendar.MONTH, -1);
        String lastMonth = String.format(Locale.US, "%02d/%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100);
        assertTrue(isValidDate(thisMonth));
        assertFalse(isValidDate(lastMonth));
        // Month 13, a one-digit month and non-digits are refused whatever the year.
        assertFalse(isValidDate("13/30"));
        assertFalse(isValidDate("1/30"));
        assertFalse(isValidDate("ab/cd"));
    }

    @Test
    public void loadDatePassedOrUnreadableAllowsAddingFunds() {
        // checkLoadDate is true for a past MM/dd/yyyy date or text that cannot be parsed, and
        // false for a future date, an empty string or null.
        assertTrue(Util.checkLoadDate("01/15/2024"));
        assertFalse(Util.checkLoadDate("12/31/2099"));
        assertFalse(Util.checkLoadDate(""));
        assertFalse(Util.checkLoadDate(null));
        assertTrue(Util.checkLoadDate("not a date"));
    }

    @Test
    public void cardFieldsFormatAndShowBrandWhileTyping() {
        AddFundsActivity form = form();
        EditText number = form.findViewById(R.id.editText_card_number);
        type(number, "411111111");
        // Nine digits come out in groups of four separated by spaces.
        assertEquals("4111 1111 1", number.getText().toString());
        assertEquals(R.mipmap.visa, icon(number));
        // Clearing the field before each prefix keeps earlier digits from changing the brand
        // detected.
        number.setText("");
        type(number, "3782");
        assertEquals(R.mipmap.amex, icon(number));
        number.setText("");
        type(number, "123");
        assertEquals(0, icon(number));

        EditText expiry = form.findViewById(R.id.editText_expiry);
        type(expiry, "12");
        // The slash is added as soon as two month digits are typed; after it only two year digits
        // are kept, so the third typed digit, 8, is dropped.
        assertEquals("12/", expiry.getText().toString());
        type(expiry, "298");
        assertEquals("12/29", expiry.getText().toString());
        // Deleting the year keeps the slash, and deleting the slash leaves the bare month.
        expiry.getText().delete(3, 5);
        assertEquals("12/", expiry.getText().toString());
        expiry.getText().delete(2, 3);
        assertEquals("12", expiry.getText().toString());
    }

    @Test
    public void formReportsFirstFailedCheckThenInvalidCardAndExpiry() {
        AddFundsActivity form = form();
        View submit = form.findViewById(R.id.button_add_funds);
        int[] labels = {R.string.fare_value_load, R.string.card_charge, R.string.cardholder_name,
                R.string.card_number, R.string.expiry, R.string.cvv};
        String[] values = {"40", "45", "Dana Rivera", "4111111111111", "1299", "123"};
        // Each pass submits with field i still empty, expects its label plus the empty-field text,
        // then fills it, which proves the checks run in FIELDS order.
        for (int i = 0; i < FIELDS.length; i++) {
            submit.performClick();
            assertEquals(form.getString(labels[i]) + form.getString(R.string.cannot_be_empty), dialogMessage());
            ((TextView) form.findViewById(FIELDS[i])).setText(values[i]);
        }
        ((TextView) form.findViewById(R.id.editText_card_number)).setText("41111111111111");
        // Fourteen digits starting with 4 pass every empty check but fail the Visa length rule.
        submit.performClick();
        assertEquals("The card number is not valid.", dialogMessage());
        ((TextView) form.findViewById(R.id.editText_card_number)).setText("4111111111111");
        ((TextView) form.findViewById(R.id.editText_expiry)).setText("1399");
        // With a valid number restored, month 13 is the next failure reported.
        submit.performClick();
        assertEquals("The expiry date is not valid.", dialogMessage());
    }

    @Test
    public void addFundsRefusedBeforeNextLoadDate() throws Exception {
        // For this card both add-funds entries refuse: neither starts an activity and each shows
        // the fund_alredy_added message.
        HomeActivity home = home("40319954", "7734", "42.00");
        String refused = home.getString(R.string.fund_alredy_added);
        view(home, R.id.ll_af).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(refused, dialogMessage());

        tapMenu(home, 1);
        View button = view(home, R.id.button_add_funds);
        // On the add-funds tab the button is drawn with the gray background, and after the refusal
        // it is no longer clickable.
        assertEquals(R.drawable.round_button_gray, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(refused, dialogMessage());
        assertFalse(button.isClickable());
    }

    @Test
    public void noLowBalanceNoticeWithSettingOffOrBalanceOfTenOrMore() throws Exception {
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The default account's balance of 7.50 posts no notice while the low-fund preference is
        // off.
        home(CARD, CODE, "7.50");
        assertEquals(0, shadowOf(notifications).size());

        // With the preference on, a balance of 42.00 still posts none, and the notification screen
        // shows its empty text instead of the list.
        Util.setBooleanPreference(context(), ApplicationConstants.PREF_NOTIFICATION_LOW_FUND, true);
        HomeActivity home = home("40319954", "7734", "42.00");
        assertEquals(0, shadowOf(notifications).size());
        home.findViewById(R.id.imageView_notification).performClick();
        HomeTest.idle();
        assertEquals(View.GONE, view(home, R.id.recyclerView).getVisibility());
        assertEquals(View.VISIBLE, view(home, R.id.textView).getVisibility());
    }
}
