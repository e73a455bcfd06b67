/*
 * Shows a page bundled in the app's assets inside a WebView and a set of entries that open the
 * case-writing screens. Every tap goes through onClick, which first turns away tourist accounts
 * and then routes by view id. Most entries need a network connection, and the scan, voice and
 * manual entries also need a set of runtime permissions. When those permissions are missing, a
 * request code records which screen was wanted, and onRequestPermissionsResult uses it to open
 * that screen after the grant. The WebView's resume, pause and destroy are tied to the fragment's
 * lifecycle.
 */
package com.beldelia.medical_case.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.bridge.JsJavaBridge;
import com.beldelia.medical_case.constant.MyApp;
import com.beldelia.medical_case.ui.activity.MedicalCaseManagementActivity;
import com.beldelia.medical_case.ui.activity.MedicalCaseSynchronizeActivity;
import com.beldelia.medical_case.ui.view.MyX5WebView;
import com.beldelia.medical_case.yian_write.yian_activity.EntryManualActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryScanActivity;
import com.beldelia.medical_case.yian_write.yian_activity.EntryVoiceManualActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AppConfig;
import unnamed.NetworkUtils2;
import unnamed.PermissionUtil;
import unnamed.StringUtil;

@ContentView(R.layout.fragment_personal_medical_case)
public class PersonalMedicalCaseFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Opens the quick-collect screen through the router path rather than by activity class.
     */
    @ViewInject(R.id.ll_medical_case_collection)
    private LinearLayout mLlMedicalCaseCollection;
    /**
     * 病历管理
     */
    @ViewInject(R.id.ll_medical_case_management)
    private LinearLayout mLlMedicalCaseManagement;
    /**
     * 病历同步
     */
    @ViewInject(R.id.ll_medical_case_synchronize)
    private LinearLayout mLlMedicalCaseSynchronize;
    /**
     * Scan entry; opens EntryScanActivity once network and permissions are available.
     */
    @ViewInject(R.id.tv_scan)
    private TextView mTvScan;
    /**
     * 语音语入
     */
    @ViewInject(R.id.tv_voice)
    private TextView mTvVoice;
    /**
     * Manual entry; opens EntryManualActivity once network and permissions are available.
     */
    @ViewInject(R.id.tv_manual)
    private TextView mTvManual;

    /**
     * Bound from the layout by injection and given the JS bridge in initView. onDestroy sets it to
     * null, which is why onResume and onPause check it first.
     */
    @ViewInject(R.id.webview_yili)
    private MyX5WebView mYiliWebview;

    Integer[] images = {R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3,R.mipmap.banner4};
    //  权限请求码
    public final  int manualRequestCode = 710;
    /**
     * The three request codes must stay distinct and match the cases in
     * onRequestPermissionsResult, because the code is the only record of which screen asked for
     * permissions.
     */
    public final  int voiceRequestCode = 711;
    public final  int scanRequestCode = 712;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // xUtils inflates the layout named in @ContentView and fills every @ViewInject field here,
        // so it must run before initView or the fields would still be null.
        View view = x.view().inject(this, inflater, container);
        initView();
        return view;
    }

    private void initView() {

        // The bridge is attached under the name "$App" before the asset page is loaded, so the
        // page's scripts can reach it.
        mYiliWebview.addJavascriptInterface(new JsJavaBridge(getActivity(), mYiliWebview),"$App");
                mYiliWebview.loadUrl("file:///android_asset/zyzl/yili.html");

        mYiliWebview.configureSettings();


        // All six entries share this fragment as their listener, and onClick tells them apart by
        // view id.
        mLlMedicalCaseCollection.setOnClickListener(this);
        mLlMedicalCaseManagement.setOnClickListener(this);
        mLlMedicalCaseSynchronize.setOnClickListener(this);

        mTvScan.setOnClickListener(this);
        mTvVoice.setOnClickListener(this);
        mTvManual.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // The tourist check comes before the switch, so it blocks every entry, including
        // management, which has no other check.
        if (StringUtil.isTourist(AppConfig.currentUser.getRoleName())) {
            showToast(getActivity(), "当前身份为游客，无法查看");
        } else {
            switch (v.getId()) {

                // This is the only entry that passes an extra: isEdit is false, so the target
                // opens for new input.
                case R.id.ll_medical_case_collection:
                    // 到快速采集界面
                    ARouter.getInstance().build("/ui/activity/QuickCollectActivity")
                            .withBoolean("isEdit", false).navigation();
                    break;
                case R.id.tv_manual:
                    // With no network the toast is shown and the permission check is never
                    // reached, so no permission dialog appears while offline.
                    if (NetworkUtils2.isNetworkConnected(MyApp.getAppContext())) {
                        this.checkPermissionAndOpen(EntryManualActivity.class);
                    } else {
                        Toast.makeText(MyApp.getAppContext(), getString(R.string.NetWorknotConnect), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_voice:
                    if (NetworkUtils2.isNetworkConnected(MyApp.getAppContext())) {
                        checkPermissionAndOpen(EntryVoiceManualActivity.class);
                    } else {
                        Toast.makeText(MyApp.getAppContext(), getString(R.string.NetWorknotConnect), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.tv_scan:
                    if (NetworkUtils2.isNetworkConnected(MyApp.getAppContext())) {
                        checkPermissionAndOpen(EntryScanActivity.class);
                    } else {
                        Toast.makeText(MyApp.getAppContext(), getString(R.string.NetWorknotConnect), Toast.LENGTH_SHORT).show();
                    }

                    break;
                // Management opens with no network or permission check.
                case R.id.ll_medical_case_management:

                    startActivity(new Intent(getActivity(), MedicalCaseManagementActivity.class));
                    break;
                case R.id.ll_medical_case_synchronize:
                    if (NetworkUtils2.isNetworkConnected(MyApp.getAppContext())) {
                        startActivity(new Intent(getActivity(), MedicalCaseSynchronizeActivity.class));
                    } else {
                        Toast.makeText(MyApp.getAppContext(), getString(R.string.NetWorknotConnect), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    /**
     * Opens cls at once if all five permissions are held. Otherwise, on API 23 and above it asks
     * for them with a code chosen from cls and defers opening to the result callback. Below API 23
     * permissions are granted at install time, so it opens directly.
     */
    private void checkPermissionAndOpen(Class<?> cls){
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionUtil.hasPermissions(activity, permissions)) {
            openActivity(cls);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // For example, EntryScanActivity gives 712 and EntryManualActivity gives 710; any
                // other class, including EntryVoiceManualActivity, falls to 711.
                int requestCode = cls == EntryManualActivity.class ? manualRequestCode
                        : cls == EntryScanActivity.class ? scanRequestCode : voiceRequestCode;
                requestPermissions(permissions, requestCode);
            }else {
                openActivity(cls);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every requested permission must be granted. An empty array, as when the request is
        // cancelled, falls through to the toast.
        if (grantResults.length > 0 && PermissionUtil.isAllGranted(grantResults)) {
            Log.e("log", "权限通过");
            // Maps the code back to the screen chosen in checkPermissionAndOpen; any other code
            // opens nothing.
            switch (requestCode){
                case manualRequestCode:
                    openActivity(EntryManualActivity.class);
                    break;
                case voiceRequestCode:
                    openActivity(EntryVoiceManualActivity.class);
                    break;
                case scanRequestCode:
                    openActivity(EntryScanActivity.class);
                    break;
            }
        } else {
           // Shown when any single permission is denied; the requested screen is not opened.
           showToast(context,"请开启所有须要的权限");
        }
    }

    /**
     * Shared by the direct path and the after-grant path, so both start the screen the same way.
     */
    private void openActivity(Class<?> cls){
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips this after onDestroy has released the WebView.
        if (mYiliWebview != null) {
            mYiliWebview.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mYiliWebview != null) {
            mYiliWebview.onPause();
        }
    }

    /**
     * 当Fragment销毁的时候，从父布局移除WebView并释放其资源。
     */

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (mYiliWebview != null) {

            // History is cleared and the view is detached from its parent before destroy() is
            // called. The field is then set to null so the lifecycle methods skip it.
            mYiliWebview.clearHistory();

            ((ViewGroup) mYiliWebview.getParent()).removeView(mYiliWebview);

            mYiliWebview.destroy();

            mYiliWebview = null;
        }

    }


}
