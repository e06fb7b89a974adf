/*
 * Builds the 我的 tab from the stored user and one network call. onViewCreated looks up the views
 * and sends every entry click through one listener to onEntryClick. refresh runs whenever the tab
 * becomes visible. It sets the phone or login view from AppSpUtil.getUser, hides the unread badge
 * and, with a user, asks for the unread count. The reply reaches onSuccess, which shows the count.
 * The view fields are null until onViewCreated, so refresh and onSuccess first check getView.
 */
package com.privitra.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privitra.house.R;
import com.privitra.house.activity.DepositActivity;
import com.privitra.house.activity.MsgListActivity;
import com.privitra.house.activity.SetActivity;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.fragment.superFragment.BaseFragment;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.model.User;
import com.privitra.house.model.message.Message;
import com.privitra.house.util.AppSpUtil;
import com.privitra.house.util.LoginUtil;

import java.util.HashMap;

/**
 * Tab 3 (我的): the stored user's phone or a login button, the unread message count, and the
 * entries to the deposit, the messages and the settings. Tabs switch by hide and show, so it
 * refreshes both in onResume and when shown again.
 */
public class MineFragment extends BaseFragment implements HttpCallbackListener {
    private TextView tv_mine_phone;
    private TextView tv_mine_login;
    private TextView tv_mine_unread;
    private View view_loading;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The views are looked up in onViewCreated, once the inflated view is this fragment's.
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_head_title)).setText("我的");
        tv_mine_phone = (TextView) view.findViewById(R.id.tv_mine_phone);
        tv_mine_login = (TextView) view.findViewById(R.id.tv_mine_login);
        tv_mine_unread = (TextView) view.findViewById(R.id.tv_mine_unread);
        view_loading = view.findViewById(R.id.view_loading);
        // One listener serves all four entries; the id of the clicked view picks the branch in
        // onEntryClick.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntryClick(v.getId());
            }
        };
        tv_mine_login.setOnClickListener(listener);
        view.findViewById(R.id.rl_mine_deposit).setOnClickListener(listener);
        view.findViewById(R.id.rl_mine_msg).setOnClickListener(listener);
        view.findViewById(R.id.rl_mine_set).setOnClickListener(listener);
    }

    /**
     * Settings is checked first, so it opens even with no user. tv_mine_login has no branch of its
     * own: refresh shows it only when there is no user, so its click lands in the login branch.
     */
    private void onEntryClick(int id) {
        if (id == R.id.rl_mine_set) {
            startActivity(new Intent(getActivity(), SetActivity.class));
        } else if (AppSpUtil.getUser() == null) {
            // Login, and the deposit and messages, which need a user.
            LoginUtil.toLoginActivity(getActivity());
        } else if (id == R.id.rl_mine_deposit) {
            startActivity(new Intent(getActivity(), DepositActivity.class));
        } else if (id == R.id.rl_mine_msg) {
            startActivity(new Intent(getActivity(), MsgListActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a hidden tab when the activity resumes; this check leaves a
        // hidden tab's refresh to onHiddenChanged, which runs when the tab is shown.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // This can run while there is no view, when the fields are null or stale, so nothing is
        // done then.
        if (getView() == null) {
            return;
        }
        User user = AppSpUtil.getUser();
        tv_mine_phone.setVisibility(user == null ? View.GONE : View.VISIBLE);
        tv_mine_login.setVisibility(user == null ? View.VISIBLE : View.GONE);
        // Hidden first, so a count from an earlier user or visit is not shown until a new reply
        // arrives in onSuccess.
        tv_mine_unread.setVisibility(View.GONE);
        if (user != null) {
            tv_mine_phone.setText(user.getPhone());
            doRequest(ApiReqCode.MESSAGE_UNREADNUMBER);
        }
    }

    @Override
    protected void doRequest(int requestCode) {
        switch (requestCode) {
            case ApiReqCode.MESSAGE_UNREADNUMBER:// 消息未读数
                // The reply is parsed into a Message and handed to onSuccess as model; the params
                // map is empty.
                HttpHelper.getInstance(getActivity()).request(0, ApiReqCode.MESSAGE_UNREADNUMBER, Apis.MESSAGE_UNREADNUMBER,
                        new HashMap<String, Object>(), this, view_loading, Message.class, false);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object model) {
        // Ignores a null model and a reply that arrives after the view is gone.
        if (requestCode == ApiReqCode.MESSAGE_UNREADNUMBER && model != null && getView() != null) {
            int unread = ((Message) model).getUnread_number();
            // Concatenation makes text, because setText with an int would be read as a string
            // resource id.
            tv_mine_unread.setText("" + unread);
            // For example, 3 shows "3", while 0 keeps the badge hidden.
            tv_mine_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Failure, an invalid token and an error all leave the badge hidden, as refresh set it.
     */
    @Override
    public void onFailure(int requestCode, String msg) {
    }

    @Override
    public void onTokenInvalid(int requestCode, String msg) {
    }

    @Override
    public void onError(int requestCode, Object data, String msg) {
    }
}
