// Stands in for the pull-to-refresh library's loading layout (the header showing the refresh label).
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
