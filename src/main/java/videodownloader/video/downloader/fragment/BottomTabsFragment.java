/*
 * Shows the host activity's browser tabs as a vertical list inside a bottom sheet, with buttons to
 * add a tab, close all tabs, or dismiss by tapping outside. The fragment gets its TabCallbacks
 * host and TabList from the activity in onCreate, builds the RecyclerView and TabAdapter in
 * onCreateView, and drops the adapter in onDestroyView. The TabListListener callbacks turn
 * tab-list changes into adapter notifications, and they do nothing while no view exists. Each row
 * shows the tab's title and favicon, and unselected tabs get a desaturated icon. Clicks and long
 * clicks on rows go back to the host by adapter position.
 */
package videodownloader.video.downloader.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.BottomSheetFragment;
import unnamed.BitmapLoader;
import unnamed.BrowserTab;
import unnamed.CrossFadeDrawable;
import unnamed.ContentAnalytics;
import unnamed.CrashLogger;
import unnamed.TabListListener;
import unnamed.SlideItemAnimator;
import unnamed.TabCallbacks;
import unnamed.TabInfo;
import unnamed.TabList;

import videodownloader.video.downloader.R;

/**
 * Displays the Tabs on Vertical RecyclerView
 */
public class BottomTabsFragment extends BottomSheetFragment implements View.OnClickListener, TabListListener {
    /**
     * These four views are filled in by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroyView, so they can only be used while the view exists.
     */
    @BindView(R.id.ju) RecyclerView mRecyclerView;
    @BindView(R.id.mq) View mAddTabView;
    @BindView(R.id.mt) View mDeleteAllView;
    @BindView(R.id.d1) View mOutsideView;

