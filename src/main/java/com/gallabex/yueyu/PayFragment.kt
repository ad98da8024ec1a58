package com.gallabex.yueyu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.alipay.sdk.app.PayTask

/**
 * Reassigned on every onCreateView.
 */
var payButton: ImageView? =null

/** The signed order string comes from the seller's server in real use. */
private const val ORDER_INFO = "YOUR_SIGNED_ORDER_INFO"

/**
 * Pay page: a tap pays through Alipay; a paid answer ("9000") stores the paid flag and goes back.
 */
class PayFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_pay, container, false)
        payButton = view.findViewById(R.id.pay_button)
        payButton?.setOnClickListener {
            val activity = requireActivity()
            // PayTask blocks until the payment ends, so it must not run on the main thread.
            Thread {
                // PayResult keeps only the resultStatus, result and memo entries of the returned
                // map.
                val payResult = PayResult(PayTask(activity).payV2(ORDER_INFO, true))
                // onPayResult touches views, preferences and navigation, so it is posted back to
                // the main thread.
                activity.runOnUiThread { onPayResult(payResult) }
            }.start()
        }
        return view
    }

    private fun onPayResult(payResult: PayResult) {
        // Only "9000" counts as paid. Any other status, including the empty default, changes
        // nothing.
        if (payResult.resultStatus == "9000") {
            // Stored for later launches and also set on MainActivity, so splash ads stop in this
            // session.
            SharePayed.putString("payed", "true", requireContext())
            (activity as MainActivity).payed = true
            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show()
            findNavController().navigateUp()
        } else {
            Toast.makeText(context, "支付未完成", Toast.LENGTH_SHORT).show()
        }
    }
}
