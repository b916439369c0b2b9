package com.dd2007.app.smartdian.okhttp3.entity.eventBus;

/**
 * The Home tab badge event MainActivity subscribes to.
 */
public class MainBadgeCount {
}
