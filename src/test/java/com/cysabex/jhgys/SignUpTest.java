/*
 * Robolectric tests that drive the sign-up screens: the details screen for a listed or already
 * signed-up item, the package list with paging and selection, the entry form with contact choice,
 * picture and submit, the message details screen, and the presenters on their own. Each test
 * builds an intent with the extras these screens read ("HomeListResp", "xmly", "xmid",
 * "packageId", "bmjzsj"), starts the activity through the AppTestBase helpers, and then checks
 * started intents, toasts, broadcasts and view text. The expected rows come from the same Api
 * service the screens call, with zzid "1001". This lets the submit test read back the signed-up
 * list afterwards. Every test except the message one calls loggedIn() before it starts a screen.
 */
package com.cysabex.jhgys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.jhgys.MVP.gg.xxDetails.xxDetailsActivity;
import com.cysabex.jhgys.MVP.gys.Preview.PreviewActivity;
import com.cysabex.jhgys.MVP.gys.gysMainActivity;
import com.cysabex.jhgys.MVP.gys.wybm.wybmFragentContract;
import com.cysabex.jhgys.MVP.gys.wybm.wybmPresenter;
import com.cysabex.jhgys.MVP.gys.wybmDetails.wybmDetails;
import com.cysabex.jhgys.MVP.gys.wybmDetails.wybmDetailsContract;
import com.cysabex.jhgys.MVP.gys.wybmDetails.wybmDetailsPresenter;
import com.cysabex.jhgys.MVP.gys.wybmEnter.wybmEnterActivity;
import com.cysabex.jhgys.MVP.gys.wybmEnter.wybmEnterContract;
import com.cysabex.jhgys.MVP.gys.wybmEnter.wybmEnterPresenter;
import com.cysabex.jhgys.MVP.gys.wybmList.wybmListContract;
import com.cysabex.jhgys.MVP.gys.wybmList.wybmListPresenter;
import com.cysabex.jhgys.MVP.gys.wybmfbList.wybmFbListActivity;
import com.cysabex.jhgys.MVP.gys.ybmxmfb.ybmxmFbActivity;
import com.cysabex.jhgys.Model.base.resp.BmfbResponse;
import com.cysabex.jhgys.Model.base.resp.BmlbRequest;
import com.cysabex.jhgys.Model.base.resp.BmlbResponse;
import com.cysabex.jhgys.Model.base.resp.CgfsResponse;
import com.cysabex.jhgys.Model.base.resp.XxResponse;
import com.cysabex.jhgys.Model.base.resp.YbmxmRequest;
import com.cysabex.jhgys.Model.base.resp.YbmxmResponse;
import com.cysabex.jhgys.api.Api;

import org.devio.takephoto.model.TImage;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Relies on AppTestBase for app, start, click, nextStarted, waitFor, waitForToast, idle and
 * loggedIn, which every test calls without qualification.
 */
public class SignUpTest extends AppTestBase {

    /** Page 1 of the sign-up list, as the list screens get it. */
    private List<BmlbResponse> projects() {
        BmlbRequest request = new BmlbRequest();
        request.setZzid("1001");
        request.setPage("1");
        // Blocks on the first emission so the rows arrive synchronously. The tests pick rows by
        // index (0 gives XM001, 1 gives XM002 and so on), so the order the service returns must
        // stay as they expect.
        return Api.getInstance().apiService().sendbmlblist(request).toBlocking().first().getData();
    }

    private Intent details(Object resp, String xmly) {
        // The cast means a response type that is not Serializable fails here with
        // ClassCastException. "xmly" names the class of the item, "BmlbResponse" or
        // "YbmxmResponse".
        return new Intent().putExtra("HomeListResp", (java.io.Serializable) resp).putExtra("xmly", xmly);
    }

