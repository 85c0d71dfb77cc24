/*
 * Fills a container with rows of up to three tag views inflated from a given layout. Each tag
 * shows its content and, when it has a remote id, a count capped at "999+", and gets the optional
 * per-view callback and click listener.
 */
package com.galriria.yimei.mei.activity.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.R;
import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.model.Beautician;

import java.util.List;

public class TagViewHelper {
	public static interface TagViewCallback {
		public void onTagView(View tag);
	}

	/**
	 * Same as the full overload but without a per-view callback.
	 */
	public static void fillTags(Activity activity, List<Beautician.Tag> tags, ViewGroup container, int tagLayoutResId,
			View.OnClickListener onClickListener) {
		fillTags(activity, tags, container, tagLayoutResId, onClickListener, null);
	}

	public static void fillTags(Activity activity, List<Beautician.Tag> tags, ViewGroup container, int tagLayoutResId,
			View.OnClickListener onClickListener, TagViewCallback tagViewCallback) {
		if (!CollectionUtils.isEmptyList(tags)) {
			int size = tags.size();
			LayoutInflater inflater = LayoutInflater.from(activity);

			// each inflated row holds up to three tags
			for (int i = 0; i < size; i++) {
				View tagLayout = inflater.inflate(tagLayoutResId, container, false);
				bindTag(tagLayout, tags.get(i), R.id.tag_0, onClickListener, tagViewCallback);

				if (i + 1 < size) {
					bindTag(tagLayout, tags.get(i + 1), R.id.tag_1, onClickListener, tagViewCallback);
				}

				if (i + 2 < size) {
					bindTag(tagLayout, tags.get(i + 2), R.id.tag_2, onClickListener, tagViewCallback);
				}

				i += 2;

				container.addView(tagLayout);
			}
		}
	}

	private static void bindTag(View tagLayout, Beautician.Tag tag, int viewResId, View.OnClickListener onClickListener, TagViewCallback callback) {
		// Null tags, and tags with null content, are skipped, so their slot keeps the layout's own
		// visibility.
		if (tag != null && tag.getContent() != null) {
			TextView tagView = (TextView) tagLayout.findViewById(viewResId);
			// The view's tag stores the remote id, so a click listener can tell which tag was
			// pressed.
			tagView.setTag(tag.getRemoteId());

			if (tag.getRemoteId() == null) {
				tagView.setText(tag.getContent());

			} else {
				// Counts above 999 are shown as "999+", so a count of 1500 displays as "content
				// (999+)".
				tagView.setText(StringUtils.concat(tag.getContent(), " (",
						tag.getCount() > 999 ? "999+" : Integer.valueOf(tag.getCount()), ")"));
			}

			tagView.setVisibility(View.VISIBLE);

			// The per-view callback runs before the click listener is attached.
			if (callback != null) {
				callback.onTagView(tagView);
			}

			if (onClickListener != null) {
				tagView.setOnClickListener(onClickListener);
			}
		}
	}
}
