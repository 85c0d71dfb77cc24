/*
 * Holds a balance and the owning User. Only user is a column, mapped to userId with cascading
 * update and delete. setUser returns this without calling requireUpdate.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;

public class Wallet extends BaseModel<Wallet> {

    private static final long serialVersionUID = 5321464760237377562L;

    private int balance;

    @Column(name = "userId", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE, index = true)
    private User user;

    //getter
    public int getBalance() {
        return balance;
    }
    public User getUser() {
        return user;
    }

    //setter
    public Wallet setUser(User user) {
        this.user = user;
        return this;
    }
}
