package com.dorretra.music;

/**
 * 用来触发DataBinding
 */
public class DataBindingTriggerClass {
}
