package com.util;

/** The monitor that a decode waits on until its result or a cancel wakes it. */
public class Lock {
}
