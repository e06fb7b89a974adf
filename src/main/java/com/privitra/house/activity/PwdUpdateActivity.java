/*
 * Lets a signed-in user change their password by typing the old and new one. On submit, both
 * inputs are read into fields and their lengths are checked. doRequest then sends them through
 * HttpHelper, passing view_loading along. The reply is handled in onSuccess, which shows a toast,
 * sets RESULT_OK for the caller and closes the screen. The eye icon switches both inputs between
 * plain and masked text.
 */
package com.privitra.house.activity;

import android.app.Activity;
import android.os.Bundle;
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
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.util.ToastUtil;
import com.privitra.house.util.PrivitraLogUtil;

import java.util.HashMap;

/**
 * Screen for changing the password given the old one. Request code USER_UPDATEPWD links
 * doRequest to onSuccess.
 */
public class PwdUpdateActivity extends BaseActivity implements HttpCallbackListener {

	@BindView(R.id.tv_head_title)
	TextView tv_head_title;
	@BindView(R.id.et_oldpwd)
	EditText et_oldpwd;
 	@BindView(R.id.et_newpwd)
	EditText et_newpwd;
 	@BindView(R.id.iv_change_pwd_type)
	ImageView iv_change_pwd_type;
	@BindView(R.id.view_loading)
	View view_loading;

	/**
	 * These are filled by btn_submit just before doRequest reads them, so each request carries the
	 * values from the latest submit tap.
	 */
	private String newpwd;
	private String oldpwd;
	/**
	 * This is true while the passwords show as plain text. It starts false, which matches the
	 * masked inputs.
	 */
	private boolean pwdType = false;

	@Override
	protected int getLayoutId() {
		return R.layout.act_pwd_update;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		tv_head_title.setText("修改密码");
	}

	
	@Override
	protected void doRequest(int type) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Only USER_UPDATEPWD is handled. Any other type builds an empty map and sends nothing.
		switch (type) 
		{
		    case ApiReqCode.USER_UPDATEPWD:	
				      map.put("newpwd", newpwd);
				      map.put("oldpwd", oldpwd);
				      HttpHelper.getInstance(this).request(ApiReqCode.USER_UPDATEPWD, Apis.USER_UPDATEPWD, map, this, view_loading);
				      break;
		}
	}

	
	@OnClick(R.id.iv_change_pwd_type)
	void iv_change_pwd_type() {
		try {
			pwdType = !pwdType;
			// The cursor goes to the trimmed length. For example, "abc123" followed by two spaces
			// has 8 characters, but the cursor lands at 6.
			int index = et_oldpwd.getText().toString().trim().length();
			if (pwdType) {// true 可见 false不可见
				et_oldpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				// Only the old password field gets the cursor and focus. The new password field
				// only has its masking switched.
				et_oldpwd.setSelection(index);
				et_oldpwd.requestFocus();
				iv_change_pwd_type.setImageResource(R.mipmap.icon_pwd_unable);
				et_newpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				et_oldpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				et_oldpwd.setSelection(index);
				et_oldpwd.requestFocus();
				iv_change_pwd_type.setImageResource(R.mipmap.icon_pwd_able);
				et_newpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		} catch (Exception e) {
			PrivitraLogUtil.e(e.getMessage());
		}
	}
	
	
	
	
	@OnClick(R.id.btn_submit)
	void btn_submit() 
	{
		// The inputs are read untrimmed, so spaces count toward the six-character minimum. For
		// example, "12345" followed by one space passes.
		oldpwd = et_oldpwd.getText().toString();
		newpwd = et_newpwd.getText().toString();
		
		// Both passwords must be at least 6 characters before USER_UPDATEPWD is sent.
		if(oldpwd.length()<6 || newpwd.length()<6)
		{
			 ToastUtil.showToast("请输入6位以上的密码");
		}
		else
		{
			doRequest(ApiReqCode.USER_UPDATEPWD);
		}
 
		
	}

	
	@OnClick(R.id.rl_back)
	void rl_back() 
	{
		finish();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen directly and returns true, so the default handling does
		// not run as well.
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
		case ApiReqCode.USER_UPDATEPWD:
			ToastUtil.showToast("修改成功");
			// RESULT_OK tells an activity that opened this screen for a result that the change
			// succeeded.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	public void onFailure(int requestCode, String failureInfo) 
	{
		
	}

	
	@Override
	public void onTokenInvalid(int requestCode, String errorMsg) {
		
	}

	
	@Override
	public void onError(int requestCode, Object data, String errorMsg) {
		
	}
	

}
