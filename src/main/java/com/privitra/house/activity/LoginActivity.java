/*
 * Login screen where the user enters a phone number and password and sends them to the login API.
 * Text watchers recolour the login button as the fields change, and focus listeners show each
 * clear icon only while its field is focused. Tapping login runs the checks again and calls
 * doRequest. doRequest posts through HttpHelper with this activity as the callback. When onSuccess
 * gets a User, it saves it, returns RESCODE_LOGIN_SUCCESS to the caller and finishes. A successful
 * return from registration closes the screen the same way.
 */
package com.privitra.house.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.model.User;
import com.privitra.house.util.AppSpUtil;
import com.privitra.house.util.PhoneUtil;
import com.privitra.house.util.StringUtil;
import com.privitra.house.util.ToastUtil;
import com.privitra.house.util.PrivitraLogUtil;

import java.util.HashMap;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements HttpCallbackListener {

    @BindView(R.id.et_account)
    EditText et_account;

    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    @BindView(R.id.view_loading)
    View view_loading;

    /**
     * Toggles password visibility. pwdType true means plain text and shows icon_pwd_unable.
     * Swapping the transformation method resets the caret, so setSelection moves it again. index
     * is the trimmed length: for "abc  " it is 3, so the caret lands after "c".
     */
    @OnClick(R.id.iv_change_pwd_type)
    void iv_change_pwd_type() {
        try {
            pwdType = !pwdType;
            int index = et_pwd.getText().toString().trim().length();
            if (pwdType) {
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_pwd.setSelection(index);
                et_pwd.requestFocus();
                iv_change_pwd_type.setImageResource(R.mipmap.icon_pwd_unable);
            } else {
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_pwd.setSelection(index);
                et_pwd.requestFocus();
                iv_change_pwd_type.setImageResource(R.mipmap.icon_pwd_able);
            }
        } catch (Exception e) {
            // Any failure here is only logged, and the field keeps whatever state it reached.
            PrivitraLogUtil.e(e.getMessage());
        }
    }

    @BindView(R.id.iv_change_pwd_type)
    ImageView iv_change_pwd_type;

    @BindView(R.id.iv_pwd_clear)
    ImageView iv_pwd_clear;

    /**
     * Starts false, matching the password field being masked when the screen opens.
     */
    boolean pwdType = false;

    @OnClick(R.id.iv_clear)
    void iv_clear() {
        // Clearing the text also fires the account watcher, so the login button turns gray.
        et_account.setText("");
    }

    @OnClick(R.id.iv_pwd_clear)
    void iv_pwd_clear() {
        et_pwd.setText("");
    }

    @OnClick(R.id.tv_reg)
    void tv_reg() {
        Intent intent = new Intent();
        intent.setClass(this, RegistActivity.class);
        // Started for a result with INTENT_CODE_REGISTER so onActivityResult can tell a finished
        // registration apart from other results.
        startActivityForResult(intent, INTENT_CODE_REGISTER);
    }

    @OnClick(R.id.tv_forget_pwd)
    void tv_forget_pwd() {
        Intent intent = new Intent();
        intent.setClass(this, PwdForgetActivity.class);
        startActivity(intent);
    }

    @BindView(R.id.tv_login)
    TextView tv_login;

    @OnClick(R.id.tv_login)
    void tv_login() {
        // The raw field text is stored in the username and password fields, which doRequest later
        // reads. No request is sent unless the phone check and then the password check both pass.
        username = et_account.getText().toString();
        if (PhoneUtil.isPhoneNum(username)) {
            password = et_pwd.getText().toString();
            if (StringUtil.checkPwd(this, password)) {
                doRequest(ApiReqCode.LOGIN);
            }
        }

    }

    @OnClick(R.id.iv_back)
    void iv_back() {
        finish();
    }

    private String username = "";//用户名
    private String password = "";//密码

    /**
     * Result code handed back to whoever started this screen, both after a login and after a
     * successful registration.
     */
    public static final int RESCODE_LOGIN_SUCCESS = 888;
    public static final int INTENT_CODE_REGISTER = 999;

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        //订单刷新标识重置
        PrivitraConst.ORDER_REFRESH = true;

        // Prefills the account with the last saved login name, or leaves it empty when none is
        // stored.
        SharedPreferences sharedPreferences = getSharedPreferences("LAST_USERNAME", MODE_PRIVATE);
        et_account.setText(sharedPreferences.getString("last_login_name", ""));

        //清除用户信息
        AppSpUtil.cleanUser();

        // INVISIBLE, not GONE, hides the clear icon while keeping its space, so the layout does
        // not shift when focus moves.
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_pwd_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_pwd_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = et_account.getText().toString();
                String password = et_pwd.getText().toString();
                // The button turns blue only when the phone passes the two-argument check and the
                // password is 6 to 20 characters long: 5 characters stay gray, 6 and 20 turn blue,
                // and 21 goes gray. Only the background changes, so tv_login still runs its own
                // checks.
                if (PhoneUtil.isPhoneNum(phone, false) && password.length() < 21 && password.length() > 5) {
                    tv_login.setBackgroundResource(R.drawable.btn_blue_gradient_radius100);
                } else {
                    tv_login.setBackgroundResource(R.drawable.btn_gray_radius100);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Uses the same rule as the account watcher, so editing either field re-evaluates both.
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = et_account.getText().toString();
                String password = et_pwd.getText().toString();
                if (PhoneUtil.isPhoneNum(phone, false) && password.length() < 21 && password.length() > 5) {
                    tv_login.setBackgroundResource(R.drawable.btn_blue_gradient_radius100);
                } else {
                    tv_login.setBackgroundResource(R.drawable.btn_gray_radius100);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void doRequest(int requestCode) {
        // Only request code LOGIN sends anything. Other codes build an empty map and return.
        HashMap<String, Object> hashMap = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.LOGIN:
                hashMap.put("username", username);
                hashMap.put("password", password);
                // view_loading is handed to the helper, and User.class names the model type that
                // onSuccess later receives.
                HttpHelper.getInstance(this).request(requestCode, Apis.USER_LOGIN, hashMap, this, view_loading, User.class, false);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object model) {
        switch (requestCode) {
            case ApiReqCode.LOGIN:// 登录
                // The cast holds because the LOGIN request named User.class as its model type.
                AppSpUtil.saveUser((User) model);
                ToastUtil.showToast("登录成功");
                setResult(RESCODE_LOGIN_SUCCESS);
                finish();
                break;
        }
    }

    /**
     * Failure, token and error callbacks leave the screen unchanged, with no message and no reset
     * of the fields.
     */
    @Override
    public void onFailure(int requestCode, String result) {

    }

    @Override
    public void onTokenInvalid(int requestCode, String result) {

    }

    @Override
    public void onError(int requestCode, Object error, String e) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back finishes without setting a result, unlike the success paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTENT_CODE_REGISTER:
                // A registration that returns RESULT_OK counts as a login and closes this screen
                // with RESCODE_LOGIN_SUCCESS. Any other result keeps it open.
                if (RESULT_OK == resultCode) {
                    setResult(RESCODE_LOGIN_SUCCESS);
                    finish();
                }
                break;
        }
    }
}
