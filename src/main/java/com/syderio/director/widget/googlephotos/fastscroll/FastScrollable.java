package com.syderio.director.widget.googlephotos.fastscroll;

/**
 * An adapter a FastScroller can drive; when it is also a SectionKeyProvider the scroller shows
 * the key of the row it passes.
 */
public interface FastScrollable {
}
