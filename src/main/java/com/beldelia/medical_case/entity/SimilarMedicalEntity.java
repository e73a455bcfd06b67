/*
 * A similar-case record with title, diagTcm, synd, symptom, treatmentPolicy, prescription,
 * presDesc and src. All are read-only strings with no setters and are null when absent from the
 * parsed data.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

/**
 * 相似医案
 */
public class SimilarMedicalEntity implements Serializable {
    private String title;
    private String diagTcm;
    private String synd;
    private String symptom;
    private String treatmentPolicy;
    private String prescription;
    private String presDesc;
    private String src;

    public String getTitle() {
        return title;
    }

    public String getDiagTcm() {
        return diagTcm;
    }

    public String getSynd() {
        return synd;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getTreatmentPolicy() {
        return treatmentPolicy;
    }

    public String getPrescription() {
        return prescription;
    }

    public String getPresDesc() {
        return presDesc;
    }

    public String getSrc() {
        return src;
    }
}