    private Intent waitForStarted() throws InterruptedException {
        // The one-slot array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable. Use this where the screen starts the activity only after
        // asynchronous work.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static boolean shows(View view, String text) {
        // Depth-first search for a TextView whose whole text equals text; a partial match does not
        // count. Buttons and EditTexts are TextViews, so they match as well.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static File image(File dir, String name) throws Exception {
        // The result of mkdirs is ignored, so a folder that already exists is fine.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a decodable 40x30 PNG with blank pixels, so pickers and uploads get a real
            // image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void detailsShowFiveRowsAndLeadToPackagesInvitationAndSignedUpPackages() throws Exception {
        loggedIn();
        // Granted before any details screen opens, because the invitation step later expects a PDF
        // written to external storage.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        List<BmlbResponse> list = projects();
        wybmDetails xm002 = start(wybmDetails.class, details(list.get(1), "BmlbResponse"));
        RecyclerView rows = xm002.findViewById(R.id.recyclerview);
        // One header row plus five detail rows. XM002 has no footer, unlike XM001 below.
        assertEquals(1 + 5, rows.getAdapter().getItemCount());
        click(xm002.findViewById(R.id.btn_ensure));
        Intent next = nextStarted();
        assertEquals(wybmFbListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("XM002", next.getStringExtra("xmid"));

        wybmDetails xm003 = start(wybmDetails.class, details(list.get(2), "BmlbResponse"));
        click(xm003.findViewById(R.id.btn_ensure));
        // XM003 is expected to be past its sign-up time, so the ensure button only shows the toast
        // and starts nothing.
        waitForToast("项目报名时间已结束");
        assertNull(nextStarted());

        wybmDetails xm001 = start(wybmDetails.class, details(list.get(0), "BmlbResponse"));
        RecyclerView withFooter = xm001.findViewById(R.id.recyclerview);
        // XM001 adds a footer after the five rows, for 7 items in all.
        assertEquals(1 + 5 + 1, withFooter.getAdapter().getItemCount());
        // The footer holding jrjyxm exists only after RecyclerView lays out position 6, which is
        // the last item. For that reason the test scrolls there and then polls for the view.
        withFooter.scrollToPosition(6);
        waitFor(() -> xm001.findViewById(R.id.jrjyxm) != null);
        assertTrue(shows(withFooter, "邀请函下载"));
        click(xm001.findViewById(R.id.jrjyxm));
        // The viewer intent is polled for rather than read at once. The asserts below expect it to
        // open a non-empty PDF saved under Download/XYZTB in external storage.
        Intent view = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/XYZTB/邀请函下载.pdf");
        assertEquals(pdf.getAbsolutePath(), view.getData().getPath());
        assertTrue(pdf.length() > 0);

        YbmxmResponse signedUp = new YbmxmResponse();
        signedUp.setXmid("XM002");
        signedUp.setXmmc("已报名项目");
        signedUp.setXmly("1");
        // A YbmxmResponse item with xmly "YbmxmResponse" stands for an entry from the signed-up
        // list. It turns the ensure button into 查看分包, which opens ybmxmFbActivity instead of
        // wybmFbListActivity.
        wybmDetails history = start(wybmDetails.class, details(signedUp, "YbmxmResponse"));
        assertEquals("查看分包", ((TextView) history.findViewById(R.id.btn_ensure)).getText().toString());
        click(history.findViewById(R.id.btn_ensure));
        next = nextStarted();
        assertEquals(ybmxmFbActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("XM002", next.getStringExtra("xmid"));
    }

    @Test
    public void packageListTogglesSelectsAllInvertsDescribesAndConfirms() throws Exception {
        loggedIn();
        // Row 4 is XM005, whose package list spans two pages: 10 rows, then 2 more.
        BmlbResponse xm005 = projects().get(4);
        wybmFbListActivity screen = start(wybmFbListActivity.class,
                new Intent().putExtra("HomeListResp", xm005).putExtra("xmid", "XM005"));
        ListView list = screen.findViewById(R.id.list_project_package);
        TextView count = screen.findViewById(R.id.selectCount);
        // Waits for laid-out children as well as the adapter, because performItemClick below uses
        // getChildAt(0).
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getCount());
        // Robolectric does not scroll on its own, so the listener is driven by hand: onScroll
        // passes the first visible row, the visible count and the total, and onScrollStateChanged
        // then decides whether to load.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Rows 0-4 of 10 are visible, so the bottom is not reached and a touch scroll must neither
        // load nor show a toast.
        scroll.onScroll(list, 0, 5, 10);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertFalse(ShadowToast.showedToast("没有更多数据..."));
        // 5 + 5 == 10 means the last row is visible, so going idle loads page 2. That brings the
        // count to 12 and puts XM005-11 at index 10.
        scroll.onScroll(list, 5, 5, 10);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("XM005-11", ((BmfbResponse) list.getAdapter().getItem(10)).getId());
        // After the short second page, the next scroll at the bottom is expected to show the
        // no-more-data toast instead of loading again.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        waitForToast("没有更多数据...");
        int rows = 12;

        // An item click toggles the selection of row 0, and the selectCount text follows the
        // number selected.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("已选中1个包", count.getText().toString());
        click(screen.findViewById(R.id.btn_selectAll));
        // Select all counts every loaded row, both pages, hence 12.
        assertEquals("已选中" + rows + "个包", count.getText().toString());
        click(screen.findViewById(R.id.btn_cancleSelectAll));
        assertEquals("已选中0个包", count.getText().toString());

        // getView builds the view for row 11 outside the list, so its btn_bms can be clicked even
        // though row 11 is not on screen. The dialog must then show that row's getBms() text.
        click(list.getAdapter().getView(11, null, list).findViewById(R.id.btn_bms));
        String bms = ((BmfbResponse) list.getAdapter().getItem(11)).getBms();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bms));

