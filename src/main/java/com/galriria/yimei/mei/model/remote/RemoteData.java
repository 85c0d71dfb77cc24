/*
 * Base for reply entries that convert themselves into app models, plus static helpers that cope
 * with absent values.
 */
package com.galriria.yimei.mei.model.remote;

import java.util.ArrayList;
import java.util.List;

abstract class RemoteData<T> {
  abstract T toModel();

  static <M, D extends RemoteData<M>> M toModel(D data) {
    return data == null ? null : data.toModel();
  }

  static <M, D extends RemoteData<M>> List<M> toModels(List<D> datas) {
    return toModels(datas, null);
  }

  /**
   * Null input yields an empty list. When call is given, it sees each entry just before that entry
   * is converted.
   */
  static <M, D extends RemoteData<M>> List<M> toModels(List<D> datas, DataCall<D> call) {
    List<M> ms = new ArrayList<>();
    if (datas != null) {
      for (D data : datas) {
        if (call != null) {
          call.on(data);
        }
        ms.add(data.toModel());
      }
      return ms;
    }
    return ms;
  }

  /**
   * Only 1 is true; 0, 2 or -1 give false.
   */
  static boolean booleanify(int is) {
    return 1 == is;
  }

  interface DataCall<D> {
    void on(D data);
  }
}
