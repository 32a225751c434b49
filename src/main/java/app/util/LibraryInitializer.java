package app.util;

import android.app.Application;

/**
 * Keeps the Application for the libraries that start with the app.
 */
public class LibraryInitializer {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
