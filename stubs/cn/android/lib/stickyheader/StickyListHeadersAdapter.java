// Stands in for the repackaged StickyListHeaders adapter: the real se.emilsjolander 2.7.0 interface under this name.
package cn.android.lib.stickyheader;

public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
}