        click(screen.findViewById(R.id.btn_ensure));
        // With nothing selected, ensure refuses with a toast and starts nothing.
        waitForToast("包不能为空，至少选择一个");
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(screen.findViewById(R.id.btn_ensure));
        // wybmEnterActivity is started for a result, so it is read as an IntentForResult. Its
        // extras carry the selected package ids, the xmid and that row's bmjzsj.
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(wybmEnterActivity.class.getName(), started.intent.getComponent().getClassName());
        // Only XM005-01, because after btn_cancleSelectAll cleared everything, row 0 alone was
        // toggled back on.
        assertEquals(Arrays.asList("XM005-01"), started.intent.getStringArrayListExtra("packageId"));
        assertEquals("XM005", started.intent.getStringExtra("xmid"));
        assertEquals(xm005.getBmjzsj(), started.intent.getStringExtra("bmjzsj"));
    }

    /** The extras wybmFbListActivity sends; it never assigns projectId, so that is null. */
    private wybmEnterActivity enter(String xmid, String... packageIds) {
        Bundle bundle = new Bundle();
        bundle.putString("projectId", null);
        bundle.putString("xmid", xmid);
        bundle.putString("bmjzsj", "20300312170000");
        // putStringArrayList takes an ArrayList, hence the copy of the fixed-size Arrays.asList
        // list.
        bundle.putStringArrayList("packageId", new ArrayList<>(Arrays.asList(packageIds)));
        return start(wybmEnterActivity.class, new Intent().putExtras(bundle));
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with id is not an EditText, and
        // NullPointerException if there is no such view.
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signUpFormChoosesContactAddsAndDeletesPictureAndSubmits() throws Exception {
        loggedIn();
        wybmEnterActivity form = enter("XM002", "XM002-01");
        // Clicks again on every poll until an AlertDialog appears, so the time before the contact
        // choices are ready does not fail the test.
        waitFor(() -> {
            click(form.findViewById(R.id.btn_choose_contact));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // Item 1 is the second contact. Choosing it is expected to fill name, phone and email, and
        // idle() runs before the fields are read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("李四", text(form, R.id.et_contact_name));
        assertEquals("13912345678", text(form, R.id.et_contact_phone));
        assertEquals("lisi@example.com", text(form, R.id.et_contact_email));

        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // A PNG in the public Pictures folder gives the album choice a picture to return.
        image(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "card.png");
        click(form.findViewById(R.id.btn_upload));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Asserts that index 1 is the 相册 entry before clicking it, so a reordered menu fails here
        // rather than picking the camera.
        assertEquals("相册", choice.getListView().getAdapter().getItem(1));
        shadowOf(choice).clickOnItem(1);
        GridView grid = form.findViewById(R.id.imgGridview);
        // Waits for exactly one picture and its laid-out cell, since the cell is clicked next.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1 && grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        IntentForResult preview = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertTrue(preview.intent.getSerializableExtra("selectImg") instanceof TImage);
        // The result code is 0 (Activity.RESULT_CANCELED). The form must act on the "result" extra
        // of "true" alone, and that removes the picture from the grid.
        shadowOf(form).receiveResult(preview.intent, 0, new Intent().putExtra("result", "true"));
        waitFor(() -> grid.getAdapter().getCount() == 0);

        // Submits with the chosen contact and no pictures, which is expected to succeed.
        click(form.findViewById(R.id.btn_enroll));
        waitForToast("报名成功");
        // The action string must match, spelling included, the one the form sends on success.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "wybm_bmcg_BoradcastReceiver".equals(i.getAction())));
        Intent main = nextStarted();
        assertEquals(gysMainActivity.class.getName(), main.getComponent().getClassName());
        // On success the form opens gysMainActivity on tab 0 and finishes itself.
        assertEquals(0, main.getIntExtra("fragmentPosition", -1));
        assertTrue(form.isFinishing());
        YbmxmRequest history = new YbmxmRequest();
        history.setZzid("1001");
        history.setPage("1");
        List<YbmxmResponse> signedUp = Api.getInstance().apiService().getybmxmlist(history).toBlocking().first().getData();
        // Reading back exactly one entry, XM002, shows the submit reached the service. It also
        // requires that zzid 1001 had no signed-up items before this test.
        assertEquals(1, signedUp.size());
        assertEquals("XM002", signedUp.get(0).getXmid());
    }

    @Test
    public void signUpFormRefusesBadFieldsAndShowsTheServersRefusal() throws Exception {
        loggedIn();
        // XM002-99 is a package the service is expected to reject, so once every field passes, the
        // refusal comes from the server.
        wybmEnterActivity form = enter("XM002", "XM002-99");
        View submit = form.findViewById(R.id.btn_enroll);
        // Each click changes one field, so each toast is tied to one check, in the order the form
        // runs them: name, phone format, email format, then the server.
        click(submit);
        waitForToast("请输入联系人姓名");
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_contact_phone)).setText("12345");
        click(submit);
        waitForToast("手机号格式不正确");
        ((EditText) form.findViewById(R.id.et_contact_phone)).setText("15087654321");
        ((EditText) form.findViewById(R.id.et_contact_email)).setText("wangwu@");
        click(submit);
        waitForToast("邮箱格式不正确");
        ((EditText) form.findViewById(R.id.et_contact_email)).setText("wangwu@example.com");
        click(submit);
        waitForToast("分包不存在");
        // A refused submit starts no activity.
        assertNull(nextStarted());
    }

    @Test
    public void messageDetailsShowTextAndTimeAndSendNoticeCount() {
        // This screen needs no login, so loggedIn() is not called.
        XxResponse message = new XxResponse();
        message.setTitle("报名提醒");
        message.setMsg("请尽快完成报名。");
        // fssj is a long of yyyyMMddHHmmss digits. The screen formats it down to the minute and
        // drops the seconds (05).
        message.setFssj(20240102030405L);
        xxDetailsActivity screen = start(xxDetailsActivity.class, new Intent().putExtra("HomeListResp", message));
        assertEquals("报名提醒", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("请尽快完成报名。", ((TextView) screen.findViewById(R.id.content)).getText().toString());
        assertEquals("发送时间：2024-01-02 03:04", ((TextView) screen.findViewById(R.id.fssj)).getText().toString());
        // Opening the message is expected to send the notice-count broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "violetjack.NoticeCountBroadcastReceiver".equals(i.getAction())));
    }

    /** A view of any contract that records "method" and its first argument. */
    @SuppressWarnings("unchecked")
    private static <T> T view(Class<T> contract, List<Object> calls) {
        // Each call appends two entries: the method name, then its first argument (null for a
        // method with no arguments). Because the handler returns null, the contract methods the
        // presenters call must return void or an object type; a primitive return would throw
        // NullPointerException on unboxing.
        return (T) Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract}, (proxy, method, args) -> {
            calls.add(method.getName());
            calls.add(args == null ? null : args[0]);
            return null;
        });
    }

    @Test
    public void presenterCallsWithoutScreensDeliverTheirData() throws Exception {
        loggedIn();
        List<Object> local = new ArrayList<>();
        wybmListPresenter list = new wybmListPresenter();
        list.attachView(view(wybmListContract.View.class, local));
        // There is no waitFor here, so the presenter must deliver onListSuccess before
        // getLocaFilesData returns. local.get(1) is that call's list: three rows, and the first
        // has the xmmc shown.
        list.getLocaFilesData(app);
        assertEquals("onListSuccess", local.get(0));
        assertEquals(3, ((List<?>) local.get(1)).size());
        assertEquals("市政道路照明设备采购项目", ((BmlbResponse) ((List<?>) local.get(1)).get(0)).getXmmc());

        List<Object> projects = new ArrayList<>();
        wybmDetailsPresenter details = new wybmDetailsPresenter();
        details.attachView(view(wybmDetailsContract.View.class, projects));
        details.getNoticeList(2);
        // Polls until the first view call is recorded, because getNoticeList answers
        // asynchronously. The list it passes must hold two rows.
        waitFor(() -> !projects.isEmpty());
        assertEquals("onListSuccess", projects.get(0));
        assertEquals(2, ((List<?>) projects.get(1)).size());

        List<Object> methods = new ArrayList<>();
        wybmPresenter cgfs = new wybmPresenter();
        cgfs.attachView(view(wybmFragentContract.View.class, methods));
        cgfs.getNoticeList();
        waitFor(() -> !methods.isEmpty());
        assertEquals("onListSuccess", methods.get(0));
        List<CgfsResponse> options = (List<CgfsResponse>) methods.get(1);
        assertEquals(7, options.size());
        // Seven options are expected, with 全部 first.
        assertEquals("全部", options.get(0).getName());

        List<Object> sent = new ArrayList<>();
        wybmEnterPresenter enter = new wybmEnterPresenter();
        enter.attachView(view(wybmEnterContract.View.class, sent));
        File card = image(app.getCacheDir(), "card.png");
        ArrayList<TImage> images = new ArrayList<>(Arrays.asList(new TImage(card.getPath(), card.getPath())));
        enter.sendbmxx("XM004", 1, "张三", "13800138001", "zhangsan@example.com", "010-62345678", "010-62345679",
                new ArrayList<>(Arrays.asList("XM004-01")), images);
        waitFor(() -> !sent.isEmpty());
        // Every call adds two entries, so equality with this two-item list means onBMSuccess, with
        // the message 报名成功, must be the only view call the presenter makes.
        assertEquals(Arrays.asList("onBMSuccess", "报名成功"), sent);
    }
}
