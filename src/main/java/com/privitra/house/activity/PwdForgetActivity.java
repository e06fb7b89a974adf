package com.privitra.house.activity;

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
import com.privitra.house.util.PhoneUtil;
import com.privitra.house.util.ToastUtil;
import com.privitra.house.util.PrivitraLogUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for resetting a forgotten password by phone. It requests an SMS code, then submits the
 * phone, code and new password. Request codes SMS_SEND and USER_FINDPWD link doRequest to the
 * matching case in onSuccess.
 */
public class PwdForgetActivity extends BaseActivity implements HttpCallbackListener {

	@BindView(R.id.tv_head_title)
	TextView tv_head_title;
	@BindView(R.id.et_user_phone)
	EditText et_user_phone;
 	@BindView(R.id.et_verify_code)
	EditText et_verify_code;
	@BindView(R.id.et_user_pwd)
    EditText et_user_pwd;
	@BindView(R.id.tv_get_verify_code)
	TextView tv_get_verify_code;
	@BindView(R.id.iv_change_pwd_type)
	ImageView iv_change_pwd_type;
	@BindView(R.id.view_loading)
	View view_loading;

	private Timer timer;
	/**
	 * Seconds left in the resend countdown. It is reset to PrivitraConst.VALIKEY_TIME_OUT when it
	 * reaches or passes zero.
	 */
	private int secondTotal = PrivitraConst.VALIKEY_TIME_OUT;
	private String phone;
	private String verifyCode;
	private String pwd;
	/**
	 * False while a countdown runs, so further taps on the code button send no new SMS request.
	 */
	private boolean timeAble = true;
	private boolean pwdType = false;

	@Override
	protected int getLayoutId() {
		return R.layout.act_pwd_forget;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		tv_head_title.setText("找回密码");
	}

	
	@Override
	protected void doRequest(int type) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		switch (type) 
		{
			case ApiReqCode.SMS_SEND:
				map.put("phone", phone);
				map.put("sms_type", "4");
				HttpHelper.getInstance(this).request(ApiReqCode.SMS_SEND, Apis.SMS_SEND, map, this, view_loading);
				break;
			case ApiReqCode.USER_FINDPWD:	
				      map.put("phone", phone);
				      map.put("password", pwd);
				      map.put("smscode", verifyCode);
				      HttpHelper.getInstance(this).request(ApiReqCode.USER_FINDPWD, Apis.USER_FINDPWD, map, this, view_loading);
				      break;
		}
	}

	
	@OnClick(R.id.tv_get_verify_code)
	void tv_get_verify_code() 
	{
		if(timeAble)
		{
			phone = et_user_phone.getText().toString();
			// Blank input gets a toast. Otherwise the request and the countdown start only when
			// PhoneUtil.isPhoneNum accepts the number.
			if (phone.trim().equals("")) {
				ToastUtil.showToast("请输入手机号");
			} else if (PhoneUtil.isPhoneNum(phone)) {
				
				// 发送请求
				doRequest(ApiReqCode.SMS_SEND);
				
				// The label starts at the full count. The timer's first tick comes after one
				// second and shows the total minus one.
				tv_get_verify_code.setText(String.format(getString(R.string.get_valikey_time), secondTotal));
				tv_get_verify_code.setTextColor(0xffc8c8c8);
				timer = new Timer();
				timeAble = false;
				timer.schedule(new MyTask(), 1000, 1000);
			}
			
		}
	}
	
	
	@OnClick(R.id.iv_change_pwd_type)
	void iv_change_pwd_type() {
		try {
			pwdType = !pwdType;
			// The cursor goes to the trimmed text length, which is never past the full length, so
			// setSelection stays in range after the transformation changes.
			int index = et_user_pwd.getText().toString().trim().length();
			if (pwdType) {// true 可见 false不可见
				et_user_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				et_user_pwd.setSelection(index);//设置光标位置 方便用户输入
				et_user_pwd.requestFocus();
				iv_change_pwd_type.setImageResource(R.mipmap.icon_pwd_unable);
			} else {
				et_user_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				et_user_pwd.setSelection(index);
				et_user_pwd.requestFocus();
				iv_change_pwd_type.setImageResource(R.mipmap.icon_pwd_able);
			}
		} catch (Exception e) {
			PrivitraLogUtil.e(e.getMessage());
		}
	}
	
	
	
	
	@OnClick(R.id.btn_submit)
	void btn_submit() 
	{
		phone = et_user_phone.getText().toString();
		verifyCode = et_verify_code.getText().toString();
		pwd = et_user_pwd.getText().toString();
		
		// USER_FINDPWD is sent only with a valid phone, a non-empty code and a password of at least
		// 6 characters.
		if (PhoneUtil.isPhoneNum(phone)) 
		{
			if (TextUtils.isEmpty(verifyCode))
			{
				ToastUtil.showToast("请输入验证码");
			}
			else if(pwd.length()<6)
			{
				 ToastUtil.showToast("请输入6位以上的新密码");
			}
			else
			{
				doRequest(ApiReqCode.USER_FINDPWD);
			}
		}
	}

	
	@OnClick(R.id.rl_back)
	void rl_back() 
	{
		finish();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			finish();
			return true;

		} else
			return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onSuccess(int requestCode, Object data, Object model) 
	{
		switch (requestCode) 
		{
		case ApiReqCode.SMS_SEND:
			ToastUtil.showToast("验证码已发送");
			break;	
		// Only a successful reset closes the screen. A sent code just shows a toast.
		case ApiReqCode.USER_FINDPWD:
			ToastUtil.showToast("提交成功");
			finish();
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onTokenInvalid(int requestCode, String errorMsg) {
		
	}

	
	@Override
	public void onError(int requestCode, Object data, String errorMsg) {
		
	}

	@Override
	public void onFailure(int requestCode, String failureInfo) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try 
		{
			// The timer exists only after a code was requested. Cancelling it stops ticks from
			// arriving after the screen is destroyed, and ticks already queued are dropped, since
			// the views are unbound.
			if (timer != null)
			{
				timer.cancel();
				timer = null;
				mHandler.removeMessages(1);
			}
		} 
		catch (Exception e) 
		{
			PrivitraLogUtil.e(e.getMessage());
		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tv_get_verify_code.setText(String.format(getString(R.string.get_valikey_time), secondTotal));
				// At zero, or below it when ticks queued up while the main thread was busy, the
				// counter is reset, the timer stops, queued ticks are dropped and the button takes
				// taps again with the resend label.
				if (secondTotal <= 0) {
					secondTotal = PrivitraConst.VALIKEY_TIME_OUT;
					timer.cancel();
					removeMessages(1);
					timeAble = true;
					tv_get_verify_code.setText(getString(R.string.get_valikey_again));
					tv_get_verify_code.setTextColor(0xff04b545);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * This runs on the Timer's background thread. It only decrements and posts message 1; view
	 * updates are left to mHandler.
	 */
	class MyTask extends TimerTask {
		@Override
		public void run() {
			--secondTotal;
			mHandler.sendEmptyMessage(1);
		}
	}
}
