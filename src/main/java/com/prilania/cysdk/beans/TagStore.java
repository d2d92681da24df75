/*
 * Keeps the process-wide list of tracking tags and builds new ones. buildTag fills two condition
 * objects, attrs describing the element and filter used for matching, with the filter path
 * optionally normalized. Page lookups scan the shared list under one lock, and getPrefixedTags
 * returns copies with the package-name prefix stripped.
 */
package com.prilania.cysdk.beans;

import android.text.TextUtils;

import com.prilania.cysdk.collection.DeviceInfo2;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.resource.MetaDataReader;
import com.prilania.cysdk.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton holding the tracked tag list; additions, lookups and removals take the
 * lock.
 */
public class TagStore {
	public static TagStore instance;
	private final Object lock;
	private boolean initialized;
	private boolean paused;
	/**
	 * Shared mutable list; every method here that walks or changes it does so inside
	 * synchronized(lock).
	 */
	private List<TrackingEvent> tags;
	
	static {
		TagStore.instance = new TagStore();
	}
	
	private TagStore() {
		super();
		this.lock = new Object();
		this.initialized = false;
		this.paused = false;
		this.tags = new ArrayList<TrackingEvent>();
	}
	
	public static TagStore getInstance() {
		return TagStore.instance;
	}
	
	public List getTags() {
		return this.tags;
	}
	
	/**
	 * Element tags ("elem") copy path, class, text and value into both conditions, with the filter
	 * path normalized; a given sourceTag supplies the filter's page, id and label instead. Page
	 * tags keep only page, id and label in the filter. Any other type gets page name, id and label
	 * in attrs and only the page name in filter.
	 */
	public static TrackingEvent buildTag(final String pageName, final String type, final String eid, final String path, final int index, final String className, final String text, final String label, final String valueHint, final EventCondition sourceTag) {
		final EventCondition attrs = new EventCondition();
		final EventCondition filter = new EventCondition();
		attrs.pageName = pageName;
		filter.pageName = attrs.pageName;
		attrs.id = eid;
		attrs.label = label;
		if (type.equals("elem")) {
			attrs.path = path;
			attrs.className = className;
			attrs.text = text;
			attrs.value = valueHint;
			filter.path = normalizePath(path);
			filter.className = className;
			filter.text = text;
			filter.value = valueHint;
			if (sourceTag != null) {
				filter.pageName = sourceTag.pageName;
				filter.id = sourceTag.id;
				filter.label = sourceTag.label;
			}else{
				filter.id = eid;
				filter.label = label;
			}
		}
		else if (type.equals("page")) {
			attrs.className = null;
			filter.id = eid;
			filter.path = null;
			filter.className = null;
			filter.text = null;
			filter.label = label;
		}
		final TrackingEvent t = new TrackingEvent();
		t.eventType = type;
		t.platform = "Android";
		t.attrs = attrs;
		t.filter = filter;
		return t;
	}
	
	/**
	 * With normalization on, splits off the window suffix from "::" onward and rewrites only the
	 * body: "/Main/Button#ok::/MainWindow" becomes "/Main/Button::/MainWindow" when full paths are
	 * not masked, or "*#ok::/MainWindow" when they are.
	 */
	private static String normalizePath(final String path) {
		if (SdkSettings.normalizePaths) {
			final int wi = path.indexOf("::");
			String body;
			String window;
			if (wi != -1) {
				body = path.substring(0, wi);
				window = path.substring(wi);
			}
			else {
				body = path;
				window = "";
			}
			if (!SdkSettings.maskFullPaths) {
				body = MetaDataReader.HASH_MATCHER.reset(body).replaceAll("");
			}
			else {
				// 35 is the character '#'; a body without any '#' is kept as is.
				final int hi = body.lastIndexOf(35);
				if (hi != -1) {
					body = "*" + body.substring(hi);
				}
			}
			return body + window;
		}
		return path;
	}
	
