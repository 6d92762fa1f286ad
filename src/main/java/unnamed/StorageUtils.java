/*
 * Formats the used and total space of a file system into string R.string.fc, for either the data
 * partition or the file system holding a given path. Used space is total blocks minus available
 * blocks, times the block size. Exceptions and Errors are caught and printed, leaving "" as the
 * result.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import videodownloader.video.downloader.R;

public final class StorageUtils
{

    public static String getStorageInfo(Context context)
    {
        String result = "";
        try
        {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();
            // Block size is held as a long, so these products are computed in long arithmetic.
            // Example: 4096-byte blocks, 1,000,000 total and 250,000 available give 4,096,000,000
            // total, 1,024,000,000 available and 3,072,000,000 used.
            long available = availableBlocks * blockSize;
            long total = totalBlocks * blockSize;
            result = context.getString(R.string.fc
                    , Formatter.formatFileSize(context, total - available)
                    , Formatter.formatFileSize(context, total));
        } catch (VerifyError e1)
        {
            e1.printStackTrace();
        } catch (Exception e2)
        {
            e2.printStackTrace();
        } catch (Error e3)
        {
            e3.printStackTrace();
        }
        return result;
    }

    public static String getStorageInfoAt(Context context, String dirPath)
    {
        String result = "";
        try
        {
            // Same formula as getStorageInfo, applied to whatever file system holds dirPath. A
            // path StatFs cannot stat makes it throw, which is caught, so "" is returned.
            StatFs stat = new StatFs(dirPath);
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();
            long available = availableBlocks * blockSize;
            long total = totalBlocks * blockSize;
            result = context.getString(R.string.fc
                    , Formatter.formatFileSize(context, total - available)
                    , Formatter.formatFileSize(context, total));
        } catch (VerifyError e1)
        {
            e1.printStackTrace();
        } catch (Exception e2)
        {
            e2.printStackTrace();
        } catch (Error e3)
        {
            e3.printStackTrace();
        }
        return result;
    }
}
