// Stand-in for Compose's TextAlign (obfuscated r2.h); 3 = Center.
package r2

class h(@JvmField val value: Int)
