package videodownloader.video.downloader.view;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The address and search field. A short tap, not a long press, tells the listener before the
 * field takes focus, so it can show the page URL in place of the title.
 */
public class SearchView extends AppCompatAutoCompleteTextView {

    public interface SearchViewListener {
        void onPreFocus();
    }

    private SearchViewListener listener;
    private boolean pressed;
    private long pressTime;

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreFocusListener(SearchViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                pressed = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed && System.currentTimeMillis() - pressTime < ViewConfiguration.getLongPressTimeout()
                        && listener != null && !hasFocus()) {
                    listener.onPreFocus();
                }
                pressed = false;
                break;
        }
        return super.onTouchEvent(event);
    }
}
