// Stand-in for ActionBarEx's ActionBarCommon, which is not served here: a bar with a left icon
// (a word, as no art is given) and a title.
package per.goweii.actionbarex.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class ActionBarCommon(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val leftIcon = TextView(context)
    val titleTextView = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        leftIcon.text = "‹ 返回"
        leftIcon.setPadding(32, 0, 32, 0)
        titleTextView.gravity = Gravity.CENTER
        titleTextView.textSize = 20f
        addView(leftIcon)
        addView(titleTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setOnLeftIconClickListener(listener: View.OnClickListener) {
        leftIcon.setOnClickListener(listener)
    }
}
