/*
 * Writes a Bundle into the app's private files directory as its raw Parcel bytes, as a Runnable so
 * the disk work can run off the caller's thread. FileUtils.readBundle reads those bytes back under
 * the same name.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BundleWriter implements Runnable
{

    final Application application;
    final String fileName;
    final Bundle bundleData;

    public BundleWriter(Application app, String fileName, Bundle data)
    {
        this.application = app;
        this.fileName = fileName;
        this.bundleData = data;
    }

    @Override
    public final void run()
    {
        final File file = new File(application.getFilesDir(), fileName);
        FileOutputStream fos = null;
        Parcel parcel = null;
        try
        {
            // Not opened in append mode, so each run replaces any earlier file of this name
            // instead of adding to it.
            fos = new FileOutputStream(file);
            parcel = Parcel.obtain();
            parcel.writeBundle(bundleData);
            byte[] bytes = parcel.marshall();
            fos.write(bytes);
            fos.flush();
            parcel.recycle();
        } catch (IOException e)
        {
            new StringBuilder("abd a ").append(e.toString());
        } finally
        {
            CommonUtils.closeQuietly(fos);
        }
    }
}
