/*
 * Shows a paged, pull-to-refresh list of houses and opens a detail screen for the tapped row. The
 * list can be filtered by an htid taken from the intent. init sets up the list and adapter, reads
 * htid and then calls bindRefreshData. That resets currentPage to PAGE_START and sends a
 * HOUSE_LIST request, while bindMoreData sends the same request without resetting the page.
 * onSuccess replaces the items on the first page and appends them on later pages, sets whether
 * load-more is allowed from the pagination, switches between the list and the empty layout, and
 * then advances currentPage. Because currentPage only moves on success, a failed page is requested
 * again by the next load.
 */
package com.privitra.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.extendlistview.XListView;
import com.privitra.extendlistview.xListView.XListViewNotify;
import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseListActivity;
import com.privitra.house.adapter.HouseListAdapter;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.model.Pagination;
import com.privitra.house.model.house.House;
import com.privitra.house.model.superModel.BaseResponse;
import com.privitra.house.util.ViewUtil;

import java.util.HashMap;
import java.util.List;

public class HouseListActivity extends BaseListActivity implements HttpCallbackListener {

    @BindView(R.id.xlistview)
    XListView xlistview;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.null_layout)
    View null_layout;
    @BindView(R.id.tv_back)
    TextView tv_back;

    private HouseListAdapter adapter;
    /**
     * The page number sent with the next request, which is PAGE_START after a refresh and is
     * raised by one after each successful response.
     */
    private int currentPage;
    /**
     * Stays null when the intent has no kId extra, and is then sent as a null htid parameter.
     */
    private String htid;

    @Override
    protected int getLayoutId() {
        return R.layout.act_house_list;
    }

    /**
     * 初始化
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        tv_head_title.setText("房源");
        tv_back.setText("地图房源");
        // Runs before the first request so that adapter exists when onSuccess fills it.
        initListview();
        if (getIntent().hasExtra(PrivitraConst.kId)) {
            htid = getIntent().getStringExtra(PrivitraConst.kId);
        }
        // Runs after htid is read, so the first page is already filtered.
        bindRefreshData();
    }

    private void initListview() {
        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(true);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if (adapter != null && (position <= adapter.getCount()) && (position >= 1))
                {
                    // Row positions 1..count map to adapter index position-1, so tapping position
                    // 3 opens item 2, and any position past the item count is ignored.
                    Intent intent = new Intent(HouseListActivity.this, HouseDetailActivity.class);
                    intent.putExtra(PrivitraConst.kModel, (House) adapter.getItem(position -1));
                    startActivity(intent);
                }
            }
        });
        adapter = new HouseListAdapter(this);
        xlistview.setAdapter(adapter);
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        switch (requestCode) {
            // HOUSE_LIST is the only request code sent or handled; onSuccess matches on the same
            // value.
            case ApiReqCode.HOUSE_LIST:
                // After a refresh this is PAGE_START, and after two successful loads it is
                // PAGE_START+2.
                hashMap.put("page", currentPage);
                hashMap.put("page_size", PrivitraConst.PAGE_SIZE);
                hashMap.put("htid", htid);
                // The HttpHelper reports back to this activity through onSuccess, onFailure,
                // onTokenInvalid or onError, using the same request code.
                HttpHelper.getInstance(this).request(0, ApiReqCode.HOUSE_LIST, Apis.HOUSE_LIST, hashMap, this, view_loading, House.class, true);
                break;
            default:
                break;
        }
    }

    @Override
    public AbsListView getListView() {
        return xlistview;
    }

    @Override
    protected int bindRefreshData() {
        currentPage = PrivitraConst.PAGE_START;
        doRequest(ApiReqCode.HOUSE_LIST);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        // The page is not reset here, so this requests the page after the last one that loaded
        // successfully.
        doRequest(ApiReqCode.HOUSE_LIST);
        return 0;
    }

    @OnClick(R.id.rl_back)
    void rl_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object model) {
        // The list is told the load finished before the data is applied, whatever the request
        // code.
        xlistNotify(XListViewNotify.SUCCESS);
        switch (requestCode) {
            case ApiReqCode.HOUSE_LIST:
                if (model != null) {
                    // The pagination comes from the response wrapper in data, while model carries
                    // the house list itself.
                    BaseResponse baseResponse = (BaseResponse) data;
                    List<House> houses = (List<House>) model;
                    // For example, a refresh sets currentPage to PAGE_START, so the first response
                    // replaces the list and the responses that follow are appended.
                    if (currentPage == PrivitraConst.PAGE_START) {
                        adapter.setItems(houses);
                    } else {
                        adapter.addItems(houses);
                    }
                    Pagination pagination = baseResponse.getPagination();
                    if (pagination != null) {
                        // With current_page 2 and last_page 2, load-more is turned off; a response
                        // without pagination leaves the previous setting unchanged.
                        xlistview.setPullLoadEnable(pagination.getCurrent_page() < pagination.getLast_page());
                    }
                }
                // currentPage has not been raised yet, so this checks for an empty first page; an
                // empty later page keeps the list visible.
                if (currentPage == PrivitraConst.PAGE_START && adapter.getCount() == 0) {
                    ViewUtil.showHideView(null_layout, xlistview);
                } else {
                    ViewUtil.showHideView(xlistview, null_layout);
                }
                // Runs even when model is null, so an empty response still moves on to the next
                // page.
                currentPage++;
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        // currentPage is unchanged, so the next pull-up asks for the same page again.
        xlistNotify(XListViewNotify.FAILURE);
    }


    @Override
    public void onTokenInvalid(int requestCode, String errorMsg) {
        // An invalid token is shown to the list the same way as a failure and also leaves the page
        // unchanged.
        xlistNotify(XListViewNotify.FAILURE);
    }

    @Override
    public void onError(int requestCode, Object extra, String errorMsg) {
        xlistNotify(XListViewNotify.ERROR);
    }
}
