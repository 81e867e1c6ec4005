/*
 * Static helpers that work out decode sample sizes and then decode, scale, rotate, circle-crop,
 * capture from a View and save Android bitmaps. Before running its own body, each method hands its
 * arguments and an integer id to PatchProxy.proxy; when the returned result isSupported, that
 * result is returned instead. loadBitmapFromPath first reads only the image bounds, then picks a
 * sample size, decodes, and finally rotates by the EXIF orientation plus any requested degree
 * through rotateBitmapSafely. Several methods can recycle the bitmap passed to them, so a caller
 * must stop using that input once it has been consumed. The only static state is
 * changeQuickRedirect.
 */
package com.evriza.platform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能描述：图片处理工具
 */
public class BitmapUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throws AssertionError when condition is false, unless the proxy handles the call. Unlike the
     * assert keyword, it runs no matter how the VM assertion flags are set. The boolean is boxed
     * as a Byte holding 1 or 0 for the proxy.
     */
    public static void assertTrue(boolean condition) {
        if (!PatchProxy.proxy(new Object[]{new Byte(condition ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1296, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && !condition) {
            throw new AssertionError();
        }
    }

    /**
     * Expects options already filled by a bounds-only decode. The factor is the larger side ratio,
     * rounded, and is not forced to a power of two. For 4000x3000 into 1000x1000, max(4.0, 3.0)
     * gives 4. For 2500x1000 into the same box, Math.round(2.5f) gives 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 1314, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // The factor only ever shrinks the image: a source that fits both bounds keeps 1.
        if (width > reqWidth || height > reqHeight) {
            inSampleSize = Math.round(Math.max(width * 1.0f / reqWidth, height * 1.0f / reqHeight));
        }
        return inSampleSize;
    }

    /**
     * Center-crops to a square on the shorter side and paints it as a disc on a new ARGB_8888
     * bitmap, leaving the corners transparent. For a 300x200 input the diameter is 200 and the
     * crop starts at x=50, y=0. Returns null for a null input.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap, boolean isRecycled) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Byte(isRecycled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1306, new Class[]{Bitmap.class, Boolean.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (bitmap == null) {
            return null;
        }
        int diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap squareBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - diameter) / 2, (bitmap.getHeight() - diameter) / 2, diameter, diameter);
        Bitmap roundBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        // The shader bitmap and the target are the same size, so each pixel lands at its own
        // coordinates. CLAMP only affects the anti-aliased edge.
        BitmapShader bitmapShader = new BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        float cx = ((float) diameter) / 2.0f;
        float cy = ((float) diameter) / 2.0f;
        float radius = ((float) diameter) / 2.0f;
        mCanvas.drawCircle(cx, cy, radius, paint);
        // Recycling happens after drawCircle, so the pixels have already been copied into
        // roundBitmap by then. The isRecycled check skips an input that has already been freed.
        if (isRecycled && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return roundBitmap;
    }

    /**
     * A value of -1 means no limit for that constraint, and both at -1 gives 1. The pixel limit
     * gives ceil(sqrt(w*h/maxNumOfPixels)), and the side limit gives min(w, h) divided by
     * minSideLength; the larger of the two wins. For 4000x3000 with a limit of 1000000 pixels:
     * sqrt(12) = 3.46, which rounds up to 4. With minSideLength 500 as well: min(8, 6) = 6, so the
     * result is 6.
     */
    private static int computeSampleSize(int width, int height, int minSideLength, int maxNumOfPixels) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(minSideLength), new Integer(maxNumOfPixels)}, null, changeQuickRedirect, true, 1276, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        int roundedSize = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(((float) (width * height)) / ((float) maxNumOfPixels)));
        if (minSideLength == -1) {
            return roundedSize;
        }
        return Math.max(Math.min(width / minSideLength, height / minSideLength), roundedSize);
    }

    /**
     * Turns a target scale fraction into a sample factor that rounds up. ceil(1/scale), at least
     * 1, is raised to a power of two up to 8 and to a multiple of 8 above that. A scale of 0.3
     * gives 4; a scale of 0.1 gives 10, which becomes 16. assertTrue rejects a scale of zero or
     * below.
     */
    public static int getScaleSampleSize(float scale) {
        int startedNum;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(scale)}, null, changeQuickRedirect, true, 1279, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        assertTrue(scale > 0.0f);
        int mergeNum = Math.max(1, (int) Math.ceil((double) (1.0f / scale)));
        if (mergeNum <= 8) {
            startedNum = nextPowerOfTwo(mergeNum);
        } else {
            // Rounds up to the next multiple of 8. For example, 10 becomes (17/8)*8 = 16.
            startedNum = 8 * ((mergeNum + 7) / 8);
        }
        return startedNum;
    }

    /**
     * Applies the same power-of-two and multiple-of-8 rounding as getScaleSampleSize to
     * computeSampleSize's result. In the 4000x3000 example, 6 becomes 8.
     */
    public static int getAlignedSampleSize(int width, int height, int minSideLength, int maxNumOfPixels) {
        int startedNum;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(minSideLength), new Integer(maxNumOfPixels)}, null, changeQuickRedirect, true, 1275, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int mergeNum = computeSampleSize(width, height, minSideLength, maxNumOfPixels);
        if (mergeNum <= 8) {
            startedNum = nextPowerOfTwo(mergeNum);
        } else {
            startedNum = 8 * ((mergeNum + 7) / 8);
        }
        return startedNum;
    }

    /**
     * The rounding-down counterpart of getScaleSampleSize. A scale of 0.3 gives floor(3.33) = 3,
     * which drops to 2. A scale of 0.05 gives 20, which drops to 16. Any scale above 0.5 gives 1.
     */
    public static int getFloorSampleSize(float scale) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(scale)}, null, changeQuickRedirect, true, 1278, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int mergeNum = (int) Math.floor((double) (1.0f / scale));
        if (mergeNum <= 1) {
            return 1;
        }
        if (mergeNum <= 8) {
            return floorPowerOfTwo(mergeNum);
        }
        return 8 * (mergeNum / 8);
    }

    /**
     * Uses the larger integer quotient of each side by len, rounded down like getFloorSampleSize.
     * For 4000x3000 with len 1000, max(4, 3) gives 4. With len 300, max(13, 10) = 13 gives 8. A
     * len of zero throws ArithmeticException.
     */
    public static int getFitSampleSize(int width, int height, int len) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(len)}, null, changeQuickRedirect, true, 1277, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int mergeNum = Math.max(width / len, height / len);
        if (mergeNum <= 1) {
            return 1;
        }
        if (mergeNum <= 8) {
            return floorPowerOfTwo(mergeNum);
        }
        return 8 * (mergeNum / 8);
    }

    /**
     * Copies the View's drawing cache into a new bitmap. If that copy throws, the cache bitmap
     * itself is returned. The finally block turns the cache off again on every path.
     */
    public static Bitmap viewToBitmap(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1307, new Class[]{View.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        try {
            return Bitmap.createBitmap(view.getDrawingCache());
        } catch (Exception e) {
            return view.getDrawingCache();
        } finally {
            view.setDrawingCacheEnabled(false);
        }
    }

    /**
     * As used here, reSize[0] limits the height and reSize[1] the width. An entry of zero or below
     * leaves that side unconstrained, and the array needs at least two entries. Returns null when
     * the file cannot be opened, decoding yields nothing, or an OutOfMemoryError occurs.
     */
    public static Bitmap loadBitmapFromPath(String path, int[] reSize, int degree) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, reSize, new Integer(degree)}, null, changeQuickRedirect, true, 1304, new Class[]{String.class, int[].class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        File file = new File(path);
        file.length();
        Bitmap mComressdingBitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Bounds-only pass: it fills outWidth and outHeight without allocating any pixels.
        opt.inJustDecodeBounds = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inDither = false;
        BitmapFactory.decodeFile(path, opt);
        int bmpHeight = opt.outHeight;
        int bmpWidth = opt.outWidth;
        int ratio = 1;
        // Takes the larger integer quotient so that both limits are met. A 4000x3000 image with
        // reSize {1000, 1000} gives 4000/1000 = 4 against 3000/1000 = 3, so the ratio is 4.
        if (reSize[0] > 0 && reSize[1] > 0) {
            if (bmpWidth / reSize[1] > bmpHeight / reSize[0]) {
                ratio = bmpWidth / reSize[1];
            } else {
                ratio = bmpHeight / reSize[0];
            }
        } else if (reSize[0] > 0 && reSize[1] <= 0) {
            ratio = bmpHeight / reSize[0];
        } else if (reSize[0] <= 0 && reSize[1] > 0) {
            ratio = bmpWidth / reSize[1];
        }
        // A ratio of 0 or 1 leaves inSampleSize at its default.
        if (ratio > 1) {
            opt.inSampleSize = ratio;
        }
        // Switched back off so that the second decode actually allocates pixels.
        opt.inJustDecodeBounds = false;
        FileInputStream fin;
        try {
            fin = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return mComressdingBitmap;
        }
        try {
            Bitmap decodedBitmap = BitmapFactory.decodeStream(fin, null, opt);
            int exifRotation = getExifRotation(path);
            // Rotation is skipped when both the requested degree and the EXIF rotation are 0. With
            // a nonzero degree the two are added modulo 360, so 90 plus EXIF 270 gives 0. When
            // degree is 0, only the EXIF rotation is used. rotateBitmapSafely recycles
            // decodedBitmap whenever it returns a new bitmap.
            mComressdingBitmap = decodedBitmap == null || (degree == 0 && exifRotation == 0) ? decodedBitmap : rotateBitmapSafely(decodedBitmap, degree != 0 ? (degree + exifRotation) % 360 : exifRotation);
        } catch (OutOfMemoryError e2) {
            // mComressdingBitmap stays null on this path. System.gc only requests a collection.
            System.gc();
        } finally {
            try {
                fin.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        return mComressdingBitmap;
    }

    /**
     * Maps EXIF orientation 3 to 180, 6 to 90 and 8 to 270. Any other value gives 0, including a
     * missing tag (read as 1) and the mirrored orientations. An IOException while reading the file
     * also gives 0.
     */
    public static int getExifRotation(String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 1305, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int rotation = 0;
        try {
            switch (new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                case 3:
                    rotation = 180;
                    break;
                case 6:
                    rotation = 90;
                    break;
                case 8:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Falls back to ARGB_8888 when the bitmap reports no config, so createBitmap always receives a
     * non-null config.
     */
    private static Bitmap.Config getBitmapConfig(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 1281, new Class[]{Bitmap.class}, Bitmap.Config.class);
        if (proxy.isSupported) {
            return (Bitmap.Config) proxy.result;
        }
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            return Bitmap.Config.ARGB_8888;
        }
        return config;
    }

    /**
     * Uses the same orientation mapping as getExifRotation. Before that, it returns 0 for null or
     * empty paths and for paths starting with "http" in any letter case, so no EXIF read is
     * attempted for them.
     */
    public static int getPathRotation(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1298, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (TextUtils.isEmpty(path) || (path != null && path.toLowerCase().startsWith("http"))) {
            return 0;
        }
        int rotation = 0;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                case 3:
                    rotation = 180;
                    break;
                case 6:
                    rotation = 90;
                    break;
                case 8:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Rounds up to a power of two by spreading the highest set bit of n-1 into every lower bit,
     * then adding 1. For 5: 4 = 0b100 becomes 0b111 = 7, giving 8. Subtracting 1 first keeps exact
     * powers unchanged, so 8 stays 8. The 2^30 upper bound keeps the result inside int.
     */
    public static int nextPowerOfTwo(int n) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(n)}, null, changeQuickRedirect, true, 1294, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (n <= 0 || n > 1073741824) {
            throw new IllegalArgumentException("n is invalid: " + n);
        }
        int n2 = n - 1;
        int n3 = n2 | (n2 >> 16);
        int n4 = n3 | (n3 >> 8);
        int n5 = n4 | (n4 >> 4);
        int n6 = n5 | (n5 >> 2);
        return (n6 | (n6 >> 1)) + 1;
    }

    /**
     * Rounds down to a power of two, so 13 gives 8. Zero or negative input throws.
     */
    public static int floorPowerOfTwo(int n) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(n)}, null, changeQuickRedirect, true, 1295, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (n <= 0) {
            throw new IllegalArgumentException();
        }
        return Integer.highestOneBit(n);
    }

    /**
     * Stretches to exactly scaleWidth by scaleHeight without keeping the aspect ratio, and returns
     * the input itself when the size already matches. The flags 6 passed to Paint are
     * FILTER_BITMAP_FLAG | DITHER_FLAG. The input is recycled only when recycle is true and a new
     * target was drawn.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int scaleWidth, int scaleHeight, boolean recycle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Integer(scaleWidth), new Integer(scaleHeight), new Byte(recycle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1286, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == scaleWidth && height == scaleHeight) {
            return bitmap;
        }
        float sx = ((float) scaleWidth) / ((float) width);
        float sy = ((float) scaleHeight) / ((float) height);
        Bitmap target = Bitmap.createBitmap(scaleWidth, scaleHeight, getBitmapConfig(bitmap));
        // The offset is the gap between the target size and the rounded scaled size, halved when
        // the canvas is translated below. Because sx is scaleWidth/width, it is normally 0:
        // scaling 300 to 150 gives 300*0.5 = 150 and a delta of 0.
        int deltaX = scaleWidth - Math.round(((float) bitmap.getWidth()) * sx);
        int deltaY = scaleHeight - Math.round(((float) bitmap.getHeight()) * sy);
        if (target == null) {
            return bitmap;
        }
        Canvas canvas = new Canvas(target);
        canvas.translate(((float) deltaX) / 2.0f, ((float) deltaY) / 2.0f);
        canvas.scale(sx, sy);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint(6));
        if (recycle) {
            bitmap.recycle();
        }
        return target;
    }

    /**
     * The new size is each side times factor, rounded, with the factor applied uniformly. A factor
     * of 0.5 on 301x200 gives 151x100. The input is returned unchanged when rounding leaves the
     * size the same, for example with a factor of 1.
     */
    public static Bitmap scaleBitmapByFactor(Bitmap bitmap, float factor, boolean recycle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Float(factor), new Byte(recycle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1280, new Class[]{Bitmap.class, Float.TYPE, Boolean.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        int width = Math.round(((float) bitmap.getWidth()) * factor);
        int height = Math.round(((float) bitmap.getHeight()) * factor);
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap target = Bitmap.createBitmap(width, height, getBitmapConfig(bitmap));
        Canvas canvas = new Canvas(target);
        canvas.scale(factor, factor);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint(6));
        if (recycle) {
            bitmap.recycle();
        }
        return target;
    }

    /**
     * A rotation of 0 returns source untouched. Otherwise a filtered, rotated copy is built, so 90
     * degrees on a 300x200 bitmap gives 200x300. Recycling source is left to the caller's flag.
     */
    public static Bitmap rotateBitmap(Bitmap source, int rotation, boolean recycle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, new Integer(rotation), new Byte(recycle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1289, new Class[]{Bitmap.class, Integer.TYPE, Boolean.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (rotation == 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Matrix m = new Matrix();
        m.postRotate((float) rotation);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, height, m, true);
        if (recycle) {
            source.recycle();
        }
        return bitmap;
    }

    /**
     * Always takes ownership of source. If a rotated copy is made, source is recycled. If an
     * OutOfMemoryError occurs, source is returned unrotated. The identity check keeps source from
     * being recycled when createBitmap hands back the same object.
     */
    public static Bitmap rotateBitmapSafely(Bitmap source, int rotation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, new Integer(rotation)}, null, changeQuickRedirect, true, 1303, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap bitmap = null;
        Matrix m = new Matrix();
        m.postRotate((float) rotation);
        try {
            bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        } catch (OutOfMemoryError e) {
        }
        if (bitmap == null) {
            bitmap = source;
        }
        if (source != bitmap) {
            source.recycle();
        }
        return bitmap;
    }

    /**
     * Creates any missing parent directories, then writes the bitmap as JPEG at quality 100
     * whatever the file extension. Returns false when an Exception occurs while opening or
     * compressing, or when the final flush or close fails. Other Throwables are rethrown after the
     * stream is closed.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        BufferedOutputStream os = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, filePath}, null, changeQuickRedirect, true, 1312, new Class[]{Bitmap.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return false;
        } catch (Throwable th) {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
        try {
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
