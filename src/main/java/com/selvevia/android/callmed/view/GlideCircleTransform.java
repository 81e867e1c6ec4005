/*
 * Glide bitmap transformation that circle-crops a picture to the requested output size. Every
 * instance is interchangeable: instances equal each other, share one hash code and add the same
 * class-name bytes to the disk cache key, so cached results are shared among them.
 */
package com.selvevia.android.callmed.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops a picture to a circle (head pictures).
 */
public class GlideCircleTransform extends BitmapTransformation {
	/**
	 * Built once, so every cache-key update writes the same bytes.
	 */
	private static final byte[] ID_BYTES = GlideCircleTransform.class.getName().getBytes(Charset.forName("UTF-8"));

	/**
	 * The context is not used.
	 */
	public GlideCircleTransform(Context context) {
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(ID_BYTES);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GlideCircleTransform;
	}

	@Override
	public int hashCode() {
		return GlideCircleTransform.class.getName().hashCode();
	}
}
