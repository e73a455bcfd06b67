/*
 * Stores one clinical record's symptom findings as free-text String fields grouped by body region,
 * and turns the recorded ones into a single Chinese summary line. Values go in through the setters
 * and come back out through the getters. toString hands off to getClinicalManifestationData, which
 * reads every getter in a fixed order and appends "label:value，" for each value that is neither
 * null nor "". It then adds the unlabeled free-text field clinicalManifestations last and drops
 * the final full-width comma. No field depends on another, so setters may be called in any order;
 * only the order of the if blocks sets the output order.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

import unnamed.StringUtil;

/**
 * 临床表现实体类
 */
public class ClinicalManifestationsEntity implements Serializable {

    /**
     * Free-text catch-all with no initializer, so unlike the symptom fields it starts as null and
     * getClinicalManifestations returns null on a fresh instance. In the summary it comes after
     * every symptom entry and carries no label, so text such as "食欲差" appears bare at the end.
     */
    private String clinicalManifestations;//临床表现

    /*头*/
    private String dizzy = "";//头晕
    /**
     * Every symptom field below starts as "", which acts as the "not recorded" state. The summary
     * skips a field that is "" or null, so a freshly built instance has nothing to print. Any
     * other text, even a single space, counts as recorded and is printed as it is after its label.
     */
    private String nuchalRigidity = "";//颈项强直
    private String headHeavy = "";//头重
    private String headache = "";//头痛
    private String migraine = "";//偏头痛
    private String tinnitusCerebri = "";//脑鸣

    /*面*/
    private String faceRed = "";//面红
    /**
     * Face entries print under the labels written in getClinicalManifestationData, not the text of
     * these field comments: faceRed appears as 面红色, faceWhite as 面白色, faceBlue as 面色青, faceBlack
     * as 面色黝黑, faceYellow as 面色姜黄 and faceEdema as 颜色浮肿. Anything that searches stored summaries
     * has to use those printed labels.
     */
    private String faceWhite = "";//面白
    private String faceBlue = "";//面青
    private String faceBlack = "";//面黑
    private String faceYellow = "";//面姜黄
    private String faceEdema = "";//面目浮肿
    private String obliqueMouthEyes = "";//口眼㖞斜

    /*口*/
    private String bitterTaste = "";//口苦
    /**
     * The eight mouth fields print in declaration order, right after the face entries. All but
     * toothache use their comment text as the label; toothache prints as 牙疼.
     */
    private String badBreath = "";//口臭
    private String tastelessness = "";//口淡
    private String dryMouth = "";//口干
    private String mouthDrooling = "";//口流涎
    private String cyanoticLips = "";//口唇青紫
    private String toothache = "";//牙痛
    private String bleedingGums = "";//牙龈出血

    /*耳*/
    private String deaf = "";//耳聋
    /**
     * tinnitus (耳鸣) is a separate field from tinnitusCerebri (脑鸣) in the head group. Setting one
     * leaves the other untouched, and each produces its own entry in a different part of the
     * summary.
     */
    private String tinnitus = "";//耳鸣

    /*鼻*/
    private String rhinobyon = "";//鼻塞
    /**
     * The nose group has three fields, printed in the order 鼻塞, 鼻流涕, 鼻衄. runnyNose uses the
     * shorter label 鼻流涕 rather than its comment text.
     */
    private String runnyNose = "";//鼻流浊涕
    private String epistaxis = "";//鼻衄

    /*咽喉*/
    private String dryPharynx = "";//咽干
    /**
     * The three throat fields print as 咽干, 喉痒 and 咽中异物感. pharyngalgia (咽痛) is declared and printed
     * with the tongue group further down, so it does not appear next to these.
     */
    private String itchyThroat = "";//喉痒
    private String pharynxForeignBody = "";//咽中异物感

    /*目*/
    private String faceSwelling = "";//胞脸肿胀
    /**
     * faceSwelling is declared with the eye group and prints here under 胞脸肿胀, so its entry follows
     * the throat entries instead of sitting with the face entries. All seven eye fields keep their
     * declaration order in the output.
     */
    private String needleEyes = "";//针眼
    private String dryEyes = "";//目干涩
    private String swollenHead = "";//头目肿胀
    private String blindViolence = "";//暴盲
    private String nyctalopia = "";//夜盲
    private String visualBlindness = "";//视瞻昏盲

    /*舌*/
    private String thirsty = "";//口渴
    /**
     * thirsty and noThirsty are stored independently, and no code here ties one to the other. If
     * both hold text, the summary contains both 口渴 and 口不渴.
     */
    private String noThirsty = "";//口不渴
    private String pharyngalgia = "";//咽痛

    /*肺系症状*/
    private String expectoration = "";//咳痰
    /**
     * palpitation (心悸) here and heartPalpitation in the spleen group are separate fields with
     * separate entries; the latter prints as 怔忡. The eight lung-group entries print in declaration
     * order.
     */
    private String cough = "";//咳嗽
    private String hemoptysis = "";//咳血
    private String asthma = "";//气喘
    private String wheezing = "";//哮鸣
    private String chestPain = "";//胸痛
    private String chestTightness = "";//胸闷
    private String palpitation = "";//心悸

    /*脾系症状*/
    private String epigastricFullness = "";//心下痞
    /**
     * The spleen group has twenty fields. Several print under labels that differ from their
     * comments: dysphagia as 噎膈, stomachache as 胃腕痛, massBlood as 癓瘕 and heartPalpitation as 怔忡.
     */
    private String belching = "";//嗳气
    private String acidRegurgitation = "";//吞酸
    private String hiccup = "";//呃逆
    private String nausea = "";//恶心
    private String noisy = "";//嘈杂
    private String vomit = "";//呕吐
    private String nauseaCausing = "";//反胃
    private String dysphagia = "";//吞咽困难
    private String anorexia = "";//纳呆
    private String stomachache = "";//胃脘痛
    private String apocleisis = "";//厌食
    private String massBlood = "";//癥瘕
    private String abdominalFullness = "";//腹满
    private String borborygmus = "";//肠鸣
    private String bellyache = "";//腹痛
    private String breatheHard = "";//气短
    private String heartburn = "";//烧心
    private String heartPalpitation = "";//心悸怔忡
    private String swelling = "";//脘胀

    /*心系症状*/
    private String retrosternalPain = "";//胸骨后疼痛

    /*肢体症状*/
    private String limbPain = "";//肢体疼痛
    /**
     * retrosternalPain above forms a one-field group printed just before these. The twelve limb
     * fields, from limbPain to lowerLimbEdema, follow in declaration order under labels that match
     * their comments.
     */
    private String limbNumbness = "";//肢体麻木
    private String limbSwelling = "";//肢体肿胀
    private String limbSpasm = "";//肢体拘急
    private String limbConvulsion = "";//肢体抽搐
    private String limbParalysis = "";//肢体痿废
    private String jointPain = "";//关节疼痛
    private String jointDeformation = "";//关节变形
    private String omalgia = "";//肩痛
    private String skelalgia = "";//腿痛
    private String generalFatigue = "";//四肢无力
    private String lowerLimbEdema = "";//下肢浮肿

    /*腰*/
    private String backache = "";//背痛
    /**
     * The five back and waist fields print in the order 背痛, 背冷, 腰痛, 腰酸, 腰重, after the limb
     * entries.
     */
    private String backcold = "";//背冷
    private String lumbago = "";//腰痛
    private String sorenessWaist = "";//腰酸
    private String sorenessHeavy = "";//腰重

    /*腿脚*/
    private String waistLegWeakness = "";//腰膝无力
    /**
     * neckPain is declared in this leg group. Its entry prints between 膝痛 and 足跟痛, not with the
     * head entries.
     */
    private String kneeCold = "";//膝冷
    private String kneePain = "";//膝痛
    private String neckPain = "";//颈痛
    private String heelPain = "";//足跟痛

    /*寒热症状*/
    private String fever = "";//发热
    /**
     * The cold and heat group has ten fields. fever, hotFlash, highFever and lowFever are
     * independent, so any combination of them can be recorded, and each prints its own entry.
     */
    private String hotFlash = "";//潮热
    private String highFever = "";//壮热
    private String lowFever = "";//低热
    private String aversionCold = "";//恶寒
    private String chill = "";//寒战
    private String coldAndHot = "";//寒来热往
    private String feverishPalmsSoles = "";//手足心热
    private String dysphoria = "";//五心烦热
    private String reversalLimbs = "";//四肢厥逆

    /*汗症状*/
    private String spontaneousPerspiration = "";//自汗
    /**
     * There are five sweat fields. spontaneousPerspiration and adiaphoresis are stored separately,
     * and if both carry text both 自汗 and 无汗 are printed.
     */
    private String nightSweat = "";//盗汗
    private String adiaphoresis = "";//无汗
    private String shiveringSweating = "";//战汗
    private String hemihidrosis = "";//汗出偏沮

    /*痒*/
    private String pruritus = "";//瘙痒

    /*皮肤*/
    private String scaling = "";//脱屑
    /**
     * The skin group has seventeen fields, from scaling to scrofula, and follows the single
     * pruritus entry. crowfootCracks prints under 皱裂 rather than its comment text.
     */
    private String crowfootCracks = "";//皲裂
    private String rubella = "";//风疹
    private String blister = "";//水疱
    private String pustule = "";//脓疱
    private String erosion = "";//糜烂
    private String atrophy = "";//萎缩
    private String scar = "";//瘢痕
    private String tubercle = "";//结节
    private String erythema = "";//红斑
    private String suggillation = "";//紫斑
    private String leukoplakia = "";//白斑
    private String speckle = "";//褐斑
    private String scalyDrySkin = "";//肌肤甲错
    private String pricklyHeat = "";//痱子
    private String eczema = "";//湿疮
    private String scrofula = "";//瘰疬

