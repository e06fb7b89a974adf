/*
 * Runs the About screen: init fills the header title, app version and support email, and each row
 * click either dials support, opens an email chooser addressed to support, shows the introduction
 * or service agreement page in WebActivity, or closes the screen.
 */
package com.privitra.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.api.Apis;
import com.privitra.house.model.WebInfo;
import com.privitra.house.util.CallUtils;
import com.privitra.house.util.DeviceUtil;

public class AboutActivity extends BaseActivity {
	/**
	 * Fields are assigned by the view binder, so they are non-private and usable only after
	 * binding.
	 */
	@BindView(R.id.tv_head_title)
	TextView tv_head_title;
	@BindView(R.id.tv_version)
	TextView tv_version;
	@BindView(R.id.tv_email)
	TextView tv_email;
	@Override
	protected int getLayoutId() {
		return R.layout.act_about;
	}
	@Override
	protected void init(Bundle savedInstanceState) {
		tv_head_title.setText("关于我们");
		// The version name is read from DeviceUtil each time the screen is set up.
		tv_version.setText("共享住宅 " + DeviceUtil.getVersionName());
		tv_email.setText(PrivitraConst.CUSTOMER_EMAIL);
	}
	/**
	 * Left empty because this screen makes no requests.
	 */
	@Override
	protected void doRequest(int requestCode) {

	}

	/**
	 * 点击客服热线 事件
	 */ 
	@OnClick(R.id.rl_hotline)
	void rl_hotline() {
		// Dials the fixed customer phone number from PrivitraConst.
		CallUtils.toCall(this,PrivitraConst.CUSTOMER_PHONE);
	}
	/**
	 * 点击公司邮箱 事件
	 */ 
	@OnClick(R.id.rl_email)
	void rl_email() {
		String[] reciver = {PrivitraConst.CUSTOMER_EMAIL};
    	String mySbuject = "联系客服";
    	String myCc = "";
    	String mybody = "";
    	// ACTION_SEND with EXTRA_EMAIL given as an array of addresses; the subject is prefilled,
    	// CC and body stay empty.
    	Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
    	myIntent.setType("plain/text");
    	myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, reciver);
    	myIntent.putExtra(android.content.Intent.EXTRA_CC, myCc);
    	myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mySbuject);
    	myIntent.putExtra(android.content.Intent.EXTRA_TEXT, mybody);
    	// The chooser lets the user pick which app sends the mail.
    	startActivity(Intent.createChooser(myIntent, "联系客服"));
	}
	/**
	 * 点击共享住宅介绍 事件
	 */ 
	@OnClick(R.id.rl_intro)
	void rl_intro() {
		Intent intent=new Intent(this,WebActivity.class);
		// WebInfo pairs the page address with the title; WebActivity receives it under the kModel
		// key.
		WebInfo webInfo=new WebInfo(Apis.H5_COMPANY_INTRODUCT,"共享住宅介绍");
		intent.putExtra(PrivitraConst.kModel,webInfo);
		startActivity(intent);
	}
	/**
	 * 点击服务协议 事件
	 */ 
	@OnClick(R.id.rl_agreement)
	void rl_agreement() {
		Intent intent=new Intent(this,WebActivity.class);
		WebInfo webInfo=new WebInfo(Apis.H5_COMPANY_PROTOCOL,"服务协议");
		intent.putExtra(PrivitraConst.kModel,webInfo);
		startActivity(intent);
	}

	/**
	 * 点击返回 事件
	 */
	@OnClick(R.id.rl_back)
	void rl_back() {
		finish();
	}
}
