/*
 * Bottom-sheet dialog fragment configured through public fields before show. onCreateView inflates
 * layoutRes and hands the view to contentViewListener, and onStart applies dimAmount to the
 * window. show uses the stored FragmentManager with the class's simple name as tag.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A bottom sheet shown over the browser: the download sheets fill it from layoutRes, and
 * subclasses such as the tab list supply their own view.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    public interface ContentViewListener {
        void onContentView(View view);
    }

    public FragmentManager fragmentManager;
    public int layoutRes;
    public float dimAmount = 0.5f;
    public ContentViewListener contentViewListener;

    public static BottomSheetFragment newInstance(FragmentManager fragmentManager) {
        BottomSheetFragment sheet = new BottomSheetFragment();
        // layoutRes stays 0 here, so unless a subclass overrides onCreateView, the caller must set
        // it before show or inflation fails.
        sheet.fragmentManager = fragmentManager;
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        if (contentViewListener != null) {
            // The listener runs on the inflated view before it is returned, so it can bind data as
            // the sheet is built.
            contentViewListener.onContentView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Set after super.onStart, so dimAmount is reapplied each time the sheet starts.
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setDimAmount(dimAmount);
        }
    }

    public void show() {
        show(fragmentManager, getClass().getSimpleName());
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Closes the sheet if it is open. allowStateLoss also closes it after the activity saved its
     * state, as in onPause.
     */
    public void dismiss(boolean allowStateLoss) {
        // A fragment not added to a manager is left alone, so calling this twice or before show
        // does nothing.
        if (!isAdded()) {
            return;
        }
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
