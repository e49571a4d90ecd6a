package com.syderio.director.ui.fragment;

import com.luck.picture.lib.PictureSelectorFragment;

/**
 * The phone's own albums as a tab of the album page's picture picker, on PictureSelector's
 * selection page.
 */
public class AlbumLocalPictureSelectorFragment extends PictureSelectorFragment {

    /**
     * Reads the phone's albums again, so a photo just taken shows up.
     */
    public void reloadLocalMedia() {
        loadAllAlbumData();
    }
}
