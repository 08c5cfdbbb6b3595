// Stand-in for the ad listener of the ads library: a() loaded, a(int) failed, d() closed.
package com.google.android.gms.ads;

public abstract class a {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
