/*
 * Drives MainActivity's mine tab under Robolectric against TestBackend, which starts once per
 * class and is reset before every test. Each test opens the tab with a tap on the bottom bar and
 * follows the screens the tab launches: login, settings and the message list. When one of those
 * screens closes, backToMain pauses and resumes MainActivity, which is when the tab is expected to
 * show the stored user and the unread count again. backToMain uses the controller that openMineTab
 * stores, so openMineTab must run first in a test.
 */
package com.privitra.house.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privitra.house.PrivitraConst;
import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.activity.LoginActivity;
import com.privitra.house.activity.MainActivity;
import com.privitra.house.activity.MsgListActivity;
import com.privitra.house.activity.SetActivity;
import com.privitra.house.api.TestBackend;
import com.privitra.house.model.message.Message;
import com.privitra.house.util.AppSpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The mine tab (MainActivity tab 3): the user or the login button, the unread count, and the
 * message list it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Set by openMineTab for each test and used by backToMain; it is null until openMineTab has
     * run.
     */
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void resetServer() throws Exception {
        // Every test that counts unread messages expects 2 at its start, so this reset must undo
        // what an earlier test changed on the server, such as a message marked read.
        TestBackend.server().reset();
    }

    /** Starts the app on its main screen and switches to the mine tab as a tap would. */
    private View openMineTab() {
        // setup() takes the activity through create, start and resume, and child 3 of the bottom
        // bar is the mine tab. The tab's views are then found through the container rather than
        // the whole activity.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.tl_main_bottom)).getChildAt(3).performClick();
        return main.get().findViewById(R.id.fl_main_container);
    }

    /** Back on the main screen after another screen closes. */
    private void backToMain() {
        // Pausing and resuming runs the same resume path as returning from a finished screen. The
        // tests rely on the tab refreshing the user and the unread count there.
        main.pause().resume();
    }

    @Test
    public void showsUserAndUnreadAfterLoginAndLoginButtonAfterLogout() {
        View mine = openMineTab();
        TextView login = (TextView) mine.findViewById(R.id.tv_mine_login);
        TextView phone = (TextView) mine.findViewById(R.id.tv_mine_phone);
        TextView unread = (TextView) mine.findViewById(R.id.tv_mine_unread);
        // The login button shows only while no user is stored, so this also checks that the test
        // starts logged out.
        assertTrue(login.isShown());

        login.performClick();
        // Wait.follow gives the LoginActivity that the tap started, so its fields can be filled
        // and its button tapped.
        LoginActivity loginScreen = Wait.follow(main.get(), LoginActivity.class);
        ((EditText) loginScreen.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) loginScreen.findViewById(R.id.et_pwd)).setText("abc123");
        loginScreen.findViewById(R.id.tv_login).performClick();
        // The login screen finishing is the only sign the test has that the login request
        // succeeded. Returning to main any earlier would refresh the tab before a user is stored.
        assertTrue(Wait.until(loginScreen::isFinishing, 5000));
        backToMain();

        // The unread count loads asynchronously after the resume, so the test waits for it to show
        // before it reads the number the server returns for this user.
        assertTrue(Wait.until(unread::isShown, 5000));
        assertEquals("2", unread.getText().toString());
        assertTrue(phone.isShown());
        assertEquals("13800000001", phone.getText().toString());
        assertFalse(login.isShown());

        mine.findViewById(R.id.rl_mine_set).performClick();
        SetActivity set = Wait.follow(main.get(), SetActivity.class);
        // Settings' log out (the settings job) clears the stored user.
        set.findViewById(R.id.btn_logout).performClick();
        // This is checked without waiting: logout finishes the settings screen and clears the
        // stored user within the click itself.
        assertTrue(set.isFinishing());
        assertNull(AppSpUtil.getUser());
        backToMain();
        // After the resume the tab goes back to the logged-out state: login shown, while phone and
        // unread are hidden.
        assertTrue(login.isShown());
        assertFalse(phone.isShown());
        assertFalse(unread.isShown());
    }

    @Test
    public void depositWithoutUserOpensLogin() {
        View mine = openMineTab();
        // No user is stored, so deposit must lead to login. The test passes if Wait.follow finds a
        // LoginActivity.
        mine.findViewById(R.id.rl_mine_deposit).performClick();
        Wait.follow(main.get(), LoginActivity.class);
    }

    @Test
    public void messagesByPageAndTapMarksRead() {
        // The seed user is stored before MainActivity is built, so the tab's first load already
        // asks for that user's unread count.
        TestBackend.loginSeedUser();
        View mine = openMineTab();
        TextView unread = (TextView) mine.findViewById(R.id.tv_mine_unread);
        assertTrue(Wait.until(() -> "2".equals(unread.getText().toString()), 5000));

        mine.findViewById(R.id.rl_mine_msg).performClick();
        // PAGE_SIZE is a global, so its value is saved here and restored in finally. Other tests
        // then get the normal size even when an assertion in the try fails.
        int pageSize = PrivitraConst.PAGE_SIZE;
        // With a page size of 2, the three messages split into pages of 2 and 1, which makes the
        // list offer 加载更多. The change is made before the message screen is followed and loads its
        // first page.
        PrivitraConst.PAGE_SIZE = 2;
        MsgListActivity msgs;
        ListView list;
        try {
            msgs = Wait.follow(main.get(), MsgListActivity.class);
            list = (ListView) msgs.findViewById(R.id.xlistview);
            // Newest first: 支付成功 and 待赔付 on page 1, the read 注册成功 on page 2.
            assertTrue(Wait.until(() -> titles(list).equals("支付成功,待赔付,"), 5000));
            // Scrolling by one list height brings the footer row into the laid-out views, because
            // Wait.findText can only find a row that exists as a view.
            list.scrollListBy(list.getHeight());// to the end, where 加载更多 is
            assertTrue(Wait.until(() -> Wait.findText(list, "加载更多") != null, 5000));
            // The row is looked up again because the lambda in the wait above does not keep the
            // view it found.
            Wait.findText(list, "加载更多").performClick();
            assertTrue(Wait.until(() -> titles(list).equals("支付成功,待赔付,注册成功,"), 5000));
        } finally {
            PrivitraConst.PAGE_SIZE = pageSize;
        }

        // Index 0 is 支付成功, the newest message and one of the two unread ones.
        Message paid = tap(list, 0);
        // paid is the same object the list holds, so this wait sees the change in read_status that
        // the tap causes.
        assertTrue(Wait.until(() -> paid.getRead_status() == 1, 5000));

        msgs.finish();
        backToMain();
        // Reading one of the two unread messages should bring the count from 2 to 1 once main
        // resumes.
        assertTrue(Wait.until(() -> "1".equals(unread.getText().toString()), 5000));
    }

    /**
     * Joins the titles of the Message rows, each followed by a comma. Header and footer rows are
     * not Message items, so instanceof skips them; three messages give "支付成功,待赔付,注册成功,".
     */
    private static String titles(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Message) sb.append(((Message) item).getTitle()).append(',');
        }
        return sb.toString();
    }

    /** Taps the index-th message row (after the list's header rows). */
    private static Message tap(ListView list, int index) {
        // Positions count header rows first. With one header, index 0 becomes position 1.
        int position = list.getHeaderViewsCount() + index;
        // No row view is passed; the id comes from the adapter at the same position.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        return (Message) list.getItemAtPosition(position);
    }

    @After
    public void settle() {
        // A bound click leaves ButterKnife's click guard off until the main looper runs again.
        Wait.until(() -> true, 0);
    }
}
