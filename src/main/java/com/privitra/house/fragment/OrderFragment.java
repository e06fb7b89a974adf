package com.privitra.house.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.fragment.superFragment.BaseFragment;
import com.privitra.house.util.AppSpUtil;

/**
 * Tab 2 (订单): the orders in progress and the finished ones, two OrderListFragments switched by
 * two tabs. Whoever changes an order sets PrivitraConst.ORDER_REFRESH; this fragment reads it when
 * shown, resumed or switched between its lists, refreshes both lists and clears it.
 */
public class OrderFragment extends BaseFragment {
    private TextView tv_order_doing;
    private TextView tv_order_done;
    private OrderListFragment doingFragment;
    private OrderListFragment doneFragment;
    private boolean showDoing = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The views are looked up in onViewCreated, once the inflated view is this fragment's.
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_head_title)).setText("订单");
        tv_order_doing = (TextView) view.findViewById(R.id.tv_order_doing);
        tv_order_done = (TextView) view.findViewById(R.id.tv_order_done);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(v.getId() == R.id.tv_order_doing);
            }
        };
        tv_order_doing.setOnClickListener(listener);
        tv_order_done.setOnClickListener(listener);
        selectTab(true);
    }

    private void selectTab(boolean doing) {
        showDoing = doing;
        tv_order_doing.setTextColor(doing ? 0xFFFF8A00 : 0xFF666666);
        tv_order_done.setTextColor(doing ? 0xFF666666 : 0xFFFF8A00);
        if (doingFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .show(doing ? doingFragment : doneFragment)
                    .hide(doing ? doneFragment : doingFragment)
                    .commit();
            showOrders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            showOrders();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showOrders();
        }
    }

    /**
     * The lists are made the first time the tab is shown with a stored user (MainActivity sends
     * the user to login otherwise), and load themselves; after that they reload on ORDER_REFRESH.
     */
    private void showOrders() {
        if (getView() == null || AppSpUtil.getUser() == null) {
            return;
        }
        if (doingFragment == null) {
            doingFragment = newOrderList(OrderListFragment.ORDER_DOING);
            doneFragment = newOrderList(OrderListFragment.ORDER_DONE);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_order_container, doingFragment)
                    .add(R.id.fl_order_container, doneFragment);
            transaction.hide(showDoing ? doneFragment : doingFragment).commitNow();
            PrivitraConst.ORDER_REFRESH = false;
        } else if (PrivitraConst.ORDER_REFRESH) {
            PrivitraConst.ORDER_REFRESH = false;
            doingFragment.bindRefreshData();
            doneFragment.bindRefreshData();
        }
    }

    private OrderListFragment newOrderList(int pageSource) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PrivitraConst.kPageSource, pageSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void doRequest(int requestCode) {
    }
}
