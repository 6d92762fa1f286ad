/*
 * Keeps queued media items grouped in a shared map keyed by the page link they came from
 * (fatherLink). The public enqueue methods chain down to enqueueMedia, which filters the URL and
 * extension and picks a kind number (4 audio, 2 video, 3 image, 5 apk, 6 zip, 7 text). It then
 * builds a file name through FileNameUtils and an item through DownloadFactory, and passes the
 * item to addDownload. addDownload drops links already queued under the same page, posts a
 * DownloadEvent with the new count and starts a size fetch. getDownloads hands back the stored
 * list, sorted in place.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import videodownloader.video.downloader.R;

public final class DownloadManager {
    private static DownloadManager instance;
    /**
     * Values are the live lists that getDownloads returns, so callers can change them. Only
     * addDownload is synchronized; every other read and write of this map is unlocked.
     */
    public HashMap<String, ArrayList<ModelVideo>> downloads = new HashMap<>();

    private DownloadManager() {

    }

    /**
     * Only items under the same fatherLink are compared, so one link found on two pages is queued
     * once for each page.
     */
    private synchronized void addDownload(Context context, ModelVideo item) {
        if (downloads == null)
            downloads = new HashMap<String, ArrayList<ModelVideo>>();

        boolean contains = false;
        if (downloads.containsKey(item.fatherLink)) {
            // Iterates over a copy, so changes made to the stored list during the scan don't
            // affect this loop.
            ArrayList<ModelVideo> arrayList = new ArrayList<>(downloads.get(item.fatherLink));
            for (ModelVideo download : arrayList) {
                // An item counts as a duplicate on exact string equality, or when
                // DuplicateChecker.isSameLink reports the two links as the same.
                if (download.getDownloadLink().equals(item.getDownloadLink()) || DuplicateChecker.isSameLink(context, download.getDownloadLink(), item.getDownloadLink())) {
                    contains = true;
                    break;
                }
            }
        }
        ArrayList<ModelVideo> downloadItems;
        if (!contains) {
            if (downloads.containsKey(item.fatherLink)) {
                downloadItems = downloads.get(item.fatherLink);


                // For page links containing this host, the list is cleared first, so only the
                // newest item stays: three queued items plus a fourth leave a list of one.
                if (!TextUtils.isEmpty(item.fatherLink) && item.fatherLink.toLowerCase().contains("facebook.com")) {
                    downloadItems.clear();
                }


                downloadItems.add(item);
            } else {
                downloadItems = new ArrayList<>();
                downloadItems.add(item);

                // A null fatherLink is a legal HashMap key and is stored here. getDownloads
                // returns an empty list for such a key, though, so its items are never listed.
                downloads.put(item.fatherLink, downloadItems);
            }
            // The event carries the list size after the add, so a new page reports 1.
            DownloadEvent event = new DownloadEvent(downloadItems.size(), item.fatherLink);
            event.animate = 1;
            EventBus.getDefault().post(event);


            // Hidden items, meaning those reused from RecordDao in enqueueMedia, skip the size
            // fetch.
            if (!item.hidden) {
                SizeFetcher sizeFetcher = new SizeFetcher();
                // Size is set to -1 before the background task runs. Until it changes, the size
                // comparison in getDownloads sorts this item after any item with a non-negative
                // size.
                item.setSize(-1L);
                SizeFetcher.EXECUTOR.execute(new SizeFetchTask(sizeFetcher, context, item));
            }
        }
    }


    /**
     * Goes through getDownloads, so counting also sorts the stored list.
     */
    public final int countDownloads(String fatherLink) {
        return getDownloads(fatherLink).size();
    }

    public final boolean hasDownloads(String fatherLink) {
        if (downloads == null)
            return false;
        return downloads.containsKey(fatherLink);
    }

    public final void removeDownloads(String fatherLink) {
        if (hasDownloads(fatherLink)) {
            downloads.remove(fatherLink);
        }
    }

    /**
     * Scans every list, comparing names exactly and with case. FileNameUtils calls this method in
     * its conflict loop, so a queued name is never handed out twice.
     */
    public final boolean isFileQueued(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return false;

        if (downloads == null)
            return false;

        boolean fileQueued = false;

        Iterator<String> it = downloads.keySet().iterator();

        while (it.hasNext() && !fileQueued) {
            String next = it.next();
            ArrayList<ModelVideo> array = downloads.get(next);
            if (array != null) {
                ArrayList<ModelVideo> items = new ArrayList<>(array);
                for (ModelVideo item : items) {
                    if (item.getFileName().equals(fileName)) {
                        fileQueued = true;
                        break;
                    }
                }

            }
        }

        return fileQueued;
    }

    /**
     * Used for every kind except video. It always takes the non-strict naming path through
     * resolveFileName.
     */
    private void enqueueTyped(Context context, String url,
                              String fatherLink, int kind,
                              String contentType, String contentDisposition) {
        String filename = FileNameUtils.resolveFileName(
                context, url, kind, contentType, contentDisposition);
        ModelVideo item = DownloadFactory.create(
                context, url, fatherLink, kind, filename);
        addDownload(context, item);
    }


    /**
     * Returns the stored list itself, sorted in place. When the link is empty or unknown, it
     * returns a fresh empty list, and anything added to that list is not registered in the map.
     */
    public final ArrayList<ModelVideo> getDownloads(String fatherLink) {
        if (downloads == null) {
            downloads = new HashMap<>();
        }

        if (TextUtils.isEmpty(fatherLink))
            return new ArrayList<>();

        ArrayList<ModelVideo> list = downloads.get(fatherLink);
        if (list == null)
            return new ArrayList<>();


        if (list.size() > 1) {
            try {
                Collections.sort(list, new Comparator<ModelVideo>() {
                    @Override
                    public int compare(ModelVideo item1, ModelVideo item2) {
                        // Sorts by quality, highest first, when both items have a positive
                        // quality: 1080 comes before 720. Otherwise it sorts by size, largest
                        // first. Any exception from sorting is printed and the list is returned as
                        // it stands.
                        if (item2.videoQuality > 0 && item1.videoQuality > 0)
                            return Integer.compare(item2.videoQuality, item1.videoQuality);
                        else
                            return Long.compare(item2.getSize(), item1.getSize());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    public static DownloadManager getInstance() {
        if (instance == null)
            instance = new DownloadManager();
        return instance;
    }

    /**
     * Entry point that always allows images.
     */
    public final void enqueueDownload(Context context, String url, String fatherLink, String userAgent, int videoQuality, int videoLength, String thumbnail) {
        enqueueWithExtension(context, url, fatherLink, userAgent, true, videoQuality, videoLength, thumbnail);
    }

    public final void enqueueWithExtension(Context context, String url,
                                           String fatherLink, String userAgent, boolean includeImages,
                                           int videoQuality, int videoLength, String thumbnail) {
        // Takes the extension from the URL, ignoring any query part: ".../a.mp4?t=1" gives "mp4".
        enqueueMedia(context, url, fatherLink, MimeTypeMap.getFileExtensionFromUrl(url), userAgent, includeImages, videoQuality, videoLength, thumbnail);
    }

    public final void enqueueMedia(Context context, String url,
                                   String fatherLink, String fileExtension, String contentType,
                                   boolean includeImages,
                                   int videoQuality,
                                   int videoLength,
                                   String thumbnail) {
        if (TextUtils.isEmpty(url))
            return;
        // Only makes sure the DownloadGuard singleton exists; the returned instance is not kept.
        DownloadGuard.getInstance();
        // Skip preview clips, thumbnails and ad videos
        String lowerUrl = url.toLowerCase();
        if ((lowerUrl.contains("xvideos") && lowerUrl.contains("/videopreview/"))
                || (lowerUrl.contains("xnxx") && lowerUrl.contains("/videopreview/"))
                || (lowerUrl.contains("thumb-v") && lowerUrl.contains(".xhcdn.com/"))
                || lowerUrl.contains("/ads_videos/"))
            return;
        // For this host, everything from the last "?" onward is cut off: ".../v.mp4?x=1" becomes
        // ".../v.mp4". The extension was already taken from the full URL, so it is unchanged.
        if (url.contains("fapteentube.com")) {
            if (url.contains("?")) {
                url = url.substring(0, url.lastIndexOf("?"));
            }
        }

        // The result may be null. Each branch below then falls back to a prefix plus the
        // extension, such as "audio/" + fileExtension.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

        // Extensions shorter than three characters are rejected, so "ts" returns here.
        if (TextUtils.isEmpty(fileExtension) || fileExtension.length() < 3)
            return;

        // Returns unless the extension is audio, video, image (only when includeImages is set),
        // apk, zip or text.
        if (!FileTypes.getInstance().isAudio(fileExtension) && !FileTypes.getInstance().isVideo(fileExtension))
            if (!(FileTypes.getInstance().isImage(fileExtension) && includeImages))
                if (!FileTypes.getInstance().isApk(fileExtension))
                    if (!FileTypes.getInstance().isZip(fileExtension))
                        if (!FileTypes.getInstance().isText(fileExtension))
                            return;

        // A link already known to RecordDao is reused rather than renamed. It is marked hidden,
        // gets the new quality and URL, and is queued under its own stored fatherLink rather than
        // the one passed in.
        ModelVideo downloadItem = RecordDao.getInstance().findByLink(context, url);
        if (downloadItem != null) {
            downloadItem.hidden = true;
            downloadItem.videoQuality = videoQuality;
            downloadItem.downloadLink = url;

            addDownload(context, downloadItem);
            return;
        }


        // The branch order decides the kind, and it matches the order of the filter above.
        if (FileTypes.getInstance().isAudio(fileExtension)) {
            enqueueTyped(context, url, fatherLink, 4,
                    TextUtils.isEmpty(mimeType) ? "audio/" + fileExtension : mimeType,
                    contentType);
        } else if (FileTypes.getInstance().isVideo(fileExtension)) {
            // Video is the only kind that can use strict naming, and it does so only when a
            // thumbnail is given.
            String videoFileName = FileNameUtils.buildFileName(context, url, 2,
                    TextUtils.isEmpty(mimeType) ? "video/" + fileExtension : mimeType,
                    contentType, !TextUtils.isEmpty(thumbnail));


            // Unlike enqueueTyped, this branch also stores quality, length and thumbnail on the
            // item, and getDownloads sorts on that quality.
            ModelVideo item = DownloadFactory.create(context, url, fatherLink, 2, videoFileName);
            item.videoQuality = videoQuality;
            item.videoLength = videoLength;
            item.videoThumbnail = thumbnail;
            addDownload(context, item);
        } else if (FileTypes.getInstance().isImage(fileExtension) && includeImages) {
            enqueueTyped(context, url, fatherLink, 3,
                    TextUtils.isEmpty(mimeType) ? "image/" + fileExtension : mimeType,
                    contentType);
        } else if (FileTypes.getInstance().isApk(fileExtension)) {
            enqueueTyped(context, url, fatherLink, 5,
                    "application/vnd.android.package-archive", contentType);
        } else if (FileTypes.getInstance().isZip(fileExtension)) {
            enqueueTyped(context, url, fatherLink, 6,
                    "application/zip", contentType);
        } else if (FileTypes.getInstance().isText(fileExtension)) {
            enqueueTyped(context, url, fatherLink, 7,
                    TextUtils.isEmpty(mimeType) ? "text/" + fileExtension : mimeType,
                    contentType);
        }


    }

    /**
     * Starts the item through DownloadFactory, then shows a snackbar on the same activity.
     */
    public static void startDownload(final Activity activity, final ModelVideo item) {
        DownloadFactory.start(activity, item);
        Snackbars.make(activity, activity.getString(R.string.d9), activity.getResources().getColor(R.color.ef)).show();
    }
}
