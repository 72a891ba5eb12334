package com.welbelia.access.fun.accessControl.model.bean;

/**
 * A prize (or none) drawn for opening a door. The pages take it without reading it.
 */
public class RewardBean {
}
