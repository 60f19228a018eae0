/*
 * Full-screen promotional screen that marks an interstitial as showing for as long as it exists
 * and logs one analytics event each time it is created. The install button opens an external store
 * page, and the dismiss button acts like Back.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.interstitialads.InterstitialAdHolder;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.utils.FileUtils;

public class VpnhubActivity extends BaseActivity {

  private void trackAnalyticsEvent() {
    Bundle bundle = new Bundle();
    bundle.putString("screen", "vpn interstitial");
    // The cast requires the application object to be a KodeApplication; any other Application
    // class throws ClassCastException here.
    KodeApplication kodeApplication = (KodeApplication) getApplication();
    kodeApplication.getFirebaseAnalytics()
        .logEvent("kode_presented", bundle);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_onboarding_vpnhub;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the two click handlers, so the layout must be inflated before this point.
    ButterKnife.bind(this);

    // Set here and cleared in onDestroy, so the flag stays true the whole time this activity
    // exists, even while it is in the background.
    InterstitialAdHolder.setAdOnScreen(true);
    trackAnalyticsEvent();
  }

  @Override
  protected void onDestroy() {
    InterstitialAdHolder.setAdOnScreen(false);
    super.onDestroy();
  }

  @OnClick(R.id.tv_install_now)
  void onInstallNow() {
    FileUtils.openLinksIntent(this, "https://play.google.com/store/apps/details?id=com.appatomic.vpnhub&referrer=utm_source%3DKode-Android%26utm_medium%3DVPN_Icon");
  }

  @OnClick(R.id.tv_not_interested_vpnhub)
  void onNotInterestedClick() {
    // Leaves the screen the same way the system Back key does.
    onBackPressed();
  }
}
