// Stand-in for an obfuscated third-party initialiser (d.m.a) that cannot be identified:
// it only keeps the Application in a static field.
package d.m;

import android.app.Application;

public class a {
    private static Application application;

    public static void l(Application app) {
        application = app;
    }
}
