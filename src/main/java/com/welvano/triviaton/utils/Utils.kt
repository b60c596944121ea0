package com.welvano.triviaton.utils

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

class Utils {

    companion object {
        /**
         * The device's ISO 3166 country code in upper case: the SIM's, else the network's, else
         * the locale's.
         */
        fun getUserCountry(context: Context): String {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            val country = tm?.simCountryIso.takeUnless { it.isNullOrEmpty() }
                ?: tm?.networkCountryIso.takeUnless { it.isNullOrEmpty() }
                ?: Locale.getDefault().country
            return country.uppercase(Locale.US)
        }
    }
}
