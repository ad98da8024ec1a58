/*
 * Shows a fixed list of sentences through SentenceAdapter, a tap-to-toggle player for a bundled
 * raw audio resource, and a banner ad that loads only when no payment value is stored.
 * onCreateView reads the payment flag and builds the list and the banner. onStart builds a fresh
 * SimpleExoPlayer each time the fragment becomes visible, and onStop releases it, so the player
 * field is null while the fragment is stopped. onDestroyView clears the binding, releases the
 * adapter's player and destroys the banner. The fragment is also the banner's listener, and most
 * of its callbacks are empty.
 */
package com.gallabex.yueyu.page3

import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.gallabex.muban.page3.SentenceAdapter
import com.gallabex.yueyu.MainActivity
import com.gallabex.yueyu.R
import com.gallabex.yueyu.SharePayed
import com.gallabex.yueyu.databinding.FragmentNotificationsBinding
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class NotificationsFragment : Fragment(), UnifiedBannerADListener {
    /**
     * Set in onCreateView to true when the stored "payed" string is non-null and non-blank; only
     * then is the banner load skipped.
     */
    var payed: Boolean = false
    /**
     * Non-null only between onStart and onStop, because it is created in one and released and
     * nulled in the other.
     */
    private var player: SimpleExoPlayer? = null
    private lateinit var sentenceAdapter: SentenceAdapter
    private lateinit var notificationsViewModel: NotificationsViewModel

    private var _binding: FragmentNotificationsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * A new banner is created on every onCreateView and destroyed in onDestroyView.
     */
    private var bannerView: UnifiedBannerView? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same ViewModel instance survives configuration changes
        // for as long as the fragment exists.
        notificationsViewModel =
                ViewModelProvider(this).get(NotificationsViewModel::class.java)

        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        val payedValue = SharePayed.getString("payed",requireContext())
        Log.d("aaa", payedValue.toString())
        // Any non-blank stored value counts as paid, for example "yes" gives true, while null, ""
        // or "  " leave payed false.
        payed = !payedValue.isNullOrBlank()

        // Registered against the view lifecycle, so the observer is removed when the view is
        // destroyed; it does nothing when the value updates.
        notificationsViewModel.text.observe(viewLifecycleOwner) {
        }



        // Before onStart or after onStop the player is null, and a tap does nothing.
        binding.playerView.setOnClickListener {

            // Copying the mutable property to a local lets the null check smart-cast and keep
            // holding for the rest of the block.
            val p=player
            if (p != null) {
                if (p.isPlaying) {
                    p.pause()


                } else {
                    p.play()
                }
            }
        }



        // 示例句子列表
        val sentences = listOf(
            "\u5468\u672b\u540c\u8857\u574a\u4e49\u5de5\u961f\u4e00\u9f50\u5e03\u7f6e\u793e\u533a\u5609\u5e74\u534e\u644a\u4f4d\uff0c\u6211\u8d1f\u8d23\u624e\u906e\u9633\u68da\u540c\u6302\u5f69\u65d7\uff0c\u963f\u73b2\u7528\u65e7\u5e03\u6599\u6574\u5497\u51e0\u4e32\u98ce\u94c3\u6302\u55ba\u6811\u5ea6\uff0c\u98ce\u5439\u8fc7\u53ee\u53ee\u54cd\uff0c\u8def\u8fc7\u5605\u9648\u4f2f\u4ef2\u62ce\u5497\u58f6\u83ca\u82b1\u8336\u8fc7\u569f\u8bf7\u5927\u5bb6\u996e\uff0c\u4e34\u8d70\u524d\u5c45\u59d4\u6d3e\u5497\u4eba\u624b\u4e00\u5f20\u611f\u8c22\u5361\u540c\u5496\u5561\u9986\u4f18\u60e0\u5238\u3002",

            "\u4e66\u6cd5\u73ed\u4eca\u4e2a\u6708\u6559\u5199\u7bc6\u4e66\uff0c\u8001\u5e08\u793a\u8303\u70b9\u6837\u7528\u72fc\u6beb\u7b14\u52fe\u51fa\u91d1\u77f3\u5473\uff0c\u963f\u6770\u624b\u9707\u9707\u5649\u4e34\u6479\u300c\u5c71\u300d\u5b57\u5605\u6298\u89d2\uff0c\u6211\u540c\u9694\u7bf1\u4f4d\u5605\u4e91\u59d0\u4ea4\u6362\u5ba3\u7eb8\u4e92\u8bc4\uff0c\u4f62\u7528\u6731\u7802\u58a8\u55ba\u6211\u5e45\u5b57\u89d2\u843d\u753b\u5497\u53ea\u5c0f\u9e64\uff0c\u8bdd\u300c\u5462\u5572\u7455\u75b5\u5148\u6709\u624b\u5199\u5605\u6e29\u5ea6\u300d\uff0c\u5168\u73ed\u5373\u523b\u7b11\u4f4f\u62cd\u624b\u8d5e\u6709\u5fc3\u601d\u3002",

            "\u767b\u5c71\u961f\u65b0\u4e01\u8bad\u7ec3\u6559\u70b9\u7528\u7b49\u9ad8\u7ebf\u5730\u56fe\u8ba4\u8def\uff0c\u6211\u54cb\u8ddf\u4f4f\u961f\u957f\u6cbf\u6eaa\u6da7\u4e0a\u884c\u6807\u8bb0\u8def\u5f84\uff0c\u4e2d\u9014\u649e\u89c1\u68f5\u91ce\u751f\u6768\u6843\u6811\uff0c\u5927\u5bb6\u7528\u5e03\u515c\u63a5\u4f4f\u719f\u900f\u8dcc\u843d\u5730\u5605\u679c\uff0c\u963fSam\u62ce\u51fa\u968f\u8eab\u5e26\u5605\u745e\u58eb\u519b\u5200\u5207\u74e3\u8bd5\u5473\uff0c\u9178\u751c\u5571\u5571\u597d\uff0c\u56de\u7a0b\u4ef2\u6267\u5497\u51e0\u5757\u67ab\u53f6\u5939\u55ba\u8bb0\u4e8b\u7c3f\u505a\u4e66\u7b7e\u3002",

            "\u540c\u670b\u53cb\u5939\u4efd\u5468\u672b\u79df\u6863\u624b\u4f5c\u5e02\u96c6\uff0c\u6211\u6574\u5497\u6279\u9676\u6ce5\u70e7\u5236\u5605\u5496\u5561\u676f\uff0c\u963fKay\u7528\u8354\u679d\u6728\u96d5\u8033\u73af\u67b6\uff0c\u5bf9\u9762\u6863\u5605\u5927\u53d4\u62ce\u4f4f\u90e8\u5373\u5f71\u5373\u6709\u76f8\u673a\u5e2e\u5ba2\u4eba\u540c\u5546\u54c1\u5f71\u76f8\uff0c\u6536\u644a\u524d\u6709\u4e2a\u5a46\u5a46\u7528\u81ea\u5df1\u7ec7\u5605\u82ce\u9ebb\u676f\u57ab\u540c\u6211\u6362\u5497\u53ea\u676f\uff0c\u8bdd\u300c\u540e\u751f\u4ed4\u624b\u827a\u591f\u624e\u5b9e\uff0c\u6211\u62ce\u8fd4\u53bb\u540c\u4e2a\u5b59\u70ab\u8000\u4e0b\u5148\u300d\u3002",

            "\u5496\u5561\u54c1\u9274\u73ed\u4eca\u671f\u6559\u51b2\u57c3\u585e\u4fc4\u6bd4\u4e9a\u65e5\u6652\u8c46\uff0c\u5bfc\u5e08\u5f3a\u8c03\u6c34\u6e29\u8981\u63a7\u55ba92\u5ea6\u5148\u5e26\u5f97\u51fa\u679c\u9999\uff0c\u6211\u540c\u7ec4\u5605Patrick\u624b\u51b2\u65f6\u8fc7\u5ea6\u7d27\u5f20\u6c34\u6d41\u65ad\u65ad\u7eed\u7eed\uff0c\u6210\u54c1\u9178\u5473\u504f\u91cd\uff0c\u4f46\u5750\u4fa7\u8fb9\u5605\u5496\u5561\u5e08\u963f\u654f\u53cd\u800c\u8d5e\u300c\u5462\u79cd\u968f\u6027\u51b2\u6cd5\u4f3c\u8db3\u975e\u6d32\u571f\u6cd5\uff0c\u6709\u539f\u59cb\u98ce\u5473\u300d\uff0c\u5927\u5bb6\u5373\u523b\u62ce\u7b14\u8bb0\u4f4e\u5462\u79cd\u53e6\u7c7b\u89e3\u8bfb\u3002",

            "\u653e\u5de5\u540e\u7ea6\u5497\u5065\u8eab\u7fa4\u7ec4\u5605\u670b\u53cb\u8bd5\u65b0\u5f00\u5605\u6500\u77f3\u9986\uff0c\u6211\u7ed1\u7d27\u5b89\u5168\u5e26\u55f0\u9635\u624b\u6ed1\u8dcc\u5497\u53ea\u9541\u7c89\u888b\uff0c\u9694\u79bb\u5605\u964c\u751f\u54e5\u4ed4\u987a\u624b\u6267\u8d77\u9012\u8fc7\u569f\uff0c\u4ef2\u6559\u6211\u7528\u811a\u5c16\u501f\u529b\u5605\u6280\u5de7\uff0c\u722c\u5230\u9876\u6572\u949f\u55f0\u9635\u5168\u573a\u6b22\u547c\uff0c\u4e34\u8d70\u524d\u53f0\u59d0\u59d0\u9001\u5497\u5f20\u514d\u8d39\u4f53\u9a8c\u5238\u53eb\u591a\u5572\u5e26\u540c\u4e8b\u569f\u6311\u6218\u3002",

            "\u5468\u672b\u53bb\u897f\u5173\u63a2\u8bbf\u8001\u5b57\u53f7\u5e7f\u5f69\u5de5\u574a\uff0c\u5e08\u5085\u793a\u8303\u70b9\u7528\u94b4\u84dd\u989c\u6599\u52fe\u7261\u4e39\u8f6e\u5ed3\uff0c\u6211\u8bd5\u586b\u8272\u65f6\u5514\u5c0f\u5fc3\u6655\u5f00\u5497\u82b1\u74e3\u8fb9\u7f18\uff0c\u5750\u65c1\u8fb9\u5605\u540e\u751f\u5b66\u5f92\u53cd\u800c\u8d5e\u4f3c\u6c34\u58a8\u6e32\u67d3\u6548\u679c\uff0c\u4ef2\u5373\u573a\u7528\u624b\u673a\u5f71\u4f4e\u4e0a\u4f20\u5de5\u4f5c\u5ba4\u8d26\u53f7\uff0c\u8bdd\u300c\u800c\u5bb6\u540e\u751f\u5ba2\u949f\u610f\u5462\u79cd\u7455\u75b5\u7f8e\u300d\uff0c\u8001\u5e08\u5085\u637b\u987b\u7b11\u4f4f\u8bdd\u8981\u5f00\u65b0\u7cfb\u5217\u3002",

            "\u793e\u533a\u4e2d\u5fc3\u641e\u624b\u673a\u6444\u5f71\u73ed\uff0c\u6211\u6559\u73ed\u516c\u516c\u5a46\u5a46\u7528\u4e5d\u5bab\u683c\u6784\u56fe\u5f71\u76c6\u683d\uff0c\u9648\u5a76\u5c06\u4f62\u79cd\u5605\u8584\u8377\u6446\u7a97\u53f0\u8fb9\uff0c\u501f\u9ec4\u660f\u4fa7\u5149\u62cd\u51fa\u53f6\u8109\u7eb9\u7406\uff0c\u5f20\u4f2f\u4ef2\u8bc6\u7528\u526a\u88c1\u529f\u80fd\u5c06\u6742\u7269P\u8d70\uff0c\u8bfe\u540e\u5927\u5bb6\u4ea4\u6362\u5fae\u4fe1\u53f7\u7ec4\u7fa4\u5206\u4eab\u4f5c\u54c1\uff0c\u7ba1\u7406\u5458\u963fKit\u8bdd\u8981\u651e\u90e8\u5206\u76f8\u505a\u4e0b\u4e2a\u6708\u793e\u533a\u5c55\u89c8\u6d77\u62a5\u3002",

            "\u540c\u5927\u5b66\u65e7\u540c\u5b66\u7ec4\u961f\u53c2\u52a0\u57ce\u5e02\u5b9a\u5411\u8d5b\uff0c\u62bd\u5230\u4efb\u52a1\u8981\u55ba\u9a91\u697c\u8857\u6435\u767e\u5e74\u8336\u5e84\u517c\u5f71\u521b\u610f\u5408\u7167\uff0c\u6211\u54cb\u7528\u5e97\u95e8\u94dc\u58f6\u505a\u524d\u666f\u501f\u4f4d\u626e\u5012\u8336\u5165\u676f\uff0c\u8001\u677f\u7747\u5230\u7b11\u4f4f\u9001\u5497\u5305\u8354\u679d\u7ea2\u8336\uff0c\u8bdd\u300c\u540e\u751f\u4ed4\u8bc6\u73a9\uff01\u6211\u54cb\u516c\u4f17\u53f7\u6b63\u9700\u8981\u5462\u7c7b\u76f8\u300d\uff0c\u6700\u540e\u6210\u7ee9\u6392\u7b2c\u4e09\u8d62\u5497\u5957\u590d\u53e4\u8336\u5177\u5957\u88c5\u3002",

            "\u5e2e\u72ec\u7acb\u4e50\u961f\u8bbe\u8ba1\u4e13\u8f91\u5c01\u9762\uff0c\u4e3b\u5531\u963fJun\u62ce\u4f4f\u90e8\u65e7\u5361\u5f0f\u5e26\u673a\u8bdd\u8981\u878d\u5165\u84b8\u6c7d\u6ce2\u5143\u7d20\uff0c\u6211\u54cb\u5c06\u78c1\u5e26\u62c6\u5f00\u7f20\u6210\u51e0\u4f55\u56fe\u5f62\u626b\u63cf\u5165\u7535\u8111\uff0c\u8c03\u8272\u65f6\u7f8e\u672f\u603b\u76d1\u7a81\u7136\u62ce\u676f\u9e33\u9e2f\u8fc7\u569f\u8bdd\u300c\u52a0\u5572\u6696\u9ec4\u5149\u4f3c\u78c1\u5e26\u53cd\u5149\u4ef2\u6b63\u300d\uff0c\u6210\u54c1\u51fa\u8857\u540e\u4e50\u961f\u7279\u767b\u55baLivehouse\u591a\u8c22\u6211\u54cb\u300c\u5c06\u8001\u7269\u4ef6\u73a9\u51fa\u79d1\u5e7b\u611f\u300d\u3002"
        )

        // The hard-coded sentence list and the context are handed to SentenceAdapter, which holds
        // its own player that onDestroyView releases.
        sentenceAdapter = SentenceAdapter(requireContext(),sentences)
        // With the default orientation, LinearLayoutManager lays the sentences out as a single
        // vertical column.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = sentenceAdapter



        // Passing this fragment as the listener routes the banner's events to the onAD callbacks
        // below.
        bannerView = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)



        // The banner view is attached before the payment check, so the container holds it in both
        // cases, and only loading depends on payed.
        root.findViewById<FrameLayout>(R.id.adContainer33).addView(bannerView);

        if (!payed){
            bannerView?.loadAD();

        }
        return root
    }

    /**
     * Builds a new player, binds it to playerView and loads the app's raw music resource.
     * prepare() starts buffering, while playWhenReady set to false keeps it paused until the user
     * taps playerView.
     */
    private fun initializePlayer(){

        player = SimpleExoPlayer.Builder(requireContext()).build()
        binding.playerView.player=player
        val uri=Uri.parse("android.resource://${requireContext().packageName}/${R.raw.music}")
        val dataSourceFactory = DefaultDataSource.Factory(requireContext())
        val mediaItem = MediaItem.fromUri(uri)
        player?.setMediaItem(mediaItem)

        // 准备播放器
        player?.prepare()
        player?.playWhenReady = false


    }

    /**
     * Runs every time the fragment becomes visible, so each start creates a new player after
     * onStop has released the previous one.
     */
    override fun onStart() {
        super.onStart()
        initializePlayer()

        // The host is cast to MainActivity, so this fragment requires that activity; the bottom
        // navigation is shown only while isShowing is false.
        if(!(activity as MainActivity).isShowing){
            (activity as MainActivity).showBottomNavigationView()
        }

    }



    /**
     * Releasing and nulling the player here stops playback whenever the fragment is not visible
     * and turns the tap handler into a no-op.
     */
    override fun onStop() {
        super.onStop()
        player?.release()
        player=null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this line the binding getter throws, so no view access may follow.
        _binding = null
        // sentenceAdapter is always initialized at this point, because onCreateView assigns it
        // before any onDestroyView can run.
        sentenceAdapter.releasePlayer()
        bannerView?.destroy()


    }

    /**
     * Banner listener callbacks; most are empty, and only three of them log, using
     * ContentValues.TAG.
     */
    override fun onADReceive() {



    }

    override fun onADExposure() {

    }

    override fun onADClicked() {
    }

    override fun onADLeftApplication() {
        Log.i(ContentValues.TAG, "onADLeftApplication")
    }

    override fun onADClosed() {
    }

    /**
     * Declared without override, these two are ordinary members of this class.
     */
    fun onADOpenOverlay() {
        Log.i(ContentValues.TAG, "onADOpenOverlay")
    }

    fun onADCloseOverlay() {
        Log.i(ContentValues.TAG, "onADCloseOverlay")
    }

    /**
     * A failed load is reported here and the error is ignored, so the container keeps the unloaded
     * banner view.
     */
    override fun onNoAD(adError: AdError?) {
    }
}
