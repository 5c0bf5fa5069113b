package com.bumptech.glide.manager;

/** Stand-in for an R8 outline class holding Integer.compare under an obfuscated name. */
public final class f_2 {
    public static int p(int first, int second) {
        return Integer.compare(first, second);
    }
}
