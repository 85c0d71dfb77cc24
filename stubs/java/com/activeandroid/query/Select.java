/*
 * Stand-in for ActiveAndroid's Select (com.activeandroid.query.Select), not the library itself:
 * starts a SELECT of the given columns (all when none) over a Model table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
	private final String columns;

	public Select(String... columns) {
		this.columns = columns == null || columns.length == 0 ? "*" : String.join(", ", columns);
	}

	public From from(Class<? extends Model> table) {
		return new From(table, columns);
	}
}
