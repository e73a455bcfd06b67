/*
 * Holds one patient's examination and laboratory results as a flat set of text values and renders
 * the non-empty ones as a single Chinese summary line. The values are grouped by kind of test:
 * vital signs, blood, urine and stool routines, biochemistry, hormones, serology, autoantibodies
 * and imaging notes. Callers fill the object through the setters in any order, and nothing is
 * parsed, validated or converted, so each value keeps the exact text it was given. toString hands
 * off to getMedicalCheckDataString. That method reads the values back through their getters,
 * writes a "label:value unit，" entry for each value StringUtil.isNotEmpty accepts, and strips the
 * final separator.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

import unnamed.StringUtil;

/**
 * Every measurement is stored as a String, numbers included, so units exist only in the labels
 * added when the summary is built, never in the stored data. The class has only the implicit
 * no-argument constructor and no field initialisers, so a new instance has every field null until
 * a setter runs. Because all fields are non-transient Strings, default Java serialization carries
 * the whole state.
 */
public class MedicalCheckEntity implements Serializable {
	/**
	 * 一般检查
	 */
	// 检查时间
	private String inspectionTime;
	// 血压
	private String bloodPressure;
	// 呼吸(/分钟)
	private String breathing;
	// 心率(次/分钟)
	private String heartRate;
	// 体温
	private String temperature;
	// 体重(kg)
	private String weight;
	// 身高(cm)
	private String height;
	// 体格检查
	private String physicalExamination;
	/**
	 * 血常规
	 */
	// 白细胞总数
	private String wbcCount;
	// 中性粒细胞百分比
	private String neutrophilRatio;
	// 淋巴细胞百分比
	private String lymphocyteRatio;
	// 单核细胞百分比
	private String monocyteRatio;
	// 嗜酸粒细胞百分比
	private String eosinophilRatio;
	// 嗜碱性粒细胞百分比
	private String basophilRatio;
	// 中性粒细胞数目(10^9/L)
	private String neutrophilCount;
	// 淋巴细胞数目(10^9/L)
	private String lymphocyteCount;
	// 单核细胞数目(10^9/L)
	private String monocytesCount;
	// 嗜酸粒细胞数目(10^9/L)
	private String eosinophilCount;
	// 嗜碱粒细胞数目(10^9/L)
	private String basophilCount;
	// 红细胞数目(10^12/L)
	private String rbcCount;
	// 血红蛋白(g/L)
	private String hemoglobin;
	// 红细胞压积(%)
	private String hematocrit;
	// 平均红细胞体积(fl)
	private String mcv;
	// 平均红细胞血红蛋白含量(pg)
	private String meanCorpuscularHemoglobin;
	// 平均红细胞血红蛋白浓度(g/L)
	private String mchc;
	// 红细胞分布宽度变异系数
	private String rbcVariation;
	// 红细胞分布宽度标准差(fL)
	private String rbcDeviation;
	// 血小板数目(10^9/L)
	private String plateletCount;
	// 平均血小板体积(fL)
	private String mpv;
	// 血小板平均分布宽度（fl）
	private String pdw;
	//血小板压积（%）
	private String thrombocytocrit;
	// 异常淋巴细胞百分比(%)
	private String lymphocytesPercentage;
	// 巨未成熟细胞百分比(%)
	private String giantPercentage;
	// 异常淋巴细胞数目(10^9/L)
	private String abnormalLymphocyteCount;
	// 巨未成熟细胞数目(10^9/L)
	private String giantCount;
	/**
	 * 尿常规
	 */
	// 蛋白质(g/L)
	private String protein;
	// 红细胞(红细胞/μl)
	private String erythrocyte;
	// 白细胞(白细胞/μl)
	private String leukocyte;
	// 葡萄糖(mmol/l)
	private String glucose;
	// 亚硝酸盐(mg/dl)
	private String nitrite;
	// pH值
	private String ph;
	// 比重(比重/)
	private String proportion;
	// 酮体(mmol/l)
	private String ketone;
	// 胆红素(μmol/l)
	private String bilirubin;
	// 抗坏血酸(mg/100dl)
	private String ascorbicAcid;
	// 红细胞计数(L-1)
	private String erythrocyteCount;
	// 白细胞计数(L-1)
	private String leukocyteCount;
	// 上皮细胞计数(L-1)
	private String epithelialCount;
	// 管型计数(L-1)
	private String tubeCounting;
	// 细菌(/μl)
	private String bacteria;
	// 管型(个)
	private String tube;
	// 结晶
	private String crystal;
	// 小圆细胞
	private String smallRoundCell;
	// 精子
	private String sperm;
	// 真菌
	private String fungus;
	// 红细胞信息
	private String rbci;
	// 正常红细胞(%)
	private String normocyte;
	// 正常红细胞计数(L-1)
	private String normocyteCount;
	// 24小时尿蛋白定量(g/24h)
	private String proteinQuantitation24;
	/**
	 * 便常规
	 */
	// 颜色
	private String color;
	// 性状
	private String medicalCharacter;
	// 性状镜检
	private String microscopicCharacter;
	// 白细胞(个/HP)
	private String whiteBloodCell;
	// 红细胞(个/HP)
	private String redBloodCell;
	// 潜血试验
	private String occultBloodTest;
	// 虫卵
	private String ovum;
	// 脂肪球
	private String fatGlobule;
	// 淀粉颗粒
	private String starchGranule;
	/**
	 * 血脂四项
	 */
	// 甘油三脂(mmol/l)
	private String triglyceride;
	// 胆固醇(mmol/l)
	private String cholesterol;
	// 高密度脂蛋白胆固醇(mmol/l)
	private String chdl;
	// 低密度脂蛋白胆固醇(mmol/l)
	private String cldl;
	// 低载脂蛋白A(g/l)
	private String apoa1;
	// 载脂蛋白B(g/l)
	private String apolipoproteinB;
	// 脂蛋白(a)(mg/l)
	private String lipoproteinA;
	// 脂蛋白X(mg/l)
	private String lpx;
	/**
	 * 血清蛋白
	 */
	// 血清总蛋白测定(g/L)
	private String serumProteinDetermination;
	// 血清白蛋白测定(g/L)
	private String aib;
	// 血清球蛋白测定(U/L)
	private String glo;
	// 白蛋白/球蛋白(%)
	private String ag;
	/**
	 * 血清总胆红素胆红素测定
	 */
	// 血清总胆红素测定mmol/L
	private String serumBilirubinDetermination;
	// 血清直接胆红素测定(umol/L)
	private String dbil;
	// 血清间接胆红素测定(umol/L)
	private String serumIndirectBilirubinDetermination;
	/**
	 * 血清酶测定
	 */
	// 血清丙氨酸氨基转移酶测定(U/L)
	private String serumAlanineDetermination;
	// 天门冬氨酸氨基转移酶测定(U/L)
	private String aspartateDetermination;
	// 血清r-谷氨酰转肽酶测定(U/L)
	private String glutamylDetermination;
	// 血清碱性磷酸酶测定(U/L)
	private String serumAlkalineDetermination;
	// 谷草/谷丙(u)
	private String astAlt;
	/**
	 * 肾功
	 */
	// 尿素(mmol/l)
	private String urea;
	// 肌酐(μmol/l)
	private String creatinine;
	// 尿酸(μmol/l)
	private String uricAcid;
	// 内生肌酐清除率(ml/min)
	private String crci;
	// 血β2-微球蛋白(μg/l)
	private String microglobulin;
	/**
	 * 血电解质
	 */
	// 钾N有mmol/l
	private String potassium;
	// 钠N有mmol/l
	private String sodium;
	// 氯N有mmol/l
	private String chlorine;
	// 钙N有mmol/l
	private String calcium;
	// 磷N有mmol/l
	private String phosphorus;
	/**
	 * 血糖
	 */
	// 空腹血糖
	private String fastingPlasmaGlucose;
	// 餐后0.5h血糖
	private String bloodSugar5;
	// 餐后1h血糖
	private String bloodSugar1;
	// 餐后2h血糖
	private String bloodSugar2;
	// 随机血糖
	private String randomBloodSugar;
	// 糖化血红蛋白
	private String glycosylatedHemoglobin;
	/**
	 * 血凝常规
	 */
	// 凝血酶原时间(秒)
	private String prothrombinTime;
	// 凝血酶原活动度(%)
	private String pta;
	// 凝血酶原时间PT的国际标准化比值
	private String ptRatio;
	// 活化部分凝血活酶时间
	private String activatedThromboplastinTime;
	// 纤维蛋白原含量(g/L)
	private String fib;
	// 凝血酶时间
	private String thrombinTime;
	/**
	 * 血流变检查
	 */
	// 全血黏度值
	private String wholeBloodViscosity;
	// 血浆黏度值
	private String plasmaViscosity;
	// 血细胞比容（红细胞压积）
	private String hematokrit;
	// 全血高切还原黏度
	private String bloodHighViscosity;
	// 全血低切还原黏度
	private String bloodLowViscosity;
	// 全血高切相对黏度
	private String bloodHighRelative;
	// 全血低切相对黏度
	private String bloodLowRelative;
	// 红细胞变性指数
	private String erythrocyteDegenerationIndex;
	/**
	 * 血清肌酶学测定
	 */
	// 血清肌酸激酶测定 (U/L)
	private String serumCreatineDetermination;
	// 乳酸脱氢酶测定 (LDH)
	private String lactateDehydrogenaseDetermination;
	// 血清肌酸激酶-MB同功酶测定
	private String isoenzymeDetermination;
	// α-羟丁酸脱氢酶
	private String ahb;
	// 血肌红蛋白（μg/L）
	private String bloodMyoglobin;
	// 肌钙蛋白T(μg/L)
	private String tnt;
	// 肌钙蛋白I(μg/L)
	private String tni;
	/**
	 * 血清微量元素测定
	 */
	// 尿肌酸mmol/24小时尿
	private String ucre;
	// 血清铁(μmol/L)
	private String si;
	// 总铁结合力(μmol/L)
	private String ironCapacity;
	// 血清铜(μmol/L)
	private String serumCopper;
	// 血清锌(μmol/L)
	private String serumZinc;
	// 血清硒(μmol/L)
	private String serumSelenium;
	// 血清碘(μmol/L)
	private String serumIodine;
	// 血清铅(mg/L)
	private String serumLead;
	// 血清铬(μmol/L)
	private String serumChromium;
	// 血清锰(μmol/L)
	private String serumManganese;
	/**
	 * 血气分析
	 */
	// 动脉血氧分压(Kpa)
	private String pao;
	// 动脉血二氧化碳分压(Kpa)
	private String pacao2;
	// 动脉血氧饱和度(%)
	private String sao2;
	// 血液酸碱度
	private String bloodPh;
	// 实际碳酸氢根(mmol∕L)
	private String actualBicarbonate;
	// 标准碳酸氢根
	private String standardBicarbonate;
	// 全血缓冲碱(mmol∕L)
	private String bbb;
	// 二氧化碳结合力(mmol∕L)
	private String co2Capacity;
	// 剩余碱(mmol∕L)
	private String be;
	/**
	 * 甲状腺功能
	 */
	// 游离三碘甲状腺原氨酸(pmol/L)
	private String ft3;
	// 游离甲状腺素(pmol/L)
	private String ft;
	// 超敏促甲状腺素(uIU/ml)
	private String htsh;
	// 甲状腺球蛋白抗体(%)
	private String tga;
	// 甲状腺微粒体抗体(%)
	private String tma;
	/**
	 * 肾上腺皮质
	 */
	// 尿17-酮类固醇测定 (μmol/24小时尿)
	private String urinarySterolsDetermination;
	// 尿17-羟皮质类固醇测定 (μmol/24小时尿)
	private String urinaryCorticosteroidsDetermination;
	// 血浆皮质醇(ng∕L)
	private String cor;
	// 血浆醛固酮(ng∕L)
	private String pa;
	// 尿醛固酮(μg/24h小时尿)
	private String uald;
	// 促卵泡生成激素(m IU/mL)
	private String hmg;
	/**
	 * 性腺
	 */
	// 雌二醇测定
	private String estradiolDetermination;
	// 孕酮
	private String progesterone;
	// 睾酮
	private String testosterone;
	// 催乳素
	private String prolactin;
	// 促黄体生成素
	private String luteinizingHormone;
	/**
	 * 肿瘤标志物
	 */
	// 甲胎蛋白
	private String afp;
	// CA胚抗原
	private String embryonicAntigenCa;
	// 糖类抗原125
	private String ca125;
	// 糖类抗原15-3
	private String ca153;
	// 糖类抗原19-9
	private String ca199;
	// 尿中巯基测定
	private String sulfhydrylDetermination;
	// 前列腺特异抗原
	private String psa;
	/**
	 * 乙肝五项
	 */
	// 乙肝表面抗原
	private String hbsag;
	// 乙肝表面抗体
	private String hepatitisBSurfaceAntibody;
	// 乙型肝炎e抗原
	private String hepatitisBEAntigen;
	// 乙型肝炎e抗体
	private String hepatitisBEAntibody;
	// 乙型肝炎核心抗体
	private String hepatitisBMainAntibody;
	/**
	 * 甲乙丙肝病毒抗体
	 */
	// 甲型肝炎抗体
	private String haab;
	// 丙型肝炎抗体
	private String hepatitisCAntibody;
	/**
	 * 自身抗体
	 */
	// ANA抗体筛查
	private String anaAntibodyScreening;
	// ANA定量检测
	private String anaDetection;
	// 抗DNP抗体
	private String antiDnpAntibody;
	// 抗双链DNA抗体
	private String antiDsDnaAntibody;
	// 抗核小体抗体
	private String antiNucleosomeAntibody;
	// 抗SmD1抗体
	private String antiSmd1Antibody;
	// 抗核糖体P蛋白抗体
	private String antiRibosomalPAntibody;
	// 抗组蛋白抗体
	private String antiHistoneAntibody;
	// 抗U1-snRNP抗体
	private String antiU1SnpnpAntibody;
	// 抗SSA-60KD抗体
	private String antiSsa60kdAntibody;
	// 抗SSA-52KD抗体
	private String antiSsa52kdAntibody;
	// 抗SSB抗体
	private String antiSsbAntibody;
	// 抗Scl-70抗体
	private String antiSc170Antibody;
	// 抗着丝点抗体
	private String antiCentromereAntibody;
	// 抗Jo-1抗体
	private String antiJo1Antibody;
	/**
	 * 其它检查
	 */
	// 心电图
	private String ecg;
	// x光
	private String xray;
	// 肾穿
	private String renalBiopsy;
	// 胃镜
	private String gastroscopy;
	// b超
	private String bUltrasonic;
	// 其他医学检查及检验
	private String medicalCheck;

