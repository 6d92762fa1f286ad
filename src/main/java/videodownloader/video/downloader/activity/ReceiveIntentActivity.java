/*
 * Handles a link passed to the app, from the intent's data or its "url" extra, and shows one of
 * three download dialogs. The path is chosen by the suffix taken from the link's last path segment
 * and by whether RecordDao already holds a record for that link. If it does and its file exists,
 * the user may open it or fetch it again. If the file is missing, a live progress dialog is shown
 * that DownloadStatusEvent updates keep current through the stored views. Otherwise a new-download
 * dialog shows a size fetched off the UI thread. Closing any of these dialogs finishes the
 * activity.
 */
package videodownloader.video.downloader.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DownloadEngine;
import unnamed.BaseDownloadActivity;
import unnamed.ConfirmDialog;
import unnamed.ContentAnalytics;
import unnamed.DownloadActionManager;
import unnamed.SpeedTracker;
import unnamed.DownloadFactory;
import unnamed.DownloadFileUtils;
import unnamed.DownloadStatusEvent;
import unnamed.FileNameUtils;
import unnamed.FileTypes;
import unnamed.ModelVideo;
import unnamed.RecordDao;
import unnamed.Snackbars;

import videodownloader.video.downloader.R;

public class ReceiveIntentActivity extends BaseDownloadActivity {
    /**
     * Set only on the path where the recorded file is missing; onEventMainThread compares event
     * paths against it.
     */
    private ModelVideo currentRecord;
    /**
     * Field used by the progress dialog so that the button handlers and onEventMainThread can
     * dismiss it; the other two paths use a local dialog of the same name instead.
     */
    AlertDialog dialog;
    /**
     * This and the next two views are bound only on the progress path and stay null otherwise.
     */
    private TextView sizeText;
    private ProgressBar progressBar;
    private TextView speedText;

