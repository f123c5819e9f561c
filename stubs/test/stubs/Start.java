// The start: runs MainActivity under Robolectric, which stands in for Android here, the way
// Android launches it, with the media store stand-in filled from the videos given to it.
//   mvn -B test -Dtest=Start -Dvideos=<path>:<duration ms>,... [-Dlink=<url>] [-Dshot=<file.png>]
// It prints what the screen shows and, with -Dshot, saves a screenshot of the window.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mx.calmebex.play.MainActivity;
import com.mx.calmebex.play.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (String video : System.getProperty("videos", "").split(",")) {
            if (!video.isEmpty()) {
                int i = video.lastIndexOf(':');
                MediaStoreProvider.adicionarVideo(app, video.substring(0, i), Integer.parseInt(video.substring(i + 1)));
            }
        }
        Intent intent = new Intent(app, MainActivity.class);
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        MainActivity activity = abrirPermitindo(intent).get();
        PlayerView playerView = activity.findViewById(R.id.exoPlayerView);
        rodarAte(() -> playerView != null && playerView.getPlayer().isPlaying(), 3000);

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.playerSection);
        System.out.println("playerSection: " + (fragment == null ? "vazio" : fragment.getClass().getSimpleName()));
        RecyclerView grade = activity.findViewById(R.id.PhoneVideoList);
        for (int i = 0; grade != null && i < grade.getChildCount(); i++) {
            System.out.println("célula " + i + ": " + ((TextView) grade.getChildAt(i).findViewById(R.id.txtduration)).getText());
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        if (playerView != null) {
            Player player = playerView.getPlayer();
            String[] estados = {"", "IDLE", "BUFFERING", "READY", "ENDED"};
            System.out.println("player: " + estados[player.getPlaybackState()] + ", tocando " + player.isPlaying()
                    + ", posição " + player.getCurrentPosition() + " ms");
        }
        String shot = System.getProperty("shot", "");
        if (!shot.isEmpty()) {
            View tela = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
            tela.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + shot);
        }
    }

    /**
     * Starts MainActivity. When it asks for storage access, the user allows it, and the activity
     * that it then starts (itself again) is started in its place.
     */
    public static ActivityController<MainActivity> abrirPermitindo(Intent intent) {
        ActivityController<MainActivity> tela = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowActivity sombra = shadowOf(tela.get());
        ShadowActivity.PermissionsRequest pedido = sombra.getLastRequestedPermission();
        if (pedido == null) {
            return tela;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(pedido.requestedPermissions);
        // All zeros: PERMISSION_GRANTED for each permission asked.
        tela.get().onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, new int[pedido.requestedPermissions.length]);
        Intent reinicio = sombra.getNextStartedActivity();
        tela.pause().stop().destroy();
        return Robolectric.buildActivity(MainActivity.class, reinicio).setup();
    }

    /** Lets the main looper run, in short steps beside the app's own threads, until pronto or ms. */
    public static boolean rodarAte(BooleanSupplier pronto, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !pronto.getAsBoolean(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        return pronto.getAsBoolean();
    }
}
