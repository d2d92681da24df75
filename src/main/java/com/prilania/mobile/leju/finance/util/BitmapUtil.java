package com.prilania.mobile.leju.finance.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prilania.mobile.leju.finance.LejuApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Screenshots of views, merged share pictures, QR codes, and the picture files of the app.
 */
public class BitmapUtil {

    private static final int QR_SIZE = 400;

    /** The app's picture folder (its external files "Pictures"), made when missing. */
    private static File getPictureDir() {
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files folder is used then.
        File dir = LejuApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(LejuApplication.getAppContext().getFilesDir(), "Pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String timeStamp() {
        // Names are unique only to the second. Two saves within the same second write the same
        // file.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    }

    /** A new file for the camera to write a photo into. */
    public static File createTakePhotoImageFile() {
        return new File(getPictureDir(), "IMG_" + timeStamp() + ".jpg");
    }

    /** A new file for a cropped picture. */
    public static File getPictureFile() {
        return new File(getPictureDir(), "CROP_" + timeStamp() + ".jpg");
    }

    /** Saves the bitmap as a JPEG named after the current time; returns its path or null. */
    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, timeStamp());
    }

    /** Saves the bitmap as name.jpg in the picture folder; returns its path or null. */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getPictureDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Full JPEG quality. The file is overwritten if it already exists.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The view drawn into a bitmap at its laid-out size, on a white background. */
    public static Bitmap shotView(View view) {
        // A view that has not been laid out (zero size) gives null.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first, so transparent parts of the view come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The layout's visible children drawn one under another, with the child at index replaced by
     * the given bitmap (appended when index is the child count).
     */
    public static Bitmap shotLinearLayout(LinearLayout layout, Bitmap bitmap, int index) {
        Bitmap result = null;
        int count = layout.getChildCount();
        // i runs to count inclusive so that index == count appends the bitmap. Hidden children are
        // skipped. With three children and index 1, the order is child 0, bitmap, child 2, and
        // child 1 is not drawn.
        for (int i = 0; i <= count; i++) {
            Bitmap part;
            if (i == index) {
                part = bitmap;
            } else if (i < count && layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                part = shotView(layout.getChildAt(i));
            } else {
                part = null;
            }
            // Null parts are skipped, because mergeBitmap_TB returns the other bitmap when one is
            // null.
            result = result == null ? part : mergeBitmap_TB(result, part);
        }
        return result;
    }

    /** top drawn above bottom, at the wider of the two widths; a null one gives the other. */
    public static Bitmap mergeBitmap_TB(Bitmap top, Bitmap bottom) {
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        // The narrower bitmap is aligned left, and the rest of its row stays white.
        int width = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }

    /**
     * left, center and right side by side at the center's height; the center gets corners of the
     * given radius.
     */
    public static Bitmap mergeBitmap_LRL(Bitmap left, Bitmap center, Bitmap right, float radiusPx) {
        // Without a center, the result is null even when the sides are given.
        if (center == null) {
            return null;
        }
        int leftWidth = left == null ? 0 : left.getWidth();
        int rightWidth = right == null ? 0 : right.getWidth();
        Bitmap result = Bitmap.createBitmap(leftWidth + center.getWidth() + rightWidth, center.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (left != null) {
            canvas.drawBitmap(left, 0, 0, null);
        }
        // The center is rounded with no background, so its corners stay transparent.
        canvas.drawBitmap(getRoundedCornerBitmap(center, radiusPx, null), leftWidth, 0, null);
        if (right != null) {
            canvas.drawBitmap(right, leftWidth + center.getWidth(), 0, null);
        }
        return result;
    }

    /** The bitmap with rounded corners over a background of bgColor ("#RRGGBB"; none if empty). */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radiusPx, String bgColor) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (!TextUtils.isEmpty(bgColor)) {
            // An unparseable color is logged and the background stays transparent.
            try {
                canvas.drawColor(Color.parseColor(bgColor));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP with a rect of the bitmap's own size draws the bitmap once, unscaled, clipped to
        // the rounded rect.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radiusPx, radiusPx, paint);
        return result;
    }

    /** A black-on-white QR code of the text, or null for empty text. */
    public static Bitmap createQRcodeImage(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // The text is encoded as UTF-8 so non-ASCII text works; the quiet zone is one module
            // wide.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            // One int per pixel: 400 × 400 = 160000 entries.
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file path behind a file:// or content:// Uri, or null. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The path comes from the DATA column. It stays null when the provider has no such
            // column or returns no row. The cursor is always closed.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }
}
