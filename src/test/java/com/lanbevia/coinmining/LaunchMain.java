/*
 * Command-line entry point that runs LaunchSession through JUnitCore, passing the UI steps from
 * its arguments. After printing each failure with its stack trace, it exits with status 0 when the
 * session succeeded and 1 otherwise.
 */
package com.lanbevia.coinmining;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app outside of a test run: JUnitCore runs {@link LaunchSession} (a Robolectric-sandboxed
 * JUnit class) which launches MainActivity and prints what is on screen.
 * Arguments are UI steps, e.g.  type:email_input=ada@example.com  click:btnLogin  back  shot:out.png
 *   mvn -q test-compile exec:exec@run -Dsteps="click:btnLogin"
 */
public class LaunchMain {
    /**
     * Each argument becomes one line of the property, and LaunchSession splits on the same
     * newline. An argument containing a newline therefore becomes several steps.
     */
    public static void main(String[] args) {
        // the sandbox re-loads LaunchSession in its own class loader: hand the steps over as a system property
        System.setProperty("launch.steps", String.join("\n", args));
        // Only set when absent, so a value given with -D takes precedence.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = new JUnitCore().run(LaunchSession.class);
        for (Failure f : r.getFailures()) { System.err.println(f.getTestHeader() + ": " + f.getMessage()); f.getException().printStackTrace(); }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
