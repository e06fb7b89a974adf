package com.privitra.house.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.privitra.extendlistview.XListView;
import com.privitra.extendlistview.xListView.XListViewNotify;
import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseListActivity;
import com.privitra.house.adapter.MsgListAdapter;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.model.Pagination;
import com.privitra.house.model.message.Message;
import com.privitra.house.model.superModel.BaseResponse;
import com.privitra.house.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 我的消息: the user's messages by page; tapping an unread one marks it read.
 */
public class MsgListActivity extends BaseListActivity implements HttpCallbackListener {
    private XListView xlistview;
    private View view_loading;

    private int currentPage;
    private MsgListAdapter adapter;
    /**
     * The unread message tapped last, the one MESSAGE_SETREAD marks read.
     */
    private Message clickMsg;

    @Override
    protected int getLayoutId() {
        return R.layout.act_msg_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        xlistview = (XListView) findViewById(R.id.xlistview);
        view_loading = findViewById(R.id.view_loading);
        ((TextView) findViewById(R.id.tv_head_title)).setText("我的消息");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initBaseListView();
        adapter = new MsgListAdapter(this);
        xlistview.setAdapter(adapter);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition skips the list's header and footer rows.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Message && ((Message) item).getRead_status() == 0) {
                    clickMsg = (Message) item;
                    doRequest(ApiReqCode.MESSAGE_SETREAD);
                }
            }
        });
        bindRefreshData();
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.MESSAGE_GETLIST:
                params.put("page", currentPage);
                params.put("page_size", PrivitraConst.PAGE_SIZE);
                HttpHelper.getInstance(this).request(0, ApiReqCode.MESSAGE_GETLIST, Apis.MESSAGE_GETLIST, params, this, view_loading, Message.class, true);
                break;
            case ApiReqCode.MESSAGE_SETREAD:
                params.put("id", clickMsg.getId());
                HttpHelper.getInstance(this).request(ApiReqCode.MESSAGE_SETREAD, Apis.MESSAGE_SETREAD, params, this, view_loading);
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
        doRequest(ApiReqCode.MESSAGE_GETLIST);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        doRequest(ApiReqCode.MESSAGE_GETLIST);
        return 0;
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object model) {
        xlistNotify(XListViewNotify.SUCCESS);
        switch (requestCode) {
            case ApiReqCode.MESSAGE_GETLIST:
                if (model != null) {
                    BaseResponse baseResponse = (BaseResponse) data;
                    List<Message> array = (List<Message>) model;
                    // The first page replaces the list, later pages append to it.
                    if (currentPage == PrivitraConst.PAGE_START) {
                        adapter.setItems(array);
                    } else {
                        adapter.addItems(array);
                    }
                    Pagination pagination = baseResponse.getPagination();
                    if (pagination != null) {
                        xlistview.setPullLoadEnable(pagination.getCurrent_page() < pagination.getLast_page());
                    }
                }
                if (currentPage == PrivitraConst.PAGE_START && adapter.getCount() == 0) {
                    ToastUtil.showToast("暂无消息");
                }
                currentPage++;
                break;
            case ApiReqCode.MESSAGE_SETREAD:
                clickMsg.setRead_status(1);
                adapter.notifyDataSetChanged();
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
