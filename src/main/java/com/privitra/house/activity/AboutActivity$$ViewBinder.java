/*
 * Connects AboutActivity's layout to the activity: bind looks up each required view by id, stores
 * three text views in the activity's fields and attaches debounced click listeners to five rows
 * that forward to the activity's handler methods. The returned unbinder keeps those five rows so
 * one later unbind can null the fields and detach the listeners.
 */
package com.privitra.house.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  /**
   * source is the root the Finder searches; findRequiredView fails with the quoted description if
   * an id is absent, so a layout missing any of these views stops binding.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
    target.tv_email = finder.castView(view, R.id.tv_email, "field 'tv_email'");
    view = finder.findRequiredView(source, R.id.rl_hotline, "method 'rl_hotline'");
    // The row is kept on the unbinder because unbind must remove this listener later.
    unbinder.hotlineView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // preventing double launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_hotline();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_email, "method 'rl_email'");
    unbinder.emailRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_email();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_intro, "method 'rl_intro'");
    unbinder.introView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_intro();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_agreement, "method 'rl_agreement'");
    unbinder.agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_agreement();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_back();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    View hotlineView;
    View emailRowView;
    View introView;
    View agreementView;
    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target afterwards makes a second unbind throw instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Text fields are nulled so the activity no longer holds the views, and listeners are removed
     * from the kept rows so they stop referencing the activity.
     */
    protected void unbind(T target) {
      target.tv_head_title = null;
      target.tv_version = null;
      target.tv_email = null;

      hotlineView.setOnClickListener(null);
      emailRowView.setOnClickListener(null);
      introView.setOnClickListener(null);
      agreementView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
