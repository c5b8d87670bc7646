package com.cysabex.jhgys.Model.base.resp;

/**
 * A package the supplier signed up for (the fields of a package row).
 */
public class YbmfbResponse extends BmfbResponse {
}
