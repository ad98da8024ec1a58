/*
 * Runs the dictionary search screen: it inflates the layout, reads a paid flag, wires the search
 * button and places a banner ad. A search trims the input and accepts one to four characters. Paid
 * users go straight to wenziFragment with the text under the "wenzi" argument. Unpaid users spend
 * a free-search count kept in shared preferences and are sent to payFragment once it runs out. The
 * fragment is also its own banner listener, and it frees the banner and players in onDestroyView.
 */
package com.gallabex.yueyu.page2

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gallabex.yueyu.MainActivity
import com.gallabex.yueyu.R
import com.gallabex.yueyu.SharePayed
import com.gallabex.yueyu.databinding.FragmentDashboardBinding
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import java.io.InputStream

class DashboardFragment : Fragment(), UnifiedBannerADListener   {

    private var _binding: FragmentDashboardBinding? = null
    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var settingButton: Button
    private var bannerView: UnifiedBannerView? = null

    /**
     * Set once per onCreateView from SharePayed and read later by the search listener and the
     * banner step, so both use the same paid state.
     */
    var payed = false

    private val mediaPlayerList = ArrayList<MediaPlayer>()
    /**
     * Holds the number of free searches already used, stored in the "app_settings" preferences so
     * it lasts across launches.
     */
    private val searchCountKey = "COMPILE_COUNT"

    /**
     * Lazy, so requireActivity runs on first use inside the click listener, when the fragment is
     * attached.
     */
    private val sharedPreferences by lazy {
        requireActivity().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)

        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        val root: View = binding.root
        dashboardViewModel.text.observe(viewLifecycleOwner) {
        }

        settingButton = root.findViewById(R.id.button_setting2)
        settingButton.setOnClickListener {
            findNavController().navigate(R.id.settingFragment)
        }

        val inputStream: InputStream? = context?.assets?.open("ancient_chinese.json")
        val size = inputStream?.available() ?: 0
        val buffer = ByteArray(size)
        inputStream?.read(buffer)
        inputStream?.close()

        val json = String(buffer, Charsets.UTF_8)

        // A null or blank stored value counts as unpaid, and any other text counts as paid.
        val payedValue = SharePayed.getString("payed",requireContext())
        Log.d("aaa",payedValue.toString())
        if (payedValue.isNullOrBlank()){
            Log.d("aaa","没付费")
            payed = false
        }
        else {
            Log.d("aaa","付费了")
            payed = true
        }

        val gson = Gson()
        val wordList: List<AncientWord> = gson.fromJson(json, object : TypeToken<List<AncientWord>>() {}.type)

        // Tapping the background layout dismisses the soft keyboard.
        root.findViewById<ConstraintLayout>(R.id.search_layout).setOnClickListener { view ->
            hideKeyboard(view)
        }

        val searchBox = root.findViewById<EditText>(R.id.search_box)

        val searchButton = root.findViewById<Button>(R.id.search_button)

        searchButton.setOnClickListener {

            val wenzi = searchBox.text.toString().trim()

            if (wenzi.isEmpty()) {
                Toast.makeText(context, "需要输入内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The check runs on the trimmed text: "  春风  " passes with length 2, while five
            // characters are rejected with a toast.
            if (wenzi.length > 4) {
                Toast.makeText(context, "最多只能输入4个文字", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (payed) {
                navigateToWenziFragment(wenzi)
            } else {
                // Counts 0 through 9 are allowed. At 9 the code writes 10 and navigates, the next
                // tap reads 10 and opens payFragment, so ten free searches are granted.
                val searchCount = sharedPreferences.getInt(searchCountKey, 0)
                if (searchCount < 10) {
                    // The count is incremented before navigating, so each accepted search is
                    // charged even if the user comes straight back.
                    sharedPreferences.edit().putInt(searchCountKey, searchCount + 1).apply()
                    navigateToWenziFragment(wenzi)
                } else {
                    findNavController().navigate(R.id.payFragment)
                }
            }
        }

        // The banner is created and added for every user, but only unpaid users trigger a load
        // below.
        bannerView = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)

        val layout = root.findViewById<FrameLayout>(R.id.adContainer31)
        layout.addView(bannerView)

        // 加载广告
        if (!payed) {
            bannerView?.loadAD()
        }

        return root
    }

    /**
     * Drops the binding so the destroyed view is not held; players in mediaPlayerList and the
     * banner are released with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        bannerView?.destroy()
        for (mediaPlayer in mediaPlayerList) {
            mediaPlayer.release()
        }
    }

    override fun onStart() {
        super.onStart()

        // Casts the host to MainActivity, so this fragment requires that host. It restores the
        // bottom bar that SettingFragment and YinsiFragment hide in their onStart.
        if (!(activity as MainActivity).isShowing) {
            (activity as MainActivity).showBottomNavigationView()
        }
    }

    // 隐藏键盘的方法
    private fun hideKeyboard(view: View) {
        // Safe cast, so the call does nothing when no activity or service is available.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // 导航到 WenziFragment 的方法
    private fun navigateToWenziFragment(wenzi: String) {
        val bundle = Bundle().apply {
            putString("wenzi", wenzi)
        }
        findNavController().navigate(R.id.wenziFragment, bundle)
        // When nothing has focus, a new View is passed instead so hideKeyboard always gets a
        // non-null argument.
        val view = activity?.currentFocus
        hideKeyboard(view ?: View(activity))
    }

    /**
     * Ad callbacks only log or do nothing, so an ad failing to load leaves the container empty
     * without affecting search.
     */
    override fun onADLeftApplication() {
        Log.i(ContentValues.TAG, "onADLeftApplication")
    }

    fun onADOpenOverlay() {
        //全屏广告打开
        Log.i(ContentValues.TAG, "onADOpenOverlay")
    }


    fun onADCloseOverlay() {
        //全屏广告关闭
        Log.i(ContentValues.TAG, "onADCloseOverlay")
    }

    override fun onNoAD(adError: AdError?) {
        //广告加载失败
    }

    override fun onADReceive() {
        //广告加载成功
    }

    override fun onADExposure() {

    }

    override fun onADClicked() {
        //广告点击时调用
    }

    override fun onADClosed() {
        //广告关闭
    }
}
