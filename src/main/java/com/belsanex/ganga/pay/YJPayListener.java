package com.belsanex.ganga.pay;

public interface YJPayListener
{
    /**
     * 支付回调
     *
     * @param result
     *            字符串提示
     */
    public void paySuccess(String result);

    /**
     * 支付回调
     *
     * @param code
     *            错误码
     * @param msg
     *            错误描述
     */
    public void payFail(int code, String msg);
}
