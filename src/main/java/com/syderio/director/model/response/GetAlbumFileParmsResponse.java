/*
 * Carries the limits for album photos and videos: data holds one PhotoParms and one VideoParms.
 * All three nested classes are non-static inner classes, so each instance needs an enclosing
 * GetAlbumFileParmsResponse.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.GetAlbumFileParmsResponse
 */
public class GetAlbumFileParmsResponse implements Serializable {
    /**
     * code : 0
     * data : {"PhotoParms":{"MaxLongSide":0,"MaxSelectStorageSize":0,"MaxStorageSize":0,"TurnQuality":0},"VideoParms":{"MaxFrame":0,"MaxLongSide":0,"MaxRate":0,"MaxStorageSize":0,"MaxTime":0}}
     * msg : string
     */

    public int code;
    public String msg;
    public GetAlbumFileParms data;

    public class GetAlbumFileParms {
        /**
         * PhotoParms : {"MaxLongSide":0,"MaxSelectStorageSize":0,"MaxStorageSize":0,"TurnQuality":0}
         * VideoParms : {"MaxFrame":0,"MaxLongSide":0,"MaxRate":0,"MaxStorageSize":0,"MaxTime":0}
         */

        public PhotoParms PhotoParms;
        public VideoParms VideoParms;

    }

    public class PhotoParms {
        /**
         * MaxLongSide : 0
         * MaxSelectStorageSize : 0
         * MaxStorageSize : 0
         * TurnQuality : 0
         */

        public int MaxLongSide;
        /**
         * The two storage sizes are boxed Double values that stay null when unset, while the int
         * fields beside them read 0, so a caller must check for null before unboxing.
         */
        public Double MaxSelectStorageSize;
        public Double MaxStorageSize;
        public int TurnQuality;

    }

    public class VideoParms {
        /**
         * MaxFrame : 0
         * MaxLongSide : 0
         * MaxRate : 0
         * MaxStorageSize : 0
         * MaxTime : 0
         */

        public int MaxFrame;
        public int MaxLongSide;
        public int MaxRate;
        /**
         * VideoParms keeps MaxStorageSize as an int, unlike the Double used in PhotoParms, so it
         * cannot hold a fractional size.
         */
        public int MaxStorageSize;
        public int MaxTime;

    }
}
