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
 * Shows picked photos as a grid of rows. Only ACTION_ONLY_SHOW is implemented.
 */
public class MultiPickResultView extends FrameLayout {
    public static final int ACTION_SELECT = 1;
    public static final int ACTION_ONLY_SHOW = 2;
    private static final int COLUMNS = 3;

    private final LinearLayout mGrid;
    private ArrayList<Photo> mPhotos = new ArrayList<>();

    public MultiPickResultView(Context context) {
        this(context, null);
    }

    public MultiPickResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGrid = new LinearLayout(context);
        mGrid.setOrientation(LinearLayout.VERTICAL);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(Activity context, int action, ArrayList<Photo> photos) {
        mPhotos = photos != null ? photos : new ArrayList<Photo>();
        mGrid.removeAllViews();
        int size = (int) (90 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < mPhotos.size(); i++) {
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
            DisplayImageUtil.displayScaleImage(iv, mPhotos.get(i).getPath(), R.mipmap.icon_logo);
        }
    }

    public ArrayList<Photo> getPhotos() {
        return mPhotos;
    }
}
