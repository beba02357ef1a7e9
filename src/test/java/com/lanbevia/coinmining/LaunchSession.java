package com.lanbevia.coinmining;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Not a test (surefire does not pick up *Session): driven by LaunchMain. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchSession {
    @Test
    public void run() throws Exception {
        server.ApiServer.ensureRunning();
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        dump(a, "launched " + a.getClass().getSimpleName());
        for (String step : System.getProperty("launch.steps", "").split("\n")) {
            if (step.isBlank()) continue;
            String kind = step.contains(":") ? step.substring(0, step.indexOf(':')) : step, rest = step.substring(step.indexOf(':') + 1);
            switch (kind) {
                case "click": view(a, rest).performClick(); break;
                case "back": ((androidx.activity.ComponentActivity) a).getOnBackPressedDispatcher().onBackPressed(); break;
                case "type": ((EditText) view(a, rest.substring(0, rest.indexOf('=')))).setText(rest.substring(rest.indexOf('=') + 1)); break;
                case "shot": {
                    View root = a.getWindow().getDecorView();
                    Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(b));
                    try (FileOutputStream o = new FileOutputStream(rest)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
                    break;
                }
                default: throw new IllegalArgumentException(step);
            }
            settle();
            dump(a, "after " + step);
        }
    }

    static View view(Activity a, String idName) {
        boolean framework = idName.startsWith("android:"); // e.g. android:button1, a dialog's positive button
        int id = a.getResources().getIdentifier(idName.substring(framework ? 8 : 0), "id", framework ? "android" : a.getPackageName());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View v = id == 0 ? null : d != null && d.isShowing() && d.findViewById(id) != null ? d.findViewById(id) : a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName);
        return v;
    }

    static void settle() throws InterruptedException {
        // 2 s of the app's clock, so that delayed steps (the splash screen's) run too
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(10); }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void dump(Activity a, String title) {
        System.out.println("== " + title);
        walk(a.getWindow().getDecorView(), a);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("  -- dialog");
            walk(d.getWindow().getDecorView(), a);
        }
    }

    static void walk(View v, Activity a) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String id = v.getId() > 0 ? a.getResources().getResourceEntryName(v.getId()) : "-";
            CharSequence hint = t.getHint();
            System.out.println("  " + v.getClass().getSimpleName() + " #" + id + ": \"" + t.getText() + "\""
                    + (hint != null && t.getText().length() == 0 ? " (hint \"" + hint + "\")" : ""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), a);
        }
    }
}
