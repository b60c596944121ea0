/*
 * Drives the profile photo flow on a home screen built for each test. Tapping the photo opens an
 * image chooser, and the picked file goes to the image cropper. The cropper's result starts an
 * upload whose outcome sets the stored photo or shows an error toast. The stored photo is cleared
 * first, so a non-empty value can only come from the flow.
 */
package com.welvano.triviaton

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.welvano.triviaton.presentation.ui.home.HomeActivity
import com.welvano.triviaton.utils.PreferenceHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoTest {
    private val a = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle(); PreferenceHelper.putString("photo", "") }
    private val progress get() = a.findViewById<View>(R.id.progressBar2)

    /** Taps the photo, picks a fresh PNG, runs the cropper it starts; returns the crop request and crop activity. */
    private fun pickAndCrop(): Pair<Intent, ShadowActivity> {
        val png = File(a.cacheDir, "picked.png")
        // A small real PNG is written so the cropper has an image to load.
        png.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        a.findViewById<View>(R.id.civPhoto).performClick()
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE, pick.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)
        val get = pick.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", get.action to get.type)
        // Returning the file's URI for the chooser request makes the screen start the cropper with
        // it.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        val crop = shadowOf(a).nextStartedActivity
        assertEquals(CropImageActivity::class.java.name, crop.component!!.className)
        // Running the cropper activity gives RESULT_OK and a result intent, which each test hands
        // back to the home screen.
        val cropper = shadowOf(Robolectric.buildActivity(CropImageActivity::class.java, crop).setup().get())
        assertEquals(Activity.RESULT_OK, cropper.resultCode)
        return crop to cropper
    }

    @Test
    fun pickedPhotoIsCroppedUploadedAndStored() {
        val (crop, cropper) = pickAndCrop()
        shadowOf(a).receiveResult(crop, cropper.resultCode, cropper.resultIntent)
        // The progress bar shows while the upload runs and hides once the stored photo URI points
        // at a non-empty local file.
        assertEquals(View.VISIBLE, progress.visibility)
        idleUntil { PreferenceHelper.getString("photo", "").isNotEmpty() }
        assertTrue(File(Uri.parse(PreferenceHelper.getString("photo", "")).path!!).length() > 0)
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun failedUploadShowsError() {
        val (crop, cropper) = pickAndCrop()
        val id = PreferenceHelper.getString("id_database", "")
        PreferenceHelper.putString("id_database", "no\u0000file") // a name storage can't hold: the upload fails
        try {
            shadowOf(a).receiveResult(crop, cropper.resultCode, cropper.resultIntent)
            idleUntil { ShadowToast.getTextOfLatestToast() == "error" }
        } finally {
            // The real id is put back in finally, so a failed wait does not leave the bad name
            // behind.
            PreferenceHelper.putString("id_database", id)
        }
        assertEquals(View.GONE, progress.visibility)
        // On failure the progress bar hides and the stored photo stays empty.
        assertEquals("", PreferenceHelper.getString("photo", ""))
    }
}
