package com.andexert.calendarlistview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Scrolling list of months, from the current month to December of the controller's max year.
 */
public class DayPickerView extends ListView {
    private SimpleMonthAdapter mAdapter;

    public DayPickerView(Context context) {
        super(context);
        init();
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDivider(null);
        setVerticalScrollBarEnabled(false);
    }

    public void setController(DatePickerController controller) {
        mAdapter = new SimpleMonthAdapter(getContext(), controller);
        setAdapter(mAdapter);
        setSelection(0);
    }

    public SimpleMonthAdapter getSimpleMonthAdapter() {
        return mAdapter;
    }
}
