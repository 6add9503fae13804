package com.obvelia.medical.obvelia.model

/** A subject strength band; color is "r,g,b". */
class Badges(val id: Int, val name: String, val color: String)
