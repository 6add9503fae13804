/*
 * Builds two matching lookup tables for calendar months: month number to English name, and English
 * name back to number. Both are filled in the constructor and read as public fields. Reverse
 * lookups match only the exact capitalised full name, so "june" or "Jun" returns null.
 */
package com.obvelia.medical.obvelia.Constant;

import java.util.HashMap;

public class Month {
    public HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Set only in the constructor; before that line runs it is null.
     */
    public HashMap<String, Integer> monthToInt;

    public Month() {
        hashMap.put(1, "January");
        hashMap.put(2, "February");
        hashMap.put(3, "March");
        hashMap.put(4, "April");
        hashMap.put(5, "May");
        hashMap.put(6, "June");
        hashMap.put(7, "July");
        hashMap.put(8, "August");
        hashMap.put(9, "September");
        hashMap.put(10, "October");
        hashMap.put(11, "November");
        hashMap.put(12, "December");

        monthToInt = new HashMap<>();
        monthToInt.put("June", 6);
        monthToInt.put("May", 5);
        monthToInt.put("April", 4);
        monthToInt.put("March", 3);
        monthToInt.put("February", 2);
        monthToInt.put("January", 1);
        monthToInt.put("December", 12);
        monthToInt.put("November", 11);
        monthToInt.put("October", 10);
        monthToInt.put("September", 9);
        monthToInt.put("August", 8);
        monthToInt.put("July", 7);
    }
}
