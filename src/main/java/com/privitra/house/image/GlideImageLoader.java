/*
 * Banner image loader that passes each path, as a string, to DisplayImageUtil.displayScaleImage
 * with the default house image as placeholder.
 */
package com.privitra.house.image;

import android.content.Context;
import android.widget.ImageView;

import com.privitra.house.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader{

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        DisplayImageUtil.displayScaleImage(imageView, path.toString(), R.mipmap.icon_default_house);
    }
}
