/*
 * Holds the list of suggestion entries that a search produced, with a count and a lookup by index.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKSuggestionResult {
	private ArrayList allSuggestions;
	private int suggestionNum = 0;
	
	void setAllSuggestions(ArrayList array){
		this.allSuggestions = array;
	}
	/**
	 * 获取所有suggestion、地址信息
	 */
	public ArrayList getAllSuggestions(){
		return this.allSuggestions;
	}
	/**
	 * 获取指定suggestion信息
	 */
	public MKSuggestionInfo getSuggestion(int index){
		if(allSuggestions != null &&
				index >= 0 &&
				index <= allSuggestions.size()-1){
			return (MKSuggestionInfo) allSuggestions.get(index);
		} 
		return null;
	}
	public int getSuggestionNum(){
		// The count is recomputed from the list on each call and cached in suggestionNum; a null
		// list gives 0.
		if(allSuggestions != null){
			suggestionNum = allSuggestions.size();
		} else {
			suggestionNum = 0;
		}
		return this.suggestionNum;
	}
}
