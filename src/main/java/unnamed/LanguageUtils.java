/*
 * Maps a language index to a Locale, applies it to the context's resources and stores the index in
 * SettingsStore.priority. languageNames and the switch in applyLocale share that index, so entry i
 * must name the locale of case i. A stored -1 means no choice was made, and getLanguageName then
 * returns a string resource instead.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import videodownloader.video.downloader.R;

public final class LanguageUtils
{
    /**
     * 27 names for indices 0–26, matching switch cases 0–26. Adding a language needs both a new
     * entry here and a new case in applyLocale.
     */
    public static String[] languageNames = new String[]{
            "English", "Deutsch", "Ελληνικά", "Español (España)", "Français",
            "Magyarország", "Italiano", "日本語", "한국어", "Nederlands", "Polski",
            "Portugues(Portugal)", "Portugues(Brasil)", "Русский", "Српски",
            "Türkçe", "简体中文", "繁體中文", "العربية", "فارسی", "हिंदी", "Indonesia",
            "ภาษาไทย", "Melayu", "Slovenský", "dansk", "Español (México)"};

    /**
     * Applies the locale first, then saves the index. getLanguageName reads languageNames
     * directly, so a stored value outside 0–26 other than -1 throws ArrayIndexOutOfBoundsException
     * there.
     */
    public static void setLanguage(Context context, int id)
    {
        applyLocale(context, id);
        SettingsStore.getInstance(context).priority = id;
        SettingsStore.getInstance(context).save(context);
    }

    public static String getLanguageName(Context context)
    {
        int id = SettingsStore.getInstance(context).priority;
        if (id != -1)
        {
            return languageNames[id];
        } else
        {
            return context.getString(R.string.fm);
        }
    }

    /**
     * Any id without a case, including -1, keeps Locale.getDefault(). The resources' Configuration
     * object is changed in place and then pushed back with null display metrics, which affects the
     * resources of the given context.
     */
    public static void applyLocale(Context context, int id)
    {
        Locale locale = Locale.getDefault();
        switch (id)
        {
            case 0:
                locale = Locale.ENGLISH;
                break;
            case 1:
                locale = Locale.GERMANY;
                break;
            case 2:

                locale = new Locale("el");
                break;

            case 3:// spain
                locale = new Locale("es");
                break;

            case 4:// france
                locale = Locale.FRENCH;
                break;
            case 5:// Magyarország
                locale = new Locale("hu");
                break;
            case 6:// Italian
                locale = Locale.ITALY;
                break;
            case 7:// Japan
                locale = new Locale("ja");
                break;
            case 8:// Korean
                locale = Locale.KOREA;
                break;
            case 9:// Nederlands
                locale = new Locale("nl");
                break;
            case 10:// Polish
                locale = new Locale("pl");
                break;
            case 11:// Portuguese
                locale = new Locale("pt");
                break;
            case 12:// Portuguese(Brasil)
                locale = new Locale("pt", "BR");
                break;
            case 13:// Russian
                locale = new Locale("ru");
                break;
            case 14:// Serbian
                locale = new Locale("sr");
                break;
            case 15:// Turkish
                locale = new Locale("tr");
                break;
            case 16:// Chinese
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 17:// Taiwan,Chinese
                locale = Locale.TAIWAN;
                break;
            case 18:// Arabic
                locale = new Locale("ar");
                break;
            case 19:// Persian
                locale = new Locale("fa");
                break;
            case 20:// Hindi
                locale = new Locale("hi");
                break;
            case 21:// Indonesian
                // Indonesian uses the legacy code "in", the form java.util.Locale has long used
                // for that language.
                locale = new Locale("in", "ID");
                break;
            case 22:// Thailand
                locale = new Locale("th");
                break;
            case 23:// Melayu
                locale = new Locale("ms");
                break;
            case 24:// Slovak
                locale = new Locale("sk");
                break;
            case 25:// Danish
                locale = new Locale("da");
                break;
            case 26:// spain (mexico)
                locale = new Locale("es", "MX");
                break;
        }
        try
        {
            Configuration config = context.getResources().getConfiguration();
            config.locale = locale;
            context.getResources().updateConfiguration(config, null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
