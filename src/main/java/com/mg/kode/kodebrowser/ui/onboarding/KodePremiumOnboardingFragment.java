/*
 * Builds the onboarding page that offers the other app. Both buttons end by starting HomeActivity
 * and finishing the host activity. Views are bound in onCreateView and released in onDestroyView.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.utils.FileUtils;

/**
 * Offers the VPN app; either button then goes on to the browser and ends onboarding.
 */
public class KodePremiumOnboardingFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_onboarding_vpnhub, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This assumes onCreateView ran and set the unbinder.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_install_now)
    void onStartFreeWeekClick() {
        // Opens the offered app's store page through FileUtils. The fragment then moves on at
        // once, without waiting to learn whether it opened.
        FileUtils.openLinksIntent(getActivity(), "https://play.google.com/store/apps/details?id=com.appatomic.vpnhub&referrer=utm_source%3DKode-Android%26utm_medium%3DVPN_Icon");
        goHome();
    }

    @OnClick(R.id.tv_not_interested_vpnhub)
    void onNotInterestedClick() {
        goHome();
    }

    /**
     * Finishing the host activity removes onboarding from the back stack, so Back from the home
     * screen does not return here.
     */
    private void goHome() {
        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().finish();
    }
}
