/*
 * File helpers: deleting and reading back Bundles that BundleWriter saved, reading a stream into
 * text, resolving the crash, download and save directories, and sharing a downloaded item through
 * the system chooser. The crash and download paths are computed once and cached in static fields.
 * getSaveDir prefers the path stored in SettingsStore and falls back to the download directory,
 * which it then saves as the new choice.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import videodownloader.video.downloader.R;

public final class FileUtils
{

    /**
     * Empty means the path is not yet computed. Whether external storage or the cache directory is
     * used is decided on the first call only, and the result stays cached for the life of the
     * process.
     */
    private static String crashDirPath = "";
    private static String downloadDirPath = "";

    public static void deleteFile(Application app, String fileName)
    {
        File file = new File(app.getFilesDir(), fileName);
        if (file.exists())
        {
            file.delete();
        }
    }

    /**
     * Reads the whole file into a buffer sized from the channel, rewinds the Parcel and reads the
     * Bundle. Returns null when the file is missing or any step throws. The finally block deletes
     * the file in every case, so a saved Bundle can be read back only once.
     */
    public static Bundle readBundle(Application app, String fileName)
    {
        File file = new File(app.getFilesDir(), fileName);
        FileInputStream fileInputStream = null;
        Parcel parcel;
        try
        {
            fileInputStream = new FileInputStream(file);
            parcel = Parcel.obtain();
            final byte[] fileBytes = new byte[(int) (fileInputStream
                    .getChannel().size())];
            fileInputStream.read(fileBytes, 0, fileBytes.length);
            parcel.unmarshall(fileBytes, 0, fileBytes.length);
            // After unmarshall the position sits at the end of the data, so without this rewind
            // readBundle would start past the last byte.
            parcel.setDataPosition(0); //this is extremely important!

            final Bundle bundle = parcel.readBundle(ClassLoader
                    .getSystemClassLoader());

            bundle.putAll(bundle);
            parcel.recycle();
            return bundle;
        } catch (FileNotFoundException e)
        {
            new StringBuilder("abd b ").append(e.toString());
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally {
            file.delete();
            CommonUtils.closeQuietly(fileInputStream);
        }
        return null;
    }

    /**
     * readLine drops line terminators and the loop joins lines with no separator, so "a\nb" comes
     * back as "ab". Closing the stream is left to the caller.
     */
    public static String readStream(InputStream inputStream, String charsetName)
            throws IOException
    {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charsetName));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null)
        {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Uses a crash folder on external storage when it is mounted, otherwise one under the app
     * cache directory. The path is cached whether or not mkdirs succeeded.
     */
    public static String getCrashDir(Context context)
    {
        if (TextUtils.isEmpty(crashDirPath))
        {
            File dir;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED))
            {
                dir = new File(Environment.getExternalStorageDirectory()
                                     + "/VDownloader/crash/");
            } else
            {
                dir = new File(context.getCacheDir()
                                     .getAbsolutePath()
                                     + "/crash/");
            }
            if (!dir.exists())
            {
                dir.mkdirs();
                if (!dir.isDirectory())
                {
                    dir.mkdirs();
                }
            }
            crashDirPath = dir.getAbsolutePath();
        }
        return crashDirPath;
    }

    /**
     * Same choice as getCrashDir, but synchronized on the class, so concurrent first calls compute
     * and cache the path once.
     */
    public synchronized static String getDownloadDir(Context context)
    {
        if (TextUtils.isEmpty(downloadDirPath))
        {
            File dir;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED))
            {
                dir = new File(Environment.getExternalStorageDirectory()
                                     + "/VDownloader/Download/");
            } else
            {
                dir = new File(context.getCacheDir()
                                     .getAbsolutePath()
                                     + "/Download/");
            }
            if (!dir.exists())
            {
                dir.mkdirs();
                if (!dir.isDirectory())
                {
                    dir.mkdirs();
                }
            }
            downloadDirPath = dir.getAbsolutePath();
        }
        return downloadDirPath;
    }

    /**
     * The stored path is returned only when it exists and is writable. Otherwise the download
     * directory is written to SettingsStore and saved, so the next call takes the first branch.
     */
    public static String getSaveDir(Context context)
    {
        String saveDirPath = SettingsStore.getInstance(context).downloadPath;
        if (!TextUtils.isEmpty(saveDirPath))
        {
            File dir = new File(saveDirPath);
            if (dir.exists() && dir.canWrite())
            {
                return saveDirPath;
            }
        }
        SettingsStore.getInstance(context).downloadPath = getDownloadDir(context);
        SettingsStore.getInstance(context).save(context);
        return getDownloadDir(context);
    }

    public static void shareContent(Context context, ModelVideo video)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets the share start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            switch (video.fileType)
            {
                case 0:
                case 3:
                {
                    intent.setType("image/*");
                    break;
                }
                case 1:
                case 2:
                {
                    intent.setType("video/*");
                    break;
                }
                case 4:
                {
                    intent.setType("audio/*");
                    break;
                }
                case 5:
                {
                    intent.setType("application/vnd.android.package-archive");
                    break;
                }
                default:
                {
                    intent.setType("*/*");
                    break;
                }
            }
            intent.putExtra(Intent.EXTRA_STREAM,
                    DownloadFactory.getUriForFile(context, video.getFile(context)));
            intent.putExtra(
                    Intent.EXTRA_TEXT,
                    video.getFileName() + "\n\n" + video.getDownloadLink());
            context.startActivity(Intent.createChooser(intent,
                    context.getString(R.string.g1)));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
