/*
 * Compares two File objects by the string order of their names, so sorting a list of files puts it
 * in lexicographic name order.
 */
package com.baidu.tuanlib.service.statisticsservice.impl;

import java.io.File;
import java.util.Comparator;

/**
 * 文件名比较器
 */
final class FileNameComparator implements Comparator {
    final StatisticsCache cache;

    FileNameComparator(StatisticsCache cache) {
        this.cache = cache;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        File a = (File) lhs;
        File b = (File) rhs;
        return a.getName().compareTo(b.getName());
    }
}
