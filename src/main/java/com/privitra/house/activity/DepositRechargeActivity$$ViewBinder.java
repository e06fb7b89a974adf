/*
 * Connects a DepositRechargeActivity to its layout. bind finds and casts the title, the loading
 * view and the fee text into the activity's fields. It attaches debounced click listeners that
 * call tv_fund_recharge on the recharge button and rl_back on the back area. Neither clickable
 * view has a field, so the returned InnerUnbinder keeps both, and one unbind call can detach their
 * listeners and null the fields.
 */
package com.privitra.house.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class DepositRechargeActivity$$ViewBinder<T extends DepositRechargeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.tv_deposit_fee, "field 'tv_deposit_fee'");
    target.tv_deposit_fee = finder.castView(view, R.id.tv_deposit_fee, "field 'tv_deposit_fee'");
    view = finder.findRequiredView(source, R.id.tv_fund_recharge, "method 'tv_fund_recharge'");
    unbinder.rechargeView = view;
    // Debouncing helps keep a fast double tap from sending two prepay requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tv_fund_recharge();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.rl_back();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DepositRechargeActivity> implements Unbinder {
    private T target;

    View rechargeView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws, because target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv_head_title = null;
      target.view_loading = null;
      target.tv_deposit_fee = null;
      rechargeView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
