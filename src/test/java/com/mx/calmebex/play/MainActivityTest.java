package com.mx.calmebex.play;

import static org.junit.Assert.assertTrue;

import com.mx.calmebex.play.activities.fragments.AllVideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void semLinkMostraAGrade() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.playerSection) instanceof AllVideosFragment);
    }
}
