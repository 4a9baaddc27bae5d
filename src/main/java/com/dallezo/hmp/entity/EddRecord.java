/*
 * Holds one row of the high-risk report, which ChildDataStore returns and MotherReportAdapter
 * shows.
 */
package com.dallezo.hmp.entity;

/**
 * A mother's registration number, name and expected date of delivery ("YYYY-MM-DD"). All three
 * are set only in the constructor, and there are no setters.
 */
public class EddRecord {
    private final String regNo;
    private final String motherName;
    private final String edd;

    /**
     * The registrationNo parameter is stored as regNo and returned by getRegNo.
     */
    public EddRecord(String registrationNo, String motherName, String edd) {
        this.regNo = registrationNo;
        this.motherName = motherName;
        this.edd = edd;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getEdd() {
        return edd;
    }
}
