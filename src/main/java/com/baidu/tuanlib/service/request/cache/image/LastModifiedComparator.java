/*
 * Orders files by modification time, newest first.
 */
package com.baidu.tuanlib.service.request.cache.image;

import java.io.File;
import java.util.Comparator;

/**
 * 最近修改的文件在前
 */
final class LastModifiedComparator implements Comparator<File> {
    @Override
    public final int compare(File lhs, File rhs) {
        // The arguments are swapped to sort in descending order. For example, lhs at 100 and rhs
        // at 200 gives a positive result, so rhs comes first.
        return Long.compare(rhs.lastModified(), lhs.lastModified());
    }
}
