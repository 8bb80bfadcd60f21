package quabelia.keolis.com.quabelia.soapRequestResponse;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the Retrofit clients of the fare-card SOAP service. Both base URLs are settings, so runs
 * and tests point them at their own server before a screen makes its call.
 */
public class APIClient {

    /**
     * Base URL of the main service (card holder, history, trips, sign-up, update, deletion). It
     * must end with "/".
     */
    public static String BASE_URL = "https://farecard.transit.example/";
    /**
     * Base URL of the login service (login and balance). It must end with "/".
     */
    public static String LOGIN_BASE_URL = "https://farelogin.transit.example/";

    /**
     * A new client on each call, so a changed BASE_URL is always used.
     */
    public static Retrofit getClient() {
        return build(BASE_URL);
    }

    public static Retrofit getClientLogin() {
        return build(LOGIN_BASE_URL);
    }

    /**
     * Callbacks are posted to the main looper, so they may touch views, on a device and under
     * Robolectric alike (Retrofit does that by itself only on Dalvik).
     */
    private static Retrofit build(String baseUrl) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }
}
