package com.welvano.triviaton.utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.share.widget.ShareDialog;

/**
 * Holds share state, but the constructor and shareAny have empty bodies.
 */
public class ShareUtil {
    private Activity act;
    private ShareDialog shareDialog;

    public ShareUtil(AppCompatActivity act) {

    }

    public void shareAny(String message, String filePath) {
    }
}
