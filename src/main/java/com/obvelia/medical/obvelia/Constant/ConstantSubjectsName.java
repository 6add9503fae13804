/*
 * Maps whole-number subject codes to display names for medical subjects, filled once per instance
 * in the constructor. Callers read the public map directly. Codes run from 1 to 20 but skip 15, so
 * a lookup of 15, or of any code outside that range, returns null.
 */
package com.obvelia.medical.obvelia.Constant;

import java.util.HashMap;

public class ConstantSubjectsName {
    public HashMap<Integer, String> hashMap = new HashMap<>();

    public ConstantSubjectsName() {
        hashMap.put(1, "Anatomy+Histology+Embryology");
        hashMap.put(2, "Physiology");
        hashMap.put(3, "Biochemistry");
        hashMap.put(4, "Pathology");
        hashMap.put(5, "Pharmacology");
        hashMap.put(6, "Microbiology");
        hashMap.put(7, "Forensic Medicine");
        hashMap.put(8, "Social and Preventive Medicine");
        hashMap.put(9, "ENT");
        hashMap.put(10, "Ophthalmology");
        hashMap.put(11, "Gynaecology & Obstetrics");
        hashMap.put(12, "Pediatrics");
        hashMap.put(13, "Surgery");
        hashMap.put(14, "Medicine");
        hashMap.put(16, "Radiology");
        hashMap.put(17, "Anaesthesia");
        hashMap.put(18, "Orthopaedics");
        hashMap.put(19, "Psychiatry");
        hashMap.put(20, "Dermatology");
    }
}
