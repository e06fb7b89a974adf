/*
 * Tests LocService, the service MainActivity starts at launch, using Robolectric shadows. The test
 * takes the service's start intent from MainActivity, builds the service from it, gives its
 * geocoder a city and delivers a location fix, then checks PrivitraConst.LOC_NAME_GPS. The map tab
 * later matches that name against the city list. LOC_ID, LOC_NAME, LOC_NAME_GPS and LOC_CITY_LIST
 * are static, shared between tests; they are saved, set to 长沙 and 198 before each test and put
 * back after it.
 */
package com.privitra.house.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privitra.house.PrivitraConst;
import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.activity.CitySelectActivity;
import com.privitra.house.activity.MainActivity;
import com.privitra.house.api.TestBackend;
import com.privitra.house.model.City;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The location service MainActivity starts: a fix and Geocoder's city give LOC_NAME_GPS, which the
 * map tab then matches against the city list.
 */
@RunWith(RobolectricTestRunner.class)
public class LocServiceTest {
    /**
     * Holds the values of LOC_ID, LOC_NAME and LOC_NAME_GPS, in that order, so restoreCity can put
     * them back.
     */
    private String[] saved;
    private ArrayList<City> savedCities;
    private Application app;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void defaultCity() {
        saved = new String[]{PrivitraConst.LOC_ID, PrivitraConst.LOC_NAME, PrivitraConst.LOC_NAME_GPS};
        savedCities = PrivitraConst.LOC_CITY_LIST;
        PrivitraConst.LOC_ID = "198";
        PrivitraConst.LOC_NAME = PrivitraConst.LOC_NAME_GPS = "长沙";
        // An empty city list means the map tab has nothing to match against until the city picker
        // loads the list.
        PrivitraConst.LOC_CITY_LIST = new ArrayList<>();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void restoreCity() {
        // A bound click leaves ButterKnife's click guard off until the main looper runs again.
        Wait.until(() -> true, 0);
        PrivitraConst.LOC_ID = saved[0];
        PrivitraConst.LOC_NAME = saved[1];
        PrivitraConst.LOC_NAME_GPS = saved[2];
        PrivitraConst.LOC_CITY_LIST = savedCities;
    }

    @Test
    public void fixGivesTheCityTheMapTabChooses() {
        // Both location permissions are granted before MainActivity starts, so the service can ask
        // for location updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only create() runs here, so the geocoder can be set up before startCommand asks for a
        // location.
        ServiceController<LocService> loc = Robolectric.buildService(LocService.class, locIntent(main)).create();
        Address wuhan = new Address(Locale.CHINA);
        wuhan.setLocality("武汉市");
        // The shadowed geocoder answers any lookup with the single address whose locality is 武汉市.
        shadowOf(loc.get().geocoder).setFromLocation(Collections.singletonList(wuhan));
        loc.startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.59);
        fix.setLongitude(114.30);
        fix.setTime(System.currentTimeMillis());
        // The shadowed LocationManager hands this fix to the listeners that were registered, here
        // the service's listener, and the fix time is the current time.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The service stopping itself is the sign that it has taken the fix and looked up the
        // city.
        assertTrue(Wait.until(() -> shadowOf(loc.get()).isStoppedBySelf(), 5000));
        // The locality is stored as the geocoder gave it, 市 included.
        assertEquals("武汉市", PrivitraConst.LOC_NAME_GPS);

        // The map tab's city picker loads the city list; the map tab of the next start chooses 武汉.
        ((ViewGroup) main.findViewById(R.id.tl_main_bottom)).getChildAt(1).performClick();
        // Child 1 of the bottom bar is the map tab, and its city control opens the city picker,
        // which loads LOC_CITY_LIST.
        main.findViewById(R.id.ll_house_city).performClick();
        CitySelectActivity cities = Wait.follow(main, CitySelectActivity.class);
        assertTrue(Wait.until(() -> !PrivitraConst.LOC_CITY_LIST.isEmpty(), 5000));
        cities.findViewById(R.id.rl_back).performClick();
        // A new MainActivity stands for the next start of the app. Its map tab matches 武汉市 to the
        // listed city 武汉, whose id sets LOC_ID to 199.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) next.findViewById(R.id.tl_main_bottom)).getChildAt(1).performClick();
        assertEquals("武汉", ((TextView) next.findViewById(R.id.tv_house_city)).getText().toString());
        assertEquals("199", PrivitraConst.LOC_ID);
    }

    @Test
    public void locationOffKeepsTheDefaultCity() {
        // With location turned off, the service stops without a fix, so LOC_NAME_GPS keeps the
        // default set in defaultCity.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceController<LocService> loc = Robolectric.buildService(LocService.class, locIntent(main)).create();
        loc.startCommand(0, 1);
        assertTrue(Wait.until(() -> shadowOf(loc.get()).isStoppedBySelf(), 5000));
        assertEquals("长沙", PrivitraConst.LOC_NAME_GPS);
    }

    private static Intent locIntent(MainActivity main) {
        Intent intent;
        do {
            // Started services are consumed one by one, and those of other classes are skipped,
            // until LocService's intent is found or none is left.
            intent = shadowOf(main).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(LocService.class.getName()));
        // The loop ends with null when none of the started services is LocService.
        assertNotNull("MainActivity started no location service", intent);
        return intent;
    }
}
