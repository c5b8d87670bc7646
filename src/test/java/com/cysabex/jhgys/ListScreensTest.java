/*
 * Robolectric tests for the supplier's list screens, run against the stub server. Each test stores
 * the login ids, starts a screen, waits for rows by idling the main looper, and then checks
 * paging, refresh, row clicks, broadcasts, retries after failure and teardown. The helpers unwrap
 * the data adapter from the header wrapper that PullToRefreshListView adds, offset clicks past
 * that header, and find the fragment shown in the main container. Tests call the screens'
 * OnRefreshListener2 callbacks and onListSuccess directly instead of making gestures. Some tests
 * stop and restart the server mid-test to force a failed request.
 */
package com.cysabex.jhgys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.jhgys.MVP.gys.bsxz.bsxzListActivity;
import com.cysabex.jhgys.MVP.gys.bsxzDetails.bsxzDetails;
import com.cysabex.jhgys.MVP.gys.gysMainActivity;
import com.cysabex.jhgys.MVP.gys.wybm.wybmFragment;
import com.cysabex.jhgys.MVP.gys.wybmDetails.wybmDetails;
import com.cysabex.jhgys.MVP.gys.wybmList.wybmListActivity;
import com.cysabex.jhgys.MVP.gys.ybmxm.ybmxmFragment;
import com.cysabex.jhgys.MVP.gys.ybmxmfb.ybmxmFbActivity;
import com.cysabex.jhgys.MVP.main.mainTab.MainTabActivity;
import com.cysabex.jhgys.Model.base.resp.BmlbResponse;
import com.cysabex.jhgys.Model.base.resp.BsxzResponse;
import com.cysabex.jhgys.Model.base.resp.YbmfbResponse;
import com.cysabex.jhgys.Model.base.resp.YbmxmResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.StubServer;

public class ListScreensTest extends AppTestBase {

