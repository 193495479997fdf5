package app.util;

import android.content.Context;

import com.squareup.picasso.UrlConnectionDownloader;

/**
 * Picasso's downloader for the app's images, over HttpURLConnection.
 */
public class ImageDownloader extends UrlConnectionDownloader {

    public ImageDownloader(Context context) {
        super(context);
    }
}
