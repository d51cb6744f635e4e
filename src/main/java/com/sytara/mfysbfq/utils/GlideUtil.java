/*
 * Loads the image at url into imageView through Glide, scaled down if needed to fit inside the
 * view and never cropped.
 */
package com.sytara.mfysbfq.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void loadImgCenterInside(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).centerInside().into(imageView);
    }
}