    /*生殖症状*/
    private String spermatorrhea = "";//遗精
    /**
     * The reproductive group has twenty-two fields, from spermatorrhea to infertility. They print
     * in declaration order, each under a label matching its comment.
     */
    private String prospermia = "";//早泄
    private String asynodia = "";//阳痿
    private String prematureMenstruation = "";//月经提前
    private String delayedMenstruation = "";//月经后错
    private String irregularMenstruation = "";//经行无定期
    private String hypermenorrhea = "";//月经过多
    private String hypomenorrhea = "";//月经过少
    private String amenorrhoea = "";//闭经
    private String metrorrhagia = "";//崩漏
    private String intermenstrualBleeding = "";//经间期出血
    private String menstrualDisorder = "";//经断前后诸证
    private String leucorrhea = "";//白带
    private String yellowishLeukorrhea = "";//黄带
    private String redLeucorrhea = "";//赤白带
    private String vomitusGravidarum = "";//妊娠呕吐
    private String edemaGravidarum = "";//妊娠肿胀
    private String vertigoGestational = "";//妊娠晕眩
    private String threatenedAbortion = "";//胎漏
    private String fetalIrritability = "";//胎动不安
    private String noMilk = "";//乳汁不行
    private String infertility = "";//不孕

    /*尿症状*/
    private String diarrhea = "";//腹泻
    /**
     * Stool fields and urine fields share this group, seventeen in all. The six stool fields,
     * diarrhea to fecalBleeding, print before the eleven urine and incontinence entries.
     */
    private String looseStool = "";//大便溏
    private String tenesmus = "";//里急后重
    private String closeStool = "";//大便密结
    private String fecalIncontinence = "";//大便失禁
    private String fecalBleeding = "";//大便下血
    private String yellowUrine = "";//小便黄赤
    private String turbidUrine = "";//小便浑浊
    private String clearUrine = "";//小便清长
    private String dysuria = "";//小便不利
    private String frequentMicturition = "";//小便频数
    private String dribbleUrine = "";//尿后余沥
    private String incontinenceUrine = "";//小便失禁
    private String polyuriaNight = "";//夜间多尿
    private String shit = "";//遗屎
    private String painfulUrination = "";//小便疼痛
    private String hematuria = "";//尿血

    /*身症状*/
    private String weak = "";//乏力
    /**
     * The body group has nine fields. hemiplegicParalysis prints under 偏瘫 rather than its comment
     * text.
     */
    private String heavyBody = "";//身重
    private String bodyPain = "";//身痛
    private String hemiplegicParalysis = "";//半身不遂
    private String opisthotonos = "";//角弓反张
    private String numbness = "";//麻木
    private String edema = "";//浮肿
    private String obesity = "";//肥胖
    private String marasmus = "";//消瘦

    /*神经精神症状*/
    private String crazy = "";//发狂
    /**
     * This is the last symptom group, with fifteen fields from crazy to paralysis. Their entries
     * come just before the free-text clinicalManifestations at the end of the summary.
     */
    private String epilepsy = "";//癫痫
    private String ravings = "";//谵语
    private String anxious = "";//焦虑
    private String depressed = "";//抑郁
    private String irritability = "";//烦躁
    private String sleepiness = "";//嗜睡
    private String dementia = "";//痴呆
    private String forgetful = "";//健忘
    private String dreaminess = "";//多梦
    private String insomnia = "";//不寐
    private String multiGas = "";//善太息
    private String faint = "";//昏厥
    private String testiness = "";//易怒
    private String paralysis = "";//瘫痪

    /**
     * Getters return the stored reference with no defaulting, so after setDizzy(null) this returns
     * null. getClinicalManifestationData reads every value through these getters rather than the
     * fields, so a subclass that overrides a getter changes what the summary prints.
     */
    public String getDizzy() {
        return dizzy;
    }

    public String getNuchalRigidity() {
        return nuchalRigidity;
    }

    public String getHeadHeavy() {
        return headHeavy;
    }

    public String getHeadache() {
        return headache;
    }

    public String getMigraine() {
        return migraine;
    }

    public String getTinnitusCerebri() {
        return tinnitusCerebri;
    }

    public String getFaceRed() {
        return faceRed;
    }

    public String getFaceWhite() {
        return faceWhite;
    }

    public String getFaceBlue() {
        return faceBlue;
    }

    public String getFaceBlack() {
        return faceBlack;
    }

    public String getFaceYellow() {
        return faceYellow;
    }

    public String getFaceEdema() {
        return faceEdema;
    }

    public String getObliqueMouthEyes() {
        return obliqueMouthEyes;
    }

    public String getBitterTaste() {
        return bitterTaste;
    }

    public String getBadBreath() {
        return badBreath;
    }

    public String getTastelessness() {
        return tastelessness;
    }

    public String getDryMouth() {
        return dryMouth;
    }

    public String getMouthDrooling() {
        return mouthDrooling;
    }

    public String getCyanoticLips() {
        return cyanoticLips;
    }

    public String getToothache() {
        return toothache;
    }

    public String getBleedingGums() {
        return bleedingGums;
    }

    public String getDeaf() {
        return deaf;
    }

    public String getTinnitus() {
        return tinnitus;
    }

    public String getRhinobyon() {
        return rhinobyon;
    }

    public String getRunnyNose() {
        return runnyNose;
    }

    public String getEpistaxis() {
        return epistaxis;
    }

    public String getDryPharynx() {
        return dryPharynx;
    }

    public String getItchyThroat() {
        return itchyThroat;
    }

    public String getPharynxForeignBody() {
        return pharynxForeignBody;
    }

    public String getFaceSwelling() {
        return faceSwelling;
    }

    public String getNeedleEyes() {
        return needleEyes;
    }

    public String getDryEyes() {
        return dryEyes;
    }

    public String getSwollenHead() {
        return swollenHead;
    }

    public String getBlindViolence() {
        return blindViolence;
    }

    public String getNyctalopia() {
        return nyctalopia;
    }

    public String getVisualBlindness() {
        return visualBlindness;
    }

    public String getThirsty() {
        return thirsty;
    }

    public String getNoThirsty() {
        return noThirsty;
    }

    public String getPharyngalgia() {
        return pharyngalgia;
    }

    public String getExpectoration() {
        return expectoration;
    }

    public String getCough() {
        return cough;
    }

    public String getHemoptysis() {
        return hemoptysis;
    }

    public String getAsthma() {
        return asthma;
    }

    public String getWheezing() {
        return wheezing;
    }

    public String getChestPain() {
        return chestPain;
    }

    public String getChestTightness() {
        return chestTightness;
    }

    public String getPalpitation() {
        return palpitation;
    }

    public String getEpigastricFullness() {
        return epigastricFullness;
    }

    public String getBelching() {
        return belching;
    }

    public String getAcidRegurgitation() {
        return acidRegurgitation;
    }

    public String getHiccup() {
        return hiccup;
    }

    public String getNausea() {
        return nausea;
    }

    public String getNoisy() {
        return noisy;
    }

    public String getVomit() {
        return vomit;
    }

    public String getNauseaCausing() {
        return nauseaCausing;
    }

    public String getDysphagia() {
        return dysphagia;
    }

    public String getAnorexia() {
        return anorexia;
    }

    public String getStomachache() {
        return stomachache;
    }

    public String getApocleisis() {
        return apocleisis;
    }

    public String getMassBlood() {
        return massBlood;
    }

    public String getAbdominalFullness() {
        return abdominalFullness;
    }

    public String getBorborygmus() {
        return borborygmus;
    }

    public String getBellyache() {
        return bellyache;
    }

    public String getBreatheHard() {
        return breatheHard;
    }

    public String getHeartburn() {
        return heartburn;
    }

    public String getHeartPalpitation() {
        return heartPalpitation;
    }

    public String getSwelling() {
        return swelling;
    }

    /**
     * retrosternalPain is the only field in its group. This getter alone feeds the 胸骨后疼痛 entry,
     * printed between the spleen and limb entries.
     */
    public String getRetrosternalPain() {
        return retrosternalPain;
    }

    public String getLimbPain() {
        return limbPain;
    }

    public String getLimbNumbness() {
        return limbNumbness;
    }

    public String getLimbSwelling() {
        return limbSwelling;
    }

    public String getLimbSpasm() {
        return limbSpasm;
    }

    public String getLimbConvulsion() {
        return limbConvulsion;
    }

    public String getLimbParalysis() {
        return limbParalysis;
    }

    public String getJointPain() {
        return jointPain;
    }

    public String getJointDeformation() {
        return jointDeformation;
    }

    public String getOmalgia() {
        return omalgia;
    }

    public String getSkelalgia() {
        return skelalgia;
    }

    public String getGeneralFatigue() {
        return generalFatigue;
    }

    public String getLowerLimbEdema() {
        return lowerLimbEdema;
    }

    public String getBackache() {
        return backache;
    }

    public String getBackcold() {
        return backcold;
    }

    public String getLumbago() {
        return lumbago;
    }

    public String getSorenessWaist() {
        return sorenessWaist;
    }

    public String getSorenessHeavy() {
        return sorenessHeavy;
    }

    public String getWaistLegWeakness() {
        return waistLegWeakness;
    }

    public String getKneeCold() {
        return kneeCold;
    }

    public String getKneePain() {
        return kneePain;
    }

    public String getNeckPain() {
        return neckPain;
    }

    public String getHeelPain() {
        return heelPain;
    }

    public String getFever() {
        return fever;
    }

    public String getHotFlash() {
        return hotFlash;
    }

    public String getHighFever() {
        return highFever;
    }

    public String getLowFever() {
        return lowFever;
    }

    public String getAversionCold() {
        return aversionCold;
    }

    public String getChill() {
        return chill;
    }

    public String getColdAndHot() {
        return coldAndHot;
    }

    public String getFeverishPalmsSoles() {
        return feverishPalmsSoles;
    }

    public String getDysphoria() {
        return dysphoria;
    }

    public String getReversalLimbs() {
        return reversalLimbs;
    }

    public String getSpontaneousPerspiration() {
        return spontaneousPerspiration;
    }

    public String getNightSweat() {
        return nightSweat;
    }

