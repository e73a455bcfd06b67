/*
 * Base fragment that stores its host context and activity in onCreate for subclasses, and offers a
 * helper to show a long toast.
 */
package com.beldelia.medical_case.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {
    public Context context;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields stay null until onCreate runs, so subclasses can only rely on them after
        // that.
        context = this.getContext();
        activity = this.getActivity();
        super.onCreate(savedInstanceState);
    }

    public void showToast(Context context,String content){
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }
}
