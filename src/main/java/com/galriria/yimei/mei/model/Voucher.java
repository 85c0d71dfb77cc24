/*
 * A voucher with a title and a link. It has no setters and no column annotations, so both fields
 * are only read here.
 */
package com.galriria.yimei.mei.model;

public class Voucher extends BaseModel<Voucher> {

    private static final long serialVersionUID = 5415560795457750463L;

    private String title;
    private String url;

    //getter
    public String getTitle() {
        return title;
    }
    public String getUrl() {
        return url;
    }
}
