package com.obvelia.medical.obvelia.model

/** One label and value row of a test's details. */
class Details(val label: String, val value: String)
