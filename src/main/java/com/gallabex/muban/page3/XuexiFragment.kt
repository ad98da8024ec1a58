/*
 * Shows a download screen with one button. If a paid flag is stored, the button opens a dialog
 * with download text and a copy action. Otherwise it navigates to the payment destination. The
 * flag is read once in onCreate, so a change made elsewhere is seen only when the fragment is
 * created again. onStart shows the host activity's bottom navigation unless its isShowing is
 * already true.
 */
package com.gallabex.muban.page3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.kongzue.dialogx.dialogs.MessageDialog
import com.gallabex.yueyu.MainActivity
import com.gallabex.yueyu.R
import com.gallabex.yueyu.SharePayed

class XuexiFragment : Fragment() {
    private var payed = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val value = SharePayed.getString("payed", requireContext())

        // Any non-blank stored value counts as paid, and a null or blank value counts as not paid.
        payed = !value.isNullOrBlank()


    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_xuexi, container, false)

        // Find the ImageView
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val dialogText_1="链接: https://download.example/s/SHARE_ID_PLACEHOLDER?pwd=PWD_PLACEHOLDER 提取码: PWD_PLACEHOLDER "
        // Find the Button and set an OnClickListener
        val button = view.findViewById<Button>(R.id.button_download)

        button.setOnClickListener {



            if (payed){
                // The third argument labels the OK button, and that button's handler copies the
                // same text shown in the dialog.
                MessageDialog.show("下载地址", dialogText_1,"一键复制")
                    .setOkButton { baseDialog, v ->
                        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // "copied text" is only the clip label. The content copied is dialogText_1
                        // unchanged.
                        val clip = ClipData.newPlainText("copied text", dialogText_1)
                        clipboard.setPrimaryClip(clip)

                        // 显示Toast提示用户文本已被复制
                        Toast.makeText(requireContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show()
                        // Returning false lets the dialog close after copying.
                        false
                    }
            }else{
                findNavController().navigate(R.id.payFragment)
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
        if (!mainActivity.isShowing){
            mainActivity.showBottomNavigationView()
        }
    }
}
