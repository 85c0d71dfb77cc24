package com.galriria.base.util;

/**
 * 空的占位类
 */
public class Placeholder {
}
