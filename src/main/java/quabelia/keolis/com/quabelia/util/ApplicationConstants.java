/*
 * Shared static values: the FTP host and login read by FileUploadAsync, key strings, language
 * codes, status and fingerprint codes, and transaction type names. The fields are not final, so an
 * assignment anywhere changes the value every later reader sees.
 */
package quabelia.keolis.com.quabelia.util;

/**
 * Application Constant class for constant variable store
 */

public class ApplicationConstants {

    /**
     * FileUploadAsync.uploadFile passes these two to FTPClient.login.
     */
    public static String OWNER_CODE = "YOUR_FTP_USER";
    public static String OWNER_PASSWORD = "YOUR_FTP_PASSWORD";
    public static String OWNER_ADDRESS = "OwnerAddress";
    public static String OWNER_ADDRESS2 = "OwnerAddress2";
    public static String OWNER_CITY = "OwnerCity";
    public static String OWNER_STATE = "OwnerState";
    public static String OWNER_ZIP_CODE = "OwnerZipCode";
    public static String OWNER_PHONE = "OwnerPhone";
    public static String OWNER_EMAIL = "OwnerEmail";
    public static String LOAD_AMOUNT = "LoadAmount";
    public static String LOAD_VALUE = "LoadValue";
    public static String NEXT_LOAD_DATE = "NextLoadDate";


    public static String KEY_ES_LANGUAGE = "es";
    public static String KEY_EN_LANGUAGE = "en";

    public static String CARD_NUMBER = "CARD_NUMBER";
    public static String ID_NUMBER = "ID_NUMBER";
    public static String KEY_LANGUAGE = "KEY_LANGUAGE";

    public static String KEY_BAL = "BAL";


    /**
     * Status codes compared as ints: 0 for failure, 1 for success.
     */
    public static int KEY_FAIL = 0;
    public static int KEY_SUCCESS = 1;

    public static String PREF_FINGERPRINT = "PREF_FINGERPRINT";
    public static String PREF_NOTIFICATION = "PREF_NOTIFICATION";
    public static String PREF_NOTIFICATION_LOW_FUND = "PREF_NOTIFICATION_LOW_FUND";
    public static String IS_REMEMBER_ME = "IS_REMEMBER_ME";
    /**
     * Three distinct fingerprint codes; 0 and 2 have near-identical names, so compare against the
     * exact constant.
     */
    public static int FINGERPRINT_NO_SELECTED = 0;
    public static int FINGERPRINT_SELECTED = 1;
    public static int FINGERPRINT_NOT_SELECTED = 2;


    public static String TRANSACTION_TYPE_CITYRIDELO = "CITYRIDELO";
    public static String TRANSACTION_TYPE_DIALRIDE = "DIALRIDE";
    public static String TRANSACTION_TYPE_TAXI = "TAXI";
    public static String TRANSACTION_TYPE_IVR = "IVR";

    /**
     * Host passed to FTPClient.connect in FileUploadAsync.
     */
    public static String FTP_LINK = "ftp.transit.example";


}
