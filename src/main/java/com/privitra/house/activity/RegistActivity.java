/*
 * Runs the phone registration screen, where the user enters a phone number, password and SMS code,
 * can request a code, toggle password visibility and accept the agreement. A register request is
 * sent once the inputs pass local checks. Click handlers copy the inputs into the phone, password
 * and smscode fields, and doRequest reads those fields to build its parameters, so it must run
 * after a handler has filled them. Results come back through the HttpCallbackListener methods. A
 * java.util.Timer on its own thread drives the resend countdown by posting ticks to mHandler,
 * which updates the label on the main thread.
 */
package com.privitra.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.privitra.house.model.WebInfo;
import com.privitra.house.util.AppSpUtil;
import com.privitra.house.util.PhoneUtil;
import com.privitra.house.util.StringUtil;
import com.privitra.house.util.ToastUtil;
import com.privitra.house.util.PrivitraLogUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RegistActivity extends BaseActivity implements HttpCallbackListener{
    @BindView(R.id.et_account)
    EditText et_account;

    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    @BindView(R.id.view_loading)
    View view_loading;

    @BindView(R.id.iv_change_pwd_type)
    ImageView iv_change_pwd_type;

    @BindView(R.id.iv_pwd_clear)
    ImageView iv_pwd_clear;

    @BindView(R.id.tv_get_verifycode)
    TextView tv_get_verifycode;

    @BindView(R.id.et_verifycode)
    EditText et_verifycode;

    @BindView(R.id.iv_agreement)
    ImageView iv_agreement;

    /**
     * When pwdType is true the password is shown as plain text. readAgreement is the agreement
     * checkbox state and starts false.
     */
    private boolean pwdType = false;
    private boolean readAgreement = false;
    /**
     * Seconds left in the resend countdown. MyTask decrements it, and mHandler resets it to the
     * full value when it reaches zero.
     */
    private int secondTotal = PrivitraConst.VALIKEY_TIME_OUT;
    /**
     * While a countdown runs this is false, which makes tv_get_verifycode ignore clicks. mHandler
     * sets it back to true at zero.
     */
    private boolean timeAble = true;
    private Timer timer;
    /**
     * Runs on the Timer's background thread, so it only changes the counter and posts message 1.
     * All view updates happen in mHandler.
     */
    class MyTask extends TimerTask{
        @Override
        public void run() {
            secondTotal --;
            mHandler.sendEmptyMessage(1);
        }
    }
    /**
     * The Handler is created on the main thread, so tick messages from the timer thread are
     * handled there and may touch the views. At zero, or below it when ticks queued up while the
     * main thread was busy, the label and colour are restored, the queued ticks are dropped and the
     * counter is reset, so the next request starts a full countdown.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    tv_get_verifycode.setText(String.format(getString(R.string.get_valikey_time),secondTotal));
                    if(secondTotal<=0){
                        secondTotal = PrivitraConst.VALIKEY_TIME_OUT;
                        timer.cancel();
                        removeMessages(1);
                        timeAble = true;
                        tv_get_verifycode.setText(getString(R.string.get_valikey_again));
                        tv_get_verifycode.setTextColor(0xFF04B545);
                    }
            }
            };
    };

    @Override
    protected  int getLayoutId(){
        return R.layout.act_regist;
    }

    /**
     * Sets up the focus-driven clear icons, then calls iv_agreement once. Because readAgreement
     * starts false, that single toggle leaves it true and the checkbox selected.
     */
    @Override
    protected  void init(Bundle savedInstanceState){
        // Each clear icon is visible only while its own field has focus.
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iv_pwd_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_pwd_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iv_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_clear.setVisibility(View.INVISIBLE);
                }
            }
        });
        //默认选中协议
        iv_agreement();
    }

    @Override
    protected void doRequest(int requestCode){
        // A fresh map is built on each call, so parameters for one request code never carry over
        // to the other.
        HashMap<String,Object>params = new HashMap<>();
        switch(requestCode){
            case ApiReqCode.SMS_SEND://发送验证码
                // phone holds whatever tv_get_verifycode or btn_regist last read and checked.
                params.put("phone",phone);
                params.put("sms_type","1");
                HttpHelper.getInstance(this).request(ApiReqCode.SMS_SEND, Apis.SMS_SEND,params,this,view_loading);
                break;
            case ApiReqCode.REGIST://注册请求
                params.put("phone",phone);
                params.put("open_type","0");
                params.put("password",password);
                params.put("reg_src", "2");
                params.put("smscode", smscode);
                // Passing User.class pairs with onSuccess, which casts the returned model to User
                // for the REGIST code. view_loading is handed to HttpHelper with both requests.
                HttpHelper.getInstance(this).request(ApiReqCode.REGIST, Apis.USER_REGISTER,params,this,view_loading,User.class,false);
                break;
        }
    }

    @OnClick({R.id.iv_change_pwd_type})
    void iv_change_pwd_type() {
        try {
            // The flag is flipped first and then applied. After the flip, true means plain text,
            // and the icon switches to icon_pwd_unable.
            pwdType = !pwdType;
            // After the transformation method changes, setSelection moves the cursor to this
            // index, the trimmed text length. For example, "abc123" gives 6, which places the
            // cursor after the text.
            int index = et_pwd.getText().toString().trim().length();
            if(pwdType){
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_pwd.setSelection(index);
                et_pwd.requestFocus();
                iv_change_pwd_type.setImageResource(R.mipmap.icon_pwd_unable);
            }else {
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_pwd.setSelection(index);
                et_pwd.requestFocus();
                iv_change_pwd_type.setImageResource(R.mipmap.icon_pwd_able);
            }
        } catch (Exception e) {
            PrivitraLogUtil.e(e.getMessage());
        }
    }

    @OnClick({R.id.iv_clear})
    void iv_clear() {
        et_account.setText("");
    }

    @OnClick({R.id.iv_pwd_clear})
    void iv_pwd_clear() {
        et_pwd.setText("");
    }

    @OnClick({R.id.btn_regist})
    void btn_regist() {
        // Checks run in order: phone format, password, non-empty code, then agreement. A failure
        // at any step stops the chain, and REGIST is sent only when all four pass. Each field is
        // assigned as its step is reached, so doRequest sees the values just checked.
        phone = et_account.getText().toString();
        // If PhoneUtil or StringUtil returns false, the method ends without showing a toast of its
        // own.
        if(PhoneUtil.isPhoneNum(phone)){
            password = et_pwd.getText().toString();
            if(StringUtil.checkPwd(this,password)){
                smscode = et_verifycode.getText().toString();
                if(TextUtils.isEmpty(smscode)){
                    ToastUtil.showToast(R.string.input_verifycode);
                    return;
                }else {
                    if(!readAgreement){
                        ToastUtil.showToast("请阅读并同意《共享住宅服务协议》");
                        return;
                    }else{
                        doRequest(ApiReqCode.REGIST);
                    }
                }
            }
        }

    }

    @OnClick({R.id.tv_get_verifycode})
    void tv_get_verifycode(){
        // Clicks are ignored while timeAble is false, so a second code can't be requested during a
        // countdown.
        if(timeAble){
            phone = et_account.getText().toString();
            // A blank number gets a toast. A non-blank number that fails PhoneUtil.isPhoneNum is
            // dropped here without a message.
            if(phone.trim().equals("")){
                ToastUtil.showToast("请输入手机号");
                return;
            }else {
                if(PhoneUtil.isPhoneNum(phone)){
                    // The countdown starts right after the request is issued, not in onSuccess, so
                    // it runs whatever the outcome of the send.
                    doRequest(ApiReqCode.SMS_SEND);
                    tv_get_verifycode.setText(String.format(getString(R.string.get_valikey_time),secondTotal));
                    tv_get_verifycode.setTextColor(0xFFC8C8C8);
                    // A new Timer is needed each time because mHandler cancels the previous one at
                    // zero, and a cancelled java.util.Timer can't schedule further tasks.
                    timer = new Timer();
                    timeAble = false;
                    // The first tick comes after 1000 ms and then one every second. The label
                    // already shows the full count, so the first tick shows one less.
                    timer.schedule(new MyTask() , 1000 , 1000);
                }
            }
        }
    }

    @OnClick({R.id.iv_agreement})
    void iv_agreement(){
        // The icon's selected state mirrors readAgreement, which btn_regist checks before
        // registering.
        readAgreement = !readAgreement;
        iv_agreement.setSelected(readAgreement);
    }

    @OnClick({R.id.tv_agreement})
    void tv_agreement() {
        // WebActivity receives the agreement page address and title, wrapped in a WebInfo under
        // the PrivitraConst.kModel key.
        Intent intent = new Intent(this, WebActivity.class);
        WebInfo webInfo = new WebInfo(Apis.H5_COMPANY_PROTOCOL,"共享住宅服务协议");
        intent.putExtra(PrivitraConst.kModel,webInfo);
        startActivity(intent);
    }

    /**
     * These hold the last values read by the click handlers and stay empty until then. doRequest
     * reads them when it builds parameters.
     */
    private String phone = "";
    private String password = "";
    private String smscode = "";


    @OnClick({R.id.iv_back})
    void iv_back() {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly and reports the key as handled. Other keys go
        // to the default handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onSuccess(int requestCode, Object response, Object model) {
        // SMS_SEND only shows a toast, since the countdown was already started at click time.
        // REGIST stores the returned User, reports RESULT_OK to the caller and closes the screen.
        switch(requestCode){
            case ApiReqCode.SMS_SEND:
                ToastUtil.showToast("验证码已发送");
                break;
            case ApiReqCode.REGIST:
                AppSpUtil.saveUser((User) model);
                ToastUtil.showToast("注册成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {

    }

    @Override
    public void onTokenInvalid(int requestCode, String msg) {

    }

    @Override
    public void onError(int requestCode, Object response, String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the screen is gone, and ticks already queued are
        // dropped, since the views are unbound. timer stays null if no code was ever requested.
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
                mHandler.removeMessages(1);
            }
        } catch (Exception e) {
            PrivitraLogUtil.e(e.getMessage());
        }
    }
}
