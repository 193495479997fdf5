package app.util;

import android.util.Base64;

/**
 * Image data that the server sends as Base64 text.
 */
public class DataDecoder {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
