/*
 * The public listener field is the only state, and it stays null until something assigns it.
 */
package unnamed;

/**
 * The SD card warning: its OK button (ConfirmListener) hands the choice to the listener, its
 * cancel button (CancelListener) only closes it.
 */
public final class WarnDialog {
    public WarnListener listener;

    public interface WarnListener {
        void onSdCardSelected();
    }
}