    /**
     * ListView wraps its adapter in HeaderViewListAdapter once a header is added; the data adapter
     * is unwrapped so rows are counted and read without the header.
     */
    private static ListAdapter rows(PullToRefreshListView list) {
        ListAdapter a = list.getRefreshableView().getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static void waitForRows(PullToRefreshListView list, int n) throws InterruptedException {
        // The adapter can be null before the screen sets one, so null is checked before counting.
        waitFor(() -> rows(list) != null && rows(list).getCount() == n);
    }

    /** Clicks the data row at index i (list position i + 1, after the pull-to-refresh header). */
    private static void clickRow(PullToRefreshListView list, int i) {
        // The position is i + 1 to step past the header, the id is i, and null is passed as the
        // row view.
        list.getRefreshableView().performItemClick(null, i + 1, i);
        idle();
    }

    /** A pull-down whose page comes back empty leaves no rows, and the list view is told so. */
    private static void refreshToEmpty(PullToRefreshBase.OnRefreshListener2 screen, Runnable emptyPage, PullToRefreshListView list) {
        // The pull-down runs first so the screen goes back to its first page; emptyPage then
        // delivers an empty or null result directly, as if the reply had arrived.
        screen.onPullDownToRefresh(list);
        emptyPage.run();
        ListView view = list.getRefreshableView();
        assertEquals(0, rows(list).getCount());
        // view.getCount returns the ListView's cached count, header included, so matching its
        // adapter's count shows the change was notified; a mismatch is what makes ListView throw
        // during layout.
        assertEquals(view.getAdapter().getCount(), view.getCount());
    }

    private Fragment shown(gysMainActivity main) {
        // Idling first commits any fragment transaction still pending from a tab click before the
        // lookup.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_main_choose);
    }

    private static PullToRefreshListView listOf(Fragment f) {
        return (PullToRefreshListView) f.getView().findViewById(R.id.notice_listview);
    }

    private static String title(gysMainActivity main) {
        return ((TextView) main.findViewById(R.id.titleName)).getText().toString();
    }

    @Test
    public void signUpTabPagesOpensDetailsSwitchesTabsAndGoesHomeOnBack() throws Exception {
        // The ids are stored before start so the screen's first request already carries them.
        loggedIn();
        // fragmentPosition 0 opens the sign-up tab in the main container.
        gysMainActivity main = start(gysMainActivity.class, new Intent().putExtra("fragmentPosition", 0));
        wybmFragment wybm = (wybmFragment) shown(main);
        PullToRefreshListView list = listOf(wybm);
        // With twelve projects, the first page fills 10 rows, a pull-up appends the remaining 2,
        // and a pull-down replaces them with page one again.
        waitForRows(list, 10);
        wybm.onPullUpToRefresh(list);
        waitForRows(list, 12);
        assertEquals("XM012", ((BmlbResponse) rows(list).getItem(11)).getXmid());
        wybm.onPullDownToRefresh(list);
        waitForRows(list, 10);
        refreshToEmpty(wybm, () -> wybm.onListSuccess(new ArrayList<>()), list);
        // The real reply to the pull-down inside refreshToEmpty arrives after the empty page and
        // brings back ten rows.
        waitForRows(list, 10);

        clickRow(list, 0);
        Intent details = nextStarted();
        assertEquals(wybmDetails.class.getName(), details.getComponent().getClassName());
        // xmly tells the details screen which list the row came from; here it is the row's simple
        // class name.
        assertEquals("BmlbResponse", details.getStringExtra("xmly"));
        assertEquals("XM001", ((BmlbResponse) details.getSerializableExtra("HomeListResp")).getXmid());

        // Each tab button swaps the fragment and the title text together.
        click(main.findViewById(R.id.rb_project_fragment));
        assertTrue(shown(main) instanceof ybmxmFragment);
        assertEquals("报名历史", title(main));
        click(main.findViewById(R.id.rb_main_fragment));
        assertTrue(shown(main) instanceof wybmFragment);
        assertEquals("我要报名", title(main));

        // Back is consumed, since onKeyDown returns true, and it starts MainTabActivity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void historyTabListsSignedUpProjectsAndOpensTheirDetails() throws Exception {
        loggedIn();
        // Three sign-ups on different projects; the history list must show exactly these, in the
        // order asserted below.
        signUp("XM002", "XM002-01");
        signUp("XM004", "XM004-01");
        signUp("XM005", "XM005-02");
        gysMainActivity main = start(gysMainActivity.class, new Intent().putExtra("fragmentPosition", 1));
        Fragment f = shown(main);
        assertTrue(f instanceof ybmxmFragment);
        assertEquals("报名历史", title(main));
        PullToRefreshListView list = listOf(f);
        waitForRows(list, 3);
        String[] ids = {"XM002", "XM004", "XM005"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], ((YbmxmResponse) rows(list).getItem(i)).getXmid());
        }
        // Index 1 is the second data row, clicked at list position 2 because of the header.
        clickRow(list, 1);
        Intent details = nextStarted();
        assertEquals(wybmDetails.class.getName(), details.getComponent().getClassName());
        // The same details screen opens, and xmly marks the row as a YbmxmResponse.
        assertEquals("YbmxmResponse", details.getStringExtra("xmly"));
        assertEquals("XM004", ((YbmxmResponse) details.getSerializableExtra("HomeListResp")).getXmid());
    }

    @Test
    public void signUpListPagesReloadsOnBroadcastAndRetriesTheSamePageAfterAFailure() throws Exception {
        loggedIn();
        wybmListActivity screen = start(wybmListActivity.class, new Intent());
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.notice_listview);
        waitForRows(list, 10);
        screen.onPullUpToRefresh(list);
        waitForRows(list, 12);
        // The sign-up-success broadcast makes the screen reload from page one, so the list drops
        // from 12 rows to 10.
        app.sendBroadcast(new Intent("wybm_bmcg_BoradcastReceiver"));
        waitForRows(list, 10);

        int port = Uri.parse(app.getString(R.string.server_url)).getPort();
        // With the server down, the pull-up fails: a toast appears and the 10 rows stay.
        server.stop();
        screen.onPullUpToRefresh(list);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(10, rows(list).getCount());
        server = StubServer.start(port);
        // After the restart, the same pull-up must fetch page two, with XM011 at index 10, so the
        // failed attempt must not have moved the page forward.
        screen.onPullUpToRefresh(list);
        waitForRows(list, 12);
        assertEquals("XM011", ((BmlbResponse) rows(list).getItem(10)).getXmid());
        // onListSuccess(null) must empty the list just as an empty page does.
        refreshToEmpty(screen, () -> screen.onListSuccess(null), list);
    }

    @Test
    public void listScreensStopListeningAndLoadingWhenLeft() throws Exception {
        loggedIn();
        // The same teardown checks run for both list activities.
        for (Class<? extends Activity> cls : Arrays.asList(wybmListActivity.class, bsxzListActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, new Intent(app, cls)).setup();
            PullToRefreshListView list = (PullToRefreshListView) screen.get().findViewById(R.id.notice_listview);
            // Waits until the loading dialog from the first page is dismissed, so the row count
            // has settled.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            int shown = rows(list).getCount();
            ((PullToRefreshBase.OnRefreshListener2) screen.get()).onPullUpToRefresh(list);
            // The pull-up is still in flight while the activity is paused, stopped and destroyed.
            screen.pause().stop().destroy();
            // After destroy, no receiver for the sign-up broadcast may remain registered.
            assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("wybm_bmcg_BoradcastReceiver")));
            // Half a second lets the in-flight reply arrive, and idling runs anything it posted;
            // an unchanged row count shows that the destroyed screen ignored the reply.
            Thread.sleep(500);
            idle();
            assertEquals(shown, rows(list).getCount());
        }
    }

    @Test
    public void signedUpPackagesPageAndDescribeTheRowShown() throws Exception {
        loggedIn();
        StringBuilder all = new StringBuilder();
        // Builds XM005-01 through XM005-12, comma-separated, so one sign-up covers twelve
        // packages, enough for two pages.
        for (int i = 1; i <= 12; i++) {
            all.append(i > 1 ? "," : "").append(String.format("XM005-%02d", i));
        }
        signUp("XM005", all.toString());
        ybmxmFbActivity screen = start(ybmxmFbActivity.class, new Intent().putExtra("xmid", "XM005"));
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.notice_listview);
        waitForRows(list, 10);
        int port = Uri.parse(app.getString(R.string.server_url)).getPort();
        server.stop();
        screen.onPullUpToRefresh(list);
        // With the server stopped, the pull-up fails, and the loading dialog must still be
        // dismissed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        server = StubServer.start(port);
        // The sign-up is sent again to the restarted server before the retried pull-up loads rows
        // 11 and 12.
        signUp("XM005", all.toString());
        screen.onPullUpToRefresh(list);
        waitForRows(list, 12);

        YbmfbResponse first = (YbmfbResponse) rows(list).getItem(0);
        assertTrue(first.getBms().contains("鼓风机"));
        // getView binds a fresh row view, so clicking btn_bms reaches the adapter's listener
        // without a layout pass.
        click(rows(list).getView(0, null, list.getRefreshableView()).findViewById(R.id.btn_bms));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's custom area holds one TextView, whose text must equal the row's full bms
        // string.
        TextView message = (TextView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        assertEquals(first.getBms(), message.getText().toString());
        refreshToEmpty(screen, () -> screen.onListSuccess(new ArrayList<>()), list);
    }

    @Test
    public void tenderDocumentsListDetailsAndDownload() throws Exception {
        loggedIn();
        // Storage permissions are granted up front so the download can write to external storage
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signUp("XM002", "XM002-01");
        signUp("XM012", "XM012-01");
        bsxzListActivity screen = start(bsxzListActivity.class, new Intent());
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.notice_listview);
        waitForRows(list, 2);
        clickRow(list, 0);
        Intent open = nextStarted();
        assertEquals(bsxzDetails.class.getName(), open.getComponent().getClassName());
        BsxzResponse doc = (BsxzResponse) open.getSerializableExtra("HomeListResp");
        assertEquals("XM002", doc.getXmid());

        bsxzDetails details = start(bsxzDetails.class, open);
        XRecyclerView info = (XRecyclerView) details.findViewById(R.id.recyclerview);
        // The details list holds one extra item plus five detail rows.
        assertEquals(1 + 5, info.getAdapter().getItemCount());
        click(details.findViewById(R.id.btn_ensure));
        // The viewer is started only after the download finishes, so waiting for a started
        // activity means the file has been saved.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/XYZTB/邀请函下载.pdf");
        // The saved file must be exactly as long as the stub's source document.
        assertEquals(new File("stubs/data/files/document.pdf").length(), saved.length());
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The type comes from the .pdf file name.
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(saved), view.getData());

        // Points the document at a file the stub does not have, so the download gets a 404.
        doc.setXzdz("http://127.0.0.1:18080/files/missing.pdf");
        bsxzDetails missing = start(bsxzDetails.class, new Intent().putExtra("HomeListResp", doc));
        int toasts = ShadowToast.shownToastCount();
        click(missing.findViewById(R.id.btn_ensure));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The error toast includes the HTTP status code.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
        // After a short pause, no viewer may have been started for the failed download.
        Thread.sleep(200);
        idle();
        assertNull(nextStarted());
    }
}
