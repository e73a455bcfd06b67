/*
 * Fragment whose whole view is the pay_external layout, inflated without attaching so the fragment
 * manager adds it to the container.
 */
package com.beldelia.medical_case.ali_pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldelia.medical_case.R;

public class ExternalFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_external, container, false);
    }
}
