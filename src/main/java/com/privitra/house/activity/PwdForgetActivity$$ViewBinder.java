/*
 * Connects PwdForgetActivity's view fields and click handlers to the views found in a source, and
 * returns an Unbinder that undoes this. bind looks up each view by id and casts it into the
 * matching field. For the four clickable views it installs a DebouncingOnClickListener that calls
 * the activity method of the same name. Those four views are also kept on the InnerUnbinder,
 * because they are the ones whose listeners must be cleared. unbind must come after bind and may
 * run only once.
 */
package com.privitra.house.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class PwdForgetActivity$$ViewBinder<T extends PwdForgetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as that view is
    // bound. createUnbinder is the hook a subclass can override to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.et_user_phone, "field 'et_user_phone'");
    target.et_user_phone = finder.castView(view, R.id.et_user_phone, "field 'et_user_phone'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'et_verify_code'");
    target.et_verify_code = finder.castView(view, R.id.et_verify_code, "field 'et_verify_code'");
    // The description names both a field and a method because this view is cast into a field and
    // also wired to a click handler. The text is what the finder reports if the id is absent from
    // the source.
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'tv_get_verify_code' and method 'tv_get_verify_code'");
    target.tv_get_verify_code = finder.castView(view, R.id.tv_get_verify_code, "field 'tv_get_verify_code'");
    unbinder.tvGetVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_get_verify_code();
      }
    });
    view = finder.findRequiredView(source, R.id.et_user_pwd, "field 'et_user_pwd'");
    target.et_user_pwd = finder.castView(view, R.id.et_user_pwd, "field 'et_user_pwd'");
    view = finder.findRequiredView(source, R.id.iv_change_pwd_type, "field 'iv_change_pwd_type' and method 'iv_change_pwd_type'");
    target.iv_change_pwd_type = finder.castView(view, R.id.iv_change_pwd_type, "field 'iv_change_pwd_type'");
    unbinder.ivChangePwdTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_change_pwd_type();
      }
    });
    view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_loading = view;
    // btn_submit and rl_back get only a listener and no field, so the unbinder is the only place
    // their views are kept.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'btn_submit'");
    unbinder.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    unbinder.rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PwdForgetActivity> implements Unbinder {
    private T target;

    View tvGetVerifyCodeView;

    View ivChangePwdTypeView;

    View btnSubmitView;

    View rlBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than clearing an already released target. Setting target to
      // null afterwards is what arms this check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes the four click listeners, so the views no longer call
     * into the activity. It reads the stored views, so it relies on bind having run to the end.
     */
    protected void unbind(T target) {
      target.tv_head_title = null;
      target.et_user_phone = null;
      target.et_verify_code = null;
      tvGetVerifyCodeView.setOnClickListener(null);
      target.tv_get_verify_code = null;
      target.et_user_pwd = null;
      ivChangePwdTypeView.setOnClickListener(null);
      target.iv_change_pwd_type = null;
      target.view_loading = null;
      btnSubmitView.setOnClickListener(null);
      rlBackView.setOnClickListener(null);
    }
  }
}
