/*
 * Lazily creates and holds one shared instance of each of several screen fragments, plus a fixed
 * list of eight album photo fragments, behind a single process-wide cache object. Each getter
 * checks its field, then checks it again inside a block locked on the class object before creating
 * the fragment, so repeat calls return the same fragment object. release drops the references it
 * assigns and the static instance, after which getInstance builds a new, empty cache.
 */
package com.syderio.director.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentCache {

    /**
     * Null until the first getInstance call and again after release; it is package-private, so
     * code in this package can read or reset it directly.
     */
    static FragmentCache instance;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    private PhotosFragment photosFragment;
    private MainFragment mainFragment;
    private MainFragmentOld mainFragmentOld;
    private MainFragmentNew mainFragmentNew;
    private SchoolActivityFragment schoolActivityFragment;
    private SchoolActivityAllListFragment schoolActivityAllListFragment;
    private SchoolActivityMineListFragment schoolActivityMineListFragment;
    private InformationMainFragment informationMainFragment;
    private ArrayList<AlbumPhotoFragment> fragments;

    private FragmentCache() {

    }

    /**
     * Returns the current cache and creates it on first use; the second null check inside the lock
     * stops two threads that both saw null from each creating a cache.
     */
    public static FragmentCache getInstance() {
        if (instance == null) {
            synchronized (FragmentCache.class) {
                if (instance == null) {
                    instance = new FragmentCache();
                }
            }
        }
        return instance;
    }

    /**
     * Only the references assigned here and the static instance are cleared; a caller that kept
     * the old cache object still reaches it and any fields left set on it, while later getInstance
     * calls get a fresh cache.
     */
    public void release() {
        messageFragment = null;
        mineFragment = null;
        photosFragment = null;
        mainFragment = null;
        mainFragmentOld = null;
        schoolActivityFragment = null;
        schoolActivityAllListFragment = null;
        schoolActivityMineListFragment = null;
        informationMainFragment = null;
        instance = null;
    }

    /**
     * Builds the list once and hands back the same ArrayList on every call, so changes a caller
     * makes to it are seen by all later callers.
     */
    public ArrayList<AlbumPhotoFragment> getAlbumPhotoFragments() {
        if (fragments == null) {
            synchronized (FragmentCache.class) {
                if (fragments == null) {
                    fragments = new ArrayList<>();
                    // Creates exactly eight fragments, and fragment i gets argument
                    // "intent_int_index" equal to i, so list position and stored index match; for
                    // example, the fourth entry carries index 3.
                    for (int i = 0; i < 8; i++) {
                        Fragment fragment = new AlbumPhotoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("intent_int_index", i);
                        fragment.setArguments(bundle);
                        fragments.add((AlbumPhotoFragment) fragment);
                    }
                }
            }
        }
        return fragments;
    }

    public InformationMainFragment getInformationMainFragment() {
        if (informationMainFragment == null) {
            synchronized (FragmentCache.class) {
                if (informationMainFragment == null) {
                    informationMainFragment = new InformationMainFragment();
                }
            }
        }
        return informationMainFragment;
    }


    /**
     * Follows the same lazy pattern as the other getters: the first call creates the fragment, and
     * later calls reuse it until the cache itself is replaced.
     */
    public MainFragment getMainFragment() {
        if (mainFragment == null) {
            synchronized (FragmentCache.class) {
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                }
            }
        }
        return mainFragment;
    }
    public MainFragmentNew getMainFragmentNew() {
        if (mainFragmentNew == null) {
            synchronized (FragmentCache.class) {
                if (mainFragmentNew == null) {
                    mainFragmentNew = new MainFragmentNew();
                }
            }
        }
        return mainFragmentNew;
    }
    public MainFragmentOld getMainFragmentOld() {
        if (mainFragmentOld == null) {
            synchronized (FragmentCache.class) {
                if (mainFragmentOld == null) {
                    mainFragmentOld = new MainFragmentOld();
                }
            }
        }
        return mainFragmentOld;
    }

    public MessageFragment getMessageFragment() {
        if (messageFragment == null) {
            synchronized (FragmentCache.class) {
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                }
            }
        }
        return messageFragment;
    }

    public PhotosFragment getPhotosFragment() {
        if (photosFragment == null) {
            synchronized (FragmentCache.class) {
                if (photosFragment == null) {
                    photosFragment = new PhotosFragment();
                }
            }
        }
        return photosFragment;
    }

    public SchoolActivityAllListFragment getSchoolActivityAllListFragment() {
        if (schoolActivityAllListFragment == null) {
            synchronized (FragmentCache.class) {
                if (schoolActivityAllListFragment == null) {
                    schoolActivityAllListFragment = new SchoolActivityAllListFragment();
                }
            }
        }
        return schoolActivityAllListFragment;
    }

    public SchoolActivityFragment getSchoolActivityFragment() {
        if (schoolActivityFragment == null) {
            synchronized (FragmentCache.class) {
                if (schoolActivityFragment == null) {
                    schoolActivityFragment = new SchoolActivityFragment();
                }
            }
        }
        return schoolActivityFragment;
    }


    public SchoolActivityMineListFragment getSchoolActivityMineListFragment() {
        if (schoolActivityMineListFragment == null) {
            synchronized (FragmentCache.class) {
                if (schoolActivityMineListFragment == null) {
                    schoolActivityMineListFragment = new SchoolActivityMineListFragment();
                }
            }
        }
        return schoolActivityMineListFragment;
    }
}
