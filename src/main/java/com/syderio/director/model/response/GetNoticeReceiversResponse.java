/*
 * Returns a Total and a list of notice receivers, each with a class name, a name, a read flag, a
 * head image URL and confirmation data.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNoticeReceiversResponse implements Serializable {


    public int code;
    public String msg;
    public NoticeReceiveDatas data;


    public class NoticeReceiveDatas{
        public int Total;
        public ArrayList<NoticeReceiver> ListObj;
    }

    public class NoticeReceiver{

        public String ClassName;
        public String Name;
        //Read	bool	是否已读
        public boolean Read;
        public String HeadImgUrl;

        /**
         * IsConfirm is an int rather than a boolean and sits next to the confirmation image path.
         */
        public int IsConfirm;
        public String ConfirmImg;
    }
}
