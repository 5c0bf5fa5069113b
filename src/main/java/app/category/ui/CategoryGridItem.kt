/*
 * Draws the grid cell for tags[index] in one of two layouts, chosen by view.type. When it is true,
 * a clickable box holds an optional image, an overlay painted with view.overlayBrush and the
 * title. When it is false, a clickable box holds a column with an optional image above the title.
 * Every click target in either layout calls AMSCategoryComposeView.onItemClick with the same view
 * and tag. Within each branch the count of E() calls equals the count of e(...) calls, and the
 * count of F() calls equals the count of t() calls.
 */
package app.category.ui

import android.util.Log
import androidx.compose.foundation.layout.HorizontalAlignElement
import c0.f1_2
import c0.x0_2
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import m0.z5_2
import kotlin.jvm.internal.Ref
import model.PageItem
import modifiers.ItemModifiers
import composer.Updater
import s0.o2_2
import z.r0_2

/**
 * One instance serves every index of the grid, because CategoryGridBuilder creates it once.
 * Per-cell data therefore comes only from tags[index], never from fields.
 */
internal class CategoryGridItem internal constructor(
    private val tags: List<PageItem>,
    private val view: AMSCategoryComposeView,
    private val placeholder: Ref.IntRef,
    private val textStyle: g2.z_2
) : Function4<e0.u_2, Int, composer.Composer, Int, Unit> {

    override fun invoke(
        grid: e0.u_2,
        index: Int,
        composer: composer.Composer,
        flags: Int
    ) {
        var requestedChanges = flags
        // composer.i(index) decides whether 32 (true) or 16 (false) is added, but only when the
        // 112 bits of flags are all clear. So flags 0 becomes 32 or 16, while flags 48 is left as
        // it is.
        if (flags and 112 == 0) {
            requestedChanges = flags or if (composer.i(index)) 32 else 16
        }
        // The cell is built unless the 721 bits of requestedChanges equal exactly 144 and
        // composer.u() is true. For example, 16 masks to 16 and is built, while 144 masks to 144
        // and is built only when u() is false.
        if (requestedChanges and 721 != 144 || !composer.u()) {
            // tags[index] throws IndexOutOfBoundsException outside 0 until tags.size.
            // CategoryGridBuilder registers exactly tags.size entries over this same list.
            val tag = tags[index]
            Log.d("Base Library", "Image --- ${tag.tagIcon}")
            // These values are read once per call and shared by both layouts. rootModifier is the
            // starting point of the box, image and overlay chains.
            val type = view.type
            val contentScale = x1.f_2.a_2.a_5
            val center = e1.a_2.a_3.e
            val boxScope = androidx.compose.foundation.layout.c_2.a
            val topStart = e1.a_2.a_3.a
            val rootModifier = androidx.compose.ui.e_2.a_2.b
            if (type) {
                // Image card with an overlay and the title drawn on top of it
                composer.e(-1054593837)
                // rowModifier feeds only the outer box. The image builds its own chain from
                // rootModifier, so changes here do not reach the image.
                val rowModifier = ItemModifiers.styled(
                    androidx.compose.foundation.layout.e_2.f(rootModifier, 0f, 16f, 16f, 0f)
                )
                val background = k1.v_2.g
                // The outer box gets background, view.txtShape twice, view.aspectRatio and
                // ImageRowClick as its click handler. The image and overlay below repeat the same
                // shape and aspect ratio values.
                val selectable = androidx.compose.foundation.e_2.c(
                    androidx.compose.foundation.layout.b_2.a(
                        androidx.appcompat.widget.o_2.v(
                            androidx.compose.foundation.c_2.b(rowModifier, background, view.txtShape),
                            view.txtShape
                        ),
                        view.aspectRatio
                    ),
                    ImageRowClick(view, tag)
                )
                val style = textStyle
                composer.e(733328855)
                // The box policy is built from topStart and false, the same two arguments the
                // column layout uses.
                val boxPolicy = c0.g_2.c(topStart, false, composer)
                composer.e(-1323940314)
                val compositeKeyHash = composer.C()
                val localMap = composer.z()
                val nodeFactory = node.UiNode.Constructor
                val materialized = x1.s_2.a(selectable)
                // a7.m_2.r() is called only when composer.v() is not an s0.d_2, and this check
                // comes before any node work.
                if (composer.v() !is s0.d_2) {
                    a7.m_2.r()
                }
                composer.t()
                // composer.m() picks between s(nodeFactory) and A(). The same test also gates the
                // key hash call below.
                if (composer.m()) {
                    composer.s(nodeFactory)
                } else {
                    composer.A()
                }
                Updater.set(composer, boxPolicy, node.UiNode.Companion.SetPolicy)
                Updater.set(composer, localMap, node.UiNode.Companion.SetLocals)
                val setCompositeKeyHash = node.UiNode.Companion.SetCompositeKeyHash
                // f1_2.b runs when m() is true or when the stored f() differs from
                // compositeKeyHash. A hash of 7 against a stored 9 runs it, while 7 against 7 runs
                // it only if m() is true.
                if (composer.m() || composer.f() != compositeKeyHash) {
                    f1_2.b(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                // The content built from the clickable box modifier is applied only after the
                // policy and locals are set.
                materialized.c(o2_2(composer), composer, 0)
                composer.e(2058660585)
                composer.e(-1663526284)
                // Both placeholder arguments use placeholder.element. The overlay and title below are
                // drawn even when this block is skipped.
                if (view.imageVisible) {
                    // The image has its own ImageClick handler, which calls onItemClick with the
                    // same view and tag as ImageRowClick on the box.
                    r0_2.a(
                        m6.o_2.b(
                            tag.tagIcon,
                            d2.d_2.a(placeholder.element, composer),
                            d2.d_2.a(placeholder.element, composer),
                            null,
                            null,
                            composer,
                            576,
                            504
                        ),
                        "",
                        androidx.compose.foundation.e_2.c(
                            androidx.appcompat.widget.o_2.v(
                                androidx.compose.foundation.layout.b_2.a(
                                    androidx.compose.foundation.c_2.b(
                                        androidx.compose.foundation.layout.f_2.c(rootModifier),
                                        background,
                                        view.txtShape
                                    ),
                                    view.aspectRatio
                                ),
                                view.txtShape
                            ),
                            ImageClick(view, tag)
                        ),
                        null,
                        contentScale,
                        0.0f,
                        null,
                        composer,
                        24624,
                        104
                    )
                }
                // This E() sits outside the imageVisible check, so it runs whether or not the
                // image is drawn, just like the e(-1663526284) call before the check.
                composer.E()
                // Overlay drawn above the image
                c0.g_2.a(
                    androidx.compose.foundation.layout.b_2.a(
                        androidx.appcompat.widget.o_2.v(
                            androidx.compose.foundation.c_2.a(rootModifier, view.overlayBrush, view.txtShape, 4),
                            view.txtShape
                        ),
                        view.aspectRatio
                    ),
                    composer,
                    0
                )
                // The title's modifier starts again from rootModifier, goes through boxScope.b
                // with center and then 15, 10, 15, 10. It does not depend on the aspect ratio
                // chains above.
                val centered = boxScope.b(rootModifier, center)
                val padded = androidx.compose.foundation.layout.e_2.f(centered, 15f, 10f, 15f, 10f)
                val title = tag.name
                // A null tag.name becomes the empty string. The color is view.textColor and the
                // style is the textStyle given to the constructor.
                z5_2.b(
                    title ?: "",
                    padded,
                    view.textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    r2.h(3),
                    0L,
                    2,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    0,
                    48,
                    62968
                )
                // Counting the E() after the image block, this layout has five E() and one F(),
                // matching its five e(...) calls and one t().
                composer.E()
                composer.F()
                composer.E()
                composer.E()
                composer.E()
            } else {
                // Image above the title in a column
                composer.e(-1054591431)
                // textPadding starts as 0, 50, 10, 10 and becomes 3, 6, 3, 0 only when the image
                // is shown. With imageVisible false, the title keeps 0, 50, 10, 10.
                var textPadding = x0_2(0f, 50f, 10f, 10f)
                if (view.imageVisible) {
                    val widthDp = 3f
                    textPadding = x0_2(widthDp, 6f, widthDp, 0f)
                }
                val baseImageModifier = androidx.compose.foundation.layout.f_2.f(rootModifier)
                // TextRowClick handles clicks on the outer box. It calls onItemClick with the same
                // view and tag as TextClick on the image.
                val finalModifier = androidx.compose.foundation.e_2.c(
                    ItemModifiers.styled(
                        androidx.compose.foundation.layout.e_2.f(baseImageModifier, 0f, 16f, 16f, 0f)
                    ),
                    TextRowClick(view, tag)
                )
                val style = textStyle
                composer.e(733328855)
                val boxPolicy = c0.g_2.c(topStart, false, composer)
                composer.e(-1323940314)
                val compositeKeyHash = composer.C()
                val localMap = composer.z()
                val nodeFactory = node.UiNode.Constructor
                val materialized = x1.s_2.a(finalModifier)
                if (composer.v() !is s0.d_2) {
                    a7.m_2.r()
                }
                composer.t()
                if (composer.m()) {
                    composer.s(nodeFactory)
                } else {
                    composer.A()
                }
                // These setters are held in locals because the column below passes them again to
                // configureAndVerify.
                val setMeasurePolicy = node.UiNode.Companion.SetPolicy
                Updater.set(composer, boxPolicy, setMeasurePolicy)
                val setLocalMap = node.UiNode.Companion.SetLocals
                Updater.set(composer, localMap, setLocalMap)
                val setCompositeKeyHash = node.UiNode.Companion.SetCompositeKeyHash
                if (composer.m() || composer.f() != compositeKeyHash) {
                    f1_2.b(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                materialized.c(o2_2(composer), composer, 0)
                composer.e(2058660585)
                // dynamicModifier starts from rootModifier, goes through f_2.f and then boxScope.b
                // with center, and becomes the column's modifier.
                val dynamicModifier = boxScope.b(androidx.compose.foundation.layout.f_2.f(rootModifier), center)
                composer.e(-483455358)
                // The column policy is built from c0.c_2.c and e1.a_2.a_3.k. The column's node
                // uses the same nodeFactory as the box.
                val columnPolicy = c0.o_2.a(c0.c_2.c, e1.a_2.a_3.k, composer)
                composer.e(-1323940314)
                val columnKeyHash = composer.C()
                val columnLocalMap = composer.z()
                val columnContent = x1.s_2.a(dynamicModifier)
                if (composer.v() !is s0.d_2) {
                    a7.m_2.r()
                }
                composer.t()
                if (composer.m()) {
                    composer.s(nodeFactory)
                } else {
                    composer.A()
                }
                // f1_2.b runs when configureAndVerify(...) returns true or the stored value differs from
                // columnKeyHash.
                if (app.crashreport.BinaryImageParser.configureAndVerify(composer, columnPolicy, setMeasurePolicy, composer, columnLocalMap, setLocalMap) ||
                    composer.f() != columnKeyHash
                ) {
                    f1_2.b(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                }
                // columnContent is applied after the box's content, inside the box's group
                // sequence.
                columnContent.c(o2_2(composer), composer, 0)
                composer.e(2058660585)
                composer.e(-1875974303)
                if (view.imageVisible) {
                    // Here the image's click handler is TextClick. Both placeholder arguments
                    // again read placeholder.element, so changing that reference changes both.
                    r0_2.a(
                        m6.o_2.b(
                            tag.tagIcon,
                            d2.d_2.a(placeholder.element, composer),
                            d2.d_2.a(placeholder.element, composer),
                            null,
                            null,
                            composer,
                            576,
                            504
                        ),
                        "",
                        androidx.appcompat.widget.o_2.v(
                            androidx.compose.foundation.e_2.c(
                                androidx.compose.foundation.layout.b_2.a(
                                    androidx.compose.foundation.c_2.b(
                                        androidx.compose.foundation.layout.f_2.c(rootModifier),
                                        k1.v_2.g,
                                        view.txtShape
                                    ),
                                    view.aspectRatio
                                ),
                                TextClick(view, tag)
                            ),
                            view.txtShape
                        ),
                        null,
                        contentScale,
                        0.0f,
                        null,
                        composer,
                        24624,
                        104
                    )
                }
                // As in the other layout, this E() runs whether or not the image was drawn.
                composer.E()
                val title = tag.name
                val textContent = title ?: ""
                val align = e1.a_2.a_3.l
                // The title takes the textPadding chosen above and is aligned through
                // HorizontalAlignElement with e1.a_2.a_3.l. Compared with the other layout, it
                // passes 3 where that one passes 0, and 3120 where it passes 48.
                z5_2.b(
                    textContent,
                    androidx.compose.foundation.layout.e_2.c(HorizontalAlignElement(align), textPadding),
                    view.textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    r2.h(3),
                    0L,
                    2,
                    false,
                    3,
                    0,
                    null,
                    style,
                    composer,
                    0,
                    3120,
                    54776
                )
                // Counting the E() after the image block, this layout has eight E() and two F(),
                // matching its eight e(...) calls and two t() calls.
                composer.E()
                composer.F()
                composer.E()
                composer.E()
                composer.E()
                composer.F()
                composer.E()
                composer.E()
                composer.E()
            }
        } else {
            // This is reached only when the masked flags equal 144 and composer.u() is true.
            composer.x()
        }
    }
}
