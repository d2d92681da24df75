package com.prilania.mobile.leju.finance.util;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops a loaded image to a circle.
 */
public class GlideCircleTransform extends CircleCrop {
}
