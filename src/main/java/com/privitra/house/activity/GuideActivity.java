/*
 * Shows a three-page swipe guide the first time each app version runs, and otherwise goes straight
 * to the main screen. init builds matching tab entries and GuideFragment pages, then wires the
 * pager so each page change moves the dot indicator. The back key is handed to AppManager instead
 * of returning to an earlier screen.
 */
package com.privitra.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.privitra.house.R;
import com.privitra.house.PriviTraApplication;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.adapter.MyViewPagerAdapter;
import com.privitra.house.fragment.GuideFragment;
import com.privitra.house.util.AppManager;
import com.privitra.house.util.AppSpUtil;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity{

    @BindView(R.id.vp_guide)
    ViewPager vp_guide;
    @BindView(R.id.ctl_guide)
    CommonTabLayout ctl_guide;

    /**
     * Both icon arrays need one entry per guide page. The loop in init walks mIconUnselectIds and
     * indexes mIconSelectIds with the same i, so the selected array must not be shorter.
     */
    private int[] mIconUnselectIds = {
            R.drawable.point_guide_unselect, R.drawable.point_guide_unselect,
            R.drawable.point_guide_unselect};
    private int[] mIconSelectIds = {
            R.drawable.point_guide_select, R.drawable.point_guide_select,
            R.drawable.point_guide_select};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_guide;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // GuideFragment saves the version code when the guide is left: once seen for this version, go straight to main.
        if (AppSpUtil.getSharedPreferences(PrivitraConst.SPF_VERSION).getInt(PrivitraConst.SPF_KEY_VERSION_CODE, 0) == PriviTraApplication.versionCode) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // The return skips all pager setup because the activity is already finishing.
            return;
        }
        for (int i = 0; i < mIconUnselectIds.length; i++) {
            mTabEntities.add(new TabEntity("", mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // The three tab entries have empty titles and line up with the three fragments below, so
        // positions 0 to 2 stay in step and setCurrentTab(position) in onPageSelected stays in
        // range.
        ctl_guide.setTabData(mTabEntities);
        GuideFragment guide1 = new GuideFragment();
        Bundle bundle1 = new Bundle();
        // Each guide fragment gets its page index under PrivitraConst.kId: 0, 1 and 2, matching its
        // position in mFragments.
        bundle1.putInt(PrivitraConst.kId, 0);
        guide1.setArguments(bundle1);
        mFragments.add(guide1);

        GuideFragment guide2 = new GuideFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt(PrivitraConst.kId, 1);
        guide2.setArguments(bundle2);
        mFragments.add(guide2);

        GuideFragment guide3 = new GuideFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt(PrivitraConst.kId, 2);
        guide3.setArguments(bundle3);
        mFragments.add(guide3);

        vp_guide.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mFragments));
        vp_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ctl_guide.setCurrentTab(position);
                // The indicator hides on the last page (position 2) and comes back on a swipe to 0
                // or 1. INVISIBLE keeps its layout space, so the pages do not shift when it hides.
                if(position > 1){
                    ctl_guide.setVisibility(View.INVISIBLE);
                }else{
                    ctl_guide.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_guide.setCurrentItem(0);
    }

    @Override
    protected void doRequest(int requestCode) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) after the AppManager calls, so the superclass's
        // default back handling never runs on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getInstance().finishActivity();
            AppManager.getInstance().exitApp();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
