/*
 * Tests RemoteDisplayStopListener's completion handler on a service that has a display set and
 * callbacks that record each error status in a list. On success it logs a stop message and reports
 * nothing. On failure it logs and sends status code 2202 to callbacks that are still reachable. In
 * each case the display ends up null.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteDisplayStopListenerTest {

    private final CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService();
    private final List<Status> erros = new ArrayList<>();
    /**
     * The method reference adds each status the service reports to erros; this field also keeps
     * the object strongly reachable while the service holds it only weakly.
     */
    private final CastRemoteDisplayLocalService.Callbacks callbacks = erros::add;

    @Before
    public void setUp() {
        DisplayManager displays = (DisplayManager) RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE);
        // A real display from Robolectric, so the later assertNull checks show the listener
        // cleared it.
        service.remoteDisplay = displays.getDisplay(Display.DEFAULT_DISPLAY);
        service.callbacks = new WeakReference<>(callbacks);
    }

    private static boolean registrou(String mensagem) {
        // Compares whole messages across every log line, whatever its tag.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(mensagem));
    }

    @Test
    public void sucessoReiniciaSemErro() {
        new RemoteDisplayStopListener(service).onComplete(Tasks.forResult(null));
        assertTrue(registrou("remote display stopped"));
        assertTrue(erros.isEmpty());
        assertNull(service.remoteDisplay);
    }

    @Test
    public void falhaAvisaOsCallbacksComStatus2202EReinicia() {
        new RemoteDisplayStopListener(service).onComplete(Tasks.forException(new Exception("falhou")));
        assertTrue(registrou("Unable to stop the remote display, result unsuccessful"));
        assertEquals(1, erros.size());
        assertEquals(2202, erros.get(0).getStatusCode());
        assertNull(service.remoteDisplay);
    }

    @Test
    public void falhaSemCallbacksAindaReinicia() {
        // A weak reference to null stands for callbacks that are already gone; the display must
        // still be cleared.
        service.callbacks = new WeakReference<>(null);
        new RemoteDisplayStopListener(service).onComplete(Tasks.forException(new Exception("falhou")));
        assertTrue(erros.isEmpty());
        assertNull(service.remoteDisplay);
    }
}
