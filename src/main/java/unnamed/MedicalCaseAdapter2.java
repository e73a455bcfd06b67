/*
 * Binds a list of PersonalCaseEntity rows into swipeable list items and keeps a separate list of
 * the entries the user has ticked. In normal mode each row can be swiped open to show a top and a
 * delete button, and a tap opens the case in another screen. In edit mode swiping is off, a
 * checkbox shows, and taps on the row do nothing. Check changes and both button actions go to one
 * OnItemActionListener, which may be null, in which case those events are dropped. setData,
 * setEditMode and checkAll each end with notifyDataSetChanged so visible rows rebind.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.PersonalCaseEntity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryManualActivity;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class MedicalCaseAdapter2 extends BaseAdapter {

    private final String tag = MedicalCaseAdapter2.class.getSimpleName();

    /**
     * Held as an Activity rather than a plain Context because a row tap calls
     * startActivityForResult on it, so results with request code 1 come back to this Activity's
     * onActivityResult.
     */
    private final Activity context;
    /**
     * May be null, in which case getCount reports zero rows; setData swaps in the caller's list
     * object itself, so later changes the caller makes to it are what the rows read.
     */
    private List<PersonalCaseEntity> dataList;
    /**
     * Entries ticked by the user. Checkbox clicks and checkAll fill it, and setData and
     * checkAll(false) empty it; getCheckedList hands out this same list object rather than a copy.
     */
    private final List<PersonalCaseEntity> checkedList = new ArrayList<>();

    /**
     * Read on every bind and again inside the row tap handler, so a mode change takes effect for
     * taps at once, even before rows are redrawn.
     */
    private boolean isEditMode;
    private OnItemActionListener listener;

    public MedicalCaseAdapter2(Activity context, List<PersonalCaseEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Sends onCheckChanged(0, false, null) before redrawing so the host can reset any selection
     * display, so a listener must accept a null entity here. The checked list itself is left as it
     * is.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        if (listener != null) {
            listener.onCheckChanged(0, false, null);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the selection first so entries from the previous list are no longer reported by
     * getCheckedList after the swap.
     */
    public void setData(List<PersonalCaseEntity> list) {
        checkedList.clear();
        this.dataList = list;
        notifyDataSetChanged();
    }

    public List<PersonalCaseEntity> getCheckedList() {
        return checkedList;
    }

    /**
     * With true the selection becomes every entry of dataList, which must then be non-null; with
     * false it is emptied. The old contents are dropped first either way, so calling
     * checkAll(true) twice does not add an entry twice.
     */
    public void checkAll(boolean isCheck) {
        if (isCheck) {
            checkedList.clear();
            checkedList.addAll(dataList);
        } else {
            checkedList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Throws for a position outside the list; getView relies on the list view asking only for
     * positions below getCount.
     */
    public PersonalCaseEntity getEntity(int position) {
        return dataList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    /**
     * Row ids are just positions, so an id does not stay tied to one entry once the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given, looking up child views only once per inflated row and
     * keeping them in a MedicalCaseViewHolder tag. Because rows are recycled, every bind sets the
     * mode-dependent state, texts, icons and listeners again rather than relying on what a
     * previous entry left behind.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MedicalCaseViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MedicalCaseViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_medical_case, null);
            viewHolder.itemView = (LinearLayout) convertView.findViewById(R.id.itemView);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_edit_medical);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
            viewHolder.nameSexAgeText = (TextView) convertView.findViewById(R.id.tv_name_sex_age);
            viewHolder.patientCodeText = (TextView) convertView.findViewById(R.id.tv_patientCode);
            viewHolder.libTypeImage = (ImageView) convertView.findViewById(R.id.iv_lib_type);
            viewHolder.sskText = (TextView) convertView.findViewById(R.id.tv_ssk);
            viewHolder.visitTimeText = (TextView) convertView.findViewById(R.id.tv_zjjz);
            viewHolder.shareStateText = (TextView) convertView.findViewById(R.id.tv_share);
            viewHolder.syncStateText = (TextView) convertView.findViewById(R.id.tv_sync);
            viewHolder.swipeLayout = (SwipeMenuLayout) convertView.findViewById(R.id.sml_item);
            viewHolder.topButton = (Button) convertView.findViewById(R.id.btn_top);
            viewHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
            // Swipe direction is fixed once at inflation; each bind only turns swiping on or off.
            viewHolder.swipeLayout.setLeftSwipe(true);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MedicalCaseViewHolder) convertView.getTag();
        }
        final PersonalCaseEntity entity = getEntity(position);
        final String flag = entity.getSharestate();
        if (isEditMode) {
            viewHolder.swipeLayout.setSwipeEnable(false);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // New params are built on every bind because a recycled row may still carry the
            // margins of the other mode.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = 0;
            params.rightMargin = 0;
            viewHolder.contentLayout.setLayoutParams(params);
        } else {
            viewHolder.swipeLayout.setSwipeEnable(true);
            viewHolder.checkBox.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Normal mode gives 10dp on both sides, converted to pixels for this device's density;
            // edit mode uses zero margins.
            params.leftMargin = DensityUtil.dp2px(context, 10.0F);
            params.rightMargin = DensityUtil.dp2px(context, 10.0F);
            viewHolder.contentLayout.setLayoutParams(params);
        }

        // 姓名 性别 年龄
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the non-empty parts with a slash and no leading separator: name empty, sex "M" and
        // age "40" gives "M/40", and all three empty gives an empty label.
        if (!TextUtils.isEmpty(entity.getPatientName())) {
            stringBuilder.append(entity.getPatientName());
        }
        if (!TextUtils.isEmpty(entity.getPatientSex())) {
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                stringBuilder.append("/" + entity.getPatientSex());
            } else {
                stringBuilder.append(entity.getPatientSex());
            }
        }
        if (!TextUtils.isEmpty(entity.getPatientAge())) {
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                stringBuilder.append("/" + entity.getPatientAge());
            } else {
                stringBuilder.append(entity.getPatientAge());
            }
        }
        String nameSexAge = stringBuilder.toString();

        viewHolder.nameSexAgeText.setText(nameSexAge);
        // 病历号
        viewHolder.patientCodeText.setText(entity.getPatientId());
        // Selected state lets a marquee ellipsize, if the layout sets one, scroll the text.
        viewHolder.patientCodeText.setSelected(true);
        viewHolder.sskText.setText(entity.getMedicalLibraryId());
        viewHolder.visitTimeText.setText(entity.getVisitingtime());
        // 共享状态
        if ("1".equals(flag)) {
            viewHolder.shareStateText.setText("未共享");
        } else if ("2".equals(flag)) {
            viewHolder.shareStateText.setText("共享中");
        } else if ("3".equals(flag)) {
            viewHolder.shareStateText.setText("已共享");
        } else {
            viewHolder.shareStateText.setText("未共享");
        }
        // 同步状态
        String syncState = entity.getSyncFlag();
        // Same mapping as the share state: "2" and "3" differ, and everything else, null included,
        // shows the "1" label.
        if ("1".equals(syncState)) {
            viewHolder.syncStateText.setText("未同步");
        } else if ("2".equals(syncState)) {
            viewHolder.syncStateText.setText("同步中");
        } else if ("3".equals(syncState)) {
            viewHolder.syncStateText.setText("已同步");
        } else {
            viewHolder.syncStateText.setText("未同步");
        }

        // The input model is compared as text against the Constants fields. Null, empty or
        // unmatched values get the gray library icon.
        if (!TextUtils.isEmpty(entity.getInputModel())) {
            if (String.valueOf(Constants.voiceType).equals(entity.getInputModel())) {
                viewHolder.libTypeImage.setImageResource(R.drawable.icon_red_voice);
            } else if (String.valueOf(Constants.scanType).equals(entity.getInputModel())) {
                viewHolder.libTypeImage.setImageResource(R.drawable.icon_red_scan);
            } else if (String.valueOf(Constants.writeType).equals(entity.getInputModel())) {
                viewHolder.libTypeImage.setImageResource(R.drawable.icon_red_write);
            } else if (String.valueOf(Constants.quickCollectType).equals(entity.getInputModel())) {
                viewHolder.libTypeImage.setImageResource(R.drawable.icon_red_quick);
            } else {
                viewHolder.libTypeImage.setImageResource(R.drawable.icon_gray_lib);
            }
        }else {
            viewHolder.libTypeImage.setImageResource(R.drawable.icon_gray_lib);
        }
        final MedicalCaseViewHolder finalHolder = viewHolder;
        // Collapses a swipe menu that a recycled row may still have open, so a newly bound entry
        // never appears already swiped.
        finalHolder.swipeLayout.quickClose();

        // An OnClickListener rather than a change listener, so the setChecked call below changes
        // the box while binding without touching the entity or checkedList. A click flips the
        // entity's own flag, adds or removes that same entity, then reports the position captured
        // at bind time.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entity.setChecked(!entity.isChecked());

                if (entity.isChecked()) {
                    checkedList.add(entity);
                } else {
                    checkedList.remove(entity);
                }
                if (listener != null) {
                    listener.onCheckChanged(position, entity.isChecked(), entity);
                }
            }
        });
        // The box state comes from the entity's flag, not from whether the entity is in
        // checkedList.
        viewHolder.checkBox.setChecked(entity.isChecked());

        if (!"2".equals(flag) && "3".equals(flag)) {
        }
        // A tap does nothing in edit mode. Otherwise every input model takes the same route,
        // decided only by share state. "2" or "3" opens FuZhenInfoActivity through ARouter with
        // edit=false. Anything else, null included, opens EntryManualActivity with isEdit true and
        // request code 1.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditMode) {
                    // Share state is read again at tap time instead of reusing the value captured
                    // when the row was bound, so a change made since then decides the route.
                    String flag = entity.getSharestate();
                    if (String.valueOf(Constants.writeType).equals(entity.getInputModel())) {
                        if (!"2".equals(flag) && !"3".equals(flag)) {
                            final Intent intent = new Intent();
                            intent.putExtra("PersonalCaseEntity", entity);
                            intent.putExtra("inputModel", entity.getInputModel());
                            intent.putExtra("flag", flag);
                            intent.putExtra("isEdit", true);
                            intent.setClass(context, EntryManualActivity.class);
                            context.startActivityForResult(intent, 1);
                        } else {
                            ARouter.getInstance().build("/ui/activity/FuZhenInfoActivity")
                                    .withInt("position", position)
                                    .withBoolean("edit", false)
                                    .withSerializable("data", entity)
                                    .navigation();
                        }
                    } else if (String.valueOf(Constants.voiceType).equals(entity.getInputModel())) {
                        if (!"2".equals(flag) && !"3".equals(flag)) {
                            final Intent intent = new Intent();
                            intent.putExtra("PersonalCaseEntity", entity);
                            intent.putExtra("flag", flag);
                            intent.putExtra("isEdit", true);
                            intent.putExtra("inputModel", entity.getInputModel());
                            intent.setClass(context, EntryManualActivity.class);
                            context.startActivityForResult(intent, 1);

                        } else {
                            ARouter.getInstance().build("/ui/activity/FuZhenInfoActivity")
                                    .withInt("position", position)
                                    .withBoolean("edit", false)
                                    .withSerializable("data", entity)
                                    .navigation();
                        }
                    } else if (String.valueOf(Constants.scanType).equals(entity.getInputModel())) {
                        if (!"2".equals(flag) && !"3".equals(flag)) {
                            final Intent intent = new Intent();
                            intent.putExtra("PersonalCaseEntity", entity);
                            intent.putExtra("flag", flag);
                            intent.putExtra("isEdit", true);
                            intent.putExtra("inputModel", entity.getInputModel());
                            intent.setClass(context, EntryManualActivity.class);
                            context.startActivityForResult(intent, 1);
                        } else {
                            ARouter.getInstance().build("/ui/activity/FuZhenInfoActivity")
                                    .withInt("position", position)
                                    .withBoolean("edit", false)
                                    .withSerializable("data", entity)
                                    .navigation();
                        }
                    } else if (String.valueOf(Constants.quickCollectType).equals(entity.getInputModel())) {
                        if (!"2".equals(flag) && !"3".equals(flag)) {
                            final Intent intent = new Intent();
                            intent.putExtra("PersonalCaseEntity", entity);
                            intent.putExtra("flag", flag);
                            intent.putExtra("isEdit", true);
                            intent.putExtra("inputModel", entity.getInputModel());
                            intent.setClass(context, EntryManualActivity.class);
                            context.startActivityForResult(intent, 1);
                        } else {
                            ARouter.getInstance().build("/ui/activity/FuZhenInfoActivity")
                                    .withInt("position", position)
                                    .withBoolean("edit", false)
                                    .withSerializable("data", entity)
                                    .navigation();
                        }
                    }else {
                        if (!"2".equals(flag) && !"3".equals(flag)) {
                            final Intent intent = new Intent();
                            intent.putExtra("PersonalCaseEntity", entity);
                            intent.putExtra("flag", flag);
                            intent.putExtra("isEdit", true);
                            intent.putExtra("inputModel", entity.getInputModel());
                            intent.setClass(context, EntryManualActivity.class);
                            context.startActivityForResult(intent, 1);
                        } else {
                            ARouter.getInstance().build("/ui/activity/FuZhenInfoActivity")
                                    .withInt("position", position)
                                    .withBoolean("edit", false)
                                    .withSerializable("data", entity)
                                    .navigation();
                        }
                    }

                }
            }
        });
        // Sends action code 0 with the bind-time position; with no listener set, the tap does
        // nothing.
        viewHolder.topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    finalHolder.swipeLayout.clearFocus();
                    listener.onOperate(0, position, entity);
                }
            }
        });
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows that are shared or being shared cannot be deleted: a toast names which of
                // the two states blocks it, and the listener is not called. Any other share state,
                // null included, passes action code 1 to the listener.
                boolean sharing = "2".equals(entity.getSharestate()) || "3".equals(entity.getSharestate());
                if (sharing) {
                    ToastUtils.showShort("此医案" + ("2".equals(entity.getSharestate()) ? "正在共享中，" : "已经共享，") + "不能被删除");
                } else {
                    if (listener != null) {
                        listener.onOperate(1, position, entity);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Read only when an event fires, so it can be set or replaced after rows are already on
     * screen.
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Host callback for row events. As this adapter sends them, onOperate gets action 0 for the
     * top button and 1 for delete.
     */
    public interface OnItemActionListener {
        void onOperate(int action, int position, PersonalCaseEntity data);

        /**
         * Called with the clicked row's position and its new check state, and also as (0, false,
         * null) whenever edit mode is set.
         */
        void onCheckChanged(int position, boolean isCheck, PersonalCaseEntity data);
    }


    /**
     * Child views of one inflated row, looked up once and then kept as that row's tag.
     */
    class MedicalCaseViewHolder {

        public LinearLayout itemView;
        public CheckBox checkBox;
        public LinearLayout contentLayout;
        public TextView nameSexAgeText;
        public TextView patientCodeText;
        public ImageView libTypeImage;
        public TextView sskText;
        public TextView visitTimeText;
        public TextView shareStateText;
        public TextView syncStateText;

        public SwipeMenuLayout swipeLayout;
        public Button topButton;
        public Button deleteButton;

    }

}
