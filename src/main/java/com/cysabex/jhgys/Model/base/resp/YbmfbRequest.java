package com.cysabex.jhgys.Model.base.resp;

/**
 * Request for one page of the packages the supplier signed up for (the fields of a package-list request).
 */
public class YbmfbRequest extends BmfbRequest {
}
