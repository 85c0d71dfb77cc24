/*
 * Stand-in for ActiveAndroid's Model (com.activeandroid.Model), not the library itself: a small
 * working replacement. A subclass with @Table and @Column fields is stored in SQLite by Database;
 * the local row id is the column "id".
 */
package com.activeandroid;

import com.activeandroid.query.Select;

import java.util.List;

public abstract class Model {
	/** Local row id; null until the first save. The app writes it by reflection. */
	private Long mId = null;

	public Long getId() {
		return mId;
	}

	/** Inserts the row while it has no id, otherwise updates the row with this id. */
	public Long save() {
		mId = Database.save(this, mId);
		return mId;
	}

	/** Rows of type whose column foreignKey holds this model's id. */
	protected <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
		return new Select().from(type).where(Database.quote(Database.tableName(type)) + "." + Database.quote(foreignKey) + " = ?", getId()).execute();
	}

	/** Used by Database when it loads a row. */
	final void assignId(Long id) {
		mId = id;
	}
}