    public String getAdiaphoresis() {
        return adiaphoresis;
    }

    public String getShiveringSweating() {
        return shiveringSweating;
    }

    public String getHemihidrosis() {
        return hemihidrosis;
    }

    public String getPruritus() {
        return pruritus;
    }

    public String getScaling() {
        return scaling;
    }

    public String getCrowfootCracks() {
        return crowfootCracks;
    }

    public String getRubella() {
        return rubella;
    }

    public String getBlister() {
        return blister;
    }

    public String getPustule() {
        return pustule;
    }

    public String getErosion() {
        return erosion;
    }

    public String getAtrophy() {
        return atrophy;
    }

    public String getScar() {
        return scar;
    }

    public String getTubercle() {
        return tubercle;
    }

    public String getErythema() {
        return erythema;
    }

    public String getSuggillation() {
        return suggillation;
    }

    public String getLeukoplakia() {
        return leukoplakia;
    }

    public String getSpeckle() {
        return speckle;
    }

    public String getScalyDrySkin() {
        return scalyDrySkin;
    }

    public String getPricklyHeat() {
        return pricklyHeat;
    }

    public String getEczema() {
        return eczema;
    }

    public String getScrofula() {
        return scrofula;
    }

    public String getSpermatorrhea() {
        return spermatorrhea;
    }

    public String getProspermia() {
        return prospermia;
    }

    public String getAsynodia() {
        return asynodia;
    }

    public String getPrematureMenstruation() {
        return prematureMenstruation;
    }

    public String getDelayedMenstruation() {
        return delayedMenstruation;
    }

    public String getIrregularMenstruation() {
        return irregularMenstruation;
    }

    public String getHypermenorrhea() {
        return hypermenorrhea;
    }

    public String getHypomenorrhea() {
        return hypomenorrhea;
    }

    public String getAmenorrhoea() {
        return amenorrhoea;
    }

    public String getMetrorrhagia() {
        return metrorrhagia;
    }

    public String getIntermenstrualBleeding() {
        return intermenstrualBleeding;
    }

    public String getMenstrualDisorder() {
        return menstrualDisorder;
    }

    public String getLeucorrhea() {
        return leucorrhea;
    }

    public String getYellowishLeukorrhea() {
        return yellowishLeukorrhea;
    }

    public String getRedLeucorrhea() {
        return redLeucorrhea;
    }

    public String getVomitusGravidarum() {
        return vomitusGravidarum;
    }

    public String getEdemaGravidarum() {
        return edemaGravidarum;
    }

    public String getVertigoGestational() {
        return vertigoGestational;
    }

    public String getThreatenedAbortion() {
        return threatenedAbortion;
    }

    public String getFetalIrritability() {
        return fetalIrritability;
    }

    public String getNoMilk() {
        return noMilk;
    }

    public String getInfertility() {
        return infertility;
    }

    public String getDiarrhea() {
        return diarrhea;
    }

    public String getLooseStool() {
        return looseStool;
    }

    public String getTenesmus() {
        return tenesmus;
    }

    public String getCloseStool() {
        return closeStool;
    }

    public String getFecalIncontinence() {
        return fecalIncontinence;
    }

    public String getFecalBleeding() {
        return fecalBleeding;
    }

    public String getYellowUrine() {
        return yellowUrine;
    }

    public String getTurbidUrine() {
        return turbidUrine;
    }

    public String getClearUrine() {
        return clearUrine;
    }

    public String getDysuria() {
        return dysuria;
    }

    public String getFrequentMicturition() {
        return frequentMicturition;
    }

    public String getDribbleUrine() {
        return dribbleUrine;
    }

    public String getIncontinenceUrine() {
        return incontinenceUrine;
    }

    public String getPolyuriaNight() {
        return polyuriaNight;
    }

    public String getShit() {
        return shit;
    }

    public String getPainfulUrination() {
        return painfulUrination;
    }

    public String getHematuria() {
        return hematuria;
    }

    public String getWeak() {
        return weak;
    }

    public String getHeavyBody() {
        return heavyBody;
    }

    public String getBodyPain() {
        return bodyPain;
    }

    public String getHemiplegicParalysis() {
        return hemiplegicParalysis;
    }

    public String getOpisthotonos() {
        return opisthotonos;
    }

    public String getNumbness() {
        return numbness;
    }

    public String getEdema() {
        return edema;
    }

    public String getObesity() {
        return obesity;
    }

    public String getMarasmus() {
        return marasmus;
    }

    public String getCrazy() {
        return crazy;
    }

    public String getEpilepsy() {
        return epilepsy;
    }

    public String getRavings() {
        return ravings;
    }

    public String getAnxious() {
        return anxious;
    }

    public String getDepressed() {
        return depressed;
    }

    public String getIrritability() {
        return irritability;
    }

    public String getSleepiness() {
        return sleepiness;
    }

    public String getDementia() {
        return dementia;
    }

    public String getForgetful() {
        return forgetful;
    }

    public String getDreaminess() {
        return dreaminess;
    }

    public String getInsomnia() {
        return insomnia;
    }

    public String getMultiGas() {
        return multiGas;
    }

    public String getFaint() {
        return faint;
    }

    public String getTestiness() {
        return testiness;
    }

    /**
     * This is the last symptom getter. The getter for clinicalManifestations is declared
     * separately after the setters.
     */
    public String getParalysis() {
        return paralysis;
    }

    /**
     * Setters store the argument as given, with no trimming, null check or length limit. Passing
     * null or "" removes the entry from the summary, but passing "  " keeps it and prints "头晕:  ".
     * The summary is rebuilt on every toString call, so a change shows up on the next call.
     */
    public void setDizzy(String dizzy) {
        this.dizzy = dizzy;
    }

    public void setNuchalRigidity(String nuchalRigidity) {
        this.nuchalRigidity = nuchalRigidity;
    }

    public void setHeadHeavy(String headHeavy) {
        this.headHeavy = headHeavy;
    }

    public void setHeadache(String headache) {
        this.headache = headache;
    }

    public void setMigraine(String migraine) {
        this.migraine = migraine;
    }

    public void setTinnitusCerebri(String tinnitusCerebri) {
        this.tinnitusCerebri = tinnitusCerebri;
    }

    public void setFaceRed(String faceRed) {
        this.faceRed = faceRed;
    }

    public void setFaceWhite(String faceWhite) {
        this.faceWhite = faceWhite;
    }

    public void setFaceBlue(String faceBlue) {
        this.faceBlue = faceBlue;
    }

    public void setFaceBlack(String faceBlack) {
        this.faceBlack = faceBlack;
    }

    public void setFaceYellow(String faceYellow) {
        this.faceYellow = faceYellow;
    }

    public void setFaceEdema(String faceEdema) {
        this.faceEdema = faceEdema;
    }

    public void setObliqueMouthEyes(String obliqueMouthEyes) {
        this.obliqueMouthEyes = obliqueMouthEyes;
    }

    public void setBitterTaste(String bitterTaste) {
        this.bitterTaste = bitterTaste;
    }

    public void setBadBreath(String badBreath) {
        this.badBreath = badBreath;
    }

    public void setTastelessness(String tastelessness) {
        this.tastelessness = tastelessness;
    }

    public void setDryMouth(String dryMouth) {
        this.dryMouth = dryMouth;
    }

    public void setMouthDrooling(String mouthDrooling) {
        this.mouthDrooling = mouthDrooling;
    }

    public void setCyanoticLips(String cyanoticLips) {
        this.cyanoticLips = cyanoticLips;
    }

    public void setToothache(String toothache) {
        this.toothache = toothache;
    }

    public void setBleedingGums(String bleedingGums) {
        this.bleedingGums = bleedingGums;
    }

    public void setDeaf(String deaf) {
        this.deaf = deaf;
    }

    public void setTinnitus(String tinnitus) {
        this.tinnitus = tinnitus;
    }

    public void setRhinobyon(String rhinobyon) {
        this.rhinobyon = rhinobyon;
    }

    public void setRunnyNose(String runnyNose) {
        this.runnyNose = runnyNose;
    }

    public void setEpistaxis(String epistaxis) {
        this.epistaxis = epistaxis;
    }

    public void setDryPharynx(String dryPharynx) {
        this.dryPharynx = dryPharynx;
    }

    public void setItchyThroat(String itchyThroat) {
        this.itchyThroat = itchyThroat;
    }

    public void setPharynxForeignBody(String pharynxForeignBody) {
        this.pharynxForeignBody = pharynxForeignBody;
    }

    public void setFaceSwelling(String faceSwelling) {
        this.faceSwelling = faceSwelling;
    }

    public void setNeedleEyes(String needleEyes) {
        this.needleEyes = needleEyes;
    }

    public void setDryEyes(String dryEyes) {
        this.dryEyes = dryEyes;
    }

    public void setSwollenHead(String swollenHead) {
        this.swollenHead = swollenHead;
    }

    public void setBlindViolence(String blindViolence) {
        this.blindViolence = blindViolence;
    }

    public void setNyctalopia(String nyctalopia) {
        this.nyctalopia = nyctalopia;
    }

    public void setVisualBlindness(String visualBlindness) {
        this.visualBlindness = visualBlindness;
    }

    public void setThirsty(String thirsty) {
        this.thirsty = thirsty;
    }

    public void setNoThirsty(String noThirsty) {
        this.noThirsty = noThirsty;
    }

    public void setPharyngalgia(String pharyngalgia) {
        this.pharyngalgia = pharyngalgia;
    }

    public void setExpectoration(String expectoration) {
        this.expectoration = expectoration;
    }

    public void setCough(String cough) {
        this.cough = cough;
    }

    public void setHemoptysis(String hemoptysis) {
        this.hemoptysis = hemoptysis;
    }

    public void setAsthma(String asthma) {
        this.asthma = asthma;
    }

    public void setWheezing(String wheezing) {
        this.wheezing = wheezing;
    }

    public void setChestPain(String chestPain) {
        this.chestPain = chestPain;
    }

