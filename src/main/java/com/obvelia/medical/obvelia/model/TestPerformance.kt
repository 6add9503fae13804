package com.obvelia.medical.obvelia.model

/** The test graph's reply: the tests' performance and the subject strength. */
class TestPerformance(val testGraph: TestGraph, val testSubjGraph: TestSubjGraph)

class TestGraph(val maxGraphRange: Int, val performance: ArrayList<PerformanceTest>)

class TestSubjGraph(val title: String, val badges: ArrayList<Badges>, val subjectStrength: ArrayList<SubjectStrengthTest>)
