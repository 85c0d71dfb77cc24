/*
 * Lets ActiveAndroid store a ModelList column as the id JSON string from toIdString and rebuild it
 * with fromIdString on read; null passes through unchanged in both directions.
 */
package com.galriria.yimei.mei.model.active;

import com.activeandroid.serializer.TypeSerializer;

/**
 * 用于序列化ModelList的序列化器.
 * 主要用于将其转换为String记录在数据库中.
 */
public class ModelListSerializer extends TypeSerializer {

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public Class<?> getDeserializedType() {
        return ModelList.class;
    }

    @Override
    public Object serialize(Object data) {
        return data == null ? null : ((ModelList<?>) data).toIdString();
    }

    @Override
    public Object deserialize(Object data) {
        // Even non-null text can come back as null when the recorded class cannot be loaded.
        return data == null ? null : ModelList.fromIdString((String) data);
    }
}
