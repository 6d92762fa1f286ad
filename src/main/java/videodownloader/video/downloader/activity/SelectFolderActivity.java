/*
 * Lets the user browse folders under external storage and pick one as the download location. Every
 * navigation step funnels into loadFolder: tapping a listed folder, tapping a path-bar segment,
 * the return button or the back key. loadFolder sets selectedPath and refills two shared lists,
 * subFolderNames for the folder list and pathSegments for the horizontal path bar, then notifies
 * their adapters. goToParentFolder decides where the top of the tree is by counting sdcard-named
 * entries beside the storage root. The select button stores selectedPath in SettingsStore when
 * that folder exists and is writable, then returns RESULT_OK to the caller that used start.
 */
package videodownloader.video.downloader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.BaseDownloadActivity;
import unnamed.ContentAnalytics;
import unnamed.CrashLogger;
import unnamed.CommonUtils;
import unnamed.FileUtils;
import unnamed.FolderListAdapter;
import unnamed.PathSegmentAdapter;
import unnamed.SettingsStore;
import unnamed.StoragePathUtils;

import videodownloader.video.downloader.R;

public class SelectFolderActivity extends BaseDownloadActivity
        implements View.OnClickListener{

    private TextView pathText;
    private RecyclerView pathRecycler;

    private FolderListAdapter folderAdapter;
    private PathSegmentAdapter pathAdapter;

    /**
     * External storage root when mounted, otherwise empty. loadFolder swaps it for the label "Root
     * Folder" in the path bar, and swaps the label back when a path-bar segment is tapped.
     */
    private String rootPath = "";
    /**
     * Absolute path of the folder on screen. Every navigation handler reads or rewrites it before
     * calling loadFolder.
     */
    String selectedPath;

    /**
     * These lists are shared with the adapters, so they are cleared and refilled in place rather
     * than replaced.
     */
    ArrayList<String> subFolderNames = new ArrayList<>();
    ArrayList<String> pathSegments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a8);

        Toolbar mToolbar = findViewById(R.id.ke);
        setSupportActionBar(mToolbar);

        // Get the support action bar
        ActionBar supportActionBar = getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            // Enable the Up button
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(getResources().getString(R.string.fw)
                    .toUpperCase());
        }

        pathText = findViewById(R.id.ky);

        pathRecycler = findViewById(R.id.hp);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pathRecycler.setLayoutManager(linearLayoutManager);
        pathAdapter = new PathSegmentAdapter(this, pathSegments);
        pathRecycler.setAdapter(pathAdapter);

        ListView mListView = findViewById(R.id.gi);
        folderAdapter = new FolderListAdapter(this, subFolderNames);
        mListView.setAdapter(folderAdapter);

        findViewById(R.id.gc).setOnClickListener(this);
        findViewById(R.id.kt).setOnClickListener(this);
        findViewById(R.id.lw).setOnClickListener(this);

        // rootPath is set only when storage is mounted; otherwise it stays empty.
        String mExternalStorageState = Environment.getExternalStorageState();
        if(mExternalStorageState.equals(Environment.MEDIA_MOUNTED)){
            this.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        selectedPath = FileUtils.getSaveDir(this);

        ArrayList<String> storageList = StoragePathUtils.getStoragePaths(this);
        // When the saved directory equals the second entry of the storage list, browsing starts at
        // rootPath instead of at that path.
        if (storageList.size() > 1 && selectedPath.equals(storageList.get(1))) {
            selectedPath = rootPath;
        }

        // Without mounted storage only a message is shown and no folder is loaded, so both lists
        // stay empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            CommonUtils.showMessage(this, R.string.fp);
        } else if (selectedPath.equals("")) {
            // With no saved directory, browsing starts in the app's default download folder.
            selectedPath = FileUtils.getDownloadDir(this);
            // If there is no default download folder either, browsing falls back to the storage
            // root.
            if (selectedPath.equals("")) {
                loadFolder(rootPath, false);
            } else loadFolder(selectedPath, false);
        } else loadFolder(selectedPath, false);

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Appending at "/" must skip the separator so the result is "/name" rather than
            // "//name".
            if(selectedPath.equals("/")){
                selectedPath += subFolderNames.get(position);
            } else selectedPath += "/" + subFolderNames.get(position);
            loadFolder(selectedPath, false);
        });

        // Rebuilds a path from segments 0..position joined by "/". For example, segments ["Root
        // Folder","Download","Video"] at position 1 give "Root Folder/Download", which loadFolder
        // turns back into rootPath + "/Download" because viaNavigation is true. A leading empty
        // segment, which comes from a path above the root, becomes the leading "/".
        pathAdapter.listener = position -> {
            StringBuilder mStringBuilder = new StringBuilder();
            for(int i = 0; i <= position; i ++){
                mStringBuilder.append(pathSegments.get(i));
                if(i < position) mStringBuilder.append("/");
            }
            loadFolder(mStringBuilder.toString(), true);
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ContentAnalytics.logContentSelect(this, getPageName(), "Click Toolbar Back");
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        File mFile;
        switch (v.getId()){
            case R.id.gc:
                // Navigate back to parent if possible
                ContentAnalytics.logContentSelect(this, getPageName(), "Click Return Previous Level");
                goToParentFolder();
                break;
            case R.id.kt:
                // Cancel and close the screen
                ContentAnalytics.logContentSelect(this, getPageName(), "Click Cancel");
                finish();
                break;
            case R.id.lw:
                // Save current folder path
                ContentAnalytics.logContentSelect(this, getPageName(), "Click Select");
                // The path is stored only if it exists and is writable, but RESULT_OK is returned
                // either way, so the result alone does not say whether the setting changed.
                mFile = new File(selectedPath);
                if (mFile.exists() && mFile.canWrite()) {
                    SettingsStore.getInstance(this).downloadPath = selectedPath;
                    SettingsStore.getInstance(this).save(this);
                }
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    /**
     * Go to parent folder
     *
     * @return true if the current folder is already the top level, false otherwise
     */
    private boolean goToParentFolder(){
        try{
            // Takes the parent of the storage root: "/storage/emulated/0" gives
            // "/storage/emulated". The start index is 0 for any absolute path.
            String mRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String mParentPath = mRootPath.substring(mRootPath.indexOf(File.separator),
                    mRootPath.lastIndexOf(File.separator));
            // Counts children of that parent whose path contains "sdcard". A listing failure is
            // logged and leaves the count at 0.
            int mountedCount = 0;
            try {
                File parent = new File(mParentPath);
                if ( parent.exists() && parent.isDirectory()) {
                    File[] files = parent.listFiles();
                    if( files != null ) {
                        for (File file : files) {
                            // count entries whose path contains "sdcard"
                            String sub_path = file.getAbsolutePath();
                            if (sub_path != null && sub_path.toLowerCase().contains("sdcard")) {
                                mountedCount++;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                CrashLogger.logException(this, "aal a " + e.toString());
            }
            String tempPath;
            // With more than one such entry the top level is the parent, where getSubFolderNames
            // lists those entries. Otherwise the top level is the storage root itself.
            if (mountedCount > 1) tempPath = mParentPath;
            else tempPath = mRootPath;
            // Returning true without moving is what lets onKeyDown close the screen at the top
            // level.
            if (selectedPath.equals(tempPath)) {
                return true;
            }

            // Update selected folder
            selectedPath = getParentPath(selectedPath);
            loadFolder(selectedPath, false);
        } catch (Exception e){
            // Any exception from the lookup or from loadFolder ends here. The storage root is
            // reloaded when storage is mounted; otherwise the unmounted message is shown.
            String mExternalStorageState = Environment.getExternalStorageState();
            if (!mExternalStorageState.equals(Environment.MEDIA_MOUNTED)){
                CommonUtils.showMessage(this, R.string.fp);
            } else loadFolder(rootPath, false);
            CrashLogger.logException(this, "aal b " + e.toString());
        }
        return false;
    }

    /**
     * Request code 10 is the value SelectStorageActivity checks in onActivityResult.
     */
    public static void start(AppCompatActivity activity) {
        Intent intent = new Intent(activity, SelectFolderActivity.class);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    protected final String getPageName() {
        return "SelectFolderActivity";
    }

    /**
     *
     * @param path - full absolute path
     * @return last segment of the path (after the last "/")
     */
    private String getLastSegment(String path){
        String mFolderName = null;
        // For "/a/b" the index is 2 and the result is "b". A path ending in "/" gives an empty
        // name, and a path without "/" comes back whole because the index is -1.
        int mIndex = path.lastIndexOf("/");
        try {
            mFolderName = path.substring(mIndex + 1);
        } catch (Exception e){
            CrashLogger.logException(this, "aal c " + e.toString());
        }
        return mFolderName;
    }

    /**
     *
     * @param path - full absolute path
     * @return parent folder path (before the last "/")
     */
    private String getParentPath(String path){
        String mLastSegmentRemoved = null;
        int mIndex = path.lastIndexOf("/");
        try {
            // A top-level folder such as "/sdcard" has its only "/" at index 0, so its parent is
            // "/" rather than an empty string. A path with no "/" gives index -1; the substring
            // then throws, and null is returned after logging.
            if(mIndex == 0){
                mLastSegmentRemoved = "/";
            } else{
                mLastSegmentRemoved = path.substring(0, mIndex);
            }
        }catch (Exception e){
            CrashLogger.logException(this, "aal d " + e.toString());

            return mLastSegmentRemoved;
        }
        return mLastSegmentRemoved;
    }

    /**
     * Handle back press
     *
     * @param keyCode key code
     * @param event key event
     * @return true when the back key was handled
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key climbs one level and closes the screen only when goToParentFolder reports
        // the top level. The event is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ContentAnalytics.logContentSelect(this, getPageName(), "onBackPressed");
            boolean isRootFolder = goToParentFolder();
            if(isRootFolder) finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Open the given folder and refresh the folder list and the path bar.
     *
     * @param path - path to be displayed to user
     * @param viaNavigation - flag for determine the action came from navigation
     */
    final void loadFolder(String path, boolean viaNavigation){
        // Path-bar paths begin with the label "Root Folder", so its first occurrence is replaced
        // by rootPath. replaceFirst reads the label as a regex, and that regex matches the label
        // literally.
        if(viaNavigation){
            // replace Root Folder with root folder path
            selectedPath = path.replaceFirst("Root Folder", rootPath);
        } else {
            selectedPath = path;
        }

        // reload the subfolder list
        subFolderNames.clear();
        // Only directories are listed, in the order listFiles returns them.
        subFolderNames.addAll(getSubFolderNames(selectedPath));
        folderAdapter.notifyDataSetChanged();

        // update path recycler
        String[] mPathSegments = selectedPath.replace(rootPath, "Root Folder")
                .split("/");
        pathSegments.clear();
        Collections.addAll(pathSegments, mPathSegments);
        pathAdapter.notifyDataSetChanged();
        // Scrolls the path bar to its last segment, which is the current folder.
        pathRecycler.scrollToPosition(pathSegments.size() - 1);
        pathText.setText(selectedPath);
    }

    private ArrayList<String> getSubFolderNames(String path){
        ArrayList<String> mFolderNamesInPath = new ArrayList<>();
        String mExternalStorageState = Environment.getExternalStorageState();
        if(!mExternalStorageState.equals(Environment.MEDIA_MOUNTED)){
            CommonUtils.showMessage(this, R.string.fp);
        } else {
            // The parent path is derived exactly as in goToParentFolder. At that level, only the
            // sdcard-named entries that goToParentFolder counted are listed.
            String mRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String mParentPath = mRootPath.substring(mRootPath.indexOf(File.separator),
                    mRootPath.lastIndexOf(File.separator));

            File selectedFolder = new File(path);

            if ( selectedFolder.exists() && selectedFolder.isDirectory()) {
                File[] files = selectedFolder.listFiles();

                // listFiles returns null when the folder cannot be read, and an empty list is
                // returned in that case.
                if( files == null ) return mFolderNamesInPath;

                for (File file : files) {
                    if (file.isDirectory()) {
                        String sdName = file.getAbsolutePath();
                        String mFolderName = getLastSegment(sdName);

                        if (mFolderName != null) {
                            // at the storage parent level only the sdcard entries are listed
                            if (path.equals(mParentPath)) {
                                if (mFolderName.toLowerCase().contains("sdcard")) {
                                    mFolderNamesInPath.add(mFolderName);
                                }
                            } else mFolderNamesInPath.add(mFolderName);
                        }
                    }
                }
            }
        }
        return mFolderNamesInPath;
    }
}
