/*
 * Pairs an integer Client value with a Level that is kept as a string.
 */
package com.syderio.director.model.bean;

public class AlbumLevel {
    public int Client;
    public String Level;
}
