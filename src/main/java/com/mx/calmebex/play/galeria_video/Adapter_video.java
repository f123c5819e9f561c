/*
 * Binds a list of MediaFile items to grid cells that show a thumbnail and a formatted duration,
 * with a bounce animation on each bind. A cell's play icon calls the interstitial helper's delayed
 * show and swaps a PlayHome fragment for that file's path into the playerSection container. Its
 * action icon asks for confirmation, deletes the MediaStore row matching the path, and removes the
 * item from the list shared with the caller. Exebir_Video builds an ExoPlayer inside a
 * non-cancelable dialog, picking a media source by content type inferred from the URI. It keeps
 * the dialog, player, progress bar and banner container in fields that its listeners and
 * showBanner use afterwards, so showBanner needs Exebir_Video to have run first.
 */
package com.mx.calmebex.play.galeria_video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.mx.calmebex.play.PlayHome;
import com.mx.calmebex.play.R;
import com.mx.calmebex.play.Util.InterstitialFaceb_Extra;
import com.mx.calmebex.play.data.MediaFile;
import com.mx.calmebex.play.helperClasses.FileDataHelper;

import java.util.ArrayList;

public class Adapter_video extends RecyclerView.Adapter<Adapter_video.Holder> {


    private ImageView imgFull ;
    /**
     * Replaced by the caller's list in the constructor and passed by reference to every Holder, so
     * a removal in a holder changes what getItemCount reports.
     */
    private ArrayList<MediaFile> lista = new ArrayList<MediaFile>();
    private Context CContext;
    private AlertDialog Exibir;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private Button btnTryAgain;
    private Activity Accty;
    private InterstitialFaceb_Extra Faceb_Extra;
    private FragmentManager fragmentManager;

    /**
     * Created again on every Exebir_Video call; the listeners and buttons use whichever player the
     * field holds when they fire.
     */
    private SimpleExoPlayer player;
    /**
     * Only decides whether the share icon is shown or hidden; playback and layout are not changed.
     */
    private boolean isFullScr = false;

    /**
     * Static, so one meter is shared by every adapter instance and is passed to data sources only
     * when buildDataSourceFactory(true) is used.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private DataSource.Factory mediaDataSourceFactory;

    private TextView Duracao;
    /**
     * Static fields, so they hold the views of the most recently built player dialog across all
     * adapter instances.
     */
    private static ImageView download;
    private static ImageView imageCast;
    private static ImageView Sshare;


    private AdView mAdView;
    private LinearLayout banner_faceb;


    public Adapter_video(Context context, ArrayList<MediaFile> lista, FragmentManager fragmentManager,Activity accty){
        this.lista = lista;
        this.CContext = context;
        this.Accty = accty;
        this.fragmentManager = fragmentManager;
        // The interstitial helper is created once per adapter and reused by every play click.
        this.Faceb_Extra = new InterstitialFaceb_Extra(context);

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);
        // Holders get the adapter's context and the shared list instead of reaching into the
        // adapter for them.
        return new Holder(v,CContext,lista);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        MediaFile file = lista.get(position);

        // Glide loads a frame from the file path only when no thumbnail bitmap is set. When one is
        // set, it is shown, after clearing any load still pending for the recycled ImageView.
        if (file.getThumbnailBitmap() == null) {
            Glide.with(CContext)
                    .load(file.getPath())
                    .centerCrop()
                    .placeholder(R.drawable.ic_video_item_place_holder)
                    .crossFade()
                    .error(R.drawable.ic_video_item_place_holder)
                    .into(holder.thumbImage);
        } else {
            Glide.clear(holder.thumbImage);
            holder.thumbImage.setImageBitmap(file.getThumbnailBitmap());
        }

