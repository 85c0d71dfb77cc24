/*
 * Stand-in for ActiveAndroid's Delete (com.activeandroid.query.Delete), not the library itself:
 * starts a DELETE over a Model table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
	public Delete() {
	}

	public From from(Class<? extends Model> table) {
		return new From(table, null);
	}
}
