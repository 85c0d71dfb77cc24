package com.galriria.yimei.mei.controller;

/**
 * Hosts the beautician pick pages, started with the page to show first (BeauticiansIndexPickB
 * from ServiceActivity).
 */
public class Beauticians extends SuperActivity {
}
