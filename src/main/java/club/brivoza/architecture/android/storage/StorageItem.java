/*
 * Base type for items that convert themselves into a string-keyed map.
 */
package club.brivoza.architecture.android.storage;

import java.util.Map;

public abstract class StorageItem
{

	public StorageItem()
	{}

	public StorageItem(Map<String, Object> map)
	{}

	public abstract Map<String, Object> toMap();
}
