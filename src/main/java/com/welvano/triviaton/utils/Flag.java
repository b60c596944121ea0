/*
 * Finds a drawable named after the lower-cased country code in the app's resources and returns its
 * id, or 0 when none matches.
 */
package com.welvano.triviaton.utils;

import android.content.Context;

import com.welvano.triviaton.app.App;

public class Flag {

    private Context context;

    public Flag() {
        this.context = App.Companion.getInstance();
    }

    public int getFlagByCountryCode(String countryCode) {
        // The code must not be null, since toLowerCase() is called on it.
        return context.getResources().getIdentifier(countryCode.toLowerCase(), "drawable", context.getPackageName());
    }
}
