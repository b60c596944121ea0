/*
 * Shared base activity that sets the status bar color from a color resource id and resolves
 * resource ids to color values through ContextCompat.
 */
package com.welvano.triviaton.presentation.common

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

open class BaseActivity: AppCompatActivity() {
    protected fun changeStatusBarColor(color: Int){
        this.window.apply {
            // The window only paints statusBarColor when translucent status is cleared and system
            // bar backgrounds are drawn.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = getCol(color)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    fun getCol(color: Int): Int{
        return ContextCompat.getColor(this,color)
    }

}