    public void setChestTightness(String chestTightness) {
        this.chestTightness = chestTightness;
    }

    public void setPalpitation(String palpitation) {
        this.palpitation = palpitation;
    }

    public void setEpigastricFullness(String epigastricFullness) {
        this.epigastricFullness = epigastricFullness;
    }

    public void setBelching(String belching) {
        this.belching = belching;
    }

    public void setAcidRegurgitation(String acidRegurgitation) {
        this.acidRegurgitation = acidRegurgitation;
    }

    public void setHiccup(String hiccup) {
        this.hiccup = hiccup;
    }

    public void setNausea(String nausea) {
        this.nausea = nausea;
    }

    public void setNoisy(String noisy) {
        this.noisy = noisy;
    }

    public void setVomit(String vomit) {
        this.vomit = vomit;
    }

    public void setNauseaCausing(String nauseaCausing) {
        this.nauseaCausing = nauseaCausing;
    }

    public void setDysphagia(String dysphagia) {
        this.dysphagia = dysphagia;
    }

    public void setAnorexia(String anorexia) {
        this.anorexia = anorexia;
    }

    public void setStomachache(String stomachache) {
        this.stomachache = stomachache;
    }

    public void setApocleisis(String apocleisis) {
        this.apocleisis = apocleisis;
    }

    public void setMassBlood(String massBlood) {
        this.massBlood = massBlood;
    }

    public void setAbdominalFullness(String abdominalFullness) {
        this.abdominalFullness = abdominalFullness;
    }

    public void setBorborygmus(String borborygmus) {
        this.borborygmus = borborygmus;
    }

    public void setBellyache(String bellyache) {
        this.bellyache = bellyache;
    }

    public void setBreatheHard(String breatheHard) {
        this.breatheHard = breatheHard;
    }

    public void setHeartburn(String heartburn) {
        this.heartburn = heartburn;
    }

    public void setHeartPalpitation(String heartPalpitation) {
        this.heartPalpitation = heartPalpitation;
    }

    public void setSwelling(String swelling) {
        this.swelling = swelling;
    }

    /**
     * Clearing this single-field group with "" or null removes the 胸骨后疼痛 entry and leaves the
     * neighbouring groups unchanged.
     */
    public void setRetrosternalPain(String retrosternalPain) {
        this.retrosternalPain = retrosternalPain;
    }

    public void setLimbPain(String limbPain) {
        this.limbPain = limbPain;
    }

    public void setLimbNumbness(String limbNumbness) {
        this.limbNumbness = limbNumbness;
    }

    public void setLimbSwelling(String limbSwelling) {
        this.limbSwelling = limbSwelling;
    }

    public void setLimbSpasm(String limbSpasm) {
        this.limbSpasm = limbSpasm;
    }

    public void setLimbConvulsion(String limbConvulsion) {
        this.limbConvulsion = limbConvulsion;
    }

    public void setLimbParalysis(String limbParalysis) {
        this.limbParalysis = limbParalysis;
    }

    public void setJointPain(String jointPain) {
        this.jointPain = jointPain;
    }

    public void setJointDeformation(String jointDeformation) {
        this.jointDeformation = jointDeformation;
    }

    public void setOmalgia(String omalgia) {
        this.omalgia = omalgia;
    }

    public void setSkelalgia(String skelalgia) {
        this.skelalgia = skelalgia;
    }

    public void setGeneralFatigue(String generalFatigue) {
        this.generalFatigue = generalFatigue;
    }

    public void setLowerLimbEdema(String lowerLimbEdema) {
        this.lowerLimbEdema = lowerLimbEdema;
    }

    public void setBackache(String backache) {
        this.backache = backache;
    }

    public void setBackcold(String backcold) {
        this.backcold = backcold;
    }

    public void setLumbago(String lumbago) {
        this.lumbago = lumbago;
    }

    public void setSorenessWaist(String sorenessWaist) {
        this.sorenessWaist = sorenessWaist;
    }

    public void setSorenessHeavy(String sorenessHeavy) {
        this.sorenessHeavy = sorenessHeavy;
    }

    public void setWaistLegWeakness(String waistLegWeakness) {
        this.waistLegWeakness = waistLegWeakness;
    }

    public void setKneeCold(String kneeCold) {
        this.kneeCold = kneeCold;
    }

    public void setKneePain(String kneePain) {
        this.kneePain = kneePain;
    }

    public void setNeckPain(String neckPain) {
        this.neckPain = neckPain;
    }

    public void setHeelPain(String heelPain) {
        this.heelPain = heelPain;
    }

    public void setFever(String fever) {
        this.fever = fever;
    }

    public void setHotFlash(String hotFlash) {
        this.hotFlash = hotFlash;
    }

    public void setHighFever(String highFever) {
        this.highFever = highFever;
    }

    public void setLowFever(String lowFever) {
        this.lowFever = lowFever;
    }

    public void setAversionCold(String aversionCold) {
        this.aversionCold = aversionCold;
    }

    public void setChill(String chill) {
        this.chill = chill;
    }

    public void setColdAndHot(String coldAndHot) {
        this.coldAndHot = coldAndHot;
    }

    public void setFeverishPalmsSoles(String feverishPalmsSoles) {
        this.feverishPalmsSoles = feverishPalmsSoles;
    }

    public void setDysphoria(String dysphoria) {
        this.dysphoria = dysphoria;
    }

    public void setReversalLimbs(String reversalLimbs) {
        this.reversalLimbs = reversalLimbs;
    }

    public void setSpontaneousPerspiration(String spontaneousPerspiration) {
        this.spontaneousPerspiration = spontaneousPerspiration;
    }

    public void setNightSweat(String nightSweat) {
        this.nightSweat = nightSweat;
    }

    public void setAdiaphoresis(String adiaphoresis) {
        this.adiaphoresis = adiaphoresis;
    }

    public void setShiveringSweating(String shiveringSweating) {
        this.shiveringSweating = shiveringSweating;
    }

    public void setHemihidrosis(String hemihidrosis) {
        this.hemihidrosis = hemihidrosis;
    }

    public void setPruritus(String pruritus) {
        this.pruritus = pruritus;
    }

    public void setScaling(String scaling) {
        this.scaling = scaling;
    }

    public void setCrowfootCracks(String crowfootCracks) {
        this.crowfootCracks = crowfootCracks;
    }

    public void setRubella(String rubella) {
        this.rubella = rubella;
    }

    public void setBlister(String blister) {
        this.blister = blister;
    }

    public void setPustule(String pustule) {
        this.pustule = pustule;
    }

    public void setErosion(String erosion) {
        this.erosion = erosion;
    }

    public void setAtrophy(String atrophy) {
        this.atrophy = atrophy;
    }

    public void setScar(String scar) {
        this.scar = scar;
    }

    public void setTubercle(String tubercle) {
        this.tubercle = tubercle;
    }

    public void setErythema(String erythema) {
        this.erythema = erythema;
    }

    public void setSuggillation(String suggillation) {
        this.suggillation = suggillation;
    }

    public void setLeukoplakia(String leukoplakia) {
        this.leukoplakia = leukoplakia;
    }

    public void setSpeckle(String speckle) {
        this.speckle = speckle;
    }

    public void setScalyDrySkin(String scalyDrySkin) {
        this.scalyDrySkin = scalyDrySkin;
    }

    public void setPricklyHeat(String pricklyHeat) {
        this.pricklyHeat = pricklyHeat;
    }

    public void setEczema(String eczema) {
        this.eczema = eczema;
    }

    public void setScrofula(String scrofula) {
        this.scrofula = scrofula;
    }

    public void setSpermatorrhea(String spermatorrhea) {
        this.spermatorrhea = spermatorrhea;
    }

    public void setProspermia(String prospermia) {
        this.prospermia = prospermia;
    }

    public void setAsynodia(String asynodia) {
        this.asynodia = asynodia;
    }

    public void setPrematureMenstruation(String prematureMenstruation) {
        this.prematureMenstruation = prematureMenstruation;
    }

    public void setDelayedMenstruation(String delayedMenstruation) {
        this.delayedMenstruation = delayedMenstruation;
    }

    public void setIrregularMenstruation(String irregularMenstruation) {
        this.irregularMenstruation = irregularMenstruation;
    }

    public void setHypermenorrhea(String hypermenorrhea) {
        this.hypermenorrhea = hypermenorrhea;
    }

    public void setHypomenorrhea(String hypomenorrhea) {
        this.hypomenorrhea = hypomenorrhea;
    }

    public void setAmenorrhoea(String amenorrhoea) {
        this.amenorrhoea = amenorrhoea;
    }

    public void setMetrorrhagia(String metrorrhagia) {
        this.metrorrhagia = metrorrhagia;
    }

    public void setIntermenstrualBleeding(String intermenstrualBleeding) {
        this.intermenstrualBleeding = intermenstrualBleeding;
    }

    public void setMenstrualDisorder(String menstrualDisorder) {
        this.menstrualDisorder = menstrualDisorder;
    }

    public void setLeucorrhea(String leucorrhea) {
        this.leucorrhea = leucorrhea;
    }

    public void setYellowishLeukorrhea(String yellowishLeukorrhea) {
        this.yellowishLeukorrhea = yellowishLeukorrhea;
    }

    public void setRedLeucorrhea(String redLeucorrhea) {
        this.redLeucorrhea = redLeucorrhea;
    }

    public void setVomitusGravidarum(String vomitusGravidarum) {
        this.vomitusGravidarum = vomitusGravidarum;
    }

    public void setEdemaGravidarum(String edemaGravidarum) {
        this.edemaGravidarum = edemaGravidarum;
    }

    public void setVertigoGestational(String vertigoGestational) {
        this.vertigoGestational = vertigoGestational;
    }

    public void setThreatenedAbortion(String threatenedAbortion) {
        this.threatenedAbortion = threatenedAbortion;
    }

    public void setFetalIrritability(String fetalIrritability) {
        this.fetalIrritability = fetalIrritability;
    }

