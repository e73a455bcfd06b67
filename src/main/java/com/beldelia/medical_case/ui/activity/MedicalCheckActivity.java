/*
 * Shows an editable form of medical examination results, split into twenty switchable panels of
 * text inputs, and returns the entered values to the calling screen as a MedicalCheckEntity.
 * onCreate injects the views and wires the title bar and the section radio buttons. If the flag
 * extra is "3", it locks the inputs. It then copies any entity passed in under the
 * "MedicalCheckEntity" key into the inputs. Tapping a radio button goes through onClick to
 * showSection, which hides every panel and reveals one. Saving builds a new entity from the
 * current input text with collectEntity and returns it with RESULT_OK.
 */
package com.beldelia.medical_case.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.MedicalCheckEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.KeyboardUtils2;

/**
 * Implements View.OnClickListener so that all twenty section radio buttons share one handler. The
 * back arrow and the save button use their own anonymous listeners, so the activity's onClick only
 * ever sees radio ids.
 */
@ContentView(R.layout.activity_medical_check)
public class MedicalCheckActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Selects position 20 in showSection, which reveals bDetectionEdit on its own rather than a
     * container. It is declared apart from the other section radios, which sit further down.
     */
    @ViewInject(R.id.rb_b_detection)
    private RadioButton bDetectionRadio;
    /**
     * heartDetectionEdit and the four EditTexts after it are both the input and the whole panel
     * for positions 16 to 20. showSection toggles their own visibility, and fillFields and
     * collectEntity map them to the Ecg, Xray, RenalBiopsy, Gastroscopy and bUltrasonic
     * properties, in that order.
     */
    @ViewInject(R.id.et_heart_detection)
    private EditText heartDetectionEdit;
    /**
     * Panel and input for position 17; read from getXray and written back with setXray.
     */
    @ViewInject(R.id.et_x_detection)
    private EditText xDetectionEdit;
    /**
     * Panel and input for position 18; read from getRenalBiopsy and written back with
     * setRenalBiopsy.
     */
    @ViewInject(R.id.et_weiout_detection)
    private EditText weiOutDetectionEdit;
    /**
     * Panel and input for position 19; read from getGastroscopy and written back with
     * setGastroscopy.
     */
    @ViewInject(R.id.et_weiin_detection)
    private EditText weiInDetectionEdit;
    /**
     * Panel and input for position 20; read from getbUltrasonic and written back with
     * setbUltrasonic.
     */
    @ViewInject(R.id.et_b_detection)
    private EditText bDetectionEdit;
    /**
     * The fifteen section containers from here down to autoantibodiesScroll are declared in the
     * order of their positions, 1 to 15. Some are LinearLayouts and some are ScrollViews, but
     * showSection only calls setVisibility on them, so either type works there.
     */
    @ViewInject(R.id.ll_blood_sugar)
    private LinearLayout bloodSugarLayout;
    @ViewInject(R.id.sv_blood_routine)
    private ScrollView bloodRoutineScroll;
    @ViewInject(R.id.sv_urine_routine)
    private ScrollView urineRoutineScroll;
    @ViewInject(R.id.sv_blood_biochemistry)
    private ScrollView bloodBiochemistryScroll;
    @ViewInject(R.id.ll_physical_signs)
    private LinearLayout physicalSignsLayout;
    @ViewInject(R.id.sv_stool_routine)
    private ScrollView stoolRoutineScroll;
    @ViewInject(R.id.ll_coagulation)
    private LinearLayout coagulationLayout;
    @ViewInject(R.id.ll_hemorheology)
    private LinearLayout hemorheologyLayout;
    @ViewInject(R.id.ll_heart_muscle_disease)
    private LinearLayout heartMuscleDiseaseLayout;
    @ViewInject(R.id.sv_trace_elements_detection)
    private ScrollView traceElementsScroll;
    @ViewInject(R.id.sv_blood_gas_analysis)
    private ScrollView bloodGasAnalysisScroll;
    @ViewInject(R.id.sv_hormones_endocrine)
    private ScrollView hormonesEndocrineScroll;
    @ViewInject(R.id.sv_tumor_markers)
    private ScrollView tumorMarkersScroll;
    @ViewInject(R.id.sv_viral_hepatitis_immune_markers)
    private ScrollView viralHepatitisScroll;
    @ViewInject(R.id.sv_autoantibodies_detection)
    private ScrollView autoantibodiesScroll;
    /**
     * First blood sugar input as far as showSection is concerned: position 1 requests focus on it
     * and calls KeyboardUtils2.showKeyboard with it.
     */
    @ViewInject(R.id.et_fastingPlasmaGlucose)
    private EditText fastingPlasmaGlucoseEdit;
    /**
     * Bound to the id rt_bloodSugar5, whose prefix differs from the et_ used by the other inputs.
     * Search for that exact id when tracing this input in the layout.
     */
    @ViewInject(R.id.rt_bloodSugar5)
    private EditText bloodSugar5Edit;
    @ViewInject(R.id.et_bloodSugar1)
    private EditText bloodSugar1Edit;
    @ViewInject(R.id.et_bloodSugar2)
    private EditText bloodSugar2Edit;
    @ViewInject(R.id.et_glycosylatedHemoglobin)
    private EditText glycosylatedHemoglobinEdit;
    /**
     * Title-bar text, set once in initViews.
     */
    @ViewInject(R.id.tv_title_center)
    private TextView titleCenterText;
    /**
     * Declared here, next to the title view, but filled, locked and collected together with the
     * block led by wbcCountEdit.
     */
    @ViewInject(R.id.et_abnormalLymphocyteCount)
    private EditText abnormalLymphocyteCountEdit;
    @ViewInject(R.id.et_giantCount)
    private EditText giantCountEdit;
    @ViewInject(R.id.et_protein)
    private EditText proteinEdit;
    @ViewInject(R.id.et_erythrocyte)
    private EditText erythrocyteEdit;
    @ViewInject(R.id.et_leukocyte)
    private EditText leukocyteEdit;
    @ViewInject(R.id.et_glucose)
    private EditText glucoseEdit;
    @ViewInject(R.id.et_nitrite)
    private EditText nitriteEdit;
    @ViewInject(R.id.et_ph)
    private EditText phEdit;
    @ViewInject(R.id.et_proportion)
    private EditText proportionEdit;
    @ViewInject(R.id.et_ketone)
    private EditText ketoneEdit;
    @ViewInject(R.id.et_bilirubin)
    private EditText bilirubinEdit;
    @ViewInject(R.id.et_ascorbicAcid)
    private EditText ascorbicAcidEdit;
    @ViewInject(R.id.et_erythrocyteCount)
    private EditText erythrocyteCountEdit;
    @ViewInject(R.id.et_leukocyteCount)
    private EditText leukocyteCountEdit;
    @ViewInject(R.id.et_epithelialCount)
    private EditText epithelialCountEdit;
    @ViewInject(R.id.et_tubeCounting)
    private EditText tubeCountingEdit;
    @ViewInject(R.id.et_bacteria)
    private EditText bacteriaEdit;
    @ViewInject(R.id.et_tube)
    private EditText tubeEdit;
    @ViewInject(R.id.et_crystal)
    private EditText crystalEdit;
    @ViewInject(R.id.et_smallRoundCell)
    private EditText smallRoundCellEdit;
    @ViewInject(R.id.et_sperm)
    private EditText spermEdit;
    @ViewInject(R.id.et_fungus)
    private EditText fungusEdit;
    @ViewInject(R.id.et_RBCI)
    private EditText rbciEdit;
    @ViewInject(R.id.et_normocyte)
    private EditText normocyteEdit;
    @ViewInject(R.id.et_normocyteCount)
    private EditText normocyteCountEdit;
    @ViewInject(R.id.et_proteinQuantitation24)
    private EditText proteinQuantitation24Edit;
    /**
     * Handled with the blood sugar inputs in all three copy methods, although it is declared apart
     * from them.
     */
    @ViewInject(R.id.et_randomBloodSugar)
    private EditText randomBloodSugarEdit;
    @ViewInject(R.id.et_wbcCount)
    private EditText wbcCountEdit;
    @ViewInject(R.id.et_neutrophilRatio)
    private EditText neutrophilRatioEdit;
    @ViewInject(R.id.et_lymphocyteRatio)
    private EditText lymphocyteRatioEdit;
    @ViewInject(R.id.et_monocyteRatio)
    private EditText monocyteRatioEdit;
    @ViewInject(R.id.et_eosinophilRatio)
    private EditText eosinophilRatioEdit;
    @ViewInject(R.id.et_basophilRatio)
    private EditText basophilRatioEdit;
    /**
     * The layout id is et_neutrophilRount, while the field and the entity accessors spell it
     * Count.
     */
    @ViewInject(R.id.et_neutrophilRount)
    private EditText neutrophilCountEdit;
    @ViewInject(R.id.et_lymphocyteCount)
    private EditText lymphocyteCountEdit;
    @ViewInject(R.id.et_monocytesCount)
    private EditText monocytesCountEdit;
    @ViewInject(R.id.et_eosinophilCount)
    private EditText eosinophilCountEdit;
    @ViewInject(R.id.et_basophilCount)
    private EditText basophilCountEdit;
    @ViewInject(R.id.et_rbcCount)
    private EditText rbcCountEdit;
    @ViewInject(R.id.et_hemoglobin)
    private EditText hemoglobinEdit;
    /**
     * Separate from hematokritEdit further down. This one feeds the Hematocrit property and the
     * other feeds Hematokrit, and the two are read and written independently.
     */
    @ViewInject(R.id.et_hematocrit)
    private EditText hematocritEdit;
    @ViewInject(R.id.et_mcv)
    private EditText mcvEdit;
    @ViewInject(R.id.et_meanCorpuscularHemoglobin)
    private EditText meanCorpuscularHemoglobinEdit;
    @ViewInject(R.id.et_mchc)
    private EditText mchcEdit;
    @ViewInject(R.id.et_rbcVariation)
    private EditText rbcVariationEdit;
    @ViewInject(R.id.et_rbcDeviation)
    private EditText rbcDeviationEdit;
    @ViewInject(R.id.et_plateletCount)
    private EditText plateletCountEdit;
    @ViewInject(R.id.et_mpv)
    private EditText mpvEdit;
    @ViewInject(R.id.et_pdw)
    private EditText pdwEdit;
    @ViewInject(R.id.et_thrombocytocrit)
    private EditText thrombocytocritEdit;
    @ViewInject(R.id.et_lymphocytesPercentage)
    private EditText lymphocytesPercentageEdit;
    @ViewInject(R.id.et_giantPercentage)
    private EditText giantPercentageEdit;
    /**
     * Sodium, chlorine, calcium and phosphorus are declared beside the physical signs inputs, but
     * they are handled at the end of the block led by triglycerideEdit.
     */
    @ViewInject(R.id.et_sodium)
    private EditText sodiumEdit;
    @ViewInject(R.id.et_chlorine)
    private EditText chlorineEdit;
    @ViewInject(R.id.et_calcium)
    private EditText calciumEdit;
    @ViewInject(R.id.et_phosphorus)
    private EditText phosphorusEdit;
    /**
     * Holds the inspection time as plain text. Nothing in this class parses it, so the entity
     * receives exactly what was typed. Position 5 focuses this input first.
     */
    @ViewInject(R.id.et_inspectionTime)
    private EditText inspectionTimeEdit;
    @ViewInject(R.id.et_bloodPressure)
    private EditText bloodPressureEdit;
    @ViewInject(R.id.et_breathing)
    private EditText breathingEdit;
    @ViewInject(R.id.et_heartRate)
    private EditText heartRateEdit;
    @ViewInject(R.id.et_temperature)
    private EditText temperatureEdit;
    @ViewInject(R.id.et_weight)
    private EditText weightEdit;
    @ViewInject(R.id.et_height)
    private EditText heightEdit;
    @ViewInject(R.id.et_physicalExamination)
    private EditText physicalExaminationEdit;
    @ViewInject(R.id.et_color)
    private EditText colorEdit;
    @ViewInject(R.id.et_medicalCharacter)
    private EditText medicalCharacterEdit;
    @ViewInject(R.id.et_microscopicCharacter)
    private EditText microscopicCharacterEdit;
    @ViewInject(R.id.et_whiteBloodCell)
    private EditText whiteBloodCellEdit;
    @ViewInject(R.id.et_redBloodCell)
    private EditText redBloodCellEdit;
    @ViewInject(R.id.et_occultBloodTest)
    private EditText occultBloodTestEdit;
    @ViewInject(R.id.et_ovum)
    private EditText ovumEdit;
    @ViewInject(R.id.et_fatGlobule)
    private EditText fatGlobuleEdit;
    @ViewInject(R.id.et_starchGranule)
    private EditText starchGranuleEdit;
    @ViewInject(R.id.et_prothrombinTime)
    private EditText prothrombinTimeEdit;
    @ViewInject(R.id.et_pta)
    private EditText ptaEdit;
    @ViewInject(R.id.et_ptRatio)
    private EditText ptRatioEdit;
    @ViewInject(R.id.et_activatedThromboplastinTime)
    private EditText activatedThromboplastinTimeEdit;
    @ViewInject(R.id.et_fib)
    private EditText fibEdit;
    @ViewInject(R.id.et_triglyceride)
    private EditText triglycerideEdit;
    @ViewInject(R.id.et_cholesterol)
    private EditText cholesterolEdit;
    @ViewInject(R.id.et_chdl)
    private EditText chdlEdit;
    @ViewInject(R.id.et_cldl)
    private EditText cldlEdit;
    @ViewInject(R.id.et_apoa1)
    private EditText apoa1Edit;
    @ViewInject(R.id.et_apolipoproteinB)
    private EditText apolipoproteinBEdit;
    @ViewInject(R.id.et_lipoproteinA)
    private EditText lipoproteinAEdit;
    @ViewInject(R.id.et_lpx)
    private EditText lpxEdit;
    @ViewInject(R.id.et_serumProteinDetermination)
    private EditText serumProteinDeterminationEdit;
    @ViewInject(R.id.et_aib)
    private EditText aibEdit;
    @ViewInject(R.id.et_glo)
    private EditText gloEdit;
    @ViewInject(R.id.et_ag)
    private EditText agEdit;
    @ViewInject(R.id.et_serumBilirubinDetermination)
    private EditText serumBilirubinDeterminationEdit;
    @ViewInject(R.id.et_dbil)
    private EditText dbilEdit;
    @ViewInject(R.id.et_serumIndirectBilirubinDetermination)
    private EditText serumIndirectBilirubinDeterminationEdit;
    @ViewInject(R.id.et_serumAlanineDetermination)
    private EditText serumAlanineDeterminationEdit;
    @ViewInject(R.id.et_aspartateDetermination)
    private EditText aspartateDeterminationEdit;
    @ViewInject(R.id.et_glutamylDetermination)
    private EditText glutamylDeterminationEdit;
    @ViewInject(R.id.et_serumAlkalineDetermination)
    private EditText serumAlkalineDeterminationEdit;
    @ViewInject(R.id.et_astAlt)
    private EditText astAltEdit;
    @ViewInject(R.id.et_urea)
    private EditText ureaEdit;
    @ViewInject(R.id.et_creatinine)
    private EditText creatinineEdit;
    @ViewInject(R.id.et_uricAcid)
    private EditText uricAcidEdit;
    @ViewInject(R.id.et_crci)
    private EditText crciEdit;
    @ViewInject(R.id.et_microglobulin)
    private EditText microglobulinEdit;
    /**
     * Handled just before sodiumEdit in every copy method, even though it is declared among the
     * blood gas inputs.
     */
    @ViewInject(R.id.et_potassium)
    private EditText potassiumEdit;
    /**
     * Position 11's focus target and the first input of the block it leads in the copy methods.
     */
    @ViewInject(R.id.et_pao)
    private EditText paoEdit;
    @ViewInject(R.id.et_pacao2)
    private EditText pacao2Edit;
    @ViewInject(R.id.et_sao2)
    private EditText sao2Edit;
    @ViewInject(R.id.et_bloodPh)
    private EditText bloodPhEdit;
    @ViewInject(R.id.et_actualBicarbonate)
    private EditText actualBicarbonateEdit;
    @ViewInject(R.id.et_standardBicarbonate)
    private EditText standardBicarbonateEdit;
    @ViewInject(R.id.et_bbb)
    private EditText bbbEdit;
    @ViewInject(R.id.et_co2Capacity)
    private EditText co2CapacityEdit;
    @ViewInject(R.id.et_be)
    private EditText beEdit;
    @ViewInject(R.id.et_ft3)
    private EditText ft3Edit;
    @ViewInject(R.id.et_ft)
    private EditText ftEdit;
    @ViewInject(R.id.et_htsh)
    private EditText htshEdit;
    @ViewInject(R.id.et_tga)
    private EditText tgaEdit;
    @ViewInject(R.id.et_tma)
    private EditText tmaEdit;
    @ViewInject(R.id.et_urinarySterolsDetermination)
    private EditText urinarySterolsDeterminationEdit;
    @ViewInject(R.id.et_urinaryCorticosteroidsDetermination)
    private EditText urinaryCorticosteroidsDeterminationEdit;
    @ViewInject(R.id.et_cor)
    private EditText corEdit;
    @ViewInject(R.id.et_pa)
    private EditText paEdit;
    @ViewInject(R.id.et_uald)
    private EditText ualdEdit;
    @ViewInject(R.id.et_hmg)
    private EditText hmgEdit;
    @ViewInject(R.id.et_estradiolDetermination)
    private EditText estradiolDeterminationEdit;
    @ViewInject(R.id.et_progesterone)
    private EditText progesteroneEdit;
    @ViewInject(R.id.et_testosterone)
    private EditText testosteroneEdit;
    @ViewInject(R.id.et_prolactin)
    private EditText prolactinEdit;
    @ViewInject(R.id.et_luteinizingHormone)
    private EditText luteinizingHormoneEdit;
    /**
     * Position 13's focus target, declared among the coagulation and viscosity inputs.
     */
    @ViewInject(R.id.et_afp)
    private EditText afpEdit;
    /**
     * In the copy methods it comes last in the block led by prothrombinTimeEdit, after fibEdit.
     */
    @ViewInject(R.id.et_thrombinTime)
    private EditText thrombinTimeEdit;
    @ViewInject(R.id.et_wholeBloodViscosity)
    private EditText wholeBloodViscosityEdit;
    @ViewInject(R.id.et_plasmaViscosity)
    private EditText plasmaViscosityEdit;
    /**
     * Distinct from hematocritEdit. It is handled in the block led by wholeBloodViscosityEdit and
     * stored in the entity's Hematokrit property.
     */
    @ViewInject(R.id.et_hematokrit)
    private EditText hematokritEdit;
    @ViewInject(R.id.et_bloodHighViscosity)
    private EditText bloodHighViscosityEdit;
    @ViewInject(R.id.et_bloodLowViscosity)
    private EditText bloodLowViscosityEdit;
    @ViewInject(R.id.et_bloodHighRelative)
    private EditText bloodHighRelativeEdit;
    @ViewInject(R.id.et_bloodLowRelative)
    private EditText bloodLowRelativeEdit;
    @ViewInject(R.id.et_erythrocyteDegenerationIndex)
    private EditText erythrocyteDegenerationIndexEdit;
    @ViewInject(R.id.et_serumCreatineDetermination)
    private EditText serumCreatineDeterminationEdit;
    @ViewInject(R.id.et_lactateDehydrogenaseDetermination)
    private EditText lactateDehydrogenaseDeterminationEdit;
    @ViewInject(R.id.et_isoenzymeDetermination)
    private EditText isoenzymeDeterminationEdit;
    @ViewInject(R.id.et_ahb)
    private EditText ahbEdit;
    @ViewInject(R.id.et_bloodMyoglobin)
    private EditText bloodMyoglobinEdit;
    @ViewInject(R.id.et_tnt)
    private EditText tntEdit;
    @ViewInject(R.id.et_tni)
    private EditText tniEdit;
    @ViewInject(R.id.et_ucre)
    private EditText ucreEdit;
    /**
     * Position 10's focus target and the first input of the block it leads in the copy methods.
     */
    @ViewInject(R.id.et_si)
    private EditText siEdit;
    @ViewInject(R.id.et_ironCapacity)
    private EditText ironCapacityEdit;
    @ViewInject(R.id.et_serumCopper)
    private EditText serumCopperEdit;
    @ViewInject(R.id.et_serumZinc)
    private EditText serumZincEdit;
    @ViewInject(R.id.et_serumSelenium)
    private EditText serumSeleniumEdit;
    @ViewInject(R.id.et_serumIodine)
    private EditText serumIodineEdit;
    @ViewInject(R.id.et_serumLead)
    private EditText serumLeadEdit;
    @ViewInject(R.id.et_serumChromium)
    private EditText serumChromiumEdit;
    @ViewInject(R.id.et_serumManganese)
    private EditText serumManganeseEdit;
    /**
     * Handled at the end of the block led by anaAntibodyScreeningEdit, after
     * antiSc170AntibodyEdit, together with antiJo1AntibodyEdit.
     */
    @ViewInject(R.id.et_antiCentromereAntibody)
    private EditText antiCentromereAntibodyEdit;
    @ViewInject(R.id.et_antiJo1Antibody)
    private EditText antiJo1AntibodyEdit;
    /**
     * The entity passed in by the caller, read once in onCreate after the views are set up. It is
     * null when the intent carries no such extra, and then the form keeps the layout's initial
     * text. Only fillFields reads it. Saving never modifies it, because collectEntity builds a
     * separate object.
     */
    private MedicalCheckEntity entity;
    /**
     * Declared after the entity field but handled right after afpEdit in all three copy methods.
     */
    @ViewInject(R.id.et_embryonicAntigenCa)
    private EditText embryonicAntigenCaEdit;
    @ViewInject(R.id.et_ca125)
    private EditText ca125Edit;
    @ViewInject(R.id.et_ca153)
    private EditText ca153Edit;
    @ViewInject(R.id.et_ca199)
    private EditText ca199Edit;
    @ViewInject(R.id.et_sulfhydrylDetermination)
    private EditText sulfhydrylDeterminationEdit;
    @ViewInject(R.id.et_psa)
    private EditText psaEdit;
    @ViewInject(R.id.et_hbsag)
    private EditText hbsagEdit;
    @ViewInject(R.id.et_hepatitisBSurfaceAntibody)
    private EditText hepatitisBSurfaceAntibodyEdit;
    @ViewInject(R.id.et_hepatitisBEAntigen)
    private EditText hepatitisBEAntigenEdit;
    @ViewInject(R.id.et_hepatitisBEAntibody)
    private EditText hepatitisBEAntibodyEdit;
    @ViewInject(R.id.et_hepatitisBMainAntibody)
    private EditText hepatitisBMainAntibodyEdit;
    @ViewInject(R.id.et_haab)
    private EditText haabEdit;
    @ViewInject(R.id.et_hepatitisCAntibody)
    private EditText hepatitisCAntibodyEdit;
    @ViewInject(R.id.et_anaAntibodyScreening)
    private EditText anaAntibodyScreeningEdit;
    @ViewInject(R.id.et_anaDetection)
    private EditText anaDetectionEdit;
    @ViewInject(R.id.et_antiDnpAntibody)
    private EditText antiDnpAntibodyEdit;
    @ViewInject(R.id.et_antiDsDnaAntibody)
    private EditText antiDsDnaAntibodyEdit;
    @ViewInject(R.id.et_antiNucleosomeAntibody)
    private EditText antiNucleosomeAntibodyEdit;
    @ViewInject(R.id.et_antiSmd1Antibody)
    private EditText antiSmd1AntibodyEdit;
    @ViewInject(R.id.et_antiRibosomalPAntibody)
    private EditText antiRibosomalPAntibodyEdit;
    @ViewInject(R.id.et_antiHistoneAntibody)
    private EditText antiHistoneAntibodyEdit;
    @ViewInject(R.id.et_antiU1SnpnpAntibody)
    private EditText antiU1SnpnpAntibodyEdit;
    @ViewInject(R.id.et_antiSsa60kdAntibody)
    private EditText antiSsa60kdAntibodyEdit;
    @ViewInject(R.id.et_antiSsa52kdAntibody)
    private EditText antiSsa52kdAntibodyEdit;
    @ViewInject(R.id.et_antiSsbAntibody)
    private EditText antiSsbAntibodyEdit;
    @ViewInject(R.id.et_antiSc170Antibody)
    private EditText antiSc170AntibodyEdit;
    /**
     * Back arrow in the title bar. initViews makes it visible and gives it a listener that
     * finishes without setting a result.
     */
    @ViewInject(R.id.iv_title_left_img)
    private ImageView titleLeftImage;
    /**
     * A TextView acting as the save button. initViews shows and labels it, and lockFields hides it
     * again in read-only mode, so a locked form offers no save action.
     */
    @ViewInject(R.id.btn_ll_right)
    private TextView llRightButton;
    /**
     * Radio buttons for positions 1 to 15, declared in position order; four of the five detection
     * radios follow them. Each one gets this activity as its click listener in initViews, and
     * onClick turns its id into a position.
     */
    @ViewInject(R.id.rb_blood_sugar)
    private RadioButton bloodSugarRadio;
    @ViewInject(R.id.rb_blood_routine)
    private RadioButton bloodRoutineRadio;
    @ViewInject(R.id.rb_urine_routine)
    private RadioButton urineRoutineRadio;
    @ViewInject(R.id.rb_blood_biochemistry)
    private RadioButton bloodBiochemistryRadio;
    @ViewInject(R.id.rb_physical_signs)
    private RadioButton physicalSignsRadio;
    @ViewInject(R.id.rb_stool_routine)
    private RadioButton stoolRoutineRadio;
    @ViewInject(R.id.rb_coagulation)
    private RadioButton coagulationRadio;
    @ViewInject(R.id.rb_hemorheology)
    private RadioButton hemorheologyRadio;
    @ViewInject(R.id.rb_heart_muscle_disease)
    private RadioButton heartMuscleDiseaseRadio;
    @ViewInject(R.id.rb_trace_elements_detection)
    private RadioButton traceElementsRadio;
    @ViewInject(R.id.rb_blood_gas_analysis)
    private RadioButton bloodGasAnalysisRadio;
    @ViewInject(R.id.rb_hormones_endocrine)
    private RadioButton hormonesEndocrineRadio;
    @ViewInject(R.id.rb_tumor_markers)
    private RadioButton tumorMarkersRadio;
    @ViewInject(R.id.rb_viral_hepatitis_immune_markers)
    private RadioButton viralHepatitisRadio;
    @ViewInject(R.id.rb_autoantibodies_detection)
    private RadioButton autoantibodiesRadio;
    /**
     * Positions 16 to 19. The radio for position 20 is bDetectionRadio, near the top of the field
     * list.
     */
    @ViewInject(R.id.rb_heart_detection)
    private RadioButton heartDetectionRadio;
    @ViewInject(R.id.rb_x_detection)
    private RadioButton xDetectionRadio;
    @ViewInject(R.id.rb_weiout_detection)
    private RadioButton weiOutDetectionRadio;
    @ViewInject(R.id.rb_weiin_detection)
    private RadioButton weiInDetectionRadio;

    /**
     * Sets up the screen in a fixed order. The views must exist before initViews touches them, and
     * fillFields must run after the entity is read. lockFields runs inside initViews, before
     * fillFields; that still works because setFocusable(false) does not stop setText from code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the layout named by @ContentView and fills every @ViewInject field. Every view
        // field is null until this runs, so it must come before initViews and fillFields.
        x.view().inject(this);

        // Wires the title bar, the save action and the radio listeners, then applies read-only
        // mode if the flag asks for it.
        initViews();

        // Reads the extra under the same key that the save action writes back.
        // getSerializableExtra returns null when the key is absent, and the cast passes null
        // through, so a new form simply keeps entity null. A Serializable of another type under
        // this key would make the cast throw ClassCastException.
        entity = (MedicalCheckEntity) this.getIntent().getSerializableExtra("MedicalCheckEntity");

        // Copies the entity's values into the inputs, and does nothing when entity is null.
        fillFields();
    }

    /**
     * Configures the title bar, installs the back and save handlers, registers every section radio
     * with onClick, and finally calls lockFields. It must run after injection, because each
     * statement dereferences an injected view.
     */
    private void initViews() {
        // 导航栏显示返回图标和中间标题
        titleLeftImage.setVisibility(View.VISIBLE);
        // The title is set in code, so it replaces any text the layout gives tv_title_center.
        titleCenterText.setText("医学检查");
        // The back arrow closes the screen without calling setResult, so the caller receives the
        // default RESULT_CANCELED with no data, and any edits are dropped.
        titleLeftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand title-bar view becomes the save button; lockFields may hide it again
        // moments later.
        llRightButton.setVisibility(View.VISIBLE);
        llRightButton.setText("保存");

        // Save handler: snapshot every input into a new entity, hand it to the caller, hide the
        // keyboard, then close.
        llRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entity goes under the MedicalCheckEntity key, the same key onCreate reads. A
                // returned result can therefore be passed straight back in to reopen the form with
                // these values.
                Intent intent = new Intent();
                intent.putExtra("MedicalCheckEntity", collectEntity());
                // setResult has to come before finish, because the result is delivered as the
                // activity closes. Swapping the two calls would return no data.
                setResult(RESULT_OK, intent);
                // 点击保存时隐藏键盘
                KeyboardUtils2.hideKeyboard(MedicalCheckActivity.this);
                // Closes the screen; the caller receives RESULT_OK together with the collected
                // entity.
                finish();
            }
        });

        // All twenty section radios share this activity as their listener. A radio left out here
        // would never reach showSection. The registration order has no effect.
        bloodSugarRadio.setOnClickListener(MedicalCheckActivity.this);
        autoantibodiesRadio.setOnClickListener(MedicalCheckActivity.this);
        bloodBiochemistryRadio.setOnClickListener(MedicalCheckActivity.this);
        bloodGasAnalysisRadio.setOnClickListener(MedicalCheckActivity.this);
        bloodRoutineRadio.setOnClickListener(MedicalCheckActivity.this);
        coagulationRadio.setOnClickListener(MedicalCheckActivity.this);
        heartMuscleDiseaseRadio.setOnClickListener(MedicalCheckActivity.this);
        hemorheologyRadio.setOnClickListener(MedicalCheckActivity.this);
        hormonesEndocrineRadio.setOnClickListener(MedicalCheckActivity.this);
        physicalSignsRadio.setOnClickListener(MedicalCheckActivity.this);
        stoolRoutineRadio.setOnClickListener(MedicalCheckActivity.this);
        traceElementsRadio.setOnClickListener(MedicalCheckActivity.this);
        tumorMarkersRadio.setOnClickListener(MedicalCheckActivity.this);
        urineRoutineRadio.setOnClickListener(MedicalCheckActivity.this);
        viralHepatitisRadio.setOnClickListener(MedicalCheckActivity.this);
        heartDetectionRadio.setOnClickListener(MedicalCheckActivity.this);
        xDetectionRadio.setOnClickListener(MedicalCheckActivity.this);
        weiOutDetectionRadio.setOnClickListener(MedicalCheckActivity.this);
        weiInDetectionRadio.setOnClickListener(MedicalCheckActivity.this);
        bDetectionRadio.setOnClickListener(MedicalCheckActivity.this);

        // Runs last so that, in read-only mode, it can hide the save button made visible above.
        lockFields();
    }

    /**
     * Makes the form read-only when the intent extra "flag" equals "3": it hides the save button
     * and makes each input non-focusable so nothing can be typed into it. Any other value, or no
     * flag at all, leaves the form editable; getStringExtra gives null in that case and the equals
     * check is false. The radio buttons are not touched, so a locked form can still switch panels
     * to browse values.
     */
    private void lockFields() {
        String type = getIntent().getStringExtra("flag");
        // Comparing from the constant side avoids a NullPointerException when the flag extra is
        // missing.
        if ("3".equals(type)) {
            // With the save button gone, nothing else in this class sets RESULT_OK, so a locked
            // form never sends a result back.
            llRightButton.setVisibility(View.GONE);
            // Physical signs inputs, led by inspectionTimeEdit, which position 5 focuses.
            // setFocusable(false) blocks typing but leaves the text visible and still settable
            // from code, so fillFields can populate these inputs afterwards.
            inspectionTimeEdit.setFocusable(false);
            bloodPressureEdit.setFocusable(false);
            breathingEdit.setFocusable(false);
            heartRateEdit.setFocusable(false);
            temperatureEdit.setFocusable(false);
            weightEdit.setFocusable(false);
            heightEdit.setFocusable(false);
            physicalExaminationEdit.setFocusable(false);

            // Block led by wbcCountEdit, position 2's focus target. The inputs here follow the
            // same order as in fillFields and collectEntity. A new input needs a line in all three
            // methods, or it will stay editable, start empty, or be dropped on save.
            wbcCountEdit.setFocusable(false);
            neutrophilRatioEdit.setFocusable(false);
            lymphocyteRatioEdit.setFocusable(false);
            monocyteRatioEdit.setFocusable(false);
            eosinophilRatioEdit.setFocusable(false);
            basophilRatioEdit.setFocusable(false);
            neutrophilCountEdit.setFocusable(false);
            lymphocyteCountEdit.setFocusable(false);
            monocytesCountEdit.setFocusable(false);
            eosinophilCountEdit.setFocusable(false);
            basophilCountEdit.setFocusable(false);
            rbcCountEdit.setFocusable(false);
            hemoglobinEdit.setFocusable(false);
            hematocritEdit.setFocusable(false);
            mcvEdit.setFocusable(false);
            meanCorpuscularHemoglobinEdit.setFocusable(false);
            mchcEdit.setFocusable(false);
            rbcVariationEdit.setFocusable(false);
            rbcDeviationEdit.setFocusable(false);
            plateletCountEdit.setFocusable(false);
            mpvEdit.setFocusable(false);
            pdwEdit.setFocusable(false);
            thrombocytocritEdit.setFocusable(false);
            lymphocytesPercentageEdit.setFocusable(false);
            giantPercentageEdit.setFocusable(false);
            abnormalLymphocyteCountEdit.setFocusable(false);
            giantCountEdit.setFocusable(false);

            // Block led by proteinEdit, position 3's focus target. It ends with
            // proteinQuantitation24Edit, which is declared near the top of the field list.
            proteinEdit.setFocusable(false);
            erythrocyteEdit.setFocusable(false);
            leukocyteEdit.setFocusable(false);
            glucoseEdit.setFocusable(false);
            nitriteEdit.setFocusable(false);
            phEdit.setFocusable(false);
            proportionEdit.setFocusable(false);
            ketoneEdit.setFocusable(false);
            bilirubinEdit.setFocusable(false);
            ascorbicAcidEdit.setFocusable(false);
            erythrocyteCountEdit.setFocusable(false);
            leukocyteCountEdit.setFocusable(false);
            epithelialCountEdit.setFocusable(false);
            tubeCountingEdit.setFocusable(false);
            bacteriaEdit.setFocusable(false);
            tubeEdit.setFocusable(false);
            crystalEdit.setFocusable(false);
            smallRoundCellEdit.setFocusable(false);
            spermEdit.setFocusable(false);
            fungusEdit.setFocusable(false);
            rbciEdit.setFocusable(false);
            normocyteEdit.setFocusable(false);
            normocyteCountEdit.setFocusable(false);
            proteinQuantitation24Edit.setFocusable(false);

            // Block led by colorEdit, position 6's focus target.
            colorEdit.setFocusable(false);
            medicalCharacterEdit.setFocusable(false);
            microscopicCharacterEdit.setFocusable(false);
            whiteBloodCellEdit.setFocusable(false);
            redBloodCellEdit.setFocusable(false);
            occultBloodTestEdit.setFocusable(false);
            ovumEdit.setFocusable(false);
            fatGlobuleEdit.setFocusable(false);
            starchGranuleEdit.setFocusable(false);

            // Block led by triglycerideEdit, position 4's focus target. It closes with potassium,
            // sodium, chlorine, calcium and phosphorus, which are declared in other places in the
            // field list.
            triglycerideEdit.setFocusable(false);
            cholesterolEdit.setFocusable(false);
            chdlEdit.setFocusable(false);
            cldlEdit.setFocusable(false);
            apoa1Edit.setFocusable(false);
            apolipoproteinBEdit.setFocusable(false);
            lipoproteinAEdit.setFocusable(false);
            lpxEdit.setFocusable(false);
            serumProteinDeterminationEdit.setFocusable(false);
            aibEdit.setFocusable(false);
            gloEdit.setFocusable(false);
            agEdit.setFocusable(false);
            serumBilirubinDeterminationEdit.setFocusable(false);
            dbilEdit.setFocusable(false);
            serumIndirectBilirubinDeterminationEdit.setFocusable(false);
            serumAlanineDeterminationEdit.setFocusable(false);
            aspartateDeterminationEdit.setFocusable(false);
            glutamylDeterminationEdit.setFocusable(false);
            serumAlkalineDeterminationEdit.setFocusable(false);
            astAltEdit.setFocusable(false);
            ureaEdit.setFocusable(false);
            creatinineEdit.setFocusable(false);
            uricAcidEdit.setFocusable(false);
            crciEdit.setFocusable(false);
            microglobulinEdit.setFocusable(false);
            potassiumEdit.setFocusable(false);
            sodiumEdit.setFocusable(false);
            chlorineEdit.setFocusable(false);
            calciumEdit.setFocusable(false);
            phosphorusEdit.setFocusable(false);

            // Block led by fastingPlasmaGlucoseEdit, position 1's focus target, including
            // randomBloodSugarEdit from elsewhere in the declarations.
            fastingPlasmaGlucoseEdit.setFocusable(false);
            bloodSugar5Edit.setFocusable(false);
            bloodSugar1Edit.setFocusable(false);
            bloodSugar2Edit.setFocusable(false);
            randomBloodSugarEdit.setFocusable(false);
            glycosylatedHemoglobinEdit.setFocusable(false);

            // Block led by prothrombinTimeEdit, position 7's focus target; thrombinTimeEdit closes
            // it.
            prothrombinTimeEdit.setFocusable(false);
            ptaEdit.setFocusable(false);
            ptRatioEdit.setFocusable(false);
            activatedThromboplastinTimeEdit.setFocusable(false);
            fibEdit.setFocusable(false);
            thrombinTimeEdit.setFocusable(false);

            // Block led by wholeBloodViscosityEdit, position 8's focus target; it includes
            // hematokritEdit, not hematocritEdit.
            wholeBloodViscosityEdit.setFocusable(false);
            plasmaViscosityEdit.setFocusable(false);
            hematokritEdit.setFocusable(false);
            bloodHighViscosityEdit.setFocusable(false);
            bloodLowViscosityEdit.setFocusable(false);
            bloodHighRelativeEdit.setFocusable(false);
            bloodLowRelativeEdit.setFocusable(false);
            erythrocyteDegenerationIndexEdit.setFocusable(false);

            // Block led by serumCreatineDeterminationEdit, position 9's focus target.
            serumCreatineDeterminationEdit.setFocusable(false);
            lactateDehydrogenaseDeterminationEdit.setFocusable(false);
            isoenzymeDeterminationEdit.setFocusable(false);
            ahbEdit.setFocusable(false);
            bloodMyoglobinEdit.setFocusable(false);
            tntEdit.setFocusable(false);
            tniEdit.setFocusable(false);
            ucreEdit.setFocusable(false);

            // Block led by siEdit, position 10's focus target.
            siEdit.setFocusable(false);
            ironCapacityEdit.setFocusable(false);
            serumCopperEdit.setFocusable(false);
            serumZincEdit.setFocusable(false);
            serumSeleniumEdit.setFocusable(false);
            serumIodineEdit.setFocusable(false);
            serumLeadEdit.setFocusable(false);
            serumChromiumEdit.setFocusable(false);
            serumManganeseEdit.setFocusable(false);

            // Block led by paoEdit, position 11's focus target.
            paoEdit.setFocusable(false);
            pacao2Edit.setFocusable(false);
            sao2Edit.setFocusable(false);
            bloodPhEdit.setFocusable(false);
            actualBicarbonateEdit.setFocusable(false);
            standardBicarbonateEdit.setFocusable(false);
            bbbEdit.setFocusable(false);
            co2CapacityEdit.setFocusable(false);
            beEdit.setFocusable(false);

            // Block led by ft3Edit, position 12's focus target.
            ft3Edit.setFocusable(false);
            ftEdit.setFocusable(false);
            htshEdit.setFocusable(false);
            tgaEdit.setFocusable(false);
            tmaEdit.setFocusable(false);
            urinarySterolsDeterminationEdit.setFocusable(false);
            urinaryCorticosteroidsDeterminationEdit.setFocusable(false);
            corEdit.setFocusable(false);
            paEdit.setFocusable(false);
            ualdEdit.setFocusable(false);
            hmgEdit.setFocusable(false);
            estradiolDeterminationEdit.setFocusable(false);
            progesteroneEdit.setFocusable(false);
            testosteroneEdit.setFocusable(false);
            prolactinEdit.setFocusable(false);
            luteinizingHormoneEdit.setFocusable(false);

            // Block led by afpEdit, position 13's focus target. Both afpEdit and
            // embryonicAntigenCaEdit are declared away from the other inputs in this block, so
            // declaration order does not define these groups.
            afpEdit.setFocusable(false);
            embryonicAntigenCaEdit.setFocusable(false);
            ca125Edit.setFocusable(false);
            ca153Edit.setFocusable(false);
            ca199Edit.setFocusable(false);
            sulfhydrylDeterminationEdit.setFocusable(false);
            psaEdit.setFocusable(false);

            // Block led by hbsagEdit, position 14's focus target.
            hbsagEdit.setFocusable(false);
            hepatitisBSurfaceAntibodyEdit.setFocusable(false);
            hepatitisBEAntigenEdit.setFocusable(false);
            hepatitisBEAntibodyEdit.setFocusable(false);
            hepatitisBMainAntibodyEdit.setFocusable(false);
            haabEdit.setFocusable(false);
            hepatitisCAntibodyEdit.setFocusable(false);

            // Block led by anaAntibodyScreeningEdit, position 15's focus target.
            anaAntibodyScreeningEdit.setFocusable(false);
            anaDetectionEdit.setFocusable(false);
            antiDnpAntibodyEdit.setFocusable(false);
            antiDsDnaAntibodyEdit.setFocusable(false);
            antiNucleosomeAntibodyEdit.setFocusable(false);
            antiSmd1AntibodyEdit.setFocusable(false);
            antiRibosomalPAntibodyEdit.setFocusable(false);
            antiHistoneAntibodyEdit.setFocusable(false);
            antiU1SnpnpAntibodyEdit.setFocusable(false);
            antiSsa60kdAntibodyEdit.setFocusable(false);
            antiSsa52kdAntibodyEdit.setFocusable(false);
            antiSsbAntibodyEdit.setFocusable(false);
            antiSc170AntibodyEdit.setFocusable(false);
            antiCentromereAntibodyEdit.setFocusable(false);
            antiJo1AntibodyEdit.setFocusable(false);

            // The five single-field panels, positions 16 to 20, are locked like every other input.
            heartDetectionEdit.setFocusable(false);
            xDetectionEdit.setFocusable(false);
            weiOutDetectionEdit.setFocusable(false);
            weiInDetectionEdit.setFocusable(false);
            bDetectionEdit.setFocusable(false);
        }
    }

    /**
     * Copies each getter of the incoming entity into its input. It runs once, from onCreate after
     * initViews, and replaces whatever text the layout put in these inputs. The whole body is
     * skipped when entity is null, leaving every input as the layout defines it.
     */
    private void fillFields() {
        // Null only when no entity extra was passed. Each getter below may still return null, and
        // this method hands that value straight to setText.
        if (entity != null) {
            // Physical signs values come first, in the same order lockFields and collectEntity
            // use.
            inspectionTimeEdit.setText(entity.getInspectionTime());
            bloodPressureEdit.setText(entity.getBloodPressure());
            breathingEdit.setText(entity.getBreathing());
            heartRateEdit.setText(entity.getHeartRate());
            temperatureEdit.setText(entity.getTemperature());
            weightEdit.setText(entity.getWeight());
            heightEdit.setText(entity.getHeight());
            physicalExaminationEdit.setText(entity.getPhysicalExamination());

            // Block led by wbcCountEdit. Keeping this order in line with collectEntity makes a
            // missing getter or setter easy to spot when the two methods are compared.
            wbcCountEdit.setText(entity.getWbcCount());
            neutrophilRatioEdit.setText(entity.getNeutrophilRatio());
            lymphocyteRatioEdit.setText(entity.getLymphocyteRatio());
            monocyteRatioEdit.setText(entity.getMonocyteRatio());
            eosinophilRatioEdit.setText(entity.getEosinophilRatio());
            basophilRatioEdit.setText(entity.getBasophilRatio());
            neutrophilCountEdit.setText(entity.getNeutrophilCount());
            lymphocyteCountEdit.setText(entity.getLymphocyteCount());
            monocytesCountEdit.setText(entity.getMonocytesCount());
            eosinophilCountEdit.setText(entity.getEosinophilCount());
            basophilCountEdit.setText(entity.getBasophilCount());
            rbcCountEdit.setText(entity.getRbcCount());
            hemoglobinEdit.setText(entity.getHemoglobin());
            hematocritEdit.setText(entity.getHematocrit());
            mcvEdit.setText(entity.getMcv());
            meanCorpuscularHemoglobinEdit.setText(entity.getMeanCorpuscularHemoglobin());
            mchcEdit.setText(entity.getMchc());
            rbcVariationEdit.setText(entity.getRbcVariation());
            rbcDeviationEdit.setText(entity.getRbcDeviation());
            plateletCountEdit.setText(entity.getPlateletCount());
            mpvEdit.setText(entity.getMpv());
            pdwEdit.setText(entity.getPdw());
            thrombocytocritEdit.setText(entity.getThrombocytocrit());
            lymphocytesPercentageEdit.setText(entity.getLymphocytesPercentage());
            giantPercentageEdit.setText(entity.getGiantPercentage());
            abnormalLymphocyteCountEdit.setText(entity.getAbnormalLymphocyteCount());
            giantCountEdit.setText(entity.getGiantCount());

            // Block led by proteinEdit; it ends with the 24-hour protein value from
            // getProteinQuantitation24.
            proteinEdit.setText(entity.getProtein());
            erythrocyteEdit.setText(entity.getErythrocyte());
            leukocyteEdit.setText(entity.getLeukocyte());
            glucoseEdit.setText(entity.getGlucose());
            nitriteEdit.setText(entity.getNitrite());
            phEdit.setText(entity.getPh());
            proportionEdit.setText(entity.getProportion());
            ketoneEdit.setText(entity.getKetone());
            bilirubinEdit.setText(entity.getBilirubin());
            ascorbicAcidEdit.setText(entity.getAscorbicAcid());
            erythrocyteCountEdit.setText(entity.getErythrocyteCount());
            leukocyteCountEdit.setText(entity.getLeukocyteCount());
            epithelialCountEdit.setText(entity.getEpithelialCount());
            tubeCountingEdit.setText(entity.getTubeCounting());
            bacteriaEdit.setText(entity.getBacteria());
            tubeEdit.setText(entity.getTube());
            crystalEdit.setText(entity.getCrystal());
            smallRoundCellEdit.setText(entity.getSmallRoundCell());
            spermEdit.setText(entity.getSperm());
            fungusEdit.setText(entity.getFungus());
            rbciEdit.setText(entity.getRbci());
            normocyteEdit.setText(entity.getNormocyte());
            normocyteCountEdit.setText(entity.getNormocyteCount());
            proteinQuantitation24Edit.setText(entity.getProteinQuantitation24());

            colorEdit.setText(entity.getColor());
            medicalCharacterEdit.setText(entity.getMedicalCharacter());
            microscopicCharacterEdit.setText(entity.getMicroscopicCharacter());
            whiteBloodCellEdit.setText(entity.getWhiteBloodCell());
            redBloodCellEdit.setText(entity.getRedBloodCell());
            occultBloodTestEdit.setText(entity.getOccultBloodTest());
            ovumEdit.setText(entity.getOvum());
            fatGlobuleEdit.setText(entity.getFatGlobule());
            starchGranuleEdit.setText(entity.getStarchGranule());

            // Block led by triglycerideEdit; it ends with the potassium through phosphorus
            // getters.
            triglycerideEdit.setText(entity.getTriglyceride());
            cholesterolEdit.setText(entity.getCholesterol());
            chdlEdit.setText(entity.getChdl());
            cldlEdit.setText(entity.getCldl());
            apoa1Edit.setText(entity.getApoa1());
            apolipoproteinBEdit.setText(entity.getApolipoproteinB());
            lipoproteinAEdit.setText(entity.getLipoproteinA());
            lpxEdit.setText(entity.getLpx());
            serumProteinDeterminationEdit.setText(entity.getSerumProteinDetermination());
            aibEdit.setText(entity.getAib());
            gloEdit.setText(entity.getGlo());
            agEdit.setText(entity.getAg());
            serumBilirubinDeterminationEdit.setText(entity.getSerumBilirubinDetermination());
            dbilEdit.setText(entity.getDbil());
            serumIndirectBilirubinDeterminationEdit.setText(entity.getSerumIndirectBilirubinDetermination());
            serumAlanineDeterminationEdit.setText(entity.getSerumAlanineDetermination());
            aspartateDeterminationEdit.setText(entity.getAspartateDetermination());
            glutamylDeterminationEdit.setText(entity.getGlutamylDetermination());
            serumAlkalineDeterminationEdit.setText(entity.getSerumAlkalineDetermination());
            astAltEdit.setText(entity.getAstAlt());
            ureaEdit.setText(entity.getUrea());
            creatinineEdit.setText(entity.getCreatinine());
            uricAcidEdit.setText(entity.getUricAcid());
            crciEdit.setText(entity.getCrci());
            microglobulinEdit.setText(entity.getMicroglobulin());
            potassiumEdit.setText(entity.getPotassium());
            sodiumEdit.setText(entity.getSodium());
            chlorineEdit.setText(entity.getChlorine());
            calciumEdit.setText(entity.getCalcium());
            phosphorusEdit.setText(entity.getPhosphorus());

            // Blood sugar values, including getRandomBloodSugar.
            fastingPlasmaGlucoseEdit.setText(entity.getFastingPlasmaGlucose());
            bloodSugar5Edit.setText(entity.getBloodSugar5());
            bloodSugar1Edit.setText(entity.getBloodSugar1());
            bloodSugar2Edit.setText(entity.getBloodSugar2());
            randomBloodSugarEdit.setText(entity.getRandomBloodSugar());
            glycosylatedHemoglobinEdit.setText(entity.getGlycosylatedHemoglobin());

            prothrombinTimeEdit.setText(entity.getProthrombinTime());
            ptaEdit.setText(entity.getPta());
            ptRatioEdit.setText(entity.getPtRatio());
            activatedThromboplastinTimeEdit.setText(entity.getActivatedThromboplastinTime());
            fibEdit.setText(entity.getFib());
            thrombinTimeEdit.setText(entity.getThrombinTime());

            wholeBloodViscosityEdit.setText(entity.getWholeBloodViscosity());
            plasmaViscosityEdit.setText(entity.getPlasmaViscosity());
            // Hematokrit and Hematocrit are separate getters. This one feeds the input in the
            // viscosity block, and the Hematocrit value goes to hematocritEdit in the block led by
            // wbcCountEdit.
            hematokritEdit.setText(entity.getHematokrit());
            bloodHighViscosityEdit.setText(entity.getBloodHighViscosity());
            bloodLowViscosityEdit.setText(entity.getBloodLowViscosity());
            bloodHighRelativeEdit.setText(entity.getBloodHighRelative());
            bloodLowRelativeEdit.setText(entity.getBloodLowRelative());
            erythrocyteDegenerationIndexEdit.setText(entity.getErythrocyteDegenerationIndex());

            serumCreatineDeterminationEdit.setText(entity.getSerumCreatineDetermination());
            lactateDehydrogenaseDeterminationEdit.setText(entity.getLactateDehydrogenaseDetermination());
            isoenzymeDeterminationEdit.setText(entity.getIsoenzymeDetermination());
            ahbEdit.setText(entity.getAhb());
            bloodMyoglobinEdit.setText(entity.getBloodMyoglobin());
            tntEdit.setText(entity.getTnt());
            tniEdit.setText(entity.getTni());
            ucreEdit.setText(entity.getUcre());

            siEdit.setText(entity.getSi());
            ironCapacityEdit.setText(entity.getIronCapacity());
            serumCopperEdit.setText(entity.getSerumCopper());
            serumZincEdit.setText(entity.getSerumZinc());
            serumSeleniumEdit.setText(entity.getSerumSelenium());
            serumIodineEdit.setText(entity.getSerumIodine());
            serumLeadEdit.setText(entity.getSerumLead());
            serumChromiumEdit.setText(entity.getSerumChromium());
            serumManganeseEdit.setText(entity.getSerumManganese());

            paoEdit.setText(entity.getPao());
            pacao2Edit.setText(entity.getPacao2());
            sao2Edit.setText(entity.getSao2());
            bloodPhEdit.setText(entity.getBloodPh());
            actualBicarbonateEdit.setText(entity.getActualBicarbonate());
            standardBicarbonateEdit.setText(entity.getStandardBicarbonate());
            bbbEdit.setText(entity.getBbb());
            co2CapacityEdit.setText(entity.getCo2Capacity());
            beEdit.setText(entity.getBe());

            ft3Edit.setText(entity.getFt3());
            ftEdit.setText(entity.getFt());
            htshEdit.setText(entity.getHtsh());
            tgaEdit.setText(entity.getTga());
            tmaEdit.setText(entity.getTma());
            urinarySterolsDeterminationEdit.setText(entity.getUrinarySterolsDetermination());
            urinaryCorticosteroidsDeterminationEdit.setText(entity.getUrinaryCorticosteroidsDetermination());
            corEdit.setText(entity.getCor());
            paEdit.setText(entity.getPa());
            ualdEdit.setText(entity.getUald());
            hmgEdit.setText(entity.getHmg());
            estradiolDeterminationEdit.setText(entity.getEstradiolDetermination());
            progesteroneEdit.setText(entity.getProgesterone());
            testosteroneEdit.setText(entity.getTestosterone());
            prolactinEdit.setText(entity.getProlactin());
            luteinizingHormoneEdit.setText(entity.getLuteinizingHormone());

            afpEdit.setText(entity.getAfp());
            embryonicAntigenCaEdit.setText(entity.getEmbryonicAntigenCa());
            ca125Edit.setText(entity.getCa125());
            ca153Edit.setText(entity.getCa153());
            ca199Edit.setText(entity.getCa199());
            sulfhydrylDeterminationEdit.setText(entity.getSulfhydrylDetermination());
            psaEdit.setText(entity.getPsa());

            hbsagEdit.setText(entity.getHbsag());
            hepatitisBSurfaceAntibodyEdit.setText(entity.getHepatitisBSurfaceAntibody());
            hepatitisBEAntigenEdit.setText(entity.getHepatitisBEAntigen());
            hepatitisBEAntibodyEdit.setText(entity.getHepatitisBEAntibody());
            hepatitisBMainAntibodyEdit.setText(entity.getHepatitisBMainAntibody());
            haabEdit.setText(entity.getHaab());
            hepatitisCAntibodyEdit.setText(entity.getHepatitisCAntibody());

            anaAntibodyScreeningEdit.setText(entity.getAnaAntibodyScreening());
            anaDetectionEdit.setText(entity.getAnaDetection());
            antiDnpAntibodyEdit.setText(entity.getAntiDnpAntibody());
            antiDsDnaAntibodyEdit.setText(entity.getAntiDsDnaAntibody());
            antiNucleosomeAntibodyEdit.setText(entity.getAntiNucleosomeAntibody());
            antiSmd1AntibodyEdit.setText(entity.getAntiSmd1Antibody());
            antiRibosomalPAntibodyEdit.setText(entity.getAntiRibosomalPAntibody());
            antiHistoneAntibodyEdit.setText(entity.getAntiHistoneAntibody());
            antiU1SnpnpAntibodyEdit.setText(entity.getAntiU1SnpnpAntibody());
            antiSsa60kdAntibodyEdit.setText(entity.getAntiSsa60kdAntibody());
            antiSsa52kdAntibodyEdit.setText(entity.getAntiSsa52kdAntibody());
            antiSsbAntibodyEdit.setText(entity.getAntiSsbAntibody());
            antiSc170AntibodyEdit.setText(entity.getAntiSc170Antibody());
            antiCentromereAntibodyEdit.setText(entity.getAntiCentromereAntibody());
            antiJo1AntibodyEdit.setText(entity.getAntiJo1Antibody());

            // The detection inputs map to differently named properties: heartDetectionEdit to Ecg,
            // xDetectionEdit to Xray, weiOutDetectionEdit to RenalBiopsy, weiInDetectionEdit to
            // Gastroscopy and bDetectionEdit to bUltrasonic. collectEntity uses the same pairs in
            // reverse.
            heartDetectionEdit.setText(entity.getEcg());
            xDetectionEdit.setText(entity.getXray());
            weiOutDetectionEdit.setText(entity.getRenalBiopsy());
            weiInDetectionEdit.setText(entity.getGastroscopy());
            bDetectionEdit.setText(entity.getbUltrasonic());
        }
    }


    /**
     * Builds a new MedicalCheckEntity from the current text of every input, visible or hidden, so
     * values typed in any panel survive switching panels. Nothing is parsed or validated, and an
     * empty input gives an empty string. Example: with 5.6 typed into fastingPlasmaGlucoseEdit and
     * randomBloodSugarEdit left blank, the result holds FastingPlasmaGlucose "5.6" and
     * RandomBloodSugar "".
     */
    private MedicalCheckEntity collectEntity() {
        // This local variable shadows the entity field, so the object the caller passed in is
        // never changed. Properties not set below keep whatever value a new MedicalCheckEntity
        // starts with.
        MedicalCheckEntity entity = new MedicalCheckEntity();

        // Starts with the physical signs inputs. The blocks follow the same grouping as
        // fillFields, so each setter pairs with the getter used there.
        entity.setInspectionTime(inspectionTimeEdit.getText().toString());
        entity.setBloodPressure(bloodPressureEdit.getText().toString());
        entity.setBreathing(breathingEdit.getText().toString());
        entity.setHeartRate(heartRateEdit.getText().toString());
        entity.setTemperature(temperatureEdit.getText().toString());
        entity.setWeight(weightEdit.getText().toString());
        entity.setHeight(heightEdit.getText().toString());
        entity.setPhysicalExamination(physicalExaminationEdit.getText().toString());

        // Block led by wbcCountEdit; neutrophilCountEdit, bound to et_neutrophilRount, feeds
        // setNeutrophilCount.
        entity.setWbcCount(wbcCountEdit.getText().toString());
        entity.setNeutrophilRatio(neutrophilRatioEdit.getText().toString());
        entity.setLymphocyteRatio(lymphocyteRatioEdit.getText().toString());
        entity.setMonocyteRatio(monocyteRatioEdit.getText().toString());
        entity.setEosinophilRatio(eosinophilRatioEdit.getText().toString());
        entity.setBasophilRatio(basophilRatioEdit.getText().toString());
        entity.setNeutrophilCount(neutrophilCountEdit.getText().toString());
        entity.setLymphocyteCount(lymphocyteCountEdit.getText().toString());
        entity.setMonocytesCount(monocytesCountEdit.getText().toString());
        entity.setEosinophilCount(eosinophilCountEdit.getText().toString());
        entity.setBasophilCount(basophilCountEdit.getText().toString());
        entity.setRbcCount(rbcCountEdit.getText().toString());
        entity.setHemoglobin(hemoglobinEdit.getText().toString());
        entity.setHematocrit(hematocritEdit.getText().toString());
        entity.setMcv(mcvEdit.getText().toString());
        entity.setMeanCorpuscularHemoglobin(meanCorpuscularHemoglobinEdit.getText().toString());
        entity.setMchc(mchcEdit.getText().toString());
        entity.setRbcVariation(rbcVariationEdit.getText().toString());
        entity.setRbcDeviation(rbcDeviationEdit.getText().toString());
        entity.setPlateletCount(plateletCountEdit.getText().toString());
        entity.setMpv(mpvEdit.getText().toString());
        entity.setPdw(pdwEdit.getText().toString());
        entity.setThrombocytocrit(thrombocytocritEdit.getText().toString());
        entity.setLymphocytesPercentage(lymphocytesPercentageEdit.getText().toString());
        entity.setGiantPercentage(giantPercentageEdit.getText().toString());
        entity.setAbnormalLymphocyteCount(abnormalLymphocyteCountEdit.getText().toString());
        entity.setGiantCount(giantCountEdit.getText().toString());

        // Block led by proteinEdit.
        entity.setProtein(proteinEdit.getText().toString());
        entity.setErythrocyte(erythrocyteEdit.getText().toString());
        entity.setLeukocyte(leukocyteEdit.getText().toString());
        entity.setGlucose(glucoseEdit.getText().toString());
        entity.setNitrite(nitriteEdit.getText().toString());
        entity.setPh(phEdit.getText().toString());
        entity.setProportion(proportionEdit.getText().toString());
        entity.setKetone(ketoneEdit.getText().toString());
        entity.setBilirubin(bilirubinEdit.getText().toString());
        entity.setAscorbicAcid(ascorbicAcidEdit.getText().toString());
        entity.setErythrocyteCount(erythrocyteCountEdit.getText().toString());
        entity.setLeukocyteCount(leukocyteCountEdit.getText().toString());
        entity.setEpithelialCount(epithelialCountEdit.getText().toString());
        entity.setTubeCounting(tubeCountingEdit.getText().toString());
        entity.setBacteria(bacteriaEdit.getText().toString());
        entity.setTube(tubeEdit.getText().toString());
        entity.setCrystal(crystalEdit.getText().toString());
        entity.setSmallRoundCell(smallRoundCellEdit.getText().toString());
        entity.setSperm(spermEdit.getText().toString());
        entity.setFungus(fungusEdit.getText().toString());
        entity.setRbci(rbciEdit.getText().toString());
        entity.setNormocyte(normocyteEdit.getText().toString());
        entity.setNormocyteCount(normocyteCountEdit.getText().toString());
        entity.setProteinQuantitation24(proteinQuantitation24Edit.getText().toString());

        entity.setColor(colorEdit.getText().toString());
        entity.setMedicalCharacter(medicalCharacterEdit.getText().toString());
        entity.setMicroscopicCharacter(microscopicCharacterEdit.getText().toString());
        entity.setWhiteBloodCell(whiteBloodCellEdit.getText().toString());
        entity.setRedBloodCell(redBloodCellEdit.getText().toString());
        entity.setOccultBloodTest(occultBloodTestEdit.getText().toString());
        entity.setOvum(ovumEdit.getText().toString());
        entity.setFatGlobule(fatGlobuleEdit.getText().toString());
        entity.setStarchGranule(starchGranuleEdit.getText().toString());

        entity.setTriglyceride(triglycerideEdit.getText().toString());
        entity.setCholesterol(cholesterolEdit.getText().toString());
        entity.setChdl(chdlEdit.getText().toString());
        entity.setCldl(cldlEdit.getText().toString());
        entity.setApoa1(apoa1Edit.getText().toString());
        entity.setApolipoproteinB(apolipoproteinBEdit.getText().toString());
        entity.setLipoproteinA(lipoproteinAEdit.getText().toString());
        entity.setLpx(lpxEdit.getText().toString());
        entity.setSerumProteinDetermination(serumProteinDeterminationEdit.getText().toString());
        entity.setAib(aibEdit.getText().toString());
        entity.setGlo(gloEdit.getText().toString());
        entity.setAg(agEdit.getText().toString());
        entity.setSerumBilirubinDetermination(serumBilirubinDeterminationEdit.getText().toString());
        entity.setDbil(dbilEdit.getText().toString());
        entity.setSerumIndirectBilirubinDetermination(serumIndirectBilirubinDeterminationEdit.getText().toString());
        entity.setSerumAlanineDetermination(serumAlanineDeterminationEdit.getText().toString());
        entity.setAspartateDetermination(aspartateDeterminationEdit.getText().toString());
        entity.setGlutamylDetermination(glutamylDeterminationEdit.getText().toString());
        entity.setSerumAlkalineDetermination(serumAlkalineDeterminationEdit.getText().toString());
        entity.setAstAlt(astAltEdit.getText().toString());
        entity.setUrea(ureaEdit.getText().toString());
        entity.setCreatinine(creatinineEdit.getText().toString());
        entity.setUricAcid(uricAcidEdit.getText().toString());
        entity.setCrci(crciEdit.getText().toString());
        entity.setMicroglobulin(microglobulinEdit.getText().toString());
        entity.setPotassium(potassiumEdit.getText().toString());
        entity.setSodium(sodiumEdit.getText().toString());
        entity.setChlorine(chlorineEdit.getText().toString());
        entity.setCalcium(calciumEdit.getText().toString());
        entity.setPhosphorus(phosphorusEdit.getText().toString());

        // Blood sugar entries. Blank inputs are not skipped; they overwrite the property with an
        // empty string like any other value.
        entity.setFastingPlasmaGlucose(fastingPlasmaGlucoseEdit.getText().toString());
        entity.setBloodSugar5(bloodSugar5Edit.getText().toString());
        entity.setBloodSugar1(bloodSugar1Edit.getText().toString());
        entity.setBloodSugar2(bloodSugar2Edit.getText().toString());
        entity.setRandomBloodSugar(randomBloodSugarEdit.getText().toString());
        entity.setGlycosylatedHemoglobin(glycosylatedHemoglobinEdit.getText().toString());

        entity.setProthrombinTime(prothrombinTimeEdit.getText().toString());
        entity.setPta(ptaEdit.getText().toString());
        entity.setPtRatio(ptRatioEdit.getText().toString());
        entity.setActivatedThromboplastinTime(activatedThromboplastinTimeEdit.getText().toString());
        entity.setFib(fibEdit.getText().toString());
        entity.setThrombinTime(thrombinTimeEdit.getText().toString());

        entity.setWholeBloodViscosity(wholeBloodViscosityEdit.getText().toString());
        entity.setPlasmaViscosity(plasmaViscosityEdit.getText().toString());
        // Writes the viscosity block's input to Hematokrit; hematocritEdit went to setHematocrit
        // earlier.
        entity.setHematokrit(hematokritEdit.getText().toString());
        entity.setBloodHighViscosity(bloodHighViscosityEdit.getText().toString());
        entity.setBloodLowViscosity(bloodLowViscosityEdit.getText().toString());
        entity.setBloodHighRelative(bloodHighRelativeEdit.getText().toString());
        entity.setBloodLowRelative(bloodLowRelativeEdit.getText().toString());
        entity.setErythrocyteDegenerationIndex(erythrocyteDegenerationIndexEdit.getText().toString());

        entity.setSerumCreatineDetermination(serumCreatineDeterminationEdit.getText().toString());
        entity.setLactateDehydrogenaseDetermination(lactateDehydrogenaseDeterminationEdit.getText().toString());
        entity.setIsoenzymeDetermination(isoenzymeDeterminationEdit.getText().toString());
        entity.setAhb(ahbEdit.getText().toString());
        entity.setBloodMyoglobin(bloodMyoglobinEdit.getText().toString());
        entity.setTnt(tntEdit.getText().toString());
        entity.setTni(tniEdit.getText().toString());
        entity.setUcre(ucreEdit.getText().toString());

        entity.setSi(siEdit.getText().toString());
        entity.setIronCapacity(ironCapacityEdit.getText().toString());
        entity.setSerumCopper(serumCopperEdit.getText().toString());
        entity.setSerumZinc(serumZincEdit.getText().toString());
        entity.setSerumSelenium(serumSeleniumEdit.getText().toString());
        entity.setSerumIodine(serumIodineEdit.getText().toString());
        entity.setSerumLead(serumLeadEdit.getText().toString());
        entity.setSerumChromium(serumChromiumEdit.getText().toString());
        entity.setSerumManganese(serumManganeseEdit.getText().toString());

        entity.setPao(paoEdit.getText().toString());
        entity.setPacao2(pacao2Edit.getText().toString());
        entity.setSao2(sao2Edit.getText().toString());
        entity.setBloodPh(bloodPhEdit.getText().toString());
        entity.setActualBicarbonate(actualBicarbonateEdit.getText().toString());
        entity.setStandardBicarbonate(standardBicarbonateEdit.getText().toString());
        entity.setBbb(bbbEdit.getText().toString());
        entity.setCo2Capacity(co2CapacityEdit.getText().toString());
        entity.setBe(beEdit.getText().toString());

        entity.setFt3(ft3Edit.getText().toString());
        entity.setFt(ftEdit.getText().toString());
        entity.setHtsh(htshEdit.getText().toString());
        entity.setTga(tgaEdit.getText().toString());
        entity.setTma(tmaEdit.getText().toString());
        entity.setUrinarySterolsDetermination(urinarySterolsDeterminationEdit.getText().toString());
        entity.setUrinaryCorticosteroidsDetermination(urinaryCorticosteroidsDeterminationEdit.getText().toString());
        entity.setCor(corEdit.getText().toString());
        entity.setPa(paEdit.getText().toString());
        entity.setUald(ualdEdit.getText().toString());
        entity.setHmg(hmgEdit.getText().toString());
        entity.setEstradiolDetermination(estradiolDeterminationEdit.getText().toString());
        entity.setProgesterone(progesteroneEdit.getText().toString());
        entity.setTestosterone(testosteroneEdit.getText().toString());
        entity.setProlactin(prolactinEdit.getText().toString());
        entity.setLuteinizingHormone(luteinizingHormoneEdit.getText().toString());

        entity.setAfp(afpEdit.getText().toString());
        entity.setEmbryonicAntigenCa(embryonicAntigenCaEdit.getText().toString());
        entity.setCa125(ca125Edit.getText().toString());
        entity.setCa153(ca153Edit.getText().toString());
        entity.setCa199(ca199Edit.getText().toString());
        entity.setSulfhydrylDetermination(sulfhydrylDeterminationEdit.getText().toString());
        entity.setPsa(psaEdit.getText().toString());

        entity.setHbsag(hbsagEdit.getText().toString());
        entity.setHepatitisBSurfaceAntibody(hepatitisBSurfaceAntibodyEdit.getText().toString());
        entity.setHepatitisBEAntigen(hepatitisBEAntigenEdit.getText().toString());
        entity.setHepatitisBEAntibody(hepatitisBEAntibodyEdit.getText().toString());
        entity.setHepatitisBMainAntibody(hepatitisBMainAntibodyEdit.getText().toString());
        entity.setHaab(haabEdit.getText().toString());
        entity.setHepatitisCAntibody(hepatitisCAntibodyEdit.getText().toString());

        entity.setAnaAntibodyScreening(anaAntibodyScreeningEdit.getText().toString());
        entity.setAnaDetection(anaDetectionEdit.getText().toString());
        entity.setAntiDnpAntibody(antiDnpAntibodyEdit.getText().toString());
        entity.setAntiDsDnaAntibody(antiDsDnaAntibodyEdit.getText().toString());
        entity.setAntiNucleosomeAntibody(antiNucleosomeAntibodyEdit.getText().toString());
        entity.setAntiSmd1Antibody(antiSmd1AntibodyEdit.getText().toString());
        entity.setAntiRibosomalPAntibody(antiRibosomalPAntibodyEdit.getText().toString());
        entity.setAntiHistoneAntibody(antiHistoneAntibodyEdit.getText().toString());
        entity.setAntiU1SnpnpAntibody(antiU1SnpnpAntibodyEdit.getText().toString());
        entity.setAntiSsa60kdAntibody(antiSsa60kdAntibodyEdit.getText().toString());
        entity.setAntiSsa52kdAntibody(antiSsa52kdAntibodyEdit.getText().toString());
        entity.setAntiSsbAntibody(antiSsbAntibodyEdit.getText().toString());
        entity.setAntiSc170Antibody(antiSc170AntibodyEdit.getText().toString());
        entity.setAntiCentromereAntibody(antiCentromereAntibodyEdit.getText().toString());
        entity.setAntiJo1Antibody(antiJo1AntibodyEdit.getText().toString());

        // Same five pairs as in fillFields. Swapping any two here would move values between
        // properties on every save with no error.
        entity.setEcg(heartDetectionEdit.getText().toString());
        entity.setXray(xDetectionEdit.getText().toString());
        entity.setRenalBiopsy(weiOutDetectionEdit.getText().toString());
        entity.setGastroscopy(weiInDetectionEdit.getText().toString());
        entity.setbUltrasonic(bDetectionEdit.getText().toString());
        // Handed to the save handler, which puts it into the result Intent; this class keeps no
        // other reference to it.
        return entity;
    }

    /**
     * Handles clicks from the twenty section radios registered in initViews and turns each id into
     * a position for showSection. The numbers must match the cases in showSection:
     * rb_urine_routine gives 3, and case 3 there reveals urineRoutineScroll and focuses
     * proteinEdit. Adding a panel means a new id here, a new case there, and a hide call at the
     * top of showSection.
     */
    @Override
    public void onClick(View view) {
        // Each registered radio has its own case, and the position numbers follow the radios'
        // declaration order, except that rb_b_detection is declared first yet maps to 20.
        switch (view.getId()) {
            case R.id.rb_blood_sugar:
                showSection(1);
                break;
            case R.id.rb_blood_routine:
                showSection(2);
                break;
            case R.id.rb_urine_routine:
                showSection(3);
                break;
            case R.id.rb_blood_biochemistry:
                showSection(4);
                break;
            case R.id.rb_physical_signs:
                showSection(5);
                break;
            case R.id.rb_stool_routine:
                showSection(6);
                break;
            case R.id.rb_coagulation:
                showSection(7);
                break;
            case R.id.rb_hemorheology:
                showSection(8);
                break;
            case R.id.rb_heart_muscle_disease:
                showSection(9);
                break;
            case R.id.rb_trace_elements_detection:
                showSection(10);
                break;
            case R.id.rb_blood_gas_analysis:
                showSection(11);
                break;
            case R.id.rb_hormones_endocrine:
                showSection(12);
                break;
            case R.id.rb_tumor_markers:
                showSection(13);
                break;
            case R.id.rb_viral_hepatitis_immune_markers:
                showSection(14);
                break;
            case R.id.rb_autoantibodies_detection:
                showSection(15);
                break;
            case R.id.rb_heart_detection:
                showSection(16);
                break;
            case R.id.rb_x_detection:
                showSection(17);
                break;
            case R.id.rb_weiout_detection:
                showSection(18);
                break;
            case R.id.rb_weiin_detection:
                showSection(19);
                break;
            case R.id.rb_b_detection:
                showSection(20);
                break;
            // An unmatched id leaves the current panel unchanged, because showSection is not
            // called.
            default:
                break;
        }
    }

    /**
     * Makes exactly one of the twenty panels visible, requests focus on a chosen input in it, and
     * passes that input to KeyboardUtils2.showKeyboard. Positions 1 to 15 reveal a container,
     * while 16 to 20 reveal a single EditText that is itself the panel. Hidden inputs keep their
     * text, which is why collectEntity can read every panel no matter which one is shown.
     */
    private void showSection(int position) {
        // Hide everything first, then show one panel. Without this reset, panels from earlier
        // clicks would stay on screen alongside the new one.
        bloodSugarLayout.setVisibility(View.GONE);
        bloodRoutineScroll.setVisibility(View.GONE);
        urineRoutineScroll.setVisibility(View.GONE);
        bloodBiochemistryScroll.setVisibility(View.GONE);
        physicalSignsLayout.setVisibility(View.GONE);
        stoolRoutineScroll.setVisibility(View.GONE);
        coagulationLayout.setVisibility(View.GONE);
        hemorheologyLayout.setVisibility(View.GONE);
        heartMuscleDiseaseLayout.setVisibility(View.GONE);
        traceElementsScroll.setVisibility(View.GONE);
        bloodGasAnalysisScroll.setVisibility(View.GONE);
        hormonesEndocrineScroll.setVisibility(View.GONE);
        tumorMarkersScroll.setVisibility(View.GONE);
        viralHepatitisScroll.setVisibility(View.GONE);
        autoantibodiesScroll.setVisibility(View.GONE);

        // The detection inputs have no container here, so they are hidden directly. They use GONE
        // like the containers, which removes them from the layout instead of leaving empty space.
        heartDetectionEdit.setVisibility(View.GONE);
        xDetectionEdit.setVisibility(View.GONE);
        weiOutDetectionEdit.setVisibility(View.GONE);
        weiInDetectionEdit.setVisibility(View.GONE);
        bDetectionEdit.setVisibility(View.GONE);

        // Each case shows its panel, requests focus on one input, and passes that same input to
        // the keyboard call, so the focused field and the keyboard target always agree.
        switch (position) {
            case 1:
                bloodSugarLayout.setVisibility(View.VISIBLE);
                // requestFocus is refused for inputs that lockFields made non-focusable, so in
                // read-only mode focus does not move here.
                fastingPlasmaGlucoseEdit.requestFocus();
                // 获取焦点时显示键盘
                KeyboardUtils2.showKeyboard(this, fastingPlasmaGlucoseEdit);
                break;
            case 2:
                bloodRoutineScroll.setVisibility(View.VISIBLE);
                wbcCountEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, wbcCountEdit);
                break;
            case 3:
                urineRoutineScroll.setVisibility(View.VISIBLE);
                proteinEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, proteinEdit);
                break;
            case 4:
                bloodBiochemistryScroll.setVisibility(View.VISIBLE);
                triglycerideEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, triglycerideEdit);
                break;
            case 5:
                physicalSignsLayout.setVisibility(View.VISIBLE);
                // The physical signs panel opens on inspectionTimeEdit, the input that heads this
                // group in lockFields, fillFields and collectEntity.
                inspectionTimeEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, inspectionTimeEdit);
                break;
            case 6:
                stoolRoutineScroll.setVisibility(View.VISIBLE);
                colorEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, colorEdit);
                break;
            case 7:
                coagulationLayout.setVisibility(View.VISIBLE);
                prothrombinTimeEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, prothrombinTimeEdit);
                break;
            case 8:
                hemorheologyLayout.setVisibility(View.VISIBLE);
                wholeBloodViscosityEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, wholeBloodViscosityEdit);
                break;
            case 9:
                heartMuscleDiseaseLayout.setVisibility(View.VISIBLE);
                serumCreatineDeterminationEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, serumCreatineDeterminationEdit);
                break;
            case 10:
                traceElementsScroll.setVisibility(View.VISIBLE);
                siEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, siEdit);
                break;
            case 11:
                bloodGasAnalysisScroll.setVisibility(View.VISIBLE);
                paoEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, paoEdit);
                break;
            case 12:
                hormonesEndocrineScroll.setVisibility(View.VISIBLE);
                ft3Edit.requestFocus();
                KeyboardUtils2.showKeyboard(this, ft3Edit);
                break;
            case 13:
                tumorMarkersScroll.setVisibility(View.VISIBLE);
                afpEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, afpEdit);
                break;
            case 14:
                viralHepatitisScroll.setVisibility(View.VISIBLE);
                hbsagEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, hbsagEdit);
                break;
            case 15:
                autoantibodiesScroll.setVisibility(View.VISIBLE);
                anaAntibodyScreeningEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, anaAntibodyScreeningEdit);
                break;
            case 16:
                // From here on, the revealed view and the focused view are the same EditText,
                // because these positions have no separate container.
                heartDetectionEdit.setVisibility(View.VISIBLE);
                heartDetectionEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, heartDetectionEdit);
                break;
            case 17:
                xDetectionEdit.setVisibility(View.VISIBLE);
                xDetectionEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, xDetectionEdit);
                break;
            case 18:
                weiOutDetectionEdit.setVisibility(View.VISIBLE);
                weiOutDetectionEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, weiOutDetectionEdit);
                break;
            case 19:
                weiInDetectionEdit.setVisibility(View.VISIBLE);
                weiInDetectionEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, weiInDetectionEdit);
                break;
            case 20:
                bDetectionEdit.setVisibility(View.VISIBLE);
                bDetectionEdit.requestFocus();
                KeyboardUtils2.showKeyboard(this, bDetectionEdit);
                break;
            // A position outside 1 to 20 leaves every panel hidden after the reset above, and no
            // input takes focus. onClick only passes values from 1 to 20.
            default:
                break;
        }
    }
}