    private TabCallbacks host;
    /**
     * This is the host's tab manager. The adapter reads the item count and each tab from it live,
     * through getTabs().
     */
    private TabList tabs;
    private TabAdapter tabAdapter;
    private Unbinder unbinder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity must implement TabCallbacks or this cast throws. Every tab action in
        // this class goes through it.
        this.host = (TabCallbacks) getActivity();
        this.tabs = host.getTabManager();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                        ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c8, container, false);

        // Bind has to run before the listeners are set, because the bound fields stay null until
        // it does. The Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        mAddTabView.setOnClickListener(this);
        mDeleteAllView.setOnClickListener(this);
        mOutsideView.setOnClickListener(this);

        SlideItemAnimator itemAnimator = new SlideItemAnimator();

        // Change animations are off and the change duration is 0, so onTabChanged rebinds a row in
        // place without a cross-fade. Adds, removes and moves animate for 200 ms.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setAddDuration(200);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setRemoveDuration(200);
        itemAnimator.setMoveDuration(200);

        mRecyclerView.setLayerType(View.LAYER_TYPE_NONE, null);

        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        tabAdapter = new TabAdapter();
        mRecyclerView.setAdapter(tabAdapter);
        mRecyclerView.setHasFixedSize(true);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        // With the adapter set to null, every listener callback below sees that no view exists and
        // skips its notify call.
        tabAdapter = null;
    }

    /**
     * Opens the tab sheet.
     */
    public final void showTabs() {
        // The sheet is shown only if the fragment is not already added, so repeated calls do not
        // show it twice.
        if (!isAdded()) {
            show();
        }
    }

    public final void setExpanded(boolean expanded) {
        if (expanded) {
            showTabs();
        } else {
            dismiss(true);
        }
    }

    private TabList getTabs() {
        // The cached list is fetched again from the host if it is null, so later code never has to
        // check it.
        if (tabs == null) {
            tabs = host.getTabManager();
        }

        return tabs;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A full refresh on resume picks up any tab changes made while the fragment was paused.
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onTabsChanged() {
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.d1:
                ContentAnalytics.logContentSelect(getActivity(), "BottomTabFragment", "Click Outside Close");
                dismiss(false);
                break;
            case R.id.mq:
                host.onNewTabClicked();
                ContentAnalytics.logContentSelect(getActivity(), "BottomTabFragment", "Click Add Tab");
                break;
            case R.id.mt:
                host.closeAllTabs();
                ContentAnalytics.logContentSelect(getActivity(), "BottomTabFragment", "Click Delete All");
                break;
        }
    }

    @Override
    public final void onTabAdded() {
        if (tabAdapter != null) {
            // The new tab is assumed to sit at lastTabIndex(), and one row is inserted there. The
            // TabList must already contain the tab when this is called.
            tabAdapter.notifyItemRangeInserted(getTabs().lastTabIndex(), 1);
            // The 500 ms delay is longer than the 200 ms add animation, so the scroll to the last
            // row starts after the insert has played.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The adapter is checked again because the view may be destroyed during
                        // the delay. A count of 0 would otherwise scroll to -1.
                        if (tabAdapter != null && tabAdapter.getItemCount() > 0) {
                            mRecyclerView.smoothScrollToPosition(tabAdapter.getItemCount() - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashLogger.logException(getActivity(), "aat a " + e.toString());
                    }
                }
            }, 500L);
        }
    }

    @Override
    public final void onTabRemoved(int tabIndex) {
        if (tabAdapter != null) {
            tabAdapter.notifyItemRangeRemoved(tabIndex, 1);
        }
    }

    @Override
    public final void onTabChanged(int index) {
        if (tabAdapter != null) {
            // A null payload makes the RecyclerView do a full onBindViewHolder for that single
            // row.
            tabAdapter.notifyItemRangeChanged(index, 1, null);
        }
    }

    /**
     * The adapter holds no copy of the tabs. Its count and contents always come from getTabs(), so
     * each notify call has to match the TabList's current state.
     */
    final class TabAdapter extends RecyclerView.Adapter {

        /**
         * These three are created together on the first bind of an unselected tab and then reused
         * for every later bind. The check below rebuilds all three if any one is null.
         */
        private ColorFilter colorFilter;
        private Paint paint;
        private ColorMatrix saturationMatrix;

        @Override
        public final int getItemCount() {
            return getTabs().size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View tabView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.bl, parent, false /* attachToRoot */);

            CrossFadeDrawable tabBackground = new CrossFadeDrawable(tabView.getContext());

            tabView.setBackground(tabBackground);

            return new TabViewHolder(tabView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            TabViewHolder viewHolder = (TabViewHolder) holder;

            viewHolder.closeButton.setTag(Integer.valueOf(position));

            ViewCompat.jumpDrawablesToCurrentState(viewHolder.closeButton);

            BrowserTab tab = getTabs().getTabAt(position);
            // When no tab exists at this position, the bind stops early and the holder keeps
            // whatever it showed before.
            if (tab == null) {
                return;
            }

            viewHolder.title.setText(tab.tabInfo.title);

            TabInfo tabInfo = tab.tabInfo;

            // Update Favicon ImageView
            Bitmap icon;
            boolean tabIncognito = tab.incognito;

            // Without a favicon, the tab uses a shared default icon stored in static TabInfo
            // fields. There are separate icons for incognito and normal tabs, and each is loaded
            // only the first time it is needed.
            if (tabInfo.favicon == null) {
                Context context = tabInfo.context;

                if (tabIncognito) {
                    if (TabInfo.incognitoDefaultIcon == null) {
                        TabInfo.incognitoDefaultIcon = BitmapLoader.getThemedBitmap(context, R.drawable.ez, true);
                    }
                    icon = TabInfo.incognitoDefaultIcon;
                } else {
                    if (TabInfo.defaultIcon == null) {
                        TabInfo.defaultIcon = BitmapLoader.getThemedBitmap(context, R.drawable.ez, false);
                    }
                    icon = TabInfo.defaultIcon;
                }
            } else {
                // Set favicon from tabInfo
                icon = tabInfo.favicon;
            }
            // Unselected item is represented with gray Favicon
            if (!tab.selected) {
                TextViewCompat.setTextAppearance(viewHolder.title, R.style.kk);

                ImageView imageView = viewHolder.icon;
                Bitmap sourceBitmap = icon;
                // Every bind of an unselected tab allocates a new ARGB_8888 bitmap the same size
                // as the icon. The source bitmap is never changed.
                Bitmap destinationBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(destinationBitmap);
                if (saturationMatrix == null || colorFilter == null || paint == null) {
                    paint = new Paint();
                    saturationMatrix = new ColorMatrix();
                    // Here you can change color by changing matrix
                    saturationMatrix.setSaturation(0.5f);
                    // setSaturation(0.5f) keeps half of each pixel's colour: 0 would give pure
                    // gray and 1 would leave the icon unchanged.
                    colorFilter = new ColorMatrixColorFilter(saturationMatrix);
                    paint.setColorFilter(colorFilter);
                }

                // The icon is drawn at the origin, and the paint's saturation filter grays it as
                // it is copied.
                canvas.drawBitmap(sourceBitmap, 0, 0, paint);
                imageView.setImageBitmap(destinationBitmap);

            } else {
                // Selected item favicon
                TextViewCompat.setTextAppearance(viewHolder.title, R.style.k_);
                viewHolder.icon.setImageBitmap(icon);
            }

            // Handle changing viewHolder background
            CrossFadeDrawable bg = (CrossFadeDrawable) viewHolder.container
                    .getBackground();
            // With cross-fade turned off, the transition runs forward to the selected background
            // for the selected tab. Otherwise it reverses to the unselected one, in 200 ms either
            // way. The cast needs the container's background to be a CrossFadeDrawable.
            bg.setCrossFadeEnabled(false);

            if (tab.selected) {
                bg.startTransition(200);
            } else {
                bg.reverseTransition(200);
            }
        }

        /**
         * ViewHolder for the inner contents of the Tab View.
         */
        public final class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnLongClickListener {

            final ImageView icon;
            final TextView title;
            final ImageView indicator;

            final FrameLayout closeButton;

            final LinearLayout container;

            /**
             * The views are looked up once per holder, and both the close button and the row
             * container send their clicks to this holder.
             */
            public TabViewHolder(View tabView) {
                super(tabView);

                title = (TextView) tabView.findViewById(R.id.k1);
                icon = (ImageView) tabView.findViewById(R.id.df);
                indicator = (ImageView) tabView.findViewById(R.id.ck);
                container = (LinearLayout) tabView.findViewById(R.id.jt);

                closeButton = (FrameLayout) tabView.findViewById(R.id.cj);

                closeButton.setOnClickListener(this);
                container.setOnClickListener(this);

                container.setOnLongClickListener(this);
            }

            @Override
            public final void onClick(View view) {
                if (view == closeButton) {
                    // getAdapterPosition() gives the row's current position after pending updates,
                    // or RecyclerView.NO_POSITION (-1) while the row is being removed. That value
                    // is passed to the host unchanged.
                    host.onTabCloseClicked(getAdapterPosition());
                    ContentAnalytics.logContentSelect(BottomTabsFragment.this.getActivity(), "BottomTabFragment", "Click Item Close");
                }

                if (view == container) {
                    host.onTabClicked(getAdapterPosition());
                    ContentAnalytics.logContentSelect(BottomTabsFragment.this.getActivity(), "BottomTabFragment", "Click Item");
                    // The sheet closes after the tab is selected, but closing a tab keeps it open.
                    BottomTabsFragment.this.dismiss(false);
                }

            }

            @Override
            public final boolean onLongClick(View view) {
                ContentAnalytics.logContentSelect(BottomTabsFragment.this.getActivity(), "BottomTabFragment", "Item Long Click");
                host.onTabLongClicked(getAdapterPosition());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        }
    }
}
