/*
 * Shows the paged list of deposit transactions. init sets up the XListView with pull-to-refresh
 * off and a DepositListAdapter, then calls bindRefreshData to load the first page. bindMoreData
 * fetches the next page when the list asks for more. currentPage is shared between requests and
 * onSuccess: each request sends it, and each successful response replaces or appends the adapter's
 * items and then advances it. The failure callbacks only report the outcome to the list through
 * xlistNotify.
 */
package com.privitra.house.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.extendlistview.XListView;
import com.privitra.extendlistview.xListView.XListViewNotify;
import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseListActivity;
import com.privitra.house.adapter.DepositListAdapter;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.model.Pagination;
import com.privitra.house.model.deposit.DepositList;
import com.privitra.house.model.superModel.BaseResponse;
import com.privitra.house.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 文件描述：押金明细
 */
public class DepositListActivity extends BaseListActivity implements HttpCallbackListener {
    @BindView(R.id.xlistview)
    XListView xlistview;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.view_loading)
    View view_loading;

    /**
     * Page number sent with the next request. It is reset to PAGE_START on refresh and advanced
     * only in onSuccess, so a failed load-more asks for the same page again.
     */
    private int currentPage;
    private DepositListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_fund_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        tv_head_title.setText("押金明细");
        initList();
        bindRefreshData();
    }

    private void initList() {
        // With pull-to-refresh off, the first page is loaded once from init; load-more is switched
        // on later from the server's pagination.
        xlistview.setPullRefreshEnable(false);
        adapter = new DepositListAdapter(this);
        xlistview.setAdapter(adapter);
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.ORDER_GETDEPOSITLIST:
                params.put("page", currentPage);
                params.put("page_size", PrivitraConst.PAGE_SIZE);
                HttpHelper.getInstance(this).request(0, ApiReqCode.ORDER_GETDEPOSITLIST, Apis.ORDER_GETDEPOSITLIST, params, this, view_loading, DepositList.class, true);
                break;
        }
    }

    @OnClick(R.id.rl_back)
    void rl_back() {
        finish();
    }

    @Override
    public AbsListView getListView() {
        return xlistview;
    }

    @Override
    protected int bindRefreshData() {
        // Resetting before the request makes the following onSuccess replace the items rather than
        // append them.
        currentPage = PrivitraConst.PAGE_START;
        doRequest(ApiReqCode.ORDER_GETDEPOSITLIST);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        doRequest(ApiReqCode.ORDER_GETDEPOSITLIST);
        return 0;
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object model) {
        xlistNotify(XListViewNotify.SUCCESS);
        switch (requestCode) {
            case ApiReqCode.ORDER_GETDEPOSITLIST:
                if (model != null) {
                    // data carries the response wrapper that holds the pagination, and model
                    // carries the parsed list.
                    BaseResponse baseResponse = (BaseResponse) data;
                    List<DepositList> array = (List<DepositList>) model;
                    // A page equal to PAGE_START means this response answers a refresh, so the
                    // list is replaced; any later page is appended.
                    if (currentPage == PrivitraConst.PAGE_START) {
                        adapter.setItems(array);
                    } else {
                        adapter.addItems(array);
                    }
                    Pagination pagination = baseResponse.getPagination();
                    if (pagination != null) {
                        // Load-more stays on only while pages remain. current_page 2 with
                        // last_page 3 keeps it on, and 3 with 3 turns it off.
                        xlistview.setPullLoadEnable(pagination.getCurrent_page() < pagination.getLast_page());
                    }
                }
                // The toast appears only when the first page leaves the adapter empty, not when a
                // later page adds nothing.
                if (currentPage == PrivitraConst.PAGE_START && adapter.getCount() == 0) {
                    ToastUtil.showToast("暂无押金明细");
                }
                // Advanced even when model is null, so the next bindMoreData asks for the
                // following page.
                currentPage++;
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {
        xlistNotify(XListViewNotify.FAILURE);
    }

    @Override
    public void onTokenInvalid(int requestCode, String message) {
        xlistNotify(XListViewNotify.FAILURE);
    }

    @Override
    public void onError(int requestCode, Object data, String message) {
        xlistNotify(XListViewNotify.ERROR);
    }
}
