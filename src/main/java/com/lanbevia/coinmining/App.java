/*
 * Starts the Hilt application and publishes the running instance in a static field.
 */
package com.lanbevia.coinmining;

import android.app.Application;

import dagger.hilt.android.HiltAndroidApp;

/** Without the Hilt Gradle plugin the generated base class is named explicitly. */
@HiltAndroidApp(Application.class)
public class App extends Hilt_App {
    /** The running app, for the classes that the screens' written-out Hilt code creates without a context. */
    public static App instance;

    @Override
    public void onCreate() {
        // Set before super.onCreate so that anything the Hilt base starts there can already read
        // it; it stays null until onCreate runs.
        instance = this;
        super.onCreate();
    }
}
