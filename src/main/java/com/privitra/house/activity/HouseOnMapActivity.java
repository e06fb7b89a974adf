/*
 * Hosts a single HouseOnMapFragment inside a view pager. The fragment is told through its
 * arguments that it was opened from this screen, and it receives the htid from the intent. All map
 * work is done by the fragment, so this activity makes no requests of its own.
 */
package com.privitra.house.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.adapter.FragmentAdapter;
import com.privitra.house.fragment.HouseOnMapFragment;

import java.util.ArrayList;

public class HouseOnMapActivity extends BaseActivity {

    @BindView(R.id.vp_container)
    ViewPager vp_container;

    @Override
    protected int getLayoutId() {
        return R.layout.act_house_onmap;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ArrayList<Fragment> mFragments = new ArrayList<>();

        HouseOnMapFragment houseOnMapFragment = new HouseOnMapFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PrivitraConst.kPageSource, HouseOnMapFragment.FROM_HOUSE_ONMAP);
        // Defaults to an empty string, so the fragment always receives a non-null kId even when
        // the intent has none.
        String htid = "";
        if (getIntent().hasExtra(PrivitraConst.kId)) {
            htid = getIntent().getStringExtra(PrivitraConst.kId);
        }
        bundle.putString(PrivitraConst.kId, htid);
        houseOnMapFragment.setArguments(bundle);
        mFragments.add(houseOnMapFragment);

        // The pager's adapter gets a list with just this one fragment, so there is only one page
        // to show.
        vp_container.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragments));
    }

    @Override
    protected void doRequest(int requestCode) {

    }
}
