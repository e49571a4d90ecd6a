/*
 * Lays out videos grouped under string keys as rows of a sectioned list. Each section takes one
 * header row, one row per video, and one extra row when it holds 40 or more videos. setData builds
 * the parallel per-section lists (keys, two counts, flags, video lists) and the flat allVideos
 * list. Every position method recomputes the row layout from sectionVideos and sectionLimitFlags,
 * so these must stay index-aligned with sectionKeys. Adapter positions become flat indexes by
 * subtracting header and extra rows. Collapsing a section moves all but its first four videos into
 * hiddenVideos, and expanding appends them back.
 */
package com.syderio.director.widget.googlephotos.adapter.base;

import android.view.View;

import com.syderio.director.model.data.Video;
import com.syderio.director.model.data.VideoOneDate;
import com.syderio.director.widget.callback.VideoListView;
import com.blankj.utilcode.util.CollectionUtils;
import com.syderio.director.widget.googlephotos.fastscroll.FastScrollable;
import com.syderio.director.widget.googlephotos.g_widget.base.BaseVideoItemHolder;
import com.syderio.director.widget.googlephotos.listener.SectionKeyProvider;
import com.syderio.director.widget.googlephotos.sectionedrecyclerviewadapter.SimpleSectionedAdapterForVideo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseVideoAdapter<T extends BaseVideoItemHolder> extends SimpleSectionedAdapterForVideo<T> implements FastScrollable, SectionKeyProvider {

	/**
	 * Concatenation of every section list in section order. Flat indexes from
	 * getItemIndexInSection point into it, so it is rebuilt whenever a section list is replaced.
	 */
	protected List<Video> allVideos;
	/**
	 * Keys in the order sections were first added; index i here matches index i of every other
	 * per-section list.
	 */
	protected List<String> sectionKeys;
	protected List<Integer> sectionPrimaryCounts;
	protected List<Integer> sectionSecondaryCounts;
	/* 1 when a section holds at least 40 items and so gets an extra row, else 0 */
	protected List<Integer> sectionLimitFlags;
	/**
	 * Holds the same list objects as the VideoOneDate groups it was filled from, so a change made
	 * through either one is seen by both.
	 */
	protected List<List<Video>>  sectionVideos;

	protected View.OnClickListener clickListener;
	protected View.OnLongClickListener longClickListener;
	protected VideoListView videoSelectionManager;
	/**
	 * With init, setData stores the caller's map itself, and later merges write into that same
	 * object.
	 */
	private LinkedHashMap<String, VideoOneDate> videoGroups;
	/**
	 * Number of sections whose flag is 1, which is the number of extra rows in the list.
	 */
	protected int largeSectionCount;

	/* Hook for subclasses, called after new data has been set */
	public void onDataUpdated() {}

	@Override
	protected String getSectionTitle(int sectionIndex) {
		return sectionKeys.get(sectionIndex);
	}

	@Override
	protected int getSectionPrimaryCount(int sectionIndex)
	{
       return sectionPrimaryCounts.get(sectionIndex);
	}
	@Override
	protected int getSectionSecondaryCount(int sectionIndex){
		return sectionSecondaryCounts.get(sectionIndex);
	}
	@Override
	protected boolean isSectionExpanded(int section) {
		// The flag alone decides this, so countExpandedSections and isSectionFooter really count
		// flagged sections.
		if (sectionLimitFlags.get(section) == 1){
			return true;
		}
		else{
			return false;
		}
	}
	@Override
	protected int getSectionCount() {

		return CollectionUtils.isEmpty(sectionKeys) ? 0 : sectionKeys.size();
	}

	@Override
	protected int getSectionItemCount(int sectionIndex) {

		return CollectionUtils.isEmpty(sectionVideos) ? 0 : sectionVideos.get(sectionIndex).size();
	}


	/**
	 * Covers rows start..end inclusive. The upper bound is the total row count: videos, plus one
	 * header per section, plus one row per flagged section. The loop stops at the first header or
	 * extra row it meets, leaving later rows untouched.
	 */
	public void setRangeSelected(int start, int end, boolean selected)
	{
		if (start < 0 || end >= allVideos.size() + sectionVideos.size() + largeSectionCount){
			return;
		}

		for (int i = start; i <= end; i++) {

			if (isSectionHeader(i)){
				return;
			}

			if (isSectionFooter(i)){
				return;
			}

			// The row position is turned into a flat index into allVideos before the change is
			// reported and the row redrawn.
			Video video = getVideo(getItemIndexInSection(i));
			video.setSelected(selected);
			videoSelectionManager.toggleSelection(video);
			notifyItemChanged(i);
		}
	}

	public Video getVideo(int index) {
		return allVideos.get(index);
	}

	public void setLongClickListener(View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	/**
	 * Adds each section's row count (header + videos + flag) to a running end; the first section
	 * whose end lies past position owns it. Example: sizes 3 and 45 with flags 0 and 1 give ends 4
	 * and 51, so position 5 maps to section 1. A position beyond the last row returns the section
	 * count.
	 */
	public int getSectionIndex(int position) {
		int section = 0;
		int offset = 0;
		for (List<Video> videos : sectionVideos) {
			offset += videos.size() + 1 + sectionLimitFlags.get(section);

			if (position >= offset) {
				section++;
			} else {
				return section;
			}
		}

		return section;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * set the items into the adapter; when init is false they are merged into the existing groups
	 *
	 */
	public void setData(boolean init,LinkedHashMap<String, VideoOneDate> videoGroup) {

		// With init, every per-section list and both state maps start empty. Without it, incoming
		// groups are merged into videoGroups, and keys already present get their video list
		// replaced.
		if (init) {
			videoGroups = videoGroup;
			largeSectionCount = 0;
			sectionKeys = new ArrayList<>();
			sectionPrimaryCounts = new ArrayList<>();
			sectionSecondaryCounts = new ArrayList<>();
			sectionLimitFlags= new ArrayList<>();
			sectionVideos = new ArrayList<>();
			allVideos = new ArrayList<>();
			sectionExpandStates = new LinkedHashMap<>();
			hiddenVideos = new LinkedHashMap<>();

		} else {
			for (Map.Entry<String, VideoOneDate> videos:videoGroup.entrySet()) {
				if (!videoGroups.containsKey(videos.getKey())){
					videoGroups.put(videos.getKey(),videos.getValue());
				}
				else{
					videoGroups.get(videos.getKey()).Videos = videoGroup.get(videos.getKey()).Videos;
				}
			}
		}

			// Keys already shown get their list, flag and count replaced in place, with allVideos
			// rebuilt. New keys are appended in the incoming map's order with expand state false.
			for (Map.Entry<String, VideoOneDate> videos:videoGroup.entrySet()) {

				int shownIndex = sectionKeys.indexOf(videos.getKey());
				if (shownIndex >= 0) {
					// The old flag is taken off before the new one is added, so largeSectionCount
					// keeps matching the number of flagged sections.
					largeSectionCount -= sectionLimitFlags.get(shownIndex);
					sectionVideos.set(shownIndex, videos.getValue().Videos);
					sectionLimitFlags.set(shownIndex, videos.getValue().Videos.size() < 40 ? 0 : 1);
					largeSectionCount += sectionLimitFlags.get(shownIndex);
					allVideos = new ArrayList<>();
					for (List<Video> shown : sectionVideos) {
						allVideos.addAll(shown);
					}
					continue;
				}

				if (!sectionKeys.contains(videos.getKey())){
					sectionKeys.add(videos.getKey());
					sectionPrimaryCounts.add(videos.getValue().count1);
					sectionSecondaryCounts.add(videos.getValue().count2);
				}

				if (!sectionExpandStates.containsKey(videos.getKey())){
					sectionExpandStates.put(videos.getKey(),false);
				}

				sectionVideos.add(videos.getValue().Videos);
				allVideos.addAll(videos.getValue().Videos);
				// A section of 40 or more videos earns an extra row and raises largeSectionCount.
				if (videos.getValue().Videos.size() < 40){
					sectionLimitFlags.add(0);
				}
				else{
					sectionLimitFlags.add(1);
					largeSectionCount++;
				}
			}

		// Subclasses see the new lists before the list is told to redraw.
		onDataUpdated();

		notifyDataSetChanged();
	}

	/* Rebuilds the flat list and clears the extra row of the section once it holds fewer than 40 items */
	public void refreshAfterRemoval(int sectionSize, String sectionKey) {
		allVideos = new ArrayList<>();
		for (List<Video> videos : sectionVideos) {
			allVideos.addAll(videos);
		}
		if (sectionSize < 40) {
			for (int i = 0; i < sectionKeys.size(); i++) {
				if (sectionKey.equals(sectionKeys.get(i))) {
					// Subtracting the old flag means clearing a flag that is already 0 leaves the
					// count unchanged.
					largeSectionCount -= sectionLimitFlags.get(i);
					sectionLimitFlags.set(i, 0);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Counts flagged sections before sectionIndex, which is the number of extra rows that come
	 * before that section's header.
	 */
	public int countExpandedSections(int sectionIndex) {
		int count = 0;
		for (int position = 0; position < sectionIndex; position++) {
			if (isSectionExpanded(position)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Gives the header row of sectionIndex as the sum of the header, videos and flag of every
	 * earlier section.
	 */
	public int getSectionOffset(int sectionIndex) {
		int offset = 0;
		for (int position = 0; position < sectionIndex; position++) {
			offset += sectionVideos.get(position).size()+1+sectionLimitFlags.get(position);
		}
		return offset;
	}

	public int getItemIndexInSection(int position) {
		// Subtracts one header per section up to and including this one, plus the extra rows of
		// earlier sections. Example: sizes 3 and 45 with flags 0 and 1, position 5 gives 5 - 1 - 1
		// - 0 = 3, the first video of section 1 in allVideos. The first header gives -1, which is
		// clamped to 0.
		int index = position - getSectionIndex(position) - 1 - countExpandedSections(getSectionIndex(position));
		if (index<0){
			index = 0;
		}
		return index;
	}

	/**
	 * Returns the index, in videoGroups order, of the first group holding a video with the same
	 * id. If no group does, it returns the group count.
	 */
	public int findSectionIndex(Video newVideo) {
		int section = 0;
		boolean isFind = false;
		for (Map.Entry<String, VideoOneDate> videos:videoGroups.entrySet()) {
			for (Video video:videos.getValue().Videos) {
				if (video.getVideoId().equals(newVideo.getVideoId())){
					isFind = true;
				}
			}
			if (isFind){
				break;
			}
			section++;
		}
		return section;
	}

	/**
	 * Adds the video counts of earlier groups, the index within its group, one header per section
	 * up to its own, and the extra rows before it. Example: groups of 3 and 45 with flags 0 and 1,
	 * the third video of the second group gives 3 + 2 + 1 + 1 + 0 = 7. This matches the row layout
	 * while videoGroups iterates in sectionKeys order.
	 */
	public int getAdapterPosition(Video newVideo) {
		int newPosition = 0;
		boolean isFind = false;
		for (Map.Entry<String, VideoOneDate> videos:videoGroups.entrySet()) {
			int index = 0;
			for (Video video:videos.getValue().Videos) {
				if (video.getVideoId().equals(newVideo.getVideoId())){
					isFind = true;
					break;
				}
				index++;
			}
			if (isFind){
				newPosition += index;
				break;
			}

			newPosition+= videos.getValue().Videos.size();
		}
		newPosition += findSectionIndex(newVideo) +1 + countExpandedSections(findSectionIndex(newVideo));

		return newPosition;
	}

	public void toggleSelection(int position) {

		// Flips the video at the row's flat index and hands it to the selection manager.
		Video video = allVideos.get(getItemIndexInSection(position));
		video.setSelected(!video.isSelected());
		videoSelectionManager.toggleSelection(video);
		notifyItemChanged(position);
	}

	public void setSelectionManager(VideoListView selectionManager) {
		this.videoSelectionManager = selectionManager;
	}

	/**
	 * Finds the video by id across all sections, keeping the last match. It removes it there, then
	 * removes index position from allVideos, so position must be a flat index. Nothing is notified
	 * here; refreshAfterRemoval rebuilds allVideos and redraws.
	 */
	public void removeVideo(Video video, int position) {

		int section = 0;
		int index = 0;
		for (int i = 0; i < sectionVideos.size(); i++) {
			for (int j = 0; j < sectionVideos.get(i).size(); j++) {
				if (sectionVideos.get(i).get(j).getVideoId().equals(video.getVideoId())){
					section = i;
					index = j;
				}
			}
		}
		sectionVideos.get(section).remove(index);
		allVideos.remove(position);
	}

	@Override
	public String getSectionKey(int position) {
		return getSectionTitle(getSectionIndex(position));
	}

	public void toggleSectionExpanded(int position) {
		boolean isExpanded;
		// A key with no stored state counts as not expanded.
		if (sectionExpandStates != null && sectionExpandStates.containsKey(getSectionKey(position)) && sectionExpandStates.get(getSectionKey(position))) {
			isExpanded = true;
		} else {
			isExpanded = false;
		}

		sectionExpandStates.put(getSectionKey(position), !isExpanded);
		// updateSection gets the previous state: true appends the hidden videos back, while false
		// cuts the section to four.
		updateSection(position, isExpanded);
		notifyDataSetChanged();
	}

	/**
	 * The positions where any section begins match. offset is the running row count
	 * before each section.
	 */
	private boolean isSectionHeader(int position) {

		int section = 0;
		int offset = 0;
		for (List<Video> videos : sectionVideos) {
			if (position == offset) {
				return true;
			}
			offset += videos.size() + 1 + sectionLimitFlags.get(section);


			section++;

		}
		return false;
	}
	private boolean isSectionFooter(int position) {

		int section = 0;
		int offset = 0;
		for (List<Video> videos : sectionVideos) {
			offset += videos.size() + 1 + sectionLimitFlags.get(section);


			// The extra row is a section's last row, one before its end offset, and exists only
			// when the section is flagged.
			if (position == offset-1 && isSectionExpanded(section)){
				return true;
			}

			section++;
		}
		return false;
	}

	public void clearSectionStates() {
		if (sectionExpandStates != null) {
			sectionExpandStates.clear();
		}
	}

/* Expanding restores the hidden videos of the section; collapsing keeps its first four and hides the rest */
	public void updateSection(int position, boolean isExpanded) {

		if (isExpanded) {
			// Only the hidden list stored under this section's key is appended after the shown
			// videos, then allVideos is rebuilt from all sections.
			Iterator itor = hiddenVideos.entrySet().iterator();
			while (itor.hasNext()) {
				Map.Entry<String, List<Video>> map = (Map.Entry<String, List<Video>>) itor.next();
				if (getSectionKey(position).equals(map.getKey())) {
					sectionVideos.get(getSectionIndex(position)).addAll(map.getValue());
					allVideos = new ArrayList<>();
					for (List<Video> videos : sectionVideos) {

						allVideos.addAll(videos);
					}
					break;
				}
			}
		} else {
			VideoOneDate videoOneDate = videoGroups.get(getSectionKey(position));
			List<Video> videos = new ArrayList<>();
			List<Video> needHideVideos = new ArrayList<>();

			for (int i = 0; i < sectionVideos.get(getSectionIndex(position)).size(); i++) {
				// Videos from index 4 on are hidden and removed from allVideos by equality; the
				// first four stay shown.
				if (i >= 4) {
					needHideVideos.add(sectionVideos.get(getSectionIndex(position)).get(i));
					allVideos.remove(sectionVideos.get(getSectionIndex(position)).get(i));
				} else {
					videos.add(sectionVideos.get(getSectionIndex(position)).get(i));
				}
			}

			// The group and the section are given the same new four-item list, so they keep
			// sharing one list object.
			videoOneDate.Videos = videos;
			hiddenVideos.put(getSectionKey(position),needHideVideos);

			sectionVideos.set(getSectionIndex(position), videos);
			videoGroups.put(getSectionKey(position), videoOneDate);
		}
	}

}
