package com.cysabex.jhgys.Model.base.resp;

/**
 * Request for one page of the projects the supplier signed up for.
 */
public class YbmxmRequest extends BmlbRequest {
}
