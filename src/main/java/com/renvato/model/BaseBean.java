package com.renvato.model;

/**
 * Common base of the beans that QmcCallback hands on as lists.
 */
public class BaseBean {
}
