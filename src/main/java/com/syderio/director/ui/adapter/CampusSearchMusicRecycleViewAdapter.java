/*
 * Shows music search results with name, category label and singer. Each row's send button passes
 * its MusicInfo to the presenter given in the constructor. The presenter handles the sending; this
 * adapter only binds rows and forwards clicks.
 */
package com.syderio.director.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.MusicInfo;
import com.syderio.director.presenter.CampusVoicePresenter;

import java.util.ArrayList;

//搜索音乐列表Adapter
public class CampusSearchMusicRecycleViewAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> implements DraggableModule, LoadMoreModule {
    /**
     * Receives each chosen track through sendMusic.
     */
    private CampusVoicePresenter musicCallback;

    public CampusSearchMusicRecycleViewAdapter(ArrayList<MusicInfo> data, CampusVoicePresenter fragment) {
        super(R.layout.item_campussearchmusic_row,data);
        musicCallback  = fragment;
    }

    /**
     * A null entry returns early and leaves the row as its previous bind set it.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MusicInfo music) {//为列表每项绑定数据
        if (music == null) {
            return;
        }
        helper.setText(R.id.name_text, music.Name);

        // Only types 2, 3, 4, 5 and 11 have labels. Other values clear the text of a
        // recycled row.
        switch (music.MusicType){
            case 4:
                helper.setText(R.id.type_name, "国学音乐类");
                break;
            case 5:
                helper.setText(R.id.type_name, "流行音乐类");
                break;
            case 2:
                helper.setText(R.id.type_name, "节日歌曲类");
                break;
            case 3:
                helper.setText(R.id.type_name, "儿童歌曲类");
                break;
            case 11:
                helper.setText(R.id.type_name, "纯音乐类");
                break;
            default:
                helper.setText(R.id.type_name, "");
                break;
        }

        // SingerName is set as given, with no null handling here, unlike the type label.
        helper.setText(R.id.singer_name,music.SingerName);


        // The listener captures music, so a click sends the track bound to the row at that moment.
        helper.getView(R.id.btn_send).setOnClickListener(v->{
            onSelectMusic(music,v);
        });
    }

    /**
     * The view argument is not read; only the track is forwarded.
     */
    private void onSelectMusic(MusicInfo music, View v) {
        musicCallback.sendMusic(music);
    }
}
