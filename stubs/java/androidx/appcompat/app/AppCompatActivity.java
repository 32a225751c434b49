// Stand-in for AndroidX AppCompat's AppCompatActivity (Google's repository is not reachable here):
// a plain Activity whose "support" action bar is the framework action bar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
