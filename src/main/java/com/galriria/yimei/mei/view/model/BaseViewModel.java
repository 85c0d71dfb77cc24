/*
 * Empty common supertype for the Gson-mapped view models in this package.
 */
package com.galriria.yimei.mei.view.model;

public class BaseViewModel {
}
