/*
 * Stand-in for the map SDK's a search suggestion (com.baidu.mapapi.search.MKSuggestionInfo); the search code only
 * holds it.
 */
package com.baidu.mapapi.search;

public class MKSuggestionInfo {
}
