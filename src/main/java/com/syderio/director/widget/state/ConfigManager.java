package com.syderio.director.widget.state;

import d.g.a.b_2;
import d.g.a.h_2;

public class ConfigManager {

    public static ConfigManager instance;

    private h_2 loader;
    private h_2  uploader;
    private b_2 helper;


    private ConfigManager(){
        helper = new b_2();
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
