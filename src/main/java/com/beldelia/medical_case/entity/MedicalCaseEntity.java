/*
 * Carries one medical case record as plain String fields with getters and setters and no other
 * logic; being Serializable, a whole record can go through Java serialization. Most setters trim
 * outer whitespace and keep null as null. The setters for createDate, modifyTime, importTime,
 * visitingtime, medicalText, the praise, stamp and collect fields, comprehensiveeffect and
 * doctorId store values exactly as given. Every field starts null after construction.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

/**
 * 病历实体
 */
public class MedicalCaseEntity implements Serializable {
    private String id;

    private String diseaseHistory;

    private String source;

    private String medicalDiagnose;

    private String tcmSyndromeTypeDiagnose;

    private String tcmMedicineDiagnose;

    private String wcmMedicineDiagnose;

    private String patientId;

    private String patientName;

    private String patientAge;

    private String patientSex;

    private String patientOccupation;

    private String attachment;

    private String formulaName;

    private String formulaComposition;

    private String doctorName;

    private String modifyTime;

    private String remark;

    private String createDate;

    private String importTime;

    private String status;

    private String visitTimes;

    private String medicalLibraryId;

    private String tongueNature;

    private String tongueCoating;

    private String pulseCondition;

    private String comprehensiveeffect;

    private String treatmentRule;

    private String symptom;

    private String cilientId;

    /**
     * Paired with courseofdiseaseunit; each is trimmed on its own, and nothing here joins the two.
     */
    private String courseofdisease;

    private String courseofdiseaseunit;

    private String allergicconditions;

    private String diagnosticcriteriaoftcm;

    private String diagnosticcriteriaofwesternmed;

    private String complication;

    private String traditionalchinesemedicinetrea;

    private String acupuncturetreatment;

    private String massagetherapy;

    private String westernmedicinetreatment;

    private String othertreatments;

    private String classicalbasis;

    private String famousdoctor;

    private String syndromediagnosis;

    private String treatment;

    private String visitsituation;

    private String doctorId;

    private String visitingtime;

    private String collectStatus;

    private String loadnum;

    private String delFlag;

    private String praiseStatus;

    /**
     * praiseNum and stampNum are text that is never trimmed, so " 5" stays " 5"; Integer.parseInt
     * on that throws NumberFormatException unless the caller trims first.
     */
    private String praiseNum;

    private String stampNum;

    private String medicalText;


    /**
     * The accessors are named praise_id while the field is praiseId, so JavaBeans introspection
     * reports a property called praise_id, while anything reading fields directly sees praiseId.
     */
    public String getPraise_id() {
        return praiseId;
    }

    public void setPraise_id(String praiseId) {
        this.praiseId = praiseId;
    }

    /**
     * Declared after its accessors, which makes no difference in Java; it starts null like every
     * other field.
     */
    private String praiseId;

    public String getPraiseStatus() {
        return praiseStatus;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getStampNum() {
        return stampNum;
    }

    public void setPraiseStatus(String praiseStatus) {
        // Stored as passed; nothing here keeps praiseStatus, praiseNum and stampNum consistent
        // with one another.
        this.praiseStatus = praiseStatus;
    }

    public void setStampNum(String stampNum) {
        this.stampNum = stampNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        // No trim and no check on which values are allowed.
        this.collectStatus = collectStatus;
    }

    public String getComprehensiveeffect() {
        return comprehensiveeffect;
    }

    public void setComprehensiveeffect(String comprehensiveeffect) {
        // Unlike the other clinical text fields, this one is stored without trimming.
        this.comprehensiveeffect = comprehensiveeffect;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        // Stored untrimmed, while patientId and cilientId are trimmed, so a padded doctor id keeps
        // its spaces and will not equal the bare id.
        this.doctorId = doctorId;
    }

    /**
     * Leaves every field null; the record is filled only through setters.
     */
    public MedicalCaseEntity() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // setId("  a1 ") stores "a1"; setId("   ") stores an empty string, not null; setId(null)
        // keeps null.
        this.id = id == null ? null : id.trim();
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        // Stored as passed with no trim, so " x" keeps its leading space, unlike the ids and
        // names.
        this.createDate = createDate;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment == null ? null : attachment.trim();
    }

    public String getCilientId() {
        return cilientId;
    }

    public void setCilientId(String cilientId) {
        // The accessors keep the spelling cilientId, so anything that maps properties by getter or
        // setter name must use exactly that spelling.
        this.cilientId = cilientId == null ? null : cilientId.trim();
    }

    public String getDiseaseHistory() {
        return diseaseHistory;
    }

    public void setDiseaseHistory(String diseaseHistory) {
        this.diseaseHistory = diseaseHistory == null ? null : diseaseHistory.trim();
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName == null ? null : doctorName.trim();
    }

