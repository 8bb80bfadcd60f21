package quabelia.keolis.com.quabelia;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.appcompat.app.AppCompatActivity;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Common base for the screens that offer fingerprint login. It creates the fingerprint key in the
 * Android keystore and prepares a cipher with it; each screen says what a successful
 * authentication does.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String KEY_NAME = "quabelia_fingerprint_key";
    private KeyStore keyStore;
    private Cipher cipher;

    /**
     * Creates (or replaces) the AES key under KEY_NAME. The key can only be used after the user
     * has authenticated. Any failure returns false, so callers simply hide the fingerprint option.
     */
    protected boolean generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inits the cipher for encryption with the key that generateKey stored, so generateKey must
     * have succeeded first. Any failure, including a missing key, returns false.
     */
    protected boolean cipherInit() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Called when the user has been authenticated.
     */
    public abstract void authSuccess();
}
