/*
 * Stand-in for ActiveAndroid's @Column (com.activeandroid.annotation.Column), not the library itself:
 * marks a field stored as a column of its Model's table (see com.activeandroid.Database).
 * name defaults to the field name; index makes an index; unique adds UNIQUE ON CONFLICT onUniqueConflict.
 * onDelete/onUpdate are kept for the callers; the stand-in stores a model reference as its plain id
 * and does not enforce foreign keys.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	enum ConflictAction {
		ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
	}

	enum ForeignKeyAction {
		SET_NULL, SET_DEFAULT, CASCADE, RESTRICT, NO_ACTION
	}

	String name() default "";

	boolean index() default false;

	boolean unique() default false;

	ConflictAction onUniqueConflict() default ConflictAction.FAIL;

	ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

	ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;
}
