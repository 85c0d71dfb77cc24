/*
 * Stand-in for ActiveAndroid's From (com.activeandroid.query.From), not the library itself:
 * the table part of a Select or Delete, with where (clause with "?" and its arguments), orderBy
 * and limit; execute runs it on the stand-in's SQLite database (com.activeandroid.Database).
 */
package com.activeandroid.query;

import com.activeandroid.Database;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
	private final Class<? extends Model> type;
	/** Selected columns, or null for a delete. */
	private final String columns;
	private String where;
	private final List<String> args = new ArrayList<>();
	private String orderBy;
	private int limit = -1;

	From(Class<? extends Model> type, String columns) {
		this.type = type;
		this.columns = columns;
	}

	/** A second where is joined to the first with AND. */
	public From where(String clause, Object... args) {
		where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
		if (args != null) {
			for (Object arg : args) {
				this.args.add(Database.arg(arg));
			}
		}
		return this;
	}

	public From orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	public From limit(int limit) {
		this.limit = limit;
		return this;
	}

	private String toSql(int limit) {
		String table = Database.quote(Database.tableName(type));
		StringBuilder sql = new StringBuilder(columns == null ? "DELETE FROM " + table : "SELECT " + columns + " FROM " + table);
		if (where != null) {
			sql.append(" WHERE ").append(where);
		}
		if (columns != null) {
			if (orderBy != null) {
				sql.append(" ORDER BY ").append(orderBy);
			}
			if (limit >= 0) {
				sql.append(" LIMIT ").append(limit);
			}
		}
		return sql.toString();
	}

	/** The loaded rows of a select; a delete runs and answers null. */
	public <T> List<T> execute() {
		String[] bound = args.toArray(new String[0]);
		if (columns == null) {
			Database.exec(type, toSql(-1), bound);
			return null;
		}
		return Database.query(type, toSql(limit), bound);
	}

	/** The first row of a select, or null; a delete runs and answers null. */
	public <T> T executeSingle() {
		if (columns == null) {
			execute();
			return null;
		}
		List<T> rows = Database.query(type, toSql(1), args.toArray(new String[0]));
		return rows.isEmpty() ? null : rows.get(0);
	}
}
