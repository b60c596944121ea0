/*
 * String key names, implicitly public static final as interface fields.
 */
package com.welvano.triviaton.utils;

public interface Keys {
    String key_user_data = "key_user_data";
    String key_active_game = "key_active_game";
    String key_first_time = "key_first_time";
}
