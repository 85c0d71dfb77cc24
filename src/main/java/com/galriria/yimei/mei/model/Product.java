/*
 * Links a product image to the Service it belongs to through the serviceId foreign key, which
 * cascades on delete and update. It also builds the product's detail page address from the app
 * settings.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.galriria.yimei.mei.App;

/**
 * 服务可能会牵扯的 "商品".
 */
@Table(name = "Products")
public class Product extends BaseModel<Product> {
    private static final long serialVersionUID = 1155915258874341323L;

    @Column(index = true, name = "serviceId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private Service service;

    @Column
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public Service getService() {
        return service;
    }

    public Product setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public Product setService(Service service) {
        this.service = service;
        return this;
    }

    /**
     * Appends the remote id to the base URL and the fixed path. A baseUrl of B/ with remote id 7
     * gives B/beautician/product/getOneDetail/?pid=7. A null baseUrl becomes the text "null"
     * through String.valueOf.
     */
    public String url() {
        return
                new StringBuilder(
                        String.valueOf(App.settings.baseUrl)
                )
                        .append("beautician/product/getOneDetail/?pid=")
                        .append(getRemoteId())
                        .toString();
    }
}
