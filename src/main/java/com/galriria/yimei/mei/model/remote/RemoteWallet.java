/*
 * Holds only the package-visible wallet endpoint path, with no request methods.
 */
package com.galriria.yimei.mei.model.remote;

public class RemoteWallet extends RemoteModel {

    final static String WALLET = "customer/wallet/index";
}
