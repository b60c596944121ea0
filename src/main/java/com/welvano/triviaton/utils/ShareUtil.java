/*
 * Builds an ACTION_SEND intent that carries the message as plain text. When a non-empty file path
 * is given, it also attaches the file as a file Uri and widens the MIME type to any. The chooser
 * is then started from the stored activity, with no title.
 */
package com.welvano.triviaton.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.share.widget.ShareDialog;

import java.io.File;

/**
 * Shares a message, with the file at filePath when one is given, through the system share chooser.
 */
public class ShareUtil {
    private Activity act;
    private ShareDialog shareDialog;

    public ShareUtil(AppCompatActivity act) {
        this.act = act;
    }

    public void shareAny(String message, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        if (filePath != null && !filePath.isEmpty()) {
            // Widening the type lets the chooser offer targets that accept files as well as text.
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        }
        act.startActivity(Intent.createChooser(intent, null));
    }
}
