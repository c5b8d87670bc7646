/*
 * Base for Robolectric UI tests. Before each test it starts a StubServer on the port named by
 * server_url, so the app's own Retrofit client reaches it, and it stops the server after. Helpers
 * seed the stored login ids, sign up through the real ApiService, start activities and pump the
 * main looper. Callbacks posted to that looper run only when it is idled, so tests poll with
 * waitFor instead of asserting at once.
 */
package com.cysabex.jhgys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.cysabex.jhgys.Model.base.resp.BmxxRequest;
import com.cysabex.jhgys.api.Api;
import com.cysabex.jhgys.util.data.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Runs each test against a fresh stub server at the address the app's setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MainApplication app;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // Only the port is taken from server_url; Uri.getPort returns -1 when the URL names none.
        server = StubServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the ids that logging in as gys001 stores. */
    protected void loggedIn() {
        SPUtils.put(app, "id", "1001");
        SPUtils.put(app, "jc_gys_id", "2001");
    }

    /** Signs the logged-in supplier up for packages of a project, as the sign-up form does. */
    protected void signUp(String xmid, String xmfbid) {
        BmxxRequest request = new BmxxRequest();
        request.setZzid("1001");
        request.setXmid(xmid);
        request.setXmfbid(xmfbid);
        // toBlocking().first() waits on this thread for the reply, so the sign-up already exists
        // on the server before any screen starts.
        Api.getInstance().apiService().sendbmxx(request).toBlocking().first();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass fills in the component, so callers can pass a bare Intent; setup drives the
        // activity through create, start and resume.
        return Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for up to 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before the deadline, so a condition that is already true returns
        // at once; each failed pass sleeps 10 ms so background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static void click(View view) {
        // performClick runs the listener synchronously, and idling then runs whatever the listener
        // posted.
        view.performClick();
        idle();
    }

    protected Intent nextStarted() {
        // getNextStartedActivity consumes the intent, so each call returns the next started
        // activity, or null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }
}
