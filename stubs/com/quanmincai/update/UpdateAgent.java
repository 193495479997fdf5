/*
 * Replacement for the update package's agent: update offers the new version in a dialog and on
 * confirm downloads it through Android's DownloadManager; silentUpdate downloads it at once.
 */
package com.quanmincai.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

public class UpdateAgent {

    private static UpdateResponse updateResponse;

    public static void setUpdateResponse(UpdateResponse response) {
        updateResponse = response;
    }

    public static void update(final Context context) {
        final UpdateResponse response = updateResponse;
        new AlertDialog.Builder(context).setTitle("发现新版本 " + response.getCurrentVersion())
                .setMessage(response.getUpdateContext())
                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context, response);
                    }
                }).setNegativeButton("以后再说", null).show();
    }

    public static void silentUpdate(Context context) {
        download(context, updateResponse);
    }

    private static void download(Context context, UpdateResponse response) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(response.getDownLoadUrl()));
        request.setTitle(response.getCurrentVersion());
        manager.enqueue(request);
    }
}
