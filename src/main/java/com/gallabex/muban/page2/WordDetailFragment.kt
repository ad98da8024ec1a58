/*
 * Shows one word's explanations. The word and a JSON string arrive in the fragment arguments, and
 * the JSON is parsed into a map from heading to lines. Each entry is rendered as a bold heading
 * followed by one line per item. onCreate reads the arguments before onCreateView uses them, and
 * onStart hides the host activity's bottom navigation.
 */
package com.gallabex.muban.page2

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gallabex.yueyu.MainActivity
import com.gallabex.yueyu.R
import per.goweii.actionbarex.common.ActionBarCommon

class WordDetailFragment : Fragment() {

    companion object {
        private const val ARG_WORD = "word"
        private const val ARG_EXPLAINS = "explains"

        /**
         * Builds the same argument keys that the list adapter fills when it navigates here.
         */
        fun newInstance(word: String, explains: String): WordDetailFragment {
            val fragment = WordDetailFragment()
            val args = Bundle().apply {
                putString(ARG_WORD, word)
                putString(ARG_EXPLAINS, explains)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var word: String
    private lateinit var explains: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Both keys must be present, because a missing value throws here. If arguments is
            // null, the lateinit fields stay unset and onCreateView fails on its first use of
            // them.
            word = it.getString(ARG_WORD)!!
            explains = it.getString(ARG_EXPLAINS)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view =  inflater.inflate(R.layout.fragment_word_detail, container, false)

        // Find the TextView in the layout
        val explainTextView = view.findViewById<TextView>(R.id.textView8)

        val actionBarCommon = view.findViewById<ActionBarCommon>(R.id.simple_action_bar_4)
        actionBarCommon.setOnLeftIconClickListener {
            // 当 ActionBarCommon 的左图标被点击时执行这里的代码
            activity?.onBackPressed()
        }

        // 获ActionBarCommon的标题 TextView
        val titleTextView: TextView = actionBarCommon.titleTextView

        // 设置新的ActionBarCommon标题文本
        titleTextView.setText(word)



        // 将 JSON 字符串转换为 Map<String, List<String>>
        val explainMapType = object : TypeToken<Map<String, List<String>>>() {}.type
        // For example, the JSON {"n":["a","b"]} yields one entry "n" with two lines.
        val explainMap: Map<String, List<String>> = Gson().fromJson(explains, explainMapType)

// 遍历explainMap的每一项

        for ((complexity, arrayList) in explainMap) {
            // For that example the text becomes "<b>n</b><br>a<br>b<br>". It is appended after any
            // earlier entries, so all groups stack in one TextView in the map's iteration order.
            var textString = "<b>${complexity}</b><br>"

            for (word in arrayList) {
                textString += "${word}<br>"
            }
            // The overload that takes a flag needs API 24, so older devices use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                explainTextView.append(Html.fromHtml(textString, Html.FROM_HTML_MODE_COMPACT))
            }else {
                explainTextView.append(Html.fromHtml(textString))
            }

        }

        // Return the view
        return view
    }

    override fun onStart() {
        super.onStart()
        Log.d("mmm","onStart onStart")
        // This cast throws if the fragment is hosted by any other activity.
        val mainActivity = activity as MainActivity
        mainActivity.hideBottomNavigationView()
    }
}
