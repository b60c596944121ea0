// Stand-in for the image cropper library's crop screen: with no screen of its own, it crops the picked image
// (to its centred square when the aspect ratio is fixed), saves it in the cache dir and returns its Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        try {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new Exception("Cannot read image " + source);
            }
            if (getIntent().getBooleanExtra(CropImage.EXTRA_FIX, false)) {
                int w = bitmap.getWidth(), h = bitmap.getHeight(), s = Math.min(w, h);
                bitmap = Bitmap.createBitmap(bitmap, (w - s) / 2, (h - s) / 2, s, s);
            }
            boolean png = "image/png".equals(getContentResolver().getType(source));
            File file = File.createTempFile("cropped", png ? ".png" : ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_URI, Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent());
        }
        finish();
    }
}
