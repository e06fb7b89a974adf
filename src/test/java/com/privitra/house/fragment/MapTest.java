/*
 * Tests the map tab in MainActivity, the standalone HouseOnMapActivity, and the house location
 * screen reached from a house detail's web page, all against backend houses. The current city
 * lives in PrivitraConst static fields, and each test resets them to 长沙 with an empty city list.
 * The MapView is read as a ViewGroup whose children are the house markers, with the selected
 * house's price marker drawn last. Tests wait for a marker count, tap markers and the house card,
 * and check text and started intents. The navigation test registers a map app for the androidamap
 * scheme in the shadow package manager, so one navigation choice starts an intent while the other
 * reports a missing app.
 */
package com.privitra.house.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.privitra.house.PrivitraConst;
import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.activity.CitySelectActivity;
import com.privitra.house.activity.HouseDetailActivity;
import com.privitra.house.activity.HouseLocActivity;
import com.privitra.house.activity.HouseOnMapActivity;
import com.privitra.house.activity.MainActivity;
import com.privitra.house.api.TestBackend;
import com.privitra.house.model.City;
import com.privitra.house.model.house.House;
import com.privitra.house.model.json.JsonTools;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map tab and the house map screen, and a house's location with navigation, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void defaultCity() {
        // These are static fields, so one test's city choice would carry into the next without
        // this reset.
        PrivitraConst.LOC_ID = "198";
        PrivitraConst.LOC_NAME = "长沙";
        PrivitraConst.LOC_NAME_GPS = "长沙";
        // An empty list leaves the city picker to fetch the list on its first visit.
        PrivitraConst.LOC_CITY_LIST = new ArrayList<City>();
    }

    /** ButterKnife's click listeners stay off until the main looper runs their re-enabling post. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The map fragment's view in a, once its MapView holds that many markers. */
    private static View map(FragmentActivity a, int markers) {
        // The fragment and its view appear asynchronously. This wait is not asserted, and a
        // missing fragment fails on the next line.
        Wait.until(() -> fragment(a) != null && fragment(a).getView() != null, 5000);
        final ViewGroup mapView = (ViewGroup) fragment(a).getView().findViewById(R.id.mapView);
        // The message holds the last marker count, so a wrong number of houses shows up in the
        // report.
        assertTrue("markers: " + mapView.getChildCount(), Wait.until(() -> mapView.getChildCount() == markers, 5000));
        // Returns the fragment's whole view, not the MapView, so callers can read the city, title
        // and card fields.
        return fragment(a).getView();
    }

    private static HouseOnMapFragment fragment(FragmentActivity a) {
        // Returns the first HouseOnMapFragment the manager holds, or null when none is attached
        // yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseOnMapFragment) return (HouseOnMapFragment) f;
        }
        return null;
    }

    /** The map tab of the app's start screen, with the default city's markers. */
    private static View mapTab(MainActivity main, int markers) {
        ((ViewGroup) main.findViewById(R.id.tl_main_bottom)).getChildAt(1).performClick();
        return map(main, markers);
    }

    /** The window shown last over a (a popup's). */
    private static View topWindow(Activity a) {
        // The shadow window manager lists views in the order they were added, so the last entry is
        // the topmost window. It is the popup once a marker has been tapped. An empty list throws.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        return windows.get(windows.size() - 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mapTabShowsTheCitysHousesAndTheTappedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View map = mapTab(main, 4);
        ViewGroup mapView = (ViewGroup) map.findViewById(R.id.mapView);
        // Houses 1-4 of 长沙 (5 is not on the map); the first is selected, its price drawn on top.
        assertEquals("￥168", mapView.getChildAt(3).getContentDescription());
        assertEquals("岳麓山下·精致大床房", text(map, R.id.tv_house_title));

        // Tapping the first marker selects house 2, so the top marker now shows its price.
        mapView.getChildAt(0).performClick();
        assertEquals("￥218", mapView.getChildAt(3).getContentDescription());
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_house_layout).getVisibility());
        assertEquals("五一广场·舒适双床房", text(map, R.id.tv_house_title));
        // The card shows the price in yuan with "元起/晚".
        assertEquals("218 元起/晚", text(map, R.id.tv_house_price));

        // The card opens the house detail, passing the selected House under kModel.
        map.findViewById(R.id.rl_house_layout).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, ((House) detail.getSerializableExtra(PrivitraConst.kModel)).getDid());
    }

    @Test
    public void cityPickedReloadsTheMarkers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View map = mapTab(main, 4);
        map.findViewById(R.id.ll_house_city).performClick();
        CitySelectActivity cities = Wait.follow(main, CitySelectActivity.class);
        GridView grid = (GridView) cities.findViewById(R.id.gv_city);
        // The picker's list loads from the server, so this waits until both cities are in the
        // grid.
        assertTrue(Wait.until(() -> grid.getAdapter().getCount() == 2, 5000));
        grid.performItemClick(null, 1, 1);
        assertTrue(cities.isFinishing());
        // The map gets a cancelled result with no data, yet it reloads for the picked city. The
        // choice reaches the map by a route other than the result intent.
        shadowOf(main).receiveResult(cities.getIntent(), Activity.RESULT_CANCELED, null);

        // Only one house of the picked city is on the map.
        map(main, 1);
        assertEquals("武汉", text(map, R.id.tv_house_city));
        assertEquals("江汉路·舒适双床房", text(map, R.id.tv_house_title));
    }

    @Test
    public void cityWithoutHousesOnTheMapClearsIt() throws Exception {
        // The picker's list, kept from an earlier visit, still names 广州, which has no house now.
        PrivitraConst.LOC_CITY_LIST = new ArrayList<City>(JsonTools.jsonParseCollection(
                new JSONArray("[{\"id\":\"198\",\"name\":\"长沙\"},{\"id\":\"200\",\"name\":\"广州\"}]"), City.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View map = mapTab(main, 4);
        map.findViewById(R.id.ll_house_city).performClick();
        CitySelectActivity cities = Wait.follow(main, CitySelectActivity.class);
        ((GridView) cities.findViewById(R.id.gv_city)).performItemClick(null, 1, 1);
        shadowOf(main).receiveResult(cities.getIntent(), Activity.RESULT_CANCELED, null);

        // No markers, and the house card is gone, since there is no house to select.
        map(main, 0);
        assertEquals("广州", text(map, R.id.tv_house_city));
        assertEquals(View.GONE, map.findViewById(R.id.rl_house_layout).getVisibility());
    }

    @Test
    public void houseMapFromHomeStartsAtTheGpsCity() {
        // The GPS city carries the "市" suffix, yet the standalone map labels it "武汉".
        PrivitraConst.LOC_NAME_GPS = "武汉市";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The city list comes with the first visit of the city picker.
        mapTab(main, 4).findViewById(R.id.ll_house_city).performClick();
        CitySelectActivity cities = Wait.follow(main, CitySelectActivity.class);
        assertTrue(Wait.until(() -> ((GridView) cities.findViewById(R.id.gv_city)).getAdapter().getCount() == 2, 5000));
        cities.findViewById(R.id.rl_back).performClick();

        ((ViewGroup) main.findViewById(R.id.tl_main_bottom)).getChildAt(0).performClick();
        assertTrue(Wait.until(() -> main.findViewById(R.id.ll_map) != null, 5000));
        main.findViewById(R.id.ll_map).performClick();
        HouseOnMapActivity onMap = Wait.follow(main, HouseOnMapActivity.class);
        // The standalone map opens at the GPS city, with its one house.
        View map = map(onMap, 1);
        assertEquals("武汉", text(map, R.id.tv_house_city));
        assertEquals("江汉路·舒适双床房", text(map, R.id.tv_house_title));
        // The standalone map shows a back arrow and hides the scan entry.
        assertEquals(View.VISIBLE, map.findViewById(R.id.iv_back).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.ll_house_scan).getVisibility());
    }

    @Test
    public void houseLocationOffersNavigation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card already holds the first selected house, so tapping it opens that house's
        // detail.
        mapTab(main, 4).findViewById(R.id.rl_house_layout).performClick();
        HouseDetailActivity detail = Wait.follow(main, HouseDetailActivity.class);
        // The page's "查看地图" link, as its script would send it.
        ShadowWebView web = Shadow.extract((WebView) detail.findViewById(R.id.mWebView));
        // The last loaded URL starts with the base URL. Stripping it leaves the path and query
        // that call() expects.
        String page = TestBackend.call(web.getLastLoadedUrl().substring(TestBackend.start().length()));
        // Finds the sendMsgToNative call whose argument starts with 1004 and takes the quoted
        // argument.
        Matcher link = Pattern.compile("sendMsgToNative\\('(1004[^']*)'\\)").matcher(page);
        assertTrue(link.find());
        ((HouseDetailActivity.JavaScriptCallback) web.getJavascriptInterface("native"))
                .sendMsgToNative(link.group(1).replace("&lt;", "<").replace("&gt;", ">"));

        HouseLocActivity loc = Wait.follow(detail, HouseLocActivity.class);
        ViewGroup mapView = (ViewGroup) loc.findViewById(R.id.mapView);
        // The location marker's content description is the house address.
        assertEquals("长沙市岳麓区麓山南路", mapView.getChildAt(0).getContentDescription());
        mapView.getChildAt(0).performClick();
        // Tapping the marker adds a popup window. The first navigation choice finds no app
        // installed and only shows a toast.
        topWindow(loc).findViewById(R.id.tv_navi_bmap).performClick();
        assertTrue(Wait.until(() -> "您尚未安装百度地图".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Registers an activity with a VIEW filter for the androidamap scheme, so the second
        // navigation choice can resolve and start.
        ComponentName amap = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("androidamap");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(amap);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(amap, filter);
        // The marker is tapped again to reopen the popup for the second choice.
        mapView.getChildAt(0).performClick();
        topWindow(loc).findViewById(R.id.tv_navi_amap).performClick();
        Intent navi = shadowOf(loc).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("androidamap://navi?"));
        // The POI name goes into the navigation URI encoded with Uri.encode.
        assertTrue(navi.getDataString().contains("poiname=" + android.net.Uri.encode("长沙市岳麓区麓山南路")));
    }
}
