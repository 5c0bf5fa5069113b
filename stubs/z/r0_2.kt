// Stand-in for Compose foundation's Image(painter, ...) (obfuscated z.r0_2): an ImageView with the modifier's click.
package z

import android.widget.ImageView

object r0_2 {
    fun a(
        painter: d2.d_2, contentDescription: String?, modifier: androidx.compose.ui.e_2, alignment: Any?,
        contentScale: x1.f_2, alpha: Float, colorFilter: Any?, composer: composer.Composer, changed: Int, defaults: Int
    ) {
        composer.emit(ImageView(composer.context).apply {
            setImageResource(painter.resId)
            this.contentDescription = contentDescription
            modifier.applyTo(this)
        })
    }
}
