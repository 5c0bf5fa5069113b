// Stand-in for coil's rememberAsyncImagePainter (obfuscated m6.o_2): loads nothing and paints the placeholder.
package m6

object o_2 {
    fun b(model: Any?, placeholder: d2.d_2, error: d2.d_2, onState: Any?, transform: Any?, composer: composer.Composer, changed: Int, defaults: Int) =
        placeholder
}
