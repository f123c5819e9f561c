/*
 * Formats byte counts and millisecond durations as text, and builds two unshown widgets for acting
 * on a file: a three-item popup menu and a rename dialog. The two static formatters stand alone,
 * while the builders need a Context and return objects the caller must show, since no click
 * handling is attached here.
 */
package com.mx.calmebex.play.helperClasses;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileDataHelper {
    public FileDataHelper() {
    }

    /**
     * Picks the largest 1024-based unit not above the size, so 1536 gives log1024 of about 1.06,
     * index 1, and "1.5 KB". Zero or negative sizes return "0" with no unit, which also keeps the
     * logarithm away from zero.
     */
    public static String getFileSize(long sizeInBytes) {
        if (sizeInBytes <= 0) {
            return "0";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int unitIndex = (int) (Math.log10(sizeInBytes) / Math.log10(1024));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(sizeInBytes / Math.pow(1024, unitIndex)) + " " + units[unitIndex];
    }

    /**
     * The input is in milliseconds and is reduced by remainder at each step, so 3723000 gives 1
     * hour, 2 minutes and 3 seconds, shown as "01:02:03". Under an hour the hours field is
     * dropped, giving "MM:SS".
     */
    public static String getFileDurationFormated(int fileDuration) {
        int hoursInMilli = fileDuration / (1000 * 60 * 60);
        fileDuration %= (1000 * 60 * 60);
        int minutesInMilli = fileDuration / (1000 * 60);
        fileDuration %= (1000 * 60);
        int secondsInMilli = fileDuration / (1000);
        return hoursInMilli > 0 ? String.format("%02d:%02d:%02d", hoursInMilli, minutesInMilli, secondsInMilli) : String.format("%02d:%02d", minutesInMilli, secondsInMilli);
    }

    public ListPopupWindow createFileSelectionOptions(Context context, View anchor) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        List<Map<String, Object>> fileProperties = new ArrayList<>();
        if (fileProperties.isEmpty()) {
            fileProperties.clear();
            Map<String, Object> item;
            item = new HashMap<>();
            item.put("item_title", "Properties");
            fileProperties.add(item);
            item = new HashMap<>();
            item.put("item_title", "Rename");
            fileProperties.add(item);
            item = new HashMap<>();
            item.put("item_title", "Delete");
            fileProperties.add(item);
        }
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setAdapter(new SimpleAdapter(context, fileProperties, android.R.layout.simple_list_item_1,
                new String[]{"item_title"}, new int[]{android.R.id.text1}));
        // Converts 130 dp to pixels, and the added 0.5 rounds rather than truncates.
        final int selectorDimension = (int) (130 * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
        listPopupWindow.setWidth(selectorDimension);
        // Lines up the popup's right edge with the anchor's right edge, so the anchor must already
        // be laid out for its width to be known.
        listPopupWindow.setHorizontalOffset(anchor.getWidth() - listPopupWindow.getWidth());

        return listPopupWindow;
    }


    public AlertDialog createRenameDialog(Context context, String fileDisplayName, EditText editText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Rename file");
        editText.setText(fileDisplayName);
        // The EditText becomes the dialog's content view, so it must not already have a parent
        // view.
        builder.setView(editText);
        // Null listeners mean both buttons only dismiss the dialog.
        builder.setPositiveButton("Ok", null);
        builder.setNegativeButton("Cancel", null);

        return builder.create();
    }
}
