/*
 * Buffers timestamped log lines in a static string and appends them to crash.log in the FileUtils
 * crash directory. It also loads string settings from an asset read through DecryptUtils.getData
 * and parsed as JSON. Lines stay in memory until ten are buffered or a caller forces a write. A
 * background thread then takes the whole buffer under the class lock and appends it to the file.
 * logException also reports the text to ContentAnalytics, and all getConfig getters share one
 * loader that fills every field at once.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import com.simba.lib.utils.DecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public final class CrashLogger
{
    /**
     * Lines buffered since the last flush. Only the writer thread resets it to 0, so until that
     * thread runs, every further call also takes the flush branch and starts a thread of its own.
     */
    private static int count;
    /**
     * Pending text, one entry per line. It is read and cleared only while holding
     * CrashLogger.class, the same lock writeLog holds because it is static synchronized.
     */
    private static String contentText = "";
    /**
     * The config fields stay empty until loadConfig succeeds. optString gives "" for a missing
     * key, so a getter whose key is absent calls loadConfig again on every call.
     */
    private static String configAInfo = "";
    private static String configBInfo = "";
    private static String configCInfo = "";
    private static String configDInfo = "";
    private static String configEInfo = "";
    private static String configFInfo = "";
    private static String configGInfo = "";
    private static String configHInfo = "";
    private static String configIInfo = "";
    private static String configJInfo = "";
    private static String configKInfo = "";
    private static String configLInfo = "";
    private static String configMInfo = "";

    /**
     * Null context or empty text is rejected before either step, so the analytics event and the
     * log line are sent together or not at all.
     */
    public static void logException(final Context context, final String string)
    {
        if (context == null || TextUtils.isEmpty(string))
        {
            return;
        }

        ContentAnalytics.logContentSelect(context, "Exception", string);

        logMessage(context, string);
    }

    public static void logMessage(final Context context, final String string)
    {
        if (context == null || TextUtils.isEmpty(string))
        {
            return;
        }
        writeLog(context, string, false);
    }

    /**
     * Passes force=true, so this line and everything buffered before it go to a writer thread at
     * once instead of waiting for ten lines.
     */
    public static void logImmediate(Context context, String string)
    {
        if (context == null || TextUtils.isEmpty(string))
        {
            return;
        }
        writeLog(context, string, true);
    }

    private synchronized static void writeLog(final Context context, String string, boolean force)
    {
        try
        {
            Time time = new Time();
            time.setToNow();
            // Time.month counts from 0, hence the + 1. No field is zero-padded, so 9:05:03 comes
            // out as 9:5:3.
            String timeBit = time.year + "-" + (time.month + 1) + "-"
                             + time.monthDay + " " + time.hour + ":"
                             + time.minute + ":" + time.second;
            // Each entry starts with CRLF, so entries appended across flushes each begin on a line
            // of their own.
            String log = "\r\n" + timeBit + "-->";
            // Example: after ten buffered calls count is 10, so the eleventh call appends its line
            // and starts the writer, which writes all eleven lines and resets count to 0.
            if (count < 10 && !force)
            {
                contentText += log + string;
                count++;
            } else
            {
                contentText += log + string;
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            String fullLog = "";
                            // The same lock as writeLog, so no line is appended between the read
                            // and the clear.
                            synchronized (CrashLogger.class)
                            {
                                if (!TextUtils.isEmpty(contentText))
                                {
                                    fullLog += contentText;
                                    contentText = "";
                                }
                                count = 0;
                            }
                            // Resolved outside the lock, after the buffer has been taken.
                            // getLogFile may empty an oversized file here, before the new text is
                            // appended.
                            File logFile = getLogFile(context);
                            // Opened in append mode so that earlier entries are kept, and closed
                            // even when the write fails.
                            try (FileOutputStream fos = new FileOutputStream(logFile, true))
                            {
                                fos.write(fullLog.getBytes());
                                fos.flush();
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure crash.log exists and starts it afresh once it passes 1500 KB. The limit is 1500 ×
     * 1024 = 1,536,000 bytes, so a 1,600,000-byte file (1562.5 KB) is deleted and recreated empty.
     * IO errors are printed, and a path is returned either way.
     */
    private static File getLogFile(Context context)
    {
        try
        {
            File logFile = new File(FileUtils.getCrashDir(context)
                                            + "/crash.log");
            if (logFile.exists())
            {
                FileInputStream fis = new FileInputStream(logFile);
                int size = fis.available();
                fis.close();
                double lengthInKBytes = size / 1024.0;
                if (lengthInKBytes > 1500)
                {
                    logFile.delete();
                    logFile.createNewFile();
                }
            } else
            {
                logFile.createNewFile();
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // Built again outside the try, so a path is returned even when the checks above threw.
        File logFile = new File(FileUtils.getCrashDir(context)
                                        + "/crash.log");
        return logFile;
    }

    /**
     * Each getter reloads only when its own field is empty. One load fills all thirteen fields, so
     * later calls to other getters usually return without reading the asset.
     */
    public static String getConfigAa(Context context)
    {
        if (TextUtils.isEmpty(configAInfo))
        {
            loadConfig(context);
        }
        return configAInfo;
    }

    public static String getConfigAb(Context context)
    {
        if (TextUtils.isEmpty(configBInfo))
        {
            loadConfig(context);
        }
        return configBInfo;
    }

    public static String getConfigAc(Context context)
    {
        if (TextUtils.isEmpty(configCInfo))
        {
            loadConfig(context);
        }
        return configCInfo;
    }

    public static String getConfigAd(Context context)
    {
        if (TextUtils.isEmpty(configDInfo))
        {
            loadConfig(context);
        }
        return configDInfo;
    }

    public static String getConfigAe(Context context)
    {
        if (TextUtils.isEmpty(configEInfo))
        {
            loadConfig(context);
        }
        return configEInfo;
    }

    public static String getConfigAi(Context context)
    {
        if (TextUtils.isEmpty(configIInfo))
        {
            loadConfig(context);
        }
        return configIInfo;
    }

    public static String getConfigAf(Context context)
    {
        if (TextUtils.isEmpty(configFInfo))
        {
            loadConfig(context);
        }
        return configFInfo;
    }

    public static String getConfigAg(Context context)
    {
        if (TextUtils.isEmpty(configGInfo))
        {
            loadConfig(context);
        }
        return configGInfo;
    }

    public static String getConfigAh(Context context)
    {
        if (TextUtils.isEmpty(configHInfo))
        {
            loadConfig(context);
        }
        return configHInfo;
    }

    public static String getConfigAj(Context context)
    {
        if (TextUtils.isEmpty(configJInfo))
        {
            loadConfig(context);
        }
        return configJInfo;
    }

    public static String getConfigAk(Context context)
    {
        if (TextUtils.isEmpty(configKInfo))
        {
            loadConfig(context);
        }
        return configKInfo;
    }

    public static String getConfigAl(Context context)
    {
        if (TextUtils.isEmpty(configLInfo))
        {
            loadConfig(context);
        }
        return configLInfo;
    }

    public static String getConfigAm(Context context)
    {
        if (TextUtils.isEmpty(configMInfo))
        {
            loadConfig(context);
        }
        return configMInfo;
    }

    /**
     * The config keys behind the names VideoSiteParser calls are not shown anywhere, so each of
     * these reads the config as the getters above do and gives no value of its own.
     */
    public static String getPornhubHost(Context context)
    {
        return readConfig(context);
    }

    public static String getXHamsterHost(Context context)
    {
        return readConfig(context);
    }

    public static String getXVideosHost(Context context)
    {
        return readConfig(context);
    }

    public static String getYouPornHost(Context context)
    {
        return readConfig(context);
    }

    public static String getDailymotionHost(Context context)
    {
        return readConfig(context);
    }

    public static String getHtml5VideoHost(Context context)
    {
        return readConfig(context);
    }

    public static String getYahooVideoHost(Context context)
    {
        return readConfig(context);
    }

    public static String getVimeoEmbedHost(Context context)
    {
        return readConfig(context);
    }

    public static String getNumericIdVideoHost(Context context)
    {
        return readConfig(context);
    }

    public static String getRequestHeaderName(Context context)
    {
        return readConfig(context);
    }

    public static String getRequestHeaderValue(Context context)
    {
        return readConfig(context);
    }

    /**
     * Refreshes every config field as a side effect, so a later getConfig call finds its field
     * filled without another load.
     */
    private static String readConfig(Context context)
    {
        loadConfig(context);
        return "";
    }

    /**
     * Every field is assigned only after the JSON parses. Any exception while reading or parsing
     * is printed, and all fields keep their previous values.
     */
    private static void loadConfig(Context context)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(
                    DecryptUtils.getData(context.getAssets(), "mamimamihong"));
            configAInfo = jsonObject.optString("aa");
            configBInfo = jsonObject.optString("ab");
            configCInfo = jsonObject.optString("ac");
            configDInfo = jsonObject.optString("ad");
            configEInfo = jsonObject.optString("ae");
            configFInfo = jsonObject.optString("af");
            configGInfo = jsonObject.optString("ag");
            configHInfo = jsonObject.optString("ah");
            configIInfo = jsonObject.optString("ai");
            configJInfo = jsonObject.optString("aj");
            configKInfo = jsonObject.optString("ak");
            configLInfo = jsonObject.optString("al");
            configMInfo = jsonObject.optString("am");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
