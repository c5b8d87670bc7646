package com.cysabex.jhgys.Model.base.bean;

/**
 * Project information placeholder held by the package choice screen.
 */
public class ProjectInfo {
}
