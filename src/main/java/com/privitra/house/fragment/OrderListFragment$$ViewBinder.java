/*
 * Binds the order list fragment's list view and loading view from the inflated layout, and clears
 * them again on unbind. bind looks up both required views by id and casts the list view to its
 * type. It stores both into the fragment's fields and returns an unbinder that keeps the fragment
 * until unbind is called.
 */
package com.privitra.house.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.extendlistview.XListView;
import com.privitra.house.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.xlistview, "field 'xlistview'");
    target.xlistview = (XListView) finder.castView(view, R.id.xlistview, "field 'xlistview'");
    view = (View) finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_loading = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here and the
      // field-clearing hook runs at most once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.xlistview = null;
      target.view_loading = null;
    }
  }
}