	/**
	 * Each getter and setter pair below returns or stores the reference it is given, with no
	 * trimming, copying or checks. A null or blank value is kept as is and is judged only later,
	 * by StringUtil.isNotEmpty, when the summary is built.
	 */
	public String getInspectionTime() {
		return inspectionTime;
	}

	/**
	 * The inspection time is free text with no date parsing, so whatever format the caller
	 * supplies appears verbatim in the summary. It is printed after the six blood-sugar entries,
	 * not at the very start.
	 */
	public void setInspectionTime(String inspectionTime) {
		this.inspectionTime = inspectionTime;
	}

	/**
	 * Blood pressure is one string, so both readings travel together in whatever notation the
	 * caller used. The summary prints it with no unit after the value.
	 */
	public String getBloodPressure() {
		return bloodPressure;
	}

	public void setBloodPressure(String bloodPressure) {
		this.bloodPressure = bloodPressure;
	}

	/**
	 * In the summary, the breathing entry is written with a full-width colon after its label,
	 * unlike the ASCII colon the neighbouring entries use. Code that splits the summary on ":"
	 * will not split this entry.
	 */
	public String getBreathing() {
		return breathing;
	}

	/**
	 * Stores the caller's text unchanged, so any per-minute unit the caller writes into the value
	 * is the only unit that appears, because the summary adds none here.
	 */
	public void setBreathing(String breathing) {
		this.breathing = breathing;
	}

	/**
	 * The heart-rate entry is printed with no unit suffix, so the value alone must carry any
	 * meaning beyond the number.
	 */
	public String getHeartRate() {
		return heartRate;
	}

	public void setHeartRate(String heartRate) {
		this.heartRate = heartRate;
	}

	/**
	 * Temperature is printed as label and value only. A value such as "36.8" becomes "体温:36.8，"
	 * inside the summary.
	 */
	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	/**
	 * Weight is printed without a unit suffix. The kilogram unit named in the field comment
	 * appears only if the caller includes it in the value.
	 */
	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * Height is printed without a unit suffix. It behaves exactly like weight in the summary:
	 * label, colon, raw value, separator.
	 */
	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * Physical examination is long free text. Any full-width comma inside it reads the same as the
	 * entry separators in the summary, so consumers cannot split the summary reliably on that
	 * character.
	 */
	public String getPhysicalExamination() {
		return physicalExamination;
	}

	public void setPhysicalExamination(String physicalExamination) {
		this.physicalExamination = physicalExamination;
	}

	/**
	 * The summary prints this count followed by a space and " 10^9/L". For example, "6.5" becomes
	 * "白细胞数目:6.5 10^9/L，".
	 */
	public String getWbcCount() {
		return wbcCount;
	}

	public void setWbcCount(String wbcCount) {
		this.wbcCount = wbcCount;
	}

	/**
	 * The ratio fields get "%" appended directly after the value. Store a bare number: a value of
	 * "65%" would be rendered as "65%%".
	 */
	public String getNeutrophilRatio() {
		return neutrophilRatio;
	}

	public void setNeutrophilRatio(String neutrophilRatio) {
		this.neutrophilRatio = neutrophilRatio;
	}

	public String getLymphocyteRatio() {
		return lymphocyteRatio;
	}

	public void setLymphocyteRatio(String lymphocyteRatio) {
		this.lymphocyteRatio = lymphocyteRatio;
	}

	/**
	 * The monocyte ratio entry ends in "% ，" with a space before the separator. If it is the last
	 * accepted entry, the returned text keeps that trailing space, because only the comma itself
	 * is stripped.
	 */
	public String getMonocyteRatio() {
		return monocyteRatio;
	}

	public void setMonocyteRatio(String monocyteRatio) {
		this.monocyteRatio = monocyteRatio;
	}

	/**
	 * Rendered like the other ratios, with "%" appended directly after the value and no space.
	 */
	public String getEosinophilRatio() {
		return eosinophilRatio;
	}

	public void setEosinophilRatio(String eosinophilRatio) {
		this.eosinophilRatio = eosinophilRatio;
	}

	public String getBasophilRatio() {
		return basophilRatio;
	}

	public void setBasophilRatio(String basophilRatio) {
		this.basophilRatio = basophilRatio;
	}

	/**
	 * The five absolute count fields from here on are printed with " 10^9/L", including the
	 * leading space. The red-cell count that follows uses " 10^12/L" instead.
	 */
	public String getNeutrophilCount() {
		return neutrophilCount;
	}

	public void setNeutrophilCount(String neutrophilCount) {
		this.neutrophilCount = neutrophilCount;
	}

	public String getLymphocyteCount() {
		return lymphocyteCount;
	}

	public void setLymphocyteCount(String lymphocyteCount) {
		this.lymphocyteCount = lymphocyteCount;
	}

	public String getMonocytesCount() {
		return monocytesCount;
	}

	public void setMonocytesCount(String monocytesCount) {
		this.monocytesCount = monocytesCount;
	}

	public String getEosinophilCount() {
		return eosinophilCount;
	}

	public void setEosinophilCount(String eosinophilCount) {
		this.eosinophilCount = eosinophilCount;
	}

	public String getBasophilCount() {
		return basophilCount;
	}

	public void setBasophilCount(String basophilCount) {
		this.basophilCount = basophilCount;
	}

	/**
	 * The red cell count uses a different magnitude from the white-cell counts. The summary
	 * appends " 10^12/L", so "4.5" renders as "红细胞数目:4.5 10^12/L，".
	 */
	public String getRbcCount() {
		return rbcCount;
	}

	public void setRbcCount(String rbcCount) {
		this.rbcCount = rbcCount;
	}

	/**
	 * Hemoglobin is printed with "g/L " plus a space before the separator. Like the monocyte
	 * ratio, this leaves a trailing space if it ends up last.
	 */
	public String getHemoglobin() {
		return hemoglobin;
	}

	public void setHemoglobin(String hemoglobin) {
		this.hemoglobin = hemoglobin;
	}

	/**
	 * Hematocrit gets "%" in the summary. It is a separate field from hematokrit in the rheology
	 * group, and each is printed under its own label when set.
	 */
	public String getHematocrit() {
		return hematocrit;
	}

	public void setHematocrit(String hematocrit) {
		this.hematocrit = hematocrit;
	}

	/**
	 * The mean cell volume is printed with "fL" attached directly to the value, with no space.
	 */
	public String getMcv() {
		return mcv;
	}

	public void setMcv(String mcv) {
		this.mcv = mcv;
	}

	/**
	 * Printed with "pg" attached directly, under the mean corpuscular hemoglobin content label.
	 */
	public String getMeanCorpuscularHemoglobin() {
		return meanCorpuscularHemoglobin;
	}

	public void setMeanCorpuscularHemoglobin(String meanCorpuscularHemoglobin) {
		this.meanCorpuscularHemoglobin = meanCorpuscularHemoglobin;
	}

	/**
	 * Printed with "g/L". The entry sits between the hemoglobin-content entry and the
	 * distribution-width entries in the output.
	 */
	public String getMchc() {
		return mchc;
	}

	public void setMchc(String mchc) {
		this.mchc = mchc;
	}

	/**
	 * The coefficient-of-variation width is printed with "%". The standard-deviation width stored
	 * next to it is printed with "fL".
	 */
	public String getRbcVariation() {
		return rbcVariation;
	}

	public void setRbcVariation(String rbcVariation) {
		this.rbcVariation = rbcVariation;
	}

	public String getRbcDeviation() {
		return rbcDeviation;
	}

	public void setRbcDeviation(String rbcDeviation) {
		this.rbcDeviation = rbcDeviation;
	}

	/**
	 * The platelet count is printed with " 10^9/L", with a leading space, like the white-cell
	 * counts.
	 */
	public String getPlateletCount() {
		return plateletCount;
	}

	public void setPlateletCount(String plateletCount) {
		this.plateletCount = plateletCount;
	}

	/**
	 * Mean platelet volume is printed with "fL" attached directly to the value.
	 */
	public String getMpv() {
		return mpv;
	}

	public void setMpv(String mpv) {
		this.mpv = mpv;
	}

	/**
	 * Platelet distribution width is printed with "fL" in the summary.
	 */
	public String getPdw() {
		return pdw;
	}

	public void setPdw(String pdw) {
		this.pdw = pdw;
	}

	/**
	 * Printed with "%" under the platelet crit label.
	 */
	public String getThrombocytocrit() {
		return thrombocytocrit;
	}

	public void setThrombocytocrit(String thrombocytocrit) {
		this.thrombocytocrit = thrombocytocrit;
	}

	/**
	 * Despite its getter name, the summary labels this value as the abnormal lymphocyte percentage
	 * and appends "%".
	 */
	public String getLymphocytesPercentage() {
		return lymphocytesPercentage;
	}

	public void setLymphocytesPercentage(String lymphocytesPercentage) {
		this.lymphocytesPercentage = lymphocytesPercentage;
	}