    public void setNoMilk(String noMilk) {
        this.noMilk = noMilk;
    }

    public void setInfertility(String infertility) {
        this.infertility = infertility;
    }

    public void setDiarrhea(String diarrhea) {
        this.diarrhea = diarrhea;
    }

    public void setLooseStool(String looseStool) {
        this.looseStool = looseStool;
    }

    public void setTenesmus(String tenesmus) {
        this.tenesmus = tenesmus;
    }

    public void setCloseStool(String closeStool) {
        this.closeStool = closeStool;
    }

    public void setFecalIncontinence(String fecalIncontinence) {
        this.fecalIncontinence = fecalIncontinence;
    }

    public void setFecalBleeding(String fecalBleeding) {
        this.fecalBleeding = fecalBleeding;
    }

    public void setYellowUrine(String yellowUrine) {
        this.yellowUrine = yellowUrine;
    }

    public void setTurbidUrine(String turbidUrine) {
        this.turbidUrine = turbidUrine;
    }

    public void setClearUrine(String clearUrine) {
        this.clearUrine = clearUrine;
    }

    public void setDysuria(String dysuria) {
        this.dysuria = dysuria;
    }

    public void setFrequentMicturition(String frequentMicturition) {
        this.frequentMicturition = frequentMicturition;
    }

    public void setDribbleUrine(String dribbleUrine) {
        this.dribbleUrine = dribbleUrine;
    }

    public void setIncontinenceUrine(String incontinenceUrine) {
        this.incontinenceUrine = incontinenceUrine;
    }

    public void setPolyuriaNight(String polyuriaNight) {
        this.polyuriaNight = polyuriaNight;
    }

    /**
     * Like every setter, this overwrites the previous value outright; repeated calls never append
     * to or merge with earlier text.
     */
    public void setShit(String shit) {
        this.shit = shit;
    }

    public void setPainfulUrination(String painfulUrination) {
        this.painfulUrination = painfulUrination;
    }

    public void setHematuria(String hematuria) {
        this.hematuria = hematuria;
    }

    public void setWeak(String weak) {
        this.weak = weak;
    }

    public void setHeavyBody(String heavyBody) {
        this.heavyBody = heavyBody;
    }

    public void setBodyPain(String bodyPain) {
        this.bodyPain = bodyPain;
    }

    public void setHemiplegicParalysis(String hemiplegicParalysis) {
        this.hemiplegicParalysis = hemiplegicParalysis;
    }

    public void setOpisthotonos(String opisthotonos) {
        this.opisthotonos = opisthotonos;
    }

    public void setNumbness(String numbness) {
        this.numbness = numbness;
    }

    public void setEdema(String edema) {
        this.edema = edema;
    }

    public void setObesity(String obesity) {
        this.obesity = obesity;
    }

    public void setMarasmus(String marasmus) {
        this.marasmus = marasmus;
    }

    public void setCrazy(String crazy) {
        this.crazy = crazy;
    }

    public void setEpilepsy(String epilepsy) {
        this.epilepsy = epilepsy;
    }

    public void setRavings(String ravings) {
        this.ravings = ravings;
    }

    public void setAnxious(String anxious) {
        this.anxious = anxious;
    }

    public void setDepressed(String depressed) {
        this.depressed = depressed;
    }

    public void setIrritability(String irritability) {
        this.irritability = irritability;
    }

    public void setSleepiness(String sleepiness) {
        this.sleepiness = sleepiness;
    }

    public void setDementia(String dementia) {
        this.dementia = dementia;
    }

    public void setForgetful(String forgetful) {
        this.forgetful = forgetful;
    }

    public void setDreaminess(String dreaminess) {
        this.dreaminess = dreaminess;
    }

    public void setInsomnia(String insomnia) {
        this.insomnia = insomnia;
    }

    public void setMultiGas(String multiGas) {
        this.multiGas = multiGas;
    }

    public void setFaint(String faint) {
        this.faint = faint;
    }

    public void setTestiness(String testiness) {
        this.testiness = testiness;
    }

    /**
     * This is the last symptom setter. Its value becomes the final labelled entry, 瘫痪, before the
     * free text.
     */
    public void setParalysis(String paralysis) {
        this.paralysis = paralysis;
    }

    /**
     * May return null on a new instance, because this field has no initializer. Callers reading it
     * directly must handle null, even though the summary treats null and "" alike.
     */
    public String getClinicalManifestations() {
        return clinicalManifestations;
    }

    /**
     * Text set here is appended unchanged and unlabeled at the end of the summary. Setting "" or
     * null removes it.
     */
    public void setClinicalManifestations(String clinicalManifestations) {
        this.clinicalManifestations = clinicalManifestations;
    }

    /**
     * Returns the rendered symptom summary instead of the default identity text, so logging or
     * string concatenation of an instance shows only the recorded symptoms. The summary is
     * computed from the current field values on every call and is not cached.
     */
    @Override
    public String toString() {
        return getClinicalManifestationData();
    }

