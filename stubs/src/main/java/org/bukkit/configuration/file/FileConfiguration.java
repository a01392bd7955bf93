// Stand-in for the Bukkit server API: the top-level keys of a loaded settings file.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {

	protected final Map<String, Object> values = new HashMap<>();

	// Null when the key is missing.
	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	// 0 when the key is missing or not a number.
	public long getLong(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	// Empty when the key is missing or not a list.
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (values.get(path) instanceof List<?> items) {
			for (Object item : items) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
}
