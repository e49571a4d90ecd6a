package com.syderio.director.widget.state;

public class ConfigManager {

    private static volatile ConfigManager instance;

    // The obfuscated library types of these parts (d.g.a) can't be told from this file; they are
    // only null-checked, so they are held as Object.
    private Object loader;
    private Object  uploader;
    private Object helper;


    private ConfigManager(){
        helper = new Object();
    }


    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * from both constructing one.
     */
    public static ConfigManager getInstance(){
        if( instance == null){
            synchronized(ConfigManager.class){
                if( instance == null){
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }


    public boolean isReady(){
        if( loader != null && uploader != null && helper != null){
            throw null;
        }
        return false;
    }



}
