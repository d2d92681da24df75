package com.prilania.mobile.leju.finance.roadshow;

import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apistub.ApiServer;

/**
 * The file server that image uploads go to (setting eim.upload, read once when the upload path is first used):
 * one API stand-in for the whole test run, answering every upload with the given file URL.
 */
public final class UploadStandIn {
    /**
     * One server serves the whole run because eim.upload is read only once. A server started later
     * would never be used.
     */
    private static ApiServer server;

    private UploadStandIn() {
    }

    /** Points uploads at the stand-in (started once) and returns it. */
    public static synchronized ApiServer start(String fileUrl) throws IOException {
        // Only the first call's fileUrl counts; later calls return the running server unchanged.
        if (server == null) {
            File data = Files.createTempDirectory("upload").toFile();
            // upload.json answers requests to the upload path.
            Files.write(new File(data, "upload.json").toPath(),
                    ("{\"msg\":{\"fname\":\"card.jpg\",\"furl\":\"" + fileUrl + "\"}}").getBytes(StandardCharsets.UTF_8));
            // Port 0 lets the system pick a free port.
            server = ApiServer.start(0, data);
            System.setProperty("eim.upload", server.baseUrl() + "upload");
        }
        return server;
    }

    /** A picture on the phone, as the album hands it back. */
    public static Uri picture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small 40×24 bitmap is enough for the picker path. PNG is lossless, so the quality
            // value 100 has no effect.
            Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
