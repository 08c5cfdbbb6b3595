/*
 * Listener for the splash screen's ad. a() dismisses the progress indicator and, while adFinished
 * is still false, cancels the timeout timer before calling b() on the ad; a(int) opens the main
 * screen.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

final class SplashAdListener extends com.google.android.gms.ads.a {
    final SplashScreenActivity activity;

    SplashAdListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.dismissProgress();
        if (!activity.adFinished) {
            activity.timeoutTimer.cancel();
            activity.interstitialAd.b();
        }
    }

    @Override
    public final void a(int errorCode) {
        activity.openMainScreen();
    }

    @Override
    public final void d() {
        super.d();
    }
}
