package com.obvelia.medical.obvelia.model

/** One subject's strength: coordinate is the bar's progress, badgeID names its band. */
class SubjectStrengthTest(val name: String, val accuracy: String, val coordinate: Int, val badgeID: Int)
