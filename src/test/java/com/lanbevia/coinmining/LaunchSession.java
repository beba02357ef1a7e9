/*
 * Robolectric-sandboxed session that lets a person drive the app from the command line. It makes
 * sure the API server is running, builds MainActivity and replays the steps passed in the
 * launch.steps property: click, type, back and shot. After the launch and after every step it
 * calls settle and then dump, so each printed screen is the state once the app has gone quiet.
 * settle advances the main looper's clock, emulates Android's service lifecycle through
 * runServices and polls background threads with threadsAtWork. The services map and startId
 * persist across all settle calls of one run.
 */
package com.lanbevia.coinmining;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** Not a test (surefire does not pick up *Session): driven by LaunchMain. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchSession {
    /** A step has settled once the app's clock ran this long with nothing at work. */
    static final long QUIET_MILLIS = 2000;
    /** Real time that one step may take at most. */
    static final long BOUND_MILLIS = 30000;

    /** The services that the app started and that have not stopped, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Incremented on every start command, so each delivered start gets a distinct, rising id, as
     * Android would pass.
     */
    private int startId;

    @Test
    public void run() throws Exception {
        server.ApiServer.ensureRunning();
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the first dump.
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(a.getApplication());
        dump(a, "launched " + a.getClass().getSimpleName());
        for (String step : System.getProperty("launch.steps", "").split("\n")) {
            if (step.isBlank()) continue;
            // kind is the text before the first colon, or the whole step if there is none. rest is
            // everything after that colon; because indexOf gives −1 when no colon exists, rest is
            // then the whole step. Example: click:btnLogin gives kind click and rest btnLogin,
            // while back gives back and back.
            String kind = step.contains(":") ? step.substring(0, step.indexOf(':')) : step, rest = step.substring(step.indexOf(':') + 1);
            String said = "";
            switch (kind) {
                case "click": said = tap(a, rest); break;
                case "back": ((androidx.activity.ComponentActivity) a).getOnBackPressedDispatcher().onBackPressed(); break;
                // The id is the text before the first '=' and the typed text is everything after
                // it, so typed text may itself contain '='. A step without '=' throws
                // StringIndexOutOfBoundsException.
                case "type": ((EditText) view(a, rest.substring(0, rest.indexOf('=')))).setText(rest.substring(rest.indexOf('=') + 1)); break;
                case "shot": {
                    View root = a.getWindow().getDecorView();
                    // The bitmap is sized to the decor view; a view not yet laid out has zero
                    // size, and createBitmap rejects that with IllegalArgumentException.
                    Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(b));
                    // PNG is lossless, so the quality argument has no effect.
                    try (FileOutputStream o = new FileOutputStream(rest)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
                    break;
                }
                // An unknown kind aborts the run, and LaunchMain reports it as a failure.
                default: throw new IllegalArgumentException(step);
            }
            settle(a.getApplication());
            // said is empty unless tap refused the click, in which case the note is appended to
            // the heading.
            dump(a, "after " + step + said);
        }
    }

    static View view(Activity a, String idName) {
        boolean framework = idName.startsWith("android:"); // e.g. android:button1, a dialog's positive button
        // The 8-character prefix is stripped and the name is looked up in the framework package.
        // getIdentifier returns 0 for an unknown name.
        int id = a.getResources().getIdentifier(idName.substring(framework ? 8 : 0), "id", framework ? "android" : a.getPackageName());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so its view wins over an activity view with the same
        // id. Id 0 yields null and ends in the exception below.
        View v = id == 0 ? null : d != null && d.isShowing() && d.findViewById(id) != null ? d.findViewById(id) : a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName);
        return v;
    }

    /** Like a finger: a view that is not shown, disabled or not clickable takes no tap. Says so, or nothing. */
    static String tap(Activity a, String idName) {
        View v = view(a, idName);
        // The checks run in order, and only the first failing reason is reported.
        String refused = !v.isShown() ? "not shown" : !v.isEnabled() ? "disabled" : !v.isClickable() ? "not clickable" : null;
        if (refused == null) v.performClick();
        return refused == null ? "" : " (the tap did nothing: " + idName + " is " + refused + ")";
    }

    /**
     * Waits as a person waits for the screen: runs the main looper, plays Android's part for the services that the
     * app starts, and lets the app's clock run on (delayed steps such as the splash's), until nothing is at work and
     * QUIET_MILLIS of the app's clock have passed since anything was. At work: the main looper's due messages, a
     * service start or stop, and the app's own threads while they run (coroutine workers, OkHttp's calls to the
     * server stand-in). While they run the app's clock keeps pace with real time. At most BOUND_MILLIS of real time.
     */
    void settle(Application app) throws Exception {
        // Each pass idles the main looper, runs pending service requests and sleeps 20 ms of real
        // time. It then judges busyness and advances the looper clock. A quiet pass moves the
        // clock by 100 ms and adds 100 to quiet; a busy pass moves it by 20 ms and resets quiet.
        // The return check runs before the advance, so the loop needs 21 consecutive quiet passes:
        // 20 to reach 2000, then one more found idle.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + BOUND_MILLIS;
        for (long quiet = 0; ; ) {
            main.idle();
            boolean busy = runServices(app);
            Thread.sleep(20); // what was just set going gets to start
            // The main looper counts as busy while it still has messages due at the current clock
            // time.
            busy |= threadsAtWork() || !main.isIdle();
            if (!busy && quiet >= QUIET_MILLIS) return;
            // Hitting the bound is not an error: the note is printed and the caller still dumps
            // the current screen.
            if (System.currentTimeMillis() > end) {
                System.out.println("  (the app was still at work after " + BOUND_MILLIS / 1000 + " s)");
                return;
            }
            // idleFor moves the looper's clock forward and runs delayed messages that fall due,
            // such as a splash delay.
            main.idleFor(Duration.ofMillis(busy ? 20 : 100));
            quiet = busy ? 0 : quiet + 100;
        }
    }

    /** Whether a coroutine worker or an OkHttp thread is running now (a parked or waiting one is idle). */
    static boolean threadsAtWork() {
        // getAllStackTraces covers all live threads. Threads in WAITING or TIMED_WAITING count as
        // idle; BLOCKED ones wait for a lock and so count as at work.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            if ((name.startsWith("DefaultDispatcher-worker") || name.startsWith("OkHttp"))
                    && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)) return true;
        }
        return false;
    }

    /**
     * Runs what the app asked of its services, as Android would: each start (the stop action too) reaches the
     * service, created on its first start; one that stopped itself or was stopped is destroyed. Whether any was asked.
     */
    boolean runServices(Application app) throws ClassNotFoundException {
        ShadowApplication shadow = shadowOf(app);
        boolean asked = false;
        // Drains every start request. The update clause sets asked after each handled intent, so
        // asked stays false only when none were queued.
        for (Intent intent; (intent = shadow.getNextStartedService()) != null; asked = true) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                // The first start of a class builds the service with that intent and calls
                // onCreate. Class.forName loads it in the sandbox's class loader. asSubclass
                // throws ClassCastException if the class is not a Service.
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
            // A service that called stopSelf during this start is destroyed and forgotten, so its
            // next start creates a new instance.
            if (shadowOf(service.get()).isStoppedBySelf()) services.remove(name).destroy();
        }
        for (Intent intent; (intent = shadow.getNextStoppedService()) != null; asked = true) {
            // A stop for a service not in the map, because it was never started or was already
            // destroyed, is ignored.
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        return asked;
    }

    static void dump(Activity a, String title) {
        System.out.println("== " + title);
        walk(a.getWindow().getDecorView(), a);
        // Only the most recent dialog is printed, so an earlier dialog still showing beneath it
        // does not appear.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("  -- dialog");
            walk(d.getWindow().getDecorView(), a);
        }
    }

    static void walk(View v, Activity a) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Views without an id (NO_ID is −1) print as '-'. getResourceEntryName gives the bare
            // name without package or type.
            String id = v.getId() > 0 ? a.getResources().getResourceEntryName(v.getId()) : "-";
            CharSequence hint = t.getHint();
            // The hint is printed only while the field's text is empty.
            System.out.println("  " + v.getClass().getSimpleName() + " #" + id + ": \"" + t.getText() + "\""
                    + (hint != null && t.getText().length() == 0 ? " (hint \"" + hint + "\")" : ""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), a);
        }
    }
}
