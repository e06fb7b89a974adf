/*
 * Loads remote images into ImageViews through GlideUtils, showing a placeholder first and asking
 * for a resized copy sized to the view. The two display methods each measure the view with
 * getMeasureWH, which stores the size in the static width and height fields.
 * getScaleUrlBySureWH(String) then reads those fields to build the URL, so the measure and the URL
 * build must run back to back on one thread. releaseImageView clears what a view shows.
 */
package com.privitra.house.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privitra.house.R;
import com.privitra.house.PriviTraApplication;
import com.privitra.house.PrivitraConst;
import com.privitra.house.util.PrivitraLogUtil;

public class DisplayImageUtil {
    private static  int defaultImg = R.mipmap.icon_logo;
    private static  String scaleMode = "1e";
    /**
     * Last measured size of the view, written by getMeasureWH and read right after by
     * getScaleUrlBySureWH(String).
     */
    private static int width;
    private static int height;

    public static void displayCircleImageBySureWh(ImageView img, String url, int defaultImg) {
        // A placeholder is set only when the view is empty, so a reused view keeps its old picture
        // until the load replaces it. It is set before measuring so a wrap-content view has
        // content to give it a nonzero size.
        if (img.getDrawable() == null) {
            img.setImageResource(defaultImg);
        }
        getMeasureWH(img);
        GlideUtils.getInstance().LoadContextRoundBitmap(PriviTraApplication.getInstance(), getScaleUrlBySureWH(url), img, PrivitraConst.IMG_RADIUS , defaultImg);
    }

    public static void displayScaleImage(ImageView img, String url,int defaultBg) {
        if (img.getDrawable() == null) {
            img.setImageResource(defaultBg);
        }
        getMeasureWH(img);
        GlideUtils.getInstance().LoadContextBitmap(PriviTraApplication.getInstance(), getScaleUrlBySureWH(url), img, defaultBg , defaultBg);
    }

    private static String getScaleUrlBySureWH(String url) {
        if(TextUtils.isEmpty(url)){
            url = "";
        }else if(url.contains("http") ) {
            // A size outside 1..4096, such as 0 from an empty view, is only logged and the URL is
            // left as is. For height 300 and width 600 the result is
            // url?x-oss-process=image/resize,m_mfit,h_300,w_600, with height written first.
            if (height < 1 || height > 4096 || width < 1 || width > 4096) {
                PrivitraLogUtil.d("imageview:height:" + height + ", width:" +width );
            }else{
                url = String.format("%s?x-oss-process=image/resize,m_mfit,h_%d,w_%d", url, height, width);
                PrivitraLogUtil.d("dealUrl url:" + url);
            }
        }
        return url;
    }

    private static String getScaleUrlBySureW(String url,int width) {
        if(TextUtils.isEmpty(url)){
            url = "";
        }else if(url.contains("http") && !url.contains("vframe")) {
            if (width < 1 || width > 4096) {
            }else{
                if( url.contains("img1.privitra.com")){
                    url = url.replace("img1.privitra.com","img1s.privitra.com");
                }
                url = url + "@" + width +"w_1e_0c";
            }
        }
        return url;
    }

    private static String getScaleUrlBySureWH(String url,int mHeight, int mWidth) {
        if(TextUtils.isEmpty(url)){
            url = "";
        }else if(mHeight >= 1 && mHeight<= 4096 && mWidth>=1 && mWidth<=4096){
                url =  url + "@" + mHeight +"h_" + mWidth +"w_0e";
        }
        return url;
    }

    /**
     * measure方式获取宽高（没配置LayoutParams则按MATCH_PARENT、WRAP_CONTENT测量）
     */
    private static void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The parent spec 0 means no limit, so only a positive params.width gives an exact width;
        // MATCH_PARENT and WRAP_CONTENT are measured from content.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(/* spec */0,
                /* padding */0, params.width);

        int lpHeight = params.height;
        int childHeightSpec;
        // A positive height is measured exactly; MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall to
        // UNSPECIFIED, so the height comes from the drawable or other content.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }

        view.measure(childWidthSpec, childHeightSpec);
    }

    private static void getMeasureWH(View img) {
        measureView(img);
        width = img.getMeasuredWidth();
        height = img.getMeasuredHeight();
    }

    /**
     * Removes the drawable's callback before clearing the image and background, so the old
     * drawable no longer refers to this view.
     */
    public static void releaseImageView(ImageView imageView) {
        Drawable bitmapDrawable = imageView.getDrawable();
        if (bitmapDrawable != null) {
            bitmapDrawable.setCallback(null);
        }
        imageView.setImageDrawable(null);
        imageView.setBackgroundDrawable(null);
    }
}
