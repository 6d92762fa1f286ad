package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import videodownloader.video.downloader.R;

public final class DownloadedVideosAdapter extends BaseAdapter
{
    private final int videoKind = 2;
    private final int imageKind = 3;
    private final int audioKind = 4;
    private final int apkKind = 5;
    private final int zipKind = 6;
    private final int textKind = 7;
    private final int otherKind = 100;

    private DownloadedVideosFragment fragment;
    private ArrayList<ModelVideo> items;
    private PackageManager packageManager;
    private HashMap<String, WeakReference<Drawable>> thumbCache = new HashMap<>();
    private HashMap<String, AlbumArt> albumCache = new HashMap<>();

    public DownloadedVideosAdapter(DownloadedVideosFragment downloadsFragment, ArrayList<ModelVideo> items)
    {
        fragment = downloadsFragment;
        activity = fragment.getActivity();
        this.items = items;
        packageManager = activity.getPackageManager();
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int position)
    {
        return null;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Rows are recycled, so every view state set below must be reset for each bind. Otherwise
        // a reused row keeps the visibility, image or text of the item it showed before.
        if(convertView != null && convertView.getTag() != null)
            holder = (ViewHolder)convertView.getTag();
        else
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.bh, null);
            holder = new ViewHolder();
            holder.adContainer = (LinearLayout)convertView.findViewById(R.id.a6);
            holder.itemContainer = convertView.findViewById(R.id.eh);
            holder.thumbFrame = convertView.findViewById(R.id.b9);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.ew);
            holder.typeIcon = (ImageView)convertView.findViewById(R.id.fc);
            holder.durationText = (TextView)convertView.findViewById(R.id.d2);
            holder.titleText = (TextView)convertView.findViewById(R.id.lh);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.b0);
            holder.menuButton = (ImageView)convertView.findViewById(R.id.x);
            holder.sizeText = (TextView)convertView.findViewById(R.id.l4);
            holder.dateText = (TextView)convertView.findViewById(R.id.mc);
            convertView.setTag(holder);
        }
        // Rows whose tag is missing get a fresh layout. The holder caches the lookups so
        // findViewById runs only once per inflated row.
        final ModelVideo item = items.get(position);

        // time is epoch milliseconds, for example 1700000000000 formats as 2023-11-14 in the
        // device time zone. A zero or negative time hides the date.
        if(item.time > 0L)
        {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.time)));
        } else
        {
            holder.dateText.setVisibility(View.GONE);
        }

        // Both containers start hidden so exactly one of them ends up visible. fileType 1000 falls
        // back to a normal item row when no ad view is available.
        holder.itemContainer.setVisibility(View.GONE);
        holder.adContainer.setVisibility(View.GONE);
        if(item.fileType == 1000 && CompletedAdCache.getInstance().hasView())
        {
            holder.adContainer.setVisibility(View.VISIBLE);
            CompletedAdCache.getInstance().showAd(fragment.getActivity(), holder.adContainer);
        } else
        {
            holder.itemContainer.setVisibility(View.VISIBLE);
            holder.titleText.setText(item.getDecodedFileName());
            // An unknown size hides the size text and reads the length from disk into the item.
            // The size is only displayed on a later bind of this row.
            if(item.getSize() <= 0L)
            {
                holder.sizeText.setVisibility(View.GONE);
                // 获取文件大小
                if (item.getFile(activity).exists()) {
                    item.setSize(item.getFile(activity).length());
                }
            }
            else
            {
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.sizeText.setText(Formatter.formatFileSize(activity, item.getSize()));
            }

            // Reset the frame, thumbnail and duration before the type switch, since only some
            // branches set them again. The tags are cleared too, so a lookup still running for the
            // item this row showed before finds no match and leaves the row alone.
            holder.thumbFrame.setBackgroundDrawable(activity.getResources().getDrawable(R.color.eb));
            holder.thumbnail.setVisibility(View.INVISIBLE);
            holder.durationText.setVisibility(View.GONE);
            holder.titleText.setTag(null);
            holder.thumbFrame.setTag(null);
            holder.durationText.setTag(null);

            // The kind fields are final ints with constant initializers, which makes them constant
            // expressions and lets them serve as case labels.
            switch (item.fileType)
            {
                default:
                    holder.typeIcon.setImageResource(R.drawable.e7);
                    break;
                case videoKind:// 视频
                    holder.typeIcon.setImageResource(R.drawable.ew);
                    // Without a stored thumbnail URL the local file is used as the image source.
                    // If the file is missing, the thumbnail stays invisible.
                    if(TextUtils.isEmpty(item.videoThumbnail))
                    {
                        if(item.getFile(activity).exists())
                        {
                            holder.thumbnail.setVisibility(View.VISIBLE);
                            Glide.with(activity)
                                    .load(item.getFile(activity))
                                    .placeholder(R.color.ej)
                                    .error(R.color.ej)
                                    .centerCrop()
                                    .into(holder.thumbnail);
                        }
                    }else
                    {
                        holder.thumbnail.setVisibility(View.VISIBLE);
                        Glide.with(activity)
                                .load(item.videoThumbnail)
                                .placeholder(R.color.ej)
                                .error(R.color.ej)
                                .centerCrop()
                                .into(holder.thumbnail);
                    }

                    // A zero length means the duration was never measured. DurationTask measures
                    // it in the background and stores only positive results, so a failed
                    // measurement is retried on every bind.
                    if(item.videoLength == 0L)
                    {
                        if(item.getFile(activity).exists())
                        {
                            // The tag records which file this row shows. DurationTask compares it
                            // when done and drops the result if the row was recycled for another
                            // item.
                            holder.durationText.setTag(item.getFilePath(activity));
                            (new DurationTask(holder.durationText, item)).execute(new String[0]);
                        }
                    } else
                    {
                        holder.durationText.setVisibility(View.VISIBLE);
                        holder.durationText.setText(DownloadFactory.formatDuration(item.videoLength));
                    }
                    break;
                // Images always show the thumbnail. The file is used when it exists on disk,
                // otherwise the download link.
                case imageKind: // 图片
                    holder.typeIcon.setImageResource(R.drawable.dw);
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    if(item.getFile(activity).exists())
                    {
                        Glide.with(activity)
                                .load(item.getFile(activity))
                                .placeholder(R.color.ej)
                                .error(R.color.ej)
                                .centerCrop()
                                .into(holder.thumbnail);
                    }else
                    {
                        Glide.with(activity)
                                .load(item.getDownloadLink())
                                .placeholder(R.color.ej)
                                .error(R.color.ej)
                                .centerCrop()
                                .into(holder.thumbnail);
                    }

                    break;

                case audioKind: // 音频
                    holder.typeIcon.setImageResource(R.drawable.d1);
                    // albumCache is keyed by file path. On a miss the plain file name is shown
                    // until MediaInfoTask fills in the title.
                    AlbumArt mediaInfo = albumCache.get(item.getFilePath(activity));
                    if(mediaInfo == null)
                    {
                        holder.titleText.setText(item.getFileName());
                        if(item.getFile(activity).exists())
                        {
                            // This tag is what MediaInfoTask checks before writing into this
                            // recycled row.
                            holder.titleText.setTag(item.getFilePath(activity));
                            (new MediaInfoTask(holder.thumbnail, holder.titleText, holder.durationText, item.getFilePath(activity))).execute(new String[0]);
                        }
                    } else
                    {
                        if(!TextUtils.isEmpty(mediaInfo.title))
                            holder.titleText.setText(mediaInfo.title);
                        holder.thumbnail.setVisibility(View.VISIBLE);
                        Glide.with(activity)
                                .load(mediaInfo.getAlbumArtUri())
                                .placeholder(R.drawable.cx)
                                .error(R.drawable.cx)
                                .centerCrop()
                                .into(holder.thumbnail);
                        if(!TextUtils.isEmpty(mediaInfo.duration))
                        {
                            holder.durationText.setVisibility(View.VISIBLE);
                            holder.durationText.setText(mediaInfo.duration);
                        }
                    }
                    break;

                case apkKind: // APK
                    holder.typeIcon.setImageResource(R.drawable.cz);
                    // The icon cache holds weak references, so an entry can be cleared at any
                    // time. A null reference or a cleared drawable both lead to reloading the icon
                    // from the file.
                    WeakReference<Drawable> reference = thumbCache.get(item.getFilePath(activity));
                    Drawable drawable = null;
                    if(reference != null)
                        drawable = reference.get();
                    if(drawable == null)
                    {
                        if(item.getFile(activity).exists())
                        {
                            // This tag on the frame lets ThumbnailTask drop its icon if the row
                            // now shows a different file.
                            holder.thumbFrame.setTag(item.getFilePath(activity));
                            (new ThumbnailTask(holder.thumbnail, holder.thumbFrame, item.getFilePath(activity))).execute(new String[0]);
                        }
                    } else
                    {
                        holder.thumbFrame.setBackgroundColor(Color.WHITE);
                        holder.thumbnail.setVisibility(View.VISIBLE);
                        holder.thumbnail.setImageDrawable(drawable);
                    }
                    break;

                case zipKind:
                    holder.typeIcon.setImageResource(R.drawable.d0);
                    break;
                case textKind:
                    holder.typeIcon.setImageResource(R.drawable.db);
                    break;
                case otherKind: // Others
                    holder.typeIcon.setImageResource(R.drawable.e7);
                    break;
            }

            // editMode 0 is the normal list with the popup menu. Any other value shows checkboxes,
            // and item.completed serves as the selection flag.
            if(fragment.editMode == 0)
            {
                holder.menuButton.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else
            {
                holder.menuButton.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(item.completed);
            }

            holder.menuButton.setOnClickListener(new View.OnClickListener()
            {
                public final void onClick(View v)
                {
                    PopupMenu popupMenu = new PopupMenu(activity, holder.menuButton);
                    // All items share order 0, so they are listed in the order added. The location
                    // entry (id 4) is therefore placed above delete (id 3). The source entry
                    // exists only when fatherLink is non-empty.
                    popupMenu.getMenu().add(0, 0, 0, activity.getString(R.string.g1));
                    popupMenu.getMenu().add(0, 1, 0, activity.getString(R.string.fi));
                    if(!TextUtils.isEmpty(item.fatherLink))
                        popupMenu.getMenu().add(0, 2, 0, activity.getString(R.string.dr));
                    popupMenu.getMenu().add(0, 4, 0, activity.getString(R.string.d3));
                    popupMenu.getMenu().add(0, 3, 0, activity.getString(R.string.cw));
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                    {
                        @Override
                        public final boolean onMenuItemClick(MenuItem menuItem)
                        {
                            switch (menuItem.getItemId())
                            {
                                default:
                                    break;
                                case 0:
                                    // 分享
                                    ContentAnalytics.logContentSelect(activity, "DownloadedVideosFragment", "Popup Click Share");
                                    // Sharing runs once: directly when confirm returns
                                    // true, otherwise from onConfirmed.
                                    if(ConfirmDialog.confirm(activity, new ConfirmDialog.ConfirmCallback() {
                                        @Override
                                        public void onConfirmed() {
                                            FileUtils.shareContent(activity, item);
                                        }
                                    })) {
                                        FileUtils.shareContent(activity, item);
                                    }
                                    break;
                                case 1:
                                {    // 重命名
                                    String extension = "";
                                    String fileName = "";
                                    // The name is split at the last dot. index > 0 keeps a
                                    // leading-dot name such as ".nomedia" whole, and index + 1 <
                                    // length rejects a trailing dot. For example, "clip.v2.mp4"
                                    // splits into "clip.v2" and ".mp4". A name with no valid split
                                    // gives an empty extension and an empty starting name.
                                    int index = item.getFileName().lastIndexOf('.');
                                    if(index > 0 && index + 1 < item.getFileName().length())
                                    {
                                        extension = item.getFileName().substring(index);
                                        fileName = item.getFileName().substring(0, index);
                                    }
                                    final String fileExtension = extension;
                                    final String originalFileName = fileName;
                                    final AlertDialog dialog = (new AlertDialog.Builder(activity)).setTitle(R.string.fi).setView(R.layout.ba).setPositiveButton(R.string.fi, null).setNegativeButton(R.string.b6, null).show();
                                    final TextInputLayout inputLayout = (TextInputLayout)dialog.findViewById(R.id.jy);
                                    final EditText nameInput = (EditText)inputLayout.findViewById(R.id.lh);
                                    nameInput.setText(fileName);
                                    final Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                    // OK stays disabled until the trimmed input is non-empty and
                                    // differs from the original base name.
                                    okButton.setEnabled(false);
                                    nameInput.addTextChangedListener(new TextWatcher() {
                                        public final void afterTextChanged(Editable editable) {
                                            // Any edit clears the collision error left by a failed
                                            // renameFile.
                                            inputLayout.setError(null);
                                            inputLayout.setErrorEnabled(false);
                                            String nameText = editable.toString().trim();
                                            okButton.setEnabled(!TextUtils.isEmpty(nameText) && !TextUtils.equals(nameText, originalFileName));
                                        }

                                        public final void beforeTextChanged(CharSequence charsequence, int i1, int j1, int k1) {}

                                        public final void onTextChanged(CharSequence charsequence, int i1, int j1, int k1) {}
                                    });
                                    nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        public final void onFocusChange(View view, boolean hasFocus)
                                        {
                                            if(hasFocus && dialog.getWindow() != null)
                                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                        }
                                    });
                                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                        public final void onShow(DialogInterface dialogInterface)
                                        {
                                            nameInput.requestFocus();
                                        }

                                    });
                                    // Hide the keyboard on every dismissal, whether by OK, Cancel
                                    // or back.
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        public final void onDismiss(DialogInterface dialogInterface)
                                        {
                                            ((InputMethodManager)nameInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
                                        }
                                    });
                                    // OK does not close the dialog by default. renameFile
                                    // dismisses it only after a successful rename, so the user can
                                    // correct a name that collides.
                                    okButton.setOnClickListener(new View.OnClickListener() {
                                        public final void onClick(View view)
                                        {
                                            renameFile(inputLayout, nameInput, dialog, item, fileExtension);
                                        }
                                    });
                                    nameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                        public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
                                        {
                                            boolean result;
                                            // Editor action 2 from the keyboard runs the same
                                            // rename as OK, under the same rule that enables OK. Its
                                            // result decides whether the action counts as handled.
                                            if(actionId == EditorInfo.IME_ACTION_GO && okButton.isEnabled())
                                                result = renameFile(inputLayout, nameInput, dialog, item, fileExtension);
                                            else
                                                result = false;
                                            return result;
                                        }
                                    });
                                    break;
                                }
                                case 2:
                                    // 原文
                                    ContentAnalytics.logContentSelect(activity, "DownloadedVideosFragment", "Popup Click To Source");
                                    DownloadFactory.openWebsite(activity, item.fatherLink);
                                    break;
                                case 3:
                                    // 删除
                                    ContentAnalytics.logContentSelect(activity, "DownloadedVideosFragment", "Popup Click Delete");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage(activity.getString(R.string.e9));
                                    builder.setNegativeButton(activity.getString(R.string.b6), null);
                                    // Only the confirming button deletes. The cancel button passes
                                    // no listener.
                                    builder.setPositiveButton(activity.getString(R.string.cw), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DownloadFactory.delete(activity, item);
                                        }
                                    });
                                    builder.show();
                                    break;
                                case 4:
                                    // 目录
                                    ContentAnalytics.logContentSelect(activity, "DownloadedVideosFragment", "Popup Click Show Download Location");
                                    builder = new AlertDialog.Builder(activity);
                                    builder.setTitle(activity.getString(R.string.d3));
                                    builder.setMessage(item.getFilePath(activity));
                                    builder.setPositiveButton(activity.getString(R.string.ey), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.setNegativeButton(activity.getString(R.string.cq), new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialogInterface, int whichButton)
                                        {
                                            // 复制路径到剪贴板
                                            Context context = activity;
                                            String path = item.getFilePath(activity);
                                            if(!TextUtils.isEmpty("path") && !TextUtils.isEmpty(path))
                                            {
                                                // Clipboard access is wrapped so any exception is
                                                // only logged and the dialog still closes.
                                                try
                                                {
                                                    ((ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("path", path));
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                    });
                                    builder.show();
                                    break;
                            }
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            });

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    // Toggles the selection and refreshes both the toolbar and the list, so every
                    // row and the toolbar reflect the new state.
                    item.completed = !item.completed;
                    fragment.updateToolbar(true);
                    notifyDataSetChanged();
                }

            });

            holder.itemContainer.setOnClickListener(new View.OnClickListener()
            {

                public void onClick(View v)
                {
                    if(fragment.editMode == 0)
                    {
                        ContentAnalytics.logContentSelect(activity, "DownloadedVideosFragment", "Click Item");
                        // An existing file is opened together with the whole list. A missing file
                        // makes the row remove itself, but only once the permission check passes.
                        if(item.getFile(activity).exists())
                        {
                            // 点击列表项可预览
                            DownloadFactory.open(activity, item, null);
                        }
                        else
                        {
                            if(ConfirmDialog.confirm(activity, new ConfirmDialog.ConfirmCallback() {
                                @Override
                                public void onConfirmed() {
                                    removeItem(item);
                                }
                            })) {
                                removeItem(item);
                            }
                        }
                    } else
                    {
                        // In edit mode, tapping the row toggles selection the same way the
                        // checkbox does.
                        item.completed = !item.completed;
                        fragment.updateToolbar(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }


        return convertView;
    }

    Activity activity;

    /**
     * 从列表移除该项，并把 item.downloadState 标记为 1
     * @param item
     */
    void removeItem(ModelVideo item) {
        // The row leaves the list and the view refreshes before the database and download state
        // are updated.
        Toast.makeText(activity, activity.getString(R.string.di), Toast.LENGTH_LONG).show();
        items.remove(item);
        notifyDataSetChanged();
        RecordDao.getInstance().markDownloaded(activity, item.getFileName());
        item.downloadState = 1;
        VideoUtils.updateDownloadState(activity, item);
    }

    /**
     * Returns true only when the file was renamed on disk. On false the dialog stays open. A name
     * collision sets an error on the input, while a failed renameTo shows no message.
     */
    private boolean renameFile(TextInputLayout nameInputLayout, EditText nameInput, Dialog dialog, ModelVideo item, String extension)
    {
        // The typed base name is trimmed and sanitized. The original extension is always appended,
        // so the user cannot change it here.
        String baseName = FileNameUtils.sanitizeFileName(nameInput.getText().toString().trim());
        File file = new File(item.getFile(activity).getParent(), baseName + extension);
        boolean exists = file.exists();
        // The checks run in order: a file on disk, then a queued download, then a database record
        // with that name. Each later lookup is skipped once an earlier one matches.
        boolean isFileQueued = !exists && DownloadManager.getInstance().isFileQueued(file.getName());
        boolean isFileExists = false;
        if(!exists && !isFileQueued)
            isFileExists = RecordDao.getInstance().existsByFileName(activity, file.getName());
        if(exists || isFileQueued || isFileExists)
        {
            nameInputLayout.setErrorEnabled(true);
            nameInputLayout.setError(activity.getString(R.string.em));
            return false;
        }
        // The item and database keep the old name unless renameTo succeeds, so the stored name
        // never points to a file that was not renamed.
        boolean renamed = item.getFile(activity).renameTo(file);
        if(renamed)
        {
            dialog.dismiss();
            item.fileName = baseName + extension;
            RecordDao.getInstance().updateFileName(activity, item);
            notifyDataSetChanged();
        }
        return renamed;
    }

    /**
     * Looks up the audio file's title, album id and duration in MediaStore by its path. The result
     * is applied only if the row still shows that path.
     */
    final class MediaInfoTask extends AsyncTask
    {
        private TextView durationText;
        private String filePath;
        private ImageView thumbnail;
        private TextView titleText;

        public MediaInfoTask(ImageView thumbnail, TextView titleText, TextView durationText, String filePath)
        {
            super();
            this.thumbnail = thumbnail;
            this.titleText = titleText;
            this.durationText = durationText;
            this.filePath = filePath;
        }

        protected final Object doInBackground(Object[] params)
        {
            AlbumArt mediaInfo;
            mediaInfo = new AlbumArt();

            Cursor cursor = null;
            try
            {
                String[] projection = {
                        "title", "album_id", "duration"
                };
                // Only the first matching row is read. With no match or any error, an empty
                // AlbumArt is returned and the empty checks in onPostExecute leave the row's text
                // unchanged.
                cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_data= ?", new String[] {
                        filePath
                }, null);
                if(cursor != null && cursor.moveToNext())
                {
                    mediaInfo.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    mediaInfo.albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
                    long millis = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                    mediaInfo.duration = DownloadFactory.formatDuration(millis);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally{
                try {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return mediaInfo;
        }

        protected final void onPostExecute(Object obj)
        {
            AlbumArt mediaInfo = (AlbumArt)obj;
            try
            {
                // Stop if the row's title tag no longer equals this path, meaning the row was
                // recycled while the query ran.
                if(activity == null || TextUtils.isEmpty(filePath) || titleText.getTag() == null || !titleText.getTag().toString().equals(filePath))
                    return;
                if(!TextUtils.isEmpty(mediaInfo.title))
                {
                    titleText.setText(mediaInfo.title);
                }
                if(!TextUtils.isEmpty(mediaInfo.duration))
                {
                    durationText.setVisibility(View.VISIBLE);
                    durationText.setText(mediaInfo.duration);
                }
                thumbnail.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(mediaInfo.getAlbumArtUri())
                        .placeholder(R.drawable.cx)
                        .error(R.drawable.cx)
                        .centerCrop()
                        .into(thumbnail);
                // The result is cached even when the query found nothing, so the lookup is not
                // repeated for this path. The cache is only filled when the row still matched.
                albumCache.put(filePath, mediaInfo);
            } catch (Exception exception)
            {
                exception.printStackTrace();
                CrashLogger.logException(activity, "aan a " + exception.toString());
            }
        }

    }

    /**
     * Measures a video's length off the main thread and stores it on the item and in the database,
     * so later binds read it from the item.
     */
    final class DurationTask extends AsyncTask
    {
        private TextView durationText;
        private ModelVideo item;

        protected final Object doInBackground(Object[] params)
        {
            long millis = VideoUtils.getMediaDuration(item.getFilePath(activity));
            // Only a positive length is written back. Zero keeps the item eligible for another
            // measurement.
            if(millis > 0L)
            {
                item.videoLength = millis;
                RecordDao.getInstance().updateExtra(activity, item);
            }
            return Long.valueOf(millis);
        }

        protected final void onPostExecute(Object obj)
        {
            long millis = ((Long)obj).longValue();
            // The result is shown only if the row's duration tag still equals this item's path. A
            // duration that formats to "00:00" is not shown.
            if(millis > 0L && item != null && durationText.getTag() != null && durationText.getTag().equals(item.getFilePath(activity)))
            {
                String text = DownloadFactory.formatDuration(millis);
                if(!TextUtils.isEmpty(text) && !text.equals("00:00"))
                {
                    durationText.setVisibility(View.VISIBLE);
                    durationText.setText(text);
                    return;
                }
            }
        }

        private DurationTask(TextView durationText, ModelVideo downloadItem)
        {
            this.durationText = durationText;
            item = downloadItem;
        }

    }


    /**
     * Loads an APK's icon through the PackageManager captured in the constructor and caches it
     * weakly by path.
     */
    final class ThumbnailTask extends AsyncTask
    {
        private String filePath;
        private ImageView thumbnail;
        private View thumbFrame;

        protected final Object doInBackground(Object[] params)
        {
            return VideoUtils.loadApkIcon(packageManager, filePath);
        }

        protected final void onPostExecute(Object obj)
        {
            Drawable drawable = (Drawable)obj;
            // A null icon is neither cached nor shown, so the next bind tries again. A row
            // recycled for another path is left untouched.
            if(drawable == null || TextUtils.isEmpty(filePath) || thumbFrame.getTag() == null || !thumbFrame.getTag().toString().equals(filePath))
                return;
            thumbCache.put(filePath, new WeakReference<>(drawable));
            thumbFrame.setBackgroundColor(Color.WHITE);
            thumbnail.setVisibility(View.VISIBLE);
            thumbnail.setImageDrawable(drawable);
        }

        public ThumbnailTask(ImageView thumbnail, View thumbFrame, String filePath)
        {
            super();
            this.thumbnail = thumbnail;
            this.thumbFrame = thumbFrame;
            this.filePath = filePath;
        }
    }

    final class ViewHolder
    {

        LinearLayout adContainer;
        CheckBox checkBox;
        TextView dateText;
        TextView durationText;
        View itemContainer;
        ImageView menuButton;
        TextView sizeText;
        View thumbFrame;
        ImageView thumbnail;
        TextView titleText;
        ImageView typeIcon;

        private ViewHolder()
        {
        }

    }
}
