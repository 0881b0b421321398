/*
 * Load progress of a list in CatalogState; three of its four load-state setters map null to
 * NOT_LOAD.
 */
package com.baidu.baidulife.catalog;

public enum LoadState {
    NOT_LOAD,
    LOADING,
    SUCCEES,
    FAIL
}
