/*
 * Passes each upload progress pair (current, max) unchanged to the progressListener of its
 * AvatarUploader, reading that listener afresh on every call.
 */
package com.galriria.yimei.mei.common;

import com.galriria.yimei.mei.external.upyun.Uploader;

class UploadProgressForwarder implements Uploader.UploadProgressListener {

    final AvatarUploader task;

    UploadProgressForwarder( AvatarUploader task ) {
        this.task = task;
    }

    @Override
    public void onProgress( long current, long max ) {
        ( task.progressListener ).onProgress(current, max);
    }

}
