package com.galnonex.xdz.network.bean;

/**
 * WeChat pay parameters from coin/pay (payType "1"): the same fields as CreateWechatOrderBean.
 */
public class ScWechatPayBean extends CreateWechatOrderBean {
}