	/**
	 * Only tags whose page name starts with "<package>::" are returned, as copies so the stored
	 * tags keep their prefixes. With package "com.app", page "com.app::Main" becomes "Main", and
	 * id "com.app::btn" gives eidIndex 7 + 2 = 9, leaving "btn".
	 */
	public List getPrefixedTags() {
		final List result = new ArrayList();
		final String prefix = DeviceInfo2.getInstance().getPackageName() + "::";
		synchronized (this.lock) {
		for (final TrackingEvent tag : this.tags) {
			if (tag.attrs.pageName.startsWith(prefix)) {
				final TrackingEvent copy = tag.copy();
				final int plen = prefix.length();
				copy.attrs.pageName = copy.attrs.pageName.substring(plen);
				if (!TextUtils.isEmpty(copy.filter.pageName) && copy.filter.pageName.length() >= plen) {
					copy.filter.pageName = copy.filter.pageName.substring(plen);
				}
				int eidIndex = copy.attrs.id.indexOf("::");
				if (eidIndex > 0) {
					eidIndex += 2;
					copy.attrs.id = copy.attrs.id.substring(eidIndex);
					if (!TextUtils.isEmpty(copy.filter.id) && copy.filter.id.length() > eidIndex) {
						copy.filter.id = copy.filter.id.substring(eidIndex);
					}
				}
				if (!TextUtils.isEmpty(copy.attrs.path)) {
					int wi = copy.attrs.path.indexOf("::");
					wi += 2;
					// only strip when the path actually contains "::"
					if (wi > 1) {
						copy.attrs.path = copy.attrs.path.substring(wi);
						if (!TextUtils.isEmpty(copy.filter.path) && copy.filter.path.length() > wi) {
							copy.filter.path = copy.filter.path.substring(wi);
						}
					}
				}
				result.add(copy);
			}
		}
		}
		return result;
	}
	
	public void addTag(final TrackingEvent t) {
		final Object lock =this.lock;
		synchronized (lock) {
			this.tags.add(t);
		}
	}
	
	/**
	 * Returns a stored page tag with equal page, id and label, a null label counting as empty;
	 * otherwise it builds a new one without adding it to the list.
	 */
	public TrackingEvent findOrCreatePageTag(final String pageName, final String eid, String label) {
		if (label == null) {
			label = "";
		}
		synchronized (this.lock) {
		for (final Object o : this.tags) {
			final TrackingEvent tag = (TrackingEvent)o;
			if ("page".equals(tag.eventType) && "Android".equalsIgnoreCase(tag.platform) && TextUtils.equals(tag.attrs.pageName, pageName) && TextUtils.equals(tag.attrs.id, eid) && TextUtils.equals(tag.attrs.label, label)) {
				return tag;
			}
		}
		}
		return buildTag(pageName, "page", eid, null, 0, null, null, label, null, null);
	}
	
	public List findMatchingPageTags(final TrackingEvent target) {
		final List matched = new ArrayList(1);
		matched.add(target);
		synchronized (this.lock) {
		for (final TrackingEvent tag : this.tags) {
			if (tag != null && "page".equals(tag.eventType) ) {
				// Collects tags that are not exact matches of the target but pass its filter; the
				// target itself is always first in the result.
				if (!target.matchesExact(tag) && target.matchesFilter(tag)) {
					matched.add(tag);
					Logger2.error("CYData.TagStore", "=======================getMatchedPageTags: " + tag);
				}
			}
		}
		}
		return matched;
	}

	public void removeTag(final String eid) {
		if (!TextUtils.isEmpty(eid)) {
			synchronized (this.lock) {
			for (final TrackingEvent e : this.tags) {
				// Stopping right after the removal keeps the for-each iterator from being advanced
				// over the modified list.
				if (TextUtils.equals(eid, e.id)) {
					this.tags.remove(e);
					break;
				}
			}
			}
		}
	}
}
