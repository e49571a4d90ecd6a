/*
 * Lays out photos grouped under string keys as rows of a sectioned list. Each section has a header
 * row, one row per photo, and an extra row once it holds 40 or more photos. setData fills parallel
 * per-section lists and the flat allPhotos list. Every position lookup rebuilds the layout from
 * sectionPhotos and sectionLimitFlags, which must stay aligned index by index with sectionKeys.
 * Rows become flat indexes by subtracting headers and extra rows. Collapsing keeps a section's
 * first four photos and parks the rest in hiddenPhotos until the section is expanded again.
 */
package com.syderio.director.widget.googlephotos.adapter.base;

import android.view.View;

import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.data.PictureOneDate;
import com.syderio.director.widget.callback.PhotoListView;
import com.blankj.utilcode.util.CollectionUtils;
import com.syderio.director.widget.googlephotos.fastscroll.FastScrollable;
import com.syderio.director.widget.googlephotos.g_widget.base.BasePhotoItemHolder;
import com.syderio.director.widget.googlephotos.listener.SectionKeyProvider;
import com.syderio.director.widget.googlephotos.sectionedrecyclerviewadapter.SimpleSectionedAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseViewAdapter<T extends BasePhotoItemHolder> extends SimpleSectionedAdapter<T> implements FastScrollable, SectionKeyProvider {

	/**
	 * Every section list joined in section order; this is the list that flat indexes address, so
	 * it is rebuilt after a section list is swapped.
	 */
	protected List<PhotoItem> allPhotos;
	/**
	 * Keys in first-added order; the same index addresses the counts, flags and photo list of that
	 * section.
	 */
	protected List<String> sectionKeys;
	protected List<Integer> sectionPrimaryCounts;
	protected List<Integer> sectionSecondaryCounts;
	/* 1 when a section holds at least 40 items and so gets an extra row, else 0 */
	protected List<Integer> sectionLimitFlags;
	/**
	 * Holds the very list objects of the PictureOneDate groups, so edits through either one affect
	 * both.
	 */
	protected List<List<PhotoItem>>  sectionPhotos;

	protected View.OnClickListener clickListener;
	protected View.OnLongClickListener longClickListener;
	protected PhotoListView photoSelectionManager;
	/**
	 * On init this is the caller's map object, and later merges modify it in place.
	 */
	private LinkedHashMap<String, PictureOneDate> photoGroups;
	/**
	 * Count of sections flagged 1, equal to the number of extra rows.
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
		// Reads the flag only; countExpandedSections and isSectionFooter therefore count flagged
		// sections.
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

		return CollectionUtils.isEmpty(sectionPhotos) ? 0 : sectionPhotos.get(sectionIndex).size();
	}


	/**
	 * Handles rows start..end inclusive, bounded by photos, plus one header per section, plus one
	 * row per flagged section. It returns at the first header or extra row, so rows after it are
	 * not changed.
	 */
	public void setRangeSelected(int start, int end, boolean selected)
	{
		if (start < 0 || end >= allPhotos.size() + sectionPhotos.size() + largeSectionCount){
			return;
		}

		for (int i = start; i <= end; i++) {

			if (isSectionHeader(i)){
				return;
			}

			if (isSectionFooter(i)){
				return;
			}

			// Converts the row into a flat index into allPhotos, passes the photo to
			// photoSelectionManager.playPhoto, and redraws that row.
			PhotoItem photo = getPhoto(getItemIndexInSection(i));
			photo.setSelected(selected);
			photoSelectionManager.playPhoto(photo);
			notifyItemChanged(i);
		}
	}

	public PhotoItem getPhoto(int index) {
		return allPhotos.get(index);
	}

	public void setLongClickListener(View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	/**
	 * Keeps a running end of header + photos + flag per section and returns the first section
	 * ending after position. Example: sizes 3 and 45 with flags 0 and 1 end at 4 and 51, so
	 * position 50, the extra row, belongs to section 1. A position beyond the last row yields the
	 * section count.
	 */
	public int getSectionIndex(int position) {
		int section = 0;
		int offset = 0;
		for (List<PhotoItem> photos : sectionPhotos) {
			offset += photos.size() + 1 + sectionLimitFlags.get(section);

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
	public void setData(boolean init,LinkedHashMap<String, PictureOneDate> newPhotoGroups) {

		// With init, everything restarts from empty. Otherwise new keys are added to photoGroups,
		// and existing keys get their Photos list replaced.
		if (init) {
			photoGroups = newPhotoGroups;
			largeSectionCount = 0;
			sectionKeys = new ArrayList<>();
			sectionPrimaryCounts = new ArrayList<>();
			sectionSecondaryCounts = new ArrayList<>();
			sectionLimitFlags= new ArrayList<>();
			sectionPhotos = new ArrayList<>();
			allPhotos = new ArrayList<>();
			sectionExpandStates = new LinkedHashMap<>();
			hiddenPhotos = new LinkedHashMap<>();

		} else {
			for (Map.Entry<String, PictureOneDate> photos:newPhotoGroups.entrySet()) {
				if (!photoGroups.containsKey(photos.getKey())){
					photoGroups.put(photos.getKey(),photos.getValue());
				}
				else{
					photoGroups.get(photos.getKey()).Photos = newPhotoGroups.get(photos.getKey()).Photos;
				}
			}
		}

			// A key already shown is updated in place and allPhotos rebuilt. An unseen key is
			// appended with its two counts, a false expand state, its list and its flag.
			for (Map.Entry<String, PictureOneDate> photos:newPhotoGroups.entrySet()) {

				int shownIndex = sectionKeys.indexOf(photos.getKey());
				if (shownIndex >= 0) {
					// The old flag is subtracted first and the new one added after, keeping
					// largeSectionCount equal to the number of flagged sections.
					largeSectionCount -= sectionLimitFlags.get(shownIndex);
					sectionPhotos.set(shownIndex, photos.getValue().Photos);
					sectionLimitFlags.set(shownIndex, photos.getValue().Photos.size() < 40 ? 0 : 1);
					largeSectionCount += sectionLimitFlags.get(shownIndex);
					allPhotos = new ArrayList<>();
					for (List<PhotoItem> shown : sectionPhotos) {
						allPhotos.addAll(shown);
					}
					continue;
				}

				if (!sectionKeys.contains(photos.getKey())){
					sectionKeys.add(photos.getKey());
					sectionPrimaryCounts.add(photos.getValue().count1);
					sectionSecondaryCounts.add(photos.getValue().count2);
				}

				if (!sectionExpandStates.containsKey(photos.getKey())){
					sectionExpandStates.put(photos.getKey(),false);
				}

				sectionPhotos.add(photos.getValue().Photos);
				allPhotos.addAll(photos.getValue().Photos);
				// Reaching 40 photos gives the section an extra row and raises largeSectionCount.
				if (photos.getValue().Photos.size() < 40){
					sectionLimitFlags.add(0);
				}
				else{
					sectionLimitFlags.add(1);
					largeSectionCount++;
				}
			}

		// The hook runs with the lists already updated, before the redraw request.
		onDataUpdated();

		notifyDataSetChanged();
	}

	/* Rebuilds the flat list and clears the extra row of the section once it holds fewer than 40 items */
	public void refreshAfterRemoval(int sectionSize, String sectionKey) {
		allPhotos = new ArrayList<>();
		for (List<PhotoItem> photos : sectionPhotos) {
			allPhotos.addAll(photos);
		}
		if (sectionSize < 40) {
			for (int i = 0; i < sectionKeys.size(); i++) {
				// The flag check means the count only drops when a flag actually goes from 1 to 0.
				if (sectionKey.equals(sectionKeys.get(i)) && sectionLimitFlags.get(i) == 1) {
					sectionLimitFlags.set(i, 0);
					largeSectionCount--;
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Number of flagged sections before sectionIndex, which is how many extra rows precede its
	 * header.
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
	 * Row of the header of sectionIndex: the header, photos and flag of every earlier section
	 * added together.
	 */
	public int getSectionOffset(int sectionIndex) {
		int offset = 0;
		for (int position = 0; position < sectionIndex; position++) {
			offset += sectionPhotos.get(position).size()+1+sectionLimitFlags.get(position);
		}
		return offset;
	}

	public int getItemIndexInSection(int position) {
		// Takes away the headers up to and including this section and the earlier extra rows.
		// Example: sizes 3 and 45 with flags 0 and 1, position 6 gives 6 - 1 - 1 - 0 = 4, the
		// second photo of section 1 in allPhotos. Position 0 gives -1, which is clamped to 0.
		int index = position - getSectionIndex(position) - 1 - countExpandedSections(getSectionIndex(position));
		if (index<0){
			index = 0;
		}
		return index;
	}

	/**
	 * Walks photoGroups in order and stops after the first group containing a matching PHOTO_ID.
	 * If no group matches, the group count is returned.
	 */
	public int findSectionIndex(PhotoItem newPhotoItem) {
		int section = 0;
		boolean isFind = false;
		for (Map.Entry<String, PictureOneDate> photos:photoGroups.entrySet()) {
			for (PhotoItem photo:photos.getValue().Photos) {
				if (photo.getPHOTO_ID().equals(newPhotoItem.getPHOTO_ID())){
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
	 * Sums the photo counts of earlier groups and the index within its own group, then adds
	 * headers up to its section and earlier extra rows. Example: groups of 3 and 45, flags 0 and
	 * 1, the first photo of the second group gives 3 + 0 + 1 + 1 + 0 = 5. This is valid while
	 * photoGroups and sectionKeys share one order.
	 */
	public int getAdapterPosition(PhotoItem newPhotoItem) {
		int newPosition = 0;
		boolean isFind = false;
		for (Map.Entry<String, PictureOneDate> photos:photoGroups.entrySet()) {
			int index = 0;
			for (PhotoItem photo:photos.getValue().Photos) {
				if (photo.getPHOTO_ID().equals(newPhotoItem.getPHOTO_ID())){
					isFind = true;
					break;
				}
				index++;
			}
			if (isFind){
				newPosition += index;
				break;
			}

			newPosition+= photos.getValue().Photos.size();
		}
		newPosition += findSectionIndex(newPhotoItem) +1 + countExpandedSections(findSectionIndex(newPhotoItem));

		return newPosition;
	}

	public void toggleSelection(int position) {

		// The selected state is flipped on the photo at the flat index of this row.
		PhotoItem photo = allPhotos.get(getItemIndexInSection(position));
		photo.setSelected(!photo.isSelected());
		photoSelectionManager.playPhoto(photo);
		notifyItemChanged(position);
	}

	public void setSelectionManager(PhotoListView selectionManager) {
		this.photoSelectionManager = selectionManager;
	}

	/**
	 * Matches by PHOTO_ID over all sections, keeping the last hit. It then removes index position
	 * from allPhotos, so position is a flat index, not a row. No redraw happens here;
	 * refreshAfterRemoval handles that.
	 */
	public void removePhoto(PhotoItem photo, int position) {

		int section = 0;
		int index = 0;
		for (int i = 0; i < sectionPhotos.size(); i++) {
			for (int j = 0; j < sectionPhotos.get(i).size(); j++) {
				if (sectionPhotos.get(i).get(j).getPHOTO_ID().equals(photo.getPHOTO_ID())){
					section = i;
					index = j;
				}
			}
		}
		sectionPhotos.get(section).remove(index);
		allPhotos.remove(position);
	}

	@Override
	public String getSectionKey(int position) {
		return getSectionTitle(getSectionIndex(position));
	}

	public void toggleSectionExpanded(int position) {
		boolean isExpanded;
		// A missing entry or a null map is treated as not expanded.
		if (sectionExpandStates != null && sectionExpandStates.containsKey(getSectionKey(position)) && sectionExpandStates.get(getSectionKey(position))) {
			isExpanded = true;
		} else {
			isExpanded = false;
		}
		if (sectionExpandStates != null) {
			sectionExpandStates.put(getSectionKey(position), !isExpanded);
		}
		// The previous state is passed on: true restores the hidden photos, false trims the
		// section to four.
		updateSection(position, isExpanded);
		notifyDataSetChanged();
	}

	/**
	 * Only the positions where a section begins match. offset is the running row count before
	 * each section.
	 */
	private boolean isSectionHeader(int position) {

		int section = 0;
		int offset = 0;
		for (List<PhotoItem> photos : sectionPhotos) {
			if (position == offset) {
				return true;
			}

			offset += photos.size() + 1 + sectionLimitFlags.get(section);
			section++;

		}
		return false;
	}

	private boolean isSectionFooter(int position) {

		int section = 0;
		int offset = 0;
		for (List<PhotoItem> videos : sectionPhotos) {
			offset += videos.size() + 1 + sectionLimitFlags.get(section);

			// A section's extra row is its final row, at its end offset minus one, and only
			// flagged sections have one.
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

	/* Expanding restores the hidden photos of the section; collapsing keeps its first four and hides the rest */
	public void updateSection(int position, boolean isExpanded) {

		if (isExpanded) {
			// Looks up the hidden list stored under this section's key, appends it after the shown
			// photos, then rebuilds allPhotos.
			Iterator itor = hiddenPhotos.entrySet().iterator();
			while (itor.hasNext()) {
				Map.Entry<String, List<PhotoItem>> map = (Map.Entry<String, List<PhotoItem>>) itor.next();
				if (getSectionKey(position).equals(map.getKey())) {
					sectionPhotos.get(getSectionIndex(position)).addAll(map.getValue());
					allPhotos = new ArrayList<>();
					for (List<PhotoItem> videos : sectionPhotos) {

						allPhotos.addAll(videos);
					}
					break;

				}
			}
		} else {
			PictureOneDate photoOneDate = photoGroups.get(getSectionKey(position));
			List<PhotoItem> photos = new ArrayList<>();
			List<PhotoItem> needHidePhotos = new ArrayList<>();

			for (int i = 0; i < sectionPhotos.get(getSectionIndex(position)).size(); i++) {
				// Photos at index 4 and above are hidden and removed from allPhotos by equality;
				// indexes 0 to 3 stay.
				if (i >= 4) {
					needHidePhotos.add(sectionPhotos.get(getSectionIndex(position)).get(i));
					allPhotos.remove(sectionPhotos.get(getSectionIndex(position)).get(i));
				} else {
					photos.add(sectionPhotos.get(getSectionIndex(position)).get(i));
				}
			}

			// When no group exists for the key, only the section list changes, and the key is then
			// stored with a null group.
			if (photoOneDate != null) {
				photoOneDate.Photos = photos;
			}
			hiddenPhotos.put(getSectionKey(position),needHidePhotos);

			sectionPhotos.set(getSectionIndex(position), photos);
			photoGroups.put(getSectionKey(position), photoOneDate);
		}

	}

}
