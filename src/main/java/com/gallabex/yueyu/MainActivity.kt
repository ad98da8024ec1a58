/*
 * Hosts the navigation graph and a custom bottom bar, and shows a splash ad when the app returns
 * to the foreground for users who have not paid. onCreate reads the paid flag through SharePayed,
 * wires navigation and hides the ad overlay. onStop marks a trip to the background, and onResume
 * counts these returns and, on every second one, shows the overlay and fetches an ad. The ad SDK
 * calls back into this activity as its listener: onADLoaded shows the ad, and onADDismissed or
 * onNoAD hide the overlay again.
 */
package com.gallabex.yueyu

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupActionBarWithNavController
import com.githang.statusbar.StatusBarCompat
import com.gallabex.yueyu.databinding.ActivityMainBinding
import com.kongzue.dialogx.DialogX
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.util.AdError

class MainActivity : AppCompatActivity(), SplashADListener {

	private lateinit var binding: ActivityMainBinding
	private lateinit var navController: NavController
	private lateinit var mainFragment: View
	/** 应用退到后台时标记，下次回到前台触发开屏 */
	private var shouldShowSplashOnResume = false
	/** 热启动次数 */
	private var hotStartCount = 0
	/** 付费状态 */
	var payed: Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityMainBinding.inflate(layoutInflater)
		setContentView(binding.root)
		//隐藏系统自带的ActionBar
		supportActionBar?.hide()

		// 初始化 SDK
		GDTAdSdk.init(this, "YOUR_GDT_APP_ID")
		DialogX.init(this)
		//设置支付状态
		payed = !SharePayed.getString("payed", this).isNullOrBlank()
		Log.d("MainActivity", "付费状态 = $payed")

		StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.background))
		navController = findNavController(R.id.main_fragment)
		mainFragment = findViewById(R.id.main_fragment)
		setupActionBarWithNavController(navController)
		setupSmoothBottomMenu()

		// 隐藏遮罩层，不遮挡主页面
		binding.splashAdContainer.visibility = View.GONE
	}

	/**
	 * onStop runs only after a real trip out of view, so a cold start, where the flag is still
	 * false, never shows the splash ad.
	 */
	override fun onStop() {
		super.onStop()
		// 应用退到后台，标记下次回到前台时弹开屏
		shouldShowSplashOnResume = true
	}

	override fun onResume() {
		super.onResume()
		// 未付费时，每两次热启动展示一次开屏广告
		if (shouldShowSplashOnResume && !payed) {
			hotStartCount++
			Log.d(TAG, "热启动次数 = $hotStartCount")
			// Example: the first return sets the count to 1 (odd), so the overlay stays hidden;
			// the second sets it to 2 and fetches an ad; the third gives 3 and skips again.
			if (hotStartCount % 2 == 0) {
				binding.splashAdContainer.visibility = View.VISIBLE
				fetchSplashAD(binding.splashAdContainer)
			} else {
				binding.splashAdContainer.visibility = View.GONE
			}
		}
		// Cleared on every resume, so a resume with no onStop before it neither counts nor shows
		// an ad.
		shouldShowSplashOnResume = false
	}

	private fun setupSmoothBottomMenu() {
		// The PopupMenu is never shown; it only inflates bottom_nav_menu into a Menu that the
		// bottom bar maps to navigation destinations.
		val popupMenu = PopupMenu(this, null)
		popupMenu.inflate(R.menu.bottom_nav_menu)
		val menu = popupMenu.menu
		binding.bottomBar.setupWithNavController(menu, navController)
	}

	var isShowing: Boolean = true

	/**
	 * Slides the bar down by its own height over 300 ms; isShowing changes at once, not when the
	 * slide ends.
	 */
	fun hideBottomNavigationView() {
		binding.bottomBar.clearAnimation()
		binding.bottomBar.animate()
			.translationY(binding.bottomBar.height.toFloat())
			.setDuration(300)
		isShowing = false
	}

	fun showBottomNavigationView() {
		binding.bottomBar.clearAnimation()
		binding.bottomBar.animate()
			.translationY(0F)
			.setDuration(300)
		isShowing = true
	}

	private val TAG: String = "SplashAD"
	private val adPosId: String = "YOUR_SPLASH_POS_ID"
	private val isFullScreen: Boolean = true
	private var fetchDelay: Int = 0
	private var splashAD: SplashAD? = null
	/**
	 * Uses the token constructor only for a non-empty token; fetchSplashAD passes none, so the
	 * four-argument one is used.
	 */
	private fun getSplashAd(
		activity: Activity,
		posId: String,
		adListener: SplashADListener,
		fetchDelay: Int,
		token: String? = null
	): SplashAD {
		val splashAD: SplashAD
		if (!token.isNullOrEmpty()) {
			splashAD = SplashAD(activity, posId, adListener, fetchDelay, token)
		} else {
			splashAD = SplashAD(activity, posId, adListener, fetchDelay)
		}
		if (isFullScreen) {
			// 设置开发者想要在开屏广告的底部标题区域显示的logo图片
			splashAD.setDeveloperLogo(intent.getIntExtra("developer_logo", 0))
		}
		return splashAD
	}


	/**
	 * Only loads the ad; it is displayed later from onADLoaded.
	 */
	private fun fetchSplashAD(adContainer: ViewGroup) {
		splashAD = getSplashAd(this, adPosId, this, fetchDelay)
		if (isFullScreen) {
			splashAD?.fetchFullScreenAdOnly()
		} else {
			splashAD?.fetchAdOnly()
		}
	}

	override fun onADLoaded(expireTimestamp: Long) {
		Log.d(TAG, "onADLoaded — expireTimestamp=$expireTimestamp")
		// The ad is shown in the overlay container that onResume made visible.
		splashAD?.showFullScreenAd(binding.splashAdContainer)
	}

	override fun onADPresent() {
		Log.d(TAG, "onADPresent — 广告已展示")
	}

	override fun onADTick(millisUntilFinished: Long) {
		Log.d(TAG, "onADTick — 剩余 ${millisUntilFinished / 1000}s")
	}

	override fun onADExposure() {
		Log.d(TAG, "onADExposure — 广告曝光")
	}

	override fun onADClicked() {
		Log.d(TAG, "onADClicked — 广告被点击")
	}

	override fun onADDismissed() {
		Log.d(TAG, "onADDismissed — 广告关闭")
		// 关闭遮罩层
		binding.splashAdContainer.visibility = View.GONE
	}

	/**
	 * Hiding the overlay on failure as well keeps the main page usable when no ad arrives.
	 */
	override fun onNoAD(error: AdError?) {
		Log.e(TAG, "onNoAD — code=${error?.errorCode} msg=${error?.errorMsg}")
		// 关闭遮罩层，主页面正常显示
		binding.splashAdContainer.visibility = View.GONE
	}
}
