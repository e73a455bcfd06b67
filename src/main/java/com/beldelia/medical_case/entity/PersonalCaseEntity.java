/*
 * A serializable holder for one personal medical case record, made of many String fields, two
 * nested check and clinical-manifestation objects, and several lists of SysFileBean attachments.
 * Most text setters trim their input and keep null as null. Some store the value exactly as given,
 * including the time fields, medicalText, medicalCheck, clinicalManifestations, formulaUsage,
 * acupuncture, comprehensiveeffect and the id and list setters. toString builds a labeled one-line
 * summary by calling getVariableValue for a fixed sequence of keys. Each key adds "label：value "
 * or nothing when its field is null or empty.
 */
package com.beldelia.medical_case.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 个人案例类型
 */
public class PersonalCaseEntity implements Serializable{
	/**
	 * Held by reference: the getter returns this same object and the setter stores the caller's
	 * object, so changes on either side are shared.
	 */
	private MedicalCheckEntity medicalCheckEntity;//封装病例的检查数据
	private ClinicalManifestationsEntity clinicalManifestationsEntity;//封装病历的症状数据
	/**
	 * Trimmed on set, so " 42 " is stored as "42"; a whitespace-only id becomes "" rather than
	 * null.
	 */
	private String id;//主键id

	private String libraryId;//云医案id

	private String attachment;//附件

	/**
	 * Trimmed on set like id; the name is used as it stands by getCilientId and setCilientId.
	 */
	private String cilientId;//医案久病账本id（本地）

	private String diseaseHistory;//既往病史

	private String doctorName;//医生姓名

	private String doctorId;//医生id
	private String formulaComposition;//方剂组成（1、牡荆子，桃干各二钱，党参三钱，桂枝，赤芍，知母，白芥子各一钱。 一剂）

	private String formulaName;//方剂名称（将军温经汤）
	private String comprehensiveeffect;//综合疗效
	private String importTime;//入库时间

	private String medicalDiagnose;//医保病症分类

	private String medicalLibraryId;//医保编码

	/**
	 * Stored untrimmed, like importTime, createDate and visitingtime; no code here checks its
	 * format.
	 */
	private String modifyTime;//最后修改时间

	/**
	 * Not used by toString; the summary's visit date comes from visitingtime instead.
	 */
	private String createDate;//就诊时间

	/**
	 * Stored untrimmed and printed by toString under the key "visitingtime", so a value with
	 * spaces around it prints with those spaces.
	 */
	private String visitingtime;//就诊日期

	private String patientId;//患者id

	private String patientAge;//患者年龄

	private String patientName;//患者姓名

	private String patientOccupation;//患者职业

	private String patientSex;//患者性别

	private String pulseCondition;//脉象

	private String remark;//医案备注

	private String source;//医案来源

	private String symptom;//症状特征

	private String tcmMedicineDiagnose;//中医疾病诊断（中医：咳嗽）

	private String tcmSyndromeTypeDiagnose;//中医证候诊断（中医：寒饮伏肺）

	private String tongueCoating;//舌苔(黑腻)

	private String tongueNature;//舌质(紫胖)

	private String treatmentRule;//治疗原则

	/**
	 * Trimmed on set; toString prints this field under the key "loadnum", not the loadnum field.
	 */
	private String visitTimes;//就诊次数

	private String wcmMedicineDiagnose;//西医诊断(西医：支气管哮喘)

	private String delFlag;//是否被删除

	private String inputModel;//录入模式

	private String courseofdisease;//疾病病程

	private String courseofdiseaseunit;//病程计量单位

	private String allergicconditions;//药物过敏情况

	private String diagnosticcriteriaoftcm;//中医诊断标准

	private String diagnosticcriteriaofwesternmed;//西医诊断标准

	private String complication;//并发症

	private String traditionalchinesemedicinetrea;//中医治疗

	/**
	 * Set without trimming and never printed by toString; the summary uses acupuncturetreatment
	 * instead.
	 */
	private String acupuncture;//针灸治疗
	/**
	 * Trimmed on set and printed by toString under the label 针灸治疗.
	 */
	private String acupuncturetreatment;//针灸疗法

	private String massagetherapy;//推拿疗法

	private String westernmedicinetreatment;//西医治疗

	private String othertreatments;//其他疗法

	private String classicalbasis;//经典依据

	private String famousdoctor;//名家学说

	private String syndromediagnosis;//中医证候诊断

