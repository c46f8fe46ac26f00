/*
 * Wraps one Bitmap given at construction and returns it unchanged.
 */
package com.zalvaria.cc.beans;

import android.graphics.Bitmap;

public class LoadedImage {
	Bitmap mBitmap;

	public LoadedImage(Bitmap bitmap) {
		this.mBitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
	
	
}