	/**
	 * Printed with "%" under the giant immature cell percentage label. The matching count field
	 * below uses " 10^9/L".
	 */
	public String getGiantPercentage() {
		return giantPercentage;
	}

	public void setGiantPercentage(String giantPercentage) {
		this.giantPercentage = giantPercentage;
	}

	/**
	 * The abnormal lymphocyte count is printed with " 10^9/L" and a leading space.
	 */
	public String getAbnormalLymphocyteCount() {
		return abnormalLymphocyteCount;
	}

	public void setAbnormalLymphocyteCount(String abnormalLymphocyteCount) {
		this.abnormalLymphocyteCount = abnormalLymphocyteCount;
	}

	/**
	 * Printed with " 10^9/L". It is the last blood-routine entry before the urine-routine entries
	 * begin in the summary.
	 */
	public String getGiantCount() {
		return giantCount;
	}

	public void setGiantCount(String giantCount) {
		this.giantCount = giantCount;
	}

	/**
	 * The urine-routine group starts here. Urine protein is printed with "g/L", directly after the
	 * blood-routine entries.
	 */
	public String getProtein() {
		return protein;
	}

	public void setProtein(String protein) {
		this.protein = protein;
	}

	/**
	 * The urine red-cell value is printed with "细胞/μl" and the plain label "红细胞:". The stool
	 * red-cell field below uses that same label, so only its position in the summary tells the two
	 * apart.
	 */
	public String getErythrocyte() {
		return erythrocyte;
	}

	public void setErythrocyte(String erythrocyte) {
		this.erythrocyte = erythrocyte;
	}

	/**
	 * The urine white-cell value is printed with "细胞/μl" and the label "白细胞:". The stool
	 * white-cell field shares that label, and only its position distinguishes them.
	 */
	public String getLeukocyte() {
		return leukocyte;
	}

	public void setLeukocyte(String leukocyte) {
		this.leukocyte = leukocyte;
	}

	/**
	 * Urine glucose is printed with "mmol/L". It is unrelated to the blood-sugar fields, which
	 * open the summary.
	 */
	public String getGlucose() {
		return glucose;
	}

	public void setGlucose(String glucose) {
		this.glucose = glucose;
	}

	/**
	 * Nitrite is printed with "mg/dL" attached.
	 */
	public String getNitrite() {
		return nitrite;
	}

	public void setNitrite(String nitrite) {
		this.nitrite = nitrite;
	}

	/**
	 * Urine pH is printed as "pH:" and the value with no unit. Blood pH is a separate field under
	 * its own label.
	 */
	public String getPh() {
		return ph;
	}

	public void setPh(String ph) {
		this.ph = ph;
	}

