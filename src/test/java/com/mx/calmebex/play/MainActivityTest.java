/*
 * Drives MainActivity under Robolectric with MediaStoreProvider registered under the "media"
 * authority. It checks the permission request and the restart that follows a grant, the video grid
 * and its duration labels, the toast for an empty store, playing a cell in PlayHome, and deleting
 * a video through the confirm dialog. setUp clears MainActivity's static permission field and
 * writes a 2-second WAV whose path becomes the first video, and each test builds its own activity.
 */
package com.mx.calmebex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mx.calmebex.play.Db._Controle;
import com.mx.calmebex.play.activities.fragments.AllVideosFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import stubs.MediaStoreProvider;
import stubs.Start;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * Path of the WAV written in setUp, used both as the first grid video and as an opened link.
     */
    private String primeiro;

    @Before
    public void setUp() throws Exception {
        // A new process has no grant remembered from an earlier test.
        ReflectionHelpers.setStaticField(MainActivity.class, "RequestPermissions", null);
        // Registers MediaStoreProvider under the authority "media", so the MediaStore video URIs
        // the activity queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        primeiro = PlayUrlTest.wav(pasta.newFile("praia.wav"), 2).getPath();
    }

    private void doisVideos() {
        MediaStoreProvider.adicionarVideo(RuntimeEnvironment.getApplication(), primeiro, 65000);
        // festa.mp4 is only recorded in the store and never written to disk; its 3725000 ms checks
        // the hours format.
        MediaStoreProvider.adicionarVideo(RuntimeEnvironment.getApplication(), new File(pasta.getRoot(), "festa.mp4").getPath(), 3725000);
    }

    private static RecyclerView grade(MainActivity activity) {
        return activity.findViewById(R.id.PhoneVideoList);
    }

    /**
     * Counts rows straight from the resolver, so deletions are checked apart from what the grid
     * shows.
     */
    private static int linhas() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void semPermissaoPedeENaoMostraAGradeAteOUsuarioPermitir() {
        doisVideos();
        // Starts with no grant, so the activity is expected to ask for storage write permission.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest pedido = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, pedido.requestedPermissions[0]);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.playerSection) instanceof AllVideosFragment);
        // A null adapter shows the grid is not filled before the user allows access.
        assertNull(grade(activity).getAdapter());

        // Granting makes the activity launch a new MainActivity and finish itself rather than fill
        // the grid in place.
        activity.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A link opened before the grant goes along with the restart.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(primeiro)));
        MainActivity comLink = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        comLink.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The restart keeps the intent data, so the file link is still opened after the relaunch.
        assertEquals(link.getData(), shadowOf(comLink).getNextStartedActivity().getData());
    }

    @Test
    public void comPermissaoMostraCadaVideoComSuaDuracao() {
        doisVideos();
        ActivityController<MainActivity> tela = Start.abrirPermitindo(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView grade = grade(tela.get());
        assertEquals(2, grade.getChildCount());
        // 65000 ms is 1 min 5 s, shown without hours as 01:05.
        assertEquals("01:05", ((TextView) grade.getChildAt(0).findViewById(R.id.txtduration)).getText().toString());
        // 3725000 ms is 1 h 2 min 5 s, so the hours field appears: 01:02:05.
        assertEquals("01:02:05", ((TextView) grade.getChildAt(1).findViewById(R.id.txtduration)).getText().toString());
        // A thumbnail drawable is set even for festa.mp4, whose file does not exist.
        assertNotNull(((ImageView) grade.getChildAt(1).findViewById(R.id.imgIcon)).getDrawable());

        // Rotation: Android restores the fragment with no arguments before onCreate runs again.
        tela.recreate();
        // After recreate the grid must still list both videos, with the fragment restored without
        // its arguments.
        assertEquals(2, grade(tela.get()).getChildCount());
    }

    @Test
    public void semVideosAvisa() {
        Start.abrirPermitindo(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // With no rows in the store the activity shows this toast instead of a grid.
        assertEquals("No videos found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playTocaOVideoDaCelulaDoInicioEMostraOAnuncio() throws Exception {
        doisVideos();
        ActivityController<MainActivity> tela = Start.abrirPermitindo(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity activity = tela.get();
        grade(activity).getChildAt(0).findViewById(R.id.imag_play).performClick();
        // Runs the pending replace so that playerSection already holds the new fragment.
        activity.getSupportFragmentManager().executePendingTransactions();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.playerSection);
        assertTrue(fragment instanceof PlayHome);
        PlayerView playerView = activity.findViewById(R.id.exoPlayerView);
        assertEquals(primeiro, playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        // Starts at 1 ms, the position used when no position is stored for the video.
        assertEquals(1, playerView.getPlayer().getCurrentPosition());

        // The interstitial shows after 5 s, only once one has loaded; none loads here.
        Start.rodarAte(() -> false, 5000);
        assertTrue(ShadowLog.getLogsForTag("FACEBOOK").stream()
                .anyMatch(l -> l.msg.equals("FACEBOOK anúncio intersticial foi carregado com sucesso")));

        // PlayHome's key "sem" stores no position.
        tela.pause().stop().destroy();
        // Listing "sem" gives one row at 0, the same result as a key that was never saved.
        assertEquals(0, new _Controle(activity).Lista_dados_link("sem").get(0).getPosition());
    }

    @Test
    public void deletarTiraOVideoEACelulaCancelarNao() {
        doisVideos();
        RecyclerView grade = grade(Start.abrirPermitindo(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get());

        // The action icon of the second cell opens the "Deletar" confirm dialog.
        grade.getChildAt(1).findViewById(R.id.imagview_acao).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deletar", shadowOf(dialogo).getTitle().toString());
        dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so any work posted by the button runs before the counts are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling leaves both store rows and both grid items.
        assertEquals(2, linhas());
        assertEquals(2, grade.getAdapter().getItemCount());

        grade.getChildAt(1).findViewById(R.id.imagview_acao).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming removes one row from the store and one item from the adapter, then shows the
        // success toast.
        assertEquals(1, linhas());
        assertEquals(1, grade.getAdapter().getItemCount());
        assertEquals("Sucesso !!", ShadowToast.getTextOfLatestToast());
    }
}
