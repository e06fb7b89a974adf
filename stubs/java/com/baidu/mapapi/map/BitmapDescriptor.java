// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon, held as a Bitmap (plus the texts that
// were drawn into it, used as the marker view's content description).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    final Bitmap bitmap;
    final String text;

    BitmapDescriptor(Bitmap bitmap, String text) {
        this.bitmap = bitmap;
        this.text = text;
    }
}
