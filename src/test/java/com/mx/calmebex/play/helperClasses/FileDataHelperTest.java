/*
 * Checks FileDataHelper's size and duration text, the three-item options popup and the rename
 * dialog it builds.
 */
package com.mx.calmebex.play.helperClasses;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileDataHelperTest {

    @Test
    public void tamanhoEmUnidades() {
        // Zero gives a bare "0" with no unit.
        assertEquals("0", FileDataHelper.getFileSize(0));
        assertEquals("500 B", FileDataHelper.getFileSize(500));
        // 1536 / 1024 = 1.5, shown with one decimal; 1048576 is 1024 × 1024, so it shows as "1 MB"
        // with no decimal.
        assertEquals("1.5 KB", FileDataHelper.getFileSize(1536));
        assertEquals("1 MB", FileDataHelper.getFileSize(1048576));
    }

    @Test
    public void duracaoComESemHoras() {
        assertEquals("01:05", FileDataHelper.getFileDurationFormated(65000));
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s.
        assertEquals("01:02:05", FileDataHelper.getFileDurationFormated(3725000));
    }

    @Test
    public void popupListaAsTresOpcoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView ancora = new TextView(activity);
        // The anchor is attached to the window so that the popup can be shown against it.
        activity.setContentView(ancora);
        ListPopupWindow popup = new FileDataHelper().createFileSelectionOptions(activity, ancora);
        popup.show();
        ListView lista = popup.getListView();
        assertEquals(3, lista.getAdapter().getCount());
        String[] titulos = {"Properties", "Rename", "Delete"};
        for (int i = 0; i < 3; i++) {
            // Each row's view comes from the popup's adapter, and its text is compared in order.
            TextView linha = (TextView) lista.getAdapter().getView(i, null, lista);
            assertEquals(titulos[i], linha.getText().toString());
        }
    }

    @Test
    public void renomearMostraONomeNoCampo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText campo = new EditText(activity);
        // The EditText is passed in so the test can read the name the dialog fills in.
        AlertDialog dialogo = new FileDataHelper().createRenameDialog(activity, "praia.mp4", campo);
        dialogo.show();
        assertEquals("praia.mp4", campo.getText().toString());
        assertEquals("Ok", dialogo.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}
