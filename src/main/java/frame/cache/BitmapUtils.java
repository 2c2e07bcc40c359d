/*
 * Loads, caches and reshapes Android bitmaps. A file path is decoded either at full size or
 * subsampled and fitted to a target box, and EXIF rotation is applied in both cases. Images from
 * URLs are fetched over HTTP into a cache directory, under a file name hashed from the URL or from
 * its last path segment, and a cached file is reused only if it still decodes at a small probe
 * size. The decode paths share readExifRotation and scaleAndRotate, and decodeBitmap falls back to
 * a defaultSize decode when memory runs out. The class also offers circular cropping, bounds-only
 * reads and a query of the largest EGL pbuffer width.
 */
package frame.cache;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;

import cn.pelderix.meetoftuhao.StringDecoder;

import frame.base.FrameApplication;
import frame.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class BitmapUtils {
    /**
     * The local variable of the same name in maxTextureSize shadows this field inside that method.
     */
    public static int maxSize = 6661;

    /**
     * Square bound used by decodeFileDefault, which decodeBitmap calls after an OutOfMemoryError,
     * so such a fallback image fits this many pixels per side whatever size the caller asked for.
     */
    private static int defaultSize = 200;

    /**
     * Resolves path relative to FrameApplication.logDirPath; a null decode result deletes the
     * file, so an entry that cannot be decoded is dropped and has to be fetched again.
     */
    public static Bitmap loadCachedBitmap(String path, int width, int height) {
        File file = new File(FrameApplication.logDirPath, path);
        Bitmap bitmap = decodeBitmap(file.getPath(), width, height);
        if (bitmap == null)
            file.delete();
        return bitmap;
    }

    /**
     * Passing -1 for both sides selects decodeBitmap's full-size branch, which reads the whole
     * file and only rotates it.
     */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = decodeBitmap(path, -1, -1);
        return bitmap;
    }

    /**
     * Returns null for a null path, a path with no parent, or a missing file; the parent
     * directories are created as a side effect even though only reading follows.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        if (path == null) {
            return null;
        }

        File file = new File(path);
        File directory = file.getParentFile();
        if (directory == null) {
            return null;
        }
        directory.mkdirs();
        Bitmap bitmap = null;
        try {
            if (!file.exists()) {
                return null;
            }
            // Only both sides at -1 mean full size; one -1 with the other positive still scales,
            // and scaleAndRotate then fits just the given side.
            if (width != -1 || height != -1) {
                bitmap = decodeFileScaled(file, width, height);
            } else {
                Uri uri = Uri.fromFile(file);
                if (uri != null) {
                    int rotation = readExifRotation(path);
                    ContentResolver cr = FrameApplication.getInstance()
                            .getContentResolver();
                    // The whole file is held in memory as bytes before decoding, so a large image
                    // costs its compressed size plus its pixels; this is where the
                    // OutOfMemoryError fallback below comes into play.
                    InputStream ins = cr.openInputStream(uri);
                    byte[] temp = readBytes(ins);
                    ins.close();
                    bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
                    if (rotation != 0) {
                        Bitmap rotatedBitmap = rotateBitmap(rotation, bitmap);
                        bitmap = rotatedBitmap;
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            return decodeFileDefault(file);
        } catch (Exception ex) {
            ex.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Copies the stream to its end in 1024-byte chunks and leaves it open, so callers close it, as
     * decodeBitmap does.
     */
    public static byte[] readBytes(InputStream ins) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] temp = new byte[1024];
        int readed = 0;
        while ((readed = ins.read(temp, 0, 1024)) != -1) {
            bo.write(temp, 0, readed);
            bo.flush();
        }
        return bo.toByteArray();
    }

    /**
     * Hashes the bytes of str with a digest algorithm and a charset that are both named by decoded
     * strings, and returns the digest as hex; null input and any exception both give an empty
     * string.
     */
    public static String md5(String str) {
        if (str == null)
            return "";

        String s = "";
        try {
            MessageDigest ms = MessageDigest.getInstance(StringDecoder.decode(""));
            ms.update(str.getBytes(StringDecoder.decode("")));
            byte[] digest = ms.digest();
            s = toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * Two characters per byte, high nibble first: byte 0x3C looks up hexDigits[3] and then
     * hexDigits[12]. Masking with 0xf0 before the unsigned shift keeps sign-extended negative
     * bytes in 0..15.
     */
    public static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            sb.append(hexDigits[(buffer[i] & 0xf0) >>> 4]);
            sb.append(hexDigits[buffer[i] & 0x0f]);
        }
        return sb.toString();
    }

    private static final char[] hexDigits = {};

    /**
     * Fetches into the default cache directory only when no decodable cached copy exists, and
     * discards the resulting path.
     */
    public static void prefetch(String urlString) {
        download(urlString, false);
    }

    /**
     * Same as downloadToDirectory, with FrameApplication.logDirPath as the cache directory.
     */
    public static String download(String urlString, boolean reload) {
        return downloadToDirectory(urlString, reload, FrameApplication.logDirPath);
    }

    /**
     * Returns the local path of the image at urlString, cached under basePath in a file named by
     * md5 of the whole URL, or null when the URL is rejected or the fetch fails.
     */
    public static String downloadToDirectory(String urlString, boolean reload,
                                             String basePath) {
        if (urlString == null || "".equals(urlString)
                || StringDecoder.decode("").equals(urlString)) {
            return null;
        }
        File directory = new File(basePath);
        directory.mkdirs();
        File cacheFile = new File(directory, md5(urlString));
        try {
            // Decoding at a 20-pixel bound only probes that the cached file is still an image. The
            // bitmap is recycled at once and the path returned, while a file that fails the probe
            // is deleted and fetched again.
            if (!reload) {
                if (cacheFile.exists()) {
                    Bitmap bitmap = decodeFile(cacheFile, 20);
                    if (bitmap != null) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        return cacheFile.getPath();
                    } else {
                        cacheFile.delete();
                    }
                }
            } else {
                // reload forces a fresh fetch by discarding any cached copy first.
                cacheFile.delete();
            }

            // The empty file exists before the connection opens, so each later failure must delete
            // it; the else branch and the catch do so.
            cacheFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(cacheFile);
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + urlString);
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // setConnectTimeout bounds only connecting, not reading the body.
            conn.setConnectTimeout(10000);
            // Any status other than 200 counts as failure and removes the file.
            if (conn.getResponseCode() == 200) {
                InputStream inSream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inSream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
                inSream.close();
                return cacheFile.getPath();
            } else {
                cacheFile.delete();
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("")
                    + e.getMessage());
            cacheFile.delete();
            e.printStackTrace();
        } finally {
            // a file this small counts as a failed download
            if (cacheFile.length() < 10) {
                // Because this sits in finally, the return here replaces any return from the try,
                // so even the cache-hit path yields null for a file this small. A deleted file has
                // length 0, so every failure path also ends here with null.
                cacheFile.delete();
                return null;
            }
        }
        return null;
    }

    /**
     * Works like downloadToDirectory, but always caches in FrameApplication.logDirPath and names
     * the file from the URL's last path segment. The part before the final decoded separator is
     * hashed and the rest is kept as a suffix, so different URLs whose last segments match share
     * one cache file.
     */
    public static String downloadNamed(String urlString, boolean reload) {
        if (urlString == null || "".equals(urlString)
                || StringDecoder.decode("").equals(urlString)) {
            return null;
        }

        // File.getName keeps only the text after the last path separator, so a query string stays
        // part of the name.
        String name = new File(urlString.trim()).getName();
        int dot = name.lastIndexOf(StringDecoder.decode(""));
        // Without the separator, the whole name is hashed and the suffix is empty.
        if (dot < 0) {
            dot = name.length();
        }
        String prefix = name.substring(0, dot);
        String suffix = name.substring(dot, name.length());
        File directory = new File(FrameApplication.logDirPath);
        directory.mkdirs();
        File cacheFile = new File(directory, md5(prefix) + suffix);
        try {
            if (!reload) {
                if (cacheFile.exists()) {
                    // Same 20-pixel validity probe as in downloadToDirectory.
                    Bitmap bitmap = decodeFile(cacheFile, 20);
                    if (bitmap != null) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        return cacheFile.getPath();
                    } else {
                        cacheFile.delete();
                    }
                }
            } else {
                cacheFile.delete();
            }

            cacheFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(cacheFile);
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + name);
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            if (conn.getResponseCode() == 200) {
                InputStream inSream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inSream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
                inSream.close();
                return cacheFile.getPath();
            } else {
                cacheFile.delete();
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("")
                    + e.getMessage());
            cacheFile.delete();
            e.printStackTrace();
        } finally {
            // a file this small counts as a failed download
            if (cacheFile.length() < 10) {
                // As in downloadToDirectory, this return in finally overrides the returns in the
                // try.
                cacheFile.delete();
                return null;
            }
        }
        return null;
    }

    /**
     * Fits the image into a size-by-size square.
     */
    public static Bitmap decodeFile(File file, int size) {
        return decodeFileScaled(file, size, size);
    }

    private static Bitmap decodeFileDefault(File file) {
        return decodeFile(file, defaultSize);
    }

    /**
     * Reads the file twice. A bounds-only decode gets the dimensions, a real decode then uses a
     * power-of-two inSampleSize, and scaleAndRotate finishes the exact fit and the EXIF rotation.
     * Returns null for a null or missing file and on I/O errors.
     */
    private static Bitmap decodeFileScaled(File file, int sizeW, int sizeH) {
        Bitmap b = null;
        try {
            if (file != null && file.exists()) {
                int rotation = readExifRotation(file.getPath());
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                FileInputStream fis = new FileInputStream(file);
                BitmapFactory.decodeStream(fis, null, o);
                fis.close();
                // Halves while both halves still cover the target, so the sample stays at least
                // the requested size. For example, 4000x3000 with 200x200 goes to 2000x1500,
                // 1000x750, 500x375 and 250x187, then stops since 125 < 200, giving scale 16. A
                // side of -1 never stops the loop.
                int scale = 1;
                while (o.outWidth / 2 >= sizeW
                        && o.outHeight / 2 >= sizeH) {
                    o.outWidth /= 2;
                    o.outHeight /= 2;
                    scale *= 2;
                }

                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                fis = new FileInputStream(file);
                b = BitmapFactory.decodeStream(fis, null, o2);
                fis.close();
                // Continuing the example, sx is 0.8 and sy about 1.07, so the 250x187 sample is
                // scaled by 0.8 to 200x150.
                b = scaleAndRotate(b, sizeW, sizeH, rotation);
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Decodes at the caller's sampling without fitting. Odd sample sizes are raised by one, so 3
     * becomes 4 and 1 becomes 2. Returns null for a missing file and on any exception or
     * OutOfMemoryError, and the finally closes the stream on every path.
     */
    public static Bitmap decodeStreamSampled(File file, int inSampleSize) {
        Bitmap b = null;
        if (file != null && file.exists()) {
            if (inSampleSize % 2 != 0) {
                inSampleSize++;
            }
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + inSampleSize);
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = inSampleSize;
            FileInputStream fis = null;
            try {
                int rotation = readExifRotation(file.getPath());
                fis = new FileInputStream(file);
                b = BitmapFactory.decodeStream(fis, null, o2);
                if (rotation != 0) {
                    b = rotateBitmap(rotation, b);
                }
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("")
                        + b.getWidth() + "   " + b.getHeight());
            } catch (Exception e) {
                e.printStackTrace();
                b = null;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                b = null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return b;
    }

    /**
     * Rotation 0 makes this a pure fit into width by height.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return scaleAndRotate(bitmap, width, height, 0);
    }

    /**
     * Rotation and scale share one Matrix and are applied by a single filtered createBitmap, with
     * factors taken from the unrotated size. Images can be enlarged too: 100x50 into 300x300 gives
     * sx 3 and sy 6, so scale 3 and 300x150. Null or recycled input returns null.
     */
    public static Bitmap scaleAndRotate(Bitmap b, int sizeW, int sizeH,
                                        int rotation) {
        Bitmap scaled = null;
        SoftReference<Bitmap> softBitmap = null;
        if (b != null && !b.isRecycled()) {
            softBitmap = new SoftReference<Bitmap>(b);
            int w = b.getWidth();
            int h = b.getHeight();
            Matrix m = new Matrix();
            m.postRotate(rotation);

            float sx = (float) sizeW / w;
            float sy = (float) sizeH / h;

            // -1 leaves that side free; otherwise the smaller factor wins
            float scale = sy;
            if (sizeW == -1) {
                scale = sy;
            } else if (sizeH == -1) {
                scale = sx;
            } else if (!(sx > sy)) {
                scale = sx;
            }
            m.postScale(scale, scale);
            scaled = Bitmap.createBitmap(b, 0, 0, w, h, m, true);
        }
        return scaled;
    }

    /**
     * Reads an integer EXIF attribute named by a decoded string, defaulting to ORIENTATION_NORMAL.
     * The three ROTATE constants map to 90, 180 and 270 degrees, and every other value or an
     * IOException gives 0.
     */
    public static int readExifRotation(String path) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(StringDecoder.decode(""),
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Returns a new filtered bitmap rotated by rotation degrees; 90 or 270 swaps width and height.
     * A null b throws at getWidth.
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap b) {
        Matrix m = new Matrix();
        m.postRotate(rotation);

        Bitmap rotatedBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                b.getHeight(), m, true);
        if (b != null && b.isRecycled()) {
            b.recycle();
        }
        return rotatedBitmap;
    }

    /**
     * Crops to a square whose side is the shorter dimension and masks it to a circle: a round
     * rectangle with radius half the side is drawn, then SRC_IN paints the bitmap only where that
     * shape has alpha. For 300x200, the side is 200, the radius 100 and the source rect spans
     * 50..250, a centred crop; a 200x300 portrait takes its top 200x200 instead.
     */
    public static Bitmap toCircle(Bitmap bitmap) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int r = 0;
        if (w <= h) {
            r = w / 2;
            w = h = w;
        } else {
            r = h / 2;
            w = h = h;
        }
        Bitmap backgroundBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, w, h);
        // Transparent background keeps the area outside the circle see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // This colour only supplies opaque alpha for the mask; under SRC_IN its RGB is replaced by
        // the bitmap's.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int rectleft = 0, rectright = 0, recttop = 0, rectbottom = 0;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            rectleft = (bitmap.getWidth() - bitmap.getHeight()) / 2;
            rectright = bitmap.getWidth() - rectleft;
            recttop = 0;
            rectbottom = bitmap.getHeight();
        } else {
            rectleft = 0;
            rectright = bitmap.getWidth();
            recttop = 0;
            rectbottom = bitmap.getWidth();
        }
        Rect bmprect = new Rect(rectleft, recttop, rectright, rectbottom);
        Rect backgroundrect = new Rect(0, 0, w, h);
        canvas.drawBitmap(bitmap, bmprect, backgroundrect, paint);
        new SoftReference<Bitmap>(bitmap);
        return backgroundBmp;
    }

    /**
     * Returns Options whose outWidth and outHeight come from a bounds-only decode with no pixels
     * allocated; a missing file or any exception, a null path included, gives null.
     */
    public static BitmapFactory.Options readImageBounds(String path) {
        BitmapFactory.Options o = null;
        try {
            File f = new File(path);
            if (f != null && f.exists()) {
                o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                FileInputStream fis = new FileInputStream(f);
                BitmapFactory.decodeStream(fis, null, o);
                fis.close();
            }
        } catch (Exception e) {
            o = null;
        }
        return o;
    }

    /**
     * Initializes the default EGL display, takes the largest EGL_MAX_PBUFFER_WIDTH over all its
     * configs, terminates the display, and returns at least 2048.
     */
    public static int maxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(dpy, version);

        int[] numConfig = new int[1];
        // The first call, with a null array, only reports how many configs exist, so the array
        // below can be sized before the second call fills it.
        egl.eglGetConfigs(dpy, null, 0, numConfig);
        EGLConfig[] configs = new EGLConfig[numConfig[0]];
        egl.eglGetConfigs(dpy, configs, numConfig[0], numConfig);

        int[] value = new int[1];
        int maxSize = 0;
        for (int i = 0; i < numConfig[0]; i++) {
            egl.eglGetConfigAttrib(dpy, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH,
                    value);
            if (maxSize < value[0]) {
                maxSize = value[0];
            }
        }
        egl.eglTerminate(dpy);
        return Math.max(maxSize, 2048);
    }
}
