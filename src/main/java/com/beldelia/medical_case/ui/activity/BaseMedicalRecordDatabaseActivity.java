/*
 * Fetches the user's medical-case libraries and, unless autoSelectLibrary is false, binds one of
 * them to personalCase; it also fetches a patient number and a library's patient id list. Each
 * request goes out through HttpUtil or MedicalCaseApi and ends in one of the abstract hooks a
 * subclass implements: onLibrarySelected or onLibrariesLoaded, onPatientNumLoaded or
 * onPatientNumError, onPatientIds or onPatientIdsError. The chosen library id and name persist in
 * private fields between calls. With automatic selection on, personalCase must be set before
 * loadLibraries replies, since selectLibrary reads and writes it.
 */
package com.beldelia.medical_case.ui.activity;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.beldelia.medical_case.base.ResultCode;
import com.beldelia.medical_case.base.ResultData;
import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;

import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.HttpUtil;
import unnamed.MedicalCaseApi;
import unnamed.ValueCallback;

/**
 * 用于处理关于「医案库」这个选项的逻辑
 * 当前的主要逻辑有：
 * 1、获取用户所有医案库的列表（包括默认的或者是上一次选择的）
 * 2、获取病历编号
 * 3、获取医案库中的病历id列表
 */
public abstract class BaseMedicalRecordDatabaseActivity extends BaseActivity {

    // 1、显示医案库
    protected List<LibraryEntity> libraryList;
    protected int selectedIndex;
    protected PersonalCaseEntity personalCase;

    //-------------------------------------------
    // 关键：标识是否自动选择一个医案库
    protected boolean autoSelectLibrary = true;

    // 2、记录当前选中的医案库的id和name
    private String libraryId;
    private String libraryName;

    // 3、病历库的type
    protected String caseType = "001";


    /**
     * Prefers the library whose id equals personalCase's library id, and if several match the last
     * one wins. Without a match it takes the first entry whose ifDefault is "0". If neither
     * exists, nothing is bound and onLibrarySelected is not called; a null list also does nothing.
     */
    private void selectLibrary() {
        if (null != libraryList) {
            for (LibraryEntity temp : libraryList) {
                String name = temp.getName();
                String id = temp.getId();

                // Each entry's id must be non-null, or equals throws.
                if (id.equals(personalCase.getLibraryId())) {
                    libraryId = personalCase.getLibraryId();
                    libraryName = temp.getName();
                }
            }

            if (TextUtils.isEmpty(libraryId)) {
                // 没有匹配的医案库时使用默认医案库
                for (LibraryEntity libraryEntity : libraryList) {
                    if ("0".equals(libraryEntity.getIfDefault())) {
                        libraryId = libraryEntity.getId();
                        libraryName = libraryEntity.getName();
                        // personalCaseEntity也应该绑定医案库
                        personalCase.setLibraryId(libraryEntity.getId());
                        personalCase.setMedicalLibraryId(libraryName);
                        // Both branches write the id and name into personalCase before calling
                        // onLibrarySelected, so the hook sees the bound case.
                        onLibrarySelected(libraryName);
                        break;
                    }
                }
            } else {
                personalCase.setLibraryId(libraryId);
                personalCase.setMedicalLibraryId(libraryName);
                onLibrarySelected(libraryName);
            }
        }
    }

    protected void loadLibraries(String type) {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("uid", AppConfig.currentUser.getId());
        map.put("type", type);
        map.put("token", AppConfig.currentUser.getToken());

        HttpUtil.getInstance().request(AppConfig.buildSignedUrl(AppConfig.URL_GET_MEDICALCASEDB), map, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The reply is read twice: once as ResultData for the list and once as
                    // ResultCode for the success flag and message. A failure code only shows the
                    // message and leaves libraryList unchanged, and a parse error shows a fixed
                    // toast; in neither case is a hook called.
                    ResultData<List<LibraryEntity>> result = HttpUtil.getInstance().getMapper()
                            .readValue(response, new TypeReference<ResultData<List<LibraryEntity>>>() {
                            });
                    List<LibraryEntity> libraries = null;
                    libraries = result.getData();
                    ResultCode resultCode = HttpUtil.getInstance().getMapper().readValue(response, ResultCode.class);
                    if (!resultCode.isSuccess()) {
                        ToastUtils.showShort(resultCode.getMessage());
                    } else {
                        libraryList = libraries;
                        if (autoSelectLibrary) {
                            selectLibrary();
                        } else {
                            onLibrariesLoaded();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("解析医案库列表失败");
                }
            }

            @Override
            public void onError(String message) {
                // Transport errors only show a toast; no hook is called.
                ToastUtils.showShort(message);
            }
        });
    }

    // 医案库被选中后的逻辑，会在这里触发

    protected abstract void onLibrarySelected(String msg);

    // 1、用于「根据病历编号查看病历」获取当前的医案库病历编号
    protected void loadPatientNum() {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("uid", AppConfig.currentUser.getId());
        map.put("token", AppConfig.currentUser.getToken());

        // A failure code or a parse error goes to onPatientNumError. A transport error only shows a toast,
        // so onPatientNumError is not called.
        HttpUtil.getInstance().request(AppConfig.buildSignedUrl(AppConfig.URL_GET_PATIENTNUM), map, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                String patientNum = null;
                try {
                    ResultData<String> result = HttpUtil.getInstance().getMapper()
                            .readValue(response, new TypeReference<ResultData<String>>() {
                            });
                    // The data is read before the code is checked, but it is passed on only when
                    // the code reports success.
                    patientNum = result.getData();

                    ResultCode resultCode = HttpUtil.getInstance().getMapper().readValue(response, ResultCode.class);
                    if (!resultCode.isSuccess()) {
                        onPatientNumError(resultCode.getMessage());
                    } else {
                        onPatientNumLoaded(patientNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onPatientNumError("解析失败");
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    protected abstract void onPatientNumLoaded(String msg);

    // 3、根据libraryId去获取病历列表的病历id列表
    protected void loadPatientIds(String libraryId) {
        // Sends the current user's id with the library id; a value goes to onPatientIds and a text
        // message to onPatientIdsError.
        MedicalCaseApi.getLibraryKeyList(
                AppConfig.buildSignedUrl(AppConfig.URL_GET_PATIENTIDLIST),
                AppConfig.currentUser.getId(), libraryId, new ValueCallback<List<String>>() {
                    @Override
                    public void onValue(List<String> val) {
                        onPatientIds(val);
                    }

                    @Override
                    public void onText(String msg) {
                        onPatientIdsError(msg);
                    }
                });
    }

    protected abstract void onPatientIds(List<String> val);

    protected abstract void onPatientIdsError(String text);


    // 2 错误信息
    protected abstract void onPatientNumError(String text);

    // 3 医案库加载结束
    protected abstract void onLibrariesLoaded();
}
