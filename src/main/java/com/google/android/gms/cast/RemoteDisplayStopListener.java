/*
 * Handles the outcome of an asynchronous task that stops the cast service's remote display. It
 * logs whether the stop worked, reports a failure to any registered callback, and clears the
 * service's remote-display reference.
 */
package com.google.android.gms.cast;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class RemoteDisplayStopListener implements OnCompleteListener<Void> {
    private final CastRemoteDisplayLocalService service;

    RemoteDisplayStopListener(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            CastRemoteDisplayLocalService.log(this.service, "Unable to stop the remote display, result unsuccessful");
            // The callback is only told of the error when one is present.
            if (this.service.callbacks.get() != null) {
                this.service.callbacks.get().onRemoteDisplaySessionError(new Status(2202));
            }
        } else {
            CastRemoteDisplayLocalService.log(this.service, "remote display stopped");
        }
        // This runs after both branches, so the reference is cleared even when stopping failed.
        CastRemoteDisplayLocalService.setRemoteDisplay(this.service, null);
    }
}
