/*
 * Robolectric tests for the launch screen and login. The launcher intent must name
 * MainTabActivity, and each of its four buttons opens its own screen. With no stored ids, the list
 * screen asks to log in again. A successful login stores id and jc_gys_id through SPUtils, after
 * which a pull-down refresh on the list that is already open loads rows. A wrong password or empty
 * fields leave the login open and store nothing.
 */
package com.cysabex.jhgys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cysabex.jhgys.MVP.gys.bsxz.bsxzListActivity;
import com.cysabex.jhgys.MVP.gys.gysMainActivity;
import com.cysabex.jhgys.MVP.gys.wybm.wybmFragment;
import com.cysabex.jhgys.MVP.gys.wybmList.wybmListActivity;
import com.cysabex.jhgys.MVP.main.login.LoginActivity;
import com.cysabex.jhgys.MVP.main.mainTab.MainTabActivity;
import com.cysabex.jhgys.util.data.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void launcherOpensTheFourTopScreens() {
        // Resolved from the app's manifest, so this checks which activity the launcher starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainTabActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = start(MainTabActivity.class, launch);
        int[] ids = {R.id.btn_wybm, R.id.btn_bmls, R.id.btn_kbmxm, R.id.btn_bsxz};
        // Parallel to ids: the buttons at the same index must open these screens.
        Class<?>[] screens = {gysMainActivity.class, gysMainActivity.class, wybmListActivity.class, bsxzListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(home.findViewById(ids[i]));
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the first two open gysMainActivity, and they carry fragmentPosition 0 and 1,
            // which are their indexes.
            if (i < 2) {
                assertEquals(i, next.getIntExtra("fragmentPosition", -1));
            }
        }
    }

    @Test
    public void withoutIdsTheListAsksToLogInAgainAndLoginStoresThem() throws Exception {
        // No loggedIn() here, so no ids are stored when the list tab opens.
        gysMainActivity main = start(gysMainActivity.class, new Intent().putExtra("fragmentPosition", 0));
        waitForToast("请重新登录");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_account)).setText("gys001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        // Finishing the login screen marks success, and the stored ids are checked only after
        // that.
        waitFor(login::isFinishing);
        // SPUtils.get returns the default "" when nothing is stored, so these asserts prove the
        // login wrote both values.
        assertEquals("1001", SPUtils.get(app, "id", ""));
        assertEquals("2001", SPUtils.get(app, "jc_gys_id", ""));

        // Reuses the main activity opened before the login and calls onPullDownToRefresh directly,
        // so the refresh picks up the ids stored since.
        wybmFragment list = (wybmFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_choose);
        PullToRefreshListView view = (PullToRefreshListView) list.getView().findViewById(R.id.notice_listview);
        list.onPullDownToRefresh(view);
        // 10 rows between the pull-down header and the pull-up footer
        waitFor(() -> view.getRefreshableView().getAdapter().getCount() == 10 + 2);
    }

    @Test
    public void loginRefusesAWrongPasswordAndEmptyFields() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.btn_login));
        // Empty fields are checked first, so no server call is made for this click.
        waitForToast("请输入账号");
        ((EditText) login.findViewById(R.id.et_account)).setText("gys001");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        click(login.findViewById(R.id.btn_login));
        waitForToast("账号或密码错误");
        assertTrue(!login.isFinishing());
        // Still "" (the default), so a failed login stores nothing.
        assertEquals("", SPUtils.get(app, "id", ""));
    }
}
