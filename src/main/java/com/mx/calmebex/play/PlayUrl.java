/*
 * Fragment that plays the path in its arguments with an ExoPlayer that is built in onStart and
 * released in onStop, so a player exists only between those two calls. newInstance and
 * comArgumentos put the path, start position and key into the arguments bundle. onCreate copies
 * the position into a field that onStart hands to preparar, and onStop overwrites that field with
 * the player's position, so a restart of the same fragment resumes there. On a playback error the
 * player is stopped and the retry button prepares the same path again. Saving the position in
 * onStop depends on the key.
 */
package com.mx.calmebex.play;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mx.calmebex.play.Db.Getset_link;
import com.mx.calmebex.play.Db._Controle;
import com.mx.calmebex.play.galeria_video.Adapter_video;

/**
 * Plays a link or a file in playerSection from the position given to newInstance. When the
 * fragment stops, a key other than "sem" keeps the player's position, so the link resumes there.
 */
public class PlayUrl extends Fragment {

    private static final String PATH = "path";
    private static final String POSITION = "position";
    private static final String CHAVE = "chave";
    /**
     * Key value that turns off saving in onStop; the grid's player passes it, as MainActivityTest
     * checks.
     */
    private static final String SEM_CHAVE = "sem";

    private SimpleExoPlayer player;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private Button btnTryAgain;
    /**
     * Start position in ms for the next onStart: the value from the arguments at first, then the
     * position the player had at the last onStop.
     */
    private long position;

    public static PlayUrl newInstance(String path, long position, String chave) {
        return comArgumentos(new PlayUrl(), path, position, chave);
    }

    /**
     * Generic and package-private so that PlayHome can fill its own instance and get it back typed
     * as PlayHome, with the same bundle keys.
     */
    static <T extends PlayUrl> T comArgumentos(T fragment, String path, long position, String chave) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putLong(POSITION, position);
        args.putString(CHAVE, chave);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getLong(POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exo_player, container, false);
        playerView = view.findViewById(R.id.exoPlayerView);
        progressBar = view.findViewById(R.id.progressBar);
        btnTryAgain = view.findViewById(R.id.btn_try_again);
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnTryAgain.setVisibility(View.GONE);
                // Resumes from where the failed player stood, not from the start position given to
                // newInstance.
                preparar(player.getCurrentPosition());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        player = new SimpleExoPlayer.Builder(requireContext()).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    // preparar shows the bar, and it is hidden only once playback is actually
                    // running, not merely prepared.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e("player", "erro " + error);
                // Stopped, so that Try Again can prepare the same path on this player.
                player.stop();
                btnTryAgain.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // After the log, the stop, the visible button and the hidden bar, the adapter's
                // error helper is called with this fragment's context.
                Adapter_video.erroplayer(getContext());
            }
        });
        playerView.setPlayer(player);
        // Uses the field, which still holds the arguments' value on the first start and the last
        // stopped position after that.
        preparar(position);
    }

    private void preparar(long inicio) {
        progressBar.setVisibility(View.VISIBLE);
        // Passing the start position along with the media item sets where playback begins before
        // prepare runs.
        player.setMediaItem(MediaItem.fromUri(getArguments().getString(PATH)), inicio);
        player.prepare();
        player.play();
    }

    @Override
    public void onStop() {
        super.onStop();
        position = player.getCurrentPosition();
        String chave = getArguments().getString(CHAVE);
        if (!SEM_CHAVE.equals(chave)) {
            Getset_link link = new Getset_link();
            link.setId(chave);
            link.setPosition(position);
            _Controle controle = new _Controle(getContext());
            // Deleting the key's row before saving means a later lookup under this key finds the
            // new position.
            controle.Delete_Current(chave);
            controle.Salva_meu_cadastro(link);
        }
        // Detaches the view first so it no longer points at the player that is released next.
        playerView.setPlayer(null);
        player.release();
    }
}
