// Stand-in for the analytics tracker: there is no analytics service here, so it records nothing.
// Java resolves both calls of "p.a(this).a(this)" to the one static a(Context): the tracker is
// fetched, and the activity's start has nothing more to record.
package com.google.analytics.tracking.android;

import android.content.Context;

public class p {

    private static p instance;

    public static p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    // The activity stops.
    public void a() {
    }
}
