/*
 * Shows a full-screen introduction of four pages in a swipeable pager, with the pages built by an
 * inner adapter. Pages 0 to 2 each show an image and HTML text, and page 3 hides those and shows a
 * final button and text. A page-change listener swaps the previous button's background and shows
 * either skip or done. The previous and next buttons move the pager one step and log each tap
 * through ContentAnalytics. A close view on any page, or tapping next on the last page, finishes
 * the activity.
 */
package videodownloader.video.downloader.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseDownloadActivity;
import unnamed.ContentAnalytics;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.view.IndicatorView;
import videodownloader.video.downloader.view.MyViewPager;

public class DescriptionActivity extends BaseDownloadActivity {
    View previousButton;
    View skipButton;
    View doneButton;
    MyViewPager viewPager;
    private DescriptionPagerAdapter adapter;
    private View nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole introduction.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a2);
        // Views can only be found after setContentView has inflated the layout.
        previousButton = findViewById(R.id.dl);
        nextButton = findViewById(R.id.dn);
        skipButton = findViewById(R.id.fj);
        doneButton = findViewById(R.id.et);
        viewPager = (MyViewPager) findViewById(R.id.n3);
        adapter = new DescriptionPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setEnableScroll(true);
        // With four pages, a limit of 3 keeps every page alive once it has been built.
        viewPager.setOffscreenPageLimit(3);
        // onPageSelected fires only when the page changes, so on first display the page 0 button
        // state comes from the layout, not from this listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                // Positions 1 and 2 set the same state. Only position 0 uses drawable ci, and only
                // position 3 hides skip and shows done.
                switch (position) {
                    case 0:
                        previousButton.setBackgroundResource(R.drawable.ci);
                        skipButton.setVisibility(View.VISIBLE);
                        doneButton.setVisibility(View.GONE);
                        break;
                    case 1:
                        previousButton.setBackgroundResource(R.drawable.cj);
                        skipButton.setVisibility(View.VISIBLE);
                        doneButton.setVisibility(View.GONE);
                        break;
                    case 2:
                        previousButton.setBackgroundResource(R.drawable.cj);
                        skipButton.setVisibility(View.VISIBLE);
                        doneButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        previousButton.setBackgroundResource(R.drawable.cj);
                        skipButton.setVisibility(View.GONE);
                        doneButton.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        ((IndicatorView) findViewById(R.id.ec)).setViewPager(viewPager);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                int currentItem = viewPager.getCurrentItem();
                // On page 0 the pager does not move, but the tap is still logged.
                if (currentItem > 0) {
                    viewPager.setCurrentItem(currentItem - 1);
                }
                ContentAnalytics.logContentSelect(DescriptionActivity.this, "DescriptionActivity", "Click Previous");
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                int currentItem = viewPager.getCurrentItem();
                // Index 3 is the last position the adapter reports, so a tap there finishes the
                // activity instead of advancing.
                if (currentItem < 3) {
                    viewPager.setCurrentItem(currentItem + 1);
                    ContentAnalytics.logContentSelect(DescriptionActivity.this, "DescriptionActivity", "Click Next");
                    return;
                }
                ContentAnalytics.logContentSelect(DescriptionActivity.this, "DescriptionActivity", "Click Ok");
                finish();
            }
        });
    }

    /**
     * The event is logged after the superclass call, which by default finishes the activity. It is
     * filed under "CommonEvent" rather than under this screen's name.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ContentAnalytics.logContentSelect(this, "CommonEvent", "DescriptionActivity onBackPressed");
    }

    @Override
    protected final String getPageName() {
        return "DescriptionActivity";
    }

    /**
     * Builds each page on demand by inflating the same layout and filling it by position. The
     * inflated view itself is returned as the page's key object.
     */
    final class DescriptionPagerAdapter extends PagerAdapter {
        private Context context;

        DescriptionPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent, so the page is attached only by the addView call below.
            View contentView = LayoutInflater.from(this.context).inflate(R.layout.bx, null);
            View closeView = contentView.findViewById(R.id.eu);
            ImageView descIv = (ImageView) contentView.findViewById(R.id.ex);
            TextView desTv = (TextView) contentView.findViewById(R.id.l0);
            ImageView lastButton = (ImageView) contentView.findViewById(R.id.ff);
            TextView okText = (TextView) contentView.findViewById(R.id.li);
            switch (position) {
                case 0:
                    descIv.setImageResource(R.drawable.ht);
                    desTv.setText(Html.fromHtml(this.context.getString(R.string.dt)));
                    break;
                case 1:
                    descIv.setImageResource(R.drawable.hu);
                    desTv.setText(Html.fromHtml(this.context.getString(R.string.du)));
                    break;
                case 2:
                    descIv.setImageResource(R.drawable.hv);
                    desTv.setText(Html.fromHtml(this.context.getString(R.string.dv)));
                    break;
                case 3:
                    // Positions 0 to 2 never touch the button and OK text, so on those pages those
                    // views keep whatever visibility the layout gives them.
                    descIv.setVisibility(View.GONE);
                    desTv.setVisibility(View.GONE);
                    lastButton.setVisibility(View.VISIBLE);
                    okText.setVisibility(View.VISIBLE);
                    okText.setText(Html.fromHtml(this.context.getString(R.string.dw)));
                    break;
            }
            // Each page gets its own close listener, and every one of them finishes the activity,
            // not just the one on the last page.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ContentAnalytics.logContentSelect(DescriptionActivity.this, "DescriptionActivity", "Click Close");
                    finish();
                }
            });
            // The page is inserted at child index 0 rather than appended. The pager still finds it
            // through the returned object.
            container.addView(contentView, 0);
            return contentView;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Comparing by identity works because instantiateItem returns the inflated view itself
            // as the key.
            return view == object;
        }

        @Override
        public final int getCount() {
            // The pager asks for positions 0 to 3, and the next button's "< 3" check relies on
            // this count.
            return 4;
        }
    }
}
