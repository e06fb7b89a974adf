/*
 * Main screen that hosts four tab fragments under a CommonTabLayout and starts the location
 * service for the activity's lifetime. The orders tab, index 2, is guarded by a stored-user check
 * when it is selected, when the screen resumes on it, and when an intent from the order detail
 * screen opens it. Storage permissions are requested at startup. The update check runs once they
 * are granted, either at once or in onRequestPermissionsResult. Back opens an exit dialog, and
 * onDestroy stops the service.
 */
package com.privitra.house.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.api.Apis;
import com.privitra.house.fragment.HomeFragment;
import com.privitra.house.fragment.HouseOnMapFragment;
import com.privitra.house.fragment.MineFragment;
import com.privitra.house.fragment.OrderFragment;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.model.User;
import com.privitra.house.service.LocService;
import com.privitra.house.util.AppManager;
import com.privitra.house.util.AppSpUtil;
import com.privitra.house.util.DeviceUtil;
import com.privitra.house.util.LoginUtil;
import com.privitra.house.util.PermissionUtil;
import com.quatenex.appupdate.updatelib.UpdateManager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tl_main_bottom)
    CommonTabLayout tl_main_bottom;

    @BindView(R.id.view_loading_bar)
    View view_loading_bar;

    /**
     * The icon arrays, titles and fragments share one index order: home, map, orders, mine. Index
     * 2 is the orders tab that needs a login.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.icon_main_home, R.mipmap.icon_main_housemap,
            R.mipmap.icon_main_order, R.mipmap.icon_main_mine};
    private int[] mIconSelectIds = {
            R.mipmap.icon_main_home_sel, R.mipmap.icon_main_housemap_sel,
            R.mipmap.icon_main_order_sel, R.mipmap.icon_main_mine_sel};


    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        //启动时启动定位服务
        if (locServiceIntent == null) {
            // The intent is kept in a field so onDestroy stops the same service it started.
            locServiceIntent = new Intent(this, LocService.class);
        }
        startService(locServiceIntent);

        mFragments.add(new HomeFragment());
        HouseOnMapFragment houseOnMapFragment = new HouseOnMapFragment();
        Bundle bundle = new Bundle();
        // Tells the map fragment it is hosted by the main screen, through the kPageSource
        // argument.
        bundle.putInt(PrivitraConst.kPageSource, HouseOnMapFragment.FROM_MAIN);
        houseOnMapFragment.setArguments(bundle);
        mFragments.add(houseOnMapFragment);
        mFragments.add(new OrderFragment());
        mFragments.add(new MineFragment());

        String[] mTitles = {"首页", "附近房源", "订单", "我的"};
        // The loop runs mTitles.length (4) times, so both icon arrays need at least four entries.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        // Each fragment is shown inside fl_main_container when its tab is selected.
        tl_main_bottom.setTabData(mTabEntities, MainActivity.this, R.id.fl_main_container, mFragments);
        tl_main_bottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 2) {
                    //先检查登录，再显示
                    User user = AppSpUtil.getUser();
                    // Without a stored user, selecting orders jumps back to home and opens login.
                    if (user == null) {
                        tl_main_bottom.setCurrentTab(0);
                        LoginUtil.toLoginActivity(MainActivity.this);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Home is set first, so processExtraData can still override it with the orders tab.
        tl_main_bottom.setCurrentTab(0);
        processExtraData();

        //请求存储权限，已授予时检查更新
        int permResult = PermissionUtil.requestPermissions(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                });
        // If permission is not granted yet, the update check waits for onRequestPermissionsResult.
        if (permResult == PermissionUtil.PER_GRANTED) {
            initUpdateInfo();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtil.REQ_CODE:
                boolean allow = true;
                // One denied permission cancels the check. If the arrays come back empty, allow
                // stays true and the check still runs.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allow = false;
                        break;
                    }
                }
                if (allow) {
                    initUpdateInfo();
                }
                break;
        }
    }

    private void initUpdateInfo() {
        Boolean igoreEnalbe = false;
        // Adds the version code and app code to the query, ending with '&'.
        String checkUrl = Apis.APP_VERSION + "?version_code=" + DeviceUtil.getVersionCode() + "&app_code=1001&";
        HttpHelper.getInstance(this);
        checkUrl = HttpHelper.appendSysParam(checkUrl);
        UpdateManager.setDebug(true);
        UpdateManager.checkUpdate(this,
                false,
                true,
                checkUrl, igoreEnalbe, new UpdateManager.CheckUpdateListener() {
                    @Override
                    public void onResult(boolean result, Bundle extensionBundle, int ext) {
                        // Choosing back in the update prompt exits the whole app.
                        if (ext == UpdateManager.RESULT_ClickBACK) {
                            AppManager.getInstance().exitApp();
                        }
                    }
                });
    }


    @Override
    protected void onPostResume() {
        // Exceptions from the parent's post-resume are printed and swallowed, so the activity
        // keeps running.
        try {
            super.onPostResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Unlike the tab listener, this opens login without switching away from orders.
            if (tl_main_bottom.getCurrentTab() == 2) {
                //订单页面需要登录,先检查登录，再显示
                User user = AppSpUtil.getUser();
                if (user == null) {
                    LoginUtil.toLoginActivity(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so processExtraData reads the fresh
        // extras.
        setIntent(intent);
        processExtraData();
    }

    private void processExtraData() {
        if (getIntent().hasExtra(PrivitraConst.kPageSource)) {
            String source = getIntent().getStringExtra(PrivitraConst.kPageSource);
            // Only an order detail source switches tabs; other sources leave the current tab.
            if (source.equals(OrderDetailActivity.TAG)) {
                tl_main_bottom.setCurrentTab(2);
            }
        }

    }

    @Override
    protected void doRequest(int requestCode) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back asks for confirmation through the dialog instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void showExitDialog() {
        // Cancel only dismisses. OK dismisses and then calls exitAll.
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_cust, null);
        TextView tv_dialog_cancel = (TextView) layout.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_ok = (TextView) layout.findViewById(R.id.tv_dialog_ok);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();

                exitAll();
            }
        });
        dlg.setContentView(layout);
        dlg.show();
    }

    public void exitAll() {
        // AppManager finishes an activity first, then exits the app.
        AppManager.getInstance().finishActivity();
        AppManager.getInstance().exitApp();
    }

    private Intent locServiceIntent;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location service only if init created the intent.
        if (locServiceIntent != null) {
            stopService(locServiceIntent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
