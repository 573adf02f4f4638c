/*
 * Tests the splash flow and the map screen. The splash shows a progress bar while a worker thread
 * checks connectivity. It then either opens the map screen and finishes, or stays open and shows a
 * toast.
 */
package com.cydabex.android.mapcomplete;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The worker thread is joined first so that its UI post has been queued. Idling the main
     * looper then runs that post before any assertion reads the outcome.
     */
    private SplashActivity startAndWait() throws InterruptedException {
        SplashActivity a = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_progress).getVisibility());
        a.thread.join();
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void start() throws Exception {
        SplashActivity a = startAndWait();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineStart() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity a = startAndWait();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertEquals("Please Check Your Connection !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapScreen() {
        MapsActivity a = Robolectric.setupActivity(MapsActivity.class);
        WebView web = a.findViewById(R.id.webview);
        // Robolectric's WebView fetches nothing. Its shadow only records the last requested URL.
        assertEquals("https://mapcomplete.org", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
