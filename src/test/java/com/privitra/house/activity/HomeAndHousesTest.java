/*
 * Drives the home tab and the house screens from MainActivity under Robolectric, against the test
 * backend's seeded houses, house types and images. Each test builds a fresh main screen, waits for
 * the loads it needs, taps, and follows the started screen with Wait.follow, checking the house or
 * type passed under PrivitraConst.kModel. home() and typeDetail() wait for data before any tap,
 * since the backend answers asynchronously. Paging tests lower the shared PrivitraConst.PAGE_SIZE
 * and restore it in finally, and settle drains the main looper after each test.
 */
package com.privitra.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.privitra.extendlistview.XListView;
import com.privitra.house.PrivitraConst;
import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.api.TestBackend;
import com.privitra.house.model.house.House;
import com.privitra.house.model.house.HouseConfig;

import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab, the house list, a house type's detail and its images, from the app's main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndHousesTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class; these tests only read the seeded data.
        TestBackend.start();
    }

    @After
    public void settle() {
        // ButterKnife's click listeners re-enable all clicks from a posted runnable: run it before
        // the looper is reset, or the next test's clicks are ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen with the home tab loaded: 3 recommended houses and 3 house types. */
    private static MainActivity home() {
        // setup() takes the activity through create, start and resume, which starts the home tab's
        // loads.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final XListView list = main.findViewById(R.id.xlistview);
        // Both loads must be in: the banner of recommended houses, shown by "岳麓山下", and the three
        // house-type rows.
        assertTrue(Wait.until(() -> Wait.findText(main.findViewById(R.id.vp_field_photos), "岳麓山下") != null
                && typeRows(list) == 3, 5000));
        return main;
    }

    /**
     * Counts list rows of adapter view type 2, the house-type rows; rows of any other type are not
     * counted.
     */
    private static int typeRows(XListView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 2) n++;
        }
        return n;
    }

    /** Taps the view with id around the first shown text containing text. */
    private static void tap(View root, String text, int id) {
        // Finds the first shown view holding the text, then climbs its parents until one has the
        // id; an id of 0 taps the text view itself.
        View v = Wait.findText(root, text);
        while (id != 0 && v.getId() != id) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void homeBannerOpensTheTappedHouse() {
        MainActivity main = home();
        View banner = main.findViewById(R.id.vp_field_photos);
        assertTrue(Wait.findText(banner, "168元/晚") != null);
        ((ViewPager) ((ViewGroup) banner).getChildAt(0)).setCurrentItem(1, false);
        // A wait whose condition never holds: a pause of about 100 ms for the pager to settle, its
        // result ignored.
        Wait.until(() -> false, 100);
        ((View) Wait.findText(banner, "五一广场·舒适双床房").getParent().getParent()).performClick();
        HouseDetailActivity detail = Wait.follow(main, HouseDetailActivity.class);
        assertEquals(2, ((House) detail.getIntent().getSerializableExtra(PrivitraConst.kModel)).getDid());
    }

    @Test
    public void homeQuickEntriesOpenMapAndScanner() {
        MainActivity main = home();
        main.findViewById(R.id.ll_map).performClick();
        Wait.follow(main, HouseOnMapActivity.class);
        main.findViewById(R.id.ll_scan).performClick();
        // The scanner is started for a result, so it is read from the for-result queue rather than
        // followed.
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void homePullToRefreshReloads() {
        MainActivity main = home();
        final XListView list = main.findViewById(R.id.xlistview);
        int rows = list.getAdapter().getCount();
        long t = SystemClock.uptimeMillis();
        // A synthetic downward drag: DOWN at y 100, MOVE at 200, 300 and 400, all at x 100,
        // pulling the header out far enough to refresh.
        for (int y = 100; y <= 400; y += 100) {
            list.onTouchEvent(MotionEvent.obtain(t, t, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Releasing the drag starts the refresh and shows 正在刷新 in the header.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(Wait.findText(list, "正在刷新") != null);
        // The header closes when the new answers are in; the house types are replaced, not added.
        assertTrue(Wait.until(() -> Wait.findText(list, "正在刷新") == null, 5000));
        // Same row count after the refresh, so nothing was duplicated.
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void houseListLoadsPageByPageAndOpensAHouse() {
        int pageSize = PrivitraConst.PAGE_SIZE;
        PrivitraConst.PAGE_SIZE = 4; // 6 seeded houses: two pages
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewGroup) main.findViewById(R.id.tl_main_bottom)).getChildAt(1).performClick();
            main.findViewById(R.id.ll_house_list).performClick();
            HouseListActivity houses = Wait.follow(main, HouseListActivity.class);
            final XListView list = houses.findViewById(R.id.xlistview);
            // Two rows beside the houses (the header and the footer), plus the four of the first
            // page.
            assertTrue(Wait.until(() -> list.getCount() == 2 + 4, 5000));
            list.setSelection(list.getCount() - 2); // the last house, then the footer
            assertTrue(Wait.until(() -> Wait.findText(list, "加载更多") != null, 5000));
            Wait.findText(list, "加载更多").performClick();
            // The second page adds the last two of the six houses: 2 + 6.
            assertTrue(Wait.until(() -> list.getCount() == 2 + 6, 5000));
            // The last page is in: no more loading.
            assertTrue(Wait.until(() -> Wait.findText(list, "加载更多") == null, 5000));

            // With the header at position 0, position 5 is the fifth house, so the detail must get
            // did 5.
            list.performItemClick(null, 5, 0);
            HouseDetailActivity detail = Wait.follow(houses, HouseDetailActivity.class);
            assertEquals(5, ((House) detail.getIntent().getSerializableExtra(PrivitraConst.kModel)).getDid());
        } finally {
            PrivitraConst.PAGE_SIZE = pageSize;
        }
    }

    /** House type 1's detail, opened from its row on the home tab, its images loaded. */
    private static HouseTypeDetailActivity typeDetail(MainActivity main) {
        // The row's click listener sits on its ll_home_house_type container, not on the text, so
        // tap climbs to it.
        tap(main.findViewById(R.id.xlistview), "一室一厅，适合情侣出行", R.id.ll_home_house_type);
        final HouseTypeDetailActivity type = Wait.follow(main, HouseTypeDetailActivity.class);
        // The banner's "1/3" counter appears once the type's three images are in.
        assertTrue(Wait.until(() -> Wait.findText(type.findViewById(R.id.banner_pics), "1/3") != null, 5000));
        return type;
    }

    @Test
    public void houseTypeShowsTagsConfigsAndBrowsesItsImages() {
        HouseTypeDetailActivity type = typeDetail(home());
        assertEquals("精致大床房", ((TextView) type.findViewById(R.id.tv_house_type_name)).getText().toString());
        assertEquals("420cm*360cm*280cm", ((TextView) type.findViewById(R.id.tv_house_size)).getText().toString());
        ListAdapter tags = ((GridView) type.findViewById(R.id.gv_house_tags)).getAdapter();
        // The first four tags, in the order the server sends them.
        assertEquals(Arrays.asList("1.8米大床", "整套", "宜居2人", "整租"),
                Arrays.asList(tags.getItem(0), tags.getItem(1), tags.getItem(2), tags.getItem(3)));
        ListAdapter configs = ((GridView) type.findViewById(R.id.gv_house_config)).getAdapter();
        // Ten configs; the last is checked by name and by the local icon it maps to.
        assertEquals(10, configs.getCount());
        HouseConfig last = (HouseConfig) configs.getItem(9);
        assertEquals("洗漱用品", last.getName());
        assertEquals(R.mipmap.icon_room_config17, last.getPic());

        // The banner's first child is its ViewPager, as with the home banner.
        ViewPager pager = (ViewPager) ((ViewGroup) type.findViewById(R.id.banner_pics)).getChildAt(0);
        pager.setCurrentItem(1, false);
        Wait.until(() -> false, 100);
        // After moving to page 1, the child whose left edge equals the pager's scroll is the page
        // in view; only that one is tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        ImageBrowseActivity browse = Wait.follow(type, ImageBrowseActivity.class);
        final TextView count = browse.findViewById(R.id.tv_count);
        ViewPager images = browse.findViewById(R.id.vp_image);
        // The browser opens at the tapped image: index 1, counted as "2/3".
        assertEquals("2/3", count.getText().toString());
        assertEquals(1, images.getCurrentItem());
        images.setCurrentItem(2);
        // The counter follows page changes.
        assertTrue(Wait.until(() -> "3/3".equals(count.getText().toString()), 5000));
    }

    @Test
    public void houseTypeShowsItsHousesOnTheMap() {
        HouseTypeDetailActivity type = typeDetail(home());
        type.findViewById(R.id.tv_to_house_map).performClick();
        final HouseOnMapActivity map = Wait.follow(type, HouseOnMapActivity.class);
        // Type 1's houses on the map: 1 and 4.
        assertTrue(Wait.until(() -> ((ViewGroup) map.findViewById(R.id.mapView)).getChildCount() == 2, 5000));
        // The card for a house on the map names its house and type.
        assertTrue(Wait.findText(map.findViewById(R.id.rl_house_layout), "岳麓山下·精致大床房") != null);
    }
}
