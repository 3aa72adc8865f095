/*
 * Hosts four fragment pages in a ViewPager with a matching TabLayout and sets up the SQLite
 * database through NSSQLiteManager. At start it opens the database file named by the saved
 * preference index, or tmp.sqlite3 when that file is absent. Once storage permission is granted,
 * it copies the assets and unzips the database archive on a timer thread, calls database again and
 * then reloads the current page on the UI thread. Menu choices and search text are routed to the
 * fragment of the current tab.
 */
package com.obdarel.tamilquran.Activity;

import IOS.NSFoundation.NSAssetFileManager;
import IOS.NSFoundation.NSPermissionManager;
import IOS.NSFoundation.NSSQLiteManager;
import IOS.NSFoundation.NSZipManager;
import IOS.UIKit.UIFragmentViewController;
import IOS.UIKit.UIViewPagerAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.obdarel.tamilquran.Fragment.FavoriteFragmentActivity;
import com.obdarel.tamilquran.Fragment.NotesFragmentActivity;
import com.obdarel.tamilquran.Fragment.QuranFragmentActivity;
import com.obdarel.tamilquran.Fragment.SearchFragmentActivity;
import com.obdarel.tamilquran.Model.CONSTANT;
import com.obdarel.tamilquran.Model.Quran;
import com.obdarel.tamilquran.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AdsMobViewController implements android.support.v7.widget.SearchView.OnQueryTextListener {

    private UIViewPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // tool bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Array ViewControllers
        List<UIFragmentViewController> vc = new ArrayList<>();

        mViewPager = findViewById(R.id.container);
        // Page order fixes each tab's index: the casts in onOptionsItemSelected and
        // onQueryTextChange expect QuranFragmentActivity at 0 and FavoriteFragmentActivity at 2,
        // and the icons below follow the same order.
        vc.add(new QuranFragmentActivity());
        vc.add(new SearchFragmentActivity());
        vc.add(new FavoriteFragmentActivity());
        vc.add(new NotesFragmentActivity());

        // Set Adapter
        mSectionsPagerAdapter = new UIViewPagerAdapter(getSupportFragmentManager(), vc, MainActivity.this, mViewPager);

        // database Setup
        database();

        // Children from pager
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Tab Layout
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tabs exist only after this call builds them from the adapter's pages, so the getTabAt
        // calls must come after it, and getTabAt(3) needs all four pages.
        tabLayout.setupWithViewPager(mViewPager);

        // Tab Bar
        tabLayout.getTabAt(0).setIcon(R.drawable.icn_bible);
        tabLayout.getTabAt(1).setIcon(R.drawable.icn_search);
        tabLayout.getTabAt(2).setIcon(R.drawable.icn_favorite);
        tabLayout.getTabAt(3).setIcon(R.drawable.icn_note);

        // storage access permission
        askStoragePermission();

        // listener  ViewPager
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forces onPrepareOptionsMenu to rebuild the menu for the newly selected tab.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        // Code 1 is the one askStoragePermission sends, and 200 is handled the same way; only the
        // first grant result is checked.
        switch (permsRequestCode) {

            case 200:

                // An empty result array, as happens when the request is interrupted, counts as
                // denied.
                boolean writeAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (writeAccepted) {
                    assetController(true);
                }
                break;

            case 1:

                boolean writePermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (writePermission) {
                    assetController(true);
                }
                break;
        }
    }


    // Hide show of menuItems
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from stacking duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.removeItem(R.id.search);

        int currentTab = mViewPager.getCurrentItem();


        // Only tab 2 adds items. Tab 0 matches the first test, and tabs 1 and 3 are odd (3 % 2 ==
        // 1), so their menu stays as inflated, while 2 % 2 == 0 falls through to the tag items.
        if (currentTab == 0 || currentTab % 2 == 1) {

        } else if (currentTab == 2) {

            // Items added by title alone get item id 0, so onOptionsItemSelected tells them apart
            // by their title.
            menu.add(String.valueOf(Quran.QuranTagType.ReadLater));
            menu.add(String.valueOf(Quran.QuranTagType.Favorite));

        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        int currentTab = mViewPager.getCurrentItem();

        // Settings is matched by id first; any other item is routed by the current tab, which
        // receives the item's title.
        if (id == R.id.action_settings) {

            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);

        } else if (currentTab == 0) {

            // getItem returns the adapter's list entry, which setPrimaryItem keeps as the instance
            // on screen, so the call reaches the visible page.
            QuranFragmentActivity quran = (QuranFragmentActivity) mSectionsPagerAdapter.getItem(currentTab);
            quran.updateQuran(item.getTitle().toString());


        } else if (currentTab == 2) {

            FavoriteFragmentActivity favorite = (FavoriteFragmentActivity) mSectionsPagerAdapter.getItem(currentTab);
            favorite.updateTag(item.getTitle().toString());
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void viewWillAppear() {
        super.viewWillAppear();

    }


    // ask Permission For Storage
    private void askStoragePermission() {

        // With permission already held, the asset work starts at once. On API 23 and above, a
        // request with code 1 is sent and the result callback starts the work if it is granted;
        // below API 23 nothing more happens.
        if (NSPermissionManager.isStoragePermission(this)) {

            assetController(false);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            requestPermissions(NSPermissionManager.PERMISSIONS_STORAGE, 1);
        }
    }


    private void database() {

        SharedPreferences preferences = getSharedPreferences(CONSTANT.QURAN_DATABASE, MODE_PRIVATE);
        // The saved index picks a name from database_name, with 0 meaning the first; a name X
        // gives the path files dir/X.sqlite3.
        int databaseIndex = preferences.getInt(CONSTANT.QURAN_DATABASE_NAME, 0);
        String[] databaseNames = getResources().getStringArray(R.array.database_name);
        String code = databaseNames[databaseIndex];

        //*** create sqlite file path
        String unzipLocation = getFilesDir().getPath() + File.separator + code + ".sqlite3";
        File databaseFile = new File(unzipLocation);

        if (!databaseFile.exists()) {
            // Until the archive has been extracted the file is absent, and this bare relative name
            // is passed instead.
            unzipLocation = "tmp.sqlite3";
        }

        // The timer task calls database again after unzipping, so the extracted file is opened
        // once it exists.
        NSSQLiteManager.sharedInstance(this, unzipLocation);

    }


    private void assetController(Boolean newPermission) {

        final ProgressDialog mDialog = new ProgressDialog(this);
        mDialog.setMessage("Please wait...");
        // A non-cancelable dialog keeps the user from acting until the task dismisses it.
        mDialog.setCancelable(false);
        mDialog.show();

        // Timer runs the task on its own thread after 1000 ms, keeping the copy and unzip off the
        // UI thread. The task cancels the timer, so its thread ends after this one run.
        Timer t = new Timer();
        t.schedule(new TimerTask() {

            @Override
            public void run() {
                t.cancel();
                copyAsset();
                mDialog.dismiss();
                // This runs after copyAsset so the extracted database file exists when its path is
                // checked.
                database();
                // reload touches fragments and views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSectionsPagerAdapter.reload();
                    }
                });
            }

        }, 1000);
    }


    //************ Copy Asset
    public void copyAsset() {

        // copy asset to file
        NSAssetFileManager aset = new NSAssetFileManager(getApplicationContext(), NSAssetFileManager.STORAGE_INTERNAL);
        // Copying runs before extraction, since the archive path below is inside the files
        // directory.
        aset.copyAssets();
        // unzip the copied database archive
        String rootPath = getFilesDir().getPath();
        // With QURAN_ZIP_FILE named Q this is files dir/Q.zip, and it is extracted into the files
        // directory, where database looks for its .sqlite3 file.
        String zipFilePath = String.format("%s/%s.zip", rootPath, CONSTANT.QURAN_ZIP_FILE);
        NSZipManager zip = new NSZipManager(zipFilePath, rootPath);
        zip.extractZip();
    }


    //******* SearchView Delegate
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks submit as handled, so SearchView takes no default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        int currentTab = mViewPager.getCurrentItem();

        // Only tabs 0 and 2 react to search text; tabs 1 and 3 ignore it.
        if (currentTab == 0) {

            QuranFragmentActivity quran = (QuranFragmentActivity) mSectionsPagerAdapter.getItem(currentTab);
            quran.searchWord(newText);

        } else if (currentTab == 2) {

            FavoriteFragmentActivity favorite = (FavoriteFragmentActivity) mSectionsPagerAdapter.getItem(currentTab);
            favorite.searchWord(newText);

        }

        return true;
    }


}
