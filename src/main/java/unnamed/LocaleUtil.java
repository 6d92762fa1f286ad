/*
 * Finds the script subtag of a locale through two static methods looked up reflectively once, when
 * the class loads. getLocaleScript first expands the locale string with likely subtags, then
 * extracts the script from that expanded string. If the lookup fails, both Method fields stay
 * null. Then withLikelySubtags returns the plain locale string and getScriptName returns null, so
 * the public call yields null.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

final class LocaleUtil {

    private static Method getScriptMethod;
    private static Method addLikelySubtagsMethod;

    static {
        // Any exception during lookup leaves both references null instead of failing class
        // initialization.
        try {
            Class<?> iculocaleClazz = Class.forName("");
            if (null != iculocaleClazz) {
                getScriptMethod = iculocaleClazz.getMethod("getScript", String.class);
                addLikelySubtagsMethod = iculocaleClazz.getMethod("addLikelySubtags", String.class);
            }
        } catch (Exception e) {
            getScriptMethod = null;
            addLikelySubtagsMethod = null;
        }
    }

    public static String getLocaleScript(Locale locale) {
        String localeString = withLikelySubtags(locale);
        if (localeString != null) {
            return getScriptName(localeString);
        }
        return null;
    }

    private static String getScriptName(String localeString) {
        String scriptResult = null;
        try {
            if (getScriptMethod != null) {
                // Called with a null receiver, so the method must be static; if it throws, null is
                // returned.
                scriptResult = (String) getScriptMethod.invoke(null, localeString);
            }
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return scriptResult;
    }

    private static String withLikelySubtags(Locale locale) {
        // Locale.toString gives the underscore form, such as en_US.
        String localeString = locale.toString();
        try {
            if (addLikelySubtagsMethod != null) {
                // If this throws or the method is absent, the unexpanded locale string is
                // returned.
                return (String) addLikelySubtagsMethod.invoke(null, localeString);
            }
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return localeString;
    }
}
