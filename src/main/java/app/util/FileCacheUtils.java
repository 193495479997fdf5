/*
 * Reads and writes small UTF-8 text files in the app's files directory and reads bundled assets,
 * all through readAll. The cache methods log I/O failures and carry on, while readAsset passes
 * them to its caller.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Text caches kept as files in the app's files folder, one file per cache name.
 */
public class FileCacheUtils {

    /**
     * The cached text, or "" when there is none.
     */
    public static String readCache(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // A missing file is the plain empty case, so it gives "" without logging anything.
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeCache(Context context, String content, String name) {
        // FileOutputStream truncates an existing file, so each write replaces the whole cache.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readAsset(String fileName, Context context) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            return readAll(in);
        }
    }

    /**
     * The whole stream as UTF-8 text.
     */
    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps a multi-byte character that is split across two 4096-byte
        // reads intact.
        return out.toString("UTF-8");
    }
}
