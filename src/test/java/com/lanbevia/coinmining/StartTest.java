/*
 * Checks that a plain launch, with no sign-in and no idling past the splash, shows SplashFragment
 * as the NavHost's primary fragment with its logo visible.
 */
package com.lanbevia.coinmining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.lanbevia.coinmining.fragments.login.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsSplash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the NavHost's child manager is the current
        // destination's screen.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(SplashFragment.class, shown.getClass());
        View logo = activity.findViewById(R.id.logo);
        assertNotNull(logo);
        assertEquals(View.VISIBLE, logo.getVisibility());
    }
}
