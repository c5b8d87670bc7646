package com.cysabex.jhgys.widget.toprightmenu;

/**
 * The title bar's drop-down menu (no screen opens it yet).
 */
public class TopRightMenu {
}
