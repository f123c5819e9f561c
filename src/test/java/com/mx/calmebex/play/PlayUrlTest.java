/*
 * Opens MainActivity with ACTION_VIEW links and checks where PlayUrl starts, that leaving saves
 * the position under a key built from the link's path, and that a playback error shows the retry
 * button and a dialog. Links to a local port with nothing listening fail, while a generated WAV
 * file plays for real.
 */
package com.mx.calmebex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mx.calmebex.play.Db.Getset_link;
import com.mx.calmebex.play.Db._Controle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import stubs.Start;

@RunWith(RobolectricTestRunner.class)
public class PlayUrlTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    private static Intent link(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    private static ActivityController<MainActivity> abrir(String link) {
        return Robolectric.buildActivity(MainActivity.class, link(link)).setup();
    }

    /** Where the player in playerSection starts, read as its fragment starts, before it plays on. */
    private static long inicio(String link) {
        // Only created, not started, so the callback is registered before PlayUrl reaches its
        // start.
        ActivityController<MainActivity> tela = Robolectric.buildActivity(MainActivity.class, link(link)).create();
        // An array so that the anonymous callback can write it; -1 is left if no fragment starts.
        long[] inicio = {-1};
        tela.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                assertTrue(f instanceof PlayUrl);
                // Read inside onFragmentStarted, right after PlayUrl.onStart has prepared the
                // player and before playback moves on.
                inicio[0] = ((PlayerView) f.requireView().findViewById(R.id.exoPlayerView)).getPlayer().getCurrentPosition();
            }
        }, false);
        tela.start().resume().visible();
        // A link also puts the window in full screen.
        assertTrue((tela.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        return inicio[0];
    }

    private static Player player(MainActivity activity) {
        return ((PlayerView) activity.findViewById(R.id.exoPlayerView)).getPlayer();
    }

    private static String portaFechada() throws IOException {
        // Port 0 gets a free port from the system; the socket closes on return, so nothing listens
        // at that address.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void linkComecaNaPosicaoGuardadaSobSuaChaveOuEm1() throws Exception {
        Getset_link guardado = new Getset_link();
        guardado.setId("filmesnovox.mp4");
        guardado.setPosition(5000);
        new _Controle(RuntimeEnvironment.getApplication()).Salva_meu_cadastro(guardado);

        assertEquals(5000, inicio(portaFechada() + "/filmes/novo-x.mp4"));
        // No row exists for "filmesoutro.mp4", so playback starts at 1.
        assertEquals(1, inicio(portaFechada() + "/filmes/outro.mp4"));
    }

    @Test
    public void saindoGuardaAPosicaoEOMesmoLinkRecomecaNela() throws Exception {
        // Eight seconds is long enough for playback to pass the 1000 ms the test waits for.
        String link = Uri.fromFile(wav(pasta.newFile("tom-1.wav"), 8)).toString();
        ActivityController<MainActivity> tela = abrir(link);
        Player player = player(tela.get());
        assertTrue(Start.rodarAte(() -> player.getCurrentPosition() > 1000, 5000));
        tela.pause().stop().destroy();

        long guardada = new _Controle(RuntimeEnvironment.getApplication())
                .Lista_dados_link(Uri.parse(link).getPath().replace("/", "").replace("-", "")).get(0).getPosition();
        assertTrue(guardada > 1000);
        // Reopening the same link starts exactly at the saved position.
        assertEquals(guardada, inicio(link));
    }

    @Test
    public void erroMostraTentarDeNovoEODialogo() throws Exception {
        MainActivity activity = abrir(portaFechada() + "/video.mp4").get();
        View tentar = activity.findViewById(R.id.btn_try_again);
        View progresso = activity.findViewById(R.id.progressBar);
        // Allows up to 20000 ms for the failed connection to reach onPlayerError.
        assertTrue(Start.rodarAte(() -> tentar.getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.GONE, progresso.getVisibility());
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.titulo_manutencao), shadowOf(dialogo).getTitle().toString());
        assertEquals(activity.getString(R.string.mensagem_manutencao), shadowOf(dialogo).getMessage().toString());
        assertEquals(activity.getString(R.string.sim_msg), dialogo.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        tentar.performClick();
        assertEquals(View.GONE, tentar.getVisibility());
        assertEquals(View.VISIBLE, progresso.getVisibility());
        // Not idle after the click shows that preparar ran again on the stopped player.
        assertNotEquals(Player.STATE_IDLE, player(activity).getPlaybackState());
    }

    /** A mono 8 kHz 16-bit WAV of the given seconds of a tone. */
    static File wav(File arquivo, int segundos) throws IOException {
        // 8000 samples per second: 2 seconds gives 16000 samples, or 32000 data bytes at 2 bytes
        // each.
        int amostras = 8000 * segundos;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * amostras).order(ByteOrder.LITTLE_ENDIAN);
        // Standard 44-byte WAV header: RIFF size 36 plus data bytes, a 16-byte fmt chunk, PCM
        // format 1, one channel, 8000 Hz, byte rate 16000 (8000 × 2), block align 2 and 16 bits,
        // then the data size.
        b.put("RIFF".getBytes()).putInt(36 + 2 * amostras).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * amostras);
        for (int i = 0; i < amostras; i++) {
            // Sine of amplitude 3000, advancing 0.3 rad per sample.
            b.putShort((short) (3000 * Math.sin(i * 0.3)));
        }
        try (FileOutputStream out = new FileOutputStream(arquivo)) {
            out.write(b.array());
        }
        return arquivo;
    }
}
