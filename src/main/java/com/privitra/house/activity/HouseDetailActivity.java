/*
 * Shows a house's detail as an H5 page in a WebView and lets that page open native screens. init
 * builds the page URL from the passed House's did, sends a status check and a detail request, then
 * loads the page. onSuccess shows the action bar when the status is "1", and swaps in the fuller
 * House and the merchant's phone. The page calls sendMsgToNative on the "native" object with a tag
 * and fields joined by "<data>", and each recognised tag opens a matching activity. The phone and
 * booking buttons use whatever house and mobile the latest reply left.
 */
package com.privitra.house.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.customview.ProgressWebView;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.model.HouseLoc;
import com.privitra.house.model.WebInfo;
import com.privitra.house.model.house.House;
import com.privitra.house.model.house.HouseImage;
import com.privitra.house.model.house.HouseStatus;
import com.privitra.house.model.house.HouseType;
import com.privitra.house.util.AppSpUtil;
import com.privitra.house.util.CallUtils;
import com.privitra.house.util.DeviceUtil;
import com.privitra.house.util.LoginUtil;
import com.privitra.house.util.PrivitraLogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class HouseDetailActivity extends BaseActivity implements HttpCallbackListener{

	
	@BindView(R.id.view_loading)
	View view_loading;
	
	@BindView(R.id.mWebView)
	ProgressWebView mWebView;
	
	@BindView(R.id.ll_operate)
	LinearLayout ll_operate;
	
	public static String TAG = "HouseDetailActivity";
    //访问的url
    private String url = "http://www.homestay.example/";
    private WebSettings webSettings;
    
    /**
     * Starts as the House from kModel and is replaced by the detail reply; ll_book_room forwards
     * whichever is current.
     */
    private House house;
    /**
     * Defaults to the customer number and is replaced by the merchant's mobile once the detail
     * reply arrives.
     */
    private String mobile=PrivitraConst.CUSTOMER_PHONE;
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_house_detail;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Without a House extra there is no did to build the URL or the requests from, so the
		// screen closes.
		if (!getIntent().hasExtra(PrivitraConst.kModel)) {
			this.finish();
		} else {
			house = (House) getIntent().getSerializableExtra(
					PrivitraConst.kModel);
			
			// The H5 template holds a placeholder house id, which is replaced by this house's did.
			// For example, did 42 puts "42" where DEFAULT_HOUSE_ID stood.
			url=Apis.H5_HOUSE_DETAIL.replace(PrivitraConst.DEFAULT_HOUSE_ID, String.valueOf(house.getDid()));
			// Appends a fixed source parameter and the app version from DeviceUtil as query
			// parameters.
			url += "?zz_source=2&zz_app_version="+DeviceUtil.getVersionName();
			PrivitraLogUtil.d(url);
			
			// Each reply is routed to onSuccess by its own request code.
			doRequest(ApiReqCode.HOUSE_CHECKHOUSE);
			doRequest(ApiReqCode.HOUSE_DETAIL);
			initWebView();
		}
	}	

	@Override
	protected void doRequest(int request_type) {
		HashMap<String, Object> map=new HashMap<String, Object>();
    	switch (request_type) {
		case ApiReqCode.HOUSE_CHECKHOUSE:
			map.put("did", house.getDid());
			// The HouseStatus class argument matches the cast in onSuccess.
			HttpHelper.getInstance(this).request(0, ApiReqCode.HOUSE_CHECKHOUSE, Apis.HOUSE_CHECKHOUSE, map, this, view_loading, HouseStatus.class,false);
			break;
		case ApiReqCode.HOUSE_DETAIL:
			map.put("did", house.getDid());
			HttpHelper.getInstance(this).request(0, ApiReqCode.HOUSE_DETAIL, Apis.HOUSE_DETAIL, map, this, view_loading, House.class,false);
			break;
		default:
			break;
		}		
	}
	
	   private void initWebView() {  
		   // The client is set before loadUrl, so the first load and every later link pass through
		   // shouldOverrideUrlLoading.
		   mWebView.setWebViewClient(new MyWebViewClient());//设置webView客户端    
		   
	       webSettings = mWebView.getSettings();  //设置webSettings
	       
	      
	       webSettings.setJavaScriptEnabled(true);    //设置可使用js  
	      
	       // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale, and goes to the
	       // network only when no copy exists.
	       webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存  
	      
	       webSettings.setSupportZoom(false);    //设置不可对webView进行缩放  
	      
	       webSettings.setBuiltInZoomControls(false);    //是否开启控件的缩放  
	   
	       mWebView.loadUrl(url);    //webView加载的页面  
	       
	       // Exposes JavaScriptCallback to page scripts under the name native, so they call
	       // native.sendMsgToNative(message).
	       mWebView.addJavascriptInterface(new JavaScriptCallback(this), "native");    //添加js监听 
	      
	  
    }  
    
    public class MyWebViewClient extends WebViewClient {  
        
    	//覆盖url和重定向
    	@Override    
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		
    		try {
    			if (isPageHost(url)) {
    				view.loadUrl(url);
    			} else {
    				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    				startActivity(intent);
    			}
                
			} catch (Exception e) {
				PrivitraLogUtil.e(e.getMessage());
			}

            return true;    
        }    
   
        @Override    
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	super.onPageStarted(view, url, favicon);    
        }    
    
        @Override    
        public void onPageFinished(WebView view, String url) {
        	super.onPageFinished(view, url);

        }
   
       
    }
    
    private boolean isPageHost(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        Uri targetUri = Uri.parse(target);
        Uri pageUri = Uri.parse(HouseDetailActivity.this.url);
        String scheme = targetUri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return false;
        }
        String host = targetUri.getHost();
        return host != null && host.equalsIgnoreCase(pageUri.getHost());
    }
    
    public class JavaScriptCallback {  
        Context mContxt;
        public JavaScriptCallback(Context mContext) {  
            mContxt = mContext;
        }
  
        @JavascriptInterface
        public void sendMsgToNative(String message) {  
        	
        	PrivitraLogUtil.d("js_message:"+message);
        	
        	// Messages have the form tag<data>field<data>field. For example,
        	// "1004<data>Area<data>120.1<data>30.2" gives tag 1004 with a name, longitude and
        	// latitude. Messages without the separator and unknown tags do nothing.
        	String spltStr = "<data>"; 
        	
        	if ( !TextUtils.isEmpty(message)&& message.contains(spltStr) ) {
        		String[] tempArray = message.split(spltStr);
        		String tag=tempArray[0];
        		
        		if (tag.equals("1001")) {
        			// Tag 1001: the second field is the house type id, parsed as an integer.
        			int htid=Integer.parseInt(tempArray[1]);
        			HouseType houseType=new HouseType();
        			houseType.setHtid(htid);
        			Intent intentHouse=new Intent(HouseDetailActivity.this, HouseTypeDetailActivity.class);
        			intentHouse.putExtra(PrivitraConst.kModel, houseType);
        			intentHouse.putExtra(PrivitraConst.kPageSource, TAG);
        			startActivity(intentHouse); 
				}else if (tag.equals("1002")) {
					// Tag 1002: the second field is the start index and the third a
					// comma-separated list of image URLs. For example,
					// "1002<data>1<data>a.jpg,b.jpg" passes index 1 under kId with a two-image
					// list.
					int position=Integer.parseInt(tempArray[1]);
					if (tempArray.length>2) {
						String picStr=tempArray[2];
						String[] picArray = picStr.split(","); 
						int picArrayLenth=picArray.length;
						if (picArrayLenth>0) {
							ArrayList<HouseImage> bannerList=new ArrayList<HouseImage>();
							for (int i = 0; i < picArrayLenth; i++) {
								HouseImage image=new HouseImage();
								image.setImg_url(picArray[i]);
								bannerList.add(image);
							}
							Intent intent=new Intent(HouseDetailActivity.this, ImageBrowseActivity.class);
							intent.putExtra(PrivitraConst.kModel, bannerList);
							intent.putExtra(PrivitraConst.kId, position);
							startActivity(intent);
						}
					}
				}else if (tag.equals("1003")) {
					Intent intent=new Intent(HouseDetailActivity.this, WebActivity.class);
					// Tags 1003 and 1005 both open WebActivity with the second field as the URL
					// and differ only in the title.
					WebInfo webInfo=new WebInfo(tempArray[1],"房客守则");			
					intent.putExtra(PrivitraConst.kModel, webInfo);
					startActivity(intent);
				}else if (tag.equals("1004")) {
					// Tag 1004 needs a name, longitude and latitude, so shorter messages are
					// ignored.
					if (tempArray.length>3) {
						Intent intent=new Intent(HouseDetailActivity.this, HouseLocActivity.class);
						HouseLoc loc=new HouseLoc();
						loc.setAreaname(tempArray[1]);
						loc.setLongitude(tempArray[2]);
						loc.setLatitude(tempArray[3]);
						intent.putExtra(PrivitraConst.kModel, loc);
						startActivity(intent);
					}
					
				}else if (tag.equals("1005")) {
					Intent intent=new Intent(HouseDetailActivity.this, WebActivity.class);
					WebInfo webInfo=new WebInfo(tempArray[1],"订房须知");			
					intent.putExtra(PrivitraConst.kModel, webInfo);
					startActivity(intent);
				}else if (tag.equals("1006")) {
					Intent intent=new Intent(HouseDetailActivity.this, HouseListActivity.class);
					// Tag 1006 opens HouseListActivity with an empty kId.
					intent.putExtra(PrivitraConst.kId, "");
					startActivity(intent);
				}
			}
          
          
        }
    }

	@Override
	public void onSuccess(int request_type, Object result, Object model) {
		switch (request_type) {
		case ApiReqCode.HOUSE_CHECKHOUSE:
			if (model!=null) {
				HouseStatus houseStatus=(HouseStatus)model;
				// Only status "1" reveals the phone and booking bar; any other status leaves it as
				// the layout set it.
				if (houseStatus.getStatus().equals("1")) {
					ll_operate.setVisibility(View.VISIBLE);
				}
			}
			break;
		case ApiReqCode.HOUSE_DETAIL:
			if (model!=null) {
				// Replaces the intent's house with the server's copy, so a later booking tap
				// forwards the fuller object.
				house=(House)model;
				mobile=house.getMerchant_mobile();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFailure(int request_type, String msg) {
		
	}

	@Override
	public void onTokenInvalid(int request_type, String msg) {
		
	}

	@Override
	public void onError(int request_type, Object error, String msg) {
		
	}


	
	//联系我们
	@OnClick(R.id.ll_phone) void ll_phone(){
		CallUtils.toCall(HouseDetailActivity.this,mobile);
	}
	
	//订房
	@OnClick(R.id.ll_book_room) void ll_book_room(){
		// No stored user means nobody is logged in, so the login screen opens instead of booking.
		if (AppSpUtil.getUser()==null) {
			LoginUtil.toLoginActivity(HouseDetailActivity.this);
		}else {
			Intent intent=new Intent(HouseDetailActivity.this,HouseBookActivity.class);
			intent.putExtra(PrivitraConst.kModel,house);
			startActivity(intent);
		}				
	}
	
	//返回
	@OnClick(R.id.rl_back) void rl_back(){
		HouseDetailActivity.this.finish();
	}	
	
    @Override
    protected void onDestroy() {
        // The web view is released before super unbinds it.
        if (mWebView!=null&&webSettings!=null) {
            // CookieSyncManager.createInstance must precede getInstance, which throws otherwise.
            // removeSessionCookie clears session cookies for every WebView in the app, not just
            // this one. destroy comes last, after the view is hidden and its cache and history are
            // cleared.
            webSettings.setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
            CookieSyncManager.createInstance(this);  
            CookieSyncManager.getInstance().startSync();  
            CookieManager.getInstance().removeSessionCookie();  
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
        }
        super.onDestroy();
    }
	
	
	

}
