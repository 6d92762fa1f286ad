/*
 * Two-page screen: downloads in progress at index 0 and finished downloads at index 1, held in a
 * pager. A pair of tab labels, each with an underline view, marks the current page. The start page
 * comes from the intent's "position" extra (default 1), and onNewIntent selects it again later.
 * After creation a handler loads two ad caches one after the other, and each resume alternates
 * which cache loads its next ad. Pause and resume also pause and resume the cached ads and stop or
 * start an animated image. Back first leaves a fragment's selection mode, and otherwise brings
 * BrowserActivity to the front.
 */
package videodownloader.video.downloader.activity;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Random;

import unnamed.AdConfig;
import unnamed.BaseDownloadActivity;
import unnamed.CompletedAdCache;
import unnamed.ContentAnalytics;
import unnamed.DownloadPagerAdapter;
import unnamed.DownloadedVideosFragment;
import unnamed.DownloadingVideosFragment;
import unnamed.ThemeManager;

import videodownloader.video.downloader.R;
import videodownloader.video.downloader.view.FunnyImageView;
import videodownloader.video.downloader.view.MyViewPager;

public class DownloadVideosActivity extends BaseDownloadActivity {

    /**
     * Points to the most recently created instance. It is set in onCreate and not reset anywhere
     * in this class.
     */
    public static DownloadVideosActivity instance;
    /**
     * Page indices, matching the order in which onCreate adds the fragments.
     */
    final private int progressTab = 0;
    final private int finishTab = 1;
    @BindView(R.id.n4)
    MyViewPager myViewPager;
    @BindView(R.id.f_)
    FunnyImageView funnyImageView;
    /**
     * The image is picked at random from these on creation and after each tap.
     */
    int[] funnyImageIds = {
            R.drawable.j1,
            R.drawable.j2,
            R.drawable.j3,
            R.drawable.j4,
            R.drawable.j5,
            R.drawable.j6,
            R.drawable.j7
    };
    @BindView(R.id.ln)
    TextView tv_progress;
    @BindView(R.id.mz)
    View view_progress;
    @BindView(R.id.l8)
    TextView tv_finish;
    @BindView(R.id.mx)
    View view_finish;
    @BindView(R.id.ke)
    public Toolbar toolbar;
    DownloadingVideosFragment progressFragment;
    DownloadedVideosFragment finishFragment;
    private ArrayList<Fragment> fragments;
    private int startPosition;
    /**
     * Set when back leaves for the browser. The next resume then shows the image again if a tap
     * had hidden it.
     */
    private boolean pendingFunnyImage = false;
    /**
     * Message 0 loads the AdConfig ad. Its finally block queues message 1 300 ms later even if
     * that load throws, and message 1 loads the CompletedAdCache ad. Each load gets its Activity
     * from AdActivity.restartIfNeeded.
     */
    private Handler adHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        AdConfig.getInstance().loadAd(AdActivity.restartIfNeeded(DownloadVideosActivity.this));
                        return;
                    } finally {
                        adHandler.sendEmptyMessageDelayed(1, 300L);
                    }
                case 1:
                    CompletedAdCache.getInstance().loadAd(AdActivity.restartIfNeeded(DownloadVideosActivity.this));
                    return;
            }
        }
    };
    /**
     * Alternates loadNextAd between caches: resume 0 uses AdConfig, resume 1 uses
     * CompletedAdCache, resume 2 uses AdConfig again, and so on.
     */
    private int resumeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        ButterKnife.bind(this);
        instance = this;
        // Opens on page 1, finished downloads, when the extra is absent.
        startPosition = getIntent().getIntExtra("position", 1);
        fragments = new ArrayList<>();
        progressFragment = DownloadingVideosFragment.newInstance();
        // Writes into the bundle that newInstance set up, so it relies on that bundle existing.
        // The id is -1 when the intent has none.
        progressFragment.getArguments().putLong("curRecordId", getIntent().getLongExtra("curRecordId", -1));
        fragments.add(progressFragment);
        finishFragment = DownloadedVideosFragment.newInstance();
        fragments.add(finishFragment);
        setSupportActionBar(toolbar);
        getDelegate().getSupportActionBar().setTitle(getString(R.string.d_).toUpperCase());
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DownloadPagerAdapter myPagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager(), fragments);

        myViewPager.setAdapter(myPagerAdapter);
        myViewPager.setEnableScroll(true);
        // With two pages, a limit of 2 keeps both fragments alive.
        myViewPager.setOffscreenPageLimit(2);
        // A swipe updates the tabs without setting the page again (clickTab is false). It also
        // drops batch or edit mode in both fragments, so a selection does not carry over to the
        // other page.
        myViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                selectTab(position, false);
                if (progressFragment.mode != 0) {
                    progressFragment.exitBatchMode();
                }
                if (finishFragment.editMode != 0) {
                    finishFragment.clearSelection();
                }
            }
        });
        selectTab(startPosition, true);
        // Starts the chain of ad loads described at the handler.
        adHandler.sendEmptyMessageDelayed(0, 300L);
        // nextInt(7) returns 0 to 6, so every index is valid for the seven drawables.
        funnyImageView.setImageResource(funnyImageIds[new Random().nextInt(funnyImageIds.length)]);
        funnyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // After a tap the image is hidden with a fresh drawable ready. It comes back only
                // through pendingFunnyImage on a later resume.
                startActivity(new Intent(DownloadVideosActivity.this, InterestAdActivity.class));
                funnyImageView.setImageResource(funnyImageIds[new Random().nextInt(funnyImageIds.length)]);
                funnyImageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AdConfig adConfig = AdConfig.getInstance();
        if (adConfig.primaryAd != null) {
            adConfig.primaryAd.resume();
        }
        if (adConfig.secondaryAd != null) {
            adConfig.secondaryAd.resume();
        }
        CompletedAdCache completedAdCache = CompletedAdCache.getInstance();
        if (completedAdCache.primaryAd != null) {
            completedAdCache.primaryAd.resume();
        }
        if (completedAdCache.secondaryAd != null) {
            completedAdCache.secondaryAd.resume();
        }
        switch (resumeCount % 2) {
            case 0:
                AdConfig.getInstance().loadNextAd(AdActivity.restartIfNeeded(this));
                break;
            case 1:
                CompletedAdCache.getInstance().loadNextAd(AdActivity.restartIfNeeded(this));
                break;
        }
        resumeCount++;
        if (funnyImageView != null) {
            // Shown again only if a tap hid it and a back press has since set the flag. The flag
            // is then consumed.
            if (funnyImageView.getVisibility() == View.GONE && pendingFunnyImage) {
                pendingFunnyImage = false;
                funnyImageView.setVisibility(View.VISIBLE);
            }
            Context context = getApplicationContext();
            // start the image animation unless it is already running
            if (!funnyImageView.animating) {
                funnyImageView.animating = true;
                // The animator is inflated once and reused until onPause discards it.
                if (funnyImageView.animator == null) {
                    funnyImageView.animator = AnimatorInflater.loadAnimator(context, R.animator.a);
                    funnyImageView.animator.setTarget(funnyImageView);
                }
                // onPause removes every listener and drops the animator, so each resume adds this
                // callback to a fresh one.
                funnyImageView.animator.addListener(new FunnyImageView.AnimatorCallback(funnyImageView));
                if (!funnyImageView.animator.isStarted()) {
                    funnyImageView.animator.setStartDelay(1000L);
                    funnyImageView.animator.start();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdConfig adConfig = AdConfig.getInstance();
        if (adConfig.primaryAd != null) {
            adConfig.primaryAd.pause();
        }
        if (adConfig.secondaryAd != null) {
            adConfig.secondaryAd.pause();
        }
        CompletedAdCache completedAdCache = CompletedAdCache.getInstance();
        if (completedAdCache.primaryAd != null) {
            completedAdCache.primaryAd.pause();
        }
        if (completedAdCache.secondaryAd != null) {
            completedAdCache.secondaryAd.pause();
        }
        if (funnyImageView != null) {
            // The animator is ended, cancelled and set to null so the next resume inflates a new
            // one. An exception is only printed, so onPause still completes.
            try {
                if (funnyImageView.animator != null) {
                    funnyImageView.animator.removeAllListeners();
                    funnyImageView.animator.end();
                    funnyImageView.animator.cancel();
                    funnyImageView.animator = null;
                }
                funnyImageView.animating = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Moves both the tabs and the pager, again defaulting to page 1.
        selectTab(intent.getIntExtra("position", 1), true);
    }

    @OnClick(R.id.ml)
    void progressLayoutClick() {
        selectTab(progressTab, true);
    }

    @OnClick(R.id.mk)
    void finishLayoutClick() {
        selectTab(finishTab, true);
    }

    /**
     * Colors the chosen tab's label with the secondary color and shows its underline. The other
     * label gets the primary color and its underline turns INVISIBLE, which keeps its layout
     * space. Any position other than 0 counts as the finished tab. clickTab is false only when
     * called from the pager's listener, because the page is already current there.
     */
    final void selectTab(int position, boolean clickTab) {
        if (position == progressTab) {
            tv_progress.setTextColor(ThemeManager.getInstance().getSecondaryColor(this));
            view_progress.setVisibility(View.VISIBLE);

            tv_finish.setTextColor(ThemeManager.getInstance().getPrimaryColor(this));
            view_finish.setVisibility(View.INVISIBLE);
        } else {
            tv_progress.setTextColor(ThemeManager.getInstance().getPrimaryColor(this));
            view_progress.setVisibility(View.INVISIBLE);

            tv_finish.setTextColor(ThemeManager.getInstance().getSecondaryColor(this));
            view_finish.setVisibility(View.VISIBLE);
        }
        if (clickTab) {
            myViewPager.setCurrentItem(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // On a page in selection mode (mode or editMode equal to 1), back only leaves that mode.
        // The null checks cover calls made before binding or fragment setup.
        if (myViewPager != null && progressFragment != null) {
            if (myViewPager.getCurrentItem() == progressTab && progressFragment.mode == 1) {
                progressFragment.exitBatchMode();
                return;
            }
        }
        if (myViewPager != null && finishFragment != null) {
            if (myViewPager.getCurrentItem() == finishTab && finishFragment.editMode == 1) {
                finishFragment.clearSelection();
                return;
            }
        }
        // Otherwise the browser is reordered to the front, reusing its running instance. This
        // activity is not finished and super.onBackPressed is never called.
        pendingFunnyImage = true;
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        ContentAnalytics.logContentSelect(this, "CommonEvent", "DownloadVideosActivity onBackPressed");
    }

    @Override
    protected final String getPageName() {
        return "DownloadVideosActivity";
    }
}