    public String getFormulaComposition() {
        return formulaComposition;
    }

    public void setFormulaComposition(String formulaComposition) {
        // trim removes only outer whitespace; line breaks and spaces inside the composition text
        // stay.
        this.formulaComposition = formulaComposition == null ? null : formulaComposition.trim();
    }

    public String getFormulaName() {
        return formulaName;
    }

    public void setFormulaName(String formulaName) {
        this.formulaName = formulaName == null ? null : formulaName.trim();
    }

    public String getImportTime() {
        return importTime;
    }

    public void setImportTime(String importTime) {
        // Untrimmed, like the other time fields.
        this.importTime = importTime;
    }


    public String getMedicalDiagnose() {
        return medicalDiagnose;
    }

    public void setMedicalDiagnose(String medicalDiagnose) {
        this.medicalDiagnose = medicalDiagnose == null ? null : medicalDiagnose.trim();
    }

    public String getMedicalLibraryId() {
        return medicalLibraryId;
    }

    public void setMedicalLibraryId(String medicalLibraryId) {
        // Trimmed like the other id fields, so a lookup against this value must use the trimmed
        // form to match.
        this.medicalLibraryId = medicalLibraryId == null ? null : medicalLibraryId.trim();
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        // No trim, consistent with createDate and importTime.
        this.modifyTime = modifyTime;
    }


    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        // Trimming makes a padded id and a plain id equal once stored.
        this.patientId = patientId == null ? null : patientId.trim();
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        // setPatientAge(" 45 ") stores "45", but the value stays text, so comparing or sorting
        // ages needs parsing first; as text, "9" sorts after "45".
        this.patientAge = patientAge == null ? null : patientAge.trim();
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName == null ? null : patientName.trim();
    }

    public String getPatientOccupation() {
        return patientOccupation;
    }

    public void setPatientOccupation(String patientOccupation) {
        this.patientOccupation = patientOccupation == null ? null : patientOccupation.trim();
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex == null ? null : patientSex.trim();
    }

    public String getPulseCondition() {
        return pulseCondition;
    }

    public void setPulseCondition(String pulseCondition) {
        this.pulseCondition = pulseCondition == null ? null : pulseCondition.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        // A remark of only spaces becomes an empty string, which a null check will not catch.
        this.remark = remark == null ? null : remark.trim();
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source == null ? null : source.trim();
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        // setSymptom("\tcough ") stores "cough", because trim drops tabs as well as spaces.
        this.symptom = symptom == null ? null : symptom.trim();
    }

    public String getTcmMedicineDiagnose() {
        return tcmMedicineDiagnose;
    }

    public void setTcmMedicineDiagnose(String tcmMedicineDiagnose) {
        this.tcmMedicineDiagnose = tcmMedicineDiagnose == null ? null : tcmMedicineDiagnose.trim();
    }

    public String getTcmSyndromeTypeDiagnose() {
        return tcmSyndromeTypeDiagnose;
    }

    public void setTcmSyndromeTypeDiagnose(String tcmSyndromeTypeDiagnose) {
        this.tcmSyndromeTypeDiagnose = tcmSyndromeTypeDiagnose == null ? null :
                tcmSyndromeTypeDiagnose.trim();
    }

    public String getTongueCoating() {
        return tongueCoating;
    }

    public void setTongueCoating(String tongueCoating) {
        this.tongueCoating = tongueCoating == null ? null : tongueCoating.trim();
    }

    public String getTongueNature() {
        return tongueNature;
    }

    public void setTongueNature(String tongueNature) {
        this.tongueNature = tongueNature == null ? null : tongueNature.trim();
    }

    public String getTreatmentRule() {
        return treatmentRule;
    }

    public void setTreatmentRule(String treatmentRule) {
        this.treatmentRule = treatmentRule == null ? null : treatmentRule.trim();
    }

    public String getVisitTimes() {
        return visitTimes;
    }

    public void setVisitTimes(String visitTimes) {
        // " 3 " is stored as "3", which then parses without an extra trim.
        this.visitTimes = visitTimes == null ? null : visitTimes.trim();
    }

    public String getWcmMedicineDiagnose() {
        return wcmMedicineDiagnose;
    }

    public void setWcmMedicineDiagnose(String wcmMedicineDiagnose) {
        this.wcmMedicineDiagnose = wcmMedicineDiagnose == null ? null :
                wcmMedicineDiagnose.trim();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // Trimmed, so "1 " is stored as "1" and an equality test sees the bare value.
        this.status = status == null ? null : status.trim();
    }

    public String getCourseofdisease() {
        return courseofdisease;
    }

    public void setCourseofdisease(String courseofdisease) {
        this.courseofdisease = courseofdisease == null ? null : courseofdisease.trim();
    }

    public String getCourseofdiseaseunit() {
        return courseofdiseaseunit;
    }

    public void setCourseofdiseaseunit(String courseofdiseaseunit) {
        this.courseofdiseaseunit = courseofdiseaseunit == null ? null : courseofdiseaseunit.trim();
    }

    public String getAllergicconditions() {
        return allergicconditions;
    }

    public void setAllergicconditions(String allergicconditions) {
        this.allergicconditions = allergicconditions == null ? null : allergicconditions.trim();
    }

    public String getDiagnosticcriteriaoftcm() {
        return diagnosticcriteriaoftcm;
    }

    public void setDiagnosticcriteriaoftcm(String diagnosticcriteriaoftcm) {
        this.diagnosticcriteriaoftcm = diagnosticcriteriaoftcm == null ? null :
                diagnosticcriteriaoftcm.trim();
    }

    public String getDiagnosticcriteriaofwesternmed() {
        return diagnosticcriteriaofwesternmed;
    }

    public void setDiagnosticcriteriaofwesternmed(String diagnosticcriteriaofwesternmed) {
        this.diagnosticcriteriaofwesternmed = diagnosticcriteriaofwesternmed == null ? null :
                diagnosticcriteriaofwesternmed.trim();
    }

    public String getComplication() {
        return complication;
    }

    public void setComplication(String complication) {
        this.complication = complication == null ? null : complication.trim();
    }

    public String getTraditionalchinesemedicinetrea() {
        return traditionalchinesemedicinetrea;
    }

    public void setTraditionalchinesemedicinetrea(String traditionalchinesemedicinetrea) {
        this.traditionalchinesemedicinetrea = traditionalchinesemedicinetrea == null ? null :
                traditionalchinesemedicinetrea.trim();
    }

    public String getAcupuncturetreatment() {
        return acupuncturetreatment;
    }

    public void setAcupuncturetreatment(String acupuncturetreatment) {
        this.acupuncturetreatment = acupuncturetreatment == null ? null :
                acupuncturetreatment.trim();
    }

    public String getMassagetherapy() {
        return massagetherapy;
    }

    public void setMassagetherapy(String massagetherapy) {
        this.massagetherapy = massagetherapy == null ? null : massagetherapy.trim();
    }

    public String getWesternmedicinetreatment() {
        return westernmedicinetreatment;
    }

    public void setWesternmedicinetreatment(String westernmedicinetreatment) {
        this.westernmedicinetreatment = westernmedicinetreatment == null ? null :
                westernmedicinetreatment.trim();
    }

    public String getOthertreatments() {
        return othertreatments;
    }

    public void setOthertreatments(String othertreatments) {
        this.othertreatments = othertreatments == null ? null : othertreatments.trim();
    }

    public String getClassicalbasis() {
        return classicalbasis;
    }

    public void setClassicalbasis(String classicalbasis) {
        this.classicalbasis = classicalbasis == null ? null : classicalbasis.trim();
    }

    public String getFamousdoctor() {
        return famousdoctor;
    }

    public void setFamousdoctor(String famousdoctor) {
        this.famousdoctor = famousdoctor == null ? null : famousdoctor.trim();
    }

    public String getSyndromediagnosis() {
        return syndromediagnosis;
    }

    public void setSyndromediagnosis(String syndromediagnosis) {
        this.syndromediagnosis = syndromediagnosis == null ? null : syndromediagnosis.trim();
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment == null ? null : treatment.trim();
    }

    public String getVisitsituation() {
        return visitsituation;
    }

    public void setVisitsituation(String visitsituation) {
        this.visitsituation = visitsituation == null ? null : visitsituation.trim();
    }

    public String getVisitingtime() {
        return visitingtime;
    }

    public void setVisitingtime(String visitingtime) {
        // No trim here, unlike the trimmed visitTimes field, so the value is kept exactly as
        // passed.
        this.visitingtime = visitingtime;
    }

    public String getLoadnum() {
        return loadnum;
    }

    public void setLoadnum(String loadnum) {
        // Trimmed, unlike praiseNum and stampNum, which keep their spaces.
        this.loadnum = loadnum == null ? null : loadnum.trim();
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        // " 1 " is stored as "1", so an equality test against a flag value sees the trimmed form.
        this.delFlag = delFlag == null ? null : delFlag.trim();
    }

    public String getMedicalText() {
        return medicalText;
    }

    public void setMedicalText(String medicalText) {
        // No trim: the full text keeps its outer whitespace, unlike medicalDiagnose and the other
        // diagnosis fields.
        this.medicalText = medicalText;
    }
}
