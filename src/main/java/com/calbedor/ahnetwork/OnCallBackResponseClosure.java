/*
 * AspectJ around closure. run ignores its argument and passes the captured request, call, response
 * and join point, in that order, to HttpRequest.onCallBackResponse_aroundBody2, then returns null.
 */
package com.calbedor.ahnetwork;

import okhttp3.Call;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCallBackResponseClosure extends AroundClosure
{

    public OnCallBackResponseClosure(Object[] affectedArgs) {
        super(affectedArgs);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        HttpRequest.onCallBackResponse_aroundBody2((HttpRequest)args[0],(Call)args[1],(Response)args[2],(JoinPoint)args[3]);
        return null;
    }
}
