/*
 * Copies the task's path, status, byte counts and speed at construction, so receivers see fixed
 * values while the task keeps running.
 */
package unnamed;

/**
 * A snapshot of a download task's progress, taken when the event is made.
 */
public final class DownloadStatusEvent {
    public final DownloadTask task;
    public final String filePath;
    public final byte status;
    public final long soFarBytes;
    /**
     * Unlike the other values, totalBytes is not final, and receivers may change it after the
     * snapshot.
     */
    public long totalBytes;
    public final long speed;
    /**
     * Whether a row in progress (status 3) is redrawn for this event.
     */
    public boolean shouldRefresh = true;

    public DownloadStatusEvent(DownloadTask task) {
        this.task = task;
        this.filePath = task.getPath();
        this.status = task.getStatus();
        this.soFarBytes = task.getSoFarBytes();
        this.totalBytes = task.getTotalBytes();
        this.speed = task.getSpeed();
    }
}