    /*获取临床表现*/
    private String getClinicalManifestationData() {
        // The buffer collects entries in the exact order of the if blocks below: head first, then
        // mental symptoms, then the free text. That block order, not field declaration order,
        // fixes the output order, so moving a block moves its entry.
        StringBuffer stringBuffer = new StringBuffer();

        /*头*/
        if (getDizzy() != null && !"".equals(getDizzy())) {
            // Each entry is the label, an ASCII colon, the raw value and a full-width comma. With
            // dizzy = "轻度" this appends "头晕:轻度，". Every entry ends with the comma, including the
            // last one, and the final substring step removes that last comma.
            stringBuffer.append("头晕:" + getDizzy() + "，");
        }
        // The null test matters because "".equals(null) is false. Without it, a null field would
        // pass the check, and string concatenation would append "颈项强直:null，". Each getter is
        // called up to three times per field, once in each test and once in the append.
        if (getNuchalRigidity() != null && !"".equals(getNuchalRigidity())) {
            stringBuffer.append("颈项强直:" + getNuchalRigidity() + "，");
        }
        if (getHeadHeavy() != null && !"".equals(getHeadHeavy())) {
            stringBuffer.append("头重:" + getHeadHeavy() + "，");
        }
        if (getHeadache() != null && !"".equals(getHeadache())) {
            stringBuffer.append("头痛:" + getHeadache() + "，");
        }
        if (getMigraine() != null && !"".equals(getMigraine())) {
            stringBuffer.append("偏头痛:" + getMigraine() + "，");
        }
        if (getTinnitusCerebri() != null && !"".equals(getTinnitusCerebri())) {
            stringBuffer.append("脑鸣:" + getTinnitusCerebri() + "，");
        }

        /*面*/
        if (getFaceRed() != null && !"".equals(getFaceRed())) {
            // With faceRed = "微红" the entry is "面红色:微红，". The face labels written here are longer
            // than the field comments for faceRed, faceWhite and faceBlack.
            stringBuffer.append("面红色:" + getFaceRed() + "，");
        }
        if (getFaceWhite() != null && !"".equals(getFaceWhite())) {
            stringBuffer.append("面白色:" + getFaceWhite() + "，");
        }
        if (getFaceBlue() != null && !"".equals(getFaceBlue())) {
            stringBuffer.append("面色青:" + getFaceBlue() + "，");
        }
        if (getFaceBlack() != null && !"".equals(getFaceBlack())) {
            stringBuffer.append("面色黝黑:" + getFaceBlack() + "，");
        }
        if (getFaceYellow() != null && !"".equals(getFaceYellow())) {
            stringBuffer.append("面色姜黄:" + getFaceYellow() + "，");
        }
        if (getFaceEdema() != null && !"".equals(getFaceEdema())) {
            // This entry is labelled 颜色浮肿, which is the form any reader of the summary will see
            // for faceEdema.
            stringBuffer.append("颜色浮肿:" + getFaceEdema() + "，");
        }
        if (getObliqueMouthEyes() != null && !"".equals(getObliqueMouthEyes())) {
            stringBuffer.append("口眼?斜:" + getObliqueMouthEyes() + "，");
        }

        /*口*/
        if (getBitterTaste() != null && !"".equals(getBitterTaste())) {
            // Values are inserted without escaping. A value that itself holds "，", such as
            // "晨起，较重", adds commas that look like entry separators to anything splitting the
            // summary on that character.
            stringBuffer.append("口苦:" + getBitterTaste() + "，");
        }
        if (getBadBreath() != null && !"".equals(getBadBreath())) {
            stringBuffer.append("口臭:" + getBadBreath() + "，");
        }
        if (getTastelessness() != null && !"".equals(getTastelessness())) {
            stringBuffer.append("口淡:" + getTastelessness() + "，");
        }
        if (getDryMouth() != null && !"".equals(getDryMouth())) {
            stringBuffer.append("口干:" + getDryMouth() + "，");
        }
        if (getMouthDrooling() != null && !"".equals(getMouthDrooling())) {
            stringBuffer.append("口流涎:" + getMouthDrooling() + "，");
        }
        if (getCyanoticLips() != null && !"".equals(getCyanoticLips())) {
            stringBuffer.append("口唇青紫:" + getCyanoticLips() + "，");
        }
        if (getToothache() != null && !"".equals(getToothache())) {
            // The label here is 牙疼, so the summary text differs from the toothache field comment.
            stringBuffer.append("牙疼:" + getToothache() + "，");
        }
        if (getBleedingGums() != null && !"".equals(getBleedingGums())) {
            stringBuffer.append("牙龈出血:" + getBleedingGums() + "，");
        }

        /*耳*/
        if (getDeaf() != null && !"".equals(getDeaf())) {
            // The ear entries come right after the mouth entries. With deaf = "左耳" this adds
            // "耳聋:左耳，".
            stringBuffer.append("耳聋:" + getDeaf() + "，");
        }
        if (getTinnitus() != null && !"".equals(getTinnitus())) {
            stringBuffer.append("耳鸣:" + getTinnitus() + "，");
        }

        /*鼻*/
        if (getRhinobyon() != null && !"".equals(getRhinobyon())) {
            stringBuffer.append("鼻塞:" + getRhinobyon() + "，");
        }
        if (getRunnyNose() != null && !"".equals(getRunnyNose())) {
            // runnyNose is printed as 鼻流涕. For example, "清涕" gives "鼻流涕:清涕，".
            stringBuffer.append("鼻流涕:" + getRunnyNose() + "，");
        }
        if (getEpistaxis() != null && !"".equals(getEpistaxis())) {
            stringBuffer.append("鼻衄:" + getEpistaxis() + "，");
        }

        /*咽喉*/
        if (getDryPharynx() != null && !"".equals(getDryPharynx())) {
            // The throat block follows the nose block. Each field is tested independently, so with
            // only itchyThroat set, 喉痒 is the single throat entry.
            stringBuffer.append("咽干:" + getDryPharynx() + "，");
        }
        if (getItchyThroat() != null && !"".equals(getItchyThroat())) {
            stringBuffer.append("喉痒:" + getItchyThroat() + "，");
        }
        if (getPharynxForeignBody() != null && !"".equals(getPharynxForeignBody())) {
            stringBuffer.append("咽中异物感:" + getPharynxForeignBody() + "，");
        }

        /*目*/
        if (getFaceSwelling() != null && !"".equals(getFaceSwelling())) {
            // Printed under 胞脸肿胀. This is why the faceSwelling entry appears among the eye entries
            // and not with the face entries above.
            stringBuffer.append("胞脸肿胀:" + getFaceSwelling() + "，");
        }
        if (getNeedleEyes() != null && !"".equals(getNeedleEyes())) {
            stringBuffer.append("针眼:" + getNeedleEyes() + "，");
        }
        if (getDryEyes() != null && !"".equals(getDryEyes())) {
            stringBuffer.append("目干涩:" + getDryEyes() + "，");
        }
        if (getSwollenHead() != null && !"".equals(getSwollenHead())) {
            stringBuffer.append("头目肿胀:" + getSwollenHead() + "，");
        }
        if (getBlindViolence() != null && !"".equals(getBlindViolence())) {
            stringBuffer.append("暴盲:" + getBlindViolence() + "，");
        }
        if (getNyctalopia() != null && !"".equals(getNyctalopia())) {
            stringBuffer.append("夜盲:" + getNyctalopia() + "，");
        }
        if (getVisualBlindness() != null && !"".equals(getVisualBlindness())) {
            stringBuffer.append("视瞻昏盲:" + getVisualBlindness() + "，");
        }

        /*舌*/
        if (getThirsty() != null && !"".equals(getThirsty())) {
            // With thirsty = "喜冷饮" and noThirsty = "", only "口渴:喜冷饮，" is added. With both set,
            // both entries appear one after the other.
            stringBuffer.append("口渴:" + getThirsty() + "，");
        }
        if (getNoThirsty() != null && !"".equals(getNoThirsty())) {
            stringBuffer.append("口不渴:" + getNoThirsty() + "，");
        }
        if (getPharyngalgia() != null && !"".equals(getPharyngalgia())) {
            stringBuffer.append("咽痛:" + getPharyngalgia() + "，");
        }

        /*肺系症状*/
        if (getExpectoration() != null && !"".equals(getExpectoration())) {
            // Lung entries start here. With expectoration = "黄稠" and cough = "夜甚", the buffer
            // gains "咳痰:黄稠，咳嗽:夜甚，".
            stringBuffer.append("咳痰:" + getExpectoration() + "，");
        }
        if (getCough() != null && !"".equals(getCough())) {
            stringBuffer.append("咳嗽:" + getCough() + "，");
        }
        if (getHemoptysis() != null && !"".equals(getHemoptysis())) {
            stringBuffer.append("咳血:" + getHemoptysis() + "，");
        }
        if (getAsthma() != null && !"".equals(getAsthma())) {
            stringBuffer.append("气喘:" + getAsthma() + "，");
        }
        if (getWheezing() != null && !"".equals(getWheezing())) {
            stringBuffer.append("哮鸣:" + getWheezing() + "，");
        }
        if (getChestPain() != null && !"".equals(getChestPain())) {
            stringBuffer.append("胸痛:" + getChestPain() + "，");
        }
        if (getChestTightness() != null && !"".equals(getChestTightness())) {
            stringBuffer.append("胸闷:" + getChestTightness() + "，");
        }
        if (getPalpitation() != null && !"".equals(getPalpitation())) {
            // This 心悸 entry belongs to palpitation. heartPalpitation prints separately under 怔忡
            // later in the spleen block.
            stringBuffer.append("心悸:" + getPalpitation() + "，");
        }

        /*脾系症状*/
        if (getEpigastricFullness() != null && !"".equals(getEpigastricFullness())) {
            // Spleen entries start here, twenty blocks in declaration order, ending with 脘胀.
            stringBuffer.append("心下痞:" + getEpigastricFullness() + "，");
        }
        if (getBelching() != null && !"".equals(getBelching())) {
            stringBuffer.append("嗳气:" + getBelching() + "，");
        }
        if (getAcidRegurgitation() != null && !"".equals(getAcidRegurgitation())) {
            stringBuffer.append("吞酸:" + getAcidRegurgitation() + "，");
        }
        if (getHiccup() != null && !"".equals(getHiccup())) {
            stringBuffer.append("呃逆:" + getHiccup() + "，");
        }
        if (getNausea() != null && !"".equals(getNausea())) {
            stringBuffer.append("恶心:" + getNausea() + "，");
        }
        if (getNoisy() != null && !"".equals(getNoisy())) {
            stringBuffer.append("嘈杂:" + getNoisy() + "，");
        }
        if (getVomit() != null && !"".equals(getVomit())) {
            stringBuffer.append("呕吐:" + getVomit() + "，");
        }
        if (getNauseaCausing() != null && !"".equals(getNauseaCausing())) {
            stringBuffer.append("反胃:" + getNauseaCausing() + "，");
        }
        if (getDysphagia() != null && !"".equals(getDysphagia())) {
            // dysphagia is printed as 噎膈, so a stored summary never shows that field's comment
            // text.
            stringBuffer.append("噎膈:" + getDysphagia() + "，");
        }
        if (getAnorexia() != null && !"".equals(getAnorexia())) {
            stringBuffer.append("纳呆:" + getAnorexia() + "，");
        }
        if (getStomachache() != null && !"".equals(getStomachache())) {
            // stomachache is printed as 胃腕痛.
            stringBuffer.append("胃腕痛:" + getStomachache() + "，");
        }
        if (getApocleisis() != null && !"".equals(getApocleisis())) {
            stringBuffer.append("厌食:" + getApocleisis() + "，");
        }
        if (getMassBlood() != null && !"".equals(getMassBlood())) {
            // massBlood is printed as 癓瘕.
            stringBuffer.append("癓瘕:" + getMassBlood() + "，");
        }
        if (getAbdominalFullness() != null && !"".equals(getAbdominalFullness())) {
            stringBuffer.append("腹满:" + getAbdominalFullness() + "，");
        }
        if (getBorborygmus() != null && !"".equals(getBorborygmus())) {
            stringBuffer.append("肠鸣:" + getBorborygmus() + "，");
        }
        if (getBellyache() != null && !"".equals(getBellyache())) {
            stringBuffer.append("腹痛:" + getBellyache() + "，");
        }
        if (getBreatheHard() != null && !"".equals(getBreatheHard())) {
            stringBuffer.append("气短:" + getBreatheHard() + "，");
        }
        if (getHeartburn() != null && !"".equals(getHeartburn())) {
            stringBuffer.append("烧心:" + getHeartburn() + "，");
        }
        if (getHeartPalpitation() != null && !"".equals(getHeartPalpitation())) {
            // heartPalpitation is printed as 怔忡, which keeps it textually distinct from the 心悸
            // entry of palpitation.
            stringBuffer.append("怔忡:" + getHeartPalpitation() + "，");
        }
        if (getSwelling() != null && !"".equals(getSwelling())) {
            stringBuffer.append("脘胀:" + getSwelling() + "，");
        }

        /*心系症状*/
        if (getRetrosternalPain() != null && !"".equals(getRetrosternalPain())) {
            // This is the only entry of its group. It sits between the spleen entries and the limb
            // entries.
            stringBuffer.append("胸骨后疼痛:" + getRetrosternalPain() + "，");
        }

        /*肢体症状*/
        if (getLimbPain() != null && !"".equals(getLimbPain())) {
            // Limb entries start here. With limbPain = "游走" and jointPain = "", only "肢体疼痛:游走，" is
            // added from these two.
            stringBuffer.append("肢体疼痛:" + getLimbPain() + "，");
        }
        if (getLimbNumbness() != null && !"".equals(getLimbNumbness())) {
            stringBuffer.append("肢体麻木:" + getLimbNumbness() + "，");
        }
        if (getLimbSwelling() != null && !"".equals(getLimbSwelling())) {
            stringBuffer.append("肢体肿胀:" + getLimbSwelling() + "，");
        }
        if (getLimbSpasm() != null && !"".equals(getLimbSpasm())) {
            stringBuffer.append("肢体拘急:" + getLimbSpasm() + "，");
        }
        if (getLimbConvulsion() != null && !"".equals(getLimbConvulsion())) {
            stringBuffer.append("肢体抽搐:" + getLimbConvulsion() + "，");
        }
        if (getLimbParalysis() != null && !"".equals(getLimbParalysis())) {
            stringBuffer.append("肢体痿废:" + getLimbParalysis() + "，");
        }
        if (getJointPain() != null && !"".equals(getJointPain())) {
            stringBuffer.append("关节疼痛:" + getJointPain() + "，");
        }
        if (getJointDeformation() != null && !"".equals(getJointDeformation())) {
            stringBuffer.append("关节变形:" + getJointDeformation() + "，");
        }
        if (getOmalgia() != null && !"".equals(getOmalgia())) {
            stringBuffer.append("肩痛:" + getOmalgia() + "，");
        }
        if (getSkelalgia() != null && !"".equals(getSkelalgia())) {
            stringBuffer.append("腿痛:" + getSkelalgia() + "，");
        }
        if (getGeneralFatigue() != null && !"".equals(getGeneralFatigue())) {
            stringBuffer.append("四肢无力:" + getGeneralFatigue() + "，");
        }
        if (getLowerLimbEdema() != null && !"".equals(getLowerLimbEdema())) {
            stringBuffer.append("下肢浮肿:" + getLowerLimbEdema() + "，");
        }

        /*腰*/
        if (getBackache() != null && !"".equals(getBackache())) {
            // The back and waist entries follow the limbs. With lumbago = "酸痛" this adds "腰痛:酸痛，".
            stringBuffer.append("背痛:" + getBackache() + "，");
        }
        if (getBackcold() != null && !"".equals(getBackcold())) {
            stringBuffer.append("背冷:" + getBackcold() + "，");
        }
        if (getLumbago() != null && !"".equals(getLumbago())) {
            stringBuffer.append("腰痛:" + getLumbago() + "，");
        }
        if (getSorenessWaist() != null && !"".equals(getSorenessWaist())) {
            stringBuffer.append("腰酸:" + getSorenessWaist() + "，");
        }
        if (getSorenessHeavy() != null && !"".equals(getSorenessHeavy())) {
            stringBuffer.append("腰重:" + getSorenessHeavy() + "，");
        }

        /*腿脚*/
        if (getWaistLegWeakness() != null && !"".equals(getWaistLegWeakness())) {
            // The leg group starts with 腰膝无力. Its five entries follow the waist entries.
            stringBuffer.append("腰膝无力:" + getWaistLegWeakness() + "，");
        }
        if (getKneeCold() != null && !"".equals(getKneeCold())) {
            stringBuffer.append("膝冷:" + getKneeCold() + "，");
        }
        if (getKneePain() != null && !"".equals(getKneePain())) {
            stringBuffer.append("膝痛:" + getKneePain() + "，");
        }
        if (getNeckPain() != null && !"".equals(getNeckPain())) {
            // neckPain prints here among the leg entries, after 膝痛 and before 足跟痛.
            stringBuffer.append("颈痛:" + getNeckPain() + "，");
        }
        if (getHeelPain() != null && !"".equals(getHeelPain())) {
            stringBuffer.append("足跟痛:" + getHeelPain() + "，");
        }

        /*寒热症状*/
        if (getFever() != null && !"".equals(getFever())) {
            // Value text is copied literally. With fever = "38.5℃" and lowFever = "", the buffer
            // gains "发热:38.5℃，" and nothing for 低热.
            stringBuffer.append("发热:" + getFever() + "，");
        }
        if (getHotFlash() != null && !"".equals(getHotFlash())) {
            stringBuffer.append("潮热:" + getHotFlash() + "，");
        }
        if (getHighFever() != null && !"".equals(getHighFever())) {
            stringBuffer.append("壮热:" + getHighFever() + "，");
        }
        if (getLowFever() != null && !"".equals(getLowFever())) {
            stringBuffer.append("低热:" + getLowFever() + "，");
        }
        if (getAversionCold() != null && !"".equals(getAversionCold())) {
            stringBuffer.append("恶寒:" + getAversionCold() + "，");
        }
        if (getChill() != null && !"".equals(getChill())) {
            stringBuffer.append("寒战:" + getChill() + "，");
        }
        if (getColdAndHot() != null && !"".equals(getColdAndHot())) {
            // coldAndHot is one field with one entry, 寒来热往, independent of the separate fever and
            // aversionCold entries.
            stringBuffer.append("寒来热往:" + getColdAndHot() + "，");
        }
        if (getFeverishPalmsSoles() != null && !"".equals(getFeverishPalmsSoles())) {
            stringBuffer.append("手足心热:" + getFeverishPalmsSoles() + "，");
        }
        if (getDysphoria() != null && !"".equals(getDysphoria())) {
            stringBuffer.append("五心烦热:" + getDysphoria() + "，");
        }
        if (getReversalLimbs() != null && !"".equals(getReversalLimbs())) {
            stringBuffer.append("四肢厥逆:" + getReversalLimbs() + "，");
        }

        /*汗症状*/
        if (getSpontaneousPerspiration() != null && !"".equals(getSpontaneousPerspiration())) {
            // Sweat entries start here. With nightSweat = "每夜" this adds "盗汗:每夜，".
            stringBuffer.append("自汗:" + getSpontaneousPerspiration() + "，");
        }
        if (getNightSweat() != null && !"".equals(getNightSweat())) {
            stringBuffer.append("盗汗:" + getNightSweat() + "，");
        }
        if (getAdiaphoresis() != null && !"".equals(getAdiaphoresis())) {
            stringBuffer.append("无汗:" + getAdiaphoresis() + "，");
        }
        if (getShiveringSweating() != null && !"".equals(getShiveringSweating())) {
            stringBuffer.append("战汗:" + getShiveringSweating() + "，");
        }
        if (getHemihidrosis() != null && !"".equals(getHemihidrosis())) {
            stringBuffer.append("汗出偏沮:" + getHemihidrosis() + "，");
        }

        /*痒*/
        if (getPruritus() != null && !"".equals(getPruritus())) {
            // pruritus makes up a one-entry group between the sweat entries and the skin entries.
            stringBuffer.append("瘙痒:" + getPruritus() + "，");
        }

        /*皮肤*/
        if (getScaling() != null && !"".equals(getScaling())) {
            stringBuffer.append("脱屑:" + getScaling() + "，");
        }
        if (getCrowfootCracks() != null && !"".equals(getCrowfootCracks())) {
            // crowfootCracks is printed as 皱裂.
            stringBuffer.append("皱裂:" + getCrowfootCracks() + "，");
        }
        if (getRubella() != null && !"".equals(getRubella())) {
            stringBuffer.append("风疹:" + getRubella() + "，");
        }
        if (getBlister() != null && !"".equals(getBlister())) {
            stringBuffer.append("水疱:" + getBlister() + "，");
        }
        if (getPustule() != null && !"".equals(getPustule())) {
            stringBuffer.append("脓疱:" + getPustule() + "，");
        }
        if (getErosion() != null && !"".equals(getErosion())) {
            stringBuffer.append("糜烂:" + getErosion() + "，");
        }
        if (getAtrophy() != null && !"".equals(getAtrophy())) {
            stringBuffer.append("萎缩:" + getAtrophy() + "，");
        }
        if (getScar() != null && !"".equals(getScar())) {
            stringBuffer.append("瘢痕:" + getScar() + "，");
        }
        if (getTubercle() != null && !"".equals(getTubercle())) {
            stringBuffer.append("结节:" + getTubercle() + "，");
        }
        if (getErythema() != null && !"".equals(getErythema())) {
            stringBuffer.append("红斑:" + getErythema() + "，");
        }
        if (getSuggillation() != null && !"".equals(getSuggillation())) {
            stringBuffer.append("紫斑:" + getSuggillation() + "，");
        }
        if (getLeukoplakia() != null && !"".equals(getLeukoplakia())) {
            stringBuffer.append("白斑:" + getLeukoplakia() + "，");
        }
        if (getSpeckle() != null && !"".equals(getSpeckle())) {
            stringBuffer.append("褐斑:" + getSpeckle() + "，");
        }
        if (getScalyDrySkin() != null && !"".equals(getScalyDrySkin())) {
            // With scalyDrySkin = "下肢" this adds "肌肤甲错:下肢，" partway through the skin block.
            stringBuffer.append("肌肤甲错:" + getScalyDrySkin() + "，");
        }
        if (getPricklyHeat() != null && !"".equals(getPricklyHeat())) {
            stringBuffer.append("痱子:" + getPricklyHeat() + "，");
        }
        if (getEczema() != null && !"".equals(getEczema())) {
            stringBuffer.append("湿疮:" + getEczema() + "，");
        }
        if (getScrofula() != null && !"".equals(getScrofula())) {
            stringBuffer.append("瘰疬:" + getScrofula() + "，");
        }

        /*生殖症状*/
        if (getSpermatorrhea() != null && !"".equals(getSpermatorrhea())) {
            // Reproductive entries start here, twenty-two blocks, each printed only when its field
            // has text.
            stringBuffer.append("遗精:" + getSpermatorrhea() + "，");
        }
        if (getProspermia() != null && !"".equals(getProspermia())) {
            stringBuffer.append("早泄:" + getProspermia() + "，");
        }
        if (getAsynodia() != null && !"".equals(getAsynodia())) {
            stringBuffer.append("阳痿:" + getAsynodia() + "，");
        }
        if (getPrematureMenstruation() != null && !"".equals(getPrematureMenstruation())) {
            stringBuffer.append("月经提前:" + getPrematureMenstruation() + "，");
        }
        if (getDelayedMenstruation() != null && !"".equals(getDelayedMenstruation())) {
            stringBuffer.append("月经后错:" + getDelayedMenstruation() + "，");
        }
        if (getIrregularMenstruation() != null && !"".equals(getIrregularMenstruation())) {
            stringBuffer.append("经行无定期:" + getIrregularMenstruation() + "，");
        }
        if (getHypermenorrhea() != null && !"".equals(getHypermenorrhea())) {
            stringBuffer.append("月经过多:" + getHypermenorrhea() + "，");
        }
        if (getHypomenorrhea() != null && !"".equals(getHypomenorrhea())) {
            stringBuffer.append("月经过少:" + getHypomenorrhea() + "，");
        }
        if (getAmenorrhoea() != null && !"".equals(getAmenorrhoea())) {
            stringBuffer.append("闭经:" + getAmenorrhoea() + "，");
        }
        if (getMetrorrhagia() != null && !"".equals(getMetrorrhagia())) {
            stringBuffer.append("崩漏:" + getMetrorrhagia() + "，");
        }
        if (getIntermenstrualBleeding() != null && !"".equals(getIntermenstrualBleeding())) {
            stringBuffer.append("经间期出血:" + getIntermenstrualBleeding() + "，");
        }
        if (getMenstrualDisorder() != null && !"".equals(getMenstrualDisorder())) {
            stringBuffer.append("经断前后诸证:" + getMenstrualDisorder() + "，");
        }
        if (getLeucorrhea() != null && !"".equals(getLeucorrhea())) {
            stringBuffer.append("白带:" + getLeucorrhea() + "，");
        }
        if (getYellowishLeukorrhea() != null && !"".equals(getYellowishLeukorrhea())) {
            stringBuffer.append("黄带:" + getYellowishLeukorrhea() + "，");
        }
        if (getRedLeucorrhea() != null && !"".equals(getRedLeucorrhea())) {
            stringBuffer.append("赤白带:" + getRedLeucorrhea() + "，");
        }
        if (getVomitusGravidarum() != null && !"".equals(getVomitusGravidarum())) {
            stringBuffer.append("妊娠呕吐:" + getVomitusGravidarum() + "，");
        }
        if (getEdemaGravidarum() != null && !"".equals(getEdemaGravidarum())) {
            stringBuffer.append("妊娠肿胀:" + getEdemaGravidarum() + "，");
        }
        if (getVertigoGestational() != null && !"".equals(getVertigoGestational())) {
            stringBuffer.append("妊娠晕眩:" + getVertigoGestational() + "，");
        }
        // With threatenedAbortion = "少量" this adds "胎漏:少量，" after the three pregnancy entries that
        // come before it.
        if (getThreatenedAbortion() != null && !"".equals(getThreatenedAbortion())) {
            stringBuffer.append("胎漏:" + getThreatenedAbortion() + "，");
        }
        if (getFetalIrritability() != null && !"".equals(getFetalIrritability())) {
            stringBuffer.append("胎动不安:" + getFetalIrritability() + "，");
        }
        if (getNoMilk() != null && !"".equals(getNoMilk())) {
            stringBuffer.append("乳汁不行:" + getNoMilk() + "，");
        }
        if (getInfertility() != null && !"".equals(getInfertility())) {
            stringBuffer.append("不孕:" + getInfertility() + "，");
        }

        /*尿症状*/
        if (getDiarrhea() != null && !"".equals(getDiarrhea())) {
            // The stool entries lead this block. With diarrhea = "日3次" this adds "腹泻:日3次，".
            stringBuffer.append("腹泻:" + getDiarrhea() + "，");
        }
        if (getLooseStool() != null && !"".equals(getLooseStool())) {
            stringBuffer.append("大便溏:" + getLooseStool() + "，");
        }
        if (getTenesmus() != null && !"".equals(getTenesmus())) {
            stringBuffer.append("里急后重:" + getTenesmus() + "，");
        }
        if (getCloseStool() != null && !"".equals(getCloseStool())) {
            stringBuffer.append("大便密结:" + getCloseStool() + "，");
        }
        if (getFecalIncontinence() != null && !"".equals(getFecalIncontinence())) {
            stringBuffer.append("大便失禁:" + getFecalIncontinence() + "，");
        }
        if (getFecalBleeding() != null && !"".equals(getFecalBleeding())) {
            stringBuffer.append("大便下血:" + getFecalBleeding() + "，");
        }
        if (getYellowUrine() != null && !"".equals(getYellowUrine())) {
            // Urine entries start here, after the six stool entries.
            stringBuffer.append("小便黄赤:" + getYellowUrine() + "，");
        }
        if (getTurbidUrine() != null && !"".equals(getTurbidUrine())) {
            stringBuffer.append("小便浑浊:" + getTurbidUrine() + "，");
        }
        if (getClearUrine() != null && !"".equals(getClearUrine())) {
            stringBuffer.append("小便清长:" + getClearUrine() + "，");
        }
        if (getDysuria() != null && !"".equals(getDysuria())) {
            stringBuffer.append("小便不利:" + getDysuria() + "，");
        }
        if (getFrequentMicturition() != null && !"".equals(getFrequentMicturition())) {
            stringBuffer.append("小便频数:" + getFrequentMicturition() + "，");
        }
        if (getDribbleUrine() != null && !"".equals(getDribbleUrine())) {
            stringBuffer.append("尿后余沥:" + getDribbleUrine() + "，");
        }
        if (getIncontinenceUrine() != null && !"".equals(getIncontinenceUrine())) {
            stringBuffer.append("小便失禁:" + getIncontinenceUrine() + "，");
        }
        if (getPolyuriaNight() != null && !"".equals(getPolyuriaNight())) {
            stringBuffer.append("夜间多尿:" + getPolyuriaNight() + "，");
        }
        if (getShit() != null && !"".equals(getShit())) {
            // The label printed for this field is 遗屎.
            stringBuffer.append("遗屎:" + getShit() + "，");
        }
        if (getPainfulUrination() != null && !"".equals(getPainfulUrination())) {
            stringBuffer.append("小便疼痛:" + getPainfulUrination() + "，");
        }
        if (getHematuria() != null && !"".equals(getHematuria())) {
            stringBuffer.append("尿血:" + getHematuria() + "，");
        }

        /*身症状*/
        if (getWeak() != null && !"".equals(getWeak())) {
            // Body entries start here. With weak = "明显" this adds "乏力:明显，".
            stringBuffer.append("乏力:" + getWeak() + "，");
        }
        if (getHeavyBody() != null && !"".equals(getHeavyBody())) {
            stringBuffer.append("身重:" + getHeavyBody() + "，");
        }
        if (getBodyPain() != null && !"".equals(getBodyPain())) {
            stringBuffer.append("身痛:" + getBodyPain() + "，");
        }
        if (getHemiplegicParalysis() != null && !"".equals(getHemiplegicParalysis())) {
            // hemiplegicParalysis is printed as 偏瘫.
            stringBuffer.append("偏瘫:" + getHemiplegicParalysis() + "，");
        }
        if (getOpisthotonos() != null && !"".equals(getOpisthotonos())) {
            stringBuffer.append("角弓反张:" + getOpisthotonos() + "，");
        }
        if (getNumbness() != null && !"".equals(getNumbness())) {
            stringBuffer.append("麻木:" + getNumbness() + "，");
        }
        if (getEdema() != null && !"".equals(getEdema())) {
            stringBuffer.append("浮肿:" + getEdema() + "，");
        }
        if (getObesity() != null && !"".equals(getObesity())) {
            stringBuffer.append("肥胖:" + getObesity() + "，");
        }
        if (getMarasmus() != null && !"".equals(getMarasmus())) {
            stringBuffer.append("消瘦:" + getMarasmus() + "，");
        }

        /*神经精神症状*/
        if (getCrazy() != null && !"".equals(getCrazy())) {
            // Mental and neurological entries start here. These are the last labelled entries
            // before the free text.
            stringBuffer.append("发狂:" + getCrazy() + "，");
        }
        if (getEpilepsy() != null && !"".equals(getEpilepsy())) {
            stringBuffer.append("癫痫:" + getEpilepsy() + "，");
        }
        if (getRavings() != null && !"".equals(getRavings())) {
            stringBuffer.append("谵语:" + getRavings() + "，");
        }
        if (getAnxious() != null && !"".equals(getAnxious())) {
            stringBuffer.append("焦虑:" + getAnxious() + "，");
        }
        if (getDepressed() != null && !"".equals(getDepressed())) {
            stringBuffer.append("抑郁:" + getDepressed() + "，");
        }
        if (getIrritability() != null && !"".equals(getIrritability())) {
            stringBuffer.append("烦躁:" + getIrritability() + "，");
        }
        if (getSleepiness() != null && !"".equals(getSleepiness())) {
            stringBuffer.append("嗜睡:" + getSleepiness() + "，");
        }
        if (getDementia() != null && !"".equals(getDementia())) {
            stringBuffer.append("痴呆:" + getDementia() + "，");
        }
        if (getForgetful() != null && !"".equals(getForgetful())) {
            stringBuffer.append("健忘:" + getForgetful() + "，");
        }
        if (getDreaminess() != null && !"".equals(getDreaminess())) {
            stringBuffer.append("多梦:" + getDreaminess() + "，");
        }
        if (getInsomnia() != null && !"".equals(getInsomnia())) {
            stringBuffer.append("不寐:" + getInsomnia() + "，");
        }
        if (getMultiGas() != null && !"".equals(getMultiGas())) {
            stringBuffer.append("善太息:" + getMultiGas() + "，");
        }
        if (getFaint() != null && !"".equals(getFaint())) {
            stringBuffer.append("昏厥:" + getFaint() + "，");
        }
        if (getTestiness() != null && !"".equals(getTestiness())) {
            stringBuffer.append("易怒:" + getTestiness() + "，");
        }
        if (getParalysis() != null && !"".equals(getParalysis())) {
            // This is the last labelled entry. Any entry added after the free text would move the
            // free text out of its final position.
            stringBuffer.append("瘫痪:" + getParalysis() + "，");
        }

        //其它
        if (getClinicalManifestations() != null && !"".equals(getClinicalManifestations())) {
            // The free text is added without a label, but with the same trailing comma. That way
            // the final trim removes the comma no matter whether the last entry is a symptom or
            // the free text. With clinicalManifestations = "食欲差", the buffer ends with "食欲差，".
            stringBuffer.append(getClinicalManifestations() + "，");
        }

        // When StringUtil.isNotEmpty accepts the buffered text, the last character is cut off;
        // that character is always the trailing "，", since every append ends with one. "，" is a
        // single UTF-16 unit, so length() - 1 removes exactly it. Example: dizzy = "轻", cough =
        // "夜间" and clinicalManifestations = "食欲差" give "头晕:轻，咳嗽:夜间，食欲差，", returned as
        // "头晕:轻，咳嗽:夜间，食欲差". With no entries, the result depends on isNotEmpty rejecting the empty
        // buffer text, which selects the "" branch.
        return StringUtil.isNotEmpty(stringBuffer.toString()) ? stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1) : "";
    }

}
