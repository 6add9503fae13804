package com.obvelia.medical.obvelia.Helper;

/** Parses the server's JSON replies into the app's models. */
public class VolleyOperations {
}
