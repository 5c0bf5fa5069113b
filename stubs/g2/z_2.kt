// Stand-in for Compose's TextStyle (obfuscated g2.z_2): only the font size.
package g2

class z_2(@JvmField val fontSize: Float = 14f)
