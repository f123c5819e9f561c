// Stand-in for the Play Services cast service (play-services-cast's CastRemoteDisplayLocalService),
// whose members there have other names: only what RemoteDisplayStopListener calls.
package com.google.android.gms.cast;

import android.util.Log;
import android.view.Display;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

public class CastRemoteDisplayLocalService {

    private static final String TAG = "CastRemoteDisplay";

    /** The session's callbacks, held weakly: whoever gave them may be gone. */
    WeakReference<Callbacks> callbacks = new WeakReference<>(null);

    /** The display of the running session; null when the service is reset. */
    Display remoteDisplay;

    static void log(CastRemoteDisplayLocalService service, String message) {
        Log.e(TAG, message);
    }

    static void setRemoteDisplay(CastRemoteDisplayLocalService service, Display display) {
        service.remoteDisplay = display;
    }

    public interface Callbacks {
        void onRemoteDisplaySessionError(Status status);
    }
}
