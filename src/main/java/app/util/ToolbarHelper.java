/*
 * Sets a toolbar's title, installs it as the activity's support action bar with the home/up button
 * shown, and routes the navigation icon to onBackPressed. The two methods differ only in taking
 * the title as text or as a string resource id.
 */
package app.util;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ToolbarHelper {

    public static void setupToolbar(String title, Toolbar mToolBar, final AppCompatActivity activity){
        mToolBar.setTitle(title);
        // The toolbar must be installed first so that the getSupportActionBar calls that follow
        // configure this toolbar.
        activity.setSupportActionBar(mToolBar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }

    public static void setupToolbarWithResId(int titleId, Toolbar mToolBar, final AppCompatActivity activity){
        mToolBar.setTitle(titleId);
        activity.setSupportActionBar(mToolBar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }
}
