/*
 * Connects a DepositActivity to its layout. bind looks up each required view by id and casts it
 * into the activity's matching field. It also attaches debounced click listeners that call the
 * activity's handlers for the operate button, the header's right text and the back area. It
 * returns an InnerUnbinder that holds the clickable views, so that a single later unbind can null
 * every field and detach those listeners.
 */
package com.privitra.house.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class DepositActivity$$ViewBinder<T extends DepositActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found; createUnbinder is the hook for supplying a different unbinder subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception that names the description text if the id is
    // absent, so every view listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.ll_no_fund, "field 'll_no_fund'");
    target.ll_no_fund = finder.castView(view, R.id.ll_no_fund, "field 'll_no_fund'");
    view = finder.findRequiredView(source, R.id.ll_has_fund, "field 'll_has_fund'");
    target.ll_has_fund = finder.castView(view, R.id.ll_has_fund, "field 'll_has_fund'");
    // This view is both a field and a click target, which is why its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.tv_fund_operate, "field 'tv_fund_operate' and method 'tv_fund_operate'");
    target.tv_fund_operate = finder.castView(view, R.id.tv_fund_operate, "field 'tv_fund_operate'");
    // Kept on the unbinder so unbind can still remove the listener, since it nulls the activity's
    // field in the same pass.
    unbinder.fundOperateView = view;
    // The debouncing listener helps keep a rapid double tap from running the handler twice, for
    // example opening two recharge screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tv_fund_operate();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head_right_txt, "field 'tv_head_right_txt' and method 'tv_head_right_txt'");
    target.tv_head_right_txt = finder.castView(view, R.id.tv_head_right_txt, "field 'tv_head_right_txt'");
    unbinder.headRightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tv_head_right_txt();
      }
    });
    // view_loading is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_loading = view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_deposit_recharge, "field 'tv_deposit_recharge'");
    target.tv_deposit_recharge = finder.castView(view, R.id.tv_deposit_recharge, "field 'tv_deposit_recharge'");
    view = finder.findRequiredView(source, R.id.tv_deposit, "field 'tv_deposit'");
    target.tv_deposit = finder.castView(view, R.id.tv_deposit, "field 'tv_deposit'");
    view = finder.findRequiredView(source, R.id.tv_deposit_loading, "field 'tv_deposit_loading'");
    target.tv_deposit_loading = finder.castView(view, R.id.tv_deposit_loading, "field 'tv_deposit_loading'");
    // rl_back has no field on the activity, only a click method, so this view is kept solely on
    // the unbinder.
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

  protected static class InnerUnbinder<T extends DepositActivity> implements Unbinder {
    private T target;

    View fundOperateView;

    View headRightTxtView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot: target is cleared afterwards, so a second call throws instead of
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and removes the three click listeners through the views stored on the
     * unbinder. Subclasses overriding this receive the target before it is cleared.
     */
    protected void unbind(T target) {
      target.tv_head_title = null;
      target.ll_no_fund = null;
      target.ll_has_fund = null;
      fundOperateView.setOnClickListener(null);
      target.tv_fund_operate = null;
      headRightTxtView.setOnClickListener(null);
      target.tv_head_right_txt = null;
      target.view_loading = null;
      target.tv_money = null;
      target.tv_deposit_recharge = null;
      target.tv_deposit = null;
      target.tv_deposit_loading = null;
      backView.setOnClickListener(null);
    }
  }
}
