/*
 * Stand-in for ActiveAndroid's TypeSerializer (com.activeandroid.serializer.TypeSerializer), not the
 * library itself. A subclass named in the manifest meta-data "AA_SERIALIZERS" (comma separated class
 * names) turns fields of getDeserializedType() into a column of getSerializedType() and back.
 */
package com.activeandroid.serializer;

public abstract class TypeSerializer {
	public abstract Class<?> getDeserializedType();

	public abstract Class<?> getSerializedType();

	public abstract Object serialize(Object data);

	public abstract Object deserialize(Object data);
}