	/**
	 * The specific-gravity value is printed under the label "比重" with no unit.
	 */
	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}

	/**
	 * Ketone is printed with "mmol/L"; bilirubin below uses "μmol/L".
	 */
	public String getKetone() {
		return ketone;
	}

	public void setKetone(String ketone) {
		this.ketone = ketone;
	}

	public String getBilirubin() {
		return bilirubin;
	}

	public void setBilirubin(String bilirubin) {
		this.bilirubin = bilirubin;
	}

	/**
	 * Ascorbic acid is printed with "mg/100dL" attached directly.
	 */
	public String getAscorbicAcid() {
		return ascorbicAcid;
	}

	public void setAscorbicAcid(String ascorbicAcid) {
		this.ascorbicAcid = ascorbicAcid;
	}

	/**
	 * The four urine count fields from here on are printed with "/μL" in the summary, whatever
	 * unit the caller had in mind when storing them.
	 */
	public String getErythrocyteCount() {
		return erythrocyteCount;
	}

	public void setErythrocyteCount(String erythrocyteCount) {
		this.erythrocyteCount = erythrocyteCount;
	}

	public String getLeukocyteCount() {
		return leukocyteCount;
	}

	public void setLeukocyteCount(String leukocyteCount) {
		this.leukocyteCount = leukocyteCount;
	}

	public String getEpithelialCount() {
		return epithelialCount;
	}

	public void setEpithelialCount(String epithelialCount) {
		this.epithelialCount = epithelialCount;
	}

	public String getTubeCounting() {
		return tubeCounting;
	}

	public void setTubeCounting(String tubeCounting) {
		this.tubeCounting = tubeCounting;
	}

	/**
	 * Bacteria, casts, crystals, small round cells, sperm and fungus are printed as label and
	 * value with no unit. Any unit or qualitative grade must be in the stored text.
	 */
	public String getBacteria() {
		return bacteria;
	}

	public void setBacteria(String bacteria) {
		this.bacteria = bacteria;
	}

	public String getTube() {
		return tube;
	}

	public void setTube(String tube) {
		this.tube = tube;
	}

	public String getCrystal() {
		return crystal;
	}

	public void setCrystal(String crystal) {
		this.crystal = crystal;
	}

	public String getSmallRoundCell() {
		return smallRoundCell;
	}

	public void setSmallRoundCell(String smallRoundCell) {
		this.smallRoundCell = smallRoundCell;
	}

	public String getSperm() {
		return sperm;
	}

	public void setSperm(String sperm) {
		this.sperm = sperm;
	}

	public String getFungus() {
		return fungus;
	}

	public void setFungus(String fungus) {
		this.fungus = fungus;
	}

	/**
	 * Red cell information is free text, printed with its label and no unit.
	 */
	public String getRbci() {
		return rbci;
	}

	public void setRbci(String rbci) {
		this.rbci = rbci;
	}

	/**
	 * The normal red cell share is printed with "%". The count stored next to it is printed with
	 * "/μL".
	 */
	public String getNormocyte() {
		return normocyte;
	}

	public void setNormocyte(String normocyte) {
		this.normocyte = normocyte;
	}

	public String getNormocyteCount() {
		return normocyteCount;
	}

	public void setNormocyteCount(String normocyteCount) {
		this.normocyteCount = normocyteCount;
	}

	/**
	 * The 24-hour urine protein value is printed with no unit. It is the last urine entry before
	 * the stool entries.
	 */
	public String getProteinQuantitation24() {
		return proteinQuantitation24;
	}

	public void setProteinQuantitation24(String proteinQuantitation24) {
		this.proteinQuantitation24 = proteinQuantitation24;
	}

	/**
	 * The stool-routine group starts here. Colour and character are free text printed with no
	 * units.
	 */
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getMedicalCharacter() {
		return medicalCharacter;
	}

	public void setMedicalCharacter(String medicalCharacter) {
		this.medicalCharacter = medicalCharacter;
	}

	/**
	 * The microscopic character is free text. It follows the gross character entry in the summary.
	 */
	public String getMicroscopicCharacter() {
		return microscopicCharacter;
	}

	public void setMicroscopicCharacter(String microscopicCharacter) {
		this.microscopicCharacter = microscopicCharacter;
	}

	/**
	 * The stool white-cell value is printed under the same "白细胞:" label as the urine leukocyte
	 * value, with no unit. Readers rely on its position after the stool colour entries to tell
	 * which specimen it came from.
	 */
	public String getWhiteBloodCell() {
		return whiteBloodCell;
	}

	public void setWhiteBloodCell(String whiteBloodCell) {
		this.whiteBloodCell = whiteBloodCell;
	}

	/**
	 * The stool red-cell value shares the "红细胞:" label with the urine erythrocyte entry and is
	 * printed without a unit.
	 */
	public String getRedBloodCell() {
		return redBloodCell;
	}

	public void setRedBloodCell(String redBloodCell) {
		this.redBloodCell = redBloodCell;
	}

	/**
	 * Occult blood, ova, fat globules and starch granules are printed as label and value only.
	 * They are typically qualitative text such as a sign, but nothing enforces that.
	 */
	public String getOccultBloodTest() {
		return occultBloodTest;
	}

	public void setOccultBloodTest(String occultBloodTest) {
		this.occultBloodTest = occultBloodTest;
	}

	public String getOvum() {
		return ovum;
	}

	public void setOvum(String ovum) {
		this.ovum = ovum;
	}

	public String getFatGlobule() {
		return fatGlobule;
	}

	public void setFatGlobule(String fatGlobule) {
		this.fatGlobule = fatGlobule;
	}

	public String getStarchGranule() {
		return starchGranule;
	}

	public void setStarchGranule(String starchGranule) {
		this.starchGranule = starchGranule;
	}

	/**
	 * The lipid group starts here. Triglyceride and cholesterol are printed with "mmol/L".
	 */
	public String getTriglyceride() {
		return triglyceride;
	}

	public void setTriglyceride(String triglyceride) {
		this.triglyceride = triglyceride;
	}

	public String getCholesterol() {
		return cholesterol;
	}

	public void setCholesterol(String cholesterol) {
		this.cholesterol = cholesterol;
	}

	/**
	 * Both lipoprotein cholesterol fields are printed with "mmol/L" under their high- and
	 * low-density labels.
	 */
	public String getChdl() {
		return chdl;
	}

	public void setChdl(String chdl) {
		this.chdl = chdl;
	}

	public String getCldl() {
		return cldl;
	}

	public void setCldl(String cldl) {
		this.cldl = cldl;
	}

	/**
	 * The summary labels this value as apolipoprotein A1 and appends "g/L", the same unit used for
	 * apolipoprotein B.
	 */
	public String getApoa1() {
		return apoa1;
	}

	public void setApoa1(String apoa1) {
		this.apoa1 = apoa1;
	}

	public String getApolipoproteinB() {
		return apolipoproteinB;
	}

	public void setApolipoproteinB(String apolipoproteinB) {
		this.apolipoproteinB = apolipoproteinB;
	}

	/**
	 * Lipoprotein(a) is printed with "mg/L". The following lipoprotein X entry is printed with no
	 * unit.
	 */
	public String getLipoproteinA() {
		return lipoproteinA;
	}

	public void setLipoproteinA(String lipoproteinA) {
		this.lipoproteinA = lipoproteinA;
	}

	public String getLpx() {
		return lpx;
	}

	public void setLpx(String lpx) {
		this.lpx = lpx;
	}

	/**
	 * Total serum protein and albumin are printed with "g/L". The globulin value that follows is
	 * printed with "U/L".
	 */
	public String getSerumProteinDetermination() {
		return serumProteinDetermination;
	}

	public void setSerumProteinDetermination(String serumProteinDetermination) {
		this.serumProteinDetermination = serumProteinDetermination;
	}

	public String getAib() {
		return aib;
	}

	public void setAib(String aib) {
		this.aib = aib;
	}

	public String getGlo() {
		return glo;
	}

	public void setGlo(String glo) {
		this.glo = glo;
	}

	/**
	 * The albumin-to-globulin value is printed with "%" appended. Nothing derives it from the two
	 * stored protein values; the caller supplies it directly.
	 */
	public String getAg() {
		return ag;
	}

	public void setAg(String ag) {
		this.ag = ag;
	}

	/**
	 * Total bilirubin is printed with "mmol/L". The direct and indirect bilirubin fields that
	 * follow are printed with "umol/L", spelled with an ASCII u.
	 */
	public String getSerumBilirubinDetermination() {
		return serumBilirubinDetermination;
	}

	public void setSerumBilirubinDetermination(String serumBilirubinDetermination) {
		this.serumBilirubinDetermination = serumBilirubinDetermination;
	}

	public String getDbil() {
		return dbil;
	}

	public void setDbil(String dbil) {
		this.dbil = dbil;
	}

	/**
	 * The indirect bilirubin value is stored by the caller, not computed from the total and direct
	 * values above.
	 */
	public String getSerumIndirectBilirubinDetermination() {
		return serumIndirectBilirubinDetermination;
	}

	public void setSerumIndirectBilirubinDetermination(
			String serumIndirectBilirubinDetermination) {
		this.serumIndirectBilirubinDetermination = serumIndirectBilirubinDetermination;
	}

	/**
	 * The four serum enzyme fields from here on are printed with "U/L" after their determination
	 * labels.
	 */
	public String getSerumAlanineDetermination() {
		return serumAlanineDetermination;
	}

	public void setSerumAlanineDetermination(String serumAlanineDetermination) {
		this.serumAlanineDetermination = serumAlanineDetermination;
	}

	public String getAspartateDetermination() {
		return aspartateDetermination;
	}

	public void setAspartateDetermination(String aspartateDetermination) {
		this.aspartateDetermination = aspartateDetermination;
	}

	public String getGlutamylDetermination() {
		return glutamylDetermination;
	}

	public void setGlutamylDetermination(String glutamylDetermination) {
		this.glutamylDetermination = glutamylDetermination;
	}

	public String getSerumAlkalineDetermination() {
		return serumAlkalineDetermination;
	}

	public void setSerumAlkalineDetermination(String serumAlkalineDetermination) {
		this.serumAlkalineDetermination = serumAlkalineDetermination;
	}

	/**
	 * The AST/ALT value is printed with no unit. Like other derived figures here, it is
	 * caller-supplied rather than computed from the enzyme fields.
	 */
	public String getAstAlt() {
		return astAlt;
	}

	public void setAstAlt(String astAlt) {
		this.astAlt = astAlt;
	}

	/**
	 * The kidney-function group starts here. Urea is printed with "mmol/L"; creatinine and uric
	 * acid use "μmol/L".
	 */
	public String getUrea() {
		return urea;
	}

	public void setUrea(String urea) {
		this.urea = urea;
	}

	public String getCreatinine() {
		return creatinine;
	}

	public void setCreatinine(String creatinine) {
		this.creatinine = creatinine;
	}

	public String getUricAcid() {
		return uricAcid;
	}

	public void setUricAcid(String uricAcid) {
		this.uricAcid = uricAcid;
	}

	/**
	 * Creatinine clearance is printed with "mL/min". β2-microglobulin below is printed with
	 * "μg/L".
	 */
	public String getCrci() {
		return crci;
	}

	public void setCrci(String crci) {
		this.crci = crci;
	}

	public String getMicroglobulin() {
		return microglobulin;
	}

	public void setMicroglobulin(String microglobulin) {
		this.microglobulin = microglobulin;
	}

	/**
	 * The five electrolyte fields from here on are each printed with "mmol/L" under a
	 * one-character element label.
	 */
	public String getPotassium() {
		return potassium;
	}

	public void setPotassium(String potassium) {
		this.potassium = potassium;
	}

	public String getSodium() {
		return sodium;
	}

	public void setSodium(String sodium) {
		this.sodium = sodium;
	}

	public String getChlorine() {
		return chlorine;
	}

	public void setChlorine(String chlorine) {
		this.chlorine = chlorine;
	}

	public String getCalcium() {
		return calcium;
	}

	public void setCalcium(String calcium) {
		this.calcium = calcium;
	}

	public String getPhosphorus() {
		return phosphorus;
	}

	public void setPhosphorus(String phosphorus) {
		this.phosphorus = phosphorus;
	}

	/**
	 * Although declared after the electrolytes, fasting glucose is the first entry
	 * getMedicalCheckDataString examines. When set, it opens the summary, ahead of the inspection
	 * time.
	 */
	public String getFastingPlasmaGlucose() {
		return fastingPlasmaGlucose;
	}

	public void setFastingPlasmaGlucose(String fastingPlasmaGlucose) {
		this.fastingPlasmaGlucose = fastingPlasmaGlucose;
	}

	/**
	 * Rendered under the 0.5-hour post-meal label, second in the summary. The 1-hour and 2-hour
	 * values follow it, and none of the three gets a unit.
	 */
	public String getBloodSugar5() {
		return bloodSugar5;
	}

	public void setBloodSugar5(String bloodSugar5) {
		this.bloodSugar5 = bloodSugar5;
	}

	public String getBloodSugar1() {
		return bloodSugar1;
	}

	public void setBloodSugar1(String bloodSugar1) {
		this.bloodSugar1 = bloodSugar1;
	}

	public String getBloodSugar2() {
		return bloodSugar2;
	}

	public void setBloodSugar2(String bloodSugar2) {
		this.bloodSugar2 = bloodSugar2;
	}

	/**
	 * Random blood sugar and glycated hemoglobin close the opening blood-sugar block of the
	 * summary. Both are printed without units.
	 */
	public String getRandomBloodSugar() {
		return randomBloodSugar;
	}

	public void setRandomBloodSugar(String randomBloodSugar) {
		this.randomBloodSugar = randomBloodSugar;
	}

	public String getGlycosylatedHemoglobin() {
		return glycosylatedHemoglobin;
	}

	public void setGlycosylatedHemoglobin(String glycosylatedHemoglobin) {
		this.glycosylatedHemoglobin = glycosylatedHemoglobin;
	}

	/**
	 * The coagulation group starts here. Prothrombin time, activated partial thromboplastin time
	 * and thrombin time are each printed with the seconds suffix "秒".
	 */
	public String getProthrombinTime() {
		return prothrombinTime;
	}

	public void setProthrombinTime(String prothrombinTime) {
		this.prothrombinTime = prothrombinTime;
	}

	/**
	 * Prothrombin activity is printed with "%". The INR value after it is printed with no unit
	 * under its PT ratio label.
	 */
	public String getPta() {
		return pta;
	}

	public void setPta(String pta) {
		this.pta = pta;
	}

	public String getPtRatio() {
		return ptRatio;
	}

	public void setPtRatio(String ptRatio) {
		this.ptRatio = ptRatio;
	}

	public String getActivatedThromboplastinTime() {
		return activatedThromboplastinTime;
	}

	public void setActivatedThromboplastinTime(
			String activatedThromboplastinTime) {
		this.activatedThromboplastinTime = activatedThromboplastinTime;
	}

	/**
	 * Fibrinogen is printed with "g/L". It is the only coagulation entry with a mass-concentration
	 * unit.
	 */
	public String getFib() {
		return fib;
	}

	public void setFib(String fib) {
		this.fib = fib;
	}

	public String getThrombinTime() {
		return thrombinTime;
	}

	public void setThrombinTime(String thrombinTime) {
		this.thrombinTime = thrombinTime;
	}

	/**
	 * All eight rheology fields from here on are printed as label and value with no unit suffix.
	 */
	public String getWholeBloodViscosity() {
		return wholeBloodViscosity;
	}

	public void setWholeBloodViscosity(String wholeBloodViscosity) {
		this.wholeBloodViscosity = wholeBloodViscosity;
	}

	public String getPlasmaViscosity() {
		return plasmaViscosity;
	}

	public void setPlasmaViscosity(String plasmaViscosity) {
		this.plasmaViscosity = plasmaViscosity;
	}

	/**
	 * The rheology hematocrit is kept apart from the blood-routine hematocrit. It is printed under
	 * a label with full-width parentheses and no "%".
	 */
	public String getHematokrit() {
		return hematokrit;
	}

	public void setHematokrit(String hematokrit) {
		this.hematokrit = hematokrit;
	}

	public String getBloodHighViscosity() {
		return bloodHighViscosity;
	}

	public void setBloodHighViscosity(String bloodHighViscosity) {
		this.bloodHighViscosity = bloodHighViscosity;
	}

	public String getBloodLowViscosity() {
		return bloodLowViscosity;
	}

	public void setBloodLowViscosity(String bloodLowViscosity) {
		this.bloodLowViscosity = bloodLowViscosity;
	}

	public String getBloodHighRelative() {
		return bloodHighRelative;
	}

	public void setBloodHighRelative(String bloodHighRelative) {
		this.bloodHighRelative = bloodHighRelative;
	}

	public String getBloodLowRelative() {
		return bloodLowRelative;
	}

	public void setBloodLowRelative(String bloodLowRelative) {
		this.bloodLowRelative = bloodLowRelative;
	}

	public String getErythrocyteDegenerationIndex() {
		return erythrocyteDegenerationIndex;
	}

	public void setErythrocyteDegenerationIndex(
			String erythrocyteDegenerationIndex) {
		this.erythrocyteDegenerationIndex = erythrocyteDegenerationIndex;
	}

	/**
	 * Creatine kinase, its MB isoenzyme and α-hydroxybutyrate dehydrogenase are printed with
	 * "U/L".
	 */
	public String getSerumCreatineDetermination() {
		return serumCreatineDetermination;
	}

	public void setSerumCreatineDetermination(String serumCreatineDetermination) {
		this.serumCreatineDetermination = serumCreatineDetermination;
	}

	/**
	 * The lactate dehydrogenase entry appends the text "LDH" directly after the value instead of a
	 * unit. For example, "180" renders as "乳酸脱氢酶测定:180LDH，".
	 */
	public String getLactateDehydrogenaseDetermination() {
		return lactateDehydrogenaseDetermination;
	}

	public void setLactateDehydrogenaseDetermination(
			String lactateDehydrogenaseDetermination) {
		this.lactateDehydrogenaseDetermination = lactateDehydrogenaseDetermination;
	}

	public String getIsoenzymeDetermination() {
		return isoenzymeDetermination;
	}

	public void setIsoenzymeDetermination(String isoenzymeDetermination) {
		this.isoenzymeDetermination = isoenzymeDetermination;
	}

	public String getAhb() {
		return ahb;
	}

	public void setAhb(String ahb) {
		this.ahb = ahb;
	}

	/**
	 * Myoglobin and both troponin fields are printed with "μg/L".
	 */
	public String getBloodMyoglobin() {
		return bloodMyoglobin;
	}

	public void setBloodMyoglobin(String bloodMyoglobin) {
		this.bloodMyoglobin = bloodMyoglobin;
	}

	public String getTnt() {
		return tnt;
	}

	public void setTnt(String tnt) {
		this.tnt = tnt;
	}

	public String getTni() {
		return tni;
	}

	public void setTni(String tni) {
		this.tni = tni;
	}

	/**
	 * Urine creatine is printed with a 24-hour urine unit even though it sits among the serum
	 * trace element fields.
	 */
	public String getUcre() {
		return ucre;
	}

	public void setUcre(String ucre) {
		this.ucre = ucre;
	}

	/**
	 * Iron, iron-binding capacity and the remaining trace elements are printed with "μmol/L". The
	 * exception is lead, which uses "mg/L".
	 */
	public String getSi() {
		return si;
	}

	public void setSi(String si) {
		this.si = si;
	}

	public String getIronCapacity() {
		return ironCapacity;
	}

	public void setIronCapacity(String ironCapacity) {
		this.ironCapacity = ironCapacity;
	}

	public String getSerumCopper() {
		return serumCopper;
	}

	public void setSerumCopper(String serumCopper) {
		this.serumCopper = serumCopper;
	}

	public String getSerumZinc() {
		return serumZinc;
	}

	public void setSerumZinc(String serumZinc) {
		this.serumZinc = serumZinc;
	}

	public String getSerumSelenium() {
		return serumSelenium;
	}

	public void setSerumSelenium(String serumSelenium) {
		this.serumSelenium = serumSelenium;
	}

	public String getSerumIodine() {
		return serumIodine;
	}

	public void setSerumIodine(String serumIodine) {
		this.serumIodine = serumIodine;
	}

	/**
	 * Lead is printed with "mg/L", unlike its neighbours.
	 */
	public String getSerumLead() {
		return serumLead;
	}

	public void setSerumLead(String serumLead) {
		this.serumLead = serumLead;
	}

	public String getSerumChromium() {
		return serumChromium;
	}

	public void setSerumChromium(String serumChromium) {
		this.serumChromium = serumChromium;
	}

	public String getSerumManganese() {
		return serumManganese;
	}

	public void setSerumManganese(String serumManganese) {
		this.serumManganese = serumManganese;
	}

	/**
	 * The blood-gas group starts here. Both partial pressures are printed with "Kpa" attached, and
	 * saturation is printed with "%".
	 */
	public String getPao() {
		return pao;
	}

	public void setPao(String pao) {
		this.pao = pao;
	}

	public String getPacao2() {
		return pacao2;
	}

	public void setPacao2(String pacao2) {
		this.pacao2 = pacao2;
	}

	public String getSao2() {
		return sao2;
	}

	public void setSao2(String sao2) {
		this.sao2 = sao2;
	}

	/**
	 * Blood pH is printed with no unit under its own label, separate from urine pH.
	 */
	public String getBloodPh() {
		return bloodPh;
	}

	public void setBloodPh(String bloodPh) {
		this.bloodPh = bloodPh;
	}

	/**
	 * Actual bicarbonate, buffer base, CO2 combining power and base excess are printed with
	 * "mmol∕L". That unit is written with a division-slash character rather than the ASCII slash,
	 * so a text search for "mmol/L" does not match these entries.
	 */
	public String getActualBicarbonate() {
		return actualBicarbonate;
	}

	public void setActualBicarbonate(String actualBicarbonate) {
		this.actualBicarbonate = actualBicarbonate;
	}

	/**
	 * Standard bicarbonate is printed with no unit, unlike the actual bicarbonate value before it.
	 */
	public String getStandardBicarbonate() {
		return standardBicarbonate;
	}

	public void setStandardBicarbonate(String standardBicarbonate) {
		this.standardBicarbonate = standardBicarbonate;
	}

	public String getBbb() {
		return bbb;
	}

	public void setBbb(String bbb) {
		this.bbb = bbb;
	}

	public String getCo2Capacity() {
		return co2Capacity;
	}

	public void setCo2Capacity(String co2Capacity) {
		this.co2Capacity = co2Capacity;
	}

	public String getBe() {
		return be;
	}

	public void setBe(String be) {
		this.be = be;
	}

	/**
	 * The thyroid group starts here. Both free hormone values are printed with "pmol/L"; sensitive
	 * TSH is printed with "uIU/ml".
	 */
	public String getFt3() {
		return ft3;
	}

	public void setFt3(String ft3) {
		this.ft3 = ft3;
	}

	public String getFt() {
		return ft;
	}

	public void setFt(String ft) {
		this.ft = ft;
	}

	public String getHtsh() {
		return htsh;
	}

	public void setHtsh(String htsh) {
		this.htsh = htsh;
	}

	/**
	 * The two thyroid antibody values are printed with "%".
	 */
	public String getTga() {
		return tga;
	}

	public void setTga(String tga) {
		this.tga = tga;
	}

	public String getTma() {
		return tma;
	}

	public void setTma(String tma) {
		this.tma = tma;
	}

	/**
	 * The two urinary steroid values are printed with a "μmol/24小时尿" unit attached to the value.
	 */
	public String getUrinarySterolsDetermination() {
		return urinarySterolsDetermination;
	}

	public void setUrinarySterolsDetermination(
			String urinarySterolsDetermination) {
		this.urinarySterolsDetermination = urinarySterolsDetermination;
	}

	public String getUrinaryCorticosteroidsDetermination() {
		return urinaryCorticosteroidsDetermination;
	}

	public void setUrinaryCorticosteroidsDetermination(
			String urinaryCorticosteroidsDetermination) {
		this.urinaryCorticosteroidsDetermination = urinaryCorticosteroidsDetermination;
	}

	/**
	 * Cortisol and aldosterone are printed with "ng∕L", using the same division-slash character as
	 * the blood-gas units.
	 */
	public String getCor() {
		return cor;
	}

	public void setCor(String cor) {
		this.cor = cor;
	}

	public String getPa() {
		return pa;
	}

	public void setPa(String pa) {
		this.pa = pa;
	}

	/**
	 * Urinary aldosterone is printed with a μg per 24-hour urine unit.
	 */
	public String getUald() {
		return uald;
	}

	public void setUald(String uald) {
		this.uald = uald;
	}

	/**
	 * The summary labels this value as follicle-stimulating hormone and prints it with no unit.
	 */
	public String getHmg() {
		return hmg;
	}

	public void setHmg(String hmg) {
		this.hmg = hmg;
	}

	/**
	 * The gonad hormone fields from here on are printed as label and value only, so any unit must
	 * be inside the stored text.
	 */
	public String getEstradiolDetermination() {
		return estradiolDetermination;
	}

	public void setEstradiolDetermination(String estradiolDetermination) {
		this.estradiolDetermination = estradiolDetermination;
	}

	public String getProgesterone() {
		return progesterone;
	}

	public void setProgesterone(String progesterone) {
		this.progesterone = progesterone;
	}

	public String getTestosterone() {
		return testosterone;
	}

	public void setTestosterone(String testosterone) {
		this.testosterone = testosterone;
	}

	public String getProlactin() {
		return prolactin;
	}

	public void setProlactin(String prolactin) {
		this.prolactin = prolactin;
	}

	public String getLuteinizingHormone() {
		return luteinizingHormone;
	}

	public void setLuteinizingHormone(String luteinizingHormone) {
		this.luteinizingHormone = luteinizingHormone;
	}

	/**
	 * The tumor marker fields from here on are printed without units under their marker labels.
	 */
	public String getAfp() {
		return afp;
	}

	public void setAfp(String afp) {
		this.afp = afp;
	}

	public String getEmbryonicAntigenCa() {
		return embryonicAntigenCa;
	}

	public void setEmbryonicAntigenCa(String embryonicAntigenCa) {
		this.embryonicAntigenCa = embryonicAntigenCa;
	}

	public String getCa125() {
		return ca125;
	}

	public void setCa125(String ca125) {
		this.ca125 = ca125;
	}

	public String getCa153() {
		return ca153;
	}

	public void setCa153(String ca153) {
		this.ca153 = ca153;
	}

	public String getCa199() {
		return ca199;
	}

	public void setCa199(String ca199) {
		this.ca199 = ca199;
	}

	public String getSulfhydrylDetermination() {
		return sulfhydrylDetermination;
	}

	public void setSulfhydrylDetermination(String sulfhydrylDetermination) {
		this.sulfhydrylDetermination = sulfhydrylDetermination;
	}

	public String getPsa() {
		return psa;
	}

	public void setPsa(String psa) {
		this.psa = psa;
	}

	/**
	 * The hepatitis B fields from here on, and the hepatitis A and C antibodies after them, are
	 * printed as label and value with no unit. They are usually a qualitative result text.
	 */
	public String getHbsag() {
		return hbsag;
	}

	public void setHbsag(String hbsag) {
		this.hbsag = hbsag;
	}

	public String getHepatitisBSurfaceAntibody() {
		return hepatitisBSurfaceAntibody;
	}

	public void setHepatitisBSurfaceAntibody(String hepatitisBSurfaceAntibody) {
		this.hepatitisBSurfaceAntibody = hepatitisBSurfaceAntibody;
	}

	public String getHepatitisBEAntigen() {
		return hepatitisBEAntigen;
	}

	public void setHepatitisBEAntigen(String hepatitisBEAntigen) {
		this.hepatitisBEAntigen = hepatitisBEAntigen;
	}

	public String getHepatitisBEAntibody() {
		return hepatitisBEAntibody;
	}

	public void setHepatitisBEAntibody(String hepatitisBEAntibody) {
		this.hepatitisBEAntibody = hepatitisBEAntibody;
	}

	public String getHepatitisBMainAntibody() {
		return hepatitisBMainAntibody;
	}

	public void setHepatitisBMainAntibody(String hepatitisBMainAntibody) {
		this.hepatitisBMainAntibody = hepatitisBMainAntibody;
	}

	public String getHaab() {
		return haab;
	}

	public void setHaab(String haab) {
		this.haab = haab;
	}

	public String getHepatitisCAntibody() {
		return hepatitisCAntibody;
	}

	public void setHepatitisCAntibody(String hepatitisCAntibody) {
		this.hepatitisCAntibody = hepatitisCAntibody;
	}

	/**
	 * The fifteen autoantibody fields from here on are printed in declaration order, each as label
	 * and value with no unit.
	 */
	public String getAnaAntibodyScreening() {
		return anaAntibodyScreening;
	}

	public void setAnaAntibodyScreening(String anaAntibodyScreening) {
		this.anaAntibodyScreening = anaAntibodyScreening;
	}

	public String getAnaDetection() {
		return anaDetection;
	}

	public void setAnaDetection(String anaDetection) {
		this.anaDetection = anaDetection;
	}

	public String getAntiDnpAntibody() {
		return antiDnpAntibody;
	}

	public void setAntiDnpAntibody(String antiDnpAntibody) {
		this.antiDnpAntibody = antiDnpAntibody;
	}

	public String getAntiDsDnaAntibody() {
		return antiDsDnaAntibody;
	}

	public void setAntiDsDnaAntibody(String antiDsDnaAntibody) {
		this.antiDsDnaAntibody = antiDsDnaAntibody;
	}

	public String getAntiNucleosomeAntibody() {
		return antiNucleosomeAntibody;
	}

	public void setAntiNucleosomeAntibody(String antiNucleosomeAntibody) {
		this.antiNucleosomeAntibody = antiNucleosomeAntibody;
	}

	public String getAntiSmd1Antibody() {
		return antiSmd1Antibody;
	}

	public void setAntiSmd1Antibody(String antiSmd1Antibody) {
		this.antiSmd1Antibody = antiSmd1Antibody;
	}

	public String getAntiRibosomalPAntibody() {
		return antiRibosomalPAntibody;
	}

	public void setAntiRibosomalPAntibody(String antiRibosomalPAntibody) {
		this.antiRibosomalPAntibody = antiRibosomalPAntibody;
	}

	public String getAntiHistoneAntibody() {
		return antiHistoneAntibody;
	}

	public void setAntiHistoneAntibody(String antiHistoneAntibody) {
		this.antiHistoneAntibody = antiHistoneAntibody;
	}

	public String getAntiU1SnpnpAntibody() {
		return antiU1SnpnpAntibody;
	}

	public void setAntiU1SnpnpAntibody(String antiU1SnpnpAntibody) {
		this.antiU1SnpnpAntibody = antiU1SnpnpAntibody;
	}

	public String getAntiSsa60kdAntibody() {
		return antiSsa60kdAntibody;
	}

	public void setAntiSsa60kdAntibody(String antiSsa60kdAntibody) {
		this.antiSsa60kdAntibody = antiSsa60kdAntibody;
	}

	public String getAntiSsa52kdAntibody() {
		return antiSsa52kdAntibody;
	}

	public void setAntiSsa52kdAntibody(String antiSsa52kdAntibody) {
		this.antiSsa52kdAntibody = antiSsa52kdAntibody;
	}

	public String getAntiSsbAntibody() {
		return antiSsbAntibody;
	}

	public void setAntiSsbAntibody(String antiSsbAntibody) {
		this.antiSsbAntibody = antiSsbAntibody;
	}

	public String getAntiSc170Antibody() {
		return antiSc170Antibody;
	}

	public void setAntiSc170Antibody(String antiSc170Antibody) {
		this.antiSc170Antibody = antiSc170Antibody;
	}

	public String getAntiCentromereAntibody() {
		return antiCentromereAntibody;
	}

	public void setAntiCentromereAntibody(String antiCentromereAntibody) {
		this.antiCentromereAntibody = antiCentromereAntibody;
	}

	public String getAntiJo1Antibody() {
		return antiJo1Antibody;
	}

	public void setAntiJo1Antibody(String antiJo1Antibody) {
		this.antiJo1Antibody = antiJo1Antibody;
	}

	/**
	 * The imaging and procedure fields from here on are free-text findings printed under short
	 * labels.
	 */
	public String getEcg() {
		return ecg;
	}

	public void setEcg(String ecg) {
		this.ecg = ecg;
	}

	public String getXray() {
		return xray;
	}

	public void setXray(String xray) {
		this.xray = xray;
	}

	public String getRenalBiopsy() {
		return renalBiopsy;
	}

	public void setRenalBiopsy(String renalBiopsy) {
		this.renalBiopsy = renalBiopsy;
	}

	public String getGastroscopy() {
		return gastroscopy;
	}

	public void setGastroscopy(String gastroscopy) {
		this.gastroscopy = gastroscopy;
	}

	/**
	 * With the lowercase b after "get", java.beans.Introspector derives the property name
	 * "bUltrasonic", which matches the field. A getBUltrasonic spelling would instead yield
	 * "BUltrasonic", because two leading capitals are kept as they are.
	 */
	public String getbUltrasonic() {
		return bUltrasonic;
	}

	public void setbUltrasonic(String bUltrasonic) {
		this.bUltrasonic = bUltrasonic;
	}

	/**
	 * The catch-all value is the only one printed without any label. Only the raw text and a
	 * separator go into the summary.
	 */
	public String getMedicalCheck() {
		return medicalCheck;
	}

	public void setMedicalCheck(String medicalCheck) {
		this.medicalCheck = medicalCheck;
	}

	/**
	 * String concatenation, logging and debuggers that call toString receive the readable summary,
	 * not field names. An object with no accepted values yields an empty string.
	 */
	@Override
	public String toString() {
		return getMedicalCheckDataString();
	}

	/**
	 * The output order is fixed by the sequence of checks below, not by the field declaration
	 * order. The method reads through the public getters, so a subclass that overrides a getter
	 * changes what appears here.
	 */
	private String getMedicalCheckDataString() {
		// The buffer is local to this call, so no state carries over between two toString calls on
		// the same object.
		StringBuffer elementBuffer = new StringBuffer();
		// The blood-sugar block is checked first, so any glucose values lead the summary.
		if (StringUtil.isNotEmpty(getFastingPlasmaGlucose())) {
			elementBuffer.append("空腹血糖:" + getFastingPlasmaGlucose() + "，");
		}
		if (StringUtil.isNotEmpty(getBloodSugar5())) {
			elementBuffer.append("餐后0.5h血糖:" + getBloodSugar5() + "，");
		}
		if (StringUtil.isNotEmpty(getBloodSugar1())) {
			elementBuffer.append("餐后1h血糖:" + getBloodSugar1() + "，");
		}
		if (StringUtil.isNotEmpty(getBloodSugar2())) {
			elementBuffer.append("餐后2h血糖:" + getBloodSugar2() + "，");
		}
		if (StringUtil.isNotEmpty(getRandomBloodSugar())) {
			elementBuffer.append("随机血糖:" + getRandomBloodSugar() + "，");
		}
		if (StringUtil.isNotEmpty(getGlycosylatedHemoglobin())) {
			elementBuffer.append("糖化血红蛋白:" + getGlycosylatedHemoglobin() + "，");
		}
		// The general examination entries follow the blood-sugar block, starting with the
		// inspection time.
		if (StringUtil.isNotEmpty(getInspectionTime())) {
			elementBuffer.append("检查时间:" + getInspectionTime() + "，");
		}
		if (StringUtil.isNotEmpty(getBloodPressure())) {
			elementBuffer.append("血压:" + getBloodPressure() + "，");
		}
		if (StringUtil.isNotEmpty(getBreathing())) {
			elementBuffer.append("呼吸：" + getBreathing() + "，");
		}
		if (StringUtil.isNotEmpty(getHeartRate())) {
			elementBuffer.append("心率:" + getHeartRate() + "，");
		}
		if (StringUtil.isNotEmpty(getTemperature())) {
			elementBuffer.append("体温:" + getTemperature() + "，");
		}
		if (StringUtil.isNotEmpty(getWeight())) {
			elementBuffer.append("体重:" + getWeight() + "，");
		}
		if (StringUtil.isNotEmpty(getHeight())) {
			elementBuffer.append("身高:" + getHeight() + "，");
		}
		if (StringUtil.isNotEmpty(getPhysicalExamination())) {
			elementBuffer.append("体格检查:" + getPhysicalExamination() + "，");
		}
		// The blood-routine entries start here, each with its unit appended after the value.
		if (StringUtil.isNotEmpty(getWbcCount())) {
			elementBuffer.append("白细胞数目:" + getWbcCount() + " 10^9/L，");
		}
		if (StringUtil.isNotEmpty(getNeutrophilRatio())) {
			elementBuffer.append("中性粒细胞比率:" + getNeutrophilRatio() + "%，");
		}
		if (StringUtil.isNotEmpty(getLymphocyteRatio())) {
			elementBuffer.append("淋巴细胞比率:" + getLymphocyteRatio() + "%，");
		}
		if (StringUtil.isNotEmpty(getMonocyteRatio())) {
			elementBuffer.append("单核细胞比率:" + getMonocyteRatio() + "% ，");
		}
		if (StringUtil.isNotEmpty(getEosinophilRatio())) {
			elementBuffer.append("嗜酸粒细胞比率:" + getEosinophilRatio() + "%，");
		}
		if (StringUtil.isNotEmpty(getBasophilRatio())) {
			elementBuffer.append("嗜碱性细胞比率:" + getBasophilRatio() + "%，");
		}
		if (StringUtil.isNotEmpty(getNeutrophilCount())) {
			elementBuffer.append("中性粒细胞数目:" + getNeutrophilCount() + " 10^9/L，");
		}
		if (StringUtil.isNotEmpty(getLymphocyteCount())) {
			elementBuffer.append("淋巴细胞数目:" + getLymphocyteCount() + " 10^9/L，");
		}
		if (StringUtil.isNotEmpty(getMonocytesCount())) {
			elementBuffer.append("单核细胞数目:" + getMonocytesCount() + " 10^9/L，");
		}
		if (StringUtil.isNotEmpty(getEosinophilCount())) {
			elementBuffer.append("嗜酸粒细胞数目:" + getEosinophilCount() + " 10^9/L，");
		}
		if (StringUtil.isNotEmpty(getBasophilCount())) {
			elementBuffer.append("嗜碱粒细胞数目:" + getBasophilCount() + " 10^9/L，");
		}
		if (StringUtil.isNotEmpty(getRbcCount())) {
			elementBuffer.append("红细胞数目:" + getRbcCount() + " 10^12/L，");
		}
		if (StringUtil.isNotEmpty(getHemoglobin())) {
			elementBuffer.append("血红蛋白:" + getHemoglobin() + "g/L ，");
		}
		if (StringUtil.isNotEmpty(getHematocrit())) {
			elementBuffer.append("红细胞压积:" + getHematocrit() + "%，");
		}
		if (StringUtil.isNotEmpty(getMcv())) {
			elementBuffer.append("平均红细胞体积:" + getMcv() + "fL，");
		}
		if (StringUtil.isNotEmpty(getMeanCorpuscularHemoglobin())) {
			elementBuffer.append("平均红细胞血红蛋白含量:" + getMeanCorpuscularHemoglobin() + "pg，");
		}
		if (StringUtil.isNotEmpty(getMchc())) {
			elementBuffer.append("平均红细胞血红蛋白浓度:" + getMchc() + "g/L，");
		}
		if (StringUtil.isNotEmpty(getRbcVariation())) {
			elementBuffer.append("红细胞分布宽度变异系数:" + getRbcVariation() + "%，");
		}
		if (StringUtil.isNotEmpty(getRbcDeviation())) {
			elementBuffer.append("红细胞分布宽度标准差:" + getRbcDeviation() + "fL，");
		}
		if (StringUtil.isNotEmpty(getPlateletCount())) {
			// Platelet count, like the other absolute counts, gets a space before its unit, while
			// volumes and percentages attach their units directly.
			elementBuffer.append("血小板数目:" + getPlateletCount() + " 10^9/L，");
		}
		if (StringUtil.isNotEmpty(getMpv())) {
			elementBuffer.append("平均血小板体积:" + getMpv() + "fL，");
		}
		if (StringUtil.isNotEmpty(getPdw())) {
			elementBuffer.append("血小板平均分布宽度:" + getPdw() + "fL，");
		}
		if (StringUtil.isNotEmpty(getThrombocytocrit())) {
			elementBuffer.append("血小板压积:" + getThrombocytocrit() + "%，");
		}
		if (StringUtil.isNotEmpty(getLymphocytesPercentage())) {
			elementBuffer.append("异常淋巴细胞百分比:" + getLymphocytesPercentage() + "%，");
		}
		if (StringUtil.isNotEmpty(getGiantPercentage())) {
			elementBuffer.append("巨大未成熟细胞百分比:" + getGiantPercentage() + "%，");
		}
		if (StringUtil.isNotEmpty(getAbnormalLymphocyteCount())) {
			elementBuffer.append("异常淋巴细胞数目:" + getAbnormalLymphocyteCount() + " 10^9/L，");
		}
		if (StringUtil.isNotEmpty(getGiantCount())) {
			elementBuffer.append("巨大未成熟细胞数目:" + getGiantCount() + " 10^9/L，");
		}
		// The urine-routine entries start here, right after the last blood-routine count.
		if (StringUtil.isNotEmpty(getProtein())) {
			elementBuffer.append("蛋白质:" + getProtein() + "g/L，");
		}
		if (StringUtil.isNotEmpty(getErythrocyte())) {
			elementBuffer.append("红细胞:" + getErythrocyte() + "细胞/μl，");
		}
		if (StringUtil.isNotEmpty(getLeukocyte())) {
			elementBuffer.append("白细胞:" + getLeukocyte() + "细胞/μl，");
		}
		if (StringUtil.isNotEmpty(getGlucose())) {
			elementBuffer.append("葡萄糖:" + getGlucose() + "mmol/L，");
		}
		if (StringUtil.isNotEmpty(getNitrite())) {
			elementBuffer.append("亚硝酸盐:" + getNitrite() + "mg/dL，");
		}
		if (StringUtil.isNotEmpty(getPh())) {
			elementBuffer.append("pH:" + getPh() + "，");
		}
		if (StringUtil.isNotEmpty(getProportion())) {
			elementBuffer.append("比重:" + getProportion() + "，");
		}
		if (StringUtil.isNotEmpty(getKetone())) {
			elementBuffer.append("酮体:" + getKetone() + "mmol/L，");
		}
		if (StringUtil.isNotEmpty(getBilirubin())) {
			elementBuffer.append("胆红素:" + getBilirubin() + "μmol/L，");
		}
		if (StringUtil.isNotEmpty(getAscorbicAcid())) {
			elementBuffer.append("抗坏血酸:" + getAscorbicAcid() + "mg/100dL，");
		}
		if (StringUtil.isNotEmpty(getErythrocyteCount())) {
			elementBuffer.append("红细胞计数:" + getErythrocyteCount() + "/μL，");
		}
		if (StringUtil.isNotEmpty(getLeukocyteCount())) {
			elementBuffer.append("白细胞计数:" + getLeukocyteCount() + "/μL，");
		}
		if (StringUtil.isNotEmpty(getEpithelialCount())) {
			elementBuffer.append("上皮细胞计数:" + getEpithelialCount() + "/μL，");
		}
		if (StringUtil.isNotEmpty(getTubeCounting())) {
			elementBuffer.append("管型计数:" + getTubeCounting() + "/μL，");
		}
		if (StringUtil.isNotEmpty(getBacteria())) {
			elementBuffer.append("细菌:" + getBacteria() + "，");
		}
		if (StringUtil.isNotEmpty(getTube())) {
			elementBuffer.append("管型:" + getTube() + "，");
		}
		if (StringUtil.isNotEmpty(getCrystal())) {
			elementBuffer.append("结晶:" + getCrystal() + "，");
		}
		if (StringUtil.isNotEmpty(getSmallRoundCell())) {
			elementBuffer.append("小圆细胞:" + getSmallRoundCell() + "，");
		}
		if (StringUtil.isNotEmpty(getSperm())) {
			elementBuffer.append("精子:" + getSperm() + "，");
		}
		if (StringUtil.isNotEmpty(getFungus())) {
			elementBuffer.append("真菌:" + getFungus() + "，");
		}
		if (StringUtil.isNotEmpty(getRbci())) {
			elementBuffer.append("红细胞信息:" + getRbci() + "，");
		}
		if (StringUtil.isNotEmpty(getNormocyte())) {
			elementBuffer.append("正常红细胞:" + getNormocyte() + "%，");
		}
		if (StringUtil.isNotEmpty(getNormocyteCount())) {
			elementBuffer.append("正常红细胞计数:" + getNormocyteCount() + "/μL，");
		}
		if (StringUtil.isNotEmpty(getProteinQuantitation24())) {
			elementBuffer.append("24小时尿蛋白定量:" + getProteinQuantitation24() + "，");
		}
		// The stool-routine entries start here. The white- and red-cell labels below repeat the
		// urine labels.
		if (StringUtil.isNotEmpty(getColor())) {
			elementBuffer.append("颜色:" + getColor() + "，");
		}
		if (StringUtil.isNotEmpty(getMedicalCharacter())) {
			elementBuffer.append("性状:" + getMedicalCharacter() + "，");
		}
		if (StringUtil.isNotEmpty(getMicroscopicCharacter())) {
			elementBuffer.append("性状镜检:" + getMicroscopicCharacter() + "，");
		}
		if (StringUtil.isNotEmpty(getWhiteBloodCell())) {
			elementBuffer.append("白细胞:" + getWhiteBloodCell() + "，");
		}
		if (StringUtil.isNotEmpty(getRedBloodCell())) {
			elementBuffer.append("红细胞:" + getRedBloodCell() + "，");
		}
		if (StringUtil.isNotEmpty(getOccultBloodTest())) {
			elementBuffer.append("潜血试验:" + getOccultBloodTest() + "，");
		}
		if (StringUtil.isNotEmpty(getOvum())) {
			elementBuffer.append("虫卵:" + getOvum() + "，");
		}
		if (StringUtil.isNotEmpty(getFatGlobule())) {
			elementBuffer.append("脂肪球:" + getFatGlobule() + "，");
		}
		if (StringUtil.isNotEmpty(getStarchGranule())) {
			elementBuffer.append("淀粉颗粒:" + getStarchGranule() + "，");
		}
		// The lipid entries start here.
		if (StringUtil.isNotEmpty(getTriglyceride())) {
			elementBuffer.append("甘油三脂:" + getTriglyceride() + "mmol/L，");
		}
		if (StringUtil.isNotEmpty(getCholesterol())) {
			elementBuffer.append("胆固醇:" + getCholesterol() + "mmol/L，");
		}
		if (StringUtil.isNotEmpty(getChdl())) {
			elementBuffer.append("高密度脂蛋白胆固醇:" + getChdl() + "mmol/L，");
		}
		if (StringUtil.isNotEmpty(getCldl())) {
			elementBuffer.append("低密度脂蛋白胆固醇:" + getCldl() + "mmol/L，");
		}
		if (StringUtil.isNotEmpty(getApoa1())) {
			elementBuffer.append("载脂蛋白A1:" + getApoa1() + "g/L，");
		}
		if (StringUtil.isNotEmpty(getApolipoproteinB())) {
			elementBuffer.append("载脂蛋白B:" + getApolipoproteinB() + "g/L，");
		}
		if (StringUtil.isNotEmpty(getLipoproteinA())) {
			elementBuffer.append("脂蛋白(a):" + getLipoproteinA() + "mg/L，");
		}
		if (StringUtil.isNotEmpty(getLpx())) {
			elementBuffer.append("脂蛋白X:" + getLpx() + "，");
		}
		// The serum protein entries follow the lipids.
		if (StringUtil.isNotEmpty(getSerumProteinDetermination())) {
			elementBuffer.append("血清总蛋白测定:" + getSerumProteinDetermination() + "g/L，");
		}
		if (StringUtil.isNotEmpty(getAib())) {
			elementBuffer.append("血清白蛋白测定:" + getAib() + "g/L，");
		}
		if (StringUtil.isNotEmpty(getGlo())) {
			elementBuffer.append("血清球蛋白测定:" + getGlo() + "U/L，");
		}
		if (StringUtil.isNotEmpty(getAg())) {
			elementBuffer.append("白蛋白/球蛋白:" + getAg() + "%，");
		}
		// The bilirubin entries start here.
		if (StringUtil.isNotEmpty(getSerumBilirubinDetermination())) {
			elementBuffer
					.append("血清总胆红素测定:" + getSerumBilirubinDetermination() + "mmol/L，");
		}
		if (StringUtil.isNotEmpty(getDbil())) {
			elementBuffer.append("血清直接胆红素测定:" + getDbil() + "umol/L，");
		}
		if (StringUtil.isNotEmpty(getSerumIndirectBilirubinDetermination())) {
			elementBuffer.append("血清间接胆红素测定:"
					+ getSerumIndirectBilirubinDetermination() + "umol/L，");
		}
		// The enzyme entries start here, each with "U/L".
		if (StringUtil.isNotEmpty(getSerumAlanineDetermination())) {
			elementBuffer
					.append("血清丙氨酸氨基转移酶测定:" + getSerumAlanineDetermination() + "U/L，");
		}
		if (StringUtil.isNotEmpty(getAspartateDetermination())) {
			elementBuffer
					.append("天门冬氨酸氨基转移酶测定:" + getAspartateDetermination() + "U/L，");
		}
		if (StringUtil.isNotEmpty(getGlutamylDetermination())) {
			elementBuffer
					.append("血清r-谷氨酰转肽酶测定:" + getGlutamylDetermination() + "U/L，");
		}
		if (StringUtil.isNotEmpty(getSerumAlkalineDetermination())) {
			elementBuffer
					.append("血清碱性磷酸酶测定:" + getSerumAlkalineDetermination() + "U/L，");
		}
		if (StringUtil.isNotEmpty(getAstAlt())) {
			elementBuffer.append("谷草/谷丙:" + getAstAlt() + "，");
		}
		// The kidney-function entries start here.
		if (StringUtil.isNotEmpty(getUrea())) {
			elementBuffer.append("尿素:" + getUrea() + "mmol/L，");
		}
		if (StringUtil.isNotEmpty(getCreatinine())) {
			elementBuffer.append("肌酐:" + getCreatinine() + "μmol/L，");
		}
		if (StringUtil.isNotEmpty(getUricAcid())) {
			elementBuffer.append("尿酸:" + getUricAcid() + "μmol/L，");
		}
		if (StringUtil.isNotEmpty(getCrci())) {
			elementBuffer.append("内生肌酐清除率:" + getCrci() + "mL/min，");
		}
		if (StringUtil.isNotEmpty(getMicroglobulin())) {
			elementBuffer.append("血β2-微球蛋白:" + getMicroglobulin() + "μg/L，");
		}
		// The electrolyte entries start here.
		if (StringUtil.isNotEmpty(getPotassium())) {
			elementBuffer.append("钾:" + getPotassium() + "mmol/L，");
		}
		if (StringUtil.isNotEmpty(getSodium())) {
			elementBuffer.append("钠:" + getSodium() + "mmol/L，");
		}
		if (StringUtil.isNotEmpty(getChlorine())) {
			elementBuffer.append("氯:" + getChlorine() + "mmol/L，");
		}
		if (StringUtil.isNotEmpty(getCalcium())) {
			elementBuffer.append("钙:" + getCalcium() + "mmol/L，");
		}
		if (StringUtil.isNotEmpty(getPhosphorus())) {
			elementBuffer.append("磷:" + getPhosphorus() + "mmol/L，");
		}
		// The coagulation entries come next. The blood-sugar values that sit between electrolytes
		// and coagulation in the declarations have already been written at the start.
		if (StringUtil.isNotEmpty(getProthrombinTime())) {
			elementBuffer.append("凝血酶原时间:" + getProthrombinTime() + "秒，");
		}
		if (StringUtil.isNotEmpty(getPta())) {
			elementBuffer.append("凝血酶原活动度:" + getPta() + "%，");
		}
		if (StringUtil.isNotEmpty(getPtRatio())) {
			elementBuffer.append("PT国际标准化比值:" + getPtRatio() + "，");
		}
		if (StringUtil.isNotEmpty(getActivatedThromboplastinTime())) {
			elementBuffer.append("活化部分凝血活酶时间:" + getActivatedThromboplastinTime()
					+ "秒，");
		}
		if (StringUtil.isNotEmpty(getFib())) {
			elementBuffer.append("纤维蛋白原含量:" + getFib() + "g/L，");
		}
		if (StringUtil.isNotEmpty(getThrombinTime())) {
			elementBuffer.append("凝血酶时间:" + getThrombinTime() + "秒，");
		}
		// The rheology entries start here, with no units.
		if (StringUtil.isNotEmpty(getWholeBloodViscosity())) {
			elementBuffer.append("全血黏度值:" + getWholeBloodViscosity() + "，");
		}
		if (StringUtil.isNotEmpty(getPlasmaViscosity())) {
			elementBuffer.append("血浆黏度值:" + getPlasmaViscosity() + "，");
		}
		if (StringUtil.isNotEmpty(getHematokrit())) {
			elementBuffer.append("血细胞比容（红细胞压积）:" + getHematokrit() + "，");
		}
		if (StringUtil.isNotEmpty(getBloodHighViscosity())) {
			elementBuffer.append("全血高切还原黏度:" + getBloodHighViscosity() + "，");
		}
		if (StringUtil.isNotEmpty(getBloodLowViscosity())) {
			elementBuffer.append("全血低切还原黏度:" + getBloodLowViscosity() + "，");
		}
		if (StringUtil.isNotEmpty(getBloodHighRelative())) {
			elementBuffer.append("全血高切相对黏度:" + getBloodHighRelative() + "，");
		}
		if (StringUtil.isNotEmpty(getBloodLowRelative())) {
			elementBuffer.append("全血低切相对黏度:" + getBloodLowRelative() + "，");
		}
		if (StringUtil.isNotEmpty(getErythrocyteDegenerationIndex())) {
			elementBuffer.append("红细胞变性指数:" + getErythrocyteDegenerationIndex()
					+ "，");
		}
		// The myocardial enzyme entries start here.
		if (StringUtil.isNotEmpty(getSerumCreatineDetermination())) {
			elementBuffer
					.append("血清肌酸激酶测定:" + getSerumCreatineDetermination() + "U/L，");
		}
		if (StringUtil.isNotEmpty(getLactateDehydrogenaseDetermination())) {
			elementBuffer
					.append("乳酸脱氢酶测定:" + getLactateDehydrogenaseDetermination()
							+ "LDH，");
		}
		if (StringUtil.isNotEmpty(getIsoenzymeDetermination())) {
			elementBuffer
					.append("血清肌酸激酶-MB同功酶测定:" + getIsoenzymeDetermination() + "U/L，");
		}
		if (StringUtil.isNotEmpty(getAhb())) {
			elementBuffer.append("α-羟丁酸脱氢酶:" + getAhb() + "U/L，");
		}
		if (StringUtil.isNotEmpty(getBloodMyoglobin())) {
			elementBuffer.append("血肌红蛋白:" + getBloodMyoglobin() + "μg/L，");
		}
		if (StringUtil.isNotEmpty(getTnt())) {
			elementBuffer.append("肌钙蛋白T:" + getTnt() + "μg/L，");
		}
		if (StringUtil.isNotEmpty(getTni())) {
			elementBuffer.append("肌钙蛋白I:" + getTni() + "μg/L，");
		}
		// The trace element entries start here, led by urine creatine.
		if (StringUtil.isNotEmpty(getUcre())) {
			elementBuffer.append("尿肌酸:" + getUcre() + "mmol/24小时尿，");
		}
		if (StringUtil.isNotEmpty(getSi())) {
			elementBuffer.append("血清铁:" + getSi() + "μmol/L，");
		}
		if (StringUtil.isNotEmpty(getIronCapacity())) {
			elementBuffer.append("总铁结合力:" + getIronCapacity() + "μmol/L，");
		}
		if (StringUtil.isNotEmpty(getSerumCopper())) {
			elementBuffer.append("血清铜:" + getSerumCopper() + "μmol/L，");
		}
		if (StringUtil.isNotEmpty(getSerumZinc())) {
			elementBuffer.append("血清锌:" + getSerumZinc() + "μmol/L，");
		}
		if (StringUtil.isNotEmpty(getSerumSelenium())) {
			elementBuffer.append("血清硒:" + getSerumSelenium() + "μmol/L，");
		}
		if (StringUtil.isNotEmpty(getSerumIodine())) {
			elementBuffer.append("血清碘:" + getSerumIodine() + "μmol/L，");
		}
		if (StringUtil.isNotEmpty(getSerumLead())) {
			elementBuffer.append("血清铅:" + getSerumLead() + "mg/L，");
		}
		if (StringUtil.isNotEmpty(getSerumChromium())) {
			elementBuffer.append("血清铬:" + getSerumChromium() + "μmol/L，");
		}
		if (StringUtil.isNotEmpty(getSerumManganese())) {
			elementBuffer.append("血清锰:" + getSerumManganese() + "μmol/L，");
		}
		// The blood-gas entries start here.
		if (StringUtil.isNotEmpty(getPao())) {
			elementBuffer.append("动脉血氧分压:" + getPao() + "Kpa，");
		}
		if (StringUtil.isNotEmpty(getPacao2())) {
			elementBuffer.append("动脉血二氧化碳分压:" + getPacao2() + "Kpa，");
		}
		if (StringUtil.isNotEmpty(getSao2())) {
			elementBuffer.append("动脉血氧饱和度:" + getSao2() + "%，");
		}
		if (StringUtil.isNotEmpty(getBloodPh())) {
			elementBuffer.append("血液酸碱度:" + getBloodPh() + "，");
		}
		if (StringUtil.isNotEmpty(getActualBicarbonate())) {
			elementBuffer.append("实际碳酸氢根:" + getActualBicarbonate() + "mmol∕L，");
		}
		if (StringUtil.isNotEmpty(getStandardBicarbonate())) {
			elementBuffer.append("标准碳酸氢根:" + getStandardBicarbonate() + "，");
		}
		if (StringUtil.isNotEmpty(getBbb())) {
			elementBuffer.append("全血缓冲碱:" + getBbb() + "mmol∕L，");
		}
		if (StringUtil.isNotEmpty(getCo2Capacity())) {
			elementBuffer.append("二氧化碳结合力:" + getCo2Capacity() + "mmol∕L，");
		}
		if (StringUtil.isNotEmpty(getBe())) {
			elementBuffer.append("剩余碱:" + getBe() + "mmol∕L，");
		}
		// The thyroid entries start here.
		if (StringUtil.isNotEmpty(getFt3())) {
			elementBuffer.append("游离三碘甲状腺原氨酸:" + getFt3() + "pmol/L，");
		}
		if (StringUtil.isNotEmpty(getFt())) {
			elementBuffer.append("游离甲状腺素:" + getFt() + "pmol/L，");
		}
		if (StringUtil.isNotEmpty(getHtsh())) {
			elementBuffer.append("超敏促甲状腺素:" + getHtsh() + "uIU/ml，");
		}
		if (StringUtil.isNotEmpty(getTga())) {
			elementBuffer.append("甲状腺球蛋白抗体:" + getTga() + "%，");
		}
		if (StringUtil.isNotEmpty(getTma())) {
			elementBuffer.append("甲状腺微粒体抗体:" + getTma() + "%，");
		}
		// The adrenal entries start here, followed by follicle-stimulating hormone.
		if (StringUtil.isNotEmpty(getUrinarySterolsDetermination())) {
			elementBuffer.append("尿17-酮类固醇测定:" + getUrinarySterolsDetermination()
					+ "μmol/24小时尿，");
		}
		if (StringUtil.isNotEmpty(getUrinaryCorticosteroidsDetermination())) {
			elementBuffer.append("尿17-羟皮质类固醇测定:"
					+ getUrinaryCorticosteroidsDetermination()
					+ "μmol/24小时尿，");
		}
		if (StringUtil.isNotEmpty(getCor())) {
			elementBuffer.append("血浆皮质醇:" + getCor() + "ng∕L，");
		}
		if (StringUtil.isNotEmpty(getPa())) {
			elementBuffer.append("血浆醛固酮:" + getPa() + "ng∕L，");
		}
		if (StringUtil.isNotEmpty(getUald())) {
			elementBuffer.append("尿醛固酮:" + getUald() + "μg/24小时尿，");
		}
		if (StringUtil.isNotEmpty(getHmg())) {
			elementBuffer.append("促卵泡生成激素:" + getHmg() + "，");
		}
		// The gonad hormone entries start here.
		if (StringUtil.isNotEmpty(getEstradiolDetermination())) {
			elementBuffer.append("雌二醇测定:" + getEstradiolDetermination() + "，");
		}
		if (StringUtil.isNotEmpty(getProgesterone())) {
			elementBuffer.append("孕酮:" + getProgesterone() + "，");
		}
		if (StringUtil.isNotEmpty(getTestosterone())) {
			elementBuffer.append("睾酮:" + getTestosterone() + "，");
		}
		if (StringUtil.isNotEmpty(getProlactin())) {
			elementBuffer.append("催乳素:" + getProlactin() + "，");
		}
		if (StringUtil.isNotEmpty(getLuteinizingHormone())) {
			elementBuffer.append("促黄体生成素:" + getLuteinizingHormone() + "，");
		}
		// The tumor marker entries start here.
		if (StringUtil.isNotEmpty(getAfp())) {
			elementBuffer.append("甲胎蛋白:" + getAfp() + "，");
		}
		if (StringUtil.isNotEmpty(getEmbryonicAntigenCa())) {
			elementBuffer.append("CA胚抗原:" + getEmbryonicAntigenCa() + "，");
		}
		if (StringUtil.isNotEmpty(getCa125())) {
			elementBuffer.append("糖类抗原125:" + getCa125() + "，");
		}
		if (StringUtil.isNotEmpty(getCa153())) {
			elementBuffer.append("糖类抗原15-3:" + getCa153() + "，");
		}
		if (StringUtil.isNotEmpty(getCa199())) {
			elementBuffer.append("糖类抗原19-9:" + getCa199() + "，");
		}
		if (StringUtil.isNotEmpty(getSulfhydrylDetermination())) {
			elementBuffer.append("尿中巯基测定:" + getSulfhydrylDetermination() + "，");
		}
		if (StringUtil.isNotEmpty(getPsa())) {
			elementBuffer.append("前列腺特异抗原:" + getPsa() + "，");
		}
		// The hepatitis B entries start here, followed by the hepatitis A and C antibodies.
		if (StringUtil.isNotEmpty(getHbsag())) {
			elementBuffer.append("乙肝表面抗原:" + getHbsag() + "，");
		}
		if (StringUtil.isNotEmpty(getHepatitisBSurfaceAntibody())) {
			elementBuffer
					.append("乙肝表面抗体:" + getHepatitisBSurfaceAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getHepatitisBEAntigen())) {
			elementBuffer.append("乙型肝炎e抗原:" + getHepatitisBEAntigen() + "，");
		}
		if (StringUtil.isNotEmpty(getHepatitisBEAntibody())) {
			elementBuffer.append("乙型肝炎e抗体:" + getHepatitisBEAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getHepatitisBMainAntibody())) {
			elementBuffer.append("乙型肝炎核心抗体:" + getHepatitisBMainAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getHaab())) {
			elementBuffer.append("甲型肝炎抗体:" + getHaab() + "，");
		}
		if (StringUtil.isNotEmpty(getHepatitisCAntibody())) {
			elementBuffer.append("丙型肝炎抗体:" + getHepatitisCAntibody() + "，");
		}
		// The autoantibody entries start here.
		if (StringUtil.isNotEmpty(getAnaAntibodyScreening())) {
			elementBuffer.append("ANA抗体筛查:" + getAnaAntibodyScreening() + "，");
		}
		if (StringUtil.isNotEmpty(getAnaDetection())) {
			elementBuffer.append("ANA定量检测:" + getAnaDetection() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiDnpAntibody())) {
			elementBuffer.append("抗DNP抗体:" + getAntiDnpAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiDsDnaAntibody())) {
			elementBuffer.append("抗双链DNA抗体:" + getAntiDsDnaAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiNucleosomeAntibody())) {
			elementBuffer.append("抗核小体抗体:" + getAntiNucleosomeAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiSmd1Antibody())) {
			elementBuffer.append("抗SmD1抗体:" + getAntiSmd1Antibody() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiRibosomalPAntibody())) {
			elementBuffer
					.append("抗核糖体P蛋白抗体:" + getAntiRibosomalPAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiHistoneAntibody())) {
			elementBuffer.append("抗组蛋白抗体:" + getAntiHistoneAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiU1SnpnpAntibody())) {
			elementBuffer.append("抗U1-snRNP抗体:" + getAntiU1SnpnpAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiSsa60kdAntibody())) {
			elementBuffer.append("抗SSA-60KD抗体:" + getAntiSsa60kdAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiSsa52kdAntibody())) {
			elementBuffer.append("抗SSA-52KD抗体:" + getAntiSsa52kdAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiSsbAntibody())) {
			elementBuffer.append("抗SSB抗体:" + getAntiSsbAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiSc170Antibody())) {
			elementBuffer.append("抗Scl-70抗体:" + getAntiSc170Antibody() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiCentromereAntibody())) {
			elementBuffer.append("抗着丝点抗体:" + getAntiCentromereAntibody() + "，");
		}
		if (StringUtil.isNotEmpty(getAntiJo1Antibody())) {
			elementBuffer.append("抗Jo-1抗体:" + getAntiJo1Antibody() + "，");
		}
		// The imaging and procedure entries start here.
		if (StringUtil.isNotEmpty(getEcg())) {
			elementBuffer.append("心电图:" + getEcg() + "，");
		}
		if (StringUtil.isNotEmpty(getXray())) {
			elementBuffer.append("x光:" + getXray() + "，");
		}
		if (StringUtil.isNotEmpty(getRenalBiopsy())) {
			elementBuffer.append("肾穿:" + getRenalBiopsy() + "，");
		}
		if (StringUtil.isNotEmpty(getGastroscopy())) {
			elementBuffer.append("胃镜:" + getGastroscopy() + "，");
		}
		if (StringUtil.isNotEmpty(getbUltrasonic())) {
			elementBuffer.append("b超:" + getbUltrasonic() + "，");
		}
		// The free-text catch-all value is written last and without a label, so it reads as a
		// trailing remark.
		if (StringUtil.isNotEmpty(getMedicalCheck())) {
			elementBuffer.append(getMedicalCheck() + "，");
		}
		// The result starts as an empty string, so an object with no accepted values returns ""
		// rather than null.
		String medicalCheckDataString = "";
		// drop the trailing separator
		if (StringUtil.isNotEmpty(elementBuffer.toString())) {
			// Every entry above ends with the one-char full-width comma "，", so cutting the last
			// char removes exactly that separator. For example, with only fasting glucose "5.6"
			// and heart rate "72" set, the buffer holds "空腹血糖:5.6，心率:72，" and the result is
			// "空腹血糖:5.6，心率:72".
			medicalCheckDataString = elementBuffer.toString().substring(0,
					elementBuffer.toString().length() - 1);
		}
		// The returned text is either empty or ends in the last accepted entry's value or unit.
		// With only the catch-all value "复查" set, the result is just "复查".
		return medicalCheckDataString;
	}

}
