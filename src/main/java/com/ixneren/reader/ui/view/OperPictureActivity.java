package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Picks a picture for the user's avatar, from the camera or the album, and returns it to the
 * caller (RESULT_OK with the picture's uri as data, or the camera's thumbnail under "data").
 */
public class OperPictureActivity extends Activity {
    private static final String EXTRA_MODE = "pick_mode";
    private static final int MODE_CAMERA = 1;
    private static final int MODE_ALBUM = 2;
    private static final int REQUEST_PICK = 1;

    public static Intent createCameraIntent(Context context) {
        return new Intent(context, OperPictureActivity.class).putExtra(EXTRA_MODE, MODE_CAMERA);
    }

    public static Intent createAlbumIntent(Context context) {
        return new Intent(context, OperPictureActivity.class).putExtra(EXTRA_MODE, MODE_ALBUM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick;
        if (getIntent().getIntExtra(EXTRA_MODE, MODE_ALBUM) == MODE_CAMERA) {
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK) {
            setResult(resultCode == RESULT_OK ? RESULT_OK : RESULT_CANCELED, data);
            finish();
        }
    }
}