        // Runs on every bind, so cells scrolled back into view replay the 1200 ms bounce.
        YoYo.with(Techniques.BounceInDown).duration(1200).playOn(holder.Layout);
        holder.txtduration.setText(FileDataHelper.getFileDurationFormated(file.getDuration()));
        // setClipToOutline only exists from API 21, so older devices skip the clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.thumbImage.setClipToOutline(true);
        }

    }

    @Override
    public int getItemCount() {
        // Follows the shared list, so removing an item first and then calling notifyItemRemoved
        // keeps count and views consistent.
        return lista.size();
    }

    class Holder extends RecyclerView.ViewHolder{
        /**
         * Reassigned in the constructor to the adapter's shared list, so the initial empty list is
         * discarded.
         */
        ArrayList<MediaFile> lista = new ArrayList<MediaFile>();
        TextView txtTitle;
        TextView txtduration;
        ImageView play;
        ImageView acao;
        ImageView thumbImage;
        View progressView;
        TextView progressPercentTv;
        Context context;
        SeekBar progressBar;
        RelativeLayout Layout;

        public Holder(View itemView, Context context,ArrayList<MediaFile> lista) {
            super(itemView);
            this.lista = lista;
            this.context = context;
            this.txtduration = itemView.findViewById(R.id.txtduration);
            this.play = itemView.findViewById(R.id.imag_play);
            this.thumbImage = itemView.findViewById(R.id.imgIcon);
            this.acao = itemView.findViewById(R.id.imagview_acao);
            this.Layout = itemView.findViewById(R.id.video_item_row);


            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Faceb_Extra.showAdWithDelay();
                    // The position is read at click time, so the path matches the item now in this
                    // cell even after earlier removals shifted it. PlayHome is given the path, 1L
                    // and "sem". commitAllowingStateLoss lets the replace go through after the
                    // activity has saved its state, at the cost of losing it if that state is
                    // later restored.
                    fragmentManager.beginTransaction().replace(R.id.playerSection , PlayHome.newInstance(lista.get(getAdapterPosition()).getPath(),1L,"sem")).commitAllowingStateLoss();
                }
            });


            acao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the path is copied into a fresh final MediaFile, so the confirm handler
                    // deletes the file that was tapped.
                    final MediaFile mediaFile = new MediaFile();
                    mediaFile.setPath(lista.get(getAdapterPosition()).getPath());
                    final AlertDialog.Builder builder = new AlertDialog.Builder(CContext);
                    builder.setTitle("Deletar");
                    builder.setIcon(R.drawable.ic_video);
                    builder.setMessage("Deseja excluir o vídeo selecionado ?");

                    builder.setPositiveButton( "Deletar" , new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read again when Delete is confirmed. If no
                            // MediaStore row matched, the list stays as it is, no message appears,
                            // and the dialog simply closes.
                            if(deleteVideoFile(mediaFile)){
                                int position = getAdapterPosition();
                                lista.remove(position);
                                notifyItemRemoved(position);
                                Toast.makeText(CContext,"Sucesso !!",Toast.LENGTH_LONG).show();

                            }
                            dialog.dismiss();
                        }});

                    builder.setNegativeButton("cancelar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }});

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }
    }

    /**
     * Each call rebuilds every dialog field and a new player, replacing references from any
     * earlier call; duration is only shown as text.
     */
    private void Exebir_Video(View view , String Path  , int duration) {

        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(CContext);
        final View customlayout = LayoutInflater.from(CContext).inflate(R.layout.fragment_exo_player ,null ,false);
        RelativeLayout layoutC = customlayout.findViewById(R.id.RelativeLayout);

        progressBar  = customlayout.findViewById(R.id.progressBar);
        imgFull = customlayout.findViewById(R.id.img_full_scr);
        btnTryAgain = customlayout.findViewById(R.id.btn_try_again);
        imageCast = customlayout.findViewById(R.id.imageCast);
        Duracao = customlayout.findViewById(R.id.exo_duration);
        download = customlayout.findViewById(R.id.imageDaw);
        Sshare = customlayout.findViewById(R.id.imageSshare);
        banner_faceb = customlayout.findViewById(R.id.banner_container);

        YoYo.with(Techniques.BounceInDown).duration(2000).playOn(layoutC);


        // The cast icon is shown and acts as the close control (see its click handler), while the
        // download icon stays hidden.
        imageCast.setVisibility(View.VISIBLE);
        download.setVisibility(View.GONE);


        // Must be set before buildMediaSource, which reads this field for every content type.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(CContext);
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = new SimpleExoPlayer.Builder(CContext, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        playerView = customlayout.findViewById(R.id.exoPlayerView);
        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.requestFocus();
        // With a null override extension, the content type comes from the URI itself.
        MediaSource mediaSource = buildMediaSource(Uri.parse(Path), null);
        // The raw integer is shown with no formatting, unlike the grid cells.
        Duracao.setText(""+duration);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);


        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                 // Whenever playback is not set to go, showBanner runs, and each call adds another
                 // banner view. Going back to playing hides the container and the progress bar.
                 if (!playWhenReady){
                     showBanner();
                 }else{
                     progressBar.setVisibility(View.GONE);
                     banner_faceb.setVisibility(View.GONE);
                 }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.e("player", "onRepeatModeChanged: " + repeatMode );
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.e("player", "onShuffleModeEnabledChanged: " + shuffleModeEnabled );


            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e("player", "erro " + error );
                // The player is stopped, not released, so the retry button can prepare it again
                // with a new source.
                player.stop();
                btnTryAgain.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                erroplayer(CContext);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.e("player", "onPositionDiscontinuity: true " + reason );

                // A seek shows the progress bar until the next discontinuity of another kind hides
                // it.
                if (reason == Player.DISCONTINUITY_REASON_SEEK){
                    progressBar.setVisibility(View.VISIBLE);
                }else {
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.e("player", "onPlaybackParametersChanged " + playbackParameters );
            }

            @Override
            public void onSeekProcessed() {
                Log.e("player", "onSeekProcessed " );

            }
        });





        imgFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFullScr){
                    isFullScr = false;
                    Sshare.setVisibility(View.VISIBLE);
                }else{
                    isFullScr = true;
                    Sshare.setVisibility(View.GONE);
                }
            }
        });


        Sshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // compartilhamento
                compartilhar();
            }
        });

        // Builds a new source from the same Path and prepares the existing player with it,
        // restarting playback.
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnTryAgain.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(Path);
                MediaSource mediaSource = buildMediaSource(uri, null);
                player.prepare(mediaSource);
                player.setPlayWhenReady(true);
            }
        });
        imageCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is paused before the dialog goes, since the player field stays alive
                // after dismiss.
                if(player != null){
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                    }
                }
                Exibir.dismiss();
            }
        });


        dialogbuilder.setView(customlayout);
        Exibir = dialogbuilder.create();
        // The no-title feature is requested before show(), because window features must be
        // requested before the dialog's content is set.
        Exibir.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Exibir.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zero spacing on all four sides stops the AlertDialog from padding the custom layout.
        Exibir.setView(customlayout,0,0,0,0);
        // Back and outside taps do not close the dialog; the cast icon's handler is the way out.
        Exibir.setCancelable(false);
        Exibir.show();
    }

    // Intent compartilhar//
    private void compartilhar() {

        Intent openShareIntent = new Intent();
        openShareIntent .setAction(Intent.ACTION_SEND);
        // The package name is appended directly after the share_msg string with no separator.
        openShareIntent .putExtra(Intent.EXTRA_TEXT, CContext.getResources().getString(R.string.share_msg)+CContext.getPackageName());
        openShareIntent .setType("text/plain");
        CContext.startActivity(openShareIntent );
    }


    public void showBanner() {
        // banner_faceb is set only by Exebir_Video, so this must not run before that dialog has
        // been built.
        AdView adView = new AdView(CContext, CContext.getResources().getString(R.string.banner_fb_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        banner_faceb.addView(adView);
        banner_faceb.setVisibility(View.VISIBLE);
        // Request an ad
        adView.loadAd();
    }



    private boolean  deleteVideoFile(MediaFile mediaFile){
        ContentResolver cResolver = CContext.getContentResolver();
        // Deletes the rows whose DATA column equals the path, passed as a selection argument. If
        // one row matches, the count is 1 and the method returns true; if none match, it returns
        // false.
        int deleteCount = cResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{mediaFile.getPath()});
        return deleteCount > 0;
    }
    /**
     * Static and given its context explicitly, so it uses no adapter fields; the dialog can only
     * be closed with its single positive button.
     */
    public static void erroplayer(Context CContext){
        AlertDialog.Builder AlertBuider = new AlertDialog.Builder(CContext);
        AlertBuider.setTitle(CContext.getString(R.string.titulo_manutencao));
        AlertBuider.setMessage(CContext.getString(R.string.mensagem_manutencao));
        AlertBuider.setCancelable(false);
        AlertBuider.setPositiveButton(R.string.sim_msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertBuider.setIcon(R.mipmap.ic_launcher);
        AlertBuider.show();
    }

    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        // An override extension gets a leading dot before inference, so "m3u8" becomes ".m3u8" and
        // is treated as HLS.
        @C.ContentType int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                // DASH and SmoothStreaming load chunks through the meter-backed factory and the
                // manifest through a factory without the meter.
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            default:
                // Any content type not listed reaches this branch and throws instead of returning
                // a source.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // true gives the shared static meter and false gives null, so no bandwidth is measured.
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The returned factory serves local and content URIs itself and hands http(s) URIs to the
        // HTTP factory built below.
        return new DefaultDataSourceFactory(CContext, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The user agent is built from the app context and the literal "ExoPlayerDemo".
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(CContext, "ExoPlayerDemo"),
                bandwidthMeter);
    }
}
