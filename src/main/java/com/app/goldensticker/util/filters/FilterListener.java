/*
 * Callback through which a selected PhotoFilter is passed to the implementer.
 */
package com.app.goldensticker.util.filters;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface FilterListener {

    public void onFilterSelected(PhotoFilter photoFilter);
}
