/*
 * Product record reduced to a Product with product_id as remote id and thumb as image url.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Product;

final class ProductData extends RemoteData<Product> {

    String product_id;
    String thumb;

    @Override
    Product toModel() {
        return new Product().setRemoteId(product_id).setImageUrl(thumb);
    }

}
