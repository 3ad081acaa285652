/*
 * Holds one row of the mixed list and orders rows by groupingNameTypeId using case-sensitive
 * String comparison.
 */
package com.ralvelor.android.app;

public class GroupingBasicTypeObject implements Comparable<GroupingBasicTypeObject>{

	String groupingId;
	String groupingNameTypeId;
	String groupingType;
	String packageName;
	String description;

	//Sort the list alphabetically
	public int compareTo(GroupingBasicTypeObject s){
		return this.groupingNameTypeId.compareTo(s.groupingNameTypeId);
	}
}
