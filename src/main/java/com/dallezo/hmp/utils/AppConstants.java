/*
 * Holds the fixed names the camera and sync code share: the photo directory under external storage
 * and three ordered lists of database table names, one for pulling master data, one for pulling
 * transactional records and one for pushing records. The push list is the transactional pull list
 * followed by tbl_attendance and tbl_unique_attendance_master, so a table added to one list must
 * be considered for the other. photosDirectory is computed once, when the class is initialised,
 * and later changes to the storage root do not reach it.
 */
package com.dallezo.hmp.utils;

import android.os.Environment;

public class AppConstants {

    // Every camera screen writes its photos here; the sync uploads them from here.
    public static final String photosDirectory = Environment.getExternalStorageDirectory().getPath() + "/mcms/photos";

    // Master tables pulled from the server; their position + 1 is the id in pull_master_data_synchronisation.
    public static final String[] masterTableNames = {
            "tbl_users", "tbl_roles", "tbl_blocks", "tbl_anganwadi", "tbl_anganwadi_user_assoc", "tbl_chc",
            "tbl_phc", "tbl_organization", "tbl_districts", "tbl_master_config", "tbl_master_pincodes",
            "question_master", "tbl_immunization_duration", "tbl_immunization_vaccine",
            "tbl_immunization_mapping", "tbl_child_growth_chart"};

    // Transactional tables pulled from the server.
    public static final String[] syncTableNames = {
            "tbl_mother", "tbl_pregnancy_history", "tbl_anc", "tbl_child", "tbl_child_anc",
            "tbl_child_birth_info", "tbl_child_immunization"};

    // Tables pushed to the server (the ones getDataSynchronisationData knows).
    public static final String[] motherTableNames = {
            "tbl_mother", "tbl_pregnancy_history", "tbl_anc", "tbl_child", "tbl_child_anc",
            "tbl_child_birth_info", "tbl_child_immunization", "tbl_attendance", "tbl_unique_attendance_master"};
}