    @Override
    protected final String getPageName() {
        return "ReceiveIntentActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Data string first, then the "url" extra; either may be null or empty, and both lead to
        // finish() below.
        String fileUrl = intent.getDataString();

        if (TextUtils.isEmpty(fileUrl)) {
            fileUrl = intent.getStringExtra("url");
            ContentAnalytics.logContentSelect(this, "ReceiveIntentActivityURL", "URL=" + fileUrl);
        }

        if (TextUtils.isEmpty(fileUrl)) {
            finish();
            return;
        }

        String fileSuffix = "";
        String fileName;
        if (!TextUtils.isEmpty(fileUrl)) {
            // Strip fragment
            int tempIdx1 = fileUrl.lastIndexOf('#');
            if (tempIdx1 > 0) {
                fileName = fileUrl.substring(0, tempIdx1);
            } else {
                fileName = fileUrl;
            }

            // Strip query
            int splitIdx = fileName.lastIndexOf('?');
            if (splitIdx > 0) {
                fileName = fileName.substring(0, splitIdx);
            }

            // Remove path
            splitIdx = fileName.lastIndexOf('/');
            if (splitIdx >= 0) {
                fileName = fileName.substring(splitIdx + 1);
            }

            // A link ending in '/' leaves an empty name here, so no suffix is found and the
            // activity finishes.
            if (!fileName.isEmpty()) {
                if (Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", fileName) || fileName.contains(".")) {
                    // A name that matches the pattern but has no dot gives -1 here and leaves the
                    // suffix empty.
                    int dotIdx = fileName.lastIndexOf('.');
                    if (dotIdx >= 0) { // 0 is valid, if file name starts with .
                        fileSuffix = fileName.substring(dotIdx + 1);
                    }
                }
            }
        }

        if (TextUtils.isEmpty(fileSuffix)) {
            ContentAnalytics.logContentSelect(this, "ReceiveIntentActivity", "File No Suffix");
            finish();
            return;
        }

        // fileUrl is reassigned above, so it is not effectively final; this copy is what the
        // background Runnable below can capture.
        String fileUrlF = fileUrl;

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A non-null record means this link was queued before; null falls through to the
        // new-download dialog.
        final ModelVideo record = RecordDao.getInstance().findByLink(this, fileUrl);
        if (record != null) {
            ContentAnalytics.logContentSelect(this, "ReceiveIntentActivity", "File Already Download");
            final File file = record.getFile(this);
            if (file.exists()) {
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                View view = LayoutInflater.from(this).inflate(R.layout.b7, null);

                Group g1 = view.findViewById(R.id.ds);
                Group g2 = view.findViewById(R.id.dt);

                g2.setVisibility(View.GONE);
                g1.setVisibility(View.VISIBLE);

                TextView fileNameT = view.findViewById(R.id.l6);
                fileNameT.setText(record.getFileName());

                ImageView typeI = view.findViewById(R.id.fc);
                setTypeIcon(record.fileType, typeI);

                // Falls back to the file's length on disk when the record holds no size, and
                // stores it back on the record.
                if (record.getSize() <= 0 && record.getFile(this).exists()) {
                    record.setSize(record.getFile(this).length());
                }

                TextView fileSizeT = view.findViewById(R.id.l7);
                fileSizeT.setText(record.getSize() <= 0 ? "" : Formatter.formatFileSize(this, record.getSize()));


                dialog.setTitle(getString(R.string.a_));
                // Positive button hands the existing record to DownloadFactory.open; dismissing
                // afterwards still runs the finish() listener.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.f0).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadFactory.open(ReceiveIntentActivity.this, record, null);
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.ff).toUpperCase(), new DialogInterface.OnClickListener() {

                    public void onClick(final DialogInterface dialog, int which) {
                        // The action runs directly when confirm returns true; otherwise it is left
                        // to the callback handed to ConfirmDialog.
                        if (ConfirmDialog.confirm(ReceiveIntentActivity.this, new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onConfirmed() {
                                markRecordDone(dialog, record);
                            }
                        })) {
                            markRecordDone(dialog, record);
                        }

                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                dialog.setView(view);
                dialog.show();
            } else {
                // Missing file: the progress views are kept in fields so that later status events
                // can update this dialog.
                currentRecord = record;
                dialog = new AlertDialog.Builder(this).create();
                View view = LayoutInflater.from(this).inflate(R.layout.b7, null);

                Group g1 = view.findViewById(R.id.ds);
                Group g2 = view.findViewById(R.id.dt);
                g1.setVisibility(View.GONE);
                g2.setVisibility(View.VISIBLE);

                TextView fileNameT = view.findViewById(R.id.l6);
                fileNameT.setText(record.getFileName());

                ImageView typeI = view.findViewById(R.id.fc);
                setTypeIcon(record.fileType, typeI);

                sizeText = view.findViewById(R.id.m9);
                progressBar = view.findViewById(R.id.hf);
                progressBar.setVisibility(View.VISIBLE);

                speedText = view.findViewById(R.id.m4);
                speedText.setVisibility(View.VISIBLE);

                // The same id is computed again by the neutral button to pause this download.
                int downloadId = DownloadFileUtils.generateId(record.getDownloadLink(), record.getFilePath(this));

                DownloadEngine.getInstance();

                long totalBytes = DownloadEngine.getTotal(downloadId);

                DownloadEngine.getInstance();

                long sofarBytes = DownloadEngine.getSoFar(downloadId);

                long speed = SpeedTracker.getSpeed(record.getFilePath(this), sofarBytes);

                // Negative speeds are clamped to 0, and 0 shows an empty text rather than "0 B/S".
                speed = speed > 0 ? speed : 0;
                speedText.setText(speed == 0 ? "" : Formatter.formatFileSize(this, speed) + "/S");

                int progress = 0;
                // Worked example: 25 MB so far of 100 MB total gives 100.0 * 25 / 100 = 25.
                // Without a positive total the bar stays at 0.
                if (totalBytes > 0 && sofarBytes > 0) {
                    progress = (int) (100.0 * sofarBytes / totalBytes);
                }
                progressBar.setProgress(progress);
                if (totalBytes > 0) {
                    sizeText.setText(Formatter.formatFileSize(this, sofarBytes) + "/" + Formatter.formatFileSize(this, totalBytes));
                }

                dialog.setTitle(getString(R.string.a_));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.gs).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ContentAnalytics.logContentSelect(ReceiveIntentActivity.this, "ReceiveIntentActivity", "Downloading Dialog View OnClick");
                        Intent intent = new Intent(ReceiveIntentActivity.this, DownloadVideosActivity.class);
                        // REORDER_TO_FRONT brings an existing DownloadVideosActivity forward
                        // instead of stacking a new one; the extras pass tab position 0 and this
                        // record's id.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("position", 0);
                        intent.putExtra("curRecordId", record.id);
                        startActivity(intent);
                        ReceiveIntentActivity.this.dialog.dismiss();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dx).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ReceiveIntentActivity.this.dialog.dismiss();
                    }
                });

                dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                        getString(R.string.b6).toUpperCase(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ReceiveIntentActivity.this.dialog.dismiss();
                                DownloadEngine.getInstance().pause(DownloadFileUtils.generateId(record.getDownloadLink(), record.getFilePath(ReceiveIntentActivity.this)));
                            }
                        });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                dialog.setView(view);
                dialog.show();
                DownloadEngine.getInstance();
                // The status is read after the dialog is shown, so a resume confirmation can
                // appear over the progress dialog.
                byte status = DownloadEngine.getStatus(record.getDownloadLink(), record.getFilePath(this));
                // Only these five engine status values offer a resume; any other status leaves the
                // download as it is.
                if (status == -2 || status == -1 || status == 0 || status == 11 || status == 10) {
                    if (ConfirmDialog.confirm(this, new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirmed() {
                            DownloadActionManager.getInstance().resume(ReceiveIntentActivity.this, record);
                        }
                    })) {
                        DownloadActionManager.getInstance().resume(this, record);
                    }
                }
            }
            return;
        }

        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.b7, null);

        Group g1 = view.findViewById(R.id.ds);
        Group g2 = view.findViewById(R.id.dt);
        g2.setVisibility(View.GONE);
        g1.setVisibility(View.VISIBLE);

        // 100 is the fallback when no suffix check matches. The checks run in this order and the
        // first match wins, so a suffix is tested as video before apk.
        int type = 100;


        final FileTypes fileTypes = FileTypes.getInstance();
        if (fileTypes.isVideo(fileSuffix)) {
            type = 2;
        } else if (fileTypes.isApk(fileSuffix)) {
            type = 5;
        } else if (fileTypes.isImage(fileSuffix)) {
            type = 3;
        } else if (fileTypes.isAudio(fileSuffix)) {
            type = 4;
        } else if (fileTypes.isText(fileSuffix)) {
            type = 7;
        } else if (fileTypes.isZip(fileSuffix)) {
            type = 6;
        }

        // MimeTypeMap returns null for suffixes it does not know, and that null is passed on to
        // resolveFileName.
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileSuffix);

        final String localFileName = FileNameUtils.resolveFileName(this, fileUrl, type, mimeTypeFromExtension, "");
        TextView fileNameT = view.findViewById(R.id.l6);
        fileNameT.setText(localFileName);

        setTypeIcon(type, view.findViewById(R.id.fc));

        final TextView fileSizeT = view.findViewById(R.id.l7);
        // Placeholder text that stays if the fetched size is not positive.
        fileSizeT.setText(getString(R.string.eg));
        final String url = fileUrlF;

        final int typeCode = type;
        // The network size lookup runs on its own thread, and only the TextView update is posted
        // back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long fileSize = fetchContentLength(url);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fileSize > 0) {
                            fileSizeT.setText(Formatter.formatFileSize(ReceiveIntentActivity.this, fileSize));
                        }
                    }
                });
            }
        }).start();

        dialog.setTitle(getString(R.string.cs));
        // A null listener still makes AlertDialog create the button, which gets its real click
        // handler after show().
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.d1).toUpperCase(), (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.b6).toUpperCase(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int which) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.setView(view);
        dialog.show();

        // The positive button is wired up after show() so that a click does not close the dialog by itself
        Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // AlertDialog builds its buttons only when shown, so getButton is null-checked.
        if (b != null) {
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConfirmDialog.confirm(ReceiveIntentActivity.this, new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirmed() {
                            startDownload(dialog, url, typeCode, localFileName);
                        }
                    })) {
                        startDownload(dialog, url, typeCode, localFileName);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on every destroy, including after the early finish() calls that return
        // before registering.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Deletes the record through DownloadFactory, sets downloadState to 1 and starts it again,
     * then dismisses the dialog. The dialog's dismiss listener finishes the activity, and a
     * snackbar reports the start.
     */
    public final void markRecordDone(DialogInterface dialog, ModelVideo record) {
        DownloadFactory.delete(this, record);
        record.downloadState = 1;
        DownloadFactory.start(this, record);
        dialog.dismiss();
        Snackbars.make(ReceiveIntentActivity.this, getString(R.string.d9), getResources().getColor(R.color.ef)).show();
    }

    /**
     * Builds a new record from the link, type code and resolved name, starts it, then dismisses
     * the dialog, which finishes the activity. DownloadEngine.setup runs first with the
     * application context so the engine is ready before start.
     */
    public final void startDownload(DialogInterface dialog, String fileUrl, int type, String fileName) {
        ContentAnalytics.logContentSelect(this, "ReceiveIntentActivityDownloadURL", "URL=" + fileUrl);
        DownloadEngine.setup(getApplicationContext());
        ModelVideo mv = DownloadFactory.create(this, fileUrl, "", type, fileName);
        DownloadFactory.start(this, mv);
        dialog.dismiss();

        Snackbars.make(ReceiveIntentActivity.this, getString(R.string.d9), getResources().getColor(R.color.ef)).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadStatusEvent updateEvent) {
        final String fileName = updateEvent.filePath;
        if (!TextUtils.isEmpty(fileName)) {
            // progressBar is set only on the progress path, so events reaching the other two
            // dialogs stop here.
            if (progressBar == null) {
                return;
            }

            // Matches events to this dialog by file path rather than by download id.
            if (fileName.equals(currentRecord.getFilePath(this))) {


                // An event without a positive total borrows the record's stored size so the bar
                // and size text can still update.
                if (currentRecord != null && updateEvent.totalBytes <= 0) {
                    updateEvent.totalBytes = currentRecord.getSize();
                }
                long totalBytes = updateEvent.totalBytes;

                // A zero soFar leaves the bar at its previous value instead of resetting it to 0.
                if (updateEvent.soFarBytes > 0 && totalBytes > 0) {
                    progressBar.setProgress((int) (100.0 * updateEvent.soFarBytes / totalBytes));
                }
                if (totalBytes > 0) {
                    sizeText.setText(Formatter.formatFileSize(this, updateEvent.soFarBytes) + "/" + Formatter.formatFileSize(this, totalBytes));
                }

                speedText.setText(updateEvent.speed == 0 ? "" : Formatter.formatFileSize(this, updateEvent.speed) + "/S");
                // Status -3 dismisses the dialog and shows a snackbar with the file name, -1 only
                // dismisses it, and every other status keeps it open. Either dismissal finishes
                // the activity through the dismiss listener.
                switch (updateEvent.status) {
                    case -3:
                        dialog.dismiss();
                        Snackbars.make(this, getString(R.string.d7, currentRecord.getFileName()), getResources().getColor(R.color.ee)).show();
                        break;
                    case -1:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }

    }


    /**
     * Maps the type codes assigned in onCreate, or stored in a record's fileType, to icons. Code
     * 100 and any unlisted code share the same icon.
     */
    private static void setTypeIcon(int type, ImageView typeI) {
        switch (type) {
            case 4:
                typeI.setImageResource(R.drawable.d1);
                break;
            case 3:
                typeI.setImageResource(R.drawable.dw);
                break;
            case 2:
                typeI.setImageResource(R.drawable.ew);
                break;
            case 5:
                typeI.setImageResource(R.drawable.cz);
                break;
            case 100:
                typeI.setImageResource(R.drawable.e7);
                break;
            case 6:
                typeI.setImageResource(R.drawable.d0);
                break;
            case 7:
                typeI.setImageResource(R.drawable.db);
                break;
            default:
                typeI.setImageResource(R.drawable.e7);
                break;
        }
    }

    /**
     * Returns the body length in bytes, or 0 when neither the header nor a read yields anything.
     * Any exception is swallowed in both passes.
     */
    static long fetchContentLength(String urlString) {
        long len = 0;

        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            // Asking for identity encoding keeps the server's Content-Length. Otherwise
            // HttpURLConnection may request gzip and clear that header.
            connection.setRequestProperty("Accept-Encoding", "identity");
            // getContentLength returns an int, and gives -1 when the header is absent or too large
            // for an int, which sends the lookup on to the stream count.
            len = connection.getContentLength();
        } catch (Exception e) { // ignore

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // A positive header length ends the lookup without downloading the body.
        if (len > 0) {
            return len;
        }

        // No usable length from the header: count the bytes of the stream instead, from 0 rather
        // than the -1 the header gave.
        len = 0;
        InputStream is = null;
        try {
            is = new URL(urlString).openStream();
            // The whole stream is read and counted in 10 KB chunks.
            byte[] buffer = new byte[10240];
            while (true) {
                // A read failure partway leaves len at the bytes counted so far, which is then
                // returned as the size.
                int count = is.read(buffer);
                if (count == -1) {
                    break;
                }
                len += count;
            }
        } catch (Exception e) { // ignore

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) { // ignore
                }
            }
        }

        return len;
    }


}
