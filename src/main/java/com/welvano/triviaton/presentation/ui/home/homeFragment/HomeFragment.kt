/*
 * Runs the home tab: it keeps the player's name and profile photo, sets up the play button and
 * opens social links. Typing in the name field saves it to preferences. Tapping the photo asks for
 * camera permission or opens the image picker. The picked image is checked for storage permission,
 * then cropped, uploaded through FirebaseDataBaseManager, and returned through onComplete or
 * onError. The play button's label and its new-or-continue flag follow the view model's current
 * game, which can only be observed after onActivityCreated assigns homeViewModel.
 */
package com.welvano.triviaton.presentation.ui.home.homeFragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welvano.triviaton.R
import com.welvano.triviaton.app.App
import com.welvano.triviaton.app.FirebaseDataBaseManager
import com.welvano.triviaton.domain.entity.Game
import com.welvano.triviaton.presentation.ui.home.HomeActivity
import com.welvano.triviaton.presentation.ui.home.HomeViewModel
import com.welvano.triviaton.presentation.ui.loading.GameLoadingActivity
import com.welvano.triviaton.utils.PreferenceHelper
import com.mikhaellopez.circularimageview.CircularImageView
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

/**
 * Implements FireResultListener so the photo upload started below reports back to this fragment.
 */
class HomeFragment : Fragment(), FirebaseDataBaseManager.FireResultListener {

    /**
     * Taken from the host HomeActivity in onActivityCreated; using it before then throws, because
     * it is lateinit.
     */
    lateinit var homeViewModel: HomeViewModel
    var civPhoto: CircularImageView? = null
    lateinit var tvName: EditText
    lateinit var shareInstagram: ImageView
    lateinit var shareFacebook: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val rootView: View = inflater.inflate(R.layout.fragment_main, container, false)

        civPhoto = rootView.findViewById(R.id.civPhoto)
        tvName = rootView.findViewById(R.id.tvName)
        shareInstagram = rootView.findViewById(R.id.ivShareInstagram)
        shareFacebook = rootView.findViewById(R.id.ivShareFacebook)

        // The saved name is filled in before the watcher is added, so loading it does not write it
        // back.
        tvName.setText(PreferenceHelper.getString("userName", ""))
        tvName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Runs on every edit, so the stored name always matches the whole field text.
                PreferenceHelper.putString("userName", p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

        civPhoto!!.setOnClickListener {
            // When camera permission must be requested, this tap only asks for it (request code
            // 2011) and does not open the picker.
            if (CropImage.isExplicitCameraPermissionRequired(this.context!!)) {
                // camera permission request
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 2011)
            } else {
                // The picker is started on the host activity, not on this fragment.
                CropImage.startPickImageActivity(activity!!)
            }
        }

        civPhoto?.let {
            // Shows the stored photo URL; default_profile is shown while loading and if the load
            // fails.
            Glide.with(App.getInstance())
                    .load(PreferenceHelper.getString("photo", ""))
                    .apply(RequestOptions().error(R.drawable.default_profile)
                            .placeholder(R.drawable.default_profile)).into(it)
        }

        // Must run after the share views are found above, because it reads those lateinit fields.
        initShareButtons()

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host activity is not a HomeActivity.
        homeViewModel = (activity as HomeActivity).viewModel
        initGetGameObserver()