	private String formulaUsage;//服法（水煎，每日一剂，分两次服下）

	/**
	 * Free text stored exactly as given; it is not part of toString.
	 */
	private String medicalText;

	/**
	 * A text form separate from medicalCheckEntity; the code keeps no link between the two. It is
	 * stored untrimmed and printed by toString.
	 */
	private String medicalCheck;//医学检查

	/**
	 * Stored untrimmed and printed by toString; it is independent of clinicalManifestationsEntity.
	 */
	private String clinicalManifestations;//临床表现

	private String treatment;//治疗方案

	private String visitsituation;//就诊情况

	/**
	 * Trimmed on set but never read by toString, even though toString has a key with this name.
	 */
	private String loadnum;//就诊次数

	/**
	 * Trimmed on set; the values it may take are not checked here.
	 */
	private String status;

	private String userId;

	private String sharestate;

	/**
	 * Distinct from status and sharestate; all three are separate strings with separate setters.
	 */
	private String state;

    /**
     * The name is used as it stands; the value is stored untrimmed.
     */
    private String fileAddess;
	private String createName;

	/**
	 * Stored untrimmed; no code here reads or changes it.
	 */
	private String syncFlag;

    private String remarks;

    private String shareId;

	/**
	 * The getter is here and the setter sits further down; the value is stored untrimmed.
	 */
	private String collectId;

	public String getCollectId() {
		return collectId;
	}

	/**
	 * Each *_id field pairs with a *_files list by name only; the setters change one without
	 * touching the other.
	 */
	public String getMedical_record_id() {
		return medical_record_id;
	}

	public void setMedical_record_id(String medical_record_id) {
		this.medical_record_id = medical_record_id;
	}

	public String getPrescription_id() {
		return prescription_id;
	}

	public void setPrescription_id(String prescription_id) {
		this.prescription_id = prescription_id;
	}

	public String getTongue_diagnosis_id() {
		return tongue_diagnosis_id;
	}

	public void setTongue_diagnosis_id(String tongue_diagnosis_id) {
		this.tongue_diagnosis_id = tongue_diagnosis_id;
	}

	public String getOthers_id() {
		return others_id;
	}

	public void setOthers_id(String others_id) {
		this.others_id = others_id;
	}

	public String getSound_recording_id() {
		return sound_recording_id;
	}

