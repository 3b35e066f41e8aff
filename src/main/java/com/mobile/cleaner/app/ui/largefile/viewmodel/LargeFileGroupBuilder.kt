/*
 * Turns one scanner snapshot into display groups, one per title resource, each starting unselected
 * and collapsed with unselected children.
 */
package com.mobile.cleaner.app.ui.largefile.viewmodel

import com.mobile.cleaner.data.largefile.LargeFileScanner
import com.smart.mobile.cleaner.android.R

object LargeFileGroupBuilder {

    /**
     * Parallel to iconResIds and to the snapshot's files by index: index i picks the title, icon
     * and file map for group i.
     */
    private val titleResIds = listOf(
        R.string.lb,
        R.string.l8,
        R.string.l4,
        R.string.l7,
        R.string.l9
    )

    private val iconResIds = listOf(
        R.drawable.ps,
        R.drawable.pq,
        R.drawable.m4,
        R.drawable.pp,
        R.drawable.pr
    )

    fun buildGroups(snapshot: LargeFileScanner.Snapshot): List<LargeFileGroup> {
        val result = mutableListOf<LargeFileGroup>()

        titleResIds.indices.forEach { index ->
            val children = ArrayList<SelectableLargeFile>()
            // A null entry at this index gives an empty group, which is still added; only the
            // map's values become children, and its keys are dropped.
            snapshot.files[index]?.values?.toList().orEmpty().forEach {
                children.add(SelectableLargeFile(false, it))
            }

            // Each group holds the whole snapshot, not just its own slice.
            result.add(
                LargeFileGroup(
                    iconResIds[index],
                    titleResIds[index],
                    snapshot,
                    isSelected = false,
                    isExpanded = false,
                    files = children
                )
            )
        }

        return result
    }
}
