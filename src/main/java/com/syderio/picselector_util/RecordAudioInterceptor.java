/*
 * Starts the system sound recorder with RECORD_SOUND_ACTION from the picker's fragment and passes
 * requestCode, so the recording's result returns to that fragment.
 */
package com.syderio.picselector_util;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnRecordAudioInterceptListener;

/**
 * 录音：打开系统录音机
 */
public class RecordAudioInterceptor implements OnRecordAudioInterceptListener {

    @Override
    public void onRecordAudio(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), requestCode);
    }
}
