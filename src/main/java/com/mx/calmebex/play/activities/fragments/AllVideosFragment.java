/*
 * Lists every video on the device's external storage in a two-column grid, but only when the
 * access string passed to the constructor trims to "OK". After the view is created,
 * init_phone_video_grid queries MediaStore, setMediaFolderData turns each cursor row into a
 * MediaFile, and the list goes to an Adapter_video together with the fragment manager and activity
 * given at construction. If the query returns no rows, a toast is shown instead of the grid.
 * Storage permission and activity results are handled separately, both using request code 100.
 */
package com.mx.calmebex.play.activities.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.calmebex.play.R;
import com.mx.calmebex.play.data.MediaFile;
import com.mx.calmebex.play.galeria_video.Adapter_video;

import java.util.ArrayList;

public class AllVideosFragment extends Fragment {
    /**
     * Row count of the last MediaStore query; setMediaFolderData reads nothing from the cursor
     * when it is 0.
     */
    int count = 0;
    private RecyclerView recylerViewVideos;
    private Adapter_video videoListAdapter;
    private Activity Accty;

    private Cursor mediaCursor;

    /**
     * Receives the same MediaFile objects as videoList.
     */
    private ArrayList<MediaFile> videoListWithoutAds = new ArrayList<>();
    private ArrayList<MediaFile> videoList = new ArrayList<>();
    private String Aacesso;
    private FragmentManager fragmentManager;

    /**
     * Used when Android restores the fragment, e.g. after rotation; MainActivity then replaces it.
     */
    public AllVideosFragment() {
    }

    /**
     * The fragment manager and activity are only handed on to the adapter, and acesso gates the
     * grid. With the no-argument constructor all three stay null, so onViewCreated never builds
     * the grid.
     */
    public AllVideosFragment(FragmentManager fragment , Activity activity ,String acesso){
        fragmentManager = fragment;
        Accty = activity;
        Aacesso = acesso;
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_videos, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recylerViewVideos = view.findViewById(R.id.PhoneVideoList) ;

        // trim() lets " OK " pass as well, while null or any other text leaves the RecyclerView
        // empty with no toast.
        if (Aacesso != null && Aacesso.trim().equals("OK")) {
            init_phone_video_grid();
        }


    }

    private void init_phone_video_grid() {
        System.gc();
        String[] projection = {MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,MediaStore.Video.Media.DISPLAY_NAME,MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DURATION};
        // managedQuery leaves the cursor's lifecycle to the activity, and the null selection and
        // sort take all rows in provider order.
        mediaCursor = getActivity().managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        count = mediaCursor.getCount();
        setMediaFolderData();

        if (videoList.size() > 0) {
            // Two columns scrolling vertically; the layout manager and adapter are only installed
            // when at least one video was found.
            recylerViewVideos.setLayoutManager(new GridLayoutManager(getActivity(),2, GridLayoutManager.VERTICAL, false ));
            recylerViewVideos.setHasFixedSize(true);
            // The adapter gets this same list instance, so deletions made in the adapter also
            // shrink videoList.
            videoListAdapter = new Adapter_video(getActivity(), videoList ,fragmentManager,Accty);
            recylerViewVideos.setAdapter(videoListAdapter);
        } else {
            Toast.makeText(getActivity(),"No videos found", Toast.LENGTH_LONG).show();
        }

    }

    private void setMediaFolderData() {
        // A fresh list each call, so a repeated query does not duplicate grid entries.
        videoList = new ArrayList<>();
        if (mediaCursor != null && count > 0) {
            int i = 0;
            while (mediaCursor.moveToNext()) {
                MediaFile mediaFolderData = new MediaFile();
                String data = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String name = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));

                mediaFolderData.setId(mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Video.Media._ID)));
                mediaFolderData.setSize(mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                mediaFolderData.setDuration(mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Video.Media.DURATION)));

                // The index is the row's order in the cursor, starting at 0.
                mediaFolderData.setFileIndex(i);
                mediaFolderData.setFileName(name);
                mediaFolderData.setPath(data);
                // Removes "/" plus the display name from the full path, e.g.
                // "/sdcard/Movies/a.mp4" with name "a.mp4" gives "/sdcard/Movies".
                mediaFolderData.setFolderPath(data.replace("/" + name, ""));

                // This takes the text after the last slash of the folder path, so for
                // "/sdcard/Movies/a.mp4" the folder name is "Movies".
                mediaFolderData.setFolderName(mediaFolderData.getFolderPath().substring(mediaFolderData.getFolderPath().lastIndexOf("/")+1));

                videoList.add(mediaFolderData);
                videoListWithoutAds.add(mediaFolderData);
                i = i + 1;
            }
        }
    }

    /**
     * Below API 23 the permission was granted at install time, so this returns true. On 23 and
     * above a denied permission starts a request with code 100 and returns false at once.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // The answer arrives asynchronously in onRequestPermissionsResult with code 100.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                return false;
            }
        }
        else {
            return true;
        }
    }
    @Override
    public  void onRequestPermissionsResult(int requestCode,
                                            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read, matching the single permission requested above.
        boolean PermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                // Any other request code, or a result other than RESULT_OK, leaves the task where
                // it is.
                if(resultCode == Activity.RESULT_OK){
                    getActivity().moveTaskToBack(true);
                }
                break;
        }
    }


}
