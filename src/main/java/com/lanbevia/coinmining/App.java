package com.lanbevia.coinmining;

import android.app.Application;

import dagger.hilt.android.HiltAndroidApp;

/** Without the Hilt Gradle plugin the generated base class is named explicitly. */
@HiltAndroidApp(Application.class)
public class App extends Hilt_App {
}
