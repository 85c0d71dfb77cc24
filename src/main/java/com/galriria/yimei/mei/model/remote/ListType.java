package com.galriria.yimei.mei.model.remote;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;element&gt;, for Gson to read a JSON array into a list of that element type.
 */
final class ListType implements ParameterizedType {
    private final Type element;

    ListType(Type element) {
        this.element = element;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{element};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
