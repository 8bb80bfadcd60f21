/*
 * Applies the language saved under KEY_LANGUAGE, or a caller's fallback, as the process default
 * locale and as the locale of the context's resources, returning the context to use.
 */
package quabelia.keolis.com.quabelia.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleHelper {

    public static Context onAttach(Context context) {
        String lang = Util.getStringPreference(context, ApplicationConstants.KEY_LANGUAGE);
        // With no saved language the context is returned as is and no locale changes.
        if (lang == null) return context;
        return setLocale(context, lang);
    }

    public static Context onAttach(Context context, String defaultLanguage) {
        String lang = Util.getStringPreference(context, ApplicationConstants.KEY_LANGUAGE);
        // A saved language always wins; defaultLanguage is used only when none is stored.
        if (lang == null) lang = defaultLanguage;
        if (lang == null) return context;
        return setLocale(context, lang);
    }

    public static Context setLocale(Context context, String language) {
        // Both branches take the legacy path, so on every API level the resources are updated in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResourcesLegacy(context, language);
        }

        return updateResourcesLegacy(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        // The context built here is not kept; the change reaches the app through
        // updateConfiguration on the shared Resources.
        context.createConfigurationContext(configuration);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
