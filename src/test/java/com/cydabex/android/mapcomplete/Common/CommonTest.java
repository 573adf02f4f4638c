/*
 * Robolectric tests for the Common helpers, each run against a bare Activity built fresh in setUp.
 * They cover a reachability check against a local HTTP server, a preference round-trip, the email
 * and SMS intents, and the progress widgets. Each test is standalone.
 */
package com.cydabex.android.mapcomplete.Common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cydabex.android.mapcomplete.R;
import com.cydabex.android.mapcomplete.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    Common cm = new Common();
    Activity a;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void testPing() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the host
        // string.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // testPing is expected to request this path. The handler answers 200 with a length of -1,
        // so no body is sent.
        server.createContext("/ws_bom/apiLogin.php", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            String host = "127.0.0.1:" + server.getAddress().getPort();
            assertTrue(cm.testPing(a, host));
            // testPing also shows a progress dialog with this message while it checks.
            assertEquals("Checking Ip ...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
            server.removeContext("/ws_bom/apiLogin.php");
            // With the context removed, the server answers the request with an error status, so
            // testPing reports false. An unresolvable host also gives false.
            assertFalse(cm.testPing(a, host));
            assertFalse(cm.testPing(a, "nosuchhostanywhere"));
            // A handler that stalls for 5 seconds makes testPing return null. This checks that a
            // slow reply is reported apart from a failed one.
            server.createContext("/ws_bom/apiLogin.php", ex -> {
                try { Thread.sleep(5000); } catch (InterruptedException e) { }
                ex.sendResponseHeaders(200, -1);
                ex.close();
            });
            assertNull(cm.testPing(a, host));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void storedValues() {
        cm.setPreferenceValue(a, "name", "bom");
        cm.setPreferenceValue(a, "count", 3);
        cm.setPreferenceValue(a, "on", true);
        assertEquals("bom", cm.getPreferenceValue(a, "name"));
        assertEquals(3, cm.getPreferenceValue(a, "count"));
        assertEquals(true, cm.getPreferenceValue(a, "on"));
        cm.RemovePrefrenceValue(a, "name");
        assertNull(cm.getPreferenceValue(a, "name"));
        assertNull(cm.getPreferenceValue(a, "never"));
    }

    @Test
    public void sendEmailAndSms() {
        cm.sendEmail(a, "a@b.c", "Subject", "Body");
        // The mail intent is wrapped in a chooser, so its details sit in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"a@b.c"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));

        cm.sendSMS(a, "12345", "Hi");
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The URI carries no number. The recipient travels in the address extra instead.
        assertEquals(Uri.parse("smsto:"), sms.getData());
        assertEquals("12345", sms.getStringExtra("address"));
        assertEquals("Hi", sms.getStringExtra("sms_body"));
        // With activity checking on, an intent with no matching activity is not delivered. A
        // second sendSMS must therefore cope with having no handler, neither throwing nor starting
        // anything.
        shadowOf(a.getApplication()).checkActivities(true);
        cm.sendSMS(a, "12345", "Hi");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void progress() {
        // The splash layout is used only as a source of a real login_progress bar.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        ProgressBar bar = splash.findViewById(R.id.login_progress);
        cm.showProgress(bar, true);
        assertEquals(View.VISIBLE, bar.getVisibility());
        cm.showProgress(bar, false);
        // Hiding uses GONE rather than INVISIBLE, so the bar also gives up its layout space.
        assertEquals(View.GONE, bar.getVisibility());

        ProgressDialog first = cm.createProgressDialog(a);
        assertTrue(first.isShowing());
        assertFalse(shadowOf(first).isCancelable());
        ViewGroup content = first.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ProgressBar);
        // A second dialog dismisses the first, so Common keeps hold of the dialog it showed last.
        ProgressDialog second = cm.createProgressDialog(a);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
    }
}
