package com.obvelia.medical.obvelia.model

/** One completed test on the graph: coordinate is its score in percent; details is null when the reply has none. */
class PerformanceTest(
    val uniquePaperID: String,
    val name: String,
    val testDate: String,
    val coordinate: Float?,
    val details: ArrayList<Details>?
)
