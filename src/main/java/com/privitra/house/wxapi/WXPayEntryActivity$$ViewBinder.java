/*
 * Wires WXPayEntryActivity's views to its fields and its back click: bind looks up each view by id
 * through the Finder, stores the title and loading views into the target, and attaches a debounced
 * listener to the back row that calls the target's rl_back. The returned unbinder is meant to be
 * called once to clear those fields and detach the listener.
 */
package com.privitra.house.wxapi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.privitra.house.R;

public class WXPayEntryActivity$$ViewBinder<T extends WXPayEntryActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
        target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
        view = finder.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
        target.view_loading = view;
        view = finder.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
        // The target has no field for the back row, so the unbinder keeps it in order to remove
        // the listener later.
        unbinder.rlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_back();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends WXPayEntryActivity> implements Unbinder {
        private T target;
        View rlBack;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call throws instead of touching
            // cleared bindings.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tv_head_title = null;
            target.view_loading = null;
            rlBack.setOnClickListener(null);
        }
    }
}
