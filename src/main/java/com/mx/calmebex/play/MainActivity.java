/*
 * Entry screen that either plays a link it was opened with or shows the video list. On create it
 * checks storage permission, opens and closes the local database, and starts the ad SDK. When the
 * launching intent carries a data URI, the window goes full screen and the URI path becomes a key.
 * That key looks up a saved playback position, and the URI, position and key go to a player
 * fragment. Without a URI it shows the list fragment, which receives the permission flag that the
 * permission callbacks set.
 */
package com.mx.calmebex.play;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.mx.calmebex.play.Db.Banco;
import com.mx.calmebex.play.Db.Getset_link;
import com.mx.calmebex.play.Db._Controle;
import com.mx.calmebex.play.activities.fragments.AllVideosFragment;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private FragmentManager fragmentManager;
    private static String URL;
    private static String URL_ID = "";
    private static String URL_TRATADA = "";
    /**
     * This field is static, so an "OK" set before the restart after a grant is still there when
     * the new instance builds the list fragment; it stays null until a grant is seen.
     */
    private static String RequestPermissions;

    private Uri data;
    private PlayUrl exoPlayerFragment;
    private ArrayList<Getset_link> Obj_array;
    private static final int REQUEST_PERMISSION = 10;

    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This runs before the fragments are built, so an existing grant sets the flag in time for
        // the list fragment; the returned boolean is ignored.
        Permission();

        Banco banco = new Banco(this);
        banco.close();

        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("BCAFFFBA78A53EB454144C4606FC8A63");
        AdSettings.setTestMode(false);

        fragmentManager = getSupportFragmentManager();

        data = getIntent().getData();

        if (data != null) {

            // Full screen: hide the navigation bar (sticky immersive) and the status bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            URL = String.valueOf(data);
            URL_ID = data.getPath().trim();

            // Example: the path "/a-b/c" splits into "", "a-b" and "c", and the loop below builds
            // the key "abc".
            String[] url_split = URL_ID.split("/");

            // Key for the stored link: path segments joined without '/' and '-'
            URL_TRATADA = "";
            for (int i = 0; url_split.length > i; i++) {
                URL_TRATADA = URL_TRATADA + url_split[i].replaceAll("-", "").trim();
            }

            _Controle controle = new _Controle(this);
            Obj_array = controle.Lista_dados_link(URL_TRATADA);
            controle.close();


            // When no stored row matches the key, no fragment is committed and the player area is
            // left as the layout defines it.
            if (Obj_array.size() > 0) {
                // With several matching rows, each pass replaces the fragment, so the last row's
                // position is used; a position of zero or less starts playback at 1.
                for (Getset_link Obj : Obj_array) {
                    if (Obj.getPosition() > 0) {
                        exoPlayerFragment = PlayUrl.newInstance(URL, Obj.getPosition(), URL_TRATADA);
                    } else {
                        exoPlayerFragment = PlayUrl.newInstance(URL, 1L, URL_TRATADA);
                    }
                }
                // Allowing state loss lets the replacement proceed even if the activity's state
                // has already been saved.
                fragmentManager.beginTransaction().replace(R.id.playerSection, exoPlayerFragment)
                        .commitAllowingStateLoss();
            }

        } else {
            fragmentManager.beginTransaction().replace(R.id.playerSection, new AllVideosFragment(fragmentManager, this, RequestPermissions))
                    .commitAllowingStateLoss();
        }

        if (AudienceNetworkAds.isInAdsProcess(this)) {

        }
    }

    /**
     * On API 23 and later, this returns true and sets the flag only when write access is already
     * granted; otherwise it requests access and returns false. Below API 23 it returns false
     * without setting the flag.
     */
    public boolean Permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.e("isPermissionGranted", "A permissão é concedida");
                RequestPermissions = "OK";
                return true;
            } else {
                Log.e("isPermissionGranted", "A permissão é concedida false");

                // The answer arrives in onRequestPermissionsResult, which acts on the first result
                // without checking the request code.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, the activity restarts itself so the list is rebuilt with the permission flag
        // set; the link it was opened with, if any, goes along so that it still plays.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            RequestPermissions = "OK";
            startActivity(new Intent(MainActivity.this, MainActivity.class).setData(data));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 100 sets the flag; every other result is just logged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Log.e("teste", "001");
            RequestPermissions = "OK";
        } else {
            Log.e("teste", "002");
        }
    }
}
