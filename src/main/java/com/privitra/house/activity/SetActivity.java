/*
 * Runs the settings screen. Logging out clears the stored user and closes the screen. The about
 * and password-change entries open only when a user is stored and otherwise send the user to
 * login. A successful password change logs the user out through the same path as the button.
 */
package com.privitra.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.house.R;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.util.AppSpUtil;
import com.privitra.house.util.LoginUtil;

/**
 * 设置界面
 */
public class SetActivity extends BaseActivity {
    /**
     * This request code lets onActivityResult tell the password-change result apart from other
     * results.
     */
    private static final int PWD_UPDATE_CODE = 100;

    @BindView(R.id.tv_head_title)
    TextView tv_head_title;

    @Override
    protected int getLayoutId() {
        return R.layout.act_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_head_title.setText("设置");
    }

    @Override
    protected void doRequest(int requestCode) {

    }

    @OnClick({R.id.btn_logout})
    void btn_logout() {
        AppSpUtil.cleanUser();
        finish();
    }

    @OnClick({R.id.rl_about})
    void rl_about() {
        // A null stored user means nobody is logged in, so the login screen is shown instead.
        if(AppSpUtil.getUser() == null){
            LoginUtil.toLoginActivity(this);
        }else{
            startActivity(new Intent(this,AboutActivity.class));
        }
    }

    @OnClick({R.id.rl_pwd_update})
    void rl_pwd_update() {
        if(AppSpUtil.getUser() == null){
            LoginUtil.toLoginActivity(this);
        }else{
            startActivityForResult(new Intent(this, PwdUpdateActivity.class), PWD_UPDATE_CODE);
        }
    }


    @OnClick({R.id.rl_back})
    void rl_back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the password-change screen triggers logout. Any other result leaves
        // the stored user in place.
        if (requestCode == PWD_UPDATE_CODE && resultCode == RESULT_OK) {
            btn_logout();
        }
    }
}
