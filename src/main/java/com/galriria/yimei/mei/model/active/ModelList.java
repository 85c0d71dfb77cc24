/*
 * Keeps a list of models that is stored as a small JSON record holding the element class name and
 * the elements' ids, and rebuilt later by looking each id up again. toIdString collects the ids
 * into an IdListPayload and turns it into JSON through the shared Gson instance. fromIdString
 * reverses this: it parses the payload, loads the class by name and fetches each id with
 * BaseModel.find. The class passed to the constructor is the one recorded, so it must be the
 * elements' real model class for the list to come back with the right type.
 */
package com.galriria.yimei.mei.model.active;

import com.galriria.base.util.GsonHolder;
import com.galriria.yimei.mei.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的模型列表, 利用ActiveAndroid的Model序列化特性.
 * 将整个ModelList对象转换为包含Model信息的字符串.
 * (只记录其id)
 * 
 */
public final class ModelList<M extends BaseModel<M>> extends ArrayList<M> {
    private static final long serialVersionUID = 5781108305270137975L;

    /**
     * Only its name is written out; fromIdString later loads this class by name to query rows, so
     * a wrong class here makes every id look up the wrong table.
     */
    private Class<M> modelClass;

    public ModelList(Class<M> modelClass) {
        super();
        this.modelClass = modelClass;
    }

    public ModelList(Class<M> modelClass, int size) {
        super(size);
        this.modelClass = modelClass;
    }

    /**
     * Null elements are skipped and ids keep list order; for example, elements with ids 3 and 7
     * around a null give a payload holding this class name and ids [3, 7].
     */
    public String toIdString() {
        List<Long> ids = new ArrayList<Long>();
        for (M o : this) {
            if (o != null) {
                ids.add(o.getId());
            }
        }
        return new IdListPayload(modelClass.getName(), ids).toJson();
    }

    /**
     * Returns null when source is null, parses to null, or names a class that cannot be loaded;
     * ids whose rows no longer exist are dropped, so the rebuilt list can be shorter than the
     * saved one.
     */
    public static <M extends BaseModel<M>> ModelList<M> fromIdString(String source) {
        ModelList<M> result = null;
        if (source != null) {
            IdListPayload payload = IdListPayload.fromJson(source);
            if (payload != null) {
                Class<M> clazz = payload.loadClass();
                if (clazz != null) {
                    result = new ModelList<M>(clazz);
                    for (Long id : payload.ids) {
                        M m = BaseModel.find(clazz, id);
                        if (m != null) {
                            result.add(m);
                        }
                    }
                }
            }
        }
        return result;
    }

    private static class IdListPayload {

        private String className;
        private List<Long> ids;

        public IdListPayload(String className, List<Long> ids) {
            this.className = className;
            this.ids = ids;
        }

        @SuppressWarnings("unchecked")
        private <M> Class<M> loadClass() {
            Class<?> result = null;
            try {
                result = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return (Class<M>) result;
        }

        private String toJson() {
            return GsonHolder.getGson().toJson(this);
        }

        private static IdListPayload fromJson(String source) {
            IdListPayload result = null;
            if (source != null) {
                result = GsonHolder.getGson().fromJson(source, IdListPayload.class);
            }
            return result;
        }

    }
}
