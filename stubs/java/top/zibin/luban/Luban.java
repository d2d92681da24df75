// Stand-in for Luban 1.1.x (not served by any registry): see README.md.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Scales each image down so that its long side is at most 1280 px and saves it as a JPEG in the target folder. */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private final Context context;
    private String targetDir;
    private final List<String> paths = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    /** Paths (String) or Files. */
    public <T> Luban load(List<T> list) {
        for (T item : list) {
            paths.add(item instanceof File ? ((File) item).getAbsolutePath() : String.valueOf(item));
        }
        return this;
    }

    public List<File> get() throws IOException {
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        List<File> out = new ArrayList<>();
        for (String path : paths) {
            // Every path is re-encoded, small files too; Luban 1.1.x returns files at or under its
            // ignoreBy size (100 KB by default) unchanged.
            out.add(compress(path, dir));
        }
        return out;
    }

    private File compress(String path, File dir) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Luban 1.1.x picks its sample size from the aspect ratio and long side instead, so its
        // output sizes differ.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + out(path) + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return file;
    }

    private static String out(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
