// Stand-in for Compose material's Text (obfuscated m0.z5_2): a TextView with the text, colour, centring, line limit and the modifier's click.
package m0

import android.view.Gravity
import android.widget.TextView

object z5_2 {
    fun b(
        text: String, modifier: androidx.compose.ui.e_2, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?,
        fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: r2.h?, lineHeight: Long, overflow: Int,
        softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: g2.z_2, composer: composer.Composer,
        changed: Int, changed1: Int, defaults: Int
    ) {
        composer.emit(TextView(composer.context).apply {
            this.text = text
            setTextColor(color.toInt())
            textSize = style.fontSize
            if (textAlign?.value == 3) gravity = Gravity.CENTER_HORIZONTAL
            if (maxLines > 0) this.maxLines = maxLines
            modifier.applyTo(this)
        })
    }
}
