package com.selvevia.android.callmed.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.selvevia.android.callmed.R;

import java.io.File;

public class FileShareHelper {

    public static void shareFile(Context context, File file) {
        if (file == null) return;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri imageUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context, "com.selvevia.android.callmed.fileProvider", file);
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("text/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setFlags on the line above replaces every flag set so far, so the read grant is added
        // back here.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.bt_share)));
    }
}
