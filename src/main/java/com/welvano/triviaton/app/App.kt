/*
 * Sets up process-wide state when the app starts. It keeps a static reference to itself,
 * initializes Realm, crash reporting and ads, and points the default Realm at the questions
 * database. On first launch it seeds that database from bundled resources, then registers the
 * player remotely.
 */
package com.welvano.triviaton.app

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.MobileAds
import com.welvano.triviaton.R
import com.welvano.triviaton.utils.PreferenceHelper
import com.welvano.triviaton.utils.RealmImporter
import io.fabric.sdk.android.Fabric
import io.realm.Realm
import io.realm.RealmConfiguration

class App : Application() {

    companion object {
        /**
         * Set in onCreate; calling getInstance before that throws, because the lateinit field is
         * still uninitialized.
         */
        private lateinit var instance: App

        private fun setInstance(app: App) {
            instance = app
        }

        fun getInstance(): App {
            return instance
        }
    }

    private val questionsDbFileName = "questionsdb.realm"

    override fun onCreate() {
        super.onCreate()
        setInstance(this)
        Realm.init(this)
        Fabric.with(this, Crashlytics())
        MobileAds.initialize(this, getString(R.string.admob_app_id))
        // Must come after Realm.init. Every later Realm.getDefaultInstance call opens this file,
        // including the one the local repository uses to copy questions.
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().name(questionsDbFileName).build()
        )
        // The bundled questions are imported into Realm only on the first launch
        if (PreferenceHelper.getBoolean(
                "key_first_time",
                true
            )
        ) {
            RealmImporter().importFromJson(resources)
            PreferenceHelper.setBoolean(
                "key_first_time",
                false
            )
        }
        FirebaseDataBaseManager.getInstance().writeNewPlayer()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
