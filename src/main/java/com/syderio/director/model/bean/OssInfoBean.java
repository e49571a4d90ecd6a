/*
 * Serializable holder of the access key id and secret, the bucket name and the endpoint, all as
 * public strings.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class OssInfoBean implements Serializable {
    public String accessKeyId;
    public String accessKeySecret;
    public String bucketName;
    public String endpoint;
}