	public void setSound_recording_id(String sound_recording_id) {
		this.sound_recording_id = sound_recording_id;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this record's list.
	 */
	public List<SysFileBean> getMedical_record_files() {
		return medical_record_files;
	}

	/**
	 * Keeps the caller's list reference with no copy; passing null clears the field.
	 */
	public void setMedical_record_files(List<SysFileBean> medical_record_files) {
		this.medical_record_files = medical_record_files;
	}

	public List<SysFileBean> getPrescription_files() {
		return prescription_files;
	}

	public void setPrescription_files(List<SysFileBean> prescription_files) {
		this.prescription_files = prescription_files;
	}

	public List<SysFileBean> getTongue_diagnosis_files() {
		return tongue_diagnosis_files;
	}

	public void setTongue_diagnosis_files(List<SysFileBean> tongue_diagnosis_files) {
		this.tongue_diagnosis_files = tongue_diagnosis_files;
	}

	public List<SysFileBean> getOthers_files() {
		return others_files;
	}

	public void setOthers_files(List<SysFileBean> others_files) {
		this.others_files = others_files;
	}

	public List<SysFileBean> getSound_recording_files() {
		return sound_recording_files;
	}

	public void setSound_recording_files(List<SysFileBean> sound_recording_files) {
		this.sound_recording_files = sound_recording_files;
	}

	/**
	 * Declared after its accessors; field order has no effect on behavior.
	 */
	private String medical_record_id;

	private String prescription_id;

	private String tongue_diagnosis_id;

	private String others_id;

	private String sound_recording_id;

	/**
	 * Starts as null; callers must check for null before iterating.
	 */
	private List<SysFileBean> medical_record_files;

	private List<SysFileBean> prescription_files;

	private List<SysFileBean> tongue_diagnosis_files;

	private List<SysFileBean> others_files;

	private List<SysFileBean> sound_recording_files;

	/**
	 * A general attachment list, separate from the five categorized lists above.
	 */
	public List<SysFileBean> getSysFileList() {
		return sysFileList;
	}

	public void setSysFileList(List<SysFileBean> sysFileList) {
		this.sysFileList = sysFileList;
	}

	private List<SysFileBean> sysFileList;

    /**
     * Stored untrimmed; no code here checks whether the path exists.
     */
    private String imagePath;
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSharestate() {
		return sharestate;
	}

	public void setSharestate(String sharestate) {
		this.sharestate = sharestate;
	}

	public String getSyncFlag() {
		return syncFlag;
	}

	public void setSyncFlag(String syncFlag) {
		this.syncFlag = syncFlag;
	}

	/**
	 * Returns the nested object directly; it may be null if it was never set.
	 */
	public MedicalCheckEntity getMedicalCheckEntity() {
		return medicalCheckEntity;
	}

	public void setMedicalCheckEntity(MedicalCheckEntity medicalCheckEntity) {
		this.medicalCheckEntity = medicalCheckEntity;
	}

	public ClinicalManifestationsEntity getClinicalManifestationsEntity() {
		return clinicalManifestationsEntity;
	}

	public void setClinicalManifestationsEntity(ClinicalManifestationsEntity clinicalManifestationsEntity) {
		this.clinicalManifestationsEntity = clinicalManifestationsEntity;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFileAddess() {
		return fileAddess;
	}

	public void setFileAddess(String fileAddess) {
		this.fileAddess = fileAddess;
	}

	/**
	 * Not trimmed, yet printed by toString: "  " is not empty, so it prints as "综合疗效：   ".
	 */
	public String getComprehensiveeffect() {
		return comprehensiveeffect;
	}

	public void setComprehensiveeffect(String comprehensiveeffect) {
		this.comprehensiveeffect = comprehensiveeffect;
	}

	public String getId() {
		return id;
	}

	/**
	 * null stays null, and any other value is trimmed at both ends; an all-space id becomes "" and
	 * toString skips such values.
	 */
	public void setId(String id) {
		this.id = id == null ? null : id.trim();
	}

	public String getLibraryId() {
		return libraryId;
	}

	public void setLibraryId(String libraryId) {
		this.libraryId = libraryId == null ? null : libraryId.trim();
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

	/**
	 * Unlike most setters, this one does not trim, so leading or trailing spaces are kept.
	 */
	public void setImportTime(String importTime) {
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
		this.medicalLibraryId = medicalLibraryId == null ? null : medicalLibraryId.trim();
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getVisitingtime() {
		return visitingtime;
	}

	/**
	 * Not trimmed; because toString prints this value, spaces around it show up in the summary.
	 */
	public void setVisitingtime(String visitingtime) {
		this.visitingtime = visitingtime;
	}

	public String getCreateDate() {
		return createDate;
	}

	/**
	 * Not trimmed; no code here reads this value apart from its getter.
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId == null ? null : patientId.trim();
	}

	public String getPatientAge() {
		return patientAge;
	}

	public void setPatientAge(String patientAge) {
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

	/**
	 * Trimmed; this field is separate from remarks, whose setter does not trim.
	 */
	public void setRemark(String remark) {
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
		this.tcmSyndromeTypeDiagnose = tcmSyndromeTypeDiagnose == null ? null : tcmSyndromeTypeDiagnose.trim();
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

	/**
	 * Trimmed; this value is what toString prints for the "loadnum" key, labeled 就诊次数.
	 */
	public void setVisitTimes(String visitTimes) {
		this.visitTimes = visitTimes == null ? null : visitTimes.trim();
	}

	public String getWcmMedicineDiagnose() {
		return wcmMedicineDiagnose;
	}

	public void setWcmMedicineDiagnose(String wcmMedicineDiagnose) {
		this.wcmMedicineDiagnose = wcmMedicineDiagnose == null ? null : wcmMedicineDiagnose.trim();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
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
		this.diagnosticcriteriaoftcm = diagnosticcriteriaoftcm == null ? null : diagnosticcriteriaoftcm.trim();
	}

	public String getDiagnosticcriteriaofwesternmed() {
		return diagnosticcriteriaofwesternmed;
	}

	public void setDiagnosticcriteriaofwesternmed(String diagnosticcriteriaofwesternmed) {
		this.diagnosticcriteriaofwesternmed = diagnosticcriteriaofwesternmed == null ? null : diagnosticcriteriaofwesternmed.trim();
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
		this.traditionalchinesemedicinetrea = traditionalchinesemedicinetrea == null ? null : traditionalchinesemedicinetrea.trim();
	}

	public String getAcupuncturetreatment() {
		return acupuncturetreatment;
	}

	public void setAcupuncturetreatment(String acupuncturetreatment) {
		this.acupuncturetreatment = acupuncturetreatment == null ? null : acupuncturetreatment.trim();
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
		this.westernmedicinetreatment = westernmedicinetreatment == null ? null : westernmedicinetreatment.trim();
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

	public String getLoadnum() {
		return loadnum;
	}

	/**
	 * Trimmed, but nothing in this class reads it besides its getter.
	 */
	public void setLoadnum(String loadnum) {
		this.loadnum = loadnum == null ? null : loadnum.trim();
	}

	public String getDelFlag() {
		return delFlag;
	}

	/**
	 * Trimmed string flag; no code here interprets its value.
	 */
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag == null ? null : delFlag.trim();
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId == null ? null : doctorId.trim();
	}

	public String getInputModel() {
		return inputModel;
	}

	public void setInputModel(String inputModel) {
		this.inputModel = inputModel == null ? null : inputModel.trim();
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName == null ? null : createName.trim();
	}

	public String getMedicalText() {
		return medicalText;
	}

	/**
	 * Stored as given, with no trimming or null handling.
	 */
	public void setMedicalText(String medicalText) {
		this.medicalText = medicalText;
	}

	public String getMedicalCheck() {
		return medicalCheck;
	}

	/**
	 * Stored as given; whitespace-only input is non-empty for TextUtils.isEmpty, so toString still
	 * prints its label.
	 */
	public void setMedicalCheck(String medicalCheck) {
		this.medicalCheck = medicalCheck;
	}

	public String getClinicalManifestations() {
		return clinicalManifestations;
	}

	/**
	 * Stored as given; it is printed by toString under 临床表现.
	 */
	public void setClinicalManifestations(String clinicalManifestations) {
		this.clinicalManifestations = clinicalManifestations;
	}
   /**
    * A plain UI-style flag that defaults to false; it is serialized with the rest and is
    * independent of every other field.
    */
   private boolean isChecked;
	public String getFormulaUsage() {
		return formulaUsage;
	}

	/**
	 * Stored as given and not part of toString.
	 */
	public void setFormulaUsage(String formulaUsage) {
		this.formulaUsage = formulaUsage;
	}

	public String getAcupuncture() {
		return acupuncture;
	}

	/**
	 * Stored as given; toString does not print this field.
	 */
	public void setAcupuncture(String acupuncture) {
		this.acupuncture = acupuncture;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * The accessors are named isChecked and setChecked to follow the boolean bean pattern for a
	 * property "checked".
	 */
	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	@Override
	public String toString() {
		// Joins fragments in a fixed clinical order, from patient and visit, through tongue, pulse
		// and diagnoses, to treatment and effect. For example, with only patientId "P1" and
		// patientAge "30" set, the result is "患者编号：P1 年龄：30 ", ending in a trailing space. With
		// every listed field empty the result is "". Fields not listed here, such as source or
		// remark, never appear.
		return getVariableValue("patientId")+ getVariableValue("visitingtime")+
				getVariableValue("loadnum") + getVariableValue("patientName")+
				getVariableValue("patientSex") + getVariableValue("patientAge") +
				getVariableValue("doctorName") + getVariableValue("diseaseHistory") +
				getVariableValue("medicalCheck") + getVariableValue("clinicalManifestations") +
				getVariableValue("tongueNature") + getVariableValue("tongueCoating") +
				getVariableValue("pulseCondition") + getVariableValue("tcmMedicineDiagnose") +
				getVariableValue("tcmSyndromeTypeDiagnose") + getVariableValue("wcmMedicineDiagnose") +
				getVariableValue("treatmentRule") + getVariableValue("formulaName") +
				getVariableValue("formulaComposition") + getVariableValue("acupuncturetreatment") +
				getVariableValue("othertreatments") + getVariableValue("comprehensiveeffect");
	}

	/**
	 * Maps a key to one labeled fragment, using TextUtils.isEmpty so that both null and "" yield
	 * "". The switch has no default, so an unknown key returns the initial "".
	 */
	private String getVariableValue(String value) {
		// Keeps "" as the result for any key that matches no case.
		String valueStr = "";
		switch (value) {
			case "patientId":
				// Each case has the same shape: empty or null gives "", and otherwise the label,
				// the raw value and one space, so fragments join without extra separators.
				valueStr = TextUtils.isEmpty(patientId) ? "" : "患者编号：" + patientId + " ";
				break;
			case "visitingtime":
				valueStr = TextUtils.isEmpty(visitingtime) ? "" : "就诊日期：" + visitingtime + " ";
				break;
			case "loadnum":
				// The key is "loadnum" but the value read is visitTimes, so the loadnum field
				// itself never reaches the summary.
				valueStr = TextUtils.isEmpty(visitTimes) ? "" : "就诊次数：" + visitTimes + " ";
				break;
			case "patientName":
				valueStr = TextUtils.isEmpty(patientName) ? "" : "姓名：" + patientName + " ";
				break;
			case "patientSex":
				valueStr = TextUtils.isEmpty(patientSex) ? "" : "性别：" + patientSex + " ";
				break;
			case "patientAge":
				valueStr = TextUtils.isEmpty(patientAge) ? "" : "年龄：" + patientAge + " ";
				break;
			case "doctorName":
				valueStr = TextUtils.isEmpty(doctorName) ? "" : "医生：" + doctorName + " ";
				break;
			case "diseaseHistory":
				// diseaseHistory was trimmed on set, so a value given as "  " prints nothing here.
				valueStr = TextUtils.isEmpty(diseaseHistory) ? "" : "既往史：" + diseaseHistory + " ";
				break;
			case "medicalCheck":
				// medicalCheck is untrimmed, so a whitespace-only value still produces the label
				// followed by the spaces.
				valueStr = TextUtils.isEmpty(medicalCheck) ? "" : "医学检查：" + medicalCheck + " ";
				break;
			case "clinicalManifestations":
				valueStr = TextUtils.isEmpty(clinicalManifestations) ? "" : "临床表现：" + clinicalManifestations + " ";
				break;
			case "tongueNature":
				valueStr = TextUtils.isEmpty(tongueNature) ? "" : "舌质：" + tongueNature + " ";
				break;
			case "tongueCoating":
				valueStr = TextUtils.isEmpty(tongueCoating) ? "" : "舌苔：" + tongueCoating + " ";
				break;
			case "pulseCondition":
				valueStr = TextUtils.isEmpty(pulseCondition) ? "" : "脉象：" + pulseCondition + " ";
				break;
			case "tcmMedicineDiagnose":
				valueStr = TextUtils.isEmpty(tcmMedicineDiagnose) ? "" : "中医疾病：" + tcmMedicineDiagnose + " ";
				break;
			case "tcmSyndromeTypeDiagnose":
				valueStr = TextUtils.isEmpty(tcmSyndromeTypeDiagnose) ? "" : "中医证候：" + tcmSyndromeTypeDiagnose + " ";
				break;
			case "wcmMedicineDiagnose":
				valueStr = TextUtils.isEmpty(wcmMedicineDiagnose) ? "" : "西医疾病：" + wcmMedicineDiagnose + " ";
				break;
			case "treatmentRule":
				valueStr = TextUtils.isEmpty(treatmentRule) ? "" : "治法：" + treatmentRule + " ";
				break;
			case "formulaName":
				valueStr = TextUtils.isEmpty(formulaName) ? "" : "方剂：" + formulaName + " ";
				break;
			case "formulaComposition":
				// The full composition text is printed with its inner punctuation unchanged; only
				// the outer ends were trimmed by the setter.
				valueStr = TextUtils.isEmpty(formulaComposition) ? "" : "用药：" + formulaComposition + " ";
				break;
			case "acupuncturetreatment":
				// Reads acupuncturetreatment, not acupuncture, so text stored only through
				// setAcupuncture does not appear.
				valueStr = TextUtils.isEmpty(acupuncturetreatment) ? "" : "针灸治疗：" + acupuncturetreatment + " ";
				break;
			case "othertreatments":
				valueStr = TextUtils.isEmpty(othertreatments) ? "" : "其他疗法：" + othertreatments + " ";
				break;
			case "comprehensiveeffect":
				// comprehensiveeffect is untrimmed, so surrounding spaces from the setter carry
				// into this last fragment.
				valueStr = TextUtils.isEmpty(comprehensiveeffect) ? "" : "综合疗效：" + comprehensiveeffect + " ";
				break;
		}
		// Returns "" or a fragment ending in a space, never null, so the concatenation in toString
		// never prints "null".
		return valueStr;
	}
}
