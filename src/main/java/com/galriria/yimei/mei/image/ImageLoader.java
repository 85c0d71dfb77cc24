package com.galriria.yimei.mei.image;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galriria.base.BackCallback;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.callback.BitmapCallback;
import com.galriria.yimei.mei.model.network.Http;

/**
 * Loads an image URL into an ImageView through the app's request queue (Http.getImage):
 * load(context, url).placeholder(..).error(..).centerCrop().into(view).
 */
public final class ImageLoader {
	private ImageLoader() {
	}

	public static Request load(Context context, String url) {
		return new Request(url);
	}

	/** As load(Context, url), for a fragment: the image goes through its activity. */
	public static Request load(Fragment fragment, String url) {
		return load(fragment.getActivity(), url);
	}

	/** As load, with the default avatar shown until the picture arrives or when it fails. */
	public static Request loadAvatar(Context context, String url) {
		return new Request(url).placeholder(R.drawable.common_avatar_default).error(R.drawable.common_avatar_default);
	}

	public static Request loadAvatar(Fragment fragment, String url) {
		return loadAvatar(fragment.getActivity(), url);
	}

	/** Downloads the image ahead of its use; callback runs once it has arrived. */
	public static void preloadImage(Context context, String url, final BackCallback callback) {
		Http.getImage(url, new BitmapCallback(null) {
			@Override
			public void onBitmap(Bitmap bitmap) {
				if (callback != null) callback.back();
			}
		});
	}

	public static final class Request {
		private final String url;
		private int placeholderResId;
		private int errorResId;
		private boolean centerCrop;

		Request(String url) {
			this.url = url;
		}

		public Request placeholder(int resId) {
			placeholderResId = resId;
			return this;
		}

		public Request error(int resId) {
			errorResId = resId;
			return this;
		}

		public Request errorImage(int resId) {
			return error(resId);
		}

		public Request centerCrop() {
			centerCrop = true;
			return this;
		}

		/** The app has no no-image (data saving) mode, so every request loads its image. */
		public Request disallowNoImages() {
			return this;
		}

		/**
		 * Shows the placeholder, then the downloaded image; the error image when the URL is
		 * missing or the download fails.
		 */
		public void into(final ImageView view) {
			if (view == null) return;
			if (placeholderResId != 0) view.setImageResource(placeholderResId);
			if (centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (url == null || url.isEmpty()) {
				showError(view);
				return;
			}
			Http.getImage(url, new BitmapCallback(null) {
				@Override
				public void onBitmap(Bitmap bitmap) {
					view.setImageBitmap(bitmap);
				}

				@Override
				public void onNetworkError() {
					super.onNetworkError();
					showError(view);
				}
			});
		}

		private void showError(ImageView view) {
			if (errorResId != 0) view.setImageResource(errorResId);
		}
	}
}
