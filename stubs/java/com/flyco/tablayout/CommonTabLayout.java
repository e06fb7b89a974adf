// Stand-in for the FlycoTabLayout library's CommonTabLayout: a row of tabs, each an icon over a title,
// that can also switch a set of fragments in a container (one shown, the others hidden).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Extends LinearLayout and puts the tabs straight in it, where the library's CommonTabLayout is a
 * FrameLayout around a tab row; no indicator, underline, divider or message badge is drawn here.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Fixed colours: the stub reads none of the library's tl_ layout attributes, such as
     * tl_textSelectColor, and offers no setters for them.
     */
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#FF7A1F");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#666666");

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final ArrayList<ImageView> tabIcons = new ArrayList<>();
    private final ArrayList<TextView> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Tabs only, no fragments: used as a page indicator. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        fragments = null;
        fragmentManager = null;
        // An empty list just leaves no tabs, where the library throws IllegalStateException for a
        // null or empty list.
        buildTabs(tabEntitys);
        updateTabs();
    }

    /**
     * Tabs that switch fragments: every fragment is added to the container and hidden, then the
     * current tab's fragment is shown.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        buildTabs(tabEntitys);
        this.fragments = fragments;
        this.fragmentManager = fa.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            ft.add(containerViewId, f);
            ft.hide(f);
        }
        // Runs the adds at once; the library commits them with commit(), which runs later, and
        // then shows the first fragment rather than the current tab.
        ft.commitNowAllowingStateLoss();
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects a tab (icon, text and fragment) without telling the listener. */
    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= tabEntities.size()) {
            return;
        }
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void buildTabs(ArrayList<CustomTabEntity> entities) {
        removeAllViews();
        tabEntities.clear();
        tabIcons.clear();
        tabTitles.clear();
        tabEntities.addAll(entities);
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        int pad = dp(4);
        for (int i = 0; i < tabEntities.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);

            ImageView icon = new ImageView(getContext());
            // Icons keep their shape and fit in 24dp, leaving room for the title below.
            icon.setAdjustViewBounds(true);
            icon.setMaxWidth(dp(24));
            icon.setMaxHeight(dp(24));
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            TextView title = new TextView(getContext());
            title.setText(entity.getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            title.setVisibility(TextUtils.isEmpty(entity.getTabTitle()) ? GONE : VISIBLE);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabIcons.add(icon);
            tabTitles.add(title);
        }
    }

    private void onTabClick(int position) {
        if (position != currentTab) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabEntities.size(); i++) {
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            tabIcons.get(i).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            tabTitles.get(i).setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            getChildAt(i).setSelected(selected);
        }
        if (fragmentManager != null && fragments != null && currentTab < fragments.size()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == currentTab) {
                    ft.show(fragments.get(i));
                } else {
                    ft.hide(fragments.get(i));
                }
            }
            ft.commitNowAllowingStateLoss();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
