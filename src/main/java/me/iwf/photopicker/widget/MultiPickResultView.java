/*
 * Lays out the given photos as rows of three square thumbnails inside one vertical LinearLayout,
 * which the constructor adds as the frame's only child. Each init call rebuilds that column from
 * scratch and hands each ImageView to DisplayImageUtil with the photo's path and
 * R.mipmap.icon_logo.
 */
package me.iwf.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privitra.house.R;
import com.privitra.house.image.DisplayImageUtil;

import java.util.ArrayList;

import me.iwf.photopicker.entity.Photo;

/**
 * Shows picked photos as a grid of rows. Only showing is implemented; action is not read.
 */
public class MultiPickResultView extends FrameLayout {
    private static final int COLUMNS = 3;

    private final LinearLayout mGrid;

    public MultiPickResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGrid = new LinearLayout(context);
        mGrid.setOrientation(LinearLayout.VERTICAL);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(Activity context, int action, ArrayList<Photo> photos) {
        // Clearing first keeps repeated init calls from stacking old rows under new ones; an empty
        // list leaves the grid empty.
        mGrid.removeAllViews();
        // Sizes are dp turned into pixels: at density 2.0 each thumbnail is 180 px square with an
        // 8 px margin on every side.
        int size = (int) (90 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < photos.size(); i++) {
            // A new row opens at indexes 0, 3, 6 and so on, so seven photos give rows of 3, 3 and
            // 1; index 0 always opens one, so row is set before its first use.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                mGrid.addView(row);
            }
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            iv.setLayoutParams(lp);
            row.addView(iv);
            DisplayImageUtil.displayScaleImage(iv, photos.get(i).getPath(), R.mipmap.icon_logo);
        }
    }
}
