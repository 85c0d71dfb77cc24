package com.galriria.base.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the system picker for one image; the picked image's Uri comes back in the result's
 * data (onActivityResult with the given request code).
 */
public final class ImagePicker {
	private ImagePicker() {
	}

	public static void pickFromGallery(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}
}