        // fl_cont is looked up in the view that onCreateView built, so it must exist in
        // fragment_main.
        view!!.findViewById<FrameLayout>(R.id.fl_cont).setOnClickListener {
            (activity as HomeActivity).shareUtil.shareAny("0", "")
        }
    }

    private fun initShareButtons() {
        shareInstagram.setOnClickListener {
            openApp()
        }
        shareFacebook.setOnClickListener {
            // If the package check fails, tapping does nothing.
            if (isAppInstalled()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getFacebookPageURL(context!!))
                startActivity(intent)
            }
        }

    }

    /**
     * getPackageInfo throws when the package is absent, so the catch returns the web intent; when
     * the package is found, the app page link is returned.
     */
    fun getOpenFacebookIntent(context: Context): Intent {
        return try {
            context.packageManager
                    .getPackageInfo("com.facebook.katana", 0)
            Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"))
        } catch (e: Exception) {
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplePage"))
        }
    }


    fun initGetGameObserver() {
        homeViewModel.onGetGame.observe(this, Observer<Game?> { game: Game? ->
            var isNewGame = true
            if (game != null) {
                // A non-null game means one is in progress, so the button resumes it instead of
                // starting a new one.
                view?.findViewById<Button>(R.id.btnPlay)?.text = "Continue"
                isNewGame = false
            } else {
                view?.findViewById<Button>(R.id.btnPlay)?.text = "Play"
            }
            view?.findViewById<Button>(R.id.btnPlay)?.setOnClickListener {
                startActivity(GameLoadingActivity.intent(isNewGame, context!!))
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // First step of the photo flow: the picker returned an image.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {

            val imageUri = CropImage.getPickImageResultUri(activity!!, data)

            // Reading the picked image may need the storage permission first.
            if (CropImage.isReadExternalStoragePermissionsRequired(activity!!, imageUri)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below API 23 this branch does nothing, so the image is neither cropped nor
                    // uploaded.
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 201)
                }
            } else {
                startCropImageActivity(imageUri)
            }
        }

        // Second step: the crop screen returned.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)

            if (resultCode == Activity.RESULT_OK) {
                showProgress(true)
                val resultUri = result.uri
                // The spinner stays visible until onComplete or onError hides it.
                FirebaseDataBaseManager.getInstance().uploadImage(resultUri, this)

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                showProgress(false)
                onError()
            }
        }
    }

    private fun startCropImageActivity(imageUri: Uri) {
        // The crop is an oval with a fixed aspect ratio, and its result comes back with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                .setFixAspectRatio(true)
                .start(activity!!)
    }


    override fun onComplete(url: String?) {
        // Clears Glide's memory cache so an image already cached under the same URL is not reused.
        Glide.get(App.getInstance()).clearMemory()
        // Saved so that the next onCreateView loads the new photo.
        PreferenceHelper.putString("photo", url)
        civPhoto?.let {
            Glide.with(App.getInstance())
                    .load(url)
                    .apply(RequestOptions().error(R.drawable.default_profile)
                            .placeholder(R.drawable.default_profile)).into(it)
        }
        showProgress(false)
    }

    private fun showProgress(visible: Boolean) {
        // When the view is gone, view is null and the call does nothing.
        view?.findViewById<ProgressBar>(R.id.progressBar2)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onError() {
        showProgress(false)
        // Uses the application context instead of the fragment's own context.
        Toast.makeText(App.getInstance(), "error", Toast.LENGTH_SHORT).show()
    }

    fun getFacebookPageURL(context: Context): String {
        val FACEBOOK_URL = "https://www.facebook.com/examplePage/"
        return try {
            // Reads the version code of this app's own package (context.packageName). For example,
            // 3002850 gives the facewebmodal link, 3002849 gives the page link, and
            // NameNotFoundException gives the plain web URL.
            val applicationInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (PackageInfoCompat.getLongVersionCode(applicationInfo) >= 3002850) {
                "fb://facewebmodal/f?href=$FACEBOOK_URL"
            } else {
                "fb://page/100000000000000"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            FACEBOOK_URL
        }
    }

    fun isAppInstalled(): Boolean {
        try {
            // Returns true only when getApplicationInfo succeeds for that package.
            App.getInstance().getPackageManager().getApplicationInfo("com.facebook.katana", 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    private fun openApp() {
        // Builds the profile link by joining the base path and the page name.
        val uri = Uri.parse("http://instagram.com/_u/" + "examplepage")
        val instagramIntent = Intent(Intent.ACTION_VIEW, uri)

        instagramIntent.setPackage("com.instagram.android")

        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
