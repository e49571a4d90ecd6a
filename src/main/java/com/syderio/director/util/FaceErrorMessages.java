/*
 * Prefixes a face-interface error message with a Chinese description chosen by its code, joined by
 * "->". Code 1002 with "x" gives "人脸接口参数错误->x". Code -1 returns the message unchanged. Any code
 * not listed, 1010 included, gets the generic unknown-error prefix. A null message becomes the
 * text "null" after the arrow.
 */
package com.syderio.director.util;

public class FaceErrorMessages {

    public static String prefixErrorMessage(int errorCode, String errorMessage) {
        switch (errorCode) {
            case 1001:
                errorMessage = "人脸接口未知错误->" + errorMessage;
                break;
            case 1002:
                errorMessage = "人脸接口参数错误->" + errorMessage;
                break;
            case 1003:
                errorMessage = "人脸接口图片数据错误->" + errorMessage;
                break;
            case 1004:
                errorMessage = "人脸接口内部错误->" + errorMessage;
                break;
            case 1005:
                errorMessage = "人脸接口不支持的操作->" + errorMessage;
                break;
            case 1006:
                errorMessage = "人脸接口没有匹配->" + errorMessage;
                break;
            case 1007:
                errorMessage = "人脸接口数据库操作错误->" + errorMessage;
                break;
            case 1008:
                errorMessage = "人脸接口匹配失败->" + errorMessage;
                break;
            case 1009:
                errorMessage = "人脸质量检测失败->" + errorMessage;
                break;
            case 1011:
                errorMessage = "人脸接口调用异常->" + errorMessage;
                break;
            case 1012:
                errorMessage = "远程服务失败->" + errorMessage;
                break;
            case 1013:
                errorMessage = "远程服务访问失败->" + errorMessage;
                break;
            case 1101:
                errorMessage = "人员已存在（证件号或手机号码已存在）->" + errorMessage;
                break;
            case -1:
                break;
            case -2:
                errorMessage = "后台接口未知异常->" + errorMessage;
                break;
            default:
                errorMessage = "未知错误->" + errorMessage;
                break;
        }

        return errorMessage;
    }
}
