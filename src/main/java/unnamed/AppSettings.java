/*
 * Typed getters and setters over the private "settings" SharedPreferences, each getter supplying
 * its own default when the key is absent. Every write goes through putBoolean, putInt or
 * putString. getUseProxy derives from getProxyMode, and getSuggestionType maps a stored enum name
 * back to its constant.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The browser's settings, kept in the "settings" preferences. Keys that callers read directly
 * through preferences ("cookies", "cache", "clearHistoryExit", ...) are written by the same
 * put methods.
 */
public final class AppSettings {
    /**
     * The search-suggestion provider; the setting "suggestionType" holds its name.
     */
    public enum SuggestionType {
        SUGGESTION_GOOGLE, SUGGESTION_DUCK, SUGGESTION_BAIDU, SUGGESTION_NONE
    }

    public final SharedPreferences preferences;

    public AppSettings(Context context) {
        // Mode 0 is MODE_PRIVATE; every AppSettings made with the same context shares the one
        // cached preferences object for "settings".
        preferences = context.getSharedPreferences("settings", 0);
    }

    public void putBoolean(String key, boolean value) {
        // apply changes memory at once and writes to disk in the background, so a get right after
        // a put already sees the value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 0 no proxy, 1 Orbot (Tor), 2 I2P, 3 the manual host and port.
     */
    public int getProxyMode() {
        return preferences.getInt("proxyChoice", 0);
    }

    public void setProxyMode(int mode) {
        putInt("proxyChoice", mode);
    }

    /**
     * A proxy is in use whenever a proxy mode other than 0 is chosen.
     */
    public boolean getUseProxy() {
        return getProxyMode() != 0;
    }

    public String getProxyHost() {
        // Until the manual values are written, host and port default to localhost:8118.
        return preferences.getString("useProxyHost", "localhost");
    }

    public int getProxyPort() {
        return preferences.getInt("useProxyPort", 8118);
    }

    public boolean isAdBlockEnabled() {
        return preferences.getBoolean("AdBlock", false);
    }

    public boolean isPasswordSaveEnabled() {
        return preferences.getBoolean("passwords", true);
    }

    /**
     * 1 (or 3) the desktop user agent, 2 the mobile one, which is the default.
     */
    public int getUserAgentMode() {
        return preferences.getInt("agentchoose", 2);
    }

    /**
     * The engine index: 0 the custom URL, 1 Google, 2 Bing, 3 Yahoo, 4 DuckDuckGo, 5 Baidu,
     * 6 Yandex.
     */
    public int getSearchEngine() {
        return preferences.getInt("search", 1);
    }

    public String getSearchUrl() {
        // The default is a Google search URL that ends in an empty q= parameter.
        return preferences.getString("searchurl", "https://www.google.com/search?client=lightning&ie=UTF-8&oe=UTF-8&q=");
    }

    public String getHomepage() {
        return preferences.getString("home", "about:home");
    }

    public boolean getFullScreenEnabled() {
        return preferences.getBoolean("fullscreen", false);
    }

    public boolean getRestoreTabsEnabled() {
        return preferences.getBoolean("restoreclosed", true);
    }

    /**
     * 0 the light theme, 1 the dark one.
     */
    public int getThemeMode() {
        return preferences.getInt("Theme", 0);
    }

    public SuggestionType getSuggestionType() {
        try {
            // The stored name must match a constant exactly: an unknown name makes valueOf throw,
            // which falls back to SUGGESTION_GOOGLE, as an absent key already does through the
            // default.
            return SuggestionType.valueOf(preferences.getString("suggestionType", SuggestionType.SUGGESTION_GOOGLE.name()));
        } catch (IllegalArgumentException e) {
            return SuggestionType.SUGGESTION_GOOGLE;
        }
    }
}
