package com.privitra.house.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * The guide's pager: one page per fragment of the given list, as FragmentAdapter.
 */
public class MyViewPagerAdapter extends FragmentAdapter {

    public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
