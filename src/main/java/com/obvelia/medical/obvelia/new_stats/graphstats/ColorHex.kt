package com.obvelia.medical.obvelia.new_stats.graphstats

/** "#rrggbb" for a badge colour's red, green and blue parts (0 to 255). */
fun colorDecToHex(r: Int, g: Int, b: Int): String = String.format("#%02x%02x%02x", r, g, b)
