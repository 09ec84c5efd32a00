/*
 * AspectJ around closure. run ignores its argument and forwards the four values captured at
 * construction, in the order request, call, IOException, join point, to
 * HttpRequest.onCallBackFailure_aroundBody0, then returns null.
 */
package com.calbedor.ahnetwork;

import java.io.IOException;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCallBackFailureClosure extends AroundClosure
{

    public OnCallBackFailureClosure(Object[] affectedArgs) {
        super(affectedArgs);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        HttpRequest.onCallBackFailure_aroundBody0((HttpRequest)args[0],(Call)args[1],(IOException)args[2],(JoinPoint)args[3]);
        return null;
    }
}
