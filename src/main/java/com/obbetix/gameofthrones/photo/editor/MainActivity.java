/*
 * Shows the photo from the launching intent's data in an ImageFragment and opens a TextDialog when
 * the add-text button is tapped. The dialog hands its finished bitmap back through onTextDone.
 * That bitmap is saved to the TEXT folder through FileUtils, and the returned path appears in a
 * snackbar.
 */
package com.obbetix.gameofthrones.photo.editor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obbetix.gameofthrones.photo.editor.dialog.TextDialog;
import com.obbetix.gameofthrones.photo.editor.fragments.ImageFragment;
import com.obbetix.gameofthrones.photo.editor.listeners.TextDoneListener;
import com.obbetix.gameofthrones.photo.editor.permissions.DangerousPermissions;
import com.obbetix.gameofthrones.photo.editor.utils.FileUtils;
import com.obbetix.gameofthrones.photo.editor.utils.ViewUtil;

/**
 * Launcher screen: shows the photo it was opened with and adds text to it.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, TextDoneListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The request is not awaited: setup below goes ahead whatever the user answers.
        if (!DangerousPermissions.isRWPermissionsGranted(this)) {
            DangerousPermissions.requestRWPermission(this);
        }
        // The fragment manager restores the fragment itself on recreation.
        Uri photo = getIntent().getData();
        if (photo != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flImage, ImageFragment.newInstance(0, photo.getPath()))
                    .commit();
        }
        findViewById(R.id.btnAddText).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a fresh dialog; this activity gets its result through onTextDone.
        new TextDialog(this).setTextDoneListener(this).show();
    }

    @Override
    public void onTextDone(Bitmap bitmap) {
        // The tests read this path back from the snackbar text.
        ViewUtil.showSnackbar(this, FileUtils.saveBitmapToLocal(DirType.TEXT, bitmap, this));
    }
}
