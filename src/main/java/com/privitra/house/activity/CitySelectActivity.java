/*
 * Shows a grid of cities and lets the user pick one, then closes. The list comes from the shared
 * PrivitraConst.LOC_CITY_LIST cache when it is filled; otherwise it is fetched once through
 * HttpHelper, and onSuccess both stores the reply in that cache and shows it. A failed or erroring
 * request closes the screen.
 */
package com.privitra.house.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.adapter.CityAdapter;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.model.City;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lets the user pick a city; the choice goes into the PrivitraConst LOC_ID and LOC_NAME globals, not
 * into a result Intent.
 */
public class CitySelectActivity extends BaseActivity implements HttpCallbackListener {
	@BindView(R.id.tv_head_title) TextView tv_head_title;
	@BindView(R.id.gv_city) GridView gv_city;
	@BindView(R.id.view_loading) View view_loading;
	
	private CityAdapter mAdapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_city_select;
	}
	
	@Override
	protected void init(Bundle savedInstanceState) {
		tv_head_title.setText("城市选择");
		
		mAdapter = new CityAdapter(this);
		gv_city.setAdapter(mAdapter);
		gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The adapter's item at the tapped position is cast to City, so the adapter must
				// hold City objects.
				City city = (City) mAdapter.getItem(position);
				PrivitraConst.LOC_ID = city.getId();
				PrivitraConst.LOC_NAME = city.getName();
				finish();
			}
		});
		// A cached list with at least one city skips the network call entirely.
		if(null != PrivitraConst.LOC_CITY_LIST && PrivitraConst.LOC_CITY_LIST.size() > 0){
			mAdapter.setItems(PrivitraConst.LOC_CITY_LIST);
		}else{
			//请求城市列表
			doRequest(ApiReqCode.HOUSE_HAVEHOUSECITY);
		}
	}
	
	@Override
	protected void doRequest(int requestCode) {
		// The request carries an empty parameter map.
		HashMap<String, Object> params = new HashMap<String, Object>();
		switch (requestCode){
			case ApiReqCode.HOUSE_HAVEHOUSECITY://城市列表
				// The request code HOUSE_HAVEHOUSECITY must match the case in onSuccess for the result
				// to reach the grid.
				HttpHelper.getInstance(this).request(0, ApiReqCode.HOUSE_HAVEHOUSECITY, Apis.HOUSE_HAVEHOUSECITY,params,this,view_loading,City.class,true);
				break;
		}
	}
	
	@OnClick(R.id.rl_back) void rl_back(){
		finish();
	}
	
	@Override
	public void onSuccess(int requestCode, Object data, Object model) {
		switch (requestCode){
			case ApiReqCode.HOUSE_HAVEHOUSECITY:// 城市列表
				if(null != model){
					// Caching the reply here lets later visits to this screen skip the request.
					PrivitraConst.LOC_CITY_LIST = (ArrayList<City>) model;
					mAdapter.setItems(PrivitraConst.LOC_CITY_LIST);
				}
				break;
		}
	}

	@Override
	public void onFailure(int requestCode, String errorMsg) {
		// When the city list cannot be loaded, the screen closes with no city chosen and the
		// location globals are left as they were.
		finish();
	}
	
	@Override
	public void onTokenInvalid(int requestCode, String msg) {
	}
	
	@Override
	public void onError(int requestCode, Object data, String e) {
		finish();
	}
}
