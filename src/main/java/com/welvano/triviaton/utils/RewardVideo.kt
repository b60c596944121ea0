/*
 * Wraps one rewarded ad: construction creates a RewardedAd for the given unit id and starts
 * loading it, and show() displays it once loaded, forwarding its events to the listener. When
 * show() finds no loaded ad it replaces the ad object and starts a new load instead of showing
 * anything, so the caller has to call show() again later.
 */
package com.welvano.triviaton.utils

import android.app.Activity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardVideo(private val rewardId: String, private val activity: Activity, val rewardVideoListener: RewardVideoListener) {

    private var rewardedAd: RewardedAd? = null

    interface RewardVideoListener {
        fun onRewardedAdLoaded()

        fun onRewardedAdOpened()

        fun onRewardedAdClosed()

        fun onUserEarnedReward(reward: Int)

        fun onRewardedAdFailedToShow(errorCode: Int)
    }

    init {
        rewardedAd = RewardedAd(activity, rewardId)
        loadRewardVideo()
    }

    private fun loadRewardVideo() {

        val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            // A failed load is not reported; the next show() sees an unloaded ad and retries.
            override fun onRewardedAdFailedToLoad(errorCode: Int) {
                // Ad failed to load.
            }
        }
        // Each load uses a fresh AdRequest with no extra targeting.
        rewardedAd?.loadAd(AdRequest.Builder().build(), adLoadCallback)
    }

    /**
     * rewardedAd is set in init and only replaced by new instances, so the throw is not reached
     * through this class.
     */
    val isLoaded: Boolean
        get() = rewardedAd?.isLoaded ?: throw NullPointerException()

    fun show() {
        if (rewardedAd?.isLoaded ?: throw NullPointerException()) {
            val adCallback: RewardedAdCallback = object : RewardedAdCallback() {
                override fun onRewardedAdOpened() {
                    // Ad opened.
                    rewardVideoListener.onRewardedAdOpened()
                }

                override fun onRewardedAdClosed() {
                    // Ad closed.
                    rewardVideoListener.onRewardedAdClosed()
                }

                // Only the reward amount reaches the listener; the RewardItem's type is dropped.
                override fun onUserEarnedReward(reward: RewardItem) {
                    // User earned reward.
                    rewardVideoListener.onUserEarnedReward(reward.amount)
                }

                override fun onRewardedAdFailedToShow(errorCode: Int) {
                    // Ad failed to display
                    rewardVideoListener.onRewardedAdFailedToShow(errorCode)
                }
            }
            rewardedAd?.show(activity, adCallback)
        } else {
            // A RewardedAd is used once, so a new one is made to load the next ad.
            rewardedAd = RewardedAd(activity, rewardId)
            loadRewardVideo()
        }
    }
}
