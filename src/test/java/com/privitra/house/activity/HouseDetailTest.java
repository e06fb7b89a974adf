/*
 * Checks a house's detail page, opened from the house list reached through the map tab, under
 * Robolectric against the test backend. detail(did) taps the list position equal to did and
 * follows the started HouseDetailActivity. Tests check the booking and call buttons once the
 * house's details are loaded, and feed the page's messages to the bridge object the WebView
 * registered as "native", then check which screen starts and what it receives under
 * PrivitraConst.kModel. settle drains the main looper after each test.
 */
package com.privitra.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.privitra.extendlistview.XListView;
import com.privitra.house.PrivitraConst;
import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.api.TestBackend;
import com.privitra.house.model.HouseLoc;
import com.privitra.house.model.house.HouseImage;
import com.privitra.house.model.house.HouseType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A house's detail page, opened from the house list of the map tab. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest {

    @BeforeClass
    public static void startBackend() {
        // Started once per class and not cleared between tests, so the seeded users, houses and
        // types are shared.
        TestBackend.start();
    }

    @After
    public void settle() {
        // ButterKnife's click listeners re-enable all clicks from a posted runnable: run it before
        // the looper is reset, or the next test's clicks are ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** House did's detail: the map tab's house list holds the seeded houses in did order. */
    private static HouseDetailActivity detail(final int did) {
        // Each call builds a fresh main screen; child 1 of the bottom bar is the map tab that
        // holds the house list entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tl_main_bottom)).getChildAt(1).performClick();
        main.findViewById(R.id.ll_house_list).performClick();
        HouseListActivity houses = Wait.follow(main, HouseListActivity.class);
        final XListView list = houses.findViewById(R.id.xlistview);
        // Position did must exist before it is tapped: did + 1 rows would cover the header and
        // houses up to did, so wait for more than that.
        assertTrue(Wait.until(() -> list.getCount() > did + 1, 5000));
        list.performItemClick(null, did, 0);
        return Wait.follow(houses, HouseDetailActivity.class);
    }

    /** The page's bridge object, as the page's script sees it. */
    private static HouseDetailActivity.JavaScriptCallback bridge(HouseDetailActivity detail) {
        // The bridge is the object the activity registered under "native", the name the page's
        // script calls it by.
        return (HouseDetailActivity.JavaScriptCallback) shadowOf((WebView) detail.findViewById(R.id.mWebView))
                .getJavascriptInterface("native");
    }

    @Test
    public void bookableHouseShowsItsButtonsAndCallsItsMerchant() {
        final HouseDetailActivity detail = detail(4);
        final View operate = detail.findViewById(R.id.ll_operate);
        assertTrue(Wait.until(() -> operate.getVisibility() == View.VISIBLE, 5000));
        detail.findViewById(R.id.ll_phone).performClick();
        // Without CALL_PHONE granted, the click only asks for the permission in a toast and starts
        // nothing.
        assertTrue(Wait.until(() -> "请开启电话权限".equals(ShadowToast.getTextOfLatestToast()), 5000));

        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // House 4's merchant, once the house's details are in (before that: the service line).
        assertTrue(Wait.until(() -> {
            operate.findViewById(R.id.ll_phone).performClick();
            Intent call = shadowOf(detail).getNextStartedActivity();
            return call != null && Intent.ACTION_CALL.equals(call.getAction()) && "tel://13900000012".equals(call.getDataString());
        }, 5000));
    }

    @Test
    public void unbookableHouseHidesTheButtons() {
        final HouseDetailActivity detail = detail(5);
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Wait until the house's details are in (its merchant is the one called), then a little more.
        assertTrue(Wait.until(() -> {
            detail.findViewById(R.id.ll_phone).performClick();
            Intent call = shadowOf(detail).getNextStartedActivity();
            return call != null && "tel://13900000012".equals(call.getDataString());
        }, 5000));
        // A pause of about 300 ms, so a late change of ll_operate would have shown before it is
        // checked.
        Wait.until(() -> false, 300);
        // House 5 cannot be booked, so its buttons stay gone.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_operate).getVisibility());
    }

    @Test
    public void pageMessagesOpenTheirScreens() {
        HouseDetailActivity detail = detail(4);
        // start() returns the backend's base address here; cutting it off the loaded URL leaves
        // the path that call() fetches.
        String url = shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadedUrl();
        String page = TestBackend.call(url.substring(TestBackend.start().length()));
        // What each link hands to window.native.sendMsgToNative, unescaped.
        List<String> messages = new ArrayList<String>();
        // Matches sendMsgToNative('…') with its single-quoted argument, where a backslash may
        // escape any character, quotes included.
        Matcher m = Pattern.compile("sendMsgToNative\\('((?:[^'\\\\]|\\\\.)*)'\\)").matcher(page);
        while (m.find()) {
            // Undoes HTML escaping with &amp; last, so "&amp;lt;" ends as "&lt;" rather than "<",
            // then drops backslash escapes.
            messages.add(m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&amp;", "&").replaceAll("\\\\(.)", "$1"));
        }
        // Screen and shown text for each message in page order; null skips the text check for
        // HouseLocActivity.
        Class<?>[] screens = {HouseTypeDetailActivity.class, ImageBrowseActivity.class, WebActivity.class,
                HouseLocActivity.class, WebActivity.class, HouseListActivity.class};
        String[] shown = {"精致大床房", "1/3", "房客守则", null, "订房须知", "岳麓山下·精致大床房"};
        // The page must hold exactly six messages, one per expected screen.
        assertEquals(screens.length, messages.size());
        List<Activity> opened = new ArrayList<Activity>();
        for (int i = 0; i < screens.length; i++) {
            bridge(detail).sendMsgToNative(messages.get(i));
            // Each message must start its screen before the next is sent, or the follow would pick
            // the wrong one.
            final Activity screen = Wait.follow(detail, (Class<? extends Activity>) screens[i]);
            final String text = shown[i];
            assertTrue(text == null || Wait.until(() -> Wait.findText(screen.getWindow().getDecorView(), text) != null, 5000));
            opened.add(screen);
        }
        // Checks what the screens received: type 1, image 3 of its images, and the house's area
        // with latitude and longitude.
        assertEquals(1, ((HouseType) opened.get(0).getIntent().getSerializableExtra(PrivitraConst.kModel)).getHtid());
        assertTrue(((ArrayList<HouseImage>) opened.get(1).getIntent().getSerializableExtra(PrivitraConst.kModel))
                .get(2).getImg_url().endsWith("/img/type1_c.png"));
        HouseLoc loc = (HouseLoc) opened.get(3).getIntent().getSerializableExtra(PrivitraConst.kModel);
        assertEquals("长沙市岳麓区梅溪湖路 28.192000 112.898500", loc.getAreaname() + " " + loc.getLatitude() + " " + loc.getLongitude());
    }

    @Test
    public void pageMessagesWithoutTheirDataOpenNothing() {
        HouseDetailActivity detail = detail(4);
        // The queue head before the two messages; the same object after them means neither started
        // anything.
        Intent last = shadowOf(detail).peekNextStartedActivity();
        // Messages whose data fields do not hold what their screen needs start nothing.
        bridge(detail).sendMsgToNative("1002<data>0");
        bridge(detail).sendMsgToNative("1004<data>长沙市岳麓区梅溪湖路<data>112.898500");
        assertSame(last, shadowOf(detail).peekNextStartedActivity());
    }

    @Test
    public void bookingLogsInFirst() {
        HouseDetailActivity detail = detail(4);
        final View operate = detail.findViewById(R.id.ll_operate);
        assertTrue(Wait.until(() -> operate.getVisibility() == View.VISIBLE, 5000));
        // Booking while logged out opens LoginActivity first.
        detail.findViewById(R.id.ll_book_room).performClick();
        final LoginActivity login = Wait.follow(detail, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc123");
        login.findViewById(R.id.tv_login).performClick();
        // A good login closes the login screen.
        assertTrue(Wait.until(login::isFinishing, 5000));

        // Now logged in, the same tap opens the booking screen with the house's title and the
        // user's phone.
        detail.findViewById(R.id.ll_book_room).performClick();
        HouseBookActivity book = Wait.follow(detail, HouseBookActivity.class);
        final TextView title = book.findViewById(R.id.tv_house_title);
        assertTrue(Wait.until(() -> "梅溪湖·精致大床房".equals(title.getText().toString()), 5000));
        assertEquals("13800000001", ((TextView) book.findViewById(R.id.tv_user_phone)).getText().toString());
    }
}
