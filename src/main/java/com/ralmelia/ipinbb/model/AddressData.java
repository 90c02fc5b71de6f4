/*
 * Holds a tree of entries, each with an id, a name and nested child entries.
 */
package com.ralmelia.ipinbb.model;

import java.util.List;

public class AddressData {

	public List<ChildEntity> data;

	public static class ChildEntity {
		public String id;
		public String name;
		/**
		 * Entries nest to any depth through this list of the same type.
		 */
		public List<ChildEntity> child;
	}
}
