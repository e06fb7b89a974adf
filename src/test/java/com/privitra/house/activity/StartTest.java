/*
 * Tests the app's launch with no user logged in. It covers the guide pager on a first start and
 * the switch to MainActivity, then the bottom tabs swapping fragments in the main container, with
 * the orders tab sending the user to login. It also covers the back key's exit dialog. Each test
 * builds its activities with Robolectric.buildActivity().setup(), and the @After method lets the
 * main looper run so the next clicks take effect.
 */
package com.privitra.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.api.TestBackend;
import com.privitra.house.fragment.HomeFragment;
import com.privitra.house.fragment.HouseOnMapFragment;
import com.privitra.house.fragment.MineFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: the guide on the first start, the main screen's tabs and its exit question.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void guideOnFirstStartThenStraightToMain() {
        // A guide that is not finishing at once means no saved version was found, i.e. a first
        // start.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertFalse(guide.isFinishing());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages, the only one with an exit button.
        pager.setCurrentItem(2);
        // The pager builds the page's view after the item change, so this waits for the shown exit
        // button.
        assertTrue(Wait.until(() -> exitButton(pager) != null, 5000));
        // On the last page the ctl_guide view is not shown.
        assertFalse(guide.findViewById(R.id.ctl_guide).isShown());
        exitButton(pager).performClick();
        Wait.follow(guide, MainActivity.class);
        assertTrue(guide.isFinishing());

        // The version code is saved now: the next start skips the guide.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Building the guide again finishes it at once and starts MainActivity, because the first
        // run saved the version.
        assertTrue(again.isFinishing());
        Wait.follow(again, MainActivity.class);
    }

    @Test
    public void tabsSwitchFragmentsAndOrdersNeedLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tl_main_bottom);
        assertTrue(shown(main) instanceof HomeFragment);
        // Tab order is 0 home, 1 map, 2 orders, 3 mine.
        tabs.getChildAt(1).performClick();
        assertTrue(shown(main) instanceof HouseOnMapFragment);
        tabs.getChildAt(3).performClick();
        assertTrue(shown(main) instanceof MineFragment);

        // No stored user: the order tab goes back to home and opens login.
        tabs.getChildAt(2).performClick();
        assertTrue(shown(main) instanceof HomeFragment);
        Wait.follow(main, LoginActivity.class);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onKeyDown is called directly with a back key-down event. The activity answers with a
        // dialog instead of finishing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog and keeps the activity.
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The OK button of the second dialog finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(main.isFinishing());
    }

    /** The guide's shown exit button (only the last page has one), or null. */
    private static View exitButton(ViewPager pager) {
        // The pager only holds views for the pages it has built, so each child is searched and
        // only a shown button counts.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View exit = pager.getChildAt(i).findViewById(R.id.tv_guide_exit);
            if (exit != null && exit.isShown()) return exit;
        }
        return null;
    }

    /** The one fragment of the main screen's container that is not hidden. */
    private static Fragment shown(MainActivity main) {
        // Idling the main looper runs pending fragment transactions before the fragment list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main_container && !f.isHidden()) {
                // Fails if a second visible fragment sits in the container, so exactly one must be
                // shown.
                assertEquals(null, found);
                found = f;
            }
        }
        assertNotNull(found);
        return found;
    }

    @After
    public void settle() {
        // A bound click leaves ButterKnife's click guard off until the main looper runs again.
        Wait.until(() -> true, 0);
    }
}
