/*
 * Backs a list of symptom rows, each a text label with three check boxes that act as one choice
 * that can also be empty, and keeps the chosen level for each row in two places. The selections
 * map, keyed by item text, drives what the boxes show; a ClinicalManifestationsEntity receives the
 * same value through the matching setter in saveSymptom. setEntity seeds the map from an existing
 * entity by running loadSymptom over every current item. getView binds each row, and its click
 * listeners write each choice to both places, so getEntity returns what the user picked. Mode 1
 * turns the rows into a read-only display of stored values.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.ClinicalManifestationsEntity;
import com.beldelia.medical_case.ui.view.RoundCheckBox;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * As a BaseAdapter it is driven by the hosting list view, which calls getCount, getItem, getItemId
 * and getView. Callers talk to it through setItems, setEntity, setMode and getEntity. Items should
 * be in place before setEntity is called, because seeding walks whatever array is current at that
 * moment.
 */
public class SymptomAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Created once from the context in the constructor and reused for every row that getView has
     * to inflate.
     */
    private final LayoutInflater inflater;
    /**
     * Target of every saveSymptom call. setEntity replaces it as a whole, and later clicks then
     * write into the new object rather than the one created in the constructor.
     */
    private ClinicalManifestationsEntity entity;
    /**
     * Row labels in display order. Each string is the text shown, the key into selections, and the
     * value matched against the case labels of both switches. An item's level reaches the entity
     * only when its text equals a case label exactly.
     */
    private String[] items;
    /**
     * Only the value 1 changes behaviour: it makes bound rows non-clickable. The default 0, and
     * any other value, leaves the boxes as they are.
     */
    private int mode = 0;
    /**
     * Maps item text to the last value recorded for that row: "轻", "中" or "重" from a click, or any
     * non-empty string copied from the entity by loadSymptom. A row with no entry shows all three
     * boxes unchecked. The field is final and only clicks and loadSymptom edit it, so it survives
     * setEntity and setItems. Two rows with the same text share one entry.
     */
    private final Map<String, String> selections;

    /**
     * Starts with an empty entity and an empty map, so until setEntity runs every row shows
     * unchecked and clicks fill a fresh entity. The items array is stored by reference; Java
     * assignment does not copy it.
     */
    public SymptomAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.entity = new ClinicalManifestationsEntity();
        this.selections = new HashMap<>();
    }

    /**
     * Returns the live entity object, so the caller sees every choice saved so far, and later
     * clicks keep changing that same object. It returns null after setEntity(null).
     */
    public ClinicalManifestationsEntity getEntity() {
        return entity;
    }

    /**
     * Swaps in the entity. When the entity is non-null, it runs every current item through
     * loadSymptom so rows can show the levels already stored in it. Seeding only adds or
     * overwrites map entries for symptoms whose entity value is non-empty; entries for other texts
     * are left as they were. Passing null skips the walk and leaves the adapter holding null.
     */
    public void setEntity(ClinicalManifestationsEntity entity) {
        this.entity = entity;
        if (entity != null) {
            // Walks the items array as it stands now by index. Example: with items {"头晕", "咳嗽"},
            // loadSymptom runs twice, once per label, in that order.
            for (int i = 0; i < items.length; i++) {
                loadSymptom( items[i]);
            }
        }
    }

    /**
     * Only stores the value. Each row picks it up the next time bindView runs for it.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Replaces the row labels by reference. getCount and getView read the new array on their next
     * call, while selections and entity keep whatever was stored under the old texts.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    /**
     * One row per array element, duplicates included. Example: an array of three strings gives
     * getCount() == 3 and positions 0 to 2.
     */
    @Override
    public int getCount() {
        return items.length;
    }

    /**
     * Indexes the array directly, so a position outside 0 to items.length - 1 throws
     * ArrayIndexOutOfBoundsException. The list view stays below getCount, which avoids that.
     */
    public String getItemText(int position) {
        return items[position];
    }

    /**
     * Returns the same String as getItemText, typed as Object as BaseAdapter requires.
     */
    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }


    /**
     * Uses the position itself as the id. Example: the third row has id 2. The ids describe
     * positions, not symptoms, so they follow the array order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row when the list view passes one in and then rebinds it completely. A
     * recycled row still carries the label, check states and listeners of the item it showed
     * before, and bindView overwrites all three.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row: inflate the row layout, let xUtils fill the ViewHolder fields annotated
        // with @ViewInject from the new view, and keep the holder in the view's tag for later
        // reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_clinical_manifestation_data, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            // Every view this adapter hands out gets a ViewHolder tag in the branch above, so a
            // view passed back for reuse yields its holder here without another lookup.
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding happens on both paths, because a freshly inflated row and a recycled row both
        // need the current item's text and state.
        bindView(holder, getItemText(position));
        return convertView;
    }

    /**
     * Sets the label, installs the click listeners, restores the boxes from selections, and
     * finally applies read-only mode. The listeners capture this holder and this text, so every
     * rebind replaces them. After that, a recycled row writes only to the item it now shows.
     */
    private void bindView(final ViewHolder holder, final String text) {
        holder.label.setText(text);
        // Clears any checked-change listener on the three boxes before the setChecked calls below,
        // so no such listener is attached while this method sets check states in code.
        holder.lightBox.setOnCheckedChangeListener(null);
        holder.moderateBox.setOnCheckedChangeListener(null);
        holder.severeBox.setOnCheckedChangeListener(null);

        // The three listeners differ only in which box they watch and which literal they store.
        // The branch depends on whether the tapped box reports itself checked when onClick runs.
        // If checked, its literal goes into the entity and the map, and the other two boxes are
        // forced off. If unchecked, "" goes into the entity, the map entry is dropped, and all
        // three boxes are cleared.
        holder.lightBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.lightBox.isChecked()) {
                    // Both stores are written: the map so the choice survives a rebind of this
                    // row, the entity so it reaches getEntity. Example: tapping lightBox on the
                    // "头晕" row sets selections to "头晕" -> "轻" and calls saveSymptom("头晕", "轻").
                    saveSymptom(text, "轻");
                    selections.put(text, "轻");
                    // Sets all three boxes explicitly, so the row shows exactly one level.
                    // Example: if moderateBox was checked before and lightBox is tapped,
                    // moderateBox is unchecked here and the stored "中" is replaced by "轻".
                    holder.lightBox.setChecked(true);
                    holder.moderateBox.setChecked(false);
                    holder.severeBox.setChecked(false);
                }else {
                    // Clearing writes an empty string into the entity rather than leaving the old
                    // level, so a cleared symptom reads back as "" from the entity. loadSymptom
                    // then skips it because TextUtils.isEmpty("") is true.
                    saveSymptom(text, "");
                    selections.remove(text);
                    holder.lightBox.setChecked(false);
                    holder.moderateBox.setChecked(false);
                    holder.severeBox.setChecked(false);
                }
            }
        });
        // Same pattern with "中". Example: tapping moderateBox twice on one row first saves "中" and
        // checks only that box. The second tap finds it unchecked, saves "", removes the map entry
        // and leaves all three boxes off.
        holder.moderateBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.moderateBox.isChecked()) {
                    saveSymptom(text, "中");
                    selections.put(text, "中");
                    holder.lightBox.setChecked(false);
                    holder.moderateBox.setChecked(true);
                    holder.severeBox.setChecked(false);
                }else {
                    saveSymptom(text, "");
                    selections.remove(text);
                    holder.lightBox.setChecked(false);
                    holder.moderateBox.setChecked(false);
                    holder.severeBox.setChecked(false);
                }
            }
        });

        // Same pattern with "重". Example: a row showing "轻" whose severeBox is tapped ends with
        // only severeBox checked, selections holding "重" under its text, and the entity field for
        // that symptom set to "重".
        holder.severeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.severeBox.isChecked()) {
                    saveSymptom(text, "重");
                    selections.put(text, "重");
                    holder.lightBox.setChecked(false);
                    holder.moderateBox.setChecked(false);
                    holder.severeBox.setChecked(true);
                }else {
                    saveSymptom(text, "");
                    selections.remove(text);
                    holder.lightBox.setChecked(false);
                    holder.moderateBox.setChecked(false);
                    holder.severeBox.setChecked(false);
                }
            }
        });
        // Sets all three boxes on every bind, because a recycled row may still show checks from
        // another item. Example: a map value of "重" checks only severeBox; an absent entry clears
        // all three.
        if (selections.containsKey(text)) {
            String val = selections.get(text);

            if ("轻".equals(val)) {
                holder.lightBox.setChecked(true);
                holder.moderateBox.setChecked(false);
                holder.severeBox.setChecked(false);
            }else if ("中".equals(val)) {
                holder.lightBox.setChecked(false);
                holder.moderateBox.setChecked(true);
                holder.severeBox.setChecked(false);
            }else if ("重".equals(val)) {
                holder.lightBox.setChecked(false);
                holder.moderateBox.setChecked(false);
                holder.severeBox.setChecked(true);
            }else {
                // Reached when the map holds a value other than the three literals, such as a
                // different non-empty string copied by loadSymptom. No box is checked, but the
                // entry is kept until a click on this row replaces or removes it.
                holder.lightBox.setChecked(false);
                holder.moderateBox.setChecked(false);
                holder.severeBox.setChecked(false);
            }
        }else {
            // No entry for this text: the row shows no level, whatever the recycled view showed
            // before.
            holder.lightBox.setChecked(false);
            holder.moderateBox.setChecked(false);
            holder.severeBox.setChecked(false);
        }
        // mode 1 is read-only: the severity boxes cannot be toggled
        if (1 == mode) {
            // The listeners above stay installed. With the boxes not clickable, taps do not
            // trigger them, so in this mode neither selections nor the entity changes from this
            // row.
            holder.lightBox.setClickable(false);
            holder.moderateBox.setClickable(false);
            holder.severeBox.setClickable(false);
        }
    }

    public final class ViewHolder {
        /**
         * Shows the item text; bindView sets it on every bind.
         */
        @ViewInject(R.id.tv_clinical_item)
        private TextView label;
        /**
         * The box that stores "轻" when checked.
         */
        @ViewInject(R.id.ck_one)
        private RoundCheckBox lightBox;
        /**
         * The box that stores "中" when checked.
         */
        @ViewInject(R.id.ck_two)
        private RoundCheckBox moderateBox;
        /**
         * The box that stores "重" when checked.
         */
        @ViewInject(R.id.ck_three)
        private RoundCheckBox severeBox;
    }

    /**
     * Reads the entity field that matches the item text. If that value is non-empty, it copies it
     * into selections under the text, overwriting any earlier value for that text. An empty or
     * null value leaves the map alone, and text with no matching case falls to default and does
     * nothing. The entity must be non-null, which setEntity guarantees. The symptom must be
     * non-null, since a switch on a null String throws NullPointerException.
     */
    private void loadSymptom(String symptom) {
        // A String switch matches with equals, so a label must equal the item text in every
        // character. An extra space or a different character sends the item to default, and its
        // row then gets no value from the entity.
        switch (symptom) {
            // Example: with items containing "头晕" and entity.getDizzy() returning "中", this case
            // puts "头晕" -> "中" into selections, and the next bindView for that row checks only
            // moderateBox.
            case "头晕":
                // Every case uses this guard. TextUtils.isEmpty is true for both null and "", so
                // only a value with at least one character is copied into the map.
                if (!TextUtils.isEmpty(entity.getDizzy())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDizzy()));
                }
                break;
            case "颈项强直":
                if (!TextUtils.isEmpty(entity.getNuchalRigidity())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getNuchalRigidity()));
                }
                break;
            case "头重":
                if (!TextUtils.isEmpty(entity.getHeadHeavy())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHeadHeavy()));
                }
                break;
            case "头痛":
                if (!TextUtils.isEmpty(entity.getHeadache())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHeadache()));
                }
                break;
            case "偏头痛":
                if (!TextUtils.isEmpty(entity.getMigraine())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getMigraine()));
                }
                break;
            // Example: if getTinnitusCerebri() returns "", for instance after this row was cleared
            // by a click, the guard fails and no entry is made. The "脑鸣" row then shows unchecked
            // unless the map already held a value for it.
            case "脑鸣":
                if (!TextUtils.isEmpty(entity.getTinnitusCerebri())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getTinnitusCerebri()));
                }
                break;
            case "面红色":
                if (!TextUtils.isEmpty(entity.getFaceRed())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFaceRed()));
                }
                break;
            case "面白色":
                if (!TextUtils.isEmpty(entity.getFaceWhite())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFaceWhite()));
                }
                break;
            case "面色青":
                if (!TextUtils.isEmpty(entity.getFaceBlue())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFaceBlue()));
                }
                break;
            case "面色黢黑":
                if (!TextUtils.isEmpty(entity.getFaceBlack())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFaceBlack()));
                }
                break;
            case "面色姜黄":
                if (!TextUtils.isEmpty(entity.getFaceYellow())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFaceYellow()));
                }
                break;
            case "颜面浮肿":
                if (!TextUtils.isEmpty(entity.getFaceEdema())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFaceEdema()));
                }
                break;
            // This label is written with a Unicode escape, and the matching label in saveSymptom
            // uses the same escape. An item reaches either case only if its string contains that
            // exact character.
            case "口眼\u359e斜":
                if (!TextUtils.isEmpty(entity.getObliqueMouthEyes())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getObliqueMouthEyes()));
                }
                break;
            case "口苦":
                if (!TextUtils.isEmpty(entity.getBitterTaste())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getBitterTaste()));
                }
                break;
            case "口臭":
                if (!TextUtils.isEmpty(entity.getBadBreath())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getBadBreath()));
                }
                break;
            case "口淡":
                if (!TextUtils.isEmpty(entity.getTastelessness())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getTastelessness()));
                }
                break;
            case "口干":
                if (!TextUtils.isEmpty(entity.getDryMouth())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDryMouth()));
                }
                break;
            case "口流涎":
                if (!TextUtils.isEmpty(entity.getMouthDrooling())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getMouthDrooling()));
                }
                break;
            case "口唇青紫":
                if (!TextUtils.isEmpty(entity.getCyanoticLips())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getCyanoticLips()));
                }
                break;
            case "牙疼":
                if (!TextUtils.isEmpty(entity.getToothache())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getToothache()));
                }
                break;
            case "牙龈出血":
                if (!TextUtils.isEmpty(entity.getBleedingGums())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getBleedingGums()));
                }
                break;
            // Example: if getDeaf() returns "重", "耳聋" maps to "重". A later tap on that row's
            // lightBox replaces it with "轻" in the map and, through saveSymptom, in the entity.
            case "耳聋":
                if (!TextUtils.isEmpty(entity.getDeaf())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDeaf()));
                }
                break;
            case "耳鸣":
                if (!TextUtils.isEmpty(entity.getTinnitus())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getTinnitus()));
                }
                break;
            case "鼻塞":
                if (!TextUtils.isEmpty(entity.getRhinobyon())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getRhinobyon()));
                }
                break;
            case "鼻流涕":
                if (!TextUtils.isEmpty(entity.getRunnyNose())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getRunnyNose()));
                }
                break;
            case "鼻衄":
                if (!TextUtils.isEmpty(entity.getEpistaxis())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getEpistaxis()));
                }
                break;
            case "咽干":
                if (!TextUtils.isEmpty(entity.getDryPharynx())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDryPharynx()));
                }
                break;
            case "喉痒":
                if (!TextUtils.isEmpty(entity.getItchyThroat())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getItchyThroat()));
                }
                break;
            case "咽中异物感":
                if (!TextUtils.isEmpty(entity.getPharynxForeignBody())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getPharynxForeignBody()));
                }
                break;
            case "胞脸肿胀":
                if (!TextUtils.isEmpty(entity.getFaceSwelling())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFaceSwelling()));
                }
                break;
            case "针眼":
                if (!TextUtils.isEmpty(entity.getNeedleEyes())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getNeedleEyes()));
                }
                break;
            case "目干涩":
                if (!TextUtils.isEmpty(entity.getDryEyes())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDryEyes()));
                }
                break;
            case "头目肿胀":
                if (!TextUtils.isEmpty(entity.getSwollenHead())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getSwollenHead()));
                }
                break;
            case "暴盲":
                if (!TextUtils.isEmpty(entity.getBlindViolence())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getBlindViolence()));
                }
                break;
            case "夜盲":
                if (!TextUtils.isEmpty(entity.getNyctalopia())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getNyctalopia()));
                }
                break;
            case "视瞻昏盲":
                if (!TextUtils.isEmpty(entity.getVisualBlindness())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getVisualBlindness()));
                }
                break;
            // "口渴" and "口不渴" are separate cases with separate getters. An entity holding values
            // for both seeds both rows, and nothing here makes them exclusive.
            case "口渴":
                if (!TextUtils.isEmpty(entity.getThirsty())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getThirsty()));
                }
                break;
            case "口不渴":
                if (!TextUtils.isEmpty(entity.getNoThirsty())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getNoThirsty()));
                }
                break;
            case "咽痛":
                if (!TextUtils.isEmpty(entity.getPharyngalgia())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getPharyngalgia()));
                }
                break;
            case "咳痰":
                if (!TextUtils.isEmpty(entity.getExpectoration())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getExpectoration()));
                }
                break;
            case "咳嗽":
                if (!TextUtils.isEmpty(entity.getCough())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getCough()));
                }
                break;
            case "咳血":
                if (!TextUtils.isEmpty(entity.getHemoptysis())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHemoptysis()));
                }
                break;
            case "气喘":
                if (!TextUtils.isEmpty(entity.getAsthma())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getAsthma()));
                }
                break;
            case "哮鸣":
                if (!TextUtils.isEmpty(entity.getWheezing())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getWheezing()));
                }
                break;
            // Each case keys the map by the incoming symptom text rather than by a fixed string.
            // The entry therefore lands under exactly the text bindView later looks up for that
            // row.
            case "胸痛":
                if (!TextUtils.isEmpty(entity.getChestPain())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getChestPain()));
                }
                break;
            case "胸闷":
                if (!TextUtils.isEmpty(entity.getChestTightness())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getChestTightness()));
                }
                break;
            case "心悸":
                if (!TextUtils.isEmpty(entity.getPalpitation())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getPalpitation()));
                }
                break;
            case "心下痞":
                if (!TextUtils.isEmpty(entity.getEpigastricFullness())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getEpigastricFullness()));
                }
                break;
            case "嗳气":
                if (!TextUtils.isEmpty(entity.getBelching())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getBelching()));
                }
                break;
            case "吞酸":
                if (!TextUtils.isEmpty(entity.getAcidRegurgitation())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getAcidRegurgitation()));
                }
                break;
            case "呃逆":
                if (!TextUtils.isEmpty(entity.getHiccup())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHiccup()));
                }
                break;
            case "恶心":
                if (!TextUtils.isEmpty(entity.getNausea())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getNausea()));
                }
                break;
            case "嘈杂":
                if (!TextUtils.isEmpty(entity.getNoisy())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getNoisy()));
                }
                break;
            case "呕吐":
                if (!TextUtils.isEmpty(entity.getVomit())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getVomit()));
                }
                break;
            case "反胃":
                if (!TextUtils.isEmpty(entity.getNauseaCausing())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getNauseaCausing()));
                }
                break;
            case "噎膈":
                if (!TextUtils.isEmpty(entity.getDysphagia())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDysphagia()));
                }
                break;
            case "纳呆":
                if (!TextUtils.isEmpty(entity.getAnorexia())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getAnorexia()));
                }
                break;
            case "胃脘痛":
                if (!TextUtils.isEmpty(entity.getStomachache())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getStomachache()));
                }
                break;
            case "厌食":
                if (!TextUtils.isEmpty(entity.getApocleisis())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getApocleisis()));
                }
                break;
            // Another label written with a Unicode escape. saveSymptom uses the same escape for
            // the same symptom, so the seeding and saving paths match the same item text.
            case "\u7653瘕":
                if (!TextUtils.isEmpty(entity.getMassBlood())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getMassBlood()));
                }
                break;
            case "腹满":
                if (!TextUtils.isEmpty(entity.getAbdominalFullness())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getAbdominalFullness()));
                }
                break;
            case "肠鸣":
                if (!TextUtils.isEmpty(entity.getBorborygmus())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getBorborygmus()));
                }
                break;
            case "腹痛":
                if (!TextUtils.isEmpty(entity.getBellyache())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getBellyache()));
                }
                break;
            case "气短":
                if (!TextUtils.isEmpty(entity.getBreatheHard())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getBreatheHard()));
                }
                break;
            case "烧心":
                if (!TextUtils.isEmpty(entity.getHeartburn())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHeartburn()));
                }
                break;
            case "怔忡":
                if (!TextUtils.isEmpty(entity.getHeartPalpitation())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHeartPalpitation()));
                }
                break;
            case "脘胀":
                if (!TextUtils.isEmpty(entity.getSwelling())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getSwelling()));
                }
                break;
            case "胸骨后疼痛":
                if (!TextUtils.isEmpty(entity.getRetrosternalPain())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getRetrosternalPain()));
                }
                break;
            // Example: if getLimbPain() returns a non-empty string that is none of the three
            // literals, this case still stores it. bindView then leaves all three boxes of the
            // "肢体疼痛" row unchecked while keeping the entry in selections.
            case "肢体疼痛":
                if (!TextUtils.isEmpty(entity.getLimbPain())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getLimbPain()));
                }
                break;
            case "肢体麻木":
                if (!TextUtils.isEmpty(entity.getLimbNumbness())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getLimbNumbness()));
                }
                break;
            case "肢体肿胀":
                if (!TextUtils.isEmpty(entity.getLimbSwelling())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getLimbSwelling()));
                }
                break;
            case "肢体拘急":
                if (!TextUtils.isEmpty(entity.getLimbSpasm())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getLimbSpasm()));
                }
                break;
            case "肢体抽搐":
                if (!TextUtils.isEmpty(entity.getLimbConvulsion())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getLimbConvulsion()));
                }
                break;
            case "肢体萎废":
                if (!TextUtils.isEmpty(entity.getLimbParalysis())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getLimbParalysis()));
                }
                break;
            case "关节疼痛":
                if (!TextUtils.isEmpty(entity.getJointPain())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getJointPain()));
                }
                break;
            case "关节变形":
                if (!TextUtils.isEmpty(entity.getJointDeformation())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getJointDeformation()));
                }
                break;
            case "肩痛":
                if (!TextUtils.isEmpty(entity.getOmalgia())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getOmalgia()));
                }
                break;
            case "腿痛":
                if (!TextUtils.isEmpty(entity.getSkelalgia())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getSkelalgia()));
                }
                break;
            case "四肢无力":
                if (!TextUtils.isEmpty(entity.getGeneralFatigue())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getGeneralFatigue()));
                }
                break;
            case "下肢浮肿":
                if (!TextUtils.isEmpty(entity.getLowerLimbEdema())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getLowerLimbEdema()));
                }
                break;
            case "背痛":
                if (!TextUtils.isEmpty(entity.getBackache())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getBackache()));
                }
                break;
            case "背冷":
                if (!TextUtils.isEmpty(entity.getBackcold())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getBackcold()));
                }
                break;
            case "腰痛":
                if (!TextUtils.isEmpty(entity.getLumbago())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getLumbago()));
                }
                break;
            case "腰酸":
                if (!TextUtils.isEmpty(entity.getSorenessWaist())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getSorenessWaist()));
                }
                break;
            case "腰重":
                if (!TextUtils.isEmpty(entity.getSorenessHeavy())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getSorenessHeavy()));
                }
                break;
            case "腰膝无力":
                if (!TextUtils.isEmpty(entity.getWaistLegWeakness())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getWaistLegWeakness()));
                }
                break;
            case "膝冷":
                if (!TextUtils.isEmpty(entity.getKneeCold())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getKneeCold()));
                }
                break;
            case "膝痛":
                if (!TextUtils.isEmpty(entity.getKneePain())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getKneePain()));
                }
                break;
            case "颈痛":
                if (!TextUtils.isEmpty(entity.getNeckPain())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getNeckPain()));
                }
                break;
            case "足跟痛":
                if (!TextUtils.isEmpty(entity.getHeelPain())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHeelPain()));
                }
                break;
            // Example: items {"发热", "潮热"} with getFever() returning "轻" and getHotFlash()
            // returning null give one map entry, "发热" -> "轻". The "潮热" row keeps whatever entry it
            // had before, or none.
            case "发热":
                if (!TextUtils.isEmpty(entity.getFever())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFever()));
                }
                break;
            case "潮热":
                if (!TextUtils.isEmpty(entity.getHotFlash())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHotFlash()));
                }
                break;
            case "壮热":
                if (!TextUtils.isEmpty(entity.getHighFever())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHighFever()));
                }
                break;
            case "低热":
                if (!TextUtils.isEmpty(entity.getLowFever())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getLowFever()));
                }
                break;
            case "恶寒":
                if (!TextUtils.isEmpty(entity.getAversionCold())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getAversionCold()));
                }
                break;
            case "寒战":
                if (!TextUtils.isEmpty(entity.getChill())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getChill()));
                }
                break;
            case "寒往热来":
                if (!TextUtils.isEmpty(entity.getColdAndHot())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getColdAndHot()));
                }
                break;
            case "手足心热":
                if (!TextUtils.isEmpty(entity.getFeverishPalmsSoles())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFeverishPalmsSoles()));
                }
                break;
            case "五心烦热":
                if (!TextUtils.isEmpty(entity.getDysphoria())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDysphoria()));
                }
                break;
            case "四肢厥逆":
                if (!TextUtils.isEmpty(entity.getReversalLimbs())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getReversalLimbs()));
                }
                break;
            case "自汗":
                if (!TextUtils.isEmpty(entity.getSpontaneousPerspiration())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getSpontaneousPerspiration()));
                }
                break;
            case "盗汗":
                if (!TextUtils.isEmpty(entity.getNightSweat())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getNightSweat()));
                }
                break;
            case "无汗":
                if (!TextUtils.isEmpty(entity.getAdiaphoresis())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getAdiaphoresis()));
                }
                break;
            case "战汗":
                if (!TextUtils.isEmpty(entity.getShiveringSweating())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getShiveringSweating()));
                }
                break;
            case "汗出偏沮":
                if (!TextUtils.isEmpty(entity.getHemihidrosis())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHemihidrosis()));
                }
                break;
            case "瘙痒":
                if (!TextUtils.isEmpty(entity.getPruritus())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getPruritus()));
                }
                break;
            case "脱屑":
                if (!TextUtils.isEmpty(entity.getScaling())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getScaling()));
                }
                break;
            case "皱裂":
                if (!TextUtils.isEmpty(entity.getCrowfootCracks())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getCrowfootCracks()));
                }
                break;
            case "风疹":
                if (!TextUtils.isEmpty(entity.getRubella())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getRubella()));
                }
                break;
            case "水疱":
                if (!TextUtils.isEmpty(entity.getBlister())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getBlister()));
                }
                break;
            case "脓疱":
                if (!TextUtils.isEmpty(entity.getPustule())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getPustule()));
                }
                break;
            case "糜烂":
                if (!TextUtils.isEmpty(entity.getErosion())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getErosion()));
                }
                break;
            case "萎缩":
                if (!TextUtils.isEmpty(entity.getAtrophy())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getAtrophy()));
                }
                break;
            case "瘢痕":
                if (!TextUtils.isEmpty(entity.getScar())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getScar()));
                }
                break;
            case "结节":
                if (!TextUtils.isEmpty(entity.getTubercle())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getTubercle()));
                }
                break;
            case "红斑":
                if (!TextUtils.isEmpty(entity.getErythema())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getErythema()));
                }
                break;
            case "紫斑":
                if (!TextUtils.isEmpty(entity.getSuggillation())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getSuggillation()));
                }
                break;
            case "白斑":
                if (!TextUtils.isEmpty(entity.getLeukoplakia())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getLeukoplakia()));
                }
                break;
            case "褐斑":
                if (!TextUtils.isEmpty(entity.getSpeckle())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getSpeckle()));
                }
                break;
            case "肌肤甲错":
                if (!TextUtils.isEmpty(entity.getScalyDrySkin())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getScalyDrySkin()));
                }
                break;
            case "痱子":
                if (!TextUtils.isEmpty(entity.getPricklyHeat())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getPricklyHeat()));
                }
                break;
            case "湿疮":
                if (!TextUtils.isEmpty(entity.getEczema())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getEczema()));
                }
                break;
            case "瘰疬":
                if (!TextUtils.isEmpty(entity.getScrofula())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getScrofula()));
                }
                break;
            // Seeding only fills rows whose text is in the current items array. Values in the
            // entity for symptoms not listed as items are never read here and never shown.
            case "遗精":
                if (!TextUtils.isEmpty(entity.getSpermatorrhea())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getSpermatorrhea()));
                }
                break;
            case "早泄":
                if (!TextUtils.isEmpty(entity.getProspermia())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getProspermia()));
                }
                break;
            case "阳痿":
                if (!TextUtils.isEmpty(entity.getAsynodia())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getAsynodia()));
                }
                break;
            case "月经提前":
                if (!TextUtils.isEmpty(entity.getPrematureMenstruation())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getPrematureMenstruation()));
                }
                break;
            case "月经后错":
                if (!TextUtils.isEmpty(entity.getDelayedMenstruation())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDelayedMenstruation()));
                }
                break;
            case "经行无定期":
                if (!TextUtils.isEmpty(entity.getIrregularMenstruation())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getIrregularMenstruation()));
                }
                break;
            case "月经过多":
                if (!TextUtils.isEmpty(entity.getHypermenorrhea())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHypermenorrhea()));
                }
                break;
            case "月经过少":
                if (!TextUtils.isEmpty(entity.getHypomenorrhea())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHypomenorrhea()));
                }
                break;
            case "闭经":
                if (!TextUtils.isEmpty(entity.getAmenorrhoea())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getAmenorrhoea()));
                }
                break;
            case "崩漏":
                if (!TextUtils.isEmpty(entity.getMetrorrhagia())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getMetrorrhagia()));
                }
                break;
            case "经间期出血":
                if (!TextUtils.isEmpty(entity.getIntermenstrualBleeding())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getIntermenstrualBleeding()));
                }
                break;
            case "经断前后诸症":
                if (!TextUtils.isEmpty(entity.getMenstrualDisorder())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getMenstrualDisorder()));
                }
                break;
            case "白带":
                if (!TextUtils.isEmpty(entity.getLeucorrhea())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getLeucorrhea()));
                }
                break;
            case "黄带":
                if (!TextUtils.isEmpty(entity.getYellowishLeukorrhea())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getYellowishLeukorrhea()));
                }
                break;
            case "赤白带":
                if (!TextUtils.isEmpty(entity.getRedLeucorrhea())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getRedLeucorrhea()));
                }
                break;
            case "妊娠呕吐":
                if (!TextUtils.isEmpty(entity.getVomitusGravidarum())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getVomitusGravidarum()));
                }
                break;
            case "妊娠肿胀":
                if (!TextUtils.isEmpty(entity.getEdemaGravidarum())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getEdemaGravidarum()));
                }
                break;
            case "妊娠晕眩":
                if (!TextUtils.isEmpty(entity.getVertigoGestational())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getVertigoGestational()));
                }
                break;
            case "胎漏":
                if (!TextUtils.isEmpty(entity.getThreatenedAbortion())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getThreatenedAbortion()));
                }
                break;
            case "胎动不安":
                if (!TextUtils.isEmpty(entity.getFetalIrritability())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFetalIrritability()));
                }
                break;
            case "乳汁不行":
                if (!TextUtils.isEmpty(entity.getNoMilk())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getNoMilk()));
                }
                break;
            case "不孕":
                if (!TextUtils.isEmpty(entity.getInfertility())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getInfertility()));
                }
                break;
            // Example: getDiarrhea() returning "中" and getLooseStool() returning "重" give two
            // independent entries. The rows "腹泻" and "大便溏" show moderateBox and severeBox checked
            // respectively.
            case "腹泻":
                if (!TextUtils.isEmpty(entity.getDiarrhea())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDiarrhea()));
                }
                break;
            case "大便溏":
                if (!TextUtils.isEmpty(entity.getLooseStool())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getLooseStool()));
                }
                break;
            case "里急后重":
                if (!TextUtils.isEmpty(entity.getTenesmus())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getTenesmus()));
                }
                break;
            case "大便密结":
                if (!TextUtils.isEmpty(entity.getCloseStool())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getCloseStool()));
                }
                break;
            case "大便失禁":
                if (!TextUtils.isEmpty(entity.getFecalIncontinence())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFecalIncontinence()));
                }
                break;
            case "大便下血":
                if (!TextUtils.isEmpty(entity.getFecalBleeding())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFecalBleeding()));
                }
                break;
            case "小便黄赤":
                if (!TextUtils.isEmpty(entity.getYellowUrine())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getYellowUrine()));
                }
                break;
            case "小便浑浊":
                if (!TextUtils.isEmpty(entity.getTurbidUrine())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getTurbidUrine()));
                }
                break;
            case "小便清长":
                if (!TextUtils.isEmpty(entity.getClearUrine())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getClearUrine()));
                }
                break;
            case "小便不利":
                if (!TextUtils.isEmpty(entity.getDysuria())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDysuria()));
                }
                break;
            case "小便频数":
                if (!TextUtils.isEmpty(entity.getFrequentMicturition())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFrequentMicturition()));
                }
                break;
            case "尿后余沥":
                if (!TextUtils.isEmpty(entity.getDribbleUrine())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDribbleUrine()));
                }
                break;
            case "小便失禁":
                if (!TextUtils.isEmpty(entity.getIncontinenceUrine())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getIncontinenceUrine()));
                }
                break;
            case "夜间多尿":
                if (!TextUtils.isEmpty(entity.getPolyuriaNight())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getPolyuriaNight()));
                }
                break;
            case "遗屎":
                if (!TextUtils.isEmpty(entity.getShit())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getShit()));
                }
                break;
            case "小便疼痛":
                if (!TextUtils.isEmpty(entity.getPainfulUrination())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getPainfulUrination()));
                }
                break;
            case "尿血":
                if (!TextUtils.isEmpty(entity.getHematuria())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHematuria()));
                }
                break;
            // Values loaded here are also what a read-only (mode 1) list displays, since in that
            // mode clicks cannot change selections after seeding.
            case "乏力":
                if (!TextUtils.isEmpty(entity.getWeak())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getWeak()));
                }
                break;
            case "身重":
                if (!TextUtils.isEmpty(entity.getHeavyBody())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHeavyBody()));
                }
                break;
            case "身痛":
                if (!TextUtils.isEmpty(entity.getBodyPain())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getBodyPain()));
                }
                break;
            case "偏瘫":
                if (!TextUtils.isEmpty(entity.getHemiplegicParalysis())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getHemiplegicParalysis()));
                }
                break;
            case "角弓反张":
                if (!TextUtils.isEmpty(entity.getOpisthotonos())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getOpisthotonos()));
                }
                break;
            case "麻木":
                if (!TextUtils.isEmpty(entity.getNumbness())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getNumbness()));
                }
                break;
            case "浮肿":
                if (!TextUtils.isEmpty(entity.getEdema())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getEdema()));
                }
                break;
            case "肥胖":
                if (!TextUtils.isEmpty(entity.getObesity())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getObesity()));
                }
                break;
            case "消瘦":
                if (!TextUtils.isEmpty(entity.getMarasmus())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getMarasmus()));
                }
                break;
            case "发狂":
                if (!TextUtils.isEmpty(entity.getCrazy())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getCrazy()));
                }
                break;
            case "癫痫":
                if (!TextUtils.isEmpty(entity.getEpilepsy())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getEpilepsy()));
                }
                break;
            case "谵语":
                if (!TextUtils.isEmpty(entity.getRavings())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getRavings()));
                }
                break;
            case "焦虑":
                if (!TextUtils.isEmpty(entity.getAnxious())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getAnxious()));
                }
                break;
            case "抑郁":
                if (!TextUtils.isEmpty(entity.getDepressed())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDepressed()));
                }
                break;
            case "烦躁":
                if (!TextUtils.isEmpty(entity.getIrritability())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getIrritability()));
                }
                break;
            case "嗜睡":
                if (!TextUtils.isEmpty(entity.getSleepiness())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getSleepiness()));
                }
                break;
            case "痴呆":
                if (!TextUtils.isEmpty(entity.getDementia())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDementia()));
                }
                break;
            case "健忘":
                if (!TextUtils.isEmpty(entity.getForgetful())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getForgetful()));
                }
                break;
            case "多梦":
                if (!TextUtils.isEmpty(entity.getDreaminess())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getDreaminess()));
                }
                break;
            case "不寐":
                if (!TextUtils.isEmpty(entity.getInsomnia())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getInsomnia()));
                }
                break;
            case "善太息":
                if (!TextUtils.isEmpty(entity.getMultiGas())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getMultiGas()));
                }
                break;
            case "昏厥":
                if (!TextUtils.isEmpty(entity.getFaint())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getFaint()));
                }
                break;
            case "易怒":
                if (!TextUtils.isEmpty(entity.getTestiness())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getTestiness()));
                }
                break;
            case "瘫痪":
                if (!TextUtils.isEmpty(entity.getParalysis())) {
                    selections.put(symptom, StringUtil.nullToEmpty(entity.getParalysis()));
                }
                break;
            // Item texts not listed above end here. Their rows can still be shown and clicked, but
            // nothing is ever copied from the entity into the map for them.
            default:
                break;
        }

    }

    /**
     * Writes val into the entity field that matches the item text. The listeners call it with "轻",
     * "中" or "重" when a box is checked, and with "" when one is unchecked. It does not touch
     * selections, which the listeners update themselves. Text with no case hits default, so the
     * click shows in the row and in the map but never reaches the entity.
     */
    private void saveSymptom (String symptom, String val) {
        // Each case here should call the setter paired with the getter its label reads in
        // loadSymptom. Otherwise a value saved from a click would come back under a different row
        // when the entity is later passed to setEntity.
        switch (symptom) {
            // Example: tapping severeBox on the "头晕" row calls saveSymptom("头晕", "重"), which calls
            // setDizzy("重"). Passing that entity to setEntity later makes loadSymptom read the
            // same symptom through getDizzy.
            case "头晕":
                // Example of clearing: unchecking the same box calls saveSymptom("头晕", ""), so
                // setDizzy receives an empty string, and the guard in loadSymptom skips it on a
                // later seed.
                entity.setDizzy(val);
                break;
            case "颈项强直":
                entity.setNuchalRigidity(val);
                break;
            case "头重":
                entity.setHeadHeavy(val);
                break;
            case "头痛":
                entity.setHeadache(val);
                break;
            case "偏头痛":
                entity.setMigraine(val);
                break;
            case "脑鸣":
                entity.setTinnitusCerebri(val);
                break;
            case "面红色":
                entity.setFaceRed(val);
                break;
            case "面白色":
                entity.setFaceWhite(val);
                break;
            case "面色青":
                entity.setFaceBlue(val);
                break;
            case "面色黢黑":
                entity.setFaceBlack(val);
                break;
            case "面色姜黄":
                entity.setFaceYellow(val);
                break;
            case "颜面浮肿":
                entity.setFaceEdema(val);
                break;
            // Uses the same Unicode-escaped label as the matching case in loadSymptom, so saving
            // and seeding agree on the item text.
            case "口眼\u359e斜":
                entity.setObliqueMouthEyes(val);
                break;
            case "口苦":
                entity.setBitterTaste(val);
                break;
            case "口臭":
                entity.setBadBreath(val);
                break;
            case "口淡":
                entity.setTastelessness(val);
                break;
            case "口干":
                entity.setDryMouth(val);
                break;
            case "口流涎":
                entity.setMouthDrooling(val);
                break;
            case "口唇青紫":
                entity.setCyanoticLips(val);
                break;
            case "牙疼":
                entity.setToothache(val);
                break;
            case "牙龈出血":
                entity.setBleedingGums(val);
                break;
            case "耳聋":
                entity.setDeaf(val);
                break;
            case "耳鸣":
                entity.setTinnitus(val);
                break;
            case "鼻塞":
                entity.setRhinobyon(val);
                break;
            case "鼻流涕":
                entity.setRunnyNose(val);
                break;
            case "鼻衄":
                entity.setEpistaxis(val);
                break;
            case "咽干":
                entity.setDryPharynx(val);
                break;
            case "喉痒":
                entity.setItchyThroat(val);
                break;
            case "咽中异物感":
                entity.setPharynxForeignBody(val);
                break;
            case "胞脸肿胀":
                entity.setFaceSwelling(val);
                break;
            case "针眼":
                entity.setNeedleEyes(val);
                break;
            case "目干涩":
                entity.setDryEyes(val);
                break;
            case "头目肿胀":
                entity.setSwollenHead(val);
                break;
            case "暴盲":
                entity.setBlindViolence(val);
                break;
            case "夜盲":
                entity.setNyctalopia(val);
                break;
            case "视瞻昏盲":
                entity.setVisualBlindness(val);
                break;
            // "口渴" and "口不渴" write separate fields. Choosing a level on one row never changes the
            // other row's field.
            case "口渴":
                entity.setThirsty(val);
                break;
            case "口不渴":
                entity.setNoThirsty(val);
                break;
            case "咽痛":
                entity.setPharyngalgia(val);
                break;
            case "咳痰":
                entity.setExpectoration(val);
                break;
            case "咳嗽":
                entity.setCough(val);
                break;
            case "咳血":
                entity.setHemoptysis(val);
                break;
            case "气喘":
                entity.setAsthma(val);
                break;
            case "哮鸣":
                entity.setWheezing(val);
                break;
            case "胸痛":
                entity.setChestPain(val);
                break;
            case "胸闷":
                entity.setChestTightness(val);
                break;
            case "心悸":
                entity.setPalpitation(val);
                break;
            case "心下痞":
                entity.setEpigastricFullness(val);
                break;
            case "嗳气":
                entity.setBelching(val);
                break;
            case "吞酸":
                entity.setAcidRegurgitation(val);
                break;
            case "呃逆":
                entity.setHiccup(val);
                break;
            case "恶心":
                entity.setNausea(val);
                break;
            case "嘈杂":
                entity.setNoisy(val);
                break;
            case "呕吐":
                entity.setVomit(val);
                break;
            case "反胃":
                entity.setNauseaCausing(val);
                break;
            case "噎膈":
                entity.setDysphagia(val);
                break;
            case "纳呆":
                entity.setAnorexia(val);
                break;
            case "胃脘痛":
                entity.setStomachache(val);
                break;
            case "厌食":
                entity.setApocleisis(val);
                break;
            // Uses the same Unicode-escaped label as the matching case in loadSymptom. An item
            // text that differs in that character reaches default and is not saved.
            case "\u7653瘕":
                entity.setMassBlood(val);
                break;
            case "腹满":
                entity.setAbdominalFullness(val);
                break;
            case "肠鸣":
                entity.setBorborygmus(val);
                break;
            case "腹痛":
                entity.setBellyache(val);
                break;
            case "气短":
                entity.setBreatheHard(val);
                break;
            case "烧心":
                entity.setHeartburn(val);
                break;
            case "怔忡":
                entity.setHeartPalpitation(val);
                break;
            case "脘胀":
                entity.setSwelling(val);
                break;
            case "胸骨后疼痛":
                entity.setRetrosternalPain(val);
                break;
            case "肢体疼痛":
                entity.setLimbPain(val);
                break;
            case "肢体麻木":
                entity.setLimbNumbness(val);
                break;
            case "肢体肿胀":
                entity.setLimbSwelling(val);
                break;
            case "肢体拘急":
                entity.setLimbSpasm(val);
                break;
            case "肢体抽搐":
                entity.setLimbConvulsion(val);
                break;
            case "肢体萎废":
                entity.setLimbParalysis(val);
                break;
            case "关节疼痛":
                entity.setJointPain(val);
                break;
            case "关节变形":
                entity.setJointDeformation(val);
                break;
            case "肩痛":
                entity.setOmalgia(val);
                break;
            case "腿痛":
                entity.setSkelalgia(val);
                break;
            case "四肢无力":
                entity.setGeneralFatigue(val);
                break;
            case "下肢浮肿":
                entity.setLowerLimbEdema(val);
                break;
            case "背痛":
                entity.setBackache(val);
                break;
            case "背冷":
                entity.setBackcold(val);
                break;
            case "腰痛":
                entity.setLumbago(val);
                break;
            case "腰酸":
                entity.setSorenessWaist(val);
                break;
            case "腰重":
                entity.setSorenessHeavy(val);
                break;
            case "腰膝无力":
                entity.setWaistLegWeakness(val);
                break;
            case "膝冷":
                entity.setKneeCold(val);
                break;
            case "膝痛":
                entity.setKneePain(val);
                break;
            case "颈痛":
                entity.setNeckPain(val);
                break;
            case "足跟痛":
                entity.setHeelPain(val);
                break;
            // Example: tapping lightBox on the "发热" row calls setFever("轻"). Tapping moderateBox
            // on the same row afterwards calls setFever("中"), so the field holds only the latest
            // level.
            case "发热":
                entity.setFever(val);
                break;
            case "潮热":
                entity.setHotFlash(val);
                break;
            case "壮热":
                entity.setHighFever(val);
                break;
            case "低热":
                entity.setLowFever(val);
                break;
            case "恶寒":
                entity.setAversionCold(val);
                break;
            case "寒战":
                entity.setChill(val);
                break;
            case "寒往热来":
                entity.setColdAndHot(val);
                break;
            case "手足心热":
                entity.setFeverishPalmsSoles(val);
                break;
            case "五心烦热":
                entity.setDysphoria(val);
                break;
            case "四肢厥逆":
                entity.setReversalLimbs(val);
                break;
            case "自汗":
                entity.setSpontaneousPerspiration(val);
                break;
            case "盗汗":
                entity.setNightSweat(val);
                break;
            case "无汗":
                entity.setAdiaphoresis(val);
                break;
            case "战汗":
                entity.setShiveringSweating(val);
                break;
            case "汗出偏沮":
                entity.setHemihidrosis(val);
                break;
            case "瘙痒":
                entity.setPruritus(val);
                break;
            case "脱屑":
                entity.setScaling(val);
                break;
            case "皱裂":
                entity.setCrowfootCracks(val);
                break;
            case "风疹":
                entity.setRubella(val);
                break;
            case "水疱":
                entity.setBlister(val);
                break;
            case "脓疱":
                entity.setPustule(val);
                break;
            case "糜烂":
                entity.setErosion(val);
                break;
            case "萎缩":
                entity.setAtrophy(val);
                break;
            case "瘢痕":
                entity.setScar(val);
                break;
            case "结节":
                entity.setTubercle(val);
                break;
            case "红斑":
                entity.setErythema(val);
                break;
            case "紫斑":
                entity.setSuggillation(val);
                break;
            case "白斑":
                entity.setLeukoplakia(val);
                break;
            case "褐斑":
                entity.setSpeckle(val);
                break;
            case "肌肤甲错":
                entity.setScalyDrySkin(val);
                break;
            case "痱子":
                entity.setPricklyHeat(val);
                break;
            case "湿疮":
                entity.setEczema(val);
                break;
            case "瘰疬":
                entity.setScrofula(val);
                break;
            // Calls come only from the click listeners in bindView, one call per tap. Each tap
            // writes exactly one field, or none when the text is unknown.
            case "遗精":
                entity.setSpermatorrhea(val);
                break;
            case "早泄":
                entity.setProspermia(val);
                break;
            case "阳痿":
                entity.setAsynodia(val);
                break;
            case "月经提前":
                entity.setPrematureMenstruation(val);
                break;
            case "月经后错":
                entity.setDelayedMenstruation(val);
                break;
            case "经行无定期":
                entity.setIrregularMenstruation(val);
                break;
            case "月经过多":
                entity.setHypermenorrhea(val);
                break;
            case "月经过少":
                entity.setHypomenorrhea(val);
                break;
            case "闭经":
                entity.setAmenorrhoea(val);
                break;
            case "崩漏":
                entity.setMetrorrhagia(val);
                break;
            case "经间期出血":
                entity.setIntermenstrualBleeding(val);
                break;
            case "经断前后诸症":
                entity.setMenstrualDisorder(val);
                break;
            case "白带":
                entity.setLeucorrhea(val);
                break;
            case "黄带":
                entity.setYellowishLeukorrhea(val);
                break;
            case "赤白带":
                entity.setRedLeucorrhea(val);
                break;
            case "妊娠呕吐":
                entity.setVomitusGravidarum(val);
                break;
            case "妊娠肿胀":
                entity.setEdemaGravidarum(val);
                break;
            case "妊娠晕眩":
                entity.setVertigoGestational(val);
                break;
            case "胎漏":
                entity.setThreatenedAbortion(val);
                break;
            case "胎动不安":
                entity.setFetalIrritability(val);
                break;
            case "乳汁不行":
                entity.setNoMilk(val);
                break;
            case "不孕":
                entity.setInfertility(val);
                break;
            // Example: on rows "腹泻" and "大便溏", tapping severeBox on the first and lightBox on the
            // second calls setDiarrhea("重") and then setLooseStool("轻"). The calls touch different
            // fields, so their order does not matter.
            case "腹泻":
                entity.setDiarrhea(val);
                break;
            case "大便溏":
                entity.setLooseStool(val);
                break;
            case "里急后重":
                entity.setTenesmus(val);
                break;
            case "大便密结":
                entity.setCloseStool(val);
                break;
            case "大便失禁":
                entity.setFecalIncontinence(val);
                break;
            case "大便下血":
                entity.setFecalBleeding(val);
                break;
            case "小便黄赤":
                entity.setYellowUrine(val);
                break;
            case "小便浑浊":
                entity.setTurbidUrine(val);
                break;
            case "小便清长":
                entity.setClearUrine(val);
                break;
            case "小便不利":
                entity.setDysuria(val);
                break;
            case "小便频数":
                entity.setFrequentMicturition(val);
                break;
            case "尿后余沥":
                entity.setDribbleUrine(val);
                break;
            case "小便失禁":
                entity.setIncontinenceUrine(val);
                break;
            case "夜间多尿":
                entity.setPolyuriaNight(val);
                break;
            case "遗屎":
                entity.setShit(val);
                break;
            case "小便疼痛":
                entity.setPainfulUrination(val);
                break;
            case "尿血":
                entity.setHematuria(val);
                break;
            // In mode 1 this method is not reached through the rows, because the boxes are not
            // clickable. The entity then keeps whatever values it had when setEntity was called.
            case "乏力":
                entity.setWeak(val);
                break;
            case "身重":
                entity.setHeavyBody(val);
                break;
            case "身痛":
                entity.setBodyPain(val);
                break;
            case "偏瘫":
                entity.setHemiplegicParalysis(val);
                break;
            case "角弓反张":
                entity.setOpisthotonos(val);
                break;
            case "麻木":
                entity.setNumbness(val);
                break;
            case "浮肿":
                entity.setEdema(val);
                break;
            case "肥胖":
                entity.setObesity(val);
                break;
            case "消瘦":
                entity.setMarasmus(val);
                break;
            case "发狂":
                entity.setCrazy(val);
                break;
            case "癫痫":
                entity.setEpilepsy(val);
                break;
            case "谵语":
                entity.setRavings(val);
                break;
            case "焦虑":
                entity.setAnxious(val);
                break;
            case "抑郁":
                entity.setDepressed(val);
                break;
            case "烦躁":
                entity.setIrritability(val);
                break;
            case "嗜睡":
                entity.setSleepiness(val);
                break;
            case "痴呆":
                entity.setDementia(val);
                break;
            case "健忘":
                entity.setForgetful(val);
                break;
            case "多梦":
                entity.setDreaminess(val);
                break;
            case "不寐":
                entity.setInsomnia(val);
                break;
            case "善太息":
                entity.setMultiGas(val);
                break;
            case "昏厥":
                entity.setFaint(val);
                break;
            case "易怒":
                entity.setTestiness(val);
                break;
            case "瘫痪":
                entity.setParalysis(val);
                break;
            // Unknown item text ends here with no write. That row's choice then lives only in
            // selections and is absent from the entity that getEntity returns.
            default:
                break;
        }

    }
}
